package app.course.overview

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import android.widget.ProgressBar
import analytics.Analytics
import app.course.content.ContentAdapter
import app.databinding.CourseOverviewBinding
import app.extensions.hasId
import app.extensions.isTrue
import json.JsonMapper
import app.ui.permission.PermissionFragment
import app.upcoming.UpcomingLiveAdapter
import app.upcoming.UpcomingLiveAdapter2
import app.util.AppConstants
import app.util.AppUtils
import app.util.DeeplinkNavigator
import app.util.Logger2
import co.classplus.app.data.model.batch.overview.BatchDetailsModel
import co.classplus.app.data.model.videostore.overview.GetOverviewModel
import co.classplus.app.ui.common.videostore.batchdetail.overview.AddAddressActivity
import co.classplus.app.ui.common.videostore.batchdetail.overview.EditDeleteAddressActivity
import co.classplus.app.ui.common.videostore.batchdetail.overview.permissions.CourseResellPermissionsActivity
import co.thor.irjez.R
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Hosts the course overview screen and receives click callbacks from the content, coupon, related
 * course, upcoming live and validity adapters, routing each to login, a bottom sheet, another
 * activity or a deeplink.
 */
class CourseOverviewFragment : PermissionFragment(), Callback, ContentAdapter.ContentListener,
    CouponsAdapter.CouponsListener, CouponListAdapter.CouponListListener,
    RelatedCoursesAdapter.RelatedCoursesListener, UpcomingLiveAdapter.UpcomingLiveListener,
    UpcomingLiveAdapter2.SheetLiveListener, MultipleValidityAdapter.MultipleValidityListener {

    private lateinit var binding: CourseOverviewBinding
    /**
     * Stays -1 until assigned elsewhere; newInstance only puts the id into the arguments bundle
     * and never sets this field.
     */
    private var courseId = -1
    private lateinit var upcomingProgressBar: ProgressBar
    private var overviewModel: GetOverviewModel.OverViewModel? = null
    private var contentListener: CourseContentListener? = null

    private var bottomSheetDialog: BottomSheetDialog? = null
    private var bottomSheetDialog2: BottomSheetDialog? = null
    /**
     * Starts at -1 and decides which address screen onAddressClicked opens, based on what hasId
     * reports for it.
     */
    private var addressId: Int? = -1
    companion object {
        private const val PARAM_COURSE_ID = "PARAM_COURSE_ID"
        private const val PARAM_COURSE_NAME = "PARAM_COURSE_NAME"
        private const val EDIT_ADDRESS = 123

        /**
         * isFreebie is accepted but never put into the bundle, so the fragment cannot read it back
         * from its arguments.
         */
        fun newInstance(courseId: Int, isFreebie:Boolean, name: String?): CourseOverviewFragment {
            val fragment = CourseOverviewFragment()

            val bundle = Bundle()
            bundle.putInt(PARAM_COURSE_ID, courseId)
            bundle.putString(PARAM_COURSE_NAME, name)
            fragment.arguments = bundle

            return fragment
        }
    }

    fun onLiveCardClicked(data: BatchDetailsModel.LiveCard, v: View) {
        val fragment = this

        // A card with no cta is ignored here, before the eligibility check, so it never opens the
        // buy sheet either.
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
                            // If buildIntent returns null, startActivity is handed null because
                            // putExtra is reached through a safe call.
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
                            // Tags the launch as coming from a course, so this launch path
                            // receives the course entity type as its click source.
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

    fun onLiveDeeplinkClicked(data: BatchDetailsModel.LiveCard, v: View) {
        data.cta.deeplink?.let { deepLinkModel ->
            DeeplinkNavigator.openDeeplink(requireContext(), deepLinkModel, null)
        }
    }

    fun onReadMoreClicked(courseId: Int, v: View) {
        val fragment = this

        when {
            // The courseId argument is tested with isTrue rather than compared as an id; whenever
            // isTrue holds, the login screen opens instead of the description toggle.
            courseId.isTrue() -> {
                fragment.openLoginScreen()
            }
            else -> fragment.binding.apply {
                // The label is chosen from the state before the toggle below, so an expanded
                // description shows "read more" once it collapses and a collapsed one shows "read
                // less" once it expands.
                if (tvDescription.isExpanded) tvReadMore.text = fragment.getString(R.string.read_less)
                else tvReadMore.text = fragment.getString(R.string.read_more)
                tvDescription.toggle()
            }
        }
    }

    fun onContentClicked(courseId: Int, v: View) {
        val fragment = this

        when {
            // Whenever isTrue holds for the courseId argument, this click does nothing at all.
            courseId.isTrue() -> {
            }
            else -> {
                fragment.contentListener?.openCourseContent()
            }
        }
    }

    fun onGuestContentClicked(
        courseId: Int,
        analyticsMapWithValues: HashMap<String, Any>,
        v: View
    ) {
        val fragment = this

        when {
            courseId.isTrue() -> {
                // A failure while tracking the guest click is logged and swallowed so the login
                // screen still opens.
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

    fun onRestrictionsClicked(
        eligibility: Boolean,
        data: GetOverviewModel.SamplingData?,
        restrictionRecipientData: GetOverviewModel.VideoRestrictionModel?,
        v: View
    ) {
        // Ineligible taps are dropped without showing any sheet.
        if (!eligibility) return

        val hintTexts = mutableListOf<String>()
        // A hint is only shown when sampling is enabled and a hint text exists; restriction texts
        // fall back to an empty list, so the recipient sheet always gets two non-null lists.
        if (data?.isEnabled.isTrue()) {
            data?.hintText?.let {
                hintTexts.add(it)
            }
        }

        val restrictionTexts = restrictionRecipientData?.restrictionTexts ?: emptyList()

        showRecipientList(restrictionTexts, hintTexts)
    }

    fun onDisclaimerClicked(
        eligibility: Boolean,
        restrictionTextData: GetOverviewModel.VideoDisclaimerModel?,
        v: View
    ) {
        if (!eligibility) return

        // Holds at most two entries, views first and then duration; either is left out when
        // absent, and an empty list is still passed to the sheet.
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

    fun onPermissionsClicked(data: GetOverviewModel.OverViewModel, view: View) {
        val fragment = this

        // Only canEditPermissions == 1 opens the screen in edit mode with flag 1; any other value,
        // including null, opens view mode with flag 0.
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

        // The result code 12323 goes through the host activity's startActivityForResult, so the
        // activity gets the result, not this fragment; no intent is started when the course model
        // or its name is missing.
        intent?.let { activity?.startActivityForResult(it, 12323) }
    }

    fun onSwitchToggled(btn: CompoundButton, isChecked: Boolean) {
        // The spinner is shown before the request; it is expected to be hidden when the presenter
        // reports back.
        upcomingProgressBar.visibility = View.VISIBLE
        getPresenter().updateNotifyStatus(true, courseId, isChecked)
    }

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

    fun onAddressClicked(isEditable: Int, view: View) {
        val fragment = this

        // Only physical-delivery courses go to an address screen; all others close the info sheet
        // and go straight to buy now.
        if (overviewModel?.overViewCourseModel?.physicalShipment?.isPhysicalDeliveryEnabled.isTrue()) {
            val cls =
                if (fragment.addressId.hasId()) {
                    AddAddressActivity::class.java
                } else {
                    EditDeleteAddressActivity::class.java
                }
            val intent = Intent(fragment.requireContext(), cls)
            // States are sent as JSON only when present, so the address screen has to cope with no
            // STATE_ADDRESS extra.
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

    fun onGoLiveClicked(data: BatchDetailsModel.LiveCard, v: View) {
        val fragment = this

        when {
            // Only guest users are tracked here; the eligibility routing below runs for every user
            // either way.
            fragment.getPresenter().isGuestUser() -> {
                val analyticsMap = hashMapOf<String, Any>()
                // courseId is sent even when it is still the default -1.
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
                    if (data.cta.isExistingSession == AppConstants.YesNo.YES.value) {
                        // Only a YES session flag is copied into paramThree, and it is written
                        // onto the card's own deeplink object, so the change stays on that model
                        // for later clicks and for the launch below.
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

    fun onShareClicked(data: GetOverviewModel.OverViewModel?, v: View) {
        val fragment = this

        val analyticsMap = hashMapOf<String, Any>()
        analyticsMap.put("share_from", "Default Share")
        fragment.courseId.let { analyticsMap.put("course_id", it) }
        // Put into a string template, so a missing name is sent as the text "null" instead of
        // being left out.
        analyticsMap.put("course_name", "${data?.overViewCourseModel?.details?.name}")
        Analytics.trackEvent("course_share_click", analyticsMap, fragment.requireContext())

        AppUtils.getInstance().shareToWhatsApp(
            fragment.requireContext(),
            data?.overViewCourseModel?.details?.shareUrl ?: "",
            null
        )
    }
    
}
