package co.classplus.app.ui.common.freeresources.studymaterial.newfolder

import co.classplus.app.ui.base.PlainScreenActivity
import co.thor.irjez.R

/** Shows the folder it is sent to create or edit (PARAM_TYPE, PARAM_NAME, its id and parent). */
class NewFolderActivity : PlainScreenActivity() {
    override fun screenTitle(): CharSequence? = text("PARAM_NAME") ?: getString(R.string.plain_title_new_folder)

    override fun itemLines(): List<Any?> = listOf(
        line("Type", "PARAM_TYPE"),
        line("Folder", "PARAM_ID"),
        line("Folder", "PARAM_TEST_FOLDER_ID"),
        line("Parent", "PARAM_PARENT_FOLDER"),
        line("Parent", "PARAM_TEST_PARENT_FOLDER_ID")
    )

}
