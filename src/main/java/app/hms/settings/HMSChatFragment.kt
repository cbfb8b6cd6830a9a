/*
 * Drives the chat panel of a live class screen: the message list, a composer with emoji, send and
 * hand raise buttons, a pinned message, and the empty, blocked, locked and private chat states.
 * State comes from two sources, the activity-scoped HMSLiveClassViewModel and the
 * LiveSessionChatManager singleton. Their LiveData is observed against the view lifecycle and
 * turned into view visibility, sizing and enablement. Session metadata (pin, private chat flag,
 * chat toggle, blocked ids, hand raise flag) reaches the UI through applyInitialMetaData or the
 * metadata observer, and both feed the send/hand raise choice in updateSendButton. Fields such as
 * handRaiseEnabled, isHandRaiseIdle and the scroll flags are shared between observers, so the
 * order in which observers fire changes which button is shown.
 */
package app.hms.settings

import app.liveclass.ui.ChatRVAdapter
import analytics.Analytics
import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.text.method.ScrollingMovementMethod
import android.util.Log
import android.util.TypedValue
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import chatevent.ChatEvent
import app.live.notify.HandRaiseStatus
import co.classplus.app.data.model.meltedor.Messages
import co.classplus.app.data.model.hms.HMSMetaDataValues
import co.thor.irjez.R
import com.bumptech.glide.Glide
import com.vanniktech.emoji.EmojiPopup
import app.databinding.FragmentHmsChatBinding
import events.ChatDisabledEvent2
import events.ChatEnabledEvent2
import hms.HmsManager
import live.HandRaiseEvent
import logging.LiveSessionLogger
import app.livesession.chat.LiveSessionChatManager
import resources.ResourceUtils
import app.util.DateUtils3
import app.util.Logger
import app.util.PriceStrikeHelper
import app.util.dp
import meltedor.session.viewmodel.HMSLiveClassViewModel
import app.extensions.hide
import app.extensions.isTrue
import app.extensions.isVisibleOrNull
import app.extensions.show

/**
 * The class is also the click listener for the eleven views registered in setupBindings, and each
 * such click only posts a false timer state to the view model.
 */
class HMSChatFragment : Fragment(), View.OnClickListener {
    private lateinit var chatBinding: FragmentHmsChatBinding
    private lateinit var emojiPopup: EmojiPopup

    /**
     * Set to true just before an automatic smooth scroll to a new message, so the scroll listener
     * does not raise the scroll-to-bottom button during that scroll. It is cleared once the last
     * item is fully visible and scrolling has stopped.
     */
    private var userScrolledUp = false
    /**
     * One of the conditions updateSendButton checks before it swaps the send button for the hand
     * raise button. It is set by updateHandRaiseState, by the blocked-list branch and by the idle
     * hand raise branch.
     */
    private var handRaiseEnabled = false
    /**
     * Counts messages that arrived while the scroll-to-bottom button was showing. It is displayed
     * as text, shown as "99+" from 100 on, and reset to zero when the user reaches the bottom.
     */
    private var unreadCount = 0
    /**
     * True while the scroll-to-bottom button is showing. It decides whether a new message raises
     * the unread count or scrolls the list.
     */
    private var newMessageIndicatorShown = false

    /**
     * Tracks whether the hand raise button is in its idle look. applyComposerSizing reads it so
     * that a requested or accepted hand raise image keeps zero padding when the panel is resized.
     */
    private var isHandRaiseIdle = true

    /**
     * The view model is scoped to the host activity, so this instance is shared with the activity
     * and with any fragment using the same scope. The lazy getter needs the fragment attached on
     * first access.
     */
    private val viewModel: HMSLiveClassViewModel by lazy {
        ViewModelProvider(requireActivity()).get(HMSLiveClassViewModel::class.java)
    }

    companion object {
        fun newInstance(): HMSChatFragment {
            val fragment = HMSChatFragment()
            return fragment
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding must be assigned before any of the setup calls below, because every one of
        // them reaches views through chatBinding.
        chatBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_hms_chat,
            container,
            false
        )

        chatBinding.fragment = this

        setupBindings()

        // The adapter is created before observeChatData registers the message observers, because
        // those observers call notifyItemInserted and notifyItemRemoved on it.
        setupMessageList()
        observeChatData()
        observeChatState()
        createEmojiPopup()
        // Restores a draft saved by onPause, so text typed before the view was recreated appears
        // in the field again.
        if (LiveSessionChatManager.cachedSessionId.isNotEmpty()) {
            chatBinding.messagePanel.etEmoji.setText(LiveSessionChatManager.cachedSessionId)
        }

        // Applies the metadata the view model already holds, before any metadata observer delivers
        // a newer value.
        applyInitialMetaData(viewModel.sessionMetaData)
        chatBinding.fabChat.setOnClickListener {
            onChatFabClicked(it)
        }

        observeBlockedState()


        // Handle chat lock
        if (viewModel.isChatLockEnabled.isTrue()) {
            // When the chat lock is on, the lock row replaces the message row, and tapping it runs
            // onChatLockClicked. observeBlockedState and the metadata observer both check this
            // row's visibility and stop early while it shows.
            chatBinding.messagePanel.llChatLock?.show()
            chatBinding.messagePanel.llMessageParent.hide()
            chatBinding.messagePanel.llChatLock?.setOnClickListener { onChatLockClicked(it) }
        }


        return chatBinding.root
    }


    override fun onDestroy() {
        super.onDestroy()
        // Clears the cached draft so that a later instance of the fragment starts with an empty
        // field.
        LiveSessionChatManager.cachedSessionId = ""
    }

