/*
 * Turns a java.util.Date into a threeten LocalDate through the BaseMapper transform hook.
 */
package nl.jalrivio.hockeyapp.data.mapper

import java.util.Date
import javax.inject.Inject
import nl.jalrivio.framework.data.mapper.BaseMapper
import org.threeten.bp.DateTimeUtils
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneOffset

/**
 * A birthday as the day it is stored on: birthdays come as midnight UTC, so the day is read in UTC
 * and a device zone west of UTC does not move it to the day before.
 */
class BirthdayDateToLocalDateMapper @Inject constructor() : BaseMapper<Date, LocalDate>() {
    /**
     * Example: a Date of 1990-06-15T00:00Z gives 1990-06-15 on any device, where converting in a
     * zone at UTC-5 would give 1990-06-14.
     */
    override fun transform(input: Date): LocalDate = DateTimeUtils.toInstant(input).atZone(ZoneOffset.UTC).toLocalDate()
}
