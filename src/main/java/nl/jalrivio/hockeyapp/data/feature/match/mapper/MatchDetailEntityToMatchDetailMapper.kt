/*
 * Converts a stored match detail entity into the domain MatchDetail model. A single transform call
 * copies scalar fields directly and hands nested parts to injected mappers: dates, location,
 * tasks, umpires, and player and staff presences. Nullable flags on the entity are turned into
 * plain booleans. Both presence lists are mapped with the match presence type and the entity id,
 * so presences are linked to this match.
 */
package nl.jalrivio.hockeyapp.data.feature.match.mapper

import javax.inject.Inject

import nl.jalrivio.framework.data.mapper.BaseMapper
import nl.jalrivio.framework.data.mapper.DateToLocalDateTimeMapper
import nl.jalrivio.hockeyapp.data.feature.location.mapper.EntityHasLocationToLocationMapper
import nl.jalrivio.hockeyapp.data.feature.match.datasource.local.MatchDetailEntity
import nl.jalrivio.hockeyapp.data.feature.matchtask.mapper.TaskEntityToTaskMapper
import nl.jalrivio.hockeyapp.data.feature.member.MemberPresenceType
import nl.jalrivio.hockeyapp.data.feature.member.mapper.MemberPresenceEntityToMemberPresenceMapper
import nl.jalrivio.hockeyapp.domain.feature.match.MatchDetail
import nl.jalrivio.hockeyapp.domain.feature.match.MatchTeam

/**
 * Mapper from MatchDetailEntity to MatchDetail.
 */
internal class MatchDetailEntityToMatchDetailMapper @Inject constructor(
    private val localDateTimeMapper: DateToLocalDateTimeMapper,
    private val toLocationMapper: EntityHasLocationToLocationMapper,
    private val taskEntityToTaskMapper: TaskEntityToTaskMapper,
    private val toMemberPresenceMapper: MemberPresenceEntityToMemberPresenceMapper,
    private val toUmpireMapper: UmpireEntityToUmpireMapper
) : BaseMapper<MatchDetailEntity, MatchDetail>() {
    /**
     * The entity id must be non-null: each of its three uses applies !!, so a null id throws a
     * NullPointerException before any MatchDetail is built. A missing teamId gets a default value.
     * The hasDwfAccess, canAddMatchTask, isMatchTimeKnown and isIndoor flags become false when
     * null. For example, an entity with isIndoor null yields isIndoor = false. The start and
     * meeting times are converted only when present and stay null otherwise. The location mapper
     * receives the whole entity rather than a nested object. Remarks are copied into a Kotlin List
     * with toList.
     */
    @Suppress("MagicNumber")
    override fun transform(input: MatchDetailEntity) = MatchDetail(
        id = input.id!!,
        teamId = input.teamId ?: "",
        poolName = input.poolName,
        poolId = input.poolId,
        isCanceled = input.canceled,
        isHome = input.isHome,
        startsAt = input.startsAt?.let { localDateTimeMapper.transform(it) },
        meetingTime = input.meetingTime?.let { localDateTimeMapper.transform(it) },
        homeTeam = MatchTeam(input.homeTeamClubName, input.homeTeamClubLogoUrl,
            input.homeTeamName),
        awayTeam = MatchTeam(input.awayTeamClubName, input.awayTeamClubLogoUrl,
            input.awayTeamName),
        location = toLocationMapper.transform(input),
        pitchName = input.pitchName,
        pitchType = input.pitchType,
        matchTasks = taskEntityToTaskMapper.transform(input.tasks),
        umpireRoster = toUmpireMapper.transform(input.matchUmpires),
        playersPresence = toMemberPresenceMapper
            .transformWithAssignPresences(input.playersPresence, MemberPresenceType.MATCH,
                input.id!!),
        staffMembersPresence = toMemberPresenceMapper
            .transformWithAssignPresences(input.staffsPresence, MemberPresenceType.MATCH,
                input.id!!),
        alternateKitShirt = input.alternateKitShirt,
        alternateKitSocks = input.alternateKitSocks,
        alternateKitShort = input.alternateKitShort,
        dwfMatchCodeReferee = input.dwfMatchCodeReferee,
        dwfMatchCodeHome = input.dwfMatchCodeHome,
        dwfMatchCodeAway = input.dwfMatchCodeAway,
        dwfAccess = input.hasDwfAccess ?: false,
        remarks = input.remarks.toList(),
        canAddMatchTask = input.canAddMatchTask ?: false,
        isMatchTimeKnown = input.isMatchTimeKnown ?: false,
        isIndoor = input.isIndoor ?: false
    )
}
