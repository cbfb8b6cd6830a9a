package app.course.overview

import analytics.Analytics
import android.content.Intent
import android.os.Bundle
import android.widget.PopupWindow
import app.ui.permission.PermissionFragment
import app.batch.details.BatchDetailViewModel
import co.classplus.app.data.model.batch.overview.BatchDetailsModel
import co.classplus.app.data.model.videostore.overview.GetOverviewModel
import co.classplus.app.data.model.videostore.overview.live.UpcomingLiveModel
import co.classplus.app.ui.common.videostore.batchdetail.faculties.StoreFacultiesActivity
import co.classplus.app.ui.common.videostore.batchdetail.overview.AddAddressActivity
import co.classplus.app.ui.common.videostore.batchdetail.overview.EditDeleteAddressActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.course.content.ContentAdapter
import events.ToggleEvent
import app.extensions.isEnabled
import app.extensions.isNoId
import com.google.gson.Gson
import app.upcoming.UpcomingLiveAdapter
import app.upcoming.UpcomingLiveAdapter2
import app.util.AppConstants
import app.util.AppUtils
import java.util.HashMap

class CourseOverviewFragment : PermissionFragment(), CourseOverviewView, ContentAdapter.CouponListener,
    ReviewAdapter.ReviewListener, BundleAdapter.BundleListener, CourseContentAdapter.CourseContentListener,
    UpcomingLiveAdapter.LiveClassActionListener, UpcomingLiveAdapter2.ContentActionListener,
    FacultyAdapter.FacultyListener {

    companion object {
        /**
         * Only course id and name are stored in the arguments; isVideoType is accepted but never
         * put into the bundle, so it does not survive into the created fragment.
         */
        fun newInstance(courseId: Int, isVideoType: Boolean, courseName:String?): CourseOverviewFragment {
            val args = Bundle()
            args.putInt("PARAM_COURSE_ID", courseId)
            args.putString("PARAM_COURSE_NAME", courseName)
            val fragment = CourseOverviewFragment()
            fragment.arguments = args
            return fragment
        }
    }


    private var viewModel: BatchDetailViewModel? = null

    private var bottomSheet: BottomSheetDialog? = null
    private var bottomSheetDialog: BottomSheetDialog? = null
    private var presenter2: AddressActionListener? = null
    private var bottomSheetDialog2: BottomSheetDialog? = null

    private var selectedValidity: Int? = null

    private var overviewModel: GetOverviewModel.OverViewModel? = null

    private var courseId: Int = -1
    private var editable: Boolean = true
    private var addressId: Int? = -1


    private var promotedValidityId: Int = -1

    /*********************UPCOMING LIVE CLASSES *******************************/

    private fun onEditClick(popupWindow: PopupWindow, liveModel: UpcomingLiveModel, position: Int) {
        // Each popup action dismisses the popup before acting, so it is not left on screen over
        // the dialog or screen it opens.
        popupWindow.dismiss()
        onUpcomingLiveEdit(liveModel, position)
        val courseName = overviewModel?.overViewCourseModel?.details?.name
        trackEvent("live_class_edit_click", courseId, courseName)
    }

    private fun onDeleteClick(popupWindow: PopupWindow, liveModel: UpcomingLiveModel) {
        popupWindow.dismiss()
        showDeleteLiveClassDialog(liveModel)
        val courseName = overviewModel?.overViewCourseModel?.details?.name
        trackEvent("live_class_delete_click", courseId, courseName)
    }

    private fun onShareClick(liveModel: UpcomingLiveModel) {
        bottomSheet?.cancel()
        AppUtils.getInstance().shareText(requireContext(), liveModel.shareLink)
        val courseName = overviewModel?.overViewCourseModel?.details?.name

        trackEvent("live_class_share_click", courseId, courseName)
    }

    private fun onDuplicateClick(popupWindow: PopupWindow, liveModel: UpcomingLiveModel) {
        popupWindow.dismiss()
        val courseName = overviewModel?.overViewCourseModel?.details?.name
        trackEvent("live_class_duplicate_click", courseId, courseName)
        // Here the event is logged before the live class screen opens, unlike the bottom-sheet
        // duplicate path, which opens first and then logs.
        openLiveClass(liveModel)
    }

    private fun onRefresh() {
        // Skipped while a progress indicator is showing, so repeated refreshes do not start
        // overlapping loads.
        if (!isProgressShowing())
            onPermissionsDenied()
    }


    private fun onDeleteLiveClick(upcomingLiveModel: UpcomingLiveModel) {
        showDeleteLiveClassDialog(upcomingLiveModel)
        val courseName = overviewModel?.overViewCourseModel?.details?.name

        trackEvent("live_class_delete_click", courseId, courseName)
    }

    private fun onShareLiveClick(upcomingLiveModel: UpcomingLiveModel) {
        // The bottom-sheet variants cancel the sheet instead of dismissing a popup; both paths log
        // the same event names.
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
        onLiveClassEdit(upcomingLiveModel, position)
        val courseName = overviewModel?.overViewCourseModel?.details?.name
        trackEvent("live_class_edit_click", courseId, courseName)


    }

    private fun onCloseBottomSheetClick() {
        bottomSheet?.cancel()
    }


    /********************* ITEM LISTENERS *******************************/

    private fun onPurchaseClick(viewType: Int) {
        onBuyNowClick(viewType, false, true)
    }

    private fun onPurchaseOptionClick() {
        // Stays null when metadata is missing, in which case the whole when block is skipped and
        // nothing is opened.
        var intent: Intent? = null
        val metaData: GetOverviewModel.MetaData? = overviewModel?.overViewCourseModel?.metadata
        metaData?.let {
            // Branch order matters: physical delivery is checked before sign-up, so a course with
            // both flags enabled goes to the address screen, not to login.
            when {
                isEnabled(metaData.isPhysicalDeliveryEnabled) -> {
                    intent = Intent(requireContext(), AddAddressActivity::class.java)
                    // The states list is passed as a serialized string extra under STATE_ADDRESS;
                    // when it is null the extra is omitted entirely.
                    if (overviewModel?.overViewCourseModel?.states != null) {
                        val jsonMapper = Gson()
                        intent?.putExtra(
                            "STATE_ADDRESS",
                            jsonMapper.toJson(overviewModel?.overViewCourseModel?.states)
                        )
                    }
                    // Request code 122 is shared with onEditAddressClick, so a result for 122
                    // cannot tell which of the two screens produced it.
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
            event.isChecked?.let {
                // A null isChecked leaves the previous selection untouched, but the reload below
                // still runs.
                selectedValidity = if (it) AppConstants.YesNo.YES.value else AppConstants.YesNo.NO.value
            }
            // Runs for every ToggleEvent, whether or not the checked state changed.
            onPermissionsDenied()
        }
    }

    private fun onBuyAddressClick(overviewModel: GetOverviewModel.OverViewModel, position: Int) {
        val intent: Intent?
        val metaData = overviewModel.overViewCourseModel?.physicalShipment
        // isEnabled receives null when physicalShipment is absent; any non-true result falls
        // through to a direct purchase.
        when (isEnabled(metaData?.isPhysicalDeliveryEnabled)) {
            true -> {
                // With no saved address the add screen opens; otherwise the edit/delete screen, so
                // a user with an address is not asked to enter it again.
                intent = Intent(requireContext(), if (isNoId(addressId))
                    AddAddressActivity::class.java else EditDeleteAddressActivity::class.java)
                if (overviewModel.overViewCourseModel?.states != null) {
                    val jsonMapper = Gson()
                    intent?.putExtra(
                        "STATE_ADDRESS",
                        jsonMapper.toJson(overviewModel.overViewCourseModel?.states))
                }
                // IS_BUY_PROCESS marks the address screen as part of checkout, and its result
                // comes back under 123 rather than the plain edit code 122.
                intent?.putExtra("IS_BUY_PROCESS", true)
                startActivityForResult(
                    intent,
                    123)
            }
            else -> onBuyNowClick(position, false, false)

        }
    }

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
        val intent = Intent(context, StoreFacultiesActivity::class.java)
        intent.putExtra("param_course_id", courseId)
        // Request code 112 identifies a return from the faculties screen.
        startActivityForResult(intent, 112)
    }

    private fun onViewAllDetailsClick() {
        // The sheet is shown first and then filled by the presenter call that follows.
        showUpcomingBottomSheet()
        getPresenter().showCourseDetails(true, courseId, false)
        Analytics.logEvent("live_class_view_all_details", HashMap<String, Any>(), requireContext())
    }

    /**
     * Join, start and open all behave identically: close the card sheet, then hand the card to the
     * deeplink handler.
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
}
