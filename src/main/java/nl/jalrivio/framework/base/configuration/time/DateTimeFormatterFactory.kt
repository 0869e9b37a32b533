package nl.jalrivio.framework.base.configuration.time

import java.util.Locale
import javax.inject.Inject
import org.threeten.bp.format.DateTimeFormatter

/**
 * The date and time formats the screens show.
 */
class DateTimeFormatterFactory @Inject constructor() {

    /** Hours and minutes on a 24-hour clock, e.g. 09:05. */
    fun timeFormatWithLocale(locale: Locale): DateTimeFormatter = DateTimeFormatter.ofPattern("HH:mm", locale)

    /** Day, month name and time, e.g. 3 March 14:30. */
    fun getDayWithMonthAndTimeFormat(): DateTimeFormatter = DateTimeFormatter.ofPattern("d MMMM HH:mm", Locale.getDefault())
}
