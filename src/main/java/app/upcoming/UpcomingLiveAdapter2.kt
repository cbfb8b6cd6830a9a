/*
 * Shows a list of scheduled live sessions as cards and sends the user's taps to a
 * SheetLiveListener. Data arrives through updateList, is held in upcomingLiveListModelList, and
 * each row is drawn by the holder's bind. bind compares each session's start time with the current
 * clock to choose between a "scheduled" label and a "live now" label with a go-live button, and it
 * checks userType and editMode to decide on the edit, menu and assignee controls. A date header is
 * drawn only where a row's date differs from the previous row's, so every row's look depends on
 * the order of the list. Click handlers look up the model at the holder's current adapter position
 * when the tap happens, not at bind time.
 */
package app.upcoming

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import resources.ResourceUtils
import app.util.AppConstants
import app.util.DateUtils3
import app.util.ImageLoader
import app.util.ViewUtils
import co.classplus.app.data.model.videostore.overview.live.UpcomingLiveModel
import co.thor.irjez.R
import java.util.Calendar

/**
 * bind and the card click handler both read userType and editMode directly, so changing these vars
 * affects rows bound or tapped afterwards. userType is compared only with the TUTOR role value.
 */
class UpcomingLiveAdapter2(
    private var sheetLiveListener: SheetLiveListener,
    var userType: Int?,
    var editMode: Boolean
) : RecyclerView.Adapter<UpcomingLiveAdapter2.UpcomingLiveViewHolder>() {

    /**
     * Every callback gets the holder's absoluteAdapterPosition as it stands at the moment of the
     * click.
     */
    interface SheetLiveListener {
        fun onGoLiveClick(model: UpcomingLiveModel, position: Int)
        fun onEditClick(model: UpcomingLiveModel, position: Int)
        fun onMenuClick(view: View?, model: UpcomingLiveModel, position: Int)
    }

    /**
     * The card and go-live listeners are attached once here, in init. The menu listener is
     * attached again on every bind.
     */
    inner class UpcomingLiveViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        private val layoutUpcoming: LinearLayout = itemView.findViewById(R.id.ll_upcoming_view)
        private val titleText: TextView = itemView.findViewById(R.id.tv_upcoming_live_title)
        private val sheetDateText: TextView = itemView.findViewById(R.id.tv_upcoming_live_sheet_date)
        private val dateText: TextView = itemView.findViewById(R.id.tv_upcoming_live_date)
        private val goLiveText: TextView = itemView.findViewById(R.id.tv_upcoming_go_live)
        private val card: CardView = itemView.findViewById(R.id.card_upcoming)
        private val scheduleLabel: TextView = itemView.findViewById(R.id.tv_schedule_label)
        private val liveNowLayout: LinearLayout = itemView.findViewById(R.id.ll_live_now_label)
        private val liveNowLabel: TextView = itemView.findViewById(R.id.tv_live_now_label)
        private val livePlayIcon: ImageView = itemView.findViewById(R.id.iv_live_now_play)
        private val trialLabel: TextView = itemView.findViewById(R.id.tv_trial_label)
        private val facultyText: TextView = itemView.findViewById(R.id.tv_faculty_name)
        private val dotIcon: ImageView = itemView.findViewById(R.id.iv_dot)
        private val inCourseLabel: TextView = itemView.findViewById(R.id.tv_in_course_label)
        private val menuIcon: ImageView = itemView.findViewById(R.id.iv_upcoming_menu)
        private val assigneeText: TextView = itemView.findViewById(R.id.tv_upcoming_assignee)

        init {
            // Only tutors get any response. A trial session shows a toast instead of opening the
            // editor. Otherwise editing is allowed through upcomingDotMenu.canEdit in edit mode,
            // or through metadata.canEdit outside it.
            card.setOnClickListener {
                // NO_POSITION occurs while the row is being removed or waiting for layout.
                // Indexing the list with it would throw.
                if (absoluteAdapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                val upcomingModel = upcomingLiveListModelList[absoluteAdapterPosition]

                if (userType == AppConstants.UserRole.TUTOR.value) {
                    if (ViewUtils.isTrue(upcomingModel.isTrial)) {
                        Toast.makeText(
                            itemView.context,
                            itemView.context.getString(R.string.trial_class_not_editable_msg),
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        // This reads the visibility left by the last bind. A started session whose
                        // go-live button is showing ignores card taps. In edit mode, a
                        // non-assignee has the button hidden, so their taps still reach the edit
                        // path.
                        if (goLiveText.visibility == View.VISIBLE) return@setOnClickListener
                        else {
                            if (editMode) {
                                if (upcomingModel.upcomingDotMenu != null && ViewUtils.isTrue(upcomingModel.upcomingDotMenu?.canEdit)) {
                                    sheetLiveListener.onEditClick(upcomingModel, absoluteAdapterPosition)
                                }
                            } else {
                                if (upcomingModel.metadata != null && ViewUtils.isTrue(
                                        upcomingModel.metadata?.canEdit
                                    )
                                ) {
                                    sheetLiveListener.onEditClick(upcomingModel, absoluteAdapterPosition)
                                }
                            }
                        }
                    }
                }
            }
            goLiveText.setOnClickListener {
                // The model is fetched at click time, so the listener gets the row's current item
                // even after the list has changed.
                if (absoluteAdapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                sheetLiveListener.onGoLiveClick(
                    upcomingLiveListModelList[absoluteAdapterPosition], absoluteAdapterPosition
                )
            }
        }

        /**
         * bind sets views one by one. A view that is only switched to VISIBLE under some condition
         * keeps whatever state it already had when that condition is false.
         */
        fun bind(upcomingLiveModel: UpcomingLiveModel) {
            titleText.text = upcomingLiveModel.title
            inCourseLabel.text = upcomingLiveModel.courseText

            // The faculty line is shown only outside edit mode. In edit mode its visibility is
            // left as bind found it.
            if (!editMode) {
                facultyText.visibility = View.VISIBLE
                facultyText.text = upcomingLiveModel.liveCard?.text2
            }

            inCourseLabel.visibility =
                ViewUtils.toVisibility(userType == AppConstants.UserRole.TUTOR.value)
            // The separator dot appears only when the faculty line and the course label are both
            // visible at this point.
            dotIcon.visibility =
                ViewUtils.toVisibility(facultyText.visibility == View.VISIBLE && inCourseLabel.visibility == View.VISIBLE)
            // This default is overridden further down for a started session in edit mode.
            menuIcon.visibility =
                ViewUtils.toVisibility(upcomingLiveModel.upcomingDotMenu != null)

            menuIcon.setOnClickListener {
                if (absoluteAdapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                sheetLiveListener.onMenuClick(
                    menuIcon,
                    upcomingLiveListModelList[absoluteAdapterPosition],
                    absoluteAdapterPosition
                )
            }


            // When scheduleTime is null this whole block is skipped. The time text, header,
            // margins and status labels then keep their previous state.
            val scheduleTime = upcomingLiveModel.scheduleTime?.toLong()
            scheduleTime?.let {
                dateText.text = DateUtils3.instance.formatMillis(it, DateUtils3.TIME_FORMAT)
                dateText.visibility = View.VISIBLE

                // Headers are grouped by the date-only string. For example, sessions at 10:00 and
                // 15:00 on the same day give the second row no header, while a session on the next
                // day gets one. previousDate is empty for position 0, and also when the previous
                // item has no scheduleTime, so in both cases a header is shown.
                val currentDate = formatTimestamp(it)
                val prevItem =
                    if (absoluteAdapterPosition != 0) upcomingLiveListModelList[absoluteAdapterPosition - 1].scheduleTime else null
                val previousDate = prevItem?.let { prevStart ->
                    formatTimestamp(prevStart.toLong())
                } ?: ""

                sheetDateText.visibility =
                    ViewUtils.toVisibility((previousDate.isEmpty() || previousDate != currentDate))
                if (sheetDateText.visibility == View.VISIBLE) {
                    // The header shows the day number above the short month name, one per line.
                    sheetDateText.text =
                        String.format(
                            "%s\n%s",
                            DateUtils3.instance.formatMillis(it, "dd"),
                            DateUtils3.instance.formatMillis(it, "MMM")
                        )

                    // A row with a header gets a 24dp top margin on its outer layout and no top
                    // margin on its card. A row without a header gets an 8dp top margin on its
                    // card. The last row gets a 54dp bottom margin in both cases.
                    val isLast = absoluteAdapterPosition == upcomingLiveListModelList.size - 1
                    applyMargins(itemView, layoutUpcoming, card, 24, 0, if (isLast) 54 else 0)
                } else {
                    applyMargins(itemView, layoutUpcoming, card, 0, 8, if (absoluteAdapterPosition == upcomingLiveListModelList.size - 1) 54 else 0)
                }

                // A positive difference means the start time is still ahead, so the scheduled
                // label is shown. Zero or negative means the session has started, so the live
                // label and the go-live button are shown. For example, a start 60000 ms from now
                // counts as scheduled.
                val currentDateTimeMillis = Calendar.getInstance().timeInMillis
                val timeDifference = it - currentDateTimeMillis
                // This is the time left until maxEditTime. It is 0 when maxEditTime is null, which
                // passes the >= 0 check below.
                val timeEditDiff =
                    upcomingLiveModel.maxEditTime?.let { editTime -> editTime - currentDateTimeMillis } ?: 0L

                scheduleLabel.visibility =
                    ViewUtils.toVisibility(timeDifference > 0)
                liveNowLayout.visibility =
                    ViewUtils.toVisibility(timeDifference <= 0)
                goLiveText.visibility =
                    ViewUtils.toVisibility(timeDifference <= 0)
                trialLabel.visibility =
                    ViewUtils.toVisibility(ViewUtils.isTrue(upcomingLiveModel.isTrial))

                /*
                ?Assignee
                 */
                if (goLiveText.visibility == View.VISIBLE) {
                    // For a started session in edit mode, the assignee line replaces the time. The
                    // menu stays only while maxEditTime has not passed, and go-live is hidden
                    // unless the user is the assignee.
                    if (editMode) {
                        assigneeText.visibility = View.VISIBLE
                        dateText.visibility = View.GONE

                        menuIcon.visibility = ViewUtils.toVisibility(
                            timeEditDiff >= 0 && upcomingLiveModel.upcomingDotMenu != null
                        )

                        if (!ViewUtils.isTrue(upcomingLiveModel.isAssignee))
                            goLiveText.visibility = View.GONE
                    }
                }
            }

            // The clock icon is attached only when the time text is visible. It uses the emblem's
            // iconUrl, falls back to ic_clock, and is sized to 14dp.
            upcomingLiveModel.emblem?.let { clock ->
                if (dateText.visibility == View.VISIBLE) {
                    ImageLoader.loadIcon(
                        textView = dateText,
                        iconMap = clock.iconUrl,
                        defaultDrawable = ResourceUtils.getDrawable(
                            context = itemView.context,
                            resId = R.drawable.ic_clock
                        ),
                        iconSizePx = ViewUtils.dpToPx(14, itemView.context)
                    )
                }
            }

            // The live label's text, text colour (falling back to white) and background tint come
            // from emblem1.
            upcomingLiveModel.emblem1?.let { live ->
                if (liveNowLayout.visibility == View.VISIBLE) {
                    liveNowLabel.text = live.text
                    ImageLoader.applyTextColor(
                        textView = liveNowLabel,
                        hex = live.color,
                        fallbackColor = ImageLoader.getColorCompat(
                            context = itemView.context,
                            resId = R.color.white
                        )
                    )
                    tintBackground(live.bgColor, liveNowLayout)
                }
            }

            // The same styling is applied to the scheduled label, with gray_deep_dark as the
            // fallback text colour.
            upcomingLiveModel.emblem2?.let { schedule ->
                if (scheduleLabel.visibility == View.VISIBLE) {
                    scheduleLabel.text = schedule.text
                    ImageLoader.applyTextColor(
                        textView = scheduleLabel,
                        hex = schedule.color,
                        fallbackColor = ImageLoader.getColorCompat(
                            context = itemView.context,
                            resId = R.color.gray_deep_dark
                        )
                    )
                    tintBackground(schedule.bgColor, scheduleLabel)
                }
            }

            // The trial label is styled only when isTrial made it visible above.
            upcomingLiveModel.emblem3?.let { trial ->
                if (trialLabel.visibility == View.VISIBLE) {
                    trialLabel.text = trial.text
                    ImageLoader.applyTextColor(
                        textView = trialLabel,
                        hex = trial.color,
                        fallbackColor = ImageLoader.getColorCompat(
                            context = itemView.context,
                            resId = R.color.white
                        )
                    )
                    tintBackground(trial.bgColor, trialLabel)
                }
            }

            // The go-live button keeps its layout text unless the card carries a CTA.
            upcomingLiveModel.liveCard?.cta?.let {
                goLiveText.text = it.text
            }

            // In edit mode, an assignee emblem makes the assignee line visible whatever the
            // session's live state. It has a 14dp icon that falls back to ic_user_vector.
            upcomingLiveModel.emblem4?.let { assignee ->
                if (editMode) {
                    assigneeText.visibility = View.VISIBLE
                    assigneeText.text = assignee.text
                    ImageLoader.applyTextColor(
                        textView = assigneeText,
                        hex = assignee.color,
                        fallbackColor = ImageLoader.getColorCompat(
                            context = itemView.context,
                            resId = R.color.black
                        )
                    )

                    ImageLoader.loadIcon(
                        textView = assigneeText,
                        iconMap = assignee.iconUrl,
                        defaultDrawable = ResourceUtils.getDrawable(
                            context = itemView.context,
                            resId = R.drawable.ic_user_vector
                        ),
                        iconSizePx = ViewUtils.dpToPx(14, itemView.context)
                    )
                }
            }
        }
    }

    /**
     * Gives the date-only string used to decide whether two rows share a header.
     */
    private fun formatTimestamp(timestamp: Long): String {
        return DateUtils3.instance.formatMillis(timestamp, DateUtils3.DATE_FORMAT)
    }

    /**
     * attachToRoot is false because RecyclerView adds the item view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UpcomingLiveViewHolder {
        return UpcomingLiveViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(
                    R.layout.listitem_bottom_sheet_upcoming_live_classes_new,
                    parent,
                    false
                )
        )
    }

    override fun onBindViewHolder(holder: UpcomingLiveViewHolder, position: Int) {
        // bind takes its neighbour and last-row checks from absoluteAdapterPosition, not from this
        // position argument.
        holder.bind(upcomingLiveListModelList[position])
    }

    override fun getItemCount(): Int {
        return upcomingLiveListModelList.size
    }

    /**
     * The list starts empty and is changed only by updateList. Holders index it directly when a
     * click happens.
     */
    private var upcomingLiveListModelList = ArrayList<UpcomingLiveModel>(0)


    /**
     * When isClear is true the list is replaced; when it is false the new items are appended. A
     * full notifyDataSetChanged rebinds every row, which is needed because each row's header and
     * last-row margin depend on its neighbours.
     */
    fun updateList(isClear: Boolean, upcomingLiveModelList: ArrayList<UpcomingLiveModel>) {
        if (isClear) upcomingLiveListModelList.clear()
        upcomingLiveListModelList.addAll(upcomingLiveModelList)
        notifyDataSetChanged()
    }

    /**
     * Null or empty colours leave the background untouched. Color.parseColor throws
     * IllegalArgumentException for a string it cannot parse.
     */
    private fun tintBackground(color: String?, view: View) {
        if (ViewUtils.isNotNullOrEmpty(color))
            ImageLoader.tintDrawable(view.background, Color.parseColor(color))
    }

    /**
     * margin is the outer layout's top margin, margin3 is its bottom margin, and margin2 is the
     * card's top margin. All three are given in dp. The casts require the outer layout to sit
     * directly in the RecyclerView and the card to sit inside a LinearLayout.
     */
    private fun applyMargins(
        itemView: View,
        layout: LinearLayout,
        card: CardView,
        margin: Int,
        margin2: Int,
        margin3: Int
    ) {
        (layout.layoutParams as RecyclerView.LayoutParams).apply {
            setMargins(
                0,
                ViewUtils.dpToPx(margin, itemView.context),
                0,
                ViewUtils.dpToPx(margin3, itemView.context)
            )
        }.also { layout.layoutParams = it }

        (card.layoutParams as LinearLayout.LayoutParams).apply {
            // The params are assigned back to the card so that the new margins take effect.
            setMargins(0, ViewUtils.dpToPx(margin2, itemView.context), 0, 0)
        }.also { card.layoutParams = it }
    }
}
