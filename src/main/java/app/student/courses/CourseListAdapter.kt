/*
 * Binds the course list the caller passes in, and updateCourses clears and refills that same list,
 * so the caller's list changes with it. Each row shows a course name. Both the row and its receipt
 * text report their course to the CourseClickListener.
 */
package app.student.courses

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.classplus.app.data.model.studentprofile.course.CourseModel
import co.thor.irjez.R

/** The purchased courses: a tap on a row opens the course, a tap on its receipt asks for the receipt. */
class CourseListAdapter(
    private val context: Context,
    private val courses: ArrayList<CourseModel>,
    private val listener: CourseClickListener
) : RecyclerView.Adapter<CourseListAdapter.CourseViewHolder>() {

    interface CourseClickListener {
        fun onReceiptClicked(courseBaseModel: CourseModel)
        fun onCourseClicked(courseBaseModel: CourseModel)
    }

    class CourseViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.tv_course_name)
        val receipt: TextView = view.findViewById(R.id.tv_receipt)
    }

    /**
     * A null list empties the rows.
     */
    fun updateCourses(newCourses: List<CourseModel>?) {
        courses.clear()
        newCourses?.let { courses.addAll(it) }
        notifyDataSetChanged()
    }

    /**
     * Inflates with the adapter's own context rather than the parent's.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        CourseViewHolder(LayoutInflater.from(context).inflate(R.layout.item_profile_course, parent, false))

    /**
     * Click listeners are set on every bind and capture the course bound now, so recycled rows
     * report their current course.
     */
    override fun onBindViewHolder(holder: CourseViewHolder, position: Int) {
        val course = courses[position]
        holder.name.text = course.name
        holder.itemView.setOnClickListener { listener.onCourseClicked(course) }
        holder.receipt.setOnClickListener { listener.onReceiptClicked(course) }
    }

    override fun getItemCount(): Int = courses.size
}
