/*
 * Converts a stored MatchUmpireEntity into the domain MatchUmpire, a MATCH_UMPIRE timeline item
 * that carries the umpire entry for the entity's own club member. Dates go through the date mapper
 * only when present, and team names are wrapped in MatchTeam. The location mapper receives the
 * whole entity.
 */
package nl.jalrivio.hockeyapp.data.feature.match.mapper

import javax.inject.Inject

import nl.jalrivio.framework.data.mapper.BaseMapper
import nl.jalrivio.framework.data.mapper.DateToLocalDateTimeMapper
import nl.jalrivio.hockeyapp.data.feature.location.mapper.EntityHasLocationToLocationMapper
import nl.jalrivio.hockeyapp.data.feature.match.datasource.local.MatchUmpireEntity
import nl.jalrivio.hockeyapp.domain.feature.clubdashboard.TimelineableType
import nl.jalrivio.hockeyapp.domain.feature.match.MatchTeam
import nl.jalrivio.hockeyapp.domain.feature.match.MatchUmpire
import nl.jalrivio.hockeyapp.domain.feature.shared.RelationType

class MatchUmpireEntityToMatchUmpireMapper @Inject constructor(
    private val localDateTimeMapper: DateToLocalDateTimeMapper,
    private val toLocationMapper: EntityHasLocationToLocationMapper,
    private val toUmpireMapper: UmpireEntityToUmpireMapper
) : BaseMapper<MatchUmpireEntity, MatchUmpire>() {

    /**
     * Every umpire is mapped, then the first one whose clubMemberId equals the entity's is kept.
     * With umpires for members 5 and 9 and clubMemberId 9, the second is chosen; if none matches,
     * umpire is null. A null id, uniqueId, clubMemberId, clubId or clubMemberFirstName throws
     * through !!.
     */
    override fun transform(input: MatchUmpireEntity) = MatchUmpire(
        id = input.id!!,
        uniqueId = input.uniqueId!!,
        canceled = input.canceled,
        isHome = input.isHome,
        startsAt = input.startsAt?.let(localDateTimeMapper::transform),
        meetingTime = input.meetingTime?.let(localDateTimeMapper::transform),
        homeTeam = MatchTeam(input.homeTeamName),
        awayTeam = MatchTeam(input.awayTeamName),
        location = toLocationMapper.transform(input),
        pitchName = input.pitchName,
        pitchType = input.pitchType,
        kitOverride = null,
        alternateKit = input.alternateKit,
        umpire = toUmpireMapper.transform(input.umpires).find { it.clubMemberId == input.clubMemberId },
        teamId = input.teamId,
        type = TimelineableType.MATCH_UMPIRE,
        date = input.date?.let(localDateTimeMapper::transform),
        clubMemberId = input.clubMemberId!!,
        clubId = input.clubId!!,
        clubMemberFirstName = input.clubMemberFirstName!!,
        relationType = input.relationType?.let(RelationType::valueOf)
    )
}
