/*
 * Checks two ways TrackQualityHelper fills the player's quality list. addAutoQuality appends an
 * Auto entry copied from the quality whose bitrate matches a given value. addTrackQualities builds
 * entries from the tracks a media3 DefaultTrackSelector has selected. The second test gives the
 * selector one video renderer that handles every format and a group of two 720p H.264 tracks. Its
 * labels can therefore differ only by the tracks' average bitrates.
 */
package co.classplus.app.live

import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.MimeTypes
import androidx.media3.common.Timeline
import androidx.media3.common.TrackGroup
import androidx.media3.exoplayer.RendererCapabilities
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.TrackGroupArray
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter
import app.live.quality.TrackQualityHelper
import co.classplus.app.data.model.meltedor.VideoQuality
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LiveQualityTest {

    @Test
    fun autoQualityCopiesTheMatchedTrackAndIsAppendedLast() {
        val qualities = arrayListOf(
            VideoQuality("1280 × 720, 2.5 Mbps", 0, null, 2, "720p HD", "720"),
            VideoQuality("854 × 480, 1 Mbps", 0, null, 2, "480", "480")
        )

        // "360" matches neither quality, so the list stays at two.
        TrackQualityHelper.addAutoQuality(qualities, "360")
        assertEquals(2, qualities.size)

        // "480" matches the second quality. The appended Auto entry keeps that quality's bitrate
        // and track label but reads "Auto".
        TrackQualityHelper.addAutoQuality(qualities, "480")
        assertEquals(3, qualities.size)
        val auto = qualities.last()
        assertEquals("Auto", auto.videoBitrate.toString())
        assertEquals("480", auto.bitrate)
        assertEquals("854 × 480, 1 Mbps", auto.trackLabel)
    }

    @Test
    fun ofTwo720pTracksTheLaterWithTheHigherBitrateIsMarkedHQ() {
        val context = RuntimeEnvironment.getApplication()
        // Both tracks share width, height and codec; only the average bitrate differs, 1 Mbps
        // against 2 Mbps.
        fun track(bitrate: Int) = Format.Builder().setSampleMimeType(MimeTypes.VIDEO_H264)
            .setWidth(1280).setHeight(720).setAverageBitrate(bitrate).build()
        // Reports every format as handled and no mixed-MIME adaptation, so selection is not
        // limited by device support.
        val videoRenderer = object : RendererCapabilities {
            override fun getName() = "video"
            override fun getTrackType() = C.TRACK_TYPE_VIDEO
            override fun supportsFormat(format: Format) = C.FORMAT_HANDLED
            override fun supportsMixedMimeTypeAdaptation() = 0
        }
        // The selector must be initialised with a listener and bandwidth meter before it can
        // select tracks; the listener here does nothing.
        val selector = DefaultTrackSelector(context).apply { init({}, DefaultBandwidthMeter.Builder(context).build()) }
        val tracks = TrackGroupArray(TrackGroup(track(1_000_000), track(2_000_000)))
        // Activating the result makes the selection visible to the selector's later queries, which
        // addTrackQualities then reads.
        selector.onSelectionActivated(selector.selectTracks(arrayOf(videoRenderer), tracks, MediaSource.MediaPeriodId(Any()), Timeline.EMPTY).info)

        val qualities = arrayListOf<VideoQuality>()
        TrackQualityHelper.addTrackQualities(context, selector, qualities)
        // The expected list puts the entry tagged HQ first, followed by the plain 720p HD entry.
        assertEquals(listOf("720p HD HQ", "720p HD"), qualities.map { it.videoBitrate.toString() })
    }
}
