/*
 * Fills RecyclerView rows with a course's name, creator, original price, price after discount and
 * percentage off, all read from a list held by the adapter. setCourses swaps in a caller's list
 * and addCourses appends to whichever list is held. Each is followed by a full redraw through
 * notifyDataSetChanged, after which getItemCount and onBindViewHolder read that same list by
 * position. Each CourseViewHolder looks up its views again on every bind and reads the outer
 * adapter's context field for its string resources.
 */
package coupon2

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.AppUtils
import app.util.loadImage
import co.classplus.app.ui.tutor.couponManagement.couponModels.CoursesModel
import co.thor.irjez.R
import resources.ResourceUtils
import java.util.ArrayList

class CouponCourseAdapter(context: Context): RecyclerView.Adapter<CouponCourseAdapter.CourseViewHolder>() {
    private var courseList: ArrayList<CoursesModel> = ArrayList()
    private var context: Context? =  context

    fun getContext(): Context? {
        return context
    }

    override fun onBindViewHolder(holder: CourseViewHolder, position: Int) {
        holder.bind(courseList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CourseViewHolder {
        return CourseViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.coupon_course_selected_item, parent, false)
        )
    }

    fun setCourses(courseList: ArrayList<CoursesModel>?) {
        if (courseList != null) {
            // The passed list itself is kept, not a copy, so later addCourses calls append into
            // the caller's list. A null argument here or in addCourses leaves the current rows as
            // they are.
            this.courseList = courseList
            notifyDataSetChanged()
        }
    }

    fun addCourses(courseList: ArrayList<CoursesModel>?) {
        if (courseList != null) {
            this.courseList.addAll(courseList)
            notifyDataSetChanged()
        }
    }


    override fun getItemCount(): Int {
        return courseList.size
    }

    inner class CourseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @SuppressLint("SetTextI18n")
        fun bind(courseDetails: CoursesModel) {

            // Views are looked up by id on each bind rather than cached in the holder, so every
            // bind repeats these six lookups.
            val img_thumbnail = itemView.findViewById<ImageView>(R.id.img_Thumbnail)
            val tv_heading = itemView.findViewById<TextView>(R.id.heading)
            val tv_subheading = itemView.findViewById<TextView>(R.id.tv_subheading)
            val tv_discPrice_text = itemView.findViewById<TextView>(R.id.tv_disc_price_text)
            val tv_strikedPrice_text = itemView.findViewById<TextView>(R.id.tv_striked_price_text)
            val tv_offPercent_text = itemView.findViewById<TextView>(R.id.tv_off_percent_text)

            tv_heading.text = courseDetails.name
            val s1 = context?.getString(R.string.created_by)
            tv_subheading.text = s1 + courseDetails.createdBy?.name
            tv_strikedPrice_text.text = AppUtils.getInstance().formatAmount(courseDetails.price.toString())
            // A zero discount hides the percent label and leaves the price without strike-through,
            // because the second setPaintFlags masks out the bit the first one set. Any other
            // discount shows both labels and strikes through the original price.
            if (courseDetails.discount == 0F){
                tv_offPercent_text.visibility = View.GONE
                tv_strikedPrice_text.setPaintFlags(tv_strikedPrice_text.getPaintFlags() or Paint.STRIKE_THRU_TEXT_FLAG)
                tv_strikedPrice_text.setPaintFlags(tv_strikedPrice_text.getPaintFlags() and Paint.STRIKE_THRU_TEXT_FLAG.inv())
            }else{
                tv_strikedPrice_text.visibility = View.VISIBLE
                tv_offPercent_text.visibility = View.VISIBLE
                tv_strikedPrice_text.setPaintFlags(tv_strikedPrice_text.getPaintFlags() or Paint.STRIKE_THRU_TEXT_FLAG)
            }

            // The discount is subtracted as an amount, not applied as a rate. For example, price
            // 500 with discount 50 shows 450 here, and the line below computes 50 / 500 * 100 and
            // formats it as 10.0.
            tv_discPrice_text.text = AppUtils.getInstance().formatAmount((courseDetails.price - courseDetails.discount).toString())

            // %.1f rounds to one decimal place (a third of the price gives 33.3), and
            // String.format uses the device's default locale for the decimal separator.
            val offPercent = String.format("%.1f", (courseDetails.discount / courseDetails.price) * 100)
            tv_offPercent_text.text = offPercent + getContext()?.getString(R.string.percent_off)

            // The course placeholder drawable is passed along with the thumbnail to loadImage.
            img_thumbnail.loadImage(courseDetails.thumbnail, ResourceUtils.getDrawable(itemView.context, R.drawable.ic_default_placeholder_course))

        }
    }
}
