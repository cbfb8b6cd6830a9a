/*
 * The activity owns the binding and a LiveSessionViewModel built by an injected factory. That
 * factory is also the default one, so the panel fragments share the view model. onCreate reads the
 * session id and join parameters, primes the view model, registers observers and, on a fresh start
 * only, requests the session details. Each observer then triggers the next step: details lead to a
 * start (tutor) or a join (student), a token leads to initHmsController, and roomJoined hides the
 * loader and starts the timer. Errors, removal from the room and an ended class finish the
 * activity.
 */
package co.classplus.app.ui.meltedor.ui.session

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.databinding.LiveSessionBinding
import app.hms.LiveChatEmojiProvider
import co.classplus.app.data.model.meltedor.CreatedPollData
import com.google.gson.Gson
import app.hms.settings.ChatFragment
import app.hms.settings.LiveSessionDetailsFragment
import app.hms.settings.PollsFragment
import app.hms.settings.RoomFragment
import app.hms.settings.SettingsFragment
import app.livestream.BuyCourseLiveClassFragment
import app.livestream.StatsForNerdsFragment2
import app.ui.permission.ViewModelFactory
import app.util.DeeplinkRoutes
import co.classplus.app.ClassplusApplication
import co.classplus.app.data.model.common.deeplink.ParamList
import co.classplus.app.ui.base.BaseActivity
import co.thor.irjez.R
import meltedor.session.viewmodel.LiveSessionViewModel

/**
 * The live class, opened by its deeplink screens (AGORA_LIVE, AGORA_NEW; paramOne the session id,
 * PARAM_BATCH_NAME the batch or course name, PARAM_LIST the join parameters when sent). The tutor
 * checks the session, starts it and joins its room; a student looks the session up and joins it.
 * Once in the room the class timer runs. Back ends the class (tutor) or leaves it (student).
 */
class LiveSessionActivity : BaseActivity() {

    lateinit var binding: LiveSessionBinding
        private set
    lateinit var viewModel: LiveSessionViewModel
        private set

    /**
     * Built on first access, which is the ViewModelProvider(this) call in onCreate going through
     * defaultViewModelProviderFactory.
     */
    private val factory by lazy { ViewModelFactory(ClassplusApplication.instance.getInjector(), this) }
    private var liveSessionId = 0
    private lateinit var paramList: ParamList

    /** The session's fragments get the same view model through ViewModelProvider(requireActivity()). */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = factory

