/*
 * Declares the contract calls that the use cases forward to. Each call returns an RxJava
 * Observable, and its network work and threading are left to the implementation.
 */
package nl.jalrivio.hockeyapp.domain.feature.contract

import io.reactivex.Observable
import nl.jalrivio.framework.domain.base.pagination.Page
import nl.jalrivio.framework.domain.base.pagination.PaginatedCollection
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime

/**
 * The logged-in member's contracts and the hours registered on them. Registration times are in
 * UTC; the fee's range is the member's local time.
 */
interface ContractRepository {
    fun getContract(contractId: String): Observable<ContractDetail>

    /**
     * showRecent chooses between the recent list and the full list, and page selects one page of
     * it.
     */
    fun getRegisteredHours(contractId: String, showRecent: Boolean, page: Page): Observable<PaginatedCollection<ContractRegisteredHours>>

    /**
     * Takes a day only. The ids it returns are what ContractHoursInput takes as typeId and teamId.
     */
    fun getTeamsAndTypes(date: LocalDate): Observable<ContractRegisterHourTeamsAndTypes>

    /**
     * start and end are local time, unlike the UTC times that registerHours and updateHours take.
     */
    fun getFee(contractId: String, start: LocalDateTime, end: LocalDateTime): Observable<ContractRegisteredHoursFee>

    /** Emits the id of the new entry. */
    fun registerHours(contractId: String, hours: ContractHoursInput): Observable<String>

    /**
     * contractHourId names the entry to change, and the Observable emits Unit because an update
     * returns nothing to read.
     */
    fun updateHours(contractId: String, contractHourId: String, hours: ContractHoursInput): Observable<Unit>
}

/** What a registration sends: its UTC range, type, team, the training it books and a comment. */
data class ContractHoursInput(
    val start: LocalDateTime,
    val end: LocalDateTime,
    val typeId: String,
    val teamId: String,
    val trainingId: String?,
    val comment: String?
)
