/*
 * Shows one course's overview page and carries out the actions a user can take on it: buying,
 * applying and removing coupons, picking a validity plan, opening free content, tests and videos,
 * downloading, liking, sharing, and joining or managing live classes. bindOverview receives an
 * OverViewModel and fills each section of the page, after storing it in overviewModel, which most
 * handlers read later. Actions go to the presenter, to the host activity (presenter2, which
 * onAttach requires to be an AddressActionListener) or to other screens, and many end in
 * onPermissionsDenied, which fetches the overview again and so rebinds the whole page. Coupon
 * results arrive on their own paths through onCouponsLoaded, updateCoupons and
 * onCourseCouponsFetched. Several sheets are built into the single bottomSheetDialog2 field, so
 * the shared show and dismiss handlers act on whichever sheet was built last.
 */
package app.course.overview

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import analytics.Analytics
import app.course.content.ContentAdapter
import data.DataManager
import app.databinding.CourseOverviewBinding
import app.util.ViewUtils
import app.ui.permission.PermissionFragment
import app.upcoming.UpcomingLiveAdapter
import app.upcoming.UpcomingLiveAdapter2
import app.util.DeeplinkNavigator
import co.classplus.app.data.model.base.UserBaseModel
import co.classplus.app.data.model.batch.overview.BatchDetailsModel
import co.classplus.app.data.model.chat.DbParticipant
import co.classplus.app.data.model.videostore.content.ContentBaseModel
import co.classplus.app.data.model.videostore.overview.GetOverviewModel
import co.classplus.app.ui.common.chat.chatwindow.ChatWindowActivity
import co.classplus.app.ui.common.offline.manager.OfflineDownloadManager
import co.classplus.app.ui.common.videostore.recommendCourse.RecommendCourseActivity
import co.thor.irjez.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import android.widget.PopupWindow
import app.batch.details.BatchDetailViewModel
import co.classplus.app.data.model.videostore.overview.live.UpcomingLiveModel
import co.classplus.app.ui.common.videostore.batchdetail.faculties.StoreFacultiesActivity
import co.classplus.app.ui.common.videostore.batchdetail.overview.AddAddressActivity
import co.classplus.app.ui.common.videostore.batchdetail.overview.EditDeleteAddressActivity
import events.ToggleEvent
import app.extensions.isEnabled
import app.extensions.isNoId
import com.google.gson.Gson
import app.util.AppConstants
import app.util.AppUtils
import java.util.HashMap
import android.animation.ValueAnimator
import co.classplus.app.data.model.videostore.overview.CouponLabelModel
import co.classplus.app.data.model.videostore.overview.CourseCouponsModel
import co.classplus.app.ui.tutor.smsrecharge.SmsRechargeActivity
import app.extensions.isTrue
import java.util.Locale
import android.widget.CompoundButton
import app.extensions.hasId
import json.JsonMapper
import app.util.Logger2
import co.classplus.app.ui.common.videostore.batchdetail.overview.permissions.CourseResellPermissionsActivity
import android.Manifest
import android.content.Context
import android.widget.Button
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import app.coupons.CouponAdapter
import app.coupons.CouponModel
import decoration.SpacingItemDecoration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DefaultItemAnimator
import co.classplus.app.ClassplusApplication
import co.classplus.app.data.model.videostore.course.CourseBaseModel
import co.classplus.app.data.model.videostore.course.CourseListModel
import co.classplus.app.data.model.videostore.overview.CouponPriceDetail
import co.classplus.app.data.model.videostore.overview.PriceBreakupModel
import co.classplus.app.data.model.videostore.overview.ResalePricingModel
import co.classplus.app.ui.common.pdfview.PdfViewerActivity
import co.classplus.app.ui.common.videostore.batchdetail.ContentActivity
import co.classplus.app.ui.common.videostore.batchdetail.OnlineBatchDetailActivity
import app.extensions.isGreaterThan
import app.extensions.toBoolean
import app.extensions.toVisibility
import app.util.loadImage
import app.util.setTextColorOrDefault
import androidx.lifecycle.lifecycleScope
import co.classplus.app.data.model.chatV2.events.DownloadSocketEvent
import co.classplus.app.data.model.chatV2.events.DownloadUpdateSocketEvent
import app.coupons.ResellerCoupon
import app.coupons.ResellerCouponAdapter
import app.util.ImageLoader
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import app.ui.permission.ResourceStatus
import co.classplus.app.data.model.videostore.overview.CouponsModel
import co.classplus.app.ui.base.Resource
import co.classplus.app.ui.common.offline.player.OnlineExoPlayerActivity
import co.classplus.app.ui.tutor.batchdetails.resources.playvideo.PlayVideoActivity
import co.classplus.app.ui.tutor.feemanagement.downloadreceipt.DownloadPaymentReceiptService
import app.extensions.isValidAny
import app.extensions.isYes
import app.extensions.makeVisible
import app.dialog.ImageMessageDialog
import app.util.ContentUtils
import app.util.DateUtils
import app.util.VideoUtils
import app.util.YouTubeUtils
import co.classplus.app.data.model.videostore.categories.CategoryResponseModel
import co.classplus.app.data.model.zoomAuth.ZoomData
import co.classplus.app.ui.common.aboutus.CommonWebViewActivity
import co.classplus.app.ui.tutor.batchdetails.overview.ZoomWebinarActivity
import com.google.gson.JsonArray
import kotlinx.coroutines.launch
import app.util.Logger
import app.util.TestOpener
import app.util.ZoomMeetingManager
import kotlinx.coroutines.Dispatchers
import resources.ResourceUtils
import co.classplus.app.data.model.common.deeplink.DeeplinkModel
import co.classplus.app.ui.common.liveClasses.AgoraLiveClassesActivity
import android.os.Handler
import android.os.Looper
import co.classplus.app.data.model.videostore.overview.CourseMaxCouponModel
import co.classplus.app.data.model.videostore.overview.CourseMaxDiscountCouponModel
import co.classplus.app.data.model.videostore.overview.faculty.FacultiesInfoModel
import co.classplus.app.ui.student.cms.instructions.InstructionsActivity
import co.classplus.app.ui.student.cms.web.CMSWebviewActivity
import app.extensions.isFalse
import app.extensions.isValidString
import app.util.DateTimeUtils
import java.util.Calendar
import kotlin.math.roundToInt
import android.app.Activity
import android.net.Uri
import androidx.lifecycle.ViewModelProvider
import co.classplus.app.data.model.videostore.overview.MMCourseOverviewResponseModel
import app.dialog.MessageDialogFragment
import android.graphics.Paint
import androidx.cardview.widget.CardView
import app.extensions.hasText
import java.util.ArrayList
import app.util.setHexTextColor
import android.annotation.SuppressLint
import android.text.Annotation
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import androidx.core.content.ContextCompat
import app.extensions.gone
import app.extensions.isNo
import app.extensions.isNotEmptyString
import app.extensions.negate
import common.CommonUtils
import app.util.StringUtils.isTextNotEmpty
import co.classplus.app.data.model.videostore.course.CourseFooterModel
import co.classplus.app.data.model.videostore.overview.GetOverviewModel.OverViewModel
import co.classplus.app.data.model.videostore.overview.GetOverviewModel.States
import co.classplus.app.data.model.videostore.overview.GetOverviewModel.VideoDisclaimerModel
import android.os.Parcelable
import androidx.appcompat.widget.SwitchCompat
import co.classplus.app.ui.common.videostore.teststats.StoreTestStatsActivity
import app.extensions.asBoolean
import app.extensions.isYesNoRequired
import co.classplus.app.data.model.videostore.course.MultipleValidityModel

/**
 * The fragment is its own listener for the lists it hosts: initViews, bindOverview,
 * setupStudentCouponSheet, setupCoupons and showUpcomingBottomSheet pass this to the adapters they
 * create. Taps inside the coupon lists, the content list, the validity rows, the co-owner row and
 * the upcoming-class pager or sheet therefore come back to the overrides below.
 */
