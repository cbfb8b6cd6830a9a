package app.course.overview

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.classplus.app.ClassplusApplication
import co.classplus.app.data.model.videostore.content.ContentBaseModel
import co.classplus.app.data.model.videostore.course.CourseBaseModel
import co.classplus.app.data.model.videostore.course.CourseListModel
import co.classplus.app.data.model.videostore.overview.CouponPriceDetail
import co.classplus.app.data.model.videostore.overview.CourseCouponsModel
import co.classplus.app.data.model.videostore.overview.GetOverviewModel
import co.classplus.app.data.model.videostore.overview.PriceBreakupModel
import co.classplus.app.data.model.videostore.overview.ResalePricingModel
import co.classplus.app.data.model.videostore.overview.live.UpcomingLiveModel
import co.classplus.app.ui.common.offline.manager.OfflineDownloadManager
import co.classplus.app.ui.common.pdfview.PdfViewerActivity
import co.classplus.app.ui.common.videostore.batchdetail.ContentActivity
import co.classplus.app.ui.common.videostore.batchdetail.OnlineBatchDetailActivity
import co.thor.irjez.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.ui.permission.PermissionFragment
import javax.inject.Inject
import app.extensions.isGreaterThan
import app.extensions.toBoolean
import app.extensions.toVisibility
import app.databinding.CourseOverviewBinding
import app.util.AppUtils
import app.util.loadImage
import app.util.setTextColorOrDefault
import app.course.content.ContentAdapter
import app.upcoming.UpcomingLiveAdapter
import app.upcoming.UpcomingLiveAdapter2

