/*
 * Supplies the pages of a ViewPager, each page a card for one upcoming live class built from an
 * UpcomingLiveModel. updateItems fills the backing list, and because getItemPosition returns
 * POSITION_NONE, each notifyDataSetChanged makes the pager throw away its pages and rebuild them
 * through instantiateItem. instantiateItem picks the trial or the regular section of the layout,
 * sets visibility from the user role, edit mode and the time left until the start, and launches
 * timer coroutines in the given scope. It then styles the labels from the model's emblems. Taps go
 * to UpcomingLiveListener callbacks or are shown as toasts.
 */
package app.upcoming

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.PagerAdapter
import app.extensions.dpToPx
import app.extensions.isNotEmptyString
import app.extensions.isTrue
import app.extensions.toVisibility
import app.util.AppConstants
import app.util.DateUtils3
import app.util.Logger2
import app.util.getColor
import app.util.loadIconWithSize
import app.util.loadImage
import app.util.setBgColor
import app.util.setTextColorOrDefault
import app.util.tintDrawable
import co.classplus.app.data.model.videostore.overview.live.UpcomingLiveModel
import co.thor.irjez.R
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * userType is compared with AppConstants.UserRole values to decide what a page shows. editEnabled
 * turns on the assignee and edit rules. lifeCycleScope holds the coroutines that each page
 * launches.
 */
