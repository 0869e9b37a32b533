// Written by hand in the shape the data-binding compiler generates for layout/row_referee_planner_assign.xml.
package nl.jalrivio.hockeyapp.databinding

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import nl.jalrivio.framework.BR
import nl.jalrivio.hockeyapp.R
import nl.jalrivio.hockeyapp.features.refereeplanner.assign.RefereePlannerAssignRowViewModel

/**
 * Binds one candidate row in the assign dialog. Title and rank are set once per rebind, the
 * enabled state and the tick follow LiveData, and a tap on the row goes to onSelectClicked. Only
 * bind is offered, so the row is always built on an existing view.
 */
class RowRefereePlannerAssignBinding(root: View) : ViewDataBinding(root) {
    val check: CheckBox = root.findViewById(R.id.check)
    val title: TextView = root.findViewById(R.id.title)
    val rank: TextView = root.findViewById(R.id.rank)
    private var viewModel: RefereePlannerAssignRowViewModel? = null

    init {
        // A tap anywhere on the root calls onSelectClicked. The tick is not flipped here; it
        // follows selected.
        root.setOnClickListener { viewModel?.onSelectClicked() }
    }

    override fun setVariable(variableId: Int, value: Any?): Boolean {
        if (variableId != BR.viewModel) return false
        // The field is assigned directly and rebind is then called, instead of going through a
        // setViewModel method.
        viewModel = value as RefereePlannerAssignRowViewModel?
        rebind()
        return true
    }

    override fun rebind() {
        unbindAll()
        val viewModel = viewModel ?: return
        title.text = viewModel.title
        rank.text = viewModel.rank
        // Null or false disables both the row and its check box. A disabled root delivers no
        // clicks, so onSelectClicked cannot run for that row.
        observe(viewModel.isSelectable) { selectable ->
            root.isEnabled = selectable == true
            check.isEnabled = selectable == true
        }
        // A null value counts as unchecked.
        observe(viewModel.selected) { check.isChecked = it == true }
    }

    companion object {
        @JvmStatic
        fun bind(view: View) = RowRefereePlannerAssignBinding(view)
    }
}
