// Written by hand in the shape the data-binding compiler generates for layout/row_space.xml.
package nl.jalrivio.hockeyapp.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import nl.jalrivio.framework.BR
import nl.jalrivio.hockeyapp.R
import nl.jalrivio.hockeyapp.ui.mvvm.SpaceRowViewModel

class RowSpaceBinding(root: View) : ViewDataBinding(root) {
    val space: View = root.findViewById(R.id.space)

    /**
     * A null view model keeps the space at whatever height it already has.
     */
    fun setViewModel(viewModel: SpaceRowViewModel?) {
        // android:layout_height="@{viewModel.height}"
        viewModel ?: return
        // viewModel.height is a dimension resource id, converted here to whole pixels for the
        // device's density. Assigning layoutParams back makes the view lay out again. The space
        // must already have layout params, which it gets once it is inflated into a parent.
        space.layoutParams = space.layoutParams.apply { height = root.resources.getDimensionPixelSize(viewModel.height) }
    }

    override fun setVariable(variableId: Int, value: Any?): Boolean {
        if (variableId != BR.viewModel) return false
        // A value that is not a SpaceRowViewModel throws ClassCastException.
        setViewModel(value as SpaceRowViewModel?)
        return true
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): RowSpaceBinding =
            DataBindingUtil.inflate(inflater, R.layout.row_space, parent, attachToParent)

        /**
         * The view passed in must contain a view with id space, or the constructor's findViewById
         * has nothing to give it.
         */
        @JvmStatic
        fun bind(view: View) = RowSpaceBinding(view)
    }
}