class UpcomingLiveAdapter(
    private val context: Context, var upcomingListLiveListener: UpcomingLiveListener,
    var userType: Int?,
    var editEnabled: Boolean,
    private var lifeCycleScope: CoroutineScope
) : PagerAdapter() {

    /**
     * Each callback gets the model and its pager position. onJoin comes from the join button,
     * onMenu from the menu icon, and onEdit from a tap on the overview once the edit checks pass.
     */
    interface UpcomingLiveListener {
        fun onEdit(upcomingLiveModel: UpcomingLiveModel, position: Int)
        fun onMenu(upcomingLiveModel: UpcomingLiveModel, position: Int)
        fun onJoin(upcomingLiveModel: UpcomingLiveModel, position: Int)
    }

    /**
     * Pager positions index straight into this list. updateItems either replaces its contents or
     * appends to them.
     */
    private var upcomingLiveListModelList = ArrayList<UpcomingLiveModel>(0)
    /**
     * Holds the last value passed to updateItems. For a student, false switches every page to the
     * trial section.
     */
    private var hasMore = false

    /**
     * instantiateItem returns the inflated page view itself as the key object, so an identity
     * comparison is enough.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean = view == obj

    /**
     * Makes the pager destroy and recreate every page on notifyDataSetChanged, so new data, the
     * hasMore value and the time-based visibility are applied again.
     */
    override fun getItemPosition(`object`: Any): Int = POSITION_NONE

    override fun getCount(): Int = upcomingLiveListModelList.size

    override fun instantiateItem(collection: ViewGroup, position: Int): Any {
        val inflater = LayoutInflater.from(context)
        // attachToRoot is false because the view is added to the container by hand at the end of
        // instantiateItem.
        val layout = inflater.inflate(R.layout.listitem_upcoming_live_classes_new, collection, false) as ViewGroup

        val tvTitle: TextView = layout.findViewById(R.id.tv_upcoming_live_title)
        val tvOverview: ConstraintLayout = layout.findViewById(R.id.ll_upcoming_overview)
        val tvScheduleLabel: TextView = layout.findViewById(R.id.tv_schedule_label)
        val llLiveNowLabel: LinearLayout = layout.findViewById(R.id.ll_live_now_label)
        val tvLiveNowLabel: TextView = layout.findViewById(R.id.tv_live_now_label)
        val ivPlayNow: ImageView = layout.findViewById(R.id.iv_live_now_play)
        val ivBackImage: ImageView = layout.findViewById(R.id.iv_back_image)
        val tvTrialLabel: TextView = layout.findViewById(R.id.tv_trial_label)
        val tvFacultyName: TextView = layout.findViewById(R.id.tv_faculty_name)
        val ivDot: ImageView = layout.findViewById(R.id.iv_dot)
        val tvCourseName: TextView = layout.findViewById(R.id.tv_in_course_label)
        val tvAssignee: TextView = layout.findViewById(R.id.tv_upcoming_assignee)
        val llJoinTrialContainer: LinearLayout = layout.findViewById(R.id.ll_date_join_trial)
        val llJoinUpcomingContainer: LinearLayout = layout.findViewById(R.id.ll_date_join_upcoming)
        val ivUpcomingMenu: ImageView = layout.findViewById(R.id.iv_upcoming_menu)

        // position is always below getCount, so the index is within the list.
        val upcomingLiveModel = upcomingLiveListModelList[position]


        //join trial class models
        val isTrial =
            userType == AppConstants.UserRole.STUDENT.value && !hasMore

        // Whether a page is a trial card depends on the adapter's hasMore and the user role, not
        // on the model's own isTrial flag. For example, a student with hasMore false gets the
        // trial section on every page.
        val tvLiveClassDate: TextView
        val tvGoLive: TextView
        // The layout contains both a trial section and an upcoming section, each with its own date
        // and join views. The pair chosen here is the one that is filled in and wired up.
        if (isTrial) {
            tvLiveClassDate = layout.findViewById(R.id.tv_trial_live_date)
            tvGoLive = layout.findViewById(R.id.tv_trial_go_live)

            ivBackImage.loadImage(
                upcomingLiveModel.bgImageModel?.imgUrl,
                ContextCompat.getDrawable(context, R.drawable.splash_background)
            )

            // The trial container is tinted only when the model gives a non-empty colour string,
            // with white passed as the fallback.
            upcomingLiveModel.bgImageModel?.bgColor.takeIf { isNotEmptyString(it) }?.let {
                llJoinTrialContainer.setBgColor(
                    it, getColor(context, R.color.white)
                )
            }

        } else {
            tvLiveClassDate = layout.findViewById(R.id.tv_upcoming_live_date)
            tvGoLive = layout.findViewById(R.id.tv_upcoming_go_live)
        }


        // Exactly one of the two sections is visible. The background image is shown only for trial
        // cards.
        llJoinTrialContainer.visibility = isTrial.toVisibility()
        ivBackImage.visibility = isTrial.toVisibility()
        llJoinUpcomingContainer.visibility = (!isTrial).toVisibility()
        //join trial class models//

        ivUpcomingMenu.setOnClickListener { view: View? -> onMenuClick(position, view) }
        // The click lambdas capture position when the page is inflated. This stays correct because
        // pages are rebuilt whenever the data changes.
        tvGoLive.setOnClickListener { view: View? -> onJoinClick(position, view) }
        tvOverview.setOnClickListener { view: View? ->
            onItemClick(
                tvScheduleLabel,
                position,
                upcomingLiveModel,
                view
            )
        }

        tvTitle.text = upcomingLiveModel.title
        tvCourseName.text = upcomingLiveModel.courseText

        tvFacultyName.text = upcomingLiveModel.liveCard?.text2
        // Faculty name is shown to students and course name to tutors. The dot separator appears
        // only when both are visible.
        tvFacultyName.visibility = (userType == AppConstants.UserRole.STUDENT.value).toVisibility()
        tvCourseName.visibility = (userType == AppConstants.UserRole.TUTOR.value).toVisibility()
        ivDot.visibility =
            (tvFacultyName.visibility == View.VISIBLE && tvCourseName.visibility == View.VISIBLE).toVisibility()

        // The join text comes from the CTA when there is one; otherwise the layout's own text
        // stays.
        upcomingLiveModel.liveCard?.cta?.let { tvGoLive.text = it.text }

        val scheduleTime = upcomingLiveModel.scheduleTime
        if (scheduleTime != null) {
            // scheduleTime is treated as epoch milliseconds and shown as date and time joined by
            // the formatted string resource.
            val maxTime: Long = scheduleTime.toLong()

            var getTime: Long
            val dateTimeFormatted = String.format(
                context.getString(R.string.comma_separated_full_date_time),
                DateUtils3.formatMillis(
                    maxTime,
                    DateUtils3.DATE_FORMAT
                ),
                DateUtils3.formatMillis(
                    maxTime,
                    DateUtils3.TIME_FORMAT
                )
            )
            tvLiveClassDate.text = dateTimeFormatted

            getTime = maxTime

            val currentTime =
                Calendar.getInstance().timeInMillis

            // A positive value means the class is still in the future. Zero or below means it has
            // started.
            var timeRemaining = getTime - currentTime

            // Milliseconds left until maxEditTime, or 0 when the model gives none.
            val editExpiredTime =
                upcomingLiveModel.maxEditTime?.let { it - currentTime } ?: 0L

            // Regular cards show the schedule label only before the start, and the trial label
            // only from the model's isTrial flag.
            if (!isTrial) {
                tvScheduleLabel.visibility = (timeRemaining > 0).toVisibility()
                tvTrialLabel.visibility = upcomingLiveModel.isTrial.isTrue().toVisibility()
            }

            // Example: scheduled at 10:00 and viewed at 10:05 gives timeRemaining -300000, so the
            // live label and the join button are shown and the schedule label is hidden.
            llLiveNowLabel.visibility = (timeRemaining <= 0).toVisibility()
            tvGoLive.visibility = (timeRemaining <= 0).toVisibility()

            // In edit mode, the join button stays only for assignees.
            if (editEnabled) {
                if (tvGoLive.visibility == View.VISIBLE && !upcomingLiveModel.isAssignee.isTrue()) {
                    tvGoLive.visibility = View.GONE
                }
            }

            // When join is shown in edit mode, the assignee row takes the place of the date.
            if (tvGoLive.visibility == View.VISIBLE) {
                if (editEnabled) {
                    tvAssignee.visibility = View.VISIBLE
                    tvLiveClassDate.visibility = View.GONE
                }
            }

            // Guests get no timers, so their labels keep the state worked out at inflation.
            if (userType != AppConstants.UserRole.GUEST.value) {
                try {
                    // Clamping to 1 keeps an already started class under the 30-minute threshold
                    // and hands runCountdown a positive duration. For example, -300000 becomes 1
                    // and the countdown is launched.
                    if (timeRemaining <= 0) {
                        timeRemaining = 1
                    }
                    // countdown only runs when the class starts within 30 minutes (1800000 ms)
                    if (timeRemaining < 1800000L) {
                        // Each call to instantiateItem launches fresh coroutines. They live as
                        // long as lifeCycleScope, not as long as the page, since destroyItem does
                        // not cancel them.
                        lifeCycleScope.launch {
                            runCountdown(
                                timeRemaining,
                                llLiveNowLabel,
                                tvScheduleLabel,
                                tvGoLive,
                                this@UpcomingLiveAdapter,
                                upcomingLiveModel,
                                tvAssignee,
                                tvLiveClassDate
                            )
                        }
                    }
                    // Launched for every non-guest page with a schedule time, whatever the time
                    // remaining, and given the edit window computed above.
                    lifeCycleScope.launch {
                        runLiveNowTimer(
                            ivUpcomingMenu, upcomingLiveModel, editExpiredTime,
                            tvGoLive, this@UpcomingLiveAdapter
                        )
                    }
                } catch (e: Exception) {
                    // A failure here is logged so the page is still built and added.
                    Logger2.logw(e)
                }
            }
        }

        // tags and labels start
        upcomingLiveModel.emblem?.let { emblem ->
            tvLiveClassDate.loadIconWithSize(
                emblem.iconUrl,
                ContextCompat.getDrawable(context, R.drawable.ic_clock),
                dpToPx(14, context)
            )
        }

        // Emblem styling is applied only to labels that are already visible, so it follows the
        // time-based visibility decided above.
        upcomingLiveModel.emblem1?.let { emblem ->
            if (llLiveNowLabel.visibility == View.VISIBLE) {
                tvLiveNowLabel.text = emblem.text
                tvLiveNowLabel.setTextColorOrDefault(emblem.color, getColor(context, R.color.white))
                applyBackgroundColor(emblem.bgColor, llLiveNowLabel)

            }
        }

        // emblem2 styles the schedule label only while the class has not started.
        upcomingLiveModel.emblem2?.let { emblem ->
            if (tvScheduleLabel.visibility == View.VISIBLE) {
                tvScheduleLabel.text = emblem.text
                tvScheduleLabel.setTextColorOrDefault(
                    emblem.color,
                    getColor(context, R.color.gray_deep_dark)
                )
                applyBackgroundColor(emblem.bgColor, tvScheduleLabel)
            }
        }

        // emblem3 styles the trial label only when that label was made visible above.
        upcomingLiveModel.emblem3?.let { emblem ->
            if (tvTrialLabel.visibility == View.VISIBLE) {
                tvTrialLabel.text = emblem.text
                tvTrialLabel.setTextColorOrDefault(emblem.color, getColor(context, R.color.white))
                applyBackgroundColor(emblem.bgColor, tvTrialLabel)
            }
        }

        // In edit mode, emblem4 forces the assignee row visible even when the earlier checks left
        // it hidden.
        upcomingLiveModel.emblem4?.let { emblem ->
            if (editEnabled) {
                tvAssignee.visibility = View.VISIBLE
                tvAssignee.text = emblem.text
                tvAssignee.setTextColorOrDefault(emblem.color, getColor(context, R.color.black))
                tvAssignee.loadIconWithSize(
                    emblem.iconUrl, ContextCompat.getDrawable(context, R.drawable.ic_user_vector),
                    dpToPx(14, context)
                )
            }
        }

        // PagerAdapter expects instantiateItem to add the page to the container itself.
        collection.addView(layout)
        return layout
    }

    /**
     * Acts only while the schedule label is visible. Tutors get a toast for trial classes. In edit
     * mode they go through upcomingDotMenu.canEdit, and otherwise through metadata.canEdit. Other
     * roles see the deeplink's paramThree as a toast when it is present.
     */
    private fun onItemClick(
        tvScheduleLabel: TextView,
        position: Int,
        upcomingLiveModel: UpcomingLiveModel,
        view: View?
    ) {
        if (tvScheduleLabel.visibility == View.VISIBLE) {
            if (userType == AppConstants.UserRole.TUTOR.value) {
                if (upcomingLiveListModelList[position].isTrial.isTrue()) {
                    Toast.makeText(
                        context,
                        context.getString(R.string.trial_class_not_editable_msg),
                        Toast.LENGTH_SHORT
                    ).show()
                } else if (editEnabled) {
                    if (upcomingLiveModel.upcomingDotMenu != null && upcomingLiveModel.upcomingDotMenu?.canEdit.isTrue()) {
                        upcomingListLiveListener.onEdit(upcomingLiveListModelList[position], position)
                    } else {
                        Toast.makeText(
                            context,
                            context.getString(R.string.live_class_no_edit_permission),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                } else if (upcomingLiveListModelList[position].metadata != null && upcomingLiveListModelList[position].metadata?.canEdit.isTrue()) {
                    upcomingListLiveListener.onEdit(upcomingLiveListModelList[position], position)
                }
            } else {
                upcomingLiveListModelList[position].liveCard?.cta?.deeplink?.paramThree?.let {
                    Toast.makeText(
                        context,
                        it,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }

    /**
     * Passes the list item at this position as it stands at the moment of the tap.
     */
    private fun onJoinClick(position: Int, view: View?) {
        upcomingListLiveListener.onJoin(upcomingLiveListModelList[position], position)
    }

    private fun onMenuClick(position: Int, view: View?) {
        upcomingListLiveListener.onMenu(upcomingLiveListModelList[position], position)

    }

    /**
     * The object is the page view that instantiateItem returned, so the cast holds.
     */
    override fun destroyItem(collection: ViewGroup, position: Int, view: Any) {
        collection.removeView(view as View)
    }

    /**
     * hasMore is stored before notifyDataSetChanged, so the rebuilt pages pick the trial or
     * regular section using the new value. When clearList is false, the new items are appended
     * after the existing ones.
     */
    fun updateItems(
        clearList: Boolean,
        hasMore: Boolean,
        upcomingLiveModelList: ArrayList<UpcomingLiveModel>
    ) {
        this.hasMore = hasMore
        if (clearList) upcomingLiveListModelList.clear()
        upcomingLiveListModelList.addAll(upcomingLiveModelList)
        notifyDataSetChanged()
    }

    /**
     * Tints the view's existing background drawable. Null or empty colour strings leave the
     * background untouched.
     */
    fun applyBackgroundColor(bgColor: String?, view: View) {
        bgColor.takeIf { isNotEmptyString(it) }?.let { tintDrawable(view.background, Color.parseColor(it)) }
    }

}
