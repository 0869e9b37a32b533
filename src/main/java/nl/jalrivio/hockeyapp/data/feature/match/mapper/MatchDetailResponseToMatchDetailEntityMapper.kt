/*
 * Converts a network match detail response into the Realm entity that is stored locally. transform
 * flattens the nested team, pitch and location objects into single columns. It wraps the lists in
 * RealmLists through ListToRealmListMapper. Umpire, player and staff entries also get identifiers
 * built from the match id and each club member id. For each presence entry, the member mapper is
 * first given an id and then asked to transform. Each member also gets a presence status entity
 * that belongs to this match.
 */
package nl.jalrivio.hockeyapp.data.feature.match.mapper

import io.realm.RealmList

import javax.inject.Inject

import nl.jalrivio.framework.data.datasource.mapper.ListToRealmListMapper
import nl.jalrivio.framework.data.mapper.BaseMapper
import nl.jalrivio.hockeyapp.data.feature.match.datasource.local.MatchDetailEntity
import nl.jalrivio.hockeyapp.data.feature.match.datasource.network.MatchDetailResponse
import nl.jalrivio.hockeyapp.data.feature.matchtask.mapper.TaskResponseToTaskEntityMapper
import nl.jalrivio.hockeyapp.data.feature.member.MemberPresenceType
import nl.jalrivio.hockeyapp.data.feature.member.datasource.local.MemberPresenceEntity
import nl.jalrivio.hockeyapp.data.feature.member.datasource.network.MemberPresenceResponse
import nl.jalrivio.hockeyapp.data.feature.member.mapper.MemberPresenceResponseToMemberPresenceEntityIdMapper
import nl.jalrivio.hockeyapp.data.feature.member.mapper.MemberPresenceResponseToMemberPresenceEntityMapper
import nl.jalrivio.hockeyapp.data.feature.presence.datasource.local.PresenceEntity

/**
 * Mapper from MatchDetailResponse to MatchDetailEntity.
 */
