/*
 * Shows an onboarding progress card: a heading with an optional colored emblem label, a progress
 * bar and a vertical list of content rows with dividers. Init sets up the list and one view-all
 * listener for the life of the holder. That listener finds the current card through the shared
 * optionsList, indexed by the position at click time. The header work in bindCard sits inside
 * try/catch, so a bad value there is logged, while the content adapter below is still attached.
 * The click lookup assumes optionsList lines up with the outer adapter's positions.
 */
package wellenia.holders

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.cards.OnboardingTrackAdapter
import cards.DynamicCardViewHolder
import app.util.DeeplinkNavigator
import app.util.Logger2
import app.util.ViewUtils
import analytics.Analytics
import co.classplus.app.data.model.wellenia.cards.WelleNiaModel
import co.classplus.app.data.model.wellenia.onboarding.OnboardingModel
import co.thor.irjez.R
import decorations.DividerDecoration
import resources.ResourceUtils

class OnboardingViewHolder(
    itemView: View,
    viewType: Int,
    context: Context,
    optionsList: ArrayList<WelleNiaModel>
) : DynamicCardViewHolder(itemView, viewType, context) {

    init {
       // The !! makes construction throw if the divider drawable resolves to null.
       val itemDecoration =  DividerDecoration(ResourceUtils.getDrawable(context,
                R.drawable.divider)!!)
        recyclerView?.addItemDecoration(itemDecoration)
        recyclerView?.layoutManager = getVerticalLinearLayoutManager(context)

        // The listener is set once and captures no model, so reuse never leaves a stale card in
        // it. The card is looked up from optionsList when the click happens.
        viewAll?.setOnClickListener {
            onOnboardingClick(optionsList, this, context, it)
        }
    }

    override fun bindCard(option: WelleNiaModel) {
        val model = option.data?.data as OnboardingModel?
        try {
            itemView.findViewById<TextView>(R.id.title_heading).text = model?.heading ?: ""
            // "#DE000000" is used both as the default for a null headingColor and as the fallback
            // argument.
            ViewUtils.setTextColor(
                itemView.findViewById(R.id.title_heading),
                model?.headingColor ?: "#DE000000",
                "#DE000000"
            )
            // TextUtils.isEmpty treats both null and "" as empty, so a missing emblem or one with
            // blank text hides the label container.
            if (TextUtils.isEmpty(model?.emblem?.text).not()) {
                itemView.findViewById<LinearLayout>(R.id.ll_label_container_heading).visibility =
                    View.VISIBLE
                itemView.findViewById<TextView>(R.id.title_label_heading).text =
                    model?.emblem?.text ?: ""
                ViewUtils.setTextColor(
                    itemView.findViewById(R.id.title_label_heading),
                    model?.emblem?.color ?: "#DE000000",
                    "#DE000000"
                )
                // Color.parseColor throws for a malformed bgColor. The outer catch then logs the
                // error, and the remaining header steps (progress, title, view-all) are skipped
                // for this bind.
                ViewUtils.setTint(
                    itemView.findViewById<LinearLayout>(R.id.ll_label_container_heading).background,
                    Color.parseColor(model?.emblem?.bgColor ?: "#FFFFFF")
                )
            } else {
                itemView.findViewById<LinearLayout>(R.id.ll_label_container_heading).visibility =
                    View.GONE
            }
            // With max fixed at 100, progess acts as a percentage. For example, 40 fills the bar
            // to 40/100, and a null model or null progess gives 0.
            itemView.findViewById<ProgressBar>(R.id.pb_onboard_progress).max = 100
            itemView.findViewById<ProgressBar>(R.id.pb_onboard_progress)
                .progress = model?.progess ?: 0

            setTitle(model?.title)
            bindViewAll(model?.viewAll)
        } catch (e: Exception) {
            Logger2.logException(e)
        }

        // This sits outside the try, so the content list is bound even when a header step throws.
        // query is set from the card title.
        val adapter = OnboardingTrackAdapter(mContext, model?.contents)
        adapter.query = model?.title
        recyclerView?.adapter = adapter
    }

    companion object {
        // Tracks the "view all" click for the card at the holder's position, then opens its deeplink.
        private fun onOnboardingClick(
            optionsList: ArrayList<WelleNiaModel>,
            holder: OnboardingViewHolder,
            context: Context,
            view: View
        ) {
            // absoluteAdapterPosition is NO_POSITION (-1) while the item is being removed, so the
            // click is ignored then.
            if (holder.absoluteAdapterPosition == RecyclerView.NO_POSITION) return
            // The position was checked just above, so it is a valid index only if optionsList
            // matches the outer adapter.
            val model = optionsList[holder.absoluteAdapterPosition].data?.data as OnboardingModel?
            val properties = HashMap<String, Any>()
            // The heading is added to the event properties only when it is non-null. Otherwise an
            // empty map is sent.
            model?.heading?.let { properties["heading"] = it }
            Analytics.trackEvent(
                context, -1, holder.absoluteAdapterPosition,
                "onboarding_progress_card",
                model?.viewAll, model?.viewAll?.deeplink,
                null, model?.title, optionsList[holder.absoluteAdapterPosition].cacheKey,
                properties
            )

            // Navigation happens only after tracking, and only when the view-all has a deeplink.
            model?.viewAll?.deeplink?.let { DeeplinkNavigator.navigate(context, it) }
        }
    }
}
