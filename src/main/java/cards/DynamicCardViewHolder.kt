/*
 * Base RecyclerView holder for card layouts: the constructor looks up every view a card might
 * contain by id, and each is nullable because a given layout holds only some of them. Subclasses
 * implement bindCard(model) and call the protected helpers, which read CTA, heading, description
 * and title data, toggle visibility, apply optional colors and wire deeplink clicks through
 * DeeplinkNavigator. The layout-manager factories and dots helpers configure the nested lists and
 * pagers that some cards contain. All lookups run once per holder in the constructor, so binds
 * only update existing views.
 */
package cards

import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatRatingBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.viewpager.widget.ViewPager
import co.classplus.app.data.model.wellenia.CTAModel
import co.classplus.app.data.model.wellenia.cards.WelleNiaModel
import co.classplus.app.ui.custom.HeightWrappingViewPager
import co.thor.irjez.R
import analytics.Analytics
import app.extensions.isNotNullAndNotEmpty
import app.extensions.toVisibility
import app.util.AppConstants
import app.util.DeeplinkNavigator
import app.util.Logger2
import app.util.ViewUtils
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.tabs.TabLayout
import java.util.HashMap

/**
 * mContext is used for colors and deeplink navigation, whereas handleSeeAll passes
 * itemView.context to analytics.
 */
