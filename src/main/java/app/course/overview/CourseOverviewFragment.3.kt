package app.course.overview

import analytics.Analytics
import android.animation.ValueAnimator
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import adapters.BundleCoursesAdapter
import app.ui.permission.PermissionFragment
import co.classplus.app.data.model.batch.overview.BatchDetailsModel
import co.classplus.app.data.model.videostore.overview.CouponLabelModel
import co.classplus.app.data.model.videostore.overview.CourseCouponsModel
import co.classplus.app.data.model.videostore.overview.GetOverviewModel
import co.classplus.app.ui.tutor.smsrecharge.SmsRechargeActivity
import co.thor.irjez.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.extensions.isTrue
import app.util.AppConstants
import app.util.AppUtils
import app.util.DeeplinkNavigator
import java.util.HashMap
import java.util.Locale
import upcoming.LiveClassAdapter

/**
 * Screen for one course's overview; the class carries the listener roles for coupons, bundle
 * coupons, related courses and live classes, and the private handlers below are written to take
 * the fragment as an argument instead of using this.
 */
class CourseOverviewFragment : PermissionFragment(), CourseOverviewView, CouponsAdapter.CouponListener, ApplyCouponAdapter.ApplyCoupon, RemoveCouponAdapter.RemoveCoupon, BundleCouponAdapter.OnBundleApplyCoupon, BundleCoursesAdapter.OnBundleRemoveCoupon, RelatedCoursesAdapter.CourseContentListener, LiveClassAdapter.LiveClassActionListener {
    var isLiveFlag: Boolean = false
    var courseName: String? = null
    /**
     * -1 marks a course id not yet set; it is sent as-is in analytics properties and to presenter
     * calls until assigned.
     */
    var courseId: Int = -1

    var couponsDialog: BottomSheetDialog? = null

    var couponCodeInput: EditText? = null
    var bottomSheetDialog: BottomSheetDialog? = null
    var bottomSheetBehavior: BottomSheetBehavior<*>? = null
    var presenter2: AddressActionListener? = null

    var overviewModel: GetOverviewModel.OverViewModel? = null

