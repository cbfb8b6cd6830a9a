/*
 * Draws one study-material folder row with its tags, creator, name and an optional edit/delete
 * menu. Tapping the row hands the folder to the listener. The name is highlighted the same way as
 * attachments: the first case-insensitive match of the query is made bold in colorPrimary. Edit
 * and delete are offered only when canModifyFolders is true, and every choice is sent back to the
 * listener.
 */
package freeresources.adapters

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.TextAppearanceSpan
import android.view.View
import android.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.databinding.FolderItemBinding
import app.util.DateUtils2
import co.classplus.app.data.model.freeresources.FolderModel
import co.thor.irjez.R
import app.extensions.toVisibility

class FolderViewHolder(private val binding: FolderItemBinding, private val listener: StudyMaterialAdapter.Listener?) : RecyclerView.ViewHolder(binding.root) {
    fun bind(
        folderModel: FolderModel,
        query: String?,
        canModifyFolders: Boolean
    ) {
        // Whether the indicator shows is up to the listener; with no listener a null Boolean is
        // passed to toVisibility.
        binding.indicatorView.visibility = (listener?.isIndicatorVisible()).toVisibility()
        // Tag names are mapped to strings for the text; a folder with null tags passes null.
        binding.tvTags.text = DateUtils2.getTagsText(folderModel.tags?.map { it.name })
        binding.tvCreatedBy.text = binding.root.context.getString(R.string.by_person, folderModel.createdByName)

        // For example, the name "Maths Notes" with query "notes" gives startIndex 6 and endIndex
        // 11, so "Notes" is highlighted. A null query or no match shows the plain name.
        query?.also {
            val startIndex = folderModel.name.lowercase().indexOf(it.lowercase())
            val endIndex = startIndex + (it.length)
            if (startIndex != -1) {
                val spannableString = SpannableString(folderModel.name)
                val style = TextAppearanceSpan(null, Typeface.BOLD, -1, ColorStateList(arrayOf(IntArray(0)), intArrayOf(ContextCompat.getColor(binding.root.context, R.color.colorPrimary))), null)
                spannableString.setSpan(style, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                binding.tvName.text = spannableString
            } else {
                binding.tvName.text = folderModel.name
            }
        } ?: kotlin.run {
            binding.tvName.text = folderModel.name
        }
        binding.ivMoreOptions.setVisibility(canModifyFolders.toVisibility())
        // The click handler is set on every bind, but it only opens the menu when this bind allows
        // modification.
        binding.ivMoreOptions.setOnClickListener { if (canModifyFolders) showPopupMenu(binding.root.context, folderModel, binding.ivMoreOptions) }
        // The handler is replaced on each bind, so a tap always reports the folder currently
        // shown.
        itemView.setOnClickListener { listener?.onFolderClicked(folderModel) }
    }

    private fun showPopupMenu(context: Context, folderModel: FolderModel, v: View) {
        val popup = PopupMenu(context, v)
        // The shared two-option menu is reused, with its titles changed to Edit and Delete.
        popup.menuInflater.inflate(R.menu.menu_two_options, popup.menu)
        popup.menu.findItem(R.id.option_1).setTitle(R.string.edit)
        popup.menu.findItem(R.id.option_2).setTitle(R.string.delete)
        popup.setOnMenuItemClickListener { menuItem ->
            when (menuItem.itemId) {
                R.id.option_1 -> { listener?.onEditFolder(folderModel) }
                R.id.option_2 -> listener?.onDeleteFolder(folderModel)
            }
            true
        }

        popup.show() //showing popup menu
    }

}
