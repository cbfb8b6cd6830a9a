/*
 * Shows related courses with a thumbnail, a name and a rounded price. The list starts from footer
 * models, and single rows are swapped for full course models fetched for a chosen validity. Row
 * taps pass the bound course to the listener.
 */
package app.course.overview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.ImageLoader
import co.classplus.app.data.model.videostore.course.CourseBaseModel
import co.classplus.app.data.model.videostore.course.CourseFooterModel
import co.classplus.app.data.model.videostore.course.CourseListModel
import co.thor.irjez.R

/** The courses related to the one on the overview page; a row is reloaded when a validity is chosen for it. */
class CourseListAdapter(
    private val courses: ArrayList<CourseBaseModel>,
    private val listener: CourseListListener
) : RecyclerView.Adapter<CourseListAdapter.CourseViewHolder>() {

    interface CourseListListener {
        fun onCourseClick(course: CourseBaseModel)
        fun onValiditySelected(position: Int, validity: String?)
    }

    /**
     * Each footer becomes a new CourseBaseModel carrying only id, name, thumbnail, price and
     * discount; other fields keep that model's defaults.
     */
    fun setCourses(list: ArrayList<CourseFooterModel>) {
        courses.clear()
        list.mapTo(courses) { footer ->
            CourseBaseModel().apply {
                id = footer.id
                name = footer.name
                thumbnail = footer.thumbnail
                price = footer.price
                discount = footer.discount
            }
        }
        notifyDataSetChanged()
    }

    /** Row [position] now shows the course the server answered for its chosen validity. */
    fun updateCourse(position: Int, courseList: CourseListModel.CourseList) {
        // Only the first course of the response is used; an empty response or a stale position
        // leaves the row as it was.
        val course = courseList.courses.firstOrNull() ?: return
        if (position !in courses.indices) return
        courses[position] = course
        // Rebinding makes the row's click listener capture the new course, since it closes over
        // the model bound at that moment.
        notifyItemChanged(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = CourseViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_overview_related_course, parent, false)
    )

    override fun onBindViewHolder(holder: CourseViewHolder, position: Int) {
        val course = courses[position]
        holder.name.text = course.name
        // No decimals are printed, so a price of 499.6 shows as 500.
        holder.price.text = String.format("%.0f", course.price)
        ImageLoader.loadImage(holder.image, course.thumbnail)
        holder.itemView.setOnClickListener { listener.onCourseClick(course) }
    }

    override fun getItemCount() = courses.size

    class CourseViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.ivRelatedCourse)
        val name: TextView = view.findViewById(R.id.tvRelatedCourseName)
        val price: TextView = view.findViewById(R.id.tvRelatedCoursePrice)
    }
}
