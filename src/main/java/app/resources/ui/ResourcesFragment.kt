/*
 * Builds a plain RecyclerView in code and feeds it from ResourcesViewModel. The folder id in the
 * arguments picks folder mode (id 0) or a single folder, and the tutor role grants edit access.
 * initViews observes three streams (the list, a rename result and other actions) and then starts
 * the first load. A finished delete or visibility change reloads the whole list, while a rename
 * only patches its own row. As the adapter's listener, the fragment opens folders in a new
 * ResourcesActivity, plays or opens resources, and sends menu choices to the view model.
 */
package app.resources.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dialog.InputDialogFragment
import app.ui.permission.ApiError
import app.ui.permission.PermissionFragment
import app.ui.permission.ResourceStatus
import app.util.AppUtils
import app.util.DateUtils2
import app.util.DeeplinkRoutes
import co.classplus.app.data.model.videostore.content.ContentBaseModel
import co.classplus.app.ui.common.offline.player.OnlineExoPlayerActivity
import co.classplus.app.ui.tutor.batchdetails.resources.playvideo.PlayVideoActivity
import co.classplus.app.data.model.freeresources.FolderModel
import co.classplus.app.data.model.resources.ResourceItem
import co.thor.irjez.R

/**
 * The resource library: its folders (a tap opens a folder's videos and links) or one folder's
 * videos and links (a tap plays one). Tutors rename, hide and delete them from each row's menu.
 */
class ResourcesFragment : PermissionFragment(), ResourcesAdapter.Resource {

    private lateinit var viewModel: ResourcesViewModel
    private lateinit var adapter: ResourcesAdapter

