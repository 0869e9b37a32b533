// Written by hand in the shape the data-binding compiler generates for layout/fragment_referee_planner_list.xml.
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
import nl.jalrivio.hockeyapp.features.refereeplanner.list.RefereePlannerListRowViewModel
import nl.jalrivio.hockeyapp.features.refereeplanner.list.RefereePlannerListViewModel

/**
 * Binds the referee planner list screen. The filter button forwards to the view model, the list
 * shows rowArray through a RowArrayAdapter, and the empty text is visible only while rowArray has
 * no rows.
 */
class FragmentRefereePlannerListBinding(root: View) : ViewDataBinding(root) {
    val filter: Button = root.findViewById(R.id.filter)
    val empty: TextView = root.findViewById(R.id.empty)
    val list: RecyclerView = root.findViewById(R.id.list)
    private var viewModel: RefereePlannerListViewModel? = null

    init {
        // The listener reads viewModel at click time, so it reaches the view model set last and
        // does nothing before one is set.
        filter.setOnClickListener { viewModel?.filterClicked() }
    }

    fun setViewModel(viewModel: RefereePlannerListViewModel?) {
        this.viewModel = viewModel
        rebind()
    }

    override fun setVariable(variableId: Int, value: Any?): Boolean {
        if (variableId != BR.viewModel) return false
        setViewModel(value as RefereePlannerListViewModel?)
        return true
    }

    override fun rebind() {
        unbindAll()
        val viewModel = viewModel ?: return
        // The adapter needs a lifecycle owner. If lifecycleOwner is still null when the view model
        // is set, rebind stops here, and that call adds no adapter and no empty-state observer.
        // The owner therefore has to be set first.
        val owner = lifecycleOwner ?: return
        empty.text = viewModel.emptyText
        // A new layout manager and adapter are created on every rebind, replacing those from the
        // previous one.
        list.layoutManager = LinearLayoutManager(root.context)
        // The map has a single entry: rows whose view model is a RefereePlannerListRowViewModel
        // are drawn with row_referee_planner_match.
        list.adapter = RowArrayAdapter(viewModel.rowArray, owner,
            mapOf(RefereePlannerListRowViewModel::class.java to R.layout.row_referee_planner_match))
        // A null or empty list shows the empty text. With three rows, for example, the text is
        // GONE.
        observe(viewModel.rowArray) { empty.visibility = if (it.isNullOrEmpty()) View.VISIBLE else View.GONE }
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentRefereePlannerListBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_referee_planner_list, parent, attachToParent)

        @JvmStatic
        fun bind(view: View) = FragmentRefereePlannerListBinding(view)
    }
}
