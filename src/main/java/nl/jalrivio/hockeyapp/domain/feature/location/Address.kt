/*
 * Models an address and builds its two text forms from whichever parts are present.
 */
package nl.jalrivio.hockeyapp.domain.feature.location

/** Something with an address to show and to open in a map. */
interface AddressAware {
    /** The address over lines, e.g. "Main St 1a\n1234 AB Town"; blank when nothing is known. */
    fun getDisplayAddress(): String
}

/**
 * The latitude and longitude are never used in the text forms.
 */
data class Address(
    val street: String? = null,
    val houseNumber: String? = null,
    val houseNumberExt: String? = null,
    val zipCode: String? = null,
    val city: String? = null,
    val latitude: Double? = null,
    val longitude: Double? = null
) : AddressAware {

    /**
     * A null part is dropped, and the extension is added only when there is a house number. For
     * example, "Main St", "1" and "a" give "Main St 1a", and a street alone gives "Main St".
     */
    private val streetLine get() = listOfNotNull(street, houseNumber?.plus(houseNumberExt.orEmpty())).joinToString(" ")

    /** Street line and city on one line, e.g. "Main St 1a, Town"; just ", " when nothing is known. */
    fun getShortAddress(): String = "$streetLine, ${city.orEmpty()}"

    /**
     * Blank lines are filtered out, so an address with only a city gives "Town", and one with
     * nothing set gives "".
     */
    override fun getDisplayAddress(): String =
        listOf(streetLine, listOfNotNull(zipCode, city).joinToString(" ")).filter { it.isNotBlank() }.joinToString("\n")
}

/** A named place, such as a club's grounds. */
data class Location(val name: String?, val address: Address)
