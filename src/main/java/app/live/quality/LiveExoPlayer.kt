/*
 * Wraps one ExoPlayer for live playback of HLS or DASH streams. initializePlayer builds the track
 * selector, load control and player, and passes this class to the player as its
 * MediaSource.Factory. preparePlayer then picks a source type from streamType and starts playback,
 * while the other members delegate controls and position reads to the current player. The player,
 * the selector and the saved trackParameters are shared state: initializePlayer must run before
 * any call that touches the player, and saveTrackParameters must run before a re-init for track
 * choices to carry over. reportError and reportException send a "live_error" analytics event and
 * can also show a toast.
 */
package app.live.quality

import android.content.Context
import android.net.Uri
import android.util.Log
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.util.Clock
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DefaultDataSourceFactory
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlaybackException
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.SeekParameters
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector
import androidx.media3.exoplayer.dash.DashMediaSource
import androidx.media3.exoplayer.drm.DrmSessionManagerProvider
import androidx.media3.exoplayer.hls.HlsMediaSource
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.exoplayer.upstream.DefaultAllocator
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy

import androidx.media3.exoplayer.trackselection.AdaptiveTrackSelection.Factory as TrackSelectionFactory

import app.util.Logger
import app.util.Logger2

import analytics.Analytics
import analytics.ErrorTypes

import co.thor.irjez.R

import java.util.HashMap

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import org.json.JSONObject

/**
 * Tag passed to every log call in this class.
 */
private const val TAG = "LiveSessionActivity"

class LiveExoPlayer constructor(private val context: Context) : Player.Listener, MediaSource.Factory {
	/**
	 * Replaced on each initializePlayer call, so any reference to an older selector goes stale.
	 */
	lateinit var trackSelector: DefaultTrackSelector
	/**
	 * Reading this before initializePlayer throws UninitializedPropertyAccessException; only
	 * seekAndPreparePlayer checks for that first.
	 */
	private lateinit var simpleExoplayer: ExoPlayer
	/**
	 * Stays null until saveTrackParameters runs with a built selector; kept across re-inits.
	 */
	private var trackParameters: DefaultTrackSelector.Parameters? = null
	/**
	 * Only the exact, case-sensitive value "HLS" selects HLS in preparePlayer; any other value,
	 * such as "hls", selects DASH.
	 */
	var streamType: String = "HLS"

	/**
	 * Returns whichever instance is current, so a caller that keeps an earlier result holds a
	 * player that a re-init has released.
	 */
	val player: ExoPlayer
		get() = simpleExoplayer

	/**
	 * The steps run in a coroutine on the given scope, so they happen after this returns. release
	 * comes last because the player cannot be used after it.
	 */
	fun stopLivePlayer(lifecycleScope: CoroutineScope) {
		lifecycleScope.launch {
			simpleExoplayer.stop()
			simpleExoplayer.clearMediaItems()
			simpleExoplayer.clearVideoSurface()
			simpleExoplayer.release()
		}
	}

	/**
	 * Does nothing if no selector has been built yet, and the previous snapshot is kept.
	 */
	fun saveTrackParameters() {
		if (::trackSelector.isInitialized) {
			trackParameters = trackSelector.parameters
		}
	}

	private fun buildDashMediaSource(uri: Uri): DashMediaSource {
		Logger.d(TAG, "buildDashMediaSource: ")
		val mediaItem =
			MediaItem.Builder().setUri(uri).setClipStartPositionMs(0L).build()
		// Uses the lazily built dataSourceFactory, which all sources share.
		return DashMediaSource.Factory(dataSourceFactory).createMediaSource(mediaItem)
	}

	/**
	 * The player calls this for media set as MediaItems; preparePlayer uses setMediaSource, which
	 * does not go through it.
	 */
	override fun createMediaSource(mediaItem: MediaItem): MediaSource {
		return DefaultMediaSourceFactory(dataSourceFactory).createMediaSource(mediaItem)
	}

	private fun buildHlsMediaSource(uri: Uri): HlsMediaSource {
		Logger.d(TAG, "buildHLSMediaSource: ")
		val mediaItem =
			MediaItem.Builder().setUri(uri).setClipStartPositionMs(0L).build()
		// Lets the HLS source prepare from playlist data without first loading media chunks.
		return HlsMediaSource.Factory(dataSourceFactory)
			.setAllowChunklessPreparation(true)
			.createMediaSource(mediaItem)
	}

	fun clearVideoSurface() {
		simpleExoplayer.clearVideoSurface()
	}

	val currentPosition: Long
		get() = simpleExoplayer.currentPosition
	val currentWindowIndex: Int
		get() = simpleExoplayer.currentWindowIndex
	val bufferedPosition: Long
		get() = simpleExoplayer.bufferedPosition

