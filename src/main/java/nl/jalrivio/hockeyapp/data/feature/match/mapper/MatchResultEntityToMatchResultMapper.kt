/*
 * Converts a stored MatchResultEntity into the domain MatchResult shown as a MATCH_RESULT timeline
 * item. It wraps each team name in a MatchTeam and converts startsAt and date only when they are
 * present.
 */
package nl.jalrivio.hockeyapp.data.feature.match.mapper

import javax.inject.Inject

import nl.jalrivio.framework.data.mapper.BaseMapper
import nl.jalrivio.framework.data.mapper.DateToLocalDateTimeMapper
import nl.jalrivio.hockeyapp.data.feature.match.datasource.local.MatchResultEntity
import nl.jalrivio.hockeyapp.domain.feature.clubdashboard.TimelineableType
import nl.jalrivio.hockeyapp.domain.feature.match.MatchResult
import nl.jalrivio.hockeyapp.domain.feature.match.MatchTeam
import nl.jalrivio.hockeyapp.domain.feature.shared.RelationType

open class MatchResultEntityToMatchResultMapper @Inject constructor(
    private val dateToLocalDateTimeMapper: DateToLocalDateTimeMapper
) : BaseMapper<MatchResultEntity, MatchResult>() {

    /**
     * id, uniqueId, clubMemberId, clubId and clubMemberFirstName are asserted with !!, so a null
     * in any of them throws a NullPointerException. teamId, both scores and relationType may stay
     * null.
     */
    override fun transform(input: MatchResultEntity) = MatchResult(
        id = input.id!!,
        uniqueId = input.uniqueId!!,
        homeTeam = MatchTeam(input.homeTeam),
        awayTeam = MatchTeam(input.awayTeam),
        startsAt = input.startsAt?.let(dateToLocalDateTimeMapper::transform),
        homeScore = input.homeScore,
        awayScore = input.awayScore,
        date = input.date?.let(dateToLocalDateTimeMapper::transform),
        clubMemberId = input.clubMemberId!!,
        clubId = input.clubId!!,
        clubMemberFirstName = input.clubMemberFirstName!!,
        relationType = input.relationType?.let(RelationType::valueOf),
        teamId = input.teamId,
        type = TimelineableType.MATCH_RESULT
    )
}
