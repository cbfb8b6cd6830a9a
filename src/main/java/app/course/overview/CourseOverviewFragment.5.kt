package app.course.overview

import android.Manifest
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.permission.PermissionFragment
import co.classplus.app.data.model.batch.overview.BatchDetailsModel
import co.classplus.app.data.model.videostore.content.ContentBaseModel
import co.classplus.app.data.model.videostore.overview.GetOverviewModel
import co.thor.irjez.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.course.content.ContentAdapter
import app.coupons.CouponAdapter
import app.coupons.CouponModel
import app.databinding.CourseOverviewBinding
import decoration.SpacingItemDecoration
import app.util.DeeplinkNavigator
import app.upcoming.UpcomingLiveAdapter
import app.upcoming.UpcomingLiveAdapter2
import app.util.ViewUtils

class CourseOverviewFragment : PermissionFragment(), CourseOverviewView, ContentAdapter.CouponListener, CouponsAdapter.ReviewListener, CouponListAdapter.BundleListener, RelatedCoursesAdapter.CourseContentListener, UpcomingLiveAdapter.LiveClassActionListener, UpcomingLiveAdapter2.ContentActionListener, MultipleValidityAdapter.FacultyListener {

    private lateinit var binding: CourseOverviewBinding

    private var couponsDialog: BottomSheetDialog? = null
    var headerText: TextView? = null
    private var couponsSheet: BottomSheetDialog? = null
    private var couponsAdapter: CouponsAdapter? = null
    private var couponListAdapter: CouponListAdapter? = null
    private var couponActionView: TextView? = null
    private var bottomLayout: LinearLayout? = null
    private var couponCodeInput: EditText? = null
    private var contentDownloader: ContentAdapter? = null
    private var overviewModel: GetOverviewModel.OverViewModel? = null

    private var freeContent: ContentBaseModel? = null
    private var paidContent: ContentBaseModel? = null
    private var hasFreeContent: Boolean? = null
    private var courseId = -1
    private var promotedValidityId: Int = -1

