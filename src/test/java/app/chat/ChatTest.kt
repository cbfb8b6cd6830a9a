/*
 * Signs in as a student through StartFlowTest's helpers against a server that this class starts
 * and stops itself, then shows the home's conversations tab. The test checks the single
 * conversation's name and unread count, then opens it in the chat window. It sends a message and
 * waits for the adapter to show it at position 0 with sent status, and for the server to hold it
 * once. Pausing and resuming the home then brings the row's last message up to date and hides its
 * unread badge.
 */
package app.chat

import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.classplus.app.ClassplusApplication
import co.classplus.app.data.model.chatV2.MessageStatus
import co.classplus.app.start.StartFlowTest
import co.classplus.app.ui.common.chat.chatwindow.ChatWindowActivity
import co.thor.irjez.R
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StandInServer

/** The home's chats tab lists the conversations; a message sent in the chat window reaches the thread and the list. */
@RunWith(RobolectricTestRunner::class)
class ChatTest {

    companion object {
        lateinit var server: StandInServer

        @BeforeClass @JvmStatic fun startServer() {
            server = StandInServer.start(0)
            System.setProperty(ClassplusApplication.PROP_API_URL, server.baseUrl())
        }

        @AfterClass @JvmStatic fun stopServer() {
            server.stop()
            System.clearProperty(ClassplusApplication.PROP_API_URL)
        }
    }

    /**
     * Reads only the first row, since the list here holds a single conversation.
     */
    private fun rowText(list: RecyclerView, id: Int) = list.getChildAt(0).findViewById<TextView>(id).text.toString()

    @Test
    fun aMessageSentInTheChatWindowShowsInTheThreadAndTheConversationList() {
        // This static flag is reset before launching, so a value left by an earlier test in the
        // same process does not carry over.
        ClassplusApplication.orgDetailsHandled = false
        val controller = StartFlowTest.launchHome(StartFlowTest.signIn(server, "9876500002"))
        val home = controller.get()
        val tabs = home.getPagerAdapter()
        // The conversations tab is found by its fragment type rather than by a fixed position.
        StartFlowTest.idleUntil { (0 until tabs.count).any { tabs.getItem(it) is ConversationsFragment } }
        home.getBinding().viewPager.currentItem = (0 until tabs.count).first { tabs.getItem(it) is ConversationsFragment }
        val list = tabs.getItem(home.getBinding().viewPager.currentItem).requireView().findViewById<RecyclerView>(R.id.rv_conversations)
        StartFlowTest.idleUntil { list.childCount == 1 }
        assertEquals("Asha Verma", rowText(list, R.id.tvConversationName))
        assertEquals("1", rowText(list, R.id.tv_unread_text))

        list.getChildAt(0).performClick()
        val chat = Robolectric.buildActivity(ChatWindowActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        val messages = chat.findViewById<RecyclerView>(R.id.rv_messages)
        // Two earlier messages load first, and the sent one makes three.
        StartFlowTest.idleUntil { messages.adapter!!.itemCount == 2 }
        chat.findViewById<EditText>(R.id.et_message).setText("See you on Friday")
        chat.findViewById<Button>(R.id.btn_send).performClick()
        val adapter = messages.adapter as MessageAdapter
        // New messages sit at position 0, and the wait also covers the status becoming SENT.
        StartFlowTest.idleUntil { adapter.itemCount == 3 && adapter.getMessageAt(0).messageStatus == MessageStatus.SENT.status }
        assertEquals("See you on Friday", adapter.getMessageAt(0).messageText)
        assertEquals(1, server.store.find("chatMessages") { it.get("messageText").asString == "See you on Friday" }.size)
        // Drawn as one's own, and the earlier messages no longer count as unread.
        val sent = messages.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals(android.view.View.VISIBLE, sent.findViewById<android.view.View>(R.id.layout_message_self).visibility)
        assertEquals(android.view.View.GONE, sent.findViewById<android.view.View>(R.id.tv_unread_count).visibility)

        // The row's new last message is awaited after the home is paused and resumed.
        controller.pause().resume()
        StartFlowTest.idleUntil { rowText(list, R.id.tv_last_msg) == "See you on Friday" }
        assertEquals(android.view.View.GONE, list.getChildAt(0).findViewById<TextView>(R.id.tv_unread_text).visibility)
    }
}
