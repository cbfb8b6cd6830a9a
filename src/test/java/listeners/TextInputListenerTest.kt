/*
 * Checks that TextInputListener's onLeftOptionClicked reaches onCancel and onRightOptionClicked
 * reaches onSubmit, each with its text, in the order they are called.
 */
package listeners

import org.junit.Assert.assertEquals
import org.junit.Test

class TextInputListenerTest {

    @Test
    fun dialogButtonsReachTheNamesScreensImplement() {
        val calls = ArrayList<String>()
        val listener = object : TextInputListener {
            override fun onCancel(text: String) { calls.add("cancel:$text") }
            override fun onSubmit(text: String) { calls.add("submit:$text") }
        }
        listener.onLeftOptionClicked("a")
        listener.onRightOptionClicked("b")
        assertEquals(listOf("cancel:a", "submit:b"), calls)
    }
}