    override fun onPause() {
        super.onPause()
        // Only a non-empty draft is written. An empty field leaves any earlier cached value in
        // place, and onCreateView will restore it.
        if (chatBinding.messagePanel.etEmoji.text?.isNotEmpty()!!) {
            LiveSessionChatManager.cachedSessionId =
                chatBinding.messagePanel.etEmoji.text.toString()
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        chatBinding.tvReadMore.setOnClickListener(this::onReadMoreClicked)

        // Only tutors get the close button for the pinned message.
        if (viewModel.isTutorUser) {
            chatBinding.icClosePinnedMessage.show()
            chatBinding.icClosePinnedMessage.setOnClickListener(this::onClosePinnedClicked)
        } else {
            chatBinding.icClosePinnedMessage.hide()
        }
        // Reset empty-state flag when user enters chat
        if (viewModel.dataManager.isEmptyChatSeen) {
            viewModel.setEmptyStateShown(false)
        }

        // Observe session metadata when not in live session mode
        if (!viewModel.isLiveSessionMode) {
            observeSessionMetaData()
        }

        // Empty state logic
        updateEmptyState()
    }

    /**
     * Registers this fragment as the click listener for eleven views, and onClick treats all of
     * them alike.
     */
    private fun setupBindings() {
        chatBinding.clHeader.setOnClickListener(this)
        chatBinding.tvOptionMenuName.setOnClickListener(this)
        chatBinding.flFabNCount.setOnClickListener(this)
        chatBinding.llLiveClassFirstEmptyCase.setOnClickListener(this)
        chatBinding.llLiveClassEmpty.setOnClickListener(this)
        chatBinding.rvChat.setOnClickListener(this)
        chatBinding.containerPrivateChatLabel.setOnClickListener(this)
        chatBinding.tvTutorChatLabel.setOnClickListener(this)
        chatBinding.containerPinnedChats.setOnClickListener(this)
        chatBinding.clPinnedChat.setOnClickListener(this)
        chatBinding.llLiveSessionChatParent.setOnClickListener(this)
    }
  
    /**
     * The argument means "chat is disabled": true locks the input and false unlocks it. Callers
     * pass the chat-disabled LiveData value or chatDisabledFlag straight in. Tutors are skipped
     * entirely. Unlocking is skipped for a blocked user, so that user's input keeps whatever state
     * it had.
     */
    private fun setChatInputEnabled(enabled: Boolean) {
        if (viewModel.isTutorUser) {
            // tutor never has the chat input disabled
            return
        }

        if (enabled) {
            // DISABLE input
            chatBinding.messagePanel.ibEmoji.isClickable = false
            chatBinding.messagePanel.etEmoji.isClickable = false
            chatBinding.messagePanel.etEmoji.isCursorVisible = false
            chatBinding.messagePanel.etEmoji.showSoftInputOnFocus = false
            chatBinding.messagePanel.ibSend.isEnabled = false
            // While the input is locked, tapping the field shows the "chat disabled" toast.
            // Unlocking removes this listener.
            chatBinding.messagePanel.etEmoji.setOnClickListener(::onChatDisabledClicked)

        } else {
            // ENABLE input — but respect block status
            if (!viewModel.isUserBlocked(viewModel.dataManager.userId.toString())) {
                chatBinding.messagePanel.ibEmoji.isClickable = true
                chatBinding.messagePanel.etEmoji.isClickable = true
                chatBinding.messagePanel.etEmoji.isCursorVisible = true
                chatBinding.messagePanel.etEmoji.showSoftInputOnFocus = true
                chatBinding.messagePanel.ibSend.isEnabled = true
                chatBinding.messagePanel.etEmoji.setOnClickListener(null)
            }
            // If blocked, leave the input as it is.
        }
    }

    private fun setupMessageList() {
        chatBinding.rvChat.layoutManager = LinearLayoutManager(requireActivity())

        // The adapter gets the view model's message list and three callbacks: isOwnMessage to tell
        // the user's own messages apart, clearTimerState, and handleChatEvent for pin and action
        // events. Its blocked list starts empty and is filled by updateBlockedList.
        chatBinding.rvChat.adapter = ChatRVAdapter(
            viewModel.chatMessages,
            viewModel.isTutorUser,
            ArrayList(),
            childFragmentManager,
            ::isOwnMessage,
            ::clearTimerState,
            ::handleChatEvent,
            viewModel.isLiveSessionMode
        )

        // Scroll to the latest item
        chatBinding.rvChat.postDelayed({
            // Posting with zero delay runs the scroll after the current layout pass, once the
            // RecyclerView has laid out its items.
            scrollToLatest()
        }, 0L)
    }

    private fun observeChatData() {

        // ────── CHAT DISABLED STATE ──────
        LiveSessionChatManager.getInstance().getChatDisabled()
            .observe(viewLifecycleOwner) { disabled ->
                if (isAdded) {
                    // The observed value means "chat disabled" and is passed straight through;
                    // setChatInputEnabled explains why true locks the input.
                    setChatInputEnabled(disabled)
                }
            }

        // ────── NEW MESSAGE INDICATOR ──────
        LiveSessionChatManager.getInstance().hasNewMessage
            .observe(viewLifecycleOwner) { isInsertOperation ->
                if (isAdded) {
                    // True means a message was added and false means one was removed. The empty
                    // state is refreshed first, so the list becomes visible for the first message.
                    updateEmptyState()
                }
                if (isInsertOperation) {
                    requireActivity().runOnUiThread {
                        onNewMessageInserted()
                    }
                } else {
                    requireActivity().runOnUiThread {
                        onMessageRemoved()
                    }

                }

            }

    }
    private fun onNewMessageInserted() {
        // The position passed is messages.size - 1, the last index once the new message is
        // already in the list. For example, with 5 messages stored (indices 0..4), this notifies
        // position 4.
        chatBinding.rvChat.adapter?.notifyItemInserted(
            LiveSessionChatManager.getInstance().messages.size - 1
        )

        // While the scroll-to-bottom button is up, the user is reading older messages, so the list
        // is not moved and the count grows instead. For example, unreadCount 99 becomes 100 and
        // the label reads "99+".
        if (newMessageIndicatorShown) {
            unreadCount++
            chatBinding.tvUnreadCount.text =
                if (unreadCount > 99) "99+" else unreadCount.toString()
            chatBinding.tvUnreadCount.visibility = View.VISIBLE
        } else {
            // This is set before the smooth scroll so the scroll listener does not raise the
            // button mid-scroll. Reaching the last item resets it.
            userScrolledUp = true
            val lastPos = LiveSessionChatManager.getInstance().messages.size - 1
            // Guards the empty list, where lastPos is -1.
            if (lastPos >= 0) {
                chatBinding.rvChat.smoothScrollToPosition(lastPos)
            }
        }
    }

    private fun onMessageRemoved() {
        // Reads lastRemovedIndex at the moment the removal is delivered, so it must already hold
        // the index of the removed message.
        chatBinding.rvChat.adapter?.notifyItemRemoved(LiveSessionChatManager.getInstance().lastRemovedIndex)
    }

    private fun showChatDisabledToast() {
        Toast.makeText(
            requireContext(),
            resources.getString(R.string.chat_disabled),
            Toast.LENGTH_SHORT
        ).show()
    }

    /**
     * Pushes the blocked user ids into the adapter. The type check skips the call when there is no
     * adapter or it is not a ChatRVAdapter.
     */
    private fun updateBlockedList(blockedUserIds: ArrayList<String>) {
        chatBinding.rvChat.adapter?.let { adapter ->
            if (adapter is ChatRVAdapter) {
                adapter.setBlockedUsers(blockedUserIds)
            }
        }
    }

    /**
     * Maps a hand raise status to the button's look and to isHandRaiseIdle. The requested and
     * accepted states show an image with no padding and no background. Any other status restores
     * the idle icon, the blue rounded background and 12dp padding. The first line returns early if
     * the binding is not yet assigned.
     */
    private fun updateHandRaiseUi(status: HandRaiseEvent) {
        if (::chatBinding.isInitialized.not()) return

        when (status) {
            HandRaiseEvent.HR_REQ -> {
                isHandRaiseIdle = false

                setUniformPadding(chatBinding.messagePanel.ibHandRaise, dp(0F))


                Glide.with(requireContext())
                    .load(R.drawable.ic_new_hand_raise_student_1)
                    .into(chatBinding.messagePanel.ibHandRaise)

                chatBinding.messagePanel.ibHandRaise.background = null
            }

            HandRaiseEvent.HR_ACC -> {

                isHandRaiseIdle = false


                setUniformPadding(chatBinding.messagePanel.ibHandRaise, dp(0F))

                chatBinding.messagePanel.ibHandRaise.setImageDrawable(
                    ResourceUtils.getDrawable(requireContext(), R.drawable.ic_new_hand_raise_cancel)
                )
                chatBinding.messagePanel.ibHandRaise.background = null
            }

            else -> {

                isHandRaiseIdle = true

                setUniformPadding(chatBinding.messagePanel.ibHandRaise, dp(12F))

                // IDLE (unselected / raise available)
                if (!viewModel.sessionMetaData.hr) {
                    // When the button returns to idle while the session metadata has hand raise
                    // closed, the active flag and handRaiseEnabled are cleared. The button is then
                    // recomputed, and with handRaiseEnabled false it shows send.
                    viewModel.setHandRaiseActive(false)
                    handRaiseEnabled = false
                    updateHandRaiseState(false)
                }

                chatBinding.messagePanel.ibHandRaise.background =
                    ResourceUtils.getDrawable(requireContext(), R.drawable.liveclass_bg_rounded_blue)

                chatBinding.messagePanel.ibHandRaise.setImageDrawable(
                    ResourceUtils.getDrawable(requireContext(), R.drawable.ic_liveclass_hand_raise)
                )
            }
        }
    }


    /**
     * Works out the argument for updateSendButton and the new handRaiseEnabled from the metadata
     * hand raise flag and the view model's active state. updateSendButton runs before
     * handRaiseEnabled is reassigned, so it sees the old value. For example, active false with
     * hrAvailable true calls updateSendButton(true) and then sets handRaiseEnabled to true. Active
     * true sets it to true whatever hrAvailable is.
     */
    private fun updateHandRaiseState(hrAvailable: Boolean) {
        if (hrAvailable) {
            // hand raise is open
            updateSendButton(true)
        } else {
            // hand raise closed: follow the active hand raise state
            updateSendButton(viewModel.isHandRaiseActive)
        }
        handRaiseEnabled = if (viewModel.isHandRaiseActive) true else hrAvailable
    }


    /**
     * Wires the composer's emoji, send, scroll, gesture and got-it handlers, plus observers for
     * the chat open state, hand raise status and the tutor label. The chat-open observer does
     * nothing for tutors or while chat is disabled, so in those cases the composer keeps its
     * current size.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun observeChatState() {
        chatBinding.messagePanel.ibEmoji.setOnClickListener { onEmojiButtonClicked(it) }

        // Chat toggle visibility / size
        viewModel.chatOpenLiveData
            .observe(viewLifecycleOwner) { open ->
                if (!isAdded) return@observe
                if (viewModel.isTutorUser || LiveSessionChatManager.getInstance().chatDisabledFlag.get()) return@observe

                if (open) {
                    // Chat open → expanded UI
                    chatBinding.llLiveSessionChatParent.setBackgroundResource(0)
                    // The rounded drawable is cleared on the line above, then the white fill is
                    // set here. The null check skips this step when the fragment has no context.
                    context?.let {
                        chatBinding.llLiveSessionChatParent.setBackgroundColor(ResourceUtils.getColor(it, R.color.white))
                    }
                    chatBinding.clHeader.hide()
                    chatBinding.view3.hide()
                    // restore hand raise availability state
                    updateHandRaiseState(viewModel.sessionMetaData.hr)
                } else {
                    // Chat closed → compact UI
                    chatBinding.llLiveSessionChatParent.setBackgroundColor(0)
                    // The background color is cleared above before the rounded-corner drawable is
                    // put back.
                    chatBinding.llLiveSessionChatParent.setBackgroundResource(R.drawable.less_rounded_corners)
                    chatBinding.clHeader.show()
                    chatBinding.view3.show()

                    // A false argument fails the swap condition in updateSendButton, so a closed
                    // chat always shows send.
                    updateSendButton(false)
                }

                applyComposerSizing(open)
            }

        // Hand raise status updates
        if (!viewModel.isLiveSessionMode) {
            viewModel.handRaiseStatusLiveData.observe(viewLifecycleOwner) { status ->
                updateHandRaiseUi(status)
            }
        }

        // Show the scroll-to-bottom button while the latest message is not visible
        chatBinding.rvChat.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Scroll state 0 is RecyclerView.SCROLL_STATE_IDLE. The first branch clears the
            // button, the unread count and both flags once the last message is fully visible and
            // scrolling has stopped. Otherwise the button is shown unless an automatic scroll is
            // running. For example, with 20 messages, idle at position 19 clears everything, while
            // position 12 shows the button. A result of -1 (no item fully visible) also passes the
            // size check.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                Log.e("HMSChatFragment", "Current state is: $newState")
                val layoutManager = recyclerView.layoutManager as? LinearLayoutManager
                if (layoutManager != null) {
                    val lastVisiblePos = layoutManager.findLastCompletelyVisibleItemPosition()
                    Log.e("HMSChatFragment", "Current position is: $lastVisiblePos")
                    if (LiveSessionChatManager.getInstance().messages.size - 1 == lastVisiblePos && newState == 0) {
                        chatBinding.icScrollToBottom.visibility = View.GONE
                        chatBinding.tvUnreadCount.visibility = View.GONE
                        newMessageIndicatorShown = false
                        userScrolledUp = false
                        unreadCount = 0
                    } else if (lastVisiblePos < LiveSessionChatManager.getInstance().messages.size && !userScrolledUp) {
                        chatBinding.icScrollToBottom.visibility = View.VISIBLE
                        newMessageIndicatorShown = true
                    }
                }
            }
        })

        // Applies the current chat-disabled value at once. The observer in observeChatData
        // receives it only after the view lifecycle has started.
        LiveSessionChatManager.getInstance().getChatDisabled().value?.let {
            setChatInputEnabled(it)
        }

        // Text → placeholders color + send icon state
        chatBinding.messagePanel.etEmoji.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {}
            // Non-empty text shows the active send icon and darker colors, and empty text reverts
            // them. The send/hand raise choice is then recomputed with "field empty" as its
            // argument, so typing brings send back and clearing the field can bring hand raise
            // back.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.isNotEmpty()) {
                    chatBinding.messagePanel.ibSend.setImageResource(R.drawable.ic_new_send_active)
                    context?.let {
                        chatBinding.messagePanel.etEmoji.setHintTextColor(
                            ResourceUtils.getColor(it, R.color.color_0A1629)
                        )
                        chatBinding.messagePanel.etEmoji.setTextColor(
                            ResourceUtils.getColor(it, R.color.color_0A1629)
                        )
                    }
                } else {
                    chatBinding.messagePanel.ibSend.setImageResource(R.drawable.ic_new_send_disabled)
                    context?.let {
                        chatBinding.messagePanel.etEmoji.setHintTextColor(
                            ResourceUtils.getColor(it, R.color.colorGray)
                        )
                        chatBinding.messagePanel.etEmoji.setTextColor(
                            ResourceUtils.getColor(it, R.color.colorSecondaryText)
                        )
                    }
                }
                updateSendButton(s.isEmpty())
            }
        })

        chatBinding.messagePanel.ibSend.setOnClickListener { onSendClicked(it) }
        chatBinding.icScrollToBottom.setOnClickListener { onScrollToBottomClicked(it) }

        // Touch to open chat
        val gDetector = GestureDetector(requireContext(),
            object : GestureDetector.SimpleOnGestureListener() {
                // A double tap only reports the tap to the view model. A single tap also opens the
                // chat for students while chat is enabled.
                override fun onDoubleTap(e: MotionEvent): Boolean {
                    Logger.d("HMSLiveClassActivity", "onDoubleTap: " + e.action)
                    viewModel.onFragmentTapped("HMSChatFragment")
                    return true
                }

                override fun onSingleTapUp(e: MotionEvent): Boolean {
                    viewModel.onFragmentTapped("HMSChatFragment")
                    if (!viewModel.isTutorUser && !LiveSessionChatManager.getInstance().chatDisabledFlag.get()) {
                        viewModel.setChatVisible(true)
                    }
                    return super.onSingleTapUp(e)
                }
            })
        // The listener returns the detector's result, so the field still handles the event itself
        // whenever the detector reports it as unhandled.
        chatBinding.messagePanel.etEmoji.setOnTouchListener { v, event -> onChatTouched(gDetector, v, event) }

        // Tutor chat label visibility
        viewModel.tutorChatLabelLiveData.observe(viewLifecycleOwner) { hidden ->
            if (viewModel.isTutorUser) {
                // Only tutors have this label changed; for students the observer does nothing.
                if (hidden) chatBinding.containerTutorChatLabel.hide()
                else chatBinding.containerTutorChatLabel.show()
            }
        }

        chatBinding.llGotItParent.btnGotIt.setOnClickListener(::onGotItClicked)
        chatBinding.messagePanel.ibHandRaise.setOnClickListener(::onHandRaiseClicked)
    }

    /**
     * Chooses one of three layouts from the view model's message count and the persisted
     * isEmptyChatSeen flag. The flag is set here the first time an empty chat is seen, so the
     * first-time layout appears only while the flag is false. Later empty chats fall through to
     * the returning-user layout.
     */
    private fun updateEmptyState() {
        val messagesCount = viewModel.chatMessages.size

        //  Case 1: Messages exist
        if (messagesCount > 0) {
            chatBinding.rvChat.show()
            chatBinding.llLiveClassEmpty.hide()
            chatBinding.llLiveClassFirstEmptyCase.hide()
            return
        }

        //  Case 2: New user / first time (empty chat)
        if (!viewModel.dataManager.isEmptyChatSeen) {
            viewModel.dataManager.isEmptyChatSeen = true   // Mark as seen
            viewModel.setEmptyStateShown(true)

            chatBinding.rvChat.hide()
            chatBinding.llLiveClassEmpty.hide()

            //  Case 2a: TUTOR
            if (viewModel.isTutorUser) {
                chatBinding.messagePanel.root.show()         //  Tutor can type
                chatBinding.llLiveClassFirstEmptyCase.hide() // No user UI
                chatBinding.llGotItParent.root.hide()        // No GOT IT button

            } else {
                //  Case 2b: STUDENT FIRST TIME
                chatBinding.messagePanel.root.hide()         //  Student cannot type
                chatBinding.llLiveClassFirstEmptyCase.show() //  First-time UI
                chatBinding.llGotItParent.root.show()        //  Show GOT IT
            }

            return
        }

        //  Case 3: Returning user with empty chat
        chatBinding.rvChat.hide()
        chatBinding.llLiveClassEmpty.show()
        chatBinding.llLiveClassFirstEmptyCase.hide()
    }

    /**
     * When open, the panel uses 16dp padding, 48dp buttons, 12dp icon padding and 16sp text. When
     * closed, it uses 8dp, 32dp, 8.5dp and 12sp. All three buttons stay square.
     */
    private fun applyComposerSizing(open: Boolean) {
        val paddingInt: Int
        val btnSize: Int
        val pad: Int
        val textSizeSp: Float

        if (open) {
            paddingInt = dp(16F)
            btnSize = dp(48F)
            pad = dp(12F)
            textSizeSp = 16F
        } else {
            paddingInt = dp(8F)
            btnSize = dp(32F)
            pad = dp(8.5F)
            textSizeSp = 12F
        }

        setSquareSize(chatBinding.messagePanel.ibEmoji, btnSize)
        setSquareSize(chatBinding.messagePanel.ibSend, btnSize)
        setSquareSize(chatBinding.messagePanel.ibHandRaise, btnSize)

        setUniformPadding(chatBinding.messagePanel.llMessageParent, paddingInt)
        setUniformPadding(chatBinding.messagePanel.ibEmoji, pad)
        // A requested or accepted hand raise image keeps zero padding at either size.
        if (isHandRaiseIdle)
            setUniformPadding(chatBinding.messagePanel.ibHandRaise, pad)
        else
            setUniformPadding(chatBinding.messagePanel.ibHandRaise, dp(0F))

        chatBinding.messagePanel.etEmoji.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp)
    }


