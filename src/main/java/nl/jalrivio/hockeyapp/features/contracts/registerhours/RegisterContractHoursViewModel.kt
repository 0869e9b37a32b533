/*
 * Backs a screen where hours worked under one contract are entered, edited or only viewed, for a
 * new entry or for an existing one passed in through named injection. Private SafeMutableLiveData
 * fields hold the selected date, the from and to times, the team, the type and the fee total, and
 * the view reads LiveData values mapped from them. Each resume, and each date change, refetches
 * the teams and types for the selected date. Every date or time change refetches the fee for the
 * selected range. Saving chooses between registering and updating, sends both times as UTC in the
 * device zone, and emits onSuccessCallback when the request succeeds.
 */
package nl.jalrivio.hockeyapp.features.contracts.registerhours

import android.view.View
import android.widget.Toast
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import java.text.DecimalFormat
import javax.inject.Inject
import javax.inject.Named
import nl.jalrivio.framework.base.architecture.viewmodel.navigator
import nl.jalrivio.framework.base.architecture.viewmodel.translationsRepository
import nl.jalrivio.framework.base.configuration.time.DateTimeFormatterFactory
import nl.jalrivio.framework.base.extensions.SafeMutableLiveData
import nl.jalrivio.framework.base.extensions.combine
import nl.jalrivio.framework.base.request.DataRequestObserver
import nl.jalrivio.framework.base.ui.event.SingleEvent
import nl.jalrivio.framework.domain.base.extensions.toUTC
import nl.jalrivio.hockeyapp.App
import nl.jalrivio.hockeyapp.base.architecture.BaseViewModel
import nl.jalrivio.hockeyapp.base.architecture.ViewModelContext
import nl.jalrivio.hockeyapp.base.util.formatPrice
import nl.jalrivio.hockeyapp.base.util.round
import nl.jalrivio.hockeyapp.domain.feature.contract.ContractRegisterHourTeam
import nl.jalrivio.hockeyapp.domain.feature.contract.ContractRegisterHourTeamsAndTypes
import nl.jalrivio.hockeyapp.domain.feature.contract.ContractRegisterHourType
import nl.jalrivio.hockeyapp.domain.feature.contract.ContractRegisteredHours
import nl.jalrivio.hockeyapp.domain.feature.contract.ContractRegisteredHoursFee
import nl.jalrivio.hockeyapp.domain.feature.contract.ContractRegisteredHoursStatus
import nl.jalrivio.hockeyapp.domain.feature.contract.usecase.GetContractRegisterHourTeamsAndTypes
import nl.jalrivio.hockeyapp.domain.feature.contract.usecase.GetContractRegisteredHoursFee
import nl.jalrivio.hockeyapp.domain.feature.contract.usecase.RegisterContractHours
import nl.jalrivio.hockeyapp.domain.feature.contract.usecase.UpdateContractHours
import nl.jalrivio.hockeyapp.features.contracts.statusDesc
import nl.jalrivio.hockeyapp.ui.bottomsheet.BottomSheetItem
import nl.jalrivio.hockeyapp.ui.bottomsheet.BottomSheetPicker
import nl.jalrivio.hockeyapp.ui.bottomsheet.BottomSheetPickerType
import nl.jalrivio.hockeyapp.ui.utils.LocaleUtils
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter
import timber.log.Timber

