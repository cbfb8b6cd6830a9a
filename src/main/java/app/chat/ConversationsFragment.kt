/*
 * Shows the user's conversations and reloads them from the data manager on every onResume,
 * replacing the adapter's contents with the fetched list. The fragment acts as the adapter's click
 * listener. A click starts ChatWindowActivity with the conversation id and a participant that
 * carries the conversation's name. Requests go into a CompositeDisposable that is cleared in
 * onDestroyView, so results stop reaching a view that is gone.
 */
package app.chat

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.classplus.app.ClassplusApplication
import co.classplus.app.data.model.chatV2.Conversation
import co.classplus.app.ui.common.chat.chatwindow.ChatWindowActivity
import co.thor.irjez.R
import io.reactivex.disposables.CompositeDisposable

/** The home's chats tab: the signed-in user's conversations, each opening its chat window. */
class ConversationsFragment : Fragment(), ConversationAdapter.OnConversationClickListener {

    private lateinit var adapter: ConversationAdapter
    private lateinit var emptyView: TextView
    private val disposables = CompositeDisposable()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_conversations, container, false)
        // Starts empty; onResume fills it.
        adapter = ConversationAdapter(requireContext(), ArrayList(), this, ConversationType.New)
        view.findViewById<RecyclerView>(R.id.rv_conversations).let {
            it.layoutManager = LinearLayoutManager(requireContext())
            it.adapter = adapter
        }
        emptyView = view.findViewById(R.id.tv_no_conversations)
        return view
    }

    /** Reloaded on each return, so a conversation just read or written to shows its new state. */
    override fun onResume() {
        super.onResume()
        val app = ClassplusApplication.instance
        // The request runs on io and its result is handled on ui, so the adapter and the empty
        // view are touched on the main thread.
        disposables.add(app.getDataManager().getConversations()
            .subscribeOn(app.getSchedulerProvider().io()).observeOn(app.getSchedulerProvider().ui())
            .subscribe({ model ->
                adapter.clear()
                // A null conversations list counts as empty. The empty text shows when nothing was
                // fetched and also when the request fails.
                adapter.addConversations(model.data.conversations ?: ArrayList())
                emptyView.visibility = if (adapter.itemCount == 0) View.VISIBLE else View.GONE
            }, { emptyView.visibility = View.VISIBLE }))
    }

    override fun onDestroyView() {
        // clear, not dispose, so the same container can accept new requests when the view is
        // created again.
        disposables.clear()
        super.onDestroyView()
    }

    override fun onConversationClick(conversation: Conversation) {
        // The participant extra carries only the conversation's name.
        startActivity(Intent(requireContext(), ChatWindowActivity::class.java)
            .putExtra(ChatWindowActivity.EXTRA_CONVERSATION_ID, conversation.conversationId)
            .putExtra("Participant_Parcel", co.classplus.app.data.model.chat.DbParticipant().apply { name = conversation.conversationName }))
    }
}
