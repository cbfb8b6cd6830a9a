/*
 * Shows a list of course cards in a RecyclerView, filling each card from a CourseBaseModel. Each
 * bound row first hides its optional sections and then turns them back on from the course's
 * purchase, label, likes, tag and price fields. A click on a card is passed to the
 * CourseClickListener with that course. addCourses and clear change the backing list and then
 * rebind every row.
 */
package app.course.ui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import co.classplus.app.ClassplusApplication
import co.classplus.app.data.model.videostore.course.CourseBaseModel
import co.classplus.app.data.model.videostore.course.Label
import co.thor.irjez.R

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale

import app.extensions.isTrue
import app.extensions.toVisibility

import app.util.AppConstants
import app.util.AppUtils
import app.util.DateUtils3
import app.util.ViewUtils

/**
 * Row count and binding both read courseList, so that list decides what appears on screen.
 */
class CourseListAdapter(
    val context: Context,
    var courseList: ArrayList<CourseBaseModel>,
    private val onCourseClickListener: CourseClickListener
) :
    RecyclerView.Adapter<CourseListAdapter.CourseViewHolder>() {

    /**
     * When false, the featured icon stays hidden even for courses marked as featured.
     */
    var featuredEnabled: Boolean = false
    /**
     * Holds the same list object as courseList at construction, so changes from addCourses or
     * clear show through it unless courseList is given a new list.
     */
    var displayedCourses = courseList
    val inflater = LayoutInflater.from(this.context)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CourseViewHolder {
        val view = inflater.inflate(R.layout.item_video_store_course, parent, false)
        return CourseViewHolder(view)
    }

    override fun getItemCount(): Int {
        return this.courseList.size
    }

    /**
     * Rows are recycled, so every optional view is reset to GONE or set explicitly here; a value
     * left over from an earlier course would otherwise still show.
     */
    @SuppressLint("SetTextI18n", "Range")
    override fun onBindViewHolder(holder: CourseViewHolder, position: Int) {
        val course = courseList[position]

        ViewUtils.loadRoundedImage(
            holder.thumbnail,
            course.thumbnail,
            placeholder = ContextCompat.getDrawable(holder.itemView.context, R.drawable.ic_default_placeholder_course),
            cornerRadius = 8F
        )
        holder.freeContentLayout.visibility = View.GONE
        holder.priceDetailsLayout.visibility = View.GONE
        holder.purchasedView.visibility = View.GONE
        holder.courseEndCautionLayout.visibility = View.GONE
        holder.priceFromWebView.visibility = View.GONE
        holder.leftLabelLayout.visibility = View.GONE

        // A faded value of 1 dims the whole card to 60% opacity, and any other value gives full
        // opacity, which also clears dimming from a recycled row.
        if (course.faded == 1) {
            holder.itemView.alpha = 0.6F
        } else {
            holder.itemView.alpha = 1F
        }

        holder.titleView.text = course.name

        // The description is only written when it is non-empty, and a trailing newline is added to
        // it.
        if (course.courseDescription != null && !TextUtils.isEmpty(course.courseDescription)) {
            holder.descriptionView.text = "${course.courseDescription}\n"
        }

        holder.newLabel.visibility =
            if (course.isNew == AppConstants.YesNo.YES.value)
                View.VISIBLE
            else
                View.GONE

        holder.freeContentView.text =
            String.format(
                ClassplusApplication.context.getString(R.string.free_content_inside),
                course.freeResources
            )

        // An isPurchased value of -1 leaves the purchase views hidden. NO shows price details, or
        // the "view price details" text for a global course that is not marked reselling -1. YES
        // shows "start learning" and may add an end-date warning.
        when {
            course.isPurchased == -1 -> {
            }
            course.isPurchased == AppConstants.YesNo.NO.value -> {
                if (course.isReselling != null && course.isReselling == -1) {
                    holder.priceDetailsLayout.visibility = View.VISIBLE
                } else {
                    if (course.isGlobal != null && course.isGlobal == 1) {
                        holder.purchasedView.text = ClassplusApplication.context.getString(R.string.view_price_details)
                        holder.purchasedView.visibility = View.VISIBLE
                    } else {
                        holder.priceDetailsLayout.visibility = View.VISIBLE
                    }
                }
            }
            course.isPurchased == AppConstants.YesNo.YES.value -> {
                holder.purchasedView.visibility = View.VISIBLE
                holder.purchasedView.text = ClassplusApplication.context.getString(R.string.start_learning)

                // The expiry warning appears only for a non-lifetime course with a non-empty
                // expiresAt.
                if (course.isLifetime != null && course.isLifetime == AppConstants.YesNo.NO.value) {
                    if (!TextUtils.isEmpty(course.expiresAt)) {
                        val dateStr = course.expiresAt
                        val dateFormat: DateFormat =
                            SimpleDateFormat(
                                DateUtils3.DATE_FORMAT,
                                Locale.getDefault()
                            )
                        // expiresAt is parsed with a fixed pattern in which Z is a literal
                        // character, and the result is then reformatted with
                        // DateUtils3.DATE_FORMAT. A string that does not match makes parse throw
                        // ParseException.
                        val date =
                            SimpleDateFormat(
                                "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                                Locale.getDefault()
                            ).parse(dateStr)

                        holder.courseEndCautionLayout.visibility = View.VISIBLE
                        holder.courseEndCautionView.text = String.format(
                            ClassplusApplication.context.getString(R.string.your_course_is_ending_on_date),
                            dateFormat.format((date))
                        )
                    }
                }
            }
        }

        val label: Label?

        if (course.label != null) {
            label = course.label
            // A label is shown only when its text is non-empty. Its icon is loaded only when
            // iconUrl is set, and hidden otherwise.
            label?.let {
                if (!TextUtils.isEmpty(label.text)) {
                    if (!TextUtils.isEmpty(label.iconUrl)) {
                        holder.labelImage.visibility = View.VISIBLE

                        ViewUtils.loadImage(holder.labelImage, label.iconUrl, null)
                    } else if (TextUtils.isEmpty(label.iconUrl)) {
                        holder.labelImage.visibility = View.GONE
                    }

                    holder.labelLayout.visibility = View.VISIBLE

                    // Color.parseColor throws IllegalArgumentException for a malformed bgColor, so
                    // the label needs a valid color string whenever its text is present.
                    ViewUtils.tintDrawable(holder.labelLayout.background, Color.parseColor(label.bgColor))
                    holder.labelText.text = label.text
                    // When the label's own color cannot be applied, "#DE000000" is passed as the
                    // fallback text color.
                    ViewUtils.setTextColorOrDefault(holder.labelText, label.color, "#DE000000")
                } else {
                    holder.labelLayout.visibility = View.GONE
                }

            }
        } else {
            holder.labelLayout.visibility = View.GONE
        }

        if (course.likes != null) {
            course.likes?.let {
                // The likes row is hidden for an empty value or the exact string "0". For example,
                // "12" shows the count with its icon, and the placeholder is passed for the icon
                // load.
                if (TextUtils.isEmpty(it.value) || it.value == "0") {
                    holder.likeStatusLayout.visibility = View.GONE
                } else {
                    holder.likeStatusLayout.visibility = View.VISIBLE
                    holder.likesValueView.text = it.value
                    ViewUtils.loadIconImage(
                        holder.likesIcon,
                        it.icon,
                        ContextCompat.getDrawable(holder.itemView.context, R.drawable.ic_like_placeholder)
                    )
                }
            }
        } else {
            holder.likeStatusLayout.visibility = View.GONE
        }

        if (course.tag != null) {
            course.tag?.let {
                // The left tag needs non-empty text. Its text color and background are each
                // applied only when given, and bgColor also tints the triangle beside the tag so
                // the two match.
                if (!TextUtils.isEmpty(it.text)) {
                    holder.leftLabelLayout.visibility = View.VISIBLE
                    holder.leftLabelView.text = it.text
                    if (!TextUtils.isEmpty(it.color)) {
                        holder.leftLabelView.setTextColor(Color.parseColor(it.color))
                    }
                    if (!TextUtils.isEmpty(it.bgColor)) {
                        holder.leftLabelView.setBackgroundColor(Color.parseColor(it.bgColor))
                    }
                    if (!TextUtils.isEmpty(it.bgColor)) {
                        holder.leftLabelTriangle.setColorFilter((Color.parseColor(it.bgColor)))
                    }
                } else {
                    holder.leftLabelLayout.visibility = View.GONE
                }
            }
        } else {
            holder.leftLabelLayout.visibility = View.GONE
        }

        // The click listener is set again on every bind, so a recycled row reports its current
        // course and not the one it showed before.
        holder.mainLayout.setOnClickListener { onCourseClickListener.onCourseClicked(course) }
        holder.featuredIcon.visibility = (course.isFeatured.isTrue() && featuredEnabled).toVisibility()
        val isFreeCourse = course.isFreeCourse.isTrue()
        // This runs after the purchase branch and overrides its priceDetailsLayout choice: price
        // details are visible exactly when the course is not free.
        holder.priceDetailsLayout.visibility = (!isFreeCourse).toVisibility()
        holder.freeCourseView.visibility = isFreeCourse.toVisibility()

        // Free courses skip all price text; paid courses show the price, plus a discounted price
        // and percentage when the discount is non-zero.
        if (!isFreeCourse) {
            holder.priceView.text = AppUtils.getInstance().formatAmount(course.price.toString())
            if (course.discount == 0.0) {
                // No discount: the price is shown without strike-through
                holder.discountPriceView.visibility = View.GONE
                holder.discountView.visibility = View.GONE
                // The flag is set and then removed, so the price ends up without a strike-through.
                // This also clears one left on a recycled row.
                holder.priceView.paintFlags = holder.priceView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                holder.priceView.paintFlags = holder.priceView.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()

            } else {
                holder.discountPriceView.visibility = View.VISIBLE
                holder.discountView.visibility = View.VISIBLE
                // With a discount, the original price is struck through and the discounted price
                // is shown beside it.
                holder.priceView.paintFlags = holder.priceView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            }
            // The discounted price is price minus discount. For example, price 500.0 and discount
            // 100.0 give formatAmount("400.0").
            holder.discountPriceView.text =
                AppUtils.getInstance().formatAmount((course.price - course.discount).toString())
            // The percentage is skipped when the price is 0.0, which avoids dividing by zero.
            // Otherwise 100.0 off 500.0 formats as "20.0" followed by the percent_off string.
            if (course.price != 0.0) {
                holder.discountView.text = String.format("%.1f", (course.discount / course.price) * 100) + context.getString(R.string.percent_off)
            }
        }
    }

    /**
     * Looks up every child view once when a row is inflated, so binding does not search the view
     * tree again. Each id must exist in item_video_store_course, or the non-null property fails
     * when it is initialized.
     */
    inner class CourseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val thumbnail: ImageView = itemView.findViewById(R.id.iv_thumbnail)
        val featuredIcon: ImageView = itemView.findViewById(R.id.iv_featured_course)
        val newLabel: TextView = itemView.findViewById(R.id.tv_new)
        val titleView: TextView = itemView.findViewById(R.id.tv_title)
        val descriptionView: TextView = itemView.findViewById(R.id.tv_description)
        val discountPriceView: TextView = itemView.findViewById(R.id.tv_disc_price)
        val priceView: TextView = itemView.findViewById(R.id.tv_price)
        val priceFromWebView: TextView = itemView.findViewById(R.id.tv_price_from_web)
        val discountView: TextView = itemView.findViewById(R.id.tv_discount)
        val freeContentLayout: View = itemView.findViewById(R.id.ll_free_content)
        val freeContentView: TextView = itemView.findViewById(R.id.tv_free_content)
        val purchasedView: TextView = itemView.findViewById(R.id.tv_purchased)
        val priceDetailsLayout: View = itemView.findViewById(R.id.ll_price_details)
        val courseEndCautionLayout: LinearLayout = itemView.findViewById(R.id.ll_course_end_caution)
        val courseEndCautionView: TextView = itemView.findViewById(R.id.tv_course_end_caution)
        val leftLabelLayout: LinearLayout = itemView.findViewById(R.id.ll_left_label)
        val leftLabelView: TextView = itemView.findViewById(R.id.tv_left_label)
        val leftLabelTriangle: ImageView = itemView.findViewById(R.id.iv_left_label_triangle)
        val mainLayout: RelativeLayout = itemView.findViewById(R.id.rv_main)
        val labelLayout: LinearLayout = itemView.findViewById(R.id.llLabel)
        val labelImage: ImageView = itemView.findViewById(R.id.ivLabelImage)
        val labelText: TextView = itemView.findViewById(R.id.tvLabel)
        val likesValueView: TextView = itemView.findViewById(R.id.tv_likes_value)
        val likesIcon: ImageView = itemView.findViewById(R.id.iv_likes_icon)
        val likeStatusLayout: LinearLayout = itemView.findViewById(R.id.ll_like_status)
        val freeCourseView: TextView = itemView.findViewById(R.id.tv_free_course)
    }

    /**
     * A null argument is ignored. Otherwise the courses are appended to the end of courseList and
     * every row is rebound through notifyDataSetChanged.
     */
    fun addCourses(courses: ArrayList<CourseBaseModel>?) {
        if (courses != null) {
            courseList.addAll(courses)
            notifyDataSetChanged()
        }
    }

    /**
     * Empties courseList in place, so displayedCourses also becomes empty while it still refers to
     * the same list, and the RecyclerView is told to redraw with no rows.
     */
    fun clear() {
        courseList.clear()
        notifyDataSetChanged()
    }
}
