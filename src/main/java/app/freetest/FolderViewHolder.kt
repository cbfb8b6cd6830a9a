/*
 * Binds one folder row: it shows the folder name, bolds and colours the part that matches the
 * listener's search text, and builds a subtitle from the folder and test counts. The listener
 * decides whether the options icon and progress container are shown, and it receives row taps. The
 * options icon opens a two-item popup whose choices go back to the same listener as edit or
 * delete. Click handlers are set inside bind, so each one captures the item currently bound to the
 * row.
 */
package app.freetest

import android.content.res.ColorStateList
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.TextAppearanceSpan
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.PopupMenu
import androidx.recyclerview.widget.RecyclerView
import co.classplus.app.data.model.freeresources.TestFolderListItem
import co.thor.irjez.R
import app.databinding.FolderItemBinding
import app.extensions.getVisibility
import app.extensions.isGreaterThan
import java.util.Locale

class FolderViewHolder(val binding: FolderItemBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(folderItem: TestFolderListItem, listener: TestsAdapter.Listener) = with(binding) {
        tvFolderName.text = folderItem.name
        // Folder rows never show the rate container, whatever the listener allows.
        containerRate.visibility = View.GONE
        ivOptions.visibility = listener.canShowOptions().getVisibility()
        containerProgress.visibility = listener.canAttempt().getVisibility()

        ivOptions.setOnClickListener {
            showFolderMenu(folderItem, ivOptions, listener)
        }

        itemView.setOnClickListener {
            listener.onFolderClicked(folderItem)
        }

        // Highlight the part of the folder name that matches the search text
        listener.getSearchText()?.let { searchText ->
            val startIndex: Int = folderItem.name?.lowercase(Locale.getDefault())
                ?.indexOf(searchText.lowercase(Locale.US)) ?: -1
            // The search is case-insensitive, and a null name gives -1. For example, name "Physics
            // Mock" with search "mock" gives startIndex 8 and endIndex 12, so the span covers
            // "Mock".
            val endIndex = startIndex + searchText.length

            if (startIndex != -1) {
                val spannable: Spannable = SpannableString(folderItem.name)
                // A single empty state set matches every view state, so the primary colour always
                // applies.
                val states = arrayOf(intArrayOf())
                val colors = intArrayOf(binding.root.context.resources.getColor(R.color.colorPrimary))

                // A null family and a size of -1 leave the font and text size as they are, so only
                // bold style and colour change.
                val highlightSpan = TextAppearanceSpan(null, Typeface.BOLD, -1,
                    ColorStateList(states, colors), null)
                spannable.setSpan(highlightSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                tvFolderName.text = spannable
            } else {
                tvFolderName.text = folderItem.name
            }
        } ?: run {
            // This runs only when there is no search text, because the let block above ends in an
            // assignment and yields Unit rather than null.
            tvFolderName.text = folderItem.name
        }

        // For example, 2 folders and 5 tests give "2" plus folder_holder, then ", 5" plus
        // test_with_space. 0 folders and 5 tests drop the folder part. When both counts are zero,
        // the row falls back to no_content_available.
        val stringBuilder = StringBuilder("")
        if (folderItem.folderCount.isGreaterThan(0)) {
            stringBuilder.append(folderItem.folderCount)
            stringBuilder.append(itemView.context.getString(R.string.folder_holder))
        }

        if (folderItem.testCount.isGreaterThan(0)) {
            // The comma separator is added only when a folder part was written first.
            if (stringBuilder.isNotEmpty()) {
                stringBuilder.append(", ")
                stringBuilder.append(folderItem.testCount)
                stringBuilder.append(itemView.context.getString(R.string.test_with_space))
            } else {
                stringBuilder.append(folderItem.testCount)
                stringBuilder.append(itemView.context.getString(R.string.test_with_space))
            }
        }
        tvSubTitle.text = if (stringBuilder.isEmpty())
            itemView.context.getString(R.string.no_content_available)
        else
            stringBuilder.toString()
    }

    fun showFolderMenu(item: TestFolderListItem, view: View, listener: TestsAdapter.Listener) {
        PopupMenu(binding.root.context, view).apply {
            val inflater: MenuInflater = menuInflater
            inflater.inflate(R.menu.menu_two_options, menu)
            // A generic two-option menu is inflated, and its titles are replaced here, so option_1
            // means edit and option_2 means delete.
            menu.findItem(R.id.option_1).setTitle(R.string.edit)
            menu.findItem(R.id.option_2).setTitle(R.string.delete)

            setOnMenuItemClickListener { menuItem: MenuItem ->
                when (menuItem.itemId) {
                    R.id.option_1 -> listener.onEditFolder(item)
                    R.id.option_2 -> listener.onDeleteFolder(item)

                }
                // Returning true marks the click as consumed for any item id, including ids not
                // handled above.
                return@setOnMenuItemClickListener true
            }

        }.show()
    }
}
