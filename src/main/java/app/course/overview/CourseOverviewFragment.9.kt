package app.course.overview

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics.Analytics
import co.classplus.app.data.model.batch.overview.BatchDetailsModel
import co.classplus.app.data.model.videostore.categories.CategoryResponseModel
import co.classplus.app.data.model.videostore.content.ContentBaseModel
import co.classplus.app.data.model.videostore.overview.GetOverviewModel
import co.classplus.app.data.model.zoomAuth.ZoomData
import co.classplus.app.ui.common.aboutus.CommonWebViewActivity
import co.classplus.app.ui.tutor.batchdetails.overview.ZoomWebinarActivity
import co.thor.irjez.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.ui.permission.PermissionFragment
import app.ui.permission.ResourceStatus
import java.util.HashMap
import javax.inject.Inject
import com.google.gson.JsonArray
import kotlinx.coroutines.launch
import app.util.AppConstants
import app.util.AppUtils
import app.util.DateUtils
import app.util.Logger
import app.util.TestOpener
import app.util.ZoomMeetingManager
import app.batch.details.BatchDetailViewModel
import app.course.content.ContentAdapter
import kotlinx.coroutines.Dispatchers
import app.upcoming.UpcomingLiveAdapter
import app.upcoming.UpcomingLiveAdapter2

