package nl.jalrivio.hockeyapp.ui.mvvm

import androidx.annotation.DimenRes
import javax.inject.Inject

/** An empty row of the given height, spacing the rows around it. */
class SpaceRowViewModel(@DimenRes val height: Int) {

    class Factory @Inject constructor() {
        fun create(@DimenRes height: Int) = SpaceRowViewModel(height)
    }
}
