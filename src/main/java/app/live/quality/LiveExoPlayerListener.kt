package app.live.quality

import androidx.media3.common.Player
import androidx.media3.exoplayer.analytics.AnalyticsListener

/** What a live screen hears from LiveExoPlayer: the player's own events and its analytics events. */
interface LiveExoPlayerListener : Player.Listener, AnalyticsListener

/** Passes the player's events on to a LiveExoPlayerListener. */
class PlayerEventAdapter(listener: LiveExoPlayerListener) : Player.Listener by listener

/** Passes the player's analytics events on to a LiveExoPlayerListener. */
class AnalyticsEventAdapter(listener: LiveExoPlayerListener) : AnalyticsListener by listener