    /**
     * The text is read when the change is reported. runOnUiThread runs the update at once on the
     * main thread, or posts it when the change comes from another thread.
     */
    private val timerCallback = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            val text = viewModel.timerText.get()
            runOnUiThread { timerView().text = text }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.live_session)
        viewModel = ViewModelProvider(this)[LiveSessionViewModel::class.java]
        binding.setViewModel(viewModel)
        binding.lifecycleOwner = this

        // The paramOne extra comes first, with PARAM_SESSION_ID as the fallback. For example,
        // "123" gives 123, while "abc" or a missing extra gives 0 and the screen closes.
        val id = intent.getStringExtra(DeeplinkRoutes.EXTRA_PARAM_ONE) ?: intent.getStringExtra(PARAM_SESSION_ID)
        liveSessionId = id?.toIntOrNull() ?: 0
        if (liveSessionId <= 0) {
            showToast(getString(R.string.error_occurred_try_again))
            finish()
            return
        }
        // The join (V3) sends the entity's name: the batch or course name the class is shown under.
        val batchName = intent.getStringExtra(PARAM_BATCH_NAME) ?: ""
        // A ParamList that was sent is used as it is. Otherwise a minimal one is built from the id
        // and batch name.
        paramList = (intent.getSerializableExtra(PARAM_LIST) as? ParamList) ?: ParamList().apply {
            sessionId = liveSessionId.toString()
            entityName = batchName
        }
        viewModel.sessionId = liveSessionId.toString()
        viewModel.setBatchName(batchName)
        viewModel.setUserName(dataManager.userName ?: "")
        // Only a rejoin value of exactly 1 counts as a rejoin.
        viewModel.setRejoin(paramList.rejoin == 1)
        viewModel.initUserType()
        viewModel.initLiveClass()
        viewModel.initNetworkState()
        // The callback is added here and removed in onDestroy. The observers and panels are then
        // set up before any request starts, so no response is missed.
        viewModel.timerText.addOnPropertyChangedCallback(timerCallback)
        observe()
        setupPanels()

        // Runs only on a fresh start. After a configuration change the retained view model keeps
        // its state, and the flow is not restarted.
        if (savedInstanceState == null) {
            viewModel.showLoader(true)
            // The tutor checks the session (it gives the stream key) and then starts it; a student looks it up.
            viewModel.getExistingSessionDetails(
                liveSessionId, !viewModel.isTutor, intent.getStringExtra(PARAM_IS_EXISTING), -1, 0,
                "", null, paramList
            )
        }
    }

    private fun observe() {
        viewModel.loaderVisible.observe(this) { show ->
            binding.llProgressBar.visibility = if (show) View.VISIBLE else View.GONE
        }
        // The tutor ignores the returned data and starts the session. A student takes its title
        // for the header, then joins.
        viewModel.existingSession.observe(this) { session ->
            if (viewModel.isTutor) {
                viewModel.startLiveSession(liveSessionId, intent.getStringExtra(PARAM_IS_EXISTING), null)
            } else {
                viewModel.sessionTitle = session.existingData?.title ?: ""
                viewModel.joinHmsSession(paramList)
            }
        }
        // Reached after the tutor's start call, and leads to the same join as for a student.
        viewModel.sessionStatus.observe(this) { viewModel.joinHmsSession(paramList) }
        viewModel.joinHmsSessionResponse.observe(this) { joinRoom(it.data.token) }
        viewModel.joinHmsSessionV3Response.observe(this) { joinRoom(it.data.token) }
        viewModel.roomJoined.observe(this) {
            viewModel.showLoader(false)
            binding.tvUserName.text = viewModel.sessionTitle
            // The guard keeps a second roomJoined event from resetting the start time or starting
            // another timer.
            if (!viewModel.isTimerRunning) {
                viewModel.markStartTime()
                viewModel.startTimer()
            }
        }
        viewModel.errorResponse.observe(this) { showErrorMessage(it.message) }
        // Unlike errorResponse, which only shows a message, this error closes the screen.
        viewModel.existingSessionError.observe(this) {
            showErrorMessage(it)
            finish()
        }
        viewModel.removedFromRoom.observe(this) {
            viewModel.stopTimer()
            finish()
        }
        viewModel.endLiveClassResponse.observe(this) {
            viewModel.stopTimer()
            finish()
        }
        viewModel.toastMessage.observe(this) { showToast(it) }
    }

    private fun joinRoom(token: String?) {
        // With no token, it stops here without initialising the controller. Nothing on this path
        // hides the loader that onCreate showed.
        if (token.isNullOrEmpty()) {
            showErrorMessage(null)
            return
        }
        viewModel.roomToken = token
        // Real-time media is enabled only for the tutor.
        viewModel.setRtcEnabled(viewModel.isTutor)
        viewModel.initHmsController(this)
    }

    /**
     * llTimer is nullable in the binding, and !! throws if the layout lacks it.
     */
    fun timerView(): TextView = binding.llTimer!!.root.findViewById(R.id.tv_live_timer)

    /** Shows one of the session's panels (chat, people, polls, settings ...) beside the class. */
    fun openPanel(fragment: Fragment, tag: String) {
        // replace keeps a single panel in the container, so opening another panel swaps out the
        // current one.
        supportFragmentManager.beginTransaction().replace(R.id.fragmentContainer, fragment, tag).commit()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // While a tutor's class is running, back ends the room and the session instead of leaving.
        // The screen then closes through the endLiveClassResponse observer. In all other cases
        // back behaves normally.
        if (viewModel.isTutor && viewModel.isTimerRunning) {
            viewModel.isSessionEnded = true
            viewModel.endRoom()
            viewModel.endLiveSession(liveSessionId, null, null)
        } else {
            @Suppress("DEPRECATION")
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        // Guards against destruction before viewModel was assigned in onCreate.
        if (this::viewModel.isInitialized) {
            viewModel.timerText.removeOnPropertyChangedCallback(timerCallback)
            // isFinishing separates closing from recreation, so a rotation keeps a student in the
            // room and the timer running.
            if (isFinishing) {
                // Only students leave the room here; the tutor's room is ended in onBackPressed.
                if (!viewModel.isTutor) viewModel.leaveRoom()
                if (viewModel.isTimerRunning) viewModel.stopTimer()
            }
        }
        super.onDestroy()
    }

    companion object {
        const val PARAM_SESSION_ID = "PARAM_SESSION_ID"
        const val PARAM_LIST = "PARAM_LIST"
        const val PARAM_BATCH_NAME = "PARAM_BATCH_NAME"
        const val PARAM_IS_EXISTING = "PARAM_IS_EXISTING"
    }

    // livef: the side menu opens the session's panels; a panel that asks to close (its tag on
    // dialogTag) is removed
    private fun setupPanels() {
        // The emoji provider is installed before the chat panel can be opened.
        LiveChatEmojiProvider.install()
        binding.tvLiveSessionChat.setOnClickListener { openPanel(ChatFragment.newInstance(), "ChatFragment") }
        // These tags are what dialogTag must carry for a panel to be removed.
        binding.tvPeople.setOnClickListener { openPanel(RoomFragment.newInstance(), "@@RoomFragment") }
        binding.tvPolls.setOnClickListener { openPanel(PollsFragment.newInstance(), PollsFragment.TAG) }
        binding.tvSettings.setOnClickListener {
            val values = viewModel.hmsMetaDataValues
            openPanel(
                SettingsFragment.newInstance(
                    values.chat, viewModel.isChatNotificationEnabled(), viewModel.isTutor, false, true, values.hr, 0, false
                ),
                "SettingsFragment"
            )
        }
        binding.tvBuyCourse.setOnClickListener {
            // A trial user fetches the promoted course, when there is one, and sees the details
            // panel. Anyone else goes straight to the purchase sheet.
            if (viewModel.isTrial) {
                viewModel.promotedCourseId?.let { viewModel.getLiveSessionCourseDetails(it) }
                openPanel(LiveSessionDetailsFragment.create(), "@@TrialCourseLiveClass")
            } else {
                BuyCourseLiveClassFragment.newInstance(false).show(supportFragmentManager, BuyCourseLiveClassFragment.TAG)
            }
        }
        // The course panel's action opens the purchase sheet; a long press on the class's logo shows the stream's figures.
        viewModel.liveCourseDetailsEvent.observe(this) {
            BuyCourseLiveClassFragment.newInstance(false).show(supportFragmentManager, BuyCourseLiveClassFragment.TAG)
        }
        // The tutor's polls arrive as room messages: a new poll opens for answers, its end shows the result.
        viewModel.rtcMessage.observe(this) { message ->
            when (message.type) {
                "NewPoll" -> viewModel.postCreatedPoll(Gson().fromJson(message.getMessage(), CreatedPollData::class.java), false)
                "EndPoll" -> viewModel.createdPoll.value?.let {
                    // EndPoll reuses the last created poll. If none has been received, the message
                    // is ignored.
                    viewModel.setPollOpened(true)
                    viewModel.postCreatedPoll(it, true)
                }
            }
        }
        binding.ivLogo.setOnLongClickListener {
            StatsForNerdsFragment2.create().show(supportFragmentManager, "StatsForNerdsFragment2")
            true
        }
        // A tag with no matching fragment removes nothing.
        viewModel.dialogTag.observe(this) { tag ->
            supportFragmentManager.findFragmentByTag(tag)?.let { supportFragmentManager.beginTransaction().remove(it).commit() }
        }
    }
}
