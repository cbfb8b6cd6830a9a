/*
 * Lists permission entries in a RecyclerView, one row per item, each row showing an image, a title
 * and a description. Every row uses the single PermissionViewHolder type. That holder looks up its
 * views once when the row is created, and each bind refills them from the entry at that position.
 */
package app.dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.Logger2
import co.classplus.app.data.model.base.Permissions
import co.thor.irjez.R
import co.thor.irjez.R.id as ViewIds

/**
 * The list is a public var, so after replacing or editing it the caller must notify the adapter
 * for the rows to update.
 */
class PermissionsAdapter(var permissions : ArrayList<Permissions>? = ArrayList()) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = PermissionViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_permmision,parent,false))

    /**
     * A null list yields zero rows.
     */
    override fun getItemCount(): Int  = permissions?.size ?: 0

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This cast holds because onCreateViewHolder only ever creates PermissionViewHolder.
        val viewHolder = (holder as PermissionViewHolder)
        val permission = permissions?.get(position)

        // A null entry clears the image. Otherwise the drawable comes from Logger2.loadDrawable,
        // given the item's permissionImage and the row's context.
        viewHolder.imageView.setImageDrawable(permission?.let { Logger2.loadDrawable(it.permissionImage,holder.itemView.context) })
        viewHolder.titleView.text = permission?.permissionTitle
        viewHolder.descriptionView.text = permission?.permissionText
    }


    inner class PermissionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        val imageView: ImageView = itemView.findViewById(ViewIds.iv_permissions)
        val titleView : TextView = itemView.findViewById(ViewIds.tv_permissions_title)
        val descriptionView : TextView = itemView.findViewById(ViewIds.tv_permissions_desc)
    }
}
