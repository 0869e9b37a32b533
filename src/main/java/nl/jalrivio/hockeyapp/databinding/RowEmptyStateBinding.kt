// Written by hand in the shape the data-binding compiler generates for layout/row_empty_state.xml.
package nl.jalrivio.hockeyapp.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import nl.jalrivio.framework.BR
import nl.jalrivio.hockeyapp.R
import nl.jalrivio.hockeyapp.features.shared.EmptyStateViewModel

/**
 * Binds an empty-state row with a single text taken from EmptyStateViewModel.
 */
class RowEmptyStateBinding(root: View) : ViewDataBinding(root) {
    val text: TextView = root.findViewById(R.id.text)

    fun setViewModel(viewModel: EmptyStateViewModel?) {
        // The text is copied once per call, with no observer, so a later change shows only when
        // setViewModel runs again. A null view model clears the text.
        text.text = viewModel?.text
    }

    override fun setVariable(variableId: Int, value: Any?): Boolean {
        // Any id other than viewModel gives false and leaves the text as it is.
        if (variableId != BR.viewModel) return false
        setViewModel(value as EmptyStateViewModel?)
        return true
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): RowEmptyStateBinding =
            DataBindingUtil.inflate(inflater, R.layout.row_empty_state, parent, attachToParent)

        @JvmStatic
        fun bind(view: View) = RowEmptyStateBinding(view)
    }
}
