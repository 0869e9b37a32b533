/*
 * Backs the sign-in summary dialog. It holds the injected member, price, guest and survey values
 * and builds the styled summary text once it is created. It also forwards button clicks to
 * callbacks set by the fragment. onCreateCallback publishes the text as a SingleEvent, which the
 * fragment writes into its view. Each click handler calls its callback, if one is set, and then
 * stops the navigator. The text begins with a paid or a free body, then lists each survey question
 * with its answer in bold.
 */
package nl.jalrivio.hockeyapp.features.agenda.signinsummary

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import javax.inject.Inject
import javax.inject.Named
import nl.jalrivio.framework.base.architecture.viewmodel.navigator
import nl.jalrivio.framework.base.architecture.viewmodel.translationsRepository
import nl.jalrivio.framework.base.ui.event.SingleEvent
import nl.jalrivio.hockeyapp.App
import nl.jalrivio.hockeyapp.base.architecture.BaseViewModel
import nl.jalrivio.hockeyapp.base.architecture.ViewModelContext

class AgendaSignInSummaryDialogViewModel @Inject constructor(
    app: App, viewModelContext: ViewModelContext,
    @Named(AgendaSignInSummaryDialogModule.MEMBER_NAME) val memberName: String,
    @Named(AgendaSignInSummaryDialogModule.IS_PAID_EVENT) val isPaidEvent: Boolean,
    @Named(AgendaSignInSummaryDialogModule.GUESTS_COUNT) val guestsCount: Int,
    @Named(AgendaSignInSummaryDialogModule.NORMAL_PRICE) val normalPrice: Double,
    @Named(AgendaSignInSummaryDialogModule.GUEST_PRICE) val guestPrice: Double,
    @Named(AgendaSignInSummaryDialogModule.SURVEY_RESULTS) val surveyResult: HashMap<String, String>
) : BaseViewModel(app, viewModelContext) {

    /**
     * The fragment sets these in its onCreate. Any of them may stay null, in which case a click
     * only stops the navigator.
     */
    var onConfirmCallback: ((remarks: String) -> Unit)? = null

    var onCancelCallback: (() -> Unit)? = null

    var onCloseCallback: (() -> Unit)? = null

    // Expose MutableLiveData as LiveData
    private val _updateSurveyResultsFormattedText = MutableLiveData<SingleEvent<SpannableStringBuilder>>()
    val updateSurveyResultsFormattedText: LiveData<SingleEvent<SpannableStringBuilder>>
        get() = _updateSurveyResultsFormattedText

    //region remarks

    val remarks = MutableLiveData<String>()

    //endregion

    //region user actions
    fun onConfirmClicked()  {
        // An empty remarks field passes an empty string, never null.
        onConfirmCallback?.invoke(remarks.value ?: "")
        this.navigator.stop()
    }

    fun onCancelClicked()  {
        onCancelCallback?.invoke()
        this.navigator.stop()
    }

    fun onCloseClicked() {
        onCloseCallback?.invoke()
        this.navigator.stop()
    }
    //endregion

    override fun onCreateCallback() {
        // The text is built once here from the injected map; the fragment applies it through
        // contentIfNotHandled.
        _updateSurveyResultsFormattedText.value = SingleEvent(toSurveyFormattedText(surveyResult))
    }

    private fun toSurveyFormattedText(results: HashMap<String, String>): SpannableStringBuilder {
        val readableText = SpannableStringBuilder()
        if (isPaidEvent) {
            addPaidEventSurveyBodyText(readableText)
        } else {
            addFreeEventSurveyBodyText(readableText)
        }
        readableText.append("\n\n")
        // Entries follow HashMap iteration order, which need not match any order the caller had in
        // mind. An empty map leaves only the body and a blank line.
        results.forEach {
            readableText.append(it.key)
            readableText.append("\n")

            val start = readableText.length
            val boldSpan = StyleSpan(Typeface.BOLD)
            readableText.append(it.value)
            // start is captured before the answer is appended, so the bold span covers exactly the
            // answer and not the question above it.
            readableText.setSpan(boldSpan, start, readableText.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            readableText.append("\n\n")
        }

        return readableText
    }

    private fun addFreeEventSurveyBodyText(readableText: SpannableStringBuilder) {
        readableText.append(memberName)

        // Guests are mentioned only when the count is positive. Zero or a negative count adds
        // nothing after the name.
        if (guestsCount > 0) {
            readableText.append("\n")
            readableText.append(translationsRepository.getString("eventDetailsGuestsCountLabel")
                .replace("[value]", guestsCount.toString()))
        }
    }

    private fun addPaidEventSurveyBodyText(readableText: SpannableStringBuilder) {
        // String.format without a Locale uses the device default, so 12.5 may show as €12.50 or
        // €12,50 depending on the locale's decimal separator.
        readableText.append(String.format("%s: €%.2f", memberName, normalPrice))

        if (guestsCount > 0) {
            readableText.append("\n")

            // With guestPrice 7.5 and guestsCount 2, the placeholders become 2, €7.50 and €15.00.
            val guestsPriceLabel = translationsRepository.getString("eventDetailsGuestsPriceAndCountLabel")
                .replace("[guestsCount]", guestsCount.toString())
                .replace("[guestPrice]",String.format("€%.2f", guestPrice))
                .replace("[totalGuestPrice]",String.format("€%.2f", guestPrice * guestsCount))

            readableText.append(guestsPriceLabel)
        }

        readableText.append("\n\n")
        // The label and the amount each get a new StyleSpan, because setting an already attached
        // span again moves it instead of adding a second one.
        var start = readableText.length
        var boldSpan = StyleSpan(Typeface.BOLD)
        readableText.append(translationsRepository.getString("eventDetailsTotalPrice"))
        readableText.setSpan(boldSpan, start, readableText.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        readableText.append("\n")

        start = readableText.length
        boldSpan = StyleSpan(Typeface.BOLD)
        // Continuing the example with normalPrice 12.5: 12.5 + 7.5 × 2 gives €27.50. Without
        // guests the total is shown anyway and equals normalPrice.
        readableText.append(String.format("€%.2f", normalPrice + (guestPrice * guestsCount)))
        readableText.setSpan(boldSpan, start, readableText.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
    }
}
