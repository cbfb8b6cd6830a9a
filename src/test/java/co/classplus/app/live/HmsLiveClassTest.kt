package co.classplus.app.live

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.hms.HMSLiveClassActivity
import app.hms.settings.HMSChatFragment
import app.hms.settings.HmsPollsFragment
import app.hms.settings.HmsRoomFragment
import co.classplus.app.ClassplusApplication
import co.classplus.app.course.CourseTestSupport
import co.classplus.app.start.StartFlowTest
import co.classplus.app.start.StartFlowTest.Companion.idleUntil
import co.classplus.app.ui.common.liveClasses.AgoraLiveClassesActivity
import co.classplus.app.ui.common.videostore.batchdetail.OnlineBatchDetailActivity
import co.thor.irjez.R
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import live.hms.video.error.HMSException
import live.hms.video.sdk.HMSActionResultListener
import live.hms.video.sdk.HMSMessageResultListener
import live.hms.video.sdk.HMSSDK
import live.hms.video.sdk.HMSUpdateListener
import live.hms.video.sdk.models.HMSConfig
import live.hms.video.sdk.models.HMSMessage
import live.hms.video.sdk.models.HMSPeer
import live.hms.video.sdk.models.HMSRoom
import live.hms.video.sdk.models.enums.HMSPeerUpdate
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.StandInServer

/**
 * On the live class run through the 100ms room (its stand-in): the class is opened the way
 * the course page opens it (a non-Agora class; the tutor's settings test taps it on the course page),
 * as the sample tutor or student; the other side of the room is a participant joined here through the SDK.
 */
@RunWith(RobolectricTestRunner::class)
class HmsLiveClassTest {

    companion object {
        private lateinit var server: StandInServer

        @BeforeClass @JvmStatic fun startServer() {
            server = StandInServer.start(0)
            // The app reads its API base URL from this property, so every call goes to this
            // server.
            System.setProperty(ClassplusApplication.PROP_API_URL, server.baseUrl())
        }

        @AfterClass @JvmStatic fun stopServer() {
            server.stop()
            // Cleared so later test classes do not inherit this server's URL.
            System.clearProperty(ClassplusApplication.PROP_API_URL)
        }
    }

    /** A participant on another device: it joins the room and keeps what it hears. */
    private class OtherDevice(sessionId: Int, name: String, userId: String, role: String, metadata: String = "{}") : HMSUpdateListener {
        /**
         * A separate SDK instance, so this peer is distinct from the activity's own.
         */
        val sdk = HMSSDK()
        val received = ArrayList<HMSMessage>()

        init {
            // The room name matches the streamKey that liveSession stores, so both sides meet in
            // one room.
            sdk.join(HMSConfig(name, "live-$sessionId", metadata, userId, role), this)
        }

        fun broadcast(type: String, json: String) = sdk.sendBroadcastMessage(json, type, object : HMSMessageResultListener {
            override fun onSuccess(hmsMessage: HMSMessage) {}
            // A failed send throws, so the test fails at the send instead of timing out later.
            override fun onError(error: HMSException) = throw error
        })

        fun store(key: String, value: String) = sdk.setSessionStoreValue(key, value, object : HMSActionResultListener {
            override fun onSuccess() {}
            override fun onError(error: HMSException) = throw error
        })

        override fun onJoin(room: HMSRoom) {}
        override fun onPeerUpdate(type: HMSPeerUpdate, peer: HMSPeer) {}
        /**
         * Kept so tests can poll for what reached this peer.
         */
        override fun onMessageReceived(message: HMSMessage) { received.add(message) }
        override fun onSessionStoreChanged(key: String, value: String) {}
        override fun onError(error: HMSException) {}
    }

    @Before
    fun freshRun() {
        // Static flag reset so each test's sign-in runs the org-details handling afresh.
        ClassplusApplication.orgDetailsHandled = false
        // Closes rooms left by earlier tests, so session store values do not carry over.
        HMSRoom.closeAll()
    }

    /** A live session [id] the sample tutor started, for course 1. */
    private fun liveSession(id: Int) {
        // A session already live, with tutor 1 and no participants. Its streamKey gives the room
        // name both sides join.
        server.store.insert("live_sessions", JsonObject().apply {
            addProperty("id", id)
            addProperty("sessionId", id.toString())
            addProperty("streamKey", "live-$id")
            addProperty("tutorId", 1)
            addProperty("status", "live")
            add("participants", JsonArray())
        })
    }

