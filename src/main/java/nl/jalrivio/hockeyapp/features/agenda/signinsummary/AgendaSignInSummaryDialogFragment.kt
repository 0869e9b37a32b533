/*
 * Shows a rounded popup that sums up an agenda sign-in and returns the user's choice through
 * callbacks. create writes the display values into the fragment arguments, which the module's
 * providers read to build the view model. The three callbacks are held as plain fields instead of
 * arguments. onCreate copies them into the view model, which calls them when a button is clicked,
 * and writes the survey text the view model publishes into the layout's surveyResults view.
 */
package nl.jalrivio.hockeyapp.features.agenda.signinsummary

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import nl.jalrivio.framework.base.architecture.view.fragment.ViewModelDialogFragment
import nl.jalrivio.hockeyapp.R
import nl.jalrivio.hockeyapp.databinding.AgendaSinginSummaryDialogFragmentBinding

class AgendaSignInSummaryDialogFragment : ViewModelDialogFragment<AgendaSignInSummaryDialogViewModel, AgendaSinginSummaryDialogFragmentBinding>() {
    /**
     * Receives the text of the remarks field when the user confirms; only create sets it.
     */
    private var onConfirmCallback: ((remarks: String) -> Unit)? = null

    private var onCancelCallback: (() -> Unit)? = null

    private var onCloseCallback: (() -> Unit)? = null

    companion object {
        /**
         * The defaults give a free sign-in with no guests and no survey answers. The survey map is
         * stored with putSerializable, so the module reads it back with getSerializable under the
         * same key.
         */
        fun create(
            memberName: String,
            isPaidEvent: Boolean,
            guestsCount: Int = 0,
            normalPrice: Double = 0.0,
            guestPrice: Double = 0.0,
            surveyResults: HashMap<String, String> = HashMap(),
            onConfirmCallback: ((remarks: String) -> Unit)? = null,
            onCancelCallback: (() -> Unit)? = null,
            onCloseCallback: (() -> Unit)? = null
        ) =
            AgendaSignInSummaryDialogFragment()
                .also { fragment ->
                    fragment.arguments = Bundle().also { bundle ->
                        bundle.putString(AgendaSignInSummaryDialogModule.MEMBER_NAME, memberName)
                        bundle.putBoolean(AgendaSignInSummaryDialogModule.IS_PAID_EVENT, isPaidEvent)
                        bundle.putInt(AgendaSignInSummaryDialogModule.GUESTS_COUNT, guestsCount)
                        bundle.putDouble(AgendaSignInSummaryDialogModule.NORMAL_PRICE, normalPrice)
                        bundle.putDouble(AgendaSignInSummaryDialogModule.GUEST_PRICE, guestPrice)
                        bundle.putSerializable(AgendaSignInSummaryDialogModule.SURVEY_RESULTS, surveyResults)
                    }
                    fragment.onConfirmCallback = onConfirmCallback
                    fragment.onCancelCallback = onCancelCallback
                    fragment.onCloseCallback = onCloseCallback
                }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.PopupTheme_Rounded)
        // The view model's click handlers call these, so they are copied here, before the dialog
        // is shown, rather than read from the fragment later.
        viewModel.onConfirmCallback = onConfirmCallback
        viewModel.onCancelCallback = onCancelCallback
        viewModel.onCloseCallback = onCloseCallback
        viewModel.updateSurveyResultsFormattedText.observe(this) {
            // The text is set only when contentIfNotHandled yields a value, so each published
            // event is written into the view at most once.
            it?.contentIfNotHandled?.let {
                    formattedText -> binding.surveyResults.setText(formattedText)
            }
        }
    }

    override fun onCreateViewDataBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
            AgendaSinginSummaryDialogFragmentBinding.inflate(inflater, container, false)

    /**
     * Drops the fragment's own references to the callbacks and removes the observer added in
     * onCreate. The view model keeps the copies it was given there.
     */
    override fun onStop() {
        onConfirmCallback = null
        onCancelCallback = null
        onCloseCallback = null
        viewModel.updateSurveyResultsFormattedText.removeObservers(this)
        super.onStop()
    }
}
