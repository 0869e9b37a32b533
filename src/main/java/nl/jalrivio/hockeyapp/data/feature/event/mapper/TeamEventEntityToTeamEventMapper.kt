/*
 * Converts a stored timeline team event into the domain TeamEvent. Dates become local date-times,
 * type is always TEAM_EVENT, and presence is mapped from the whole entity.
 */
package nl.jalrivio.hockeyapp.data.feature.event.mapper

import nl.jalrivio.framework.data.mapper.BaseMapper
import nl.jalrivio.framework.data.mapper.DateToLocalDateTimeMapper
import nl.jalrivio.hockeyapp.data.feature.event.datasource.local.TeamEventEntity
import nl.jalrivio.hockeyapp.data.feature.presence.mapper.EntityHasPresenceToPresenceMapper
import nl.jalrivio.hockeyapp.domain.feature.clubdashboard.TimelineableType
import nl.jalrivio.hockeyapp.domain.feature.event.TeamEvent
import nl.jalrivio.hockeyapp.domain.feature.shared.RelationType
import javax.inject.Inject

class TeamEventEntityToTeamEventMapper @Inject constructor(
    private val localDateTimeMapper: DateToLocalDateTimeMapper,
    private val toPresenceMapper: EntityHasPresenceToPresenceMapper
) : BaseMapper<TeamEventEntity, TeamEvent>() {

    /**
     * id, uniqueId, clubMemberId, teamId, clubMemberFirstName and clubId are asserted non-null, so
     * any missing one throws. presence is built only when presenceStatus is set, and otherwise is
     * null. relationType uses RelationType.valueOf, which throws IllegalArgumentException for a
     * string matching no constant name; a null relationType stays null.
     */
    override fun transform(input: TeamEventEntity) = TeamEvent(
        id = input.id!!,
        uniqueId = input.uniqueId!!,
        startsAt = input.startsAt?.let(localDateTimeMapper::transform),
        endsAt = input.endsAt?.let(localDateTimeMapper::transform),
        title = input.title,
        presence = input.presenceStatus?.let { toPresenceMapper.transform(input) },
        date = input.date?.let(localDateTimeMapper::transform),
        clubMemberId = input.clubMemberId!!,
        teamId = input.teamId!!,
        type = TimelineableType.TEAM_EVENT,
        clubMemberFirstName = input.clubMemberFirstName!!,
        clubId = input.clubId!!,
        relationType = input.relationType?.let { RelationType.valueOf(it) }
    )
}
