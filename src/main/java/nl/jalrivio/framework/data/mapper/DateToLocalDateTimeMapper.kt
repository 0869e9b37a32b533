/*
 * Converts Dates to wall-clock date-times and back through the device's default zone, which is
 * read anew on each call.
 */
package nl.jalrivio.framework.data.mapper

import java.util.Date
import javax.inject.Inject
import org.threeten.bp.DateTimeUtils
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId

/**
 * A stored or received instant as date and time in the device's zone, and back.
 */
class DateToLocalDateTimeMapper @Inject constructor() : BaseMapper<Date, LocalDateTime>() {

    override fun transform(input: Date): LocalDateTime =
        LocalDateTime.ofInstant(DateTimeUtils.toInstant(input), ZoneId.systemDefault())

    /**
     * atZone resolves wall times in a daylight-saving gap or overlap, so transform(reverse(t))
     * need not give t back.
     */
    override fun reverse(input: LocalDateTime): Date =
        DateTimeUtils.toDate(input.atZone(ZoneId.systemDefault()).toInstant())
}
