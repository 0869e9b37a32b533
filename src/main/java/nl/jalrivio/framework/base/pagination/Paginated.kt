/*
 * Exposes the Paginator in which a list view model keeps its pages.
 */
package nl.jalrivio.framework.base.pagination

/**
 * A view model that loads its list page by page.
 */
interface Paginated<T> {
    val paginator: Paginator<T>
}
