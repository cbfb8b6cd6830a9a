/*
 * Lists subcategory cards in two forms chosen per item: a selectable text option, or a "view all"
 * card when the item carries a viewAll object. getItemViewType returns 102 or 101 for these,
 * onCreateViewHolder inflates the matching binding, and onBindViewHolder casts the holder back to
 * fill it. Both holders send a card-click analytics event built from a copy of the caller's
 * trackingParams plus the item's deeplink fields, then hand navigation to the AdapterCallback.
 * Selection state is only read and drawn here; the adapter never changes it, so a tap reports the
 * current state to the callback.
 */
package app.cards

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import analytics.Analytics
import app.databinding.ItemMultiSelectBinding
import app.databinding.SubcategoryCardBinding
import app.dynamic.cards.AdapterCallback
import app.extensions.toBoolean
import resources.ResourceUtils
import app.util.Logger2
import app.util.getColorCompat
import app.util.setTextColorGF
import co.classplus.app.data.model.wellenia.CardResponseModel
import co.thor.irjez.R

class SubcategoryAdapter(
    mContext: Context,
    subcategoryList: ArrayList<CardResponseModel>,
    adapterCallback: AdapterCallback,
    private val trackingSource: String?,
    private val trackingParams: HashMap<String, Any>?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val context = mContext
    /**
     * This is the same list object the caller passed in, and counts and items are read from it on
     * every call.
     */
    val subcategories = subcategoryList
    private val callback = adapterCallback

    companion object {
        const val maxItems = 8
    }

    override fun getItemCount(): Int {
        return subcategories.size
    }

    override fun getItemViewType(position: Int): Int {
        // For example, an item with viewAll set gets 102 and the view-all card, while every other
        // item, including one with only text, gets 101.
        return if (subcategories[position].viewAll != null) 102 else 101
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val subcategory = subcategories[position]

        when (viewHolder.itemViewType) {
            // 102 pairs with SubcategoryCardViewHolder, created by the else branch of
            // onCreateViewHolder. The as? casts skip a mismatched holder instead of throwing.
            102 -> {
                (viewHolder as? SubcategoryCardViewHolder)?.bind(subcategory)
            }
            else -> {
                (viewHolder as? TextCardViewHolder)?.bind(subcategory)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Only 101 gets the text option layout; 102, or any other value, falls through to the
        // view-all card.
        return when (viewType) {
            101 -> {
                TextCardViewHolder(
                    ItemMultiSelectBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
            else -> {
                SubcategoryCardViewHolder(
                    SubcategoryCardBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
        }
    }

    private inner class SubcategoryCardViewHolder(val binding: SubcategoryCardBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(subcategory: CardResponseModel) {
            // viewAll is non-null here because only such items get type 102.
            binding.tvViewAll.text = subcategory.viewAll?.text
            binding.tvViewAll.setTextColorGF(subcategory.viewAll?.color, getColorCompat(context, R.color.colorPrimary))
        }

        init {
            // Padding is set once per holder in code, 8sdp left and right and 12sdp top and
            // bottom, replacing what the layout gives tvViewAll.
            binding.tvViewAll.setPadding(
                itemView.context.resources.getDimensionPixelSize(R.dimen._8sdp),
                itemView.context.resources.getDimensionPixelSize(R.dimen._12sdp),
                itemView.context.resources.getDimensionPixelSize(R.dimen._8sdp),
                itemView.context.resources.getDimensionPixelSize(R.dimen._12sdp)
            )
            // Tracking happens only when trackingParams is non-null, but the onViewAllClick
            // callback below runs either way.
            itemView.setOnClickListener {
                // Each click fills a fresh copy of the caller's trackingParams, so keys from an
                // earlier click do not carry over to a row that lacks that field.
                trackingParams?.let { HashMap<String, Any>(it) }?.let {params ->
                    try {
                        val sndl = subcategories[absoluteAdapterPosition]
                        sndl.deeplink?.paramOne?.let { subcategoryDeeplinkParamOneValue ->
                            params["subcategory_deeplink_param_one"] = subcategoryDeeplinkParamOneValue
                        }
                        sndl.deeplink?.paramTwo?.let { subcategoryDeeplinkParamTwoValue ->
                            params["subcategory_deeplink_param_two"] = subcategoryDeeplinkParamTwoValue
                        }
                        sndl.deeplink?.screen?.let { subcategoryDeeplinkParamScreenValue ->
                            params["subcategory_deeplink_screen"] = subcategoryDeeplinkParamScreenValue
                        }
                        sndl.deeplink?.paramThree?.let { subcategoryDeeplinkParamScreenValue ->
                            params["subcategory_deeplink_param_three"] = subcategoryDeeplinkParamScreenValue
                        }
                        sndl.viewAll?.text?.let { subcategoryItemTextValue->
                            params["subcategory_text"] = subcategoryItemTextValue
                        }
                        // -1 fills the slot where the carousel adapters pass their section index,
                        // and "home" fills the slot they leave null.
                        Analytics.trackCardClick(
                            context,
                            absoluteAdapterPosition,
                            -1,
                            "carousel_categories_card",
                            null,
                            null,
                            "home",
                            sndl.title,
                            trackingSource,
                            params)
                    } catch (e: Exception) {
                        Logger2.w(e)
                    }
                }
                // The item is read again outside the try, so this runs even if tracking threw. It
                // passes the viewAll deeplink, not the item's own deeplink.
                callback.onViewAllClick(subcategories[absoluteAdapterPosition].viewAll?.deeplink)
            }
        }
    }

    private inner class TextCardViewHolder(val binding: ItemMultiSelectBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(subcategory: CardResponseModel) {
            // Every bind sets the text colour, background and start icon for both states, so a
            // recycled holder never keeps the previous row's selection look.
            binding.tvOption.text = subcategory.text
            binding.tvOption.setTextColor(
                if (subcategory.isSelected.toBoolean()) ResourceUtils.getColor(
                    itemView.context,
                    R.color.colorPrimary
                ) else ResourceUtils.getColor(itemView.context, R.color.color_3C4852)
            )
            binding.tvOption.background = if (subcategory.isSelected.toBoolean())
                ResourceUtils.getDrawable(
                    itemView.context,
                    R.drawable.shape_rectangle_blue_outline_alpha_primary_filled_r8
                ) else ResourceUtils.getDrawable(
                itemView.context, R.drawable.shape_rectangle_filled_white_r7
            )
            // 0 clears the left drawable, so only selected options show the check icon.
            binding.tvOption.setCompoundDrawablesWithIntrinsicBounds(
                if (subcategory.isSelected.toBoolean()) R.drawable.check else 0,
                0, 0, 0
            )
        }

        init {
            itemView.setOnClickListener {
                // The item is read before the tracking block here, so the callback below uses the
                // same item even when trackingParams is null.
                val sndl = subcategories[absoluteAdapterPosition]
                trackingParams?.let { HashMap<String, Any>(it) }?.let {params: HashMap<String, Any> -> try {
                    sndl.deeplink?.paramOne?.let { subcategoryDeeplinkParamOneValue ->
                        params["subcategory_deeplink_param_one"] = subcategoryDeeplinkParamOneValue
                    }
                    sndl.deeplink?.paramTwo?.let { subcategoryDeeplinkParamTwoValue ->
                        params["subcategory_deeplink_param_two"] = subcategoryDeeplinkParamTwoValue
                    }
                    sndl.deeplink?.screen?.let { subcategoryDeeplinkParamScreenValue ->
                        params["subcategory_deeplink_screen"] = subcategoryDeeplinkParamScreenValue
                    }
                    sndl.deeplink?.paramThree?.let { subcategoryDeeplinkParamScreenValue ->
                        params["subcategory_deeplink_param_three"] = subcategoryDeeplinkParamScreenValue
                    }
                    // Here the tracked text is the item's own text, while the view-all holder
                    // tracks viewAll.text.
                    sndl.text?.let { subcategoryItemTextValue->
                        params["subcategory_text"] = subcategoryItemTextValue
                    }
                    Analytics.trackCardClick(
                        context,
                        absoluteAdapterPosition,
                        -1,
                        "carousel_categories_card",
                        null,
                        null,
                        "home",
                        sndl.title,
                        trackingSource,
                        params)
                } catch (e: Exception) {
                    Logger2.w(e)
                }}
                // Passes the item's deeplink with its selection state as it was before the tap;
                // this adapter neither flips isSelected nor redraws the row itself.
                callback.onSubcategoryClick(sndl.deeplink, sndl.isSelected.toBoolean())
            }
        }
    }
}
