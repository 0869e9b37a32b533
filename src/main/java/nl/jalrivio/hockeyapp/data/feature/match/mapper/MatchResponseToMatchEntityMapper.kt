/*
 * Builds the Realm MatchEntity stored for one dashboard from a network MatchResponse and the tile
 * that carried it. Nested location, address, geo, pitch and presence objects are flattened into
 * single columns through safe calls, so any missing level leaves the columns below it null. For
 * example, a response whose location has a name but no address keeps locationName and nulls the
 * street, city and coordinates. MatchEntityToMatchMapper later reads this result: a null
 * presenceStatus there yields no presence, and a null showRoster or isMatchTimeKnown becomes
 * false.
 */
package nl.jalrivio.hockeyapp.data.feature.match.mapper

import io.realm.RealmList

import javax.inject.Inject

import nl.jalrivio.framework.data.datasource.mapper.ListToRealmListMapper
import nl.jalrivio.hockeyapp.data.feature.clubdashboard.datasource.network.TileResponse
import nl.jalrivio.hockeyapp.data.feature.clubdashboard.mapper.TileResponseToEntityMapper
import nl.jalrivio.hockeyapp.data.feature.match.datasource.local.MatchEntity
import nl.jalrivio.hockeyapp.data.feature.match.datasource.network.MatchResponse
import nl.jalrivio.hockeyapp.data.feature.matchtask.mapper.TaskResponseToTaskEntityMapper

/**
 * Implementing TileResponseToEntityMapper lets transform receive the dashboard id and the tile
 * along with the response. The id mapper supplies uniqueId. The task mapper converts task
 * responses to task entities first, and toRealmListMapper then wraps that output, so tasks are
 * stored as a Realm collection.
 */
class MatchResponseToMatchEntityMapper @Inject constructor(
    private val toRealmListMapper: ListToRealmListMapper,
    private val taskResponseToTaskEntityMapper: TaskResponseToTaskEntityMapper,
    private val matchResponseToMatchEntityIdMapper: MatchResponseToMatchEntityIdMapper
) : TileResponseToEntityMapper<MatchResponse, MatchEntity, TileResponse> {

    /**
     * The entity uniqueId is derived from the match id together with the tile's clubMemberId and
     * teamId, while id keeps the raw response id. canceled is true only for the exact status string
     * "canceled", and a missing isHome becomes false. Missing reaction counts become 0 and missing
     * tasks an empty RealmList, so these fields never hold null.
     */
    override fun transform(dashboardId: String, input: MatchResponse, tileResponse: TileResponse) = MatchEntity(
        uniqueId = matchResponseToMatchEntityIdMapper.transform(input.id, tileResponse.clubMemberId, tileResponse.teamId),
        id = input.id,
        dashboardId = dashboardId,
        poolId = input.poolId,
        canceled = input.status == "canceled",
        isHome = input.isHome ?: false,
        startsAt = input.startsAt,
        meetingTime = input.meetingTime,
        homeTeamName = input.homeTeamName,
        awayTeamName = input.awayTeamName,
        locationName = input.location?.name,
        locationStreet = input.location?.address?.street,
        locationHouseNumber = input.location?.address?.houseNumber,
        locationHouseNumberExtension = input.location?.address?.houseNumberExtension,
        locationZipCode = input.location?.address?.zipCode,
        locationCity = input.location?.address?.city,
        locationLatitude = input.location?.address?.geo?.latitude,
        locationLongitude = input.location?.address?.geo?.longitude,
        pitchName = input.pitch?.name,
        pitchType = input.pitch?.type,
        presenceStatus = input.presence?.status,
        showPresenceToggle = input.presence?.showPresenceToggle,
        presenceUnknownReactionsCount = input.presence?.reactions?.unknown ?: 0,
        presencePresentReactionsCount = input.presence?.reactions?.present ?: 0,
        presenceAbsentReactionsCount = input.presence?.reactions?.absent ?: 0,
        alternateKit = input.alternateKit,
        tasks = input.tasks?.let(taskResponseToTaskEntityMapper::transform)?.let(toRealmListMapper::changeListToRealmList) ?: RealmList(),
        showRoster = input.showRoster,
        isMatchTimeKnown = input.isMatchTimeKnown,
        isMemberPlayerInTile = input.isMemberPlayerInTile,
        isMemberStaffInTile = input.isMemberStaffInTile
    )
}
