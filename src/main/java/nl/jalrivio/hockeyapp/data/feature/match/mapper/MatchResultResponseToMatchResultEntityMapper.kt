/*
 * Builds the Realm MatchResultEntity for one dashboard from a network MatchResultResponse. It
 * reads only the response and the dashboard id, not the tile.
 */
package nl.jalrivio.hockeyapp.data.feature.match.mapper

import javax.inject.Inject

import nl.jalrivio.hockeyapp.data.feature.clubdashboard.datasource.network.TileResponse
import nl.jalrivio.hockeyapp.data.feature.clubdashboard.mapper.TileResponseToEntityMapper
import nl.jalrivio.hockeyapp.data.feature.match.datasource.local.MatchResultEntity
import nl.jalrivio.hockeyapp.data.feature.match.datasource.network.MatchResultResponse

/**
 * Unlike the match mapper, this class injects no id mapper, so the same result id gives the same
 * uniqueId on every tile it appears in. Home and away teams are copied as received.
 */
class MatchResultResponseToMatchResultEntityMapper @Inject constructor() : TileResponseToEntityMapper<MatchResultResponse, MatchResultEntity, TileResponse> {

    /**
     * Both id and uniqueId are the raw response id. Both scores stay null when the response carries
     * no result.
     */
    override fun transform(dashboardId: String, input: MatchResultResponse, tileResponse: TileResponse) = MatchResultEntity(
        id = input.id,
        uniqueId = input.id,
        dashboardId = dashboardId,
        homeTeam = input.homeTeam,
        awayTeam = input.awayTeam,
        startsAt = input.startsAt,
        homeScore = input.result?.homeScore,
        awayScore = input.result?.awayScore
    )
}
