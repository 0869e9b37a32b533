// Written by hand in the shape the data-binding compiler generates for layout/referee_planner_assign_dialog.xml.
package nl.jalrivio.hockeyapp.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import nl.jalrivio.framework.BR
import nl.jalrivio.framework.base.recycler.RowArrayAdapter
import nl.jalrivio.hockeyapp.R
import nl.jalrivio.hockeyapp.features.refereeplanner.assign.RefereePlannerAssignDialogViewModel
import nl.jalrivio.hockeyapp.features.refereeplanner.assign.RefereePlannerAssignRowViewModel

/**
 * Binds the referee assign dialog. It shows a title and a list of candidate rows, and passes save
 * and cancel to the view model.
 */
class RefereePlannerAssignDialogBinding(root: View) : ViewDataBinding(root) {
    val title: TextView = root.findViewById(R.id.title)
    val list: RecyclerView = root.findViewById(R.id.list)
    val save: Button = root.findViewById(R.id.save)
    val cancel: Button = root.findViewById(R.id.cancel)
    private var viewModel: RefereePlannerAssignDialogViewModel? = null

    init {
        // Both listeners read viewModel at click time, so they reach the view model set last and
        // do nothing before one is set.
        save.setOnClickListener { viewModel?.saveClicked() }
        cancel.setOnClickListener { viewModel?.cancelClicked() }
    }

    fun setViewModel(viewModel: RefereePlannerAssignDialogViewModel?) {
        this.viewModel = viewModel
        rebind()
    }

    override fun setVariable(variableId: Int, value: Any?): Boolean {
        if (variableId != BR.viewModel) return false
        setViewModel(value as RefereePlannerAssignDialogViewModel?)
        return true
    }

    override fun rebind() {
        // With no view model set, nothing in the dialog is changed.
        val viewModel = viewModel ?: return
        // The adapter needs a lifecycle owner. If lifecycleOwner is null when setViewModel runs,
        // even the title is left unset by that call, so the owner has to be set first.
        val owner = lifecycleOwner ?: return
        title.text = viewModel.title
        // A new layout manager and adapter are made on every rebind. Each
        // RefereePlannerAssignRowViewModel in rowArray is drawn with the
        // row_referee_planner_assign layout.
        list.layoutManager = LinearLayoutManager(root.context)
        list.adapter = RowArrayAdapter(viewModel.rowArray, owner,
            mapOf(RefereePlannerAssignRowViewModel::class.java to R.layout.row_referee_planner_assign))
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): RefereePlannerAssignDialogBinding =
            DataBindingUtil.inflate(inflater, R.layout.referee_planner_assign_dialog, parent, attachToParent)

        @JvmStatic
        fun bind(view: View) = RefereePlannerAssignDialogBinding(view)
    }
}
