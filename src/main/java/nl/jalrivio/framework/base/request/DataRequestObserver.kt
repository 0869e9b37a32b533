/*
 * Ties a request's lifetime to the screen's states. The progress count rises at subscription and
 * falls once, at completion or failure. A failure is logged and posted as a single event.
 */
package nl.jalrivio.framework.base.request

import io.reactivex.observers.DisposableObserver
import nl.jalrivio.framework.base.ui.event.SingleEvent
import timber.log.Timber

/**
 * Observer of a use case that keeps the screen's progress and error states: loading from the
 * subscription until it completes or fails, and the error handed to the error state.
 */
open class DataRequestObserver<T : Any>(
    private val errorState: DataResponseErrorState,
    private val progressState: DataRequestProgressState? = null
) : DisposableObserver<T>() {

    override fun onStart() {
        progressState?.addLoading()
    }

    /**
     * Items are ignored here; subclasses override onNext to use them.
     */
    override fun onNext(t: T) {}

    override fun onError(e: Throwable) {
        Timber.e(e)
        progressState?.removeLoading()
        errorState.value = SingleEvent(e)
    }

    override fun onComplete() {
        progressState?.removeLoading()
    }
}
