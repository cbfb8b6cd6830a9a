/*
 * Binds a section card: a coloured heading, an optional call-to-action emblem and a horizontal
 * list of subcategory cards that can end in a view-all entry. bindCard reads a
 * DynamicCardCommonDataModel and gathers analytics properties into one map. That same map goes to
 * both the emblem click handler and the SubcategoryAdapter. Margins change only on the store
 * screen.
 */
package wellenia.holders

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import app.cards.SubcategoryAdapter
import common.CommonUtils
import app.dynamic.cards.AdapterCallback
import cards.DynamicCardViewHolder
import app.util.ViewUtils
import co.classplus.app.data.model.wellenia.CardResponseModel
import co.classplus.app.data.model.wellenia.cards.WelleNiaModel
import co.classplus.app.data.model.wellenia.revampModels.DynamicCardCommonDataModel
import co.thor.irjez.R

class SectionCardViewHolder : DynamicCardViewHolder {
    private val callback: AdapterCallback
    private val screenName: String?

    constructor(
        view: View,
        recyclerViewId: Int,
        mContext: Context,
        screenName: String?,
        callback: AdapterCallback,
    ) : super(view, recyclerViewId, mContext) {
        this.screenName = screenName
        this.callback = callback

        recyclerView?.layoutManager = getHorizontalLinearLayoutManager(mContext)
    }

    override fun bindCard(option: WelleNiaModel) {
        val innerCardModel = option.data?.data as? DynamicCardCommonDataModel
        bindHeading(innerCardModel?.heading, innerCardModel?.headingColor)

        // For analyticsProperties
        val props = HashMap<String, Any>()
        option.cacheKey?.let { props["cache_key"] = it }
        innerCardModel?.heading?.let { props["heading_text"] = it }
        // Read at bind time, so it records where the card sat when bound, not when clicked.
        props["vertical_position"] = absoluteAdapterPosition
        innerCardModel?.cta?.apply {
            deeplink?.apply {
                paramOne?.let { props["category_deeplink_param_one"] = it }
                paramTwo?.let { props["category_deeplink_param_two"] = it }
                screen?.let { props["category_deeplink_screen"] = it }
                paramThree?.let { props["category_deeplink_param_three"] = it }
            }
        }
        // Emblem Properties Start
        emblemLayout?.visibility = CommonUtils.toVisibility(innerCardModel?.cta != null)
        emblemText?.text = innerCardModel?.cta?.text
        emblemText?.apply {
            if (CommonUtils.isNotEmpty(innerCardModel?.cta?.color)) {
                ViewUtils.applyTextColor(
                    this,
                    innerCardModel?.cta?.color,
                    ViewUtils.getColorHex(this@SectionCardViewHolder.mContext, R.color.colorPrimary)
                )
            }
        }

        // Visibility checks only that icon is non-null, while loading needs non-empty text, with
        // the down-arrow drawable as fallback.
        image?.visibility = CommonUtils.toVisibility(innerCardModel?.cta?.icon != null)
        if (CommonUtils.isNotEmpty(innerCardModel?.cta?.icon)) {
            image?.let {
                ViewUtils.loadImage(
                    it,
                    innerCardModel?.cta?.icon,
                    R.drawable.ic_baseline_keyboard_arrow_down_24
                )
            }
        }

        emblemLayout?.setOnClickListener {
            innerCardModel?.cta?.apply {
                // This writes into the same props map object later handed to SubcategoryAdapter,
                // so after a click that map also holds category_text.
                text?.let { props["category_text"] = it }
            }
            innerCardModel?.cta?.deeplink?.let {
                callback.openDeeplink(it, props)
            }
        }
        // Emblem Properties End


        // Root container margin handling
        val extraTopPadding =
            itemView.context.resources.getDimensionPixelSize(R.dimen._8sdp)

        val layoutParams = rootContainer?.layoutParams as LinearLayout.LayoutParams

        // On SCREEN_STORE the card gets 8sdp of top and bottom margin; other screens keep their
        // existing margins.
        if (screenName == "SCREEN_STORE") {
            val topMargin = if (screenName == "SCREEN_STORE") extraTopPadding else 0
            layoutParams.setMargins(0, topMargin, 0, extraTopPadding)
        }
        rootContainer?.layoutParams = layoutParams

        rootContainer?.let {
            ViewUtils.applyBackgroundColor(
                it,
                innerCardModel?.bgColor,
                ViewUtils.getColorHex(mContext, R.color.white)
            )
        }
        // Root container margin handling end

        val cards = ArrayList<CardResponseModel>()
        // orEmpty turns a null card list into an empty one, so the section can still show just the
        // view-all entry.
        cards.addAll(innerCardModel?.cards.orEmpty())

        // Add view all to list
        innerCardModel?.viewAll?.let {
            // The view-all entry is a CardResponseModel with only viewAll set, always appended
            // last; three cards plus viewAll give the adapter four items.
            val viewAllCard = CardResponseModel()
            viewAllCard.viewAll = it
            cards.add(viewAllCard)
        }

        val adapter = SubcategoryAdapter(mContext, cards, callback, option.cacheKey, props)
        recyclerView?.adapter = adapter
    }

}
