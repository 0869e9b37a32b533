/*
 * Builds a domain Location from any stored item that has place fields, so every entity
 * implementing EntityHasLocation shares one conversion.
 */
package nl.jalrivio.hockeyapp.data.feature.location.mapper

import javax.inject.Inject
import nl.jalrivio.framework.data.mapper.BaseMapper
import nl.jalrivio.hockeyapp.data.feature.location.datasource.local.EntityHasLocation
import nl.jalrivio.hockeyapp.domain.feature.location.Address
import nl.jalrivio.hockeyapp.domain.feature.location.Location

/** The stored place as a location; an item without one gives a location with only nulls. */
class EntityHasLocationToLocationMapper @Inject constructor() : BaseMapper<EntityHasLocation, Location>() {
    /**
     * Copies fields one to one with no defaults. The name goes to the Location and the rest to its
     * Address, with houseNumberExt taking the house number extension. Example: an item with only
     * locationCity set gives a Location whose Address holds just that city.
     */
    override fun transform(input: EntityHasLocation) = Location(
        input.locationName,
        Address(
            street = input.locationStreet,
            houseNumber = input.locationHouseNumber,
            houseNumberExt = input.locationHouseNumberExtension,
            zipCode = input.locationZipCode,
            city = input.locationCity,
            latitude = input.locationLatitude,
            longitude = input.locationLongitude
        )
    )
}
