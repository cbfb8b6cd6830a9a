/*
 * Binds a payment carousel card whose payload is a PaymentCarouselCardModel into a horizontal
 * list, with a title, an optional cta button and a view-all link. The layout manager, spacing and
 * both click listeners are set once in init, while bindCard only fills the text and swaps in a new
 * PaymentCarouselAdapter. Both click handlers find the card in optionsList by
 * absoluteAdapterPosition, log a card click to Analytics, and then open the matching deeplink if
 * there is one.
 */
package wellenia.holders

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.cards.PaymentCarouselAdapter
import cards.DynamicCardViewHolder
import app.util.DeeplinkNavigator
import analytics.Analytics
import co.classplus.app.data.model.common.deeplink.DeeplinkModel
import co.classplus.app.data.model.wellenia.PaymentCarousel.PaymentCarouselCardModel
import co.classplus.app.data.model.wellenia.cards.WelleNiaModel
import co.thor.irjez.R
import decoration.SpacingItemDecoration

class PaymentCarouselViewHolder(itemView: View,
                                viewType: Int,
                                mContext: Context,
                                optionsList: ArrayList<WelleNiaModel>) :
    DynamicCardViewHolder(itemView, viewType, mContext) {

    /**
     * This runs once per holder rather than in bindCard, so rebinding a recycled holder never adds
     * a second spacing decoration.
     */
    init {
        recyclerView?.setLayoutManager(getHorizontalLinearLayoutManager(mContext))
        // getDimension returns pixels as a Float and toInt truncates it, e.g. 10.5 becomes 10.
        val spacingItemDecoration = SpacingItemDecoration(
            mContext.resources.getDimension(R.dimen.ayp_8dp).toInt(),
            0
        )
        recyclerView?.addItemDecoration(spacingItemDecoration)
        cta?.setOnClickListener { onPaymentCtaClick(optionsList, this, mContext, it) }
        viewAll?.setOnClickListener { onPaymentViewAllClick(optionsList, this, mContext, it) }
    }

    override fun bindCard(option: WelleNiaModel) {
        // The safe cast yields null for any other payload type, which leaves the title empty,
        // hides the cta and gives the adapter null items.
        val data: PaymentCarouselCardModel? = option.data?.getData() as? PaymentCarouselCardModel
        setTitle(data?.title)
        bindViewAll(data?.viewAll)
        if (data?.cta != null){
            cta?.setVisibility(View.VISIBLE)
            cta?.text =data.cta?.text
        } else{
            cta?.setVisibility(View.GONE)
        }
        // The adapter receives the cacheKey and the position at bind time, which can differ from
        // the position when a later click is handled.
        val carouselAdapter = PaymentCarouselAdapter(mContext, data?.items, option.cacheKey, getAbsoluteAdapterPosition())
        recyclerView?.setAdapter(carouselAdapter)
        carouselAdapter.setCardTitle(data?.title)

    }

    companion object {
        fun onPaymentCtaClick(optionsList: ArrayList<WelleNiaModel>,
                              adapter: PaymentCarouselViewHolder,
                              mContext: Context,
                              v: View) {
            // Returns before optionsList is indexed, since NO_POSITION is -1.
            if (adapter.absoluteAdapterPosition == RecyclerView.NO_POSITION) return
            val paymentCarouselCardModel: PaymentCarouselCardModel? =
                optionsList[adapter.absoluteAdapterPosition].data?.data as PaymentCarouselCardModel?

            val cardsList = optionsList
            val viewContext = mContext
            val cardModel = paymentCarouselCardModel
            // Logging happens before navigation; this handler reports the cta and its deeplink.
            Analytics.logCardClick(
                viewContext, -1,
                adapter.absoluteAdapterPosition, "payment_carousel_card", (cardModel)?.cta,
                (cardModel)?.cta?.deeplink, null, (cardModel)?.title, cardsList[adapter.absoluteAdapterPosition].cacheKey,
                HashMap()
            )
            if (paymentCarouselCardModel != null) {
                val cta = paymentCarouselCardModel.cta
                if (cta != null) {
                    val deeplink: DeeplinkModel? = cta.deeplink
                    if (deeplink != null) {
                        DeeplinkNavigator.openDeeplink(mContext, deeplink)
                    }
                }
            }
        }

        fun onPaymentViewAllClick(
            optionsList: ArrayList<WelleNiaModel>,
            adapter: PaymentCarouselViewHolder,
            mContext: Context,
            v: View
        ) {
            if (adapter.absoluteAdapterPosition == RecyclerView.NO_POSITION) return
            val paymentCarouselCardModel: PaymentCarouselCardModel? =
                optionsList.get(adapter.absoluteAdapterPosition).data?.data as PaymentCarouselCardModel?

            val cardsList = optionsList
            val viewContext = mContext
            val cardModel = paymentCarouselCardModel
            // Unlike the cta handler, no cta is passed here, only the view-all deeplink.
            Analytics.logCardClick(
                viewContext, -1,
                adapter.absoluteAdapterPosition, "payment_carousel_card", null,
                (cardModel)?.viewAll?.deeplink, null, (cardModel)?.title,
                cardsList[adapter.absoluteAdapterPosition].cacheKey, HashMap()
            )
            val deeplink: DeeplinkModel? =
                paymentCarouselCardModel?.viewAll?.deeplink
            // Nothing opens when the model, its viewAll or the deeplink is missing, but the click
            // has already been logged.
            if (deeplink != null) {
                DeeplinkNavigator.openDeeplink(mContext, deeplink)
            }
        }

    }
}
