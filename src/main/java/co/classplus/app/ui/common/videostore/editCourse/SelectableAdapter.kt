/*
 * Binds each Selectable's name to a row whose activated flag mirrors isSelected. The click
 * listener changes the shared items list in place, then redraws every row, so selection lives in
 * the items themselves and not in the adapter.
 */
package co.classplus.app.ui.common.videostore.editCourse

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.classplus.app.ui.base.Selectable
import co.thor.irjez.R

/**
 * A list of selectable items by name; a tap selects the item (only one unless multiSelect) and
 * hands its id to onSelected.
 */
class SelectableAdapter(
    private val context: Context?,
    private val items: ArrayList<Selectable>,
    private val multiSelect: Boolean,
    private val onSelected: (String) -> Unit
) : RecyclerView.Adapter<SelectableAdapter.ItemHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ItemHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_selectable, parent, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        val item = items[position]
        holder.name.text = item.getItemName()
        holder.itemView.isActivated = item.isSelected
        holder.itemView.setOnClickListener {
            // In single-select mode every item is cleared and the tapped one is set true, so
            // tapping it again keeps it selected. In multi-select mode a tap toggles the item, so
            // tapping a selected one clears it.
            if (!multiSelect) items.forEach { it.isSelected = false }
            item.isSelected = if (multiSelect) !item.isSelected else true
            notifyDataSetChanged()
            // The id is sent even when a multi-select tap deselects the item. A null id arrives as
            // an empty string.
            onSelected(item.getItemId().orEmpty())
        }
    }

    class ItemHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.tv_item_name)
    }
}
