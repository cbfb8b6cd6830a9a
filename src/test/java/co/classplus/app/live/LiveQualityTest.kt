package co.classplus.app.live

import app.live.quality.TrackQualityHelper
import co.classplus.app.data.model.meltedor.VideoQuality
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LiveQualityTest {

    @Test
    fun autoQualityCopiesTheMatchedTrackAndIsAppendedLast() {
        val qualities = arrayListOf(
            VideoQuality("1280 × 720, 2.5 Mbps", 0, null, 2, "720p HD", "720"),
            VideoQuality("854 × 480, 1 Mbps", 0, null, 2, "480", "480")
        )

        TrackQualityHelper.addAutoQuality(qualities, "360")
        assertEquals(2, qualities.size)

        TrackQualityHelper.addAutoQuality(qualities, "480")
        assertEquals(3, qualities.size)
        val auto = qualities.last()
        assertEquals("Auto", auto.videoBitrate.toString())
        assertEquals("480", auto.bitrate)
        assertEquals("854 × 480, 1 Mbps", auto.trackLabel)
    }
}
