/*
 * Assembles the domain Member from a stored member entity. Each nested collection is delegated to
 * its own injected mapper, and the Address is built from the entity's flat street, number, zip,
 * city and coordinate columns. Every list field is passed whole to its mapper's transform, so
 * phones, emails, teams, family members, assets and label types are converted independently of one
 * another. Referee info is mapped only when the entity has one. Favourited team ids and
 * financially managed teams are passed through as they are.
 */
package nl.jalrivio.hockeyapp.data.feature.member.mapper

import nl.jalrivio.framework.data.mapper.BaseMapper
import nl.jalrivio.hockeyapp.data.feature.asset.mapper.AssetEntityToAssetMapper
import nl.jalrivio.hockeyapp.data.feature.member.datasource.local.MemberEntity
import nl.jalrivio.hockeyapp.data.mapper.BirthdayDateToLocalDateMapper
import nl.jalrivio.hockeyapp.domain.feature.location.Address
import nl.jalrivio.hockeyapp.domain.feature.member.Member
import javax.inject.Inject

/**
 * There are nine injected mappers, each covering one nested part of the member. A new Member field
 * backed by its own entity type would need another mapper injected here.
 */
class MemberEntityToMemberMapper @Inject constructor(
    private val assetEntityToAssetMapper: AssetEntityToAssetMapper,
    private val phoneEntityToPhoneMapper: PhoneEntityToPhoneMapper,
    private val emailEntityToEmailMapper: EmailEntityToEmailMapper,
    private val playerTeamEntityMapper: PlayerTeamEntityToPlayerTeamMapper,
    private val staffMemberTeamEntityMapper: StaffMemberTeamEntityToStaffMemberTeamMapper,
    private val localDateMapper: BirthdayDateToLocalDateMapper,
    private val toFamilyMemberMapper: FamilyMemberEntityToFamilyMemberMapper,
    private val memberEmailLabelEntityToMemberEmailLabelMapper: MemberEmailLabelEntityToMemberEmailLabelMapper,
    private val refereeInfoEntityToRefereeInfoMapper: RefereeInfoEntityToRefereeInfoMapper
) : BaseMapper<MemberEntity, Member>() {

    /**
     * The id must be non-null, or !! throws. A null dateOfBirth or refereeInfo stays null without
     * calling its mapper. The entity's lat and long fill the Address latitude and longitude, and
     * houseNumberExtension fills houseNumberExt.
     */
    override fun transform(input: MemberEntity) =
        Member(
            id = input.id!!,
            dateOfBirth = input.dateOfBirth?.let(localDateMapper::transform),
            firstName = input.firstName,
            middleName = input.middleName,
            lastName = input.lastName,
            gender = input.gender,
            address = Address(
                street = input.street,
                houseNumber = input.houseNumber,
                houseNumberExt = input.houseNumberExtension,
                zipCode = input.zipCode,
                city = input.city,
                latitude = input.lat,
                longitude = input.long,
            ),
            assets = assetEntityToAssetMapper.transform(input.assets),
            phoneNumbers = phoneEntityToPhoneMapper.transform(input.phones),
            emailAddresses = emailEntityToEmailMapper.transform(input.emails),
            playerTeams = playerTeamEntityMapper.transform(input.playerTeams),
            staffMemberTeams = staffMemberTeamEntityMapper.transform(input.staffMemberTeams),
            familyMembers = toFamilyMemberMapper.transform(input.familyMembers),
            favouritedTeamIds = input.favouritedTeamIds,
            financialManagedTeams = input.financialAdminOfTeams,
            clubMembershipNumber = input.clubMembershipNumber,
            federationMembershipNumber = input.federationMembershipNumber,
            availableLabelTypes = memberEmailLabelEntityToMemberEmailLabelMapper.transform(input.availableLabelTypes),
            refereeInfo = input.refereeInfo?.let { refereeInfoEntityToRefereeInfoMapper.transform(it) }
        )
}
