/*
 * Gives a view model's actions a screen to act on. Hosts attach themselves in onCreate and detach
 * in onDestroy, and the navigator holds at most one activity or fragment at a time. Both are
 * weakly referenced, so the navigator does not keep a screen alive. With nothing attached, or with
 * the reference cleared, every action does nothing.
 */
package nl.jalrivio.framework.base.navigator

import android.content.Intent
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import java.lang.ref.WeakReference

/**
 * Lets a view model move the app on from the screen it belongs to: the screen attaches itself
 * while it is there, and the navigator does nothing while none is attached.
 */
class Navigator {
    private var activity: WeakReference<FragmentActivity>? = null
    private var fragment: WeakReference<Fragment>? = null

    fun attach(activity: FragmentActivity) {
        this.activity = WeakReference(activity)
        fragment = null
    }

    fun attach(fragment: Fragment) {
        this.fragment = WeakReference(fragment)
        activity = null
    }

    fun detach() {
        activity = null
        fragment = null
    }

    /** Shows the dialog over the attached screen; a fragment holds it as its child. */
    fun showDialog(dialog: DialogFragment) {
        // Only a fragment that is still added lends its child manager; otherwise the activity's
        // manager is used, and if there is none, nothing is shown.
        val manager = fragment?.get()?.takeIf { it.isAdded }?.childFragmentManager
            ?: activity?.get()?.supportFragmentManager
            ?: return
        dialog.show(manager, dialog.javaClass.name)
    }

    fun startActivityForResult(intent: Intent, requestCode: Int) {
        @Suppress("DEPRECATION")
        fragment?.get()?.startActivityForResult(intent, requestCode)
            ?: activity?.get()?.startActivityForResult(intent, requestCode)
    }

    /**
     * Leaves the attached screen: a dialog is dismissed, a fragment is popped from the back stack
     * or, as the first screen, closes its activity; an activity finishes.
     */
    fun stop() {
        val fragment = fragment?.get()
        when {
            // Checked before isAdded, so a dialog is dismissed even when it is no longer added.
            // State loss is allowed, so this also works after onSaveInstanceState.
            fragment is DialogFragment -> fragment.dismissAllowingStateLoss()
            fragment != null && fragment.isAdded ->
                if (fragment.parentFragmentManager.backStackEntryCount > 0) fragment.parentFragmentManager.popBackStack()
                else fragment.requireActivity().finish()
            else -> activity?.get()?.finish()
        }
    }
}
