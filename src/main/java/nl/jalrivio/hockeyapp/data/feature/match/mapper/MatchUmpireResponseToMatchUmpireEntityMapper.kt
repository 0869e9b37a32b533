/*
 * Builds a Realm-storable umpire match entity from a network umpire match response, flattening the
 * nested location, address, geo and pitch objects into flat nullable columns, where any missing
 * level yields null. Referees are handled in a chain. Each one goes through the injected umpire
 * mapper and is given a combined id. The mapped list is then turned into a RealmList by the list
 * mapper. The class implements the tile-response mapper interface, so callers pass the dashboard
 * id alongside the response.
 */
package nl.jalrivio.hockeyapp.data.feature.match.mapper

import io.realm.RealmList
import nl.jalrivio.framework.data.datasource.mapper.ListToRealmListMapper
import nl.jalrivio.framework.data.mapper.BaseMapper
import nl.jalrivio.hockeyapp.data.feature.clubdashboard.datasource.network.TileResponse
import nl.jalrivio.hockeyapp.data.feature.clubdashboard.mapper.TileResponseToEntityMapper
import nl.jalrivio.hockeyapp.data.feature.match.datasource.local.MatchUmpireEntity
import nl.jalrivio.hockeyapp.data.feature.match.datasource.network.MatchUmpireResponse
import javax.inject.Inject

/**
 * The umpire mapper runs once per referee. The RealmList mapper then runs once on the whole mapped
 * list, so it never sees an individual referee.
 */
class MatchUmpireResponseToMatchUmpireEntityMapper @Inject constructor(
    private val toRealmListMapper: ListToRealmListMapper,
    private val toUmpireEntityMapper: UmpireResponseToUmpireEntityMapper
) : TileResponseToEntityMapper<MatchUmpireResponse, MatchUmpireEntity, TileResponse> {

    /**
     * id and uniqueId both take the response id, and dashboardId takes the dashboard id; tileResponse is
     * not read. Missing canceled or isHome flags become false.
     */
    override fun transform(dashboardId: String, input: MatchUmpireResponse, tileResponse: TileResponse) =
        MatchUmpireEntity(
            id = input.id,
            uniqueId = input.id,
            dashboardId = dashboardId,
            canceled = input.canceled ?: false,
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
            alternateKit = input.alternateKit,
            umpires = input.referees?.map { item ->
                toUmpireEntityMapper.transform(item).apply {
                    // Overwrites whatever id the umpire mapper set with one derived from both the
                    // match id and the club member id, which ties each umpire row to this match.
                    // This needs a mutable id on the returned entity. When referees is null the
                    // whole chain is skipped and an empty RealmList is stored instead.
                    id = BaseMapper.createCombinedId(input.id, item.clubMemberId)
                }
            }?.let { toRealmListMapper.changeListToRealmList(it) } ?: RealmList()
        )
}
