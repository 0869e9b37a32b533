/*
 * Turns one stored select option of a custom field into the domain option, passing the name before
 * the guid.
 */
package nl.jalrivio.hockeyapp.data.feature.customfields.mapper

import javax.inject.Inject
import nl.jalrivio.framework.data.mapper.BaseMapper
import nl.jalrivio.hockeyapp.data.feature.customfields.datasource.local.CustomFieldSelectOptionEntity
import nl.jalrivio.hockeyapp.domain.feature.customfields.CustomFieldSelectOption

/** A null guid throws NullPointerException; a missing name is shown as empty. */
class CustomFieldSelectOptionEntityToCustomFieldSelectOptionMapper @Inject constructor() :
    BaseMapper<CustomFieldSelectOptionEntity, CustomFieldSelectOption>() {
    /**
     * Example: an entity with name null and guid "a1" gives an option whose name is "" and whose
     * guid is "a1".
     */
    override fun transform(input: CustomFieldSelectOptionEntity) = CustomFieldSelectOption(input.name.orEmpty(), input.guid!!)
}
