/*
 * Converts a stored agenda tile row into the domain AgendaTile, turning its date fields into
 * LocalDateTime values through the injected date mapper and always setting the timeline type to
 * AGENDA.
 */
package nl.jalrivio.hockeyapp.data.feature.agenda.mapper

import javax.inject.Inject
import nl.jalrivio.framework.data.mapper.BaseMapper
import nl.jalrivio.framework.data.mapper.DateToLocalDateTimeMapper
import nl.jalrivio.hockeyapp.data.feature.agenda.datasource.local.AgendaTileEntity
import nl.jalrivio.hockeyapp.domain.feature.agenda.AgendaTile
import nl.jalrivio.hockeyapp.domain.feature.clubdashboard.TimelineableType
import nl.jalrivio.hockeyapp.domain.feature.shared.RelationType

class AgendaTileEntityToAgendaTileMapper @Inject constructor(
    private val localDateTimeMapper: DateToLocalDateTimeMapper
) : BaseMapper<AgendaTileEntity, AgendaTile>() {

    /**
     * Id, unique id, club member id, club member first name and club id are asserted non-null, so
     * a row missing any of them throws NullPointerException; a relationType must match a
     * RelationType constant exactly, or valueOf throws IllegalArgumentException.
     */
    override fun transform(input: AgendaTileEntity) = AgendaTile(
        id = input.id!!,
        uniqueId = input.uniqueId!!,
        startsAt = input.startsAt?.let { localDateTimeMapper.transform(it) },
        endsAt = input.endsAt?.let { localDateTimeMapper.transform(it) },
        title = input.title,
        timelineableType = TimelineableType.AGENDA,
        clubMemberId = input.clubMemberId!!,
        clubMemberFirstName = input.clubMemberFirstName!!,
        clubId = input.clubId!!,
        teamId = input.teamId,
        date = input.date?.let { localDateTimeMapper.transform(it) },
        relationType = input.relationType?.let { RelationType.valueOf(it) }
    )
}
