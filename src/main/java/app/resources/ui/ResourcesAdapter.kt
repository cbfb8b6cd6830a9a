/*
 * Shows one list whose rows are all the folders first, then all the resources. Row p is folders[p]
 * when p < folders.size, and resources[p - folders.size] otherwise. setItems replaces both lists
 * at once, and updateName edits one name in place by row. The Resource listener receives every
 * tap, while editAccess and isFolderMode pick the flags that are handed to the holders.
 */
package app.resources.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.FolderItemBinding
import app.databinding.ItemResourceBinding
import co.classplus.app.data.model.freeresources.FolderModel
import co.classplus.app.data.model.resources.ResourceItem

/** The resource library's rows: its folders, then its videos and links. */
class ResourcesAdapter(private val listener: Resource) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** What the screen shows and does for the rows. */
    interface Resource {
        fun isIndicatorVisible(): Boolean
        fun getSearchQuery(): String?
        fun isEditEnabled(): Boolean
        fun canShowOptions(): Boolean
        fun isActionMode(): Boolean
        fun formatDuration(duration: String?): String
        fun onFolderClicked(folder: FolderModel)
        fun onEditFolder(folder: FolderModel)
        fun onDeleteFolder(folder: FolderModel)
        fun onResourceClicked(item: ResourceItem)
        fun onResourceActionClicked(item: ResourceItem)
        fun onDeleteResource(item: ResourceItem)
        fun onToggleResourceActive(item: ResourceItem)
        fun onRenameResource(item: ResourceItem, position: Int)
    }

    /**
     * Together the two lists make the rows. Every index calculation below depends on the folders
     * coming first.
     */
    private val folders = ArrayList<FolderModel>()
    private val resources = ArrayList<ResourceItem>()
    var editAccess = false
    var isFolderMode = false

    /**
     * Both lists are cleared first, so no old row survives, and a null for either list leaves that
     * part empty.
     */
    fun setItems(folders: List<FolderModel>?, resources: List<ResourceItem>?) {
        this.folders.clear()
        this.resources.clear()
        folders?.let { this.folders.addAll(it) }
        resources?.let { this.resources.addAll(it) }
        notifyDataSetChanged()
    }

    /** The folder at [position] (its row), for renaming it. */
    fun positionOf(folder: FolderModel): Int = folders.indexOfFirst { it.id == folder.id }

    /** A renamed folder's or resource's new name at its row [position]. */
    fun updateName(name: String, position: Int) {
        // With 3 folders and 5 resources, position 1 renames folders[1] and position 4 renames
        // resources[1]. Position 8, or the -1 that positionOf gives for a folder that is gone,
        // changes nothing and notifies no row.
        when {
            position in folders.indices -> folders[position].name = name
            position - folders.size in resources.indices -> resources[position - folders.size].title = name
            else -> return
        }
        notifyItemChanged(position)
    }

    override fun getItemCount(): Int = folders.size + resources.size

    /**
     * Uses the same folders-then-resources split as onBindViewHolder and updateName.
     */
    override fun getItemViewType(position: Int): Int = if (position < folders.size) TYPE_FOLDER else TYPE_RESOURCE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == TYPE_FOLDER) FolderViewHolder(FolderItemBinding.inflate(inflater, parent, false))
        else ResourceViewHolder(ItemResourceBinding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Folders receive editAccess, plus a second flag that is true only in folder mode with
        // edit access. Resources receive the inverse of editAccess and editAccess itself. The
        // holders decide what each flag shows.
        when (holder) {
            is FolderViewHolder -> holder.bind(folders[position], listener, editAccess, isFolderMode && editAccess)
            is ResourceViewHolder -> holder.bind(resources[position - folders.size], listener, !editAccess, editAccess)
        }
    }

    /**
     * onCreateViewHolder chooses the folder or resource binding by these two values.
     */
    private companion object {
        const val TYPE_FOLDER = 1
        const val TYPE_RESOURCE = 2
    }
}
