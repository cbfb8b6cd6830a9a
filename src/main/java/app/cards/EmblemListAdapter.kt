/*
 * Shows a list of emblem labels in a RecyclerView, each upper-cased and padded according to the
 * card type given to the constructor. onCreateViewHolder reads two dimensions for that type into
 * adapter fields. Each holder's bind reads them back when it sets the padding.
 */
package app.cards

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.classplus.app.data.model.wellenia.EmblemModel
import co.thor.irjez.R
import app.databinding.EmblemItemBinding
import app.util.AppConstants
import java.util.Locale

class EmblemListAdapter(
    private val emblems: ArrayList<EmblemModel>?,
    private val viewType: Int?
) : RecyclerView.Adapter<EmblemListAdapter.EmblemViewHolder>() {
    /**
     * Holds -1 until the first onCreateViewHolder call. RecyclerView creates a holder before
     * binding it, so bind sees real values.
     */
    private var horizontalPadding: Int = -1
    private var verticalPadding: Int = -1

    override fun getItemCount(): Int {
        return emblems?.size ?: 0
    }

    override fun onBindViewHolder(holder: EmblemViewHolder, position: Int) {
        val emblem: EmblemModel? = emblems?.get(position)
        if (emblem != null) {
            holder.bind(emblem)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EmblemViewHolder {
        // this.viewType is the constructor's card type, not the layout view-type parameter.
        // COURSE_IMAGE_CAROUSEL_V2 gets 4sdp and 8sdp; any other or null type gets 2sdp and 4sdp.
        if (this.viewType == null || this.viewType != AppConstants.CardType2.COURSE_IMAGE_CAROUSEL_V2.value) {
            horizontalPadding =
                parent.context.resources.getDimensionPixelSize(R.dimen._2sdp)
            verticalPadding = parent.context.resources.getDimensionPixelSize(R.dimen._4sdp)
        } else {
            horizontalPadding =
                parent.context.resources.getDimensionPixelSize(R.dimen._4sdp)
            verticalPadding =
                parent.context.resources.getDimensionPixelSize(R.dimen._8sdp)
        }
        val binding = EmblemItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return EmblemViewHolder(binding)
    }

    inner class EmblemViewHolder(private val binding: EmblemItemBinding) :
        RecyclerView.ViewHolder(binding.getRoot()) {
        fun bind(emblemModel: EmblemModel) {
            // Locale.ROOT keeps the upper-casing independent of the device language, and a null
            // text leaves the label empty.
            binding.tvEmblem.text = emblemModel.text?.uppercase(Locale.ROOT)
            binding.tvEmblem.setPadding(
                getVerticalPadding(),
                getHorizontalPadding(),
                getVerticalPadding(),
                getHorizontalPadding()
            )
        }
    }

    private fun getVerticalPadding(): Int {
        return verticalPadding
    }

    private fun getHorizontalPadding(): Int {
        return horizontalPadding
    }
}