    /** Signs in as [mobile] and opens session [sessionId] of course 1 as the course page does. */
    private fun openLiveClass(mobile: String, sessionId: Int): HMSLiveClassActivity {
        StartFlowTest.signIn(server, mobile)
        val context = RuntimeEnvironment.getApplication()
        // Course id "1" and the session id as a string; the entity id extra is added as an int.
        val intent = AgoraLiveClassesActivity.createIntent(context, "1", sessionId.toString(), 0, null)
            .putExtra("PARAM_ENTITY_ID", 1)
        val router = Robolectric.buildActivity(AgoraLiveClassesActivity::class.java, intent).setup().get()
        // The router only starts the live class screen; the host is built from the intent it
        // started.
        val host = Robolectric.buildActivity(HMSLiveClassActivity::class.java, shadowOf(router).nextStartedActivity).setup().get()
        // Joining is asynchronous, so callers receive a host that is already in the room.
        idleUntil { host.viewModel.joinedLiveData.value == true }
        return host
    }

    /** The sample tutor taps course 101's scheduled 100ms class (502) on the course page, reached from the Store tab. */
    private fun startFromCoursePage(): HMSLiveClassActivity {
        val page = CourseTestSupport.openCourseFromStore(server, "9876500001", "Physics Crash Course")
        // The tap on the upcoming class row starts the router, whose intent is taken from the
        // course page.
        CourseTestSupport.livePage(page, "Optics problem class").findViewById<View>(R.id.ll_upcoming_overview).performClick()
        val router = Robolectric.buildActivity(AgoraLiveClassesActivity::class.java, CourseTestSupport.started(page, AgoraLiveClassesActivity::class.java)).setup().get()
        val host = Robolectric.buildActivity(HMSLiveClassActivity::class.java, shadowOf(router).nextStartedActivity).setup().get()
        idleUntil { host.viewModel.joinedLiveData.value == true }
        return host
    }

    /** The chat row showing [text], once laid out. */
    private fun chatRow(list: RecyclerView, text: String): View? = (0 until list.childCount).map { list.getChildAt(it) }
        .firstOrNull { it.findViewById<android.widget.TextView>(R.id.tvChatText).text.toString() == text }

    @Test
    fun theTutorsMessageReachesTheRoomAndIsPinnedAndItsSenderBlocked() {
        liveSession(701)
        // The student joins before the tutor opens the class, so the tutor finds a peer already
        // present.
        val student = OtherDevice(701, "Rohan Das", "2", "student")
        val host = openLiveClass("9876500001", 701)
        // The chat panel is the one current right after joining.
        val chat = host.currentPanel() as HMSChatFragment
        val root = chat.requireView()

        root.findViewById<android.widget.EditText>(R.id.etEmoji).setText("Open chapter 3")
        root.findViewById<View>(R.id.ibSend).performClick()
        // Passes only once the tutor's text has reached the other peer.
        idleUntil { student.received.any { it.message.contains("Open chapter 3") } }
        // A chat broadcast of type 0 from the student becomes the list's second item.
        student.broadcast("chat", """{"message":"Which page?","type":0}""")
        val list = root.findViewById<RecyclerView>(R.id.rvChat)
        idleUntil { list.adapter!!.itemCount == 2 && chatRow(list, "Open chapter 3") != null }

        chatRow(list, "Open chapter 3")!!.findViewById<ImageView>(R.id.ivChatPin).performClick()
        idleUntil { root.findViewById<View>(R.id.containerPinnedChats).visibility == View.VISIBLE }
        assertEquals("Open chapter 3", root.findViewById<android.widget.TextView>(R.id.tvPinnedMessage).text.toString())
        // Pinning writes the message into the room's "metaData" session store value.
        assertTrue(HMSRoom.get("live-701").getSessionStoreValue("metaData").contains("Open chapter 3"))

        // Scrolling makes row 1 laid out, so chatRow can find it.
        list.scrollToPosition(1)
        idleUntil { chatRow(list, "Which page?") != null }
        chatRow(list, "Which page?")!!.findViewById<ImageView>(R.id.ivChatBlock).performClick()
        idleUntil { host.viewModel.isUserBlocked("2") }
        // The blocked id "2" is the userId the student joined with.
        assertTrue(HMSRoom.get("live-701").getSessionStoreValue("metaData").contains("\"blocked\":[\"2\"]"))
    }

