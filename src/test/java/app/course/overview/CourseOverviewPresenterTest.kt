/*
 * Tests the course-overview presenter through the app's real injector and data manager against a
 * local test server. A recording view keeps only the bound overview, the coupon results and the
 * toasts. Each test signs a different mobile in through the OTP endpoints and attaches a fresh
 * view to the injected presenter. It then reloads course 101 with load(), which clears the view
 * and polls the main looper until a new overview is bound. One test follows the payable amount as
 * coupons are accepted or refused. The other starts a checkout through the data manager, then
 * marks the course bought on the server and sees isPaidCourse follow it.
 */
package app.course.overview

import android.os.Looper
import co.classplus.app.ClassplusApplication
import co.classplus.app.data.model.videostore.content.ContentBaseModel
import co.classplus.app.data.model.videostore.course.CourseListModel
import co.classplus.app.data.model.videostore.overview.CourseCouponsModel
import co.classplus.app.data.model.videostore.overview.CourseMaxDiscountCouponModel
import co.classplus.app.data.model.videostore.overview.GetOverviewModel
import co.classplus.app.data.model.videostore.overview.MMCourseOverviewResponseModel
import co.classplus.app.data.model.videostore.overview.live.UpcomingLiveModel
import co.classplus.app.ui.base.BaseActivity2
import com.google.gson.JsonObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.CourseOverviewEndpoints
import server.StandInServer

/**
 * Through the overview presenter: presenter -> DataManager -> Retrofit -> the stand-in. The
 * overview shows the course, a valid coupon lowers the price and an unknown or expired one is
 * refused with the server's message, and checkout leaves the course unpaid until the test marks it
 * bought.
 */
@RunWith(RobolectricTestRunner::class)
class CourseOverviewPresenterTest {

