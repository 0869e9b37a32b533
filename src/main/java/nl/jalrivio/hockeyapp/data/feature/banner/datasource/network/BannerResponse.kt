/*
 * The JSON shape Gson reads a banner into; absent fields stay null.
 */
package nl.jalrivio.hockeyapp.data.feature.banner.datasource.network

data class BannerResponse(
    val id: String?,
    val sortOrder: Int?,
    val websiteUrl: String?,
    val imageUrl: String?,
    val androidDescription: String?
)
