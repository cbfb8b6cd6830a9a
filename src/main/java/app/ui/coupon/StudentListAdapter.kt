/*
 * Shows a list of users, with name, mobile number and profile image, in a RecyclerView built from
 * the `coupon_studentlist_item` layout. `setItems` replaces the backing list and `addItems`
 * appends to it. Both ignore null input and then refresh the whole list with
 * `notifyDataSetChanged`.
 */
package app.ui.coupon

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.classplus.app.ui.tutor.couponManagement.couponModels.UsersModel
import co.thor.irjez.R
import app.util.ViewUtils

class StudentListAdapter (
    var context: Context
) : RecyclerView.Adapter<StudentListAdapter.StudentViewHolder>() {
    /**
     * The setter is private, so the list can only change through `setItems` and `addItems`.
     */
    var items: ArrayList<UsersModel> = arrayListOf()
        private set

    inner class StudentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(studentDetails: UsersModel) {
            // The views are looked up on every bind rather than cached in the holder.
            val imageView: ImageView = itemView.findViewById(R.id.iv_photo)
            val studentName: TextView = itemView.findViewById(R.id.name)
            val studentNumber: TextView = itemView.findViewById(R.id.number)
            studentName.text = studentDetails.name
            studentNumber.text = studentDetails.mobile.toString()
            // The user's name is passed along with the image URL.
            ViewUtils.loadProfileImage(
                imageView, studentDetails.imageUrl,
                studentDetails.name
            )
        }
    }

    fun addItems(list: ArrayList<UsersModel>?) {
        list?.let {
            // Appending mutates the current list in place. After `setItems`, that list is the
            // caller's own instance.
            items.addAll(list)
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: StudentViewHolder, position: Int) {
        val sales = items[position]
        holder.bind(sales)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StudentViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.coupon_studentlist_item, parent, false)
        return StudentViewHolder(view)
    }

    fun setItems(newItems: ArrayList<UsersModel>?) {
        newItems?.let {
            // The caller's list is kept by reference, not copied, so later changes to it alter the
            // adapter's data without notifying the RecyclerView.
            items = newItems
            notifyDataSetChanged()
        }
    }
}
