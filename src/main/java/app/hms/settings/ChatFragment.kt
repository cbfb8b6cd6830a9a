/*
 * Shows the live-class chat panel: a message list, a text input with emoji popup and send button,
 * a hand-raise button, a pinned-message banner and first-use tutorial views. The layout is
 * inflated and wired in onCreateView and onViewCreated. After that it is driven by LiveData from
 * the activity-scoped LiveSessionViewModel, by the AppSession singleton (message updates and the
 * chat-disabled flag), and, outside HMS sessions, by session metadata updates handled in
 * observeMetaData and bindMetaData. The fields unreadCount, isNewMessageVisible and
 * isAutoScrollDisabled are shared between the message-update observer and the scroll listener to
 * choose between auto-scrolling and showing an unread badge. isHandRaised and isHandRaiseEnabled
 * are shared by the hand-raise handlers, setSendEnabled and setInputSize.
 */
package app.hms.settings

import chatevent.ChatEvent as LiveAction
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
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ChatFragmentBinding
import chat.MessageType
import co.classplus.app.data.model.meltedor.Messages
import co.classplus.app.data.model.hms.HMSMetaDataValues
import co.thor.irjez.R
import com.bumptech.glide.Glide
import com.vanniktech.emoji.EmojiPopup
import resources.ResourceUtils
import events.ChatDisabledEvent2
import events.ChatEnabledEvent2
import app.util.ViewUtils
import live.HandRaiseEvent
import logging.LiveSessionLogger
import messaging.ChatMessageSender
import app.livesession.chat.AppSession
import app.util.DateUtils3
import app.util.Logger
import utils.ResourceViewModel
import app.util.ViewUtils as ViewUtilsDp
import meltedor.session.viewmodel.ChatViewModel
import meltedor.session.viewmodel.LiveSessionViewModel
import java.util.ArrayList

class ChatFragment : Fragment(), View.OnClickListener {

    private lateinit var chatViewModel: ChatViewModel

    /**
     * Scoped to the activity, so this fragment shares its draft text, expansion state, metadata
     * and hand-raise state with the activity and its other fragments; it is created on first
     * access, which needs the fragment to be attached.
     */
    private val viewModel: LiveSessionViewModel by lazy {
        ViewModelProvider(requireActivity()).get(LiveSessionViewModel::class.java)
    }
    private lateinit var chatFragmentBinding: ChatFragmentBinding
    /**
     * Number of messages that arrived while the user was scrolled away from the bottom; the badge
     * shows it capped at "99+", and the scroll listener resets it to 0 when the last item is
     * reached.
     */
    private var unreadCount = 0
    /**
     * True while the user is scrolled away from the last message; new messages then raise the
     * badge instead of auto-scrolling.
     */
    private var isNewMessageVisible = false
    /**
     * Set while a programmatic smooth scroll to a new message is running, so the scroll listener
     * does not show the scroll-down button for the intermediate positions.
     */
    private var isAutoScrollDisabled = false
    /**
     * Local gate for showing the hand-raise button in place of send; see setSendEnabled and
     * setHandRaiseState.
     */
    private var isHandRaised = false
    /**
     * False while a hand-raise request is pending or accepted (their icons are drawn without
     * padding); setInputSize reads it to decide the hand-raise button padding.
     */
    private var isHandRaiseEnabled = true

    private lateinit var emojiPopup: EmojiPopup


    /**
     * Passed to the adapter as a callback; the argument is compared as text with the current
     * user's id converted to a string.
     */
    private fun isSelfUser(pinnedByName: String): Boolean {
        return pinnedByName == viewModel.dataManager.getUserId().toString()
    }


    /**
     * Callback from the adapter for message actions: a pin request is forwarded, and an Action
     * whose key is ACTION_BLOCK blocks the user in value; any other key is ignored.
     */
    private fun handleLiveAction(action: LiveAction) {
        when (action) {
            is LiveAction.PinMessage -> viewModel.pinMessage(action.message)
            is LiveAction.Action -> if (action.key == LiveAction.ACTION_BLOCK) viewModel.updateBlockedUserHmsSessionMetaData(action.value, null)
        }
    }

    private fun resetEmojiIcon() {
        chatFragmentBinding.messagePanel.ibEmoji.setImageResource(R.drawable.ic_liveclass_emoji_keyboard)
    }

    /**
     * Posts to the main looper rather than binding at once, so bindMetaData runs after the current
     * LiveData dispatch, including the second metaDataUpdate observer, has finished.
     */
    private fun postMetaUpdate(data: HMSMetaDataValues) {
        Handler(Looper.getMainLooper()).post {
            bindMetaData(data)
        }
    }

    /**
     * Every view registered here is routed through onClick, which closes the options menu.
     */
    private fun setClickListeners() {
        chatFragmentBinding.clHeader.setOnClickListener(this)
        chatFragmentBinding.tvOptionMenuName.setOnClickListener(this)
        chatFragmentBinding.flFabNCount.setOnClickListener(this)
        chatFragmentBinding.llLiveClassFirstEmptyCase.setOnClickListener(this)
        chatFragmentBinding.llLiveClassEmpty.setOnClickListener(this)
        chatFragmentBinding.rvChat.setOnClickListener(this)
        chatFragmentBinding.containerPrivateChatLabel.setOnClickListener(this)
        chatFragmentBinding.tvTutorChatLabel.setOnClickListener(this)
        chatFragmentBinding.containerPinnedChats.setOnClickListener(this)
        chatFragmentBinding.clPinnedChat.setOnClickListener(this)
        chatFragmentBinding.rootLayout.setOnClickListener(this)

    }

