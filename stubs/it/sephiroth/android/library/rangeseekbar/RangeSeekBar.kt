// Stand-in for the range seek bar library (not served here): a view holding a start and an end
// progress between 0 and max, telling its listener whenever either changes.
package it.sephiroth.android.library.rangeseekbar

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * Draws nothing and handles no touch, so the tracking callbacks never fire, unlike the library's
 * draggable two-thumb bar.
 */
class RangeSeekBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    interface OnRangeSeekBarChangeListener {
        fun onProgressChanged(seekBar: RangeSeekBar, progressStart: Int, progressEnd: Int, fromUser: Boolean)
        fun onStartTrackingTouch(seekBar: RangeSeekBar?)
        fun onStopTrackingTouch(seekBar: RangeSeekBar?)
    }

    var max: Int = 100
    var progressStart: Int = 0
        private set
    var progressEnd: Int = 100
        private set
    private var listener: OnRangeSeekBarChangeListener? = null

    fun setOnRangeSeekBarChangeListener(listener: OnRangeSeekBarChangeListener?) {
        this.listener = listener
    }

    /** Sets both ends, kept within 0..max and start <= end. */
    @JvmOverloads
    fun setProgress(start: Int, end: Int, fromUser: Boolean = false) {
        progressEnd = end.coerceIn(0, max)
        progressStart = start.coerceIn(0, progressEnd)
        listener?.onProgressChanged(this, progressStart, progressEnd, fromUser)
    }
}
