// Stand-in for the data-binding runtime's ObservableBoolean: a boolean that tells its callbacks
// when set() changes it.
package androidx.databinding

class ObservableBoolean(private var value: Boolean = false) : BaseObservable() {
    fun get(): Boolean = value

    fun set(value: Boolean) {
        if (value != this.value) {
            this.value = value
            notifyChange()
        }
    }
}