    /**
     * The server is shared by both tests, so coupon and order state from one test can still be in
     * the store for the next.
     */
    companion object {
        private lateinit var server: StandInServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Port 0 lets the OS pick a free port; baseUrl() reports the one chosen, and the
            // system property points the app's API URL at it.
            server = StandInServer.start(0)
            System.setProperty(ClassplusApplication.PROP_API_URL, server.baseUrl())
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.stop()
            // Cleared so later test classes do not inherit this server's address.
            System.clearProperty(ClassplusApplication.PROP_API_URL)
        }
    }

    /**
     * Implements every CourseOverviewView callback, but only bindOverview, onCouponResult and
     * showToast record anything; all others are ignored and isProgressShowing always answers
     * false.
     */
    class RecordingView : CourseOverviewView {
        /**
         * Reset to null by load(), so a non-null value proves a fresh bind happened.
         */
        var overview: GetOverviewModel.OverViewModel? = null
        /**
         * Each accepted coupon as its code paired with the presenter's message.
         */
        val couponResults = mutableListOf<Pair<String, String?>>()
        val toasts = mutableListOf<String?>()
        override fun bindOverview(overViewModel: GetOverviewModel.OverViewModel?, savedSelectedState: GetOverviewModel.States) { overview = overViewModel }
        override fun onCouponResult(code: String, message: String?) { couponResults.add(code to message) }
        override fun showToast(message: String?) { toasts.add(message) }
        override fun bindLiveClasses(mmCourseOverviewData: MMCourseOverviewResponseModel.MMCourseOverviewModel) {}
        override fun onCouponsLoaded(isSuccess: Boolean, courseCouponsModel: CourseCouponsModel?, isAlreadyPurchased: Boolean) {}
        override fun onCourseCouponsFetched(model: CourseCouponsModel?) {}
        override fun updateCoupons(isApplied: Boolean, courseCouponsModel: CourseCouponsModel?, position: Int) {}
        override fun onCouponRemoved(code: String, message: String?) {}
        override fun onMaxDiscountCouponLoaded(model: CourseMaxDiscountCouponModel?) {}
        override fun updateLikeState(state: Int) {}
        override fun onLiveClassDeleted() {}
        override fun updateUpcomingLives(isUpdated: Boolean, upcomingLiveModelList: ArrayList<UpcomingLiveModel>) {}
        override fun onCourseUpdated(position: Int, courseList: CourseListModel.CourseList) {}
        override fun refreshContent() {}
        override fun openContentActivity() {}
        override fun openContentDetail(contentBaseModel: ContentBaseModel) {}
        override fun openPdfViewer(contentBaseModel: ContentBaseModel) {}
        override fun playContent(contentBaseModel: ContentBaseModel) {}
        override fun onContentItemClick(contentBaseModel: ContentBaseModel, isPurchased: Boolean) {}
        override fun onContentSelected(contentBaseModel: ContentBaseModel, contentPosition: Int, courseName: String?) {}
        override fun onContentSelected(contentBaseModel: ContentBaseModel) {}
        override fun onContentUpdated(contentBaseModel: ContentBaseModel) {}
        override fun onContentRemoved(contentBaseModel: ContentBaseModel) {}
        override fun onUpcomingLiveSelected(upcomingLiveModel: UpcomingLiveModel, position: Int) {}
        override fun showErrorMessage(message: String?) {}
        override fun isProgressShowing() = false
    }

    private val app = ClassplusApplication.instance
    /**
     * The same data manager the injected presenter uses, so direct calls such as generateOtp and
     * startCourseCheckout share its session.
     */
    private val dataManager = app.getDataManager()

    /**
     * Each pass runs pending main-looper tasks, then sleeps 10 ms so network callbacks from
     * background threads can be posted. The test fails after 30 seconds if the condition never
     * holds.
     */
    private fun idleUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!condition()) {
            if (System.currentTimeMillis() > end) fail("timed out")
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    private fun signIn(mobile: String) {
        // Builds a new body on each call, so adding otp and sessionId for verification does not
        // change the one already sent to generateOtp.
        fun request() = JsonObject().apply {
            add("contact", JsonObject().apply { addProperty("countryExt", "91"); addProperty("mobile", mobile) })
            addProperty("orgId", 1)
            addProperty("viaSms", 1)
        }
        // blockingFirst waits on the test thread; the session id from the OTP response must
        // accompany the OTP when verifying.
        val sessionId = dataManager.generateOtp(request()).blockingFirst().getAsJsonObject("data").get("sessionId").asLong
        val verify = request().apply {
            // The OTP comes from the server's record of what it last sent to this mobile.
            addProperty("otp", server.auth.lastSentTo(mobile).otp)
            addProperty("sessionId", sessionId)
        }
        val data = dataManager.verifyRegistration(verify).blockingFirst().data!!
        // A throwaway activity stores the verified session, so later data-manager calls run as
        // this user.
        Robolectric.buildActivity(BaseActivity2::class.java).setup().get().setupUserSession(data)
    }

    /**
     * The injector returns the presenter without its view type, hence the unchecked cast; the view
     * is attached before any call so callbacks reach it.
     */
    @Suppress("UNCHECKED_CAST")
    private fun presenter(view: RecordingView) =
        (app.getInjector().get(CourseOverviewMvpPresenter::class.java) as CourseOverviewMvpPresenter<CourseOverviewView>)
            .also { it.attachView(view) }

    /**
     * Clears the last overview, asks for course 101 and waits until the presenter binds a new one.
     * It returns its course model, and the non-null assertions throw if the server left it out.
     */
    private fun load(view: RecordingView, presenter: CourseOverviewMvpPresenter<CourseOverviewView>): GetOverviewModel.OverViewCourseModel {
        view.overview = null
        presenter.fetchOverview(101, false, null)
        idleUntil { view.overview != null }
        return view.overview!!.overViewCourseModel!!
    }

    @Test
    fun overviewShowsTheCourseAndCouponsFollowTheServerRules() {
        // Each test signs in a different mobile, so one test's coupons and orders do not show up
        // in the other's.
        signIn("9876500002")
        val view = RecordingView()
        val presenter = presenter(view)

        val course = load(view, presenter)
        assertEquals("Physics Crash Course", course.details!!.name)
        // Before any coupon; 10% off gives 49900 × 0.9 = 44910, the amount checked after SAVE10.
        assertEquals(49900L, course.priceDetails!!.totalPayableAmount)
        assertTrue(presenter.isPaidCourse())

        presenter.applyCoupon("SAVE10", 101, null)
        idleUntil { view.couponResults.isNotEmpty() }
        assertEquals("SAVE10" to "Coupon SAVE10 applied", view.couponResults.single())
        // Reloaded from the server, so the lower amount is what the server now prices, not only
        // what the view was told.
        assertEquals(44910L, load(view, presenter).priceDetails!!.totalPayableAmount)

        // An unknown code and an expired one are refused with the server's message; the price stays.
        presenter.applyCoupon("NOSUCH", 101, null)
        // Both requests are sent before waiting; each refusal arrives as a toast, so two toasts
        // mean both answered. No new coupon result is recorded, and the price stays at 44910.
        presenter.applyCoupon("OLD50", 101, null)
        idleUntil { view.toasts.size == 2 }
        assertEquals(listOf<String?>("Invalid coupon code", "Invalid coupon code"), view.toasts)
        assertEquals(1, view.couponResults.size)
        assertEquals(44910L, load(view, presenter).priceDetails!!.totalPayableAmount)
    }

    @Test
    fun checkoutLeavesTheCourseUnpaidUntilMarkedBought() {
        signIn("9876500003")
        val view = RecordingView()
        val presenter = presenter(view)

        // The checkout goes straight through the data manager, not the presenter; its "data"
        // object carries the order status.
        val order = dataManager.startCourseCheckout(101, null, null).blockingFirst().getAsJsonObject("data")
        assertEquals("UNPAID", order.get("status").asString)
        // A started but unpaid order leaves isPurchased at 0, so the presenter still treats the
        // course as paid content.
        assertEquals(0, load(view, presenter).metadata!!.isPurchased)
        assertTrue(presenter.isPaidCourse())

        // Changes the purchase on the server, outside the app; only the reload below lets the
        // presenter see it.
        CourseOverviewEndpoints.markPurchased(server, 3, 101)
        assertEquals(1, load(view, presenter).metadata!!.isPurchased)
        // Once the reloaded overview reports isPurchased 1, isPaidCourse turns false.
        assertFalse(presenter.isPaidCourse())
    }
}
