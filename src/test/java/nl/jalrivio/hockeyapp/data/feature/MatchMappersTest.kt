/*
 * Tests the match mappers from network response through stored entity to domain model, for match
 * tiles, match details, umpire tiles and result tiles. The shared fixtures give one start time,
 * one location and a tile naming member c1 (Ann), club club1 and team t1 with relation SELF; the
 * tile mappers copy the tile's member, team and club onto the match.
 */
package nl.jalrivio.hockeyapp.data.feature

import nl.jalrivio.framework.data.datasource.mapper.ListToRealmListMapper
import nl.jalrivio.framework.data.mapper.DateToLocalDateTimeMapper
import nl.jalrivio.hockeyapp.data.feature.clubdashboard.datasource.network.TileResponse
import nl.jalrivio.hockeyapp.data.feature.location.datasource.network.*
import nl.jalrivio.hockeyapp.data.feature.location.mapper.EntityHasLocationToLocationMapper
import nl.jalrivio.hockeyapp.data.feature.match.datasource.network.*
import nl.jalrivio.hockeyapp.data.feature.match.mapper.*
import nl.jalrivio.hockeyapp.data.feature.matchtask.datasource.network.TaskResponse
import nl.jalrivio.hockeyapp.data.feature.matchtask.mapper.*
import nl.jalrivio.hockeyapp.data.feature.member.datasource.network.MemberPresenceResponse
import nl.jalrivio.hockeyapp.data.feature.presence.datasource.network.*
import nl.jalrivio.hockeyapp.data.feature.presence.mapper.EntityHasPresenceToPresenceMapper
import nl.jalrivio.hockeyapp.domain.feature.presence.*
import nl.jalrivio.hockeyapp.domain.feature.shared.RelationType
import org.junit.Assert.*
import org.junit.Test
import org.threeten.bp.LocalDateTime

class MatchMappersTest {
    private val dates = DateToLocalDateTimeMapper()
    private val day = LocalDateTime.of(2021, 3, 5, 14, 0)
    /**
     * The start time goes in as a Date made from day, so a mapped startsAt equal to day shows that
     * the round trip keeps it.
     */
    private val tile = TileResponse(dates.reverse(day), "c1", "Ann", "club1", "t1", "SELF")
    private val location = LocationResponse("Club", AddressResponse("Main St", "1", "a", "1234 AB", "Town", GeoResponse(52.0, 4.0)))

    @Test
    fun matchTileMapsFromResponseThroughEntityToMatch() {
        val response = MatchResponse(
            "m1", status = "canceled", startsAt = dates.reverse(day), homeTeamName = "H1", awayTeamName = "A1", location = location,
            presence = PresenceResponse("present", true, ReactionsResponse(1, 2, 3)), tasks = listOf(TaskResponse("k1", "Bar", null)),
            isMemberPlayerInTile = true, isMemberStaffInTile = false
        )
        val entity = MatchResponseToMatchEntityMapper(ListToRealmListMapper(), TaskResponseToTaskEntityMapper(), MatchResponseToMatchEntityIdMapper())
            .transformTile("fed", response, tile)
        val match = MatchEntityToMatchMapper(dates, EntityHasLocationToLocationMapper(), EntityHasPresenceToPresenceMapper(), TaskEntityToTaskMapper()).transform(entity)

        // uniqueId joins the match id, the tile's member and the tile's team: m1, c1 and t1 give
        // m1_c1_t1.
        assertEquals("m1" to "m1_c1_t1", match.id to match.uniqueId)
        // Status canceled sets the canceled flag.
        assertTrue(match.canceled)
        assertEquals(day, match.startsAt)
        // Street, number and addition come first, then a line break, then postal code and town.
        assertEquals("Main St 1a\n1234 AB Town", match.location.address.getDisplayAddress())
        // Presence status present and the reaction counts 1, 2 and 3 map onto the domain Presence
        // in the same order.
        assertEquals(Presence(PresenceType.PRESENT, true, 1, 2, 3), match.presence)
        assertEquals(listOf("t1", "c1", "club1", "Ann"), listOf(match.teamId, match.clubMemberId, match.clubId, match.clubMemberFirstName))
        assertEquals(RelationType.SELF, match.relationType)
    }

