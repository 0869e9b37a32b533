// Written by hand in the shape the data-binding compiler generates for layout/bottom_sheet_picker.xml.
package nl.jalrivio.hockeyapp.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import nl.jalrivio.framework.BR
import nl.jalrivio.hockeyapp.R
import nl.jalrivio.hockeyapp.ui.bottomsheet.BottomSheetPickerAdapter
import nl.jalrivio.hockeyapp.ui.bottomsheet.BottomSheetPickerViewModel

/**
 * Binds a bottom-sheet list picker: a title, plus a RecyclerView whose rows come from the view
 * model's items and report clicks to onItemClicked.
 */
class BottomSheetPickerBinding(root: View) : ViewDataBinding(root) {
    val title: TextView = root.findViewById(R.id.title)
    val recycler: RecyclerView = root.findViewById(R.id.recycler)
    private var viewModel: BottomSheetPickerViewModel? = null

    fun setViewModel(viewModel: BottomSheetPickerViewModel?) {
        this.viewModel = viewModel
        rebind()
    }

    /**
     * Only BR.viewModel is accepted; any other id returns false.
     */
    override fun setVariable(variableId: Int, value: Any?): Boolean {
        if (variableId != BR.viewModel) return false
        setViewModel(value as BottomSheetPickerViewModel?)
        return true
    }

    /**
     * The binding registers no observers here: title and items are read once, so later changes
     * show only after the next setViewModel. A null view model leaves the views as they were.
     */
    override fun rebind() {
        val viewModel = viewModel ?: return
        title.text = viewModel.title
        // Each call installs a new LinearLayoutManager and a new adapter, replacing those of any
        // earlier view model.
        recycler.layoutManager = LinearLayoutManager(root.context)
        recycler.adapter = BottomSheetPickerAdapter(viewModel.items, viewModel::onItemClicked)
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): BottomSheetPickerBinding =
            DataBindingUtil.inflate(inflater, R.layout.bottom_sheet_picker, parent, attachToParent)

        @JvmStatic
        fun bind(view: View) = BottomSheetPickerBinding(view)
    }
}
