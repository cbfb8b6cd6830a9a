/*
 * Exercises the live session screen's course sheet, chat, people list, settings and polls panels.
 * Each test signs in through BatchTestSupport against a server the companion starts once, and
 * opens LiveSessionActivity from the AGORA_LIVE deeplink for session 501. It waits for
 * viewModel.roomJoined to be set, clicks a bar button on the binding, then finds the panel's
 * fragment by tag. Other people in the class are simulated by joining HMSRoom "live-501" with a
 * listener that ignores every callback, and by sending messages through that room. Rooms are
 * closed before each test, and every opened activity is finished and destroyed after it.
 */
package co.classplus.app.ui.meltedor.ui.session

import app.batches.BatchTestSupport
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.fragment.app.DialogFragment
import app.hms.settings.PollsFragment
import app.livestream.BuyCourseLiveClassFragment
import app.util.DeeplinkRoutes
import co.classplus.app.ClassplusApplication
import co.classplus.app.start.StartFlowTest.Companion.idleUntil
import co.classplus.app.ui.common.videostore.batchdetail.OnlineBatchDetailActivity
import co.classplus.app.data.model.hms.HMSMetaDataValues
import co.classplus.app.data.model.meltedor.Messages
import co.thor.irjez.R
import com.google.gson.Gson
import com.google.gson.JsonObject
import live.hms.video.error.HMSException
import live.hms.video.sdk.HMSUpdateListener
import live.hms.video.sdk.models.HMSConfig
import live.hms.video.sdk.models.HMSMessage
import live.hms.video.sdk.models.HMSPeer
import live.hms.video.sdk.models.HMSRoom
import live.hms.video.sdk.models.enums.HMSPeerUpdate
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import server.StandInServer

/** The live session's panels, each from the live class host opened by its deeplink (AGORA_LIVE). */
@RunWith(RobolectricTestRunner::class)
class LivePanelsTest {