class CourseOverviewFragment : PermissionFragment(), CourseOverviewView, ContentAdapter.ContentListener,
    CouponsAdapter.CouponsListener, CouponListAdapter.CouponListListener, RelatedCoursesAdapter.RelatedCoursesListener,
    UpcomingLiveAdapter.UpcomingLiveListener, UpcomingLiveAdapter2.SheetLiveListener,
    MultipleValidityAdapter.MultipleValidityListener, MultipleValidityListener, FacultyAdapter.FacultyListener {

    /**
     * Argument keys and a request code shared by the factory and the instance methods. The keys
     * are also written as plain string literals in newInstance and in the live-card handlers, so
     * renaming a constant does not change those uses.
     */
    companion object {
        private const val PARAM_COURSE_ID = "PARAM_COURSE_ID"
        private const val PARAM_COURSE_NAME = "PARAM_COURSE_NAME"
        /**
         * Request code for the address screens that onAddressClicked opens. It has the same value
         * as the literal 123 used by onBuyAddressClick, so onActivityResult handles both in its
         * 123 branches: RESULT_OK continues to checkout and RESULT_CANCELED reloads the page.
         */
        private const val EDIT_ADDRESS = 123
        /**
         * Same value as the initial courseId; sendAnalyticsEvent leaves course_id out of its
         * properties while courseId still holds -1.
         */
        const val DEFAULT_COURSE_ID = -1

        /**
         * Stores the id and name in the fragment arguments, which the framework keeps when the
         * fragment is recreated. initViews reads the id back with requireArguments, and the
         * AGORA_LIVE and AGORA_NEW live-card paths read the name back to pass on as
         * PARAM_BATCH_NAME.
         */
        fun newInstance(courseId: Int, isLive: Boolean, courseName: String?): CourseOverviewFragment {
            val args = Bundle()
            args.putInt("PARAM_COURSE_ID", courseId)
            args.putString("PARAM_COURSE_NAME", courseName)
            val courseOverviewFragment = CourseOverviewFragment()
            courseOverviewFragment.arguments = args
            return courseOverviewFragment
        }

        /**
         * Static entry for the view-receipt row that bindOverview wires up. A missing payment
         * summary or receipt URL reaches downloadReceipt as null, which then shows the
         * receipt-not-generated-yet toast instead of downloading.
         */
        @JvmStatic
        fun onReceiptClick(fragment: CourseOverviewFragment, overviewModel: GetOverviewModel.OverViewModel, view: View) {
            fragment.downloadReceipt(overviewModel.overViewCourseModel?.paymentSummary?.receiptUrl)
        }

        /**
         * Opens the live card's deeplink with no extra data; nothing happens when the card has no
         * cta or the cta has no deeplink. bindZoomCard sets it as the live class card's click.
         */
        @JvmStatic
        fun openLiveCardDeeplink(liveCard: BatchDetailsModel.LiveCard, fragment: CourseOverviewFragment, view: View) {
            liveCard.cta?.let {
                it.deeplink?.let {
                    DeeplinkNavigator.openDeeplink(fragment.requireContext(), it, null)
                }
            }

        }
    }

    /**
     * Student coupon sheet. setupStudentCouponSheet builds a fresh dialog each time it runs and
     * replaces this one along with the view fields below. onApplyCouponClicked and onCouponsClick
     * show it, and onCouponResult and onCouponRemoved dismiss it when the server sends a message.
     */
    private var couponsDialog: BottomSheetDialog? = null
    /**
     * Views inside couponsDialog, looked up again every time setupStudentCouponSheet rebuilds the
     * sheet. onCouponsLoaded fills headerText, couponCodeInput and couponActionView and sets
     * bottomLayout's visibility, and onCouponButtonClick reads the typed code from
     * couponCodeInput.
     */
    private var headerText: TextView? = null
    private var recyclerView: RecyclerView? = null
    private var couponsSheet: BottomSheetDialog? = null
    private var couponListAdapter: CouponListAdapter? = null
    private var couponCodeInput: EditText? = null
    /**
     * Turns true the first time onCourseCouponsFetched receives coupon data and stays true for the
     * life of the fragment. It is passed along with the checkout event in onBuyNowClick and the
     * course-view events sent through presenter2.
     */
    private var couponDataLoaded = false
    /**
     * Assigned in onCreateView. Every bind and click handler reaches the views through it, so none
     * of them may run before the view has been created.
     */
    private lateinit var binding: CourseOverviewBinding
    /**
     * Reseller coupon sheet, built once in initViews by setupCouponsBottomSheet. The course
     * title's click opens it fully expanded, and confirming a live class delete cancels it.
     */
    private var bottomSheetDialog: BottomSheetDialog? = null
    private var bottomLayout: LinearLayout? = null
    private var couponActionView: TextView? = null
    private var courseListAdapter: CourseListAdapter? = null
    /**
     * One field shared by several sheets: showPriceBreakup, showResalePricing, showRecipientList,
     * showRestrictionsSheet, showTrialPurchaseSheet and showUpcomingBottomSheet each assign a new
     * dialog here. The pricing-button handlers, onDismissClicked, onCloseClicked and onEditClick
     * act on whichever sheet was assigned last.
     */
    private var bottomSheetDialog2: BottomSheetDialog? = null
    /**
     * Behavior of the reseller coupon sheet's parent view. setupCouponsBottomSheet sets it to
     * start hidden, and expandBottomSheet expands it and sets its peek height to 0.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<*>? = null
    private var anchorView: View? = null
    private var couponsAdapter: CouponsAdapter? = null
    private var upcomingLiveAdapter: UpcomingLiveAdapter? = null
    /**
     * State the course is being bought in. bindOverview replaces it with the saved state it is
     * given, and showPurchasingState with a state picked later.
     */
    private var selectedState: GetOverviewModel.States? = null
    /**
     * Download manager taken from the application in setupViews. It is passed to each
     * ContentAdapter that bindOverview builds, and onDownloadToggled uses it to check for and
     * start offline downloads.
     */
    private var offlineManager: OfflineDownloadManager? = null
    /**
     * Holds the two event-bus subscriptions made in initViews; onDestroy disposes it so their
     * handlers stop touching this fragment.
     */
    private var compositeDisposable: CompositeDisposable? = null
    private var nameSource: PublishSubject<String>? = null
    private var optionsSheet: BottomSheetDialog? = null
    /**
     * Built in bindOverview only when the course has free content, and replaced on each such bind.
     * While it is null, the socket events, onItemRefreshed and the permission retry for request
     * code 72 leave the list alone.
     */
    private var contentAdapter: ContentAdapter? = null
    /** The validity plan picked on the page (null: the default one); the checkout charges it. */
    var selectedValidity: Int? = null
        private set
    /**
     * onCourseCouponsFetched sets it to the coupon label's redeemId, or to an empty string when
     * the label lacks a text or redeem id. It is passed as the third argument of
     * presenter.applyCoupon and given to presenter2.setRedeemId.
     */
    private var courseName: String? = null
    /**
     * Last overview passed to bindOverview. Handlers that read this field see the latest bind,
     * while lambdas set inside bindOverview keep the model of the bind that created them.
     */
    private var overviewModel: GetOverviewModel.OverViewModel? = null
    /**
     * onPause sets it and onResume clears it after reading it, so each resume that follows a pause
     * reloads the page. For request 123 onActivityResult clears it first; that result arrives
     * before onResume, so returning from the buy-flow address screen goes to checkout without the
     * extra reload.
     */
    private var isEnrolled = false
    private var couponCode: String? = null
    /**
     * Coupon text taken from the label in onCourseCouponsFetched, or an empty string when the
     * label has no text or redeem id. onBuyNowClick passes it together with couponState to
     * presenter2.applyCoupon when isExceptionOk is true.
     */
    private var couponCode2: String? = null
    /**
     * Items waiting for a permission result: freeContent for request 72 (documents), and
     * paidContent with hasFreeContent for request 73 (tests). onPermissionResult opens them again
     * once the permission is granted.
     */
    private var freeContent: ContentBaseModel? = null
    private var paidContent: ContentBaseModel? = null
    private var hasFreeContent: Boolean? = null
    private var upcomingLayout: LinearLayout? = null
    private val eventProperties = HashMap<String, String>()
    /**
     * Read from the arguments in initViews and sent with nearly every presenter call, analytics
     * event and started screen; it holds -1 until initViews runs.
     */
    private var courseId = -1
    /**
     * True only for the first fetch. onPermissionsDenied passes it to fetchOverview and
     * presenter2.onEditableChanged and then sets it to false, so every later reload passes false.
     */
    private var editable = true
    /**
     * Delivery address id for the buy flow. bindOverview resets it to null and sets it only from a
     * user shipment address in creator mode. The address screens hand back a new one under
     * ADDRESS_ID for requests 122 and 123, and onBuyNowClick forwards it to presenter2 when it is
     * valid.
     */
    private var addressId: Int? = -1
    /**
     * Validity plan id sent with coupon fetches. It is -1 when no plan applies, otherwise the
     * picked or promoted plan that bindOverview found, or the id last set by onValiditySelected.
     */
    private var promotedValidityId = -1
    /**
     * Lets bindOverview log the course-clicked analytics event only on the first bind of this
     * fragment.
     */
    private var firstLoad = true
    /**
     * Live cards for the main card slot. Each bind rebuilds the list with the webinar card first
     * and the V2 card second; when it holds more than one card, card taps open
     * showZoomOptionsSheet instead of following a single deeplink.
     */
    private var liveCards = ArrayList<BatchDetailsModel.LiveCard>()
    /**
     * Created in onCreateView with vmFactory; observeViewModel and the meeting cases of
     * handleLiveCardDeeplink rely on it being set.
     */
    private lateinit var viewModel: BatchDetailViewModel
    private var bottomSheet: BottomSheetDialog? = null
    /**
     * The host activity, which onAttach requires to implement AddressActionListener. Checkout,
     * coupon details, purchase options, social links and content refresh all go through it.
     */
    private var presenter2: AddressActionListener? = null
    /**
     * True when the course metadata's isPurchased is YES. It is passed as the live flag to the
     * upcoming-class adapter and to the share helpers.
     */
    private var isLiveFlag: Boolean = false
    /**
     * Views of the upcoming-class sheet, assigned only when showUpcomingBottomSheet runs.
     * updateUpcomingLives checks two of them with isInitialized before it touches any.
     */
    private lateinit var upcomingProgressBar: ProgressBar
    /**
     * Optional host callbacks taken from the context in onAttach; they stay null when the host
     * does not implement them, and every use goes through ?. so a null one is skipped.
     */
    private var contentListener: CourseContentListener? = null
    /**
     * Injected by permissionComponent in setupViews and attached to this view there;
     * onPermissionsDenied checks isInitialized before using it.
     */
    @Inject
    lateinit var presenter: CourseOverviewMvpPresenter<CourseOverviewView>
    /**
     * Created in initViews with this as both of its listeners. bindOverview feeds it the validity
     * plans and highlights one, and showCouponPrices and updateCoupons push per-plan coupon prices
     * into it.
     */
    private lateinit var multipleValidityListAdapter: MultipleValidityAdapter
    private var coownerAdapter: RelatedCoursesAdapter? = null
    /**
     * Passed with couponCode2 to presenter2. onCourseCouponsFetched sets it to 1 when the label
     * carries both a text and a redeem id, and to 0 otherwise.
     */
    private var couponState = AppConstants.CouponState.UNAPPLIED.value
    /**
     * Price-summary adapter, replaced with an empty one on each bind that has no payment summary.
     * Coupon results fill it with every price row except the last, which is shown on its own.
     */
    private var priceAdapter: CouponPriceAdapter? = null
    var coursePrice: CoursePrice? = null
    private lateinit var container: LinearLayout
    var courseShareUrl: String? = null
    var courseOverviewListener: CourseOverviewListener? = null
    lateinit var infoSheet: com.google.android.material.bottomsheet.BottomSheetDialog
    private var facultyAdapter: FacultyAdapter? = null
    private lateinit var upcomingSheetRecyclerView: RecyclerView
    private lateinit var upcomingBottomSheetLiveAdapter: UpcomingLiveAdapter2
    private lateinit var upcomingNoLiveClassFound: LinearLayout
    /**
     * Runs the delayed join-button update from bindLiveCard2 on the main thread. Pending callbacks
     * are removed before each new post and again in onDestroy.
     */
    private val liveCardHandler = Handler(Looper.getMainLooper())

    /**
     * Opens the deeplink of the paid-installment summary's button, which bindOverview wires up;
     * nothing happens when the deeplink is missing.
     */
    private fun onInstallmentButtonClicked(model: GetOverviewModel.OverViewModel) {
        val deeplink = model.overViewCourseModel?.installments?.paidInstallmentSummary?.buttonModel?.deeplink
        if (deeplink != null) {
            DeeplinkNavigator.navigate(requireContext(), deeplink, null)
        }
    }

    /**
     * With more than one card in liveCards, a tap offers all of them in showZoomOptionsSheet;
     * otherwise the tapped card's deeplink is handled directly. The public overload that also
     * takes a View handles the other live card layout.
     */
    private fun onLiveCardClicked(card: BatchDetailsModel.LiveCard?) {
        if (liveCards.size > 1) {
            showZoomOptionsSheet()
        } else {
            card?.let { handleLiveCardDeeplink(it) }
        }
    }

    /**
     * isGuest is the showSignUp value from bindOverview, and a guest goes to login. Others need
     * camera permission, plus storage permission below API 29; after a grant for request code 1,
     * onPermissionResult clicks chatView, which clicks the chat button and runs this method again.
     */
    private fun onChatClicked(isGuest: Int, model: UserBaseModel?) {
        if (ViewUtils.isTrue(isGuest)) {
            openLoginScreen()
        } else {
            // Storage permission is only needed below Android 10
            if (Build.VERSION.SDK_INT < 29 && !isPermissionGranted("android.permission.WRITE_EXTERNAL_STORAGE")
                || !isPermissionGranted("android.permission.CAMERA")
            ) {
                val permissions = if (Build.VERSION.SDK_INT >= 29) {
                    presenter.getPermissions("android.permission.CAMERA")
                } else {
                    presenter.getPermissions("android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE")
                }
                requestPermissionsWithCode(1, *permissions)
            } else {
                // The chat window gets the instructor as its participant. A missing user id
                // becomes 0, and the conversation source id is this course.
                val participant = DbParticipant()
                participant.name = model?.name
                participant.userId = model?.id ?: 0
                participant.imageUrl = model?.imageUrl
                val intent = Intent(requireContext(), ChatWindowActivity::class.java)
                intent.putExtra("Participant_Parcel", participant)
                intent.putExtra("CONVERSATION_SOURCE", 3)
                intent.putExtra("CONVERSATION_SOURCE_ID", courseId)
                startActivity(intent)
            }
        }
    }

    private fun onLiveCardJoinClicked(card: BatchDetailsModel.LiveCard?) {
        if (liveCards.size > 1) {
            showZoomOptionsSheet()
        } else {
            card?.let { handleLiveCardDeeplink(it) }
        }
    }

    /**
     * Opens or closes the free content list and rotates the arrow to match: 0 degrees when closed,
     * 180 when open. showViewAll is true only when the course has more than three free items, and
     * only then is the view-all link shown and given a click handler.
     */
    private fun onFreeContentToggleClicked(showViewAll: Boolean, properties: HashMap<String, Any>) {
        if (binding.layoutFreeContent.visibility == View.VISIBLE) {
            animateView(binding.ivFreeContentDropDown, binding.ivFreeContentDropDown.rotation, 0.0f)
            binding.layoutFreeContent.visibility = View.GONE
            if (showViewAll) {
                binding.tvViewAllFreeContent.visibility = View.GONE
            }
        } else {
            animateView(binding.ivFreeContentDropDown, binding.ivFreeContentDropDown.rotation, 180.0f)
            binding.layoutFreeContent.visibility = View.VISIBLE
            if (showViewAll) {
                binding.tvViewAllFreeContent.visibility = View.VISIBLE
                binding.tvViewAllFreeContent.setOnClickListener { onViewAllFreeContentClicked(properties) }
            }
        }
    }

    /**
     * Logs the view-all tap with the overview analytics map, then opens the full free-content
     * screen.
     */
    private fun onViewAllFreeContentClicked(properties: HashMap<String, Any>) {
        Analytics.logEvent("course_free_content_view", properties, requireContext())
        openContentActivity()
    }

    /**
     * Fetches the first page of coupons for the whole course (validity -1, current bundle) and
     * shows the student sheet at once. onCouponsLoaded fills the sheet when the result arrives,
     * because it checks couponsDialog.isShowing.
     */
    private fun onApplyCouponClicked() {
        val multipleValiditySelected = ViewUtils.isTrue(overviewModel?.overViewCourseModel?.multipleValiditySelected)
        val bundleId = overviewModel?.overViewCourseModel?.metadata?.bundleData?.bundleId
        presenter.fetchCoupons(true, courseId, multipleValiditySelected, -1, bundleId)
        couponsDialog?.show()
    }

    private fun onEditClicked() {
        courseOverviewListener?.onEditClicked()
    }

    /**
     * Only a course whose metadata has canPublishCourse equal to 1 is handed to the host for
     * publishing; any other course gets a toast.
     */
    private fun onPublishClicked(model: GetOverviewModel.OverViewModel?) {
        val canPublish = model?.overViewCourseModel?.metadata?.canPublishCourse == 1
        if (canPublish) {
            courseOverviewListener?.publishCourse()
        } else {
            showToast(getString(R.string.only_owner_can_publish_this_course))
        }
    }

    private fun onCouponsDialogCloseClicked() {
        couponsDialog?.dismiss()
    }

    /**
     * The import event is logged before the terms check. The import request itself goes out only
     * when the terms box is ticked.
     */
    private fun onImportCourseClicked() {
        sendAnalyticsEvent("content_market_course_imported")
        if (binding.cbTermsConditions.isChecked) {
            presenter.importCourse(courseId)
        } else {
            showToast(getString(R.string.agree_terms_conditions))
        }
    }

    /**
     * Logs the recommend tap with the purchase label and the coupon and viewed flags. It then
     * opens the recommend screen with the course id (or -1), the name (or an empty string) and the
     * recommend title and message from the metadata.
     */
    private fun onRecommendClicked(model: GetOverviewModel.OverViewModel?) {
        val map = HashMap<String, Any>()
        map["course_id"] = courseId
        model?.overViewCourseModel?.details?.name?.let { map["course_name"] = it }
        getPurchaseLabel()?.let { map["course_status"] = it }
        map["has_coupon"] = ViewUtils.isTrue(model?.overViewCourseModel?.metadata?.hasCoupon)
        map["has_viewed"] = ViewUtils.isTrue(model?.overViewCourseModel?.metadata?.hasViewed)
        Analytics.logEvent("course_recommend_click", map, requireContext())
        val id = model?.overViewCourseModel?.metadata?.id ?: -1
        val name = model?.overViewCourseModel?.details?.name ?: ""
        val recommendTitle = model?.overViewCourseModel?.metadata?.recommendTitle
        val recommendMessage = model?.overViewCourseModel?.metadata?.recommendMessage
        startActivity(RecommendCourseActivity.createIntent(requireContext(), id, name, recommendTitle, recommendMessage))
    }

    private fun onCouponsSheetCloseClicked() {
        couponsSheet?.dismiss()
    }

    /**
     * With toShowShareObjects set, the social links go to the host, and nothing happens when there
     * are none; otherwise the course is shared by name through shareCourse.
     */
    private fun onShareClicked(model: GetOverviewModel.OverViewModel?) {
        if (ViewUtils.isTrue(model?.overViewCourseModel?.metadata?.toShowShareObjects)) {
            val socialLinks = model?.overViewCourseModel?.socialLinks
            if (socialLinks != null) {
                courseOverviewListener?.shareSocialLinks(socialLinks)
            }
        } else {
            shareCourse(model?.overViewCourseModel?.details?.name.toString())
        }
    }

    /**
     * isLiked is flipped with 1 - isLiked: a course at 1 is sent 0, and one at 0 is sent 1, both
     * to analytics as status and to presenter.likeCourse. The parent is told of the change
     * whenever presenter.shouldNotifyParent holds, guests included.
     */
    private fun onLikeClicked(isGuest: Int, metaData: GetOverviewModel.MetaData, model: GetOverviewModel.OverViewModel) {
        if (ViewUtils.isTrue(isGuest)) {
            openLoginScreen()
        } else {
            val map = HashMap<String, Any>()
            map["course_id"] = metaData.id
            map["course_Name"] = model.overViewCourseModel?.details?.name.toString()
            map["status"] = (1 - metaData.isLiked).toString()
            getPurchaseLabel()?.let { map["course_status"] = it }
            Analytics.logEvent("course_like_click", map, requireContext())
            presenter.likeCourse(courseId, 1 - metaData.isLiked)
        }
        if (presenter.shouldNotifyParent()) {
            courseOverviewListener?.onCourseUpdated("liked_course", isLiveFlag)
        }
    }

    /**
     * Fills the whole page from one overview. It stores the model in overviewModel first, so
     * handlers that read the field see this bind, and it replaces selectedState with
     * savedSelectedState. The map built near the top is logged as course_overview and is then
     * handed to the installment, free-content and guest-content handlers for their own events.
     * Blocks run in order, and some views, such as selectState and the purchase cards, are set by
     * more than one block; the block that runs last decides.
     */
    @SuppressLint("SetTextI18n")
    override fun bindOverview(overViewModel: OverViewModel?, savedSelectedState: States) {
        val isPhysicalDelivery = overViewModel?.overViewCourseModel?.metadata?.isPhysicalDeliveryEnabled == 2
        binding.cvContentsHeading.visibility = negate(isPhysicalDelivery).toVisibility()
        binding.cvShipment.visibility = negate(isPhysicalDelivery).toVisibility()
        binding.nsFreeContent.visibility = View.VISIBLE
        binding.cglGamificationSection.clGamificationRoot.visibility = View.GONE
        this.overviewModel = overViewModel
        // firstLoad is cleared right after this check, so the course-clicked event goes out only
        // on the first bind of this fragment and not on reloads.
        if(firstLoad) {
            sendAnalyticsEvent("content_market_particular_course_clicked")
        }
        firstLoad = false

        // The loan banner is cleaned up and hidden on every bind.
        binding.eduLoanBanner.apply {
            cleanup()
            visibility = View.GONE
        }

        overViewModel?.overViewCourseModel?.metadata?.let{ metadata ->
            courseOverviewListener?.onMetadataLoaded(metadata, overViewModel)
            // The featured badge follows metadata.isFeatured; without metadata it keeps whatever
            // an earlier bind set.
            binding.fabFeatured.visibility = if(metadata.isFeatured == AppConstants.YesNo.YES.value) View.VISIBLE else View.GONE
        }

        // Built inside try, so a failure while reading a field logs the exception and leaves the
        // map with the keys added so far; that partial map is still logged below.
        val map = HashMap<String, Any>()
        try {
            map["course_id"] = courseId
            map["course_name"] = overViewModel?.overViewCourseModel?.details?.name ?: ""
            overViewModel?.overViewCourseModel?.priceDetails?.coursePrice?.let {price -> map["course_price"] = price.toFloat() }
            // The payable amount is divided by 100 for analytics, so 49900 is logged as 499.0; a
            // missing amount is logged as 0.
            map["final_amount"] = overViewModel?.overViewCourseModel?.priceDetails?.totalPayableAmount?.toFloat()?.div(100) ?: 0f
            overViewModel?.overViewCourseModel?.metadata?.maxDiscount?.let { discount -> map["max_discount"] = discount }
            map["screen_name"] = "course"
            overViewModel?.overViewCourseModel?.metadata?.let { metadata ->
                map["has_coupon"] = metadata.hasCoupon.isYes()
                map["has_viewed"] = metadata.hasViewed.isYes()
            }
            getPurchaseLabel()?.let { status -> map["course_status"] = status }
        } catch (e: Exception) {
            CommonUtils.logException(e)
        }

        Analytics.logEvent("course_overview", map, requireContext())

        // Defaults to -1 when metadata is missing. It is passed as the guest flag to the chat,
        // like, read-more, content and purchase handlers below.
        val showSignUp = overViewModel?.overViewCourseModel?.metadata?.showSignUp ?: -1
        val zoomLiveCard = overViewModel?.overViewCourseModel?.zoomLiveCard
        // The plain live card is bound first. When a webinar or V2 card exists, the call after
        // liveCards has been filled binds liveCards[0] over it.
        this.bindZoomLiveV2(zoomLiveCard)

        // liveCards is cleared on every bind so repeated binds do not pile up cards. The webinar
        // card is added before the V2 card, so it is the one shown when both exist; with both,
        // the card's button offers each of them.
        liveCards.clear()
        overViewModel?.overViewCourseModel?.zoomWebinarCard?.let{ liveCards.add(it) }
        overViewModel?.overViewCourseModel?.zoomLiveCardV2?.let{ liveCards.add(it) }

        if(liveCards.isNotEmpty()) {
            bindZoomLiveV2(liveCards[0])
        }

        // Recomputed on each bind; the upcoming adapters and the share helpers read it after this
        // point.
        isLiveFlag = (overViewModel?.overViewCourseModel?.metadata?.isPurchased == AppConstants.YesNo.YES.value)

        // When the organisation has MM services on courses, this bind skips the go-live card, the
        // second live card and the upcoming section; bindLiveClasses binds the live card and the
        // upcoming pager when that data arrives.
        val isMMServiceEnabled = presenter.getOrganizationDetails()?.mmServiceEnabledOnCourses.isYes()
        if(!isMMServiceEnabled) {
            bindLiveCard(overViewModel?.overViewCourseModel?.goLiveCard)
            // The second live card layout is bound only while the new live-stream view is not
            // visible.
            if(binding.llLiveStreamNew.llLiveStreamNew.visibility != View.VISIBLE) {
                this.bindLiveCard2(overViewModel?.overViewCourseModel?.liveCard)
            }

            // The upcoming section shows only for a non-empty list. View-all appears when there
            // are at least two classes and isViewAllEnabled is YES.
            val shouldShow =
                overViewModel?.overViewCourseModel?.upcomingLiveClasses?.upcomingLiveClasses != null && overViewModel?.overViewCourseModel?.upcomingLiveClasses?.upcomingLiveClasses?.isEmpty() == false
            binding.upcomingLiveClasses.root.visibility = shouldShow.toVisibility()
            overViewModel?.overViewCourseModel?.upcomingLiveClasses?.let { upcomingLiveClasses ->
                binding.upcomingLiveClasses.tvHeader.text = upcomingLiveClasses.text
                binding.upcomingLiveClasses.tvSubHeader.text = upcomingLiveClasses.subText
                upcomingLiveClasses.upcomingLiveClasses?.let {
                    binding.upcomingLiveClasses.rlViewAll.visibility = (it.size > 1 && upcomingLiveClasses.isViewAllEnabled == AppConstants.YesNo.YES.value).toVisibility()
                    upcomingLiveAdapter?.updateItems(true, isLiveFlag, it)
                }
            }
        }

        overViewModel?.overViewCourseModel?.coownerMeta?.let{ coownerMeta ->
            binding.tvAlsoTaughtBy.text = overViewModel.overViewCourseModel?.coownerMeta?.header
            binding.ivNewFeature.visibility = (overViewModel.overViewCourseModel?.coownerMeta?.isNew == true).toVisibility()
        }

        // A co-owner list replaces the adapter's items; without one, the related-courses row and
        // the co-owner block are hidden.
        overViewModel?.overViewCourseModel?.coownerList?.let{
            coownerAdapter?.clear()
            coownerAdapter?.setCoowners(requireContext(), it)
        } ?: kotlin.run {
            binding.rvRelatedCourses.visibility = View.GONE
            binding.llCoowners.visibility = View.GONE
        }

        // Likes show only when there is an icon and a count that is neither empty nor "0": "12"
        // shows both views and "0" hides them. A null count leaves the views as an earlier bind
        // set them.
        val likes = overViewModel?.overViewCourseModel?.likes
        if (isTextNotEmpty(likes?.icon)) {
            likes?.value?.let { likesCount ->
                if (likesCount.isNotEmpty() && likesCount != "0") {
                    binding.ivLikeIcon.visibility = View.VISIBLE
                    binding.tvLikesCount.visibility = View.VISIBLE
                    ImageLoader.loadImage(binding.ivLikeIcon, likes.icon, ContextCompat.getDrawable(requireContext(), R.drawable.ic_like_placeholder))
                    binding.tvLikesCount.text = likesCount
                } else {
                    binding.ivLikeIcon.visibility = View.GONE
                    binding.tvLikesCount.visibility = View.GONE
                }
            }
        } else {
            binding.ivLikeIcon.visibility = View.GONE
            binding.tvLikesCount.visibility = View.GONE
        }

        // A label with text shows tvSpecial in the label's text and background colors, and
        // Color.parseColor needs a color string such as #RRGGBB. With no label both label views
        // are hidden; with a label but no text only tvSpecial is hidden.
        overViewModel?.overViewCourseModel?.label?.let { label ->
            if(isTextNotEmpty(label.text)) {
                binding.tvSpecial.visibility = View.VISIBLE
                binding.tvSpecial.text = label.text
                if(label.txtColor.isNotEmpty()) binding.tvSpecial.setTextColor(Color.parseColor(label.txtColor))
                if(label.bgColor.isNotEmpty()) binding.tvSpecial.setBackgroundColor(Color.parseColor(label.bgColor))
            } else {
                binding.tvSpecial.visibility = View.GONE
            }
        } ?: kotlin.run {
            binding.llSpecial.visibility = View.GONE
            binding.tvSpecial.visibility = View.GONE
        }

        // The sampling strip shows when its label has text; an empty text color keeps the view's
        // current color.
        overViewModel?.overViewCourseModel?.samplingLabel?.let { sampleLabel ->
            if(sampleLabel.text.isNotEmpty()) {
                binding.llSampling.visibility = View.VISIBLE
                binding.tvSample.text = sampleLabel.text
                if(sampleLabel.txtColor.isNotEmpty()) {
                    binding.tvSample.setTextColor(Color.parseColor(sampleLabel.txtColor))
                }
            } else {
                binding.llSampling.visibility = View.GONE
            }
        } ?: kotlin.run {
            binding.llSampling.visibility = View.GONE
        }

        overViewModel?.overViewCourseModel?.importInfo?.let { text ->
            if(text.text.isNotEmpty()) {
                binding.tvSample.visibility = View.VISIBLE
                binding.tvImport.text = text.text
            } else {
                binding.llCategory.visibility = View.GONE
            }
        }

        // Every category and subcategory name is added with a trailing space. For example, Math
        // with subcategory Algebra followed by Physics gives "Math Algebra Physics ". An empty
        // list hides the category text.
        overViewModel?.overViewCourseModel?.categories?.let{ catList ->
            val catNameBuilder = StringBuilder()
            catList.forEach {category ->
                catNameBuilder.append(category.name + " ")
                category.subCat?.apply {
                    this.forEach{ subcategory ->
                        catNameBuilder.append(subcategory.name + " ")
                    }
                }
            }

            if(catNameBuilder.isNotEmpty()) {
                binding.tvCategory.visibility = View.VISIBLE
                binding.tvCategory.text = catNameBuilder
            } else {
                binding.tvCategory.visibility = View.GONE
            }
        }

        // With no card data the similar-courses list is hidden, and an empty list hides it too. A
        // non-empty list is copied into a new ArrayList for courseListAdapter.
        overViewModel?.overViewCourseModel?.cardData ?: kotlin.run {
            binding.recyclerSimilarCourses.visibility = View.GONE
        }

        overViewModel?.overViewCourseModel?.cardData?.let{
            if(it.size > 0) {
                val courses: ArrayList<CourseFooterModel> = ArrayList()
                it.forEach { data -> courses.add(data) }
                courseListAdapter?.setCourses(courses)
                binding.recyclerSimilarCourses.visibility = View.VISIBLE
            } else {
                binding.recyclerSimilarCourses.visibility = View.GONE
            }
        }

        // selectState is decided in steps: here from whether any states exist, then by the
        // physical shipment block, the creator-mode shipment address and the purchase-state check,
        // in that order, each able to override the one before.
        overViewModel?.overViewCourseModel?.let { model ->
            binding.selectState.visibility = (!model.states.isNullOrEmpty()).toVisibility()
        }

        // When the state has a name it fills the tax line; for physical delivery the shipment
        // block below replaces that text with the select-address prompt.
        selectedState = savedSelectedState
        if(!TextUtils.isEmpty(selectedState?.name)) {
            binding.tvTax.text = String.format(getString(R.string.purchasing_in), selectedState?.name)
        }

        binding.flPhysicalShipment.rlPhysicalShipment.apply {
            visibility = overViewModel?.overViewCourseModel?.physicalShipment?.isPhysicalDeliveryEnabled.isYes().toVisibility()
        }
        binding.flPhysicalShipment.imgPhysicalDeliveryCourseImage.apply {
            visibility = overViewModel?.overViewCourseModel?.physicalShipment?.icon.isNotEmptyString().toVisibility()
        }
        // For physical delivery the card gets its icon, title and tentative days. The days line
        // hides when the days text is empty.
        overViewModel?.overViewCourseModel?.physicalShipment?.let { physicalDeliveryInfo ->
            if(physicalDeliveryInfo.isPhysicalDeliveryEnabled.isYes()) {
                if(physicalDeliveryInfo.icon.isNotEmptyString()) ImageLoader.loadImage(binding.flPhysicalShipment.imgPhysicalDeliveryCourseImage, physicalDeliveryInfo.icon, ContextCompat.getDrawable(requireContext(), R.drawable.course_placeholder))
                binding.flPhysicalShipment.tvShipmentTitle.text = physicalDeliveryInfo.text
                binding.flPhysicalShipment.tvTentativeDeliveryTime.text = getString(R.string.tentative_delivery) + " " + physicalDeliveryInfo.tentativeDeliveryDays
                binding.tvTax.text = getString(R.string.select_address)
                binding.flPhysicalShipment.tvTentativeDeliveryTime.visibility = physicalDeliveryInfo.tentativeDeliveryDays.isNotEmptyString().toVisibility()
            }
            binding.selectState.visibility = (physicalDeliveryInfo.isPhysicalDeliveryEnabled.isYes() && presenter.isCreatorMode()).toVisibility()
        }

        // addressId is cleared on each bind and set again only from the user's shipment address in
        // creator mode, so an id returned by an address screen lasts only until the next bind.
        addressId = null
        binding.flPhysicalDelivery.rlPhysicalDelivery.visibility = View.GONE
        overViewModel?.overViewCourseModel?.userShipmentAddress?.let { customerAddress ->
            if(presenter.isCreatorMode()) {
                binding.flPhysicalDelivery.rlPhysicalDelivery.visibility = View.VISIBLE
                binding.selectState.visibility = View.GONE
                binding.flPhysicalDelivery.tvContactNumber.text = customerAddress.phoneNumber
                binding.flPhysicalDelivery.tvCustomerAddress.text = customerAddress.address
                addressId = customerAddress.deliveryAddressId
                binding.flPhysicalDelivery.tvAddress.visibility  = (!isLiveFlag).toVisibility()
            }
        }

        // Once a state of purchase is known, or the organisation is international, the state
        // picker is hidden whatever the blocks above decided.
        val purchaseState = overViewModel?.overViewCourseModel?.installments?.stateOfPurchase != null ||
                presenter.getOrganizationDetails()?.isInternational.isYes()
        if(purchaseState) binding.selectState.visibility = View.GONE

        // The installment emblem shows only in creator mode. Its arrow's visibility follows the
        // main icon, while the arrow image loads only when arrowIcon is set.
        overViewModel?.overViewCourseModel?.installments?.installmentEmblem ?.let { emblem ->
            binding.flBuyInstallments.flInstallmentEmblem.visibility = presenter.isCreatorMode().toVisibility()
            if(presenter.isCreatorMode()) {
                binding.flBuyInstallments.imgIcon.visibility = emblem.icon.isNotEmptyString().toVisibility()
                if(emblem.icon.isNotEmptyString()) ImageLoader.loadImage(binding.flBuyInstallments.imgIcon, emblem.icon, ContextCompat.getDrawable(requireContext(), R.drawable.ic_payment_installments_icon))
                binding.flBuyInstallments.tvHeading.text = emblem.heading
                binding.flBuyInstallments.tvSubHeading.text = emblem.text
                binding.flBuyInstallments.ivRightArrow.visibility = emblem.icon.isNotEmptyString().toVisibility()
                if(emblem.arrowIcon.isNotEmptyString()) ImageLoader.loadImage(binding.flBuyInstallments.ivRightArrow, emblem.arrowIcon, ContextCompat.getDrawable(requireContext(), R.drawable.ic_chevron_right_black))
                binding.flBuyInstallments.flInstallmentEmblem.setOnClickListener {
                    // The emblem click logs the overview map under course_pay_via_installments and
                    // opens the emblem's deeplink.
                    onInstallmentEmblemClick(map, this, emblem, it)
                }
            }
        } ?: kotlin.run {
            binding.flBuyInstallments.flInstallmentEmblem.visibility = View.GONE
        }

        // The certificate row shows its icon and next arrow only where those URLs are set, and a
        // tap opens the certificate's deeplink. Without certificate data, the row and its divider
        // are both hidden.
        overViewModel?.overViewCourseModel?.certificateDetail ?.let { certificateDetail ->
            binding.viewCertificate.visibility = View.VISIBLE
            binding.llCertificate.llCertificate.visibility = View.VISIBLE
            binding.llCertificate.ivCertificateIcon.visibility = certificateDetail.icon.isNotEmptyString().toVisibility()
            if(certificateDetail.icon.isNotEmptyString()) ImageLoader.loadImage(binding.llCertificate.ivCertificateIcon, certificateDetail.icon, ContextCompat.getDrawable(requireContext(), R.drawable.ic_certificate_available))
            binding.llCertificate.tvMainText.text = certificateDetail.text
            binding.llCertificate.tvSubText.text = certificateDetail.subText
            binding.llCertificate.ivRightArrow.visibility = certificateDetail.nextIcon.isNotEmptyString().toVisibility()
            if(certificateDetail.nextIcon.isNotEmptyString()) ImageLoader.loadImage(binding.llCertificate.ivRightArrow, certificateDetail.nextIcon, ContextCompat.getDrawable(requireContext(), R.drawable.ic_chevron_right_black))
            binding.llCertificate.llCertificate.setOnClickListener {
                onCertificateClick(certificateDetail, this, it)
            }
        } ?: kotlin.run {
            binding.viewCertificate.gone()
            binding.llCertificate.llCertificate.gone()
        }

        // The same installmentData drives two cards: the tracking card here, shown in creator
        // mode, and the pay card in the next block, shown in student mode.
        overViewModel?.overViewCourseModel?.installments?.installmentData ?.let { data ->
            binding.llTrackInstallments.visibility = presenter.isCreatorMode().toVisibility()
            binding.flTrackInstallments.flInstallmentEmblem.visibility = presenter.isCreatorMode().toVisibility()
            if(presenter.isCreatorMode()) {
                binding.flTrackInstallments.imgIcon.visibility = data.icon.isNotEmptyString().toVisibility()
                if(data.icon.isNotEmptyString()) ImageLoader.loadImage(binding.flTrackInstallments.imgIcon, data.icon, ContextCompat.getDrawable(requireContext(), R.drawable.ic_payment_installments_icon))
                binding.flTrackInstallments.tvHeading.text = data.heading
                binding.flTrackInstallments.tvSubHeading.text = data.text
                binding.flTrackInstallments.ivRightArrow.visibility = data.icon.isNotEmptyString().toVisibility()
                if(data.arrowIcon.isNotEmptyString()) ImageLoader.loadImage(binding.flTrackInstallments.ivRightArrow, data.arrowIcon, ContextCompat.getDrawable(requireContext(), R.drawable.ic_chevron_right_black))
                binding.flTrackInstallments.flInstallmentEmblem.setOnClickListener {
                    onInstallmentsTrackedClick(map, this, data, it)
                }
            }
        } ?: kotlin.run {
            binding.llTrackInstallments.visibility = View.GONE
            binding.flTrackInstallments.flInstallmentEmblem.visibility = View.GONE
        }

        overViewModel?.overViewCourseModel?.installments?.installmentData ?.let { data ->
            binding.clEmiPaymentRoot.visibility = presenter.isStudentMode().toVisibility()
            binding.flPayInstallment.flInstallmentEmblem.visibility = presenter.isStudentMode().toVisibility()
            if(presenter.isStudentMode()) {
                binding.flPayInstallment.imgIcon.visibility = data.icon.isNotEmptyString().toVisibility()
                if(data.icon.isNotEmptyString()) ImageLoader.loadImage(binding.flPayInstallment.imgIcon, data.icon, ContextCompat.getDrawable(requireContext(), R.drawable.ic_payment_installments_icon))
                binding.flPayInstallment.tvHeading.text = data.heading
                binding.flPayInstallment.tvSubHeading.text = data.text
                binding.flPayInstallment.ivRightArrow.visibility = data.icon.isNotEmptyString().toVisibility()
                if(data.arrowIcon.isNotEmptyString()) ImageLoader.loadImage(binding.flPayInstallment.ivRightArrow, data.arrowIcon, ContextCompat.getDrawable(requireContext(), R.drawable.ic_chevron_right_black))
                binding.flPayInstallment.flInstallmentEmblem.setOnClickListener {
                    onInstallmentsClick(data, this, it)
                }
            }
        } ?: kotlin.run {
            binding.clEmiPaymentRoot.visibility = View.GONE
            binding.flPayInstallment.flInstallmentEmblem.visibility = View.GONE
        }

        if (overViewModel?.overViewCourseModel?.details?.isAvailableOnWeb == 1) binding.clWeb.visibility =
            View.VISIBLE

        ImageLoader.loadImage(
            binding.ivCourse,
            overViewModel?.overViewCourseModel?.details?.thumbnail,
            R.drawable.course_placeholder
        )
        // With a thumbnail the top bar's foreground is removed; without one, the course name goes
        // into the initials view.
        if (!TextUtils.isEmpty(overViewModel?.overViewCourseModel?.details?.thumbnail)) {
            binding.conTopBar.foreground = null
        } else {
            binding.tvInitials.text = overViewModel?.overViewCourseModel?.details?.name
        }
        binding.tvName.text = overViewModel?.overViewCourseModel?.details?.name

        // The host gets the course name on every bind, or null when details are missing.
        courseOverviewListener?.onCourseNameLoaded(overViewModel?.overViewCourseModel?.details?.name)

        // Without a share URL, the share and bookmark buttons are both hidden. With one,
        // courseShareUrl keeps it, and the share icon, the title and the bookmark get their click
        // handlers.
        val shareUrl = overViewModel?.overViewCourseModel?.details?.shareUrl
        if (TextUtils.isEmpty(shareUrl)) {
            binding.cvShare.visibility = View.GONE
            binding.cvBookmark.visibility = View.GONE
        } else {
            courseShareUrl = overViewModel?.overViewCourseModel?.details?.shareUrl
            binding.cvShare.visibility = View.VISIBLE

            binding.cvShare.setOnClickListener {
                onShareIconClick(overViewModel!!, this, it)
            }

            binding.title.setOnClickListener {
                expandBottomSheet(this, it)
            }
            binding.cvBookmark.setOnClickListener {
                onShareClicked(overViewModel!!, it)
            }
        }

        val statusText = overViewModel?.overViewCourseModel?.details?.shareStatus
        if (TextUtils.isEmpty(statusText)) {
            binding.tvSharingStatus.visibility = View.GONE
        } else {
            binding.tvSharingStatus.visibility = View.VISIBLE
            binding.tvSharingStatus.text =
                overViewModel?.overViewCourseModel?.details?.shareStatus
        }

        // Courses bought in installments show neither duration nor expiry
        val isInstallmentPurchase = overViewModel?.overViewCourseModel?.installments?.purchasedViaInstallment.isYes()
        // Expiry row: without an expiry date it shows Duration with details.duration; with a date
        // it shows Expires at, converted from the GMT pattern yyyy-MM-dd'T'HH:mm:ss.SSS'Z' to
        // local DATE_FORMAT. A course bought in installments leaves the row as it was.
        if (overViewModel?.overViewCourseModel?.details?.courseExpiresAt.isNullOrEmpty() && !isInstallmentPurchase) {
            binding.llExpiry.visibility = View.VISIBLE
            binding.tvExpiryDurationText.visibility = View.VISIBLE
            binding.tvExpiryDuration.visibility = View.VISIBLE
            binding.tvExpiryDurationText.text = getString(R.string.duration)
            binding.tvExpiryDuration.text = overViewModel?.overViewCourseModel?.details?.duration
        } else if (!isInstallmentPurchase) {
            binding.llExpiry.visibility = View.VISIBLE
            binding.tvExpiryDurationText.visibility = View.VISIBLE
            binding.tvExpiryDuration.visibility = View.VISIBLE
            binding.tvExpiryDurationText.text = getString(R.string.expires_at)
            binding.tvExpiryDuration.text = DateUtils.convertGmtToLocal(
                overViewModel?.overViewCourseModel?.details?.courseExpiresAt,
                "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                DateUtils.DATE_FORMAT
            )
        }

        // An empty description hides itself and read-more. Otherwise read-more shows only when the
        // trimmed length is less than the full length, and its label depends on whether the text
        // is trimmed right now.
        binding.tvDescription.text = overViewModel?.overViewCourseModel?.details?.description
        if(TextUtils.isEmpty(overViewModel?.overViewCourseModel?.details?.description)){
            binding.tvDescription.visibility = View.GONE
            binding.tvReadMore.visibility = View.GONE
        } else {
            binding.tvDescription.visibility = View.VISIBLE
            if(binding.tvDescription.trimLength < binding.tvDescription.originalLength) {
                binding.tvReadMore.visibility = View.VISIBLE
            } else {
                binding.tvReadMore.visibility = View.GONE
            }
            if(binding.tvDescription.isTrimmed()) {
                binding.tvReadMore.text = getString(R.string.read_more)
            } else {
                binding.tvReadMore.text = getString(R.string.read_less)
            }

            binding.tvReadMore.setOnClickListener {
                // showSignUp reaches onReadMoreClicked as its first argument, and a guest is sent
                // to login instead of expanding the text.
                onReadMoreClicked(showSignUp, it)
            }
        }

        // Tapping the contents heading opens the course content for members and does nothing for
        // guests, who see the sign-up text and no drop arrow.
        binding.cvContentsHeading.setOnClickListener {
            onContentClicked(showSignUp, it)
        }

        if (showSignUp.isYes()) {
            binding.tvSignUp.text = getString(R.string.sign_up_to_see_course_contents)
            binding.ivContentDrop.visibility = View.GONE
        }

        // Tap on the free-content heading: guests are logged and sent to login, while members have
        // the overview map logged and the course content opened.
        binding.llFreeContent.setOnClickListener {
            onGuestContentClicked(showSignUp, map, it)
        }

        // All counts zero or all counts positive: show every row; otherwise hide the empty ones
        if (overViewModel?.overViewCourseModel?.resources?.videos != null &&
            overViewModel.overViewCourseModel?.resources?.files != null &&
            overViewModel.overViewCourseModel?.resources?.tests != null
        ) {
            if ((overViewModel.overViewCourseModel?.resources?.videos!! == 0 &&
                        overViewModel.overViewCourseModel?.resources?.files!! == 0 &&
                        overViewModel.overViewCourseModel?.resources?.tests!! == 0) ||
                (overViewModel.overViewCourseModel?.resources?.videos!! > 0 &&
                        overViewModel.overViewCourseModel?.resources?.files!! > 0 &&
                        overViewModel.overViewCourseModel?.resources?.tests!! > 0)
            ) {
                binding.llVideos.visibility = View.VISIBLE
                binding.llFiles.visibility = View.VISIBLE
                binding.llTests.visibility = View.VISIBLE
            } else {
                // Mixed counts hide only the empty rows: videos 4, files 0 and tests 2 hide just
                // the files row. Rows with a positive count keep whatever visibility they already
                // had.
                if (overViewModel.overViewCourseModel?.resources?.videos == 0) {
                    binding.llVideos.visibility = View.GONE
                }

                if (overViewModel.overViewCourseModel?.resources?.files == 0) {
                    binding.llFiles.visibility = View.GONE
                }
                if (overViewModel.overViewCourseModel?.resources?.tests == 0) {
                    binding.llTests.visibility = View.GONE
                }
            }
        }

        // The count picks the plural form and fills it in; a missing count picks the form for 1.
        binding.tvVideosCount.text =
            requireContext().resources.getQuantityString(
                R.plurals.x_videos_no,overViewModel?.overViewCourseModel?.resources?.videos ?: 1,
                overViewModel?.overViewCourseModel?.resources?.videos

            )
        binding.tvFilesCount.text = requireContext().resources.getQuantityString(
            R.plurals.x_files_no,overViewModel?.overViewCourseModel?.resources?.files?: 1,
            overViewModel?.overViewCourseModel?.resources?.files
        )
        binding.tvTestCount.text = requireContext().resources.getQuantityString(
            R.plurals.x_test_no,overViewModel?.overViewCourseModel?.resources?.tests?: 1,
            overViewModel?.overViewCourseModel?.resources?.tests
        )

        val videoRestrictionModel = overViewModel?.overViewCourseModel?.videoRestrictionModel
        val samplingData = overViewModel?.overViewCourseModel?.samplingData

        // Priority: Video Restrictions (if restricted AND has text)
        // If no video restrictions -> Sampling Hint (as fallback)

        val isVideoRestricted = videoRestrictionModel?.isWebVideoAllowed.isYes() ||
                videoRestrictionModel?.isVideoRestricted.isYes()
        // Restriction text counts only when the list is non-empty, so a restricted course with no
        // texts falls back to the sampling hint when one applies.
        val hasRestrictionText = videoRestrictionModel?.restrictionTexts?.isNotEmpty() == true

        val hasVideoRestrictions = isVideoRestricted && hasRestrictionText

        // Sampling hint as fallback
        val shouldShowSamplingAsFallback = samplingData?.isEnabled.isYes() &&
                samplingData?.showHint.isYes() &&
                !samplingData?.hintText.isNullOrEmpty()

        // Container visibility: show if video restrictions exist OR sampling fallback
        val shouldShowContainer = hasVideoRestrictions || shouldShowSamplingAsFallback
        binding.csvVideoContainer.visibility = shouldShowContainer.toVisibility()

        // The click passes whether the container is meant to show, so onRestrictionsClicked
        // returns at once for a container that should be hidden.
        binding.csvVideoContainer.setOnClickListener {
            onRestrictionsClicked(shouldShowContainer, samplingData, videoRestrictionModel, it)
        }

        // The disclaimer shows only in creator mode and only when a disclaimer model exists; the
        // same flag gates its click.
        val videoDisclaimerModel: VideoDisclaimerModel? = overViewModel?.overViewCourseModel?.videoDisclaimerModel
        val showDisclaimer = videoDisclaimerModel?.let {
            presenter.isCreatorMode()
        } ?: false
        binding.csvVideoDisclaimerContainer.visibility = showDisclaimer.toVisibility()
        binding.csvVideoDisclaimerContainer.setOnClickListener {
            onDisclaimerClicked(showDisclaimer , videoDisclaimerModel, it)
        }

        // Creator card: name, institute and a phone number that dials when tapped. The permissions
        // link shows when there is at least one shared permission, labelled edit or view by
        // canEditPermissions.
        if(overViewModel?.overViewCourseModel?.createdBy == null) {
            binding.tvCreatedBY.visibility = View.GONE
            binding.csvLotsBy.visibility = View.GONE
        } else {
            binding.tvCreatedBY.visibility = View.VISIBLE
            binding.csvLotsBy.visibility = View.VISIBLE
            binding.tvCreatedByName.text = overViewModel.overViewCourseModel?.createdBy?.name
            binding.tvInstituteName.text = overViewModel.overViewCourseModel?.createdBy?.institute
            binding.tvContactNumber.text = overViewModel.overViewCourseModel?.createdBy?.phoneNumber
            binding.tvContactNumber.setOnClickListener {
                onCallClicked(overViewModel!!, it)
            }
            val sharedPermissionList = overViewModel.overViewCourseModel?.createdBy?.sharedPermissions
            if(sharedPermissionList?.size ?: 0 >= 1) {
                binding.tvPermissions.visibility = View.VISIBLE
                overViewModel.overViewCourseModel?.metadata?.let { metadata ->
                    if(metadata.canEditPermissions == 1) {
                        binding.tvPermissions.text = getString(R.string.edit_permissions)
                    } else {
                        binding.tvPermissions.text = getString(R.string.view_permissions)
                    }
                }
                binding.tvPermissions.setOnClickListener {
                    onPermissionsClicked(overViewModel!!, it)
                }
            } else {
                binding.tvPermissions.visibility = View.GONE
            }
        }

        // Price section. Without price details, the purchase and preview cards are both hidden.
        // The preview card needs isPreview other than NO, resale pricing and an isPriceDetails
        // value; every other case uses the purchase card.
        val priceDetails = overViewModel?.overViewCourseModel?.priceDetails
        if(priceDetails != null) {
            // isNotPreview is true only when isPreview equals NO, so a missing isPreview counts as
            // a preview here.
            val isNotPreview = overViewModel?.overViewCourseModel?.priceDetails?.isPreview == AppConstants.YesNo.NO.value
            val resalePricing = overViewModel?.overViewCourseModel?.priceDetails?.resalePricing
            if(!isNotPreview && resalePricing != null && overViewModel?.overViewCourseModel?.priceDetails?.isPriceDetails != null) {
                binding.clPreviewDetail.visibility = View.VISIBLE
                binding.clPurchaseDetail.visibility = View.GONE
                binding.tvSetPricing.text = if (overViewModel.overViewCourseModel?.metadata?.isPriceEditable == 1)
                    getString(R.string.min_course_price_you_can_sell) else getString(R.string.course_price_for_your_students)
                // Preview card: the minimum reseller price, the reseller share as a percentage (30
                // shows as "30%") and an optional resell message.
                binding.tvPreviewYourCoursePrice.text =
                    AppUtils.getInstance().formatAmount(overViewModel.overViewCourseModel?.priceDetails?.resalePricing?.resellerMinimumPrice.toString())
                binding.tvResalePrice.text = String.format(
                    "%s%%",
                    overViewModel.overViewCourseModel?.priceDetails?.resalePricing?.resellerShare
                )
                if(!TextUtils.isEmpty(overViewModel.overViewCourseModel?.priceDetails?.resalePricing?.description)) {
                    binding.cvResell.visibility = View.VISIBLE
                    binding.tvResellMessage.text = overViewModel.overViewCourseModel?.priceDetails?.resalePricing?.description
                } else binding.cvResell.visibility = View.GONE

                val tncUrl = overViewModel.overViewCourseModel?.priceDetails?.tncUrl
                if(!TextUtils.isEmpty(tncUrl)){
                    try {
                        // The terms string resource carries annotations. Each annotation with key
                        // "click" becomes an underlined link that opens priceDetails.tncUrl. The
                        // cast to SpannedString fails when the resource has no markup; the catch
                        // then logs the exception and leaves the checkbox as it was.
                        val source = getText(R.string.t_c_generic_text) as SpannedString
                        val spannable = SpannableStringBuilder(source)
                        val annotations = source.getSpans(0, source.length, Annotation::class.java)

                        if (annotations != null && annotations.isNotEmpty()) {
                            for (annotation in annotations) {
                                if (annotation.key == "click") {
                                    spannable.setSpan(object : ClickableSpan() {
                                        override fun onClick(widget: View) {
                                            CommonUtils.openLink(requireContext(), overViewModel?.overViewCourseModel?.priceDetails?.tncUrl)
                                        }

                                        override fun updateDrawState(ds: TextPaint) {
                                            super.updateDrawState(ds)
                                            ds.isUnderlineText = true
                                            ds.color = ContextCompat.getColor(requireContext(), R.color.link)
                                        }
                                    }, source.getSpanStart(annotation), source.getSpanEnd(annotation), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                                }
                            }
                        }
                        // The agree box starts ticked whenever the terms link has been set up.
                        binding.cbAgreeTerms.isChecked = true
                        binding.cbAgreeTerms.text = spannable
                        binding.cbAgreeTerms.movementMethod = LinkMovementMethod.getInstance()
                        binding.cbAgreeTerms.setHighlightColor(Color.TRANSPARENT)
                    } catch (exception: Exception) {
                        CommonUtils.logException(exception)
                    }
                }

                // Price card is shown only when price details are enabled
                if (overViewModel.overViewCourseModel?.priceDetails?.isPriceDetails == AppConstants.YesNo.YES.value) {
                    // The price card needs both a course price and a discount. A discount of zero
                    // or less hides only the discount line; a missing price or discount hides the
                    // whole card.
                    binding.clPriceRoot.visibility = View.VISIBLE
                    val priceAmount = overViewModel.overViewCourseModel?.priceDetails?.coursePrice
                    val discount = overViewModel.overViewCourseModel?.priceDetails?.discount
                    if(priceAmount != null && discount != null) {
                        binding.tvTotalPrice.text =
                            AppUtils.getInstance().formatAmount(priceAmount.toString())
                        if(discount > 0f) {
                            binding.tvDiscount.text = AppUtils.getInstance().formatAmount(discount.toString())
                        } else {
                             binding.llDiscount.visibility = View.GONE
                        }
                    } else {
                        binding.clPriceRoot.visibility = View.GONE
                    }
                } else {
                    binding.clPriceRoot.visibility = View.GONE
                }
            } else {
                // Purchase card: course price, discount shown as "-amount" when above zero, and
                // handling charges. The charges row's visibility is set only outside preview,
                // while its text is always written.
                binding.clPurchaseDetail.visibility = View.VISIBLE
                binding.clPreviewDetail.visibility = View.GONE
                val priceAmount = overViewModel?.overViewCourseModel?.priceDetails?.coursePrice
                val discount = overViewModel?.overViewCourseModel?.priceDetails?.discount
                val txnCharge = overViewModel?.overViewCourseModel?.priceDetails?.handlingCharges

                binding.tvCoursePrice.text = AppUtils.getInstance().formatAmount(priceAmount.toString())
                if(discount != null && discount > 0f) binding.tvDeductibleDiscount.text = String.format("-%s", AppUtils.getInstance().formatAmount(discount.toString()))
                else binding.rlDiscount.visibility = View.GONE
                if (isNotPreview) {
                    if(txnCharge != null && txnCharge > 0f) binding.rlHandlingCharges.visibility = View.VISIBLE
                    else binding.rlHandlingCharges.visibility = View.GONE
                }
                binding.tvHandlingCharges.text = AppUtils.getInstance().formatAmount(txnCharge.toString())

                // The buy-button amount is divided by 100 and formatted with 2 decimals, so 129900
                // is passed as 1299.0. Creator mode uses totalPayableAmount; otherwise totalAmount
                // is used, and -1 hides the outstanding-amount block and leaves the button text
                // unchanged.
                if (presenter.isCreatorMode()) {
                    val totalAmount = overViewModel?.overViewCourseModel?.priceDetails?.totalPayableAmount
                    if(totalAmount != null) binding.tvBuyNow.text = String.format("%s", AppUtils.getInstance().formatAmount((totalAmount / 100f).toString(), 2))
                } else {
                    val totalOutstandingAmount = overViewModel?.overViewCourseModel?.priceDetails?.totalAmount
                    if (totalOutstandingAmount != null) {
                        if(totalOutstandingAmount == -1L) {
                            binding.llLoadOutstandingAmount.visibility = View.GONE
                        } else binding.tvBuyNow.text =  String.format("%s", AppUtils.getInstance().formatAmount((totalOutstandingAmount / 100f).toString(), 2))
                    }
                }

                // The purchase terms use details.tncUrl, not priceDetails.tncUrl, and turn the
                // annotations into links the same way as the preview terms.
                val tncUrl = overViewModel?.overViewCourseModel?.details?.tncUrl
                if(TextUtils.isEmpty(tncUrl)){
                    binding.tvTNC.visibility = View.GONE
                } else {
                    binding.tvTNC.visibility = View.VISIBLE
                    try {
                        val source = getText(R.string.video_store_t_c) as SpannedString
                        val spannable = SpannableStringBuilder(source)
                        val annotations = source.getSpans(0, source.length, Annotation::class.java)

                        if (annotations != null && annotations.isNotEmpty()) {
                            for (annotation in annotations) {
                                if (annotation.key == "click") {
                                    spannable.setSpan(object : ClickableSpan() {
                                        override fun onClick(widget: View) {
                                            CommonUtils.openLink(requireContext(), overViewModel?.overViewCourseModel?.details?.tncUrl)
                                        }

                                        override fun updateDrawState(ds: TextPaint) {
                                            super.updateDrawState(ds)
                                            ds.isUnderlineText = true
                                            ds.color = ContextCompat.getColor(requireContext(), R.color.link)
                                        }
                                    }, source.getSpanStart(annotation), source.getSpanEnd(annotation), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                                }
                            }
                        }
                        binding.tvTNC.text = spannable
                        binding.tvTNC.movementMethod = LinkMovementMethod.getInstance()
                        binding.tvTNC.setHighlightColor(Color.TRANSPARENT)
                    } catch (exception: Exception) {
                        CommonUtils.logException(exception)
                    }
                }

                // Pricing breakup dialog, or resale pricing dialog when there is no breakup
                val priceBreakup = overViewModel?.overViewCourseModel?.priceDetails?.priceBreakup
                if(priceBreakup != null) {
                    binding.btnPricingDetails.visibility = View.VISIBLE
                    binding.btnPricingDetails.text = getString(R.string.pricing_breakup)
                    
                    // showPriceBreakup only builds bottomSheetDialog2, and the button handlers
                    // below show it. Both handlers show the same sheet, preview or not.
                    showPriceBreakup(overViewModel?.overViewCourseModel?.priceDetails?.priceBreakup!!)
                    
                    if (isNotPreview) {
                        binding.btnPricingDetails.setOnClickListener {
                            onInfoClicked(overViewModel!!, it)
                        }
                    } else {
                        binding.btnPricingDetails.setOnClickListener {
                            onDialogShowClicked(it)
                        }
                    }
                } else {
                    // Without a breakup, resale pricing builds the sheet instead; with neither,
                    // the pricing button is hidden.
                    val resalePricing = overViewModel?.overViewCourseModel?.priceDetails?.resalePricing
                    if(resalePricing != null) {
                        binding.btnPricingDetails.visibility = View.VISIBLE
                        binding.btnPricingDetails.text = getString(R.string.resale_pricing)

                        showResalePricing(overViewModel?.overViewCourseModel?.priceDetails?.resalePricing!!)

                        if (isNotPreview) {
                            binding.btnPricingDetails.setOnClickListener {
                                onDialogOpenClicked(it)
                            }
                        } else {
                            binding.btnPricingDetails.setOnClickListener {
                                onDialogInfoClicked(it)
                            }
                        }
                    } else {
                        binding.btnPricingDetails.visibility = View.GONE
                    }
                }
            }
        } else {
            binding.clPurchaseDetail.visibility = View.GONE
            binding.clPreviewDetail.visibility = View.GONE
        }
        
        // promotedValidityId is reset before scanning. The plan picked on the page, else the
        // promoted one, sets the id and gets highlighted; if several are promoted, the last one.
        promotedValidityId = -1
        overViewModel?.overViewCourseModel?.multipleValidity?.let {
            binding.rlTrialSession.visibility = View.GONE
            binding.rvMultipleValidity.visibility = View.VISIBLE
            // The adapter's editable flag follows canPublishCourse == 1.
            multipleValidityListAdapter.editable = overViewModel.overViewCourseModel?.metadata?.canPublishCourse == 1
            multipleValidityListAdapter.setItems(it)
            it.forEachIndexed { index, item ->
                if(selectedValidity?.let { picked -> item.id == picked } ?: item.isPromoted.isYes()) {
                    // For example, take plans with ids 5, 7 and 9 where 7 is promoted. With
                    // selectedValidity null, id 7 is kept and row 1 highlighted; after the user
                    // picks 9, id 9 is kept and row 2 highlighted.
                    promotedValidityId = item.id
                    multipleValidityListAdapter.highlightPosition(index)
                }
            }
        }

        // No payment summary means the course is not yet paid for: this path makes a fresh price
        // adapter, shows the guest price details for guests and sets up the coupons. With a
        // summary, the amount paid, the receipt date and the receipt download are shown instead.
        val paymentSummary = overViewModel?.overViewCourseModel?.paymentSummary
        if(paymentSummary == null) {
            binding.rlPaymentAmountViewRoot.visibility = View.GONE
            
            binding.rvPriceSummary.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            priceAdapter = CouponPriceAdapter(ArrayList<CouponPriceDetail>())
            binding.rvPriceSummary.adapter = priceAdapter

            if(showSignUp.isYes()) {
                bindCouponDetails()
            }
            
            setupCoupons()
        } else {
            binding.rlPaymentAmountViewRoot.visibility = View.VISIBLE
            binding.tvAmountPaidValue.text =
                AppUtils.getInstance().formatAmount(overViewModel?.overViewCourseModel?.paymentSummary?.amount)
            // The receipt date keeps its earlier text when empty; otherwise it is converted from
            // the GMT pattern to local DATE_FORMAT.
            val date = overViewModel?.overViewCourseModel?.paymentSummary?.receiptDate
            if (!TextUtils.isEmpty(date)) {
                binding.tvDate.text =
                    DateUtils.convertGmtToLocal(
                        date,
                        "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                        DateUtils.DATE_FORMAT
                    )
            }

            binding.llViewReceipt.setOnClickListener {
                onReceiptClick(this, overViewModel!!, it)
            }
        }

        val purchasedViaInstallment = overViewModel?.overViewCourseModel?.installments?.purchasedViaInstallment
        // An installment purchase that has a summary hides every price card and shows the
        // paid-installment summary in their place.
        if (purchasedViaInstallment.isYes()) {
            overViewModel?.overViewCourseModel?.installments?.paidInstallmentSummary?.let { paidInstallmentSummary ->
                binding.batchPurchaseDetailNew.visibility = View.GONE
                binding.clPreviewDetail.visibility = View.GONE
                binding.clPurchaseDetail.visibility = View.GONE
                binding.rlPaymentAmountViewRoot.visibility = View.VISIBLE
                binding.paidInstallmentSummary.root.visibility = View.VISIBLE

                // Up to three info entries fill the trainer, next-payment and installment rows in
                // that order. With two entries, the first two rows are filled and the third is
                // hidden. A missing color falls back to the default color given here.
                overViewModel?.overViewCourseModel?.installments?.paidInstallmentSummary?.info?.let { info ->
                    if (info.size >= 1) {
                        binding.paidInstallmentSummary.cvTrainer.visibility =
                            View.VISIBLE
                        binding.paidInstallmentSummary.tvTrainerKey.text = info[0].key
                        binding.paidInstallmentSummary.tvTrainerValue.text =
                            info[0].value?.text
                        ImageLoader.setColorOrDefault(
                            binding.paidInstallmentSummary.tvTrainerValue,
                            info[0].value?.color,
                            "#009AE0"
                        )
                    } else binding.paidInstallmentSummary.cvTrainer.visibility =
                        View.GONE
                    if (info.size >= 2) {
                        binding.paidInstallmentSummary.cvNextPayment.visibility =
                            View.VISIBLE
                        binding.paidInstallmentSummary.tvNextPaymentKey.text = info[1].key
                        binding.paidInstallmentSummary.tvNextPaymentValue.text =
                            info[1].value?.text
                        ImageLoader.setColorOrDefault(
                            binding.paidInstallmentSummary.tvNextPaymentValue,
                            info[1].value?.color,
                            "#009AE0"
                        )
                    } else binding.paidInstallmentSummary.cvNextPayment.visibility =
                        View.GONE
                    if (info.size >= 3) {
                        binding.paidInstallmentSummary.cvInstallment.visibility =
                            View.VISIBLE
                        binding.paidInstallmentSummary.tvInstallmentKey.text = info[2].key
                        binding.paidInstallmentSummary.tvInstallmentValue.text =
                            info[2].value?.text
                        ImageLoader.setColorOrDefault(
                            binding.paidInstallmentSummary.tvInstallmentValue,
                            info[2].value?.color,
                            "#009AE0"
                        )
                    } else binding.paidInstallmentSummary.cvInstallment.visibility =
                        View.GONE
                }

                // Despite its name, deepLink holds the button text. The button shows only when
                // that text is not empty, and a tap opens the button's deeplink through
                // onInstallmentButtonClicked.
                val deepLink =
                    overViewModel?.overViewCourseModel?.installments?.paidInstallmentSummary?.buttonModel?.text
                if (deepLink.isNotEmptyString()) {
                    binding.paidInstallmentSummary.btnManageDnavinstallment.visibility =
                        View.VISIBLE
                    binding.paidInstallmentSummary.tvDnavInstallment.text =
                        overViewModel?.overViewCourseModel?.installments?.paidInstallmentSummary?.buttonModel?.text
                    binding.paidInstallmentSummary.btnManageDnavinstallment.setOnClickListener {
                        onInstallmentButtonClicked(overViewModel!!)
                    }
                } else {
                    binding.paidInstallmentSummary.btnManageDnavinstallment.visibility =
                        View.GONE
                }
            }
        }

        // The alert text fills the website strip, which hides when there is no alert.
        if(TextUtils.isEmpty(overViewModel?.overViewCourseModel?.alert)) {
            binding.clWebsiteUrl.visibility = View.GONE
        }else {
            binding.clWebsiteUrl.visibility = View.VISIBLE
            binding.tvSite.text = overViewModel?.overViewCourseModel?.alert
        }

        val chatUser = overViewModel?.overViewCourseModel?.chatUser
        if (chatUser == null) {
            binding.btnChatWithInstructor.visibility = View.GONE
        } else {
            // chatView's click is forwarded to the chat button; onPermissionResult clicks chatView
            // after the chat permissions are granted.
            binding.btnChatWithInstructor.visibility = View.VISIBLE
            binding.btnChatWithInstructor.setOnClickListener {
                onChatClicked(
                    showSignUp,
                    chatUser
                )
            }
            binding.chatView.setOnClickListener { binding.btnChatWithInstructor.performClick() }
        }

        // At most three free items are listed: five items list the first three and set toShow,
        // which lets the toggle reveal the view-all link. An empty list leaves the section as it
        // was.
        overViewModel?.overViewCourseModel?.freeContent?.let { contents ->
            if (contents.size > 0) {
                val list: ArrayList<ContentBaseModel> = ArrayList()
                val toShow = contents.size > 3
                if (toShow) for (i in 0..2) list.add(contents[i])
                else list.addAll(contents)

                val bought = overViewModel.overViewCourseModel?.metadata?.isPurchased == AppConstants.YesNo.YES.value
                // Each bind makes a new adapter with the purchase flag, student mode and course
                // id, plus offlineManager for downloads.
                contentAdapter =
                    ContentAdapter(
                        list,
                        this,
                        bought,
                        presenter.isStudentMode(),
                        overViewModel.overViewCourseModel?.metadata?.id ?: 0
                    ).apply { setDownloadManager(offlineManager) }
                binding.rvContentList.layoutManager = LinearLayoutManager(requireContext())
                binding.rvContentList.adapter = contentAdapter
                binding.ivFreeContentToggle.visibility = View.VISIBLE
                binding.ivFreeContentToggle.setOnClickListener {
                    onFreeContentToggleClicked(toShow, map)
                }
            }
        }

        // Student-mode bottom button, where the first match wins: a selling price not yet set
        // (isResellerUpdated 0) imports; an unpublished course (isPublished 0) publishes; a
        // preview (isPreview YES) opens the recommend screen; otherwise the import card shows
        // instead of the button.
        if(presenter.isStudentMode()) {
            binding.tvProfit.text = getString(R.string.student_pay)
            val isResellerUpdated = overViewModel?.overViewCourseModel?.metadata?.isResellerUpdated
            if(isResellerUpdated == 0) {
                binding.fabSalePrice.visibility = View.VISIBLE
                binding.csvImportCourse.visibility = View.GONE
                binding.btnImportThisCourse.text = getString(R.string.set_selling_price)
                binding.btnImportThisCourse.setOnClickListener {
                    onImportCourseClicked()
                }
            } else {
                val isPublished = overViewModel?.overViewCourseModel?.metadata?.isPublished
                if(isPublished == 0) {
                    binding.fabSalePrice.visibility = View.VISIBLE
                    binding.csvImportCourse.visibility = View.GONE
                    binding.btnImportThisCourse.text = getString(R.string.publish_course)
                    binding.btnImportThisCourse.setOnClickListener {
                        onPublishClicked(overViewModel!!)
                    }
                } else {
                    if(overViewModel?.overViewCourseModel?.priceDetails?.isPreview == AppConstants.YesNo.YES.value) {
                        binding.fabSalePrice.visibility = View.VISIBLE
                        binding.csvImportCourse.visibility = View.GONE
                        binding.btnImportThisCourse.text = getString(R.string.add_to_my_course)
                        binding.btnImportThisCourse.setOnClickListener {
                            onRecommendClicked(overViewModel)
                        }
                    } else {
                        binding.fabSalePrice.visibility = View.GONE
                        binding.csvImportCourse.visibility = View.VISIBLE
                    }
                }
            }
            binding.cvProfit.visibility = View.GONE
            binding.csvShare.setOnClickListener {
                onShareIconClick(overViewModel, this, it)
            }
        } else {
            // Creator-mode side: the profit card shows, and its action passes the price breakup to
            // showPriceBreakup. The like button reflects isLiked, and an isLiked of -1 leaves it
            // untouched.
            binding.tvProfit.text = getString(R.string.you_pay)
            binding.csvImportCourse.visibility = View.GONE
            binding.cvProfit.visibility = View.VISIBLE
            binding.cvCourseAction.setOnClickListener {
                onCourseActionClick(overViewModel, this, it)
            }
            overViewModel?.overViewCourseModel?.metadata?.let { metadata ->
                if (metadata.isLiked != -1) {
                    if (metadata.isLiked == 1) {
                        binding.tvLikeCourse.text = getString(R.string.unlike_course)
                        binding.tvLikeCourse.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorSecondaryText))
                        binding.llLikeCourse.setBackgroundResource(R.drawable.shape_rectangle_filled_white_outline_gray_r5)
                    } else {
                        binding.tvLikeCourse.text = getString(R.string.like_course)
                        binding.tvLikeCourse.setTextColor(ContextCompat.getColor(requireContext(), R.color.green_wp))
                        binding.llLikeCourse.setBackgroundResource(R.drawable.shape_rectangle_filled_white_outline_green_r5)
                    }
                    binding.llLikeCourse.setOnClickListener {
                        onLikeClicked(showSignUp, metadata, overViewModel!!)
                    }
                }
            }

            val isPreview = overViewModel?.overViewCourseModel?.priceDetails?.isPreview
            val purchasedInInstallments = overViewModel?.overViewCourseModel?.installments?.purchasedViaInstallment
            // When the course is not a preview and the installment flag is not NO, the button
            // shows only for an installment purchase with payment data, using that data's text and
            // amount. Otherwise a positive payable amount shows the button, reports the amount and
            // the recommended-course flag to the host and may open the trial sheet.
            if (!isPreview.isYes() && !purchasedInInstallments.isNo()) {
                val installmentPaymentData = overViewModel?.overViewCourseModel?.installments?.installmentPaymentData
                if (purchasedInInstallments.isYes() && installmentPaymentData != null) {
                    binding.fabSalePrice.visibility = View.VISIBLE
                    binding.btnImportThisCourse.text = installmentPaymentData.purchaseText
                    installmentPaymentData.purchaseAmount?.let { purchaseAmount ->
                        courseOverviewListener?.onPayableAmountLoaded(purchaseAmount)
                    }
                    binding.btnImportThisCourse.setOnClickListener {
                        onPurchaseClick(showSignUp)
                    }
                } else {
                    binding.fabSalePrice.visibility = View.GONE
                }
            } else {
                overViewModel?.overViewCourseModel?.priceDetails?.let { details ->
                    val totalPayableAmount = details.totalPayableAmount
                    if (totalPayableAmount > 0L) {
                        binding.fabSalePrice.visibility = View.VISIBLE
                        courseOverviewListener?.onPayableAmountLoaded(totalPayableAmount)
                        val recommendedCourseAvailable =
                            overViewModel?.overViewCourseModel?.metadata?.isRecommendedCourseAvailable ?: 0
                        courseOverviewListener?.onRecommendedCourseAvailable(recommendedCourseAvailable == AppConstants.YesNo.YES.value)
                        // When an end-session card exists, the trial purchase sheet opens straight
                        // away on every bind that reaches this point.
                        overViewModel?.overViewCourseModel?.endSessionCard?.let { endSessionCard ->
                            showTrialPurchaseSheet(endSessionCard, showSignUp)
                        }
                        // Buying goes through onBuyAddressClick, which asks for an address first
                        // when the course ships physically.
                        binding.btnImportThisCourse.setOnClickListener {
                            onBuyAddressClick(overViewModel!!, showSignUp)
                        }
                    }
                }
            }
        }

        overViewModel?.overViewCourseModel?.installments?.stateOfPurchase?.let { state ->
            courseOverviewListener?.onStateOfPurchaseLoaded(state)
        }

        // Bundle section binding
        val bundles = overViewModel?.overViewCourseModel?.metadata?.bundleData?.bundles
        // The bundle section shows for a non-empty list, and each bind makes a new BundleAdapter.
        binding.groupBuyMultipleCourses.root.visibility = (bundles?.isNotEmpty()).toVisibility()
        if (bundles != null) {
            val adapter = BundleAdapter(bundles)
            binding.groupBuyMultipleCourses.rvBundles.layoutManager = LinearLayoutManager(binding.groupBuyMultipleCourses.rvBundles.context, LinearLayoutManager.HORIZONTAL, false)
            binding.groupBuyMultipleCourses.rvBundles.adapter = adapter
        }
        
        // A free course hides the outstanding amount and the purchase card and shows the free
        // label; this runs after all the price logic above.
        if (overViewModel?.overViewCourseModel?.metadata?.isFreeCourse.isYes()) {
            binding.llLoadOutstandingAmount.visibility = View.GONE
            binding.clPurchaseDetail.visibility = View.GONE
            binding.tvFreeCourse.visibility = View.VISIBLE
        }
    }

    /*********************UPCOMING LIVE CLASSES *******************************/

    private fun onEditClick(popupWindow: PopupWindow, liveModel: UpcomingLiveModel, position: Int) {
        // Popup-menu edit: closes the popup, opens the live class for editing, then logs the
        // event.
        popupWindow.dismiss()
        onEditClick(liveModel, position)
        val courseName = overviewModel?.overViewCourseModel?.details?.name
        trackEvent("live_class_edit_click", courseId, courseName)
    }

    /**
     * Popup delete asks for confirmation first; the delete itself is sent only from the dialog's
     * confirm button.
     */
    private fun onDeleteClick(popupWindow: PopupWindow, liveModel: UpcomingLiveModel) {
        popupWindow.dismiss()
        showDeleteLiveClassDialog(liveModel)
        val courseName = overviewModel?.overViewCourseModel?.details?.name
        trackEvent("live_class_delete_click", courseId, courseName)
    }

    /**
     * Shares the class link through AppUtils, then logs the share.
     */
    private fun onShareClick(liveModel: UpcomingLiveModel) {
        bottomSheet?.cancel()
        AppUtils.getInstance().shareText(requireContext(), liveModel.shareLink)
        val courseName = overviewModel?.overViewCourseModel?.details?.name

        trackEvent("live_class_share_click", courseId, courseName)
    }

    /**
     * Popup duplicate opens the live-class screen in duplicate mode; its result for request 104
     * reloads the page.
     */
    private fun onDuplicateClick(popupWindow: PopupWindow, liveModel: UpcomingLiveModel) {
        popupWindow.dismiss()
        val courseName = overviewModel?.overViewCourseModel?.details?.name
        trackEvent("live_class_duplicate_click", courseId, courseName)
        openLiveClass(liveModel)
    }

    /**
     * Swipe-to-refresh handler. It reloads only when isProgressShowing returns false, which by
     * that method's body means swipeRefreshLayout is refreshing.
     */
    private fun onRefresh() {
        if (!isProgressShowing())
            onPermissionsDenied()
    }

    /**
     * Sheet versions of the popup actions: each cancels bottomSheet where it needs to, does the
     * same work and logs the same event name as its popup twin.
     */
    private fun onDeleteLiveClick(upcomingLiveModel: UpcomingLiveModel) {
        showDeleteLiveClassDialog(upcomingLiveModel)
        val courseName = overviewModel?.overViewCourseModel?.details?.name

        trackEvent("live_class_delete_click", courseId, courseName)
    }

    private fun onShareLiveClick(upcomingLiveModel: UpcomingLiveModel) {
        bottomSheet?.cancel()
        AppUtils.getInstance().shareText(requireContext(), upcomingLiveModel.shareLink)
        val courseName = overviewModel?.overViewCourseModel?.details?.name
        trackEvent("live_class_share_click", courseId, courseName)

    }

    private fun onDuplicateLiveClick(upcomingLiveModel: UpcomingLiveModel) {
        bottomSheet?.cancel()
        openLiveClass(upcomingLiveModel)
        val courseName = overviewModel?.overViewCourseModel?.details?.name
        trackEvent("live_class_duplicate_click", courseId, courseName)

    }

    private fun onEditLiveClick(upcomingLiveModel: UpcomingLiveModel, position: Int) {
        bottomSheet?.cancel()
        onEditClick(upcomingLiveModel, position)
        val courseName = overviewModel?.overViewCourseModel?.details?.name
        trackEvent("live_class_edit_click", courseId, courseName)


    }

    private fun onCloseBottomSheetClick() {
        bottomSheet?.cancel()
    }

    /********************* ITEM LISTENERS *******************************/

    private fun onPurchaseClick(viewType: Int) {
        // Callers in this class pass the showSignUp value. The purchase goes through onBuyNowClick
        // without applying the stored coupon and with the play-tab analytics flag set.
        onBuyNowClick(viewType, false, true)
    }

    /**
     * Purchase-option tap. Physical delivery first asks for an address (request 122, which reloads
     * on return); a course with sign-up set sends the user to login; otherwise the host shows its
     * purchase options. Nothing happens without metadata.
     */
    private fun onPurchaseOptionClick() {
        var intent: Intent? = null
        val metaData: GetOverviewModel.MetaData? = overviewModel?.overViewCourseModel?.metadata
        metaData?.let {
            when {
                isEnabled(metaData.isPhysicalDeliveryEnabled) -> {
                    intent = Intent(requireContext(), AddAddressActivity::class.java)
                    // The state list goes to the address screen as JSON under STATE_ADDRESS so the
                    // screen can offer it.
                    if (overviewModel?.overViewCourseModel?.states != null) {
                        val jsonMapper = Gson()
                        intent?.putExtra(
                            "STATE_ADDRESS",
                            jsonMapper.toJson(overviewModel?.overViewCourseModel?.states)
                        )
                    }
                    startActivityForResult(intent, 122)
                }
                isEnabled(metaData.showSignUp) -> {
                    openLoginScreen()
                }

                else -> {
                    presenter2?.showPurchaseOptions()
                }
            }
        }
    }

    private fun onSignUpToggled(event: Any?) {
        if (event is ToggleEvent) {
            // The picked validity plan is kept as it is; the toggle only reloads the page.
            // Runs for every ToggleEvent, whether or not the checked state changed.
            onPermissionsDenied()
        }
    }

    /**
     * position carries the showSignUp value. With physical delivery the address screen opens
     * first, in add mode when addressId has no id and edit mode otherwise, with IS_BUY_PROCESS
     * set; RESULT_OK for 123 then resumes the purchase in onActivityResult. Without delivery the
     * purchase starts right away.
     */
    private fun onBuyAddressClick(overviewModel: GetOverviewModel.OverViewModel, position: Int) {
        val intent: Intent?
        val metaData = overviewModel.overViewCourseModel?.physicalShipment
        when (isEnabled(metaData?.isPhysicalDeliveryEnabled)) {
            true -> {
                intent = Intent(requireContext(), if (isNoId(addressId))
                    AddAddressActivity::class.java else EditDeleteAddressActivity::class.java)
                if (overviewModel.overViewCourseModel?.states != null) {
                    val jsonMapper = Gson()
                    intent?.putExtra(
                        "STATE_ADDRESS",
                        jsonMapper.toJson(overviewModel.overViewCourseModel?.states))
                }
                intent?.putExtra("IS_BUY_PROCESS", true)
                startActivityForResult(
                    intent,
                    123)
            }
            else -> onBuyNowClick(position, false, false)

        }
    }

    /**
     * Edit-address button on the address card; RESULT_OK for 122 stores the returned ADDRESS_ID
     * and reloads the page.
     */
    private fun onEditAddressClick() {
        val intent = Intent(requireContext(), EditDeleteAddressActivity::class.java)
        if (overviewModel?.overViewCourseModel?.states != null) {
            val jsonMapper = Gson()
            intent.putExtra(
                "STATE_ADDRESS",
                jsonMapper.toJson(overviewModel?.overViewCourseModel?.states)
            )
        }
        startActivityForResult(intent, 122)
    }

    private fun onBottomSheetDialogCloseClick() {
        bottomSheetDialog?.dismiss()
    }

    private fun onBottomSheetDialog2CloseClick() {
        bottomSheetDialog2?.dismiss()
    }

    /********************* OTHER LISTENERS *******************************/

    private fun onFacultiesClick() {
        // Request 112 comes back to onActivityResult, which reloads on RESULT_OK so faculty
        // changes show.
        val intent = Intent(context, StoreFacultiesActivity::class.java)
        intent.putExtra("param_course_id", courseId)
        startActivityForResult(intent, 112)
    }

    /**
     * Shows the upcoming sheet first so its views exist, then asks for MM services; the list
     * inside stays empty until updateUpcomingLives receives classes.
     */
    private fun onViewAllDetailsClick() {
        showUpcomingBottomSheet()
        presenter.loadMmServices(courseId)
        Analytics.logEvent("live_class_view_all_details", HashMap<String, Any>(), requireContext())
    }

    /**
     * The three option rows of showZoomOptionsSheet each cancel the sheet and run the chosen
     * card's deeplink; they differ only in name.
     */
    private fun onJoinLiveClick(zoomCardBottomSheetDialog: BottomSheetDialog, liveCard: BatchDetailsModel.LiveCard) {
        zoomCardBottomSheetDialog.cancel()
        handleLiveCardDeeplink(liveCard)
    }

    private fun onStartLiveClick(zoomCardBottomSheetDialog: BottomSheetDialog, liveCard: BatchDetailsModel.LiveCard) {
        zoomCardBottomSheetDialog.cancel()
        handleLiveCardDeeplink(liveCard)
    }

    private fun onOpenLiveClick(zoomCardBottomSheetDialog: BottomSheetDialog, liveCard: BatchDetailsModel.LiveCard) {
        zoomCardBottomSheetDialog.cancel()
        handleLiveCardDeeplink(liveCard)
    }

    private fun onZoomCardCloseClick(zoomCardBottomSheetDialog: BottomSheetDialog) {
        zoomCardBottomSheetDialog.cancel()
    }

    /**
     * The button's current text decides the action: the apply label applies the typed code, the
     * remove label removes the label's coupon, and any other text does nothing. The comparison
     * ignores case, and analytics failures are swallowed so they do not block the action.
     */
    private fun onCouponButtonClick(btnView: TextView, fragment: CourseOverviewFragment, couponsModel: CourseCouponsModel, it: View) {
    btnView.text.toString().let { buttonText ->
        when {
            buttonText.equals(fragment.getString(R.string.apply_caps), ignoreCase = true) -> {
                // Apply the coupon
                try {
                    val properties = HashMap<String, Any>()
                    properties["course_id"] = fragment.courseId
                    couponsModel.data?.label?.let { label ->
                        properties["coupon_code"] = label
                    }

                    properties["coupon_name"] = couponsModel?.data?.label?.text ?: ""
                    Analytics.trackEvent("course_coupon_applied", properties, fragment.requireContext())
                } catch (e: Exception) {
                }
                // A blank input shows a toast instead of calling the server. After the request the
                // input is rewritten in upper case with the cursor at the end, so new800 becomes
                // NEW800.
                if (fragment.couponCodeInput?.text.toString().isBlank()) {
                    fragment.showToast(fragment.getString(R.string.enter_coupon_code))
                } else {
                    fragment.presenter.applyCoupon(
                        fragment.couponCodeInput?.text.toString(),
                        fragment.courseId,
                        fragment.courseName
                    )
                    fragment.couponCodeInput?.let { inputEditText ->
                        val upperCaseText =
                            inputEditText.text.toString().uppercase(Locale.getDefault())
                        inputEditText.setText(upperCaseText) // Setting the processed text back to EditText
                    }
                    fragment.couponCodeInput?.setSelection(fragment.couponCodeInput?.text.toString().length)
                }
            }
            buttonText.equals(fragment.getString(R.string.remove_caps), ignoreCase = true) -> {
                // Remove the coupon
                try {
                    val properties = HashMap<String, Any>()
                    properties["course_id"] = fragment.courseId
                    couponsModel.data?.label?.let { label ->
                        label.code?.let { code ->
                            properties["coupon_code"] = code
                        }
                    }
                    Analytics.trackEvent("course_coupon_removed", properties, fragment.requireContext())
                } catch (e: Exception) {
                }
                couponsModel.data?.label?.let { label ->
                    label.code?.let {
                        // Removal needs both the code and the redeem id; without a redeem id the
                        // tap does nothing beyond logging the event.
                        if (label.redeemId != null){
                            fragment.presenter.removeCoupon(
                                label.code!!,
                                label.redeemId!!
                            )
                            fragment.couponCodeInput?.let { inputEditText ->
                                val upperCaseText =
                                    inputEditText.text.toString().uppercase(Locale.getDefault())
                                inputEditText.setText(upperCaseText) // Setting the processed text back to EditText
                            }
                            fragment.couponCodeInput?.setSelection(fragment.couponCodeInput?.text.toString().length)

                        }
                    }
                }
            }
        }
    }

    }

    /**
     * btnText is the link text fixed when the coupon bar was bound. The remove label removes the
     * label's coupon, using its text as the code together with its redeemId. Any other text logs a
     * list view, fetches the first coupon page and shows the student sheet.
     */
    private fun onCouponsClick(btnText: String, fragment: CourseOverviewFragment, item: CouponLabelModel?, it: View) {
        when {
            btnText.equals(fragment.getString(R.string.remove_caps), ignoreCase = true) ->{
                try {
                    val properties = HashMap<String, Any>()
                    properties["course_id"] = fragment.courseId
                    item?.let { label ->
                        label.text?.let {
                            properties["coupon_code"] = it
                        }
                    }
                    Analytics.trackEvent("course_coupon_removed", properties, fragment.requireContext())
                } catch (e: Exception) {
                }
                item?.let { label ->
                    label.text?.let {
                        if (label.redeemId != null){
                            fragment.presenter.removeCoupon(
                                label.text!!,
                                label.redeemId!!
                            )
                        }
                    }
                }

            }
            else -> {
                val properties = HashMap<String, Any>()
                properties["course_id"] = fragment.courseId
                Analytics.trackEvent("course_coupons_list_view", properties, fragment.requireContext())
                fragment.presenter.fetchCoupons(true, fragment.courseId, fragment.overviewModel?.overViewCourseModel?.multipleValiditySelected.isTrue(), -1, fragment.overviewModel?.overViewCourseModel?.metadata?.bundleData?.bundleId)
                fragment.couponsDialog?.show()
            }


        }

    }

    private fun dismissSheet(bottomSheetDialog: BottomSheetDialog, it: View) {
        bottomSheetDialog.dismiss()
    }

    /**
     * ValueAnimator.ofFloat yields Float values, so the cast holds; each frame sets the view's
     * rotation.
     */
    private fun onRotateUpdate(target: View, animation: ValueAnimator) {
        target.rotation = animation.animatedValue as Float
    }

    /**
     * Only a card with showRechargeButton equal to 1 opens the SMS recharge screen, with live set
     * to true; the sheet is dismissed either way.
     */
    private fun onRechargeClick(item: BatchDetailsModel.LiveCard, fragment: CourseOverviewFragment, bottomsheetDialog: BottomSheetDialog, liveCardCta2: View) {
    if (item.showRechargeButton == 1) {
        // Redirect to Recharge SMS pack screen
        val intent = Intent(fragment.requireContext(), SmsRechargeActivity::class.java).apply {
            putExtra("live", true)
        }
        fragment.startActivity(intent)
    }
    bottomsheetDialog.dismiss()

    }

    /**
     * Logs the installment tap with the overview map, then opens the emblem's deeplink when there
     * is one.
     */
    private fun onInstallmentEmblemClick(properties: HashMap<String, Any>, fragment: CourseOverviewFragment, installmentEmblem: GetOverviewModel.InstallmentEmblem?, it: View) {
    Analytics.trackEvent("course_pay_via_installments", properties, fragment.requireContext())

    installmentEmblem?.let { installmentEmblem->
        installmentEmblem.deeplink?.let { deeplinkModel ->
            DeeplinkNavigator.openDeeplink(fragment.requireContext(), deeplinkModel, null)
        }
    }




    }

    private fun onCertificateClick(certificateDetail: GetOverviewModel.CertificateDetail?, fragment: CourseOverviewFragment, it: View) {
        certificateDetail?.let { data->
            data.deeplink?.let { deeplinkModel ->
                DeeplinkNavigator.openDeeplink(fragment.requireContext(), deeplinkModel, null)
            }
        }
    }

/**
 * First action of the go-live card. An eligible user follows cta1's deeplink: AGORA_LIVE and
 * AGORA_NEW build the intent here so the course name can ride along as PARAM_BATCH_NAME, and other
 * screens are tagged with the COURSE click source and navigated to. An ineligible user gets the
 * buy sheet.
 */
private fun onLiveCardCta1Click(item: BatchDetailsModel.LiveCard, fragment: CourseOverviewFragment, liveCardCta1: View) {
    val isLiveClassEligible = item.isLiveClassEligible.isTrue()

    if (isLiveClassEligible) {
        val cta1 = item.cta1
        cta1.deeplink?.let { deeplink ->
            when (deeplink.screen) {
                "AGORA_LIVE", "AGORA_NEW" -> {
                    val openIntent = DeeplinkNavigator.buildIntent(fragment.requireContext(), deeplink)?.apply {
                        putExtra("PARAM_BATCH_NAME", fragment.arguments?.getString("PARAM_COURSE_NAME"))
                    }
                    fragment.startActivity(openIntent)
                }
                else -> {
                    deeplink.clickSource = AppConstants.EntityType.COURSE.value.toString()
                    DeeplinkNavigator.navigate(fragment.requireContext(), deeplink)
                }
            }
        }
    } else {
        // Show buy course sheet
        fragment.showBuyCourseSheet(item)
    }
}

private fun onInstallmentsTrackedClick(properties: HashMap<String, Any>, fragment: CourseOverviewFragment, installmentsData: GetOverviewModel.InstallmentsData?, view: View) {
            Analytics.trackEvent("course_pay_via_installments", properties, fragment.requireContext())


    if (installmentsData != null) {
        installmentsData.deeplink?.let { deeplinkModel ->
            DeeplinkNavigator.openDeeplink(fragment.requireContext(), deeplinkModel, null)
        }
    }

    }

   /**
    * Same flow as onLiveCardCta1Click, for the card's second action.
    */
   private fun onLiveCardCta2Click(item: BatchDetailsModel.LiveCard, fragment: CourseOverviewFragment, liveCardCta2: View) {
    val isLiveClassEligible = item.isLiveClassEligible.isTrue()

    if (isLiveClassEligible) {
        val cta2 = item.cta2
        cta2.deeplink?.let { deeplink ->
            when (deeplink.screen) {
                "AGORA_LIVE", "AGORA_NEW" -> {
                    val openIntent = DeeplinkNavigator.buildIntent(fragment.requireContext(), deeplink)?.apply {
                        putExtra("PARAM_BATCH_NAME", fragment.arguments?.getString("PARAM_COURSE_NAME"))
                    }
                    fragment.startActivity(openIntent)
                }
                else -> {
                    deeplink.clickSource = AppConstants.EntityType.COURSE.value.toString()
                    DeeplinkNavigator.navigate(fragment.requireContext(), deeplink)
                }
            }
        }
    } else {
        // Show buy course sheet
        fragment.showBuyCourseSheet(item)
    }
    }

    /**
     * Pay-installment card tap: opens the installment deeplink when present.
     */
    private fun onInstallmentsClick(installmentsData: GetOverviewModel.InstallmentsData?, fragment: CourseOverviewFragment, itemInstallmentPayment: View) {

        installmentsData?.let { data ->
            data.deeplink?.let { deeplink ->
                DeeplinkNavigator.openDeeplink(fragment.requireContext(), deeplink, null)
            }
        }

    }

    /**
     * With toShowShareObjects set, the host shows the social links. Otherwise a share event is
     * logged and the course is shared with the purchase flag, name and trainer name.
     */
    private fun onShareIconClick(overviewModel: GetOverviewModel.OverViewModel?, fragment: CourseOverviewFragment, btnMoreOptions: View) {
    val shareObjects = overviewModel?.overViewCourseModel?.metadata?.toShowShareObjects.isTrue()

    if (shareObjects) {
        // Show social links
        overviewModel?.overViewCourseModel?.socialLinks?.let { socialLinks ->
            fragment.presenter2?.showSocialLinks(socialLinks)
        }
    } else {
        val properties = HashMap<String, Any>()
        properties["share_from"] = "WhatsApp Share"
        properties["course_id"] = fragment.courseId
        properties["course_name"] = overviewModel?.overViewCourseModel?.details?.name.toString()

        Analytics.trackEvent("course_share_click", properties, fragment.requireContext())

        // Share course using AppUtils
        val isLive = fragment.isLiveFlag
        val courseName = overviewModel?.overViewCourseModel?.details?.name
        val trainerName = overviewModel?.overViewCourseModel?.createdBy?.name

        AppUtils.getInstance().shareCourse(
            isLive,
            courseName,
            trainerName,
            fragment.requireContext()
        )
    }
    }

    /**
     * Runs from the delayed callback posted by bindLiveCard2 once the scheduled time is reached.
     * Join-now takes priority over go-live; when neither holds, both views are made visible with
     * their current text.
     */
    private fun updateJoinButton(holder: TextView, countDown: TextView, fragment: CourseOverviewFragment) {
    holder.visibility = View.VISIBLE
    countDown.visibility = View.VISIBLE
    when {
        fragment.presenter.isJoinNow() -> {
            holder.text = fragment.getString(R.string.join_now).uppercase(Locale.getDefault())
            countDown.text = fragment.getString(R.string.click_on_join_now)
        }
        fragment.presenter.isGoLive() -> {
            holder.text = fragment.getString(R.string.go_live).uppercase(Locale.getDefault())
            countDown.text = fragment.getString(R.string.click_on_go_live)
        }
    }
    }

    /**
     * Shows the reseller coupon sheet, expands it fully and sets its peek height to 0.
     */
    private fun expandBottomSheet(fragment: CourseOverviewFragment, it: View) {
    fragment.bottomSheetDialog?.show()
    fragment.bottomSheetBehavior?.setState(BottomSheetBehavior.STATE_EXPANDED)
    fragment.bottomSheetBehavior?.setPeekHeight(0)
    }

    /**
     * Tap on the second live card layout. A card without a cta is ignored. Eligible users follow
     * its deeplink, with AGORA_LIVE and AGORA_NEW started through an intent carrying the course
     * name and other screens tagged COURSE and launched; everyone else sees the buy sheet.
     */
    fun onLiveCardClicked(data: BatchDetailsModel.LiveCard, v: View) {
        val fragment = this

        data.cta ?: return
        if (data.isLiveClassEligible.isTrue()) {
            if (data.cta.deeplink != null) {
                val deepLink = data.cta.deeplink
                when (deepLink?.screen) {
                    "AGORA_LIVE", "AGORA_NEW" -> {
                        deepLink?.let { deepLinkModel ->
                            val screenIntent = DeeplinkNavigator.buildIntent(
                                fragment.requireContext(), deepLinkModel
                            )
                            fragment.startActivity(
                                screenIntent?.putExtra(
                                    "PARAM_BATCH_NAME",
                                    arguments?.getString(PARAM_COURSE_NAME)
                                )
                            )
                        }
                    }
                    else -> {
                        deepLink?.let { deepLinkModel ->
                            val context = fragment.requireContext()
                            deepLinkModel.clickSource = AppConstants.EntityType.COURSE.value.toString()

                            DeeplinkNavigator.launchDeeplink(
                                activity = context,
                                deeplinkModel = deepLinkModel
                            )
                        }
                    }
                }
            }
        } else {
            showBuyCourseSheet(data)
        }

    }

    /**
     * Opens a meeting card's cta deeplink; a missing deeplink does nothing.
     */
    fun onLiveDeeplinkClicked(data: BatchDetailsModel.LiveCard, v: View) {
        data.cta.deeplink?.let { deepLinkModel ->
            DeeplinkNavigator.openDeeplink(requireContext(), deepLinkModel, null)
        }
    }

    /**
     * courseId here carries the showSignUp flag from bindOverview. Guests go to login; everyone
     * else toggles the description and its read-more label.
     */
    fun onReadMoreClicked(courseId: Int, v: View) {
        val fragment = this

        when {
            courseId.isTrue() -> {
                fragment.openLoginScreen()
            }
            else -> fragment.binding.apply {
                if (tvDescription.isExpanded) tvReadMore.text = fragment.getString(R.string.read_less)
                else tvReadMore.text = fragment.getString(R.string.read_more)
                tvDescription.toggle()
            }
        }
    }

    /**
     * Same flag as above: a guest's tap is ignored, and everyone else opens the course content
     * through the host.
     */
    fun onContentClicked(courseId: Int, v: View) {
        val fragment = this

        when {
            courseId.isTrue() -> {
            }
            else -> {
                fragment.contentListener?.openCourseContent()
            }
        }
    }

    /**
     * Guests are logged under guest_check_content_click and sent to login; everyone else has the
     * overview map logged and the course content opened.
     */
    fun onGuestContentClicked(
        courseId: Int,
        analyticsMapWithValues: HashMap<String, Any>,
        v: View
    ) {
        val fragment = this

        when {
            courseId.isTrue() -> {
                try {
                    val analyticsMap = hashMapOf<String, Any>()

                    analyticsMap["screen_name"] = "course"
                    Analytics.trackEvent("guest_check_content_click", analyticsMap, fragment.requireContext())
                } catch (e: Exception) {
                    Logger2.logError(e)
                }
                fragment.openLoginScreen()
            }
            else -> {
                Analytics.trackEvent(
                    "course_all_course_content_click",
                    analyticsMapWithValues, fragment.requireContext()
                )
                fragment.contentListener?.openCourseContent()
            }
        }
    }

    /**
     * eligibility is the container's visibility flag. The sheet lists all restriction texts
     * flattened under one header and, when sampling is enabled, its hint under another.
     */
    fun onRestrictionsClicked(
        eligibility: Boolean,
        data: GetOverviewModel.SamplingData?,
        restrictionRecipientData: GetOverviewModel.VideoRestrictionModel?,
        v: View
    ) {
        if (!eligibility) return

        val hintTexts = mutableListOf<String>()
        if (data?.isEnabled.isTrue()) {
            data?.hintText?.let {
                hintTexts.add(it)
            }
        }

        val restrictionTexts = restrictionRecipientData?.restrictionTexts ?: emptyList()

        showRecipientList(restrictionTexts.flatMap { it.textList.orEmpty() }, hintTexts)
    }

    /**
     * The disclaimer sheet lists the views restriction and then the duration restriction, leaving
     * out whichever is missing.
     */
    fun onDisclaimerClicked(
        eligibility: Boolean,
        restrictionTextData: GetOverviewModel.VideoDisclaimerModel?,
        v: View
    ) {
        if (!eligibility) return

        val list = arrayListOf<GetOverviewModel.OverviewRestrictionInfoModel>()
        restrictionTextData?.restrictionViewsModel?.let { list.add(it) }
        restrictionTextData?.restrictionDurationModel?.let { list.add(it) }
        showRestrictionsSheet(list)
    }

    fun onDismissClicked(v: View) {
        bottomSheetDialog2?.dismiss()
    }

    fun onCallClicked(data: GetOverviewModel.OverViewModel, v: View) {
        Logger2.dialPhone(
            requireContext(),
            phoneNumber = data.overViewCourseModel?.createdBy?.phoneNumber
        )
    }

    /**
     * Builds the permissions screen in edit mode (last argument 1) when canEditPermissions is 1
     * and in view mode (0) otherwise; no intent is built when the course name is missing. The
     * screen is started from the activity, so its result goes to the activity's onActivityResult,
     * not this fragment's.
     */
    fun onPermissionsClicked(data: GetOverviewModel.OverViewModel, view: View) {
        val fragment = this

        val intent = if (data.overViewCourseModel?.metadata?.canEditPermissions == 1) {
            data.overViewCourseModel?.let {
                it.details?.name?.let {
                    CourseResellPermissionsActivity.getIntent(
                        fragment.requireContext(),
                        fragment.courseId,
                        it,
                        fragment.getString(R.string.edit_permissions),
                        data.overViewCourseModel?.createdBy?.sharedPermissions!!,
                        1
                    )
                }
            }
        } else {
            data.overViewCourseModel?.let {
                it.details?.name?.let {
                    CourseResellPermissionsActivity.getIntent(
                        fragment.requireContext(),
                        fragment.courseId,
                        it,
                        fragment.getString(R.string.view_permissions),
                        data.overViewCourseModel?.createdBy?.sharedPermissions!!,
                        0
                    )
                }
            }
        }

        intent?.let { activity?.startActivityForResult(it, 12323) }
    }

    /**
     * Shows the sheet's progress bar and sends the new notify setting; updateUpcomingLives hides
     * the bar again when results arrive.
     */
    fun onSwitchToggled(btn: CompoundButton, isChecked: Boolean) {
        upcomingProgressBar.visibility = View.VISIBLE
        presenter.updateNotifyStatus(true, courseId, isChecked)
    }

    /**
     * Shows the pricing sheet most recently built into bottomSheetDialog2.
     */
    fun onInfoClicked(data: GetOverviewModel.OverViewModel, view: View) {
        data.overViewCourseModel?.details?.let { details ->
            details.name?.let {
            }
        }

        bottomSheetDialog2?.show()
    }

    fun onCloseClicked(v: View) {
        bottomSheetDialog2?.dismiss()
    }

    fun onDialogOpenClicked(view: View) {
        bottomSheetDialog2?.show()
    }

    fun onDialogShowClicked(view: View) {
        bottomSheetDialog2?.show()
    }

    fun onDialogInfoClicked(view: View) {
        bottomSheetDialog2?.show()
    }

    /**
     * With physical delivery it opens the address screen under EDIT_ADDRESS, edit mode when
     * addressId has an id and add mode otherwise. Without delivery it closes the pricing sheet and
     * starts checkout with the stored coupon applied.
     */
    fun onAddressClicked(isEditable: Int, view: View) {
        val fragment = this

        if (overviewModel?.overViewCourseModel?.physicalShipment?.isPhysicalDeliveryEnabled.isTrue()) {
            val cls =
                if (fragment.addressId.hasId()) {
                    EditDeleteAddressActivity::class.java
                } else {
                    AddAddressActivity::class.java
                }
            val intent = Intent(fragment.requireContext(), cls)
            if (overviewModel?.overViewCourseModel?.states != null) {
                val jsonMapper = JsonMapper()
                intent.putExtra(
                    "STATE_ADDRESS",
                    jsonMapper.toJson(overviewModel?.overViewCourseModel?.states)
                )
            }
            intent.putExtra("IS_BUY_PROCESS", true)
            fragment.startActivityForResult(intent, EDIT_ADDRESS)
        } else {
            bottomSheetDialog2?.dismiss()
            fragment.onBuyNowClick(isEditable, true, false)
        }
    }

    /**
     * Guest taps are logged as course_go_live. Eligible users follow the cta deeplink: an existing
     * session is passed on as paramThree ("true"), AGORA screens get the course name, and others
     * get the COURSE click source. Ineligible users see the buy sheet.
     */
    fun onGoLiveClicked(data: BatchDetailsModel.LiveCard, v: View) {
        val fragment = this

        when {
            fragment.presenter.isGuestUser() -> {
                val analyticsMap = hashMapOf<String, Any>()
                fragment.courseId.let { analyticsMap.put("course_id", it) }
                fragment.overviewModel?.overViewCourseModel?.details?.let { details ->
                    details.name?.let {
                        analyticsMap.put("course_name", it)
                    }
                }
                Analytics.trackEvent("course_go_live", analyticsMap, fragment.requireContext())
            }
        }
        when {
            data.isLiveClassEligible.isTrue() -> {
                if (data.cta.deeplink != null) {
                    // pass the existing-session flag on to the opened screen
                    if (data.cta.isExistingSession) {
                        data.cta.deeplink.paramThree = "${data.cta.isExistingSession}"
                    }

                    val deepLink = data.cta.deeplink
                    when (deepLink?.screen) {
                        "AGORA_LIVE", "AGORA_NEW" -> {
                            deepLink?.let { deepLinkModel ->
                                val screenIntent = DeeplinkNavigator.buildIntent(
                                    fragment.requireContext(), deepLinkModel
                                )
                                fragment.startActivity(
                                    screenIntent?.putExtra(
                                        "PARAM_BATCH_NAME",
                                        arguments?.getString(PARAM_COURSE_NAME)
                                    )
                                )
                            }
                        }
                        else -> {
                            deepLink?.let { deepLinkModel ->
                                val context = fragment.requireContext()
                                deepLinkModel.clickSource = AppConstants.EntityType.COURSE.value.toString()

                                DeeplinkNavigator.launchDeeplink(
                                    activity = context, deeplinkModel = deepLinkModel
                                )
                            }
                        }
                    }
                }

            }
            else -> {
                fragment.showBuyCourseSheet(data)
            }
        }
    }

    /**
     * Bookmark button: logs a default-share event and shares the course's share URL through
     * AppUtils, or an empty string when it is missing.
     */
    fun onShareClicked(data: GetOverviewModel.OverViewModel?, v: View) {
        val fragment = this

        val analyticsMap = hashMapOf<String, Any>()
        analyticsMap.put("share_from", "Default Share")
        fragment.courseId.let { analyticsMap.put("course_id", it) }
        analyticsMap.put("course_name", "${data?.overViewCourseModel?.details?.name}")
        Analytics.trackEvent("course_share_click", analyticsMap, fragment.requireContext())

        AppUtils.getInstance().shareToWhatsApp(
            fragment.requireContext(),
            data?.overViewCourseModel?.details?.shareUrl ?: "",
            null
        )
    }

    /**
     * Runs on each bind without a payment summary. A paid course gets the student sheet, the first
     * coupon page and a horizontal coupon list. A free course loads its content, hides the coupon
     * list and opens the sheet from the coupon entry. A course that is neither only shows
     * couponsLayout.
     */
    private fun setupCoupons() {
        binding.couponsLayout.visibility = View.VISIBLE
        if (presenter.isPaidCourse()) {
            // The APPLY link opens the student's coupon sheet, as on a free course.
            setupStudentCouponSheet()
            // The promoted or picked plan id goes with the fetch only when the course has multiple
            // validities and such an id was found; otherwise -1 is sent.
            if(ViewUtils.hasValidity(overviewModel?.overViewCourseModel?.multipleValiditySelected) && promotedValidityId != -1) {
                presenter.fetchCoupons(true, courseId,
                        ViewUtils.hasValidity(overviewModel?.overViewCourseModel?.multipleValiditySelected), promotedValidityId, overviewModel?.overViewCourseModel?.metadata?.bundleData?.bundleId)
            } else {
                presenter.fetchCoupons(true, courseId,
                        ViewUtils.hasValidity(overviewModel?.overViewCourseModel?.multipleValiditySelected), -1, overviewModel?.overViewCourseModel?.metadata?.bundleData?.bundleId)
            }
            binding.recyclerCoupons.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            val itemDecoration = context?.run {
                resources?.run {
                    SpacingItemDecoration(resources.getDimension(R.dimen.ayp_8dp).toInt(), 0)
                }
            }

            // The spacing decoration is added only once, because this method runs again on each
            // bind against the same RecyclerView.
            if (itemDecoration != null && binding.recyclerCoupons.itemDecorationCount == 0) {
                binding.recyclerCoupons?.addItemDecoration(itemDecoration)
            }

            // A fresh adapter replaces the old one, so coupons from the previous bind disappear
            // until the new fetch arrives.
            couponsAdapter = CouponsAdapter(requireContext(), ArrayList(), this)
            binding.recyclerCoupons?.adapter = couponsAdapter

            // Loads the next page of coupons once the last item becomes visible
            binding.recyclerCoupons?.clearOnScrollListeners()
            binding.recyclerCoupons?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // Bottom check: with 10 coupons, a last visible position of 9 gives 9 + 1 ==
                    // 10. The next page is requested only when no load is running and more pages
                    // exist; clearing the listeners first keeps a single scroll listener across
                    // repeated binds.
                    val scrolledToBottom = (recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition() + 1 == recyclerView.adapter?.itemCount
                    if (scrolledToBottom && !presenter.isLoading() && presenter.hasMorePages()) {
                        if(ViewUtils.hasValidity(overviewModel?.overViewCourseModel?.multipleValiditySelected) && promotedValidityId != -1)
                            presenter.fetchCoupons(false, courseId,
                                    ViewUtils.hasValidity(overviewModel?.overViewCourseModel?.multipleValiditySelected), promotedValidityId, overviewModel?.overViewCourseModel?.metadata?.bundleData?.bundleId)
                        else
                            presenter.fetchCoupons(false, courseId,
                                    ViewUtils.hasValidity(overviewModel?.overViewCourseModel?.multipleValiditySelected), -1, overviewModel?.overViewCourseModel?.metadata?.bundleData?.bundleId)
                    }
                }
            })
        } else if (presenter.isFreeCourse()) {
            presenter.loadContent(courseId)
            binding.couponsHeader.visibility = View.GONE
            binding.recyclerCoupons.visibility = View.GONE
            setupStudentCouponSheet()
            binding.couponEntryView.setOnClickListener {
                onApplyCouponClicked()
            }
        }
    }

    /**
     * Documents need storage write permission. The model is kept in freeContent so that a grant
     * for request 72 opens it.
     */
    override fun onDocumentOpenRequested(activity: Context, model: ContentBaseModel) {
        freeContent = model
        if (isPermissionGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            contentAdapter?.openContent(activity, model, this)
        } else {
            requestPermissionsWithCode(72, *presenter.getPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE))
        }
    }

    /**
     * Tests need read permission only below Android Q; otherwise the test is handled at once. The
     * model and flag are kept for request 73.
     */
    override fun onTestClicked(model: ContentBaseModel, isFreeContent: Boolean) {
        paidContent = model
        hasFreeContent = isFreeContent
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && !isPermissionGranted(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            requestPermissionsWithCode(73, *presenter.getPermissions(Manifest.permission.READ_EXTERNAL_STORAGE))
        } else {
            handleContentClick(model, isFreeContent)
        }
    }

    /**
     * Builds a new student coupon sheet and stores its views in the fields that onCouponsLoaded
     * fills; its list uses a new CouponListAdapter with this as listener.
     */
    private fun setupStudentCouponSheet() {
        couponsDialog = BottomSheetDialog(requireContext())
        val dialogView = layoutInflater.inflate(R.layout.coupon_bottom_overview_student, null)
        couponsDialog?.setContentView(dialogView)
        bottomLayout = dialogView.findViewById(R.id.ll_edit_coupon_code)
        headerText = dialogView.findViewById(R.id.tvStudentBSHeading)
        couponCodeInput = dialogView.findViewById(R.id.couponCodeStudent)
        couponActionView = dialogView.findViewById(R.id.couponActionStudent)
        dialogView.findViewById<ImageView>(R.id.ivBottomSheetClose).setOnClickListener {
            onCouponsDialogCloseClicked()
        }

        val rvList = dialogView.findViewById<RecyclerView>(R.id.recyclerStudentBottomSheet)
        rvList?.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        couponListAdapter = CouponListAdapter(ArrayList(), this)
        rvList?.adapter = couponListAdapter

    }

    /**
     * Each request code retries the action that asked for it: 1 clicks chatView, 69 clicks
     * downloadView (which downloadReceipt set to retry), 72 opens freeContent, and 73 handles
     * paidContent with hasFreeContent. A denial shows the matching toast.
     */
    override fun onPermissionResult(requestCode: Int, granted: Boolean) {
        if (requestCode == 1) {
            if (!granted)
                showToast(getString(R.string.camera_storage_permission_required_for_chat_funtionality))
            else
                binding.chatView.performClick()
        }
        if (requestCode == 69) {
                if (!granted)
                    showToast(getString(R.string.storage_permission_required_for_download))
                else
                    binding.downloadView.performClick()
        }
        if (requestCode == 72) {
            if(!granted)
                showToast(getString(R.string.storage_permission_required_pdf_msg))
            else
                freeContent?.let { contentAdapter?.openContent(requireContext(), it, this) }
        }
        if (requestCode == 73) {
            if(!granted)
                showToast(getString(R.string.storage_permission_required_test_msg))
            else
                paidContent?.let { hasFreeContent?.let { free -> handleContentClick(it, free) } }
        }
    }

    /**
     * Builds couponsSheet with a fixed list of four entries; its button dismisses the sheet.
     */
    private fun setupCouponsSheet() {
        couponsSheet = BottomSheetDialog(requireContext())
        val dialogView = layoutInflater.inflate(R.layout.coupon_bottom_overview, null)
        couponsSheet?.setContentView(dialogView)
        val rvCoupons = dialogView.findViewById<RecyclerView>(R.id.recycler_availableCoupons)
        rvCoupons?.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        val couponModels = arrayListOf<CouponModel>()
        couponModels.add(CouponModel("Rs 800 Off", "New Year Discount", "Valid till Jan 21, 2020", "NEW800", "REMOVE"))
        couponModels.add(CouponModel("Rs 800 Off", "New Year Discount", "Valid till Jan 21, 2020", "NEW800", "REMOVE"))
        couponModels.add(CouponModel("Rs 800 Off", "New Year Discount", "Valid till Jan 21, 2020", "NEW800", "REMOVE"))
        couponModels.add(CouponModel("Rs 800 Off", "New Year Discount", "Valid till Jan 21, 2020", "NEW800", "REMOVE"))

        val couponAdapter = CouponAdapter(couponModels)
        rvCoupons?.adapter = couponAdapter

        val dialogButton = dialogView.findViewById(R.id.button) as Button
        dialogButton.setOnClickListener {
            onCouponsSheetCloseClicked()
        }
    }

    /**
     * Three-dot menu of the upcoming pager, shown as a popup anchored to the tapped view and
     * offset 150 px up and to the left. Each option's visibility follows the class's dot-menu
     * flags; without them the options keep their layout visibility.
     */
    override fun onMenuClick(
            anchorView: View?,
            upcomingLiveModel: UpcomingLiveModel, position: Int,
    ) {
        val inflater = LayoutInflater.from(context)
        val popupView = inflater.inflate(R.layout.popup_menu_layout, null)

        // Create the popup window
        val popupWindow = PopupWindow(
                popupView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true
        )

        popupWindow.setBackgroundDrawable(ColorDrawable(Color.WHITE))
        popupWindow.showAsDropDown(anchorView, -150, -150)

        val optionEdit = popupView.findViewById<TextView>(R.id.menu_option_1)
        val optionDup = popupView.findViewById<TextView>(R.id.menu_option_2)
        val optionDel = popupView.findViewById<TextView>(R.id.menu_option_3)
        val optionShare = popupView.findViewById<TextView>(R.id.menu_option_4)

        val dotMenuOptions = upcomingLiveModel.upcomingDotMenu

        dotMenuOptions?.let {
            optionEdit.visibility = it.canEdit.toBoolean().toVisibility()
            optionDup.visibility = it.canDuplicate.toBoolean().toVisibility()
            optionDel.visibility = it.canDelete.toBoolean().toVisibility()
            optionShare.visibility = it.canShare?.toBoolean().toVisibility()
        }
        optionEdit.text = getString(R.string.edit)
        optionEdit.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ic_edit_course, 0, 0, 0
        )

        optionDup.text = getString(R.string.duplicate_text)
        optionDup.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ic_duplicate, 0, 0, 0
        )

        optionDel.text = getString(R.string.delete)
        optionDel.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ic_chat_delete_new, 0, 0, 0
        )

        optionShare.text = getString(R.string.share)
        optionShare.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ic_share_gray, 0, 0, 0
        )
        optionEdit.setOnClickListener {
            onEditClick(popupWindow,upcomingLiveModel,position)
        }

        optionDup.setOnClickListener {
            onDuplicateClick(popupWindow,upcomingLiveModel)
        }

        optionDel.setOnClickListener {
            onDeleteClick(popupWindow,upcomingLiveModel)
        }
        optionShare.setOnClickListener {
            onShareClick(upcomingLiveModel)
        }
        trackEvent("live_class_more_options_click",courseId, overviewModel?.overViewCourseModel?.details?.name)
    }

    /**
     * Coupon result for the page list. Loading is cleared first, and nothing else happens without
     * a model or when coupons are off. An applied result sets the promo label and the list,
     * selecting the first coupon when there are several, and sends the first coupon's prices to
     * the validity row at position. A result that is not applied replaces the adapter's coupons.
     */
    override fun updateCoupons(isApplied: Boolean, courseCouponsModel: CourseCouponsModel?, position: Int) {
        presenter.setCouponsLoading(false)
        if(courseCouponsModel== null || !presenter.isCouponsEnabled()){
            return
        }
        if (isApplied) {
            // set text
            if(courseCouponsModel.data?.label != null){
                courseCouponsModel.data?.label.apply {
                    if(this!!.text==null){
                        binding.textView87.visibility = View.GONE
                    }else{
                        binding.promocodeTag.loadImage(image, R.drawable.ic_promo_code_tag)
                        binding.couponInfo.text = text
                        binding.viewDetails.apply {
                            this.text = linkText
                            setTextColorOrDefault(linkTextColor, "#da4d26")
                        }
                    }
                }
            }

            // set coupons
            if(courseCouponsModel.data?.couponsList != null && courseCouponsModel.data?.couponsList!!.isNotEmpty()){
                courseCouponsModel.data?.couponsList.apply {
                    // A single entry is shown only when it carries a coupon; otherwise the
                    // view-more link is hidden.
                    if(this!!.size <= 0){
                        return
                    }else if(this.size==1) {
                        if(this[0].coupon != null){
                            couponsAdapter?.run {
                                couponsAdapter?.submitCoupons(this@apply)
                            } ?: run{
                                binding.viewMoreCoupons.visibility = View.GONE
                            }
                        }else{
                            binding.viewMoreCoupons.visibility = View.GONE
                        }
                    }
                    else{
                        couponsAdapter?.submitCoupons(this)
                        if (this.size.isGreaterThan(0)) {
                            binding.viewMoreCoupons.scrollToPosition(0)
                            couponsAdapter?.selectCouponAt(0)

                        }
                    }

                    // The map holds one key, the position passed in, so only that validity row
                    // receives the new prices.
                    this[0].priceDetails?.let{
                        val validities = java.util.HashMap<Int, ArrayList<CouponPriceDetail>>()
                        validities[position] = (it)
                        multipleValidityListAdapter.updateValidities(validities)

                    }


                }
            }

        }else{
            couponsAdapter?.replaceCoupons(courseCouponsModel.data?.couponsList)
        }
    }

    /**
     * After a delete, closes the sheet, logs the event and reloads so the class disappears from
     * the page.
     */
    override fun onLiveClassDeleted() {
        bottomSheetDialog2?.dismiss()
        sendAnalyticsEvent("live_class_deleted")
        onPermissionsDenied()
    }

    /**
     * Injection must come first, because attachView and everything after it use presenter. The
     * offline manager comes from the application, which is cast to ClassplusApplication.
     */
    private fun setupViews(view: View) {
        permissionComponent.inject(this)
        presenter.attachView(this)
        setParentView2(view as ViewGroup)
        offlineManager =
            (activity?.application as ClassplusApplication).offlineDownloadManager()

    }

    /**
     * Opens the detail screen for a folder or item with the host's amount and the purchase state,
     * under request 6008.
     */
    override fun openContentDetail(contentBaseModel: ContentBaseModel) {
        val intent = Intent(requireContext(), ContentActivity::class.java)
        intent.putExtra("PARAM_IS_DETAIL_VIEW", true)
        intent.putExtra("PARAM_AMOUNT", presenter2?.getAmount())
        intent.putExtra("PARAM_TITLE", contentBaseModel.name)
        intent.putExtra("PARAM_CONTENT_MODEL", contentBaseModel)
        intent.putExtra(PARAM_COURSE_ID, courseId)
        intent.putExtra("PARAM_IS_PURCHASED", overviewModel?.overViewCourseModel?.metadata?.isPurchased?.let { it == AppConstants.YesNo.YES.value })
        startActivityForResult(intent, 6008)
    }

    /**
     * Related sales list. Tapping a course opens its batch detail screen with id and name, and
     * choosing a validity passes the position and the validity to presenter.selectBatch; a null
     * validity is ignored.
     */
    private fun setupCourseList() {
        val linearLayoutManager =
            LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        courseListAdapter =
            CourseListAdapter(arrayListOf(), object : CourseListAdapter.CourseListListener {
                override fun onCourseClick(course: CourseBaseModel) {
                    startActivity(
                        Intent(context, OnlineBatchDetailActivity::class.java).putExtra(
                            PARAM_COURSE_NAME,
                            course.name
                        ).putExtra(PARAM_COURSE_ID, course.id)
                    )
                }

                override fun onValiditySelected(position: Int, validity: String?) {
                    validity?.let { presenter.selectBatch(position, it) }
                }
            })
        binding.rvProductRelatedSales.apply {
            layoutManager = linearLayoutManager
            adapter = courseListAdapter
            isNestedScrollingEnabled = false
        }
    }

    /**
     * Logs the selection first, then loads the content at its position by id and type.
     */
    override fun onContentSelected(
        contentBaseModel: ContentBaseModel,
        contentPosition: Int,
        courseName: String?,
    ) {
        presenter.trackContentSelection(contentBaseModel, contentPosition, courseName)
        presenter.loadContent(contentPosition, contentBaseModel.id, contentBaseModel.type)
    }

    /**
     * Despite its name, this is the page's reload. It fetches the overview with editable and the
     * picked validity, loads MM services when the organisation has them, tells the host the
     * editable flag, then clears editable and marks the permission as pending. It does nothing
     * while presenter is not yet injected.
     */
    override fun onPermissionsDenied() {
        if (::presenter.isInitialized) {
            presenter.fetchOverview(courseId, editable, selectedValidity)
            presenter.getOrganizationDetails()?.mmServiceEnabledOnCourses.toBoolean().let {
                if (it) {
                    presenter.loadMmServices(courseId)
                }
            }
            presenter2?.onEditableChanged(editable)
            editable = false
            setPermissionPending(true)
        }
    }

    /**
     * Builds the breakup sheet into bottomSheetDialog2 without showing it. Selling price, your
     * share and owner share are formatted, and the handling charges row hides only when its text
     * is exactly "0".
     */
    private fun showPriceBreakup(pricBreakupModel: PriceBreakupModel) {
        bottomSheetDialog2 = BottomSheetDialog(requireActivity())
        val view = layoutInflater.inflate(R.layout.layout_bottom_sheet_pricing_breakup, null)
        view.findViewById<TextView>(R.id.tv_selling_price).text = String.format(
            "%s",
            AppUtils.getInstance().formatAmount(
                pricBreakupModel.sellingPrice
            )
        )
        view.findViewById<TextView>(R.id.tv_your_share).text = String.format(
            "%s",
            AppUtils.getInstance().formatAmount(
                pricBreakupModel.yourShare
            )
        )
        view.findViewById<TextView>(R.id.tv_owner_share).text = String.format(
            "%s",
            AppUtils.getInstance().formatAmount(
                pricBreakupModel.ownerShare
            )
        )
        if (pricBreakupModel.handlingCharges.equals("0", ignoreCase = false)) {
            view.findViewById<LinearLayout>(R.id.ll_internet_handling_charges).visibility = View.GONE
        } else {
            view.findViewById<LinearLayout>(R.id.ll_internet_handling_charges).visibility =
                View.VISIBLE
            view.findViewById<TextView>(R.id.tv_internet_handling_charges).text = String.format(
                "%s",
                AppUtils.getInstance().formatAmount(
                    pricBreakupModel.handlingCharges
                )
            )
        }
        view.findViewById<TextView>(R.id.btn_done).setOnClickListener { onBottomSheetDialog2CloseClick() }
        bottomSheetDialog2?.setContentView(view)
    }

    /**
     * Two sections: registeredEmail under video_permission and provideEmail under
     * preview_course_feature, with a divider only when both have entries. For example, two
     * restriction texts and one hint give a header, 2 items, a divider, a header and 1 item.
     */
    private fun showRecipientList(registeredEmail: List<String>, provideEmail: List<String>) {
        activity?.let {
            bottomSheetDialog2 = BottomSheetDialog(it)
            val view = layoutInflater.inflate(R.layout.layout_bottom_sheet_recipient_list, null)
            val recipientList = view.findViewById<RecyclerView>(R.id.recycler_recipients)

            recipientList.apply {
                layoutManager = LinearLayoutManager(it)
                itemAnimator = DefaultItemAnimator()
            }
            view.findViewById<TextView>(R.id.tv_video_restriction_title).visibility = View.GONE
            view.findViewById<View>(R.id.divider_video_restriction).visibility = View.GONE
            val items = ArrayList<Any>()

            // Video permission section
            if (registeredEmail.isNotEmpty()) {
                val header = getString(R.string.video_permission)
                items.add(HeaderItem(header))
                registeredEmail.forEach {
                    items.add(RecipientItem(it))
                }
            }

            // Preview course feature section
            if (provideEmail.isNotEmpty()) {
                // Separate from the previous section
                if (items.isNotEmpty()) {
                    items.add(DividerItem())
                }
                val header = getString(R.string.preview_course_feature)
                items.add(HeaderItem(header))
                provideEmail.forEach {
                    items.add(RecipientItem(it))
                }
            }
            recipientList.adapter = RecipientAdapter(items)
            view.findViewById<TextView>(R.id.tv_done).setOnClickListener {
                onDismissClicked(it)
            }
            bottomSheetDialog2?.setContentView(view)
            bottomSheetDialog2?.show()
        }

    }

    /**
     * Builds the resale sheet with the minimum price, share percent and optional description; it
     * is shown later by the pricing button.
     */
    private fun showResalePricing(resalePricingModel: ResalePricingModel) {
        bottomSheetDialog2 = BottomSheetDialog(requireActivity())
        val view = layoutInflater.inflate(R.layout.layout_bottom_sheet_resale_pricing, null)
        view.findViewById<TextView>(R.id.tv_price).text =
            String.format(
                "%s", AppUtils.getInstance().formatAmount(resalePricingModel.minPrice.toString())
            )

        view.findViewById<TextView>(R.id.tv_discount).text =
            String.format("%s%%", resalePricingModel.priceShare)
        if (!TextUtils.isEmpty(resalePricingModel.description)) {
            view.findViewById<LinearLayout>(R.id.ll_discount_price_info).visibility =
                View.VISIBLE
            view.findViewById<TextView>(R.id.tv_discount_price_info).text =
                resalePricingModel.description
        } else {
            view.findViewById<LinearLayout>(R.id.ll_discount_price_info).visibility = View.GONE
        }

        view.findViewById<TextView>(R.id.btn_done).setOnClickListener { onCloseClicked(it) }
        bottomSheetDialog2?.setContentView(view)
    }

    /**
     * Opens the PDF viewer only for a non-empty URL; otherwise shows an invalid-URL toast.
     */
    override fun openPdfViewer(contentBaseModel: ContentBaseModel) {
        contentBaseModel.url?.takeIf { TextUtils.isEmpty(contentBaseModel.url).not() }?.let {
            startActivity(Intent(context, PdfViewerActivity::class.java).putExtra("PARAM_DOC_URL", it))
        } ?: showToast(getString(R.string.invalid_url))
    }

    override fun onCourseUpdated(position: Int, courseList: CourseListModel.CourseList) {
        courseListAdapter?.updateCourse(position, courseList)
    }

    /**
     * Builds the reseller coupon sheet with fixed sample entries, a transparent parent background
     * and a hidden starting state. The parent cast relies on setContentView having already placed
     * the view inside the dialog's container.
     */
    fun setupCouponsBottomSheet() {
        bottomSheetDialog = BottomSheetDialog(requireContext())
        anchorView = layoutInflater.inflate(R.layout.reseller_coupons, null)
        bottomSheetDialog?.setContentView(anchorView!!)
        val parent = anchorView?.parent as View
        parent.setBackgroundColor(Color.TRANSPARENT)
        val rv: RecyclerView? = parent.findViewById(R.id.recycler_reseller_availableCoupons)
        rv?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

        // fixed sample entries for the reseller coupons sheet
        val couponsList: ArrayList<ResellerCoupon> = arrayListOf()
        couponsList.add(ResellerCoupon("20% off upto  ₹ 2,000", "NEW20"))
        couponsList.add(ResellerCoupon("30% off upto  ₹ 1,000", "PHY30"))
        couponsList.add(ResellerCoupon("Flat  ₹ 200 off", "GRAB200"))
        couponsList.add(ResellerCoupon("20% off upto  ₹ 2,000", "NEW20"))
        couponsList.add(ResellerCoupon("20% off upto  ₹ 2,000", "NEW20"))
        couponsList.add(ResellerCoupon("20% off upto  ₹ 2,000", "NEW20"))
        couponsList.add(ResellerCoupon("20% off upto  ₹ 2,000", "NEW20"))
        val adapter = ResellerCouponAdapter(couponsList)

        rv?.adapter = adapter

        // the sheet starts hidden
        bottomSheetBehavior = BottomSheetBehavior.from(parent)
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
        val imageButton = parent.findViewById<ImageView>(R.id.button)
        imageButton.setOnClickListener { v ->
            onBottomSheetDialogCloseClick()
        }
    }

    override fun onUpcomingLiveSelected(upcomingLiveModel: UpcomingLiveModel,position:Int) {
        openLiveClassActivity(upcomingLiveModel,false, true)
    }

    /**
     * Setup order: the observers need the viewModel created in onCreateView, and courseId is read
     * before anything uses it. The reseller sheet, event subscriptions, related lists, validity
     * list and upcoming pager follow, then the refresh, address and purchase handlers.
     */
    override fun initViews(view: View) {
        observeViewModel()
        courseId = requireArguments().getInt(PARAM_COURSE_ID)

        setupCouponsBottomSheet()

        nameSource = PublishSubject.create<String>()
        compositeDisposable = CompositeDisposable()
        // Socket events are handled on the main thread. A download event with an id, or an update
        // that is not a deletion, redraws the free content list; a deletion reloads the page, and
        // any failure there is only logged.
        compositeDisposable?.add(
            (getApplicationInstance() as ClassplusApplication).getSocketEventBus().toObservable().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe({ item ->
                    if (item is DownloadSocketEvent) {
                        if (item.id != null) {
                            contentAdapter?.notifyDataSetChanged()
                        }
                    } else if (item is DownloadUpdateSocketEvent) {
                        if (item.isDeleted) {

                            try {
                                onPermissionsDenied()

                            } catch (ex: Exception) {
                                Logger2.w(ex)
                            }
                        } else {
                            contentAdapter?.notifyDataSetChanged()
                        }
                    }

                }, { it.printStackTrace() })
        )


        // Every app event goes to onSignUpToggled, which reacts only to ToggleEvent.
        compositeDisposable?.add(
            (getApplicationInstance() as ClassplusApplication).getEventBus().toObservable().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe({
                    onSignUpToggled(it)
                }, { it.printStackTrace() }))
        presenter2?.init()
        setupCourseList()
        binding.rvRelatedCourses.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)



        binding.layoutFaculties.setOnClickListener {
            onFacultiesClick()
        }

        coownerAdapter = RelatedCoursesAdapter(this)
        binding.rvRelatedCourses?.adapter = coownerAdapter

        multipleValidityListAdapter = MultipleValidityAdapter(
            requireContext(),
            arrayListOf(),
            hashMapOf(),
            this,
            this,
            getDataManager().getCurrencySymbol()
        )
        binding.rvMultipleValidity.apply {
            layoutManager = LinearLayoutManager(
                requireContext(),
                LinearLayoutManager.VERTICAL,
                false
            )
            adapter = multipleValidityListAdapter
        }

        binding.layoutUpcomingLive.tabLayout?.setupWithViewPager(binding.layoutUpcomingLive.viewPager, true)

        // The adapter gets the current user type and user status, read once when the views are set
        // up.
        upcomingLiveAdapter=UpcomingLiveAdapter(requireContext(),this,presenter.getDataManager().getUserType(),ViewUtils.toBoolean(presenter.getDataManager().getUserStatus()),lifecycleScope)
        binding.layoutUpcomingLive.viewPager?.adapter = upcomingLiveAdapter

        // View-all opens the upcoming sheet, and swipe-to-refresh reloads through onRefresh.
        binding.layoutUpcomingLive.tvViewAll.setOnClickListener { onViewAllDetailsClick() }
        binding.swipeRefreshLayout.setOnRefreshListener { onRefresh() }


        binding.layoutAddress.btnEdit.setOnClickListener { onEditAddressClick() }
        binding.layoutPurchaseOption.setOnClickListener { onPurchaseOptionClick() }
    }

    /**
     * Callers in this class pass the showSignUp value as validityId. A valid addressId goes to the
     * host first, and a checkout-initiated event is logged. Guests log a buy tap and go to login;
     * everyone else applies the stored coupon when isExceptionOk is true and starts checkout.
     * presenter.onBuyNowClicked runs in both cases.
     */
    fun onBuyNowClick(validityId: Int, isExceptionOk: Boolean, sendAnalyticsAtPlayTab: Boolean) {
        if (ViewUtils.isValid(addressId)) {
            presenter2?.setAddressId(addressId)
        }
        presenter2?.logFacebookEvent("fb_mobile_initiated_checkout", couponDataLoaded)
        if (ViewUtils.toBoolean(validityId)) {
            try {
                val bundle = HashMap<String, Any?>()
                bundle["screen_name"] = "course"
                Analytics.logEvent("guest_course_buy_now_click", bundle, requireContext())
            } catch (ex: Exception) {
                Logger2.w(ex)
            }
            openLoginScreen()
        } else {
            if (isExceptionOk) presenter2?.applyCoupon(couponState, couponCode2)
            presenter2?.startCheckout("course_overview",sendAnalyticsAtPlayTab)
        }
        presenter.onBuyNowClicked(courseId)
    }

    /**
     * Handles coupon pages. isSuccess true replaces the coupon lists and labels; false appends the
     * page's coupons to what is already shown.
     */
    override fun onCouponsLoaded(isSuccess: Boolean, courseCouponsModel: CourseCouponsModel?,isAlreadyPurchased:Boolean) {
        presenter.setCouponsLoading(false)
        courseCouponsModel?.let {
            val cData = it.data
            // Results go to the coupons on the page, and to the coupons sheet when it is open or
            // the course keeps its coupons there. When neither is active, the result is dropped.
            if (presenter.isCouponsOnPage()) {
                if (isSuccess) {
                    cData?.label?.let {
                        if (it.text == null) binding.layoutPromoLabel.visibility = View.GONE
                        else {
                            ImageLoader.loadImage(binding.ivPromoTag, it.image, R.drawable.ic_promo_code_tag)
                            binding.tvPromoText.text = it.text
                            binding.tvPromoLink.text = it.linkText
                            ImageLoader.setTextColor(binding.tvPromoLink, it.linkTextColor, "#da4d26")
                        }
                    }
                    cData?.couponsList?.let {
                        // a single entry without a coupon hides the coupons section
                        if (it.size == 1) it[0].coupon?.let { _ -> couponsAdapter?.setCoupons(it) } ?: run { binding.layoutCoupons.visibility = View.GONE }
                        else couponsAdapter?.setCoupons(it)
                        // Prices: every row but the last goes to priceAdapter and the last fills
                        // the total, so [Price, Discount, Total] lists two rows and shows Total.
                        // An already-purchased course hides the whole block.
                        it.getOrNull(0)?.priceDetails?.let {
                            if (isAlreadyPurchased) binding.layoutPriceDetails.visibility = View.GONE
                            else {
                                binding.layoutPriceDetails.visibility = View.VISIBLE
                                binding.layoutPrice.visibility = View.GONE
                                // all entries but the last are listed; the last one is the total
                                val list = arrayListOf<CouponPriceDetail>()
                                for (i in 0 until it.size - 1) list.add(it[i])
                                it.getOrNull(it.size - 1)?.let {
                                    binding.tvTotalLabel.text = it.label
                                    binding.tvTotalValue.text = it.value
                                }
                                priceAdapter?.setPriceDetails(list)
                            }
                        }
                    }
                } else couponsAdapter?.addCoupons(cData?.couponsList)
            }
            if (presenter.isCouponsInSheet() || couponsDialog?.isShowing == true) {
                if (isSuccess) {
                    // The edit-code row hides when inVisibleCouponCount is 0.
                    bottomLayout?.visibility =
                        ViewUtils.toVisibility(cData?.inVisibleCouponCount != 0)
                    headerText?.text = courseCouponsModel.data?.label?.text
                    couponCodeInput?.setText(courseCouponsModel.data?.label?.code)
                    couponCodeInput?.setSelection((courseCouponsModel.data?.label?.code?.length ?: 0))

                    couponActionView?.text = courseCouponsModel.data?.label?.linkText

                    couponActionView?.let { couponAction->
                        ImageLoader.setTextColor(couponAction,  courseCouponsModel.data?.label?.linkTextColor, "#989898")
                        couponAction.setOnClickListener {v->
                            onCouponButtonClick(couponAction, this, courseCouponsModel, v)
                        }
                        // A CouponTextWatcher is added with the label's code and the action view
                        // on each successful load.
                        var couponCode = courseCouponsModel.data?.label?.code.toString()
                        couponCodeInput?.addTextChangedListener(
                            CouponTextWatcher(
                                couponCode,
                                couponAction,
                                courseCouponsModel,
                                this,
                            )
                        )
                    }
                    if (couponsDialog != null){
                        couponListAdapter?.setCoupons(cData?.couponsList )
                    }

                } else {
                    if (couponsDialog != null ) {
                        couponListAdapter?.addCoupons(cData?.couponsList )
                    }
                }
            }
        }
    }

    /**
     * Opens the free content screen at the top folder (-1) with the free-content flag, the amount
     * from coursePrice and the purchase state.
     */
    override fun openContentActivity() {
        val intent = Intent(requireContext(), ContentActivity::class.java)
        intent.putExtra("PARAM_COURSE_NAME", binding.txtCourseName.text)
        intent.putExtra("PARAM_COURSE_ID", courseId)
        intent.putExtra("PARAM_FOLDER_ID", -1)
        intent.putExtra("PARAM_IS_FREE_CONTENT", 1)
        intent.putExtra("PARAM_AMOUNT", coursePrice?.getAmount())
        intent.putExtra("PARAM_IS_PURCHASED", overviewModel?.overViewCourseModel?.metadata?.isPurchased?.let { it == AppConstants.YesNo.YES.value })
        startActivity(intent)
    }

    override fun onContentItemClick(contentBaseModel: ContentBaseModel, isPurchased: Boolean) {
        handleDownload(contentBaseModel, isPurchased)
    }

    /** A bought course's item is downloaded; otherwise the purchase options are offered. */
    private fun handleDownload(contentBaseModel: ContentBaseModel, isPurchased: Boolean) {
        if (isPurchased) onDownloadToggled(contentBaseModel, false) else presenter2?.showPurchaseOptions()
    }

    /** The "you pay" card opens the course's price breakup, when it has one. */
    private fun onCourseActionClick(overViewModel: GetOverviewModel.OverViewModel?, fragment: CourseOverviewFragment, view: View) {
        overViewModel?.overViewCourseModel?.priceDetails?.priceBreakup?.let { fragment.showPriceBreakup(it) }
    }

    /**
     * A dialog that cannot be cancelled, naming the applied code; its listener does nothing, so
     * Done only closes it.
     */
    fun showCouponAppliedDialog(couponCode: String) {
        ImageMessageDialog(requireContext(), 1, R.drawable.ic_blue_circle_tick,
            getString(R.string.coupon_code_applied),
            String.format(getString(R.string.coupon_successfully_applied),couponCode),
            getString(R.string.done_caps),
            CouponAppliedListener(), false,"")
                .apply {
                    setCancelable(false)
                }.also {
                    if (!it.isShowing) {
                        it.show()
                    }
                }
    }

    /**
     * Tutors get null for their own course, and imported or non-imported for others, by
     * isReselling. Everyone else gets purchased or new, by isPurchased. Without metadata, a tutor
     * gets null and anyone else gets new.
     */
    fun getPurchaseLabel(): String? {
        return overviewModel?.overViewCourseModel?.metadata.run {
            if (presenter.isTutor()) {
                if (this?.isOwn == 0) {
                    if (this.isReselling==AppConstants.YesNo.YES.value) getString(R.string.imported)
                    else getString(R.string.non_imported)
                } else {
                    null
                }
            } else {
                if (this?.isPurchased == AppConstants.YesNo.YES.value) {
                    getString(R.string.purchased_caps)
                } else {
                    getString(R.string.new_caps)
                }
            }
        }
    }

    private class CouponAppliedListener : ImageMessageDialog.ImageDialogListener {
        override fun onConfirm(actionId: Int) {}

        override fun onCancel(actionId: Int) {}
    }

    override fun dismissProgress() {
        binding.swipeRefresh.isRefreshing = false
    }

    fun openLiveClass(upcomingLiveModel: UpcomingLiveModel) {
        openLiveClassActivity(upcomingLiveModel, true, false)
    }

    /**
     * Confirming cancels both live-class sheets and asks the presenter to delete the session,
     * using -1 when the class has no id; onLiveClassDeleted then reloads.
     */
    fun showDeleteLiveClassDialog(upcomingLiveModel: UpcomingLiveModel) {
        ImageMessageDialog(requireContext(), 1, R.drawable.ic_delete_dialog,
            getString(R.string.delete_confirmation),
            getString(R.string.delete_live_class_dialog_confirmation),
            getString(R.string.delete).uppercase(),
            object : ImageMessageDialog.ImageDialogListener {
                override fun onConfirm(actionId: Int) {
                    bottomSheetDialog?.cancel()
                    bottomSheet?.cancel()
                    presenter.deleteLiveSession(
                        upcomingLiveModel.id ?: -1,
                        4,
                        upcomingLiveModel.title
                    )
                }

                override fun onCancel(actionId: Int) {
                }

            }, false,"")
                .apply {
                    setCancelable(false)
                }.also {
                    if (!it.isShowing) {
                        it.show()
                    }
                }
    }

    /**
     * Lists up to three cards from liveCards, each row showing its cta text; rows beyond the
     * number of cards keep their layout visibility. Any row runs that card's deeplink and closes
     * the sheet.
     */
    fun showZoomOptionsSheet() {
        val dialog = BottomSheetDialog(requireContext())
        val view = layoutInflater.inflate(R.layout.layout_bottomsheet_chats_new, null)
        val tvOption1 = view.findViewById<TextView>(R.id.tv_option_1)
        val tvOption2 = view.findViewById<TextView>(R.id.tv_option_2)
        val tvOption3 = view.findViewById<TextView>(R.id.tv_option_3)

        var count = 0;

        tvOption1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_zoom_video, 0, 0, 0)
        tvOption2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_zoom_video, 0, 0, 0)
        tvOption3.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_zoom_video, 0, 0, 0)

        val tvcancelLink = view.findViewById<TextView>(R.id.tv_cancel)

        for (liveCard in liveCards){
            when(count++) {
                0 -> {
                    tvOption1.text = liveCard.cta.text
                    tvOption1.makeVisible()
                    tvOption1.setOnClickListener {
                        onJoinLiveClick(dialog, liveCard)
                    }
                }
                1 -> {
                    tvOption2.text = liveCard.cta.text
                    tvOption2.makeVisible()
                    tvOption2.setOnClickListener {
                        onStartLiveClick(dialog, liveCard)
                    }

                }
                2  -> {
                    tvOption3.text = liveCard.cta.text
                    tvOption3.makeVisible()
                    tvOption3.setOnClickListener {
                        onOpenLiveClick(dialog, liveCard)
                    }
                }
            }
        }

        tvcancelLink.setOnClickListener {
            onZoomCardCloseClick(dialog)
        }

        dialog.setContentView(view)
        dialog.show()
    }

    /**
     * An empty URL shows a toast. With write permission the download runs in
     * DownloadPaymentReceiptService and a toast points to the notification. Without it,
     * downloadView is set to retry this URL and permission 69 is requested; a grant clicks
     * downloadView.
     */
    fun downloadReceipt(url: String?) {
        if (TextUtils.isEmpty(url)) {
            showToast(R.string.receipt_not_generated_yet)
        } else if (isPermissionGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            Bundle().apply {
                putString("param_download_url", url)
                requireContext().startService(
                    Intent(requireContext(), DownloadPaymentReceiptService::class.java).putExtra("param_bundle", this)
                )
            }
            showToast(R.string.receipt_being_downloaded_check_notification)
        } else {
            binding.downloadView.setOnClickListener { downloadReceipt(url) }
            requestPermissionsWithCode(69, *presenter.getPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE))
        }
    }

    /**
     * Videos of the YOUTUBE host type open in PlayVideoActivity by video id. All others open in
     * OnlineExoPlayerActivity under request 71 with the course id set on the model; a live session
     * passes its content hash id.
     */
    override fun playContent(contentBaseModel: ContentBaseModel) {
        if (contentBaseModel.videoMaxCount != null) {
            contentBaseModel.videoMaxCount?.toInt()
        }
        if (contentBaseModel.videoMaxDuration != null) {
            contentBaseModel.videoMaxDuration?.toLong()
        }
        contentBaseModel.sourceType = ContentUtils.toSourceType(AppConstants.ContentSourceType.COURSE.value)

        if (contentBaseModel.videoType.equals(VideoUtils.VideoHostType.YOUTUBE.type, false)) {
            startActivity(Intent(context, PlayVideoActivity::class.java)
                .putExtra("PARAM_SOURCE", "Course")
                .putExtra("PARAM_SOURCE_ID", courseId.toString())
                .putExtra("PARAM_IS_HIDE_SUGGESTION", true)
                .putExtra("PARAM_VIDEO_ID", YouTubeUtils.getVideoId(contentBaseModel.url)))
        } else if (contentBaseModel.videoType.equals(VideoUtils.VideoHostType.EXO_HOSTED.type, false)) {
            val lastSeek = contentBaseModel.lastSeek
            val duration = contentBaseModel.durationInMiliSecond
            // A video watched to the end starts over: lastSeek equal to the duration, for example
            // both 600000, is reset to 0.
            if (lastSeek != null && lastSeek == duration) {
                contentBaseModel.lastSeek = 0
            }

            contentBaseModel.courseId = courseId

            startActivityForResult(OnlineExoPlayerActivity.createIntent(requireContext(),
                contentBaseModel, 1,
                sessionId = if (contentBaseModel.liveSessionId.isValidAny()) contentBaseModel.contentHashId else null),
                71)
        } else {
            val lastSeek = contentBaseModel.lastSeek
            val duration = contentBaseModel.durationInMiliSecond
            if (lastSeek != null && lastSeek == duration) {
                contentBaseModel.lastSeek = 0
            }

            contentBaseModel.courseId = courseId

            startActivityForResult(OnlineExoPlayerActivity.createIntent(requireContext(),
                contentBaseModel, 1,
                sessionId = if (contentBaseModel.liveSessionId.isValidAny()) contentBaseModel.contentHashId else null),
                71)
        }
    }

    /**
     * Loading shows the refresh spinner, success opens the pair's content as a test, and error
     * hides the spinner; other states are ignored.
     */
    fun handleContentState(
        it: Resource<Pair<Boolean, ContentBaseModel>>
    ) {
        when (it.status) {
            ResourceStatus.LOADING -> {
                showProgress()
            }
            ResourceStatus.SUCCESS -> {
                it.data?.second?.let { p ->
                    openTest(p)
                }
            }
            ResourceStatus.ERROR -> {
                dismissProgress()
            }
            else -> {
            }
        }
    }

    fun copyCouponCode() {
        if (!TextUtils.isEmpty(couponCode)) {
            Logger2.copyToClipboard(requireContext(), couponCode)
            showToast(getString(R.string.copied_to_clipboard))
        }
    }

    /**
     * With a validity picked, all prices go to that validity's row and nothing else changes.
     * Otherwise every row but the last feeds priceAdapter, and the last fills the payable title
     * and price.
     */
    override fun showCouponPrices(couponsModel: CouponsModel) {
        val priceList = arrayListOf<CouponPriceDetail>()
        couponsModel.priceDetails?.let { allPriceList ->
            // With a validity selected, the prices are shown in that validity's row instead
            if (overviewModel?.overViewCourseModel?.multipleValiditySelected.isYes() &&
                multipleValidityListAdapter.selectedValidity != -1
            ) {
                val hashMap = hashMapOf<Int, ArrayList<CouponPriceDetail>>()
                hashMap[multipleValidityListAdapter.selectedValidity] = allPriceList
                multipleValidityListAdapter.setCouponPrices(hashMap)
                return
            }
            for (i in 0 until allPriceList.size - 1) {
                priceList.add(allPriceList[i])
            }
            val currentPriceDetail = allPriceList[allPriceList.size - 1]
            binding.payableTitle.text = currentPriceDetail.label
            binding.payablePrice.text = currentPriceDetail.value
            priceAdapter?.updateList(priceList)
        }
    }

    /**
     * The page and checkout keep the picked id. Overview details are fetched for it, and coupon
     * fetches use it from now on.
     */
    override fun onValiditySelected(validityId: Int) {
        // Kept for the page's later reloads and its checkout.
        selectedValidity = validityId
        presenter.getOverviewDetails(
            true,
            courseId,
            overviewModel?.overViewCourseModel?.multipleValiditySelected.isYes(),
            validityId,
            overviewModel?.overViewCourseModel?.metadata?.bundleData?.bundleId
        )
        promotedValidityId = validityId
    }

    /** The owner deletes a validity plan; the server keeps the promoted one and at least two. */
    override fun onDelete(model: MultipleValidityModel) = presenter.deleteValidity(courseId, model.id)

    /** The owner changes a validity plan's price. */
    override fun onEdit(model: MultipleValidityModel) {
        // The input accepts decimals and starts with the current final price; on save, text that
        // does not parse as a number is ignored.
        val price = EditText(requireContext()).apply {
            inputType = android.text.InputType.TYPE_CLASS_NUMBER or android.text.InputType.TYPE_NUMBER_FLAG_DECIMAL
            setText(model.finalPrice.toString())
        }
        androidx.appcompat.app.AlertDialog.Builder(requireContext()).setTitle(R.string.edit).setView(price)
            .setPositiveButton(R.string.save) { _, _ ->
                price.text.toString().toDoubleOrNull()?.let { presenter.updateValidity(courseId, model.id, it) }
            }
            .setNegativeButton(R.string.cancel, null).show()
    }

    /**
     * Start and end each render as date and time through comma_separated_full_date_time, joined by
     * " - ". A missing start leaves just " - " and the end, and two nulls give an empty string.
     */
    fun formatDateRange(startTime: Long?, endTime: Long?): String {
        var dateString = ""

        if (startTime != null)
            dateString += String.format(getString(R.string.comma_separated_full_date_time),
                DateUtils.getDate(startTime, DateUtils.DATE_FORMAT),
                DateUtils.getDate(startTime, DateUtils.TIME_FORMAT))

        if (endTime != null)
            dateString += " - " + String.format(getString(R.string.comma_separated_full_date_time),
                DateUtils.getDate(endTime, DateUtils.DATE_FORMAT),
                DateUtils.getDate(endTime, DateUtils.TIME_FORMAT))

        return dateString
    }

    /**
     * Joins subtitle, formatted end time and suffix with no separators, leaving out any missing
     * part.
     */
    fun formatSubtitle(subtitle: String?, endTime: Long?, suffix: String?): String {
        var dateString = ""

        if (!subtitle.isNullOrEmpty())
            dateString += subtitle

        if (endTime != null)
            dateString += String.format(getString(R.string.comma_separated_full_date_time),
                DateUtils.getDate(endTime, DateUtils.DATE_FORMAT),
                DateUtils.getDate(endTime, DateUtils.TIME_FORMAT))

        if(!suffix.isNullOrEmpty())
            dateString += suffix

        return dateString
    }

    /**
     * A message means success: the sheet closes and a toast shows. The overview is fetched again
     * in either case.
     */
    override fun onCouponRemoved(code: String, message: String?) {
        if (message != null) {
            couponsDialog?.dismiss()
            showToast(getString(R.string.coupon_removed))
        }
        presenter.fetchOverview(courseId, editable, selectedValidity)
    }

    /**
     * Formats both times with the given pattern and joins them with " - "; a missing time is left
     * out.
     */
    fun formatDateRangeWithPattern(startTime: Long?, endTime: Long?, formatTimePattern: String?): String {
        var formattedDate = ""
        startTime?.let {
            formattedDate += DateUtils.formatMillis(startTime, formatTimePattern)
        }
        endTime?.let {
            val second = DateUtils.formatMillis(endTime, formatTimePattern)
            formattedDate += " - $second"
        }

        return formattedDate
    }

    /**
     * Dispatches on the deeplink screen. Setup opens a web view (request 10001, whose PARAM_CODE
     * goes to showBatchMessage); webinar start opens the webinar screen with paramOne; webinar end
     * parses paramTwo, using -1 when it is not a number; V2 start sends this course id, and
     * startLiveData then starts the meeting; V2 join joins with the card's credentials and reloads
     * afterwards; V2 end ends the session. Other screens do nothing.
     */
    fun handleLiveCardDeeplink(liveCard: BatchDetailsModel.LiveCard) {
        liveCard.cta.deeplink?.let { deeplink ->
            when (deeplink.screen) {
                "ZOOM_V2_LIVE_SETUP" -> {
                    startActivityForResult(
                        CommonWebViewActivity.createIntent(activity, deeplink.paramTwo), 10001
                    )
                }
                "ZOOM_WEBINAR_LIVE_START" -> {
                    Intent(requireContext(), ZoomWebinarActivity::class.java).let {
                        it.putExtra("PARAM_ZOOM_URL", deeplink.paramOne)
                        startActivity(it)
                    }
                }
                "ZOOM_WEBINAR_LIVE_END" -> {
                    viewModel.endWebinar(
                        deeplink.paramTwo?.toIntOrNull() ?: -1,
                        ZoomMeetingManager.MeetingStackType.ZOOM_WEBINAR.stackType
                    )
                }
                "ZOOM_V2_LIVE_START" -> {
                    // The entity list holds only this course id.
                    var startLiveResponse = JsonArray()
                    startLiveResponse.add(courseId)
                    viewModel.dispatchEntityIds(startLiveResponse, 2)
                }
                "ZOOM_V2_LIVE_JOIN" -> {

                    val zoomData = ZoomData().apply {
                        this.zoomUserName = viewModel.user.name
                        this.password = liveCard.password
                        this.meetingId = liveCard.meetingId
                    }

                    ZoomMeetingManager.joinMeeting(context, zoomData) {
                        lifecycleScope.launch(Dispatchers.Main) {
                            onPermissionsDenied()
                        }
                    }
                }
                "ZOOM_V2_LIVE_END" -> {
                    viewModel.endLive(liveCard.sessionId)
                }
            }
        }
    }

    /**
     * Each restriction adds a header followed by its texts numbered from 1, so two texts become
     * items 1 and 2. Returns without doing anything when the fragment has no activity.
     */
    fun showRestrictionsSheet(restrictions : List<GetOverviewModel.OverviewRestrictionInfoModel>) {
        if (activity == null) {
            return
        }
        bottomSheetDialog2 = BottomSheetDialog(requireActivity())
        val view = layoutInflater.inflate(R.layout.layout_bottom_sheet_recipient_list, null)
        view.findViewById<TextView>(R.id.tv_video_restriction_title).visibility=View.VISIBLE
        view.findViewById<View>(R.id.divider_video_restriction).visibility=View.VISIBLE
        val rvRecipients = view.findViewById<RecyclerView>(R.id.recycler_recipients)
        rvRecipients.layoutManager = LinearLayoutManager(activity)
        rvRecipients.itemAnimator = DefaultItemAnimator()


        val finalList = mutableListOf<Any>()
        if (restrictions.isNotEmpty()) {
            restrictions.forEach { restrictionListItem ->
                finalList.add(RestrictionHeaderItem(restrictionListItem.subHeading, false))
                restrictionListItem.textList?.forEachIndexed { index, text ->
                    finalList.add(RestrictionTextItem(text, index + 1))
                }
            }

        }

        val adapter = RestrictionInfoAdapter(finalList)
        rvRecipients.adapter = adapter

        view.findViewById<TextView>(R.id.tv_done).setOnClickListener {
            bottomSheetDialog2?.dismiss()
        }

        bottomSheetDialog2?.setContentView(view)
        bottomSheetDialog2?.show()

    }

    /**
     * Clears the pending-permission flag before reloading; runs after a resume and after a like.
     */
    fun resetAndRefresh() {

        setPermissionPending(false)
        onPermissionsDenied()

    }

    /**
     * Testbook tests, or any call with checkValidity, get a validity check when the presenter asks
     * for one, reloading afterwards, and otherwise open directly. With limited attempts
     * (totalAttempts not -1), fewer remaining than the total, for example total 3 and remaining 1,
     * opens again only when a new attempt is allowed and otherwise shows stats. With unlimited
     * attempts, a test with no marks opens and one with marks shows stats.
     */
    fun handleContentClick(
        model: ContentBaseModel,
        checkValidity: Boolean,
    ) {
        if (model.typeOfTest == AppConstants.TestType.TESTBOOK.value || checkValidity){
            if (presenter.shouldCheckTestValidity() ) {
                TestOpener.openTestWithCallback(
                    presenter.dataManager,
                    courseId,
                    model
                ) {
                    onPermissionsDenied()
                }
            } else {
                openTest(model)
            }
        }else if (model.totalAttempts != -1) {
            if (model.numberOfAttemptsRemaining < model.totalAttempts) {
                if (presenter.canAttemptAgain()) {
                    openTest(model)
                } else {
                    openTestStats(model)
                }
            } else {
                openTest(model)
            }
        } else {
            if (model.scoredMarks == null) {
                openTest(model)
            } else {
                openTestStats(model)
            }
        }
    }

    /**
     * Needs viewModel from onCreateView and viewLifecycleOwner. A successful meeting start saves
     * the session id and tokens, puts the user's name and id into the data and starts the meeting,
     * reloading afterwards. A successful auth saves its tokens and refetches, and an error
     * refetches too. Ending a live class reloads whatever the outcome.
     */
    fun observeViewModel() {
        viewModel.zoomHelper.startLiveData
            .observe(viewLifecycleOwner) {
                when (it.status) {
                    ResourceStatus.LOADING -> showProgress()
                    ResourceStatus.SUCCESS -> {
                        dismissProgress()
                        it.data?.sessionId?.toInt()?.let { it1 -> viewModel.dataManager.setZoomSessionId(it1.toString()) }
                        it.data?.zAccessToken?.let { it1 -> viewModel.dataManager.setZoomAccessToken(it1) }
                        it.data?.zRefreshToken?.let { it1 -> viewModel.dataManager.setZoomRefreshToken(it1) }
                        it.data?.zoomUserName = viewModel.user.name
                        it.data?.zoomUserId = viewModel.user.id.toString()
                        ZoomMeetingManager.startMeeting(context, it.data) {
                            onPermissionsDenied()
                        }

                    }
                    ResourceStatus.ERROR -> {
                        dismissProgress()
                        presenter.fetchOverview(courseId, editable, selectedValidity)
                    }
                }
            }

        viewModel.zoomHelper.zoomAuthLiveData
            .observe(viewLifecycleOwner) {
                when (it.status) {
                    ResourceStatus.LOADING -> showProgress()
                    ResourceStatus.SUCCESS -> {
                        dismissProgress()
                        it.data?.accessToken.let { it1 -> viewModel.dataManager.setZoomAccessToken(it1) }
                        it.data?.refreshToken?.let { it1 -> viewModel.dataManager.setZoomRefreshToken(it1) }
                        presenter.fetchOverview(courseId, editable, selectedValidity)

                    }
                    ResourceStatus.ERROR -> {
                        dismissProgress()
                        presenter.fetchOverview(courseId, editable, selectedValidity)
                    }
                }
            }

        viewModel.zoomHelper.endLiveData
            .observe(viewLifecycleOwner) {
                when (it.status) {
                    ResourceStatus.LOADING -> showProgress()
                    ResourceStatus.SUCCESS -> {
                        dismissProgress()
                        onPermissionsDenied()
                    }
                    ResourceStatus.ERROR -> {
                        dismissProgress()
                        onPermissionsDenied()
                    }
                }
            }
    }

    /**
     * Logs screenName with the course name and id (the id is left out while -1), screen name
     * store, and the categories joined with ", ", so Math and Physics give "Math, Physics". Any
     * failure, including the cast of a category, is only logged.
     */
    fun sendAnalyticsEvent(screenName: String) {
        try {
            val properties = HashMap<String, Any>()
            overviewModel?.overViewCourseModel?.details?.name?.let {
                properties.put("course_name", it)
            }
            if (courseId != -1) {
                properties.put("course_id", courseId)
            }
            properties["screen_name"] = "store"
            var category = ""
            overviewModel?.overViewCourseModel?.apply {
                categories?.forEachIndexed { index, element ->
                    element as CategoryResponseModel.CategoryResponse
                    val item = if (index != categories?.lastIndex)
                        "${element.name}, "
                    else
                        element.name
                    category += item
                }
            }
            properties["category_name"] = category
            Analytics.logEvent(
                screenName,
                properties,
                requireContext()
            )
        } catch (e: Exception) {
            Logger.w(e)
        }
    }

    /**
     * Logs the share with the purchase label, then shares only when couponCode is not empty.
     */
    fun shareCourse(name: String?) {
        val properties = HashMap<String, Any>()
        properties["course_id"] = courseId
        properties["course_name"] = name.toString()

        getPurchaseLabel()?.let {
            properties["courseStatus"] = it
        }
        Analytics.logEvent("course_share_click", properties, requireContext())

        couponCode?.takeIf { it.isNotEmpty() }?.let { code ->
            AppUtils.getInstance().shareCourse(isLiveFlag, name, code, requireContext())
        }
    }

    /**
     * Upcoming class menu shown as a sheet. Each option's visibility follows the class's dot-menu
     * flags, and presenter.setAgoraStatus receives the card's isAgora value, or -1 when there is
     * none.
     */
    override fun onMenu(upcomingLiveModel: UpcomingLiveModel, position: Int) {
        bottomSheet = BottomSheetDialog(requireContext())
        val view = layoutInflater.inflate(R.layout.layout_bottomsheet_chats_new, null)
        val tvEdit = view.findViewById<TextView>(R.id.tv_option_1)
        tvEdit.visibility = upcomingLiveModel.upcomingDotMenu?.canEdit.toBoolean().toVisibility()
        val tvDuplicate = view.findViewById<TextView>(R.id.tv_option_2)
        tvDuplicate.visibility = upcomingLiveModel.upcomingDotMenu?.canDuplicate.toBoolean().toVisibility()
        val tvDelete = view.findViewById<TextView>(R.id.tv_option_3)
        tvDelete.visibility = upcomingLiveModel.upcomingDotMenu?.canDelete.toBoolean().toVisibility()
        val tvShare = view.findViewById<TextView>(R.id.tv_option_4)
        tvShare.visibility = upcomingLiveModel.upcomingDotMenu?.canShare.toBoolean().toVisibility()
        val tvCancel = view.findViewById<TextView>(R.id.tv_cancel)

        tvEdit.text = getString(R.string.edit)
        tvEdit.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_edit_course, 0, 0, 0)
        tvDuplicate.text = getString(R.string.duplicate_text)
        tvDuplicate.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_duplicate, 0, 0, 0)
        tvDelete.text = getString(R.string.delete)
        tvDelete.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_chat_delete_new, 0, 0, 0)
        tvShare.text = getString(R.string.share)
        tvShare.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_share_gray, 0, 0, 0)
        presenter.setAgoraStatus(upcomingLiveModel.liveCard?.isAgora ?: -1)
        tvEdit.setOnClickListener { onEditLiveClick(upcomingLiveModel, position) }
        tvDuplicate.setOnClickListener { onDuplicateLiveClick(upcomingLiveModel) }
        tvShare.setOnClickListener { onShareLiveClick(upcomingLiveModel) }
        tvDelete.setOnClickListener { onDeleteLiveClick(upcomingLiveModel) }
        tvCancel.setOnClickListener { onCloseBottomSheetClick() }
        trackEvent("live_class_more_options_click",
        courseId,
        overviewModel?.overViewCourseModel?.details?.name
        )

        bottomSheet?.setContentView(view)
        bottomSheet?.show()
    }

    /**
     * A null tag is logged under an empty name, and any failure is only logged.
     */
    fun trackEvent(tag: String?, courseId: Int, courseName: String?) {
        try {
            val map = HashMap<String, Any>()
            map["course_id"] = courseId
            map["course_name"] = overviewModel?.overViewCourseModel?.details?.name ?: ""
            Analytics.logEvent(
            tag.orEmpty(),
            map,
            requireActivity()
            )
        } catch (e: Exception) {
            Logger2.w(e)
        }
    }

    /**
     * Tells why live classes are unavailable. With showRechargeButton equal to 1 it offers
     * recharge now or later; otherwise a single OK that just closes the sheet.
     */
    fun showBuyCourseSheet(liveCard: BatchDetailsModel.LiveCard) {
        val bottomSheetDialog = BottomSheetDialog(requireContext())
        val bottomSheetView =
            layoutInflater.inflate(R.layout.layout_bottom_sheet_video_course_buy, null)

        val btnPurchase = bottomSheetView.findViewById<Button>(R.id.btn_purchase)
        val btnGoBack = bottomSheetView.findViewById<TextView>(R.id.btn_go_back)
        val tvTitle = bottomSheetView.findViewById<TextView>(R.id.title_tv)
        val tvDesc = bottomSheetView.findViewById<TextView>(R.id.description_tv)

        tvTitle.text = getString(R.string.live_classes)
        tvDesc.text = liveCard.eligibilityText

        if (liveCard.showRechargeButton == 1) {
            btnPurchase.text = getString(R.string.recharge_now)
            btnGoBack.text = getString(R.string.do_it_later)
            btnGoBack.visibility = View.VISIBLE
            btnPurchase.visibility = View.VISIBLE
        } else {
            btnPurchase.text = getString(R.string.ok)
            btnGoBack.visibility = View.GONE
            btnPurchase.visibility = View.VISIBLE
        }

        btnGoBack.setOnClickListener { dismissSheet(bottomSheetDialog, it) }
        btnPurchase.setOnClickListener { onRechargeClick(liveCard, this, bottomSheetDialog, it) }

        bottomSheetDialog.setContentView(bottomSheetView)
        bottomSheetDialog.show()
    }

    /** Editing from the upcoming pager is the same as from the sheet. */
    override fun onEdit(upcomingLiveModel: UpcomingLiveModel, position: Int) = onEditClick(upcomingLiveModel, position)

    /**
     * Opens the class for editing and closes bottomSheetDialog2 if it is showing.
     */
    override fun onEditClick(upcomingLiveModel: UpcomingLiveModel, position: Int) {
        openLiveClassActivity(upcomingLiveModel, false, true)
        try {
            if (bottomSheetDialog2 != null && bottomSheetDialog2?.isShowing == true) {
                bottomSheetDialog2?.dismiss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun showProgress() {
        binding.swipeRefresh.isRefreshing = true
    }

    /**
     * Animates the rotation over 250 ms from the first value to the second.
     */
    fun animateView(target: View, from: Float, to: Float) {
        ValueAnimator.ofFloat(from, to).apply {
            duration = 250
            addUpdateListener {
                onRotateUpdate(target, it)
            }
        }.start()
    }

    /**
     * Applies a redeemable coupon. The code and the redeemId must both be present, though only the
     * code is sent.
     */
    override fun redeemCoupon(couponsModel: CouponsModel) {
        couponsModel.coupon?.let {
            if (it.code != null && it.redeemId != null) {
                presenter.applyCoupon(it.code!!, courseId, courseName)
            }
        }
    }

    /**
     * With MM services on and deeplink params on the class's card, the deeplink intent is used;
     * otherwise the standard intent for a multiple-course source, with this course as
     * PARAM_ENTITY_ID. Both use request 104, and RESULT_OK for it reloads the page.
     */
    fun openLiveClassActivity(
    upcomingLiveModel: UpcomingLiveModel,
    isDuplicate: Boolean,
    isEdit: Boolean
        ) {
        println("upcomingLiveModel = [${upcomingLiveModel}], isDuplicate = [${isDuplicate}], isEdit = [${isEdit}]")
        val mmLiveSdkDeepLinkParams =
        presenter.getOrganizationDetails()?.mmServiceEnabledOnCourses.toBoolean()
        if (mmLiveSdkDeepLinkParams) {
            if (upcomingLiveModel.liveCard?.cta?.deeplink?.paramList != null) {
                upcomingLiveModel.liveCard?.cta?.deeplink?.paramList?.let {
                    startActivityForResult(
                        AgoraLiveClassesActivity.createDeeplinkIntent(
                            requireContext(),
                            upcomingLiveModel.id.toString(),
                            it,
                            true,
                            isDuplicate
                        ), 104
                    )
                }
                return
            }
        }
        val intent = AgoraLiveClassesActivity.createIntent(
        requireContext(),
        AppConstants.ContentSourceType.MULTIPLE_COURSE.value.toString(),
        upcomingLiveModel.id.toString(),
        upcomingLiveModel.liveCard?.isAgora,
        null,
        isDuplicate = isDuplicate,
        isMmServiceDeepLink = presenter.getOrganizationDetails()?.mmServiceEnabledOnCourses.toBoolean()
        ).putExtra("PARAM_ENTITY_ID", courseId)
        startActivityForResult(intent, 104)
    }

    /**
     * Logs go-live when allowed, then follows the class's deeplink either way.
     */
    override fun onGoLiveClick(upcomingLiveModel: UpcomingLiveModel, position: Int) {
        if (presenter.canGoLive()) {
            val map = HashMap<String, Any>()
            map["course_id"] = courseId
            overviewModel?.overViewCourseModel?.details?.name?.let {
                map["course_name"] = it
            }
            Analytics.logEvent("course_go_live", map, requireContext())
        }
        upcomingLiveModel.liveCard?.cta?.deeplink?.let {
            DeeplinkNavigator.navigate(requireContext(), it, null)
        }
    }

    /**
     * Go-live card: a thumbnail when set, and each action shown when it has text and wired when
     * present; a missing action hides its view. A null card hides the whole card.
     */
    fun bindLiveCard(liveCard: BatchDetailsModel.LiveCard?) {
        var liveCardView = binding.liveSection.liveCardView
        if (liveCard != null) {
            liveCardView.visibility = View.VISIBLE
            val ivThumbnailLive = liveCardView.findViewById<ImageView>(R.id.iv_thumbnail_live)
            val tvTextLive = liveCardView.findViewById<TextView>(R.id.tv_text_live)
            val tvGoLive = liveCardView.findViewById<TextView>(R.id.tv_go_live)
            val tvShedule = liveCardView.findViewById<TextView>(R.id.tv_schedule_live)
            tvTextLive.text = liveCard.text
            if (!TextUtils.isEmpty(liveCard.imageUrl)) {
                ivThumbnailLive.visibility = View.VISIBLE
                ViewUtils.loadImage(
                ivThumbnailLive,
                liveCard.imageUrl,
                ResourceUtils.getDrawable(requireContext(), R.drawable.ic_go_live)
                )
            } else {
                ivThumbnailLive.visibility = View.GONE
            }
            liveCard.cta1?.let {
                if (!TextUtils.isEmpty(it.text)) {
                    tvGoLive.visibility = View.VISIBLE
                    tvGoLive.text = it.text
                }
                tvGoLive.setOnClickListener { view ->
                    onLiveCardCta1Click(liveCard, this, view)
                }
            } ?: run {
                tvGoLive.visibility = View.GONE
            }
            liveCard.cta2?.let {
                if (!TextUtils.isEmpty(it.text)) {
                    tvShedule.visibility = View.VISIBLE
                    tvShedule.text = it.text
                }
                tvShedule.setOnClickListener { view ->
                    onLiveCardCta2Click(liveCard, this, view)
                }
            } ?: run {
                tvShedule.visibility = View.GONE
            }
        } else {
            liveCardView.visibility = View.GONE
        }
    }

    /**
     * Login is opened through a deeplink to UTIL_LOGIN_REGISTRATION at level_0.
     */
    fun openLoginScreen() {
        val deeplinkModel = DeeplinkModel().apply {
            screen = "UTIL_LOGIN_REGISTRATION"
            paramOne = "level_0"
        }
        requireContext().let { DeeplinkNavigator.navigate(it, deeplinkModel, null) }
    }

    /**
     * Students log attempt_test_click. Native tests open the instructions screen with the test id
     * and access token (request 69); others open the web view with the test URL or the solution
     * URL (request 70).
     */
    fun openTest(model: ContentBaseModel) {
        if (presenter.isStudentMode()) {
            val params = HashMap<String, Any?>()

            params["course_id"] = model.courseId
            model.courseName?.run { params["course_name"] = this }
            model.name?.run { params["test_name"] = this }
            params["screen_name"] = "overview_tab"

            Analytics.logEvent("attempt_test_click", params, requireContext())
        }

        if (model.isTestNative == AppConstants.YesNo.YES.value) {
            startActivityForResult(Intent(context, InstructionsActivity::class.java).putExtra("PARAM_TEST_ID", model.testId).putExtra("PARAM_CMS_ACT", model.cmsAccessToken), 69)
            return
        }

        // A used-up Testbook test opens its solution instead of the test itself
        var url = if (model.typeOfTest == AppConstants.TestType2.TESTBOOK.value && model.numberOfAttemptsRemaining == AppConstants.YesNo.NO.value && isValidString(model.solutionUrl)) {
            model.solutionUrl
        } else {
            model.testUrl
        }

        startActivityForResult(Intent(context, CMSWebviewActivity::class.java).putExtra("PARAM_CMS_URL", url), 70)
    }

    /**
     * Saves a snapshot of the best coupon. The price is the payable amount over 100, rounded, so
     * 49950 gives 500. Discount and code are kept only when a coupon exists, else 0 and an empty
     * string. The snapshot is stored as JSON in the data manager, and failures are only printed.
     */
    override fun onMaxDiscountCouponLoaded(model: CourseMaxDiscountCouponModel?) {
        val optimumCouponModel = model?.data?.optimumCouponModel ?: return

        try {
            overviewModel?.overViewCourseModel?.run {
                val price = priceDetails?.totalPayableAmount?.toFloat() ?: 0f
                val priceStr = (price / 100).roundToInt().toString()
                val userId = dataManager.getUserId()
                val clientName = presenter.getOrganizationDetails()?.orgName
                var msrp = metadata?.price?.roundToInt().toString()
                var courseName = details?.name
                var isCouponApplied = optimumCouponModel.hasCoupon
                var discountAmount = if (optimumCouponModel.hasCoupon.isFalse()) {
                    0
                } else {
                    optimumCouponModel.maxDiscount.toInt()
                }

                val couponCode = if (optimumCouponModel.hasCoupon.isFalse()) {
                    ""
                } else {
                    optimumCouponModel.coupon?.code
                }

                CourseMaxCouponModel(userId, clientName, courseId, priceStr, msrp, courseName, isCouponApplied, discountAmount, couponCode).run {
                    dataManager.setCourseMaxCouponData(JsonMapper().toJson(this))
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Hides all content and shows the error panel with the message.
     */
    override fun showErrorMessage(message: String?) {
        binding.contentContainer.visibility = View.GONE
        binding.layoutError.errorContainer.visibility = View.VISIBLE
        binding.layoutError.tvErrorMessage.text = message
    }

    /**
     * Second live card layout. The subtitle is the plain text when text1, scheduledTime and text2
     * are all missing; otherwise students get the joined subtitle and others get text1. A
     * scheduled class posts a join-button update for its start time.
     */
    fun bindLiveCard2(card: BatchDetailsModel.LiveCard?) {
        if (card == null) {
            binding.layoutLiveCard.liveCardContainer.visibility = View.GONE
            return
        }

        binding.layoutLiveCard.liveCardContainer.visibility = View.VISIBLE

        val ivThumbNail = binding.layoutLiveCard.liveCardContainer.findViewById<ImageView>(R.id.iv_thumbnail)
        val tvLiveText = binding.layoutLiveCard.liveCardContainer.findViewById<TextView>(R.id.tv_live_text)
        val tvGoLive = binding.layoutLiveCard.liveCardContainer.findViewById<TextView>(R.id.tv_go_live)
        val tvBottomText = binding.layoutLiveCard.liveCardContainer.findViewById<TextView>(R.id.tv_bottom_text)
        val ivBottomText = binding.layoutLiveCard.liveCardContainer.findViewById<ImageView>(R.id.iv_bottom_text)
        val tvCenterText = binding.layoutLiveCard.liveCardContainer.findViewById<TextView>(R.id.tv_center)
        val tvLabel = binding.layoutLiveCard.liveCardContainer.findViewById<TextView>(R.id.tv_label)
        val llLabel = binding.layoutLiveCard.liveCardContainer.findViewById<LinearLayout>(R.id.llLabel)
        val llRightAction = binding.layoutLiveCard.liveCardContainer.findViewById<LinearLayout>(R.id.ll_right_action)

        val ivDots = binding.layoutLiveCard.liveCardContainer.findViewById<ImageView>(R.id.iv_dots)


        //---------- Thumbnail ----------
        if (!TextUtils.isEmpty(card.imageUrl)) {
            ivThumbNail.visibility = View.VISIBLE
            ViewUtils.loadImage(
                ivThumbNail,
                card.imageUrl,
                ResourceUtils.getDrawable(requireContext(), R.drawable.ic_go_live)
            )
        } else {
            ivThumbNail.visibility = View.GONE
        }


        //---------- Subtitle ----------
        if (
            card.text1 == null &&
            card.scheduledTime == null &&
            card.text2 == null
        ) {
            if (!TextUtils.isEmpty(card.text)) {
                tvLiveText.visibility = View.VISIBLE
                tvLiveText.text = card.text
            } else {
                tvLiveText.visibility = View.GONE
            }
        } else {
            tvLiveText.visibility = View.VISIBLE
            if (presenter.isStudentMode()) {
                tvLiveText.text = formatSubtitle(card.text1, card.scheduledTime, card.text2)
            } else {
                tvLiveText.text = card.text1.orEmpty()
            }
        }


        //---------- Dots ----------
        if (card.canEdit == AppConstants.YesNo.YES.value) {
            ivDots.visibility = View.VISIBLE
        } else {
            ivDots.visibility = View.GONE
        }


        //---------- Title ----------
        if (!TextUtils.isEmpty(card.text2)) {
            tvCenterText.visibility = View.VISIBLE
            tvCenterText.text = card.text2
        } else {
            tvCenterText.visibility = View.GONE
        }


        //---------- Right CTA ----------
        if (card.cta != null) {
            if (!TextUtils.isEmpty(card.cta.text)) {
                tvGoLive.visibility = View.VISIBLE
                tvGoLive.text = card.cta.text

                // For AGORA_SCHEDULED, paramOne is treated as the start time in epoch
                // milliseconds, and an empty value becomes "0".
                if (card.cta.deeplink != null && card.cta.deeplink!!.screen == "AGORA_SCHEDULED") {
                    if (TextUtils.isEmpty(card.cta.deeplink!!.paramOne)) {
                        card.cta.deeplink!!.paramOne = "0"
                    }

                    try {
                        val scheduledTime = Calendar.getInstance().timeInMillis
                        var timeDiff = card.cta.deeplink!!.paramOne!!.toLong() - scheduledTime

                        // A start in the past waits 1 ms, so paramOne "0" posts almost at once; a
                        // start 60000 ms ahead waits one minute.
                        if (timeDiff < 0.toLong()) {
                            timeDiff = 1.toLong()
                        }
                        // The posted callback captures the card's views and this fragment; a
                        // fresh bind cancels the earlier callback, and so does destroying the
                        // fragment.
                        liveCardHandler.removeCallbacksAndMessages(null)
                        liveCardHandler.postDelayed({
                            updateJoinButton(tvGoLive, tvLiveText, this)
                        }, timeDiff)
                    } catch (e: Exception) {
                        Logger2.w(e)
                    }
                }
            }

            tvGoLive.setOnClickListener {
                onGoLiveClicked(card, it)
            }
        } else {
            tvGoLive.visibility = View.GONE
        }


        //---------- Click Listener ----------
        binding.layoutLiveCard.liveCardContainer.setOnClickListener{
            onLiveCardClicked(card, it)
        }


        //---------- Bottom Information ----------
        if (card.emblem != null) {
            tvBottomText.visibility = View.VISIBLE

            // Bottom line: with both epochs it shows the range in the time pattern; with neither
            // it shows the emblem text or hides; with only one it uses the full date-and-time
            // range.
            if (card.emblem.startDateEpoch != null && card.emblem.endDateEpoch != null) {
                tvBottomText.text = formatDateRangeWithPattern(card.emblem.startDateEpoch, card.emblem.endDateEpoch, DateTimeUtils.TIME_FORMAT)
            } else if (card.emblem.startDateEpoch == null && card.emblem.endDateEpoch == null) {
                if (!TextUtils.isEmpty(card.emblem.text)) {
                    tvBottomText.text = card.emblem.text
                } else {
                    tvBottomText.visibility = View.GONE
                }
            } else {
                tvBottomText.text = formatDateRange(card.emblem.startDateEpoch, card.emblem.endDateEpoch)
            }

            if (!TextUtils.isEmpty(card.emblem.iconUrl)) {
                ivBottomText.visibility = View.VISIBLE
                ViewUtils.loadImageWithPlaceholder(ivBottomText, card.emblem.iconUrl, R.drawable.ic_clock_time_colorsecondarytext)
            } else {
                ivBottomText.visibility = View.GONE
            }
        } else {
            tvBottomText.visibility = View.GONE
            ivBottomText.visibility = View.GONE
        }

        //---------- Label ----------
        if (card.emblem2 != null && !TextUtils.isEmpty(card.emblem2.text)) {
            // The label shows with its text and text color; a background color that cannot be
            // parsed is logged and the current background kept.
            llLabel.visibility = View.VISIBLE
            tvLabel.text = card.emblem2.text
            ViewUtils.setTextColorOrDefault(tvLabel, card.emblem2.color, "#FFFFFF")

            try {
                ViewUtils.setDrawableColor(llLabel.background, Color.parseColor(card.emblem2.bgColor))
            } catch (e: Exception) {
                Logger2.w(e)
            }
        } else {
            llLabel.visibility = View.GONE
        }

        //---------- Right Side Action - Cards & Dots ----------
        if (card.canEdit != AppConstants.YesNo.YES.value && card.emblem2 == null) {
            // The right-side action area hides only when the card is not editable and has no
            // label.
            llRightAction.visibility = View.GONE
        } else {
            llRightAction.visibility = View.VISIBLE
        }

        if (card.canEdit != AppConstants.YesNo.YES.value && card.canDelete != AppConstants.YesNo.YES.value && card.canStartnew != AppConstants.YesNo.YES.value) {
            ivDots.visibility = View.GONE
        } else {
            ivDots.visibility = View.VISIBLE
        }

        ivDots.visibility = View.GONE
    }

    /**
     * Only the entry with id -11 reacts: it opens the faculties screen in add mode, and RESULT_OK
     * for 112 reloads the page.
     */
    override fun onAddFacultyClicked(facultiesInfoModel: FacultiesInfoModel) {
        if (facultiesInfoModel.id?.toInt() == -11)   {
            startActivityForResult(Intent(context, StoreFacultiesActivity::class.java).apply {
                putExtra("param_course_id", courseId)
                putExtra("param_add_faculty", true)
            }, 112)
        }
    }

    /**
     * Tutors log go-live. AGORA_LIVE and AGORA_NEW start their intent with the course name; other
     * screens open with the COURSE click source.
     */
    override fun onJoin(upcomingLiveModel: UpcomingLiveModel, liveClassIndex: Int) {
        if (presenter.isTutor()) {
            val params = HashMap<String, Any?>()

            params["course_id"] = courseId
            overviewModel?.overViewCourseModel?.run {
                details?.name?.run {
                    params["course_name"] = this
                }
            }

            Analytics.logEvent("course_go_live", params, requireContext())
        }

        upcomingLiveModel.liveCard?.run {
            cta?.run {
                deeplink?.run {
                    when(screen) {
                        "AGORA_LIVE", "AGORA_NEW" -> startActivity(DeeplinkNavigator.getDeeplinkIntent(requireContext(), this)?.putExtra("PARAM_BATCH_NAME", arguments?.getString("PARAM_COURSE_NAME")))
                        else -> { DeeplinkNavigator.openDeeplink(requireContext(), this.apply { clickSource = AppConstants.EntityType.COURSE.value.toString() }) }
                    }
                }
            }
        }
    }

    /**
     * Logs the applied coupon, then applies it by code; a coupon without a code is only logged.
     */
    override fun onCouponApplied(couponsModel: CouponsModel) {
        try {

            val params = HashMap<String, Any?>()
            params["course_id"] = courseId
            couponsModel.coupon?.code?.run { params["coupon_code"] = this}
            couponsModel.coupon?.name.orEmpty().run { params["coupon_name"] = this}

            Analytics.logEvent("course_coupon_applied", params, requireContext())

        } catch (e: Exception) {
            Logger2.w(e)
        }


        var code = couponsModel.coupon?.code
        if (code != null) {
            presenter.applyCoupon(code, courseId, courseName)
        }
    }

    /**
     * A success message closes the sheet and shows the applied dialog. The overview is fetched
     * again either way, so the prices update.
     */
    override fun onCouponResult(code: String, message: String?) {
        if (message != null) {
            couponsDialog?.dismiss()
            showCouponAppliedDialog(code)
        }
        presenter.fetchOverview(courseId, editable, selectedValidity)
    }

    /**
     * Guest prices: the last entry fills the final-price row and is removed from the model's own
     * list, and the rest go to priceAdapter; [Price, Total] shows Total and lists Price. A submit
     * button switches the coupon bar to its submit form.
     */
    fun bindCouponDetails() {
        val priceDetails = overviewModel?.overViewCourseModel?.priceDetailsForGuest
        // The last price entry is shown on its own, the rest go to the list
        priceDetails?.couponsList?.getOrNull(0)?.priceDetails?.takeIf { it.isNotEmpty() }?.let {
            binding.layoutPriceDetails.visibility = View.VISIBLE
            // Takes the last entry as the final price.
            val item: CouponPriceDetail = it[it.size - 1]
            binding.tvFinalPriceLabel.text = item.label
            binding.tvFinalPriceValue.text = item.value
            it.removeAt(it.lastIndex)
            priceAdapter?.updateList(it)
        }

        priceDetails?.label?.submitButton?.let {
            binding.btnCouponSubmit.text = it.text
            binding.layoutCouponSubmit.visibility = View.VISIBLE
            binding.layoutCouponDefault.visibility = View.GONE
        }
    }

    /**
     * 112 (faculties) and 104 (live class) reload on OK. 122 (address) keeps ADDRESS_ID and
     * reloads. 123 (buy-flow address) clears isEnrolled so onResume does not reload, keeps the id
     * and continues to checkout. A cancel on 122 or 123 reloads. 10001 passes PARAM_CODE to the
     * view model, or shows an auth error toast.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 112 && resultCode == Activity.RESULT_OK)
            onPermissionsDenied()
        else if (requestCode == 104 && resultCode == Activity.RESULT_OK)
            onPermissionsDenied()
        else if (requestCode == 122 && resultCode == Activity.RESULT_OK) {
            addressId = data?.getIntExtra("ADDRESS_ID", -1)
            onPermissionsDenied()
        } else if (requestCode == 123 && resultCode == Activity.RESULT_OK) {
            isEnrolled = false
            addressId = data?.getIntExtra("ADDRESS_ID", -1)
            onBuyNowClick(overviewModel?.overViewCourseModel?.metadata?.showSignUp
                    ?: -1, false, false)
        } else if ((requestCode == 122 ||
                        requestCode == 123) && resultCode == Activity.RESULT_CANCELED)
            onPermissionsDenied()
        else if(requestCode == 10001 && resultCode == Activity.RESULT_OK)
            data?.getStringExtra("PARAM_CODE")?.let {
                viewModel.showBatchMessage(it)
            }?: showToast(getString(R.string.zoom_auth_error))

    }

    /**
     * The host must implement AddressActionListener or attaching throws; the other two listeners
     * are optional.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        presenter2 = if (context is AddressActionListener)
            context
        else {
            throw RuntimeException(context.toString() + " must implement OnlineOverviewFragmentListener")
        }
        courseOverviewListener = context as? CourseOverviewListener
        contentListener = context as? CourseContentListener

    }

    /**
     * Order: the binding first, then setupViews injects and attaches the presenter, then the view
     * model is built.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = CourseOverviewBinding.inflate(inflater, container, false)
        val view = binding.root
        setupViews(view)
        viewModel = ViewModelProvider(this, vmFactory).get(BatchDetailViewModel::class.java)
        return view
    }

    /**
     * Detaches the presenter, disposes the subscriptions and drops any pending join-button
     * callback.
     */
    override fun onDestroy() {
        presenter.onDetach()
        compositeDisposable?.dispose()
        liveCardHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /**
     * Marks that the page should reload on the next resume, and pauses the pausable view.
     */
    override fun onPause() {
        isEnrolled = true
        binding.pausableView.pause()
        super.onPause()
    }

    /**
     * The first resume after creation does not reload, because isEnrolled starts false.
     */
    override fun onResume() {
        super.onResume()
        if (isEnrolled)
            resetAndRefresh()
        isEnrolled = false
        binding.pausableView.resume()
    }

    /**
     * Records the state and shows it in the purchasing line when it has a name.
     */
    fun showPurchasingState(state: GetOverviewModel.States) {
        selectedState = state
        if (state.name.isNotEmpty()) {
            binding.tvPurchasingIn.text = String.format(getString(R.string.purchasing_in), state.name)
        }
    }

    /**
     * Sets the download options on the application, then: confirmation requested opens a dialog
     * whose listener handles the cancel; not on the device with status -1 registers, saves and
     * downloads; on the device with -1 saves it as complete; not on the device with status 3
     * registers again, saves and downloads; status 0 saves and downloads. Other combinations do
     * nothing.
     */
    override fun onDownloadToggled(item: ContentBaseModel, showConfirmation: Boolean) {
        val renderersFactory = (activity?.application as ClassplusApplication).buildRenderersFactory(true)
        (applicationInstance as ClassplusApplication).setSecuredDownloads(item.securedDownloads ?: -1)
        (applicationInstance as ClassplusApplication).setDownloadSource(2)
        val id = item.id
        if (showConfirmation) {
            val dialog = MessageDialogFragment.newInstance(getString(R.string.no), getString(R.string.yes),
                    getString(R.string.are_you_sure_wanna_cancel_offline_download), null)
            dialog.setListener(CancelDownloadListener(dialog,
                    this, id, item, renderersFactory, showConfirmation))
            dialog.show(childFragmentManager, "DD")
        } else if (offlineManager?.isDownloaded(id.toString()) == false && presenter.getDownloadStatus(id.toString()) == -1) {
            presenter.registerDownload(id.toString())
            presenter.saveDownload(item, courseId)
            offlineManager?.startDownload(
                    childFragmentManager,
                    item.name,
                    Uri.parse(item.url),
                    ".m3u8",
                    renderersFactory,
                    false,
                    item.host,
                    id.toString(),
                    item.courseId,
                    item.type
            )
        } else if (offlineManager?.isDownloaded(id.toString()) == true && presenter.getDownloadStatus(id.toString()) == -1) {
            // Already on the device but not recorded: store it as complete
            item.status = 3
            presenter.saveDownload(item, courseId)
        } else if (offlineManager?.isDownloaded(id.toString()) == false &&
                presenter.getDownloadStatus(id.toString()) == 3) {
            presenter.registerDownload(id.toString())
            presenter.saveDownload(item, courseId)

            offlineManager?.startDownload(
                    childFragmentManager,
                    item.name,
                    Uri.parse(item.url),
                    ".m3u8",
                    renderersFactory,
                    false,
                    item.host,
                    id.toString(),
                    item.courseId,
                    item.type
            )
        } else if (presenter.getDownloadStatus(id.toString()) == 0) {
            presenter.saveDownload(item, courseId)

            offlineManager?.startDownload(
                    childFragmentManager,
                    item.name,
                    Uri.parse(item.url),
                    ".m3u8",
                    renderersFactory,
                    false,
                    item.host,
                    id.toString(),
                    item.courseId,
                    item.type
            )
        }
    }

    /**
     * Reloads the page, then updates the local like state right away so the button reflects it
     * before the new overview arrives.
     */
    override fun updateLikeState(state: Int) {
        resetAndRefresh()
        overviewModel?.overViewCourseModel?.metadata?.isLiked = state
        overviewModel?.overViewCourseModel?.metadata?.let {
            if (it.isLiked == 1) {
                binding.tvLikeCourse.text = getString(R.string.unlike_course)
                binding.tvLikeCourse.setTextColor(ResourceUtils.getColor(requireContext(), R.color.colorSecondaryText))
                binding.layoutLikeCourse.setBackgroundResource(R.drawable.shape_rectangle_filled_white_outline_gray_r5)
            } else {
                binding.tvLikeCourse.text = getString(R.string.like_course)
                binding.tvLikeCourse.setTextColor(ResourceUtils.getColor(requireContext(), R.color.green_wp))
                binding.layoutLikeCourse.setBackgroundResource(R.drawable.shape_rectangle_filled_white_outline_green_r5)
            }
        }
    }

    /**
     * Live data from MM services: the go-live card first, then the upcoming pager, which shows for
     * a non-empty list and offers view-all for two or more classes when enabled.
     */
    override fun bindLiveClasses(mmCourseOverviewData: MMCourseOverviewResponseModel.MMCourseOverviewModel) {
        bindLiveCard(mmCourseOverviewData.goLiveCard)

        binding.layoutUpcomingLive.upcomingLiveContainer.visibility =
                (mmCourseOverviewData.upcomingLiveClasses?.upcomingLiveClasses?.isNotEmpty() == true)
                        .toVisibility()

        mmCourseOverviewData.upcomingLiveClasses?.let {
            binding.layoutUpcomingLive.tvTitle.text = it.text
            binding.layoutUpcomingLive.tvSubtitle.text = it.subText

            it.upcomingLiveClasses?.let { items ->
                binding.layoutUpcomingLive.tvViewAll.visibility =
                        (items.size > 1 && it.isViewAllEnabled == AppConstants.YesNo.YES.value)
                                .toVisibility()

                // Nothing is pushed when upcomingLiveAdapter is null or the item list is null, so the
                // adapter keeps its earlier items.
                upcomingLiveAdapter?.updateItems(true, isLiveFlag, items)
            }
        }
    }

    /**
     * Replaces any open bottomSheetDialog2 with the trial purchase sheet; returns without doing
     * anything when there is no activity.
     */
    fun showTrialPurchaseSheet(endSessionCard: GetOverviewModel.EndSessionCard, position: Int) {
        val activity = activity ?: return
        bottomSheetDialog2?.cancel()
        bottomSheetDialog2 = BottomSheetDialog(activity)
        val view = layoutInflater.inflate(R.layout.layout_bottom_sheet_trial_purchase_course, null)
        val layoutCourseClose = view.findViewById<ImageView>(R.id.iv_close_trial_sheet)
        val ivCourseIcon = view.findViewById<ImageView>(R.id.iv_course_icon)
        val tvTitle = view.findViewById<TextView>(R.id.tv_trial_title)
        val tvCourseName = view.findViewById<TextView>(R.id.tv_course_title)
        val tvDiscountedPrice = view.findViewById<TextView>(R.id.tv_disc_price)
        val tvActualPrice = view.findViewById<TextView>(R.id.tv_price)
        val tvDiscount = view.findViewById<TextView>(R.id.tv_discount)
        val tvHandlingCharges = view.findViewById<TextView>(R.id.tv_handling_charges_text)
        val clCoupon = view.findViewById<CardView>(R.id.card_coupon)
        val ivCoupon = view.findViewById<ImageView>(R.id.iv_buy_now)
        val tvCode = view.findViewById<TextView>(R.id.tv_code_new)
        val tvCodeInfo = view.findViewById<TextView>(R.id.tv_coupon_info)
        val tvCouponsDiscount = view.findViewById<TextView>(R.id.tv_coupon_discount_price)
        val tvInfo = view.findViewById<TextView>(R.id.tv_buy_course_text)
        val btnPurchase = view.findViewById<Button>(R.id.btn_buy_now)

        tvTitle.text = endSessionCard.title
        ivCourseIcon.loadImage(endSessionCard.courseImageUrl, R.drawable.course_placeholder)
        tvCourseName.text = endSessionCard.courseName


        val actualPrice = endSessionCard.price?.toFloat() ?: 0.0F
        val discount = endSessionCard.discount?.toFloat() ?: 0.0F

        tvHandlingCharges.visibility = endSessionCard.handlingChargesText.hasText().toVisibility()
        tvHandlingCharges.text = endSessionCard.handlingChargesText ?: ""

        val actualPriceText = String.format("%s", AppUtils.getInstance().formatAmount(actualPrice.toString(), 0))
        tvActualPrice.text = actualPriceText

        // With a discount, the old price is struck through and the discounted price and percent
        // are shown, so 1000 and 200 give 800 and 20.0. A zero discount clears the strike.
        tvDiscountedPrice.visibility = (discount != 0.0F).toVisibility()
        tvDiscount.visibility = (discount != 0.0F).toVisibility()
        tvActualPrice.paintFlags = tvActualPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        if (discount == 0.0F) tvActualPrice.paintFlags = tvActualPrice.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
        tvDiscountedPrice.text = String.format("%s", AppUtils.getInstance().formatAmount((actualPrice - discount).toString()))

        // Calculate discount percentage
        val discountPercentage = (discount / actualPrice) * 100
        // The percent is shown with one decimal followed by the percent_off text.
        tvDiscount.text = String.format("%.1f" + requireContext().getString(R.string.percent_off), discountPercentage)


        tvInfo.text = endSessionCard.text
        btnPurchase.text = endSessionCard.buttonText

        // The coupon footer shows only when the card has one.
        clCoupon.visibility = (endSessionCard.bottomDrawerFooter != null).toVisibility()

        endSessionCard.bottomDrawerFooter?.let {
            ivCoupon.loadImage(it.icon, R.drawable.ic_promo_code_tag)
            tvCode.text = it.heading
            tvCodeInfo.text = it.subHeading

            it.emblem?.let { emblem ->
                tvCouponsDiscount.text = emblem.text
                tvCouponsDiscount.setHexTextColor(emblem.txtColor, "#FFFFFF")
            }
        }

        btnPurchase.setOnClickListener { onPurchaseClick(position) }
        layoutCourseClose.setOnClickListener { onBottomSheetDialog2CloseClick() }
        bottomSheetDialog2?.setContentView(view)
        bottomSheetDialog2?.show()
    }

    /**
     * Coupon bar from a fetch. The label's text becomes couponCode2 and its redeemId goes into
     * courseName; both must be set for couponState 1, otherwise both become empty and the state is
     * 0. Every price row but the last goes to priceAdapter and the last is shown alone. The submit
     * button shows the installment purchase text and amount, or else the label's submit button.
     * Students also have their course views counted.
     */
    override fun onCourseCouponsFetched(model: CourseCouponsModel?) {
        model?.data?.let {
            couponDataLoaded = true
            val labelModel = it.label
            if (labelModel?.text == null)
                binding.e0.visibility = View.GONE

            labelModel?.let { labelModel ->
                couponCode2 = if (labelModel.text != null) labelModel.text else null

                courseName = if (labelModel.redeemId != null) labelModel.redeemId else null
            } ?: run {
                couponCode2 = null
                courseName = null
            }

            binding.w1.text = labelModel?.text

            val applyCoupon = labelModel?.linkText ?: getString(R.string.apply_caps)
            binding.v1.setHexTextColor(labelModel?.linkTextColor, "#009AE0")

            labelModel?.secondaryText?.let { secondaryText ->
                binding.y1.visibility = View.VISIBLE
                binding.p1.visibility = View.VISIBLE

                binding.y1.text = secondaryText
                binding.y1.setHexTextColor(labelModel?.secondaryTextColor, "#009AE0")
                binding.p1.text = labelModel?.hyperLink
                binding.p1.setHexTextColor(labelModel?.hyperLinkColor, "#009AE0")
            } ?: kotlin.run {
                binding.y1.visibility = View.GONE
                binding.p1.visibility = View.GONE
            }


            binding.v1.text = applyCoupon
            binding.v.text = it.label?.submitButton?.text
            it.couponsList?.getOrNull(0)?.priceDetails?.let { priceDetails ->
                binding.U0.visibility = View.VISIBLE
                binding.W0.visibility = View.GONE
                // All but the last price detail go to the adapter; the last one is shown on its own row
                val priceDetailsExceptLast = ArrayList<CouponPriceDetail>()
                for (i in 0 until priceDetails.size - 1) {
                    priceDetailsExceptLast.add(priceDetails[i])
                }
                val label = priceDetails[priceDetails.size - 1] as CouponPriceDetail

                binding.n2.text = label.label
                binding.o2.text = label.value

                priceAdapter?.updateList(priceDetailsExceptLast)
            }

            binding.v1.setOnClickListener { view -> onCouponsClick(applyCoupon, this, labelModel, view) }

            val installments = overviewModel?.overViewCourseModel?.installments

            if (installments?.purchasedViaInstallment.isTrue() && overviewModel?.overViewCourseModel?.installments?.installmentPaymentData != null) {
                overviewModel?.overViewCourseModel?.installments?.installmentPaymentData?.purchaseAmount?.toLong()?.let {
                    presenter2?.setPurchaseAmount(it)
                }
                binding.v.text = overviewModel?.overViewCourseModel?.installments?.installmentPaymentData?.purchaseText
            } else {
                it.label?.submitButton?.let { submitButton ->
                    presenter2?.setPurchaseAmount(submitButton.value ?: 0L)
                    binding.v.text = submitButton.text
                }
            }

            if (courseName == null || couponCode2 == null) {
                couponCode2 = ""
                courseName = ""
                couponState = 0
            } else {
                couponState = 1
            }

            presenter2?.setRedeemId(courseName)
            presenter2?.setCouponDetails(couponState, couponCode2)
        }

        if (presenter.isStudentMode()) {
            presenter2?.trackCourseEvent("viewed_one_course", couponDataLoaded)
            // On the third view of a course, and on each view after it, viewed_course_repeatedly
            // is logged as well.
            getDataManager().setCourseViewCount(courseId, getDataManager().getCourseViewCount(courseId) + 1)
            if (getDataManager().getCourseViewCount(courseId) >= 3) {
                presenter2?.trackCourseEvent("viewed_course_repeatedly", couponDataLoaded)
            }
        }
    }

    /**
     * Builds the upcoming sheet and assigns the lateinit views that updateUpcomingLives needs. The
     * other-faculty switch shows when the presenter allows it and reports changes back to the
     * presenter.
     */
    fun showUpcomingBottomSheet() {
        activity?.run {
            bottomSheetDialog2 = BottomSheetDialog(this)
            val view = this@CourseOverviewFragment.layoutInflater.inflate(R.layout.layout_bottom_sheet_upcoming_list_new, null)
            val tvMainTitleOfBottomSheet = view.findViewById<TextView>(R.id.tv_upcoming_live_main_title)
            val llOtherFacultySwitchContainer = view.findViewById<LinearLayout>(R.id.ll_show_other_faculty)
            val otherFacultyAllSwitch = view.findViewById<SwitchCompat>(R.id.sb_other_faculty)
            val closeSheet = view.findViewById<ImageView>(R.id.iv_close_upcoming)
            upcomingProgressBar = view.findViewById(R.id.upcoming_progress_bar)
            upcomingNoLiveClassFound = view.findViewById(R.id.ll_no_class_found)
            upcomingSheetRecyclerView = view.findViewById(R.id.rv_upcoming_live)
            upcomingSheetRecyclerView.layoutManager = LinearLayoutManager(this)
            upcomingSheetRecyclerView.itemAnimator = DefaultItemAnimator()
            llOtherFacultySwitchContainer.visibility = presenter.isOtherFacultyVisible().toVisibility()
            otherFacultyAllSwitch.setOnCheckedChangeListener { _, isChecked ->
                presenter.setShowAllCheckUpcoming(isChecked)
            }

            upcomingBottomSheetLiveAdapter = UpcomingLiveAdapter2(this@CourseOverviewFragment, presenter.getDataManager().getUserType(), presenter.getDataManager().getAdminFlag().asBoolean())
            upcomingSheetRecyclerView.adapter = upcomingBottomSheetLiveAdapter

            closeSheet.setOnClickListener {
                bottomSheetDialog2?.dismiss()
            }

            bottomSheetDialog2?.run {
                setContentView(view)
                show()
            }
        }
    }

    /**
     * Opens the test's stats with its ids, name, remaining attempts, subjective flag, and the
     * emblem when it is Parcelable.
     */
    fun openTestStats(contentBaseModel: ContentBaseModel) {
        startActivity(Intent(context, StoreTestStatsActivity::class.java)
                .putExtra("PARAM_COURSE_ID", courseId)
                .putExtra("PARAM_BATCH_TEST_ID", contentBaseModel.testId)
                .putExtra("PARAM_CONTENT_ID", contentBaseModel.id)
                .putExtra("PARAM_TEST_NAME", contentBaseModel.name)
                .putExtra("PARAM_NO_OF_ATTEMPTS", contentBaseModel.numberOfAttemptsRemaining)
                .putExtra("IS_SUBJECTIVE_TEST", contentBaseModel.typeOfTest.asBoolean())
                .putExtra("PARAM_EMBLEM", contentBaseModel.emblem as? Parcelable))
    }

    /**
     * Meeting card: a subtitle when any of its parts exist, including the scheduled time when the
     * presenter allows it; the image when set; and a start button tied to the cta deeplink.
     */
    fun bindZoomCard(liveCard: BatchDetailsModel.LiveCard?) {

        if (liveCard != null) {
            binding.llZoomLive.zoomLiveContainer.visibility = View.VISIBLE
            val ivThumbnailZoom = binding.llZoomLive.zoomLiveContainer.findViewById<ImageView>(R.id.iv_thumbnail_zoom)
            val tvZoomText = binding.llZoomLive.zoomLiveContainer.findViewById<TextView>(R.id.tv_zoom_text)
            val tvStartZoom = binding.llZoomLive.zoomLiveContainer.findViewById<TextView>(R.id.tv_start_zoom)

            if (liveCard.text1 != null || liveCard.scheduledTime != null || liveCard.text2 != null) {
                tvZoomText.visibility = View.VISIBLE
                if (presenter.isScheduledTimeVisible()) {
                    tvZoomText.text = formatSubtitle(liveCard.text1, liveCard.scheduledTime, liveCard.text2)
                } else {
                    tvZoomText.text = liveCard.text1.orEmpty()
                }
            } else {
                if (liveCard.text.isYesNoRequired()) {
                    tvZoomText.text = liveCard.text
                }
            }

            if (!TextUtils.isEmpty(liveCard.imageUrl)) {
                ivThumbnailZoom.visibility = View.VISIBLE
                ImageLoader.loadImage(ivThumbnailZoom, liveCard.imageUrl, ResourceUtils.getDrawable(requireContext(), R.drawable.ic_go_live))
            } else {
                ivThumbnailZoom.visibility = View.GONE
            }

            if (liveCard.cta != null) {
                if (!TextUtils.isEmpty(liveCard.cta!!.text)) {
                    tvStartZoom.visibility = View.VISIBLE
                    tvStartZoom.text = liveCard.cta!!.text
                }
                tvStartZoom.setOnClickListener { onLiveDeeplinkClicked(liveCard, it) }
            } else {
                tvStartZoom.visibility = View.GONE
            }

            binding.llLiveClass.liveClassCard.setOnClickListener { openLiveCardDeeplink(liveCard, this, it) }

        } else {
            binding.llZoomLive.zoomLiveContainer.visibility = View.GONE
        }
    }

    override fun refreshContent() {
        presenter2?.refreshContent()
    }

    /**
     * Fills the sheet only after it has been opened; an empty list shows the no-class view instead
     * of the list.
     */
    override fun updateUpcomingLives(isUpdated: Boolean, upcomingLiveModelList: ArrayList<UpcomingLiveModel>) {
        if (this::upcomingProgressBar.isInitialized && this::upcomingBottomSheetLiveAdapter.isInitialized) {
            upcomingProgressBar.visibility = View.GONE
            upcomingBottomSheetLiveAdapter.updateList(isUpdated, upcomingLiveModelList)
            upcomingNoLiveClassFound.visibility = upcomingLiveModelList.isEmpty().toVisibility()
            upcomingSheetRecyclerView.visibility = upcomingLiveModelList.isNotEmpty().toVisibility()
        }
    }

    // True only while the refresh layout exists and is not refreshing
    override fun isProgressShowing(): Boolean {
        return if (binding.swipeRefreshLayout != null) {
            !binding.swipeRefreshLayout.isRefreshing
        } else false
    }

    /**
     * V2 card: thumbnail, a title following the same rules as bindLiveCard2 but using the view
     * model's setting, edit icon, optional subtitle and start button.
     */
    fun bindZoomLiveV2(liveCard: BatchDetailsModel.LiveCard?) {
        binding.llZoomLiveV2.apply {
            if (liveCard != null) {
                zoomLiveV2Container.visibility = View.VISIBLE
                if (liveCard.imageUrl.isYesNoRequired()) {
                    ivThumbnail.visibility = View.VISIBLE
                    ImageLoader.loadImage(ivThumbnail, liveCard.imageUrl, ResourceUtils.getDrawable(requireContext(), R.drawable.ic_go_live))
                } else {
                    ivThumbnail.visibility = View.GONE
                }

                if (liveCard.text1 == null && liveCard.text2 == null && liveCard.scheduledTime == null) {
                    if (liveCard.text != null) {
                        tvTitle.visibility = View.VISIBLE
                        tvTitle.text = liveCard.text
                    } else {
                        tvTitle.visibility = View.GONE
                    }
                } else {
                    tvTitle.visibility = View.VISIBLE
                    if (viewModel.shouldShowScheduledTime()) {
                        tvTitle.text = formatSubtitle(liveCard.text1, liveCard.scheduledTime, liveCard.text2)
                    } else {
                        tvTitle.text = liveCard.text1.orEmpty()
                    }
                }

                if (liveCard.canEdit.asBoolean()) {
                    ivEdit.visibility = View.VISIBLE
                } else {
                    ivEdit.visibility = View.GONE
                }

                if (liveCard.text2.isYesNoRequired()) {
                    if (viewModel.shouldShowLiveSubtitle()) {
                        tvSubtitle.visibility = View.VISIBLE
                        tvSubtitle.text = liveCard.text2
                    } else {
                        tvSubtitle.visibility = View.GONE
                    }
                } else {
                    tvSubtitle.visibility = View.GONE
                }

                if (liveCard.cta != null) {
                    if (liveCard.cta!!.text.isYesNoRequired()) {
                        tvStartClass.visibility = View.VISIBLE
                        // With several live cards the button shows the generic start-class label,
                        // because a tap offers every card.
                        tvStartClass.text = if (liveCards.size > 1) getString(R.string.start_class) else liveCard.cta!!.text
                    }
                    tvStartClass.setOnClickListener { onLiveCardJoinClicked(liveCard) }
                } else {
                    tvStartClass.visibility = View.GONE
                }
                zoomLiveV2Container.setOnClickListener { onLiveCardClicked(liveCard) }
            } else {
                zoomLiveV2Container.visibility = View.GONE
            }
        }
    }

    // The content list's taps (ContentAdapter.ContentListener) open the item as its type asks.
    override fun onVideoClicked(contentBaseModel: ContentBaseModel) = playContent(contentBaseModel)

    override fun onDocumentClicked(contentBaseModel: ContentBaseModel) = openPdfViewer(contentBaseModel)

    override fun onFolderClicked(contentBaseModel: ContentBaseModel) = openContentDetail(contentBaseModel)

    override fun onMenuClicked(contentBaseModel: ContentBaseModel) = openContentDetail(contentBaseModel)

    override fun onItemMenuClicked(contentBaseModel: ContentBaseModel, isFromVideo: Boolean) = openContentDetail(contentBaseModel)

    override fun onItemDownloadRequested(contentBaseModel: ContentBaseModel) = onDownloadToggled(contentBaseModel, false)

    /**
     * Any action update on a content item reloads the whole page.
     */
    override fun onActionUpdated(contentModel: ContentBaseModel, type: Int, status: String?) = onPermissionsDenied()

    /**
     * Redraws the free content list so the item's new state shows.
     */
    override fun onItemRefreshed(contentBaseModel: ContentBaseModel) {
        contentAdapter?.notifyDataSetChanged()
    }

    override fun onContentSelected(contentBaseModel: ContentBaseModel) {
    }

    override fun onContentUpdated(contentBaseModel: ContentBaseModel) {
    }

    override fun onContentRemoved(contentBaseModel: ContentBaseModel) {
    }
}