	/**
	 * Built on first use and then shared. It wraps an HTTP factory for network URIs and has no
	 * transfer listener.
	 */
	private val dataSourceFactory: DataSource.Factory by lazy {
		DefaultDataSourceFactory(
			context,
			null,
			androidx.media3.datasource.DefaultHttpDataSource.Factory()
		)
	}

	val duration: Long
		get() = simpleExoplayer.duration

	fun initializePlayer() {
		val bandwidthMeter =
			DefaultBandwidthMeter.Builder(context).build()
		val trackSelectionFactory = TrackSelectionFactory()
		// A new selector is built on each init, so any choices made on the old one are lost.
		// saveTrackParameters copies them into trackParameters before that happens, and they are
		// applied to the new selector here.
		trackSelector = DefaultTrackSelector(context, trackSelectionFactory)
		// Applies the snapshot from saveTrackParameters, if one exists.
		trackParameters?.let { trackSelector.setParameters(it) }
		// The allocator trims on reset and hands out 16-byte allocations. The target is 30,000,000
		// bytes, and time thresholds take precedence over this size limit.
		val loadControl = DefaultLoadControl.Builder()
			.setAllocator(DefaultAllocator(true, 16))
			.setTargetBufferBytes(30000000).setPrioritizeTimeOverSizeThresholds(true).build()
		// Frees the old player's resources before its reference is overwritten. Listeners added
		// through addPlayerListener stay on the old instance.
		if (::simpleExoplayer.isInitialized) {
			Logger.log(TAG, "Exo Player was already init releasing it")
			simpleExoplayer.release()
		}

		val videoRendererFactory = DefaultRenderersFactory(context)
		val analyticsCollector = DefaultAnalyticsCollector(Clock.DEFAULT)

		// Set Player; this class also serves as its MediaSource.Factory
		simpleExoplayer = ExoPlayer.Builder(
			context,
			videoRendererFactory,
			this@LiveExoPlayer,
			trackSelector,
			loadControl,
			bandwidthMeter,
			analyticsCollector
		)
			.setSeekBackIncrementMs(10000L)
			.setSeekForwardIncrementMs(10000L)
			.build()
		// Seeks land on the requested position, not the nearest sync frame.
		simpleExoplayer.setSeekParameters(SeekParameters.EXACT)
	}

	fun pause() {
		simpleExoplayer.pause()
	}

	fun play() {
		simpleExoplayer.play()
	}

	fun setPlayWhenReady(playWhenReady: Boolean) {
		simpleExoplayer.playWhenReady = playWhenReady
	}

	/**
	 * Replaces any current media. Because playWhenReady is set to true, playback starts once
	 * enough is buffered.
	 */
	fun preparePlayer(videoUrl: String) {
		Logger.d(TAG, "preparePlayer: videoUrl: $videoUrl")
		val uri = Uri.parse(videoUrl)
		val mediaSource =
			if (streamType == "HLS") buildHlsMediaSource(uri) else buildDashMediaSource(uri)
		simpleExoplayer.setMediaSource(mediaSource)
		simpleExoplayer.prepare()
		simpleExoplayer.playWhenReady = true
	}

	/**
	 * exception may be null. In that case the stack trace is empty, and both message fields hold
	 * the string "null", since Kotlin turns a null into "null" with toString().
	 */
	fun reportException(
		exception: Exception?,
		showToast: Boolean,
		classStarted: Boolean,
		isAgora: Int?,
		streamingState: Boolean?
	) {
		if (showToast) {
			val errorMessage = context.getString(R.string.label_audio_error_live_error)
			showToast(errorMessage)
		}
		val metaData: MutableMap<String, Any> = HashMap()
		metaData["class_started"] = classStarted
		// A null isAgora is recorded as -1.
		metaData["is_agora"] = isAgora ?: -1
		// The key is left out entirely when the state is null.
		if (streamingState != null) metaData["hms_streaming_state"] = streamingState
		val stackTrace = Log.getStackTraceString(exception)
		val exceptionDetails = JSONObject()
		exceptionDetails.put("stackTrace", stackTrace)
		metaData["exception"] = exceptionDetails
		metaData["error_type"] = ErrorTypes.EXO_ERR_TYPE_AUDIO
		metaData["ex_msg"] = exception?.message.toString()
		val cause = exception?.cause
		metaData["ex_c_msg"] = cause?.message.toString()
		Analytics.logEvent("live_error", metaData, context)
		Logger2.logException(exception)
	}

