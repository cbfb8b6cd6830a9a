/*
 * Binds one view either as an assignment row or as the assignments header, looking up its child
 * views on every call. bind fills the row texts and tints the status badge, while bindHeader sets
 * the count, shows or hides the filter dot and wires the filter tap.
 */
package app.studentprofile.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.classplus.app.ClassplusApplication
import co.classplus.app.data.model.studentprofile.Assignment.AssignmentModel
import co.thor.irjez.R
import app.util.DateUtils3
import app.util.ViewUtils

class AssignmentViewHolder(itemView:View):RecyclerView.ViewHolder(itemView) {
    @SuppressLint("SetTextI18n")
    fun bind(assignmentdetails:AssignmentModel){
        val tvTopic: TextView = itemView.findViewById(R.id.tvAssignmentName)
        val tvTutorName:TextView = itemView.findViewById(R.id.tvCreatorName)
        val tvSubmissionDate:TextView = itemView.findViewById(R.id.tvDate)
        val tvAssignmentStatus:TextView = itemView.findViewById(R.id.tv_hw_status)
        tvTopic.text = assignmentdetails.topic
        // The prefix and the tutor name are joined with no separator beyond what the resource
        // string holds.
        tvTutorName.text = ClassplusApplication.context.getString(R.string.created_by) + assignmentdetails.tutorName
        tvSubmissionDate.text = DateUtils3.instance.formatMillisSeparatedDateTime(assignmentdetails.submissionDate)
        tvAssignmentStatus.text = assignmentdetails.statusToShow
        // Color.parseColor throws IllegalArgumentException when statusColor is not a valid color
        // string, so this needs a value such as "#RRGGBB".
        ViewUtils.setBackgroundTint(tvAssignmentStatus.background,Color.parseColor(assignmentdetails.statusColor))
    }
    fun bindHeader(clickListener: (Unit) -> Unit,cnt:Int,filterApplied: Boolean) {
        val tvAssignmentText:TextView = itemView.findViewById(R.id.tvAssignmentText)
        val llFilter:RelativeLayout = itemView.findViewById(R.id.ll_filter)
        val ivDot:ImageView = itemView.findViewById(R.id.iv_dot)
        if(filterApplied)
        ivDot.visibility = View.VISIBLE
        else
            ivDot.visibility = View.GONE
        tvAssignmentText.text = itemView.context.getString(R.string.assignment_count, cnt)
        llFilter.setOnClickListener{
            clickListener(Unit)
        }
    }


}
