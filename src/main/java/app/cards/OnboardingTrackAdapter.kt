/*
 * Shows a nullable list of onboarding tracks as RecyclerView rows inflated from
 * item_progress_track, each with a heading, a description, an icon and an optional label badge.
 * onCreateViewHolder inflates a row, and TrackViewHolder finds its views once and attaches the
 * click listener. onBindViewHolder fills those views for one position. A click looks the track up
 * again by the holder's current position and opens its deeplink. A null list gives zero rows.
 */
package app.cards

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.DeeplinkNavigator
import app.util.ImageLoader
import app.util.Logger2
import co.classplus.app.data.model.wellenia.onboarding.OnboardingModel
import co.thor.irjez.R
import resources.ResourceUtils

class OnboardingTrackAdapter(val context: Context, val tracks: ArrayList<OnboardingModel.OnboardingTrack>?) :
    RecyclerView.Adapter<OnboardingTrackAdapter.TrackViewHolder>() {

    /**
     * Nothing in this adapter reads or writes query.
     */
    var query: String? = null

    inner class TrackViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val headingView: TextView = itemView.findViewById(R.id.title_heading)
        val subheadingView: TextView = itemView.findViewById(R.id.tv_title_subheading)
        val labelView: TextView = itemView.findViewById(R.id.title_label_heading)
        val labelContainer: LinearLayout = itemView.findViewById(R.id.ll_label_container_heading)
        val iconView: ImageView = itemView.findViewById(R.id.iv_right)

        init {
            itemView.setOnClickListener { onItemClick(it) }
        }

        private fun onItemClick(view: View) {
            // absoluteAdapterPosition can be NO_POSITION (-1) while a row is being removed;
            // getOrNull then returns null, so the click does nothing instead of throwing.
            val track = tracks?.getOrNull(absoluteAdapterPosition)
            track?.deeplink?.let {
                DeeplinkNavigator.openDeeplink(context, it)
            }
        }
    }

    override fun getItemCount(): Int = tracks?.size ?: 0

    /**
     * Holders are recycled, so every bind sets each view again, including the label container's
     * visibility; otherwise a row would keep the previous track's badge.
     */
    override fun onBindViewHolder(holder: TrackViewHolder, position: Int) {
        val track = tracks?.get(position)
        holder.headingView.text = track?.heading
        // An exception from color handling or image loading is logged, and the steps after it are
        // skipped for this bind.
        try {
            ImageLoader.applyTextColor(holder.headingView, track?.headingColor ?: "#DE000000", "#DE000000")
            holder.subheadingView.text = track?.description
            ImageLoader.applyTextColor(holder.subheadingView, track?.descriptionColor ?: "#99000000", "#99000000")
            ImageLoader.loadImage(holder.iconView, track?.icon, ResourceUtils.getDrawable(holder.itemView.context, R.drawable.ic_chevron_right_black))
            val labelText = track?.emblem?.text ?: ""
            // A missing emblem or an empty emblem text hides the whole label container; for
            // example, an emblem with text "" leaves the container GONE.
            if (labelText.isNotEmpty()) {
                holder.labelContainer.visibility = View.VISIBLE
                holder.labelView.text = track?.emblem?.text ?: ""
                ImageLoader.applyTextColor(holder.labelView, track?.emblem?.color ?: "#DE000000", "#DE000000")
                // Color.parseColor throws IllegalArgumentException for a malformed string, and the
                // catch below handles it.
                ImageLoader.tintDrawable(holder.labelContainer.background, Color.parseColor(track?.emblem?.bgColor ?: "#FFFFFF"))
            } else {
                holder.labelContainer.visibility = View.GONE
            }
        } catch (e: Exception) {
            Logger2.logException(e)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TrackViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_progress_track, parent, false)
        return TrackViewHolder(view)
    }
}
