package co.classplus.app.ui.common.videostore.batchdetail

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.FrameLayout
import analytics.Analytics
import app.batch.details.BatchDetailViewModel
import app.course.overview.AddressActionListener
import app.course.overview.CourseContentListener
import app.course.overview.CourseOverviewFragment
import app.course.overview.CourseOverviewListener
import app.util.AppConstants
import app.util.DeeplinkRoutes
import app.util.ZoomMeetingManager
import co.classplus.app.data.model.videostore.overview.GetOverviewModel
import co.classplus.app.data.network.retrofit.RetrofitException
import co.classplus.app.ui.base.BaseActivity2
import co.classplus.app.ui.base.BaseView
import co.classplus.app.ui.common.recommendcourse.RecommendBundleCourseActivity
import co.thor.irjez.R
import coupon.CreateCouponActivity
import course.updates.CourseUpdatesActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import us.zoom.sdk.ZoomSDK

/**
 * A course's page: hosts CourseOverviewFragment for the course it is sent (PARAM_COURSE_ID and
 * PARAM_COURSE_NAME from a course list, or the COURSE_DETAILS deeplink's PARAM_ONE and PARAM_TWO),
 * and runs the purchase flow the overview drives: address, coupon and amount, then checkout. The
 * PAYMENT_CHECKOUT deeplink (a card's Buy now) opens the page and, once the course is loaded, its Buy now.
 * Its "Contents" open the course's content; its Zoom class starts through the page's view model.
 */
class OnlineBatchDetailActivity : BaseActivity2(), CourseOverviewListener, AddressActionListener, CourseContentListener {

    private companion object {
        const val OVERVIEW_TAG = "course_overview"
    }

    private val disposables = CompositeDisposable()
    private var courseId = -1
    /**
     * Null until the user picks an address or init() loads the first one.
     */
    private var addressId: Int? = null
    private var couponState = 0
    private var couponCode: String? = null
    private var redeemId: String? = null
    private var purchaseAmount: Long? = null
    private var isPurchased: Boolean? = null
    private var editable = false
    /**
     * Makes the overview refresh only once per instance, though onStart runs on every return to
     * the page.
     */
    private var loaded = false
    private var recommendedCourseAvailable = false
    /**
     * The deeplink's Buy now is opened once, even if the metadata loads again.
     */
    private var checkoutOpened = false
    private var liveViewModel: BatchDetailViewModel? = null

