/*
 * Maps a stored duty tile entity to the domain DutyTile, converting its optional dates with the
 * injected date mapper, always setting the type to DUTY whatever was stored, and rebuilding the
 * relation type from its stored name.
 */
package nl.jalrivio.hockeyapp.data.feature.duty.mapper

import javax.inject.Inject

import nl.jalrivio.framework.data.mapper.BaseMapper
import nl.jalrivio.framework.data.mapper.DateToLocalDateTimeMapper
import nl.jalrivio.hockeyapp.data.feature.duty.datasource.local.DutyTileEntity
import nl.jalrivio.hockeyapp.domain.feature.clubdashboard.TimelineableType
import nl.jalrivio.hockeyapp.domain.feature.duty.DutyTile
import nl.jalrivio.hockeyapp.domain.feature.shared.RelationType

class DutyTileEntityToDutyTileMapper @Inject constructor(
        private val toLocalDateTimeMapper: DateToLocalDateTimeMapper
) : BaseMapper<DutyTileEntity, DutyTile>() {

    /**
     * id, uniqueId, clubMemberId, clubId and clubMemberFirstName must be non-null, because !!
     * throws NullPointerException otherwise, while title, startsAt, endsAt, date, teamId and
     * relationType may be null and stay null.
     */
    override fun transform(input: DutyTileEntity): DutyTile =
            DutyTile(
                    id = input.id!!,
                    uniqueId = input.uniqueId!!,
                    title = input.title,
                    startsAt = input.startsAt?.let(toLocalDateTimeMapper::transform),
                    endsAt = input.endsAt?.let(toLocalDateTimeMapper::transform),
                    date = input.date?.let(toLocalDateTimeMapper::transform),
                    clubMemberId = input.clubMemberId!!,
                    clubId = input.clubId!!,
                    type = TimelineableType.DUTY,
                    clubMemberFirstName = input.clubMemberFirstName!!,
                    teamId = input.teamId,
                    relationType = input.relationType?.let { RelationType.valueOf(it) }
            )
}