    /**
     * The hand raise button replaces send only when all five conditions hold: handRaiseEnabled,
     * isHandRaiseAvailable, an empty field, a true argument and canEnableHandRaise. Any other case
     * shows send. For example, hand raise enabled and available with an empty field, but a false
     * argument from a closed chat, still shows send.
     */
    private fun updateSendButton(indeterminate: Boolean) {
        if (handRaiseEnabled && viewModel.isHandRaiseAvailable) {
            // Only swap the button while the field is empty; otherwise stay on the send FAB.
            val fieldEmpty = chatBinding.messagePanel.etEmoji.text.toString().isEmpty()

            if (fieldEmpty && indeterminate && viewModel.canEnableHandRaise) {
                chatBinding.messagePanel.ibSend.hide()
                chatBinding.messagePanel.ibHandRaise.show()
                return
            }
        }

        // Default/else: show send, hide hand-raise
        chatBinding.messagePanel.ibSend.show()
        chatBinding.messagePanel.ibHandRaise.hide()
    }

    private fun createEmojiPopup() {
        // The popup is attached to the fragment's root view and types into the message field.
        // Dismissing it by any path resets the emoji icon.
        emojiPopup = EmojiPopup.Builder.fromRootView(chatBinding.root)
            .setOnEmojiPopupDismissListener { this.resetEmojiIcon() }
            .build(chatBinding.messagePanel.etEmoji)
    }

