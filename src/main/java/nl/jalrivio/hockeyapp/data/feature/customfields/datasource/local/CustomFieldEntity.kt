/*
 * Realm rows for a member's custom field and for the options of a select-list field. Each kind of
 * value has its own nullable column, and id is the primary key.
 */
package nl.jalrivio.hockeyapp.data.feature.customfields.datasource.local

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.util.Date

/** A stored custom field; customFieldType is the type name as sent. */
open class CustomFieldEntity(
    var uniqueTypeId: String? = null,
    @PrimaryKey var id: String? = null,
    var boolValue: Boolean? = null,
    var canEdit: Boolean = false,
    var customFieldDescription: String? = null,
    var customFieldGroupId: String? = null,
    var customFieldOrder: Int? = null,
    var customFieldTitle: String? = null,
    var customFieldType: String? = null,
    var customFieldTypeAsInt: Int? = null,
    var customFieldValueId: String? = null,
    var datetimeValue: Date? = null,
    var groupDescription: String? = null,
    var groupName: String? = null,
    var groupOrder: Int? = null,
    var guidValue: String? = null,
    var intValue: Int? = null,
    var personCanChangeValue: Boolean? = null,
    var personCanEdit: Boolean? = null,
    var selectListAvailableValues: RealmList<CustomFieldSelectOptionEntity> = RealmList(),
    var textValue: String? = null,
    var valueAsString: String? = null
) : RealmObject()

/**
 * Has no primary key, so storing the same option twice makes two rows; defaults on both parameters
 * give Realm its no-argument constructor.
 */
open class CustomFieldSelectOptionEntity(var name: String? = null, var guid: String? = null) : RealmObject()
