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

    fun setViewModel(viewModel: SpaceRowViewModel?) {
        viewModel ?: return
        root.layoutParams = root.layoutParams.apply { height = root.resources.getDimensionPixelSize(viewModel.height) }
    }

    override fun setVariable(variableId: Int, value: Any?) =
        (variableId == BR.viewModel).also { if (it) setViewModel(value as SpaceRowViewModel?) }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): RowSpaceBinding =
            DataBindingUtil.inflate(inflater, R.layout.row_space, parent, attach)

        @JvmStatic
        fun bind(view: View) = RowSpaceBinding(view)
    }
}
