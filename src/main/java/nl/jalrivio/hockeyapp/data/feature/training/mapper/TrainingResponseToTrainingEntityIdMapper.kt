/*
 * Builds string ids for stored trainings in the form trainingId_day_clubMemberId_teamId. Three
 * overloads accept the start as a response field, a Date or a LocalDateTime. All of them format
 * the same way, so equal values give equal ids whichever overload is used.
 */
package nl.jalrivio.hockeyapp.data.feature.training.mapper

import java.util.Date
import javax.inject.Inject
import nl.jalrivio.framework.data.mapper.DateToLocalDateTimeMapper
import nl.jalrivio.hockeyapp.data.feature.training.datasource.network.TrainingResponse
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter

class TrainingResponseToTrainingEntityIdMapper @Inject constructor(private val toLocalDateTimeMapper: DateToLocalDateTimeMapper) {

    /**
     * Uses no zero padding and drops the time of day. Day 5 of month 3 becomes "5-3-" followed by
     * the four-digit year.
     */
    private val formatter = DateTimeFormatter.ofPattern("d-M-yyyy")

    /**
     * A null id or null startsAt is written by %s as the text "null". A null clubMemberId or
     * teamId becomes an empty segment, leaving a trailing "_" when teamId is null.
     */
    fun transform(input: TrainingResponse, clubMemberId: String?, teamId: String?): String {
        return "%s_%s_%s_%s".format(
            input.id,
            input.startsAt?.let { toLocalDateTimeMapper.transform(it).format(formatter) },
            clubMemberId ?: "",
            teamId ?: ""
        )
    }

    /**
     * Same output as the response overload. Date-based callers such as the detail mapper get ids
     * that match.
     */
    fun transform(trainingId: String?, date: Date?, clubMemberId: String?, teamId: String?): String {
        return "%s_%s_%s_%s".format(
            trainingId,
            date?.let { toLocalDateTimeMapper.transform(it).format(formatter) },
            clubMemberId ?: "",
            teamId ?: ""
        )
    }

    /**
     * Both id and date are non-null here, so only the member and team segments can be empty.
     */
    fun transform(trainingId: String, date: LocalDateTime, clubMemberId: String?, teamId: String?): String {
        return "%s_%s_%s_%s".format(trainingId, date.format(formatter), clubMemberId ?: "", teamId ?: "")
    }
}