    /**
     * Writes the same pixel value to both width and height and reassigns layoutParams so the view
     * requests a new layout.
     */
    private fun setSquareSize(view: View, sizeInPx: Int) {
        val params = view.layoutParams
        params.height = sizeInPx
        params.width = sizeInPx
        view.layoutParams = params
    }

    /**
     * setPadding takes raw pixels, so callers pass values already converted from dp.
     */
    private fun setPaddingAll(view: View, paddingDp: Int) {
        view.setPadding(paddingDp, paddingDp, paddingDp, paddingDp)
    }

    /**
     * The popup attaches to the fragment root and types into etEmoji; when it is dismissed by any
     * path, the emoji button goes back to its emoji icon.
     */
    private fun initEmojiPopup() {
        emojiPopup = EmojiPopup.Builder.fromRootView(chatFragmentBinding.root)
            .setOnEmojiPopupDismissListener {
                resetEmojiIcon()
            }
            .build(chatFragmentBinding.messagePanel.etEmoji)
    }


    /**
     * Clears the shared draft only when the fragment itself is destroyed; a view recreation keeps
     * the draft saved in onPause.
     */
    override fun onDestroy() {
        super.onDestroy()
        viewModel.setDraftMessage("")

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        chatViewModel = ViewModelProvider(requireActivity()).get(ChatViewModel::class.java)

    }



