package co.classplus.app.ui.common.chat.chatwindow

import android.os.Build
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.MessageAdapter
import app.util.AppConstants
import app.util.FileUtils
import co.classplus.app.ClassplusApplication
import co.classplus.app.data.model.chat.DbParticipant
import co.classplus.app.data.model.chatV2.Conversation
import co.classplus.app.data.model.chatV2.MessageV2
import co.classplus.app.ui.base.BaseActivity
import co.thor.irjez.R
import java.io.File
import javax.inject.Inject

/**
 * A conversation's messages, newest at the bottom, and a box to send one. It opens the conversation
 * named by [EXTRA_CONVERSATION_ID] (from the conversation list), or else the one with the participant
 * it is sent (Participant_Parcel).
 */
class ChatWindowActivity : BaseActivity(), ChatWindowView {

    companion object {
        const val EXTRA_CONVERSATION_ID = "CONVERSATION_ID"
    }

    @Inject
    lateinit var presenter: ChatWindowPresenter<ChatWindowView>
    private lateinit var adapter: MessageAdapter
    private lateinit var messageList: RecyclerView

    /**
     * Read afresh on each access. API 33 has a typed lookup; older versions cast instead, giving
     * null when the extra is absent or of another type.
     */
    private val participant: DbParticipant?
        get() = if (Build.VERSION.SDK_INT >= 33) intent.getSerializableExtra("Participant_Parcel", DbParticipant::class.java)
        else @Suppress("DEPRECATION") (intent.getSerializableExtra("Participant_Parcel") as? DbParticipant)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat_window)
        // Injection must come before the presenter is used on the next line.
        ClassplusApplication.instance.getInjector().inject(this)
        presenter.attachView(this)
        // The participant's name serves until the server's conversation name arrives.
        title = participant?.name ?: getString(R.string.plain_title_chat_window)
        adapter = MessageAdapter(this, ArrayList(), AppConstants.ChatType.ONE_2_ONE, presenter)
        messageList = findViewById(R.id.rv_messages)
        // Reversed, so position 0, the newest message, is drawn at the bottom.
        messageList.layoutManager = LinearLayoutManager(this).apply { reverseLayout = true }
        messageList.adapter = adapter
        val input = findViewById<EditText>(R.id.et_message)
        findViewById<Button>(R.id.btn_send).setOnClickListener {
            presenter.sendMessage(input.text.toString())
            input.setText("")
        }
        // The conversation id takes precedence. With neither an id nor a participant, user id 0 is
        // sent.
        presenter.openConversation(intent.getStringExtra(EXTRA_CONVERSATION_ID), participant?.userId ?: 0)
    }

    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }

    override fun onConversationLoaded(conversation: Conversation, messages: ArrayList<MessageV2>) {
        // The server's name replaces the title only when it has one.
        conversation.conversationName?.let { title = it }
        adapter.setChatType(conversation.conversationType)
        adapter.setMessagesWithUnread(messages, conversation.unreadMessageCount)
    }

    override fun onMessageQueued(message: MessageV2) {
        // Index 0 is the bottom row. Scrolling to 0 brings the new message into view.
        adapter.addMessageAtTop(message, "SOURCE_MESSAGE_SENT")
        adapter.incrementUnread(true) // one's own message: the messages above it are read
        messageList.scrollToPosition(0)
    }

    override fun onMessageSent(message: MessageV2) = adapter.updateSentMessage(message)

    override fun scrollToMessage(messageId: String) {
        val index = adapter.messages.indexOfFirst { it.messageId == messageId }
        // A message not in the loaded list leaves the scroll where it is.
        if (index >= 0) messageList.scrollToPosition(index)
    }

    /**
     * The path must lie under a directory the provider declares, or getUriForFile throws
     * IllegalArgumentException.
     */
    override fun openAttachment(path: String) =
        FileUtils.openFile(this, FileProvider.getUriForFile(this, getString(R.string.classplus_provider_authority), File(path)))
}
