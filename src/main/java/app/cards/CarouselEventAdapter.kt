/*
 * Renders event cards in a RecyclerView carousel, filling each row with a heading, a sub-heading,
 * a date range or footer text, an emblem and a status label. onBindViewHolder hands the card at a
 * position to EventViewHolder.bind. For "TIMESERIES" cards, bind calls buildStatusLabel, which
 * compares the current moment with the card's start and end date and time strings, parsed through
 * parseDateTime. From that it picks an ongoing, completed, countdown (formatTimeUntil) or on-date
 * label. A card click logs analytics, including the title from setTitle, and then opens the card's
 * deeplink; a click on the date area opens the footer's deeplink.
 */
package app.cards

import android.annotation.SuppressLint
import android.content.Context
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import analytics.AnalyticsTracker
import common.CommonUtils
import app.util.DateUtils as DateFormatter
import app.util.DateUtils2 as DateParser
import app.util.DeeplinkNavigator
import app.util.ViewUtils
import co.classplus.app.ClassplusApplication
import co.classplus.app.data.model.wellenia.CardResponseModel
import co.thor.irjez.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.regex.Pattern

/**
 * A null cards list gives an item count of zero and makes every click handler return early; source
 * and sourceType are passed unchanged into the click analytics event.
 */
class CarouselEventAdapter(
    private val mContext: Context,
    private val cards: ArrayList<CardResponseModel>?,
    private val source: String?,
    private val sourceType: Int
) : RecyclerView.Adapter<CarouselEventAdapter.EventViewHolder>() {

    /**
     * Views are looked up once per holder, and the listeners read absoluteAdapterPosition when the
     * click happens, so a recycled holder always acts on the card it currently shows.
     */
    inner class EventViewHolder(itemView: View)
        : RecyclerView.ViewHolder(itemView) {
        private val headingView: TextView = itemView.findViewById(R.id.tvHeading)
        private val subHeadingView: TextView = itemView.findViewById(R.id.subHeading)
        private val timeView: TextView = itemView.findViewById(R.id.tvTime)
        private val statusView: TextView = itemView.findViewById(R.id.tvStatus)
        private val emblemView: TextView = itemView.findViewById(R.id.tvEmblem)
        private val footerIconView: ImageView = itemView.findViewById(R.id.imgFootericon)
        private val threeDotsView: ImageView = itemView.findViewById(R.id.imgThreeDots)
        private val dateLayout: LinearLayout = itemView.findViewById(R.id.ll_Date)
        private val threeDotsLayout: LinearLayout = itemView.findViewById(R.id.ll_threedots)

        init {
            threeDotsView.setOnClickListener { onThreeDotsClick(it) }
            dateLayout.setOnClickListener { onDateClick(it) }
            itemView.setOnClickListener { onCardClick(it) }
        }


        fun onThreeDotsClick(view: View) {

        }

        /**
         * Uses the footer's deeplink rather than the card's own, and does nothing if the position,
         * the card, the footer or the deeplink is missing.
         */
        fun onDateClick(view: View) {
            cards?.getOrNull(absoluteAdapterPosition)?.footer?.deeplink?.let { deeplink->
                DeeplinkNavigator.navigate(mContext, deeplink, null)
            }
        }

        fun onCardClick(view: View) {
            // Does nothing if the position is out of range, for example NO_POSITION (-1) while the
            // row is being removed.
            val card = cards?.getOrNull(absoluteAdapterPosition) ?: return

            // Logging sits in its own try block, so an exception while building or sending the
            // event is only logged and the navigation below still runs.
            try {
                // Only non-null values become keys; for example a card with heading "Quiz" and
                // nothing else, shown after setTitle("Events"), sends {heading=Quiz,
                // card_title=Events}.
                val properties = HashMap<String, Any>().apply {
                    card?.heading?.let { put("heading", it) }
                    card?.subHeading?.let { put("sub_heading", it) }
                    card?.text?.let { put("text", it) }
                    title?.let { put("card_title", it) }
                }
                AnalyticsTracker.logCardClick(
                    mContext,
                    absoluteAdapterPosition,
                    sourceType,
                    "carousel_events_card",
                    null,
                    card?.deeplink,
                    null,
                    card?.title,
                    source,
                    properties
                )
            } catch (e: Exception) {
                CommonUtils.logError(e)
            }

            card?.deeplink?.let { deeplink->
                DeeplinkNavigator.navigate(mContext, deeplink, null)
            }
        }

        /**
         * Fills every view from the card on each call, because holders are reused and any field
         * left unset would keep the previous card's value.
         */
        fun bind(option: CardResponseModel) {
            this@CarouselEventAdapter.setPosition(position)
            // The drawable is fetched on every bind and tinted with the emblem's bgColor, falling
            // back to "#ffffff" when that colour is absent.
            val dynamicBackgroundDrawable = CommonUtils.getDrawable(R.drawable.shape_rectangle_filled_white_outline_gray_r17, mContext)
            ViewUtils.applyBackgroundColor(
                dynamicBackgroundDrawable,
                emblemView,
                option.emblem?.bgColor,
                "#ffffff"
            )
            emblemView.background = dynamicBackgroundDrawable
            headingView.text = option.heading
            subHeadingView.text = option.subHeading
            // Footer1 epochs take priority over footer.heading; one epoch is enough, and with only
            // epoch1 the text has a start part and no " - " part.
            if (option.footer1?.epoch1 != null || option.footer1?.epoch2 != null) {
                formatDateRange(timeView, option.footer1?.txt,  option.footer1?.epoch1, option.footer1?.epoch2)
            } else {
                timeView.text = option.footer?.heading
            }
            ViewUtils.loadIcon(footerIconView, option.footer?.icon, R.drawable.ic_clock_time)
            // The menu area is shown only when threeDotMenu has at least one entry.
            threeDotsLayout.visibility = if(option.threeDotMenu!!.size > 0) View.VISIBLE else View.GONE


            emblemView.text = option.emblem?.text
            ViewUtils.applyTextColor(emblemView, option.emblem?.color, "#ffffff")
            // "TEXT" shows statusText or an empty string, "TIMESERIES" is computed from the dates,
            // and any other or null statusType leaves the label empty.
            val statusLabel = when {
                option.statusType == "TEXT" -> {
                    if (option.statusText != null) option.statusText!! else emptyString
                }
                option.statusType == "TIMESERIES" -> {
                    try {
                        val label = buildStatusLabel(option)

                        label

                    } catch (e: Exception) {
                        // Parsing failures inside buildStatusLabel, including a null time reaching
                        // SimpleDateFormat.parse, end here and show an empty label instead of
                        // failing the bind.
                        CommonUtils.logError(e)
                        emptyString
                    }
                }
                else -> emptyString
            }
            statusView.text = statusLabel

        }

    }

    private var position: Int = 0
    private var dateText: String? = null

    /** The card's title, sent with each click's analytics. */
    private var title: String? = null

    fun setTitle(title: String?) {
        this.title = title
    }

    fun setPosition(position: Int) {
        this.position = position
    }

    /**
     * Builds "str" + start + " - " + end, where each side fills the comma_separated_full_date_time
     * template with the formatted date and then the time. Any null piece is skipped, so all-null
     * input sets the text to "".
     */
    fun formatDateRange(view: TextView, str: String?, start: Long?, end: Long?) {
        var date_text = ""
        if (str != null) date_text += str
        if (start != null) date_text += String.format(view.context.getString(R.string.comma_separated_full_date_time), DateFormatter.formatMillis(start, DateFormatter.DATE_FORMAT), DateFormatter.formatMillis(start, DateFormatter.TIME_FORMAT))
        if (end != null) date_text += " - " +
                String.format(view.context.getString(R.string.comma_separated_full_date_time), DateFormatter.formatMillis(end, DateFormatter.DATE_FORMAT), DateFormatter.formatMillis(end, DateFormatter.TIME_FORMAT))
        view.text = date_text
    }

    fun setDateText(date_text: String?) {
        this.dateText = date_text
    }
    /**
     * A null date, such as a failed parseDateTime result, never counts as today.
     */
    fun isToday(date: Date?): Boolean {
        return if (date != null) DateUtils.isToday(date.time) else false
    }

    /**
     * Both the current time of day and the target are parsed with TIME_FORMAT, so both land on the
     * same base day and only the clock times are compared. When the target is earlier than now,
     * the gap wraps past midnight as (midnight end - now) + (target - midnight start). For
     * example, now 22:00 and target 01:30 gives 2h + 1h30 = 3h30, formatted as hours 3 and minutes
     * 30.
     */
    @SuppressLint("SimpleDateFormat")
    fun formatTimeUntil(time: String?): String {
        // Current time of day as a string
        val currentTimeFormat = SimpleDateFormat(DateFormatter.TIME_FORMAT, Locale.getDefault()).format(Date())

        // Parse the strings to Date objects
        val timeFormat = SimpleDateFormat(DateFormatter.TIME_FORMAT, Locale.getDefault())
        // A null or unparseable time makes parse throw, and the exception propagates to the
        // caller.
        val current: Date = timeFormat.parse(currentTimeFormat)
        val start: Date = timeFormat.parse(time)
        val endDate:Date?= timeFormat.parse("24:00:00")
        val startDate: Date? = timeFormat.parse("00:00:00")

        val endDatetime = endDate!!.time
        val currentTime = current.time
        val startTime = start.time
        val startDatetime = startDate!!.time


        // Calculate difference in milliseconds
        var  dif = (startTime - currentTime)
        if(dif < 0){
            dif = (endDatetime - currentTime) + (startTime - startDatetime)
        }
        // Calculate days, hours, and minutes
        val days = dif / (1000 * 60 * 60 * 24)
        val hours = (dif - (days * 1000 * 60 * 60 * 24)) / (1000 * 60 * 60)
        val minutes = (dif - (days * 1000 * 60 * 60 * 24) - (hours * 1000 * 60 * 60)) / (1000 * 60)
        val text = mContext.getString(R.string.event_start_time)
        return String.format(text,hours,minutes)

    }

    private var currentTime: Date? = null
    val timePattern: Pattern = Pattern.compile("^(?:1[0-2]|0?[0-9]):[0-5][0-9]\\s?(?:am|pm)?")
    val emptyString = ""

    /**
     * Returns null on any parse failure after printing the stack trace.
     */
    fun parseDate(dateString: String?): Date? {
        return try {
            SimpleDateFormat(DateFormatter.TIME_FORMAT, Locale.getDefault()).parse(dateString)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
    /**
     * The pattern and the input are built from the same resource template: the pattern from
     * DATE_FORMAT and TIME_FORMAT, and the input from the two strings. Their separators therefore
     * match. A null argument is formatted as the text "null", which fails to parse and returns
     * null.
     */
    fun parseDateTime(startDate: String?, startTime: String?): Date? {
        return try {
            val fullFormat = SimpleDateFormat(String.format(ClassplusApplication.context.getString(R.string.comma_separated_full_date_time), DateFormatter.DATE_FORMAT, DateFormatter.TIME_FORMAT), Locale.getDefault())
            fullFormat.parse(String.format(ClassplusApplication.context.getString(R.string.comma_separated_full_date_time), startDate, startTime))
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Returns an empty label when there is no start date. Otherwise it branches on what end
     * information exists: an end date, only an end time on the start's day, or none. Within each
     * branch it checks whether the event falls today and where the current moment stands relative
     * to start and end.
     */
    private fun buildStatusLabel(item: CardResponseModel): String {
        val startDate: String?
        val endDate: String?
        val startTime: String?
        val endTime: String?

        startDate = item.startDate
        endDate = item.endDate
        startTime = item.startTime
        endTime = item.endTime
        // The moment is stored in the shared currentTime field, which all the comparisons below
        // read.
        currentTime = Calendar.getInstance().getTime()
        val simpleFormat = SimpleDateFormat(String.format(ClassplusApplication.context.getString(R.string.comma_separated_full_date_time), DateFormatter.DATE_FORMAT, DateFormatter.TIME_FORMAT), Locale.getDefault())
        val simpleFormat1 = SimpleDateFormat(String.format(ClassplusApplication.context.getString(R.string.comma_separated_full_date_time), DateFormatter.DATE_FORMAT, DateFormatter.TIME_FORMAT), Locale.getDefault())

        if (currentTime?.after(parseDateTime(startDate, startTime)) == true) {
            println(" 1002 true after  ")
        } else if (currentTime?.before(parseDateTime(startDate, startTime)) == true) {
            println(" 1002 true before  ")
        } else
            println(" 1002 same  ")

        // Formatting and reparsing through the full date-time pattern drops any precision the
        // pattern lacks, so now is compared at the same resolution as the parsed event times.
        currentTime = simpleFormat1.parse(simpleFormat.format(currentTime))
        val currentDate: Date?
        val currentTimeString = SimpleDateFormat(DateFormatter.TIME_FORMAT, Locale.getDefault()).format(Date())
        parseDate(currentTimeString)
        currentDate = Date()
        val dateString = SimpleDateFormat(DateFormatter.DATE_FORMAT, Locale.getDefault()).format(currentDate)
        DateParser.parseDate(dateString, DateFormatter.DATE_FORMAT)

        // A null or empty startDate skips all branches and yields an empty label.
        if (startDate?.isNotEmpty() == true) {
            val parsedStartDate: Date = DateParser.parseDate(startDate, DateFormatter.DATE_FORMAT)
            var qstr = ""
            if (endDate?.isNotEmpty() == true) {
                DateParser.parseDate(endDate, DateFormatter.DATE_FORMAT)
                // Both ends today: ongoing strictly between start and end, a countdown before
                // start, and completed after end, which overrides the others. Exactly at start the
                // label stays empty.
                if (isToday(parseDateTime(startDate, startTime)) && isToday(parseDateTime(endDate, endTime))) {


                    if (currentTime!!.time > parseDateTime(startDate, startTime)!!.time && currentTime!!.time < parseDateTime(endDate, endTime)!!.time) {
                        qstr = ClassplusApplication.context.getString(R.string.event_ongoing)
                    } else if (currentTime!!.time < parseDateTime(startDate, startTime)!!.time) {
                        qstr = formatTimeUntil(startTime)
                    }
                    if (currentTime!!.time > parseDateTime(endDate, endTime)!!.time) {
                        qstr =
                            ClassplusApplication.context.getString(R.string.event_completed)
                    }
                }


                else if(isToday(parseDateTime(startDate, startTime))) {
                    if (currentTime!!.time > parseDateTime(startDate, startTime)!!.time && currentTime!!.time < parseDateTime(endDate, endTime)!!.time) {
                        qstr = ClassplusApplication.context.getString(R.string.event_ongoing)
                    }
                    if ((currentTime!!.time - parseDateTime(startDate,startTime)!!.time) < 0) {
                        qstr = formatTimeUntil(startTime)
                    } else if (currentTime!!.time > parseDateTime(endDate, endTime)!!.time) {
                        qstr =
                            ClassplusApplication.context.getString(R.string.event_completed)
                    }
                }
                else {
                    // Start not today: before start shows the start date, after end shows
                    // completed, and anywhere between gives an empty label.
                    if (currentTime!!.time < parseDateTime(startDate,startTime)!!.time) {

                        // Converting from DATE_FORMAT to DATE_FORMAT reformats the date string
                        // through the same pattern before it is placed into on_date_formate.
                        val startDateFormatted = DateFormatter.convertDateFormat(startDate!!, DateFormatter.DATE_FORMAT, DateFormatter.DATE_FORMAT)
                        qstr = String.format(ClassplusApplication.context.getString(R.string.on_date_formate), "$startDateFormatted")
                    } else if (currentTime!!.time > parseDateTime(endDate, endTime)!!.time) {
                        qstr =
                            ClassplusApplication.context.getString(R.string.event_completed)
                    } else {
                        qstr = emptyString
                    }
                }

            } else if (endTime?.isNotEmpty() == true && startDate?.isNotEmpty() == true && startTime?.isNotEmpty() == true) {


                // With no end date, the end is taken as startTime's date combined with endTime.
                // The ongoing window is therefore start to end on the start's own day.
                if (isToday(parseDateTime(startDate,startTime))) {
                    if (currentTime!!.time > parseDateTime(startDate, startTime)!!.time && currentTime!!.time < parseDateTime(startDate, endTime)!!.time) {
                        qstr = ClassplusApplication.context.getString(R.string.event_ongoing)
                    } else if ((currentTime!!.time - parseDateTime(startDate, endTime)!!.time) < 0) {
                        qstr = formatTimeUntil(startTime)
                    }
                    if (currentTime!!.time > parseDateTime(startDate, endTime)!!.time) {
                        qstr =
                            ClassplusApplication.context.getString(R.string.event_completed)
                    }

                }
                else {
                    // On other days, an exact match with the start moment satisfies neither before
                    // nor after and leaves the label empty.
                    if (currentTime!!.before(parseDateTime(startDate,startTime))) {

                        val startDateFormatted = DateFormatter.convertDateFormat(startDate!!, DateFormatter.DATE_FORMAT, DateFormatter.DATE_FORMAT)
                        qstr = String.format(ClassplusApplication.context.getString(R.string.on_date_formate), "$startDateFormatted")
                    } else if (currentTime!!.after(parseDateTime(startDate,startTime))) {
                        qstr =
                            ClassplusApplication.context.getString(R.string.event_completed)
                    }
                }

            } else if (endTime.isNullOrEmpty() && endDate.isNullOrEmpty()) {
                // Once the start time has passed, this branch shows completed.
                if (currentTime!!.time > parseDateTime(startDate, startTime)!!.time) {
                    qstr = ClassplusApplication.context.getString(R.string.event_completed)
                } else if (currentTime!!.before(parsedStartDate)) {

                    val startDateFormatted = DateFormatter.convertDateFormat(startDate!!, DateFormatter.DATE_FORMAT, DateFormatter.DATE_FORMAT)
                    qstr = String.format(ClassplusApplication.context.getString(R.string.on_date_formate), "$startDateFormatted")
                } else if (currentTime!!.before(parsedStartDate)) {
                    if (currentTime!!.time < parseDateTime(startDate, startTime)!!.time) {
                        val startTime = startTime?.let { timestr ->
                            formatTimeUntil(timestr)
                        }

                        qstr = "$startTime"
                    }
                }
            }
            return qstr
        } else {
            return emptyString
        }
    }

    /**
     * A null list reports zero rows, so onBindViewHolder is never called on it.
     */
    override fun getItemCount(): Int {
        return cards?.size ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EventViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_carousel_event, parent, false)
        return EventViewHolder(view)
    }

    override fun onBindViewHolder(holder: EventViewHolder, position: Int) {
        // If the list holds null at this position, bind is skipped.
        cards?.get(position)?.let {
            holder.bind(it)
        }
    }
}
