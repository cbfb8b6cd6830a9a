/*
 * Shows StudentAttendance rows in item_student_attendance views, formats each date through the
 * presenter and reports row taps to the listener. updateData appends pages to the list passed in,
 * or replaces its contents.
 */
package app.attendance.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RatingBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import co.classplus.app.data.model.attendance.StudentAttendance
import co.thor.irjez.R

/** A student's classes of the month: date, topic, present or absent and the rating given; a tap opens the class. */
class AttendanceAdapter(
    private val items: ArrayList<StudentAttendance>,
    private val context: Context?,
    private val presenter: Presenter<AttendanceView>,
    private val listener: AttendanceAdapterListener
) : RecyclerView.Adapter<AttendanceAdapter.ViewHolder>() {

    interface AttendanceAdapterListener {
        fun onAttendanceClicked(attendance: StudentAttendance)
    }

    /**
     * reset clears first, so reset with null data empties the list; without reset a page is
     * appended. The whole list is redrawn either way.
     */
    fun updateData(data: ArrayList<StudentAttendance>?, reset: Boolean) {
        if (reset) items.clear()
        data?.let { items.addAll(it) }
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    /**
     * Falls back to the parent's context when none was given.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        LayoutInflater.from(context ?: parent.context).inflate(R.layout.item_student_attendance, parent, false)
    )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val attendance = items[position]
        holder.date.text = presenter.formatDay(attendance.date)
        holder.topic.text = attendance.topicName ?: ""
        // Only isPresent equal to 1 counts as present; any other value shows as absent in the
        // absent colour.
        val present = attendance.isPresent == 1
        holder.status.setText(if (present) R.string.attend_present else R.string.attend_absent)
        holder.status.setTextColor(ContextCompat.getColor(holder.itemView.context,
            if (present) R.color.progress_61_100 else R.color.progress_0_30))
        // The bar is hidden for a rating of 0 or less, yet its value is still set, so a recycled
        // row never keeps the previous row's stars.
        holder.rating.visibility = if (attendance.rating > 0) View.VISIBLE else View.GONE
        holder.rating.rating = attendance.rating
        // The lambda captures the item bound here, so a tap reports that item even if the list
        // changes before the row is redrawn.
        holder.itemView.setOnClickListener { listener.onAttendanceClicked(attendance) }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val date: TextView = view.findViewById(R.id.tv_attendance_date)
        val topic: TextView = view.findViewById(R.id.tv_attendance_topic)
        val status: TextView = view.findViewById(R.id.tv_attendance_status)
        val rating: RatingBar = view.findViewById(R.id.rb_attendance_rating)
    }
}
