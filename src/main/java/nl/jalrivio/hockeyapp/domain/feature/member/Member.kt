/*
 * Models a member's profile and a member's presence in a group. Member splits contacts into
 * Contact.Phone and Contact.Email lists, and teams into PlayerTeam and StaffMemberTeam lists;
 * favouritedTeamIds and financialManagedTeams are plain String lists. MemberPresence's presence is
 * its only var, and as a data class field it takes part in equals and hashCode, so an instance
 * must not be changed while it is a key in a set or map.
 */
package nl.jalrivio.hockeyapp.domain.feature.member

import nl.jalrivio.hockeyapp.domain.feature.asset.Asset
import nl.jalrivio.hockeyapp.domain.feature.location.Address
import nl.jalrivio.hockeyapp.domain.feature.member.contact.Contact
import nl.jalrivio.hockeyapp.domain.feature.presence.Presence
import org.threeten.bp.LocalDate

/** A club member's profile. */
data class Member(
    val id: String,
    val dateOfBirth: LocalDate?,
    val firstName: String?,
    val middleName: String?,
    val lastName: String?,
    val gender: String?,
    val address: Address,
    val assets: List<Asset>,
    val phoneNumbers: List<Contact.Phone>,
    val emailAddresses: List<Contact.Email>,
    val playerTeams: List<PlayerTeam>,
    val staffMemberTeams: List<StaffMemberTeam>,
    val familyMembers: List<FamilyMember>,
    val favouritedTeamIds: List<String>,
    val financialManagedTeams: List<String>,
    val clubMembershipNumber: String?,
    val federationMembershipNumber: String?,
    val availableLabelTypes: List<MemberEmailLabel>,
    val refereeInfo: RefereeInfo?
)

/**
 * A relative in Member.familyMembers, with identity fields only and no address, contacts or teams.
 */
data class FamilyMember(
    val id: String,
    val dateOfBirth: LocalDate?,
    val firstName: String?,
    val middleName: String?,
    val lastName: String?,
    val gender: String?
)

/** A team the member plays in. */
data class PlayerTeam(val id: String?, val name: String?)

/** A team the member is staff of, in the given role. */
data class StaffMemberTeam(val id: String?, val name: String?, val role: String?)

/** A label an e-mail address or phone number can carry, e.g. type "invoice". */
data class MemberEmailLabel(val type: String?, val name: String?)

/** The member's referee level. */
data class RefereeInfo(val levelName: String?, val levelCode: String?, val levelColor: String?)

/** Whether a member comes to a match, training or event; presence is filled in after mapping. */
data class MemberPresence(
    val clubMemberId: String,
    val avatarUrl: String?,
    val displayName: String?,
    val disabled: Boolean,
    var presence: Presence,
    val roles: List<MemberPresenceRole>
)

/**
 * Unlike most fields here, name is non-null.
 */
data class MemberPresenceRole(val name: String, val isRoleVisible: Boolean)
