/*
 * Binds a list of permission entries to rows that show the permission text and an icon for allowed
 * or denied. onCreateViewHolder inflates a row layout, and the inner holder looks up its views
 * once. onBindViewHolder fills those views from permissionList by position, and getItemCount
 * reports the list size.
 */
package app.store.faculty

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.classplus.app.data.model.videostore.overview.faculty.FacultyPermissionTextModel
import co.thor.irjez.R
import java.util.ArrayList

class PermissionAdapter(var context: Context, var permissionList: ArrayList<FacultyPermissionTextModel>) :
    RecyclerView.Adapter<PermissionAdapter.PermissionViewHolder>() {
    var appContext = context
    var inflater: LayoutInflater? = LayoutInflater.from(context)

    override fun onBindViewHolder(holder: PermissionAdapter.PermissionViewHolder, position: Int) {
        holder.permissionText.text = permissionList[position].permissionText

        // Both branches set the icon because holders are recycled. Setting it in only one case
        // would leave a reused row showing the previous entry's icon.
        if (permissionList[position].isAllowed) {
            holder.checkImage.setImageResource(R.drawable.ic_check_circle)

        } else {
            holder.checkImage.setImageResource(R.drawable.ic_close_cross_red_circle_24)
        }
    }


    override fun getItemCount(): Int = permissionList.size

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): PermissionAdapter.PermissionViewHolder {
        // attachToRoot is false because the RecyclerView adds the row itself. The !! throws if
        // inflater has been set to null after construction.
        val mView = inflater!!.inflate(R.layout.item_store_faculty_permission, parent, false)
        return PermissionViewHolder(mView)
    }

    inner class PermissionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val permissionText: TextView = itemView.findViewById(R.id.tv_permission_text)
        val checkImage: ImageView = itemView.findViewById(R.id.iv_permissions_check)
        val itemLayout: View = itemView.findViewById(R.id.ll_store_faculty_permission)

    }
}
