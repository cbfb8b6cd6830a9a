package co.classplus.app

import android.os.Bundle
import android.os.Looper
import co.classplus.app.data.model.login_signup_otp.AllUserData
import co.classplus.app.data.network.retrofit.RetrofitException
import co.classplus.app.ui.base.BaseActivity2
import co.classplus.app.ui.base.BasePresenter
import co.classplus.app.ui.base.MvpView
import com.google.gson.JsonObject
import data.DataManager
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import schedulers.SchedulerProvider
import server.StandInServer

/**
 * The core's data path through the real classes: presenter -> DataManager -> Retrofit -> HTTP ->
 * the server stand-in -> back to the view; an API error reaching handleApiError; OTP sign-in.
 */
@RunWith(RobolectricTestRunner::class)
class CoreFlowTest {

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

    private val app = ClassplusApplication.instance
    private val dataManager: DataManager = app.getDataManager()

    /** A settings screen's presenter: turns the e-mail setting on or off on the server. */
    class EmailSettingPresenter @Inject constructor(dataManager: DataManager, schedulerProvider: SchedulerProvider,
                                compositeDisposable: CompositeDisposable) :
        BasePresenter<RecordingView>(dataManager, schedulerProvider, compositeDisposable) {

        // Sends email as 1 or 0, subscribing on the io scheduler and observing on the ui one; a
        // success reports the server's message and a failure goes to handleApiError, each dropped
        // if no view is attached. An error that is not a RetrofitException reaches handleApiError
        // as null.
        fun updateEmailSetting(on: Boolean) {
            val request = JsonObject().apply { addProperty("email", if (on) 1 else 0) }
            compositeDisposable.add(dataManager.updateSettings(dataManager.userId, request)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ response ->
                    if (isViewAttached) mvpView.showMessage(response.message)
                }) { throwable ->
                    if (isViewAttached) handleApiError(throwable as? RetrofitException, Bundle(), "API_EMAIL_SETTING")
                })
        }
    }

    /**
     * Records every call: showMessage text as it is, showToast text prefixed with toast: so the
     * two can be told apart, and onSessionExpired as a flag.
     */
    class RecordingView : MvpView {
        val messages = mutableListOf<String?>()
        var sessionExpired = false
        override fun showMessage(message: String?) { messages.add(message) }
        override fun showToast(message: String?) { messages.add("toast:$message") }
        override fun onSessionExpired() { sessionExpired = true }
    }

    /**
     * The presenter comes from the app's injector, and the view is attached before any call is
     * made.
     */
    private fun presenterWith(view: RecordingView) =
        app.getInjector().get(EmailSettingPresenter::class.java).also { it.attachView(view) }

    /**
     * Polls for up to 30 seconds: each round runs queued main-looper work, where the ui-scheduler
     * callbacks land, then sleeps 10 ms so the io thread can progress; past the deadline the test
     * fails.
     */
    private fun idleUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!condition()) {
            if (System.currentTimeMillis() > end) fail("timed out")
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    private fun otpRequest(mobile: String): JsonObject = JsonObject().apply {
        add("contact", JsonObject().apply { addProperty("countryExt", "91"); addProperty("mobile", mobile) })
        addProperty("orgId", 1)
        addProperty("viaSms", 1)
    }

    /** Signs in through the OTP path and stores the session as the sign-in screen does. */
    private fun signIn(mobile: String): AllUserData {
        val sessionId = dataManager.generateOtp(otpRequest(mobile)).blockingFirst()
            .getAsJsonObject("data").get("sessionId").asLong
        val request = otpRequest(mobile).apply {
            addProperty("otp", server.auth.lastSentTo(mobile).otp)
            addProperty("sessionId", sessionId)
        }
        val data = dataManager.verifyRegistration(request).blockingFirst().data!!
        Robolectric.buildActivity(BaseActivity2::class.java).setup().get().setupUserSession(data)
        return data
    }

    @Test
    fun otpSignInStoresTheSessionAndAWrongOtpIsRefused() {
        val mobile = "9876500001"
        // A guest token is taken first so the correct verification can send it, and the test can
        // then check that sign-in clears it.
        dataManager.fetchGuestToken(1).blockingFirst()
        assertNotNull(dataManager.guestToken)
        val sessionId = dataManager.generateOtp(otpRequest(mobile)).blockingFirst()
            .getAsJsonObject("data").get("sessionId").asLong
        val issued = server.auth.lastSentTo(mobile).otp

        val wrong = otpRequest(mobile).apply {
            // Whatever OTP was issued, this picks a different one: 1111 if the issued one is 0000,
            // otherwise 0000.
            addProperty("otp", if (issued == "0000") "1111" else "0000")
            addProperty("sessionId", sessionId)
        }
        try {
            dataManager.verifyRegistration(wrong).blockingFirst()
            fail("a wrong OTP was accepted")
        } catch (e: RetrofitException) {
            assertEquals(400, e.errorCode())
            assertTrue(e.isOtpInvalid())
        }
        assertNull(dataManager.accessToken)

        val right = otpRequest(mobile).apply {
            addProperty("otp", issued)
            addProperty("sessionId", sessionId)
            addProperty("guestToken", dataManager.guestToken)
        }
        val data = dataManager.verifyRegistration(right).blockingFirst().data!!
        Robolectric.buildActivity(BaseActivity2::class.java).setup().get().setupUserSession(data)

        assertEquals(data.token, dataManager.accessToken)
        assertEquals(1, dataManager.userId)
        assertEquals(3, dataManager.userType)
        assertEquals(1, dataManager.orgId)
        assertEquals(1, data.notificationCount)
        assertNull(dataManager.guestToken)
    }

    @Test
    fun presenterCallReachesTheServerAndComesBackToTheView() {
        signIn("9876500002")
        val view = RecordingView()
        presenterWith(view).updateEmailSetting(true)
        idleUntil { view.messages.isNotEmpty() }

        assertEquals(listOf<String?>("Settings updated"), view.messages)
        // The setting is saved on user 2 in the server's store, the user this number signs in as.
        assertEquals(1, server.store.get("users", 2).getAsJsonObject("settings").get("email").asInt)
    }

    @Test
    fun apiErrorsReachHandleApiError() {
        // No session: the server refuses with 401 and the view hears the session has expired.
        val view = RecordingView()
        presenterWith(view).updateEmailSetting(true)
        idleUntil { view.sessionExpired }
        // The 401 path records no message.
        assertTrue(view.messages.isEmpty())

        // Signed in, but a setting the server rejects: its validation message is shown.
        signIn("9876500003")
        val request = JsonObject().apply { addProperty("email", 5) }
        val other = RecordingView()
        val presenter = presenterWith(other)
        // The test builds the call itself because updateEmailSetting only sends 0 or 1, and routes
        // the error straight to handleApiError with a null bundle.
        presenter.compositeDisposable.add(dataManager.updateSettings(dataManager.userId, request)
            .subscribeOn(presenter.schedulerProvider.io())
            .observeOn(presenter.schedulerProvider.ui())
            .subscribe({ fail("accepted") }) { presenter.handleApiError(it as RetrofitException, null, "API_EMAIL_SETTING") })
        idleUntil { other.messages.isNotEmpty() }
        // A validation error arrives as one toast carrying the server's field message, with no
        // session expiry.
        assertEquals("toast:email: must be 0 or 1", other.messages.single())
        assertFalse(other.sessionExpired)
    }
}