    /**
     * Order matters: the binding must exist before listeners, adapter and observers are attached.
     * The draft and current metadata are applied after the emoji popup is built. The chat-lock
     * overlay is checked last so it can replace the message row.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        chatFragmentBinding = DataBindingUtil.inflate(inflater, R.layout.chat_fragment, container, false)
        chatFragmentBinding.lifecycleOwner = this
        setClickListeners()
        setupRecycler()
        observeState()
        observeLiveData()
        initEmojiPopup()
        // Restores text saved by onPause, for example after the view was recreated; an empty draft
        // leaves the field untouched.
        viewModel.getDraftMessage().takeIf { it.isNotEmpty() }?.let {
            chatFragmentBinding.messagePanel.etEmoji.setText(it)
        }

        // Initial bind from the last known metadata; in non-HMS sessions later updates arrive
        // through observeMetaData.
        bindMetaData(viewModel.hmsMetaDataValues)

        chatFragmentBinding.ivOptionMenu.setOnClickListener { v ->
            onChatHeaderClick(v)
        }

        observeChatLock()

        // When the lock state is true, the lock row replaces the message row, and tapping it calls
        // onChatLockClick. The metadata and chat-disabled observers return early while this row is
        // visible.
        if (ViewUtils.isTrue(viewModel.getChatLockState())) {
            with(chatFragmentBinding.messagePanel) {
                llChatLock?.let { ViewUtils.show(it) }


                llMessageParent.let { ViewUtils.hide(it) }



                llChatLock?.setOnClickListener { v ->
                    onChatLockClick(v)
                }
            }
        }

        return chatFragmentBinding.root
    }

    /**
     * Saves only non-empty text, so clearing the field does not overwrite an earlier saved draft.
     */
    override fun onPause() {
        super.onPause()

        if (chatFragmentBinding.messagePanel.etEmoji.text?.length?.let { it > 0 } == true) {
            viewModel.setDraftMessage(chatFragmentBinding.messagePanel.etEmoji.text.toString())
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        chatFragmentBinding.tvReadMore.setOnClickListener {
            onReadMoreClick(it)
        }

        // Only tutors can close the pinned message; for other users the close icon is hidden.
        if (viewModel.isTutor) {
            ViewUtils.show(chatFragmentBinding.icClosePinnedMessage)
            chatFragmentBinding.icClosePinnedMessage.setOnClickListener { v ->
                onCloseReminderClick(v)
            }
        } else {
            ViewUtils.hide(chatFragmentBinding.icClosePinnedMessage)
        }

        // Once the tutorial has been shown in an earlier session, the shared tutorial flag is
        // turned off before updateEmptyState decides which views to show.
        if (viewModel.dataManager.isChatTutorialShown()) {
            viewModel.setTutorialVisible(false)
        }
        // Metadata observers are attached only outside HMS sessions; an HMS session relies on the
        // single bindMetaData call in onCreateView.
        if (!viewModel.isHmsSession()) observeMetaData()
        updateEmptyState()
    }


    /**
     * Only affects students. A true argument locks the input: emoji and text field stop taking
     * clicks, the keyboard and cursor are suppressed, send is disabled, and a tap on the field
     * shows the chat-disabled toast. A false argument restores all of these, but only when the
     * current user is not blocked. Tutors are never changed.
     */
    private fun applyChatEnabled(enabled: Boolean) {

        if (!viewModel.isTutor) {


            with(chatFragmentBinding.messagePanel) {


                if (enabled) {
                    ibEmoji.isClickable = false
                    etEmoji.isClickable = false
                    etEmoji.isCursorVisible = false
                    etEmoji.showSoftInputOnFocus = false
                    ibSend.isEnabled = false
                    etEmoji.setOnClickListener { v -> onChatDisabledClick(v) }
                } else if (!viewModel.isBlocked(viewModel.dataManager.getUserId().toString())) {


                    ibEmoji.isClickable = true
                    etEmoji.isClickable = true
                    etEmoji.isCursorVisible = true
                    etEmoji.showSoftInputOnFocus = true
                    ibSend.isEnabled = true
                    etEmoji.setOnClickListener(null)
                }
            }
        }
    }

    /**
     * The adapter receives the view model's message list together with callbacks for self-user
     * checks, closing the options menu and message actions. The blocked-user list starts empty and
     * is filled later by updateBlockedList.
     */
    private fun setupRecycler() {
        chatFragmentBinding.rvChat.layoutManager =
            LinearLayoutManager(requireActivity())
        chatFragmentBinding.rvChat.adapter =
            ChatRVAdapter(
                viewModel.getChatMessages(),
                viewModel.isTutor,
                arrayListOf(),
                childFragmentManager,
                ::isSelfUser,
                ::resetInput,
                ::handleLiveAction,
                viewModel.isHmsSession()
            )

        // Posted with zero delay so the scroll runs after the adapter has been attached and laid
        // out.
        chatFragmentBinding.rvChat.postDelayed({ scrollToBottom() }, 0)
    }


    /**
     * Observes AppSession. The chat-disabled value switches input locking. Each message update
     * refreshes the empty state: true is treated as one appended message, and false triggers a
     * full list refresh.
     */
    private fun observeState() {
        val session = AppSession.getInstance()
        session.getChatDisabledLiveData().observe(viewLifecycleOwner) {
            if (isAdded)
                applyChatEnabled(it)
        }


        // On true the item at the last index is reported as inserted. If the user is scrolled away
        // (isNewMessageVisible), the unread badge grows, e.g. 99 messages show "99" and the 100th
        // shows "99+". Otherwise the list smooth-scrolls to the new last item, with
        // isAutoScrollDisabled set so the scroll listener ignores the intermediate states.
        session.getMessageUpdates().observe(viewLifecycleOwner) {

            if (isAdded)
                updateEmptyState()
            if (it) {
                requireActivity().runOnUiThread {
                    val adapter = chatFragmentBinding.rvChat.adapter
                    adapter?.notifyItemInserted(AppSession.getInstance().getMessages().size - 1)
                    if (isNewMessageVisible) {
                        unreadCount = unreadCount + 1
                        chatFragmentBinding.tvNewMessageCount.text = if (unreadCount > 99) {
                            "99+"
                        } else {
                            unreadCount.toString()
                        }
                        chatFragmentBinding.tvNewMessageCount.visibility = View.VISIBLE
                    } else {
                        isAutoScrollDisabled = true
                        val lastIndex = AppSession.getInstance().getMessages().size - 1
                        // Guards against an empty list, where the last index would be -1.
                        if (lastIndex >= 0) {
                            chatFragmentBinding.rvChat.smoothScrollToPosition(lastIndex)
                        }
                    }
                }
            } else {
                requireActivity().runOnUiThread {
                    val adapter = chatFragmentBinding.rvChat.adapter
                    adapter?.notifyDataSetChanged()
                }
            }
        }
    }


    /**
     * Wires the message panel. Expansion changes resize the input, hand-raise status swaps the
     * button icon, and the scroll listener tracks whether the user is at the bottom. Text changes
     * toggle send versus hand-raise, and taps on the input go through a gesture detector.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun observeLiveData() {
        chatFragmentBinding.messagePanel.ibEmoji.setOnClickListener { v ->
            onEmojiClick(v)
        }

        // Only applies to students while chat is not disabled. Expanded: white background, header
        // hidden, and the hand-raise button decided from the metadata hr flag. Collapsed: rounded
        // background, header shown, and setSendEnabled(false), which always shows send. Both cases
        // then resize the input row.
        viewModel.getChatExpandedLiveData().observe(viewLifecycleOwner) {
            if (isAdded) {

                if (!viewModel.isTutor && !AppSession.getInstance().getChatDisabledFlag().get()) {
                    if (it) {
                        chatFragmentBinding.rootLayout.setBackgroundResource(0);
                        context?.let {
                            chatFragmentBinding.rootLayout.setBackgroundColor(
                                ResourceUtils.getColor(
                                    it,
                                    R.color.white
                                )
                            )
                        }
                        ViewUtils.hide(chatFragmentBinding.clHeader)
                        ViewUtils.hide(chatFragmentBinding.view3)
                        setHandRaiseState(viewModel.hmsMetaDataValues.hr)
                    } else {
                        chatFragmentBinding.rootLayout.setBackgroundColor(0)
                        chatFragmentBinding.rootLayout.setBackgroundResource(R.drawable.less_rounded_corners)
                        ViewUtils.show(chatFragmentBinding.clHeader)
                        ViewUtils.show(chatFragmentBinding.view3)
                        setSendEnabled(false)
                    }
                    setInputSize(it);

                }
            }
        }

        // Hand-raise status comes from the view model only outside HMS sessions.
        if (!viewModel.isHmsSession()) {
            viewModel.getHandRaiseStatus().observe(viewLifecycleOwner) { handRaise ->
                applyHandRaiseState(handRaise)
            }
        }

        viewModel.getShowHandRaise().observe(viewLifecycleOwner) { showHandRaise ->
            setSendEnabled(showHandRaise)
        }

        chatFragmentBinding.rvChat.addOnScrollListener(object :

            RecyclerView.OnScrollListener() {

            // Position checks run only when the scroll state changes. With state 0 (idle) at the
            // last message index, the badge and scroll-down button are cleared and both flags and
            // the unread count reset. At any other in-range position the scroll-down button is
            // shown and isNewMessageVisible is set, unless a programmatic scroll is running.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                Log.e("ChatFragment", "Current state is: $newState")
                val lastCompletelyVisibleItemPosition =
                    (recyclerView.layoutManager as? LinearLayoutManager)?.findLastCompletelyVisibleItemPosition()
                lastCompletelyVisibleItemPosition?.let {
                    Log.e("ChatFragment", "Current position is: $it")
                    if (AppSession.getInstance().getMessages().size - 1 == it && newState == 0) {
                        chatFragmentBinding.ibScrollDown.visibility = View.GONE
                        chatFragmentBinding.tvNewMessageCount.visibility = View.GONE
                        isNewMessageVisible = false
                        isAutoScrollDisabled = false
                        unreadCount = 0
                    } else if (it < AppSession.getInstance().getMessages().size) {
                        if (isAutoScrollDisabled) {
                            return
                        } else {
                            chatFragmentBinding.ibScrollDown.visibility = View.VISIBLE
                            isNewMessageVisible = true

                        }
                    }
                }
            }

        })
        // Applies the current chat-disabled value right away, in case it was set before this view
        // existed; a null value is skipped.
        run {
            AppSession.getInstance().getChatDisabledLiveData().value.let {
                it?.let { applyChatEnabled(it) }
            }

        }

        chatFragmentBinding.messagePanel.etEmoji.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charsequence: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            // Non-empty text turns on the active send icon and dark text colours, and empty text
            // restores the disabled icon and grey colours. Passing isEmpty to setSendEnabled lets
            // an empty field show the hand-raise button instead of send when hand raising applies.
            override fun onTextChanged(charsequence: CharSequence?, p1: Int, p2: Int, p3: Int) {

                if (charsequence?.length != null && charsequence.length > 0) {
                    chatFragmentBinding.messagePanel.ibSend.setImageResource(R.drawable.ic_new_send_active)
                    context?.let {
                        chatFragmentBinding.messagePanel.etEmoji.setHintTextColor(ResourceUtils.getColor(it, R.color.color_0A1629))
                        chatFragmentBinding.messagePanel.etEmoji.setTextColor(ResourceUtils.getColor(it, R.color.color_0A1629))
                    }
                } else {
                    chatFragmentBinding.messagePanel.ibSend.setImageResource(R.drawable.ic_new_send_disabled)
                    context?.let {
                        chatFragmentBinding.messagePanel.etEmoji.setHintTextColor(ResourceUtils.getColor(it, R.color.colorGray))
                        chatFragmentBinding.messagePanel.etEmoji.setTextColor(ResourceUtils.getColor(it, R.color.colorSecondaryText))
                    }
                }
                setSendEnabled(charsequence!!.isEmpty())
            }

            override fun afterTextChanged(p0: Editable?) {

            }
        })

        chatFragmentBinding.messagePanel.ibSend.setOnClickListener { v ->
            onSendClick(v)
        }

        chatFragmentBinding.ibScrollDown.setOnClickListener { v ->
            onNewMessageClick(v)
        }

        // Taps on the input are reported as fragment touches. A single tap also expands the chat
        // for a student while chat is enabled, which happens before the keyboard opens.
        val gDetector = GestureDetector(requireContext(), object : GestureDetector.SimpleOnGestureListener() {
            override fun onDoubleTap(event: MotionEvent): Boolean {

                Logger.d("LiveSessionActivity", "onDoubleTap: " + event.action)

                viewModel.onFragmentTouched("ChatFragment")
                return true
            }

            override fun onSingleTapUp(e: MotionEvent): Boolean {
                viewModel.onFragmentTouched("ChatFragment")

                if (!viewModel.isTutor && !AppSession.getInstance().getChatDisabledFlag().get()) {
                    viewModel.setChatExpanded(true);
                }
                return super.onSingleTapUp(e)
            }
        })

        chatFragmentBinding.messagePanel.etEmoji.setOnTouchListener { v, event -> onTouchChat(gDetector, v, event) }
        // The tutor chat label is driven by this LiveData only for tutors; students keep the
        // layout's default visibility.
        viewModel.getHideTutorLabel().observe(viewLifecycleOwner) {

            if (viewModel.isTutor) {
                if (it) {
                    ViewUtils.hide(chatFragmentBinding.containerTutorChatLabel)
                } else {
                    ViewUtils.show(chatFragmentBinding.containerTutorChatLabel)
                }
            }
        }

        chatFragmentBinding.includeGotItLayout.btnGotIt.setOnClickListener { v ->
            onGotItClick(v)
        }

        chatFragmentBinding.messagePanel.ibHandRaise.setOnClickListener { v ->
            onHandRaiseClick(v)
        }
    }


    /**
     * Three cases. If messages exist, the list is shown. If the list is empty and the tutorial was
     * never shown, the tutorial is marked shown permanently and shown once: tutors get the input
     * panel, students get the first-use view with the Got it button. If the list is empty and the
     * tutorial was already shown, the plain empty view is shown.
     */
    private fun updateEmptyState() {
        val size = viewModel.getChatMessages().size
        if (size > 0) {
            ViewUtils.show(chatFragmentBinding.rvChat)
            ViewUtils.hide(chatFragmentBinding.llLiveClassEmpty)
            ViewUtils.hide(chatFragmentBinding.llLiveClassFirstEmptyCase)
        } else if (!viewModel.dataManager.isChatTutorialShown()) {
            viewModel.dataManager.setChatTutorialShown(true)
            viewModel.setTutorialVisible(true)
            ViewUtils.hide(chatFragmentBinding.rvChat)
            ViewUtils.hide(chatFragmentBinding.llLiveClassEmpty)

            if (viewModel.isTutor) {
                ViewUtils.show(chatFragmentBinding.messagePanel.root)
                ViewUtils.hide(chatFragmentBinding.llLiveClassFirstEmptyCase)
                ViewUtils.hide(chatFragmentBinding.includeGotItLayout.root)
            } else {
                ViewUtils.hide(chatFragmentBinding.messagePanel.root)
                ViewUtils.show(chatFragmentBinding.llLiveClassFirstEmptyCase)
                ViewUtils.show(chatFragmentBinding.includeGotItLayout.root)
            }

        } else {
            ViewUtils.hide(chatFragmentBinding.rvChat)
            ViewUtils.show(chatFragmentBinding.llLiveClassEmpty)
            ViewUtils.hide(chatFragmentBinding.llLiveClassFirstEmptyCase)
        }
    }

    /**
     * Expanded: 16dp row padding, 48dp square buttons with 12dp padding, and 16sp text. Collapsed:
     * 8dp, 32dp, 8.5dp and 12sp. The hand-raise button gets no padding while a request is pending
     * or accepted, because those icons fill the button.
     */
    private fun setInputSize(isEnable: Boolean) {
        val inputSizeDp: Float
        val imgSizeDp: Float
        val imgPaddingDp: Float
        val textSizeSp: Float

        if (isEnable) {
            inputSizeDp = 16f
            imgSizeDp = 48f
            imgPaddingDp = 12f
            textSizeSp = 16f
        } else {
            inputSizeDp = 8f
            imgSizeDp = 32f
            imgPaddingDp = 8.5f
            textSizeSp = 12f
        }

        val inputPx = ViewUtilsDp.dp(inputSizeDp)
        val imgSizePx = ViewUtilsDp.dp(imgSizeDp)
        val imgPaddingPx = ViewUtilsDp.dp(imgPaddingDp)

        setSquareSize(chatFragmentBinding.messagePanel.ibEmoji, imgSizePx)
        setSquareSize(chatFragmentBinding.messagePanel.ibSend, imgSizePx)
        setSquareSize(chatFragmentBinding.messagePanel.ibHandRaise, imgSizePx)

        setPaddingAll(chatFragmentBinding.messagePanel.llMessageParent, inputPx)
        setPaddingAll(chatFragmentBinding.messagePanel.ibEmoji, imgPaddingPx)
        if(isHandRaiseEnabled){
            setPaddingAll(chatFragmentBinding.messagePanel.ibHandRaise, imgPaddingPx)
        }else{
            setPaddingAll(chatFragmentBinding.messagePanel.ibHandRaise, ViewUtilsDp.dp(0f))
        }

        chatFragmentBinding.messagePanel.etEmoji.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp)
    }