class CourseOverviewFragment : PermissionFragment(), CourseOverviewView,
        ContentAdapter.CouponListener, CouponsAdapter.ReviewListener,
        CouponListAdapter.BundleListener, RelatedCoursesAdapter.CourseContentListener,
        UpcomingLiveAdapter.LiveClassActionListener,
        UpcomingLiveAdapter2.ContentActionListener,
        MultipleValidityAdapter.FacultyListener {

    private var courseId = DEFAULT_COURSE_ID

    private var editable = true

    private var selectedValidity: Int? = null

    private var overviewModel: GetOverviewModel.OverViewModel? = null

    private var presenter2: AddressActionListener? = null

    private var courseListAdapter: CourseListAdapter? = null

    private var couponsAdapter: CouponsAdapter? = null

    @Inject
    lateinit var presenter: CourseOverviewPresenter<CourseOverviewView>

    lateinit var binding: CourseOverviewBinding

    private var bottomSheetDialog2: BottomSheetDialog? = null

    lateinit var multipleValidityListAdapter: MultipleValidityAdapter

    private var offlineManager: OfflineDownloadManager? = null

    companion object {
        const val DEFAULT_COURSE_ID = -1
        private const val PARAM_COURSE_ID = "PARAM_COURSE_ID"
        private const val PARAM_COURSE_NAME = "PARAM_COURSE_NAME"


        /**
         * The editable argument is never written into the bundle, so a fragment recreated from its
         * arguments always starts with editable = true; courseId and the name survive because they
         * are stored.
         */
        fun newInstance(
                courseId: Int,
                editable: Boolean,
                courseName: String?
        ): CourseOverviewFragment {

            val bundle = Bundle().apply {
                putInt(PARAM_COURSE_ID, courseId)
                putString(PARAM_COURSE_NAME, courseName)
            }
            val fragment = CourseOverviewFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onMenuClick(
            anchorView: View,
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
        // The negative offsets shift the popup up and to the left of the anchor so it sits over
        // the three-dot button instead of below it.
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
            // canShare is nullable, so toVisibility is called on a Boolean?; the other three flags
            // are not nullable. When upcomingDotMenu is null, all four options keep the visibility
            // set by the layout.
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
            onPopupEditClick(popupWindow,upcomingLiveModel,position,it)
        }

        optionDup.setOnClickListener {
            onPopupDuplicateClick(popupWindow,upcomingLiveModel,it)
        }

        optionDel.setOnClickListener {
            onPopupDeleteClick(popupWindow,upcomingLiveModel,it)
        }
        optionShare.setOnClickListener {
            onPopupShareClick(upcomingLiveModel,it)
        }
        trackEvent("live_class_more_options_click",courseId, overviewModel?.overViewCourseModel?.details?.name)
    }


    override fun updateCoupons(isApplied: Boolean, courseCouponsModel: CourseCouponsModel?, position: Int) {
        presenter.setCouponsLoading(false)
        // The loading state is cleared before either early return, so a null model or disabled
        // coupons never leave the loader showing.
        if(courseCouponsModel== null || !presenter.isCouponsEnabled()){
            return
        }
        if (isApplied) {
            // set text
            if(courseCouponsModel.data?.label != null){
                courseCouponsModel.data?.label.apply {
                    // A label with no text hides the coupon tag view and leaves the image, info
                    // text and link unchanged from any earlier state.
                    if(this!!.text==null){
                        binding.textView87.visibility = View.GONE
                    }else{
                        binding.promocodeTag.loadImage(image, R.drawable.ic_promo_code_tag)
                        binding.couponInfo.text = text
                        binding.viewDetails.apply {
                            this.text = linkText
                            // The link colour comes from the server value and falls back to the
                            // hex default when that value is missing or cannot be used.
                            setTextColorOrDefault(linkTextColor, "#da4d26")
                        }
                    }
                }
            }

            // set coupons
            if(courseCouponsModel.data?.couponsList != null && courseCouponsModel.data?.couponsList!!.isNotEmpty()){
                courseCouponsModel.data?.couponsList.apply {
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
                        // The size is always above zero here, so the strip always scrolls back to
                        // the start and the first coupon is pre-selected.
                        if (this.size.isGreaterThan(0)) {
                            binding.viewMoreCoupons.scrollToPosition(0)
                            couponsAdapter?.selectCouponAt(0)

                        }
                    }

                    // Only the first coupon's price details are used, keyed by the position given
                    // by the caller, so the validity adapter gets a map with exactly one entry.
                    this[0].priceDetails?.let{
                        val validities = java.util.HashMap<Int, ArrayList<CouponPriceDetail>>()
                        validities[position] = (it)
                        multipleValidityListAdapter.updateValidities(validities)

                    }


                }
            }

        }else{
            // When the coupon is not applied, the whole list is replaced, and that list may be
            // null.
            couponsAdapter?.replaceCoupons(courseCouponsModel.data?.couponsList)
        }
    }

    override fun onLiveClassDeleted() {
        // Dismissing the sheet and then going through the denied-permission path reloads the
        // overview, so the list no longer shows the deleted class.
        bottomSheetDialog2?.dismiss()
        sendAnalyticsEvent("live_class_deleted")
        onPermissionsDenied()
    }


    private fun setupViews(view: View) {
        permissionComponent.inject(this)
        presenter.attachView(this)
        setParentView2(view as ViewGroup)
        offlineManager =
            (activity?.application as ClassplusApplication).getOfflineManager()

    }

    override fun openContentDetail(contentBaseModel: ContentBaseModel) {
        val intent = Intent(requireContext(), ContentActivity::class.java)
        intent.putExtra("PARAM_IS_DETAIL_VIEW", true)
        // When presenter2 is null, the amount extra is put as null.
        intent.putExtra("PARAM_AMOUNT", presenter2?.getAmount())
        intent.putExtra("PARAM_TITLE", contentBaseModel.name)
        intent.putExtra("PARAM_CONTENT_MODEL", contentBaseModel)
        intent.putExtra(PARAM_COURSE_ID, courseId)
        // Request code 6008 identifies this launch when the result comes back.
        startActivityForResult(intent, 6008)
    }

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
                    // A null validity is dropped without any call, so the presenter only sees real
                    // selections.
                    validity?.let { presenter.selectBatch(position, it) }
                }
            })
        binding.rvProductRelatedSales.apply {
            layoutManager = linearLayoutManager
            adapter = courseListAdapter
            // Nested scrolling is turned off so this list scrolls together with its parent instead
            // of on its own.
            isNestedScrollingEnabled = false
        }
    }


    override fun onContentSelected(
        contentBaseModel: ContentBaseModel,
        contentPosition: Int,
        courseName: String?,
    ) {
        presenter.trackContentSelection(contentBaseModel, contentPosition, courseName)
        presenter.loadContent(contentPosition, contentBaseModel.id, contentBaseModel.type)
    }


    /**
     * Does nothing until the injected presenter exists, since setupViews performs the injection;
     * calling it earlier would throw on the lateinit property.
     */
    override fun onPermissionsDenied() {
        if (::presenter.isInitialized) {
            // The refresh request uses the current editable flag, and every call after the first
            // passes false because editable is set to false just below.
            presenter.refreshOverview(courseId, editable, selectedValidity)
            presenter.getOrganizationDetails()?.mmServiceEnabledOnCourses.toBoolean().let {
                if (it) {
                    presenter.loadMmServices(courseId)
                }
            }
            // The listener is told the old editable value before the flag is cleared, so it sees
            // the state that was in force for this refresh; swapping these two lines would always
            // pass false.
            presenter2?.onEditableChanged(editable)
            editable = false
            setPermissionPending(true)
        }
    }

    /**
     * This builds the sheet but never shows it; the caller must call show on bottomSheetDialog2.
     * Each call replaces the previous dialog reference.
     */
    private fun showPriceBreakup(pricBreakupModel: PriceBreakupModel) {
        bottomSheetDialog2 = BottomSheetDialog(requireActivity())
        val view = layoutInflater.inflate(R.layout.layout_bottom_sheet_pricing_breakup, null)
        view.findViewById<TextView>(R.id.tv_selling_price).text = String.format(
            "%s",
            AppUtils.instance.formatCurrency(
                pricBreakupModel.sellingPrice
            )
        )
        view.findViewById<TextView>(R.id.tv_your_share).text = String.format(
            "%s",
            AppUtils.instance.formatCurrency(
                pricBreakupModel.yourShare
            )
        )
        view.findViewById<TextView>(R.id.tv_owner_share).text = String.format(
            "%s",
            AppUtils.instance.formatCurrency(
                pricBreakupModel.ownerShare
            )
        )
        // Only the exact string "0" hides the handling-charges row; values such as "0.0", "00" or
        // an empty string still show it, formatted as currency.
        if (pricBreakupModel.handlingCharges.equals("0", ignoreCase = false)) {
            view.findViewById<LinearLayout>(R.id.ll_internet_handling_charges).visibility = View.GONE
        } else {
            view.findViewById<LinearLayout>(R.id.ll_internet_handling_charges).visibility =
                View.VISIBLE
            view.findViewById<TextView>(R.id.tv_internet_handling_charges).text = String.format(
                "%s",
                AppUtils.instance.formatCurrency(
                    pricBreakupModel.handlingCharges
                )
            )
        }
        view.findViewById<TextView>(R.id.btn_done).setOnClickListener { dismissAlertOnClick(it) }
        bottomSheetDialog2?.setContentView(view)
    }

    /**
     * The divider is added only when the first section produced items, so a sheet with only
     * preview recipients has no leading divider. When both lists are empty, the sheet shows an
     * empty list.
     */
    private fun showRecipientList(registeredEmail: List<String>, provideEmail: List<String>) {
        // When the fragment is detached, activity is null and nothing is built or shown.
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
                dismissAlertDialog(it)
            }
            bottomSheetDialog2?.setContentView(view)
            bottomSheetDialog2?.show()
        }

    }


    /**
     * Like the price breakup, this sheet is only built here and must be shown by the caller.
     */
    private fun showResalePricing(resalePricingModel: ResalePricingModel) {
        bottomSheetDialog2 = BottomSheetDialog(requireActivity())
        val view = layoutInflater.inflate(R.layout.layout_bottom_sheet_resale_pricing, null)
        view.findViewById<TextView>(R.id.tv_price).text =
            String.format(
                "%s", AppUtils.instance.formatCurrency(resalePricingModel.minPrice)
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

        view.findViewById<TextView>(R.id.btn_done).setOnClickListener { closeAlertDialog(it) }
        bottomSheetDialog2?.setContentView(view)
    }


    override fun openPdfViewer(contentBaseModel: ContentBaseModel) {
        // A URL that is null or empty shows the invalid-URL toast instead of opening the viewer.
        contentBaseModel.url?.takeIf { TextUtils.isEmpty(contentBaseModel.url).not() }?.let {
            startActivity(Intent(context, PdfViewerActivity::class.java).putExtra("PARAM_DOC_URL", it))
        } ?: showToast(getString(R.string.invalid_url))
    }

    override fun onCourseUpdated(position: Int, courseList: CourseListModel.CourseList) {
        courseListAdapter?.updateCourse(position, courseList)
    }
}
