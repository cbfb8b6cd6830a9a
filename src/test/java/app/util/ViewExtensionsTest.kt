/*
 * Checks parseColorOrNull, setTextColorOrDefault, ViewUtils.setTextColor and initialsOf against
 * real Color and TextView behaviour under Robolectric.
 */
package app.util

import android.graphics.Color
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ViewExtensionsTest {

    @Test
    fun serverColoursParseAsColorParseColorDoes() {
        // Outer spaces are trimmed, a hex value needs its leading hash, and colour names such as
        // white are accepted; anything else, or null, gives null and not an exception.
        assertEquals(Color.WHITE, parseColorOrNull(" #FFFFFF "))
        assertNull(parseColorOrNull("ffffff"))
        assertEquals(Color.WHITE, parseColorOrNull("white"))
        assertNull(parseColorOrNull("not a colour"))
        assertNull(parseColorOrNull(null))
    }

    @Test
    fun textColourFallsBackToTheDefault() {
        val view = TextView(RuntimeEnvironment.getApplication())
        view.setTextColorOrDefault("#FF0000", Color.BLUE)
        assertEquals(Color.RED, view.currentTextColor)
        // A two-digit hex value is no colour, so the default blue is used.
        view.setTextColorOrDefault("#12", Color.BLUE)
        assertEquals(Color.BLUE, view.currentTextColor)
        ViewUtils.setTextColor(view, null, "#00ff00")
        assertEquals(Color.GREEN, view.currentTextColor)
        // Neither colour parses: the text keeps its colour.
        ViewUtils.setTextColor(view, null, "ffffff")
        assertEquals(Color.GREEN, view.currentTextColor)
    }

    @Test
    fun initialsAreUpToTwoCapitals() {
        // Leading and repeated spaces are skipped and only the first two words count, so three
        // words still give two letters.
        assertEquals("RK", initialsOf(" ravi  kumar singh"))
        assertEquals("R", initialsOf("ravi"))
        assertEquals("", initialsOf(null))
    }
}
