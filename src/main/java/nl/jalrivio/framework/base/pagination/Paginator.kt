/*
 * Collects pages by number and republishes the flattened items with the hasMore flag after every
 * change. Observers of results therefore always see all loaded pages in page order.
 */
package nl.jalrivio.framework.base.pagination

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import nl.jalrivio.framework.domain.base.pagination.PaginatedCollection

/**
 * Keeps the pages of a list that is loaded page by page, counted from 1.
 */
class Paginator<T> {
    /**
     * Sorted by page number, so a page arriving out of order still lands in place. For example,
     * page 2 then page 1 publishes page 1's items first. Loading the same page again replaces it.
     */
    private val loadedPages = sortedMapOf<Int, List<T>>()
    private val _results = MutableLiveData<Results<T>>()
    val results: LiveData<Results<T>> = _results

    /** The last page loaded, or the first page while none is. */
    var currentPage = FIRST_PAGE
        private set
    val nextPage: Int
        get() = currentPage + 1
    var hasMore = true
        private set

    /** The loaded pages in order. */
    val pages: List<List<T>>
        get() = loadedPages.values.toList()

    fun clearResults(rebuildPages: Boolean) {
        loadedPages.clear()
        currentPage = FIRST_PAGE
        hasMore = true
        publish(rebuildPages)
    }

    fun setResults(collection: PaginatedCollection<T>) {
        loadedPages[collection.currentPage] = collection.items
        currentPage = collection.currentPage
        hasMore = collection.hasMore
        publish(true)
    }

    /** A page that failed to load: its items stand in for it and nothing more is loaded. */
    fun setErrorResults(page: Int, items: List<T>) {
        loadedPages[page] = items
        hasMore = false
        publish(true)
    }

    private fun publish(rebuildPages: Boolean) {
        // Each publish copies all loaded pages into one new list.
        _results.value = Results(pages.flatten(), rebuildPages, hasMore)
    }

    companion object {
        const val FIRST_PAGE = 1
    }
}
