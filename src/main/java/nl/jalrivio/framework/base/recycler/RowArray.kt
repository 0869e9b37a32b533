/*
 * Holds the rows of a list screen as LiveData. Each change replaces the list with a new one, so
 * RowArrayAdapter redraws.
 */
package nl.jalrivio.framework.base.recycler

import androidx.lifecycle.MediatorLiveData
import javax.inject.Inject

/**
 * The rows of a list screen, each a row view model; RowArrayAdapter draws them.
 */
class RowArray @Inject constructor() : MediatorLiveData<List<Any>>() {

    val rows: List<Any>
        get() = value ?: emptyList()

    fun isEmpty() = rows.isEmpty()

    /** Changes the rows in place and publishes the result. */
    fun use(block: (MutableList<Any>) -> Unit) {
        // Works on a copy, so the published list is never changed in place; an empty array starts
        // from an empty list.
        value = rows.toMutableList().also(block)
    }

    /**
     * Builds the rows from the pages: each item through toRow (null leaves it out), then the whole
     * list through finish.
     */
    fun <T> pages(pages: List<List<T>>, toRow: (T) -> Any?, finish: (MutableList<Any>) -> Unit = {}) {
        value = pages.flatten().mapNotNull(toRow).toMutableList().also(finish)
    }
}
