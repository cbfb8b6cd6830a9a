package freeresources.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.AttachmentItemBinding
import app.databinding.FolderItemBinding
import co.classplus.app.data.model.freeresources.FolderModel
import co.classplus.app.data.model.notices.history.Attachment

/**
 * A study material list: its folders, then its files, the search text highlighted in their names.
 * Pages are appended; [refreshItems] empties the list before a reload from the first page.
 */
class StudyMaterialAdapter(
    private val folders: ArrayList<FolderModel>,
    private val attachments: ArrayList<Attachment>,
    private val listener: Listener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var query: String? = null
    private var editable = false
    private var isFreeResource = true
    /** Files may be downloaded (storage access granted). */
    private var selectionMode = true

    /** What the screen does with the list's taps; the rows' requests map onto the screen's handlers. */
    interface Listener {
        val isSelectionMode: Boolean
        val batchCode: String
        fun isFilterVisible(): Boolean
        fun onAdapterUpdated()
        fun onDataSetChanged()
        fun folderClick(folder: FolderModel)
        fun onFolderClick(folder: FolderModel)
        fun onFolderLongClick(folder: FolderModel)
        fun onRemove(attachment: Attachment)
        fun onRenameClick(attachment: Attachment, position: Int)

        /** Rows don't react while the screen is picking (a guest is sent to sign in instead). */
        fun isClickDisabled(): Boolean = isSelectionMode
        /**
         * These defaults map the rows' requests onto the screen's handlers, so a screen implements
         * only the members without bodies.
         */
        fun isIndicatorVisible(): Boolean = isFilterVisible()
        /** The folder downloaded files are kept in: the batch's code. */
        fun getFolderName(): String = batchCode
        fun onDownloadNotAllowed() = onAdapterUpdated()
        fun onFolderClicked(folder: FolderModel) = folderClick(folder)
        fun onEditFolder(folder: FolderModel) = onFolderClick(folder)
        fun onDeleteFolder(folder: FolderModel) = onFolderLongClick(folder)
        fun onDeleteAttachment(attachment: Attachment) = onRemove(attachment)
        fun onRenameAttachment(attachment: Attachment, position: Int) = onRenameClick(attachment, position)
    }

    /**
     * Folders come first, then files. With 3 folders and 5 files there are 8 rows, and row 4 is
     * attachments[1].
     */
    override fun getItemCount(): Int = folders.size + attachments.size

    override fun getItemViewType(position: Int): Int = if (position < folders.size) TYPE_FOLDER else TYPE_ATTACHMENT

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == TYPE_FOLDER) {
            FolderViewHolder(FolderItemBinding.inflate(inflater, parent, false), listener)
        } else {
            AttachmentViewHolder(AttachmentItemBinding.inflate(inflater, parent, false), listener)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is FolderViewHolder -> holder.bind(folders[position], query, editable)
            is AttachmentViewHolder -> holder.bind(attachments[position - folders.size], query, editable, selectionMode, false)
        }
    }

    fun setEditable(editable: Boolean) {
        if (this.editable != editable) {
            this.editable = editable
            // Every row shows the edit controls, so all rows are rebound. An unchanged value skips
            // the rebind.
            notifyDataSetChanged()
        }
    }

    fun setSelectionMode(selectionMode: Boolean) {
        // There is no notify here. Rows that are already bound keep the old mode until they are
        // rebound.
        this.selectionMode = selectionMode
    }

    fun setFreeResource(isFreeResource: Boolean) {
        this.isFreeResource = isFreeResource
    }

    /** Empties the list before a reload from the first page. */
    fun refreshItems() {
        // These are the lists passed to the constructor, so the caller's lists are emptied too.
        folders.clear()
        attachments.clear()
        notifyDataSetChanged()
    }

    fun setFolders(list: List<FolderModel>?, query: String?) {
        // An empty query is stored as null, meaning no search text.
        this.query = query?.takeIf { it.isNotEmpty() }
        // A page is appended to what is shown. A null list adds nothing but still notifies.
        list?.let { folders.addAll(it) }
        // The whole list is notified because adding folders shifts every file row after them.
        notifyDataSetChanged()
        listener?.onDataSetChanged()
    }

    fun setAttachments(list: List<Attachment>?, query: String?) {
        this.query = query?.takeIf { it.isNotEmpty() }
        list?.let { attachments.addAll(it) }
        notifyDataSetChanged()
        listener?.onDataSetChanged()
    }

    /** A renamed file's new name, at its row [position]. */
    fun updateItemName(name: String?, position: Int) {
        // Row positions count folders first. With 2 folders, row 5 is attachments[3].
        val index = position - folders.size
        // A null name, or a position that is a folder row or out of range, is ignored.
        if (name == null || index !in attachments.indices) return
        attachments[index].fileName = name
        notifyItemChanged(position)
    }

    private companion object {
        /**
         * Separate view types keep folder and file holders from being recycled into each other's
         * rows.
         */
        const val TYPE_FOLDER = 1
        const val TYPE_ATTACHMENT = 2
    }
}
