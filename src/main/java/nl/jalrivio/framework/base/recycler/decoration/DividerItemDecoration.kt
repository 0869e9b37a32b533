/*
 * Reserves the divider's height below each row except the adapter's last, and paints the divider
 * there across the list's width inside its padding.
 */
package nl.jalrivio.framework.base.recycler.decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws the given drawable below every row but the last.
 */
class DividerItemDecoration(context: Context, @DrawableRes dividerRes: Int) : RecyclerView.ItemDecoration() {
    /**
     * Fails at construction if the resource gives no drawable.
     */
    private val divider = requireNotNull(ContextCompat.getDrawable(context, dividerRes))

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (!isLast(view, parent)) outRect.bottom = divider.intrinsicHeight
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (isLast(child, parent)) continue
            val top = child.bottom
            divider.setBounds(parent.paddingLeft, top, parent.width - parent.paddingRight, top + divider.intrinsicHeight)
            divider.draw(canvas)
        }
    }

    /**
     * Compares adapter positions, so the last item is known even while it is off screen. A view
     * being removed has position NO_POSITION (-1), which equals the last position only when the
     * adapter is empty.
     */
    private fun isLast(view: View, parent: RecyclerView) =
        parent.getChildAdapterPosition(view) == (parent.adapter?.itemCount ?: 0) - 1
}
