/*
 * Shows schedule items as ViewPager pages, each drawn from one of up to three card variants picked
 * by the current time. instantiateItem compares the time now with timeStamp1 and timeStamp2,
 * reports the phase through callback.onTimeReached, then fills the page with bindCard. emblem4 and
 * sharing are added on top of the bound card. The choice is made only when a page is instantiated,
 * so a page already on screen keeps its variant as time passes. The inflated root view is both the
 * page and the key ViewPager receives, which isViewFromObject and destroyItem rely on.
 */
package app.cards

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.PagerAdapter
import app.databinding.ItemYourScheduleBinding
import app.dynamic.cards.AdapterCallback
import app.extensions.dpToPx
import app.extensions.isNotNull
import app.extensions.isNotNullOrEmpty
import app.extensions.toVisibility
import app.util.AppUtils
import app.util.DateUtils
import app.util.DeeplinkNavigator
import app.util.getColorHex
import app.util.loadIcon
import app.util.loadImage
import app.util.setTextColors
import co.classplus.app.data.model.wellenia.CardResponseModel
import co.classplus.app.data.model.wellenia.revampModels.ItemYourScheduleCardsDataModel
import co.thor.irjez.R
import java.util.Calendar

class ScheduleCardPagerAdapter(
    private val context: Context,
    private val cards: ArrayList<ItemYourScheduleCardsDataModel>?,
    private val callback: AdapterCallback
) :
    PagerAdapter() {
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val inflater = LayoutInflater.from(context)
        val binding = ItemYourScheduleBinding.inflate(inflater, container, false)
        // Throws if position is past the end; getCount keeps ViewPager within the list.
        val model = cards?.get(position)

        // Pick the card for the current time: before timeStamp1, between both stamps, or after timeStamp2
        val bound = model?.let {
            it.timeStamp1?.let { ts1 ->
                val time1 = ts1.toLong()
                val currentTime = Calendar.getInstance().timeInMillis
                val diff1 = time1 - currentTime

                val diff2 = it.timeStamp2?.toLong()?.minus(currentTime)
                // Example: a timeStamp1 one minute ahead gives diff1 60000, so beforeTimeStamp1 is
                // bound with isBefore true. A timeStamp1 one second ago and a timeStamp2 five
                // seconds ahead give diff1 -1000 and diff2 5000, so afterTimeStamp1 is bound. With
                // both stamps past, afterTimeStamp2 is bound. Without timeStamp2, any past
                // timeStamp1 stays on afterTimeStamp1.
                when {
                    diff1 > 0 -> {
                        it.beforeTimeStamp1?.let { before ->
                            callback.onTimeReached(time1, true)
                            bindCard(binding, before, true)
                        }
                    }
                    diff1 < 0 && diff2 == null -> {
                        it.afterTimeStamp1?.let {after ->
                            callback.onTimeReached(time1, false)
                            bindCard(binding, after, false)
                        }
                    }
                    diff1 < 0 && diff2 != null && diff2 > 0 -> {
                        it.afterTimeStamp1?.let {after ->
                            callback.onTimeReached(time1, false)
                            bindCard(binding, after, false)
                        }
                    }
                    diff1 < 0 && diff2 != null && diff2 < 0 -> {
                        val after = it.afterTimeStamp2
                        after?.let {card ->
                            callback.onTimeReached(time1, false)
                            bindCard(binding, card, false)
                        }
                    }
                    else -> Unit
                }
            }
        }
        // bound is null when the model, timeStamp1 or the picked variant is missing. In that case
        // beforeTimeStamp1 is shown as the before phase, and onTimeReached is not called.
        if (bound == null) {
            val card = model?.beforeTimeStamp1
            card?.let {
                bindCard(binding, card, true)
            }
        }

        binding.tvEmblem4.visibility = (model?.emblem4 != null).toVisibility()
        binding.shareView.visibility = model?.shareLink.isNotNullOrEmpty().toVisibility()
        binding.shareView.setOnClickListener { onShareClicked(binding, model, it) }

        val emblem4 = model?.emblem4
        // This must run after bindCard because it reads the CTA visibility that bindCard set:
        // under the flag, emblem4 shows only when the CTA is hidden, so the two never appear
        // together.
        if (emblem4 != null && callback.dataManager?.ctaHideFlag.isNotNull()){
            binding.tvEmblem4.visibility = (binding.tvCta.visibility != View.VISIBLE).toVisibility()
            binding.tvEmblem4.text = emblem4.text
            binding.tvEmblem4.setTextColors(emblem4.color, getColorHex(context, R.color.black))
            binding.tvEmblem4.loadIcon(emblem4.icon, ContextCompat.getDrawable(context, R.drawable.ic_user_vector), dpToPx(14, context))
        }

        container.addView(binding.root)
        return binding.root
    }

    /**
     * Sets every view it touches from the given card alone, so the same binding can take any of
     * the three variants. isBefore only decides whether the CTA may be hidden at the end.
     */
    fun bindCard(binding: ItemYourScheduleBinding, card: CardResponseModel, isBefore: Boolean) {
        binding.ivEmblem1.visibility = (card.emblem1 != null).toVisibility()
        card.emblem1?.apply {
            binding.ivEmblem1.loadImage(icon, R.drawable.bg_rounded_white)
        }
        binding.ivEmblem2.visibility = (card.emblem2 != null).toVisibility()
        card.emblem2?.apply {
            binding.ivEmblem2.loadImage(icon, R.drawable.bg_rounded_white)
        }

        binding.ivEmblem3.visibility = (card.emblem3 != null).toVisibility()
        card.emblem3?.apply {
            binding.ivEmblem3.loadImage(icon, R.drawable.bg_rounded_white)
        }

        binding.tvHeading.visibility = card.heading.isNotNullOrEmpty().toVisibility()
        binding.tvHeading.text = card.heading

        binding.tvSubHeading.visibility = card.subHeading.isNotNullOrEmpty().toVisibility()
        binding.tvSubHeading.text = card.subHeading

        binding.tvFooter.loadIcon(
            card.footer?.icon,
            ContextCompat.getDrawable(context, R.drawable.ic_clock_time),
            dpToPx(14, context)
        )

        // Visibility follows the footer heading alone, so a footer with epochs but no heading
        // stays hidden.
        binding.tvFooter.visibility = card.footer?.heading.isNotNullOrEmpty().toVisibility()
        val epoch1: Long? = card.footer?.epoch1
        val epoch2: Long? = card.footer?.epoch2

        // A value of -1 marks an absent epoch, the same as null. The trailing ", " separates the
        // date from the time.
        val firstDate = if (epoch1 != null && epoch1 != -1L) "${
            DateUtils.formatMillis(epoch1, DateUtils.DATE_FORMAT)
        }, " else ""

        val firstTime =
            if (epoch1 != null && epoch1 != -1L) DateUtils.formatMillis(epoch1, DateUtils.TIME_FORMAT)
                .toString() else ""

        var lastDate = ""
        var lastdatedash = ""
        var lastTime = ""
        if (epoch2 != null && epoch2 != -1L) {
            lastDate = "${DateUtils.formatMillis(epoch2, DateUtils.DATE_FORMAT)}, "
            lastTime = DateUtils.formatMillis(epoch2, DateUtils.TIME_FORMAT).toString()
            // The dash is added only when a first date or time precedes it.
            lastdatedash = if ("$firstDate$firstTime".trim().isNotNullOrEmpty()) " - " else ""
            // Same day on both ends: show the date only once
            if (firstDate.startsWith(lastDate, true)) {
                lastDate = ""
            }
        }
        // Without a usable epoch1 the footer shows its heading instead, even if epoch2 is set.
        binding.tvFooter.text = if (epoch1 != null && epoch1 != -1L) "${card.footer?.text1 ?: ""}${firstDate}${firstTime}$lastdatedash${lastDate}${lastTime}".trim()
            .toString() else card.footer?.heading

        binding.tvCta.visibility = (card.cta != null).toVisibility()
        binding.tvCta.text = card.cta?.text
        binding.tvCta.setOnClickListener { onCtaClicked(card, this, it) }

        binding.cardLayout.setOnClickListener { onDeeplinkClicked(card, this, it) }

        // This runs after the CTA visibility set above, so for before-phase cards it overrides it.
        if (isBefore && callback.dataManager?.ctaHideFlag.isNotNull())
        {
            binding.tvCta.visibility= View.GONE
        }
    }

    override fun getCount(): Int {
        return cards?.size ?: 0
    }

    /**
     * This works because instantiateItem returns the root view itself as the key.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

    override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
        container.removeView(view as View)
    }

    private fun onCtaClicked(
        card: CardResponseModel,
        adapter: ScheduleCardPagerAdapter,
        view: View
    ) {
        card.cta?.deeplink?.let {
            DeeplinkNavigator.route(adapter.context, it, null)
        }
    }

    private fun onDeeplinkClicked(
        card: CardResponseModel,
        adapter: ScheduleCardPagerAdapter,
        view: View
    ) {
        card.deeplink?.let {
            DeeplinkNavigator.route(adapter.context, it, null)
        }
    }

    /**
     * shareView is shown only for a non-empty shareLink, so the text shared here is that link.
     */
    private fun onShareClicked(
        holder: ItemYourScheduleBinding,
        model: ItemYourScheduleCardsDataModel?,
        view: View
    ) {
        AppUtils.getInstance().shareText(
            holder.root.context,
            model?.shareLink
        )
    }
}
