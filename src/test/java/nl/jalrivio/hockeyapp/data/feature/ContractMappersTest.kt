/*
 * Tests the contract mappers from stored entities to domain types: API strings become enums, the
 * payment status is derived from the hour id, the approval and the API status, and the result
 * survives Java serialization.
 */
package nl.jalrivio.hockeyapp.data.feature

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.util.Date
import nl.jalrivio.framework.data.mapper.DateToLocalDateTimeMapper
import nl.jalrivio.hockeyapp.data.feature.contract.datasource.local.*
import nl.jalrivio.hockeyapp.data.feature.contract.mapper.*
import nl.jalrivio.hockeyapp.domain.feature.contract.*
import nl.jalrivio.hockeyapp.domain.feature.contract.ContractRegisteredHoursStatus.*
import org.junit.Assert.*
import org.junit.Test

class ContractMappersTest {
    private val dates = DateToLocalDateTimeMapper()
    private val hoursMapper = ContractRegisteredHoursEntityToContractRegisteredHoursMapper(dates)

    /**
     * Builds an hours entity that varies only the hour id, the approval and the API payment
     * status; every other field stays fixed.
     */
    private fun hours(contractHourId: String? = "h1", approved: Boolean = true, paymentStatus: String? = null) = ContractRegisteredHoursEntity(
        "k1", contractHourId, "tr1", "Training H1", 1.5, null, approved, null, false, 30.0, paymentStatus, 0.0,
        Date(7_200_000), Date(0), true, null, "EUR", null, "H1", null
    )

    @Test
    fun contractMapsItsApiValuesToTypes() {
        val entity = ContractEntity("k1", "Trainer", Date(0), null, 12.5, "noCompensation", "trainer", "Bo", "sport", false)
        val contract = ContractEntityToContractMapper(dates).transform(entity)
        assertEquals(ContractAmountType.NO_COMPENSATION to ContractType.TRAINER, contract.amountType to contract.type)
        assertNull(contract.endDate)
        // An amount type outside the known API values, such as weekly, throws
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException::class.java) { ContractEntityToContractMapper(dates).transform(entity.apply { amountType = "weekly" }) }
    }

    @Test
    fun paymentStatusFollowsBookingApprovalAndTheExactApiStatus() {
        // With no hour id and no approval, the hours can still be booked.
        assertEquals(CAN_BE_BOOKED_FOR_TRAINING, hoursMapper.transform(hours(contractHourId = null, approved = false)).paymentStatus)
        // Unapproved hours that have an id wait for approval, whatever API status they carry.
        assertEquals(WAITING_FOR_APPROVAL, hoursMapper.transform(hours(approved = false, paymentStatus = "paidManually")).paymentStatus)
        assertEquals(APPROVED, hoursMapper.transform(hours(paymentStatus = "waitingForPainFile")).paymentStatus)
        assertEquals(PAID, hoursMapper.transform(hours(paymentStatus = "paidWithPainFile")).paymentStatus)
        // Statuses match case-sensitively, so PaidManually gives UNKNOWN, as does a missing
        // status.
        assertEquals(UNKNOWN, hoursMapper.transform(hours(paymentStatus = "PaidManually")).paymentStatus)
        assertEquals(UNKNOWN, hoursMapper.transform(hours()).paymentStatus)
    }

    @Test
    fun registeredHoursSurviveSerializationAsInABundle() {
        val registered = hoursMapper.transform(hours(paymentStatus = "inPainFile"))
        assertEquals(false, registered.isPlaceholder)
        // Round-trips through an object stream, the way Serializable values leave a Bundle; this
        // needs every part to be Serializable and equal by value.
        val bytes = ByteArrayOutputStream().also { ObjectOutputStream(it).use { out -> out.writeObject(registered) } }.toByteArray()
        assertEquals(registered, ObjectInputStream(ByteArrayInputStream(bytes)).readObject())
    }
}
