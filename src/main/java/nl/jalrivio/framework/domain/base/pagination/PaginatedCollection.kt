/*
 * hasMore compares page numbers only: page 2 of 3 has more, page 3 of 3 does not.
 */
package nl.jalrivio.framework.domain.base.pagination

/**
 * One page of items, with the number of the last page there is.
 */
data class PaginatedCollection<T>(val items: List<T>, val currentPage: Int, val lastPage: Int) {
    val hasMore: Boolean
        get() = currentPage < lastPage
}
