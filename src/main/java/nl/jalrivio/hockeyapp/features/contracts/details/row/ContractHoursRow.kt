/*
 * Turns one ContractRegisteredHours into ready display strings. Factory.create computes the title,
 * period, status and amount once, and the row keeps them with the entry and a click callback.
 */
package nl.jalrivio.hockeyapp.features.contracts.details.row

import javax.inject.Inject
import nl.jalrivio.framework.base.configuration.time.DateTimeFormatterFactory
import nl.jalrivio.framework.domain.feature.i18n.TranslationsRepository
import nl.jalrivio.hockeyapp.base.util.formatPrice
import nl.jalrivio.hockeyapp.domain.feature.contract.ContractRegisteredHours
import nl.jalrivio.hockeyapp.features.contracts.statusDesc
import nl.jalrivio.hockeyapp.ui.utils.LocaleUtils
import org.threeten.bp.format.DateTimeFormatter

/**
 * A row of registered hours: what they were for (the training, else "team - type"), when, their
 * status and amount. A tap hands the hours to onClick.
 */
class ContractHoursRow(
    val hours: ContractRegisteredHours,
    val title: String,
    val period: String,
    val status: String,
    val amount: String,
    private val onClick: (ContractRegisteredHours) -> Unit
) {
    /**
     * Passes on the same entry the row was built from.
     */
    fun onRowClicked() = onClick(hours)

    class Factory @Inject constructor(
        private val translationsRepository: TranslationsRepository,
        dateTimeFormatterFactory: DateTimeFormatterFactory
    ) {
        // Both formatters are built once per factory, using LocaleUtils.CURRENT as it is at that
        // moment.
        private val dateFormatter = DateTimeFormatter.ofPattern("d MMM yyyy", LocaleUtils.CURRENT)
        private val timeFormatter = dateTimeFormatterFactory.timeFormatWithLocale(LocaleUtils.CURRENT)

        // The title is trainingDescription, else the non-null ones of teamName and typeName joined
        // by " - ", so a team name alone gives just that name. The period is the start's day and
        // time, then only the end's time. The amount is the currency, a space, then formatPrice's
        // output.
        fun create(hours: ContractRegisteredHours, onClick: (ContractRegisteredHours) -> Unit) = ContractHoursRow(
            hours,
            hours.trainingDescription ?: listOfNotNull(hours.teamName, hours.typeName).joinToString(" - "),
            "${hours.startDate.format(dateFormatter)} ${hours.startDate.format(timeFormatter)} - ${hours.endDate.format(timeFormatter)}",
            translationsRepository.getString(hours.paymentStatus.statusDesc()),
            "${hours.currency} ${hours.amountTotal.formatPrice()}",
            onClick
        )
    }
}
