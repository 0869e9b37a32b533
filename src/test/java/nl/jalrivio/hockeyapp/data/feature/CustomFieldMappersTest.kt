/*
 * Tests the custom field mapper: options keep their order, a null option label becomes empty text,
 * and the type string maps to an enum regardless of the default locale.
 */
package nl.jalrivio.hockeyapp.data.feature

import io.realm.RealmList
import java.util.Locale
import nl.jalrivio.hockeyapp.data.feature.customfields.datasource.local.*
import nl.jalrivio.hockeyapp.data.feature.customfields.mapper.*
import nl.jalrivio.hockeyapp.domain.feature.customfields.*
import org.junit.After
import org.junit.Assert.*
import org.junit.Test

class CustomFieldMappersTest {
    /**
     * The locale in effect at construction is restored after each test, since one test changes the
     * process-wide default.
     */
    private val locale = Locale.getDefault()
    private val mapper = CustomFieldEntityToCustomFieldMapper(CustomFieldSelectOptionEntityToCustomFieldSelectOptionMapper())

    @After
    fun restoreLocale() = Locale.setDefault(locale)

    @Test
    fun customFieldMapsWithItsOptionsInOrder() {
        val entity = CustomFieldEntity(
            "u1", "f1", customFieldTitle = "Shirt size", customFieldType = "selectList",
            selectListAvailableValues = RealmList(CustomFieldSelectOptionEntity("S", "g1"), CustomFieldSelectOptionEntity(null, "g2"))
        )
        val field = mapper.transform(entity)
        assertEquals(CustomFieldType.SELECTLIST, field.customFieldType)
        assertEquals(listOf(CustomFieldSelectOption("S", "g1"), CustomFieldSelectOption("", "g2")), field.selectListAvailableValues)
    }

    @Test
    fun typeLookupIgnoresTheDeviceLocaleAndUnknownTypesThrow() {
        // Under Turkish rules i uppercases to a dotted capital I, so a lookup that uppercased with
        // the default locale would miss INT.
        Locale.setDefault(Locale.forLanguageTag("tr"))
        assertEquals(CustomFieldType.INT, mapper.transform(CustomFieldEntity("u", "f", customFieldType = "int")).customFieldType)
        // No type gives null, and an unknown type throws.
        assertNull(mapper.transform(CustomFieldEntity("u", "f")).customFieldType)
        assertThrows(IllegalArgumentException::class.java) { mapper.transform(CustomFieldEntity("u", "f", customFieldType = "color")) }
    }
}
