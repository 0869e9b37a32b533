/*
 * Gives the range seek bar listener empty start- and stop-tracking handlers, so implementers need
 * not override them.
 */
package nl.jalrivio.hockeyapp.ui

import it.sephiroth.android.library.rangeseekbar.RangeSeekBar

interface RangeSeekBarSimpleProgressChangedListener : RangeSeekBar.OnRangeSeekBarChangeListener {
  override fun onStartTrackingTouch(seekBar: RangeSeekBar?) {
  }

  override fun onStopTrackingTouch(seekBar: RangeSeekBar?) {
  }
}