internal class MatchDetailResponseToMatchDetailEntityMapper @Inject constructor(
    private val toRealmListMapper: ListToRealmListMapper,
    private val toMemberEntityMapper: MemberPresenceResponseToMemberPresenceEntityMapper,
    private val taskResponseToTaskEntityMapper: TaskResponseToTaskEntityMapper,
    private val toUmpireEntityMapper: UmpireResponseToUmpireEntityMapper,
    private val memberPresenceResponseToMemberPresenceEntityIdMapper: MemberPresenceResponseToMemberPresenceEntityIdMapper
) : BaseMapper<MatchDetailResponse, MatchDetailEntity>() {
    /**
     * The canceled flag is true only when status equals "canceled" exactly, so any other value, or
     * null, gives false. A null isHome becomes false. The other nullable flags are passed through
     * unchanged. The location and pitch fields use safe calls. If location or address is null,
     * every location column is null. If geo is missing, only latitude and longitude are null.
     */
    @Suppress("LongMethod", "MagicNumber")
    override fun transform(input: MatchDetailResponse): MatchDetailEntity = MatchDetailEntity(
        id = input.id,
        teamId = input.teamId,
        poolName = input.poolName,
        poolId = input.poolId,
        canceled = input.status == "canceled",
        isHome = input.isHome ?: false,
        startsAt = input.startsAt,
        meetingTime = input.meetingTime,
        homeTeamClubName = input.homeTeam.clubName,
        homeTeamClubLogoUrl = input.homeTeam.clubLogoUrl,
        homeTeamName = input.homeTeam.name,
        awayTeamClubName = input.awayTeam.clubName,
        awayTeamClubLogoUrl = input.awayTeam.clubLogoUrl,
        awayTeamName = input.awayTeam.name,
        pitchName = input.pitch?.name,
        pitchType = input.pitch?.type,
        alternateKitSocks = input.alternateKitSocks,
        alternateKitShirt = input.alternateKitShirt,
        alternateKitShort = input.alternateKitShort,
        locationName = input.location?.name,
        locationStreet = input.location?.address?.street,
        locationHouseNumber = input.location?.address?.houseNumber,
        locationHouseNumberExtension = input.location?.address?.houseNumberExtension,
        locationZipCode = input.location?.address?.zipCode,
        locationCity = input.location?.address?.city,
        locationLatitude = input.location?.address?.geo?.latitude,
        locationLongitude = input.location?.address?.geo?.longitude,
        dwfMatchCodeReferee = input.dwfMatchCodeReferee,
        dwfMatchCodeHome = input.dwfMatchCodeHome,
        dwfMatchCodeAway = input.dwfMatchCodeAway,
        hasDwfAccess = input.hasDwfAccess,
        remarks = toRealmListMapper.changeListToRealmList(input.remarks),
        canAddMatchTask = input.canAddMatchTask,
        tasks = toRealmListMapper.changeListToRealmList(taskResponseToTaskEntityMapper.transform(input.matchTasks)),
        staffsPresence = toRealmListMapper.changeListToRealmList(getMappedStaffMembers(input)),
        playersPresence = toRealmListMapper.changeListToRealmList(getMappedPlayers(input)),
        matchUmpires = input.matchUmpires?.let {
            // Each umpire response is mapped separately, so the list keeps the order of the
            // response. A null umpire list gives an empty RealmList instead of null.
            toRealmListMapper.changeListToRealmList(
                it.map { response ->
                    toUmpireEntityMapper.transform(response).apply {
                        // The id returned by the umpire mapper is overwritten with one combined
                        // from the match id, the umpire's clubMemberId and the "detail" argument.
                        id = createCombinedId(input.id, response.clubMemberId, "detail")
                    }
                }
            )
        } ?: RealmList(),
        isMatchTimeKnown = input.isMatchTimeKnown,
        isIndoor = input.isIndoor
    )

    /**
     * A null playersPresence gives null, not an empty list. The result is passed to
     * changeListToRealmList as it is.
     */
    private fun getMappedPlayers(input: MatchDetailResponse): List<MemberPresenceEntity>? =
        input.playersPresence?.map {
            // For each player, an id built from clubMemberId, the match id and the "player" role
            // is given to the member mapper. This happens just before transform for the same
            // element, which keeps the id paired with that player.
            toMemberEntityMapper.setMemberPresenceId(
                memberPresenceResponseToMemberPresenceEntityIdMapper.transformForMatch(
                    it.clubMemberId, input.id, "player"
                )
            )
            // Each player gets a presenceStatuses list with exactly one entry, the presence for
            // this match.
            toMemberEntityMapper.transform(it).apply {
                this.presenceStatuses = RealmList(getPresenceEntity(input, it))
            }
        }

    /**
     * Mirrors getMappedPlayers for staff entries. A null staffsPresence likewise gives null.
     */
    private fun getMappedStaffMembers(
        input: MatchDetailResponse
    ): List<MemberPresenceEntity>? =
        input.staffsPresence?.map {
            // Passes the "staffMember" role instead of "player" when building the id. The call is
            // again placed right before transform for the same element.
            toMemberEntityMapper.setMemberPresenceId(
                memberPresenceResponseToMemberPresenceEntityIdMapper.transformForMatch(
                    it.clubMemberId, input.id, "staffMember"
                )
            )
            // Each staff member also gets a single presence status for this match.
            toMemberEntityMapper.transform(it).apply {
                this.presenceStatuses = RealmList(getPresenceEntity(input, it))
            }
        }

    /**
     * Builds the presence status from an id, made by MemberPresenceType.MATCH.getId from the club
     * member id and match id, and the member's presenceStatus. The entity-to-domain mapper assigns
     * presences with the same MATCH type and match id.
     */
    private fun getPresenceEntity(
        match: MatchDetailResponse,
        member: MemberPresenceResponse
    ): PresenceEntity = PresenceEntity(MemberPresenceType.MATCH.getId(member.clubMemberId, match.id),
        member.presenceStatus)
}
