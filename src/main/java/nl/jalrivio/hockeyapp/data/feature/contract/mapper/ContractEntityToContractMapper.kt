/*
 * Converts a locally stored contract entity into the domain Contract. Start and end dates go
 * through the injected date mapper, and the stored amount-type and type strings go through the
 * helper lookups. Every field except endDate is required: a null in any of them throws
 * NullPointerException at its !!.
 */
package nl.jalrivio.hockeyapp.data.feature.contract.mapper

import javax.inject.Inject

import nl.jalrivio.framework.data.mapper.BaseMapper
import nl.jalrivio.framework.data.mapper.DateToLocalDateTimeMapper
import nl.jalrivio.hockeyapp.data.feature.contract.datasource.local.ContractEntity
import nl.jalrivio.hockeyapp.domain.feature.contract.Contract
import nl.jalrivio.hockeyapp.domain.feature.contract.ContractAmountTypeHelper
import nl.jalrivio.hockeyapp.domain.feature.contract.ContractTypeHelper

class ContractEntityToContractMapper @Inject constructor(
    private val toLocalDateTimeMapper: DateToLocalDateTimeMapper
) : BaseMapper<ContractEntity, Contract>() {
    /**
     * A missing endDate stays null in the contract instead of failing.
     */
    override fun transform(input: ContractEntity) =
        Contract(
            input.id!!,
            input.name!!,
            toLocalDateTimeMapper.transform(input.startDate!!),
            input.endDate?.let(toLocalDateTimeMapper::transform),
            input.amount!!,
            ContractAmountTypeHelper.fromApiValue(input.amountType!!),
            ContractTypeHelper.fromApiValue(input.type!!),
            input.responsibleUser!!,
            input.category!!,
            input.isExpired!!
        )
}
