/*
 * Builds an alert dialog from a title and button text kept in the fragment arguments, so both come
 * back when the system recreates the fragment.
 */
package nl.jalrivio.hockeyapp.ui.confirmation

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import nl.jalrivio.framework.base.architecture.view.fragment.BaseDialogFragment

/** Tells the user something; its one button closes it. */
class ConfirmationDialogFragment : BaseDialogFragment() {

    /**
     * The null listener leaves the button with only the dialog's own close on tap;
     * requireArguments throws if the fragment was made without create.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = AlertDialog.Builder(requireContext())
        .setTitle(requireArguments().getString(TITLE))
        .setPositiveButton(requireArguments().getString(CONFIRM_BUTTON_TITLE), null)
        .create()

    companion object {
        private const val TITLE = "title"
        private const val CONFIRM_BUTTON_TITLE = "confirm_button_title"

        fun create(title: String, confirmButtonTitle: String) =
            ConfirmationDialogFragment().apply { arguments = bundleOf(TITLE to title, CONFIRM_BUTTON_TITLE to confirmButtonTitle) }
    }
}