    /**
     * The argument means the caller treats the input as empty. The hand-raise button replaces send
     * only when all of these hold: the local isHandRaised flag is set, chat is expanded, the field
     * is actually empty, the argument is true, and hand raising is allowed. In every other case
     * send is shown and hand-raise hidden.
     */
    private fun setSendEnabled(isInputTextEmpty: Boolean) {

        if (isHandRaised && viewModel.isChatExpanded()) {
            if (chatFragmentBinding.messagePanel.etEmoji.text.toString().isEmpty() &&
                isInputTextEmpty &&
                viewModel.isHandRaiseAllowed
            ) {
                ViewUtils.hide(chatFragmentBinding.messagePanel.ibSend)
                ViewUtils.show(chatFragmentBinding.messagePanel.ibHandRaise)
                return
            }
        }

        ViewUtils.show(chatFragmentBinding.messagePanel.ibSend)
        ViewUtils.hide(chatFragmentBinding.messagePanel.ibHandRaise)
    }

    /**
     * Two observers on the same LiveData. The first schedules a full bindMetaData after this
     * dispatch. The second applies student-side rules at once: pin banner, private-chat label, the
     * chat on/off event, blocked state and hand raise.
     */
    private fun observeMetaData() {
        viewModel.metaDataUpdate.observe(viewLifecycleOwner) { data ->
            postMetaUpdate(data)
        }
        viewModel.metaDataUpdate.observe(viewLifecycleOwner) { sessionMetaDataValues ->
            sessionMetaDataValues?.pin?.let {
                if (it.m.isNotEmpty()) {
                    chatFragmentBinding.setPrimaryText(it.m)
                    // A time already containing "AM" or "PM" is shown as-is. Any other value is
                    // parsed with toLong and formatted with DateUtils3's TIME_FORMAT, so it must
                    // be a digit string.
                    if (it.t.contains("PM") || it.t.contains("AM"))
                        chatFragmentBinding.setSecondaryText(it.t)
                    else
                        chatFragmentBinding.setSecondaryText(DateUtils3.instance.formatMillis(it.t.toLong(), DateUtils3.TIME_FORMAT))
                    ViewUtils.show(chatFragmentBinding.tvSecondaryText)
                    ViewUtils.show(chatFragmentBinding.containerPinnedChats)
                } else {
                    ViewUtils.hide(chatFragmentBinding.containerPinnedChats)
                }
            }
            // When private chat is allowed by the view model, the student label is always shown.
            // Otherwise it follows the metadata pc flag, and a null pc leaves the label unchanged.
            if (viewModel.isPrivateChatAllowed) {
                Logger.d("ChatFragment", "observeChangeInSessionMetaDataValues: pcSession true")
                viewModel.isPrivateChatEnabled = true
                ViewUtils.show(chatFragmentBinding.containerPrivateChatLabel)
                chatFragmentBinding.tvPrivateChatLabel.text = getString(R.string.private_chat_label_text_for_student)
            } else {
                Logger.d("##", "observeChangeInSessionMetaDataValues: pcSession false")
                sessionMetaDataValues?.pc?.let { it1 ->
                    if (it1) {
                        viewModel.isPrivateChatEnabled = true
                        ViewUtils.show(chatFragmentBinding.containerPrivateChatLabel)
                        chatFragmentBinding.tvPrivateChatLabel.text = getString(R.string.private_chat_label_text_for_student)
                    } else {
                        viewModel.isPrivateChatEnabled = false
                        ViewUtils.hide(chatFragmentBinding.containerPrivateChatLabel)
                    }
                }
            }

            // Only students broadcast chat enabled or disabled on the session event bus; tutors
            // ignore the flag here.
            sessionMetaDataValues.chat.let { chatEnabled ->
                if (!viewModel.isTutor) {
                    if (chatEnabled) {
                        AppSession.getInstance().getEventBus().post(ChatEnabledEvent2())
                    } else {
                        AppSession.getInstance().getEventBus().post(ChatDisabledEvent2())
                    }
                }
            }

            sessionMetaDataValues?.blocked?.let { blockedUsers ->


                if (ViewUtils.orFalse(chatFragmentBinding.messagePanel.llChatLock?.let { it.visibility == View.VISIBLE })) return@observe
                // A blocked user sees the blocked panel, loses the input row and the Got it
                // layout, and has the local hand-raise flag cleared. An unblocked user sees either
                // the Got it layout or the input row, and has the flag set when hand raising is
                // allowed.
                if (blockedUsers.contains(viewModel.dataManager.getUserId().toString())) {
                    ViewUtils.show(chatFragmentBinding.messageBlockedPanel.root)
                    ViewUtils.hide(chatFragmentBinding.messagePanel.root)
                    isHandRaised = false
                    ViewUtils.hide(chatFragmentBinding.includeGotItLayout.root)


                } else {

                    ViewUtils.hide(chatFragmentBinding.messageBlockedPanel.root)

                    if (viewModel.shouldShowGotIt()) {
                        ViewUtils.hide(chatFragmentBinding.messagePanel.root)
                        ViewUtils.show(chatFragmentBinding.includeGotItLayout.root)
                    } else {
                        ViewUtils.show(chatFragmentBinding.messagePanel.root)
                        ViewUtils.hide(chatFragmentBinding.includeGotItLayout.root)
                    }
                    if (viewModel.isHandRaiseAllowed) isHandRaised = true
                }

                // Send versus hand-raise is recomputed from the blocked status. Input locking is
                // then re-applied from the global disabled flag, because the branch above may have
                // re-shown the input row.
                val chatEnabledForUser = !blockedUsers.contains(viewModel.dataManager.getUserId().toString())
                setSendEnabled(chatEnabledForUser)


                if (AppSession.getInstance().getChatDisabledFlag().get()) {
                    applyChatEnabled(true)
                } else {
                    applyChatEnabled(false)
                }


                updateBlockedList(blockedUsers)
            }
            // Applied last so it sees the isHandRaised value just set by the blocked-users branch.
            setHandRaiseState(sessionMetaDataValues.hr)

        }

    }

