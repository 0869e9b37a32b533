/*
 * Converts stored Dates to days and back through the device's default zone, which is read anew on
 * each call.
 */
package nl.jalrivio.framework.data.mapper

import java.util.Date
import javax.inject.Inject
import org.threeten.bp.DateTimeUtils
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneId

/**
 * A stored instant as the day it falls on in the device's zone; a day back as its start.
 */
class DateToLocalDateMapper @Inject constructor() : BaseMapper<Date, LocalDate>() {

    /**
     * The time of day is lost: an instant at 23:30 UTC becomes the next day at UTC+1.
     */
    override fun transform(input: Date): LocalDate =
        DateTimeUtils.toInstant(input).atZone(ZoneId.systemDefault()).toLocalDate()

    override fun reverse(input: LocalDate): Date =
        DateTimeUtils.toDate(input.atStartOfDay(ZoneId.systemDefault()).toInstant())
}
