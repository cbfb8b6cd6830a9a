/*
 * Lists attached question-paper files in a RecyclerView. Each row shows the file's name and a
 * remove button. The list is whatever setItems last gave it, kept by reference, so the owner's
 * changes show once it notifies. Removal and refresh requests go back through the one Listener and
 * are not acted on here.
 */
package questionpaper

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.FileUtils
import co.classplus.app.data.model.notices.history.Attachment
import co.thor.irjez.R

/** The question paper's files (photos or documents), each with its name and a remove button. */
class AdapterCallback(
    private val context: Context?,
    private var items: ArrayList<Attachment>,
    private val batchCode: String
) : RecyclerView.Adapter<AdapterCallback.FileHolder>() {

    interface Listener {
        fun onItemRemoved(item: Attachment?)

        fun onRefreshRequested()
    }

    /**
     * Null until setListener is called. Until then, taps on remove or on a row do nothing.
     */
    private var listener: Listener? = null

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    /** Shows [list] (the fragment's own photo or document list, kept by reference). */
    fun setItems(list: ArrayList<Attachment>) {
        items = list
        notifyDataSetChanged()
    }

    /**
     * An index outside the list is ignored, and no row is redrawn.
     */
    fun updateAt(index: Int, attachment: Attachment) {
        if (index in items.indices) {
            items[index] = attachment
            notifyItemChanged(index)
        }
    }

    /** Binds every row again (e.g. once the files may be read). */
    fun reload(all: Boolean) {
        // Passing false does nothing.
        if (all) notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FileHolder =
        FileHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_question_paper_file, parent, false))

    override fun onBindViewHolder(holder: FileHolder, position: Int) {
        val item = items[position]
        // Prefers the stored file name. Otherwise the name is taken from the URL, or from the
        // local path when there is no URL.
        holder.name.text = item.fileName ?: FileUtils.getFileName(item.url ?: item.localPath)
        holder.remove.setOnClickListener { listener?.onItemRemoved(item) }
        // A row with neither a URL nor a local path asks the listener to refresh. Rows that have a
        // file ignore taps.
        holder.itemView.setOnClickListener { if (item.url == null && item.localPath.isNullOrEmpty()) listener?.onRefreshRequested() }
    }

    class FileHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.tv_paper_file_name)
        val remove: ImageView = view.findViewById(R.id.iv_paper_file_remove)
    }
}
