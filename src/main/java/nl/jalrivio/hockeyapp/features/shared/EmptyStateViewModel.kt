/*
 * A text-only empty state row, made through the injected Factory or built directly.
 */
package nl.jalrivio.hockeyapp.features.shared

import javax.inject.Inject

/** The row a list shows while it has nothing else to show. */
class EmptyStateViewModel(val text: String) {
    class Factory @Inject constructor() {
        fun create(text: String) = EmptyStateViewModel(text)
    }
}
