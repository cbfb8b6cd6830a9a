/*
 * Feeds a list of batch progress rows to a RecyclerView: setItems copies the given batches into
 * the adapter's own list and redraws every row, and each created holder gets the adapter-wide
 * hasAccess flag. Binding hands each holder its batch and the listener current at that moment, so
 * setListener must come before rows bind or those rows keep a null listener.
 */
package batchlist

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.classplus.app.data.model.studentprofile.batch.BatchProgressModel
import co.thor.irjez.R

class BatchProgressAdapter(private val hasAccess: Boolean) : RecyclerView.Adapter<BatchProgressViewHolder>() {

    private var items: ArrayList<BatchProgressModel> = ArrayList(0)
    private var listener: BatchActionListener? = null

    interface BatchActionListener {
        fun onBatchSelected(hasBatchEditPermission: Boolean, batchTag: String?)
        fun onBatchOptionsClick(batchId: Int, batchName: String, batchActive: Int, batchCreationDate: String?)
    }

    fun setListener(listener: BatchActionListener) {
        this.listener = listener
    }

    fun setItems(items: ArrayList<BatchProgressModel>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: BatchProgressViewHolder, position: Int) {
        holder.bind(items[position], listener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BatchProgressViewHolder {
        return BatchProgressViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.layout_user_profile_batch_item, parent, false), hasAccess
        )
    }
}
