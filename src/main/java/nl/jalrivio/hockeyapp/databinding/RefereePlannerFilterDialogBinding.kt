// Written by hand in the shape the data-binding compiler generates for layout/referee_planner_filter_dialog.xml.
package nl.jalrivio.hockeyapp.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.MutableLiveData
import it.sephiroth.android.library.rangeseekbar.RangeSeekBar
import nl.jalrivio.framework.BR
import nl.jalrivio.hockeyapp.R
import nl.jalrivio.hockeyapp.features.refereeplanner.list.filter.RefereePlannerListFilterViewModel

/**
 * Binds the referee planner filter dialog. Date labels, level texts and both switches follow
 * LiveData in the view model. The range seek bar reports to the view model as its listener, and
 * taps on the dates, save and cancel are forwarded. The two compound buttons work in both
 * directions: user changes go into the LiveData, and LiveData changes come back to the buttons.
 */
class RefereePlannerFilterDialogBinding(root: View) : ViewDataBinding(root) {
    val startDate: TextView = root.findViewById(R.id.startDate)
    val endDate: TextView = root.findViewById(R.id.endDate)
    val minRefereeLevel: TextView = root.findViewById(R.id.minRefereeLevel)
    val maxRefereeLevel: TextView = root.findViewById(R.id.maxRefereeLevel)
    val refereeLevelRangeSeekBar: RangeSeekBar = root.findViewById(R.id.refereeLevelRangeSeekBar)
    val onlyMyRefereeLevel: CompoundButton = root.findViewById(R.id.onlyMyRefereeLevel)
    val showPastData: CompoundButton = root.findViewById(R.id.showPastData)
    val save: Button = root.findViewById(R.id.save)
    val cancel: Button = root.findViewById(R.id.cancel)
    private var viewModel: RefereePlannerListFilterViewModel? = null

    init {
        // All four click listeners read viewModel when tapped, so they reach the view model set
        // last and do nothing before one is set.
        startDate.setOnClickListener { viewModel?.openStartDatePicker() }
        endDate.setOnClickListener { viewModel?.openEndDatePicker() }
        save.setOnClickListener { viewModel?.saveFiltersClicked() }
        cancel.setOnClickListener { viewModel?.cancelClicked() }
        // android:checked="@={...}", and for past data also onCheckedChanged
        onlyMyRefereeLevel.setOnCheckedChangeListener { _, checked -> viewModel?.onlyMyRefereeLevelChecked?.let { setIfChanged(it, checked) } }
        // On every change of showPastData, the LiveData is updated first and then
        // showPastDataCheckedChanged is called. The callback also runs when the change came from
        // the observer in rebind setting isChecked. In that case setIfChanged leaves the LiveData
        // alone, but the callback still runs.
        showPastData.setOnCheckedChangeListener { _, checked ->
            viewModel?.let {
                setIfChanged(it.showPastDataChecked, checked)
                it.showPastDataCheckedChanged(checked)
            }
        }
    }

    fun setViewModel(viewModel: RefereePlannerListFilterViewModel?) {
        this.viewModel = viewModel
        rebind()
    }

    override fun setVariable(variableId: Int, value: Any?): Boolean {
        if (variableId != BR.viewModel) return false
        setViewModel(value as RefereePlannerListFilterViewModel?)
        return true
    }

    override fun rebind() {
        unbindAll()
        val viewModel = viewModel ?: return
        // The maximum is assigned before setProgress, so the start and end values are applied
        // against the view model's maximum rather than whatever maximum the bar had before.
        refereeLevelRangeSeekBar.max = viewModel.refereeLevelRangeSeekBarMaxValue
        refereeLevelRangeSeekBar.setProgress(viewModel.refereeLevelRangeSeekBarStartValue, viewModel.refereeLevelRangeSeekBarEndValue)
        // The view model itself receives range changes. This binding does not copy the seek bar's
        // values anywhere.
        refereeLevelRangeSeekBar.setOnRangeSeekBarChangeListener(viewModel)
        // Each label is replaced whenever its LiveData delivers a value.
        observe(viewModel.startDateLabel) { startDate.text = it }
        observe(viewModel.endDateLabel) { endDate.text = it }
        observe(viewModel.minRefereeLevelText) { minRefereeLevel.text = it }
        observe(viewModel.maxRefereeLevelText) { maxRefereeLevel.text = it }
        // Null values are ignored, and the button is changed only when its state differs. This
        // keeps the listener from writing the same value back. For example, LiveData true and
        // button already checked means nothing happens.
        observe(viewModel.onlyMyRefereeLevelChecked) { if (it != null && it != onlyMyRefereeLevel.isChecked) onlyMyRefereeLevel.isChecked = it }
        observe(viewModel.showPastDataChecked) { if (it != null && it != showPastData.isChecked) showPastData.isChecked = it }
    }

    /**
     * Assigns only when the value differs, so a check change that already matches the LiveData
     * does not notify its observers again. Such a change can come from the observers in rebind.
     * Like every LiveData value assignment, this runs on the main thread, where the check
     * listeners are called.
     */
    private fun setIfChanged(liveData: MutableLiveData<Boolean>, checked: Boolean) {
        if (liveData.value != checked) liveData.value = checked
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): RefereePlannerFilterDialogBinding =
            DataBindingUtil.inflate(inflater, R.layout.referee_planner_filter_dialog, parent, attachToParent)

        @JvmStatic
        fun bind(view: View) = RefereePlannerFilterDialogBinding(view)
    }
}