    private fun resetEmojiIcon() {
        chatBinding.messagePanel.ibEmoji.setImageResource(R.drawable.ic_liveclass_emoji_keyboard)
    }

    private fun setSquareSize(view: View, sizePx: Int) {
        val lp = view.layoutParams
        lp.height = sizePx
        lp.width = sizePx
        // Reassigning the params makes the view request a new layout with the new size.
        view.layoutParams = lp
    }

    private fun setUniformPadding(view: View, padPx: Int) {
        view.setPadding(padPx, padPx, padPx, padPx)
    }

    /**
     * Compares the sender id with the current user's id as text.
     */
    private fun isOwnMessage(senderId: String): Boolean {
        return senderId == viewModel.dataManager.userId.toString()
    }

    /**
     * Registers two observers. Raw metadata is re-posted to the main looper and applied through
     * applyInitialMetaData. The second stream drives the pin, private chat label, chat toggle
     * events, blocked handling and hand raise state, in that order.
     */
    private fun observeSessionMetaData() {
        viewModel.getMetaDataLiveData().observe(viewLifecycleOwner) { metaData ->
            postMetaData(metaData)
        }

        // A null value still reaches the private-chat branch, and the later reads of data are
        // skipped for it.
        viewModel.sessionMetaDataLiveData.observe(viewLifecycleOwner) { data ->
                if (data == null) {
                    // still continue to pcSession/blocked branches if needed
                } else {
                    val pin = data.pin
                    if (pin != null) {
                        if (pin.m.isNotEmpty()) {
                            chatBinding.pinnedMessage = pin.m
                            val time = pin.t
                            // A time containing AM or PM is shown as it is. Anything else is
                            // parsed with toLong and formatted by DateUtils3, so it has to be a
                            // numeric string or toLong throws.
                            if (time.contains("PM") || time.contains("AM")) {
                                chatBinding.pinnedTime = time
                            } else {
                                val timeStamp_ = DateUtils3.formatMillis(
                                    time.toLong(),
                                    DateUtils3.TIME_FORMAT
                                )
                                chatBinding.pinnedTime = timeStamp_
                            }

                            chatBinding.tvTimeStamp.show()
                            chatBinding.containerPinnedChats.show()
                        } else {
                            chatBinding.containerPinnedChats.hide()
                        }
                    }
                }


                // Private chat banner
                if (viewModel.isTutorFlag) {
                    // With isTutorFlag set, the private chat label is forced on with the student
                    // wording, even when data is null. Otherwise data.pc decides, and a null value
                    // leaves the label unchanged.
                    Logger.d("HMSChatFragment", "observeChangeInSessionMetaDataValues: pcSession true")
                    viewModel.setPrivateChatActive(true)
                    chatBinding.containerPrivateChatLabel.show()
                    chatBinding.tvPrivateChatLabel.text = getString(R.string.private_chat_label_text_for_student)
                } else {
                    Logger.d("##", "observeChangeInSessionMetaDataValues: pcSession false")
                    if (data != null) {
                        if (data.pc) {
                            viewModel.setPrivateChatActive(true)
                            chatBinding.containerPrivateChatLabel.show()
                            chatBinding.tvPrivateChatLabel.text = getString(R.string.private_chat_label_text_for_student)
                        } else {
                            viewModel.setPrivateChatActive(false)
                            chatBinding.containerPrivateChatLabel.hide()
                        }
                    }
                }
                // Everything below needs data, so a null value stops here and the hand raise state
                // is not updated.
                if (data == null) return@observe
                val chatToggle = data.chat

                // Students relay the chat toggle as enable or disable events on
                // LiveSessionChatManager's event bus; tutors skip this step.
                if (!viewModel.isTutorUser) {
                    if (chatToggle) {
                        LiveSessionChatManager.getInstance().eventBus.post(ChatEnabledEvent2())
                    } else {
                        LiveSessionChatManager.getInstance().eventBus.post(ChatDisabledEvent2())

                    }
                }

                // Manage blocked panel + input enable/disable
                val blocked = data.blocked
                if (blocked != null) {
                    // When isVisibleOrNull reports the chat lock row, both the blocked handling
                    // and the hand raise update at the end are skipped.
                    if (isVisibleOrNull(chatBinding.messagePanel.llChatLock?.isVisible)) {
                        return@observe // Do not handle block logic if chat is locked
                    }
                    // A blocked user sees the blocked panel instead of the composer, loses hand
                    // raise, and does not get the got-it button.
                    if (blocked.contains(viewModel.dataManager.userId.toString())) {
                        chatBinding.blockedPanel.root.show()
                        chatBinding.messagePanel.root.hide()
                        // disable hand raise flag
                        handRaiseEnabled = false
                        chatBinding.llGotItParent.root.hide()

                    } else {
                        chatBinding.blockedPanel.root.hide()
                        // For a user who is not blocked, isChatEnabledForUser set to true shows
                        // the got-it prompt and hides the composer; false shows the composer.
                        if (viewModel.isChatEnabledForUser) {
                            chatBinding.messagePanel.root.hide()
                            chatBinding.llGotItParent.root.show()
                        } else {
                            chatBinding.messagePanel.root.show()
                            chatBinding.llGotItParent.root.hide()

                        }
                        if (viewModel.canEnableHandRaise) {
                            handRaiseEnabled = true
                        }

                    }
                    val isReadOnly = blocked.contains(viewModel.dataManager.userId.toString())
                    // A blocked user passes false, which shows send. An unblocked user passes
                    // true, which leaves the choice to the other conditions in updateSendButton.
                    updateSendButton(!isReadOnly) // send true if NOT blocked

                    // The disabled flag takes priority over the blocked list. While chat is
                    // disabled, input is locked for everyone except tutors; otherwise unlocking
                    // still leaves a blocked user's input as it was.
                    if (LiveSessionChatManager.getInstance().chatDisabledFlag.get()) {
                        // Disable input while chat is disabled
                        setChatInputEnabled(true)
                    } else {
                        // Normal path — respect blocked logic
                        setChatInputEnabled(false)
                    }

                    // Keep adapter’s blocked list fresh
                    updateBlockedList(blocked)
                }
                // Runs whether or not the blocked list was present.
                updateHandRaiseState(data.hr)

            }
    }