    /**
     * Each listed id only closes the options menu; clicks from any other view do nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.clHeader -> resetInput()
            R.id.tvOptionMenuName -> resetInput()
            R.id.flFabNCount -> resetInput()
            R.id.llLiveClassFirstEmptyCase -> resetInput()
            R.id.llLiveClassEmpty -> resetInput()
            R.id.rvChat -> resetInput()
            R.id.containerPrivateChatLabel -> resetInput()
            R.id.tvTutorChatLabel -> resetInput()
            R.id.clPinnedChat -> resetInput()
            R.id.containerPinnedChats -> resetInput()
            R.id.llLiveSessionChatParent -> resetInput()

        }
    }


    /**
     * Only for students who are not blocked, and skipped while the chat-lock row is visible. A
     * false LiveData value shows the input row. A true value replaces it with the blocked panel
     * carrying the chat-disabled text.
     */
    private fun observeChatLock() {
        AppSession.getInstance().getChatDisabledLiveData().observe(viewLifecycleOwner) { disabled ->
            val locked = !disabled
            if (ViewUtils.orFalse(chatFragmentBinding.messagePanel.llChatLock?.let { it.visibility == View.VISIBLE })) return@observe
            if (!viewModel.isTutor && !viewModel.isBlocked(viewModel.dataManager.getUserId().toString())) {
                if (locked) {
                    ViewUtils.hide(chatFragmentBinding.messageBlockedPanel.root)
                    ViewUtils.show(chatFragmentBinding.messagePanel.root)
                } else {
                    ViewUtils.show(chatFragmentBinding.messageBlockedPanel.root)
                    chatFragmentBinding.messageBlockedPanel.tvBlockedMessage.text = getString(R.string.chat_disabled)
                    ViewUtils.hide(chatFragmentBinding.messagePanel.root)
                }
            }
        }
    }


