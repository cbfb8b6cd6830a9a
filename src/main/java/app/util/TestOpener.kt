package app.util

import android.content.Intent
import co.classplus.app.ClassplusApplication
import co.classplus.app.data.model.videostore.content.ContentBaseModel
import co.classplus.app.ui.student.cms.web.CMSWebviewActivity
import data.DataManager

/** Opens a course test. */
object TestOpener {
    /**
     * Opens the test page of [model] (its test link, for the signed-in user of [dataManager]) and
     * then runs [onOpened] so the caller can refresh; a test without a link only runs [onOpened].
     */
    @JvmStatic
    fun openTestWithCallback(dataManager: DataManager, courseId: Int, model: ContentBaseModel, onOpened: () -> Unit) {
        // A blank link is treated like no link.
        model.testUrl?.takeIf { it.isNotBlank() }?.let { url ->
            val context = ClassplusApplication.getInstance()
            // This starts from the application context, which is why NEW_TASK is set.
            context.startActivity(
                Intent(context, CMSWebviewActivity::class.java)
                    .putExtra("PARAM_CMS_URL", url)
                    .putExtra("PARAM_COURSE_ID", courseId)
                    .putExtra("PARAM_USER_ID", dataManager.userId)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }
        // This runs as soon as the page is started, not when it closes, and also when there is no
        // link.
        onOpened()
    }
}