    private fun postMetaData(liveMetaData: HMSMetaDataValues) {
        // Defers the metadata to a later main-thread message instead of applying it inside the
        // observer callback.
        Handler(Looper.getMainLooper()).post { applyInitialMetaData(liveMetaData) }
    }

    /**
     * The floating chat button marks this fragment as active and collapses the chat.
     */
    private fun onChatFabClicked(view: View) {
        viewModel.setActiveFragment("HMSChatFragment")
        if (isAdded) {
            viewModel.setChatVisible(false)
        }
    }

    override fun onClick(view: View?) {
        // Any click on the eleven registered views posts a false timer state. Clicks from other
        // views, or a null view, match nothing.
        if (view?.id == R.id.clHeader ||
            view?.id == R.id.tvOptionMenuName ||
            view?.id == R.id.flFabNCount ||
            view?.id == R.id.llLiveClassFirstEmptyCase ||
            view?.id == R.id.llLiveClassEmpty ||
            view?.id == R.id.rvChat ||
            view?.id == R.id.containerPrivateChatLabel ||
            view?.id == R.id.tvTutorChatLabel ||
            view?.id == R.id.clPinnedChat ||
            view?.id == R.id.containerPinnedChats ||
            view?.id == R.id.llLiveSessionChatParent
        ) {
            viewModel.postTimerState(false)
        }
    }


