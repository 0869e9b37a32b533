/*
 * Exposes one dimension of a view's layout params per property. Each setter changes that one value
 * and reassigns the params, so the view is laid out again, and property animators can drive them.
 */
package nl.jalrivio.framework.base.ui.animation

import android.view.View
import android.view.ViewGroup

/**
 * Size and margins of a view as plain properties, so they can be set or animated one by one.
 */
class ViewAnimatorProxy(private val view: View) {

    var width: Int
        get() = view.layoutParams.width
        set(value) = update { width = value }

    var height: Int
        get() = view.layoutParams.height
        set(value) = update { height = value }

    /**
     * Margins read 0, and their setters do nothing, when the params are not margin params.
     */
    var leftMargin: Int
        get() = margins()?.leftMargin ?: 0
        set(value) = update { (this as? ViewGroup.MarginLayoutParams)?.leftMargin = value }

    var rightMargin: Int
        get() = margins()?.rightMargin ?: 0
        set(value) = update { (this as? ViewGroup.MarginLayoutParams)?.rightMargin = value }

    var bottomMargin: Int
        get() = margins()?.bottomMargin ?: 0
        set(value) = update { (this as? ViewGroup.MarginLayoutParams)?.bottomMargin = value }

    private fun margins() = view.layoutParams as? ViewGroup.MarginLayoutParams

    private fun update(change: ViewGroup.LayoutParams.() -> Unit) {
        // A view without params gets wrap-content margin params, so even its margins can be set.
        val params = view.layoutParams ?: ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.change()
        view.layoutParams = params
    }
}
