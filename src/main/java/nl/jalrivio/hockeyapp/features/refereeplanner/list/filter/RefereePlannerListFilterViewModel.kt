/*
 * Holds the editable state of the referee planner list filter screen, seeded from an optional
 * starting filter, and builds a new RefereePlannerListFilter when the user saves. Dates and
 * referee levels live in private LiveData. Public mapped LiveData expose formatted labels, and
 * one-shot events ask the view to open date pickers. The range seek bar reports back through
 * onProgressChanged, which shifts thumb positions back into level values. Saving hands the built
 * filter to onFilterSelected and then stops the navigator, so the callback must be set before
 * saveFiltersClicked to receive anything.
 */
package nl.jalrivio.hockeyapp.features.refereeplanner.list.filter

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations

import it.sephiroth.android.library.rangeseekbar.RangeSeekBar

import javax.inject.Inject
import javax.inject.Named

import nl.jalrivio.framework.base.architecture.viewmodel.navigator
import nl.jalrivio.framework.base.extensions.SafeMutableLiveData
import nl.jalrivio.framework.base.ui.event.SingleEvent
import nl.jalrivio.hockeyapp.App
import nl.jalrivio.hockeyapp.base.architecture.BaseViewModel
import nl.jalrivio.hockeyapp.base.architecture.ViewModelContext
import nl.jalrivio.hockeyapp.domain.feature.referee.model.RefereePlannerListFilter
import nl.jalrivio.hockeyapp.ui.RangeSeekBarSimpleProgressChangedListener
import nl.jalrivio.hockeyapp.ui.utils.LocaleUtils

import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter

class RefereePlannerListFilterViewModel @Inject constructor(
    app: App,
    viewModelContext: ViewModelContext,
    initFilter: RefereePlannerListFilter?,
    @Named("min_referee_level") private val minRefereeLevel: Int,
    @Named("max_referee_level") private val maxRefereeLevel: Int
) : BaseViewModel(app, viewModelContext), RangeSeekBarSimpleProgressChangedListener {

    /**
     * If this is still null when saving, the screen closes without delivering a filter.
     */
    var onFilterSelected: ((RefereePlannerListFilter) -> Unit)? = null

    private val dateFormatter = DateTimeFormatter.ofPattern("d MMM yyyy", LocaleUtils.CURRENT)

    private val _startDate = SafeMutableLiveData(initFilter?.startDate)
    private val _endDate = SafeMutableLiveData(initFilter?.endDate)
    private val _openStartDatePicker = MutableLiveData<SingleEvent<LocalDate>>()
    private val _openEndDatePicker = MutableLiveData<SingleEvent<LocalDate>>()
    private val _minRefereeLevel = SafeMutableLiveData(initFilter?.minRefereeLevel)
    private val _maxRefereeLevel = SafeMutableLiveData(initFilter?.maxRefereeLevel)

    // Seek bar positions are zero-based, offset by minRefereeLevel
    val refereeLevelRangeSeekBarMaxValue = maxRefereeLevel - minRefereeLevel
    /**
     * With no initial filter the thumbs cover the full range. For example, levels 1..5 with an
     * initial minimum of 3 give a start position of 2 and a bar maximum of 4.
     */
    val refereeLevelRangeSeekBarStartValue = (initFilter?.minRefereeLevel ?: minRefereeLevel) - minRefereeLevel
    val refereeLevelRangeSeekBarEndValue = (initFilter?.maxRefereeLevel ?: maxRefereeLevel) - minRefereeLevel
    val onlyMyRefereeLevelChecked = MutableLiveData(initFilter?.onlyCurrentMemberRefereeLevel ?: false)
    val showPastDataChecked = MutableLiveData(initFilter?.showPastData ?: false)

    val startDateLabel = Transformations.map(_startDate) { it?.let { dateFormatter.format(it) } }
    val endDateLabel = Transformations.map(_endDate) { it?.let { dateFormatter.format(it) } }
    val openStartDatePicker: LiveData<SingleEvent<LocalDate>> = _openStartDatePicker
    val openEndDatePicker: LiveData<SingleEvent<LocalDate>> = _openEndDatePicker
    /**
     * A null level means none was chosen yet, so the text shows the configured bound until the
     * user drags a thumb.
     */
    val minRefereeLevelText = Transformations.map(_minRefereeLevel) { it?.toString() ?: minRefereeLevel.toString() }
    val maxRefereeLevelText = Transformations.map(_maxRefereeLevel) { it?.toString() ?: maxRefereeLevel.toString() }

    override fun onProgressChanged(seekBar: RangeSeekBar, progressStart: Int, progressEnd: Int, fromUser: Boolean) {
        // Only user drags update the levels; progress 2 with a minimum level of 1 becomes level 3.
        // Changes made by code leave unset levels null, so the saved filter keeps them unset.
        if (fromUser) {
            _minRefereeLevel.postValue(progressStart + minRefereeLevel)
            _maxRefereeLevel.postValue(progressEnd + minRefereeLevel)
        }
    }

    fun openStartDatePicker() {
        _openStartDatePicker.postValue(SingleEvent(_startDate.value ?: LocalDate.now()))
    }

    fun openEndDatePicker() {
        // With no end date chosen, the picker opens one month after today.
        _openEndDatePicker.postValue(SingleEvent(_endDate.value ?: LocalDate.now().plusMonths(1)))
    }

    fun saveFiltersClicked() {
        onFilterSelected?.invoke(
            RefereePlannerListFilter(
                _startDate.value,
                _endDate.value,
                showPastDataChecked.value ?: false,
                _minRefereeLevel.value,
                _maxRefereeLevel.value,
                onlyMyRefereeLevelChecked.value ?: false
            ))
        // Runs after the callback so the filter is delivered before the screen closes.
        navigator.stop()
    }

    fun cancelClicked() {
        navigator.stop()
    }

    fun onStartDateSet(newStartDate: LocalDate) {
        _startDate.postValue(newStartDate)
    }

    fun onEndDateSet(newEndDate: LocalDate) {
        _endDate.postValue(newEndDate)
    }

    fun showPastDataCheckedChanged(isChecked: Boolean) {
        // Turning past data off moves any start or end date that lies before today forward to
        // today. Turning it on leaves both dates as they are.
        if (!isChecked && _startDate.value?.isBefore(LocalDate.now()) == true) {
            _startDate.postValue(LocalDate.now())
        }

        if (!isChecked && _endDate.value?.isBefore(LocalDate.now()) == true) {
            _endDate.postValue(LocalDate.now())
        }
    }
}
