/*
 * Lists batches with checkboxes for a filter sheet and keeps the selected batch ids in one set
 * shared by every row. Row taps, checkbox changes, selectAll, deselectAll, clearSelection and
 * restoreSelection all change that set. Each then reports through interactionListener whether
 * every listed batch is selected and how many ids are held. The list shows at most five rows until
 * toggleExpanded is called.
 */
package app.studentprofile.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.classplus.app.ui.common.bottomSheet.MyBottomSheetDTO
import co.thor.irjez.R
import java.util.Locale

@SuppressLint("UseSparseArrays")
class BatchFilterAdapter() : RecyclerView.Adapter<BatchFilterAdapter.BatchViewHolder>() {

    private val batches = mutableListOf<MyBottomSheetDTO>()
    private val selectedIds = HashSet<Int>()
    private val selectedNames = HashSet<String>()

    interface SelectionListener {
        fun onSelectionCountChanged(count: Int)
        fun onAllSelectionChanged(isAllSelected: Boolean)
    }
    private var expanded = false
    fun toggleExpanded() {
        expanded = !expanded
        notifyDataSetChanged()
    }

    fun isExpanded():Boolean{
        return expanded
    }

    var interactionListener: SelectionListener? = null

    fun setBatches(data: List<MyBottomSheetDTO>) {
        batches.clear()
        batches.addAll(data)
        notifyDataSetChanged()
    }

    fun getSelectedIds(): HashSet<Int> = selectedIds

    fun selectAll() {
        for (batch in batches) selectedIds.add(batch.id)
        updateSelectionState()
        notifyDataSetChanged()
    }

    fun deselectAll() {
        selectedIds.clear()
        updateSelectionState()
        notifyDataSetChanged()
    }

    private fun updateSelectionState() {
        // all() is true on an empty list, so with no batches loaded the listener is told
        // everything is selected. The reported count is the set size, which can include restored
        // ids that match no listed batch.
        val isAllSelected = batches.all { selectedIds.contains(it.id) }
        System.out.println(" isAllSelected " + isAllSelected)
        interactionListener?.onAllSelectionChanged(isAllSelected)
        interactionListener?.onSelectionCountChanged(selectedIds.size)
    }

    fun clearSelection() {
        println(" clearBatchIds ")
        selectedIds.clear()
        updateSelectionState()
        notifyDataSetChanged()
    }

    /**
     * Adds to the current selection rather than replacing it and marks each batch. Because
     * sortByDescending is stable, selected batches come first and stay alphabetical within each
     * group; for example a, b (selected), c (selected) becomes b, c, a.
     */
    fun restoreSelection(previouslySelected: HashSet<Int>) {
        selectedIds.addAll(previouslySelected)
        val batchList = mutableListOf<MyBottomSheetDTO>()
        batchList.addAll(batches)
        for (batch in batchList) {
            if (selectedIds.contains(batch.id)) batch.setIsSelected(true)
            else batch.setIsSelected(false)
        }
        batchList.sortBy { it.name.lowercase(Locale.getDefault()) }
        batchList.sortByDescending { it.isSelected }
        batches.clear()
        batches.addAll(batchList)
        setBatches(batchList)
        updateSelectionState()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        val total = batches.size
        // Example: 8 batches show 5 rows collapsed and 8 expanded, while 3 batches show 3 either
        // way.
        return if (total > 5) {
            if (expanded) total else 5
        } else {
            total
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BatchViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_payment_filter_batch_item, parent, false)
        return BatchViewHolder(view)
    }

    override fun onBindViewHolder(holder: BatchViewHolder, position: Int) {
        val batch = batches[position]
        val nameView = holder.nameView
        val checkBox = holder.checkBox
        nameView?.apply {
            text = batch.name
            setOnClickListener {
                // Tapping the name flips the selection based on the checkbox's current state, and
                // the rebind through notifyItemChanged then updates the checkbox.
                if (checkBox?.isChecked == false) selectedIds.add(batch.id)
                else selectedIds.remove(batch.id)
                notifyItemChanged(position)
                updateSelectionState()
            }
        }
        checkBox?.apply {
            // Without detaching first, setting isChecked on a recycled view would fire the
            // listener of the batch it showed before and change that batch's id.
            setOnCheckedChangeListener(null) // prevent reuse conflict
            isChecked = selectedIds.contains(batch.id)
            setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) selectedIds.add(batch.id)
                else selectedIds.remove(batch.id)
                notifyItemChanged(position)
                updateSelectionState()
            }
        }
    }


    class BatchViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView: TextView? = itemView.findViewById(R.id.tv_batch_name)
        val checkBox: CheckBox? = itemView.findViewById(R.id.cb_batch)
    }
}
