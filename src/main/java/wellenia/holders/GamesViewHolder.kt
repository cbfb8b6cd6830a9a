/*
 * Binds a games card whose payload is a GamesModel into an infinite, scaling DiscreteScrollView
 * picker, with a title, description and play button for the centred game. bindCard wraps a
 * GamesAdapter in InfiniteScrollAdapter, installs it and registers a GamesScrollListener that gets
 * the same adapter and views; the game centred at bind time is filled in directly here. The
 * view-all listener is attached once in init and looks the model up by adapter position in the
 * shared optionsList, while the play button's listener is set again on each bind.
 */
package wellenia.holders

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.cards.GamesAdapter
import cards.DynamicCardViewHolder
import app.util.DeeplinkNavigator
import co.classplus.app.data.model.wellenia.cards.WelleNiaModel
import co.classplus.app.data.model.wellenia.gamesListing.GamesModel
import co.classplus.app.data.model.wellenia.gamesListing.GamesModel.GamesData
import co.thor.irjez.R
import com.yarolegovich.discretescrollview.DiscreteScrollView
import com.yarolegovich.discretescrollview.InfiniteScrollAdapter
import com.yarolegovich.discretescrollview.transform.ScaleTransformer as CardItemTransformer
import com.yarolegovich.discretescrollview.transform.Pivot.X as HorizontalGravity
import com.yarolegovich.discretescrollview.transform.Pivot.Y as VerticalGravity

class GamesViewHolder(
    itemView: View,
    viewType: Int,
    mContext: Context,
    optionsList: ArrayList<WelleNiaModel>,
) :
    DynamicCardViewHolder(itemView, viewType, mContext) {

    private var gamesScrollListener: GamesScrollListener? = null

    init {
        viewAll?.setOnClickListener { onGamesViewAllClick(optionsList, this, mContext, it) }
    }

    override fun bindCard(option: WelleNiaModel) {

        // When data is null the model is null, so the adapter gets an empty list and the title,
        // heading and detail views below are cleared or hidden.
        val model: GamesModel? = option.data?.data as GamesModel?

        setTitle(model?.title)
        bindViewAll(model?.viewAll)

        val adapter = GamesAdapter(mContext, model?.contents ?: ArrayList<GamesModel.GamesData>())
        val mAdapter = InfiniteScrollAdapter.wrap(adapter)


        val mPicker = itemView.findViewById<DiscreteScrollView>(R.id.picker)
        val tvHeading = itemView.findViewById<TextView>(R.id.tv_heading)
        val tvSubHeading = itemView.findViewById<TextView>(R.id.sub_heading)
        val tvTitle = itemView.findViewById<TextView>(R.id.games_heading)
        val tvDescription = itemView.findViewById<TextView>(R.id.games_sub_heading)
        val llPlay = itemView.findViewById<FrameLayout>(R.id.ll_play)
        val btnPlay = itemView.findViewById<TextView>(R.id.tv_play)

        // The centred card is drawn at full size and its neighbours are shrunk to 75%, scaled
        // about their own centre.
        mPicker.setItemTransformer(
            CardItemTransformer.Builder()
                .setMaxScale(1.0f)
                .setMinScale(0.75f)
                .setPivotX(HorizontalGravity.CENTER)
                .setPivotY(VerticalGravity.CENTER)
                .build()
        )
        // The previous bind's scroll listener is removed before the new one is added, so a
        // recycled holder keeps exactly one; the picker's own listener is left alone.
        gamesScrollListener?.let { mPicker.removeOnScrollListener(it) }
        gamesScrollListener = GamesScrollListener(
            model,
            mAdapter,
            tvTitle,
            tvDescription,
            btnPlay,
            llPlay,
            this
        ).also { mPicker.addOnScrollListener(it) }
        recyclerView?.setAdapter(mAdapter)
        mPicker.setAdapter(mAdapter)
        adapter.sourceTag = model?.title
        tvHeading.text = model?.heading
        tvSubHeading.text = model?.subHeading
        // Item currently centred in the infinite picker
        val item: GamesData? = model?.contents?.takeIf { it.isNotEmpty() }?.get(mAdapter.getRealCurrentPosition())

        if (!TextUtils.isEmpty(item?.title)) {
            tvTitle.text = item?.title
            tvTitle.visibility = View.VISIBLE
        } else {
            tvTitle.visibility = View.GONE
        }

        if (!TextUtils.isEmpty(item?.title)) {
            tvDescription.text = item?.description
            tvDescription.visibility = View.VISIBLE
        } else {
            tvDescription.visibility = View.GONE
        }

        if (!TextUtils.isEmpty(item?.cta?.text)) {
            btnPlay.text = item?.cta?.text
            llPlay.visibility = View.VISIBLE
        } else {
            llPlay.visibility = View.GONE
        }

        // The listener is bound to the item centred at this bind; a null item or a cta without a
        // deeplink makes the click do nothing.
        llPlay.setOnClickListener { onGameItemClick(item, this, it) }

    }

    companion object {
        fun onGamesViewAllClick(
            optionsList: ArrayList<WelleNiaModel>,
            adapter: GamesViewHolder, mContext: Context, v: View
        ) {

            // getOrNull turns RecyclerView.NO_POSITION (-1) or an out-of-range position into null,
            // so no deeplink is opened.
            val model = optionsList.getOrNull(adapter.absoluteAdapterPosition)?.data?.data as GamesModel?

            model?.viewAll?.deeplink?.let {
                DeeplinkNavigator.openDeeplink(
                    mContext,
                    it
                )
            }
        }

        /**
         * The holder parameter only supplies its mContext for opening the deeplink.
         */
        fun onGameItemClick(data: GamesData?, adapter: GamesViewHolder,v:View){
            data?.cta?.deeplink?.let {
                DeeplinkNavigator.openDeeplink(adapter.mContext,
                    it,null
                )
            }
        }
    }
}