    private fun onChatLockClicked(view: View) {

        // Tapping the lock logs a chat event with the remaining time, shows a hint, and then
        // clears the lock flag in the view model.
        viewModel.liveSessionLogger?.logEvent(
            LiveSessionLogger.EventType.CHAT,
            viewModel.remainingTime
        )
        PriceStrikeHelper.showHint(
            requireContext(),
            100L
        )
        viewModel.setChatLocked(false)
    }

    private fun onReadMoreClicked(view: View) {
        // The tag holds the expanded state and starts unset. The first tap therefore expands the
        // pin to four scrollable lines, and the next tap collapses it to one line.
        if (chatBinding.tvReadMore.tag == true) {
            chatBinding.tvPinnedMessage.movementMethod = null
            chatBinding.tvPinnedMessage.maxLines = 1
            chatBinding.tvReadMore.text = getString(R.string.live_class_read_more)
            chatBinding.tvReadMore.tag = false
        } else {
            chatBinding.tvPinnedMessage.movementMethod = ScrollingMovementMethod()
            chatBinding.tvPinnedMessage.maxLines = 4
            chatBinding.tvReadMore.text = getString(R.string.live_class_read_less)
            chatBinding.tvReadMore.tag = true
        }
    }

    private fun onClosePinnedClicked(view: View) {
        // An empty string clears the pin in the view model, and the container is hidden locally at
        // once.
        viewModel.updatePinnedMessage("")
        chatBinding.containerPinnedChats.hide()
    }

