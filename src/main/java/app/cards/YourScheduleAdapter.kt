/*
 * Lists schedule cards as a row of selectable chips, with at most one highlighted. A click on any
 * chip other than the highlighted one reports the position and card through
 * listener.onCardSelected, but does not move the highlight. The caller has to pass the new
 * selection back through updateCards, which swaps the list and rebinds every row. Each chip can
 * also show a dot tinted from the card's response emblem colour.
 */
package app.cards

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemYourScheduleCardBinding
import app.dynamic.cards.ScheduleCallback
import app.extensions.toVisibility
import app.util.getColorHex
import app.util.setColorFilter
import co.classplus.app.data.model.wellenia.revampModels.YourScheduleCardsDataModel
import co.thor.irjez.R

class YourScheduleAdapter(
    private var cards: List<YourScheduleCardsDataModel>,
    private val listener: ScheduleCallback,
    private var selectedPosition: Int?
) :
    RecyclerView.Adapter<YourScheduleAdapter.YourScheduleViewHolder>() {
    override fun getItemCount(): Int {
        return cards.size
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateCards(yourScheduleCardList: List<YourScheduleCardsDataModel>, selectedPosition: Int?) {
        // Replaces the whole list without diffing, so every row is rebound with the new highlight.
        this.cards = yourScheduleCardList
        this.selectedPosition = selectedPosition
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: YourScheduleViewHolder, position: Int) {
        holder.bind(cards[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): YourScheduleViewHolder {
        val binding = ItemYourScheduleCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return YourScheduleViewHolder(binding)
    }

    inner class YourScheduleViewHolder(val binding: ItemYourScheduleCardBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            itemView.setOnClickListener {
                val position = absoluteAdapterPosition
                // NO_POSITION occurs while a layout is pending, and indexing cards with it would
                // throw.
                if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                // Clicking the chip that is already highlighted reports nothing; with no
                // selection, every click is reported.
                if (selectedPosition == null || selectedPosition != position) {
                    listener.onCardSelected(position, cards[position])
                }
            }
        }

        fun bind(cardsDataModel: YourScheduleCardsDataModel) {
            binding.tvContent.text = cardsDataModel.emblem?.text
            binding.tvContentDot.visibility = cardsDataModel.showDotLocal.toVisibility()
            binding.tvContentDot.applyDotColor(cardsDataModel.responseDifference?.emblem?.bgColor, R.color.color_FC7C49)
            // Compares selectedPosition with the holder's absolute position, not with the card.
            // When they match, the chip gets white text on the primary shape; otherwise it gets
            // dark text on a white shape with a grey outline.
            binding.tvContent.setTextColor(
                ContextCompat.getColor(
                    itemView.context,
                    if (selectedPosition == null || selectedPosition != absoluteAdapterPosition)
                        R.color.color_3C4852
                    else
                        R.color.white
                )
            )
            binding.tvContent.setBackgroundResource(
                if (selectedPosition == null || selectedPosition != absoluteAdapterPosition)
                    R.drawable.shape_rectangle_filled_white_outline_gray_r16
                else
                    R.drawable.shape_rectangle_filled_color_primary_r16
            )
        }

        /**
         * Tints the existing background of the dot, so that view needs a background drawable; a
         * colour string that Color.parseColor cannot parse tints the dot white instead of throwing.
         */
        fun View.applyDotColor(color: String?, @ColorRes defaultColor: Int) {
            // A null or empty bgColor falls back to defaultColor, turned into a colour string so
            // both paths go through the same parse.
            val dotColor =
                if (color.isNullOrEmpty()) getColorHex(itemView.context, defaultColor) else color
           val bgDrawable =this.background
            setColorFilter(bgDrawable, runCatching { Color.parseColor(dotColor) }.getOrDefault(Color.WHITE))
        }
    }
}
