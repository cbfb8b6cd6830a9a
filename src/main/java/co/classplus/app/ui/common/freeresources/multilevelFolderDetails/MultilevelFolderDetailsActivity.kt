package co.classplus.app.ui.common.freeresources.multilevelFolderDetails

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import app.freetest.FreeTestFragment
import co.classplus.app.data.model.base.BatchBaseModel
import co.classplus.app.data.model.base.NameId
import co.classplus.app.data.model.batch.list.BatchCoownerSettings
import co.classplus.app.ui.base.BaseActivity2
import co.thor.irjez.R
import freeresources.adapters.StudyMaterialFragment

/**
 * A folder opened from a list, titled with its name: a study-material folder (of a batch, or of
 * the free material) shows its folders and files; a free-test folder (opened from FreeTestFragment)
 * shows its tests and folders.
 */
class MultilevelFolderDetailsActivity : BaseActivity2(), StudyMaterialFragment.Callback, FreeTestFragment.HostCallback {

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The container is built in code with this id so each callback below can find the fragment
        // by it.
        setContentView(FrameLayout(this).apply { id = R.id.free_test_container })
        title = intent.getStringExtra(PARAM_NAME) ?: getString(R.string.plain_title_multilevel_folder_details)
        // This runs only on first creation. After recreation the fragment manager restores the
        // folder, and adding it again would stack a second one.
        if (savedInstanceState == null) {
            val folderId = intent.getIntExtra(PARAM_FOLDER_ID, 0)
            val filterVisible = intent.getBooleanExtra(PARAM_FILTER_VISIBLE, true)
            // Only the exact FreeTestFragment class name opens a test folder. Any other source,
            // null included, opens study material.
            val folder = if (intent.getStringExtra(PARAM_SOURCE) == FreeTestFragment::class.java.simpleName) {
                FreeTestFragment.newInstance(folderId.toString(), filterVisible)
            } else {
                // A missing batch or co-owner setting gives null, and a missing free-resource flag
                // gives true, as open() sends.
                StudyMaterialFragment.newInstance(intent.getParcelableExtra(PARAM_BATCH), intent.getParcelableExtra(PARAM_COOWNER_SETTINGS),
                    intent.getBooleanExtra(PARAM_IS_FREE_RESOURCE, true), folderId, filterVisible)
            }
            supportFragmentManager.beginTransaction().replace(R.id.free_test_container, folder).commit()
        }
    }

    // ---- a study-material folder ----

    /** The folder's actions are open here, as in the list it was opened from. */
    override val isSelectionEnabled: Boolean = true

    /**
     * Selection state is not kept on this screen.
     */
    override fun setSelectionState(enabled: Boolean) {}

    /** The folder's view is ready: it loads its list. */
    override fun refreshSelection() {
        (supportFragmentManager.findFragmentById(R.id.free_test_container) as? StudyMaterialFragment)?.onRefresh()
    }

    // ---- a free-test folder ----

    /** The folder's views are set up: its first page is loaded through its load entry point. */
    override fun onDataUpdated() {
        (supportFragmentManager.findFragmentById(R.id.free_test_container) as? FreeTestFragment)?.onPermissionsDenied()
    }

    companion object {
        const val PARAM_NAME = "PARAM_NAME"
        const val PARAM_FOLDER_ID = "PARAM_FOLDER_ID"
        const val PARAM_BATCH = "PARAM_BATCH"
        const val PARAM_COOWNER_SETTINGS = "PARAM_COOWNER_SETTINGS"
        const val PARAM_IS_FREE_RESOURCE = "PARAM_IS_FREE_RESOURCE"
        const val PARAM_SOURCE = "PARAM_SOURCE"
        const val PARAM_TAGS = "PARAM_TAGS"
        const val PARAM_FILTER_VISIBLE = "PARAM_FILTER_VISIBLE"

        /** Opens a study-material folder of [batch]. */
        @JvmStatic
        fun start(activity: Activity, name: String?, folderId: Int, batch: BatchBaseModel?,
                  coownerSettings: BatchCoownerSettings?, isFreeResource: Boolean, source: String?,
                  tags: ArrayList<NameId>?, filterVisible: Boolean) {
            activity.startActivity(Intent(activity, MultilevelFolderDetailsActivity::class.java)
                .putExtra(PARAM_NAME, name)
                .putExtra(PARAM_FOLDER_ID, folderId)
                .putExtra(PARAM_BATCH, batch)
                .putExtra(PARAM_COOWNER_SETTINGS, coownerSettings)
                .putExtra(PARAM_IS_FREE_RESOURCE, isFreeResource)
                .putExtra(PARAM_SOURCE, source)
                .putExtra(PARAM_TAGS, tags)
                .putExtra(PARAM_FILTER_VISIBLE, filterVisible))
        }

        /** Opens a folder outside a batch (e.g. a free-test folder). */
        @JvmStatic
        fun open(activity: Activity, name: String?, folderId: Int, source: String?,
                 tags: ArrayList<NameId>?, filterVisible: Boolean) {
            // With no batch, the folder counts as free material.
            start(activity, name, folderId, null, null, true, source, tags, filterVisible)
        }
    }
}
