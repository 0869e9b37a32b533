/*
 * Converts a stored asset row into the domain Asset, matching its type and asset name
 * case-insensitively against the enums and deriving a thumbnail URL. Images and thumbnails reuse
 * their own URL, YouTube videos get a still-image URL built from the video id, and every other
 * type gets no thumbnail.
 */
package nl.jalrivio.hockeyapp.data.feature.asset.mapper

import android.net.Uri
import javax.inject.Inject
import nl.jalrivio.framework.data.mapper.BaseMapper
import nl.jalrivio.hockeyapp.data.feature.asset.datasource.local.AssetEntity
import nl.jalrivio.hockeyapp.domain.feature.asset.Asset
import nl.jalrivio.hockeyapp.domain.feature.asset.AssetName
import nl.jalrivio.hockeyapp.domain.feature.asset.AssetType

class AssetEntityToAssetMapper @Inject constructor() : BaseMapper<AssetEntity, Asset>() {

    companion object {
        private const val YOUTUBE_THUMBNAIL_PATTERN = "https://i.ytimg.com/vi/%s/mqdefault.jpg"
        private const val YOUTUBE_DOMAIN_NAME = "youtube.com"
    }

    /**
     * A missing or unmatched type falls back to AssetType.UNKNOWN, while an asset name matching no
     * AssetName constant makes valueOf throw; a missing name becomes PHOTO. originFileName is
     * always null here.
     */
    override fun transform(input: AssetEntity) = Asset(
        id = input.id!!,
        caption = input.caption,
        type = input.type?.uppercase()?.let { type -> AssetType.entries.find { it.name == type } } ?: AssetType.UNKNOWN,
        originUrl = input.url,
        sortOrder = input.sortOrder!!,
        assetName = input.assetName?.uppercase()?.let { AssetName.valueOf(it) } ?: AssetName.PHOTO,
        originFileName = null,
        thumbnail = getThumbnail(input.type?.uppercase()?.let { type -> AssetType.entries.find { it.name == type } } ?: AssetType.UNKNOWN, input.url)
    )

    private fun getThumbnail(assetType: AssetType, url: String?): String? {
        return when (assetType) {
            AssetType.IMAGE, AssetType.THUMBNAIL -> {
                url
            }
            AssetType.VIDEO -> {
                if (isYoutubeVideo(url)) {
                    createYoutubeThumbnailUrl(url)
                } else {
                    null
                }
            }
            else -> {
                null
            }
        }
    }

    private fun isYoutubeVideo(url: String?): Boolean {
        return url?.contains(YOUTUBE_DOMAIN_NAME) == true
    }

    private fun createYoutubeThumbnailUrl(url: String?): String? {
        if (url == null) return null

        // The video id is taken from the "v" query parameter; without one there is no thumbnail
        val videoId = Uri.parse(url).getQueryParameter("v") ?: return null
        return String.format(YOUTUBE_THUMBNAIL_PATTERN, videoId)
    }
}
