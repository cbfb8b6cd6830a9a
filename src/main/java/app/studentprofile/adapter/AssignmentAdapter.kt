/*
 * Shows a student's assignments with a filter header at position 0 and one row per assignment
 * after it, so adapter position p maps to items[p - 1]. The list is replaced whole by setItems or
 * emptied by clearItems, while setFilterApplied redraws only the header. Row taps go to the
 * listener given to setCallback, and the header's filter area calls the constructor lambda.
 */
package app.studentprofile.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import co.classplus.app.data.model.studentprofile.Assignment.AssignmentModel
import co.thor.irjez.R

class AssignmentAdapter(private val clickListener: (Unit) -> Unit) :
    RecyclerView.Adapter<AssignmentViewHolder>() {

    private var items = ArrayList<AssignmentModel>()
    private var callback: OnItemClickListener? = null
    private var filterApplied:Boolean = false
    interface OnItemClickListener {
        fun onAssignmentClick(assignmentDetails: AssignmentModel)
    }

    /**
     * One extra slot for the header, so an empty list still has a count of 1 and the header stays
     * visible.
     */
    override fun getItemCount(): Int = items.size + 1

    override fun onBindViewHolder(holder: AssignmentViewHolder, position: Int) {
        if (position == 0) {
            // Bound with an empty list too, so a filter that leaves nothing shows a count of 0.
            holder.bindHeader(clickListener,items.size,filterApplied)
        } else if (position - 1 in items.indices) {
            val item = items[position - 1]
            holder.bind(item)
            holder.itemView.setOnClickListener {
                // Assignments in the "upcoming" category are not opened; a toast is shown instead
                // and no click event is tracked.
                if (items[position - 1].category != "upcoming") {
                    callback?.onAssignmentClick(items[position - 1])
                    trackEvent(holder.itemView.context, "Profile_Assignment_Click")
                } else {
                    Toast.makeText(
                        holder.itemView.context,
                        R.string.Assignment_not_started,
                        Toast.LENGTH_SHORT
                    ).show()
                }

            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AssignmentViewHolder {
        return if (viewType == 0) {
            val header = LayoutInflater.from(parent.context)
                .inflate(R.layout.fragment_assignment_profile_header, parent, false)
            AssignmentViewHolder(header)
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.layout_student_profile_assignment_item, parent, false)
            AssignmentViewHolder(view)
        }
    }

    /**
     * Each position is its own view type: 0 inflates the header layout and any other value the
     * item layout.
     */
    override fun getItemViewType(position: Int): Int = position

    fun setCallback(listener: OnItemClickListener) {
        this.callback = listener
    }
    fun setFilterApplied(filterApplied:Boolean){
        this.filterApplied = filterApplied
        notifyItemChanged(0)
    }

    /**
     * The caller's list is copied into the adapter's own list, so later changes to it show only
     * after another setItems call.
     */
    fun setItems(assignmentsList: ArrayList<AssignmentModel>) {
        items.clear()
        items.addAll(assignmentsList)
        notifyDataSetChanged()
    }
    fun clearItems(){
        this.items.clear()
        notifyDataSetChanged()
    }

    // Event hook with an empty body; nothing is recorded.
    fun trackEvent(context: Context, eventName: String) {}
}
