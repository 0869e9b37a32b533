/*
 * Realm-stored address lookups, plus the interface through which stored items expose a place so
 * they can be mapped to a domain location.
 */
package nl.jalrivio.hockeyapp.data.feature.location.datasource.local

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * Keyed by id. composition keeps the address parts as an ordered list and defaults to empty.
 */
open class AddressDetailEntity(
    @PrimaryKey var id: String? = null,
    var composition: RealmList<String> = RealmList(),
    var country: String? = null,
    var zipcode: String? = null,
    var address1: String? = null,
    var houseNumber: String? = null,
    var houseNumberExtension: String? = null,
    var city: String? = null,
    var countryCode: String? = null,
    var longitude: Double? = null,
    var latitude: Double? = null
) : RealmObject()

/** A stored item with a place; all null when it has none. */
interface EntityHasLocation {
    /**
     * EntityHasLocationToLocationMapper reads these eight values to build a Location with its
     * Address. Implementors override them as stored fields.
     */
    val locationName: String?
    val locationStreet: String?
    val locationHouseNumber: String?
    val locationHouseNumberExtension: String?
    val locationZipCode: String?
    val locationCity: String?
    val locationLatitude: Double?
    val locationLongitude: Double?
}
