/*
 * Creates one CourseCarouselViewHolder per course card and gives each holder the shared callback
 * and cacheKey when it is created; binding only hands over the card at that position.
 */
package app.cards

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.CourseCardBinding
import app.dynamic.cards.AdapterCallback
import co.classplus.app.data.model.wellenia.CardResponseModel
import wellenia.holders.CourseCarouselViewHolder

/** The courses of a course carousel card, one [CourseCarouselViewHolder] each; [cacheKey] goes to their click analytics. */
class CourseCarouselAdapter(
    private val cards: ArrayList<CardResponseModel>?,
    private val callback: AdapterCallback,
    private val cacheKey: String?
) : RecyclerView.Adapter<CourseCarouselViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        CourseCarouselViewHolder(CourseCardBinding.inflate(LayoutInflater.from(parent.context), parent, false), callback, cacheKey)

    /**
     * cards!! is reached only when getItemCount is above zero, which needs a non-null list.
     */
    override fun onBindViewHolder(holder: CourseCarouselViewHolder, position: Int) = holder.bindCard(cards!![position])

    override fun getItemCount() = cards?.size ?: 0
}
