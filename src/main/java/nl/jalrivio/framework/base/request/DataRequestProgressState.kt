/*
 * Counts running requests and publishes loading as true while the count is above zero.
 */
package nl.jalrivio.framework.base.request

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import nl.jalrivio.framework.base.ui.visibility.VisibilityChange

/**
 * Counts the requests in progress; loading while at least one runs.
 */
class DataRequestProgressState {
    private var count = 0
    private val _isLoading = MutableLiveData(false)
    val isLoading: LiveData<Boolean> = _isLoading

    fun addLoading() {
        count++
        _isLoading.value = true
    }

    /** Never goes below none, so an extra call is harmless. */
    fun removeLoading() {
        // Two adds and three removes end at zero, not minus one, so a later add shows loading
        // again.
        count = (count - 1).coerceAtLeast(0)
        _isLoading.value = count > 0
    }

    /**
     * Gives GONE, not INVISIBLE, when idle.
     */
    fun mapToVisibilityChange(): LiveData<VisibilityChange> = isLoading.map { VisibilityChange(it) }
}
