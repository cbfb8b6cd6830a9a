/*
 * Binds a dynamic card that lists items vertically and can end with a clickable footer. bindCard
 * reads the card payload and fills the heading, see-all and background through the base class. It
 * then sets up the footer and attaches a new RecentCourseAdapter. Tapping the footer opens the
 * CTA's deeplink through DeeplinkNavigator.
 */
package app.wellenia.viewholders

import android.content.Context
import android.view.View
import android.widget.TextView
import app.cards.RecentCourseAdapter
import app.dynamic.cards.AdapterCallback
import cards.DynamicCardViewHolder
import app.extensions.gone
import app.extensions.isNotNullOrEmpty
import app.extensions.visible
import app.util.DeeplinkNavigator
import app.util.Logger2
import app.util.ViewUtils
import co.classplus.app.data.model.wellenia.CTAModel
import co.classplus.app.data.model.wellenia.cards.WelleNiaModel
import co.classplus.app.data.model.wellenia.revampModels.DynamicCardCommonDataModel
import co.thor.irjez.R

class FooterCardViewHolder(
    itemView: View, viewType: Int, mContext: Context, var adapterCallback: AdapterCallback
) : DynamicCardViewHolder(itemView, viewType, mContext) {

    private var footerTextView: TextView? = null
    private var dividerView: View? = null

    init {
        dividerView = itemView.findViewById(R.id.vw_line)
        footerTextView = itemView.findViewById(R.id.tv_footer)
        // The layout manager is set once here, while the adapter is replaced on every bind.
        recyclerView?.layoutManager = getVerticalLinearLayoutManager(mContext)
    }

    override fun bindCard(option: WelleNiaModel) {
        // A payload of any other type casts to null, and every field below is then read as null.
        val data = (option.data?.data as? DynamicCardCommonDataModel)
        bindHeading(data?.heading, data?.headingColor)
        handleSeeAll(data?.viewAll, data?.heading)
        bindFooter(data?.viewAllBottom)
        rootLayout?.let {
            ViewUtils.setBackgroundColor(it, data?.bgColor, ViewUtils.getColor(mContext, R.color.white))
        }

        // A new adapter is built on each bind, with the heading used as its source tag.
        val adapter =
            RecentCourseAdapter(mContext, data?.cards, adapterCallback).apply {
                this.setSourceTag(data?.heading)
            }
        this.recyclerView?.adapter = adapter
    }

    private fun bindFooter(data: CTAModel?) {
        // The divider and footer show together only for non-empty CTA text; otherwise both are
        // hidden, which also resets a recycled holder.
        if (data?.text.isNotNullOrEmpty()) {
            data?.let {
                this.dividerView?.visible()
                footerTextView?.let { tv ->
                    tv.visible()
                    tv.text = it.text
                    // The click handler captures this bind's CTA, so it navigates with the current
                    // card's deeplink.
                    tv.setOnClickListener { view -> onFooterViewAllClick(it, this, view) }
                }
                footerTextView?.let { textView ->
                    if (it.color.isNotNullOrEmpty()) {
                        ViewUtils.setTextColor(
                            textView,
                            it.color,
                            ViewUtils.getColor(mContext, R.color.colorPrimary)
                        )
                    }
                    if (it.bgColor.isNotNullOrEmpty()) {
                        ViewUtils.setBackgroundWithColor(
                            Logger2.getDrawable(R.drawable.shape_rectangle_filled_primary_r8, mContext),
                            textView,
                            it.bgColor, ViewUtils.getColor(mContext, R.color.colorPrimary)
                        )
                    }
                }

            }
        } else {
            this.dividerView?.gone()
            footerTextView?.gone()
        }


    }

    companion object {
        private fun onFooterViewAllClick(footerViewAll: CTAModel, holder: FooterCardViewHolder, v: View) {
            val deeplinkModel = footerViewAll.deeplink
            // Nothing happens when the CTA has no deeplink; the holder is passed in only to reach
            // its context.
            deeplinkModel?.let { DeeplinkNavigator.navigate(holder.mContext, it, null) }
        }
    }
}