    private fun resetInput() {
        viewModel.setOptionsMenuVisible(false)
    }

    /**
     * Closes the fragment first, then collapses the chat only if the fragment is still attached.
     */
    private fun onChatHeaderClick(v: View) {
        viewModel.closeFragment("ChatFragment")
        if (isAdded) viewModel.setChatExpanded(false)
    }

    /**
     * Logs a chat event for the session, vibrates for 100 ms, then clears the lock state in the
     * view model.
     */
    private fun onChatLockClick(v: View) {
        viewModel.liveSessionLogger?.logEvent(LiveSessionLogger.EventType.CHAT, viewModel.sessionId)
        ResourceViewModel.instance.vibrate(requireContext(), 100L)
        viewModel.setChatLocked(false)
    }

    /**
     * The expansion state is kept in the view's tag; a missing tag counts as collapsed. Collapsed
     * shows one line, and expanded shows up to 4 lines that scroll inside the view.
     */
    private fun onReadMoreClick(v: View) {
        val isExpanded = chatFragmentBinding.tvReadMore.tag as? Boolean ?: false

        if (isExpanded) {
            chatFragmentBinding.tvPrimaryText.movementMethod = null
            chatFragmentBinding.tvPrimaryText.maxLines = 1
            chatFragmentBinding.tvReadMore.text = getString(R.string.live_class_read_more)
            chatFragmentBinding.tvReadMore.tag = false
        } else {
            chatFragmentBinding.tvPrimaryText.movementMethod = ScrollingMovementMethod()
            chatFragmentBinding.tvPrimaryText.maxLines = 4
            chatFragmentBinding.tvReadMore.text = getString(R.string.live_class_read_less)
            chatFragmentBinding.tvReadMore.tag = true
        }
    }

