/*
 * Builds and drives the settings screen of a live class: chat, raise-hand, notification-sound,
 * private-chat and camera/mic controls. The fragment reads its flags from its arguments in
 * onAttach and gets the activity-scoped HMSLiveClassViewModel in onCreate. onCreateView inflates
 * the binding, seeds every control from those flags and the view model, then wires the listeners.
 * User clicks go through onClick or the per-switch lambdas, which push the new value into the view
 * model, a chat manager or HmsManager and send an analytics event. A metadata observer keeps the
 * private-chat switch in step with the view model, and a SessionTimer runs only between onResume
 * and onPause.
 */
package app.hms.settings

import app.livesession.chat.LiveSessionChatManager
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
import android.widget.CompoundButton
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import meltedor.session.viewmodel.HMSLiveClassViewModel
import analytics.Analytics
import co.thor.irjez.R
import app.util.ViewUtils
import app.databinding.HmsSettingsFragmentBinding
import app.util.Logger
import nj.SessionStore
import oj.SessionTimer
import p8.ChatDisabledEvent
import p8.ChatEnabledEvent
import hms.HmsManager

/**
 * Acts as its own click listener for four switches; private chat, the accordion arrow and the
 * additional-settings row use lambdas instead.
 */
class HmsSettingsFragment : Fragment(), View.OnClickListener {

    lateinit var settingsBinding: HmsSettingsFragmentBinding
    /**
     * Created on first access, which is the SessionTimer construction in initTrackersAndHandler,
     * so it lives as long as the fragment.
     */
    private val chatState by lazy { SettingsHelper(this) }
    /**
     * Starts at -1 but onAttach always overwrites it, falling back to 0 when there are no
     * arguments or no camera key.
     */
    private var cameraType: Int = -1
    /**
     * Null until onCreateView runs, so the lifecycle callbacks reach it through safe calls.
     */
    private var sessionTimer: SessionTimer? = null
    private var mainHandler: Handler? = null
    private lateinit var eventTracker: SessionStore
    lateinit var liveSessionViewModel: HMSLiveClassViewModel
    var isHybridMode = false
    /**
     * These defaults apply only when the fragment has no arguments; with a bundle, a missing key
     * reads as false.
     */
    var isChatAllowed = true
    var isHandRaisedSoundAllowed = true
    var isRaiseHandRequestAllowed = true
    var isFromAgora = false
    var isHandraiseEnabled = false
    var isHms = false
    private var isVideoAudioExpanded = true

    /**
     * Copies the flags written by newInstance. Each key string must match the one used there, for
     * example "isHMS" for isHms and "isHandraiseEnable" for isHandraiseEnabled.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        arguments?.let { isHandRaisedSoundAllowed = it.getBoolean("isHandRaisedSoundAllowed") }
        arguments?.let { isChatAllowed = it.getBoolean("isChatAllowed") }
        arguments?.let { isRaiseHandRequestAllowed = it.getBoolean("isRaiseHandRequestAllowed") }
        arguments?.let { isFromAgora = it.getBoolean("isFromAgora") }
        arguments?.let { isHms = it.getBoolean("isHMS") }
        arguments?.let { isHandraiseEnabled = it.getBoolean("isHandraiseEnable") }
        // getInt returns 0 for a missing key, and the elvis covers a null bundle, so cameraType is
        // never left at -1 after attach.
        this.cameraType = arguments?.getInt("PARAM_CAMERA_TYPE") ?: 0
        arguments?.let { isHybridMode = it.getBoolean("isHybridMode") }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setupSettings, observeMetaData and the spinner listener read the view model
        // unconditionally, so it is assigned for every instance.
        liveSessionViewModel = ViewModelProvider(requireActivity()).get(HMSLiveClassViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding must exist before the setup calls below, which all read settingsBinding.
        settingsBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.hms_settings_fragment,
            container,
            false
        )

        // Lets LiveData bindings in the layout follow this fragment's lifecycle.
        settingsBinding.lifecycleOwner = this
        setupSettings()
        observeMetaData()
        setupDeviceSpinners()

        // Runs after the views are set up; it creates the timer that onResume starts.
        initTrackersAndHandler()

        return settingsBinding.root
    }

    /**
     * A new timer, store and main-thread handler are made on every onCreateView, replacing any
     * from an earlier view.
     */
    private fun initTrackersAndHandler() {
        sessionTimer = SessionTimer(chatState)
        eventTracker = SessionStore()
        mainHandler = Handler(Looper.getMainLooper())
    }

