package nl.jalrivio.hockeyapp.domain.feature.asset

/** A photo, video, logo, avatar or document; thumbnail is what a list shows for it. */
data class Asset(
    val id: String,
    val caption: String?,
    val type: AssetType,
    val originUrl: String?,
    val sortOrder: Int,
    val assetName: AssetName,
    val originFileName: String?,
    val thumbnail: String?
)

/** The kind of file, by the upper-cased type name the server sends. */
enum class AssetType { IMAGE, THUMBNAIL, VIDEO, DOCUMENT, UNKNOWN }

/** The field an asset arrived in. */
enum class AssetName { AVATAR, DOCUMENT, LOGO, PHOTO, VIDEO }
