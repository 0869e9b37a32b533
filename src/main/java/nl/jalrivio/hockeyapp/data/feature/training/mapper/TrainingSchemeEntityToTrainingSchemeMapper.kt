/*
 * Converts a stored TrainingSchemeEntity into the domain TrainingScheme. Its start and end dates
 * become LocalDateTime values through the injected date mapper, and the remaining fields are
 * copied into differently named domain properties.
 */
package nl.jalrivio.hockeyapp.data.feature.training.mapper

import javax.inject.Inject
import nl.jalrivio.framework.data.mapper.BaseMapper
import nl.jalrivio.framework.data.mapper.DateToLocalDateTimeMapper
import nl.jalrivio.hockeyapp.data.feature.training.datasource.local.TrainingSchemeEntity
import nl.jalrivio.hockeyapp.domain.feature.training.TrainingScheme

class TrainingSchemeEntityToTrainingSchemeMapper @Inject constructor(
    private val toLocalDateTimeMapper: DateToLocalDateTimeMapper
) : BaseMapper<TrainingSchemeEntity, TrainingScheme>() {

    /**
     * Both id and calendarEventDateId must be set, because !! throws a NullPointerException if
     * either is null. A missing start or end date is never passed to the date mapper and stays
     * null in the result.
     */
    override fun transform(input: TrainingSchemeEntity) =
        TrainingScheme(
            schemeItemId = input.id!!,
            calendarDateId = input.calendarEventDateId!!,
            startDate = input.startAt?.let { startAt -> toLocalDateTimeMapper.transform(startAt) },
            endDate = input.endAt?.let { endAt -> toLocalDateTimeMapper.transform(endAt) },
            teamId = input.teamId,
            teamName = input.teamName,
            blockName = input.blockingName,
            category = input.ageCategory,
            locationName = input.pitchName,
            pitchName = input.pitchType,
            pitchQuarters = input.pitchQuarters
        )
}