    private fun onEmojiButtonClicked(view: View) {
        val emojiButton: ImageView = view as ImageButton
        Logger.d("@@", "setUpListeners: ")
        // The icon is set for the state after the toggle: a showing popup is about to close, so
        // the emoji icon returns; otherwise the keyboard icon appears. A non-tutor without hand
        // raise availability opens the chat instead.
        if (viewModel.isHandRaiseAvailable || viewModel.isTutorUser) {
            // Toggle the emoji popup
            if (emojiPopup.isShowing) {
                emojiButton.setImageResource(R.drawable.ic_liveclass_emoji_keyboard)
            } else {
                emojiButton.setImageResource(R.drawable.ic_keyboard)
            }
            emojiPopup.toggle()
        } else {
            // Expand the chat
            viewModel.setChatVisible(true)
        }

    }

    private fun onSendClicked(view: View) {

        // Whitespace-only text is not sent, but the field is cleared in every case. Clearing it
        // also fires the text watcher, which resets the send icon.
        val text = chatBinding.messagePanel.etEmoji.text.toString().trim()
        if (text.isNotEmpty()) {
            requireActivity().runOnUiThread {
                sendMessage(text)
            }
        }
        chatBinding.messagePanel.etEmoji.setText("")
    }

    private fun sendMessage(text: String) {
        // In live session mode the text goes through LiveSessionChatManager. Otherwise a Messages
        // object marked as OUTGOING_MESSAGE goes to HmsManager together with the private and tutor
        // flags.
        if (viewModel.isLiveSessionMode) {
            LiveSessionChatManager.getInstance().sendChatMessage(text)

        } else {
            // The message is private when isTutorFlag is set; otherwise the current metadata's pc
            // flag decides.
            val isPrivate = if (viewModel.isTutorFlag) true else viewModel.sessionMetaData.pc
            HmsManager.sendMessage(
                Messages(
                    "",
                    text,
                    "",
                    HandRaiseStatus.OUTGOING_MESSAGE.ordinal,
                    "",
                    false,
                    null,
                    false
                ), isPrivate, viewModel.isTutorUser
            )
        }
    }

