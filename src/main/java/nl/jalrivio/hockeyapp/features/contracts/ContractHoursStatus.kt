/*
 * Maps each ContractRegisteredHoursStatus to a translation key, which ContractHoursRow looks up
 * through TranslationsRepository. The when is an expression without an else branch, so a new
 * status must get its key here or the code will not compile.
 */
package nl.jalrivio.hockeyapp.features.contracts

import nl.jalrivio.hockeyapp.domain.feature.contract.ContractRegisteredHoursStatus
import nl.jalrivio.hockeyapp.domain.feature.contract.ContractRegisteredHoursStatus.APPROVED
import nl.jalrivio.hockeyapp.domain.feature.contract.ContractRegisteredHoursStatus.CAN_BE_BOOKED_FOR_TRAINING
import nl.jalrivio.hockeyapp.domain.feature.contract.ContractRegisteredHoursStatus.PAID
import nl.jalrivio.hockeyapp.domain.feature.contract.ContractRegisteredHoursStatus.UNKNOWN
import nl.jalrivio.hockeyapp.domain.feature.contract.ContractRegisteredHoursStatus.WAITING_FOR_APPROVAL

/** The translation key of the status's description. */
fun ContractRegisteredHoursStatus.statusDesc(): String = when (this) {
    CAN_BE_BOOKED_FOR_TRAINING -> "contractHourStatusCanBeBooked"
    WAITING_FOR_APPROVAL -> "contractHourStatusWaitingForApproval"
    APPROVED -> "contractHourStatusApproved"
    PAID -> "contractHourStatusPaid"
    UNKNOWN -> "contractHourStatusUnknown"
}
