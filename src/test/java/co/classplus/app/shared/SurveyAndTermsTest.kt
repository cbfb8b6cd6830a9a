/*
 * Runs the survey form and the terms sheet against a StandInServer started once per class, signing
 * in through the app's data manager instead of the login screen. signIn asks for an OTP, reads
 * back the code the server recorded for that mobile, verifies it and stores the session through a
 * throwaway BaseActivity2. The survey test picks answers in cascading dropdowns and reads the
 * submitted answers from the server's store. The terms test shows the sheet with a callback that
 * calls acceptTerms, then checks that both getTerms and getTermsStatus report acceptance.
 */
package co.classplus.app.shared

import android.os.Looper
import android.widget.Spinner
import androidx.recyclerview.widget.RecyclerView
import app.survey.SurveyActivity
import app.terms.TermsConditionsDialog
import app.ui.permission.ViewModelFactory
import co.classplus.app.ui.base.BaseView
import android.widget.TextView
import app.survey.SurveyAdapter
import app.util.DeeplinkRoutes
import co.classplus.app.ClassplusApplication
import co.classplus.app.ui.base.BaseActivity2
import com.google.gson.JsonObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.StandInServer

/** The survey form and the terms sheet against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class SurveyAndTermsTest {

    companion object {
        private lateinit var server: StandInServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StandInServer.start(0)
            System.setProperty(ClassplusApplication.PROP_API_URL, server.baseUrl())
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.stop()
            System.clearProperty(ClassplusApplication.PROP_API_URL)
        }
    }

    /**
     * Taken from the application instance, so the session set by signIn is the one the screens
     * under test use.
     */
    private val dataManager = ClassplusApplication.instance.getDataManager()

    private fun idleUntil(condition: () -> Boolean) {
        // Fails after 30 seconds instead of hanging; each pass runs the main looper and sleeps 10
        // ms so server replies can arrive.
        val end = System.currentTimeMillis() + 30_000
        while (!condition()) {
            if (System.currentTimeMillis() > end) fail("timed out")
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    private fun signIn(mobile: String) {
        val request = JsonObject().apply {
            add("contact", JsonObject().apply { addProperty("countryExt", "91"); addProperty("mobile", mobile) })
            addProperty("orgId", 1)
            addProperty("viaSms", 1)
        }
        // The first call yields the session id; the same request object is then extended with otp
        // and sessionId for verification.
        val sessionId = dataManager.generateOtp(request).blockingFirst().getAsJsonObject("data").get("sessionId").asLong
        // The code comes from the server's auth record of what it last sent to this mobile.
        request.addProperty("otp", server.auth.lastSentTo(mobile).otp)
        request.addProperty("sessionId", sessionId)
        val data = dataManager.verifyRegistration(request).blockingFirst().data!!
        // The activity is built only to reach setupUserSession, which stores the verified user's
        // session.
        Robolectric.buildActivity(BaseActivity2::class.java).setup().get().setupUserSession(data)
    }

    /** Picks spinner position [position] of the question at [questionPosition], as a tap in its dropdown does. */
    private fun pick(list: RecyclerView, questionPosition: Int, position: Int) {
        // measure(0, 0) is unspecified in both directions; the 1080 by 4000 px layout gives the
        // question rows view holders to look up.
        list.measure(0, 0); list.layout(0, 0, 1080, 4000)
        val spinner = list.findViewHolderForAdapterPosition(questionPosition)!!.itemView
            .findViewById<Spinner>(co.thor.irjez.R.id.spinner_options)
        // Calls the listener directly, with a null view and id 0, as a dropdown tap would.
        spinner.onItemSelectedListener!!.onItemSelected(spinner, null, position, 0)
    }

    @Test
    fun answeringADropdownResetsItsChildQuestionsAndTheAnswersAreSubmitted() {
        signIn("9876500002")
        val intent = DeeplinkRoutes.intentFor(RuntimeEnvironment.getApplication(), "SCREEN_SURVEY", "1", null)!!
        val controller = Robolectric.buildActivity(SurveyActivity::class.java, intent).setup()
        val list = controller.get().findViewById<RecyclerView>(co.thor.irjez.R.id.rv_survey)
        idleUntil { list.adapter != null }
        // Read once; the waits below rely on these same question objects getting their options
        // updated.
        val questions = (list.adapter as SurveyAdapter).questionsList

        pick(list, 0, 1)                                      // Engineering
        // Answering the first question loads two options for the second.
        idleUntil { questions[1].options.size == 2 }
        pick(list, 1, 1)                                      // Main paper
        idleUntil { questions[2].options.isNotEmpty() }
        pick(list, 2, 1)                                      // Next year

        // Changing q1 replaces q2's options with only o5 and empties q3, so the earlier q2 and q3
        // answers no longer apply.
        pick(list, 0, 2)                                      // Medical: the papers change, the year goes
        idleUntil { questions[1].options.map { it.id } == listOf("o5") }
        assertTrue(questions[2].options.isEmpty())

        pick(list, 1, 1)                                      // Entrance paper
        idleUntil { questions[2].options.isNotEmpty() }
        controller.get().findViewById<android.widget.Button>(co.thor.irjez.R.id.btn_submit).performClick()
        idleUntil { controller.get().isFinishing }

        // single() requires exactly one stored submission; the answers are mapped from question id
        // to that question's option ids.
        val answers = server.store.find("surveyAnswers") { true }.single().getAsJsonArray("answers")
            .associate { it.asJsonObject.get("questionId").asString to it.asJsonObject.getAsJsonArray("optionIds").map { id -> id.asString } }
        assertEquals(listOf("o2"), answers["q1"])
        assertEquals(listOf("o5"), answers["q2"])
        // After the reset, q3 may be missing or have no option ids; either passes.
        assertTrue(answers["q3"].isNullOrEmpty())
    }

    @Test
    fun termsFetchedFromTheServerAreAcceptedAndSaved() {
        signIn("9876500001")
        assertEquals(0, dataManager.getTerms().blockingFirst().isAccepted)
        val host = Robolectric.buildActivity(BaseActivity2::class.java).setup().get()
        // What the drawer does when its check finds the terms not accepted, and on acceptance.
        val accepted = mutableListOf<Boolean>()
        val callback = object : BaseView {
            override fun onAccepted() {
                // Records whether acceptTerms returned a value; blockingFirst waits for the
                // server's reply.
                accepted.add(dataManager.acceptTerms().blockingFirst() != null)
            }
        }
        val sheet = TermsConditionsDialog(ViewModelFactory(ClassplusApplication.instance.getInjector()), callback)
        sheet.show(host.supportFragmentManager, "terms")
        // Waits until the heading shows the expected title, which means the sheet's content is
        // set.
        idleUntil { sheet.view?.findViewById<TextView>(co.thor.irjez.R.id.heading)?.text == "Terms and conditions" }
        val accept = sheet.requireView().findViewById<TextView>(co.thor.irjez.R.id.emblem2)
        assertEquals("I accept", accept.text.toString())

        accept.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(true), accepted)
        // Either state shows that the sheet dismissed itself after the tap.
        assertTrue(sheet.isRemoving || !sheet.isAdded)
        assertEquals(1, dataManager.getTerms().blockingFirst().isAccepted)
        assertTrue(dataManager.getTermsStatus().blockingFirst().data!!.isAccepted)   // the drawer's check: not asked again
    }
}
