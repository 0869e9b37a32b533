/*
 * Field-by-field mappers for the parts of a member, between network responses, Realm entities and
 * domain models. The phone and e-mail mappers hold a member id as mutable state, so the caller
 * must call setClubMemberId before it maps that member's list. List fields go through
 * ListToRealmListMapper. Family members are mapped here only from response to entity.
 */
package nl.jalrivio.hockeyapp.data.feature.member.mapper

import javax.inject.Inject
import nl.jalrivio.framework.data.datasource.mapper.ListToRealmListMapper
import nl.jalrivio.framework.data.mapper.BaseMapper
import nl.jalrivio.hockeyapp.data.feature.member.datasource.local.EmailEntity
import nl.jalrivio.hockeyapp.data.feature.member.datasource.local.FamilyMemberEntity
import nl.jalrivio.hockeyapp.data.feature.member.datasource.local.MemberEmailLabelEntity
import nl.jalrivio.hockeyapp.data.feature.member.datasource.local.PhoneEntity
import nl.jalrivio.hockeyapp.data.feature.member.datasource.local.PlayerTeamEntity
import nl.jalrivio.hockeyapp.data.feature.member.datasource.local.RefereeInfoEntity
import nl.jalrivio.hockeyapp.data.feature.member.datasource.local.StaffMemberTeamEntity
import nl.jalrivio.hockeyapp.data.feature.member.datasource.network.EmailResponse
import nl.jalrivio.hockeyapp.data.feature.member.datasource.network.FamilyMemberResponse
import nl.jalrivio.hockeyapp.data.feature.member.datasource.network.MemberEmailLabelResponse
import nl.jalrivio.hockeyapp.data.feature.member.datasource.network.PhoneResponse
import nl.jalrivio.hockeyapp.data.feature.member.datasource.network.PlayerTeamResponse
import nl.jalrivio.hockeyapp.data.feature.member.datasource.network.RefereeInfoResponse
import nl.jalrivio.hockeyapp.data.feature.member.datasource.network.StaffMemberTeamResponse
import nl.jalrivio.hockeyapp.domain.feature.member.MemberEmailLabel
import nl.jalrivio.hockeyapp.domain.feature.member.PlayerTeam
import nl.jalrivio.hockeyapp.domain.feature.member.RefereeInfo
import nl.jalrivio.hockeyapp.domain.feature.member.StaffMemberTeam

/** Stores each phone number with the member last set by setClubMemberId. */
class PhoneResponseToPhoneEntityMapper @Inject constructor(private val toRealmListMapper: ListToRealmListMapper) :
    BaseMapper<PhoneResponse, PhoneEntity>() {
    /**
     * Null until it is set, and kept across transforms: after setClubMemberId("c1") every phone
     * carries c1, and phones mapped for a second member still carry c1 unless the id is set again.
     */
    private var clubMemberId: String? = null

    fun setClubMemberId(clubMemberId: String?) {
        this.clubMemberId = clubMemberId
    }

    /**
     * Id, type and number are copied as they are; only the label list is converted.
     */
    override fun transform(input: PhoneResponse) =
        PhoneEntity(input.id, clubMemberId, input.type, input.phoneNumber, toRealmListMapper.changeListToRealmList(input.labelsTypes))
}

/** Stores each e-mail address with the member last set by setClubMemberId. */
class EmailResponseToEmailEntityMapper @Inject constructor(private val toRealmListMapper: ListToRealmListMapper) :
    BaseMapper<EmailResponse, EmailEntity>() {
    /**
     * Follows the same rule as the phone mapper's member id: set it before each member's e-mails
     * are mapped.
     */
    private var clubMemberId: String? = null

    fun setClubMemberId(clubMemberId: String?) {
        this.clubMemberId = clubMemberId
    }

    /**
     * The arguments are positional, and four of them are Boolean?, so reordering EmailEntity's
     * parameters would move values between fields without a compile error; labelsTypes sits
     * seventh, between useForInvoicing and exchangeWithFederation.
     */
    override fun transform(input: EmailResponse) = EmailEntity(
        input.id, clubMemberId, input.type, input.emailAddress, input.canChangeSecret, input.useForInvoicing,
        toRealmListMapper.changeListToRealmList(input.labelsTypes), input.exchangeWithFederation, input.secret
    )
}

class PlayerTeamResponseToPlayerTeamEntityMapper @Inject constructor() : BaseMapper<PlayerTeamResponse, PlayerTeamEntity>() {
    override fun transform(input: PlayerTeamResponse) = PlayerTeamEntity(input.id, input.name)
}

/**
 * The domain PlayerTeam keeps the same nullable id and name.
 */
class PlayerTeamEntityToPlayerTeamMapper @Inject constructor() : BaseMapper<PlayerTeamEntity, PlayerTeam>() {
    override fun transform(input: PlayerTeamEntity) = PlayerTeam(input.id, input.name)
}

class StaffMemberTeamResponseToStaffMemberTeamEntityMapper @Inject constructor() :
    BaseMapper<StaffMemberTeamResponse, StaffMemberTeamEntity>() {
    override fun transform(input: StaffMemberTeamResponse) = StaffMemberTeamEntity(input.id, input.name, input.role)
}

/**
 * The role passes through to the domain model unchanged.
 */
class StaffMemberTeamEntityToStaffMemberTeamMapper @Inject constructor() : BaseMapper<StaffMemberTeamEntity, StaffMemberTeam>() {
    override fun transform(input: StaffMemberTeamEntity) = StaffMemberTeam(input.id, input.name, input.role)
}

class MemberEmailLabelResponseToMemberEmailLabelEntityMapper @Inject constructor() :
    BaseMapper<MemberEmailLabelResponse, MemberEmailLabelEntity>() {
    override fun transform(input: MemberEmailLabelResponse) = MemberEmailLabelEntity(input.type, input.name)
}

class MemberEmailLabelEntityToMemberEmailLabelMapper @Inject constructor() : BaseMapper<MemberEmailLabelEntity, MemberEmailLabel>() {
    override fun transform(input: MemberEmailLabelEntity) = MemberEmailLabel(input.type, input.name)
}

/** Without a referee level all level fields stay null. */
class RefereeInfoResponseToRefereeInfoEntityMapper @Inject constructor() : BaseMapper<RefereeInfoResponse, RefereeInfoEntity>() {
    /**
     * Name, code and color are read from the nested level and stored in the flat levelName,
     * levelCode and levelColor columns.
     */
    override fun transform(input: RefereeInfoResponse) =
        RefereeInfoEntity(input.refereeLevel?.name, input.refereeLevel?.code, input.refereeLevel?.color)
}

/**
 * Passes the three flat level fields by position, in the order name, code, color.
 */
class RefereeInfoEntityToRefereeInfoMapper @Inject constructor() : BaseMapper<RefereeInfoEntity, RefereeInfo>() {
    override fun transform(input: RefereeInfoEntity) = RefereeInfo(input.levelName, input.levelCode, input.levelColor)
}

/**
 * All six fields are copied. Unlike phones and e-mails, no member id is stored, so a family member
 * entity does not record whose family it belongs to.
 */
class FamilyMemberResponseToFamilyMemberEntityMapper @Inject constructor() : BaseMapper<FamilyMemberResponse, FamilyMemberEntity>() {
    override fun transform(input: FamilyMemberResponse) =
        FamilyMemberEntity(input.id, input.dateOfBirth, input.firstName, input.middleName, input.lastName, input.gender)
}