    /**
     * Pins an empty message through the view model and hides the banner at once instead of waiting
     * for the next metadata update.
     */
    private fun onCloseReminderClick(v: View) {
        viewModel.pinMessage("")
        ViewUtils.hide(chatFragmentBinding.containerPinnedChats)
    }

    /**
     * A first tap by a student on a collapsed chat only expands it. Otherwise the icon is set to
     * what the next tap will show, the keyboard icon while the popup is open, before the popup is
     * toggled.
     */
    private fun onEmojiClick(v: View) {
        val emojiBtn = v as ImageButton
        Logger.d("@@", "setUpListeners: ")
        if (viewModel.isChatExpanded() == false && !viewModel.isTutor) {
            viewModel.setChatExpanded(true)
        } else {
            if (emojiPopup.isShowing) {
                emojiBtn.setImageResource(R.drawable.ic_liveclass_emoji_keyboard)
            } else {
                emojiBtn.setImageResource(R.drawable.ic_keyboard)
            }
            emojiPopup.toggle()
        }
    }


    /**
     * Text is trimmed, so whitespace-only input is not sent, but the field is cleared in every
     * case. runOnUiThread runs the send immediately because click handlers already run on the UI
     * thread.
     */
    private fun onSendClick(v: View) {
        val text = chatFragmentBinding.messagePanel.etEmoji.text.toString().trim()
        if (text.isNotEmpty()) {
            requireActivity().runOnUiThread {
                sendMessage(text)
            }
        }
        chatFragmentBinding.messagePanel.etEmoji.setText("")
    }

    /**
     * HMS sessions send through AppSession. Other sessions build an outgoing Messages item, sent
     * as private when private chat is allowed, or else when the metadata pc flag is set.
     */
    private fun sendMessage(text: String) {
        if (viewModel.isHmsSession()) {
            AppSession.getInstance().sendChatMessage(text)
        } else {
            val isPrivateChat = if (viewModel.isPrivateChatAllowed) true else viewModel.hmsMetaDataValues.pc
            viewModel.sendChatMessage(
                Messages(
                    "",
                    text,
                    "",
                    MessageType.OUTGOING_MESSAGE.ordinal,
                    "",
                    false
                ), isPrivateChat
            )
        }
    }


    private fun onNewMessageClick(v: View) {
        chatFragmentBinding.rvChat.scrollToPosition(AppSession.getInstance().getMessages().size - 1)
    }

    /**
     * Returns whether the gesture detector consumed the event, which is also the touch listener's
     * result.
     */
    private fun onTouchChat(gDetector: GestureDetector, v: View, event: MotionEvent): Boolean {
        return gDetector.onTouchEvent(event)
    }

    /**
     * Ends the tutorial. The empty-state view is shown and then hidden again if messages already
     * exist, so only one of list or empty view stays meaningful.
     */
    private fun onGotItClick(v: View) {
        ViewUtils.hide(chatFragmentBinding.includeGotItLayout.root)
        ViewUtils.show(chatFragmentBinding.messagePanel.root)
        ViewUtils.show(chatFragmentBinding.llLiveClassEmpty)
        ViewUtils.hide(chatFragmentBinding.llLiveClassFirstEmptyCase)
        if (AppSession.getInstance().getMessages().size > 0) {
            ViewUtils.hide(chatFragmentBinding.llLiveClassEmpty)
        }
        viewModel.setTutorialVisible(false)
    }

    /**
     * Toggles the hand-raise request in the view model and tracks an analytics event keyed by the
     * current user id.
     */
    private fun onHandRaiseClick(v: View) {
        viewModel.toggleHandRaise(false)
        HashMap<String, Any>().apply {
            put("student_id", viewModel.dataManager.getUserId())
            Analytics.instance.trackEvent("live_class_hand_raise", this, requireContext())

        }
    }

    private fun onChatDisabledClick(v: View) {
        showChatDisabledToast()

    }

    private fun scrollToBottom() {
        chatFragmentBinding.rvChat.scrollToPosition(AppSession.getInstance().getMessages().size - 1)
    }

    private fun showChatDisabledToast() {
        Toast.makeText(
            requireContext(),
            getResources().getString(R.string.chat_disabled),
            Toast.LENGTH_SHORT
        ).show()

    }

