/*
 * Realm models for a member's profile and for members invited to an item. Only MemberEntity and
 * MemberPresenceEntity have a primary key; phones, e-mails, teams, family members, labels, roles
 * and referee info are reached through fields of their parent. Each class is open, and every
 * constructor parameter has a default, which gives Realm the subclassable type and the no-argument
 * constructor it needs.
 */
package nl.jalrivio.hockeyapp.data.feature.member.datasource.local

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.util.Date
import nl.jalrivio.hockeyapp.data.feature.asset.datasource.local.AssetEntity
import nl.jalrivio.hockeyapp.data.feature.presence.datasource.local.PresenceEntity

/**
 * The address is kept as separate columns, from street through lat and long. Every list defaults
 * to an empty RealmList and is typed non-null, while all the scalar fields may be null.
 */
open class MemberEntity(
    @PrimaryKey var id: String? = null,
    var dateOfBirth: Date? = null,
    var firstName: String? = null,
    var middleName: String? = null,
    var lastName: String? = null,
    var gender: String? = null,
    var street: String? = null,
    var houseNumber: String? = null,
    var houseNumberExtension: String? = null,
    var zipCode: String? = null,
    var city: String? = null,
    var lat: Double? = null,
    var long: Double? = null,
    var assets: RealmList<AssetEntity> = RealmList(),
    var phones: RealmList<PhoneEntity> = RealmList(),
    var emails: RealmList<EmailEntity> = RealmList(),
    var playerTeams: RealmList<PlayerTeamEntity> = RealmList(),
    var staffMemberTeams: RealmList<StaffMemberTeamEntity> = RealmList(),
    var familyMembers: RealmList<FamilyMemberEntity> = RealmList(),
    var favouritedTeamIds: RealmList<String> = RealmList(),
    var financialAdminOfTeams: RealmList<String> = RealmList(),
    var clubMembershipNumber: String? = null,
    var federationMembershipNumber: String? = null,
    var availableLabelTypes: RealmList<MemberEmailLabelEntity> = RealmList(),
    var refereeInfo: RefereeInfoEntity? = null
) : RealmObject()

/** A member's phone number; clubMemberId is the member it belongs to. */
open class PhoneEntity(
    var id: String? = null,
    var clubMemberId: String? = null,
    var type: String? = null,
    var phoneNumber: String? = null,
    var labelsTypes: RealmList<String> = RealmList()
) : RealmObject()

/** A member's e-mail address; clubMemberId is the member it belongs to. */
open class EmailEntity(
    var id: String? = null,
    var clubMemberId: String? = null,
    var type: String? = null,
    var emailAddress: String? = null,
    var canChangeSecret: Boolean? = null,
    var useForInvoicing: Boolean? = null,
    var labelsTypes: RealmList<String> = RealmList(),
    var exchangeWithFederation: Boolean? = null,
    var secret: Boolean? = null
) : RealmObject()

/**
 * A team the member plays in, by id and name only.
 */
open class PlayerTeamEntity(var id: String? = null, var name: String? = null) : RealmObject()

/**
 * A team the member is on the staff of, with the member's role in it.
 */
open class StaffMemberTeamEntity(var id: String? = null, var name: String? = null, var role: String? = null) : RealmObject()

/**
 * A label type available to the member, as type and name.
 */
open class MemberEmailLabelEntity(var type: String? = null, var name: String? = null) : RealmObject()

/**
 * The member's referee level flattened into three strings; its mapper reads them from the
 * response's nested level.
 */
open class RefereeInfoEntity(var levelName: String? = null, var levelCode: String? = null, var levelColor: String? = null) : RealmObject()

/**
 * A family member with only the personal fields that MemberEntity also has, and no contact details
 * or teams.
 */
open class FamilyMemberEntity(
    var id: String? = null,
    var dateOfBirth: Date? = null,
    var firstName: String? = null,
    var middleName: String? = null,
    var lastName: String? = null,
    var gender: String? = null
) : RealmObject()

/** A member invited to a match, training or event; presenceStatuses holds their status for it. */
open class MemberPresenceEntity(
    @PrimaryKey var id: String? = null,
    var clubMemberId: String? = null,
    var avatarUrl: String? = null,
    var displayName: String? = null,
    var disabled: Boolean? = null,
    var roles: RealmList<MemberPresenceRoleEntity> = RealmList(),
    var presenceStatuses: RealmList<PresenceEntity> = RealmList()
) : RealmObject()

/**
 * A role of an invited member and whether it is shown;
 * MemberPresenceResponseToMemberPresenceEntityMapper builds it inline.
 */
open class MemberPresenceRoleEntity(var name: String? = null, var isRoleVisible: Boolean? = null) : RealmObject()
