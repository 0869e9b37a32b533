// Stand-in for the data-binding runtime's BaseObservable: keeps the change callbacks of an
// observable value (the Observable interface comes from the served databinding-common jar).
package androidx.databinding

open class BaseObservable : Observable {
    private val callbacks = mutableListOf<Observable.OnPropertyChangedCallback>()

    override fun addOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        // A callback added twice is kept twice here; the runtime keeps one.
        callbacks.add(callback)
    }

    override fun removeOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        callbacks.remove(callback)
    }

    fun notifyChange() {
        callbacks.toList().forEach { it.onPropertyChanged(this, 0) }
    }
}
