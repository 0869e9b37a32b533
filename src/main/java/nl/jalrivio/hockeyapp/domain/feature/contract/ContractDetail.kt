package nl.jalrivio.hockeyapp.domain.feature.contract

import org.threeten.bp.LocalDateTime

/**
 * A contract as its details screen shows it: the contract, the member's IBAN and the totals of the
 * hours registered on it (totalTime in minutes, totalPaid in currency).
 */
data class ContractDetail(
    val id: String,
    val name: String,
    val iban: String?,
    val startDate: LocalDateTime,
    val endDate: LocalDateTime,
    val amount: Double,
    val amountType: ContractAmountType,
    val currency: String,
    val totalTime: Long,
    val totalPaid: Double,
    val isExpired: Boolean
)

/** Which registered hours a contract's list shows. */
enum class HoursTypeFilter { RECENT, ALL }

/** A team hours can be registered for; value is its id. */
data class ContractRegisterHourTeam(val value: String, val text: String)

/** A kind of work hours can be registered as; value is its id. */
data class ContractRegisterHourType(val value: String, val text: String)

/** The teams and types open for registering on a date. */
data class ContractRegisterHourTeamsAndTypes(val teams: List<ContractRegisterHourTeam>, val types: List<ContractRegisterHourType>)

/** What a time range earns on a contract. */
data class ContractRegisteredHoursFee(val totalAmount: Double)
