package co.classplus.app.ui.common.freeresources.multilevelFolderDetails

import android.app.Activity
import android.content.Intent
import co.classplus.app.data.model.base.BatchBaseModel
import co.classplus.app.data.model.base.NameId
import co.classplus.app.data.model.batch.list.BatchCoownerSettings
import co.classplus.app.ui.base.PlainScreenActivity
import co.thor.irjez.R

/** Shows the folder it is opened for: its name and id, and the screen that opened it. */
class MultilevelFolderDetailsActivity : PlainScreenActivity() {
    override fun screenTitle(): CharSequence? = text("PARAM_NAME") ?: getString(R.string.plain_title_multilevel_folder_details)

    override fun itemLines(): List<Any?> = listOf(
        line("Folder", PARAM_FOLDER_ID),
        text(PARAM_SOURCE),
        batchName()
    )

    @Suppress("DEPRECATION")
    private fun batchName(): String? = intent.getParcelableExtra<BatchBaseModel>(PARAM_BATCH)?.name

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
            start(activity, name, folderId, null, null, true, source, tags, filterVisible)
        }
    }

}