	/**
	 * Builds the same metadata as reportException, but takes the type and messages from the typed
	 * exception that matches error.type.
	 */
	fun reportError(
		error: ExoPlaybackException, showToast: Boolean,
		classStarted: Boolean, isAgora: Int?, streamingState: Boolean?
	) {
		Logger.d(TAG, "reportError")
		if (showToast) {
			// This is string concatenation, not addition: TYPE_RENDERER (1) gives "101".
			val errorMessage = context.getString(R.string.label_error_live_error, "10" + error.type)
			showToast(errorMessage)
		}
		val metaData: MutableMap<String, Any> = HashMap()
		metaData["class_started"] = classStarted
		metaData["is_agora"] = isAgora ?: -1
		if (streamingState != null) metaData["hms_streaming_state"] = streamingState
		val stackTrace = Log.getStackTraceString(error)
		Logger.d(TAG, "2. stackTrace: $stackTrace")
		val exceptionDetails = JSONObject()
		exceptionDetails.put("stackTrace", stackTrace)
		metaData["exception"] = exceptionDetails
		// There is no else branch, so any other type leaves error_type, ex_msg and ex_c_msg unset.
		when (error.type) {
			ExoPlaybackException.TYPE_SOURCE -> {
				metaData["error_type"] = "EXO_ERR_TYPE_SOURCE"
				val message =
					error.sourceException.message.toString()
				metaData["ex_msg"] = message
				val cause = error.sourceException.cause
				metaData["ex_c_msg"] = cause?.message.toString()
			}
			ExoPlaybackException.TYPE_RENDERER -> {
				metaData["error_type"] = "EXO_ERR_TYPE_RENDERER"
				val message =
					error.rendererException.message.toString()
				metaData["ex_msg"] = message
				val cause = error.rendererException.cause
				metaData["ex_c_msg"] = cause?.message.toString()
			}
			ExoPlaybackException.TYPE_UNEXPECTED -> {
				metaData["error_type"] = "EXO_ERR_TYPE_UNEXPECTED"
				val message =
					error.unexpectedException.message.toString()
				metaData["ex_msg"] = message
				val cause = error.unexpectedException.cause
				metaData["ex_c_msg"] = cause?.message.toString()
			}
			ExoPlaybackException.TYPE_REMOTE -> {
				metaData["error_type"] = "EXO_ERR_TYPE_REMOTE"
				// A remote error has no typed inner exception, so the error's own message and
				// cause are used.
				val message = error.message.toString()
				metaData["ex_msg"] = message
				val cause = error.cause
				metaData["ex_c_msg"] = cause?.message.toString()
			}
		}
		Analytics.logEvent("live_error", metaData, context)
		Logger2.logException(error)
	}

	/**
	 * Returns a new DefaultMediaSourceFactory built from the context, not this instance.
	 */
	override fun setDrmSessionManagerProvider(drmSessionManagerProvider: DrmSessionManagerProvider): MediaSource.Factory {
		return DefaultMediaSourceFactory(context)
	}

	override fun setLoadErrorHandlingPolicy(loadErrorHandlingPolicy: LoadErrorHandlingPolicy): MediaSource.Factory {
		return DefaultMediaSourceFactory(context)
	}

	/**
	 * Reports no supported content types.
	 */
	override fun getSupportedTypes(): IntArray {
		return intArrayOf()
	}

	/**
	 * Does nothing before initializePlayer. With seek true, live keeps the current position and
	 * non-live jumps to the duration, for example seekTo(60000) when the duration is 60000. With
	 * seek false, it moves to the next item's default position. prepare then reloads the media in
	 * either case.
	 */
	fun seekAndPreparePlayer(lifecycleScope: CoroutineScope, seek: Boolean, live: Boolean) {
		if (!::simpleExoplayer.isInitialized) return
		lifecycleScope.launch {
			if (seek) {
				simpleExoplayer.seekTo(if (live) simpleExoplayer.currentPosition else simpleExoplayer.duration)
			} else {
				simpleExoplayer.seekToNextMediaItem()
				simpleExoplayer.seekToDefaultPosition()
			}
			simpleExoplayer.prepare()
		}
	}

	/**
	 * Uses the 10000 ms increment set in the builder: a position of 25000 moves to 15000.
	 */
	fun seekBack() {
		simpleExoplayer.seekBack()
	}

	fun seekForward() {
		simpleExoplayer.seekForward()
	}

	fun seekTo(currentWindowIndex: Int, currentPosition: Long) {
		simpleExoplayer.seekTo(currentWindowIndex, currentPosition)
	}

	fun seekToPosition(currentPosition: Long) {
		simpleExoplayer.seekTo(currentPosition)
	}

	/**
	 * The same listener is wrapped twice, once for player events and once for analytics events.
	 * Each call adds new adapters, so calling this twice delivers every event twice.
	 */
	fun addPlayerListener(liveExoPlayerListener: LiveExoPlayerListener) {
		simpleExoplayer.addListener(
			PlayerEventAdapter(liveExoPlayerListener)
		)
		simpleExoplayer.addAnalyticsListener(
			AnalyticsEventAdapter(liveExoPlayerListener)
		)
	}

	private fun showToast(message: String) = Logger2.showToast(context, message)
}
