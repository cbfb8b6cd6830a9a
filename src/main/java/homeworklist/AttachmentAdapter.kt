/*
 * Lists a homework's attachments in rows built in code, each with the file's label and a remove
 * button shown only when removable. Rows read the given list directly; updateItem swaps one entry
 * in place and redraws just that row, and removal is reported through the listener set with
 * setOnRemoveListener.
 */
package homeworklist

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.homework.HomeworkViewModel
import co.classplus.app.data.model.notices.history.Attachment
import co.thor.irjez.R

/**
 * A homework's attachments: each file's name, and a remove button when [removable]; a failed
 * upload shows its reason.
 */
class AttachmentAdapter(
    private val context: Context?,
    private val attachments: ArrayList<Attachment>?,
    private val viewModel: HomeworkViewModel,
    private val showDownload: Boolean,
    private val removable: Boolean
) : RecyclerView.Adapter<AttachmentAdapter.AttachmentViewHolder>() {

    /**
     * Read at click time, so a listener set after rows are bound still gets clicks; while null,
     * clicks do nothing.
     */
    private var onRemove: ((Attachment) -> Unit)? = null

    fun setOnRemoveListener(listener: (Attachment) -> Unit) {
        onRemove = listener
    }

    fun updateItem(index: Int, attachment: Attachment) {
        // A null list or an index outside it is ignored with no redraw.
        val list = attachments ?: return
        if (index in list.indices) {
            list[index] = attachment
            notifyItemChanged(index)
        }
    }

    override fun getItemCount(): Int = attachments?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AttachmentViewHolder {
        val row = LinearLayout(parent.context).apply {
            orientation = LinearLayout.HORIZONTAL
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        return AttachmentViewHolder(row)
    }

    /**
     * The !! holds because a null list gives an item count of 0, so no row is ever bound.
     */
    override fun onBindViewHolder(holder: AttachmentViewHolder, position: Int) = holder.bind(attachments!![position])

    inner class AttachmentViewHolder(row: LinearLayout) : RecyclerView.ViewHolder(row) {
        private val name = TextView(row.context).apply { id = R.id.tv_attachment_name }
        private val remove = ImageView(row.context).apply {
            id = R.id.iv_remove_attachment
            setImageResource(android.R.drawable.ic_menu_close_clear_cancel)
        }

        init {
            // Width 0 with weight 1 lets the name take all space left beside the remove button.
            row.addView(name, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            row.addView(remove)
        }

        fun bind(attachment: Attachment) {
            // The label falls back from file name to local path to url.
            val label = attachment.fileName ?: attachment.localPath ?: attachment.url
            // For example, notes.pdf with reason Timeout shows as notes.pdf (Timeout).
            name.text = if (attachment.failureReason.isNullOrEmpty()) label else "$label (${attachment.failureReason})"
            remove.visibility = if (removable) ImageView.VISIBLE else ImageView.GONE
            remove.setOnClickListener { onRemove?.invoke(attachment) }
        }
    }
}
