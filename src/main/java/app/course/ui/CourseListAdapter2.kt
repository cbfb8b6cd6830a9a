/*
 * Renders a scrollable list of course cards and reports taps to a CourseClickListener. Each card
 * shows the course's title, thumbnail, coupon emblem, price block and tags. The adapter keeps the
 * caller's list by reference: addCourses and clearCourses change it in place and then redraw the
 * whole list, while getItemCount and onBindViewHolder read from it. Each CourseViewHolder installs
 * its click handler once when it is created and looks up the tapped course at click time, so a
 * recycled holder reports the course at its current position. bind writes the visibility, text and
 * styling of the price views on every call.
 */
package app.course.ui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Paint
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.cards.EmblemListAdapter
import app.databinding.RecentlyAddedCourseBinding
import app.extensions.isTrue
import app.extensions.isValidUrl
import app.extensions.toVisibility
import app.util.AppConstants
import app.util.AppUtils
import app.util.Logger2
import app.util.ViewUtils
import co.classplus.app.data.model.videostore.course.CourseBaseModel
import co.thor.irjez.R
import java.util.ArrayList
import kotlin.math.roundToInt

@SuppressLint("NotifyDataSetChanged")
class CourseListAdapter2(
    context: Context,
    courseList: ArrayList<CourseBaseModel>,
    onCourseClickListener: CourseClickListener
) : RecyclerView.Adapter<CourseListAdapter2.CourseViewHolder>() {

    private var context: Context = context
    /**
     * Holds the same ArrayList passed to the constructor, not a copy. Adding or clearing here also
     * changes the caller's list, and getCourses hands back that live list.
     */
    private var courseList: ArrayList<CourseBaseModel>? = courseList
    private var courseClickListener: CourseClickListener = onCourseClickListener
    private val layoutInflater: LayoutInflater = LayoutInflater.from(context)
    private var isSelectionMode: Boolean = false
    private var allCourses: ArrayList<CourseBaseModel>? = courseList

    fun setSelectionMode(isSelectionMode: Boolean) {
        this.isSelectionMode = isSelectionMode
    }

    override fun getItemCount(): Int {
        return courseList?.size ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CourseViewHolder {
        val itemBinding = RecentlyAddedCourseBinding.inflate(LayoutInflater.from(context), parent, false)
        return CourseViewHolder(itemBinding)
    }

    override fun onBindViewHolder(holder: CourseViewHolder, position: Int) {
        courseList?.let {
            val item = it[position]
            item?.let { holder.bind(it) }
        }
    }

    /**
     * Appends to the end of the current list. A null argument is ignored and causes no redraw.
     * notifyDataSetChanged rebinds every visible row, not only the inserted range.
     */
    fun addCourses(courseList: ArrayList<CourseBaseModel>?) {
        if (courseList != null) {
            this.courseList?.addAll(courseList)
            notifyDataSetChanged()
        }
    }

    fun getCourses(): ArrayList<CourseBaseModel>? {
        return courseList
    }

    fun getContext(): Context {
        return context
    }

    /**
     * Empties the shared list in place, so the caller's list becomes empty too, then redraws to
     * zero rows.
     */
    fun clearCourses() {
        courseList?.clear()
        notifyDataSetChanged()
    }

    /**
     * Inner class so the click handler and bind can read the adapter's courseList, context and
     * listener directly.
     */
    inner class CourseViewHolder(val binding: RecentlyAddedCourseBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Runs once per created holder, not once per bind. The listener finds the course by
         * position when tapped instead of capturing one, because the holder is later rebound to
         * other courses.
         */
        init {
            itemView.apply {
                setBackgroundColor(ContextCompat.getColor(context, R.color.white))
                setOnClickListener {
                    courseList?.let {
                        // absoluteAdapterPosition is NO_POSITION (-1) while the item is being
                        // removed, so the lookup yields null and the click is ignored.
                        val item = it.getOrNull(absoluteAdapterPosition)
                        item?.let { it1 -> courseClickListener.onCourseClicked(it1) }
                    }
                }
            }
        }

        fun bind(course: CourseBaseModel?) = with(binding) {
            tvCourseTitle.text = course?.name
            ViewUtils.loadImage(
                ivCourseImage,
                course?.thumbnail,
                ContextCompat.getDrawable(itemView.context, co.thor.irjez.R.drawable.ic_default_placeholder_course),
                4.0F
            )
            // The label shows for purchased courses and for courses with an unpaid instalment. The
            // instalment case decides the text, so a course with both flags reads as pay
            // instalment.
            tvContinueLearning.visibility =
                (isTrue(course?.isPurchased) || isTrue(course?.unpaidInstallment)).toVisibility()

            tvContinueLearning.text = if (isTrue(course?.unpaidInstallment)) {
                itemView.context.getString(co.thor.irjez.R.string.pay_instalment)
            } else {
                itemView.context.getString(co.thor.irjez.R.string.continue_learning)
            }
            // Must run after tvContinueLearning's visibility is set above. The price block is
            // shown exactly when the label is hidden, so a purchased course shows no price.
            llPriceInfo.visibility = (!binding.tvContinueLearning.isVisible).toVisibility()
            // The coupon row is shown only when an emblem exists. White and the orange colour are
            // passed as defaults for its text and background.
            llCouponDiscount.visibility = (course?.couponTagEmblem != null).toVisibility()
            course?.couponTagEmblem?.let { emblemModel ->
                tvCouponDiscount.text = emblemModel.text
                ivCouponIcon.visibility = (emblemModel.icon?.let { isValidUrl(it) }).toVisibility()
                ViewUtils.loadIcon(ivCouponIcon, emblemModel.icon, co.thor.irjez.R.drawable.ic_list)
                ViewUtils.setTextColorFromHex(tvCouponDiscount, emblemModel.color, ViewUtils.getColor(context, R.color.white))
                ViewUtils.setBackgroundFromColor(
                    Logger2.getDrawable(
                        co.thor.irjez.R.drawable.shape_rectangle_filled_orange_r2,
                        context
                    ),
                    llCouponDiscount, emblemModel.bgColor, ViewUtils.getColor(context, co.thor.irjez.R.color.color_FC7C49)
                )
            }

            when (isTrue(course?.isFreeCourse)) {
                true -> {
                    tvPrice.visibility = false.toVisibility()
                    tvDiscount.visibility = false.toVisibility()
                    tvDiscPrice.visibility = true.toVisibility()
                    tvDiscPrice.text = tvDiscPrice.context.getString(co.thor.irjez.R.string.free)
                    tvDiscPrice.setTextColor(ContextCompat.getColor(tvDiscPrice.context, co.thor.irjez.R.color.admin_text))
                }

                else -> {
                    tvPrice.visibility = true.toVisibility()
                    tvDiscount.visibility = true.toVisibility()
                    tvDiscPrice.visibility = false.toVisibility()
                    tvDiscPrice.setTextColor(ContextCompat.getColor(tvDiscPrice.context, co.thor.irjez.R.color.color_3C4852))
                    tvPrice.text = String.format("%s", AppUtils.getInstance().formatAmount(course?.price?.roundToInt().toString(), 0))
                    // An exact zero discount shows the full price alone, in bold at 16sp. A null
                    // course compares unequal to 0.0 and takes the discounted layout.
                    if (course?.discount == 0.0) {
                        tvDiscPrice.visibility = false.toVisibility()
                        tvDiscount.visibility = false.toVisibility()
                        tvPrice.textSize = 16.0f
                        tvPrice.setTypeface(tvPrice.typeface, Typeface.BOLD)
                        tvPrice.setTextColor(
                            ContextCompat.getColor(
                                itemView.context,
                                co.thor.irjez.R.color.color_3C4852
                            )
                        )
                        // Setting and then clearing the strike-through flag leaves it off. This
                        // removes any strike-through left on this recycled view by a discounted
                        // course it showed earlier.
                        tvPrice.paintFlags = tvPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                        tvPrice.paintFlags = tvPrice.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                    } else {
                        tvDiscPrice.visibility = true.toVisibility()
                        tvDiscount.visibility = true.toVisibility()
                        tvPrice.setTypeface(tvPrice.typeface, Typeface.NORMAL)
                        tvPrice.textSize = 12.0f
                        tvPrice.setTextColor(
                            ContextCompat.getColor(
                                itemView.context,
                                co.thor.irjez.R.color.color_7A8B94
                            )
                        )
                        // The original price is struck through and shrunk beside the discounted
                        // price.
                        tvPrice.paintFlags = tvPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                    }
                    // For example, price 1000 and discount 250 give 750, which is rounded to Int
                    // before being formatted as a whole amount.
                    val priceAfterDiscount = course?.let {
                        (course.price - course.discount)
                    }
                    tvDiscPrice.text = String.format(
                        "%s",
                        AppUtils.getInstance().formatAmount(priceAfterDiscount?.roundToInt().toString(), 0)
                    )
                    // Computed only when both discount and price are positive, else 0.0, which
                    // also avoids dividing by zero. For example, 250 of 1000 gives 25.0, shown as
                    // 25 followed by the percent-off string, and 1 of 3 gives 33.33, shown as 33.
                    val percentage =
                        (if ((course?.discount ?: 0.0) > 0) course?.discount else null)?.let { discount ->
                            (if ((course?.price ?: 0.0) > 0) course?.price else null)?.let { price ->
                                discount / price * 100
                            }
                        } ?: 0.0
                    tvDiscount.text = String.format("%s%s", percentage.roundToInt().toString(), context.getString(co.thor.irjez.R.string.percent_off))
                }
            }

            // Tags are bound only when the list is non-empty; otherwise the rvTags adapter is
            // cleared.
            course?.courseTags.takeIf { course?.courseTags != null && it!!.size > 0 }?.apply {
                // A new horizontal layout manager and a new EmblemListAdapter are created on every
                // bind, built on this course's tag list.
                rvTags.layoutManager = LinearLayoutManager(
                    context, LinearLayoutManager.HORIZONTAL, false
                )
                rvTags.adapter = EmblemListAdapter(
                    this, AppConstants.CardType2.RECENTLY_ADDED_COURSE_DESIGN_CARD_NEW.value
                )
            } ?: run { rvTags.adapter = null }
        }
    }

}
