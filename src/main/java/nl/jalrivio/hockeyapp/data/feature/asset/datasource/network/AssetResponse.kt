/*
 * The JSON shapes Gson reads asset data into.
 */
package nl.jalrivio.hockeyapp.data.feature.asset.datasource.network

/**
 * Nullable throughout because Gson leaves fields missing from the JSON null.
 */
data class AssetResponse(val id: String?, val caption: String?, val type: String?, val url: String?, val sortOrder: Int?)

/** An asset as sent: in the one field that names what it is. */
data class AssetMainResponse(
    val avatar: AssetResponse? = null,
    val document: AssetResponse? = null,
    val logo: AssetResponse? = null,
    val photo: AssetResponse? = null,
    val video: AssetResponse? = null
)
