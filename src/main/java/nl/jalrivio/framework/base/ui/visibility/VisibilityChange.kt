/*
 * Turns a shown flag into VISIBLE or GONE for a view.
 */
package nl.jalrivio.framework.base.ui.visibility

import android.view.View

/**
 * Whether a view is to be shown.
 */
data class VisibilityChange(val visible: Boolean) {
    val visibility: Int
        get() = if (visible) View.VISIBLE else View.GONE
}
