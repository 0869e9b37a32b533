/*
 * Network shapes of places: coordinates, street addresses, named locations, pitches and address
 * lookups.
 */
package nl.jalrivio.hockeyapp.data.feature.location.datasource.network

/**
 * Either coordinate may be missing.
 */
data class GeoResponse(val latitude: Double?, val longitude: Double?)

/**
 * geo nests the coordinates, which stored items keep flat as latitude and longitude fields.
 */
data class AddressResponse(
    val street: String?,
    val houseNumber: String?,
    val houseNumberExtension: String?,
    val zipCode: String?,
    val city: String?,
    val geo: GeoResponse?
)

/**
 * Stored items keep the name and address as flat location fields.
 */
data class LocationResponse(val name: String?, val address: AddressResponse?)

/**
 * All three values are optional strings.
 */
data class PitchResponse(val name: String?, val type: String?, val quarters: String?)

/** An address as looked up in the address register, composition being its parts in order. */
data class AddressDetailResponse(
    val id: String?,
    val composition: List<String>?,
    val country: String?,
    val zipcode: String?,
    val address1: String?,
    val houseNumber: String?,
    val houseNumberExtension: String?,
    val city: String?,
    val countryCode: String?,
    val geo: GeoResponse?
)
