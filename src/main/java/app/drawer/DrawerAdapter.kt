/*
 * Backs the navigation drawer list with the options carried by the organization details, filtered
 * once at construction. A click on a row goes through the holder's root listener to an optional
 * OnDrawerItemClickListener set by setListener. That listener receives the item at the row's
 * current position.
 */
package app.drawer

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.DrawerItemBinding
import app.ui.permission.PermissionViewHolder
import app.util.AppConstants
import app.util.ViewUtils
import co.classplus.app.ClassplusApplication
import co.classplus.app.data.model.drawer.DrawerOptionsModel
import co.classplus.app.data.model.login_signup_otp.OrganizationDetails
import co.thor.irjez.R
import common.CommonUtils
import resources.ResourceUtils

class DrawerAdapter(private val context: Context, private val organizationDetails: OrganizationDetails?) : RecyclerView.Adapter<DrawerAdapter.DrawerViewHolder>() {

    /**
     * Assigned by buildDrawerItems from init, before any RecyclerView call can read it.
     */
    private lateinit var drawerItems : ArrayList<DrawerOptionsModel>

    private var listener: OnDrawerItemClickListener? = null

    interface OnDrawerItemClickListener {
        fun onItemClick(item: DrawerOptionsModel)
    }

    init {
        buildDrawerItems()
    }

    private fun buildDrawerItems() {
        drawerItems = ArrayList()
        // With no organization details or no options, the list stays empty and the drawer shows no
        // rows.
        if (organizationDetails != null) {
            val drawerItemList = organizationDetails.drawerOptions

            if (drawerItemList != null && drawerItemList.isNotEmpty()) {
                for (drawerItem in drawerItemList) {
                    // In restricted mode the offline downloads and testimonial entries are hidden
                    if (CommonUtils.intToBoolean(ClassplusApplication.restrictedMode) &&
                        (drawerItem.getDisplayName().equals("offline downloads", ignoreCase = true) ||
                                drawerItem.getDisplayName().equals("students testimonial", ignoreCase = true))) {
                        continue
                    }

                    drawerItems.add(drawerItem)
                }
            }
        }
    }

    override fun onBindViewHolder(holder: DrawerViewHolder, position: Int) {
        val currentItem = drawerItems[position]
        // Rows whose highlight value equals YES show the new badge. Any other value hides it, so
        // recycled rows do not keep a stale badge.
        if (currentItem.getDrawerActionHighlight() == AppConstants.YesNo.YES.value) {
            holder.binding.newBadgeText.text = context.getString(R.string.new_caps)
            holder.binding.newBadge.visibility = View.VISIBLE
        } else {
            holder.binding.newBadge.visibility = View.GONE
        }

        // The logo drawable is the placeholder passed to ViewUtils.loadImage along with the icon
        // URL.
        val placeHolder = ResourceUtils.getDrawable(context, R.drawable.ic_logo)
        ViewUtils.loadImage(holder.binding.icon , currentItem.getDrawerIconUrl(), placeHolder)
        holder.binding.title.text = currentItem.getDisplayName()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DrawerViewHolder {
        return DrawerViewHolder(DrawerItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    fun setListener(listener: OnDrawerItemClickListener?) {
        this.listener = listener
    }

    /**
     * It is an inner class so it can reach the adapter's context, drawerItems and listener; the
     * click listener is set once, when the holder is created.
     */
    inner class DrawerViewHolder(val binding: DrawerItemBinding) : PermissionViewHolder(context, binding.getRoot()) {

        init {
            binding.getRoot().setOnClickListener { view ->
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    // With a null listener the click is ignored.
                    listener?.onItemClick(drawerItems[adapterPosition])
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return drawerItems.size
    }
}
