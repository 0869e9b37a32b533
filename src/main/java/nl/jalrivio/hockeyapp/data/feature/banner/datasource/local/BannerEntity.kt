package nl.jalrivio.hockeyapp.data.feature.banner.datasource.local

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/** Where a banner is shown, so one banner can be stored once per place. */
enum class DisambiguationKey { CLUB_DASHBOARD, NEWS }

/** A stored banner; id combines bannerId, type and disambiguationKey. */
open class BannerEntity(
    @PrimaryKey var id: String? = null,
    var bannerId: String? = null,
    var type: String? = null,
    var disambiguationKey: String? = null,
    var sortOrder: Int? = null,
    var websiteUrl: String? = null,
    var imageUrl: String? = null,
    var androidDescription: String? = null
) : RealmObject()
