/*
 * Shows live-class settings: camera and mic spinners, a collapsible video/audio group, and
 * switches for hand-raise requests, notification sound, chat replies and private chat. Launch
 * flags go from newInstance into the argument Bundle, are copied into fields in onAttach, and then
 * decide which controls setupViews shows and how onClick reacts. Most switch changes go to the
 * activity-scoped LiveSessionViewModel and are logged through Analytics. Chat changes are also
 * posted on the AppSession event bus. onCreate must fetch the view models before onCreateView
 * builds the view, and the session timer is only created at the end of onCreateView.
 */
package app.hms.settings

import app.livesession.chat.AppSession
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import meltedor.session.viewmodel.LiveSessionViewModel
import meltedor.session.viewmodel.SettingsViewModel
import analytics.Analytics
import co.thor.irjez.R
import app.extensions.hide
import app.extensions.orZero
import app.extensions.show
import app.databinding.SettingsFragmentBinding
import app.util.Logger
import nj.SessionStore
import oj.SessionTimer
import p8.ChatDisabledEvent
import p8.ChatEnabledEvent
import messaging.ChatMessageSender
import java.util.HashMap

class SettingsFragment : Fragment(), View.OnClickListener {

    /**
     * Built on first access with this fragment as its argument. initHelpers triggers that when it
     * creates the SessionTimer.
     */
    private val settingsHelper by lazy { SettingsHelper(this) }

    /**
     * Returns the same lazily built instance on every call.
     */
    fun helper(): SettingsHelper = settingsHelper

    /**
     * Stays -1 until onAttach reads PARAM_CAMERA_TYPE, or gets 0 when there are no arguments. The
     * camera spinner listener later overwrites it with 1 for position 0 and 0 for any other
     * position.
     */
    private var cameraType = -1
    /**
     * Holds the last spinner position seen. It is compared on each selection so the camera is
     * switched only on a real change. The value -1 means no position has been recorded yet.
     */
    private var selectedCameraPosition = -1

    // Whether the video/audio group is currently shown
    private var expanded = true
    /**
     * Used only to choose the initial chat description text in setupViews.
     */
    private var chatAllowed = true
    private var handRaisedSoundAllowed = true
    /**
     * Decides whether groupRaiseHandRequest is shown or hidden in setupViews.
     */
    private var raiseHandRequestAllowed = true
    private var isFromAgora = false
    /**
     * In onClick, selects between the view-model/ChatMessageSender path and the AppSession
     * control-message path for the replies switch.
     */
    private var isHMS = false
    private var isHandraiseEnable = false
    private var sessionTimer: SessionTimer? = null
    /**
     * When true, setupViews hides the private chat, hand-raise and notification controls, and the
     * replies switch also drives private chat.
     */
    private var isHybridMode = false
    /**
     * lateinit, so reading it before initHelpers has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var sessionStore: SessionStore
    private lateinit var handler: Handler

    /**
     * Runs last in onCreateView. Before that, sessionTimer is null, and the safe calls in onPause
     * and onResume simply skip it.
     */
    fun initHelpers() {
        sessionTimer = SessionTimer(helper())
        sessionStore = SessionStore()
        handler = Handler(Looper.getMainLooper())
    }

    private lateinit var settingsViewModel: SettingsViewModel

    private lateinit var mLiveSessionViewModel: LiveSessionViewModel

    private lateinit var settingsFragmentBinding: SettingsFragmentBinding

    /**
     * Flips expanded on each tap. The arrow is turned to 180 degrees while the group is hidden and
     * back to 0 when it is shown.
     */
    private fun onVideoAudioToggle(view: View) {
        if (expanded) {
            expanded = false
            settingsFragmentBinding.ivArrow.rotation = 180f
            settingsFragmentBinding.grpVideoAudio.hide()
        } else {
            settingsFragmentBinding.ivArrow.rotation = 0f
            expanded = true
            settingsFragmentBinding.grpVideoAudio.show()
        }
    }

    /**
     * Forces the switch on and swaps in the waiting-room text in orange. When called from
     * setupViews, the switch is disabled right afterwards, so the user cannot change it.
     */
    fun showPrivateChatRestriction() {
        settingsFragmentBinding.switchPrivateChat.isChecked = true
        settingsFragmentBinding.tvPrivateChatDescription.text =
                getString(R.string.You_cannot_toggle_private_chat_waiting_room)
        settingsFragmentBinding.tvPrivateChatDescription.setTextColor(Color.parseColor("#EF691E"))
    }

