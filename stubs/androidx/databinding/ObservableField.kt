// Stand-in for the data-binding runtime's ObservableField (the runtime AAR is not served here):
// holds a value and tells its callbacks when set() changes it.
package androidx.databinding

open class ObservableField<T>(private var value: T? = null) : BaseObservable() {
    fun get(): T? = value

    fun set(value: T?) {
        // Compares by equals here; the runtime compares references.
        if (value != this.value) {
            this.value = value
            notifyChange()
        }
    }
}
