package app.course.overview

import android.animation.ValueAnimator
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import analytics.Analytics
import data.DataManager
import app.databinding.CourseOverviewBinding
import app.extensions.toBoolean
import app.extensions.toVisibility
import resources.ResourceUtils
import app.ui.permission.PermissionFragment
import app.util.AppConstants
import app.util.DeeplinkNavigator
import app.util.Logger2
import app.util.ViewUtils
import app.course.content.ContentAdapter
import app.upcoming.UpcomingLiveAdapter
import app.upcoming.UpcomingLiveAdapter2
import co.classplus.app.data.model.batch.overview.BatchDetailsModel
import co.classplus.app.data.model.common.deeplink.DeeplinkModel
import co.classplus.app.data.model.videostore.overview.CouponsModel
import co.classplus.app.data.model.videostore.overview.GetOverviewModel
import co.classplus.app.data.model.videostore.overview.live.UpcomingLiveModel
import co.classplus.app.ui.common.liveClasses.AgoraLiveClassesActivity
import co.thor.irjez.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import javax.inject.Inject

class CourseOverviewFragment : PermissionFragment(), CourseOverviewView, ContentAdapter.ContentListener,
    CouponListener, CouponListListener, RelatedCoursesListener,
    UpcomingLiveAdapter.UpcomingLiveListener, UpcomingLiveAdapter2.SheetLiveListener, MultipleValidityListener {

    @Inject
    lateinit var dataManager: DataManager
    /**
     * -1 stands until a course id is supplied, and this value is what gets sent in analytics maps.
     */
    private var courseId = -1
    private lateinit var binding: CourseOverviewBinding
    private lateinit var container: LinearLayout
    private var overviewModel: GetOverviewModel.OverViewModel? = null
    private var bottomSheetDialog2: BottomSheetDialog? = null
    private var bottomSheet: BottomSheetDialog? = null

    companion object {
        /**
         * Only the course id and name go into the arguments bundle. A null courseName is stored as
         * null.
         */
        fun newInstance(courseId: Int, isFromDeeplink: Boolean, courseName: String?): CourseOverviewFragment {
            return CourseOverviewFragment().apply {
                arguments = Bundle().apply {
                    putInt("PARAM_COURSE_ID", courseId)
                    putString("PARAM_COURSE_NAME", courseName)
                }
            }
        }
    }

    override fun onMenu(upcomingLiveModel: UpcomingLiveModel, position: Int) {
        bottomSheet = BottomSheetDialog(requireContext())
        val view = layoutInflater.inflate(R.layout.layout_bottomsheet_chats_new, null)
        val tvEdit = view.findViewById<TextView>(R.id.tv_option_1)
        // Each option shows only when its flag in the dot menu converts to true through toBoolean.
        // A missing menu hides every option except cancel.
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
        // The presenter is told the card's Agora status before any option is picked, so the edit,
        // duplicate, share and delete handlers see it. A missing card or flag is passed as -1.
        presenter.setAgoraStatus(upcomingLiveModel.liveCard?.isAgora ?: -1)
        tvEdit.setOnClickListener { onEditLiveClick(upcomingLiveModel, position, it) }
        tvDuplicate.setOnClickListener { onDuplicateLiveClick(upcomingLiveModel, it) }
        tvShare.setOnClickListener { onShareLiveClick(upcomingLiveModel, it) }
        tvDelete.setOnClickListener { onDeleteLiveClick(upcomingLiveModel, it) }
        // The dialog is kept in bottomSheet, so opening the menu again replaces the earlier
        // reference.
        tvCancel.setOnClickListener { dismissBottomSheet(it) }
        trackEvent("live_class_more_options_click",
        courseId,
        overviewModel?.overViewCourseModel?.details?.name
        )

        bottomSheet?.setContentView(view)
        bottomSheet?.show()
    }

    fun trackEvent(tag: String?, courseId: Int, courseName: String?) {
        // Analytics must never crash the screen. For example, requireActivity throws once the
        // fragment is detached, and that is caught and only logged.
        try {
            val map = HashMap<String, Any>()
            map["course_id"] = courseId
            // The name is taken from the loaded overview, not from the courseName argument, and
            // falls back to "" so the map never holds null.
            map["course_name"] = overviewModel?.overViewCourseModel?.details?.name ?: ""
            Analytics.logEvent(
            tag,
            map,
            requireActivity()
            )
        } catch (e: Exception) {
            Logger2.w(e)
        }
    }

    /**
     * A new dialog is created on every call and is not kept in a field. Its buttons dismiss or act
     * on this local instance.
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

        // Only a value of exactly 1 shows the recharge and later buttons. Any other value,
        // including an unset one, gives a single OK button. Both branches route the purchase
        // button to onRechargeClick.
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
        btnPurchase.setOnClickListener { onRechargeClick(liveCard, bottomSheetDialog, it) }

        bottomSheetDialog.setContentView(bottomSheetView)
        bottomSheetDialog.show()
    }

    override fun onEditClick(upcomingLiveModel: UpcomingLiveModel, position: Int) {
        openLiveClassActivity(upcomingLiveModel, false, true)
        try {
            // The edit activity is started first and the sheet is dismissed afterwards. Any
            // exception from the dismiss is swallowed so it cannot undo the launch.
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
     * The animator runs for 250 ms from `from` to `to`, and each frame is forwarded to
     * onRotateUpdate for the target view.
     */
    fun animateView(target: View, from: Float, to: Float) {
        ValueAnimator.ofFloat(from, to).apply {
            duration = 250
            addUpdateListener {
                onRotateUpdate(target, it)
            }
        }.start()
    }

    override fun redeemCoupon(couponsModel: CouponsModel) {
        couponsModel.coupon?.let {
            // Both code and redeemId must be non-null before the call, which makes the !!
            // assertions below hold. A coupon lacking either is ignored silently.
            if (it.code != null && it.redeemId != null) {
                presenter.redeemCoupon(it.code!!, it.redeemId!!)
            }
        }
    }

    fun openLiveClassActivity(
    upcomingLiveModel: UpcomingLiveModel,
    isDuplicate: Boolean,
    isEdit: Boolean
        ) {
        println("upcomingLiveModel = [${upcomingLiveModel}], isDuplicate = [${isDuplicate}], isEdit = [${isEdit}]")
        val mmLiveSdkDeepLinkParams =
        presenter.getOrganizationDetails()?.mmServiceEnabledOnCourses.toBoolean()
        // Only when the organisation has mm service enabled on courses and the live card carries a
        // deeplink param list is the deeplink intent used; otherwise the code falls through to the
        // regular intent.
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
                // Returning here stops a second activity from starting through the regular intent
                // below. The return happens only when the param list is non-null, so a null list
                // leads to the regular intent.
                return
            }
        }
        // Both launch paths use request code 104, so any result arrives under the same code
        // whichever intent started the activity.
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

    override fun onGoLiveClick(upcomingLiveModel: UpcomingLiveModel, position: Int) {
        if (presenter.canGoLive()) {
            val map = HashMap<String, Any>()
            map["course_id"] = courseId
            // course_name is added only when known, so the event may carry course_id alone.
            overviewModel?.overViewCourseModel?.details?.name?.let {
                map["course_name"] = it
            }
            Analytics.logEvent("course_go_live", map, requireContext())
        }
        // Navigation runs whether or not canGoLive passes; that check gates only the analytics
        // event. Without a deeplink on the card, nothing happens.
        upcomingLiveModel.liveCard?.cta?.deeplink?.let {
            DeeplinkNavigator.navigate(requireContext(), it, null)
        }
    }

    /**
     * A null card hides the whole live card view. Otherwise the text, thumbnail and the two CTAs
     * are bound from the card.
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
            // TextUtils.isEmpty treats null and "" alike, so either one hides the thumbnail.
            // Otherwise the go-live drawable is handed to loadImage along with the URL.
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
            // The CTA stays clickable even when its text is empty. In that case visibility is left
            // as the layout set it, because only a null CTA hides the view.
            liveCard.cta1?.let {
                if (!TextUtils.isEmpty(it.text)) {
                    tvGoLive.visibility = View.VISIBLE
                    tvGoLive.text = it.text
                }
                tvGoLive.setOnClickListener { view ->
                    onLiveCardCta1Click(liveCard, view)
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
                    onLiveCardCta2Click(liveCard, view)
                }
            } ?: run {
                tvShedule.visibility = View.GONE
            }
        } else {
            liveCardView.visibility = View.GONE
        }
    }

    /**
     * Login is opened through a deeplink to the login/registration screen with paramOne "level_0",
     * rather than by starting an activity directly.
     */
    fun openLoginScreen() {
        val deeplinkModel = DeeplinkModel().apply {
            screen = "UTIL_LOGIN_REGISTRATION"
            paramOne = "level_0"
        }
        requireContext().let { DeeplinkNavigator.navigate(it, deeplinkModel, null) }
    }
}
