package app.course.overview

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import analytics.Analytics
import co.classplus.app.data.model.batch.overview.BatchDetailsModel
import co.classplus.app.data.model.videostore.content.ContentBaseModel
import co.classplus.app.data.model.videostore.overview.CouponsModel
import co.classplus.app.data.model.videostore.overview.CourseMaxCouponModel
import co.classplus.app.data.model.videostore.overview.CourseMaxDiscountCouponModel
import co.classplus.app.data.model.videostore.overview.GetOverviewModel
import co.classplus.app.data.model.videostore.overview.faculty.FacultiesInfoModel
import co.classplus.app.data.model.videostore.overview.live.UpcomingLiveModel
import co.classplus.app.ui.common.videostore.batchdetail.faculties.StoreFacultiesActivity
import co.classplus.app.ui.student.cms.instructions.InstructionsActivity
import co.classplus.app.ui.student.cms.web.CMSWebviewActivity
import co.thor.irjez.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import resources.ResourceUtils
import app.course.content.ContentAdapter
import app.databinding.CourseOverviewBinding
import app.extensions.isFalse
import app.extensions.isValidString
import json.JsonMapper
import app.ui.permission.PermissionFragment
import upcoming.SheetLiveAdapter
import app.upcoming.UpcomingLiveAdapter
import app.util.AppConstants
import app.util.DateTimeUtils
import app.util.DeeplinkNavigator
import app.util.Logger2
import app.util.ViewUtils
import java.util.Calendar
import kotlin.math.roundToInt

class CourseOverviewFragment : PermissionFragment(), CourseOverviewView, ContentAdapter.ContentListener, CouponsAdapter.CouponsListener, CouponListAdapter.CouponListListener, RelatedCoursesAdapter.RelatedCoursesListener, UpcomingLiveAdapter.UpcomingLiveListener, SheetLiveAdapter.SheetLiveListener, MultipleValidityAdapter.FacultyListener {

    fun openTest(model: ContentBaseModel) {
        if (presenter.isStudent()) {
            val params = HashMap<String, Any?>()

            params["course_id"] = model.courseId
            model.courseName?.run { params["course_name"] = this }
            model.name?.run { params["test_name"] = this }
            params["screen_name"] = "overview_tab"

            Analytics.logEvent("attempt_test_click", params, requireContext())
        }

        // Native tests open the in-app instructions screen with request code 69; the web path
        // below uses 70, so results can be told apart.
        if (model.isTestNative == AppConstants.YesNo.YES.value) {
            startActivityForResult(Intent(context, InstructionsActivity::class.java).putExtra("PARAM_TEST_ID", model.testId).putExtra("PARAM_CMS_ACT", model.cmsAccessToken), 69)
            return
        }

        // A used-up Testbook test opens its solution instead of the test itself
        var url = if (model.typeOfTest == AppConstants.TestType2.TESTBOOK.value && model.numberOfAttemptsRemaining == AppConstants.YesNo.NO.value && isValidString(model.solutionUrl)) {
            model.solutionUrl
        } else {
            model.testUrl
        }

        startActivityForResult(Intent(context, CMSWebviewActivity::class.java).putExtra("PARAM_CMS_URL", url), 70)
    }

