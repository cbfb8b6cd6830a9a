/*
 * Binds each entry of the messages list to one inflated row, reading it by position without
 * copying it. The sender label comes from the isOwnMessage check and the blocked-id list. Changes
 * to the messages list show only once the adapter is notified, while setBlockedUsers swaps in a
 * copy of the blocked ids and redraws every row. Taps leave through the callbacks: any row tap
 * goes to onMessageTouched, and the pin and block icons emit ChatEvents.
 */
package app.liveclass.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.util.DateUtils3
import chatevent.ChatEvent
import co.classplus.app.data.model.meltedor.Messages
import co.thor.irjez.R

/**
 * The live class's chat messages: sender, text and time. A tutor can pin a message or block its
 * sender ([onChatEvent]); a blocked sender's messages are marked. Own messages are labelled as such.
 */
class ChatRVAdapter(
    private val messages: List<Messages>,
    private val isTutor: Boolean,
    private var blockedUsers: ArrayList<String>,
    private val fragmentManager: FragmentManager,
    private val isOwnMessage: (String) -> Boolean,
    private val onMessageTouched: () -> Unit,
    private val onChatEvent: (ChatEvent) -> Unit,
    private val isLiveSessionMode: Boolean
) : RecyclerView.Adapter<ChatRVAdapter.MessageHolder>() {

    class MessageHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.tvChatSender)
        val text: TextView = view.findViewById(R.id.tvChatText)
        val time: TextView = view.findViewById(R.id.tvChatTime)
        val pin: ImageView = view.findViewById(R.id.ivChatPin)
        val block: ImageView = view.findViewById(R.id.ivChatBlock)
    }

    fun setBlockedUsers(blocked: ArrayList<String>) {
        // A copy, so later changes to the caller's list reach the rows only through another call
        // here.
        blockedUsers = ArrayList(blocked)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        MessageHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_live_chat_message, parent, false))

    override fun getItemCount(): Int = messages.size

    override fun onBindViewHolder(holder: MessageHolder, position: Int) {
        val message = messages[position]
        // A missing sender id becomes empty, so the own-message check and the blocked lookup
        // always get a string.
        val userId = message.userId.orEmpty()
        val own = isOwnMessage(userId)
        val context = holder.itemView.context
        // The own label is checked first, so one's own messages never show as blocked.
        holder.name.text = when {
            own -> context.getString(R.string.live_chat_you)
            userId in blockedUsers -> context.getString(R.string.live_chat_blocked_sender, message.name.orEmpty())
            else -> message.name.orEmpty()
        }
        holder.text.text = message.message
        // Numeric times are read as epoch milliseconds and formatted; text that does not parse,
        // such as "10:30", is shown as received.
        holder.time.text = message.time?.toLongOrNull()?.let { DateUtils3.formatMillis(it, DateUtils3.TIME_FORMAT) } ?: message.time
        holder.itemView.setOnClickListener { onMessageTouched() }
        holder.pin.visibility = if (isTutor) View.VISIBLE else View.GONE
        holder.pin.setOnClickListener { onChatEvent(ChatEvent.PinMessage(message.message.orEmpty())) }
        holder.block.visibility = if (isTutor && !own) View.VISIBLE else View.GONE
        holder.block.setOnClickListener { onChatEvent(ChatEvent.Action(ChatEvent.ACTION_BLOCK, userId)) }
    }
}
