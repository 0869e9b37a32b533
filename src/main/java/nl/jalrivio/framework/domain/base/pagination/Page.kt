package nl.jalrivio.framework.domain.base.pagination

/**
 * A page to request: its number, counted from 1, and how many items it holds.
 */
data class Page(val number: Int, val size: Int)
