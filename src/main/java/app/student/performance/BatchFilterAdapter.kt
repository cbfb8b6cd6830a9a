/*
 * Shows a checkable list of batches for a filter and keeps the set of chosen batch ids in
 * selectedIds, which every bind, row click and bulk action reads or writes. Callers load rows with
 * setItems, may merge earlier choices with applySelection, and read the result through
 * selectedBatchIds. After each change updateSelectionState tells the FilterListener whether every
 * listed row is chosen and how many ids are held. With more than five rows only the first five are
 * listed until toggleExpanded is called.
 */
package app.student.performance

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.classplus.app.ui.common.bottomSheet.MyBottomSheetDTO
import co.thor.irjez.R
import java.util.ArrayList
import java.util.HashSet
import java.util.Locale

@SuppressLint("UseSparseArrays")
class BatchFilterAdapter
    : RecyclerView.Adapter<BatchFilterAdapter.BatchFilterViewHolder>() {
    // Rows in display order; applySelection reorders this list in place.
    private var items: MutableList<MyBottomSheetDTO> = ArrayList()
    // Ids may stay here even when no row in items carries them, and they still count toward the
    // size reported to the listener.
    var selectedIds = hashSetOf<Int>()
    var selectedNames = hashSetOf<String>()
    private var interactionListener: FilterListener? = null
    // While false with more than five rows, getItemCount caps the list at five.
    private var expanded = false


    class BatchFilterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var nameView: TextView? = itemView.findViewById(R.id.tv_batch_name)
        var checkBox: CheckBox? = itemView.findViewById(R.id.cb_batch)
    }


    // Adds each row id to the selection, then reports and redraws every row.
    fun selectAll() {
        for (dto in items) {
            selectedIds.add(dto.id)
        }
        updateSelectionState()
        notifyDataSetChanged()
    }

    fun deselectAll() {
        selectedIds.clear()
        updateSelectionState()
        notifyDataSetChanged()
    }

    fun setItems(data: List<MyBottomSheetDTO>) {
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }

    fun setInteractionListener(listener: FilterListener) {
        interactionListener = listener
    }

    // Merges the given ids into the current selection instead of replacing it and sets each row's
    // isSelected flag. Rows are then sorted by name ignoring case, then by that flag with chosen
    // rows first. The second sort is stable, so names stay alphabetical within each group: B
    // (chosen), a, C (chosen) becomes a, B, C, then B, C, a.
    fun applySelection(selectedBatches: HashSet<Int>) {
        selectedIds.addAll(selectedBatches)
        val dtoList: MutableList<MyBottomSheetDTO> = ArrayList()
        dtoList.addAll(items)
        for (dto in dtoList) {
            if (selectedIds.contains(dto.id)) {
                dto.setIsSelected(true)
            } else {
                dto.setIsSelected(false)
            }
        }
        dtoList.sortWith(
            Comparator { dto, t1 -> dto.name.lowercase(Locale.getDefault()).compareTo(t1.name.lowercase(Locale.getDefault())) })
        dtoList.sortWith(
            Comparator { dto, t1 -> t1.isSelected.compareTo(dto.isSelected) })
        items.clear()
        items.addAll(dtoList)
        updateSelectionState()
        notifyDataSetChanged()
    }

    fun toggleExpanded() {
        expanded = !expanded
        notifyDataSetChanged()
    }

    val isExpanded: Boolean
        get() = expanded

    // For 8 rows this returns 5 while collapsed and 8 when expanded; five or fewer rows are all
    // shown.
    override fun getItemCount(): Int {
        return if (items.size > 5) {
            if (expanded)
                items.size
            else
                5
        } else items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BatchFilterViewHolder {
        val rootView: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_payment_filter_batch_item, parent, false)
        return BatchFilterViewHolder(rootView)
    }

    // Walks the rows to learn whether all of them are in selectedIds; the add and remove calls
    // leave the set's contents unchanged. The listener is called once per row with the running
    // flag, so its last call carries the answer for the whole list. With no rows it reports false
    // and the current set size.
    fun updateSelectionState() {
        var allSelected = true
        if (items.isNotEmpty()) {
            for (item in items) {
                if (selectedIds.contains(item.id)) {
                    selectedIds.add(item.id)
                } else {
                    selectedIds.remove(item.id)
                    allSelected = false
                }
                if (interactionListener != null) {
                    interactionListener!!.onAllSelectionChanged(allSelected)
                    interactionListener!!.onSelectionCountChanged(selectedIds.size)
                }
            }
        } else {
            if (interactionListener != null) {
                interactionListener!!.onAllSelectionChanged(false)
                interactionListener!!.onSelectionCountChanged(selectedIds.size)
            }
        }
    }


    override fun onBindViewHolder(holder: BatchFilterViewHolder, position: Int) {
        val item = items[position]

        if (holder.nameView != null) {
            holder.nameView!!.text = item.name
            // Flips the row's selection from the checkbox's current state, then redraws the row so
            // the box matches.
            holder.nameView!!.setOnClickListener { view: View? ->
                if (holder.checkBox != null && (!holder.checkBox!!.isChecked)) {
                    selectedIds.add(item.id)
                } else {
                    selectedIds.remove(item.id)
                }
                notifyItemChanged(position)
                updateSelectionState()
            }
        }

        if (holder.checkBox != null) {
            // Clearing the listener first keeps a recycled holder from firing the previous row's
            // listener when the box is set from selectedIds.
            holder.checkBox!!.setOnCheckedChangeListener(null)
            holder.checkBox!!.isChecked = selectedIds.contains(item.id)
            holder.checkBox!!.setOnCheckedChangeListener(
                CompoundButton.OnCheckedChangeListener { compoundButton: CompoundButton?, b: Boolean ->
                    if (b) {
                        selectedIds.add(item.id)
                    } else {
                        selectedIds.remove(item.id)
                    }
                    notifyItemChanged(position)
                    updateSelectionState()
                })
        }

    }

    fun clearSelection() {
        selectedIds.clear()
        updateSelectionState()
        notifyDataSetChanged()
    }

    // Returns the adapter's own set, not a copy, so later selection changes show in it and edits
    // by the caller change the selection.
    val selectedBatchIds: HashSet<Int>
        get() = selectedIds

    interface FilterListener {
        fun onAllSelectionChanged(allSelected: Boolean)
        fun onSelectionCountChanged(selectedCount: Int)
    }
}
