/*
 * Holds one row of a contract's hours list together with its payment state. Because it is
 * Serializable, every field type must be serializable too; the threetenbp date-times, String,
 * primitives and the enum all are.
 */
package nl.jalrivio.hockeyapp.domain.feature.contract

import java.io.Serializable
import org.threeten.bp.LocalDateTime

/**
 * Hours registered on a contract, or a training that can still be booked (no contractHourId).
 * Serializable, as it travels in a Bundle; paymentStatusName is the payment status as sent.
 */
data class ContractRegisteredHours(
    val contractId: String?,
    val contractHourId: String?,
    val trainingOccurenceId: String?,
    val trainingDescription: String?,
    val hours: Double,
    val registeredDate: LocalDateTime?,
    val approved: Boolean,
    val approvedBy: String?,
    val paid: Boolean,
    val amountTotal: Double,
    val paymentStatus: ContractRegisteredHoursStatus,
    val paymentStatusName: String?,
    val paidAmount: Double,
    val endDate: LocalDateTime,
    val startDate: LocalDateTime,
    val isRecent: Boolean,
    val comment: String?,
    val currency: String,
    val typeName: String?,
    val teamName: String?,
    val isPlaceholder: Boolean
) : Serializable

/**
 * The payment state as an enum. UNKNOWN covers a state that none of the other constants names.
 */
enum class ContractRegisteredHoursStatus { CAN_BE_BOOKED_FOR_TRAINING, WAITING_FOR_APPROVAL, APPROVED, PAID, UNKNOWN }
