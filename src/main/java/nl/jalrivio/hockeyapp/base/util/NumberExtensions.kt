package nl.jalrivio.hockeyapp.base.util

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import nl.jalrivio.hockeyapp.ui.utils.LocaleUtils

/** Rounded half up to the given number of decimals, e.g. 40.108 to 40.11. */
fun Double.round(decimals: Int): Double = BigDecimal.valueOf(this).setScale(decimals, RoundingMode.HALF_UP).toDouble()

/** An amount with two decimals in the current locale, e.g. 12.5 as 12.50. */
fun Double.formatPrice(): String = DecimalFormat("0.00", DecimalFormatSymbols(LocaleUtils.CURRENT)).format(round(2))