    /**
     * Reads mLiveSessionViewModel inside the listener, so it must run after onCreate has assigned
     * it.
     */
    fun setupSpinners() {
        val spinnerAdapter = ArrayAdapter.createFromResource(
                requireActivity(),
                R.array.live_class_camera_devices, android.R.layout.simple_spinner_item
        )

        spinnerAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        settingsFragmentBinding.spinnerCamera.adapter = spinnerAdapter
        settingsFragmentBinding.spinnerCamera.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {

                // Maps the position onto a camera value: position 0 gives 1, and position 1 gives
                // 0. Analytics receives this mapped value, not the position.
                cameraType = if (position == 0) {
                    1
                } else {
                    0
                }

                // The camera is switched only when the selected position actually changes.
                if (selectedCameraPosition != position) {
                    mLiveSessionViewModel.switchCamera()
                }
                // Stored after the comparison, so the next selection is compared against this one.
                selectedCameraPosition = position
                val data: HashMap<String, Any> = hashMapOf()
                data["status"] = cameraType
                Analytics.logEvent("live_class_camera_change", data, requireContext())

            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }

        // Recording the same position that setSelection applies means the spinner's report of this
        // initial selection finds no change. The camera is therefore not switched, although the
        // analytics event is still logged.
        selectedCameraPosition = cameraType.orZero()
        settingsFragmentBinding.spinnerCamera.setSelection(cameraType.orZero())


        val micSpinnerAdapter = ArrayAdapter.createFromResource(
                requireActivity(),
                R.array.live_class_mic_devices, android.R.layout.simple_spinner_item
        )

        micSpinnerAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        // The mic spinner gets no selection listener, so its choice is not read anywhere in this
        // class.
        settingsFragmentBinding.spinnerMic.adapter = micSpinnerAdapter

        settingsFragmentBinding.ivArrow.setOnClickListener { onVideoAudioToggle(it) }
    }


    /**
     * Does nothing unless a screen share is running. Otherwise it turns the switch on, tells the
     * view model, and logs status true. It is reached from the replies switch when chat is turned
     * on.
     */
    fun enablePrivateChatForScreenShare() {
        if (mLiveSessionViewModel.isScreenSharing) {
            settingsFragmentBinding.switchPrivateChat.isChecked = true
            mLiveSessionViewModel.togglePrivateChat(true)

            val data: HashMap<String, Any> = hashMapOf()
            data["status"] = true
            Analytics.logEvent("live_class_private_chat", data, requireContext())
        }
    }

