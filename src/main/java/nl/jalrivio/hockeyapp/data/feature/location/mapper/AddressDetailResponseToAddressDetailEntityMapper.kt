/*
 * Converts a network address response into the locally stored address entity, copying fields one
 * to one and turning the composition list into a Realm list.
 */
package nl.jalrivio.hockeyapp.data.feature.location.mapper

import javax.inject.Inject

import nl.jalrivio.framework.data.datasource.mapper.ListToRealmListMapper
import nl.jalrivio.framework.data.mapper.BaseMapper
import nl.jalrivio.hockeyapp.data.feature.location.datasource.local.AddressDetailEntity
import nl.jalrivio.hockeyapp.data.feature.location.datasource.network.AddressDetailResponse

class AddressDetailResponseToAddressDetailEntityMapper @Inject constructor(
    private val toRealmListMapper: ListToRealmListMapper
) : BaseMapper<AddressDetailResponse, AddressDetailEntity>() {

    /**
     * Arguments are positional, so their order must match the entity constructor, with longitude
     * before latitude; a null geo gives null for both coordinates instead of failing.
     */
    override fun transform(input: AddressDetailResponse) = AddressDetailEntity(
        input.id,
        toRealmListMapper.changeListToRealmList(input.composition),
        input.country,
        input.zipcode,
        input.address1,
        input.houseNumber,
        input.houseNumberExtension,
        input.city,
        input.countryCode,
        input.geo?.longitude,
        input.geo?.latitude
    )
}