    companion object {
        /**
         * Set in startServer and read by signIn and by the tests that inspect server.store;
         * reading it before the class setup runs throws.
         */
        private lateinit var server: StandInServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // BatchTestSupport supplies the server, so these tests share their sign-in and data
            // setup with the batch tests.
            server = BatchTestSupport.startServer()
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            BatchTestSupport.stopServer(server)
        }
    }

    private val app = ClassplusApplication.instance
    private val dataManager = app.getDataManager()

    /**
     * Every sign-in goes through the one class-wide server; the tests tell tutor from student by
     * mobile number alone.
     */
    private fun signIn(mobile: String) = BatchTestSupport.signIn(server, mobile)

    @Before
    fun freshRooms() = HMSRoom.closeAll()

    /**
     * Holds every controller that open creates, so leaveClasses can take each one down to
     * destroyed.
     */
    private val opened = ArrayList<org.robolectric.android.controller.ActivityController<LiveSessionActivity>>()

    private fun open(intent: android.content.Intent): LiveSessionActivity =
        Robolectric.buildActivity(LiveSessionActivity::class.java, intent).setup().also { opened.add(it) }.get()

    /** Each class left is closed, so its timer stops with it and ticks into no later test. */
    @org.junit.After
    fun leaveClasses() = opened.forEach { it.get().finish(); it.pause().stop().destroy() }

    /** The view of the session's panel of [tag] once it is shown. */
    private fun panel(activity: LiveSessionActivity, tag: String): View {
        // Panels are attached asynchronously after the button click, so the helper polls until the
        // tagged fragment has a view and only then calls requireView.
        idleUntil { activity.supportFragmentManager.findFragmentByTag(tag)?.view != null }
        return activity.supportFragmentManager.findFragmentByTag(tag)!!.requireView()
    }

    /** Another device in the room that only listens. */
    private fun otherDevice() = object : HMSUpdateListener {
        override fun onJoin(room: HMSRoom) {}
        override fun onPeerUpdate(type: HMSPeerUpdate, peer: HMSPeer) {}
        override fun onMessageReceived(message: HMSMessage) {}
        override fun onSessionStoreChanged(key: String, value: String?) {}
        override fun onError(error: HMSException) {}
    }

    /** The tutor of course 101's live class (session 501) in its room. */
    private fun tutorInClass(): LiveSessionActivity {
        // This mobile is the tutor's account in every test that starts a class.
        signIn("9876500001")
        // intentFor returns a nullable intent; the non-null assertion makes a missing AGORA_LIVE
        // route fail here.
        val intent = DeeplinkRoutes.intentFor(app, "AGORA_LIVE", "501", null)!!
        val activity = open(intent)
        // roomJoined stays null until the room is joined, and every panel test waits for that
        // first.
        idleUntil { activity.viewModel.roomJoined.value != null }
        return activity
    }

    @Test
    fun theCourseSheetShowsThePromotedCourseAndBuyNowOpensItUnpaid() {
        val activity = tutorInClass()
        // The test waits for livePurchasePopup to hold a value before clicking the buy-course
        // button.
        idleUntil { activity.viewModel.livePurchasePopup.value != null }

        activity.binding.tvBuyCourse.performClick()
        idleUntil { activity.supportFragmentManager.findFragmentByTag(BuyCourseLiveClassFragment.TAG)?.view != null }
        // The sheet is looked up as a DialogFragment by BuyCourseLiveClassFragment.TAG, and its
        // view is read only after the wait above.
        val sheet = (activity.supportFragmentManager.findFragmentByTag(BuyCourseLiveClassFragment.TAG) as DialogFragment).requireView()
        // The course details are bound asynchronously, so the test waits for the name before
        // checking the price.
        idleUntil { sheet.findViewById<TextView>(R.id.tvCourseName).text.toString() == "Physics Crash Course" }
        assertEquals("₹ 499/-", sheet.findViewById<TextView>(R.id.tvCoursePrice).text.toString())

        sheet.findViewById<TextView>(R.id.btnBuyNow).performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(OnlineBatchDetailActivity::class.java.name, next.component!!.className)
        // The started OnlineBatchDetailActivity gets the course id as a string in EXTRA_PARAM_ONE.
        assertEquals("101", next.getStringExtra(DeeplinkRoutes.EXTRA_PARAM_ONE))
        val course = Robolectric.buildActivity(OnlineBatchDetailActivity::class.java, next).setup().get()
        // single() fails unless the course screen holds exactly one fragment, and the overview is
        // read from it.
        val overview = course.supportFragmentManager.fragments.single().requireView()
        idleUntil { overview.findViewById<TextView>(R.id.tvName).text.toString() == "Physics Crash Course" }
        // The server's overview still reports isPurchased as 0, so Buy now opened the course
        // without buying it.
        assertEquals(0, dataManager.getCourseOverview(101, null).blockingFirst().data!!.overViewCourseModel!!.metadata!!.isPurchased)
    }

    @Test
    fun theTutorsChatMessageReachesTheRoomAndIsPinnedAndAStudentsPlaysTheSound() {
        var sounds = 0
        // Counts each MediaPlayer Robolectric creates, and stands for the number of alert sounds
        // played.
        ShadowMediaPlayer.setCreateListener { _, _ -> sounds++ }
        val activity = tutorInClass()
        activity.binding.tvLiveSessionChat.performClick()
        val chat = panel(activity, "ChatFragment")
        chat.findViewById<EditText>(R.id.etEmoji).setText("Read chapter 3 before Friday")
        chat.findViewById<View>(R.id.ibSend).performClick()
        val list = chat.findViewById<RecyclerView>(R.id.rvChat)
        // One adapter item means the tutor's sent message was echoed into the chat list.
        idleUntil { list.adapter!!.itemCount == 1 }
        // The message also reached the room's own message list, not only the local chat.
        assertTrue(HMSRoom.get("live-501").messages.any { it.message == "Read chapter 3 before Friday" })
        // Nothing is pinned yet, so the pinned bar is hidden.
        assertEquals(View.GONE, chat.findViewById<View>(R.id.containerPinnedChats).visibility)

        // The adapter count can rise before the row is laid out, so the test waits for the child
        // view too.
        idleUntil { list.childCount == 1 }
        val row = list.getChildAt(0)
        assertEquals("Read chapter 3 before Friday", row.findViewById<TextView>(R.id.tvChatText).text.toString())
        // Pinning shows the pinned bar with the message and writes it into the room's "session"
        // store value.
        row.findViewById<View>(R.id.ivChatPin).performClick()
        idleUntil { chat.findViewById<View>(R.id.containerPinnedChats).visibility == View.VISIBLE }
        assertEquals("Read chapter 3 before Friday", chat.findViewById<TextView>(R.id.tvPrimaryText).text.toString())
        assertTrue(HMSRoom.get("live-501").getSessionStoreValue("session")!!.contains("Read chapter 3 before Friday"))

        // The tutor's own message played no sound; a student's does.
        assertEquals(0, sounds)
        // A second peer joins live-501 with the role "student" through a listening-only device.
        val student = HMSRoom.get("live-501").join(HMSConfig("Rohan Das", "live-501", "{}", "2", "student"), otherDevice())
        // The message is sent with type "chat" from that peer, the same path another device's
        // message takes.
        HMSRoom.get("live-501").send(HMSMessage("Which page?", "chat", student, null, null))
        idleUntil { list.adapter!!.itemCount == 2 }
        // Only the student's message raised the count, from 0 to 1.
        assertEquals(1, sounds)
    }

    @Test
    fun aBlockedStudentSeesTheBlockedPanelAndCannotSend() {
        // The tutor's device starts the class and, in the room's settings, has this student blocked.
        signIn("9876500001")
        // As the tutor, the test creates the live session for 501 first; the student then signs in
        // and opens the class.
        dataManager.createLiveSession(dataManager.getAccessToken(), 501, JsonObject()).blockingFirst()
        signIn("9876500002")
        // The blocked list holds ids as strings, so the numeric user id is converted.
        val studentId = dataManager.getUserId().toString()
        // The blocked list is written into the same "session" store key that pins and chat
        // settings use, before the student opens the class.
        HMSRoom.get("live-501").setSessionStoreValue("session", Gson().toJson(HMSMetaDataValues(blocked = arrayListOf(studentId))))

        val intent = DeeplinkRoutes.intentFor(app, "AGORA_LIVE", "501", null)!!
        val activity = open(intent)
        idleUntil { activity.viewModel.roomJoined.value != null }
        activity.binding.tvLiveSessionChat.performClick()
        val chat = panel(activity, "ChatFragment")
        // The blocked text's parent is taken as the blocked panel and the input field's parent as
        // the message panel; the test expects one of them shown and the other hidden.
        val blockedPanel = chat.findViewById<View>(R.id.tvBlockedMessage).parent as View
        val messagePanel = chat.findViewById<View>(R.id.etEmoji).parent as View
        idleUntil { blockedPanel.visibility == View.VISIBLE }
        assertEquals(View.GONE, messagePanel.visibility)

        // Even when called directly, sendChatMessage returns false for the blocked student.
        assertFalse(activity.viewModel.sendChatMessage(Messages("", "Can I ask something?", "", 0, "", false), false))
        // The refused message is missing from the room's message list too.
        assertTrue(HMSRoom.get("live-501").messages.none { it.message == "Can I ask something?" })
    }

    @Test
    fun aRaisedHandIsAcceptedFromThePeopleList() {
        val activity = tutorInClass()
        // A student's device joins the room with a raised hand.
        val student = HMSRoom.get("live-501").join(HMSConfig("Asha Verma", "live-501", "{\"handRaise\":\"HR_REQ\"}", "2", "student"), otherDevice())
        // The test waits until the view model lists a participant whose connectionID is "2".
        idleUntil { activity.viewModel.getParticipants().any { it.connectionID == "2" } }

        activity.binding.tvPeople.performClick()
        val list = panel(activity, "@@RoomFragment").findViewById<RecyclerView>(R.id.rvParticipants)
        // The tutor's own row is first; the student's is below it.
        idleUntil { list.childCount == 2 && list.getChildAt(1).findViewById<View>(R.id.ivHandRaiseReject).visibility == View.VISIBLE }
        // Accepting moves the student's role to "studentwebrtc", and the reject icon then
        // disappears.
        list.getChildAt(1).findViewById<View>(R.id.ivHandRaiseAcceptReject).performClick()
        idleUntil { student.hmsRole.name == "studentwebrtc" }
        idleUntil { list.getChildAt(1).findViewById<View>(R.id.ivHandRaiseReject).visibility != View.VISIBLE }
    }

    @Test
    fun withLiveClassSharingOnThePeoplePanelSplitsPurchasedAndDemoStudents() {
        // The org settings row is changed in place in the shared store, so the finally block
        // removes the flag for later tests.
        val settings = server.store.get("orgAppSettings", 1)
        settings.addProperty("isLiveClassShareEnabled", 1)
        try {
            // The home keeps the organisation's settings; the tutor goes on to the class.
            signIn("9876500001")
            // The home screen is opened so organizationDetails is loaded before the class; the
            // next line waits for the sharing flag on it.
            BatchTestSupport.home()
            idleUntil { dataManager.organizationDetails?.isLiveClassShareEnabled == 1 }
            val activity = open(DeeplinkRoutes.intentFor(app, "AGORA_LIVE", "501", null)!!)
            idleUntil { activity.viewModel.roomJoined.value != null }
            val room = HMSRoom.get("live-501")
            // Two students and one demostudent join, so with the tutor the view model lists 4
            // participants.
            room.join(HMSConfig("Rohan Das", "live-501", "{}", "2", "student"), otherDevice())
            room.join(HMSConfig("Kabir Shah", "live-501", "{}", "8", "student"), otherDevice())
            room.join(HMSConfig("Meera Iyer", "live-501", "{}", "9", "demostudent"), otherDevice())
            idleUntil { activity.viewModel.getParticipants().size == 4 }

            activity.binding.tvPeople.performClick()
            val people = panel(activity, "@@RoomFragment")
            // The purchased and demo tabs are shown only once live class sharing is on.
            assertEquals(View.VISIBLE, people.findViewById<View>(R.id.llLivePersonTabs).visibility)
            val list = people.findViewById<RecyclerView>(R.id.rvParticipants)
            // A lambda, so every call re-reads the rows currently laid out.
            val names = { (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tvParticipantName).text.toString() } }
            // The tutor's own row comes first; the purchased count leaves the tutor out.
            idleUntil { list.adapter!!.itemCount == 3 && names().take(2) == listOf("Asha Verma", "Rohan Das") }
            // The purchased count is "2": the two students with the role "student", the tutor left
            // out.
            assertEquals(activity.getString(R.string.purchased_count, "2"), people.findViewById<TextView>(R.id.tvPurchasedTitle).text.toString())
            // The demo tab lists only the demostudent.
            people.findViewById<View>(R.id.llDemoTab).performClick()
            idleUntil { names() == listOf("Meera Iyer") }
        } finally {
            settings.remove("isLiveClassShareEnabled")
        }
    }

    @Test
    fun theTutorTurnsStudentsChatOffInSettingsAndStopsThePoll() {
        val activity = tutorInClass()
        activity.binding.tvSettings.performClick()
        val settings = panel(activity, "SettingsFragment")
        // The notification sound is on (no poll is running): its switch shows the sound's state.
        assertTrue(settings.findViewById<SwitchCompat>(R.id.switchNotificationSound).isChecked)
        val chatSwitch = settings.findViewById<SwitchCompat>(R.id.switchRepliesChat)
        // Chat starts switched on for students.
        assertTrue(chatSwitch.isChecked)
        chatSwitch.performClick()
        // Switching chat off is stored in the room's "session" JSON as "chat":false.
        idleUntil { HMSRoom.get("live-501").getSessionStoreValue("session")?.contains("\"chat\":false") == true }
        // The description text changes to the turn-on prompt once chat is off.
        assertEquals(activity.getString(R.string.turn_on_chat_description), settings.findViewById<TextView>(R.id.tvChatDescription).text.toString())

        settings.findViewById<View>(R.id.btnStopPoll).performClick()
        // Stopping the poll removes the settings panel.
        idleUntil { activity.supportFragmentManager.findFragmentByTag("SettingsFragment") == null }
    }

    @Test
    fun aStudentAnswersThePollAndTheResultIsSynced() {
        signIn("9876500001")
        // The tutor creates the live session before the student signs in and opens the class.
        dataManager.createLiveSession(dataManager.getAccessToken(), 501, JsonObject()).blockingFirst()
        signIn("9876500002")
        val intent = DeeplinkRoutes.intentFor(app, "AGORA_LIVE", "501", null)!!
        val activity = open(intent)
        idleUntil { activity.viewModel.roomJoined.value != null }
        activity.binding.tvPolls.performClick()
        val polls = panel(activity, PollsFragment.TAG)

        // The tutor's device puts a poll up in the room: option 1 is right.
        val room = HMSRoom.get("live-501")
        // A host peer with id "1" joins, and the poll messages are sent as coming from it.
        val tutor = room.join(HMSConfig("Tutor", "live-501", "{}", "1", "host"), otherDevice())
        // Option index 1 is marked as correctAnswer, and the list has three options, indexed 0 to
        // 2.
        val poll = """{"pollId":"7","question":"Unit of force?","correctAnswer":1,"kind":1,
            "optionList":[{"index":0,"option":"Joule"},{"index":1,"option":"Newton"},{"index":2,"option":"Watt"}]}"""
        // The message type "NewPoll" shows the poll, and the test waits until its three option
        // rows appear in option_rv.
        room.send(HMSMessage(poll, "NewPoll", tutor, null, null))
        val options = polls.findViewById<RecyclerView>(R.id.option_rv)
        idleUntil { options.childCount == 3 }
        // Clicking row 1 answers with index 1, the correct option.
        options.getChildAt(1).performClick()

        // An "EndPoll" message with an empty body ends the poll; the panel then shows the
        // correct-answer text.
        room.send(HMSMessage("", "EndPoll", tutor, null, null))
        idleUntil { polls.findViewById<TextView>(R.id.tvTimerPortrait).text.toString() == activity.getString(R.string.you_got_the_correct_answer) }
        // The result reaches the store asynchronously, so the test polls for it before asserting
        // that exactly one row exists.
        idleUntil { server.store.find("live_poll_results") { it.get("pollId").asInt == 7 }.isNotEmpty() }
        val result = server.store.find("live_poll_results") { it.get("pollId").asInt == 7 }.single()
        assertEquals(1, result.get("correctAnswers").asInt)
        // The result stores one correct answer and selected option 1.
        assertEquals(1, result.get("selectedOption").asInt)
    }
}
