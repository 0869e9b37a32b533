// Stand-in for the data-binding runtime's ViewDataBinding: the base of the hand-written binding
// classes, holding the root view, the lifecycle owner that LiveData expressions observe with, and
// the layout variables set by id.
package androidx.databinding

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

abstract class ViewDataBinding(val root: View) {
    private val liveDataBindings = mutableListOf<Pair<LiveData<*>, Observer<*>>>()
    private val observableBindings = mutableListOf<Pair<Observable, Observable.OnPropertyChangedCallback>>()

    var lifecycleOwner: LifecycleOwner? = null
        set(value) {
            field = value
            rebind()
        }

    /** Sets the layout variable with the given BR id; false when the layout has no such variable. */
    open fun setVariable(variableId: Int, value: Any?): Boolean = false

    /** The generated code applies its expressions at once; nothing is pending. */
    fun executePendingBindings() {}

    /** Re-applies the expressions of the current variables; generated subclasses override it. */
    protected open fun rebind() {}

    /** Observes a LiveData with the lifecycle owner, dropping the previous bindings on rebind. */
    protected fun <T> observe(liveData: LiveData<T>?, onChanged: (T?) -> Unit) {
        val owner = lifecycleOwner ?: return
        liveData ?: return
        val observer = Observer<T> { onChanged(it) }
        liveData.observe(owner, observer)
        liveDataBindings.add(liveData to observer)
    }

    /** Calls onChanged now and whenever the observable field changes. */
    protected fun observe(observable: Observable?, onChanged: () -> Unit) {
        observable ?: return
        val callback = object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) = onChanged()
        }
        observable.addOnPropertyChangedCallback(callback)
        observableBindings.add(observable to callback)
        onChanged()
    }

    @Suppress("UNCHECKED_CAST")
    protected fun unbindAll() {
        liveDataBindings.forEach { (liveData, observer) -> (liveData as LiveData<Any?>).removeObserver(observer as Observer<Any?>) }
        liveDataBindings.clear()
        observableBindings.forEach { (observable, callback) -> observable.removeOnPropertyChangedCallback(callback) }
        observableBindings.clear()
    }
}
