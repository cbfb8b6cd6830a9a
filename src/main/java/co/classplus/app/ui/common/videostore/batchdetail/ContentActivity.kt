package co.classplus.app.ui.common.videostore.batchdetail

import co.classplus.app.data.model.videostore.content.ContentBaseModel
import co.classplus.app.ui.base.PlainScreenActivity
import co.thor.irjez.R

/** Shows the course content it is sent: a content item (PARAM_CONTENT_MODEL) or a course folder. */
class ContentActivity : PlainScreenActivity() {
    override fun screenTitle(): CharSequence? = text("PARAM_TITLE") ?: text("PARAM_COURSE_NAME") ?: getString(R.string.plain_title_content)

    override fun itemLines(): List<Any?> = listOf(
        content()?.name,
        line("Course", "PARAM_COURSE_ID"),
        line("Folder", "PARAM_FOLDER_ID")
    )

    @Suppress("DEPRECATION")
    private fun content(): ContentBaseModel? = intent.getSerializableExtra("PARAM_CONTENT_MODEL") as? ContentBaseModel

}
