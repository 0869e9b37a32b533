// Stand-in for the data-binding runtime's DataBindingUtil: inflates a layout and binds it through
// the app's DataBinderMapperImpl (which the data-binding compiler would generate).
package androidx.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

abstract class DataBinderMapper {
    abstract fun getDataBinder(view: View, layoutId: Int): ViewDataBinding?
}

object DataBindingUtil {
    private val mapper: DataBinderMapper by lazy {
        Class.forName("androidx.databinding.DataBinderMapperImpl").getDeclaredConstructor().newInstance() as DataBinderMapper
    }

    @JvmStatic
    fun <T : ViewDataBinding> inflate(inflater: LayoutInflater, layoutId: Int, parent: ViewGroup?, attachToParent: Boolean): T {
        val view = inflater.inflate(layoutId, parent, attachToParent)
        // attached to its parent, inflate returns the parent: the layout's root is its last child
        val root = if (attachToParent && parent != null) parent.getChildAt(parent.childCount - 1) else view
        return bind(root, layoutId)
    }

    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun <T : ViewDataBinding> bind(root: View, layoutId: Int): T =
        requireNotNull(mapper.getDataBinder(root, layoutId)) { "no binding for layout $layoutId" } as T
}
