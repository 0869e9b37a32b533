/*
 * Converts a stored registered-hours entity into the domain ContractRegisteredHours. Dates go
 * through the injected mapper. A status is derived from the entity and passed alongside the raw
 * paymentStatus string. hours, approved, paid, amounts, both boundary dates, isRecent and currency
 * are required and throw on null, while ids, descriptions, comment and names pass through as
 * nullable. A null isPlaceholder becomes false.
 */
package nl.jalrivio.hockeyapp.data.feature.contract.mapper

import javax.inject.Inject

import nl.jalrivio.framework.data.mapper.BaseMapper
import nl.jalrivio.framework.data.mapper.DateToLocalDateTimeMapper
import nl.jalrivio.hockeyapp.data.feature.contract.datasource.local.ContractRegisteredHoursEntity
import nl.jalrivio.hockeyapp.domain.feature.contract.ContractRegisteredHours
import nl.jalrivio.hockeyapp.domain.feature.contract.ContractRegisteredHoursStatus

class ContractRegisteredHoursEntityToContractRegisteredHoursMapper @Inject constructor(
    private val toLocalDateTimeMapper: DateToLocalDateTimeMapper
) : BaseMapper<ContractRegisteredHoursEntity, ContractRegisteredHours>() {
    /**
     * Arguments are evaluated in order, so approved!! has already thrown on null before
     * getPaymentStatus runs.
     */
    override fun transform(input: ContractRegisteredHoursEntity) =
        ContractRegisteredHours(
            input.contractId,
            input.contractHourId,
            input.trainingOccurenceId,
            input.trainingDescription,
            input.hours!!,
            input.registeredDate?.let(toLocalDateTimeMapper::transform),
            input.approved!!,
            input.approvedBy,
            input.paid!!,
            input.amountTotal!!,
            getPaymentStatus(input),
            input.paymentStatus,
            input.paidAmount!!,
            toLocalDateTimeMapper.transform(input.endDate!!),
            toLocalDateTimeMapper.transform(input.startDate!!),
            input.isRecent!!,
            input.comment,
            input.currency!!,
            input.typeName,
            input.teamName,
            input.isPlaceholder ?: false
        )

    // Derives the status from the approval flag and the payment status sent by the API
    private fun getPaymentStatus(input: ContractRegisteredHoursEntity): ContractRegisteredHoursStatus {
        return when {
            // Without a contractHourId there is nothing registered yet, so this case wins
            // regardless of approval or payment fields.
            input.contractHourId == null -> ContractRegisteredHoursStatus.CAN_BE_BOOKED_FOR_TRAINING
            // Unapproved hours wait for approval whatever their payment status says.
            input.approved!!.not() -> ContractRegisteredHoursStatus.WAITING_FOR_APPROVAL
            // From here approved is true. For example, approved with paymentStatus "inPainFile"
            // yields APPROVED.
            input.approved!! && (input.paymentStatus == "waitingForProcess" || input.paymentStatus == "waitingForPainFile" || input.paymentStatus == "inPainFile") -> ContractRegisteredHoursStatus.APPROVED
            // Any other paymentStatus, including null, falls through to UNKNOWN.
            input.approved!! && (input.paymentStatus == "paidWithPainFile" || input.paymentStatus == "paidManually") -> ContractRegisteredHoursStatus.PAID
            else -> ContractRegisteredHoursStatus.UNKNOWN
        }
    }
}
