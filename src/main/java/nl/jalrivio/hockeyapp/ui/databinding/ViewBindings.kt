/*
 * Binding adapters set size, margins and background tint on any View from layout attributes,
 * writing dimensions through a ViewAnimatorProxy wrapped around the view. The square-size adapter
 * divides the screen width among a given number of equal squares. It reads that width from the
 * injected WindowManager into one reused DisplayMetrics. It then picks margins by the item's
 * position, so the outer spacing and the gaps between squares add up.
 */
package nl.jalrivio.hockeyapp.ui.databinding

import android.content.res.ColorStateList
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter
import dagger.Reusable
import nl.jalrivio.framework.base.ui.animation.ViewAnimatorProxy
import javax.inject.Inject

/**
 * Binding adapters for implementing generic view attributes.
 */
@Reusable
class ViewBindings @Inject constructor(
    private val windowManager: WindowManager?
) {
    private val displayMetrics = DisplayMetrics()

    @BindingAdapter("height")
    fun setLayoutHeight(view: View, size: Float) {
        // The fractional part is dropped, so 12.7 becomes 12.
        ViewAnimatorProxy(view).height = size.toInt()
    }

    @BindingAdapter("marginBottom")
    fun setLayoutBottomMargin(view: View, size: Float) {
        ViewAnimatorProxy(view).bottomMargin = size.toInt()
    }

    @BindingAdapter("backgroundTintRes")
    fun bindBackgroundTintRes(view: View, backgroundColorRes: Int?) {
        // Null or 0 means no resource, and the current tint is left unchanged.
        if (backgroundColorRes != null && backgroundColorRes != 0) {
            view.backgroundTintList =
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        view.context,
                        backgroundColorRes
                    )
                )
        }
    }

    @BindingAdapter(
        value = [
            "squareSizeWithItemCount",
            "squareSizeSpaceBetween",
            "squareSizeSpaceStart",
            "squareSizeSpaceEnd",
            "squareSizePosition",
            "squareMaxSize"
        ],
        requireAll = false
    )
    fun squareSizeWithItemCount(
        view: View,
        squareSizeWithItemCount: Int,
        squareSizeSpaceBetween: Float?,
        squareSizeSpaceStart: Float?,
        squareSizeSpaceEnd: Float?,
        squareSizePosition: Int?,
        squareMaxSize: Float?
    ) {
        // Without a WindowManager the screen width is unknown, so the view is left untouched.
        if (windowManager == null) return
        var size: Int
        val spaceStart = squareSizeSpaceStart?.toInt() ?: 0
        val spaceEnd = squareSizeSpaceEnd?.toInt() ?: 0
        val spaceBetween = squareSizeSpaceBetween?.toInt() ?: 0
        windowManager.defaultDisplay.getMetrics(displayMetrics)

        with(ViewAnimatorProxy(view)) {
            // Example: width 1080, 3 items, spaceBetween 16, start and end 24 gives (1080 - (32 +
            // 24 + 24)) / 3 = 333, with integer division dropping the remainder.
            size = (displayMetrics.widthPixels - listOf(
                spaceBetween * (squareSizeWithItemCount - 1),
                spaceStart,
                spaceEnd
            ).sum()) / squareSizeWithItemCount
            // With squareMaxSize 300, the 333 above is capped to 300; the cap never enlarges a
            // square.
            if (squareMaxSize != null && size > squareMaxSize) {
                size = squareMaxSize.toInt()
            }
            width = size
            height = size

            // Each gap is split in half between its neighbours. With the numbers above, the first
            // square gets margins 24 and 8, middle ones 8 and 8, and the last 8 and 24; a null
            // position falls to the middle case.
            when {
                squareSizePosition == 0 && squareSizeWithItemCount == 1 -> {
                    leftMargin = spaceStart
                    rightMargin = spaceEnd
                }
                squareSizePosition == 0 && squareSizeWithItemCount > 1 -> {
                    leftMargin = spaceStart
                    rightMargin = spaceBetween / 2
                }
                squareSizePosition == squareSizeWithItemCount - 1 -> {
                    leftMargin = spaceBetween / 2
                    rightMargin = spaceEnd
                }
                else -> {
                    leftMargin = spaceBetween / 2
                    rightMargin = spaceBetween / 2
                }
            }
        }
    }
}
