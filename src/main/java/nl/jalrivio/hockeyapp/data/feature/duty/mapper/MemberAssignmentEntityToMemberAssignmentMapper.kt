/*
 * Converts a stored member assignment into the domain MemberAssignment using two injected mappers,
 * one for the optional date of birth and one applied to each stored asset.
 */
package nl.jalrivio.hockeyapp.data.feature.duty.mapper

import javax.inject.Inject

import nl.jalrivio.framework.data.mapper.BaseMapper
import nl.jalrivio.framework.data.mapper.DateToLocalDateTimeMapper
import nl.jalrivio.hockeyapp.data.feature.asset.mapper.AssetEntityToAssetMapper
import nl.jalrivio.hockeyapp.data.feature.duty.datasource.local.MemberAssignmentEntity
import nl.jalrivio.hockeyapp.domain.feature.duty.MemberAssignment

class MemberAssignmentEntityToMemberAssignmentMapper @Inject constructor(
        private val assetEntityToAssetMapper: AssetEntityToAssetMapper,
        private val toLocalDateTimeMapper: DateToLocalDateTimeMapper
) : BaseMapper<MemberAssignmentEntity, MemberAssignment>() {

    /**
     * id and displayName are required, since !! throws NullPointerException when either is null,
     * while assets are mapped one by one in stored order, so an empty list stays empty, and gender
     * is copied unchanged.
     */
    override fun transform(input: MemberAssignmentEntity): MemberAssignment =
            MemberAssignment(
                    id = input.id!!,
                    displayName = input.displayName!!,
                    dateOfBirth = input.dateOfBirth?.let(toLocalDateTimeMapper::transform),
                    gender = input.gender,
                    assets = input.assets.map { assetEntityToAssetMapper.transform(it) }
            )
}