    @Test
    fun aBlockedStudentCannotSend() {
        liveSession(702)
        // The tutor joins with the host role; the app is signed in as the student.
        val tutor = OtherDevice(702, "Asha Verma", "1", "host")
        val host = openLiveClass("9876500002", 702)
        val root = (host.currentPanel() as HMSChatFragment).requireView()
        // The message panel shows before any block.
        idleUntil { root.findViewById<View>(R.id.messagePanel).visibility == View.VISIBLE }

        // The host writes metaData naming "2" as blocked, which is the student's id here.
        tutor.store("metaData", """{"blocked":["2"],"chat":true,"hr":true}""")
        idleUntil { root.findViewById<View>(R.id.blockedPanel).visibility == View.VISIBLE }
        // The blocked panel replaces the message panel.
        assertEquals(View.GONE, root.findViewById<View>(R.id.messagePanel).visibility)
    }

    @Test
    fun theTutorAcceptsAHandRaise() {
        liveSession(703)
        // The student joins with handraiseStatus HR_REQ in its metadata, which the tutor's list
        // shows as a pending request.
        val student = OtherDevice(703, "Rohan Das", "2", "student", """{"handraiseStatus":"HR_REQ"}""")
        val host = openLiveClass("9876500001", 703)
        host.findViewById<View>(R.id.btnHmsPeople).performClick()
        val people = (host.currentPanel() as HmsRoomFragment).requireView().findViewById<RecyclerView>(R.id.rvParticipants)
        // Two rows: the tutor and the one student.
        idleUntil { people.childCount == 2 }
        val panel = (host.currentPanel() as HmsRoomFragment).requireView()
        assertEquals(View.GONE, panel.findViewById<View>(R.id.liveClassEmptyChatLayout).visibility)
        assertEquals("People (2)", panel.findViewById<android.widget.TextView>(R.id.tvPeopleTitle).text.toString())
        val row = (0 until people.childCount).map { people.getChildAt(it) }
            .first { it.findViewById<android.widget.TextView>(R.id.tvParticipantName).text == "Rohan Das" }
        // A pending request shows the reject icon on the student's row.
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.ivHandRaiseReject).visibility)

        row.findViewById<View>(R.id.ivHandRaiseAcceptReject).performClick()
        // Accepting moves the student's peer to the studenthandraise role.
        idleUntil { student.sdk.localPeer.hmsRole.name == "studenthandraise" }
        // Once accepted, the reject icon hides.
        idleUntil { people.getChildAt(1)?.findViewById<View>(R.id.ivHandRaiseReject)?.visibility == View.GONE }

        (host.currentPanel() as HmsRoomFragment).requireView().findViewById<android.widget.EditText>(R.id.etSearch).setText("rohan")
        // The lowercase query "rohan" leaves only the student's row.
        idleUntil { people.childCount == 1 }
        assertEquals("Rohan Das", people.getChildAt(0).findViewById<android.widget.TextView>(R.id.tvParticipantName).text.toString())

        // The row's menu opens, offering to block the student.
        people.getChildAt(0).findViewById<View>(R.id.ivMenuOptions).performClick()
        // The row menu is a popup window, read as the application's latest one.
        val menu = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        assertTrue(menu.isShowing)
        assertEquals(host.getString(R.string.menu_block_user), menu.contentView.findViewById<android.widget.TextView>(R.id.tvBlockUser).text.toString())
    }

    @Test
    fun aStudentAnswersAPollAndItsResultIsSynced() {
        liveSession(704)
        val tutor = OtherDevice(704, "Asha Verma", "1", "host")
        val host = openLiveClass("9876500002", 704)
        // A poll of kind 1 with two options, where correct answer 1 is the option "4", lasting 60.
        tutor.broadcast("poll", """{"pollId":"31","question":"2 + 2?","correctAnswer":1,"kind":1,
            "optionList":[{"index":0,"option":"3"},{"index":1,"option":"4"}],"duration":60}""")
        // A poll broadcast switches the student's current panel to polls.
        idleUntil { host.currentPanel() is HmsPollsFragment }
        val options = host.currentPanel()!!.requireView().findViewById<RecyclerView>(R.id.option_rv)
        idleUntil { options.childCount == 2 }

        // Tapping child 1 picks option index 1, the correct one.
        options.getChildAt(1).performClick()
        // The answer goes back to the room as a poll_answer broadcast carrying the picked index.
        idleUntil { tutor.received.any { it.type == "poll_answer" && it.message.contains("\"index\":1") } }
        tutor.broadcast("poll_end", "{}")
        // Ending the poll makes the student's app post its result to the server.
        idleUntil { server.store.find("live_poll_results") { it.get("sessionId").asInt == 704 }.isNotEmpty() }
        val result = server.store.find("live_poll_results") { it.get("sessionId").asInt == 704 }.single()
        assertEquals(31, result.get("pollId").asInt)
        // One correct answer, with option 1 as the selection.
        assertEquals(1, result.get("correctAnswers").asInt)
        assertEquals(1, result.get("selectedOption").asInt)
    }

    @Test
    fun theCourseSheetLeadsToTheCoursePageAndStaysUnpaid() {
        liveSession(705)
        val host = openLiveClass("9876500002", 705)
        host.findViewById<View>(R.id.btnHmsCourse).performClick()
        val sheet = host.currentPanel()!!.requireView()
        idleUntil { sheet.findViewById<android.widget.TextView>(R.id.courseName).text.isNotEmpty() }
        assertEquals("Physics Foundation", sheet.findViewById<android.widget.TextView>(R.id.courseName).text.toString())
        // The student has not bought the course, so the sheet offers to buy.
        assertEquals(false, host.viewModel.isCoursePurchased())

        sheet.findViewById<View>(R.id.buyButton).performClick()
        var next: android.content.Intent? = null
        // Polls until the buy tap starts an activity.
        idleUntil { next = shadowOf(host).nextStartedActivity; next != null }
        assertEquals(OnlineBatchDetailActivity::class.java.name, next!!.component?.className)
        // The course id from the session's course is passed on.
        assertEquals(1, next!!.getIntExtra("PARAM_COURSE_ID", -1))
    }

    @Test
    fun theTutorStartsTheClassFromTheCoursePageAndItsSettingsTurnStudentsChatAndHandRaisesOff() {
        // No liveSession call here: 502 is the course page's scheduled class, which the tutor
        // starts.
        OtherDevice(502, "Rohan Das", "2", "student")
        val host = startFromCoursePage()
        // Starting from the course page sets the session live on the server.
        assertEquals("live", server.store.get("live_sessions", 502).get("status").asString)
        host.findViewById<View>(R.id.btnHmsSettings).performClick()
        val settings = host.currentPanel()!!.requireView()
        val chatSwitch = settings.findViewById<androidx.appcompat.widget.SwitchCompat>(R.id.switchRepliesChat)
        // Chat starts out allowed.
        assertTrue(chatSwitch.isChecked)

        chatSwitch.performClick()
        settings.findViewById<View>(R.id.switchHandRaiseRequest).performClick()
        // Both switches turn off their flags in the view model's session metadata.
        idleUntil { !host.viewModel.sessionMetaData.chat && !host.viewModel.sessionMetaData.hr }
        val stored = HMSRoom.get("live-502").getSessionStoreValue("metaData")
        assertTrue(stored.contains("\"chat\":false") && stored.contains("\"hr\":false"))
        // HmsManager also holds the chat flag statically.
        assertEquals(false, hms.HmsManager.isChatAllowed)
        // With chat off, the description switches to the text that offers turning chat on.
        assertEquals(host.getString(R.string.turn_on_chat_description),
            settings.findViewById<android.widget.TextView>(R.id.tvChatDescription).text.toString())
    }

    @Test
    fun theStatsPanelShowsThePlayersFigures() {
        liveSession(707)
        val host = openLiveClass("9876500002", 707)
        host.findViewById<View>(R.id.btnHmsStats).performClick()
        // The stats panel is a fragment tagged StatsForNerds. Its view exists only after the
        // transaction runs.
        idleUntil { host.supportFragmentManager.findFragmentByTag("StatsForNerds")?.view != null }
        val stats = host.supportFragmentManager.findFragmentByTag("StatsForNerds")!!.requireView()
        fun text(id: Int) = stats.findViewById<android.widget.TextView>(id).text.toString()
        // Waits until the down-link label shows frame drops, so the panel has been filled in.
        idleUntil { text(R.id.tvDownLink) == host.getString(R.string.frame_drops) }
        // Nothing plays yet: the player has no video size and has dropped no frame.
        assertEquals("NA", text(R.id.tvWidthValue))
        // No frame has been dropped yet.
        assertEquals("0", text(R.id.tvDownLinkValue))
        // The audio bitrate reads 0 Kbps while nothing plays.
        assertEquals("0 Kbps", text(R.id.tvBitrateAValue))
    }
}
