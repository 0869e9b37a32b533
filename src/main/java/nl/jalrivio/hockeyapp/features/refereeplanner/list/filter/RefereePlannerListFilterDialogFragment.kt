/*
 * Dialog that lets the user edit the referee planner list filter. It is built with create, which
 * stores the current filter and level range in its arguments and keeps the result callback on the
 * instance; onCreate then moves that callback into the view model. The view model drives the
 * dialog through one-shot events that open a date picker for the start or end date, and each
 * picked date goes back to it.
 */
package nl.jalrivio.hockeyapp.features.refereeplanner.list.filter

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import java.util.Calendar
import nl.jalrivio.framework.base.architecture.view.fragment.ViewModelDialogFragment
import nl.jalrivio.hockeyapp.R
import nl.jalrivio.hockeyapp.base.util.setWidthPercent
import nl.jalrivio.hockeyapp.databinding.RefereePlannerFilterDialogBinding
import nl.jalrivio.hockeyapp.domain.feature.referee.model.RefereePlannerListFilter
import org.threeten.bp.LocalDate

class RefereePlannerListFilterDialogFragment :
    ViewModelDialogFragment<RefereePlannerListFilterViewModel, RefereePlannerFilterDialogBinding>() {

    /**
     * Set only by create and not kept in the arguments; cleared in onStop.
     */
    private var onFilterSelected: ((RefereePlannerListFilter) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Hands the callback given to create on to the view model, after super.onCreate has run.
        // A recreated dialog has none and keeps the one its retained view model holds.
        onFilterSelected?.let { viewModel.onFilterSelected = it }
    }

    override fun onCreateViewDataBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) =
        RefereePlannerFilterDialogBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setWidthPercent(percentage = 96)

        // Observed with the fragment as owner rather than the view's lifecycle, which is why
        // onDestroyView removes these observers. contentIfNotHandled lets each event open a picker
        // only once.
        viewModel.openStartDatePicker.observe(
            this
        ) { event ->
            event?.contentIfNotHandled?.let { date ->
                openDatePickerDialog(date) { selectedDate -> viewModel.onStartDateSet(selectedDate) }
            }
        }

        viewModel.openEndDatePicker.observe(
            this
        ) { event ->
            event?.contentIfNotHandled?.let { date ->
                openDatePickerDialog(date) { selectedDate -> viewModel.onEndDateSet(selectedDate) }
            }
        }
    }

    override fun onDestroyView() {
        viewModel.openStartDatePicker.removeObservers(this)
        viewModel.openEndDatePicker.removeObservers(this)
        super.onDestroyView()
    }

    override fun onStop() {
        onFilterSelected = null
        super.onStop()
    }

    /**
     * DatePickerDialog counts months from 0 and LocalDate counts from 1. So March is passed in as
     * 2, and a picked month of 2 comes back as 3.
     */
    private fun openDatePickerDialog(startDate: LocalDate, onDateSelected: (date: LocalDate) -> Unit) {
        val datePickerDialog = DatePickerDialog(requireContext(),
            R.style.DateDialogTheme,
            { _, year, month, dayOfMonth ->
                onDateSelected(LocalDate.of(year, month + 1, dayOfMonth))
            },
            startDate.year,
            startDate.monthValue - 1,
            startDate.dayOfMonth
        )

        // Only an explicit false blocks past days by setting the minimum to now; a null value
        // leaves the picker unrestricted.
        if (viewModel.showPastDataChecked.value == false) {
            datePickerDialog.datePicker.minDate = Calendar.getInstance().timeInMillis
        }

        datePickerDialog.show()
    }

    companion object {
        fun create(
            currentFilters: RefereePlannerListFilter?,
            minRefereeLevel: Int,
            maxRefereeLevel: Int,
            onFilterSelected: ((RefereePlannerListFilter) -> Unit)? = null,
        ): RefereePlannerListFilterDialogFragment {
            val fragment = RefereePlannerListFilterDialogFragment()
            fragment.arguments =
                Bundle().apply {
                    // The filter is stored only when present, while the level bounds are always
                    // stored.
                    currentFilters?.let {
                        putSerializable(RefereePlannerListFilterModule.CURRENT_FILTER, it)
                    }
                    putInt(RefereePlannerListFilterModule.MIN_REFEREE_LEVEL, minRefereeLevel)
                    putInt(RefereePlannerListFilterModule.MAX_REFEREE_LEVEL, maxRefereeLevel)
                }
            // A lambda cannot go into the Bundle, so a dialog recreated by the system has no
            // callback here.
            fragment.onFilterSelected = onFilterSelected
            return fragment
        }
    }
}
