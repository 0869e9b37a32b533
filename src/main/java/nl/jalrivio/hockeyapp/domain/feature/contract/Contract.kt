/*
 * Models a contract and the two enums that its API strings map to. ContractAmountType and
 * ContractType each keep the exact string the API uses, and the helper objects turn such a string
 * back into the enum by a linear search over the entries.
 */
package nl.jalrivio.hockeyapp.domain.feature.contract

import org.threeten.bp.LocalDateTime

/** A member's contract with the club: what it pays and for how long. */
data class Contract(
    val id: String,
    val name: String,
    val startDate: LocalDateTime,
    val endDate: LocalDateTime?,
    val amount: Double,
    val amountType: ContractAmountType,
    val type: ContractType,
    val responsibleUser: String,
    val category: String,
    val isExpired: Boolean
)

/** How a contract's amount is paid; labelKey is the translation key of its label. */
enum class ContractAmountType(val apiValue: String, val labelKey: String) {
    /**
     * apiValue should be unique among the entries, because fromApiValue takes the first match.
     * Matching is case-sensitive, so "PerHour" is not found.
     */
    PER_HOUR("perHour", "contractAmountTypePerHour"),
    FIXED("fixed", "contractAmountTypeFixed"),
    NO_COMPENSATION("noCompensation", "contractAmountTypeNoCompensation")
}

/** What a contract is for. */
enum class ContractType(val apiValue: String) { TRAINER("trainer"), UMPIRE("umpire"), OTHER("other") }

object ContractAmountTypeHelper {
    /** The type the API value names; an unknown value throws IllegalArgumentException. */
    fun fromApiValue(value: String) =
        requireNotNull(ContractAmountType.entries.find { it.apiValue == value }) { "Unknown contract amount type $value" }
}

/**
 * For example, "umpire" gives UMPIRE, while "Umpire" or an empty string throws.
 */
object ContractTypeHelper {
    /** The type the API value names; an unknown value throws IllegalArgumentException. */
    fun fromApiValue(value: String) =
        requireNotNull(ContractType.entries.find { it.apiValue == value }) { "Unknown contract type $value" }
}
