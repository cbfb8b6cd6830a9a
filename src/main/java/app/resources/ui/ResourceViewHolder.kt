/*
 * Binds one resource row, such as a video, and routes its clicks to the `Resource` listener.
 * `bind` sets the thumbnail and text, and it chooses between the live badge and the duration. It
 * then decides which of the edit, options and action icons show, based on the listener's modes and
 * the item's fields. The options icon builds a popup in `showOptionsMenu`. Its item ids are mapped
 * back to listener callbacks in `onMenuItemClicked`, and the copy-link item is handled locally
 * through the clipboard.
 */
package app.resources.ui

import android.graphics.drawable.ColorDrawable
import android.view.MenuItem
import android.view.View
import android.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemResourceBinding
import app.resources.ui.ResourcesAdapter.Resource
import co.classplus.app.data.model.resources.ResourceItem
import co.thor.irjez.R
import app.extensions.hasText
import app.extensions.toVisibility
import app.util.AppConstants.YesNo
import app.util.AppUtils.VideoHostType
import app.util.DateUtils2
import app.util.Logger2
import app.util.ViewUtils

class ResourceViewHolder(val binding: ItemResourceBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(
        resourceItem: ResourceItem,
        listener: Resource,
        isUnmodifiable: Boolean,
        editAccess: Boolean
    ) {
        with(binding) {
            ViewUtils.loadImage(
                ivThumbnail,
                resourceItem.thumbnailUrl,
                ColorDrawable(ContextCompat.getColor(root.context, R.color.black))
            )
            tvTitle.text = resourceItem.title
            tvTags.text = DateUtils2.formatTags(resourceItem.tags?.map { it.name })
            if (hasText(resourceItem.createdByName)) {
                tvCreatedBy.visibility = View.VISIBLE
                // The "by" string and the name are joined with no separator added here.
                tvCreatedBy.text = root.context.getString(R.string.by) + resourceItem.createdByName
            } else {
                tvCreatedBy.visibility = View.GONE
            }

            // Live items never show a duration. Non-live items show one only when the duration
            // string is non-empty, formatted by the listener.
            if (resourceItem.isLive == YesNo.YES.value) {
                tvLive.visibility = View.VISIBLE
                tvDuration.visibility = View.GONE
            } else {
                if (resourceItem.duration.isNullOrEmpty()) {
                    tvDuration.visibility = View.GONE
                } else {
                    tvDuration.text = listener.formatDuration(resourceItem.duration)
                    tvDuration.visibility = View.VISIBLE
                }
                tvLive.visibility = View.GONE
            }


            // For unmodifiable lists `tvHidden` is not touched, so it keeps whatever visibility
            // the layout or an earlier bind gave it.
            if (!isUnmodifiable) {
                if (resourceItem.isHidden == YesNo.YES.value) {
                    tvHidden.visibility = View.VISIBLE
                } else {
                    tvHidden.visibility = View.GONE
                }
            }

            if (listener.isEditEnabled() && editAccess)
                ivEdit.visibility = View.VISIBLE
            else
                ivEdit.visibility = View.GONE

            // Items whose type equals `EXO_HOSTED` never get an options menu, even when the
            // listener allows options.
            if (listener.canShowOptions() && resourceItem.type != VideoHostType.EXO_HOSTED.type) {
                ivVideoOptions.visibility = View.VISIBLE
                ivVideoOptions.setOnClickListener { onOptionsClicked(resourceItem, listener, isUnmodifiable, it) }
            } else {
                ivVideoOptions.visibility = View.GONE
            }

            layoutResource.setOnClickListener {
                onPlayClicked(listener, resourceItem, it)
            }

            // This block runs after the edit and options checks, so action mode overrides them.
            // Edit is forced visible and options hidden, even when `editAccess` is false or the
            // item type allows options.
            if (listener.isActionMode()) {
                ivEdit.visibility = View.VISIBLE
                ivVideoOptions.visibility = View.GONE
                ivAction.visibility = View.VISIBLE
                ivAction.setOnClickListener {
                    onActionClicked(listener, resourceItem, it)
                }
            } else {
                ivAction.visibility = View.GONE
            }

            ivIndicator.visibility = listener.isIndicatorVisible().toVisibility()
        }
    }

    fun showOptionsMenu(
        item: ResourceItem,
        view: View,
        listener: Resource,
        isUnmodifiable: Boolean
    ) {
        val popup = PopupMenu(binding.root.context, view)
        // The active/inactive toggle is offered only for modifiable lists. Its label flips on
        // `isHidden`: NO offers "make inactive", and any other value offers "make active".
        if (!isUnmodifiable) {
            if (item.isHidden == YesNo.NO.value) {
                popup.menu.add(
                    0,
                    141,
                    0,
                    binding.root.context.getString(R.string.make_inactive)
                )
            } else {
                popup.menu.add(
                    0,
                    141,
                    0,
                    binding.root.context.getString(R.string.make_active)
                )
            }
        }
        // Ids 151 and 152 are added directly. The inflated `option_1` entry is appended afterwards
        // and retitled Delete. All four ids must stay in step with the `when` in
        // `onMenuItemClicked`.
        popup.menu.add(0, 151, 0, binding.root.context.getString(R.string.copy_link))
        popup.menu.add(0, 152, 0, binding.root.context.getString(R.string.rename))
        popup.menuInflater.inflate(R.menu.menu_single_option, popup.menu)
        popup.menu.findItem(R.id.option_1)
            .setTitle(R.string.delete)
        popup.setOnMenuItemClickListener {
            // The holder itself is passed so the handler can read its current adapter position and
            // context when the click happens.
            return@setOnMenuItemClickListener onMenuItemClicked(listener, item, this, it)
        }
        popup.show()
    }


    private fun onActionClicked(listener: Resource, resourceItem: ResourceItem, view: View) {
        listener.onResourceActionClicked(resourceItem)
    }

    private fun onPlayClicked(listener: Resource, resourceItem: ResourceItem, view: View) {
        listener.onResourceClicked(resourceItem)
    }

    private fun onOptionsClicked(
        resourceItem: ResourceItem,
        listener: Resource,
        isUnmodifiable: Boolean,
        view: View
    ) {
        // The popup is anchored to the options icon, not to the view that was clicked.
        showOptionsMenu(resourceItem, binding.ivVideoOptions, listener, isUnmodifiable)
    }


    private fun onMenuItemClicked(
        listener: Resource,
        item: ResourceItem,
        viewHolder: ResourceViewHolder,
        menuItem: MenuItem
    ): Boolean {
        when (menuItem.itemId) {
            R.id.option_1 -> {
                listener.onDeleteResource(item)
            }

            // Id 141 covers both the "make active" and "make inactive" labels. The listener
            // decides which way to toggle.
            141 -> {
                listener.onToggleResourceActive(item)
            }

            152 -> {
                // The position is read when the menu item is clicked, so it reflects any moves
                // made since bind.
                listener.onRenameResource(item, viewHolder.absoluteAdapterPosition)
            }

            151 -> {
                Logger2.copyToClipboard(viewHolder.binding.root.context, item.url)
            }

        }
        // Returning true marks every menu click as handled.
        return true
    }

}