abstract class DynamicCardViewHolder(itemView: View, val viewType: Int, val mContext: Context) :
    RecyclerView.ViewHolder(itemView) {
    /**
     * Starts at the INVALID value of AppConstants.YesNo; nothing in this class changes it, so
     * subclasses own its updates.
     */
    var state: Int = AppConstants.YesNo.INVALID.value
    val emblemOneText: AppCompatTextView? = itemView.findViewById(R.id.emblemOneText)
    val emblemTwoText: AppCompatTextView? = itemView.findViewById(R.id.emblemTwoText)
    val subheading: AppCompatTextView? = itemView.findViewById(R.id.tv_subheading)
    val emblemLayout: LinearLayout? = itemView.findViewById(R.id.ll_emblem)
    var emblemText: AppCompatTextView? = itemView.findViewById(R.id.tv_emblem)
    val image: ImageView? = itemView.findViewById(R.id.image)
    val bgImage: ImageView? = itemView.findViewById(R.id.bgimage)
    val emblemOneIcon: ImageView? = itemView.findViewById(R.id.emblemOneIcon)
    val emblemTwoIcon: ImageView? = itemView.findViewById(R.id.emblemTwoIcon)
    protected val heading: AppCompatTextView? = itemView.findViewById(R.id.tv_heading)
    protected val headingOne: AppCompatTextView? = itemView.findViewById(R.id.tv_heading_one)
    private val seeAllLayout: LinearLayout? = itemView.findViewById(R.id.ll_see_all)
    private val seeAllText: TextView? = itemView.findViewById(R.id.tv_see_all)
    private val seeAllIcon: ImageView? = itemView.findViewById(R.id.iv_see_all)
    val headingIcon: ImageView? = itemView.findViewById(R.id.ivHeadingIcon)
    val viewPager: ViewPager? = itemView?.findViewById(R.id.viewPager)
    val mediaImage: ImageView? = itemView.findViewById(R.id.img_media)
    protected val videoIcon: ImageView? = itemView.findViewById(R.id.videoIcon)
    val feedbackInput: EditText? = itemView.findViewById(R.id.edit_feedback_input)
    val submitFeedback: TextView? = itemView.findViewById(R.id.tv_submit_feedback)
    val cta: TextView? = itemView.findViewById(R.id.cta)
    val ctaIcon: AppCompatImageView? = itemView.findViewById(R.id.iv_cta)
    val ctaLayout: LinearLayoutCompat? = itemView.findViewById(R.id.ll_cta)
    protected val backgroundImage: ImageView? = itemView.findViewById(R.id.img_background)
    val content: View? = itemView.findViewById(R.id.content)
    /**
     * Declared without a type, so it takes findViewById's platform type and the compiler does not
     * force null checks on it, unlike the fields typed with ?.
     */
    val shimmerContainer = itemView.findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container)
    protected val recyclerView: RecyclerView? = itemView.findViewById(R.id.recyclerView)
    protected val adjustableViewPager: HeightWrappingViewPager? =
        itemView.findViewById(R.id.adjustable_view_pager)
    protected val dotsLayout: TabLayout? = itemView.findViewById(R.id.dotsLayout)
    protected val dotsLayoutBold: TabLayout? = itemView.findViewById(R.id.dots_layout_bold)
    protected val dotsLayoutNew: TabLayout? = itemView.findViewById(R.id.dots_layout_new)
    protected val title: TextView? = itemView.findViewById(R.id.title)
    protected val viewAll: TextView? = itemView.findViewById(R.id.viewAll)
    protected val description: TextView? = itemView.findViewById(R.id.description)

    protected val emblemIcon: ImageView? = itemView.findViewById(R.id.img_emblem_icon)
    protected val leftArrow: ImageView? = itemView.findViewById(R.id.tv_left_arrow)
    protected val rightArrow: ImageView? = itemView.findViewById(R.id.tv_right_arrow)

    val facultyNotAddedText: TextView? = itemView.findViewById(R.id.faculty_not_added_tv)

    protected var clBackground: ImageView? =
        itemView.findViewById(R.id.cl_background)

    protected var rootLayout: ConstraintLayout? = itemView.findViewById(R.id.cl_root)
    protected var rootContainer: LinearLayout? = itemView.findViewById(R.id.ll_root)

    /**
     * Not looked up here; it stays null unless a subclass assigns it.
     */
    protected var ratingBar : AppCompatRatingBar ? = null

    protected var rightArrowIcon: ImageView? = itemView.findViewById(R.id.iv_right_arrow)

    protected var emptyCard: CardView? = itemView.findViewById(R.id.cv_empty_card)


    val subShimmer = itemView?.findViewById<ShimmerFrameLayout>(R.id.sub_shimmer_view)

    /**
     * Each subclass fills its views from the model here; the helpers below are protected so only
     * subclasses can call them.
     */
    abstract fun bindCard(model: WelleNiaModel)


    /**
     * Visibility follows whether the text is non-null and non-empty; the color is applied only
     * when a color string is given, with colorSecondaryText passed to ViewUtils as the fallback,
     * and an empty color leaves the view's current color unchanged.
     */
    protected fun bindDescription(description: String?, descriptionColor: String?) {
        this.description?.visibility = description.isNotNullAndNotEmpty().toVisibility()
        this.description?.text = description

        this.description?.let { descriptionView ->
            if (descriptionColor.isNotNullAndNotEmpty()) {
                ViewUtils.setTextColor(
                    descriptionView,
                    descriptionColor,
                    ViewUtils.getColor(mContext, R.color.colorSecondaryText)
                )
            }
        }
    }

    /**
     * Same pattern as bindDescription for the heading, with colorPrimaryText as the fallback
     * color.
     */
    protected fun bindHeading(headingText: String?, headingColor: String?) {
        heading?.visibility = headingText.isNotNullAndNotEmpty().toVisibility()
        heading?.setText(headingText)

        heading?.let { headingView ->
            if (headingColor.isNotNullAndNotEmpty()) {
                ViewUtils.setTextColor(
                    headingView,
                    headingColor,
                    ViewUtils.getColor(mContext, R.color.colorPrimaryText)
                )
            }
        }
    }

    /**
     * A non-null model shows the see-all row and a null one hides it; headingText is used only as
     * an analytics property.
     */
    protected fun handleSeeAll(ctaModel: CTAModel?, headingText: String? = null
    ) {
        ctaModel?.let { cta ->
            seeAllText?.text = cta.text
            seeAllLayout?.visibility = View.VISIBLE
            // The row stays visible even when the text is empty, so the icon alone can carry it.
            seeAllText?.visibility = cta.text.isNotNullAndNotEmpty().toVisibility()

            seeAllText?.let {
                if (cta.color.isNotNullAndNotEmpty()) {
                    ViewUtils.setTextColor(
                        it,
                        cta.color,
                        ViewUtils.getColor(mContext, R.color.colorPrimary)
                    )
                }
            }

            seeAllIcon?.visibility = cta.icon.isNotNullAndNotEmpty().toVisibility()
            seeAllIcon?.let {
                if (cta.icon.isNotNullAndNotEmpty()) {
                    // ic_baseline_arrow_forward_24 is passed to ViewUtils.loadImage alongside the
                    // icon string.
                    ViewUtils.loadImage(
                        it,
                        cta.icon,
                        R.drawable.ic_baseline_arrow_forward_24
                    )
                }
            }
            seeAllLayout?.setOnClickListener {
                // A null deeplink makes the tap do nothing, including sending no analytics event.
                cta.deeplink?.let {
                    DeeplinkNavigator.openDeeplink(mContext, it, null)
                    // Navigation happens first, so a failure while building or sending the event
                    // is only logged with Logger2 and never blocks it.
                    try {
                        val props = HashMap<String, Any>()
                        headingText?.let {
                            props["heading"] = headingText
                        }
                        // Here it refers to the deeplink, since the headingText let block above
                        // has closed; the position is read at click time, so it reflects where the
                        // card sits now rather than when it was bound.
                        Analytics.trackEvent(
                            itemView.context,
                            absoluteAdapterPosition,
                            -1,
                            "cards_generic_see_all_click",
                            null,
                            it,
                            null,
                            null,
                            null,
                            props
                        )
                    } catch (e: Exception) {
                        Logger2.w(e)
                    }
                }
            }
        } ?: run {
            seeAllLayout?.visibility = View.GONE
        }
    }

    /**
     * Shows the card's call to action with its text; a tap opens its deeplink. A null model hides it.
     */
    protected fun bindCta(ctaModel: CTAModel?) {
        cta?.visibility = (ctaModel != null).toVisibility()
        cta?.text = ctaModel?.text
        // The listener is set even for a null model, where a tap finds no deeplink and does
        // nothing.
        cta?.setOnClickListener {
            ctaModel?.deeplink?.let { DeeplinkNavigator.openDeeplink(mContext, it, null) }
        }
    }

    protected fun bindViewAll(ctaModel: CTAModel?) {
        // Text, visibility and click are set only when both the model and the viewAll view exist;
        // a null model hides the view.
        ctaModel?.let { cta ->
            viewAll?.let {
                viewAll.text = cta.text
                viewAll.visibility = View.VISIBLE
                viewAll.setOnClickListener {
                    cta.deeplink?.let {
                        DeeplinkNavigator.openDeeplink(mContext, it, null)
                    }
                }
            }
        } ?: run {
            viewAll?.visibility = View.GONE
        }
    }

    /**
     * Vertical staggered grid with maxColumns columns, e.g. 3 gives three columns of uneven-height
     * items.
     */
    protected fun getStaggeredGridLayoutManager(mContext: Context, maxColumns: Int): StaggeredGridLayoutManager {
        return StaggeredGridLayoutManager(maxColumns, StaggeredGridLayoutManager.VERTICAL)
    }

    protected fun getDefaultLayoutManager(): RecyclerView.LayoutManager {
        // For a horizontal staggered grid the span count sets rows, so this lays items out in two
        // rows that scroll sideways.
        return StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL)
    }

    protected fun getVerticalLinearLayoutManager(mContext: Context): LinearLayoutManager {
        val manager = LinearLayoutManager(mContext)
        manager.orientation = RecyclerView.VERTICAL
        return manager
    }

    /**
     * GridLayoutManager defaults to vertical orientation, so maxSpanCount is the column count.
     */
    protected fun getGridLayoutManager(mContext: Context, maxSpanCount: Int): GridLayoutManager {
        return GridLayoutManager(mContext, maxSpanCount)
    }

    protected fun getHorizontalLinearLayoutManager(mContext: Context): LinearLayoutManager {
        val manager = LinearLayoutManager(mContext)
        manager.orientation = RecyclerView.HORIZONTAL
        return manager
    }

    protected fun setTitle(titleText: String?) {
        // Hiding leaves the old text in place; it is overwritten the next time a non-empty title
        // is bound.
        if (titleText.isNullOrEmpty()) {
            title?.visibility = View.GONE
        } else {
            title?.text = titleText
            title?.visibility = View.VISIBLE
        }
    }

    /**
     * Page indicators show only for more than one page: size 1 or 0 hides the dots, size 2 shows
     * them.
     */
    fun updateDotsLayout(size: Int) {
        if (size > 1) {
            dotsLayout?.visibility = View.VISIBLE
        } else {
            dotsLayout?.visibility = View.GONE
        }
    }


    /**
     * Same threshold as updateDotsLayout, mapped through toVisibility for the bold indicator.
     */
    protected fun updateDotsLayoutBold(size: Int) {
        dotsLayoutBold?.visibility = (size > 1).toVisibility()
    }

    /**
     * Same threshold again for the alternate indicator layout.
     */
    protected fun updateDotsLayoutNew(size: Int) {
        dotsLayoutNew?.visibility = (size > 1).toVisibility()
    }

}
