/*
 * Checks with Robolectric that DeeplinkRoutes turns a screen name and a value into a launch
 * intent, or into null when they name nothing it can open, and that start launches a given intent
 * from the application context.
 */
package app.util

import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DeeplinkRoutesTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test fun webScreenOpensTheAddressInTheBrowser() {
        val intent = DeeplinkRoutes.intentFor(context, "UTIL_WEBVIEW", "https://example.com/a?b=1", null)!!
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://example.com/a?b=1", intent.dataString)

        DeeplinkRoutes.start(context, intent)
        val started = shadowOf(context).nextStartedActivity
        assertEquals("https://example.com/a?b=1", started.dataString)
        // Masking with the flag ignores any other flags the intent carries; Android needs the
        // new-task flag when an activity is started from outside an activity, as from the
        // application context here.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.flags and Intent.FLAG_ACTIVITY_NEW_TASK)
    }

    @Test fun linksThatNameNothingOpenNothing() {
        assertNull(DeeplinkRoutes.intentFor(context, "UTIL_WEBVIEW", "javascript:alert(1)", null))
        assertNull(DeeplinkRoutes.intentFor(context, null, "x", null))
        assertNull(DeeplinkRoutes.intentFor(context, "NO_SUCH_SCREEN", "1", null))
        assertEquals(false, DeeplinkRoutes.start(context, null))
        assertNull(shadowOf(context).nextStartedActivity)
    }
}