    private fun onScrollToBottomClicked(view: View) {
        // Jumps without animation. The scroll listener then hides the button and clears the count
        // once scrolling stops at the last item.
        chatBinding.rvChat.scrollToPosition(LiveSessionChatManager.getInstance().messages.size - 1)
    }

    private fun onChatTouched(gDetector: GestureDetector, v: View, event: MotionEvent): Boolean {
        return gDetector.onTouchEvent(event)
    }

    /**
     * Dismisses the first-time prompt and shows the composer. The empty placeholder is shown, then
     * hidden again if LiveSessionChatManager already holds messages.
     */
    private fun onGotItClicked(view: View) {
        chatBinding.llGotItParent.root.hide()
        chatBinding.messagePanel.root.show()
        chatBinding.llLiveClassEmpty.show()
        chatBinding.llLiveClassFirstEmptyCase.hide()
        // If messages exist, hide empty state
        if (LiveSessionChatManager.getInstance().messages.size > 0) {
            chatBinding.llLiveClassEmpty.hide()
        }
        viewModel.setEmptyStateShown(false)
    }

    /**
     * Applies one metadata snapshot: the pin, the private chat label with the tutor wording, and
     * the adapter's blocked list. Unlike the metadata observer, it leaves the chat toggle, the
     * blocked panel and the hand raise state alone. isTutorFlag turns the label on after the pc
     * check.
     */
    private fun applyInitialMetaData(liveMetaData: HMSMetaDataValues) {
        val pin = liveMetaData.pin
        if (pin != null) {
            if (pin.m.isNotEmpty()) {
                chatBinding.pinnedMessage = pin.m
                val time = pin.t
                if (time.contains("PM") || time.contains("AM")) {
                    chatBinding.pinnedTime = time
                } else {
                    val timeStamp_ = DateUtils3.formatMillis(
                        time.toLong(),
                        DateUtils3.TIME_FORMAT
                    )
                    chatBinding.pinnedTime = timeStamp_
                }

                chatBinding.tvTimeStamp.show()
                chatBinding.containerPinnedChats.show()
            } else {
                chatBinding.containerPinnedChats.hide()
            }
        }
        val pc = liveMetaData.pc
        if (pc) {
            viewModel.setPrivateChatActive(true)
            chatBinding.containerPrivateChatLabel.show()
            chatBinding.tvPrivateChatLabel.text = getString(R.string.private_chat_label_text_for_tutor)
        } else {
            viewModel.setPrivateChatActive(false)
            chatBinding.containerPrivateChatLabel.hide()
        }
        val blocked = liveMetaData.blocked
        if (blocked != null) {
            updateBlockedList(blocked)
        }
        if (viewModel.isTutorFlag) {
            Logger.d("HMSChatFragment", "observeChangeInSessionMetaDataValues: pcSession true")
            viewModel.setPrivateChatActive(true)
            chatBinding.containerPrivateChatLabel.show()
            chatBinding.tvPrivateChatLabel.text = getString(R.string.private_chat_label_text_for_tutor)
        }
    }

    /**
     * Shows either the composer or a "chat disabled" panel, depending on the chat toggle. It stops
     * early while the chat lock shows, for tutors, and for blocked users, whose panel is set by
     * the metadata observer.
     */
    private fun observeBlockedState() {

        LiveSessionChatManager.getInstance().getChatToggle().observe(viewLifecycleOwner){ isChatOn->
            if (isVisibleOrNull(chatBinding.messagePanel.llChatLock?.isVisible)) {
                return@observe // Do not handle block logic if chat is locked
            }
            if (viewModel.isTutorUser || viewModel.isUserBlocked(viewModel.dataManager.userId.toString())){
                return@observe
            }
            if (isChatOn){
                chatBinding.blockedPanel.root.hide()
                chatBinding.messagePanel.root.show()

            }else{
                chatBinding.blockedPanel.root.show()
                chatBinding.blockedPanel.tvBlockedText.text = getString(R.string.chat_disabled)
                chatBinding.messagePanel.root.hide()
            }
        }
    }

    /**
     * Marks hand raise as no longer available in the view model and records an analytics event
     * with the student id.
     */
    private fun onHandRaiseClicked(view: View) {
        viewModel.setHandRaiseAvailable(false)
        val attributes = HashMap<String, Any>()
        attributes["student_id"] = viewModel.dataManager.userId
        Analytics.trackEvent("live_class_hand_raise", attributes, requireContext())
    }

    private fun scrollToLatest() {
        chatBinding.rvChat.scrollToPosition(LiveSessionChatManager.getInstance().messages.size - 1)
    }

    private fun onChatDisabledClicked(view: View) {
        showChatDisabledToast()
    }

    private fun handleChatEvent(event: ChatEvent) {
        // Pin events update the view model's pinned message, and action events pass their key and
        // value on. Any other event type is ignored.
        if (event is ChatEvent.PinMessage) {
            viewModel.updatePinnedMessage(event.message)
        } else if (event is ChatEvent.Action) {
            viewModel.handleChatAction(event.key, event.value)
        }
    }

    private fun clearTimerState() {
        // Adapter callback that posts the same false timer state as onClick.
        viewModel.postTimerState(false)
    }
}