    /**
     * Seeds switch states from the view model and from the launch flags. Four switches share this
     * fragment's onClick, and the private chat switch gets its own click handler.
     */
    fun setupViews() {
        settingsFragmentBinding.switchHandRaisedSound.isChecked = handRaisedSoundAllowed
        if (chatAllowed) {
            settingsFragmentBinding.tvChatDescription.text =
                    resources.getString(R.string.turn_off_chat_description)
        } else {
            settingsFragmentBinding.tvChatDescription.text =
                    resources.getString(R.string.turn_on_chat_description)
        }


        settingsFragmentBinding.switchHandRaisedSound.setOnClickListener(this)
        settingsFragmentBinding.switchRepliesChat.setOnClickListener(this)
        settingsFragmentBinding.switchHandRaiseRequest.setOnClickListener(this)
        settingsFragmentBinding.switchNotificationSound.setOnClickListener(this)

        // The hr and chat fields of hmsMetaDataValues give the starting states of the hand-raise
        // and replies switches.
        settingsFragmentBinding.switchHandRaiseRequest.isChecked = mLiveSessionViewModel.hmsMetaDataValues.hr

        settingsFragmentBinding.switchRepliesChat.isChecked = mLiveSessionViewModel.hmsMetaDataValues.chat

        if (raiseHandRequestAllowed)
            settingsFragmentBinding.groupRaiseHandRequest.show()
        else
            settingsFragmentBinding.groupRaiseHandRequest.hide()

        settingsFragmentBinding.switchNotificationSound.isChecked = mLiveSessionViewModel.isChatNotificationEnabled()

        // The description follows the notification switch state just set from the view model.
        if (settingsFragmentBinding.switchNotificationSound.isChecked) {
            settingsFragmentBinding.tvHandRaiseNotificationDescription.text =
                    resources.getString(R.string.toggle_to_turn_off_notification_sound)
        } else {
            settingsFragmentBinding.tvHandRaiseNotificationDescription.text =
                    resources.getString(R.string.toggle_to_turn_on_notification_sound)
        }

        settingsFragmentBinding.switchPrivateChat.isChecked = mLiveSessionViewModel.isPrivateChatEnabled
        // This listener only logs. Setting isChecked in code fires it but not the click listener,
        // so changes made in code never reach onPrivateChatClick or the view model.
        settingsFragmentBinding.switchPrivateChat.setOnCheckedChangeListener { _, isChecked ->
            Logger.d("SettingsFragment", "switchPrivateChat checked to: $isChecked")
        }
        // When isPrivateChatAllowed is true, the switch is locked on with the restriction text.
        // Otherwise it stays clickable and user taps go to onPrivateChatClick.
        if (mLiveSessionViewModel.isPrivateChatAllowed) {
            showPrivateChatRestriction()
            settingsFragmentBinding.switchPrivateChat.isEnabled = false
        } else {
            settingsFragmentBinding.switchPrivateChat.isEnabled = true
            settingsFragmentBinding.switchPrivateChat.setOnClickListener { onPrivateChatClick(it) }
        }

        settingsFragmentBinding.switchNotificationSound.isChecked = mLiveSessionViewModel.isChatNotificationEnabled()

        settingsFragmentBinding.btnStopPoll.setOnClickListener { onStopPollClick(it) }


        // Hybrid mode only hides these views. Their listeners set above remain attached.
        if (isHybridMode) {
            settingsFragmentBinding.tvPrivateChat.hide()
            settingsFragmentBinding.tvPrivateChatDescription.hide()
            settingsFragmentBinding.switchPrivateChat.hide()
            settingsFragmentBinding.viewBorder.hide()
            settingsFragmentBinding.tvHandRaiseRequest.hide()
            settingsFragmentBinding.tvNotificationSound.hide()
            settingsFragmentBinding.tvHandRaiseNotificationDescription.hide()
            settingsFragmentBinding.viewBorder1.hide()
            settingsFragmentBinding.switchNotificationSound.hide()
            settingsFragmentBinding.switchHandRaiseRequest.hide()

        }

    }

    /**
     * By the time the click arrives, the switch already shows its new state. That state is stored
     * on the view model, logged as private_chat_status, and then passed to togglePrivateChat.
     */
    private fun onPrivateChatClick(view: View) {
        val studentCanSpeak = settingsFragmentBinding.switchPrivateChat.isChecked
        mLiveSessionViewModel.isPrivateChatEnabled = studentCanSpeak

        val data: HashMap<String, Any> = hashMapOf()
        data["private_chat_status"] = studentCanSpeak
        Analytics.logEvent("private_chat_click", data, requireContext())

        mLiveSessionViewModel.togglePrivateChat(studentCanSpeak)

    }

    /**
     * The tag is posted in every case, but the poll is marked as no longer running only while the
     * fragment is attached.
     */
    private fun onStopPollClick(view: View) {
        mLiveSessionViewModel.postTag("SettingsFragment")
        if (isAdded) {
            mLiveSessionViewModel.setPollInProgress(false)
        }
    }

