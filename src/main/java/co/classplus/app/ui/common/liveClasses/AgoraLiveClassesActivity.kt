/*
 * Opens a live class from the app or from a deeplink, with the class details carried as intent
 * extras. When the caller marks the class as not Agora, the screen hands over to
 * HMSLiveClassActivity and finishes. Otherwise it shows the plain screen built from screenTitle
 * and itemLines.
 */
package co.classplus.app.ui.common.liveClasses

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.hms.HMSLiveClassActivity
import co.classplus.app.data.model.common.deeplink.ParamList
import co.classplus.app.ui.base.PlainScreenActivity
import co.thor.irjez.R

/** The live class (session PARAM_SESSION_ID of source PARAM_SOURCE_TYPE) it is opened for. */
class AgoraLiveClassesActivity : PlainScreenActivity() {

    companion object {
        @JvmStatic
        fun createIntent(
            context: Context, sourceType: String, sessionId: String, isAgora: Int?, batchCode: String?,
            isDuplicate: Boolean = false, isMmServiceDeepLink: Boolean = false
        ): Intent = Intent(context, AgoraLiveClassesActivity::class.java)
            .putExtra("PARAM_SOURCE_TYPE", sourceType)
            .putExtra("PARAM_SESSION_ID", sessionId)
            .putExtra("PARAM_IS_AGORA", isAgora)
            .putExtra("PARAM_BATCH_CODE", batchCode)
            .putExtra("PARAM_IS_DUPLICATE", isDuplicate)
            .putExtra("PARAM_IS_MM_DEEPLINK", isMmServiceDeepLink)

        /**
         * This intent sets no PARAM_IS_AGORA, so it never takes the hand-over branch in onCreate.
         */
        @JvmStatic
        fun createDeeplinkIntent(
            context: Context, sessionId: String, paramList: ParamList, isMmServiceDeepLink: Boolean, isDuplicate: Boolean
        ): Intent = Intent(context, AgoraLiveClassesActivity::class.java)
            .putExtra("PARAM_SESSION_ID", sessionId)
            .putExtra("PARAM_LIST", paramList)
            .putExtra("PARAM_IS_MM_DEEPLINK", isMmServiceDeepLink)
            .putExtra("PARAM_IS_DUPLICATE", isDuplicate)
    }

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A class that is not an Agora one (isAgora 0) runs in the 100ms room: its own screen.
        if (intent.extras?.get("PARAM_IS_AGORA") == 0) {
            // A missing course id (the default -1) or an id of 0 is passed on as null.
            val courseId = intent.getIntExtra("PARAM_ENTITY_ID", -1).takeIf { it > 0 }
            startActivity(HMSLiveClassActivity.createIntent(this, text("PARAM_SESSION_ID").orEmpty(), courseId))
            finish()
        }
    }

    override fun screenTitle(): CharSequence? = getString(R.string.plain_title_live_class)

    /**
     * Rows labelled Session, Source and Course, each named by the extra it reads.
     */
    override fun itemLines(): List<Any?> = listOf(
        line("Session", "PARAM_SESSION_ID"),
        line("Source", "PARAM_SOURCE_TYPE"),
        line("Course", "PARAM_ENTITY_ID")
    )
}
