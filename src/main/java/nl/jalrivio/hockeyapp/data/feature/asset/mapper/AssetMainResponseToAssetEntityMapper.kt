/*
 * Flattens a network asset wrapper, which carries its asset in one of several named slots, into a
 * storable AssetEntity tagged with that slot's AssetName. getExistingAsset picks the slot and
 * transform copies that response's fields, returning null when every slot is empty.
 */
package nl.jalrivio.hockeyapp.data.feature.asset.mapper

import javax.inject.Inject
import nl.jalrivio.framework.data.mapper.BaseMapper
import nl.jalrivio.hockeyapp.data.feature.asset.datasource.local.AssetEntity
import nl.jalrivio.hockeyapp.data.feature.asset.datasource.network.AssetMainResponse
import nl.jalrivio.hockeyapp.data.feature.asset.datasource.network.AssetResponse
import nl.jalrivio.hockeyapp.domain.feature.asset.AssetName

class AssetMainResponseToAssetEntityMapper @Inject constructor() : BaseMapper<AssetMainResponse, AssetEntity?>() {

    override fun transform(input: AssetMainResponse): AssetEntity? {
        val existingAsset = getExistingAsset(input) ?: return null

        // The enum name is stored as text, which AssetEntityToAssetMapper upper-cases and turns
        // back into an AssetName.
        return AssetEntity(
            existingAsset.second.id,
            existingAsset.second.caption,
            existingAsset.second.type,
            existingAsset.second.url,
            existingAsset.second.sortOrder,
            existingAsset.first.name
        )
    }

    private fun getExistingAsset(input: AssetMainResponse): Pair<AssetName, AssetResponse>? {
        // Slots are checked in a fixed order, so when more than one is filled the earlier wins,
        // e.g. avatar and photo both set gives AVATAR.
        return when {
            input.avatar != null -> {
                AssetName.AVATAR to input.avatar
            }
            input.document != null -> {
                AssetName.DOCUMENT to input.document
            }
            input.logo != null -> {
                AssetName.LOGO to input.logo
            }
            input.photo != null -> {
                AssetName.PHOTO to input.photo
            }
            input.video != null -> {
                AssetName.VIDEO to input.video
            }
            else -> null
        }
    }
}