    /**
     * Both spinners take their entries from string-array resources. Only the camera spinner gets a
     * selection listener.
     */
    private fun setupDeviceSpinners() {
        val cameraAdapter = ArrayAdapter.createFromResource(
            requireActivity(),
            R.array.live_class_camera_devices, android.R.layout.simple_spinner_item
        )
        cameraAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        settingsBinding.spinnerCamera.adapter = cameraAdapter

        // Attached before setSelection below, so the initial selection can reach this listener as
        // well as user picks.
        settingsBinding.spinnerCamera.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // Position 0 maps to type 1 and any other position maps to type 0. Example:
                    // position 0 gives cameraType 1, and position 1 gives 0.
                    cameraType = if (position != 0) 0 else 1
                    // Compares the mapped type with the raw position. For positions 0 and 1 they
                    // always differ, so the view model is updated on each pick.
                    if (cameraType != position) {
                        liveSessionViewModel.updateCameraType(cameraType)
                    }
                    val props = HashMap<String, Any>()
                    props["status"] = cameraType
                    Analytics.track("live_class_camera_change", props, requireContext())
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                }
            }

        // Preselects the entry whose index equals the cameraType read in onAttach.
        settingsBinding.spinnerCamera.setSelection(ViewUtils.nullToZero(cameraType))

        val micAdapter = ArrayAdapter.createFromResource(
            requireActivity(),
            R.array.live_class_mic_devices, android.R.layout.simple_spinner_item
        )
        micAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        settingsBinding.spinnerMic.adapter = micAdapter

        // Accordion setup
        settingsBinding.ivVideoAudioArrow.setOnClickListener { view ->
            toggleVideoAudioGroup(view)
        }
    }

    /**
     * The group starts expanded with the arrow at 0 degrees. Collapsing hides grpVideoAudio and
     * turns the arrow 180 degrees, and expanding reverses both.
     */
    private fun toggleVideoAudioGroup(view: View) {
        if (isVideoAudioExpanded) {
            isVideoAudioExpanded = false
            settingsBinding.ivVideoAudioArrow.rotation = 180f
            ViewUtils.hide(settingsBinding.grpVideoAudio)
        } else {
            settingsBinding.ivVideoAudioArrow.rotation = 0f
            isVideoAudioExpanded = true
            ViewUtils.show(settingsBinding.grpVideoAudio)
        }
    }

    /**
     * Forces the private-chat switch on and swaps its description for the waiting-room message in
     * a fixed highlight colour; the caller disables the switch.
     */
    private fun disablePrivateChatForWaitingRoom() {
        settingsBinding.switchPrivateChat.isChecked = true
        settingsBinding.tvPrivateChatDescription.text =
            getString(R.string.You_cannot_toggle_private_chat_waiting_room)
        settingsBinding.tvPrivateChatDescription.setTextColor(Color.parseColor("#EF691E"))
    }

    /**
     * Seeds each switch from the fragment flags or the view model, then attaches listeners. Hybrid
     * mode hides the private-chat and notification controls last.
     */
    private fun setupSettings() {
        settingsBinding.switchRaiseHandSound.isChecked = isHandRaisedSoundAllowed
        if (isChatAllowed) {
            settingsBinding.tvChatDescription
                .text = resources.getString(R.string.turn_off_chat_description)
        } else {
            settingsBinding.tvChatDescription.text =
                resources.getString(R.string.turn_on_chat_description)
        }
        settingsBinding.switchRaiseHandSound.setOnClickListener(this)
        settingsBinding.switchHandRaiseRequest.setOnClickListener(this)
        settingsBinding.switchNotificationSound.setOnClickListener(this)
        settingsBinding.switchRepliesChat.setOnClickListener(this)

        // The raise-hand and replies-chat switches take their state from the view model's metadata
        // values, not from the fragment arguments.
        settingsBinding.switchHandRaiseRequest.isChecked = liveSessionViewModel.metaDataValues.hr
        settingsBinding.switchRepliesChat.isChecked = liveSessionViewModel.metaDataValues.chat
        if (isRaiseHandRequestAllowed)
            ViewUtils.show(settingsBinding.groupRaiseHandRequest)
        else
            ViewUtils.hide(settingsBinding.groupRaiseHandRequest)
        // The description is chosen from this value, so it matches the switch state at creation.
        settingsBinding.switchNotificationSound.isChecked = liveSessionViewModel.isStudentRoleActive()
        if (settingsBinding.switchNotificationSound.isChecked) {
            settingsBinding.tvNotificationDescription.text =
                resources.getString(R.string.toggle_to_turn_off_notification_sound)
        } else {
            settingsBinding.tvNotificationDescription.text =
                resources.getString(R.string.toggle_to_turn_on_notification_sound)
        }
        settingsBinding.switchPrivateChat.isChecked = liveSessionViewModel.isPrivateChatEnabled()
        // Registered before the tutor-flag branch, so the forced check in
        // disablePrivateChatForWaitingRoom also reaches this logging listener.
        settingsBinding.switchPrivateChat.setOnCheckedChangeListener { buttonView, isChecked ->
            onPrivateChatCheckedChanged(buttonView, isChecked)
        }

        // With the flag set, no click listener is attached, so the view model's private-chat
        // status can't change from this screen.
        if (liveSessionViewModel.isTutorFlag()) {
            // Waiting room: force ON and disable toggle
            disablePrivateChatForWaitingRoom()
            settingsBinding.switchPrivateChat.isEnabled = false
        } else {
            settingsBinding.switchPrivateChat.isEnabled =  true
            settingsBinding.switchPrivateChat.setOnClickListener { onPrivateChatClicked(it) }

        }


        // Sets the same value as the earlier assignment from isStudentRoleActive.
        settingsBinding.switchNotificationSound.isChecked = liveSessionViewModel.isStudentRoleActive()

        // Lambda instead of the onClick dispatch, which does not handle this row's id.
        settingsBinding.layoutAdditionalSettings.setOnClickListener {
            onAdditionalSettingsClicked(it)
        }

        // controlling notification control visibility
        if (isHybridMode) {
            // Only the labels, descriptions, borders and switches listed here are hidden; the chat
            // switch and raise-hand sound switch stay visible.
            ViewUtils.hide(settingsBinding.tvPrivateChat)
            ViewUtils.hide(settingsBinding.tvPrivateChatDescription)
            ViewUtils.hide(settingsBinding.switchPrivateChat)
            ViewUtils.hide(settingsBinding.viewBorder)
            ViewUtils.hide(settingsBinding.tvHandRaiseRequest)
            ViewUtils.hide(settingsBinding.tvNotificationSound)
            ViewUtils.hide(settingsBinding.tvNotificationDescription)
            ViewUtils.hide(settingsBinding.viewBorder1)
            ViewUtils.hide(settingsBinding.switchNotificationSound)
            ViewUtils.hide(settingsBinding.switchHandRaiseRequest)
        }
    }

    /**
     * Fires for programmatic changes too, such as the observer or the chat-off path, so it only
     * logs.
     */
    private fun onPrivateChatCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        Logger.d("HMSSettingsFragment", "switchPrivateChat checked to: $isChecked")
    }

    /**
     * CompoundButton toggles its state before calling the click listener, so isChecked here is the
     * value the user just chose. The same value goes to the poll-option flag, analytics and the
     * store.
     */
    private fun onPrivateChatClicked(view: View) {
        var status = settingsBinding.switchPrivateChat.isChecked
        liveSessionViewModel.setSelectedPollOptionFlag(status)
        val props = HashMap<String, Any>()
        props["private_chat_status"] = status
        Analytics.track("private_chat_click", props, requireContext())
        liveSessionViewModel.updatePcStatusInStore(status)
    }

    /**
     * Reports which screen opened, then closes the settings dialog only while the fragment is
     * still attached.
     */
    private fun onAdditionalSettingsClicked(view: View) {
        liveSessionViewModel.onSettingsScreenOpened("HMSSettingsFragment")
        if (isAdded) liveSessionViewModel.setSettingsDialogVisible(false)
    }

    /**
     * Observes with the view lifecycle so the callback stops when the view is destroyed and never
     * touches a stale binding.
     */
    private fun observeMetaData() {
        liveSessionViewModel.getMetaDataLiveData().observe(viewLifecycleOwner) {
            // Setting isChecked in code does not fire the click listener, so this refresh is not
            // written back to the store.
            settingsBinding.switchPrivateChat.isChecked = it.pc
        }
    }

    /**
     * The timer runs only while the fragment is in the foreground; onPause stops it.
     */
    override fun onResume() {
        super.onResume()
        sessionTimer?.start()
    }

    override fun onPause() {
        super.onPause()
        sessionTimer?.stop()
    }

    companion object {
        /**
         * Packs the arguments under the keys onAttach reads. Arguments survive fragment
         * recreation, unlike constructor parameters.
         */
        fun newInstance(
            isChatAllowed: Boolean,
            isHandRaisedSoundAllowed: Boolean,
            isRaiseHandRequestAllowed: Boolean,
            isFromAgora: Boolean,
            isHms: Boolean,
            isHandraiseEnable: Boolean,
            cameraType: Int,
            isHybridMode: Boolean
        ): HmsSettingsFragment {
            val fragment = HmsSettingsFragment()
            val bundle = Bundle()
            bundle.putBoolean("isHandRaisedSoundAllowed", isHandRaisedSoundAllowed)
            bundle.putBoolean("isChatAllowed", isChatAllowed)
            bundle.putBoolean("isRaiseHandRequestAllowed", isRaiseHandRequestAllowed)
            bundle.putBoolean("isFromAgora", isFromAgora)
            bundle.putBoolean("isHMS", isHms)
            bundle.putBoolean("isHandraiseEnable", isHandraiseEnable)
            bundle.putInt("PARAM_CAMERA_TYPE", cameraType)
            bundle.putBoolean("isHybridMode", isHybridMode)
            fragment.arguments = bundle
            return fragment
        }

        const val SPAN_COUNT: Int = 8
        /**
         * Kept in the companion, so one value is shared by every instance and read through
         * isFeatureEnabled.
         */
        var featureEnabled = true

        fun isFeatureEnabled(): Boolean {
            return featureEnabled
        }
    }

    /**
     * Handles the switches registered with this in setupSettings. Each branch reads isChecked
     * after the toggle, so it sees the new state.
     */
    override fun onClick(view: View) {
        when (view.id) {

            // The HMS path updates the view model and HmsManager and couples private chat to chat.
            // The other path emits a participant event. Hybrid mode then also requests the student
            // chat status in both cases.
            R.id.switchRepliesChat -> {
                if (isHms) {
                    // Example: the user turns chat off, chatAllowed is false, and both the view
                    // model and HmsManager get false before the disabled event is posted.
                    var chatAllowed = settingsBinding.switchRepliesChat.isChecked
                    liveSessionViewModel.updateChatEnabled(chatAllowed)
                    HmsManager.updateChatAllowed(chatAllowed)
                    if (chatAllowed) {
                        settingsBinding.tvChatDescription
                            .text = resources.getString(R.string.turn_off_chat_description)
                        LiveSessionChatManager.getInstance().eventBus.post(ChatEnabledEvent())
                        // Re-enable private chat if allowed
                        if (!liveSessionViewModel.isTutorFlag()) {
                            enablePrivateChatIfAllowed()
                        }
                    } else {
                        settingsBinding.tvChatDescription.text =
                            resources.getString(R.string.turn_on_chat_description)
                        LiveSessionChatManager.getInstance().eventBus.post(ChatDisabledEvent())
                        // Auto-disable private chat when chat is turned OFF
                        if (!liveSessionViewModel.isTutorFlag()) {
                            // Stores the private-chat state as it was before chat went off, then
                            // clears it only if it was on, so the analytics event fires only for a
                            // real change.
                            liveSessionViewModel.setSelectedPollOptionFlag(liveSessionViewModel.isPrivateChatEnabled())
                            if (liveSessionViewModel.isPrivateChatEnabled()) {
                                settingsBinding.switchPrivateChat.isChecked = false
                                liveSessionViewModel.updatePcStatusInStore(false)
                                val pcProps = HashMap<String, Any>()
                                pcProps["status"] = false
                                Analytics.track("live_class_private_chat", pcProps, requireContext())
                            }
                        }
                    }
                } else {

                    // The non-HMS path sends a localized chat-enabled or chat-disabled message
                    // through emitParticipantEvent before posting the matching bus event.
                    if (settingsBinding.switchRepliesChat.isChecked) {
                        settingsBinding.tvChatDescription.text =
                            resources.getString(R.string.turn_off_chat_description)
                        var sentData = resources.getString(R.string.chat_enabled)
                        LiveSessionChatManager.getInstance()
                            .emitParticipantEvent(true, 98, sentData)
                        LiveSessionChatManager.getInstance().eventBus.post(ChatEnabledEvent())
                    } else {
                        var sentData = resources.getString(R.string.chat_disabled)
                        LiveSessionChatManager.getInstance()
                            .emitParticipantEvent(false, 98, sentData)
                        LiveSessionChatManager.getInstance().eventBus.post(ChatDisabledEvent())
                    }
                }
                // Runs after either branch and uses the switch's current state.
                if (isHybridMode) {
                    LiveSessionChatManager.getInstance()
                        .requestStudentChatStatus(settingsBinding.switchRepliesChat.isChecked)
                }
            }

            // Notification sound can only be changed while raise-hand requests are on. Otherwise
            // the switch is reset to off and nothing is sent.
            R.id.switchNotificationSound -> {
                if (settingsBinding.switchHandRaiseRequest.isChecked) {
                    if (settingsBinding.switchNotificationSound.isChecked) {
                        settingsBinding.tvNotificationDescription.text =
                            resources.getString(R.string.toggle_to_turn_off_notification_sound)
                    } else {
                        settingsBinding.tvNotificationDescription.text =
                            resources.getString(R.string.toggle_to_turn_on_notification_sound)
                    }
                    liveSessionViewModel.updateNotificationSound(settingsBinding.switchNotificationSound.isChecked)
                    val props = HashMap<String, Any>()
                    props["status"] = settingsBinding.switchNotificationSound.isChecked
                    Analytics.track("live_class_notification_sound", props, requireContext())
                } else {
                    // Undoes the toggle the click just made. The view model and analytics are not
                    // touched.
                    settingsBinding.switchNotificationSound.isChecked = false
                }
            }

            // Sends the new raise-hand state to both the view model and its store, then records it
            // in analytics.
            R.id.switchHandRaiseRequest -> {
                liveSessionViewModel.updateRaiseHandRequest(settingsBinding.switchHandRaiseRequest.isChecked)
                liveSessionViewModel.updateHandRaiseInStore(settingsBinding.switchHandRaiseRequest.isChecked)
                val props = HashMap<String, Any>()
                props["status"] = settingsBinding.switchHandRaiseRequest.isChecked
                Analytics.track("live_class_hand_raise", props, requireContext())
            }
        }
    }

    /**
     * Turns private chat on in the UI, store and analytics only when the view model reports it
     * allowed; otherwise it changes nothing.
     */
    private fun enablePrivateChatIfAllowed() {
        if (liveSessionViewModel.isPrivateChatAllowed()) {
            settingsBinding.switchPrivateChat.isChecked = true
            liveSessionViewModel.updatePcStatusInStore(true)
            val props = HashMap<String, Any>()
            props["status"] = true
            Analytics.track("live_class_private_chat", props, requireContext())
        }
    }

}
