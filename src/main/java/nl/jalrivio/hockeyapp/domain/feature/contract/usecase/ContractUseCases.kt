/*
 * Wraps each ContractRepository call in a UseCase with its own Params class, so view models start
 * them all the same way. buildUseCaseObservable only forwards the params to the repository, and
 * anything beyond that comes from the UseCase base. The register and update use cases build a
 * ContractHoursInput from their flat params.
 */
package nl.jalrivio.hockeyapp.domain.feature.contract.usecase

import javax.inject.Inject
import nl.jalrivio.framework.domain.base.UseCase
import nl.jalrivio.framework.domain.base.pagination.Page
import nl.jalrivio.framework.domain.base.pagination.PaginatedCollection
import nl.jalrivio.hockeyapp.domain.feature.contract.ContractDetail
import nl.jalrivio.hockeyapp.domain.feature.contract.ContractHoursInput
import nl.jalrivio.hockeyapp.domain.feature.contract.ContractRegisterHourTeamsAndTypes
import nl.jalrivio.hockeyapp.domain.feature.contract.ContractRegisteredHours
import nl.jalrivio.hockeyapp.domain.feature.contract.ContractRegisteredHoursFee
import nl.jalrivio.hockeyapp.domain.feature.contract.ContractRepository
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime

class GetContract @Inject constructor(private val repository: ContractRepository) : UseCase<ContractDetail, GetContract.Params>() {
    /**
     * As a data class, two Params with the same contractId are equal.
     */
    data class Params(val contractId: String)

    override fun buildUseCaseObservable(params: Params) = repository.getContract(params.contractId)
}

class GetContractRegisteredHours @Inject constructor(private val repository: ContractRepository) :
    UseCase<PaginatedCollection<ContractRegisteredHours>, GetContractRegisteredHours.Params>() {
    /**
     * page is passed through unchanged, so paging through the list is up to the caller.
     */
    data class Params(val contractId: String, val showRecent: Boolean, val page: Page)

    override fun buildUseCaseObservable(params: Params) =
        repository.getRegisteredHours(params.contractId, params.showRecent, params.page)
}

class GetContractRegisterHourTeamsAndTypes @Inject constructor(private val repository: ContractRepository) :
    UseCase<ContractRegisterHourTeamsAndTypes, GetContractRegisterHourTeamsAndTypes.Params>() {
    /**
     * Only a day is needed, because the open teams and types depend on the date, not on a time.
     */
    data class Params(val date: LocalDate)

    override fun buildUseCaseObservable(params: Params) = repository.getTeamsAndTypes(params.date)
}

class GetContractRegisteredHoursFee @Inject constructor(private val repository: ContractRepository) :
    UseCase<ContractRegisteredHoursFee, GetContractRegisteredHoursFee.Params>() {
    /**
     * Here start and end are in local time, as the repository's getFee expects.
     */
    data class Params(val contractId: String, val start: LocalDateTime, val end: LocalDateTime)

    override fun buildUseCaseObservable(params: Params) = repository.getFee(params.contractId, params.start, params.end)
}

/** Registers new hours (start and end in UTC); emits the new entry's id. */
class RegisterContractHours @Inject constructor(private val repository: ContractRepository) : UseCase<String, RegisterContractHours.Params>() {
    data class Params(
        val contractId: String, val start: LocalDateTime, val end: LocalDateTime,
        val typeId: String, val teamId: String, val trainingId: String?, val comment: String?
    )

    /**
     * ContractHoursInput is positional: start, end, typeId, teamId, trainingId, comment.
     * Reordering its fields or these arguments would silently swap the two String ids.
     */
    override fun buildUseCaseObservable(params: Params) = with(params) {
        /**
         * trainingId is null for hours that book no training, and that null is passed through as
         * is.
         */
        repository.registerHours(contractId, ContractHoursInput(start, end, typeId, teamId, trainingId, comment))
    }
}

/** Changes registered hours (start and end in UTC). */
class UpdateContractHours @Inject constructor(private val repository: ContractRepository) : UseCase<Unit, UpdateContractHours.Params>() {
    data class Params(
        val contractId: String, val contractHourId: String, val start: LocalDateTime, val end: LocalDateTime,
        val typeId: String, val teamId: String, val trainingId: String?, val comment: String?
    )

    override fun buildUseCaseObservable(params: Params) = with(params) {
        /**
         * contractHourId goes to the repository separately, outside the input, because it names
         * the entry rather than describing the hours.
         */
        repository.updateHours(contractId, contractHourId, ContractHoursInput(start, end, typeId, teamId, trainingId, comment))
    }
}
