/*
 * Shows one contract's details and a paged list of the hours registered against it, loading both
 * each time the screen resumes or data is reloaded. The contract goes into _contract, and the
 * title, IBAN, date range, rates, totals and register-button state are all mapped from it as
 * LiveData. Hours pages come from GetContractRegisteredHours into the paginator, and its results
 * rebuild rowArray. Tapping a row or the register button opens a registration dialog whose success
 * reloads everything, unless the contract is expired and the entry can still be booked, in which
 * case an info dialog opens instead.
 */
package nl.jalrivio.hockeyapp.features.contracts.details

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import java.text.DecimalFormat
import javax.inject.Inject
import javax.inject.Named
import nl.jalrivio.framework.base.architecture.viewmodel.navigator
import nl.jalrivio.framework.base.architecture.viewmodel.translationsRepository
import nl.jalrivio.framework.base.extensions.SafeMutableLiveData
import nl.jalrivio.framework.base.extensions.combine
import nl.jalrivio.framework.base.pagination.Paginated
import nl.jalrivio.framework.base.pagination.Paginator
import nl.jalrivio.framework.base.pagination.Results
import nl.jalrivio.framework.base.recycler.RowArray
import nl.jalrivio.framework.base.request.DataRequestObserver
import nl.jalrivio.framework.domain.base.pagination.Page
import nl.jalrivio.framework.domain.base.pagination.PaginatedCollection
import nl.jalrivio.hockeyapp.App
import nl.jalrivio.hockeyapp.R
import nl.jalrivio.hockeyapp.base.architecture.BaseViewModel
import nl.jalrivio.hockeyapp.base.architecture.ViewModelContext
import nl.jalrivio.hockeyapp.base.util.round
import nl.jalrivio.hockeyapp.domain.feature.contract.ContractAmountType
import nl.jalrivio.hockeyapp.domain.feature.contract.ContractDetail
import nl.jalrivio.hockeyapp.domain.feature.contract.ContractRegisteredHours
import nl.jalrivio.hockeyapp.domain.feature.contract.ContractRegisteredHoursStatus
import nl.jalrivio.hockeyapp.domain.feature.contract.HoursTypeFilter
import nl.jalrivio.hockeyapp.domain.feature.contract.usecase.GetContract
import nl.jalrivio.hockeyapp.domain.feature.contract.usecase.GetContractRegisteredHours
import nl.jalrivio.hockeyapp.features.contracts.details.row.ContractHoursRow
import nl.jalrivio.hockeyapp.features.contracts.registerhours.RegisterContractHoursDialogFragment
import nl.jalrivio.hockeyapp.features.shared.EmptyStateViewModel
import nl.jalrivio.hockeyapp.features.shared.IbanFormatter
import nl.jalrivio.hockeyapp.ui.confirmation.ConfirmationDialogFragment
import nl.jalrivio.hockeyapp.ui.mvvm.SpaceRowViewModel
import nl.jalrivio.hockeyapp.ui.utils.LocaleUtils
import org.threeten.bp.Duration
import org.threeten.bp.format.DateTimeFormatter

/**
 * The contract id comes in through the "contract_id" binding and keys both requests. The view
 * model also supplies pages to a Paginated host through paginator.
 */