    /** The last checkout the server answered (its order, with its payment status). */
    var lastCheckout: com.google.gson.JsonObject? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment transaction and its restore look the container up by this id.
        val container = FrameLayout(this).apply { id = android.R.id.content + 1 }
        setContentView(container)
        // A -1 extra counts as absent. The deeplink's PARAM_ONE is then parsed, and a missing or
        // non-numeric value gives -1.
        courseId = intent.getIntExtra("PARAM_COURSE_ID", -1).takeIf { it != -1 }
            ?: intent.getStringExtra(DeeplinkRoutes.EXTRA_PARAM_ONE)?.toIntOrNull() ?: -1
        val name = intent.getStringExtra("PARAM_COURSE_NAME") ?: intent.getStringExtra(DeeplinkRoutes.EXTRA_PARAM_TWO)
        title = name
        // On recreation the overview is restored under OVERVIEW_TAG, so it is not replaced.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(container.id, CourseOverviewFragment.newInstance(courseId, false, name), OVERVIEW_TAG)
                .commitNow()
        }
    }

    /** The overview loads the first time its view is up. */
    override fun onStart() {
        super.onStart()
        if (!loaded) {
            loaded = true
            (supportFragmentManager.findFragmentByTag(OVERVIEW_TAG) as? CourseOverviewFragment)?.resetAndRefresh()
        }
    }

    override fun onDestroy() {
        // Pending requests are dropped, so their callbacks never run on a destroyed page.
        disposables.dispose()
        super.onDestroy()
    }

    // ---- CourseOverviewListener ----

    override fun onCourseNameLoaded(name: String?) {
        title = name
    }

    override fun onMetadataLoaded(metadata: GetOverviewModel.MetaData, overViewModel: GetOverviewModel.OverViewModel?) {
        // The server's id replaces the one parsed from the intent, and the later steps use it.
        courseId = metadata.id
        // Only the YES value counts as purchased. Any other value is false, not unknown.
        isPurchased = metadata.isPurchased == AppConstants.YesNo.YES.value
        if (intent.getStringExtra(DeeplinkRoutes.EXTRA_SCREEN) == "PAYMENT_CHECKOUT" && !checkoutOpened) {
            checkoutOpened = true
            (supportFragmentManager.findFragmentByTag(OVERVIEW_TAG) as? CourseOverviewFragment)?.onBuyNowClick(metadata.showSignUp, false, false)
        }
        // A Zoom class on the page: the Zoom SDK is readied with the user's token before a tap.
        val course = overViewModel?.overViewCourseModel
        // The token is fetched only when the SDK is not yet set up and the page has at least one
        // Zoom card. A failed fetch is ignored.
        if (!ZoomSDK.getInstance().isInitialized && listOfNotNull(course?.zoomLiveCard, course?.zoomLiveCardV2, course?.zoomWebinarCard).isNotEmpty()) {
            disposables.add(dataManager.fetchZoomJwtToken()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ ZoomMeetingManager.initZoomSdk() }, { }))
        }
    }

    /** The page's view model: a Zoom class it asks to start goes through its Zoom helper. */
    override fun attachView(view: BaseView) {
        super.attachView(view)
        // Only a BatchDetailViewModel is kept. Other views just attach.
        if (view is BatchDetailViewModel) liveViewModel = view
    }

    /** The page asks to start a Zoom class for [entityIds] (the course); the page hears the answer. */
    override fun sendEntityIds(entityIds: com.google.gson.JsonArray, requestCode: Int) {
        // Nothing starts if no view model has attached.
        liveViewModel?.zoomHelper?.startLive(entityIds)
    }

    /** "Contents": the course's content from its top folder. */
    override fun openCourseContent() {
        // Opens the course's top folder (-1). The amount is 0 and the purchase state is null until
        // the overview has loaded them.
        startActivity(Intent(this, ContentActivity::class.java)
            .putExtra(ContentActivity.PARAM_COURSE_ID, courseId)
            .putExtra(ContentActivity.PARAM_FOLDER_ID, -1)
            .putExtra(ContentActivity.PARAM_COURSE_NAME, title)
            .putExtra(ContentActivity.PARAM_AMOUNT, purchaseAmount ?: 0L)
            .putExtra(ContentActivity.PARAM_IS_PURCHASED, isPurchased))
    }

    override fun onPayableAmountLoaded(amount: Number) {
        // Any fraction is dropped. For example, 499.99 becomes 499.
        purchaseAmount = amount.toLong()
    }

    /** A bundle recommendation for this course: offered in the options menu. */
    override fun onRecommendedCourseAvailable(available: Boolean) {
        // The menu is rebuilt only when availability actually changes.
        if (recommendedCourseAvailable != available) {
            recommendedCourseAvailable = available
            invalidateOptionsMenu()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        if (recommendedCourseAvailable) menu.add(Menu.NONE, R.id.menu_recommend_bundle, Menu.NONE, R.string.plain_title_recommend_bundle_course)
        // The course's updates feed; a tutor also makes the course's coupons.
        menu.add(Menu.NONE, R.id.menu_course_updates, Menu.NONE, R.string.course_updates)
        // The coupon entry is added only for a tutor.
        if (dataManager.userType == AppConstants.UserRole.TUTOR.value) menu.add(Menu.NONE, R.id.menu_create_coupon, Menu.NONE, R.string.create_coupon)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_recommend_bundle -> startActivity(RecommendBundleCourseActivity.createIntent(this, courseId))
            R.id.menu_course_updates -> startActivity(Intent(this, CourseUpdatesActivity::class.java)
                .putExtra(CourseUpdatesActivity.PARAM_COURSE_ID, courseId).putExtra(CourseUpdatesActivity.PARAM_COURSE_NAME, title?.toString()))
            R.id.menu_create_coupon -> startActivity(Intent(this, CreateCouponActivity::class.java)
                .putExtra(CreateCouponActivity.PARAM_COURSE_ID, courseId))
            else -> return super.onOptionsItemSelected(item)
        }
        // Each handled entry consumes the click. Others go to super.
        return true
    }

    /**
     * The instalment alert is not used on this page.
     */
    override fun onStateOfPurchaseLoaded(state: GetOverviewModel.InstallmentAlert) {}

    /** A change the course list behind this page should show (liked, bought): it is told on return. */
    override fun onCourseUpdated(key: String, isLive: Boolean) {
        // Each call replaces the result, so the caller gets only the last key.
        setResult(RESULT_OK, Intent().putExtra("PARAM_UPDATE_KEY", key))
    }

    override fun onEditClicked() {
        editable = true
    }

    override fun publishCourse() {
        showToast(getString(co.thor.irjez.R.string.publish_course))
    }

    override fun shareSocialLinks(socialLinks: ArrayList<GetOverviewModel.Links>) = showSocialLinks(socialLinks)

    // ---- AddressActionListener ----

    override fun init() {
        // Errors are ignored, and the address stays as it was.
        disposables.add(dataManager.getCourseAddresses()
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                val addresses = response.getAsJsonObject("data")?.getAsJsonArray("addresses")
                // The first address is taken only when none was set. An empty or missing list
                // leaves it null.
                if (addressId == null && addresses != null && addresses.size() > 0) {
                    addressId = addresses[0].asJsonObject.get("id").asInt
                }
            }, { }))
    }

    override fun onEditableChanged(editable: Boolean) {
        this.editable = editable
    }

    override fun refreshContent() {}

    override fun setAddressId(addressId: Int?) {
        this.addressId = addressId
    }

    override fun setCouponDetails(couponState: Int, couponCode: String?) {
        this.couponState = couponState
        this.couponCode = couponCode
    }

    /**
     * Applying a coupon only stores its state and code, the same as setCouponDetails.
     */
    override fun applyCoupon(couponState: Int, couponCode: String?) = setCouponDetails(couponState, couponCode)

    override fun setRedeemId(redeemId: String?) {
        this.redeemId = redeemId
    }

    override fun setPurchaseAmount(amount: Long) {
        purchaseAmount = amount
    }

    override fun getAmount(): Long? = purchaseAmount

    /**
     * Goes straight to checkout, without the analytics event.
     */
    override fun showPurchaseOptions() = startCheckout("purchase_options", false)

    override fun showSocialLinks(socialLinks: ArrayList<GetOverviewModel.Links>) {
        // The first link with share text is shared. Without one, nothing opens.
        val text = socialLinks.firstOrNull { !it.shareText.isNullOrEmpty() }?.shareText ?: return
        startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text), null))
    }

    /** Checkout of the plan picked on the page: the server records an order for the payable amount and answers its payment status. */
    override fun startCheckout(source: String, sendAnalytics: Boolean) {
        if (sendAnalytics) Analytics.logEvent("course_checkout_started", hashMapOf<String, Any>("source" to source, "course_id" to courseId), this)
        // Null when the overview fragment is missing or nothing is selected.
        val validityId = (supportFragmentManager.findFragmentByTag(OVERVIEW_TAG) as? CourseOverviewFragment)?.selectedValidity
        // The checkout carries the course, the stored address and the selected validity.
        disposables.add(dataManager.startCourseCheckout(courseId, addressId, validityId)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                lastCheckout = response.getAsJsonObject("data")
                showToast(response.get("message")?.asString)
            }, { error -> showToast((error as? RetrofitException)?.getErrorMessage() ?: error.message) }))
    }

    override fun logFacebookEvent(eventName: String, couponDataLoaded: Boolean) {
        // Logged through Analytics, with the course id and whether the coupon data had loaded.
        Analytics.logEvent(eventName, hashMapOf<String, Any>("course_id" to courseId, "coupon_loaded" to couponDataLoaded), this)
    }

    override fun trackCourseEvent(eventName: String, couponDataLoaded: Boolean) = logFacebookEvent(eventName, couponDataLoaded)
}
