/*
 * A row with one button; each tap calls the callback given to Factory.create.
 */
package nl.jalrivio.hockeyapp.features.shared

import javax.inject.Inject

/** A row holding one button with the given text. */
class ButtonRowViewModel private constructor(val text: String, private val onClick: () -> Unit) {

    /**
     * Calls the stored callback on every tap.
     */
    fun onButtonClicked() = onClick()

    class Factory @Inject constructor() {
        fun create(text: String, onClick: () -> Unit) = ButtonRowViewModel(text, onClick)
    }
}