class ContractDetailsViewModel @Inject constructor(
    app: App,
    viewModelContext: ViewModelContext,
    @Named("contract_id") private val contractId: String,
    private val getContract: GetContract,
    private val getContractRegisteredHours: GetContractRegisteredHours,
    internal val contractHoursRowFactory: ContractHoursRow.Factory,
    private val emptyStateViewModelFactory: EmptyStateViewModel.Factory,
    private val spaceRowViewModelFactory: SpaceRowViewModel.Factory,

    val rowArray: RowArray
) : BaseViewModel(app, viewModelContext), Paginated<ContractRegisteredHours> {

    /**
     * The date pattern uses the current app locale, so month abbreviations follow that locale.
     */
    private val dateTimeFormatter: DateTimeFormatter =
        DateTimeFormatter.ofPattern("d MMM yyyy", LocaleUtils.CURRENT)

    private val _contract = SafeMutableLiveData<ContractDetail?>(null)
    val screenTitle: LiveData<String> = Transformations.map(_contract) { it?.name ?: "" }
    private val showFullIban = SafeMutableLiveData<Boolean>(false)
    /**
     * The IBAN is recomputed when either the contract or the toggle changes. A missing contract
     * gives a blank IBAN, and a missing toggle value counts as masked.
     */
    val iban: LiveData<String> = Transformations.map(_contract.combine(showFullIban)) { ibanMapper(it.first?.iban?.trim() ?: "", it.second ?: false) }
    val date: LiveData<String> = Transformations.map(_contract, ::contractDateMapper)
    val hourlyRate: LiveData<String> = Transformations.map(_contract, ::contractHourlyRateMapper)
    val totalHours: LiveData<String> = Transformations.map(_contract, ::contractTotalHoursMapper)
    val totalPaid: LiveData<String> = Transformations.map(_contract, ::contractTotalPaidMapper)
    /**
     * Registering is off until a contract has loaded, and stays off for an expired one.
     */
    val registerHoursButtonEnabled: LiveData<Boolean> = Transformations.map(_contract) { it != null && !it.isExpired }
    private val _loadingContractDetailInProgress = SafeMutableLiveData<Boolean>(false)
    val loadingContractDetailInProgress: LiveData<Boolean> = _loadingContractDetailInProgress

    /**
     * The list starts on RECENT. Any other filter sends showRecent = false.
     */
    private val hoursTypeFilter = SafeMutableLiveData(HoursTypeFilter.RECENT)

    override val paginator = Paginator<ContractRegisteredHours>()

    val isRefreshing = SafeMutableLiveData(false)
    /**
     * isRefreshing is set here and reset to false by both the success and the error path of the
     * hours request, so the spinner stops either way.
     */
    val swipeRefreshListener = SwipeRefreshLayout.OnRefreshListener {
        isRefreshing.value = true
        refreshContractRegisteredHoursList()
    }

    init {
        // Rows are rebuilt only for results that carry rebuildPages. Other paginator updates leave
        // rowArray as it is.
        rowArray.addSource(paginator.results) { if (it.rebuildPages) buildRows(it) }
    }

    /**
     * Each resume refetches both the contract and the first listing.
     */
    override fun onResumeCallback() {
        getContractDetail()
        refreshContractRegisteredHoursList()
    }

    /**
     * Also used as the success callback of the registration dialog, so a saved registration
     * refreshes the totals and the list together.
     */
    override fun reloadData() {
        getContractDetail()
        refreshContractRegisteredHoursList()
    }

    fun onLoadMore() {
        getContractRegisteredHours(paginator.nextPage, hoursTypeFilter.value == HoursTypeFilter.RECENT)
    }

    fun registerHours() {
        registerHours(null)
    }

    fun backClicked() {
        navigator.stop()
    }

    fun onHoursTypeFilterChanged(filter: HoursTypeFilter) {
        hoursTypeFilter.value = filter
        refreshContractRegisteredHoursList()
    }

    fun toggleShowFullIban() {
        // Flips between the IbanFormatter output and the full trimmed IBAN.
        showFullIban.value = !showFullIban.value!!
    }

    private fun getContractDetail() {
        // The loading flag is raised before the request and lowered on both success and error.
        _loadingContractDetailInProgress.value = true
        getContract.execute(
            object : DataRequestObserver<ContractDetail>(dataResponseErrorState) {
                override fun onNext(t: ContractDetail) {
                    super.onNext(t)
                    _contract.value = t
                    _loadingContractDetailInProgress.value = false
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    _loadingContractDetailInProgress.value = false
                }
            }, GetContract.Params(contractId)
        )
    }

    private fun refreshContractRegisteredHoursList() {
        // Held results are cleared first, so the request below uses the page the paginator reports
        // after clearing.
        paginator.clearResults(true)
        getContractRegisteredHours(paginator.currentPage, hoursTypeFilter.value == HoursTypeFilter.RECENT)
    }

    private fun getContractRegisteredHours(page: Int, showRecent: Boolean) {
        getContractRegisteredHours.execute(
            object : DataRequestObserver<PaginatedCollection<ContractRegisteredHours>>(dataResponseErrorState, dataRequestProgressState) {
                override fun onNext(t: PaginatedCollection<ContractRegisteredHours>) {
                    super.onNext(t)
                    isRefreshing.value = false
                    paginator.setResults(t)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    isRefreshing.value = false
                    // A failed page is recorded as an error for that page number with no items.
                    paginator.setErrorResults(page, emptyList())
                }
            },
            GetContractRegisteredHours.Params(
                contractId, showRecent, Page(page, NUMBER_OF_ITEMS)
            )
        )
    }

    private fun buildRows(results: Results<ContractRegisteredHours>) {
        // Items that are not ContractRegisteredHours map to null.
        rowArray.pages(paginator.pages, {
            when (it) {
                is ContractRegisteredHours ->
                    contractHoursRowFactory.create(it, ::contractRegisteredHoursClicked)
                else -> null
            }
        }, {
            // The empty check must run before the spacer is inserted, otherwise the list would
            // never be empty. An empty result ends up as a spacer followed by the empty-state row.
            if (it.isEmpty())
                it.add(emptyStateViewModelFactory.create(translationsRepository.getString("contractDetailRegisteredHoursEmptyList")))
            it.add(0, spaceRowViewModelFactory.create(R.dimen.dp16))
        })
    }

    /**
     * A missing contract yields an empty string. Otherwise both dates use the locale pattern,
     * joined with " - ".
     */
    private fun contractDateMapper(it: ContractDetail?) =
        it?.let { contract ->
            contract.startDate.format(dateTimeFormatter) + " - " + contract.endDate.format(dateTimeFormatter)
        } ?: ""

    // A missing contract yields "null", as the string of the absent value.
    private fun contractTotalHoursMapper(it: ContractDetail?): String =
        it?.let { contract ->
            val duration: Duration = Duration.ofMinutes(contract.totalTime)
            // toHoursPart only runs 0 to 23, so whole days are added back. For example, 1570
            // minutes gives 1 day and 2 hours, which is 26 hours, with 10 minutes left over.
            val hours: Long = duration.toDaysPart() * HOURS_IN_DAY + duration.toHoursPart()

            "$hours ${translationsRepository.getString("hour")}, " +
                    "${duration.toMinutesPart()} ${translationsRepository.getString("minute")}"
        }.toString()

    /**
     * DecimalFormat "0.00" always prints two decimals, so 12.5 becomes "12.50". With no total, the
     * text "0.00" is used, and ",-" is appended in both cases.
     */
    private fun contractTotalPaidMapper(it: ContractDetail?) =
        "${it?.currency} ${it?.totalPaid?.round(MONEY_DECIMAL_COUNT)?.let { DecimalFormat(MONEY_DECIMAL_FORMAT).format(it) }
            ?: MONEY_DECIMAL_FORMAT},-"

    /**
     * NO_COMPENSATION shows only its translated label. Every other type shows currency, amount,
     * ",-" and the type's translated label, which is empty when there is no type.
     */
    private fun contractHourlyRateMapper(it: ContractDetail?) =
        if (it?.amountType == ContractAmountType.NO_COMPENSATION) translationsRepository.getString(ContractAmountType.NO_COMPENSATION.labelKey)
        else "${it?.currency} ${it?.amount?.round(MONEY_DECIMAL_COUNT)?.let { DecimalFormat(MONEY_DECIMAL_FORMAT).format(it) }
            ?: MONEY_DECIMAL_FORMAT},- ${it?.amountType?.let { translationsRepository.getString(it.labelKey) } ?: ""}"

    private fun ibanMapper(iban: String, showFull: Boolean) =
        if (!showFull) IbanFormatter.format(iban) else iban

    internal fun contractRegisteredHoursClicked(contractRegisteredHours: ContractRegisteredHours) {
        // Only an expired contract combined with a CAN_BE_BOOKED_FOR_TRAINING entry shows the info
        // dialog. Every other case, including a contract whose isExpired is still unknown, goes to
        // registerHours, which opens nothing without a loaded contract.
        when {
            _contract.value?.isExpired == false
                    && contractRegisteredHours.paymentStatus == ContractRegisteredHoursStatus.CAN_BE_BOOKED_FOR_TRAINING -> {
                registerHours(contractRegisteredHours)
            }
            _contract.value?.isExpired == true && contractRegisteredHours.paymentStatus == ContractRegisteredHoursStatus.CAN_BE_BOOKED_FOR_TRAINING -> {
                showCanNotRegisterHoursContractExpiredInfoDialog()
            }
            _contract.value?.isExpired == false && contractRegisteredHours.paymentStatus == ContractRegisteredHoursStatus.WAITING_FOR_APPROVAL -> {
                registerHours(contractRegisteredHours)
            }
            else -> {
                registerHours(contractRegisteredHours)
            }
        }
    }

    private fun registerHours(contractRegisteredHours: ContractRegisteredHours?) {
        // Without a loaded contract, nothing opens. A null entry means a new registration from the
        // button, so isNew is true only then.
        _contract.value?.id?.let {
            // The dialog receives the current formatted hourly-rate text, which is null until that
            // LiveData has a value.
            navigator.showDialog(
                RegisterContractHoursDialogFragment.create(
                    contractId = it,
                    contractRegisteredHours = contractRegisteredHours,
                    onSuccessCallback = { reloadData() },
                    hourlyAmount = hourlyRate.value,
                    isNew = contractRegisteredHours == null
                )
            )
        }
    }

    private fun showCanNotRegisterHoursContractExpiredInfoDialog() {
        // The dialog uses the translated message as its title and has a single confirm button.
        navigator.showDialog(
            ConfirmationDialogFragment.create(
                title = translationsRepository.getString("canNotRegisterHoursContractExpiredDialogMessage"),
                confirmButtonTitle = translationsRepository.getString("canNotRegisterHoursContractExpiredDialogConfirmButton")
            )
        )
    }

    override fun onCleared() {
        // Both use cases are disposed before the base class clears, so no request result reaches
        // the view model after that.
        getContractRegisteredHours.dispose()
        getContract.dispose()
        super.onCleared()
    }

    companion object {
        private const val HOURS_IN_DAY = 24
        private const val MONEY_DECIMAL_COUNT = 2
        private const val MONEY_DECIMAL_FORMAT = "0.00"
        /**
         * Page size sent with every hours request.
         */
        private const val NUMBER_OF_ITEMS = 50
    }
}
