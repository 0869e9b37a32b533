/*
 * Runs team events through their two mapping stages: a response becomes a TeamEventEntity, and the
 * entity becomes the domain event, in both the tile form and the detail form. In the tile form the
 * response is combined with a dashboard TileResponse. The mapper instances are fields shared by
 * both tests, and the helper functions memberPresenceResponseMapper, memberPresenceIdMapper and
 * memberPresenceMapper supply the member-presence mappers for the detail form.
 */
package nl.jalrivio.hockeyapp.data.feature

import nl.jalrivio.framework.data.datasource.mapper.ListToRealmListMapper
import nl.jalrivio.framework.data.mapper.DateToLocalDateTimeMapper
import nl.jalrivio.hockeyapp.data.feature.clubdashboard.datasource.network.TileResponse
import nl.jalrivio.hockeyapp.data.feature.event.datasource.network.*
import nl.jalrivio.hockeyapp.data.feature.event.mapper.*
import nl.jalrivio.hockeyapp.data.feature.member.datasource.network.*
import nl.jalrivio.hockeyapp.data.feature.presence.datasource.network.PresenceResponse
import nl.jalrivio.hockeyapp.data.feature.presence.mapper.EntityHasPresenceToPresenceMapper
import nl.jalrivio.hockeyapp.domain.feature.member.MemberPresenceRole
import nl.jalrivio.hockeyapp.domain.feature.presence.PresenceType
import org.junit.Assert.*
import org.junit.Test

class TeamEventMappersTest {
    private val dates = DateToLocalDateTimeMapper()
    /**
     * A tile with no date for team t1; its team id is what becomes the event's teamId.
     */
    private val tile = TileResponse(null, "c1", "Ann", "club1", "t1", "CHILD")
    private val toEntity = TeamEventResponseToTeamEventEntityMapper()
    private val toTeamEvent = TeamEventEntityToTeamEventMapper(dates, EntityHasPresenceToPresenceMapper())

    @Test
    fun teamEventTileMapsFromResponseThroughEntityToTeamEvent() {
        // transformTile takes the federation, the event response and the tile. The event's id also
        // serves as its uniqueId, and the status and toggle flag of the presence response carry
        // through.
        val event = toTeamEvent.transform(toEntity.transformTile("fed", TeamEventResponse("e1", null, null, "BBQ", PresenceResponse("PRESENT", true, null)), tile))
        assertEquals("e1" to "e1", event.id to event.uniqueId)
        assertEquals(PresenceType.PRESENT, event.presence?.status)
        assertEquals(true, event.presence?.isToggleEnabled)
        assertEquals("t1", event.teamId)

        // without a status there is no presence at all
        assertNull(toTeamEvent.transform(toEntity.transformTile("fed", TeamEventResponse("e2", null, null, null, null), tile)).presence)
    }

    @Test
    fun eventDetailGivesEveryMemberTheTotalsOfTheirList() {
        // Three players, two present and one absent, each with a single Keeper role.
        val players = listOf("present", "present", "absent").mapIndexed { i, status ->
            MemberPresenceResponse("p$i", status, roles = listOf(MemberPresenceRoleResponse("Keeper", null)))
        }
        // The detail response has players but null staff, and the last assert shows that null
        // staff becomes an empty list.
        val entity = TeamEventDetailResponseToTeamEventDetailEntityMapper(ListToRealmListMapper(), memberPresenceResponseMapper(), memberPresenceIdMapper())
            .transform(TeamEventDetailResponse("e1", "t1", "H1", null, null, "BBQ", null, players, null))
        val detail = TeamEventDetailEntityToTeamEventDetailMapper(dates, memberPresenceMapper()).transform(entity)

        // Every player carries the totals of the whole players list rather than only their own
        // status: 2 present, 0 unknown, 1 absent.
        detail.players.forEach { assertEquals(listOf(2, 0, 1), listOf(it.presence.countPresent, it.presence.countUnknown, it.presence.countAbsent)) }
        assertEquals(listOf(PresenceType.PRESENT, PresenceType.PRESENT, PresenceType.ABSENT), detail.players.map { it.presence.status })
        // A role response whose second field is null maps to a MemberPresenceRole whose flag is
        // true.
        assertEquals(listOf(MemberPresenceRole("Keeper", true)), detail.players.first().roles)
        assertEquals(emptyList<Any>(), detail.staffMembers)
    }
}
