/*
 * Renders a purchase-course card. It reads a PurchaseCourseDataModel out of the generic model and
 * fills the title, heading, description and an optional background image. The course cards go to a
 * PurchaseCoursePagerAdapter in a paged view with dot indicators. The views come from
 * DynamicCardViewHolder and may be null, so every access uses a safe call.
 */
package wellenia.holders

import android.content.Context
import android.view.View
import app.cards.PurchaseCoursePagerAdapter
import cards.DynamicCardViewHolder
import app.extensions.isNotNullOrEmpty
import app.extensions.toVisibility
import app.util.ViewUtils
import co.classplus.app.data.model.wellenia.cards.WelleNiaModel
import co.classplus.app.data.model.wellenia.purchaseCourse.PurchaseCourseDataModel
import co.thor.irjez.R

class PurchaseCourseViewHolder(itemView: View, viewType: Int, mContext: Context) :
    DynamicCardViewHolder(itemView, viewType, mContext) {

    init {
        // The dots are linked to the pager once, at construction, so each bind only has to swap
        // the pager's adapter.
        dotsLayout?.setupWithViewPager(viewPager, true)
    }

    override fun bindCard(option: WelleNiaModel) {
        // A null payload gives null data and blank fields, but a payload of another type throws
        // ClassCastException at this cast.
        val data = option.data?.data as PurchaseCourseDataModel?
        setTitle(data?.title)
        bindViewAll(data?.viewAll)
        heading?.text = data?.heading
        description?.text = data?.description
        // The description's visibility follows whether it has text.
        description?.visibility = data?.description?.isNotNullOrEmpty().toVisibility()
        heading?.let {
            ViewUtils.setTextColorWithDefault(it, data?.headingColor, ViewUtils.getColor(mContext, R.color.colorPrimaryText))
        }
        description?.let {
            ViewUtils.setTextColorWithDefault(it, data?.descriptionColor, ViewUtils.getColor(mContext, R.color.colorSecondaryText))
        }
        // The background view is shown only when the model carries an image URL, and it is then
        // loaded with a course placeholder.
        clBackground?.visibility = data?.bgImage?.isNotNullOrEmpty().toVisibility()
        data?.bgImage?.let {
            ViewUtils.loadImageWithPlaceholder(clBackground, it, R.drawable.course_placeholder)
        }
        description?.text = data?.description
        val purchaseCoursePagerAdapter =
            PurchaseCoursePagerAdapter(mContext, data?.cards, option.cacheKey, absoluteAdapterPosition)
        purchaseCoursePagerAdapter.sourceTag = data?.title
        // The dot count equals the number of course cards, or 0 when the list is absent, and it is
        // set before the adapter is attached.
        updateDotsLayout(data?.cards?.size ?: 0)
        viewPager?.adapter = purchaseCoursePagerAdapter
    }
}
