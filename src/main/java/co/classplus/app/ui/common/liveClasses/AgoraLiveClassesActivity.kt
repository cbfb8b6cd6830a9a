package co.classplus.app.ui.common.liveClasses

import android.content.Context
import android.content.Intent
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

        @JvmStatic
        fun createDeeplinkIntent(
            context: Context, sessionId: String, paramList: ParamList, isMmServiceDeepLink: Boolean, isDuplicate: Boolean
        ): Intent = Intent(context, AgoraLiveClassesActivity::class.java)
            .putExtra("PARAM_SESSION_ID", sessionId)
            .putExtra("PARAM_LIST", paramList)
            .putExtra("PARAM_IS_MM_DEEPLINK", isMmServiceDeepLink)
            .putExtra("PARAM_IS_DUPLICATE", isDuplicate)
    }

    override fun screenTitle(): CharSequence? = getString(R.string.plain_title_live_class)

    override fun itemLines(): List<Any?> = listOf(
        line("Session", "PARAM_SESSION_ID"),
        line("Source", "PARAM_SOURCE_TYPE"),
        line("Course", "PARAM_ENTITY_ID")
    )
}
