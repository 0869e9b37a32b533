package nl.jalrivio.hockeyapp.data.feature.asset.datasource.local

import io.realm.RealmObject

/** A stored asset; assetName is the AssetName of the field it arrived in. */
open class AssetEntity(
    var id: String? = null,
    var caption: String? = null,
    var type: String? = null,
    var url: String? = null,
    var sortOrder: Int? = null,
    var assetName: String? = null
) : RealmObject()
