package nl.jalrivio.framework.domain.feature.i18n

/**
 * Values to put in a translation: each "[name]" in the text becomes its value.
 */
data class TranslationsConfig(val values: Map<String, String>)
