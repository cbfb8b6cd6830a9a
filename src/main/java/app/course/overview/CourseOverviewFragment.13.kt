package app.course.overview

import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import app.ui.permission.PermissionFragment
import co.classplus.app.data.model.videostore.overview.CouponPriceDetail
import co.classplus.app.data.model.videostore.overview.CourseCouponsModel
import co.classplus.app.data.model.videostore.overview.GetOverviewModel
import co.thor.irjez.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.extensions.hasText
import app.extensions.isTrue
import app.extensions.toVisibility
import app.course.content.ContentAdapter
import app.databinding.CourseOverviewBinding
import java.util.ArrayList
import app.upcoming.UpcomingLiveAdapter
import app.upcoming.UpcomingLiveAdapter2
import app.util.AppUtils
import app.util.loadImage
import app.util.setHexTextColor

class CourseOverviewFragment : PermissionFragment(), CourseOverviewView, ContentAdapter.ContentListener,
        CouponsAdapter.CouponsListener, CouponListAdapter.CouponListListener,
        RelatedCoursesAdapter.RelatedCoursesListener, UpcomingLiveAdapter.LiveClassActionListener,
        UpcomingLiveAdapter2.ContentActionListener, MultipleValidityAdapter.MultipleValidityListener {

    var priceAdapter: CouponPriceAdapter? = null
    var courseId = -1

    var presenter2: AddressActionListener? = null

    var bottomSheetDialog2: BottomSheetDialog? = null

    var couponListener: UpcomingLiveAdapter? = null

    var overviewModel: GetOverviewModel.OverViewModel? = null

    var couponState = 0

    var couponCode2: String? = null

    var courseName: String? = null

    lateinit var binding: CourseOverviewBinding

    var couponDataLoaded = false


    companion object {

        private const val PARAM_COURSE_ID = "PARAM_COURSE_ID"
        private const val PARAM_COURSE_NAME = "PARAM_COURSE_NAME"


        /**
         * shouldLoadCourseContent is not stored in the arguments.
         */
        fun newInstance(courseId: Int, shouldLoadCourseContent: Boolean, courseName: String?): CourseOverviewFragment {
            val fragment = CourseOverviewFragment()
            val args = Bundle()
            args.putInt(PARAM_COURSE_ID, courseId)
            args.putString(PARAM_COURSE_NAME, courseName)
            fragment.arguments = args
            return fragment
        }
    }

    fun showTrialPurchaseSheet(endSessionCard: GetOverviewModel.EndSessionCard, position: Int) {
        // The sheet needs the host activity as its context; without one nothing is shown.
        val activity = activity ?: return
        // Cancels any sheet still open before a new one replaces the reference, so at most one
        // trial sheet is tracked at a time.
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


        // A missing price or discount counts as 0, which hides the discount views below.
        val actualPrice = endSessionCard.price?.toFloat() ?: 0.0F
        val discount = endSessionCard.discount?.toFloat() ?: 0.0F

        tvHandlingCharges.visibility = endSessionCard.handlingChargesText.hasText().toVisibility()
        tvHandlingCharges.text = endSessionCard.handlingChargesText ?: ""

        val actualPriceText = String.format("%s", AppUtils.getInstance().formatAmount(actualPrice.toString(), 0))
        tvActualPrice.text = actualPriceText

        tvDiscountedPrice.visibility = (discount != 0.0F).toVisibility()
        tvDiscount.visibility = (discount != 0.0F).toVisibility()
        // Strike-through is always set first and then cleared when there is no discount, so a
        // price with no discount is shown plain.
        tvActualPrice.paintFlags = tvActualPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        if (discount == 0.0F) tvActualPrice.paintFlags = tvActualPrice.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
        // Example: price 500 and discount 100 show 400 as the discounted price.
        tvDiscountedPrice.text = String.format("%s", AppUtils.getInstance().formatAmount((actualPrice - discount).toString()))

        // Calculate discount percentage
        val discountPercentage = (discount / actualPrice) * 100
        // With actualPrice 0 and discount 0 this formats NaN, but the discount row is hidden when
        // discount is 0, so the text is not seen; a nonzero discount on a zero price would show
        // Infinity.
        tvDiscount.text = String.format("%.1f" + requireContext().getString(R.string.percent_off), discountPercentage)


        tvInfo.text = endSessionCard.text
        btnPurchase.text = endSessionCard.buttonText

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

        btnPurchase.setOnClickListener { onTrialBuyNowClicked(position, it) }
        layoutCourseClose.setOnClickListener { onTrialSheetCloseClicked(it) }
        bottomSheetDialog2?.setContentView(view)
        bottomSheetDialog2?.show()
    }

    override fun onCourseCouponsFetched(model: CourseCouponsModel?) {
        model?.data?.let {
            couponDataLoaded = true
            val labelModel = it.label
            // The e0 view is hidden when the label has no text, and it is never made visible again
            // in this method.
            if (labelModel?.text == null)
                binding.e0.visibility = View.GONE

            // A null label clears both stored values, so data from an earlier response does not
            // linger.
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
                val priceDetailsExceptLast = ArrayList<Any>()
                // Copies every entry except the last, so a one-entry list gives the adapter an
                // empty list.
                for (i in 0 until priceDetails.size - 1) {
                    priceDetailsExceptLast.add(priceDetails[i])
                }
                // The last entry is cast to CouponPriceDetail and shown on its own row, so an
                // empty priceDetails list throws here and a non-CouponPriceDetail last entry
                // throws a ClassCastException.
                val label = priceDetails[priceDetails.size - 1] as CouponPriceDetail

                binding.n2.text = label.label
                binding.o2.text = label.value

                priceAdapter?.updateList(priceDetailsExceptLast)
            }

            // The click passes the link text chosen above, which falls back to the apply string
            // when the label gives none.
            binding.v1.setOnClickListener { view -> onCouponActionClicked(applyCoupon, labelModel, view) }

            val installments = overviewModel?.overViewCourseModel?.installments

            // An installment purchase takes its amount and button text from the installment data
            // and overrides the submit button text set above.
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

            // Both values are set to empty strings together when either is null, and couponState
            // is 1 only when the label supplied both a text and a redeemId.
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

        // This runs even when model or its data is null, so the view is still counted;
        // couponDataLoaded then keeps its earlier value.
        if (getCoursePresenter().isStudent()) {
            presenter2?.trackCourseEvent("viewed_one_course", couponDataLoaded)
            // The count is incremented before it is read, so the repeated-view event first fires
            // on the third view and then on every view after it.
            getDataManager().setCourseViewCount(courseId, getDataManager().getCourseViewCount(courseId) + 1)
            if (getDataManager().getCourseViewCount(courseId) >= 3) {
                presenter2?.trackCourseEvent("viewed_course_repeatedly", couponDataLoaded)
            }
        }
    }
}
