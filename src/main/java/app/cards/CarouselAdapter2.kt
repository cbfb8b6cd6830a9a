/*
 * Binds a nullable list of CarouselCardItemNew into carousel rows built from
 * item_featured_courses_new, one row per item. onBindViewHolder fills the heading, thumbnail,
 * optional center and title icons, an optional left tag label and three emblem slots, and
 * delegates each emblem to bindEmblem. Every optional view is set both VISIBLE and GONE
 * explicitly, because recycled holders keep whatever state the previous item left. Click listeners
 * are attached once per holder and look up the item at click time, so they stay correct after the
 * holder is rebound to another position.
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
import app.util.Logger2 as DrawableUtils
import app.util.ImageLoader
import co.classplus.app.data.model.wellenia.EmblemModel
import co.classplus.app.data.model.wellenia.carouselFeaturedNew.CarouselCardItemNew
import co.thor.irjez.R

class CarouselAdapter2(

    private val context: Context,
    private val items: ArrayList<CarouselCardItemNew>?,
    private val cacheKey: String,
    private val analyticsSource: String?,

    ) :
    RecyclerView.Adapter<CarouselAdapter2.CarouselViewHolder>() {

    /**
     * Created once from the constructor context and reused by every onCreateViewHolder call.
     */
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private var sourceTag: String? = null

    fun setSourceTag(tag: String?) {
        sourceTag = tag
    }

    override fun getItemCount(): Int = items?.size ?: 0

    override fun onBindViewHolder(holder: CarouselViewHolder, position: Int) {
        // A null list yields a null item; the safe calls below then leave the heading empty and
        // hide the optional views.
        val item = items?.get(position)
        holder.heading.text = item?.heading ?: ""


        ImageLoader.loadImage(
            holder.thumbnail,
            item?.imgUrl,
            R.drawable.course_placeholder
        )


        // Shown only for a non-null, non-empty iconUrl; the else branch clears a value left over
        // from a recycled row.
        if (!item?.iconUrl.isNullOrEmpty()) {
            holder.centerThumb.visibility = View.VISIBLE
            ImageLoader.loadIcon(
                holder.centerThumb,
                item?.iconUrl,
            )
        } else {
            holder.centerThumb.visibility = View.GONE
        }

        if (!item?.headingIconUrl.isNullOrEmpty()) {
            holder.titleIcon.visibility = View.VISIBLE
            ImageLoader.loadIcon(
                holder.titleIcon,
                item?.headingIconUrl
            )
        } else {
            holder.titleIcon.visibility = View.GONE
        }

        // The label container appears whenever the tag has a non-null heading, even an empty one;
        // when the tag or its heading is null the run branch hides it.
        item?.tag?.heading?.let {
            // A drawable from this resource is passed with the triangle view, the tag's triangle
            // color and a hex string into ImageLoader.tintBackground.
            val pushDrawable = DrawableUtils.getDrawable(R.drawable.bg_left_label_triangle, context)
            ImageLoader.tintBackground(
                pushDrawable,
                holder.leftLabelTriangle,
                item.tag?.bgTriangleColor,
                "#FF5454"
            )

            holder.leftLabelContainer.visibility = View.VISIBLE

            holder.leftLabel.text = it
            ImageLoader.setTextColor(
                holder.leftLabel,
                item.tag?.color,
                "#ffffff"
            )

            ImageLoader.setBackgroundColor(
                holder.leftLabel,
                item.tag?.bgColor,
                "#FF5454"
            )
        } ?: run {
            holder.leftLabelContainer.visibility = View.GONE
        }

        // Each emblem field goes to its own fixed set of views: emblem1 to slot 1, emblem2 to slot
        // 2, emblem3 to slot 3.
        bindEmblem(
            item?.emblem1,
            holder.labelIcon1,
            holder.labelText1,
            holder.labelContainer1
        )
        bindEmblem(
            item?.emblem2,
            holder.labelIcon2,
            holder.labelText2,
            holder.labelContainer2
        )
        bindEmblem(
            item?.emblem3,
            holder.labelIcon3,
            holder.labelText3,
            holder.labelContainer3
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CarouselViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // gives the row its layout params.
        val view = inflater.inflate(R.layout.item_featured_courses_new, parent, false)
        return CarouselViewHolder(view)
    }

    /**
     * Declared inner so its listeners can read the adapter's items, context, analyticsSource and
     * cacheKey.
     */
    inner class CarouselViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val heading: TextView = itemView.findViewById(R.id.tv_heading)
        val leftLabel: TextView = itemView.findViewById(R.id.tv_left_label)
        val leftLabelTriangle: ImageView = itemView.findViewById(R.id.iv_left_label_triangle)
        val leftLabelContainer: LinearLayout = itemView.findViewById(R.id.ll_left_label)
        val thumbnail: ImageView = itemView.findViewById(R.id.iv_thumbnail)
        val titleIcon: ImageView = itemView.findViewById(R.id.iv_title_icon)
        var centerThumb: ImageView = itemView.findViewById(R.id.iv_center_thumb)
        val labelContainer1: LinearLayout = itemView.findViewById(R.id.ll_label_container1)
        val labelIcon1: ImageView = itemView.findViewById(R.id.iv_label_1)
        val labelText1: TextView = itemView.findViewById(R.id.tv_label_1)
        val labelContainer2: LinearLayout = itemView.findViewById(R.id.ll_label_container2)
        val labelIcon2: ImageView = itemView.findViewById(R.id.iv_label_2)
        val labelText2: TextView = itemView.findViewById(R.id.tv_label_2)
        val labelContainer3: LinearLayout = itemView.findViewById(R.id.ll_label_container3)
        val labelIcon3: ImageView = itemView.findViewById(R.id.iv_label_3)
        val labelText3: TextView = itemView.findViewById(R.id.tv_label_3)

        init {
            // absoluteAdapterPosition is read at click time, and getOrNull turns -1 or a stale
            // index into null, so such a click does nothing.
            itemView.setOnClickListener {
                items?.getOrNull(absoluteAdapterPosition)?.deeplink?.let {
                    DeeplinkNavigator.navigate(context, it, null)
                }
            }

            // labelContainer3 is the only emblem container that gets a listener here. It stamps
            // the deeplink with a click source built from analyticsSource and cacheKey before
            // navigating.
            labelContainer3.setOnClickListener {
                items?.getOrNull(absoluteAdapterPosition)?.emblem3?.deeplink?.let {
                    it.setClickSource(ImageLoader.getClickSource(analyticsSource, cacheKey))
                    DeeplinkNavigator.navigate(context, it)
                }
            }

            titleIcon.setOnClickListener {
                items?.getOrNull(absoluteAdapterPosition)?.headingIconDeeplink?.let {
                    DeeplinkNavigator.navigate(context, it)
                }
            }
        }
    }

    /**
     * Shows or hides one emblem slot. A null emblem hides the whole container; otherwise the text
     * and the icon are switched on or off independently.
     */
    fun bindEmblem(
        emblem: EmblemModel?,
        iconView: ImageView,
        label: TextView,
        container: LinearLayout
    ) {
        if (emblem != null) {
            container.visibility = View.VISIBLE
            // Null and empty text both count as empty, which hides the label. The container's
            // background color is applied only on this text branch.
            if (!TextUtils.isEmpty(emblem.text ?: "")) {
                label.visibility = View.VISIBLE
                label.text = emblem.text
                ImageLoader.setTextColor(
                    label,
                    emblem.color,
                    "#333333"
                )
                // A null bgColor becomes white. Text that Color.parseColor cannot parse also
                // becomes white.
                ImageLoader.setDrawableColor(
                    container.background,
                    runCatching {
                        Color.parseColor(emblem.bgColor ?: "#FFFFFF")
                    }.getOrDefault(Color.WHITE)
                )
            } else {
                label.visibility = View.GONE
            }

            // A null or empty icon hides the icon view; otherwise the image is loaded with a null
            // placeholder.
            if (!TextUtils.isEmpty(emblem.icon ?: "")) {
                iconView.visibility = View.VISIBLE
                ImageLoader.loadImage(iconView, emblem.icon, null)
            } else {
                iconView.visibility = View.GONE
            }

        } else {
            container.visibility = View.GONE
        }
    }
}
