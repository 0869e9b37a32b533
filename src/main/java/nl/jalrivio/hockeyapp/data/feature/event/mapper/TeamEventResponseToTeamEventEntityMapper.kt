/*
 * Maps a team event tile from the dashboard response into a stored TeamEventEntity.
 */
package nl.jalrivio.hockeyapp.data.feature.event.mapper

import nl.jalrivio.hockeyapp.data.feature.clubdashboard.datasource.network.TileResponse
import nl.jalrivio.hockeyapp.data.feature.clubdashboard.mapper.TileResponseToEntityMapper
import nl.jalrivio.hockeyapp.data.feature.event.datasource.local.TeamEventEntity
import nl.jalrivio.hockeyapp.data.feature.event.datasource.network.TeamEventResponse
import javax.inject.Inject

class TeamEventResponseToTeamEventEntityMapper @Inject constructor() :
    TileResponseToEntityMapper<TeamEventResponse, TeamEventEntity, TileResponse> {

    /**
     * uniqueId is filled with the same value as id, and dashboardId comes from the caller. Each
     * reaction count falls back to 0 when the presence, its reactions or that count is null. For
     * example, a response with no presence gives presenceStatus null, showPresenceToggle null and
     * all three counts 0.
     */
    override fun transform(
        dashboardId: String,
        input: TeamEventResponse,
        tileResponse: TileResponse
    ) = TeamEventEntity(
        id = input.id,
        uniqueId = input.id,
        dashboardId = dashboardId,
        startsAt = input.startsAt,
        endsAt = input.endsAt,
        title = input.title,
        presenceStatus = input.presence?.status,
        showPresenceToggle = input.presence?.showPresenceToggle,
        presenceUnknownReactionsCount = input.presence?.reactions?.unknown ?: 0,
        presencePresentReactionsCount = input.presence?.reactions?.present ?: 0,
        presenceAbsentReactionsCount = input.presence?.reactions?.absent ?: 0
    )
}
