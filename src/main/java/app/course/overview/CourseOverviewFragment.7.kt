package app.course.overview

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.classplus.app.ClassplusApplication
import co.classplus.app.data.model.chatV2.events.DownloadSocketEvent
import co.classplus.app.data.model.chatV2.events.DownloadUpdateSocketEvent
import co.classplus.app.data.model.videostore.overview.CouponPriceDetail
import co.classplus.app.data.model.videostore.overview.CourseCouponsModel
import co.classplus.app.data.model.videostore.overview.live.UpcomingLiveModel
import co.thor.irjez.R
import app.ui.permission.PermissionFragment
import app.coupons.ResellerCoupon
import app.coupons.ResellerCouponAdapter
import app.course.content.ContentAdapter
import app.databinding.CourseOverviewBinding
import app.upcoming.UpcomingLiveAdapter
import app.upcoming.UpcomingLiveAdapter2
import analytics.Analytics
import app.util.ImageLoader
import app.util.Logger2
import app.util.ViewUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

class CourseOverviewFragment : PermissionFragment(), CourseOverviewView, ContentAdapter.ContentListener,
    CouponsAdapter.CouponsListener,
    CouponListAdapter.CouponListListener, RelatedCoursesAdapter.RelatedCoursesListener,
    UpcomingLiveAdapter.UpcomingLiveListener, UpcomingLiveAdapter2.SheetLiveListener, MultipleValidityAdapter.MultipleValidityListener {

    private var courseId = -1

    private var couponActionView: TextView? = null
    private var headerText: TextView? = null
    private var couponCodeInput: EditText? = null
    private var bottomLayout: LinearLayout? = null
    private var couponsAdapter: CouponsAdapter? = null
    private var couponListAdapter: CouponListAdapter?=null
    private var coownerAdapter: RelatedCoursesAdapter? = null
    private var couponListener: UpcomingLiveAdapter?=null
    private var addressId: Int? = -1
    private var compositeDisposable: CompositeDisposable? = null

    private var nameSource: PublishSubject<String>? = null
    private var presenter2: AddressActionListener?=null
    private var couponCode2: String? = null
    private var couponState = -1
    private var couponDataLoaded = false
    private lateinit var multipleValidityListAdapter: MultipleValidityAdapter
    private var priceAdapter: CouponPriceAdapter? = null
    private lateinit var binding: CourseOverviewBinding
    private var couponsDialog: BottomSheetDialog?=null

    companion object {
        private const val PARAM_COURSE_ID = "PARAM_COURSE_ID"
        private const val PARAM_COURSE_NAME = "PARAM_COURSE_NAME"

        /**
         * Only the course id and name are placed in the arguments.
         */
        fun newInstance(courseId: Int,promoCode:Boolean,name: String?): CourseOverviewFragment {
            val fragment = CourseOverviewFragment()
            val bundle = Bundle()
            bundle.putInt(PARAM_COURSE_ID,courseId)
            bundle.putString(PARAM_COURSE_NAME, name)

            fragment.arguments = bundle
            return fragment
        }
    }

    private var bottomSheetDialog: BottomSheetDialog? = null
    private var anchorView: View? = null
    private var bottomSheetBehavior: BottomSheetBehavior<*>? = null
    /**
     * Builds the reseller coupons sheet with a fixed list of entries. The sheet is closed through
     * the close button's click handler.
     */
    fun setupCouponsBottomSheet() {
        bottomSheetDialog = BottomSheetDialog(requireContext())
        anchorView = layoutInflater.inflate(R.layout.reseller_coupons, null)
        // The sheet's parent exists only after setContentView, so the parent lookup below must
        // come after this call.
        bottomSheetDialog?.setContentView(anchorView!!)
        val parent = anchorView?.parent as View
        // A transparent parent lets the inflated layout's own background show at the sheet edges.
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
        // The behavior is taken from the same parent, so the state change applies to this sheet.
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
        val imageButton = parent.findViewById<ImageView>(R.id.button)
        imageButton.setOnClickListener { v ->
            dismissOptionsDialog(bottomSheetDialog)
        }
    }

    override fun onUpcomingLiveSelected(upcomingLiveModel: UpcomingLiveModel,position:Int) {
        openLiveClassActivity(upcomingLiveModel,false, true)
    }


    override fun initViews(view: View) {
        observeViewModel()
        // newInstance always stores this key. Until this line runs, courseId stays -1.
        courseId = requireArguments().getInt(PARAM_COURSE_ID)

        setupCouponsBottomSheet()

        nameSource = PublishSubject.create<String>()
        compositeDisposable = CompositeDisposable()
        // Events are subscribed on the io scheduler and delivered on the main thread, because the
        // handlers touch adapters and views. Both subscriptions are held in compositeDisposable.
        compositeDisposable?.add(
            (getApplicationInstance() as ClassplusApplication).getSocketEventBus().toObservable().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe({ item ->
                    if (item is DownloadSocketEvent) {
                        // Download events without an id cause no refresh.
                        if (item.id != null) {
                            getSharePresenter()?.notifyDataSetChanged()
                        }
                    } else if (item is DownloadUpdateSocketEvent) {
                        if (item.isDeleted) {

                            // Exceptions are caught and logged here, so they never reach the
                            // subscriber's error handler.
                            try {
                                onPermissionsDenied()

                            } catch (ex: Exception) {
                                Logger2.w(ex)
                            }
                        } else {
                            getSharePresenter()?.notifyDataSetChanged()
                        }
                    }

                }, { it.printStackTrace() })
        )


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
            onFacultiesClick(it)
        }

        coownerAdapter = RelatedCoursesAdapter(this)
        binding.rvRelatedCourses?.adapter = coownerAdapter

        multipleValidityListAdapter = MultipleValidityAdapter(
            requireContext(),
            arrayListOf(),
            hashMapOf(),
            this
        )
        binding.rvMultipleValidity.apply {
            layoutManager = LinearLayoutManager(
                requireContext(),
                LinearLayoutManager.VERTICAL,
                false
            )
            adapter = multipleValidityListAdapter
        }

        // The true argument keeps the tabs in sync when the pager's adapter content changes.
        binding.layoutUpcomingLive.tabLayout?.setupWithViewPager(binding.layoutUpcomingLive.viewPager, true)

        // The adapter gets the current user id and user status, read once when the views are set
        // up.
        couponListener=UpcomingLiveAdapter(requireContext(),this,presenter.getDataManager().getUserId(),ViewUtils.toBoolean(presenter.getDataManager().getUserStatus()),lifecycleScope)
        binding.layoutUpcomingLive.viewPager?.adapter = couponListener

        binding.layoutUpcomingLive.tvViewAll.setOnClickListener { onViewAllDetailsClick(it) }
        binding.swipeRefreshLayout.setOnRefreshListener { refreshIfIdle() }


        binding.layoutAddress.btnEdit.setOnClickListener { onEditAddressClick(it) }
        binding.layoutPurchaseOption.setOnClickListener { onPurchaseOptionClick(it) }
    }

    fun onBuyNowClick(validityId: Int, isExceptionOk: Boolean, sendAnalyticsAtPlayTab: Boolean) {
        // An address id is passed to the presenter only when ViewUtils.isValid accepts it.
        if (ViewUtils.isValid(addressId)) {
            presenter2?.setAddressId(addressId)
        }
        presenter2?.logFacebookEvent("fb_mobile_initiated_checkout", couponDataLoaded)
        // A validityId that ViewUtils.toBoolean treats as true takes the guest path, which logs
        // analytics and opens login. Any other value goes to checkout.
        if (ViewUtils.toBoolean(validityId)) {
            // An analytics failure is only logged, so the login screen still opens.
            try {
                val bundle = HashMap<String, Any?>()
                bundle["screen_name"] = "course"
                Analytics.logEvent("guest_course_buy_now_click", bundle, requireContext())
            } catch (ex: Exception) {
                Logger2.w(ex)
            }
            openLoginScreen()
        } else {
            // The coupon is applied before checkout starts, so checkout sees the current coupon
            // state and code.
            if (isExceptionOk) presenter2?.applyCoupon(couponState, couponCode2)
            presenter2?.startCheckout("course_overview",sendAnalyticsAtPlayTab)
        }
        // This runs on both paths, after login or checkout has been started.
        presenter.onBuyNowClicked(courseId)
    }

    /**
     * Fills either the page coupons or the sheet coupons from one loaded model. A null model only
     * clears the loading flag.
     */
    override fun onCouponsLoaded(isSuccess: Boolean, courseCouponsModel: CourseCouponsModel?,isAlreadyPurchased:Boolean) {
        // The loading flag is cleared before anything else, so it is reset even when the model is
        // null or the load failed.
        presenter.setCouponsLoading(false)
        courseCouponsModel?.let {
            val cData = it.data
            // Results go either to the coupons on the page or to the coupons sheet. When neither
            // is active, the result is dropped.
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
                        // Price details are read only from the first coupon entry, whatever the
                        // list size.
                        it[0].priceDetails?.let {
                            // Already-purchased courses never show the price breakdown. Otherwise
                            // the breakdown replaces the plain price layout.
                            if (isAlreadyPurchased) binding.layoutPriceDetails.visibility = View.GONE
                            else {
                                binding.layoutPriceDetails.visibility = View.VISIBLE
                                binding.layoutPrice.visibility = View.GONE
                                // all entries but the last are listed; the last one is the total
                                val list = arrayListOf<CouponPriceDetail>()
                                // Every price entry except the last is listed, and the last one
                                // fills the total row. With three entries, indexes 0 and 1 go to
                                // the adapter and index 2 sets the total label and value.
                                for (i in 0 until it.size - 1) list.add(it[i])
                                it[it.size - 1].let {
                                    binding.tvTotalLabel.text = it.label
                                    binding.tvTotalValue.text = it.value
                                }
                                priceAdapter?.setPriceDetails(list)
                            }
                        }
                    }
                } else couponsAdapter?.addCoupons(cData?.couponsList)
            } else {
                if (presenter.isCouponsInSheet()) {
                    if (isSuccess) {
                        bottomLayout?.visibility =
                            ViewUtils.toVisibility(cData?.inVisibleCouponCount != 0)
                        headerText?.text = courseCouponsModel.data?.label?.text
                        couponCodeInput?.setText(courseCouponsModel.data?.label?.code)
                        // Places the cursor after the prefilled code. A missing code gives
                        // position 0.
                        couponCodeInput?.setSelection((courseCouponsModel.data?.label?.code?.length ?: 0))

                        couponActionView?.text = courseCouponsModel.data?.label?.linkText

                        couponActionView?.let { couponAction->
                            ImageLoader.setTextColor(couponAction,  courseCouponsModel.data?.label?.linkTextColor, "#989898")
                            couponAction.setOnClickListener {v->
                                onCouponButtonClick(v,couponAction,courseCouponsModel, this)
                            }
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
                        // The list adapter is filled only when the coupons dialog has been
                        // created.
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
    }


}
