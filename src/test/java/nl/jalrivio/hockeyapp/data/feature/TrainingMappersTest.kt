/*
 * Tests the training mappers. Tile and detail responses become TrainingEntity values, and the tile
 * entity then becomes the domain training. TrainingResponseToTrainingEntityIdMapper builds the
 * uniqueId from the training id, start day, member id and team id. The same instance is shared by
 * both response mappers, so their ids agree. The start time is made by reversing
 * DateToLocalDateTimeMapper, so the day part of the id comes from the same conversion.
 */
package nl.jalrivio.hockeyapp.data.feature

import nl.jalrivio.framework.data.datasource.mapper.ListToRealmListMapper
import nl.jalrivio.framework.data.mapper.DateToLocalDateTimeMapper
import nl.jalrivio.hockeyapp.data.feature.clubdashboard.datasource.network.TileResponse
import nl.jalrivio.hockeyapp.data.feature.location.mapper.EntityHasLocationToLocationMapper
import nl.jalrivio.hockeyapp.data.feature.member.datasource.network.MemberPresenceResponse
import nl.jalrivio.hockeyapp.data.feature.presence.datasource.network.PresenceResponse
import nl.jalrivio.hockeyapp.data.feature.presence.mapper.EntityHasPresenceToPresenceMapper
import nl.jalrivio.hockeyapp.data.feature.training.datasource.network.*
import nl.jalrivio.hockeyapp.data.feature.training.mapper.*
import nl.jalrivio.hockeyapp.domain.feature.presence.PresenceType
import nl.jalrivio.hockeyapp.domain.feature.training.Trainer
import org.junit.Assert.*
import org.junit.Test
import org.threeten.bp.LocalDateTime

class TrainingMappersTest {
    private val dates = DateToLocalDateTimeMapper()
    /**
     * Built on the shared date mapper, so the day written into ids matches start.
     */
    private val idMapper = TrainingResponseToTrainingEntityIdMapper(dates)
    /**
     * A Date for 19:00 on 5 March 2021, made by the reverse conversion, so mapping it forward
     * gives back the same local time.
     */
    private val start = dates.reverse(LocalDateTime.of(2021, 3, 5, 19, 0))

    @Test
    fun trainingTileMapsFromResponseThroughEntityToTraining() {
        // Two trainers are sent, one with a null name, and the presence has the lowercase status
        // absent and no counts.
        val response = TrainingResponse(
            "42", start, teamName = "H1", showHockeyFoodButton = true, trainers = listOf(TrainerResponse("Bo"), TrainerResponse(null)),
            presence = PresenceResponse("absent", null, null), isMemberPlayerInTile = true, isMemberStaffInTile = false
        )
        // The tile supplies member c1 and team t1, which the training response does not carry;
        // both go into the uniqueId.
        val entity = TrainingResponseToTrainingEntityMapper(ListToRealmListMapper(), idMapper)
            .transformTile("fed", response, TileResponse(start, "c1", "Ann", "club1", "t1", null))
        val training = TrainingEntityToTrainingMapper(dates, EntityHasPresenceToPresenceMapper(), EntityHasLocationToLocationMapper()).transform(entity)

        // The parts are joined with underscores: 42, then the day as day-month-year without
        // padding (5-3-2021), then member c1, then team t1.
        assertEquals("42" to "42_5-3-2021_c1_t1", training.trainingId to training.uniqueId)
        // The trainer with a null name is dropped.
        assertEquals(listOf(Trainer("Bo")), training.trainers)
        assertEquals(PresenceType.ABSENT, training.presenceStatus.status)
        // With no counts in the presence response, all three counts come out as zero.
        assertEquals(listOf(0, 0, 0), training.presenceStatus.let { listOf(it.countUnknown, it.countPresent, it.countAbsent) })
        assertEquals(listOf(true, true, false), listOf(training.hockeyFoodButtonEnabled, training.isMemberPlayerInTile, training.isMemberStaffInTile))
        assertEquals("t1" to "c1", training.teamId to training.memberId)
    }

    @Test
    fun uniqueIdWritesMissingIdAndDayAsNullAndMissingMemberAndTeamAsEmpty() {
        // With no start, the day is written as the text null, while the missing member and team
        // leave empty parts between the underscores.
        assertEquals("42_null__", idMapper.transform(TrainingResponse("42"), null, null))
        // The other overload takes the id parts directly; a null training id is also written as
        // null.
        assertEquals("null_5-3-2021_c1_", idMapper.transform(null, start, "c1", null))
    }

    @Test
    fun trainingDetailStoresAMemberPerRoleWithOnePresenceForThisTraining() {
        // clubMemberId is a settable property rather than a parameter, so it has to be set before
        // transform for c1 to appear in the uniqueId.
        val mapper = TrainingDetailResponseToTrainingDetailEntityMapper(ListToRealmListMapper(), memberPresenceResponseMapper(), idMapper, memberPresenceIdMapper())
        mapper.clubMemberId = "c1"
        // The same person p1 is both a player and a staff member, and the only trainer has no
        // name.
        val entity = mapper.transform(TrainingDetailResponse(
            "42", start, teamId = "t1", playersPresence = listOf(MemberPresenceResponse("p1", "present")),
            staffsPresence = listOf(MemberPresenceResponse("p1", "absent")), trainers = listOf(TrainerResponse(null))
        ))

        assertEquals("42_5-3-2021_c1_t1", entity.uniqueId)
        // The nameless trainer yields no trainer id.
        assertEquals(0, entity.trainerIds.size)
        // The same member in two roles is stored under two distinct entity ids, so neither row
        // overwrites the other.
        assertNotEquals(entity.players.single().id, entity.staffmembers.single().id)
        // Each stored member keeps exactly one presence status, the one for this training.
        assertEquals("present", entity.players.single().presenceStatuses.single().status)
        assertEquals("absent", entity.staffmembers.single().presenceStatuses.single().status)
    }
}
