/*
 * Calls ContractService and turns its replies into domain values: the contract and pages of hours
 * go through the contract mappers, while teams-and-types and the fee come back as received. Hours
 * to save are turned into a ContractHoursRequest. Query dates use ISO local formats; saved hours
 * send local date-times with a Z appended. Nothing is cached, so every call is a new request.
 */
package nl.jalrivio.hockeyapp.data.feature.contract

import io.reactivex.Observable
import javax.inject.Inject
import nl.jalrivio.framework.domain.base.pagination.Page
import nl.jalrivio.framework.domain.base.pagination.PaginatedCollection
import nl.jalrivio.hockeyapp.data.feature.contract.datasource.network.ContractHoursRequest
import nl.jalrivio.hockeyapp.data.feature.contract.datasource.network.ContractService
import nl.jalrivio.hockeyapp.data.feature.contract.mapper.ContractEntityToContractMapper
import nl.jalrivio.hockeyapp.data.feature.contract.mapper.ContractRegisteredHoursEntityToContractRegisteredHoursMapper
import nl.jalrivio.hockeyapp.domain.feature.contract.ContractDetail
import nl.jalrivio.hockeyapp.domain.feature.contract.ContractHoursInput
import nl.jalrivio.hockeyapp.domain.feature.contract.ContractRepository
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter

/**
 * Contracts from the back end; the contract and its hours are read into their entities and mapped
 * to the domain by the contract mappers.
 */
class ContractRepositoryImp @Inject constructor(
    private val service: ContractService,
    private val contractMapper: ContractEntityToContractMapper,
    private val hoursMapper: ContractRegisteredHoursEntityToContractRegisteredHoursMapper
) : ContractRepository {

    /** A contract's details always have an end date; one without it fails the request. */
    override fun getContract(contractId: String): Observable<ContractDetail> = service.getContract(contractId).map { response ->
        val contract = contractMapper.transform(response.contract)
        // iban, currency, totalTime and totalPaid come from the reply wrapper and the rest from
        // the mapped contract; the IllegalArgumentException from requireNotNull reaches the
        // subscriber as onError through map.
        ContractDetail(
            contract.id, contract.name, response.iban, contract.startDate, requireNotNull(contract.endDate) { "Contract without end date" },
            contract.amount, contract.amountType, response.currency, response.totalTime, response.totalPaid, contract.isExpired
        )
    }

    /**
     * Only the items are mapped; the page numbers pass through, so hasMore follows the back end's
     * lastPage.
     */
    override fun getRegisteredHours(contractId: String, showRecent: Boolean, page: Page) =
        service.getRegisteredHours(contractId, showRecent, page.number, page.size)
            .map { PaginatedCollection(hoursMapper.transform(it.items), it.currentPage, it.lastPage) }

    /**
     * ISO_LOCAL_DATE writes the year, month and day as yyyy-MM-dd.
     */
    override fun getTeamsAndTypes(date: LocalDate) = service.getTeamsAndTypes(date.format(DateTimeFormatter.ISO_LOCAL_DATE))

    /**
     * Start and end are sent without any zone or offset.
     */
    override fun getFee(contractId: String, start: LocalDateTime, end: LocalDateTime) =
        service.getFee(contractId, start.format(LOCAL), end.format(LOCAL))

    override fun registerHours(contractId: String, hours: ContractHoursInput): Observable<String> =
        service.registerHours(contractId, request(hours)).map { it.id }

    override fun updateHours(contractId: String, contractHourId: String, hours: ContractHoursInput): Observable<Unit> =
        service.updateHours(contractId, contractHourId, request(hours)).andThen(Observable.just(Unit))

    private fun request(hours: ContractHoursInput) = with(hours) {
        // The inputs are formatted as given and only then marked UTC with Z, so they must already
        // be UTC wall times; for example, 18:30 is written as T18:30:00Z.
        ContractHoursRequest(start.format(LOCAL) + "Z", end.format(LOCAL) + "Z", typeId, teamId, trainingId, comment)
    }

    private companion object {
        /**
         * Always writes seconds, writes a fraction only when it is non-zero, and adds no offset.
         */
        val LOCAL: DateTimeFormatter = DateTimeFormatter.ISO_LOCAL_DATE_TIME
    }
}
