/*
 * Shows the free-test library's list, choosing a folder or a test row for each item and handing
 * binding and clicks to that row's holder along with the screen's Listener. The item list belongs
 * to the caller and is changed in place by clear and addAll, which report exact ranges so rows
 * animate instead of the whole list redrawing. The Listener's default methods route the rows'
 * actions to the screen's handlers and decide which row controls appear.
 */
package app.freetest

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.FolderItemBinding
import app.databinding.TestItemBinding
import co.classplus.app.data.model.freeresources.TestFolderListItem

/** The free-tests library's rows: folders (type "folder") and tests, appended page by page. */
class TestsAdapter(
    private val items: ArrayList<TestFolderListItem>,
    private val listener: Listener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The library screen's actions; the rows' own actions (the second group) lead to them: a tutor
     * who owns the folder manages its items, anyone else opens them.
     */
    interface Listener {
        fun onEditClick(item: TestFolderListItem)
        fun onTestItemClick(item: TestFolderListItem)
        fun onTestStatsClick(item: TestFolderListItem)
        fun onDeleteClick(item: TestFolderListItem)
        fun onDeleteFolder(item: TestFolderListItem)
        fun onEditFolder(item: TestFolderListItem)
        fun onShareTest(item: TestFolderListItem)
        fun showShareSheet(item: TestFolderListItem)
        fun openFolderDetails(item: TestFolderListItem)
        fun isShared(): Boolean
        fun isNotStarted(): Boolean
        fun hasFolderAccess(): Boolean
        fun getSearchText(): String?

        fun canShowOptions(): Boolean = isShared() && hasFolderAccess()
        /**
         * Stats are shown in the tutor view only; attempting is offered only outside it, since
         * isNotStarted is its opposite in the view model.
         */
        fun canViewStats(): Boolean = isShared()
        fun canAttempt(): Boolean = isNotStarted()
        fun onFolderClicked(item: TestFolderListItem) = openFolderDetails(item)
        fun onTestClicked(item: TestFolderListItem) = onTestItemClick(item)
        /**
         * Opening a test and attempting it both end in onTestItemClick; both stats actions end in
         * onTestStatsClick.
         */
        fun onAttemptClicked(item: TestFolderListItem) = onTestItemClick(item)
        fun onStatsIconClicked(item: TestFolderListItem) = onTestStatsClick(item)
        fun onViewTestStats(item: TestFolderListItem) = onTestStatsClick(item)
        fun onEditTest(item: TestFolderListItem) = onEditClick(item)
        fun onRemoveTest(item: TestFolderListItem) = onDeleteClick(item)
    }

    /**
     * Takes the count before clearing, so the removal range covers every old row.
     */
    fun clear() {
        val count = items.size
        items.clear()
        notifyItemRangeRemoved(0, count)
    }

    fun addAll(list: List<TestFolderListItem>) {
        val start = items.size
        items.addAll(list)
        // Example: with 20 rows, a page of 20 is reported as inserted at positions 20 to 39.
        notifyItemRangeInserted(start, list.size)
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int =
        if (items[position].type.equals(TYPE_FOLDER, true)) VIEW_FOLDER else VIEW_TEST

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == VIEW_FOLDER) FolderViewHolder(FolderItemBinding.inflate(inflater, parent, false))
        else TestViewHolder(TestItemBinding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The holder's class follows the view type chosen in getItemViewType.
        when (holder) {
            is FolderViewHolder -> holder.bind(items[position], listener)
            is TestViewHolder -> holder.bind(items[position], listener)
        }
    }

    companion object {
        private const val TYPE_FOLDER = "folder"
        private const val VIEW_FOLDER = 1
        private const val VIEW_TEST = 2
    }
}
