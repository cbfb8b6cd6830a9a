/*
 * Builds the pages of a ViewPager carousel of upcoming live classes, one inflated layout per item,
 * in two variants chosen by isTrial. The trial variant shows a background image and a date row
 * with a course button. The other variant shows a schedule label and a join button that appears
 * only once the class has started. instantiateItem binds the views, wires the clicks, adds the
 * page to the container and returns the view itself as the page key, which isViewFromObject
 * compares and destroyItem removes. On the first page, a main-thread Handler reveals the button
 * through setCtaText if the start is within 30 minutes.
 */
package app.cards

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.PagerAdapter
import analytics.Analytics
import app.util.DateUtils3
import app.util.DeeplinkNavigator
import app.util.ImageLoader
import app.util.Logger2
import co.classplus.app.data.model.common.deeplink.DeeplinkModel
import co.classplus.app.data.model.videostore.overview.live.UpcomingLiveModel
import co.thor.irjez.R
import app.util.ViewUtils
import java.util.Calendar
import resources.ResourceUtils

class UpcomingLivePagerAdapter(val context: Context, val liveItems: ArrayList<UpcomingLiveModel>?, val showFacultyName: Boolean, val isTrial: Boolean, val sourceScreen: String?, val sourceId: Int) : PagerAdapter() {
    /**
     * instantiateItem returns the page view itself as the key, so plain equality identifies it.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

    override fun getCount(): Int {
        return liveItems?.size ?: 0
    }

    override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
        container.removeView(view as View)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = LayoutInflater.from(context).inflate(R.layout.listitem_upcoming_live_classes_new, container, false) as ViewGroup
        val titleView = view.findViewById<TextView>(R.id.tv_upcoming_live_title)
        val upcomingOverview = view.findViewById<ConstraintLayout>(R.id.ll_upcoming_overview)
        val schedule = view.findViewById<TextView>(R.id.tv_schedule_label)
        val liveNowLabel = view.findViewById<LinearLayout>(R.id.ll_live_now_label)
        val liveNowLabelText = view.findViewById<TextView>(R.id.tv_live_now_label)
        val liveNowPlay = view.findViewById<ImageView>(R.id.iv_live_now_play)
        val bgImage = view.findViewById<ImageView>(R.id.iv_back_image)
        val freeLabel = view.findViewById<TextView>(R.id.tv_trial_label)
        val facultyName = view.findViewById<TextView>(R.id.tv_faculty_name)
        val dot = view.findViewById<ImageView>(R.id.iv_dot)
        val courseName = view.findViewById<TextView>(R.id.tv_in_course_label)
        val llDateJoinTrial = view.findViewById<LinearLayout>(R.id.ll_date_join_trial)
        val llDateJoin = view.findViewById<LinearLayout>(R.id.ll_date_join_upcoming)
        val item = liveItems?.get(position)
        val dateView: TextView
        val goLive: TextView
        if (isTrial) {
            dateView = view.findViewById(R.id.tv_trial_live_date)
            goLive = view.findViewById(R.id.tv_trial_go_live)
            ImageLoader.loadImage(bgImage, item?.bgImageModel?.imgUrl, ResourceUtils.getDrawable(context, R.drawable.splash_background))
            if (ViewUtils.isNotEmpty(item?.bgImageModel?.bgColor)) {
                ImageLoader.applyBackgroundTint(llDateJoinTrial, item?.bgImageModel?.bgColor, ImageLoader.resolveColor(context, R.color.white))
            }
        } else {
            dateView = view.findViewById(R.id.tv_upcoming_live_date)
            goLive = view.findViewById(R.id.tv_upcoming_go_live)
        }
        llDateJoinTrial.visibility = ViewUtils.toVisibility(isTrial)
        bgImage.visibility = ViewUtils.toVisibility(isTrial)
        llDateJoin.visibility = ViewUtils.toVisibility(!isTrial)

        // Analytics errors are caught and logged, so a failed log still lets navigation below run.
        goLive.setOnClickListener {
            try {
                val map = hashMapOf<String, Any>()
                item?.title?.let {
                    map["text"] = it
                }
                item?.courseText?.let {
                    map["sub_text"] = it
                }
                Analytics.logDynamicCardClick(
                        context, position, sourceId, "carousel_cards_with_text_4_card",
                        item?.liveCard?.cta, item?.liveCard?.cta?.deeplink,
                        null, null, sourceScreen, map
                )
            } catch (e: Exception) {
                Logger2.logException(e)
            }
            // In trial mode the click builds a COURSE_DETAILS deeplink from the first course in
            // liveCourseListModel; if that list is null or empty, the click does nothing.
            if (isTrial) {
                val deeplinkModel = item?.liveCourseListModel?.firstOrNull()
                deeplinkModel?.let {
                    val deeplink = DeeplinkModel().apply {
                        screen = "COURSE_DETAILS"
                        paramOne = it.id.toString()
                        paramTwo = it.name
                    }
                    val intent = DeeplinkNavigator.buildIntent(context, deeplink)
                    if (goLive.text.toString() != context.getString(R.string.view_course)) {
                        item?.liveCard?.cta?.deeplink?.let { data ->
                            intent?.putExtra("PARAM_DEEPLINK_MODEL", data as android.os.Parcelable)
                        }
                    }
                    context.startActivity(intent)
                }
            } else item?.liveCard?.cta?.deeplink?.let {
                DeeplinkNavigator.openDeeplink(context, it, null)
            }
        }

        titleView.text = item?.title
        courseName.text = item?.courseText
        val faculty = item?.liveCard?.text2
        facultyName.text = faculty
        facultyName.visibility = ViewUtils.toVisibility(showFacultyName)
        courseName.visibility = ViewUtils.toVisibility(ViewUtils.isNotEmpty(item?.courseText))
        // The separator dot needs both neighbours visible; for example, showFacultyName true and
        // courseText "Physics" show it, and an empty courseText hides it.
        dot.visibility = ViewUtils.toVisibility(facultyName.visibility == View.VISIBLE && courseName.visibility == View.VISIBLE)
        item?.liveCard?.cta?.let {
            goLive.text = it.text
        }

        // scheduleTime is compared with Calendar millis, so it is treated as epoch milliseconds.
        // When it is null, this block is skipped and the schedule, live-now and button views keep
        // their layout defaults.
        item?.scheduleTime?.let {
            val startDate = DateUtils3.formatMillis(it.toLong(), DateUtils3.DATE_FORMAT)
            val startTime = DateUtils3.formatMillis(it.toLong(), DateUtils3.TIME_FORMAT)
            dateView.text = String.format(context.getString(R.string.comma_separated_full_date_time), startDate, startTime)
            // Positive means the class has not started yet; for example, a start at 10:00 checked
            // at 9:50 gives 600000.
            val timeToStart = it.toLong() - Calendar.getInstance().timeInMillis
            if (!isTrial) {
                schedule.visibility = ViewUtils.toVisibility(timeToStart > 0)
                freeLabel.visibility = ViewUtils.toVisibility(ViewUtils.isTrue(item?.isTrial))
            } else {
                goLive.text = context.getString(R.string.view_course)
            }
            liveNowLabel.visibility = ViewUtils.toVisibility(timeToStart <= 0)
            // Outside trial mode the join button stays hidden until the start time has passed; in
            // trial mode it is always visible.
            goLive.visibility = ViewUtils.toVisibility(isTrial || timeToStart <= 0)
            // Only the first page schedules a reveal. A start already in the past becomes a 1 ms
            // delay, so the reveal runs almost at once. For example, 600000 ms (10 min) is under
            // 1800000 and posts, while 45 minutes posts nothing.
            if (position == 0) {
                var setCtaTimer = if (timeToStart < 0) 1L else timeToStart
                // Reveal the CTA when the class starts, if that is within the next 30 minutes
                if (setCtaTimer < 30 * 60 * 1000) {
                    try {
                        Handler(Looper.getMainLooper()).postDelayed({
                            setCtaText(item, goLive)
                        }, setCtaTimer)
                    } catch (e: Exception) {
                        Logger2.logException(e)
                    }
                }
            }
        }
        // These blocks must run after the scheduleTime block, because each emblem is styled only
        // if its view was made visible there.
        item?.emblem1?.let {
            if (liveNowLabel.visibility == View.VISIBLE) {
                liveNowLabelText.text = it.text
                ImageLoader.applyTextColor(liveNowLabelText, it.color, ImageLoader.resolveColor(context, R.color.white))
                applyBackgroundColor(it.bgColor, liveNowLabel)
            }
        }
        item?.emblem2?.let {
            if (schedule.visibility == View.VISIBLE) {
                schedule.text = it.text
                ImageLoader.applyTextColor(schedule, it.color, ImageLoader.resolveColor(context, R.color.gray_deep_dark))
                applyBackgroundColor(it.bgColor, schedule)
            }
        }
        item?.emblem3?.let {
            if (freeLabel.visibility == View.VISIBLE) {
                freeLabel.text = it.text
                ImageLoader.applyTextColor(freeLabel, it.color, ImageLoader.resolveColor(context, R.color.white))
                applyBackgroundColor(it.bgColor, freeLabel)
            }
        }
        container.addView(view)
        return view
    }

    /**
     * Does nothing for a null or empty color; a malformed color string that Color.parseColor
     * cannot parse tints the background white instead of throwing.
     */
    fun applyBackgroundColor(color: String?, view: View) {
        if (ViewUtils.isNotEmpty(color)) ImageLoader.tintDrawable(view.background, runCatching { Color.parseColor(color ?: "#FFFFFF") }.getOrDefault(Color.WHITE))
    }

    /**
     * Restores the card's CTA text and shows the button. In trial mode this replaces the
     * view_course text, so later clicks also attach the CTA deeplink extra.
     */
    private fun setCtaText(item: UpcomingLiveModel?, view: TextView) {
        item?.liveCard?.cta?.let {
            view.text = it.text
        }
        view.visibility = View.VISIBLE
    }
}
