package co.classplus.app.ui.common.offline.player

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.media3.common.MediaItem
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.ui.PlayerView
import co.classplus.app.ClassplusApplication
import co.classplus.app.data.model.videostore.content.ContentBaseModel
import co.classplus.app.ui.base.PlainScreenActivity
import co.thor.irjez.R

/**
 * A stand-in for the course video player (an outside program): plays the content it is sent
 * (PARAM_CONTENT) with media3 from its last position, from the offline copy when one was downloaded;
 * shows its name and address above the player.
 */
class OnlineExoPlayerActivity : PlainScreenActivity() {
    /**
     * The default title is used when no content or no name was sent.
     */
    override fun screenTitle(): CharSequence? = content()?.name ?: getString(R.string.plain_title_online_exo_player)

    override fun itemLines(): List<Any?> = listOf(
        content()?.url
    )

    /**
     * Each call reads the extra again. A missing extra, or one of another type, gives null.
     */
    @Suppress("DEPRECATION")
    private fun content(): ContentBaseModel? = intent.getSerializableExtra(PARAM_CONTENT) as? ContentBaseModel

    // Course content: the media3 player of the content's video.
    var player: ExoPlayer? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without a content URL no player is built and player stays null.
        val url = content()?.url ?: return
        val app = application as ClassplusApplication
        val offline = app.getOfflineManager()
        // A downloaded video is read from the offline cache, anything else from the network.
        val dataSourceFactory = if (offline.isDownloaded(Uri.parse(url))) {
            // Reads go through the cache, with the network as upstream for anything not in it.
            CacheDataSource.Factory().setCache(offline.cache).setUpstreamDataSourceFactory(app.getHttpDataSourceFactory())
        } else {
            app.getHttpDataSourceFactory()
        }
        val exoPlayer = ExoPlayer.Builder(this, app.buildRenderersFactory(true))
            .setMediaSourceFactory(DefaultMediaSourceFactory(dataSourceFactory))
            .build()
        val view = PlayerView(this).apply {
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            this.player = exoPlayer
        }
        (findViewById<android.view.View>(R.id.tv_plain_detail).parent as ViewGroup).addView(view)
        // lastSeek is taken as milliseconds. Missing content or lastSeek starts at 0. A recreated
        // screen builds a new player and starts from lastSeek again.
        exoPlayer.setMediaItem(MediaItem.fromUri(url), content()?.lastSeek ?: 0L)
        exoPlayer.prepare()
        exoPlayer.playWhenReady = true
        // Set last, so the field is non-null only once the player is prepared.
        player = exoPlayer
    }

    override fun onDestroy() {
        // Released before super and cleared, so nothing later uses a released player.
        player?.release()
        player = null
        super.onDestroy()
    }

    companion object {
        const val PARAM_CONTENT = "PARAM_CONTENT"
        const val PARAM_SOURCE = "PARAM_SOURCE"
        const val PARAM_SESSION_ID = "PARAM_SESSION_ID"
        /**
         * The content is stored as a Serializable extra. Null session and hash ids are stored as
         * null extras.
         */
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
