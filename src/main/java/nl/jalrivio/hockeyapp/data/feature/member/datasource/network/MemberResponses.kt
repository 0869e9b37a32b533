/*
 * Network shapes of a member profile and of invited members, as the back end sends them. Phones,
 * e-mails and label types arrive wrapped one level deeper than their entities. Nested phones and
 * e-mails carry no member id, so their entity mappers add one.
 */
package nl.jalrivio.hockeyapp.data.feature.member.datasource.network

import java.util.Date
import nl.jalrivio.hockeyapp.data.feature.asset.datasource.network.AssetMainResponse
import nl.jalrivio.hockeyapp.data.feature.location.datasource.network.AddressResponse
import nl.jalrivio.hockeyapp.data.feature.referee.datasource.network.RefereeLevelResponse

/**
 * Only id has no default. The asset, phone, e-mail and team-id lists default to empty, while the
 * team, family and label lists and the nested objects default to null, so code that reads them
 * must handle both cases.
 */
data class MemberResponse(
    val id: String?,
    val dateOfBirth: Date? = null,
    val firstName: String? = null,
    val middleName: String? = null,
    val lastName: String? = null,
    val gender: String? = null,
    val address: AddressResponse? = null,
    val assets: List<AssetMainResponse> = emptyList(),
    val phones: List<MemberPhoneResponse> = emptyList(),
    val emails: List<MemberEmailResponse> = emptyList(),
    val playerTeams: List<PlayerTeamResponse>? = null,
    val staffMemberTeams: List<StaffMemberTeamResponse>? = null,
    val familyMembers: List<FamilyMemberResponse>? = null,
    val favouritedTeamIds: List<String> = emptyList(),
    val financialAdminOfTeams: List<String> = emptyList(),
    val clubMembershipNumber: String? = null,
    val federationMembershipNumber: String? = null,
    val availableLabelTypes: List<AvailableLabelTypeResponse>? = null,
    val refereeInfo: RefereeInfoResponse? = null
)

/**
 * Each phone is wrapped in its own object, so phone must be unwrapped before it goes to
 * PhoneResponseToPhoneEntityMapper.
 */
data class MemberPhoneResponse(val phone: PhoneResponse)

/**
 * Wrapped the same way as phones; unwrap email before it goes to EmailResponseToEmailEntityMapper.
 */
data class MemberEmailResponse(val email: EmailResponse)

data class PhoneResponse(val id: String?, val type: String?, val phoneNumber: String?, val labelsTypes: List<String>? = null)

data class EmailResponse(
    val id: String?,
    val type: String?,
    val emailAddress: String?,
    val canChangeSecret: Boolean? = null,
    val useForInvoicing: Boolean? = null,
    val labelsTypes: List<String>? = null,
    val exchangeWithFederation: Boolean? = null,
    val secret: Boolean? = null
)

data class PlayerTeamResponse(val id: String?, val name: String?)

data class StaffMemberTeamResponse(val id: String?, val name: String?, val role: String?)

/**
 * Wrapped the same way as phones; unwrap labelType before it is mapped to a
 * MemberEmailLabelEntity.
 */
data class AvailableLabelTypeResponse(val labelType: MemberEmailLabelResponse)

data class MemberEmailLabelResponse(val type: String?, val name: String?)

data class RefereeInfoResponse(val refereeLevel: RefereeLevelResponse?)

/**
 * Has the same six fields as FamilyMemberEntity, and its mapper copies them one-to-one.
 */
data class FamilyMemberResponse(
    val id: String?,
    val dateOfBirth: Date? = null,
    val firstName: String? = null,
    val middleName: String? = null,
    val lastName: String? = null,
    val gender: String? = null
)

data class MemberPresenceRoleResponse(val name: String?, val isRoleVisible: Boolean?)

/** A member invited to an item, with their presence status for it as sent. */
data class MemberPresenceResponse(
    val clubMemberId: String?,
    val presenceStatus: String? = null,
    val avatarUrl: String? = null,
    val displayName: String? = null,
    val disabled: Boolean? = null,
    val roles: List<MemberPresenceRoleResponse>? = null
)
