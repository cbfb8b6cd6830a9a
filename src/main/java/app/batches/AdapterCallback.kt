/*
 * Makes a Gson copy of each batch into its own list, and lets the check boxes and selectAll change
 * isSelected on those copies only. The rows are check boxes inflated from a layout. getBatches
 * hands out the adapter's own list, not a further copy.
 */
package app.batches

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import co.classplus.app.data.model.batch.list.BatchList
import co.thor.irjez.R
import com.google.gson.Gson

/**
 * The batches of a filter dialog as check boxes. It works on copies of the batches it is given, so
 * the caller's selection changes only when it takes [getBatches] (on apply).
 */
class AdapterCallback(private val context: Context?, batches: ArrayList<BatchList>) :
    RecyclerView.Adapter<AdapterCallback.BatchViewHolder>() {

    /**
     * Each batch goes through a Gson JSON round trip into a separate BatchList, so ticking a box
     * leaves the caller's object as it was.
     */
    private val batches: ArrayList<BatchList> = batches.mapTo(ArrayList()) { gson.fromJson(gson.toJson(it), BatchList::class.java) }

    fun getBatches(): ArrayList<BatchList> = batches

    fun selectAll(selected: Boolean) {
        batches.forEach { it.isSelected = selected }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = batches.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BatchViewHolder =
        BatchViewHolder(LayoutInflater.from(context ?: parent.context).inflate(R.layout.item_batch_filter_check, parent, false) as CheckBox)

    override fun onBindViewHolder(holder: BatchViewHolder, position: Int) {
        val batch = batches[position]
        // The old listener is removed before isChecked is set, or a recycled box would write this
        // row's state onto the batch it showed before.
        holder.check.setOnCheckedChangeListener(null)
        holder.check.text = batch.name
        holder.check.isChecked = batch.isSelected
        holder.check.setOnCheckedChangeListener { _, checked -> batch.isSelected = checked }
    }

    class BatchViewHolder(val check: CheckBox) : RecyclerView.ViewHolder(check)

    private companion object {
        val gson = Gson()
    }
}
