/*
 * Two-step mapping for dashboard tiles: an implementation builds the entity from the item, and
 * transformTile then copies the tile frame onto it, overwriting whatever transform set in those
 * fields.
 */
package nl.jalrivio.hockeyapp.data.feature.clubdashboard.mapper

import nl.jalrivio.hockeyapp.data.feature.clubdashboard.datasource.local.TileEntity
import nl.jalrivio.hockeyapp.data.feature.clubdashboard.datasource.network.TileResponse

/** Maps the item of a dashboard tile to its stored entity, dashboardId being the federation's. */
interface TileResponseToEntityMapper<I, O : TileEntity, T : TileResponse> {
    fun transform(dashboardId: String, input: I, tileResponse: T): O

    /** transform, then the tile's date, member, club, team and relation on the entity. */
    fun transformTile(dashboardId: String, input: I, tileResponse: T): O = transform(dashboardId, input, tileResponse).apply {
        // Copied as they are, so nulls in the frame become nulls on the entity.
        date = tileResponse.date
        clubMemberId = tileResponse.clubMemberId
        clubMemberFirstName = tileResponse.clubMemberFirstName
        clubId = tileResponse.clubId
        teamId = tileResponse.teamId
        relationType = tileResponse.relationType
    }
}

/** A mapper whose ids take the club member it maps for; set it before transforming. */
interface ClubMemberIdAwareMapper {
    /**
     * Kept on the mapper itself, so a mapper shared between calls uses whichever member was set
     * last.
     */
    var clubMemberId: String?
}
