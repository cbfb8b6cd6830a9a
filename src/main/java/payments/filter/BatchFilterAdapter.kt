/*
 * Shows batches as rows with a name and a checkbox, and keeps the chosen batch ids in a set.
 * Tapping either the name or the checkbox changes the set and rebinds that row.
 * notifySelectionChanged then tells the listener whether every listed batch is chosen and how many
 * ids are chosen. The list shows at most five rows until show-all is toggled. applySelectedBatches
 * merges outside ids into the set and reorders rows by name, with chosen batches first.
 */
package payments.filter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.classplus.app.data.model.batch.list.BatchList
import co.thor.irjez.R

@SuppressLint("UseSparseArrays")
class BatchFilterAdapter : RecyclerView.Adapter<BatchFilterAdapter.BatchViewHolder>() {

    /**
     * Holds batch ids, not positions, and may hold ids of batches that are not in the list, such
     * as ones merged in by applySelectedBatches.
     */
    private var selectedBatchIds: HashSet<Int> = hashSetOf()
    private var interaction: SelectionListener? = null

    private var batches: MutableList<BatchList> = mutableListOf()

    //Show-All support
    private var showAll = false


    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(holder: BatchViewHolder, position: Int) {
        val batch = batches[position]

        //Set Data
        holder.getBatchNameView()?.let {
            it.text = batch.name
            it.setOnClickListener {
                // The position is the one captured at bind time; notifyItemChanged rebinds the
                // row, which captures it again.
                toggleRowSelection(holder, batch, position, it)
            }
        }

        //Set Check-Listener
        holder.getBatchCheckBox()?.let {
            // The listener is removed before isChecked is set, so restoring a recycled row's state
            // does not call onCheckChanged and change the set.
            it.setOnCheckedChangeListener(null)
            it.isChecked = selectedBatchIds.contains(batch.batchId)
            it.setOnCheckedChangeListener { compoundButton, isChecked ->
                onCheckChanged(
                    batch = batch,
                    position = position,
                    compoundButton = compoundButton,
                    isChecked = isChecked
                )
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BatchViewHolder {
        return BatchViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.layout_payment_filter_batch_item,
                parent,
                false
            )
        )
    }

    @SuppressLint("NotifyDataSetChanged")
    fun selectAll() {
        batches.forEach {
            selectedBatchIds.add(it.batchId)
        }
        notifySelectionChanged()
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun clearSelection() {
        selectedBatchIds.clear()
        notifySelectionChanged()
        notifyDataSetChanged()
    }

    fun setBatches(data: List<BatchList>) {
        batches.clear()
        batches.addAll(data)
        notifyDataSetChanged()
    }

    fun getSelectedBatchIds(): HashSet<Int> {
        return selectedBatchIds
    }

    fun setInteraction(listener: SelectionListener) {
        interaction = listener
    }

    fun applySelectedBatches(selected: HashSet<Int>) {
        // Adds to the current ids without removing any.
        selectedBatchIds.addAll(selected)

        val copyData = mutableListOf<BatchList>().apply { addAll(batches) }

        copyData.forEach {
            // copyData holds the same BatchList objects as batches, so these flags are set on the
            // listed items. The second sort reads them.
            it.setIsSelected(selectedBatchIds.contains(it.batchId))
        }

        copyData.sortWith { a, b ->
            val nameA = a.name.lowercase()
            val nameB = b.name.lowercase()
            nameA.compareTo(nameB)
        }

        // Selected batches first
        copyData.sortWith { a, b -> b.isSelected.compareTo(a.isSelected) }

        batches.clear()
        batches.addAll(copyData)

        notifySelectionChanged()
        notifyDataSetChanged()
    }

    fun isShowAll(): Boolean {
        return showAll
    }

    fun toggleShowAll() {
        showAll = !showAll
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // For example, 8 batches show 5 rows unless showAll is true, while 3 batches show 3 rows
        // either way.
        return if (batches.size > MAX_NUM_BATCHES) {
            if (showAll) {
                batches.size
            } else {
                MAX_NUM_BATCHES
            }
        } else {
            batches.size
        }
    }

    private fun toggleRowSelection(
        holder: BatchViewHolder,
        batch: BatchList,
        position: Int,
        view: View,
    ) {
        // Which way to toggle is read from the checkbox's current state. The rebind that follows
        // then sets the box from the set.
        if (holder.getBatchCheckBox()?.isChecked == false) {
            selectedBatchIds.add(batch.batchId)
        } else {
            selectedBatchIds.remove(batch.batchId)
        }
        notifyItemChanged(position)
        notifySelectionChanged()
    }

    private fun onCheckChanged(
        batch: BatchList,
        position: Int,
        compoundButton: CompoundButton,
        isChecked: Boolean,
    ) {
        if (isChecked) {
            selectedBatchIds.add(batch.batchId)
        } else {
            selectedBatchIds.remove(batch.batchId)
        }
        notifyItemChanged(position)
        notifySelectionChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun notifySelectionChanged() {
        // This is true only if every listed batch's id is in the set, and it stays true for an
        // empty list. The count reported is the size of the whole set, which can include ids that
        // are not listed.
        var allSelected = true
        batches.forEach {
            if (selectedBatchIds.contains(it.batchId)) {
                selectedBatchIds.add(it.batchId)
            } else {
                allSelected = false
                selectedBatchIds.remove(it.batchId)
            }
        }

        interaction?.onAllSelectionChanged(allSelected)
        interaction?.onSelectedCountChanged(selectedBatchIds.size)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun clearSelectionAndNotify() {
        selectedBatchIds.clear()
        notifySelectionChanged()
        notifyDataSetChanged()
    }

    /**
     * Each inflated row looks up its name and checkbox once. Either may be null, and binding then
     * skips it.
     */
    class BatchViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var batchCheckBox: CheckBox? = null
        private var batchNameView: TextView? = null

        init {
            batchNameView = itemView.findViewById(R.id.tv_batch_name) as TextView?
            batchCheckBox = itemView.findViewById(R.id.cb_batch) as CheckBox?
        }

        fun getBatchCheckBox(): CheckBox? {
            return batchCheckBox
        }

        fun getBatchNameView(): TextView? {
            return batchNameView
        }
    }

    interface SelectionListener {
        fun onSelectedCountChanged(selectionCount: Int)
        fun onAllSelectionChanged(allSelected: Boolean)
    }

    companion object {
        /**
         * Number of rows shown while showAll is false.
         */
        private const val MAX_NUM_BATCHES = 5
    }
}
