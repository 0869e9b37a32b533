/*
 * Each execute call builds a fresh observable, subscribes the given observer to it and keeps the
 * subscription in one shared CompositeDisposable; dispose ends them all at once.
 */
package nl.jalrivio.framework.domain.base

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

/**
 * One thing the app does: its work runs on the io scheduler and is observed on the main thread.
 * dispose() stops what is still running, so no observer hears from it after its screen is gone.
 */
abstract class UseCase<T, in Params> {
    private val disposables = CompositeDisposable()

    protected abstract fun buildUseCaseObservable(params: Params): Observable<T>

    fun execute(observer: DisposableObserver<T>, params: Params) {
        disposables.add(
            buildUseCaseObservable(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer)
        )
    }

    fun dispose() {
        // clear rather than dispose keeps the container usable, so execute may still be called
        // after dispose and its subscription is kept.
        disposables.clear()
    }
}

/** Runs a use case that takes no parameters. */
fun <T> execute(useCase: UseCase<T, Unit>, observer: DisposableObserver<T>) = useCase.execute(observer, Unit)
