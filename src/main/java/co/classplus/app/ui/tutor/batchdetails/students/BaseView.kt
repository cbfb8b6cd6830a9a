/*
 * The adapter shows one row per student, with the student's name, from the list its caller passes
 * in; addStudents and clearStudents change that same list. A page of students is appended by
 * addStudents and the rows are emptied by clearStudents. A tap on a row goes to whatever listener
 * setListener last set.
 */
package co.classplus.app.ui.tutor.batchdetails.students

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.classplus.app.data.model.base.StudentBaseModel
import co.thor.irjez.R

/**
 * The rows of a student list, added a page at a time; a tap on a row tells the listener. [listType]
 * names the screen the list is on (98: fee management).
 */
class BaseView(
    private val context: Context?,
    private val students: ArrayList<StudentBaseModel>,
    private val listType: Int
) : RecyclerView.Adapter<BaseView.StudentViewHolder>() {

    interface OnStudentClickListener {
        fun onStudentClicked(studentBaseModel: StudentBaseModel)
        fun onStudentChecked(studentBaseModel: StudentBaseModel)
    }

    /**
     * Null until setListener is called; taps are ignored while it is null.
     */
    private var listener: OnStudentClickListener? = null

    fun setListener(listener: OnStudentClickListener?) {
        this.listener = listener
    }

    fun addStudents(list: ArrayList<StudentBaseModel>?) {
        // A null or empty page changes nothing and sends no notification.
        if (list.isNullOrEmpty()) return
        // Insertion starts at the old size: with 20 rows and a page of 10, positions 20 to 29 are
        // inserted.
        val start = students.size
        students.addAll(list)
        notifyItemRangeInserted(start, list.size)
    }

    fun clearStudents() {
        students.clear()
        // Every row is gone, so the whole set is reported as changed.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = students.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StudentViewHolder =
        StudentViewHolder(LayoutInflater.from(context ?: parent.context).inflate(R.layout.item_fee_student, parent, false))

    override fun onBindViewHolder(holder: StudentViewHolder, position: Int) {
        val student = students[position]
        holder.name.text = student.name
        // The listener is read at tap time, so a listener set after binding still receives taps on
        // rows that are already shown.
        holder.itemView.setOnClickListener { listener?.onStudentClicked(student) }
    }

    class StudentViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.tv_student_name)
    }
}
