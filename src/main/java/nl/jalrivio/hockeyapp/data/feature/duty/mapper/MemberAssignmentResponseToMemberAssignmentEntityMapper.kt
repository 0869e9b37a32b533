/*
 * Converts the network member of an assignment into its Realm entity. It copies the plain fields
 * one to one and runs each asset through the asset mapper before packing the results into a
 * RealmList.
 */
package nl.jalrivio.hockeyapp.data.feature.duty.mapper

import javax.inject.Inject
import nl.jalrivio.framework.data.datasource.mapper.ListToRealmListMapper
import nl.jalrivio.framework.data.mapper.BaseMapper
import nl.jalrivio.hockeyapp.data.feature.asset.mapper.AssetMainResponseToAssetEntityMapper
import nl.jalrivio.hockeyapp.data.feature.duty.datasource.local.MemberAssignmentEntity
import nl.jalrivio.hockeyapp.data.feature.duty.datasource.network.MemberAssignmentResponse

/** Assets in order; those without any asset field, and a missing list, give none. */
class MemberAssignmentResponseToMemberAssignmentEntityMapper @Inject constructor(
    private val toRealmListMapper: ListToRealmListMapper,
    private val assetMainResponseToAssetEntityMapper: AssetMainResponseToAssetEntityMapper
) : BaseMapper<MemberAssignmentResponse, MemberAssignmentEntity>() {
    /**
     * `input.assets?.mapNotNull` yields null for a missing list, and that null is handed to
     * changeListToRealmList as it is. A present list keeps its order, and any asset that the asset
     * mapper turns into null is dropped. Example: three assets where the second maps to null give
     * a two-item list.
     */
    override fun transform(input: MemberAssignmentResponse) = MemberAssignmentEntity(
        id = input.id,
        displayName = input.displayName,
        dateOfBirth = input.dateOfBirth,
        gender = input.gender,
        assets = toRealmListMapper.changeListToRealmList(input.assets?.mapNotNull { assetMainResponseToAssetEntityMapper.transform(it) })
    )
}
