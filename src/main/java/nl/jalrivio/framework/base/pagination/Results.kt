package nl.jalrivio.framework.base.pagination

/**
 * The items of all pages loaded so far. rebuildPages asks the screen to build its rows anew.
 */
data class Results<T>(val items: List<T>, val rebuildPages: Boolean, val hasMore: Boolean)