    @Test
    fun matchDetailCountsPresenceOverTheListAndCombinesUmpireIds() {
        val players = listOf(MemberPresenceResponse("p1", "present"), MemberPresenceResponse("p2", "absent"), MemberPresenceResponse("p3", null))
        val response = MatchDetailResponse(
            "m1", status = "played", homeTeam = MatchTeamResponse("Club", "logo", "H1"), awayTeam = MatchTeamResponse(null, null, "A1"),
            location = location, playersPresence = players, staffsPresence = listOf(MemberPresenceResponse("p1", "absent")),
            matchUmpires = listOf(UmpireResponse("u1", "Ump"))
        )
        val entity = MatchDetailResponseToMatchDetailEntityMapper(
            ListToRealmListMapper(), memberPresenceResponseMapper(), TaskResponseToTaskEntityMapper(), UmpireResponseToUmpireEntityMapper(), memberPresenceIdMapper()
        ).transform(response)
        val detail = MatchDetailEntityToMatchDetailMapper(
            dates, EntityHasLocationToLocationMapper(), TaskEntityToTaskMapper(), memberPresenceMapper(), UmpireEntityToUmpireMapper()
        ).transform(entity)

        // Status played leaves isCanceled false.
        assertEquals(false, detail.isCanceled)
        // Umpire ids join the match id, the umpire id and detail.
        assertEquals("m1_u1_detail", entity.matchUmpires.single().id)
        // one of each status among the players: every player carries the same totals
        assertEquals(listOf(PresenceType.PRESENT, PresenceType.ABSENT, PresenceType.UNKNOWN), detail.playersPresence.map { it.presence.status })
        detail.playersPresence.forEach { assertEquals(listOf(1, 1, 1), listOf(it.presence.countPresent, it.presence.countAbsent, it.presence.countUnknown)) }
        // the same member as staff is stored apart and counted in the staff list only
        assertTrue(entity.staffsPresence.single().id != entity.playersPresence.first().id)
        // Staff holds one absent member, so its counts are 0 present and 1 absent, whatever p1's
        // status as a player.
        assertEquals(listOf(0, 1), detail.staffMembersPresence.single().presence.let { listOf(it.countPresent, it.countAbsent) })
    }

    @Test
    fun umpireTileKeepsTheMembersOwnUmpireAndResultTileKeepsMissingScores() {
        val umpireEntity = MatchUmpireResponseToMatchUmpireEntityMapper(ListToRealmListMapper(), UmpireResponseToUmpireEntityMapper())
            .transformTile("fed", MatchUmpireResponse("m2", homeTeamName = "H", awayTeamName = "A", referees = listOf(UmpireResponse("x", "X"), UmpireResponse("c1", "Ann"))), tile)
        val umpire = MatchUmpireEntityToMatchUmpireMapper(dates, EntityHasLocationToLocationMapper(), UmpireEntityToUmpireMapper()).transform(umpireEntity)
        // Umpire entity ids join the match id and the umpire id: m2 with x and with c1.
        assertEquals(listOf("m2_x", "m2_c1"), umpireEntity.umpires.map { it.id })
        // The tile's member c1 is Ann, so she is picked as this member's umpire out of the two.
        assertEquals("Ann", umpire.umpire?.name)

        val resultEntity = MatchResultResponseToMatchResultEntityMapper().transformTile("fed", MatchResultResponse("m3", "H", "A", null, null), tile)
        val result = MatchResultEntityToMatchResultMapper(dates).transform(resultEntity)
        // Unlike the match tile, the result's uniqueId is the bare match id, m3.
        assertEquals("m3" to "m3", result.id to result.uniqueId)
        // A null home score stays null instead of becoming 0.
        assertNull(result.homeScore)
    }
}