    /**
     * Blocked users are only pushed when the list adapter is a ChatRVAdapter; otherwise the call
     * does nothing.
     */
    private fun updateBlockedList(blockedUsers: ArrayList<String>) {
        if (chatFragmentBinding.rvChat.adapter != null) {
            if (chatFragmentBinding.rvChat.adapter is ChatRVAdapter) {
                (chatFragmentBinding.rvChat.adapter as ChatRVAdapter).setBlockedUsers(blockedUsers)
            }
        }
    }

    /**
     * Does nothing until the binding is inflated. HR_ACC shows the cancel icon and HR_REQ loads
     * the request image through Glide; both remove padding and background and clear
     * isHandRaiseEnabled. Any other status restores the blue rounded button with 12dp padding. If
     * the metadata hr flag is false, it also resets the requested and raised state first.
     */
    private fun applyHandRaiseState(status: HandRaiseEvent) {
        if (::chatFragmentBinding.isInitialized) {
            when (status) {
                HandRaiseEvent.HR_ACC -> {
                    setPaddingAll(chatFragmentBinding.messagePanel.ibHandRaise, ViewUtilsDp.dp(0f))
                    chatFragmentBinding.messagePanel.ibHandRaise.setImageDrawable(
                        ResourceUtils
                            .getDrawable(
                                requireContext(),
                                R.drawable.ic_new_hand_raise_cancel
                            )
                    )
                    chatFragmentBinding.messagePanel.ibHandRaise.background = null
                    isHandRaiseEnabled = false
                }
                HandRaiseEvent.HR_REQ -> {
                    setPaddingAll(chatFragmentBinding.messagePanel.ibHandRaise, ViewUtilsDp.dp(0f))
                    Glide.with(requireContext())

                        .load(R.drawable.ic_new_hand_raise_student_1)
                        .into(chatFragmentBinding.messagePanel.ibHandRaise)
                    chatFragmentBinding.messagePanel.ibHandRaise.background = null
                    isHandRaiseEnabled = false
                }
                else -> {
                    if (viewModel.hmsMetaDataValues.hr == false) {
                        viewModel.setHandRaiseRequested(false)
                        isHandRaised = false
                        setHandRaiseState(false)
                    }
                    setPaddingAll(chatFragmentBinding.messagePanel.ibHandRaise, ViewUtilsDp.dp(12f))
                    chatFragmentBinding.messagePanel.ibHandRaise.background = ResourceUtils
                        .getDrawable(
                            requireContext(),
                            R.drawable.liveclass_bg_rounded_blue
                        )

                    chatFragmentBinding.messagePanel.ibHandRaise.setImageDrawable(ResourceUtils.getDrawable(requireContext(), R.drawable.ic_liveclass_hand_raise))
                    run {
                        isHandRaiseEnabled = true
                    }
                }
            }
        }
    }


    /**
     * The button choice uses the isHandRaised value from before this call. The flag is then set to
     * true if the view model reports a raised hand, and otherwise to the argument. For example,
     * enabled=false with no raised hand in the view model clears the flag.
     */
    private fun setHandRaiseState(enabled: Boolean) {
        if (enabled) {
            setSendEnabled(true)
        } else
            setSendEnabled(viewModel.isHandRaised())

        isHandRaised =
            if (viewModel.isHandRaised())
                true
            else
                enabled
    }


    /**
     * Applies a full metadata snapshot: pin banner, private-chat label with the tutor text, and
     * blocked users for the adapter. Allowing private chat in the view model forces the label on
     * even when pc is false.
     */
    private fun bindMetaData(data: HMSMetaDataValues) {

        data.pin?.let {
            if (it.m.isNotEmpty()) {
                chatFragmentBinding.setPrimaryText(it.m)
                if (it.t.contains("PM") || it.t.contains("AM"))
                    chatFragmentBinding.setSecondaryText(it.t)
                else
                    chatFragmentBinding.setSecondaryText(DateUtils3.instance.formatMillis(it.t.toLong(), DateUtils3.TIME_FORMAT))
                ViewUtils.show(chatFragmentBinding.tvSecondaryText)
                ViewUtils.show(chatFragmentBinding.containerPinnedChats)
            } else {
                ViewUtils.hide(chatFragmentBinding.containerPinnedChats)
            }
        }
        if (data.pc) {
            viewModel.isPrivateChatEnabled = true
            ViewUtils.show(chatFragmentBinding.containerPrivateChatLabel)
            chatFragmentBinding.tvPrivateChatLabel.text = getString(R.string.private_chat_label_text_for_tutor)
        } else {
            viewModel.isPrivateChatEnabled = false
            ViewUtils.hide(chatFragmentBinding.containerPrivateChatLabel)
        }

        data.blocked?.let { blockedUsers ->

            updateBlockedList(blockedUsers!!)
        }


        if (viewModel.isPrivateChatAllowed) {
            Logger.d("ChatFragment", "observeChangeInSessionMetaDataValues: pcSession true")
            viewModel.isPrivateChatEnabled = true
            ViewUtils.show(chatFragmentBinding.containerPrivateChatLabel)
            chatFragmentBinding.tvPrivateChatLabel.text = getString(R.string.private_chat_label_text_for_tutor)
        }
    }



    companion object {

        /**
         * Creates the fragment with no arguments; all state comes from the shared view models and
         * AppSession.
         */
        fun newInstance(): ChatFragment {
            return ChatFragment()
        }

    }


}
