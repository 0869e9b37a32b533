// Written by hand in the shape the data-binding compiler generates: the binding class of each
// layout of the app, for DataBindingUtil.
package androidx.databinding

import android.view.View

class DataBinderMapperImpl : DataBinderMapper() {
    override fun getDataBinder(view: View, layoutId: Int): ViewDataBinding? = when (layoutId) {
        else -> null
    }
}
