/*
 * Wraps content so that only its first reader through contentIfNotHandled gets it; peekContent
 * reads it at any time.
 */
package nl.jalrivio.framework.base.ui.event

/**
 * Content of a LiveData that is to be handled once, such as a navigation or a dialog to show.
 */
class SingleEvent<out T>(private val content: T) {

    var hasBeenHandled = false
        private set

    /** The content the first time it is read, null after that. */
    val contentIfNotHandled: T?
        get() = if (hasBeenHandled) null else content.also { hasBeenHandled = true }

    fun peekContent(): T = content
}
