/*
 * Builds two screens straight from their launch intents, with no server. It checks that each
 * copies what it was given into its plain text views. The CMS web screen shows its PARAM_CMS_URL
 * extra. The online player, built through its own createIntent from a ContentBaseModel, shows the
 * model's name and URL.
 */
package co.classplus.app.shared

import android.content.Intent
import android.widget.TextView
import co.classplus.app.data.model.videostore.content.ContentBaseModel
import co.classplus.app.ui.common.offline.player.OnlineExoPlayerActivity
import co.classplus.app.ui.student.cms.web.CMSWebviewActivity
import co.thor.irjez.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A screen the app only opens shows the item it was opened for. */
@RunWith(RobolectricTestRunner::class)
class PlainScreensTest {

    @Test
    fun openedScreenShowsTheItemItWasSent() {
        val context = RuntimeEnvironment.getApplication()
        // setup() runs create, start and resume, so the text views are filled by the time they are
        // read.
        val cms = Robolectric.buildActivity(CMSWebviewActivity::class.java,
            Intent(context, CMSWebviewActivity::class.java).putExtra("PARAM_CMS_URL", "https://cms.test/t/7")).setup().get()
        assertEquals("https://cms.test/t/7", cms.findViewById<TextView>(R.id.tv_plain_detail).text.toString())

        val video = ContentBaseModel().apply { name = "Lecture 3"; url = "https://video.test/3.m3u8" }
        val player = Robolectric.buildActivity(OnlineExoPlayerActivity::class.java,
            OnlineExoPlayerActivity.createIntent(context, video, 1)).setup().get()
        assertEquals("Lecture 3", player.findViewById<TextView>(R.id.tv_plain_title).text.toString())
        assertEquals("https://video.test/3.m3u8", player.findViewById<TextView>(R.id.tv_plain_detail).text.toString())
    }
}
