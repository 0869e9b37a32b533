/*
 * Builds the header of a profile screen from a Member. Factory.create adds an address display
 * behaviour and an address view model for member.address, with openMap as the address click. name
 * and addressVisible are computed once at construction, and avatar clicks reach onAvatarClick only
 * when avatarEditable is true.
 */
package nl.jalrivio.hockeyapp.features.profile

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import javax.inject.Inject
import nl.jalrivio.hockeyapp.domain.feature.location.AddressAware
import nl.jalrivio.hockeyapp.domain.feature.member.Member
import nl.jalrivio.hockeyapp.features.shared.address.AddressDisplayBehaviour
import nl.jalrivio.hockeyapp.features.shared.address.AddressViewModel

/**
 * The member's avatar, name and address on top of a profile screen. The address row opens the
 * address in a map app.
 */
class ProfileHeaderViewModel private constructor(
    member: Member,
    val avatarEditable: Boolean,
    private val onAvatarClick: () -> Unit,
    hideEmptyAddress: Boolean,
    addressDisplayBehaviour: AddressDisplayBehaviour,
    val address: AddressViewModel
) {
    /**
     * Joins the non-null name parts with spaces: first "A", middle null and last "B" give "A B".
     */
    val name = listOfNotNull(member.firstName, member.middleName, member.lastName).joinToString(" ")

    /** Shown unless empty addresses are to be hidden and this one is empty. */
    val addressVisible = !hideEmptyAddress || addressDisplayBehaviour.addressVisible

    fun onAvatarClicked() {
        if (avatarEditable) onAvatarClick()
    }

    class Factory @Inject constructor(
        private val context: Context,
        private val addressDisplayBehaviourFactory: AddressDisplayBehaviour.Factory,
        private val addressViewModelFactory: AddressViewModel.Factory
    ) {
        fun create(member: Member, avatarEditable: Boolean, onAvatarClick: () -> Unit, hideEmptyAddress: Boolean) =
            ProfileHeaderViewModel(member, avatarEditable, onAvatarClick, hideEmptyAddress,
                addressDisplayBehaviourFactory.create(member.address), addressViewModelFactory.create(null, member.address, ::openMap))

        private fun openMap(address: AddressAware) {
            // Newlines become spaces before encoding, so a two-line address "A" and "B" is sent as
            // q=A%20B.
            val query = Uri.encode(address.getDisplayAddress().replace('\n', ' '))
            try {
                // geo:0,0 with a q parameter asks a map app to search for the query, and
                // FLAG_ACTIVITY_NEW_TASK lets a Context that is not an Activity start it.
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=$query")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            } catch (e: ActivityNotFoundException) {
                // no map app: nothing opens
            }
        }
    }
}
