/*
 * Looks texts up in a fixed map given at construction.
 */
package nl.jalrivio.framework.domain.feature.i18n

/**
 * The texts of the app by key. A key without a translation gives the key itself.
 */
class TranslationsRepository(private val translations: Map<String, String>) {

    fun getString(key: String): String = translations[key] ?: key

    /**
     * A null config gives the bare text; values are swapped in one by one, so a value holding a
     * later entry's [name] is replaced too.
     */
    fun getString(key: String, config: TranslationsConfig?): String =
        config?.values.orEmpty().entries.fold(getString(key)) { text, (name, value) -> text.replace("[$name]", value) }
}