    private fun onCouponButtonClick(btnView: TextView, fragment: CourseOverviewFragment, couponsModel: CourseCouponsModel, it: View) {
    btnView.text.toString().let { buttonText ->
        when {
            // The action is chosen by comparing the button's visible text with localized strings,
            // ignoring case, so a label that matches neither apply_caps nor remove_caps does
            // nothing.
            buttonText.equals(fragment.getString(R.string.apply_caps), ignoreCase = true) -> {
                // Apply the coupon
                try {
                    val properties = HashMap<String, Any>()
                    properties["course_id"] = fragment.courseId
                    couponsModel.data?.label?.let { label ->
                        properties["coupon_code"] = label
                    }

                    // Falls back to an empty name when the coupon has no label text, so the key is
                    // always present in the event.
                    properties["coupon_name"] = couponsModel?.data?.label?.text ?: ""
                    Analytics.trackEvent("course_coupon_applied", properties, fragment.requireContext())
                } catch (e: Exception) {
                }
                // The entered code is checked, not the coupon model, so a blank field only shows a
                // toast and the presenter is never called.
                if (fragment.couponCodeInput?.text.toString().isBlank()) {
                    fragment.showToast(fragment.getString(R.string.enter_coupon_code))
                } else {
                    fragment.presenter.applyCoupon(
                        fragment.couponCodeInput?.text.toString(),
                        fragment.courseId,
                        fragment.courseName
                    )
                    // After the request is sent, the field is rewritten in upper case with the
                    // default locale and the cursor is moved to the end, because setText would
                    // otherwise reset the selection.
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
                // Removal needs both a code and a redeem id; if either is missing the event has
                // already been tracked but nothing is removed.
                couponsModel.data?.label?.let { label ->
                    label.code?.let {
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

    private fun onCouponsClick(btnText: String, fragment: CourseOverviewFragment, item: CouponLabelModel?, it: View) {
        when {
            // Any label other than remove_caps opens the coupon list, so this branch is the only
            // one that removes.
            btnText.equals(fragment.getString(R.string.remove_caps), ignoreCase = true) ->{
                try {
                    val properties = HashMap<String, Any>()
                    properties["course_id"] = fragment.courseId
                    item?.let { label ->
                        label.text?.let {
                            // Here the coupon's text, not a code field, is logged as coupon_code
                            // and passed to removeCoupon.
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
                // Requests the coupon list with a fixed -1 as the fourth argument and the bundle
                // id when the course belongs to a bundle; the dialog is shown right away while the
                // list loads.
                fragment.presenter.showCoupons(true, fragment.courseId, fragment.overviewModel?.overViewCourseModel?.multipleValiditySelected.isTrue(), -1, fragment.overviewModel?.overViewCourseModel?.metadata?.bundleData?.bundleId)
                fragment.couponsDialog?.show()
            }


        }

    }

    private fun dismissSheet(bottomSheetDialog: BottomSheetDialog, it: View) {
        bottomSheetDialog.dismiss()
    }

    private fun onRotateUpdate(target: View, animation: ValueAnimator) {
        target.rotation = animation.animatedValue as Float
    }


    private fun onRechargeClick(item: BatchDetailsModel.LiveCard, fragment: CourseOverviewFragment, bottomsheetDialog: BottomSheetDialog, liveCardCta2: View) {
    // Only the value 1 opens the SMS recharge screen; the sheet is dismissed in every case.
    if (item.showRechargeButton == 1) {
        // Redirect to Recharge SMS pack screen
        val intent = Intent(fragment.requireContext(), SmsRechargeActivity::class.java).apply {
            putExtra("live", true)
        }
        fragment.startActivity(intent)
    }
    bottomsheetDialog.dismiss()

    }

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
 * Eligible users follow the CTA's deeplink; everyone else gets the buy-course sheet. A CTA without
 * a deeplink does nothing even when eligible.
 */
private fun onLiveCardCta1Click(item: BatchDetailsModel.LiveCard, fragment: CourseOverviewFragment, liveCardCta1: View) {
    val isLiveClassEligible = item.isLiveClassEligible.isTrue()

    if (isLiveClassEligible) {
        val cta1 = item.cta1
        cta1.deeplink?.let { deeplink ->
            when (deeplink.screen) {
                "AGORA_LIVE", "AGORA_NEW" -> {
                    // These two screens are opened through a built intent so the course name from
                    // the arguments can be added as the batch name; other screens go through
                    // navigate with the click source set to the course entity type.
                    val openIntent = DeeplinkNavigator.buildIntent(fragment.requireContext(), deeplink)?.apply {
                        putExtra("PARAM_BATCH_NAME", fragment.arguments?.getString("PARAM_COURSE_NAME"))
                    }
                    // buildIntent may return null, and that null is handed to startActivity
                    // unchanged.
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
    * Same flow as onLiveCardCta1Click, applied to the second CTA.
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

    private fun onInstallmentsClick(installmentsData: GetOverviewModel.InstallmentsData?, fragment: CourseOverviewFragment, itemInstallmentPayment: View) {

        installmentsData?.let { data ->
            data.deeplink?.let { deeplink ->
                DeeplinkNavigator.openDeeplink(fragment.requireContext(), deeplink, null)
            }
        }

    }

    private fun onShareClick2(overviewModel: GetOverviewModel.OverViewModel?, fragment: CourseOverviewFragment, btnMoreOptions: View) {
    // A missing metadata flag counts as false, so the WhatsApp share path is the default.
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
        // toString on a null name stores the text "null" in the event, unlike courseName below,
        // which stays null.
        properties["course_name"] = overviewModel?.overViewCourseModel?.details?.name.toString()

        Analytics.trackEvent("course_share_click", properties, fragment.requireContext())

        // Share course using AppUtils
        val isLive = fragment.isLiveFlag
        val courseName = overviewModel?.overViewCourseModel?.details?.name
        val inviteUrl = overviewModel?.overViewCourseModel?.details?.shareUrl

        AppUtils.getInstance().shareCourse(
            isLive,
            courseName,
            inviteUrl,
            fragment.requireContext()
        )
    }
    }

    /**
     * Both views are made visible before the state check, so if neither join-now nor go-live holds
     * they show whatever text they already had.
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
     * Peek height 0 means the sheet has no collapsed height once expanded, so dragging it down
     * hides it fully.
     */
    private fun expandBottomSheet(fragment: CourseOverviewFragment, it: View) {
    fragment.bottomSheetDialog?.show()
    fragment.bottomSheetBehavior?.setState(BottomSheetBehavior.STATE_EXPANDED)
    fragment.bottomSheetBehavior?.setPeekHeight(0)
    }

    companion object {

        /**
         * isLive is accepted but not stored in the bundle; only the course id and name travel with
         * the fragment.
         */
        fun newInstance(courseId: Int, isLive: Boolean, courseName: String?) : CourseOverviewFragment {

            val bundle = Bundle()
            bundle.putInt("PARAM_COURSE_ID", courseId)
            bundle.putString("PARAM_COURSE_NAME", courseName)

            val fragment = CourseOverviewFragment()
            fragment.arguments = bundle
            return fragment

        }
    }



}
