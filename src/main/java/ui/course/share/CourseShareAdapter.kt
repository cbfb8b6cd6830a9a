/*
 * Shows a row of share targets and, after them, a generic more-apps entry that carries the share
 * text. setLinks replaces the list and appends that entry only when links are given, so an empty
 * list shows nothing. Each holder sets its click handler once, and on a tap it looks up its link
 * by the current adapter position and passes it to the listener given at construction.
 */
package ui.course.share

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.util.AppConstants
import app.util.ViewUtils
import co.classplus.app.data.model.videostore.overview.GetOverviewModel
import co.thor.irjez.R
import app.extensions.hasText

class CourseShareAdapter(private var listener: ShareActionListener) :
    RecyclerView.Adapter<CourseShareAdapter.ShareIconViewHolder>() {

    // region parameters
    private var links = ArrayList<GetOverviewModel.Links>(0)
    // endregion

    // region methods
    fun setLinks(linkModelList: ArrayList<GetOverviewModel.Links>, shareMessage: String?) {
        links.clear()
        links.addAll(linkModelList)
        // Example: three links give four items, the last being the more-apps entry with
        // shareMessage, or with links[0].shareText when hasText rejects the message.
        if (linkModelList.size > 0) {
            // Without a share message the first link's share text is used
            addMoreAppsLink(if (!hasText(shareMessage)) linkModelList[0].shareText else shareMessage)
        }
        notifyDataSetChanged()
    }

    /**
     * Appends without notifying; setLinks notifies after calling it, so a direct caller must
     * notify itself. Repeated calls add more entries, but only the last item gets more-apps
     * styling.
     */
    fun addMoreAppsLink(shareText: String?) {
        val moreApps = GetOverviewModel.Links()
        moreApps.type = AppConstants.ShareType.MOREAPPS.name
        moreApps.shareText = shareText
        links.add(moreApps)
    }

    override fun getItemCount(): Int {
        return links.size
    }
    // endregion

    override fun onBindViewHolder(holder: ShareIconViewHolder, position: Int) {
        val link = links[position]
        holder.bind(link)
    }

    override fun onCreateViewHolder(parent: ViewGroup, p1: Int): ShareIconViewHolder {
        return ShareIconViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_course_share_icons, parent, false)
        )
    }

    // region inner classes
    inner class ShareIconViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val iconView = itemView.findViewById<ImageView>(R.id.iv_share_icon)
        val nameView = itemView.findViewById<TextView>(R.id.tv_share_name)

        val containerView = itemView.findViewById<View>(R.id.ll_share_course)

        // region listeners
        init {
            // Set once per holder in init rather than in bind, since the position is read at tap
            // time.
            containerView.setOnClickListener {
                onContainerClick(this, this@CourseShareAdapter, it)
            }
        }
        // endregion

        // region binds
        fun bind(linkModel: GetOverviewModel.Links) {
            // Cleared first so a recycled holder does not show the previous row's icon.
            iconView.setImageDrawable(null)
            // A MOREAPPS link that is not the last item is shown like an ordinary app.
            if (linkModel.type == AppConstants.ShareType.MOREAPPS.name && adapterPosition == itemCount - 1) {
                nameView.text = itemView.context.getString(R.string.more_apps)
                ViewUtils.loadImage(iconView, linkModel.iconUrl, ContextCompat.getDrawable(itemView.context, R.drawable.ic_more_icon))
            } else {
                nameView.text = linkModel.appName
                ViewUtils.loadShareIcon(iconView, linkModel.iconUrl, ViewUtils.shareIconPlaceholder(linkModel.type))
            }
        }
        // endregion

        // region click handlers
        private fun onContainerClick(
                holder: ShareIconViewHolder,
                adapter: CourseShareAdapter,
                view: View
        ) {
            // NO_POSITION, which is -1, means the holder is not bound to a row, and indexing links
            // with it would throw.
            if (holder.adapterPosition == RecyclerView.NO_POSITION) return

            adapter.apply {
                listener.onShareClick(links[holder.adapterPosition])
            }
        }
        // endregion
    }
    // endregion

    // region interfaces
    interface ShareActionListener {
        fun onShareClick(link: GetOverviewModel.Links)
    }
    // endregion
}
