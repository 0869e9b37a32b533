// Written by hand in the shape the data-binding compiler generates for layout/row_referee_planner_match.xml.
package nl.jalrivio.hockeyapp.databinding

import android.view.View
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import nl.jalrivio.framework.BR
import nl.jalrivio.hockeyapp.R
import nl.jalrivio.hockeyapp.features.refereeplanner.list.RefereePlannerListRowViewModel

/**
 * Binds one referee planner row: the title shows the row view model's title, and a tap on the row
 * calls that view model's onClicked.
 */
class RowRefereePlannerMatchBinding(root: View) : ViewDataBinding(root) {
    val title: TextView = root.findViewById(R.id.title)
    private var viewModel: RefereePlannerListRowViewModel? = null

    init {
        // The listener is set once and reads viewModel on each tap, so a tap before setVariable,
        // or after it was given null, does nothing.
        root.setOnClickListener { viewModel?.onClicked() }
    }

    override fun setVariable(variableId: Int, value: Any?): Boolean {
        // Returning false leaves any other variable id for the caller to handle.
        if (variableId != BR.viewModel) return false
        // A value of another type throws ClassCastException, and a null value empties the title.
        viewModel = value as RefereePlannerListRowViewModel?
        title.text = viewModel?.title
        return true
    }

    companion object {
        @JvmStatic
        fun bind(view: View) = RowRefereePlannerMatchBinding(view)
    }
}
