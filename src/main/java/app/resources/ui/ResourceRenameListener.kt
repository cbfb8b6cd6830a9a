/*
 * Handles the buttons of a text-input dialog for renaming a list item. Cancel clears the
 * pre-filled text and closes the dialog. Confirm with a non-empty name asks the fragment's view
 * model to rename either a folder or a resource, then closes the dialog.
 */
package app.resources.ui

import co.classplus.app.data.model.resources.ResourceItem
import co.thor.irjez.R
import app.dialog.InputDialogFragment
import listeners.TextInputListener

class ResourceRenameListener(
    private val inputDialog: InputDialogFragment,
    private val resourcesFragment: ResourcesFragment,
    private val resource: ResourceItem,
    private val position: Int
) : TextInputListener {
    override fun onCancel(text: String) {
        // The pre-fill is cleared so the next opening of this dialog does not show the old name.
        inputDialog.setPreFillMessage("")
        inputDialog.dismiss()
    }

    override fun onConfirm(text: String) {
        if (text.isNotEmpty()) {
            val viewModel: ResourcesViewModel = resourcesFragment.getViewModelOf()
            // The view model's current mode, not the item type, decides which rename call runs.
            // The adapter position is passed through unchanged.
            if (viewModel.isFolderMode()) {
                viewModel.renameFolder(resource.id, text, position)
            } else {
                viewModel.renameResource(resource.id, text, position)
            }
            inputDialog.dismiss()
        } else {
            // An empty name keeps the dialog open and only shows a message.
            resourcesFragment.showMessage(resourcesFragment.getString(R.string.enter_valid_name))
        }
    }

}
