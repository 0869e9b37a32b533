/*
 * Builds the text, click handling and background colour for an address row from an optional
 * location name and an address. The Factory supplies the Android context and translations, so
 * callers give only the data, a click callback and optionally a colour resource, which defaults to
 * white. Equality and hash code cover the name, address and colour but not the callback, so two
 * models that differ only in their click handler compare equal.
 */
package nl.jalrivio.hockeyapp.features.shared.address

import android.content.Context
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import dagger.Reusable
import javax.inject.Inject
import nl.jalrivio.framework.domain.feature.i18n.TranslationsRepository
import nl.jalrivio.hockeyapp.R
import nl.jalrivio.hockeyapp.domain.feature.location.AddressAware

class AddressViewModel private constructor(
    val locationName: String?,
    val address: AddressAware,
    val onAddressClick: (AddressAware) -> Unit,
    private val context: Context,
    private val translationsRepository: TranslationsRepository,
    @ColorRes private val backgroundRes: Int
) {
    /**
     * Joins the name, a comma and a newline with the display address, then trims; e.g. name "Club"
     * with an empty display address gives "Club,".
     */
    private val fullAddress =
        StringBuilder()
            .apply {
                locationName?.let { append(it).append(",\n") }
                append(address.getDisplayAddress())
            }
            .toString()
            .trim()
    /**
     * A blank combined text falls back to the translated "emptyAddress" string, and the same check
     * disables the button below.
     */
    val addressText = if (fullAddress.isBlank()) translationsRepository.getString("emptyAddress") else fullAddress
    val addressButtonEnabled = fullAddress.isBlank().not()

    /**
     * Forwards the click only when there is real address text, so a row showing the fallback
     * string does nothing.
     */
    fun onAddressClicked() {
        if (addressButtonEnabled) {
            onAddressClick.invoke(address)
        }
    }

    fun getBackground(): Int {
        return ContextCompat.getColor(context, backgroundRes)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as AddressViewModel

        if (locationName != other.locationName) return false
        if (address != other.address) return false
        if (backgroundRes != other.backgroundRes) return false

        return true
    }

    override fun hashCode(): Int {
        var result = locationName?.hashCode() ?: 0
        result = 31 * result + address.hashCode()
        result = 31 * result + backgroundRes
        return result
    }


    @Reusable
    class Factory
    @Inject constructor(
        private val context: Context,
        private val translationsRepository: TranslationsRepository
    ) {

        fun create(
            locationName: String?,
            address: AddressAware,
            onAddressClick: (AddressAware) -> Unit,
            @ColorRes backgroundRes: Int = R.color.white
        ): AddressViewModel {
            return AddressViewModel(
                locationName,
                address,
                onAddressClick,
                context,
                translationsRepository,
                backgroundRes
            )
        }
    }
}