    private fun setupCoupons() {
        binding.couponsLayout.visibility = View.VISIBLE
        if (getPresenter().isPaidCourse()) {
            setupCouponsSheet()
            // The promoted validity id is sent only when a validity is selected and an id has been
            // set; otherwise -1 goes to the presenter.
            if(ViewUtils.hasValidity(overviewModel?.overViewCourseModel?.multipleValiditySelected) && promotedValidityId != -1) {
                // The first argument true marks this as the initial load, while the scroll
                // listener passes false to fetch following pages.
                getPresenter().loadCoupons(true, courseId,
                        ViewUtils.hasValidity(overviewModel?.overViewCourseModel?.multipleValiditySelected), promotedValidityId, overviewModel?.overViewCourseModel?.metadata?.bundleData?.bundleId)
            } else {
                getPresenter().loadCoupons(true, courseId,
                        ViewUtils.hasValidity(overviewModel?.overViewCourseModel?.multipleValiditySelected), -1, overviewModel?.overViewCourseModel?.metadata?.bundleData?.bundleId)
            }
            // Coupons scroll sideways in a single row.
            binding.recyclerCoupons.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            // The decoration stays null when the fragment has no context, and then no spacing is
            // added.
            val itemDecoration = context?.run {
                resources?.run {
                    SpacingItemDecoration(resources.getDimension(R.dimen.ayp_8dp).toInt(), 0)
                }
            }

            if (itemDecoration != null) {
                binding.recyclerCoupons?.addItemDecoration(itemDecoration)
            }

            couponsAdapter = CouponsAdapter(requireContext(), ArrayList(), this)
            binding.recyclerCoupons?.adapter = couponsAdapter

            // Loads the next page of coupons once the last item becomes visible
            binding.recyclerCoupons?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // Only the last visible position is compared to the item count, so a further
                    // page is requested only when the final item is actually on screen; an empty
                    // adapter never matches because -1 + 1 is 0 only when itemCount is 0 and the
                    // null adapter case compares against null.
                    val scrolledToBottom = (recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition() + 1 == recyclerView.adapter?.itemCount
                    // The loading and more-pages checks keep repeated scroll events from firing
                    // overlapping requests for the same page.
                    if (scrolledToBottom && !getPresenter().isLoading() && getPresenter().hasMorePages()) {
                        if(ViewUtils.hasValidity(overviewModel?.overViewCourseModel?.multipleValiditySelected) && promotedValidityId != -1)
                            getPresenter().loadCoupons(false, courseId,
                                    ViewUtils.hasValidity(overviewModel?.overViewCourseModel?.multipleValiditySelected), promotedValidityId, overviewModel?.overViewCourseModel?.metadata?.bundleData?.bundleId)
                        else
                            getPresenter().loadCoupons(false, courseId,
                                    ViewUtils.hasValidity(overviewModel?.overViewCourseModel?.multipleValiditySelected), -1, overviewModel?.overViewCourseModel?.metadata?.bundleData?.bundleId)
                    }
                }
            })
        } else if (getPresenter().isFreeCourse()) {
            // Free courses load their content rather than coupons, and the coupon header and list
            // are hidden.
            getPresenter().loadContent(courseId)
            binding.couponsHeader.visibility = View.GONE
            binding.recyclerCoupons.visibility = View.GONE
            setupStudentCouponSheet()
            binding.couponEntryView.setOnClickListener {
                showValidityDialog(this, it)
            }
        }
    }

    override fun onDocumentOpenRequested(activity: Context, model: ContentBaseModel) {
        // Stored before the permission check so that a later grant on code 72 can still open this
        // document.
        freeContent = model
        if (isPermissionGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            contentDownloader?.openContent(activity, model, this)
        } else {
            requestPermissionsWithCode(72, *getPresenter().permissionRequestsFor(Manifest.permission.WRITE_EXTERNAL_STORAGE))
        }
    }

    override fun onTestClicked(model: ContentBaseModel, isFreeContent: Boolean) {
        // The model and flag are kept so the result handler for code 73 can replay the click after
        // the user grants access.
        paidContent = model
        hasFreeContent = isFreeContent
        // From Android 10 (Q) on, the read permission is not checked here and the test opens
        // directly; below that, a missing grant defers the click until request code 73 returns.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && !isPermissionGranted(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            requestPermissionsWithCode(73, *getPresenter().permissionRequestsFor(Manifest.permission.READ_EXTERNAL_STORAGE))
        } else {
            handleContentClick(model, isFreeContent)
        }
    }

    /**
     * Builds the bottom sheet for free courses and keeps references to its header, code input and
     * action view so they can be filled in later.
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
            dismissValidityDialog(this, it)
        }

        val rvList = dialogView.findViewById<RecyclerView>(R.id.recyclerStudentBottomSheet)
        rvList?.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // The adapter starts empty and is given this fragment as its listener.
        couponListAdapter = CouponListAdapter(ArrayList(), this)
        rvList?.adapter = couponListAdapter

    }

    /**
     * Each request code maps to the action that asked for it: 1 for chat, 69 for download, 72 for
     * opening a document and 73 for a test. A grant replays that action and a denial shows a
     * toast.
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
                freeContent?.let { contentDownloader?.openContent(requireContext(), it, this) }
        }
        if (requestCode == 73) {
            if(!granted)
                showToast(getString(R.string.storage_permission_required_test_msg))
            else
                paidContent?.let { hasFreeContent?.let { free -> handleContentClick(it, free) } }
        }
    }

    /**
     * Builds the coupon sheet for paid courses; its list is filled with four identical fixed
     * entries, not with the coupons loaded from the presenter.
     */
    private fun setupCouponsSheet() {
        couponsSheet = BottomSheetDialog(requireContext())
        val dialogView = layoutInflater.inflate(R.layout.coupon_bottom_overview, null)
        couponsSheet?.setContentView(dialogView)
        val rvCoupons = dialogView.findViewById<RecyclerView>(R.id.recycler_availableCoupons)
        rvCoupons?.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        val couponModels = mutableListOf<CouponModel>()
        couponModels.add(CouponModel("Rs 800 Off", "New Year Discount", "Valid till Jan 21, 2020", "NEW800", "REMOVE"))
        couponModels.add(CouponModel("Rs 800 Off", "New Year Discount", "Valid till Jan 21, 2020", "NEW800", "REMOVE"))
        couponModels.add(CouponModel("Rs 800 Off", "New Year Discount", "Valid till Jan 21, 2020", "NEW800", "REMOVE"))
        couponModels.add(CouponModel("Rs 800 Off", "New Year Discount", "Valid till Jan 21, 2020", "NEW800", "REMOVE"))

        val couponAdapter = CouponAdapter(couponModels)
        rvCoupons?.adapter = couponAdapter

        val dialogButton = dialogView.findViewById(R.id.button) as Button
        dialogButton.setOnClickListener {
            dismissSecondaryDialog(this, it)
        }
    }

    companion object {
        private const val PARAM_COURSE_ID = "PARAM_COURSE_ID"
        private const val PARAM_COURSE_NAME = "PARAM_COURSE_NAME"

        /**
         * The isContent parameter is not written into the arguments, so only the course id and
         * name reach the fragment.
         */
        fun newInstance(
                courseId: Int,
                isContent: Boolean,
                courseName: String?
        ): CourseOverviewFragment {
            val args = Bundle()
            args.putInt(PARAM_COURSE_ID, courseId)
            args.putString(PARAM_COURSE_NAME, courseName)

            val fragment = CourseOverviewFragment()
            fragment.arguments = args
            return fragment
        }

        /**
         * Static so it can be called from a layout binding expression with the fragment passed in.
         */
        @JvmStatic
        fun onReceiptClick(fragment: CourseOverviewFragment, overviewModel: GetOverviewModel.OverViewModel, view: View) {
            // A null summary or URL is passed to downloadReceipt unchanged.
            fragment.downloadReceipt(overviewModel.overViewCourseModel?.paymentSummary?.receiptUrl)
        }

        @JvmStatic
        fun openLiveCardDeeplink(liveCard: BatchDetailsModel.LiveCard, fragment: CourseOverviewFragment, view: View) {
            liveCard.cta?.let {
                it.deeplink?.let {
                    DeeplinkNavigator.openDeeplink(fragment.requireContext(), it, null)
                }
            }

        }
    }
}
