/*
 * Turns a nullable address into short display text and a flag saying whether there is anything to
 * show, built through the injectable Factory.
 */
package nl.jalrivio.hockeyapp.features.shared.address

import dagger.Reusable
import javax.inject.Inject
import nl.jalrivio.hockeyapp.domain.feature.location.Address

class AddressDisplayBehaviour private constructor(
    private val address: Address?
) {

    fun getAddress(): String? {
        return address?.getShortAddress()
    }

    /**
     * False when there is no address or its short text holds only commas and whitespace, e.g. ", "
     * becomes " ", which is blank.
     */
    val addressVisible: Boolean
        get() = getAddress()?.replace(",".toRegex(), "").isNullOrBlank().not()

    @Reusable
    class Factory @Inject constructor() {

        fun create(address: Address?): AddressDisplayBehaviour {
            return AddressDisplayBehaviour(address)
        }
    }
}
