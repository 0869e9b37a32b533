/*
 * Shows picker rows in a RecyclerView from a fixed item list. Every bind sets the row's title,
 * check mark and click listener from the item at that position.
 */
package nl.jalrivio.hockeyapp.ui.bottomsheet

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import nl.jalrivio.hockeyapp.R

/**
 * The rows of a BottomSheetPicker: each item's title, a check mark on the selected one; a tap
 * hands the item to onClick.
 */
class BottomSheetPickerAdapter(
    private val items: List<BottomSheetItem>,
    private val onClick: (BottomSheetItem) -> Unit
) : RecyclerView.Adapter<BottomSheetPickerAdapter.Row>() {

    /**
     * A plain holder; its views are looked up again on each bind rather than kept.
     */
    class Row(view: View) : RecyclerView.ViewHolder(view)

    override fun getItemCount() = items.size

    /**
     * attachToParent is false because RecyclerView adds the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Row(LayoutInflater.from(parent.context).inflate(R.layout.row_bottom_sheet_item, parent, false))

    override fun onBindViewHolder(holder: Row, position: Int) {
        val item = items[position]
        holder.itemView.findViewById<TextView>(R.id.title).text = item.title
        // INVISIBLE rather than GONE keeps the check's space, so titles line up whether or not a
        // row is selected.
        holder.itemView.findViewById<View>(R.id.check).visibility = if (item.selected) View.VISIBLE else View.INVISIBLE
        // The listener is reset on every bind, so a recycled row reports the item it shows now,
        // not the one it showed before.
        holder.itemView.setOnClickListener { onClick(item) }
    }
}
