/*
 * Models a member's custom field and turns its stored value into the string an update sends back.
 * The answer property picks its source by customFieldType, and for dates it converts the
 * java.util.Date through threetenbp into a day in the device's zone.
 */
package nl.jalrivio.hockeyapp.domain.feature.customfields

import java.util.Date
import org.threeten.bp.DateTimeUtils
import org.threeten.bp.ZoneId

/** A club-defined field of a member's profile with its current value. */
data class CustomField(
    val uniqueTypeId: String,
    val id: String,
    val boolValue: Boolean?,
    val canEdit: Boolean,
    val customFieldDescription: String?,
    val customFieldGroupId: String?,
    val customFieldOrder: Int?,
    val customFieldTitle: String?,
    val customFieldType: CustomFieldType?,
    val customFieldTypeAsInt: Int?,
    val customFieldValueId: String?,
    val datetimeValue: Date?,
    val groupDescription: String?,
    val groupName: String?,
    val groupOrder: Int?,
    val guidValue: String?,
    val intValue: Int?,
    val personCanChangeValue: Boolean?,
    val personCanEdit: Boolean?,
    val selectListAvailableValues: List<CustomFieldSelectOption>,
    val textValue: String?,
    val valueAsString: String?
) {
    /**
     * The stored answer in the form an edit sends back: the chosen option's guid for select lists,
     * the ISO day (e.g. "2021-03-15", device zone) for dates, else the value as text.
     */
    val answer: String?
        get() = when (customFieldType) {
            // Both select kinds answer with the chosen option's guid, not its name, and a null
            // guidValue gives null.
            CustomFieldType.SELECTLIST, CustomFieldType.DECISIONSELECTLIST -> guidValue
            // The day is taken in the device's zone. For example, the instant 2021-03-14T23:30Z
            // becomes "2021-03-15" on a device at UTC+1. A null date gives null.
            CustomFieldType.DATE -> datetimeValue?.let { DateTimeUtils.toInstant(it).atZone(ZoneId.systemDefault()).toLocalDate().toString() }
            else -> valueAsString
        }
}

/**
 * TEXT, INT and BOOL, and a null type, all answer with valueAsString unchanged.
 */
enum class CustomFieldType { TEXT, INT, BOOL, DATE, SELECTLIST, DECISIONSELECTLIST }

/** One choice of a select-list field: shown by name, stored by guid. */
data class CustomFieldSelectOption(val name: String, val guid: String)
