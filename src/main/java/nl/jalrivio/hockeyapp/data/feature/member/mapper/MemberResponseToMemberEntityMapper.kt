/*
 * Turns a network member response into the local MemberEntity. Scalar fields are copied directly,
 * the nested address and geo data are flattened into flat columns, and each nested collection and
 * the referee info are handed to their own injected mappers. Every mapped list goes through the
 * shared list-to-RealmList mapper before it is stored on the entity. The phone and email mappers
 * get the member id through a setter before use, so they hold state between calls.
 */
package nl.jalrivio.hockeyapp.data.feature.member.mapper

import javax.inject.Inject
import nl.jalrivio.framework.data.datasource.mapper.ListToRealmListMapper
import nl.jalrivio.framework.data.mapper.BaseMapper
import nl.jalrivio.hockeyapp.data.feature.asset.mapper.AssetMainResponseToAssetEntityMapper
import nl.jalrivio.hockeyapp.data.feature.member.datasource.local.MemberEntity
import nl.jalrivio.hockeyapp.data.feature.member.datasource.network.MemberResponse

class MemberResponseToMemberEntityMapper @Inject constructor(
    private val toRealmListMapper: ListToRealmListMapper,
    private val assetMainResponseToAssetEntityMapper: AssetMainResponseToAssetEntityMapper,
    private val phoneResponseToPhoneEntityMapper: PhoneResponseToPhoneEntityMapper,
    private val emailResponseToEmailEntityMapper: EmailResponseToEmailEntityMapper,
    private val playerTeamEntityMapper: PlayerTeamResponseToPlayerTeamEntityMapper,
    private val staffMemberTeamEntityMapper: StaffMemberTeamResponseToStaffMemberTeamEntityMapper,
    private val toFamilyMemberEntityMapper: FamilyMemberResponseToFamilyMemberEntityMapper,
    private val memberEmailLabelResponseToMemberEmailLabelEntityMapper: MemberEmailLabelResponseToMemberEmailLabelEntityMapper,
    private val refereeInfoResponseToRefereeInfoEntityMapper: RefereeInfoResponseToRefereeInfoEntityMapper
) : BaseMapper<MemberResponse, MemberEntity>() {

    override fun transform(input: MemberResponse): MemberEntity {
        // Both setters run before the constructor call so the phone and email mappers already hold
        // this member's id when the phones and emails lists are mapped below. The stored id is
        // replaced on every transform call.
        phoneResponseToPhoneEntityMapper.setClubMemberId(input.id)
        emailResponseToEmailEntityMapper.setClubMemberId(input.id)
        // A missing address leaves all seven address and location fields null, and a missing geo
        // nulls only lat and long. Null team, staff, family and label lists are mapped as empty
        // lists instead.
        return MemberEntity(
            id = input.id,
            dateOfBirth = input.dateOfBirth,
            firstName = input.firstName,
            middleName = input.middleName,
            lastName = input.lastName,
            gender = input.gender,
            street = input.address?.street,
            houseNumber = input.address?.houseNumber,
            houseNumberExtension = input.address?.houseNumberExtension,
            zipCode = input.address?.zipCode,
            city = input.address?.city,
            lat = input.address?.geo?.latitude,
            long = input.address?.geo?.longitude,
            assets = toRealmListMapper.changeListToRealmList(input.assets.mapNotNull {
                // mapNotNull drops any null result, so the stored asset list can be shorter than
                // the response list.
                assetMainResponseToAssetEntityMapper.transform(it)
            }),
            phones = toRealmListMapper.changeListToRealmList(input.phones.map {
                // Each phone item wraps the actual phone response in its phone property, and only
                // that inner value is mapped.
                phoneResponseToPhoneEntityMapper.transform(it.phone)
            }),
            emails = toRealmListMapper.changeListToRealmList(input.emails.map {
                emailResponseToEmailEntityMapper.transform(it.email)
            }),
            playerTeams = toRealmListMapper.changeListToRealmList(
                playerTeamEntityMapper.transform(input.playerTeams ?: listOf())
            ),
            staffMemberTeams = toRealmListMapper.changeListToRealmList(
                staffMemberTeamEntityMapper.transform(input.staffMemberTeams ?: listOf())
            ),
            familyMembers = toRealmListMapper.changeListToRealmList(
                toFamilyMemberEntityMapper.transform(input.familyMembers ?: listOf())
            ),
            favouritedTeamIds = toRealmListMapper.changeListToRealmList(input.favouritedTeamIds),
            financialAdminOfTeams = toRealmListMapper.changeListToRealmList(input.financialAdminOfTeams),
            clubMembershipNumber = input.clubMembershipNumber,
            federationMembershipNumber = input.federationMembershipNumber,
            availableLabelTypes = toRealmListMapper.changeListToRealmList(
                memberEmailLabelResponseToMemberEmailLabelEntityMapper.transform(
                    input.availableLabelTypes?.map { it.labelType } ?: listOf()
                )
            ),
            refereeInfo = input.refereeInfo?.let {
                // Referee info is mapped only when present; otherwise the entity's refereeInfo
                // stays null.
                refereeInfoResponseToRefereeInfoEntityMapper.transform(it)
            }
        )
    }

}
