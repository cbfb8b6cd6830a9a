package co.classplus.app.ui.common.offline.player

import android.content.Context
import android.content.Intent
import co.classplus.app.data.model.videostore.content.ContentBaseModel
import co.classplus.app.ui.base.PlainScreenActivity
import co.thor.irjez.R

/** Shows the content it is sent to play (PARAM_CONTENT): its name and address. */
class OnlineExoPlayerActivity : PlainScreenActivity() {
    override fun screenTitle(): CharSequence? = content()?.name ?: getString(R.string.plain_title_online_exo_player)

    override fun itemLines(): List<Any?> = listOf(
        content()?.url
    )

    @Suppress("DEPRECATION")
    private fun content(): ContentBaseModel? = intent.getSerializableExtra(PARAM_CONTENT) as? ContentBaseModel

    companion object {
        const val PARAM_CONTENT = "PARAM_CONTENT"
        const val PARAM_SOURCE = "PARAM_SOURCE"
        const val PARAM_SESSION_ID = "PARAM_SESSION_ID"
        const val PARAM_CONTENT_HASH_ID = "PARAM_CONTENT_HASH_ID"

        /** Plays [content]; [source] tells where from, [sessionId]/[contentHashId] name a live session's recording. */
        @JvmStatic
        fun createIntent(context: Context, content: ContentBaseModel, source: Int,
                         sessionId: String? = null, contentHashId: String? = null): Intent =
            Intent(context, OnlineExoPlayerActivity::class.java)
                .putExtra(PARAM_CONTENT, content)
                .putExtra(PARAM_SOURCE, source)
                .putExtra(PARAM_SESSION_ID, sessionId)
                .putExtra(PARAM_CONTENT_HASH_ID, contentHashId)

        /** The same intent as [createIntent]. */
        @JvmStatic
        fun newIntent(context: Context, content: ContentBaseModel, source: Int,
                      sessionId: String? = null, contentHashId: String? = null): Intent =
            createIntent(context, content, source, sessionId, contentHashId)
    }

}
