package app.chat

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import co.classplus.app.data.model.chatV2.Conversation
import co.classplus.app.data.model.chatV2.events.MessageSocketEvent
import co.classplus.app.data.model.chatV2.events.OnlineOfflineSocketEvent
import co.classplus.app.data.model.chatV2.events.TypingSocketEvent
import co.thor.irjez.R
import com.bumptech.glide.Glide
import app.extensions.orFalse
import app.extensions.toVisibility
import app.util.AppConstants
import app.util.DateUtils2
import app.util.DateUtils3
import app.util.ViewUtils

class ConversationAdapter(
    private var context: Context,
    private var conversationList: ArrayList<Conversation>,
    private var listner: OnConversationClickListener,
    private val conversationType: ConversationType
) :
    RecyclerView.Adapter<ConversationAdapter.ConversationViewHolder>() {

    interface OnConversationClickListener {
        fun onConversationClick(conversation: Conversation)
    }

    fun removeConversation(conversationId: String) {
        if (conversationList.size == 0) return
        for (conversation in conversationList) {
            if (conversation.conversationId == conversationId) {
                conversationList.remove(conversation)
                break
            }
        }
        notifyDataSetChanged()
    }

    fun clear() {
        conversationList.clear()
        notifyDataSetChanged()
    }

    fun moveToTop(newConversation: Conversation, userId: String?) {
        if (conversationList.size == 0) return
        for (c in conversationList) {
            if (c.conversationId == newConversation.conversationId) {
                if (userId == c.conversationId) {
                    newConversation.unreadMessageCount = 0
                } else {
                    newConversation.unreadMessageCount = newConversation.unreadMessageCount + c.unreadMessageCount
                }
                conversationList.remove(c)
                break
            }
        }
        conversationList.add(0, newConversation)
        notifyDataSetChanged()
    }


    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ConversationViewHolder, position: Int) {
        val conversation = conversationList[position]
        holder.itemView.visibility = View.GONE
        val hasUnreadMessages = conversation.unreadMessageCount > 0
        holder.itemView.visibility = View.VISIBLE
        if (TextUtils.isEmpty(conversation.conversationName)) {
            holder.nameView.text = context.getString(R.string.label_not_available)
        } else {
            holder.nameView.text = conversation.conversationName
        }
        if (conversation.conversationType == AppConstants.ChatType.GROUP.value) {
            holder.iconView.setImageResource(R.drawable.shape_circle_group_chat)
        } else {
            ViewUtils.loadImage(holder.iconView, conversation.conversationImage)
        }
        holder.onlineStatusView.visibility = View.GONE
        if (conversation.isOnline == AppConstants.YesNo.YES.value) {
            holder.onlineStatusView.visibility = View.VISIBLE
        } else {
            holder.onlineStatusView.visibility = View.INVISIBLE
        }
        if (holder is UnrepliedConversationViewHolder) {
            holder.unreadView.visibility = hasUnreadMessages.toVisibility()
            holder.mentionedView.visibility = conversation.isNewRepliedMessage.orFalse().toVisibility()
            if (!TextUtils.isEmpty(conversation.expiryText)) {
                holder.expiryLayout.visibility = View.VISIBLE
                holder.itemView.context.run {
                    Glide.with(this).load(conversation.expiryIconUrl)
                        .into(holder.expiryIcon)
                }
                holder.expiryLabel.text = conversation.expiryText
            } else {
                holder.expiryLayout.visibility = View.GONE
            }
            if (conversation.permissions?.isMute == 0) holder.muteIcon.visibility = View.GONE else holder.muteIcon.visibility =
                View.VISIBLE
            if (hasUnreadMessages) {
                if (conversation.unreadMessageCount > 99) {
                    holder.unreadView.setBackgroundResource(R.drawable.ic_chat_unread)
                    holder.unreadView.text = "99+"
                } else {
                    holder.unreadView.setBackgroundResource(R.drawable.shape_circle_light_red)
                    holder.unreadView.text = conversation.unreadMessageCount.toString()
                }
                holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.chat_color))
                holder.lastMessageView.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.colorText
                    )
                )
                holder.lastMessageView.setTypeface(
                    holder.lastMessageView.typeface,
                    Typeface.NORMAL
                )
                holder.lastMessageView.setTextColor(ContextCompat.getColor(context, R.color.colorText))
            } else {
                holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.white))
                holder.lastMessageView.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.colorSecondaryText
                    )
                )
                holder.lastMessageView.setTypeface(
                    holder.lastMessageView.typeface,
                    Typeface.NORMAL
                )
                holder.timingView.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.colorSecondaryText
                    )
                )
            }
            if (conversation.isTyping!!) {
                if (conversation.conversationType == AppConstants.ChatType.ONE_2_ONE.value) {
                    holder.lastMessageView.setText(context.getString(R.string.is_typing))
                } else if (!TextUtils.isEmpty(conversation.whoIsTyping)) {
                    holder.lastMessageView.setText(
                        String.format(
                            context.getString(R.string.user_is_typing),
                            conversation.whoIsTyping
                        )
                    )
                }
            } else {
                if (DateUtils2.isTextNotEmpty(conversation.lastMessageDetails?.lastMessageText)) {
                    if (DateUtils2.isTextNotEmpty(conversation.lastMessageDetails?.lastMessagePreText)) {
                        holder.lastMessageView.text =
                            conversation.lastMessageDetails?.lastMessagePreText + " " + conversation.lastMessageDetails?.lastMessageText
                    } else {
                        holder.lastMessageView.text = conversation.lastMessageDetails?.lastMessageText.toString()
                    }
                } else {
                    holder.lastMessageView.text = ""
                }
            }
            try {
                if (DateUtils2.isTextNotEmpty(conversation.lastMessageDetails?.lastMessageTime)) {
                    holder.timingView.text = DateUtils2.formatDateTime(
                        holder.itemView.context,
                        conversation.lastMessageDetails?.lastMessageTime,
                        "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                        DateUtils3.DATE_FORMAT, DateUtils3.TIME_FORMAT
                    )
                } else {
                    holder.timingView.text = ""
                }
            } catch (e: Exception) {
                holder.timingView.text = ""
                e.printStackTrace()
            }
        }
    }

    fun markMessageDeleted(messageSocketEvent: MessageSocketEvent) {
        if (messageSocketEvent.type == AppConstants.MessageEventType.DELETE.value) {
            val conversation: Conversation? = conversationList.firstOrNull {
                messageSocketEvent.messageIdList?.contains(it.lastMessageDetails?.lastMessageId) ?: false
            }
            if (conversation != null) {
                conversation.lastMessageDetails?.lastMessageText = context.getString(R.string.this_message_was_deleted)
                notifyDataSetChanged()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConversationViewHolder {
        return when (conversationType) {
            is ConversationType.New -> {
                val view: View = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_conversation_new, parent, false)
                UnrepliedConversationViewHolder(view)
            }

            is ConversationType.Unreplied -> {
                val view: View =
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.layout_unreplied_conversation_item,
                        parent,
                        false
                    )
                ConversationViewHolder(view)
            }
        }
    }

    override fun getItemCount(): Int {
        return conversationList.size
    }

    fun setTypingState(message: TypingSocketEvent, setTyping: Boolean) {
        if (conversationList.size == 0) return
        for (conversation in conversationList) {
            if (conversation.conversationId == message.conversationId) {
                conversationList[conversationList.indexOf(conversation)].isTyping = setTyping
                conversationList[conversationList.indexOf(conversation)].whoIsTyping = message.userName
            }
        }
        notifyDataSetChanged()
    }

    fun updateOnlineStatus(onlineEvent: OnlineOfflineSocketEvent) {
        if (conversationList.size == 0) return
        for (conversation in conversationList) {
            if (conversation.conversationId == onlineEvent.conversationId &&
                conversation.conversationType == AppConstants.ChatType.ONE_2_ONE.value
            ) {
                conversation.isOnline = onlineEvent.isOnline
                notifyDataSetChanged()
                break
            }
        }
    }

    fun addConversations(list: ArrayList<Conversation>) {
        conversationList.addAll(list)
        notifyDataSetChanged()
    }

    fun updateConversation(newConversation: Conversation) {
        if (conversationList.size == 0) return
        var index = 0
        while (index < conversationList.size) {
            val conversation = conversationList[index]
            if (conversation.conversationId == newConversation.conversationId) {
                conversationList[index] = newConversation
                notifyItemChanged(index)
                break
            }
            index++
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when (conversationType) {
            is ConversationType.New -> {
                conversationType.viewType
            }

            is ConversationType.Unreplied -> {
                conversationType.viewType
            }
        }
    }

    open inner class ConversationViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        var nameView: TextView = itemView.findViewById<TextView>(R.id.tvConversationName)
        var iconView: ImageView = itemView.findViewById<ImageView>(R.id.ivConversationIcon)
        var onlineStatusView: ImageView = itemView.findViewById<ImageView>(R.id.ivOnlineStatus)

        init {
            itemView.setOnClickListener {
                onItemClick(
                    this,
                    this@ConversationAdapter,
                    it
                )
            }
        }

        private fun onItemClick(
            holder: ConversationViewHolder,
            conversationAdapter: ConversationAdapter,
            it: View?
        ) {
            val adapterPosition = holder.adapterPosition
            if (adapterPosition == RecyclerView.NO_POSITION) return
            conversationAdapter.listner.onConversationClick(conversationAdapter.conversationList[adapterPosition])
        }
    }

    inner class UnrepliedConversationViewHolder(itemView: View) :
        ConversationViewHolder(itemView) {

        var lastMessageView: TextView = itemView.findViewById<TextView>(R.id.tv_last_msg)
        var timingView: TextView = itemView.findViewById<TextView>(R.id.tv_msg_timing)
        var muteIcon: ImageView = itemView.findViewById<ImageView>(R.id.iv_mute)
        var expiryLayout: LinearLayout = itemView.findViewById<LinearLayout>(R.id.llExpiry)
        var expiryIcon: ImageView = itemView.findViewById<ImageView>(R.id.ivExpiryIcon)
        var expiryLabel: TextView = itemView.findViewById<TextView>(R.id.tvExpiryLabel)
        var unreadView: TextView = itemView.findViewById<TextView>(R.id.tv_unread_text)
        var mentionedView: TextView = itemView.findViewById<TextView>(R.id.tv_mentioned_text)

        init {
            itemView.setOnClickListener {
                onUnrepliedItemClick(
                    this,
                    this@ConversationAdapter,
                    itemView,
                    it
                )
            }
        }

        private fun onUnrepliedItemClick(
            holder: UnrepliedConversationViewHolder,
            conversationAdapter: ConversationAdapter,
            itemView: View,
            it: View?
        ) {
            val adapterPosition = holder.adapterPosition
            if (adapterPosition == RecyclerView.NO_POSITION) return
            conversationAdapter.listner.onConversationClick(conversationAdapter.conversationList[adapterPosition])
            conversationAdapter.conversationList[adapterPosition].unreadMessageCount = 0
            itemView.setBackgroundColor(ContextCompat.getColor(conversationAdapter.context, R.color.white))
            holder.unreadView.visibility = View.GONE
            holder.mentionedView.visibility = View.GONE
            holder.lastMessageView.setTextColor(
                ContextCompat.getColor(
                    conversationAdapter.context,
                    R.color.colorSecondaryText
                )
            )
            holder.lastMessageView.setTypeface(
                holder.lastMessageView.typeface,
                Typeface.NORMAL
            )
            holder.timingView.setTextColor(
                ContextCompat.getColor(
                    conversationAdapter.context,
                    R.color.colorSecondaryText
                )
            )
        }
    }

}
