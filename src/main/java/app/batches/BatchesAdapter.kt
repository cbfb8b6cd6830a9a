/*
 * Shows rows from a list it shares with the caller, and updateBatches clears and appends to that
 * same list, so the caller's list changes too. Each row binds name, code and label, and hides the
 * label when it has no text. A tap goes to the most recently set listener, if there is one.
 */
package app.batches

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.classplus.app.data.model.batchV2.BatchesListingModel
import co.thor.irjez.R

/** The student's batches, one row each (name, code and label); a tap reports the batch. */
class BatchesAdapter(
    private val context: Context,
    private val batches: ArrayList<BatchesListingModel.BatchNew>,
) : RecyclerView.Adapter<BatchesAdapter.BatchViewHolder>() {

    interface BatchClickListener {
        fun onBatchClick(batch: BatchesListingModel.BatchNew)
    }

    /**
     * Null until setBatchClickListener is called, and taps before then do nothing.
     */
    private var listener: BatchClickListener? = null

    fun setBatchClickListener(listener: BatchClickListener) {
        this.listener = listener
    }

    /** Replaces the rows when [rebuild] is true (a first page), else appends the next page. */
    fun updateBatches(list: List<BatchesListingModel.BatchNew>, rebuild: Boolean?) {
        // A null rebuild counts as false, so the page is appended.
        if (rebuild == true) batches.clear()
        batches.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = batches.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BatchViewHolder =
        BatchViewHolder(LayoutInflater.from(context).inflate(R.layout.item_batch_student, parent, false))

    override fun onBindViewHolder(holder: BatchViewHolder, position: Int) {
        val batch = batches[position]
        holder.name.text = batch.name
        holder.code.text = batch.batchCode
        holder.label.text = batch.labelDesc
        holder.label.visibility = if (batch.labelDesc.isNullOrEmpty()) View.GONE else View.VISIBLE
        // The click handler captures this row's batch and is set again at each bind, so a recycled
        // view reports the batch it now shows.
        holder.itemView.setOnClickListener { listener?.onBatchClick(batch) }
    }

    class BatchViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.tv_batch_name)
        val code: TextView = view.findViewById(R.id.tv_batch_code)
        val label: TextView = view.findViewById(R.id.tv_batch_label)
    }
}