    companion object {

        /**
         * Static, so a single value is shared by every instance for the life of the process.
         * newInstance does not reset it.
         */
        private var sharedFlag = true

        fun isSharedFlagSet(): Boolean {
            return sharedFlag
        }

        fun setSharedFlag(sharedFlag: Boolean) {
            SettingsFragment.sharedFlag = sharedFlag
        }

        /**
         * Packs all flags into the arguments Bundle, which the framework restores when the
         * fragment is recreated. The key strings must match the ones onAttach reads.
         */
        fun newInstance(
                isChatAllowed: Boolean,
                isHandRaisedSoundAllowed: Boolean,
                isRaiseHandRequestAllowed: Boolean,
                isFromAgora: Boolean,
                isHMS: Boolean,
                isHandraiseEnable: Boolean,
                cameraType: Int,
                isHybridMode: Boolean
        ): SettingsFragment {
            val args = Bundle()
            args.putBoolean("isHandRaisedSoundAllowed", isHandRaisedSoundAllowed)
            args.putBoolean("isChatAllowed", isChatAllowed)
            args.putBoolean("isRaiseHandRequestAllowed", isRaiseHandRequestAllowed)
            args.putBoolean("isFromAgora", isFromAgora)
            args.putBoolean("isHMS", isHMS)
            args.putBoolean("isHandraiseEnable", isHandraiseEnable)
            args.putInt("PARAM_CAMERA_TYPE", cameraType)
            args.putBoolean("isHybridMode", isHybridMode)

            val fragment = SettingsFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Bundle.getBoolean returns false for a missing key, so any flag that was not passed ends up
     * false here.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        arguments?.also {
            handRaisedSoundAllowed = it.getBoolean("isHandRaisedSoundAllowed")
        }

        arguments?.also {
            chatAllowed = it.getBoolean("isChatAllowed")
        }

        arguments?.also {
            raiseHandRequestAllowed = it.getBoolean("isRaiseHandRequestAllowed")
        }
        arguments?.also {
            isFromAgora = it.getBoolean("isFromAgora")
        }
        arguments?.also {
            isHMS = it.getBoolean("isHMS")
        }
        arguments?.also {
            isHandraiseEnable = it.getBoolean("isHandraiseEnable")
        }
        // getInt returns 0 for a missing key, and the elvis covers missing arguments, so
        // cameraType is 0 in both cases.
        cameraType = arguments?.getInt("PARAM_CAMERA_TYPE") ?: 0

        arguments?.also {
            isHybridMode = it.getBoolean("isHybridMode")
        }
    }

    /**
     * view!! throws on a null view. Four switches are registered, but only three ids have
     * branches, so a click on switchHandRaisedSound does nothing here.
     */
    override fun onClick(view: View?) {
        when (view!!.id) {
            R.id.switchHandRaiseRequest -> {
                // Sends the new hand-raise state, stores it as isHandRaiseEnabled, and logs it,
                // all from the switch's post-click checked state.
                mLiveSessionViewModel.toggleHandRaise(settingsFragmentBinding.switchHandRaiseRequest.isChecked)

                mLiveSessionViewModel.isHandRaiseEnabled = settingsFragmentBinding.switchHandRaiseRequest.isChecked

                val data: HashMap<String, Any> = hashMapOf()
                data["status"] = settingsFragmentBinding.switchHandRaiseRequest.isChecked
                Analytics.logEvent("live_class_hand_raise", data, requireContext())

            }
            R.id.switchNotificationSound -> {
                // Notification sound only takes effect while hand-raise requests are on. Otherwise
                // the switch is pushed back off, and nothing is sent to the view model or to
                // Analytics.
                if (settingsFragmentBinding.switchHandRaiseRequest.isChecked) {

                    if (settingsFragmentBinding.switchNotificationSound.isChecked)
                        settingsFragmentBinding.tvHandRaiseNotificationDescription.text =
                                resources.getString(R.string.toggle_to_turn_off_notification_sound)
                    else {
                        settingsFragmentBinding.tvHandRaiseNotificationDescription.text =
                                resources.getString(R.string.toggle_to_turn_on_notification_sound)
                    }
                    mLiveSessionViewModel.setChatNotificationEnabled(settingsFragmentBinding.switchNotificationSound.isChecked)

                    val data: HashMap<String, Any> = hashMapOf()
                    data["status"] = settingsFragmentBinding.switchNotificationSound.isChecked
                    Analytics.logEvent("live_class_notification_sound", data, requireContext())

                } else {
                    settingsFragmentBinding.switchNotificationSound.isChecked = false
                }
            }

            R.id.switchRepliesChat -> {

                // Chat is toggled both in the view model and in ChatMessageSender with the same
                // value, and then ChatEnabledEvent or ChatDisabledEvent is posted on the session
                // event bus.
                if (isHMS) {
                    val micPermissionGranted = settingsFragmentBinding.switchRepliesChat.isChecked
                    mLiveSessionViewModel.toggleChat(micPermissionGranted)
                    ChatMessageSender.setChatEnabled(micPermissionGranted)
                    if (micPermissionGranted) {
                        settingsFragmentBinding.tvChatDescription.text =
                                resources.getString(R.string.turn_off_chat_description)
                        AppSession.getInstance().getEventBus().post(ChatEnabledEvent())

                        // Turning chat on also turns private chat on, but only during a screen
                        // share and only when private chat is not locked.
                        if (!mLiveSessionViewModel.isPrivateChatAllowed) {
                            enablePrivateChatForScreenShare()
                        }
                    } else {
                        settingsFragmentBinding.tvChatDescription.text =
                                resources.getString(R.string.turn_on_chat_description)
                        AppSession.getInstance().getEventBus().post(ChatDisabledEvent())

                        if (!mLiveSessionViewModel.isPrivateChatAllowed) {
                            mLiveSessionViewModel.isPrivateChatEnabled = mLiveSessionViewModel.isPrivateChatEnabled
                            // Turning chat off also turns private chat off if it is on: the switch
                            // is unchecked, the view model is told, and status false is logged.
                            if (mLiveSessionViewModel.isPrivateChatEnabled) {
                                settingsFragmentBinding.switchPrivateChat.isChecked = false
                                mLiveSessionViewModel.togglePrivateChat(false)
                                val data: HashMap<String, Any> = hashMapOf()
                                data["status"] = false
                                Analytics.logEvent("live_class_private_chat", data, requireContext())
                            }

                        }
                    }
                } else {
                    // Instead of the view model, this path sends a control message carrying the
                    // new state and a localized text, then posts the matching event.
                    if (settingsFragmentBinding.switchRepliesChat.isChecked) {
                        settingsFragmentBinding.tvChatDescription.text =
                                resources.getString(R.string.turn_off_chat_description)
                        val message = resources.getString(R.string.chat_enabled)
                        AppSession.getInstance().sendControlMessage(true, 98, message)
                        AppSession.getInstance().getEventBus().post(ChatEnabledEvent())
                    } else {
                        val message = resources.getString(R.string.chat_disabled)
                        AppSession.getInstance().sendControlMessage(false, 98, message)
                        AppSession.getInstance().getEventBus().post(ChatDisabledEvent())
                    }
                }


                // Runs after either path, so in hybrid mode private chat always takes the replies
                // switch's state.
                if (isHybridMode) {
                    mLiveSessionViewModel.togglePrivateChat(settingsFragmentBinding.switchRepliesChat.isChecked)
                }
            }


        }
    }

    /**
     * Both view models come from the activity scope, so they are shared with the activity and with
     * any other fragment using that scope. onCreateView relies on them already being set.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        settingsViewModel = ViewModelProvider(requireActivity()).get(SettingsViewModel::class.java)
        if (isHMS) {
            // isHMS is read from the arguments in onAttach, which runs before onCreate.
            mLiveSessionViewModel = ViewModelProvider(requireActivity()).get(LiveSessionViewModel::class.java)

        } else {
            mLiveSessionViewModel = ViewModelProvider(requireActivity()).get(LiveSessionViewModel::class.java)
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // The binding is inflated without attaching it to the container. Setting viewModel and
        // lifecycleOwner lets the layout's binding expressions observe LiveData.
        settingsFragmentBinding = DataBindingUtil.inflate(
                inflater, R.layout.settings_fragment, container, false
        )
        settingsFragmentBinding.viewModel = settingsViewModel
        settingsFragmentBinding.lifecycleOwner = this

        // setupViews, observeMetaData and setupSpinners all read mLiveSessionViewModel and the
        // binding. initHelpers comes last, so the timer exists only once the view is ready.
        setupViews()
        observeMetaData()
        setupSpinners()
        initHelpers()

        return settingsFragmentBinding.root
    }

    override fun onPause() {
        super.onPause()
        // sessionTimer is null until onCreateView has run initHelpers, and the safe call skips it
        // in that case.
        sessionTimer?.pause()
    }

    override fun onResume() {
        super.onResume()
        sessionTimer?.resume()
    }

    /**
     * Each update overwrites the private chat switch with pc. The change is made in code, so the
     * click handler does not fire. The observer is tied to the view lifecycle and stops when the
     * view is destroyed.
     */
    fun observeMetaData() {
        mLiveSessionViewModel.metaDataUpdate.observe(viewLifecycleOwner) { values ->
            settingsFragmentBinding.switchPrivateChat.isChecked = values.pc
        }

    }


}
