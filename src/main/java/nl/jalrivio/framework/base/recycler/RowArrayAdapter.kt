/*
 * Draws a RowArray and redraws everything on each change. A row's class picks its layout id, which
 * doubles as the view type that onCreateViewHolder inflates. Each bind sets the row as the
 * viewModel variable.
 */
package nl.jalrivio.framework.base.recycler

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import nl.jalrivio.framework.BR

/**
 * Draws the rows of a RowArray: each row with the layout given for its class, bound to the row as
 * its viewModel variable.
 */
class RowArrayAdapter(
    rowArray: RowArray,
    private val lifecycleOwner: LifecycleOwner,
    private val layouts: Map<Class<*>, Int>
) : RecyclerView.Adapter<RowArrayAdapter.RowViewHolder>() {

    class RowViewHolder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)

    private var rows: List<Any> = emptyList()

    init {
        rowArray.observe(lifecycleOwner) {
            rows = it
            notifyDataSetChanged()
        }
    }

    override fun getItemCount() = rows.size

    /**
     * A row class missing from layouts throws here. Because the lookup is by exact class,
     * subclasses need their own entry.
     */
    override fun getItemViewType(position: Int) =
        requireNotNull(layouts[rows[position].javaClass]) { "no layout for ${rows[position].javaClass}" }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        RowViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), viewType, parent, false))

    override fun onBindViewHolder(holder: RowViewHolder, position: Int) {
        holder.binding.lifecycleOwner = lifecycleOwner
        holder.binding.setVariable(BR.viewModel, rows[position])
        // Applies the new row now rather than on the next frame, so recycled views show no old
        // values.
        holder.binding.executePendingBindings()
    }
}
