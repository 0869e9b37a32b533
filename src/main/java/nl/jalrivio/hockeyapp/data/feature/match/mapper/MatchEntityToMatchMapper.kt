/*
 * Turns a stored MatchEntity into the domain Match for the club dashboard timeline, copying plain
 * fields and handing dates, location, presence and tasks to injected mappers. The date mapper runs
 * only on non-null values, so a missing startsAt, meetingTime or date stays null. The location and
 * presence mappers receive the whole entity rather than single fields.
 */
package nl.jalrivio.hockeyapp.data.feature.match.mapper

import javax.inject.Inject

import nl.jalrivio.framework.data.mapper.BaseMapper
import nl.jalrivio.framework.data.mapper.DateToLocalDateTimeMapper
import nl.jalrivio.hockeyapp.data.feature.location.mapper.EntityHasLocationToLocationMapper
import nl.jalrivio.hockeyapp.data.feature.match.datasource.local.MatchEntity
import nl.jalrivio.hockeyapp.data.feature.matchtask.mapper.TaskEntityToTaskMapper
import nl.jalrivio.hockeyapp.data.feature.presence.mapper.EntityHasPresenceToPresenceMapper
import nl.jalrivio.hockeyapp.domain.feature.clubdashboard.TimelineableType
import nl.jalrivio.hockeyapp.domain.feature.match.Match
import nl.jalrivio.hockeyapp.domain.feature.shared.RelationType

class MatchEntityToMatchMapper @Inject constructor(
    private val localDateTimeMapper: DateToLocalDateTimeMapper,
    private val toLocationMapper: EntityHasLocationToLocationMapper,
    private val toPresenceMapper: EntityHasPresenceToPresenceMapper,
    private val taskEntityToTaskMapper: TaskEntityToTaskMapper
) : BaseMapper<MatchEntity, Match>() {

    /**
     * Required fields use !!, so a null id, uniqueId, team name, teamId, clubMemberId, clubId,
     * clubMemberFirstName, isMemberPlayerInTile or isMemberStaffInTile throws a
     * NullPointerException. Presence is built only when presenceStatus is set and is null
     * otherwise. A null showRoster or isMatchTimeKnown becomes false. kitOverride is always null
     * and type is always MATCH.
     */
    override fun transform(input: MatchEntity) = Match(
        id = input.id!!,
        uniqueId = input.uniqueId!!,
        poolId = input.poolId,
        canceled = input.canceled,
        isHome = input.isHome,
        startsAt = input.startsAt?.let(localDateTimeMapper::transform),
        meetingTime = input.meetingTime?.let(localDateTimeMapper::transform),
        homeTeamName = input.homeTeamName!!,
        awayTeamName = input.awayTeamName!!,
        location = toLocationMapper.transform(input),
        pitchName = input.pitchName,
        pitchType = input.pitchType,
        kitOverride = null,
        alternateKit = input.alternateKit,
        presence = input.presenceStatus?.let { toPresenceMapper.transform(input) },
        tasks = taskEntityToTaskMapper.transform(input.tasks),
        teamId = input.teamId!!,
        showRoster = input.showRoster ?: false,
        isMatchTimeKnown = input.isMatchTimeKnown ?: false,
        type = TimelineableType.MATCH,
        date = input.date?.let(localDateTimeMapper::transform),
        clubMemberId = input.clubMemberId!!,
        clubId = input.clubId!!,
        clubMemberFirstName = input.clubMemberFirstName!!,
        relationType = input.relationType?.let(RelationType::valueOf),
        isMemberPlayerInTile = input.isMemberPlayerInTile!!,
        isMemberStaffInTile = input.isMemberStaffInTile!!
    )
}
