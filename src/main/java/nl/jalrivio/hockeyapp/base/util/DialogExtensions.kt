/*
 * Resizes the dialog's window; nothing happens while the dialog or its window is null.
 */
package nl.jalrivio.hockeyapp.base.util

import android.view.ViewGroup
import androidx.fragment.app.DialogFragment

/** Makes the dialog the given percentage of the screen's width. */
fun DialogFragment.setWidthPercent(percentage: Int) {
    // Integer math that truncates: 1080 px at 85 percent gives 918.
    val width = resources.displayMetrics.widthPixels * percentage / 100
    dialog?.window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
}
