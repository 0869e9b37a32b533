/*
 * Reads the default locale on each access, so later changes show.
 */
package nl.jalrivio.hockeyapp.ui.utils

import java.util.Locale

object LocaleUtils {
    /** The locale dates and amounts are shown in: the device's. */
    val CURRENT: Locale
        get() = Locale.getDefault()
}
