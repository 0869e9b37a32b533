/*
 * Shows a date question and opens a platform date picker whenever the view model posts
 * onDateClick. The picker starts on the date the event carries, and the chosen date goes back
 * through onDateSet.
 */
package nl.jalrivio.hockeyapp.features.survey.date

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import nl.jalrivio.framework.base.architecture.view.fragment.ViewModelFragment
import nl.jalrivio.hockeyapp.R
import nl.jalrivio.hockeyapp.databinding.FragmentQuestionDateBinding

/** The survey step of a date question; the date is picked in a date picker. */
class QuestionDateFragment : ViewModelFragment<QuestionDateViewModel, FragmentQuestionDateBinding>() {
    /**
     * The view is inflated without being attached, like the other question steps.
     */
    override fun onCreateViewDataBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        FragmentQuestionDateBinding.inflate(inflater, container, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Observed with the fragment as owner in onCreate, so the subscription lasts until the
        // fragment is destroyed, not just its view, and each event opens one picker at most.
        viewModel.onDateClick.observe(this) { event ->
            event.contentIfNotHandled?.let { date ->
                // The picker counts months from 0, the view model from 1.
                DatePickerDialog(requireContext(), R.style.DateDialogTheme, { _, year, month, day -> viewModel.onDateSet(year, month + 1, day) },
                    date.year, date.monthValue - 1, date.dayOfMonth).show()
            }
        }
    }
}