    fun getViewModelOf(): ResourcesViewModel = viewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Injection has to happen before vmFactory is read on the next line.
        getPermissionComponent().inject(this)
        viewModel = ViewModelProvider(this, vmFactory).get(ResourcesViewModel::class.java)
        // Must run before isFolderMode is read below and before any load. A missing argument gives
        // 0, which is the folder list.
        viewModel.setFolderId(requireArguments().getInt(PARAM_FOLDER_ID, 0))
        adapter = ResourcesAdapter(this).apply {
            isFolderMode = viewModel.isFolderMode()
            editAccess = viewModel.isTutor
        }
        return RecyclerView(requireContext()).apply {
            id = R.id.rv_resources
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@ResourcesFragment.adapter
        }
    }

    override fun initViews(view: View) {
        viewModel.listData().observe(viewLifecycleOwner) {
            when (it.status) {
                // Only success and error are handled; a loading state leaves the current rows in
                // place.
                ResourceStatus.SUCCESS -> adapter.setItems(it.data?.folders, it.data?.resources)
                ResourceStatus.ERROR -> showError(it.error)
                else -> {}
            }
        }
        viewModel.renameData().observe(viewLifecycleOwner) {
            when (it.status) {
                // Patches just the renamed row by its position, and shows the server's message
                // only when there is one.
                ResourceStatus.SUCCESS -> it.data?.let { renamed ->
                    adapter.updateName(renamed.name, renamed.position)
                    renamed.message?.let { message -> showMessage(message) }
                }
                ResourceStatus.ERROR -> showError(it.error)
                else -> {}
            }
        }
        viewModel.actionData().observe(viewLifecycleOwner) {
            when (it.status) {
                // A finished delete or visibility change reloads the whole list from the server
                // instead of editing rows in the adapter.
                ResourceStatus.SUCCESS -> viewModel.loadResources()
                ResourceStatus.ERROR -> showError(it.error)
                else -> {}
            }
        }
        // The first load starts only after all three observers are registered.
        viewModel.loadResources()
    }

    /**
     * Only an ApiError's response message is shown; any other throwable passes null to onError.
     */
    private fun showError(error: Throwable?) = onError((error as? ApiError)?.response?.message)

    private fun showRenameDialog(item: ResourceItem, position: Int) {
        val dialog = InputDialogFragment.newInstance(getString(R.string.rename), getString(R.string.cancel),
            getString(R.string.rename), getString(R.string.please_enter_name_here), false, item.title)
        // The listener gets the dialog, this fragment, the item and its row, which are everything
        // needed to send the rename and patch that row.
        dialog.setListener(ResourceRenameListener(dialog, this, item, position))
        dialog.show(childFragmentManager, InputDialogFragment.TAG)
    }

    // ---- the rows ----

    override fun isIndicatorVisible(): Boolean = false

    override fun getSearchQuery(): String? = null

    /**
     * Both editing and the row options follow the tutor role, which is read fresh on each call.
     */
    override fun isEditEnabled(): Boolean = viewModel.isTutor

    override fun canShowOptions(): Boolean = viewModel.isTutor

    override fun isActionMode(): Boolean = false

    /** Seconds as m:ss (h:mm:ss from an hour); other text as it is. */
    override fun formatDuration(duration: String?): String {
        // "3725" is 1 h, 2 min and 5 s, giving "1:02:05", while "125" gives "2:05". Text that is
        // not a number comes back unchanged, and null becomes an empty string.
        val seconds = duration?.toLongOrNull() ?: return duration.orEmpty()
        val h = seconds / 3600
        val m = seconds % 3600 / 60
        val s = seconds % 60
        return if (h > 0) String.format("%d:%02d:%02d", h, m, s) else String.format("%d:%02d", m, s)
    }

    override fun onFolderClicked(folder: FolderModel) {
        // Opens a new screen titled with the folder's name that lists that folder's resources.
        startActivity(ResourcesActivity.createIntent(requireContext(), folder.id, folder.name))
    }

    /**
     * A folder is renamed through a ResourceItem that carries its id and name. Its row comes from
     * positionOf, which is -1 if the folder has left the adapter; updateName then changes nothing.
     */
    override fun onEditFolder(folder: FolderModel) =
        showRenameDialog(ResourceItem().apply { id = folder.id; title = folder.name }, adapter.positionOf(folder))

    override fun onDeleteFolder(folder: FolderModel) = viewModel.deleteFolder(folder.id)

    /** A video plays in the app's player of its host type (YouTube by its id, hosted in the exo player); a link opens outside. */
    override fun onResourceClicked(item: ResourceItem) {
        when {
            // The YouTube test matches any type that starts with that host type's value, while the
            // hosted-player test needs an exact match. Every other type opens its url through the
            // web intent.
            item.type.orEmpty().startsWith(AppUtils.VideoHostType.YOUTUBE.type) -> startActivity(
                Intent(context, PlayVideoActivity::class.java)
                    .putExtra("PARAM_SOURCE", "Resources")
                    .putExtra("PARAM_VIDEO_ID", DateUtils2.extractYoutubeId(item.url))
            )
            item.type == AppUtils.VideoHostType.EXO_HOSTED.type -> startActivity(
                OnlineExoPlayerActivity.createIntent(requireContext(), ContentBaseModel().apply { name = item.title; url = item.url }, 1)
            )
            else -> DeeplinkRoutes.start(requireContext(), DeeplinkRoutes.webIntent(item.url))
        }
    }

    /** No pick mode here: the action button is not shown. */
    override fun onResourceActionClicked(item: ResourceItem) {}

    /**
     * Deleting and showing or hiding both report through the action stream, whose success reloads
     * the list.
     */
    override fun onDeleteResource(item: ResourceItem) = viewModel.deleteResource(item)

    override fun onToggleResourceActive(item: ResourceItem) = viewModel.toggleActive(item)

    override fun onRenameResource(item: ResourceItem, position: Int) = showRenameDialog(item, position)

    companion object {
        const val PARAM_FOLDER_ID = "PARAM_FOLDER_ID"

        // The folder id travels in the arguments bundle, which Android keeps when it recreates the
        // fragment.
        @JvmStatic
        fun newInstance(folderId: Int): ResourcesFragment = ResourcesFragment().apply {
            arguments = Bundle().apply { putInt(PARAM_FOLDER_ID, folderId) }
        }
    }
}
