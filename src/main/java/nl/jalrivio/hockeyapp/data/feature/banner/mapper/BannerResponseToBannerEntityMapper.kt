/*
 * Converts a network banner into a BannerEntity, stamping it with the type and disambiguation key
 * currently set on the mapper. Both are mutable fields, so callers must set them before transform,
 * and they carry over to later calls until changed.
 */
package nl.jalrivio.hockeyapp.data.feature.banner.mapper

import javax.inject.Inject
import nl.jalrivio.framework.data.mapper.BaseMapper
import nl.jalrivio.hockeyapp.data.feature.banner.datasource.local.BannerEntity
import nl.jalrivio.hockeyapp.data.feature.banner.datasource.local.DisambiguationKey
import nl.jalrivio.hockeyapp.data.feature.banner.datasource.network.BannerResponse
import nl.jalrivio.hockeyapp.domain.feature.banner.BannerType

class BannerResponseToBannerEntityMapper @Inject constructor() : BaseMapper<BannerResponse, BannerEntity>() {
    var type: BannerType? = null
    var disambiguationKey: DisambiguationKey? = null

    override fun transform(input: BannerResponse): BannerEntity {
        // A type or key left null is stored as null and passed to createCombinedId as null.
        return BannerEntity(createCombinedId(input.id, type, disambiguationKey), input.id, type?.name, disambiguationKey?.name, input.sortOrder, input.websiteUrl, input.imageUrl, input.androidDescription)
    }
}