class RegisterContractHoursViewModel @Inject constructor(
    val app: App,
    viewModelContext: ViewModelContext,
    private val getContractRegisterHourTeamsAndTypes: GetContractRegisterHourTeamsAndTypes,
    private val registerContractHours: RegisterContractHours,
    private val updateContractHours: UpdateContractHours,
    private val getContractRegisteredHoursFee: GetContractRegisteredHoursFee,
    @param:Named("contract_id_fragment") private val contractId: String,
    @param:Named("hourly_amount_fragment") val hourlyAmount: String,
    @param:Named("is_new_fragment") val isNew: Boolean,
    @param:Named("contract_registered_hours_fragment") private val initialContractRegisteredHours: ContractRegisteredHours?,
    private val dateTimeFormatterFactory: DateTimeFormatterFactory,
) : BaseViewModel(app, viewModelContext) {

    companion object {
        // Default length of a new registration.
        private const val DEFAULT_DURATION_IN_MINUTES: Long = 30
    }

    /**
     * Set only in onResumeCallback, so it is a snapshot of the clock at the last resume. isToday
     * and isTimeHigherThanCurrent read it, so onDateSet must not run before the first resume, or
     * it throws UninitializedPropertyAccessException.
     */
    private lateinit var currentDate: LocalDateTime
    /**
     * Day without a leading zero, abbreviated month name and four-digit year, in the current
     * locale.
     */
    private val dateFormatter = DateTimeFormatter.ofPattern("d MMM yyyy", LocaleUtils.CURRENT)
    private val timeFormatter = dateTimeFormatterFactory.timeFormatWithLocale(LocaleUtils.CURRENT)

    private val _teams = SafeMutableLiveData<List<ContractRegisterHourTeam>>(emptyList())
    private val _types = SafeMutableLiveData<List<ContractRegisterHourType>>(emptyList())
    /**
     * Null means nothing is chosen: the team label then shows the "select" translation and
     * registerHoursButtonEnabled is false.
     */
    private val _selectedTeam = SafeMutableLiveData<ContractRegisterHourTeam?>(null)
    private val _selectedType = SafeMutableLiveData<ContractRegisterHourType?>(null)
    /**
     * Stays null until a fee response arrives, and totalAmount then shows "-".
     */
    private val _totalAmount = SafeMutableLiveData<Double?>(null)

    // Editable for new entries and for hours that are waiting for approval or can be booked for training
    val isEditMode = isNew
            || initialContractRegisteredHours?.paymentStatus == ContractRegisteredHoursStatus.WAITING_FOR_APPROVAL
            || initialContractRegisteredHours?.paymentStatus == ContractRegisteredHoursStatus.CAN_BE_BOOKED_FOR_TRAINING

    /**
     * With no initial entry the register title is used; an entry that can be booked for training
     * gets the empty-training key; every other existing entry gets the edit key.
     */
    private val _screenTitle =
        SafeMutableLiveData(
            translationsRepository.getString(
                when {
                    initialContractRegisteredHours == null -> "registerContractHoursTitle"
                    initialContractRegisteredHours.paymentStatus == ContractRegisteredHoursStatus.CAN_BE_BOOKED_FOR_TRAINING ->
                        "contractDetailsEmptyTrainingDescription"

                    else -> "contractDetailsEditTrainingDescription"
                }
            )
        )
    val screenTitle: LiveData<String> = _screenTitle
    /**
     * Built once during construction, from the constructor parameter only, so later selections
     * never change it.
     */
    val screenTitle2 = generateScreenSubtitle()
    /**
     * Hidden only when both trainingDescription and typeName are null or empty, so an entry with
     * only a teamName keeps the subtitle hidden even though generateScreenSubtitle would return
     * that name.
     */
    val screenTitle2Visibility = if(initialContractRegisteredHours?.trainingDescription.isNullOrEmpty() && initialContractRegisteredHours?.typeName.isNullOrEmpty()) {
        View.GONE
    } else {
        View.VISIBLE
    }

    /**
     * The proceed label for a new registration or for an entry bookable for training; any other
     * existing entry gets the save label.
     */
    val proceedButton = translationsRepository.getString(
        if (initialContractRegisteredHours == null || initialContractRegisteredHours.paymentStatus == ContractRegisteredHoursStatus.CAN_BE_BOOKED_FOR_TRAINING)
            "registerContractHoursProceedButton"
        else
            "registerContractHoursSaveButton"
    )
    /**
     * Uses the same three conditions as isEditMode, so the proceed button appears exactly when the
     * fields can be edited.
     */
    val proceedButtonVisibility =
        if (isNew || initialContractRegisteredHours?.paymentStatus == ContractRegisteredHoursStatus.WAITING_FOR_APPROVAL || initialContractRegisteredHours?.paymentStatus == ContractRegisteredHoursStatus.CAN_BE_BOOKED_FOR_TRAINING)
            View.VISIBLE
        else
            View.GONE

    /**
     * Offers "cancel" while editing and "close" for a read-only entry.
     */
    val cancelButtonText = translationsRepository.getString(
        if (isEditMode) {
            "registerContractHoursCancelButton"
        } else {
            "registerContractHoursCloseButton"
        }
    )
    /**
     * Each emission carries the current date as the starting value for the picker; only
     * openDatePicker sets it.
     */
    private val _openDatePickerEvent = MutableLiveData<SingleEvent<LocalDate>>()
    val openDatePickerDialog: LiveData<SingleEvent<LocalDate>> = _openDatePickerEvent

    private val _openFromTimePickerDialogEvent = MutableLiveData<SingleEvent<LocalDateTime>>()
    val openFromTimePickerDialogEvent: LiveData<SingleEvent<LocalDateTime>> = _openFromTimePickerDialogEvent

    private val _openToTimePickerDialogEvent = MutableLiveData<SingleEvent<LocalDateTime>>()
    val openToTimePickerDialogEvent: LiveData<SingleEvent<LocalDateTime>> = _openToTimePickerDialogEvent

    /**
     * Today's date until init replaces it with the initial entry's start date.
     */
    private val _selectedDate = SafeMutableLiveData(LocalDate.now())
    /**
     * The initial range is the last DEFAULT_DURATION_IN_MINUTES minutes ending now, with seconds
     * and their fractions zeroed, so a picked time equal to the other compares as equal.
     */
    private val _selectedFromDate = SafeMutableLiveData(LocalDateTime.now().minusMinutes(DEFAULT_DURATION_IN_MINUTES).withSecond(0).withNano(0))
    /**
     * Ends at the current minute, matching the start value above, which lies
     * DEFAULT_DURATION_IN_MINUTES earlier.
     */
    private val _selectedToDate = SafeMutableLiveData(LocalDateTime.now().withSecond(0).withNano(0))
    /**
     * True while the teams-and-types request runs, reset in both onNext and onError.
     */
    val getTypesAndTeamsInProgress = SafeMutableLiveData(false)
    private val _registerHoursInProgress = SafeMutableLiveData(false)

    /**
     * Enabled only when both a team and a type are chosen, e.g. team set and type null gives
     * false.
     */
    val registerHoursButtonEnabled = _selectedTeam.combine(_selectedType).map { (team, type) ->
        team != null && type != null
    }
    /**
     * The button and the progress bar swap while a save runs; INVISIBLE, unlike GONE, keeps the
     * button's layout space.
     */
    val registerHoursButtonVisibility = _registerHoursInProgress.map { inProgress ->
        if (inProgress == true) View.INVISIBLE else View.VISIBLE
    }

    val registerHoursProgressBarVisibility = _registerHoursInProgress.map { inProgress ->
        if (inProgress == true) View.VISIBLE else View.INVISIBLE
    }

    /**
     * The text is derived again on every change of the selected date or times.
     */
    val date = _selectedDate.map { dateFormatter.format(it) }
    val fromTime = _selectedFromDate.map { timeFormatter.format(it) }
    val toTime = _selectedToDate.map { timeFormatter.format(it) }
    /**
     * Starts empty and takes the initial entry's comment in init; its current value is sent when
     * saving.
     */
    val comment = MutableLiveData("")
    val team = _selectedTeam.map {
        it?.text ?: translationsRepository.getString("select")
    }
    val type = _selectedType.map {
        it?.text ?: translationsRepository.getString("select")
    }
    /**
     * A missing fee shows as "-"; otherwise the amount goes through formatPrice.
     */
    val totalAmount = _totalAmount.map { it?.formatPrice() ?: "-" }

    /**
     * "-" when there is no initial entry or it has no registeredDate.
     */
    val registerAt: String = initialContractRegisteredHours?.let {
        it.registeredDate?.let { date ->
            dateTimeFormatterFactory.getDayWithMonthAndTimeFormat().format(date)
        }
    } ?: "-"

    val registerAtVisibility = initialContractRegisteredHours?.let {
        if (it.registeredDate != null) View.VISIBLE else View.GONE
    } ?: View.GONE

    //Format amount to have 2 decimal places. Example inputs: 40, 40.1, 40.10, 40.108 => Output: 40.00, 40.10, 40.10, 40.11
    val amount:String =  "${initialContractRegisteredHours?.currency} ${initialContractRegisteredHours?.amountTotal?.round(2)?.let{DecimalFormat("0.00").format(it)}}"
    /**
     * The status is turned into a translation key by statusDesc; with no entry or no status the
     * unknown-status key is used.
     */
    val paymentStatus: String = translationsRepository.getString(initialContractRegisteredHours?.paymentStatus?.statusDesc() ?: "contractHourStatusUnknown")

    /**
     * Visible whenever the initial entry has a payment status, hidden otherwise.
     */
    val paymentVisibility = initialContractRegisteredHours?.paymentStatus?.let {
        View.VISIBLE
    } ?: View.GONE

    /**
     * Emits true after a successful register or update; failures never emit here.
     */
    private val _onSuccessCallback = MutableLiveData<SingleEvent<Boolean>>()
    val onSuccessCallback: LiveData<SingleEvent<Boolean>> = _onSuccessCallback

    /** The caller's callback, run once hours are saved; kept here so that it outlives the dialog. */
    var onSuccess: (() -> Unit)? = null

    /**
     * For an existing entry, copies its comment and its date and times over the defaults so the
     * form opens on the saved values.
     */
    init {
        if (initialContractRegisteredHours != null) {
            initialContractRegisteredHours.comment?.let {
                comment.value = it
            }

            // Any exception is logged and the defaults set above are kept for whatever was not yet
            // assigned.
            try {
                val startHour = initialContractRegisteredHours.startDate.hour
                val startMinutes = initialContractRegisteredHours.startDate.minute

                val endHour = initialContractRegisteredHours.endDate.hour
                val endMinutes = initialContractRegisteredHours.endDate.minute

                _selectedDate.value = initialContractRegisteredHours.startDate.toLocalDate()
                // Hour and minute are set to their own values, so the only change to each time is
                // seconds set to zero.
                _selectedFromDate.value = initialContractRegisteredHours.startDate.withHour(startHour).withMinute(startMinutes).withSecond(0)
                _selectedToDate.value = initialContractRegisteredHours.endDate.withHour(endHour).withMinute(endMinutes).withSecond(0)
            } catch(e: Exception) {
                Timber.e(e)
            }
        }
    }

    /**
     * Refreshes the clock snapshot used by the today checks, then reloads teams, types and fee.
     */
    override fun onResumeCallback() {
        currentDate = LocalDateTime.now()
        updateTeamsAndTypes()
        loadFeeData()
    }

    /**
     * Reloads the same data as a resume but keeps the earlier clock snapshot.
     */
    override fun reloadData() {
        updateTeamsAndTypes()
        loadFeeData()
    }

    /**
     * Fetches the teams and types valid on the selected date and reconciles the current choices
     * against the new lists.
     */
    private fun updateTeamsAndTypes() {
        getTypesAndTeamsInProgress.value = true
        getContractRegisterHourTeamsAndTypes.execute(
            object : DataRequestObserver<ContractRegisterHourTeamsAndTypes>(
                dataResponseErrorState,
                dataRequestProgressState
            ) {
                override fun onNext(t: ContractRegisterHourTeamsAndTypes) {
                    super.onNext(t)
                    _teams.value = t.teams
                    _types.value = t.types

                    // With nothing chosen, the first team is picked; a chosen team missing from
                    // the new list is cleared, not swapped: chosen A with new list [B, C] becomes
                    // null, and the first item is picked only on the next load.
                    if (_selectedTeam.value == null && t.teams.isNotEmpty()) {
                        _selectedTeam.value = t.teams.first()
                    } else if (_selectedTeam.value != null && !t.teams.contains(_selectedTeam.value)) {
                        _selectedTeam.value = null
                    }

                    // Same rule for the type; contains relies on the domain type's equality.
                    if (_selectedType.value == null && t.types.isNotEmpty()) {
                        _selectedType.value = t.types.first()
                    } else if (_selectedType.value != null && !t.types.contains(_selectedType.value)) {
                        _selectedType.value = null
                    }

                    getTypesAndTeamsInProgress.value = false
                }

                // On failure both lists and both choices are cleared, which leaves the save button
                // disabled.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    getTypesAndTeamsInProgress.value = false
                    _teams.value = emptyList()
                    _types.value = emptyList()
                    _selectedTeam.value = null
                    _selectedType.value = null
                }
            },
            GetContractRegisterHourTeamsAndTypes.Params(_selectedDate.value)
        )
    }

    /**
     * Asks for the fee of the current from-to range. With no onError override, a failed request
     * leaves the previous total shown.
     */
    private fun loadFeeData() {
        getContractRegisteredHoursFee.execute(
            object: DataRequestObserver<ContractRegisteredHoursFee>(
                dataResponseErrorState,
                dataRequestProgressState) {
                override fun onNext(t: ContractRegisteredHoursFee) {
                    super.onNext(t)
                    _totalAmount.value = t.totalAmount
                }
            },
            GetContractRegisteredHoursFee.Params(contractId, _selectedFromDate.value, _selectedToDate.value)
        )
    }

    /**
     * Closes the screen without saving.
     */
    fun backClicked() {
        navigator.stop()
    }

    /**
     * In read-only mode a tap does nothing; the same guard protects the two time pickers and both
     * bottom pickers.
     */
    fun openDatePicker() {
        if (isEditMode) {
            _openDatePickerEvent.value = SingleEvent(_selectedDate.value)
        }
    }

    fun openFromTimePickerDialog() {
        if (isEditMode) {
            _openFromTimePickerDialogEvent.value = SingleEvent(_selectedFromDate.value)
        }
    }

    fun openToTimePickerDialog() {
        if (isEditMode) {
            _openToTimePickerDialogEvent.value = SingleEvent(_selectedToDate.value)
        }
    }

    /**
     * Compares against the resume snapshot, not the live clock.
     */
    private fun isToday(localDate: LocalDate) = localDate.year == currentDate.year &&
            localDate.monthValue == currentDate.monthValue &&
            localDate.dayOfMonth == currentDate.dayOfMonth

    /**
     * Compares only hour and minute: with a snapshot of 14:29, a time of 14:30 gives true and
     * 14:29 gives false.
     */
    private fun isTimeHigherThanCurrent(localDateTime: LocalDateTime) = localDateTime.hour > currentDate.hour || localDateTime.hour == currentDate.hour && localDateTime.minute > currentDate.minute

    /**
     * Applies year, month and day to the stored date and to both times, keeping their clock
     * values. withMonth takes 1 to 12; withDayOfMonth throws DateTimeException if the day does not
     * exist in that month.
     */
    fun onDateSet(year: Int, month: Int, day: Int) {
        val newLocalDate = _selectedDate.value.withYear(year).withMonth(month).withDayOfMonth(day)
        _selectedDate.value = newLocalDate
        // Times on today that lie in the future are moved back to the current time
        val todayIsSelected = isToday(newLocalDate) && isTimeHigherThanCurrent(_selectedToDate.value)
        _selectedFromDate.value = _selectedFromDate.value.withYear(year).withMonth(month).withDayOfMonth(day).withSecond(0).let {
            if (todayIsSelected) {
                it.withHour(currentDate.hour).withMinute(currentDate.minute).minusMinutes(DEFAULT_DURATION_IN_MINUTES)
            } else {
                it
            }
        }
        // With the reset, the to-time takes the snapshot's hour and minute; otherwise only its
        // date changes.
        _selectedToDate.value = _selectedToDate.value.withYear(year).withMonth(month).withDayOfMonth(day).withSecond(0).let {
            if (todayIsSelected) {
                it.withHour(currentDate.hour).withMinute(currentDate.minute)
            } else {
                it
            }
        }

        // Teams and types depend on the date and the fee on the range, so both are fetched again.
        updateTeamsAndTypes()
        loadFeeData()
    }

    /**
     * The new start must be strictly before the end: with an end of 10:00, picking 10:00 shows the
     * toast and keeps the old start, while 09:59 is stored. The fee is reloaded in both cases.
     */
    fun onFromTimeSet(hour: Int, minute: Int) {
        val newDateTime = _selectedFromDate.value.withHour(hour).withMinute(minute).withSecond(0)
        if (!newDateTime.isBefore(_selectedToDate.value)) {
            showShortToast(translationsRepository.getString("registerContractHoursTimeValidationError"))
        } else {
            _selectedFromDate.value = newDateTime
        }
        loadFeeData()
    }

    /**
     * The mirror rule: the new end must be strictly after the start, otherwise the toast shows and
     * the old end stays.
     */
    fun onToTimeSet(hour: Int, minute: Int) {
        val newDateTime = _selectedToDate.value.withHour(hour).withMinute(minute).withSecond(0)
        if (!newDateTime.isAfter(_selectedFromDate.value)) {
            showShortToast(translationsRepository.getString("registerContractHoursTimeValidationError"))
        } else {
            _selectedToDate.value = newDateTime
        }
        loadFeeData()
    }

    /**
     * Uses the application context, so the toast can appear without a reference to the view.
     */
    private fun showShortToast(message: String) = Toast.makeText(app.applicationContext, message, Toast.LENGTH_SHORT).show()

    /**
     * Lists the loaded types, marking the one whose value matches the current choice. The chosen
     * item is matched back by identifier; no match sets the type to null.
     */
    fun openTypePickerDialog() {
        if(isEditMode) {
            showBottomPicker(
                _types.value.map { type ->
                    BottomSheetItem(type.text, _selectedType.value?.value == type.value, type.value)
                },
                "registerContractHoursSelectType"
            ) { item ->
                _selectedType.value = _types.value.firstOrNull { type -> item.identifier == type.value }
            }
        }
    }

    /**
     * Same as the type picker, over the loaded teams.
     */
    fun openTeamPickerDialog() {
        if(isEditMode) {
            showBottomPicker(
                _teams.value.map { team ->
                    BottomSheetItem(
                        team.text,
                        _selectedTeam.value?.value == team.value,
                        team.value
                    )
                },
                "registerContractHoursSelectTeam"
            ) { item ->
                _selectedTeam.value =
                    _teams.value.firstOrNull { team -> item.identifier == team.value }
            }
        }
    }

    /**
     * Placeholder entries, new entries and entries bookable for training are created with a
     * register call; every other existing entry is changed with an update.
     */
    fun registerOrUpdateContractHours() {
        if (initialContractRegisteredHours?.isPlaceholder == true || isNew || initialContractRegisteredHours?.paymentStatus == ContractRegisteredHoursStatus.CAN_BE_BOOKED_FOR_TRAINING) {
            registerContractHours()
        } else {
            updateContractHours()
        }
    }

    /**
     * Does nothing when type or team is missing, the same case in which registerHoursButtonEnabled
     * is false.
     */
    private fun registerContractHours() {
        val type = _selectedType.value?.value
        val team = _selectedTeam.value?.value

        if (type != null && team != null) {
            // Hides the button and shows the progress bar; both callbacks reset the flag. Unlike
            // the loads, this observer gets no progress state.
            _registerHoursInProgress.value = true
            registerContractHours.execute(
                object : DataRequestObserver<String>(dataResponseErrorState) {
                    override fun onNext(t: String) {
                        super.onNext(t)
                        _registerHoursInProgress.value = false
                        _onSuccessCallback.value = SingleEvent(true)
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        _registerHoursInProgress.value = false
                    }
                },
                RegisterContractHours.Params(
                    contractId = contractId,
                    start = _selectedFromDate.value.toUTC(ZoneId.systemDefault()),
                    end = _selectedToDate.value.toUTC(ZoneId.systemDefault()),
                    typeId = type,
                    teamId = team,
                    trainingId = initialContractRegisteredHours?.trainingOccurenceId,
                    comment = comment.value
                )
            )
        }
    }

    /**
     * Also needs the entry's contractHourId, and silently does nothing without it.
     */
    private fun updateContractHours() {
        val type = _selectedType.value?.value
        val team = _selectedTeam.value?.value
        val contractHourId = initialContractRegisteredHours?.contractHourId

        if (type != null && team != null && contractHourId != null) {
            // The same progress handling as registering, with an observer of Unit because the
            // update returns no value.
            _registerHoursInProgress.value = true
            updateContractHours.execute(
                object : DataRequestObserver<Unit>(dataResponseErrorState) {
                    override fun onNext(t: Unit) {
                        super.onNext(t)
                        _registerHoursInProgress.value = false
                        _onSuccessCallback.value = SingleEvent(true)
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        _registerHoursInProgress.value = false
                    }
                },
                UpdateContractHours.Params(
                    contractId = contractId,
                    contractHourId = contractHourId,
                    start = _selectedFromDate.value.toUTC(ZoneId.systemDefault()),
                    end = _selectedToDate.value.toUTC(ZoneId.systemDefault()),
                    typeId = type,
                    teamId = team,
                    trainingId = initialContractRegisteredHours?.trainingOccurenceId,
                    comment = comment.value
                )
            )
        }
    }

    /**
     * Translates the title key, shows a single-text bottom sheet through the navigator and passes
     * the tapped item to onItemSelect.
     */
    private fun showBottomPicker(
        items: List<BottomSheetItem>,
        titleKey: String,
        onItemSelect: (BottomSheetItem) -> Unit
    ) {
        navigator.showDialog(
            BottomSheetPicker.create(
                translationsRepository.getString(titleKey),
                BottomSheetPickerType.TYPE_SINGLE_TEXT,
                items,
                onItemSelect
            )
        )
    }

    /**
     * Disposes all four use cases before the base class clears, so their callbacks stop updating
     * this model.
     */
    override fun onCleared() {
        getContractRegisterHourTeamsAndTypes.dispose()
        registerContractHours.dispose()
        updateContractHours.dispose()
        getContractRegisteredHoursFee.dispose()
        super.onCleared()
    }

    /**
     * A training description wins on its own. Otherwise team and type are joined, e.g. team "U12"
     * and type "Match" give "U12 - Match"; the separator appears only when a team exists and the
     * type is non-empty. An empty description still skips the fallback, giving an empty subtitle.
     */
    private fun generateScreenSubtitle(): String {
        val subtitle = StringBuilder()

        initialContractRegisteredHours?.trainingDescription?.let { trainingDescription ->
            subtitle.append(trainingDescription)
        } ?: run {
            initialContractRegisteredHours?.teamName?.let { teamName ->
                subtitle.append(teamName)
                if (initialContractRegisteredHours.typeName.isNullOrEmpty().not()) {
                    subtitle.append(" - ")
                }
            }

            initialContractRegisteredHours?.typeName?.let {typeName ->
                subtitle.append(typeName)
            }
        }

        return subtitle.toString()
    }
}