    override fun onMaxDiscountCouponLoaded(model: CourseMaxDiscountCouponModel?) {
        val optimumCouponModel = model?.data?.optimumCouponModel ?: return

        try {
            overviewModel?.overViewCourseModel?.run {
                val price = priceDetails?.totalPayableAmount?.toFloat() ?: 0f
                // totalPayableAmount is held in hundredths of the currency unit; 49,950 becomes
                // 499.5 and rounds to "500".
                val priceStr = (price / 100).roundToInt().toString()
                val userId = dataManager.getUserId()
                val clientName = presenter.getOrganizationDetails()?.orgName
                // When metadata or price is null, toString() on the null yields the text "null",
                // which is what gets stored as msrp.
                var msrp = metadata?.price?.roundToInt().toString()
                var courseName = details?.name
                var isCouponApplied = optimumCouponModel.hasCoupon
                // With no coupon, the discount is 0 and the code is an empty string, so the stored
                // record always has both fields set.
                var discountAmount = if (optimumCouponModel.hasCoupon.isFalse()) {
                    0
                } else {
                    optimumCouponModel.maxDiscount.toInt()
                }

                val couponCode = if (optimumCouponModel.hasCoupon.isFalse()) {
                    ""
                } else {
                    optimumCouponModel.coupon?.code
                }

                // The record is serialised to JSON and kept by dataManager, replacing whatever
                // best-coupon data was stored before for the next screens to read.
                CourseMaxCouponModel(userId, clientName, courseId, priceStr, msrp, courseName, isCouponApplied, discountAmount, couponCode).run {
                    dataManager.setCourseMaxCouponData(JsonMapper().toJson(this))
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    private var couponState = AppConstants.CouponState.UNAPPLIED.value
    private lateinit var binding: CourseOverviewBinding
    private var couponsDialog: BottomSheetDialog? = null

    private var courseId = -1
    private var courseName: String? = null
    private var overviewModel: GetOverviewModel.OverViewModel? = null

    override fun showErrorMessage(message: String?) {
        binding.contentContainer.visibility = View.GONE
        binding.layoutError.errorContainer.visibility = View.VISIBLE
        binding.layoutError.tvErrorMessage.text = message
    }

    fun bindLiveCard2(card: BatchDetailsModel.LiveCard?) {
        if (card == null) {
            binding.layoutLiveCard.liveCardContainer.visibility = View.GONE
            return
        }

        binding.layoutLiveCard.liveCardContainer.visibility = View.VISIBLE

        val ivThumbNail = binding.layoutLiveCard.liveCardContainer.findViewById<ImageView>(R.id.iv_thumbnail)
        val tvLiveText = binding.layoutLiveCard.liveCardContainer.findViewById<TextView>(R.id.tv_live_text)
        val tvGoLive = binding.layoutLiveCard.liveCardContainer.findViewById<TextView>(R.id.tv_go_live)
        val tvBottomText = binding.layoutLiveCard.liveCardContainer.findViewById<TextView>(R.id.tv_bottom_text)
        val ivBottomText = binding.layoutLiveCard.liveCardContainer.findViewById<ImageView>(R.id.iv_bottom_text)
        val tvCenterText = binding.layoutLiveCard.liveCardContainer.findViewById<TextView>(R.id.tv_center)
        val tvLabel = binding.layoutLiveCard.liveCardContainer.findViewById<TextView>(R.id.tv_label)
        val llLabel = binding.layoutLiveCard.liveCardContainer.findViewById<LinearLayout>(R.id.llLabel)
        val llRightAction = binding.layoutLiveCard.liveCardContainer.findViewById<LinearLayout>(R.id.ll_right_action)

        val ivDots = binding.layoutLiveCard.liveCardContainer.findViewById<ImageView>(R.id.iv_dots)


        //---------- Thumbnail ----------
        if (!TextUtils.isEmpty(card.imageUrl)) {
            ivThumbNail.visibility = View.VISIBLE
            ViewUtils.loadImage(
                ivThumbNail,
                card.imageUrl,
                ResourceUtils.getDrawable(requireContext(), R.drawable.ic_go_live)
            )
        } else {
            ivThumbNail.visibility = View.GONE
        }


        //---------- Subtitle ----------
        if (
            card.text1 == null &&
            card.scheduledTime == null &&
            card.text2 == null
        ) {
            if (!TextUtils.isEmpty(card.text)) {
                tvLiveText.visibility = View.VISIBLE
                tvLiveText.text = card.text
            } else {
                tvLiveText.visibility = View.GONE
            }
        } else {
            tvLiveText.visibility = View.VISIBLE
            // Students see the subtitle built from text1, scheduled time and text2; other roles
            // see text1 alone, or an empty string when it is null.
            if (presenter.isStudent()) {
                tvLiveText.text = formatSubtitle(card.text1, card.scheduledTime, card.text2)
            } else {
                tvLiveText.text = card.text1.orEmpty()
            }
        }


        //---------- Dots ----------
        if (card.canEdit == AppConstants.YesNo.YES.value) {
            ivDots.visibility = View.VISIBLE
        } else {
            ivDots.visibility = View.GONE
        }


        //---------- Title ----------
        if (!TextUtils.isEmpty(card.text2)) {
            tvCenterText.visibility = View.VISIBLE
            tvCenterText.text = card.text2
        } else {
            tvCenterText.visibility = View.GONE
        }


        //---------- Right CTA ----------
        if (card.cta != null) {
            if (!TextUtils.isEmpty(card.cta.text)) {
                tvGoLive.visibility = View.VISIBLE
                tvGoLive.text = card.cta.text

                // For a scheduled live session, paramOne carries the start time in epoch
                // milliseconds; an empty value is replaced with "0" so the toLong() below parses.
                if (card.cta.deeplink != null && card.cta.deeplink!!.screen == "AGORA_SCHEDULED") {
                    if (TextUtils.isEmpty(card.cta.deeplink!!.paramOne)) {
                        card.cta.deeplink!!.paramOne = "0"
                    }

                    try {
                        val scheduledTime = Calendar.getInstance().timeInMillis
                        // Delay until the scheduled start. With paramOne at 1,700,000,060,000 and
                        // now at 1,700,000,000,000, the delay is 60,000 ms, one minute.
                        var timeDiff = card.cta.deeplink!!.paramOne!!.toLong() - scheduledTime

                        // A start time already in the past, including the "0" default, gives a
                        // negative difference; clamping it to 1 ms shows the Go Live state almost
                        // at once.
                        if (timeDiff < 0.toLong()) {
                            timeDiff = 1.toLong()
                        }
                        // The posted callback captures the card's views and this fragment and runs
                        // even if the view has been rebuilt in the meantime; a fresh bind posts
                        // another callback without cancelling this one.
                        Handler().postDelayed({
                            showGoLiveOnSchedule(tvGoLive, tvLiveText, this)
                        }, timeDiff)
                    } catch (e: Exception) {
                        Logger2.w(e)
                    }
                }
            }

            tvGoLive.setOnClickListener {
                onLiveCtaClicked(this, card, it)
            }
        } else {
            tvGoLive.visibility = View.GONE
        }


        //---------- Click Listener ----------
        binding.layoutLiveCard.liveCardContainer.setOnClickListener{
            onLiveCardClicked(card, this, it)
        }


        //---------- Bottom Information ----------
        if (card.emblem != null) {
            tvBottomText.visibility = View.VISIBLE

            // Both epochs present give a range formatted with the time pattern; neither present
            // falls back to the emblem text; exactly one present goes to formatDateRange with a
            // null on one side.
            if (card.emblem.startDateEpoch != null && card.emblem.endDateEpoch != null) {
                tvBottomText.text = formatDateRangeWithPattern(card.emblem.startDateEpoch, card.emblem.endDateEpoch, DateTimeUtils.TIME_FORMAT)
            } else if (card.emblem.startDateEpoch == null && card.emblem.endDateEpoch == null) {
                if (!TextUtils.isEmpty(card.emblem.text)) {
                    tvBottomText.text = card.emblem.text
                } else {
                    // With no dates and no text, the bottom line is hidden, though the icon below
                    // may still show.
                    tvBottomText.visibility = View.GONE
                }
            } else {
                tvBottomText.text = formatDateRange(card.emblem.startDateEpoch, card.emblem.endDateEpoch)
            }

            if (!TextUtils.isEmpty(card.emblem.iconUrl)) {
                ivBottomText.visibility = View.VISIBLE
                ViewUtils.loadImageWithPlaceholder(ivBottomText, card.emblem.iconUrl, R.drawable.ic_clock_time_colorsecondarytext)
            } else {
                ivBottomText.visibility = View.GONE
            }
        } else {
            tvBottomText.visibility = View.GONE
            ivBottomText.visibility = View.GONE
        }

        //---------- Label ----------
        if (card.emblem2 != null && !TextUtils.isEmpty(card.emblem2.text)) {
            llLabel.visibility = View.VISIBLE
            tvLabel.text = card.emblem2.text
            ViewUtils.setTextColorOrDefault(tvLabel, card.emblem2.color, "#FFFFFF")

            // parseColor throws on a null or malformed bgColor; the label then keeps its default
            // background.
            try {
                ViewUtils.setDrawableColor(llLabel.background, Color.parseColor(card.emblem2.bgColor))
            } catch (e: Exception) {
                Logger2.w(e)
            }
        } else {
            llLabel.visibility = View.GONE
        }

        //---------- Right Side Action - Cards & Dots ----------
        if (card.canEdit != AppConstants.YesNo.YES.value && card.emblem2 == null) {
            llRightAction.visibility = View.GONE
        } else {
            llRightAction.visibility = View.VISIBLE
        }

        if (card.canEdit != AppConstants.YesNo.YES.value && card.canDelete != AppConstants.YesNo.YES.value && card.canStartnew != AppConstants.YesNo.YES.value) {
            ivDots.visibility = View.GONE
        } else {
            ivDots.visibility = View.VISIBLE
        }

        // Whatever the permission checks above decide, the dots icon always ends up hidden here,
        // so the earlier visibility settings for ivDots have no visible effect.
        ivDots.visibility = View.GONE
    }

    override fun onAddFacultyClicked(facultiesInfoModel: FacultiesInfoModel) {
        // Only a faculty entry with id -11 starts the add-faculty screen; clicks on any other
        // entry do nothing here.
        if (facultiesInfoModel.id?.toInt() == -11)   {
            startActivityForResult(Intent(context, StoreFacultiesActivity::class.java).apply {
                putExtra("param_course_id", courseId)
                putExtra("param_add_faculty", true)
            }, 112)
        }
    }

    companion object {
        /**
         * bottomSheetShown is accepted but not written into the arguments.
         */
        fun newInstance(courseId: Int, bottomSheetShown: Boolean, courseName: String?): CourseOverviewFragment {
            return CourseOverviewFragment().apply {
                arguments = Bundle().apply {
                    putInt("PARAM_COURSE_ID", courseId)
                    putString("PARAM_COURSE_NAME", courseName)
                }
            }
        }
    }

    override fun onJoin(upcomingLiveModel: UpcomingLiveModel, liveClassIndex: Int) {
        if (presenter.isTutor()) {
            val params = HashMap<String, Any?>()

            params["course_id"] = courseId
            overviewModel?.overViewCourseModel?.run {
                details?.name?.run {
                    params["course_name"] = this
                }
            }

            Analytics.logEvent("course_go_live", params, requireContext())
        }

        upcomingLiveModel.liveCard?.run {
            cta?.run {
                deeplink?.run {
                    // Live and new sessions open directly, passing the course name as the batch
                    // name; every other screen goes through the generic deeplink path, tagged with
                    // the course entity type as its click source.
                    when(screen) {
                        "AGORA_LIVE", "AGORA_NEW" -> startActivity(DeeplinkNavigator.getDeeplinkIntent(requireContext(), this)?.putExtra("PARAM_BATCH_NAME", arguments?.getString("PARAM_COURSE_NAME")))
                        else -> { DeeplinkNavigator.openDeeplink(requireContext(), this.apply { clickSource = AppConstants.EntityType.COURSE.value.toString() }) }
                    }
                }
            }
        }
    }


    /**
     * Analytics failures are caught separately so they never block applying the coupon below.
     */
    override fun onCouponApplied(couponsModel: CouponsModel) {
        try {

            val params = HashMap<String, Any?>()
            params["course_id"] = courseId
            couponsModel.coupon?.code?.run { params["coupon_code"] = this}
            couponsModel.coupon?.name.orEmpty().run { params["coupon_name"] = this}

            Analytics.logEvent("course_coupon_applied", params, requireContext())

        } catch (e: Exception) {
            Logger2.w(e)
        }


        // A coupon without a code is never sent to the presenter.
        var code = couponsModel.coupon?.code
        if (code != null) {
            presenter.applyCoupon(code, courseId, courseName)
        }
    }

    /**
     * A non-null message means the coupon went through: the picker closes and a confirmation
     * appears. The overview is fetched again in either case so the prices shown stay current.
     */
    override fun onCouponResult(code: String, message: String?) {
        if (message != null) {
            couponsDialog?.dismiss()
            showCouponAppliedDialog(code)
        }
        presenter.fetchCourseOverview(courseId)
    }
}
