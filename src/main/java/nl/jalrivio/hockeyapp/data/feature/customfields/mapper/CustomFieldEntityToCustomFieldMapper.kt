/*
 * Converts a stored custom field entity into the domain CustomField. Most values are copied
 * unchanged and may be null, while uniqueTypeId and id are required and throw on null. The type
 * string is turned into an enum, and each select-list option is converted by the injected option
 * mapper.
 */
package nl.jalrivio.hockeyapp.data.feature.customfields.mapper

import java.util.Locale

import javax.inject.Inject

import nl.jalrivio.framework.data.mapper.BaseMapper
import nl.jalrivio.hockeyapp.data.feature.customfields.datasource.local.CustomFieldEntity
import nl.jalrivio.hockeyapp.domain.feature.customfields.CustomField
import nl.jalrivio.hockeyapp.domain.feature.customfields.CustomFieldType

class CustomFieldEntityToCustomFieldMapper @Inject constructor(
    private val customFieldSelectOptionEntityToCustomFieldSelectOption: CustomFieldSelectOptionEntityToCustomFieldSelectOptionMapper
) : BaseMapper<CustomFieldEntity, CustomField>() {
    /**
     * Locale.ROOT keeps uppercasing independent of the device locale, so "abc" always becomes
     * "ABC" before valueOf. A name with no matching constant throws IllegalArgumentException, and
     * a null type stays null. Select options are converted one per entry, in iteration order.
     */
    override fun transform(input: CustomFieldEntity) =
        CustomField(
            input.uniqueTypeId!!,
            input.id!!,
            input.boolValue,
            input.canEdit,
            input.customFieldDescription,
            input.customFieldGroupId,
            input.customFieldOrder,
            input.customFieldTitle,
            input.customFieldType?.uppercase(Locale.ROOT)?.let(CustomFieldType::valueOf),
            input.customFieldTypeAsInt,
            input.customFieldValueId,
            input.datetimeValue,
            input.groupDescription,
            input.groupName,
            input.groupOrder,
            input.guidValue,
            input.intValue,
            input.personCanChangeValue,
            input.personCanEdit,
            input.selectListAvailableValues.map(customFieldSelectOptionEntityToCustomFieldSelectOption::transform),
            input.textValue,
            input.valueAsString
        )
}
