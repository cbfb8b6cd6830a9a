/*
 * Binds one folder row in a resources list and routes its clicks back to the `Resource` listener.
 * `bind` fills the name, tags and creator line, and it bolds and colours the search match in the
 * name. In folder mode it also wires the options icon. That icon opens `showPopupMenu`, whose two
 * entries go through `onMenuItemClicked` to the listener's edit and delete callbacks. A tap
 * anywhere else on the row goes through `onItemClicked` to `onFolderClicked`.
 */
package app.resources.ui

import android.content.res.ColorStateList
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.TextAppearanceSpan
import android.view.MenuItem
import android.view.View
import android.widget.PopupMenu
import androidx.recyclerview.widget.RecyclerView
import app.databinding.FolderItemBinding
import app.resources.ui.ResourcesAdapter.Resource
import co.classplus.app.data.model.freeresources.FolderModel
import co.thor.irjez.R
import app.extensions.hasText
import app.extensions.toVisibility
import java.util.Locale
import app.util.DateUtils2

class FolderViewHolder(val binding: FolderItemBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(folderModel: FolderModel, listener: Resource, editAccess: Boolean, isFolderMode: Boolean) {
        binding.ivIndicator.visibility = listener.isIndicatorVisible().toVisibility()
        binding.tvTags.text = DateUtils2.formatTags(folderModel.tags?.map { it.name })
        // The creator text is still set below when it is hidden, so the view holds a formatted
        // string even for folders with no creator.
        binding.tvCreatedBy.visibility = hasText(folderModel.createdByName).toVisibility()
        binding.tvCreatedBy.text = binding.root.context.getString(R.string.by_person, folderModel.createdByName)

        // Highlight the first match of the search query in the folder name
        val highlightedText: String? = listener.getSearchQuery()
        if (highlightedText != null) {
            // The name is lowercased with the default locale and the query with `Locale.US`. For
            // example, the name "Physics Notes" and the query "notes" give startIndex 8 and
            // endIndex 13, so "Notes" is styled.
            val startIndex = folderModel.name.lowercase(Locale.getDefault())
                .indexOf(highlightedText.lowercase(Locale.US))
            // This is computed before the -1 check, but it is only used once a match has been
            // found.
            val endIndex: Int = startIndex + highlightedText.length

            if (startIndex != -1) {
                val spannableString = SpannableString(folderModel.name)
                // A single empty state set matches every view state, so the primary colour applies
                // whether or not the row is pressed or focused.
                val colorStateList = ColorStateList(
                    arrayOf(
                        intArrayOf()
                    ),
                    intArrayOf(
                        binding.root.context.resources.getColor(
                            R.color.colorPrimary
                        )
                    )
                )
                // A size of -1 leaves the text size unchanged, so the span only adds bold and the
                // primary colour.
                val textAppearanceSpan =
                    TextAppearanceSpan(null, Typeface.BOLD, -1, colorStateList, null)
                spannableString.setSpan(
                    textAppearanceSpan, startIndex, endIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                binding.tvName.text = spannableString
            } else {
                binding.tvName.text = folderModel.name
            }
        } else {
            binding.tvName.text = folderModel.name
        }

        // Outside folder mode the icon is hidden and its old click listener is left in place. The
        // listener can't fire while the icon is GONE.
        if (isFolderMode) {
            binding.ivOptions.visibility = View.VISIBLE
            binding.ivOptions.setOnClickListener {
                onOptionsClicked(folderModel, listener, it)
            }
        } else {
            binding.ivOptions.visibility = View.GONE
        }

        itemView.setOnClickListener {
            onItemClicked(listener, folderModel, it)
        }
    }

    /**
     * The menu resource is reused for both actions: `option_1` is retitled Edit and `option_2`
     * Delete. `onMenuItemClicked` dispatches on these same ids.
     */
    fun showPopupMenu(model: FolderModel, view: View, listener: Resource) {
        val popup = PopupMenu(binding.root.context, view)
        popup.menuInflater.inflate(R.menu.menu_two_options, popup.menu)
        popup.menu.findItem(R.id.option_1)
            .setTitle(R.string.edit)
        popup.menu.findItem(R.id.option_2)
            .setTitle(R.string.delete)
        popup.setOnMenuItemClickListener {
            onMenuItemClicked(listener, model, it)
        }
        popup.show()
    }

    private fun onOptionsClicked(folderModel: FolderModel, listener: Resource, view: View) {
        // The popup is always anchored to the options icon of this holder.
        showPopupMenu(folderModel, binding.ivOptions, listener)
    }

    private fun onItemClicked(listener: Resource, folderModel: FolderModel, view: View) {
        listener.onFolderClicked(folderModel)
    }

    private fun onMenuItemClicked(
        listener: Resource,
        folderModel: FolderModel,
        it: MenuItem,
    ): Boolean {
        when (it.itemId) {
            R.id.option_1 -> {
                listener.onEditFolder(folderModel)
            }

            R.id.option_2 -> {
                listener.onDeleteFolder(folderModel)
            }

        }
        // Returning true marks every menu click as handled, including ids that match no branch.
        return true
    }
}
