/*
 * Binds KycVideoData items into cards built from a caller-supplied layout, showing a thumbnail, a
 * title and two optional emblem badges, and opens an item's deeplink on tap. onCreateViewHolder
 * inflates layoutResource and the holder looks up its views once. onBindViewHolder then fills
 * those views and attaches a new click listener on each bind.
 */
package app.cards

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.DeeplinkNavigator
import app.util.Logger2
import app.util.ViewUtils
import co.classplus.app.data.model.wellenia.EmblemModel
import co.classplus.app.data.model.wellenia.kycVideos.KycVideoModel
import co.thor.irjez.R

class KycVideoAdapter(
    val context: Context,
    private val videos: ArrayList<KycVideoModel.KycVideoData>,
    var layoutResource: Int
) : RecyclerView.Adapter<KycVideoAdapter.KycVideoViewHolder>() {

    private val inflater = LayoutInflater.from(context)

    override fun getItemCount(): Int = videos.size

    /**
     * Shows the badge only when the emblem and its text are present, and hides it otherwise. Any
     * exception, such as Color.parseColor rejecting a malformed bgColor, is logged instead of
     * thrown, and the views keep whatever was set up to that point.
     */
    private fun bindEmblem(
        emblem: EmblemModel?, layout: LinearLayout, textView: TextView
    ) {
        try {
            if (emblem != null && !TextUtils.isEmpty(emblem.text)) {
                layout.visibility = View.VISIBLE
                ViewUtils.tintDrawable(layout.background, Color.parseColor(emblem.bgColor))
                textView.text = emblem.text
                ViewUtils.setTextColor(textView, emblem.color, "#FFFFFF")
            } else {
                layout.visibility = View.GONE
            }
        } catch (e: Exception) {
            Logger2.logError(e)
        }
    }

    override fun onBindViewHolder(holder: KycVideoViewHolder, position: Int) {
        val video = videos[position]


        ViewUtils.loadImage(holder.thumbnail, video.icon, R.drawable.ic_dummy_bkg)
        holder.titleView.text = video.title

        bindEmblem(video.emblem1, holder.emblem1Layout, holder.emblem1Text)
        bindEmblem(video.emblem2, holder.emblem2Layout, holder.emblem2Text)

        holder.itemView.setOnClickListener {
            // A video without a deeplinkModel gets a listener that does nothing.
            video.deeplinkModel?.let { deeplink ->
                DeeplinkNavigator.navigate(context,deeplink, null)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): KycVideoViewHolder {
        // layoutResource is read each time a holder is created, so changing it affects only
        // holders created afterwards.
        val view = inflater.inflate(layoutResource, parent, false)
        return KycVideoViewHolder(view)
    }

    /**
     * Every id must exist in layoutResource: if findViewById returns null, assigning it to a
     * non-null property fails when the holder is built.
     */
    class KycVideoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val thumbnail: ImageView = itemView.findViewById(R.id.iv_thumbnail)
        val titleView: TextView = itemView.findViewById(R.id.tv_title)
        val emblem1Text: TextView = itemView.findViewById(R.id.tv_emblem1)
        val emblem1Layout: LinearLayout = itemView.findViewById(R.id.ll_emblem1)
        val emblem2Text: TextView = itemView.findViewById(R.id.tv_emblem2)
        val emblem2Layout: LinearLayout = itemView.findViewById(R.id.ll_emblem2)
    }
}
