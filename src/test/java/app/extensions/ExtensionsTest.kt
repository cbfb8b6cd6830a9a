/*
 * Pins down the flag and value extension helpers: how booleans, numbers and strings read as true,
 * yes, false or no, how flags map to View visibility, and which values count as present.
 */
package app.extensions

import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ExtensionsTest {

    @Test
    fun flagsReadBooleansYesNoNumbersAndStrings() {
        assertTrue(true.isTrue())
        assertTrue(1.isTrue())
        // Surrounding spaces and upper case still read as true.
        assertTrue(" TRUE ".isTrue())
        assertTrue("1".isTrue())
        // Both 1 and 2 are true while -1 is not, so isTrue is not a plain nonzero check.
        assertTrue(2.isTrue())
        assertFalse((-1).isTrue())
        assertFalse(0.isTrue())
        // isYes is exactly YES.
        assertTrue(1.isYes())
        // Only 1 is yes, even though 2 is true.
        assertFalse(2.isYes())
        assertFalse((null as Boolean?).isTrue())
        assertFalse("yes-ish".isTrue())

        // isFalse holds for 0 and for false.
        assertTrue(0.isFalse())
        assertTrue(false.isFalse())
        // Null is neither yes nor no.
        assertFalse((null as Int?).isFalse())
        assertFalse((null as Int?).isNo())
    }

    @Test
    fun visibilityIsVisibleOnlyForTrueFlags() {
        assertEquals(View.VISIBLE, true.toVisibility())
        assertEquals(View.VISIBLE, toVisibility(1))
        assertEquals(View.GONE, (null as Boolean?).toVisibility())
        assertEquals(View.GONE, 0.toVisibility())
        // goneIf inverts the flag: true gives GONE, and null counts as not true, so it gives
        // VISIBLE.
        assertEquals(View.GONE, goneIf(true))
        assertEquals(View.VISIBLE, goneIf(null))
    }

    @Test
    fun valueChecks() {
        assertTrue("a".hasValue())
        assertFalse("  ".hasValue())
        // Zero counts as no value for numbers, as do blank strings and empty lists.
        assertFalse(0.hasValue())
        assertTrue(1690000000000L.hasValue())
        assertFalse(emptyList<Int>().hasValue())

        // The text null, even padded with spaces, is not a valid string.
        assertFalse(" null ".isValidString())
        assertTrue("x".isValidString())
        assertTrue((-1).hasAttemptLimit())
        assertFalse(3.hasAttemptLimit())
        // The receiver acts as a size here: index 2 fits a size of 3 and index 3 does not.
        assertTrue(3.isIndexValid(2))
        assertFalse(3.isIndexValid(3))
        assertTrue(isCorrectAnswer(1))
        assertTrue(isWrongAnswer(0))
        // A null answer is not counted as wrong.
        assertFalse(isWrongAnswer(null))
    }
}
