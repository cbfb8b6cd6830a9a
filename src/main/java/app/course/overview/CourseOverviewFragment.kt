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
import app.common.CommonHelper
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

class CourseOverviewFragment : PermissionFragment(), CourseOverviewView, ContentAdapter.ContentListener,
    CouponsAdapter.CouponsListener, CouponListAdapter.CouponListListener, RelatedCoursesAdapter.RelatedCoursesListener,
    UpcomingLiveAdapter.UpcomingLiveListener, UpcomingLiveAdapter2.SheetLiveListener,
    MultipleValidityAdapter.MultipleValidityListener {

    companion object {

        /**
         * Arguments hold only the course id and name under these keys, so readers must use the
         * same key strings.
         */
        fun newInstance(courseId: Int, isLive: Boolean, courseName: String?): CourseOverviewFragment {
            val args = Bundle()
            args.putInt("PARAM_COURSE_ID", courseId)
            args.putString("PARAM_COURSE_NAME", courseName)
            val courseOverviewFragment = CourseOverviewFragment()
            courseOverviewFragment.arguments = args
            return courseOverviewFragment
        }
    }

    private var commonHelper: CommonHelper? = null
    private var couponsDialog: BottomSheetDialog? = null
    private var headerText: TextView? = null
    private var recyclerView: RecyclerView? = null
    private var couponsSheet: BottomSheetDialog? = null
    private var couponListAdapter: CouponListAdapter? = null
    private var couponCodeInput: EditText? = null
    private var listAdapter: UpcomingLiveAdapter2? = null
    private var couponDataLoaded = false
    private lateinit var binding: CourseOverviewBinding

    @Inject
    lateinit var presenter: BasePresenter2<CourseOverviewView>

    private var bottomSheetDialog: BottomSheetDialog? = null
    private var bottomLayout: LinearLayout? = null
    private var couponActionView: TextView? = null
    private var courseListAdapter: CourseListAdapter? = null
    private var bottomSheetDialog2: BottomSheetDialog? = null
    private var bottomSheetBehavior: BottomSheetBehavior<*>? = null
    private var anchorView: View? = null
    private var couponsAdapter: CouponsAdapter? = null
    private var relatedCoursesAdapter: RelatedCoursesAdapter? = null

    @Inject
    lateinit var dataManager: DataManager

    private var upcomingLiveAdapter: UpcomingLiveAdapter? = null
    private var selectedState: GetOverviewModel.States? = null
    private var offlineManager: OfflineDownloadManager? = null
    private var compositeDisposable: CompositeDisposable? = null
    private var nameSource: PublishSubject<String>? = null
    private var overviewListener: CourseOverviewListener? = null
    private var optionsSheet: BottomSheetDialog? = null
    private var contentAdapter: ContentAdapter? = null
    private var selectedValidity: Int? = null
    private var courseName: String? = null
    private var overviewModel: GetOverviewModel.OverViewModel? = null
    private var couponPriceAdapter: CouponPriceAdapter? = null
    private var isEnrolled = false
    private var couponCode: String? = null
    private var couponCode2: String? = null
    private var couponState: Int = 0
    private var isLive = false
    private var freeContent: ContentBaseModel? = null
    private var paidContent: ContentBaseModel? = null
    private var hasFreeContent: Boolean? = null
    private var multipleValidityAdapter: MultipleValidityAdapter? = null
    private var upcomingProgressBar: ProgressBar? = null
    private var upcomingLayout: LinearLayout? = null
    private val eventProperties = HashMap<String, String>()
    /**
     * -1 stands for no course until a real id is set.
     */
    private var courseId = -1
    private var editable = true
    private var addressId: Int? = -1
    /**
     * -1 stands for no promoted validity.
     */
    private var promotedValidityId = -1
    /**
     * Starts true so the first load can be handled apart from later reloads.
     */
    private var firstLoad = true
    private var liveCards = ArrayList<BatchDetailsModel.LiveCard>()

    private fun onInstallmentButtonClicked(model: GetOverviewModel.OverViewModel) {
        // With no deeplink at any level the tap does nothing.
        val deeplink = model.overViewCourseModel?.installments?.paidInstallmentSummary?.buttonModel?.deeplink
        if (deeplink != null) {
            DeeplinkNavigator.navigate(requireContext(), deeplink, null)
        }
    }

    private fun onLiveCardClicked(card: BatchDetailsModel.LiveCard?) {
        // With more than one live card, a picker sheet opens instead of the tapped card's link, so
        // the card argument is ignored here and may be null.
        if (liveCards.size > 1) {
            showZoomOptionsSheet()
        } else {
            handleLiveCardDeeplink(card)
        }
    }

    private fun onChatClicked(isGuest: Int, model: UserBaseModel?) {
        if (ViewUtils.isTrue(isGuest)) {
            openLoginScreen()
        } else {
            // Storage permission is only needed below Android 10
            if (Build.VERSION.SDK_INT < 29 && !hasPermission("android.permission.WRITE_EXTERNAL_STORAGE")
                || !hasPermission("android.permission.CAMERA")
            ) {
                // The requested set matches the check above, so API 29 and up never asks for
                // storage.
                val permissions = if (Build.VERSION.SDK_INT >= 29) {
                    presenter.getPermissions("android.permission.CAMERA")
                } else {
                    presenter.getPermissions("android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE")
                }
                // Request code 1 marks this as the chat permission request, so the result callback
                // can tell it apart from other requests.
                askPermissions(1, *permissions)
            } else {
                val participant = DbParticipant()
                participant.name = model?.name
                // With no model the chat opens with user id 0 and a null name and image.
                participant.userId = model?.id ?: 0
                participant.imageUrl = model?.imageUrl
                val intent = Intent(requireContext(), ChatWindowActivity::class.java)
                intent.putExtra("Participant_Parcel", participant)
                // Source 3 together with the course id tells the chat window which course the
                // conversation started from.
                intent.putExtra("CONVERSATION_SOURCE", 3)
                intent.putExtra("CONVERSATION_SOURCE_ID", courseId)
                startActivity(intent)
            }
        }
    }

    /**
     * Same branching as a live card tap, so join and card taps behave alike.
     */
    private fun onLiveCardJoinClicked(card: BatchDetailsModel.LiveCard?) {
        if (liveCards.size > 1) {
            showZoomOptionsSheet()
        } else {
            handleLiveCardDeeplink(card)
        }
    }

    private fun onFreeContentToggleClicked(showViewAll: Boolean, properties: HashMap<String, Any>) {
        if (binding.layoutFreeContent.visibility == View.VISIBLE) {
            // The animation starts from the current rotation rather than a fixed angle, so a tap
            // during a running animation does not make the arrow jump.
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
                // The listener is attached again on every expand, replacing the earlier one, so it
                // always uses the latest properties.
                binding.tvViewAllFreeContent.setOnClickListener { onViewAllFreeContentClicked(properties) }
            }
        }
    }

    private fun onViewAllFreeContentClicked(properties: HashMap<String, Any>) {
        Analytics.logEvent("course_free_content_view", properties, requireContext())
        openContentActivity()
    }

    private fun onApplyCouponClicked() {
        // A null flag counts as false through ViewUtils.isTrue.
        val multipleValiditySelected = ViewUtils.isTrue(overviewModel?.overViewCourseModel?.multipleValiditySelected)
        val bundleId = overviewModel?.overViewCourseModel?.metadata?.bundleData?.bundleId
        // The -1 and the bundle id, which may be null, are passed through as they are; the dialog
        // opens at once, before the coupons arrive.
        presenter.fetchCoupons(true, courseId, multipleValiditySelected, -1, bundleId)
        couponsDialog?.show()
    }

    private fun onEditClicked() {
        overviewListener?.onEditClicked()
    }

    private fun onPublishClicked(model: GetOverviewModel.OverViewModel?) {
        // Only an exact value of 1 allows publishing; a null model, metadata or flag shows the
        // owner-only toast.
        val canPublish = model?.overViewCourseModel?.metadata?.canPublishCourse == 1
        if (canPublish) {
            overviewListener?.publishCourse()
        } else {
            showToast(getString(R.string.only_owner_can_publish_this_course))
        }
    }

    private fun onCouponsDialogCloseClicked() {
        couponsDialog?.dismiss()
    }

    private fun onImportCourseClicked() {
        // The event is logged before the terms check, so it is recorded even when the import is
        // refused.
        sendAnalyticsEvent("content_market_course_imported")
        if (binding.cbTermsConditions.isChecked) {
            presenter.importCourse(courseId)
        } else {
            showToast(getString(R.string.agree_terms_conditions))
        }
    }

    private fun onRecommendClicked(model: GetOverviewModel.OverViewModel?) {
        val map = HashMap<String, Any>()
        map["course_id"] = courseId
        // Name and status keys are added only when present, so some events lack them.
        model?.overViewCourseModel?.details?.name?.let { map["course_name"] = it }
        getPurchaseLabel()?.let { map["course_status"] = it }
        map["has_coupon"] = ViewUtils.isTrue(model?.overViewCourseModel?.metadata?.hasCoupon)
        map["has_viewed"] = ViewUtils.isTrue(model?.overViewCourseModel?.metadata?.hasViewed)
        Analytics.logEvent("course_recommend_click", map, requireContext())
        // With missing metadata the recommend screen gets id -1 and an empty name.
        val id = model?.overViewCourseModel?.metadata?.id ?: -1
        val name = model?.overViewCourseModel?.details?.name ?: ""
        val recommendTitle = model?.overViewCourseModel?.metadata?.recommendTitle
        val recommendMessage = model?.overViewCourseModel?.metadata?.recommendMessage
        startActivity(RecommendCourseActivity.createIntent(requireContext(), id, name, recommendTitle, recommendMessage))
    }

    private fun onCouponsSheetCloseClicked() {
        couponsSheet?.dismiss()
    }

    private fun onShareClicked(model: GetOverviewModel.OverViewModel?) {
        // When share objects are on but socialLinks is null, nothing happens.
        if (ViewUtils.isTrue(model?.overViewCourseModel?.metadata?.toShowShareObjects)) {
            val socialLinks = model?.overViewCourseModel?.socialLinks
            if (socialLinks != null) {
                overviewListener?.shareSocialLinks(socialLinks)
            }
        } else {
            // toString() on a null name gives the text "null", which is what gets shared.
            shareCourse(model?.overViewCourseModel?.details?.name.toString())
        }
    }

    private fun onLikeClicked(isGuest: Int, metaData: GetOverviewModel.MetaData, model: GetOverviewModel.OverViewModel) {
        if (ViewUtils.isTrue(isGuest)) {
            openLoginScreen()
        } else {
            val map = HashMap<String, Any>()
            map["course_id"] = metaData.id
            // As above, a missing name is logged as "null".
            map["course_Name"] = model.overViewCourseModel?.details?.name.toString()
            // 1 - isLiked() flips the state, assuming it is 0 or 1: a liked course (1) sends 0 to
            // unlike, and an unliked one (0) sends 1.
            map["status"] = (1 - metaData.isLiked()).toString()
            getPurchaseLabel()?.let { map["course_status"] = it }
            Analytics.logEvent("course_like_click", map, requireContext())
            presenter.likeCourse(courseId, 1 - metaData.isLiked())
        }
        // This runs on the guest path too, so the parent can be told of an update even when only
        // the login screen opened.
        if (presenter.shouldNotifyParent()) {
            overviewListener?.onCourseUpdated("liked_course", isLive)
        }
    }
}