class CourseOverviewFragment : PermissionFragment(), CourseOverviewView, ContentAdapter.ContentListener,
    CouponsAdapter.CouponsListener, CouponListAdapter.CouponListListener, RelatedCoursesAdapter.RelatedCoursesListener,
    UpcomingLiveAdapter.UpcomingLiveListener, UpcomingLiveAdapter2.SheetLiveListener,
    MultipleValidityAdapter.MultipleValidityListener {

    @Inject
    lateinit var presenter: CourseOverviewPresenter<CourseOverviewView>

    private lateinit var viewModel: BatchDetailViewModel
    private var bottomSheetDialog2: BottomSheetDialog? = null
    private var couponsDialog: BottomSheetDialog? = null

    private var overviewModel: GetOverviewModel.OverViewModel? = null
    private var courseId: Int = -1
    private var isLiveFlag: Boolean = false
    private var couponCode: String? = null

    companion object {
        /**
         * The flag argument is not put into the bundle, and neither is the course name under any
         * other key, so only the id and name reach the fragment through its arguments.
         */
        fun newInstance(courseId: Int, flag: Boolean, courseName: String?): CourseOverviewFragment {
            val bundle = Bundle()
            bundle.putInt("PARAM_COURSE_ID", courseId)
            bundle.putString("PARAM_COURSE_NAME", courseName)
            val fragment = CourseOverviewFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * The dialog is closed and the toast shown only when a message comes back, but the course is
     * refreshed in every case.
     */
    override fun onCouponRemoved(code: String, message: String?) {
        if (message != null) {
            couponsDialog?.dismiss()
            showToast(getString(R.string.coupon_removed))
        }
        presenter.refreshCourse(courseId)
    }


    /**
     * Either bound may be null. With only endTime the result starts with " - ", and with both null
     * it is an empty string. For example, start and end give "A - B".
     */
    fun formatDateRange(startTime: Long?, endTime: Long?, formatTimePattern: String?): String {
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
                    // A missing or non-numeric paramTwo is sent as -1 rather than skipping the
                    // call.
                    viewModel.endWebinar(
                        deeplink.paramTwo?.toIntOrNull() ?: -1,
                        ZoomMeetingManager.MeetingStackType.ZOOM_WEBINAR.stackType
                    )
                }
                "ZOOM_V2_LIVE_START" -> {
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
                        // The join failure callback is moved onto a coroutine in lifecycleScope,
                        // so the reset runs only while the fragment's lifecycle is active.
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

    fun showRestrictionsSheet(restrictions : List<GetOverviewModel.OverviewRestrictionInfoModel>) {
        // Returns early when the fragment is detached, so requireActivity below cannot throw.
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


        // The flat list mixes header and text rows. Each restriction adds one header, then its
        // texts numbered from 1, and the numbering starts again for each restriction.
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
     * Clears the pending permission state before the shared reset, so the reset is not treated as
     * still waiting on a permission.
     */
    fun resetAndRefresh() {

        setPermissionPending(false)
        onPermissionsDenied()

    }

    fun handleContentClick(
        model: ContentBaseModel,
        checkValidity: Boolean,
    ) {
        // Tests of the TESTBOOK type, and any caller that passes checkValidity, go through the
        // validity path first; attempt counts and scored marks are only looked at for the other
        // tests.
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
            // Fewer remaining attempts than the total means at least one attempt was used. For
            // example, with 3 total and 1 remaining, the test opens again only if the presenter
            // allows another attempt; otherwise the stats are shown.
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
            // For unlimited tests, a null scoredMarks is taken as not yet attempted, so the test
            // opens instead of its stats.
            if (model.scoredMarks == null) {
                openTest(model)
            } else {
                openTestStats(model)
            }
        }
    }

    fun observeViewModel() {
        viewModel.zoomHelper.startLiveData
            .observe(this) {
                when (it.status) {
                    ResourceStatus.LOADING -> showProgress()
                    ResourceStatus.SUCCESS -> {
                        dismissProgress()
                        // The session id is stored as an Int through toInt(), so the stored value
                        // depends on that conversion of the returned sessionId.
                        it.data?.sessionId?.toInt()?.let { it1 -> viewModel.dataManager.setZoomSessionId(it1) }
                        it.data?.zAccessToken?.let { it1 -> viewModel.dataManager.setZoomAccessToken(it1) }
                        it.data?.zRefreshToken?.let { it1 -> viewModel.dataManager.setZoomRefreshToken(it1) }
                        // The user name and id are written onto the response object before it is
                        // handed to startMeeting.
                        it.data?.zoomUserName = viewModel.user.name
                        it.data?.zoomUserId = viewModel.user.id.toString()
                        ZoomMeetingManager.startMeeting(context, it.data) {
                            onPermissionsDenied()
                        }

                    }
                    ResourceStatus.ERROR -> {
                        dismissProgress()
                        // On a failed start the overview is fetched again, so the screen shows the
                        // current live state rather than a stale card.
                        presenter.fetchOverview(courseId, isEditable, signUpFlag)
                    }
                }
            }

        viewModel.zoomHelper.zoomAuthLiveData
            .observe(this) {
                when (it.status) {
                    ResourceStatus.LOADING -> showProgress()
                    ResourceStatus.SUCCESS -> {
                        dismissProgress()
                        // This call has no safe-call before let, unlike the refresh token line
                        // below, so a null accessToken still reaches setZoomAccessToken.
                        it.data?.accessToken.let { it1 -> viewModel.dataManager.setZoomAccessToken(it1) }
                        it.data?.refreshToken?.let { it1 -> viewModel.dataManager.setZoomRefreshToken(it1) }
                        presenter.fetchOverview(courseId, isEditable, signUpFlag)

                    }
                    ResourceStatus.ERROR -> {
                        dismissProgress()
                        presenter.fetchOverview(courseId, isEditable, signUpFlag)
                    }
                }
            }

        viewModel.zoomHelper.endLiveData
            .observe(this) {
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


    fun sendAnalyticsEvent(screenName: String) {
        try {
            val properties = HashMap<String, Any>()
            overviewModel?.overViewCourseModel?.details?.name?.let {
                properties.put("course_name", it)
            }
            // A courseId of -1 is the unset default, so it is left out of the event.
            if (courseId != -1) {
                properties.put("course_id", courseId)
            }
            properties["screen_name"] = "store"
            var category = ""
            overviewModel?.overViewCourseModel?.apply {
                categories?.forEachIndexed { index, element ->
                    element as CategoryResponseModel.CategoryResponse
                    // The separator is added to every category except the last. For example, names
                    // A and B give "A, B".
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

    fun shareCourse(name: String?) {
        val properties = HashMap<String, Any>()
        properties["course_id"] = courseId
        // A null name becomes the string "null" here, because toString() is called on a nullable
        // value.
        properties["course_name"] = name.toString()

        getPurchaseLabel()?.let {
            properties["courseStatus"] = it
        }
        Analytics.logEvent("course_share_click", properties, requireContext())

        // Sharing happens only when a non-empty coupon code is present; otherwise only the
        // analytics event is logged.
        couponCode?.takeIf { it.isNotEmpty() }?.let { code ->
            AppUtils.getInstance().shareCourse(isLiveFlag, name, code, requireContext())
        }
    }

}
