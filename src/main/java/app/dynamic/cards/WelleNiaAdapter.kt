/*
 * Shows a scrolling list of dynamic cards, one holder class per card type, over a list of
 * WelleNiaModel entries that the caller owns and this adapter edits in place. Each card's type
 * name becomes an integer view type in getItemViewType, and onCreateViewHolder turns that integer
 * back into a CardType2 value to inflate a layout and build the matching holder. onBindViewHolder
 * applies the loading, error and content visibility that every card shares, then hands the model
 * to the holder's bindCard. Holders that accept input report back through small listener objects,
 * which rewrite the card's data in optionsList and tell welleNiaView which position changed.
 * cardState and welleNiaView are shared with all holders, so they should be set before the first
 * layout and bind.
 */
package app.dynamic.cards

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cards.DynamicCardViewHolder
import co.classplus.app.data.model.wellenia.Feedback.FeedbackModel
import co.classplus.app.data.model.wellenia.cards.DynamicCardData
import co.classplus.app.data.model.wellenia.cards.WelleNiaModel
import co.classplus.app.data.model.wellenia.coursefeedback.CourseFeedbackModel
import co.classplus.app.data.model.wellenia.webview.WebViewModel
import co.thor.irjez.R
import app.wellenia.viewholders.FooterCardViewHolder
import app.wellenia.viewholders.FreeContentsFooterHolder
import app.wellenia.viewholders.FreeContentsHeaderHolder
import app.wellenia.viewholders.PopularCoursesCardHolder
import app.wellenia.viewholders.PurchasedCoursesCardHolder
import app.wellenia.viewholders.TabbedGroupCardViewHolder
import app.wellenia.viewholders.TabbedPagerCardViewHolder
import wellenia.holders.ActionCarouselCardHolder
import wellenia.holders.ActionCarouselListHolder
import wellenia.holders.AnnouncementsCardHolder
import wellenia.holders.CarouselCardNewViewHolder
import wellenia.holders.CarouselCardsWithTextViewHolder
import wellenia.holders.CarouselEventsViewHolder
import wellenia.holders.CarouselFeaturedCardViewHolder
import wellenia.holders.CarouselTextOneCardHolder
import wellenia.holders.CarouselTextTwoCardHolder
import wellenia.holders.CarouselViewHolder
import wellenia.holders.CommonCardViewHolder
import wellenia.holders.ContentCarouselViewHolder
import wellenia.holders.ContentCarouselViewHolder2
import wellenia.holders.ContinueLearningCardHolder
import wellenia.holders.CourseFeedbackViewHolder
import wellenia.holders.EmptyCardHolder
import wellenia.holders.EzCreditCardHolder
import wellenia.holders.FeaturedCardsHolder
import wellenia.holders.FeedbackCardHolder
import wellenia.holders.FeedbackInputViewHolder
import wellenia.holders.FeedbackOptionsViewHolder
import wellenia.holders.FocusContentViewHolder
import wellenia.holders.FreeContentCardHolder
import wellenia.holders.GamesViewHolder
import wellenia.holders.InfoOneCardHolder
import wellenia.holders.InfoTwoCardHolder
import wellenia.holders.InlineJwCardHolder
import wellenia.holders.KycVideoCardHolder
import wellenia.holders.LiveClassesCardHolder
import wellenia.holders.ListingWithoutFilterViewHolder
import wellenia.holders.NoneCardHolder
import wellenia.holders.OnboardingViewHolder
import wellenia.holders.PaymentCarouselViewHolder
import wellenia.holders.PurchaseCourseViewHolder
import wellenia.holders.SectionCardViewHolder
import wellenia.holders.ShareCardViewHolder as ShareAppCardHolder
import wellenia.holders.ShareCardViewHolder
import wellenia.holders.ShareCardViewHolder2
import wellenia.holders.ShareTextViewHolder
import wellenia.holders.StaggeredCardHolder
import wellenia.holders.StatsCardHolder
import wellenia.holders.StatsTilesCardHolder
import wellenia.holders.StatsTilesV2CardHolder
import wellenia.holders.SubscriptionEndCardHolder
import wellenia.holders.TextListViewHolder
import wellenia.holders.UpcomingLiveClassesCardHolder
import wellenia.holders.WebViewCardViewHolder
import wellenia.holders.WebViewCardViewHolder2
import wellenia.holders.YourScheduleViewHolder
import app.util.AppConstants
import app.util.ViewUtils

/********************************************************************************************
 *******                 NOTE - MANUAL STEPS FOR ADDING A NEW CARD                    *******
 ********************************************************************************************
 * 1. Add the new card type to AppConstants.CardType2.
 * 2. Add a case for the same in the onCreateViewHolder() when statement.
 * 3. Create the corresponding ViewHolder for the card at the position mentioned in step 2.
 * 4. If the ViewHolder needs to report back to the adapter, create a listener instance in
 *    onCreateViewHolder() and pass it to the constructor of the ViewHolder.
 ********************************************************************************************/

class WelleNiaAdapter(
    private val context: Context,
    private val optionsList: ArrayList<WelleNiaModel>,
    private val source: String?,
    private val adapterCallback: AdapterCallback
) : RecyclerView.Adapter<DynamicCardViewHolder>() {


    /**
     * Stays null until setWelleNiaView is called. Holders created before then
     * (LiveClassesCardHolder, FeedbackInputViewHolder) receive null and keep it, so the view
     * should be set before the first layout.
     */
    private var welleNiaView: WelleNiaView? = null

    /**
     * Copied into every holder's state on each bind; it starts as the INVALID value of
     * AppConstants.YesNo until setCardState replaces it.
     */
    private var cardState: Int = AppConstants.YesNo.INVALID.value

    /**
     * Empties the same ArrayList the caller passed in, and that holders built with optionsList
     * also keep, so they all see zero cards afterwards; notifyDataSetChanged then redraws the
     * whole list.
     */
    fun clear() {
        optionsList.clear()
        notifyDataSetChanged()
    }

    /**
     * Every bind goes through the shared display steps below before the card's own bindCard, so
     * each holder only fills its content and never manages the shimmer or error views itself.
     */
    override fun onBindViewHolder(holder: DynamicCardViewHolder, position: Int) {
        // The background is reset on every bind because recycled holders may have been given
        // another color while they showed a different card.
        holder.itemView?.setBackgroundColor(Color.parseColor("#f1f1f1"))
        // position comes from RecyclerView and is within 0 until getItemCount(), so this index is
        // in range as long as optionsList is changed only through clear() and addCards(), which
        // notify the adapter.
        val model: WelleNiaModel = optionsList[position]
        // State is assigned before the error check, so holders for failed cards also carry the
        // current cardState.
        holder.state = cardState
        // Reset on every bind because holders are recycled: a FeaturedCardsHolder that showed this
        // text for a failed card would otherwise keep showing it when reused for a card that
        // loaded.
        holder.facultyNotAddedText?.visibility = View.GONE
        // Error cards hide both the shimmer and the content and return early, so bindCard is never
        // called for them and the holder keeps whatever it last drew, hidden.
        if (model.hasError) {
            holder.shimmerContainer?.visibility = View.GONE
            holder.content?.visibility = View.GONE
            // Only a FeaturedCardsHolder whose card has the cache key "coowner_my_courses"
            // (compared ignoring case) shows facultyNotAddedText; other failed cards show nothing
            // at all.
            if (holder is FeaturedCardsHolder) {
                if (model.cacheKey.equals("coowner_my_courses", true)) {
                    holder.facultyNotAddedText?.visibility = View.VISIBLE
                }
            }
            return
        }
        // A card that is loading shows only the shimmer, and a card that has finished shows only
        // the content; in both cases execution falls through to bindCard.
        if (model.isLoading) {
            holder.shimmerContainer?.visibility = View.VISIBLE
            holder.content?.visibility = View.GONE
            // Top and bottom padding are both set to ViewUtils.dpToPx(8f) truncated to Int, with
            // no left or right padding, and this is applied again on each loading bind.
            holder.shimmerContainer?.setPadding(0, ViewUtils.dpToPx(8f).toInt(), 0, ViewUtils.dpToPx(8f).toInt())
            holder.shimmerContainer?.startShimmer()
            // Called on every bind of a loading card, so scrolling a loading card off screen and
            // back sends another onCardLoading for the same position; nothing is sent while
            // welleNiaView is null.
            welleNiaView?.onCardLoading(position)
        } else {
            // Stopping the shimmer before hiding it keeps a recycled holder that was last bound to
            // a loading card from animating out of view.
            holder.shimmerContainer?.stopShimmer()
            holder.shimmerContainer?.visibility = View.GONE
            holder.content?.visibility = View.VISIBLE
        }
        // Runs for loading cards as well as loaded ones, so each holder's bindCard must handle a
        // model whose data is not yet filled in.
        holder.bindCard(model)
    }

    /**
     * The inflater comes from parent.context, while holders receive the adapter's constructor
     * context; which view types get optionsList, source, adapterCallback or welleNiaView depends
     * on the case below.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DynamicCardViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // viewType is the integer getItemViewType produced from the card's type name, and
        // getInstance maps it back to a CardType2 value; any value with no branch here falls
        // through to the else case.
        return when (AppConstants.CardType2.getInstance(viewType)) {
            AppConstants.CardType2.COURSE_LISTING_FILTER_SORT_1 -> {
                FeaturedCardsHolder(
                    layoutInflater.inflate(R.layout.carousel_featured_cards, parent, false),
                    viewType, context, source, adapterCallback
                )
            }

            // This layout is also inflated for COURSE_IMAGE_CAROUSEL_DESCRIPTION_TAG, but with a
            // different holder class.
            AppConstants.CardType2.COURSE_IMAGE_CAROUSEL_NEW -> {
                CarouselCardNewViewHolder(
                    layoutInflater.inflate(
                        R.layout.content_carousel_image_description,
                        parent,
                        false
                    ), viewType, context, source
                )
            }

            AppConstants.CardType2.SIMPLE_CTA_HEADING -> {
                ShareCardViewHolder2(
                    layoutInflater.inflate(R.layout.kyc_change_card, parent, false),
                    viewType, context, optionsList
                )
            }

            AppConstants.CardType2.FIXED -> {
                SubscriptionEndCardHolder(
                    layoutInflater.inflate(R.layout.subscription_end_card, parent, false), viewType,
                    context
                )
            }
            AppConstants.CardType2.ONBOARDING_PROGESS -> {
                OnboardingViewHolder(
                    layoutInflater.inflate(R.layout.progress_cards, parent, false), viewType,
                    context, optionsList
                )
            }

            // Receives welleNiaView as it is at creation time; a view set later through
            // setWelleNiaView does not reach holders that already exist.
            AppConstants.CardType2.LIVE -> {
                LiveClassesCardHolder(
                    layoutInflater.inflate(R.layout.item_live_classes_container, parent, false),
                    viewType, context, welleNiaView
                )
            }

            AppConstants.CardType2.LISTING_VIDEOS -> {
                KycVideoCardHolder(
                    layoutInflater.inflate(R.layout.kyc_video_cards, parent, false), viewType,
                    context, optionsList
                )
            }

            AppConstants.CardType2.LISTING_WITHOUT_FILTER_SORT -> {
                ListingWithoutFilterViewHolder(
                    layoutInflater.inflate(R.layout.enquiries_cards, parent, false),
                    viewType, context, optionsList
                )
            }

            AppConstants.CardType2.ACTION_CAROUSEL -> {
                ActionCarouselCardHolder(
                    layoutInflater.inflate(R.layout.major_actions_cards, parent, false), viewType,
                    context, source
                )
            }

            AppConstants.CardType2.GAMES_LISTING -> {
                GamesViewHolder(
                    layoutInflater.inflate(R.layout.games_cards, parent, false), viewType,
                    context, optionsList
                )
            }

            // ShareAppCardHolder is an import alias of ShareCardViewHolder, so SHARE and
            // SHARE_APP_NEW build the same holder class and differ only in the layout they
            // inflate.
            AppConstants.CardType2.SHARE -> {
                ShareAppCardHolder(
                    layoutInflater.inflate(R.layout.share_app_cards, parent, false), viewType,
                    context, optionsList
                )
            }

            AppConstants.CardType2.SHARE_APP_NEW -> {
                ShareCardViewHolder(
                    layoutInflater.inflate(R.layout.share_app_cards_new, parent, false), viewType,
                    context, optionsList
                )
            }

            AppConstants.CardType2.STATS -> {
                StatsCardHolder(
                    layoutInflater.inflate(R.layout.stat_cards, parent, false), viewType, context
                )
            }

            AppConstants.CardType2.STATS_TILES_CARD -> {
                StatsTilesCardHolder(
                    layoutInflater.inflate(R.layout.stats_tiles_cards, parent, false), viewType,
                    context, source
                )
            }

            AppConstants.CardType2.STATS_TILES_CARD_V2 -> {
                StatsTilesV2CardHolder(
                    layoutInflater.inflate(R.layout.stats_tiles_cards_v2, parent, false), viewType,
                    context, source
                )
            }

            AppConstants.CardType2.ACTION_CAROUSEL_V2 -> {
                ActionCarouselListHolder(
                    layoutInflater.inflate(R.layout.major_actions_cards_v2, parent, false), viewType,
                    context, source
                )
            }

            AppConstants.CardType2.PAYMENT_CAROUSEL_CARDS -> {
                PaymentCarouselViewHolder(
                    layoutInflater.inflate(R.layout.payment_cards, parent, false),
                    viewType, context, optionsList
                )
            }

            AppConstants.CardType2.BANNER_CAROUSEL -> {
                ContentCarouselViewHolder(
                    layoutInflater.inflate(R.layout.advertisement_cards, parent, false),
                    viewType, context, source, adapterCallback
                )
            }

            AppConstants.CardType2.TEXT_LIST -> {
                TextListViewHolder(
                    layoutInflater.inflate(R.layout.text_list, parent, false),
                    viewType, context
                )
            }

            AppConstants.CardType2.CAROUSEL_CARDS_WITH_TEXT_1 -> {
                CarouselTextOneCardHolder(
                    layoutInflater.inflate(R.layout.carousel_text_1, parent, false),
                    viewType, context
                )
            }

            AppConstants.CardType2.CAROUSEL_CARDS_WITH_TEXT_2 -> {
                CarouselTextTwoCardHolder(
                    layoutInflater.inflate(R.layout.carousel_text_2, parent, false),
                    viewType, context
                )
            }

            AppConstants.CardType2.CAROUSEL_CARDS_WITH_TEXT_3 -> {
                CarouselCardsWithTextViewHolder(
                    layoutInflater.inflate(R.layout.carousel_text_3, parent, false),
                    viewType, context
                )
            }

            AppConstants.CardType2.CAROUSEL_EVENTS -> {
                CarouselEventsViewHolder(
                    layoutInflater.inflate(R.layout.upcoming_events_cards, parent, false), viewType,
                    context
                )
            }

            AppConstants.CardType2.CONTENT_CAROUSEL -> {
                ContentCarouselViewHolder2(
                    layoutInflater.inflate(R.layout.content_carousel_cards, parent, false), viewType,
                    context
                )
            }

            AppConstants.CardType2.JW_INLINE_LIST -> {
                InlineJwCardHolder(
                    layoutInflater.inflate(R.layout.content_carousel_inline_jw, parent, false), viewType,
                    context
                )
            }

            AppConstants.CardType2.CONTINUE -> {
                ContinueLearningCardHolder(
                    layoutInflater.inflate(R.layout.continue_learning_cards, parent, false), viewType,
                    context
                )
            }

            AppConstants.CardType2.FOCUS_CONTENT -> {
                FocusContentViewHolder(
                    layoutInflater.inflate(R.layout.focus_content_card, parent, false),
                    viewType, context, optionsList
                )
            }

            AppConstants.CardType2.STAGGERED_TEXT -> {
                StaggeredCardHolder(
                    layoutInflater.inflate(R.layout.staggered_cards, parent, false), viewType,
                    context, optionsList, source
                )
            }

            AppConstants.CardType2.INFO_1 -> {
                InfoOneCardHolder(
                    layoutInflater.inflate(R.layout.info_one_layout, parent, false), viewType,
                    context, optionsList
                )
            }

            AppConstants.CardType2.INFO_2 -> {
                InfoTwoCardHolder(
                    layoutInflater.inflate(R.layout.info_two_layout, parent, false), viewType,
                    context, optionsList
                )
            }

            AppConstants.CardType2.CAROUSEL_CARDS_WITH_TEXT_4_ANNOUNCEMENT -> {
                AnnouncementsCardHolder(
                    layoutInflater.inflate(R.layout.dynamic_card_root_announcements, parent, false), viewType, context
                )
            }

            AppConstants.CardType2.EMPTY_RESOURCE -> {
                EmptyCardHolder(
                    layoutInflater.inflate(R.layout.empty_card, parent, false), viewType,
                    context
                )
            }

            AppConstants.CardType2.EZ_CREDIT -> {
                EzCreditCardHolder(
                    layoutInflater.inflate(R.layout.layout_ez_cred_card, parent, false), viewType,
                    context, optionsList
                )
            }

            AppConstants.CardType2.FEEDBACK_OPTIONS -> {
                // The listener objects created in onCreateViewHolder capture this adapter, so
                // holder callbacks write into optionsList and notify welleNiaView rather than
                // changing views directly.
                FeedbackOptionsViewHolder(
                    layoutInflater.inflate(R.layout.feedback_options_cards, parent, false), viewType,
                    context, object : FeedbackOptionsListener {
                        // Expression body that forwards straight to updateFeedback; the holder
                        // supplies the adapter position of the card it is showing.
                        override fun forwardFeedback(position: Int, f: FeedbackModel?) =
                            updateFeedback(position, f)
                    }, optionsList
                )
            }

            AppConstants.CardType2.FEEDBACK_CONTENT_RATING -> {
                CourseFeedbackViewHolder(
                    layoutInflater.inflate(R.layout.feedback_content_rating_cards, parent, false), viewType,
                    context, optionsList, object: ContentRatingListener {
                        override fun forwardCourseFeedback(position: Int, c: CourseFeedbackModel?) {
                            updateCourseFeedback(position, c)
                        }
                    }
                )
            }
            // Uses the same listener type and update path as FEEDBACK_INPUT, so star ratings and
            // typed feedback both replace the card's data with a FeedbackModel.
            AppConstants.CardType2.FEEDBACK_STAR -> {
                FeedbackCardHolder(
                    layoutInflater.inflate(R.layout.feedback_starrating_cards, parent, false), viewType,
                    context, object: FeedbackInputListener {
                        override fun forwardFeedback(position: Int, f: FeedbackModel?) {
                            updateFeedback(position, f)
                        }
                    }, optionsList
                )
            }

            AppConstants.CardType2.FEEDBACK_INPUT -> {
                val feedbackListener = object : FeedbackInputListener {
                    override fun forwardFeedback(position: Int, f: FeedbackModel?) {
                        updateFeedback(position, f)
                    }
                }
                // This holder also receives welleNiaView directly, so it can talk to the view
                // itself besides reporting through feedbackListener.
                FeedbackInputViewHolder(
                    layoutInflater.inflate(R.layout.feedback_input_card, parent, false), viewType,
                    context, welleNiaView, feedbackListener
                )
            }

            // The listener gets (value, position) and passes them to updateWebViewHeight in
            // (position, value) order, so a height of 600 reported for the card at index 3 becomes
            // updateWebViewHeight(3, 600).
            AppConstants.CardType2.WEB_VIEW -> {
                val webViewListener = object : WebViewHeightListener {
                    override fun updateHeight(value: Int, position: Int) {
                        updateWebViewHeight(position, value)
                    }
                }
                WebViewCardViewHolder(
                    layoutInflater.inflate(R.layout.card_web_view, parent, false), viewType,
                    context, webViewListener
                )
            }

            // Uses its own listener interface but shares the same height update path as WEB_VIEW,
            // so both web view card versions store their height in a WebViewModel in the same way.
            AppConstants.CardType2.WEBVIEW_V2 -> {
                val webViewListener = object : WebViewV2HeightListener {
                    override fun updateHeight(value: Int, position: Int) {
                        updateWebViewHeight(position, value)
                    }
                }
                WebViewCardViewHolder2(
                    layoutInflater.inflate(R.layout.card_web_view_v2, parent, false), viewType,
                    context, webViewListener
                )
            }

            AppConstants.CardType2.SHARE_APP_NEW_V2 -> {
                ShareTextViewHolder(
                    layoutInflater.inflate(R.layout.share_app_cards_new_v2, parent, false), viewType,
                    context
                )
            }

            AppConstants.CardType2.PURCHASE_COURSE_DESIGN_CARD -> {
                PurchaseCourseViewHolder(
                        layoutInflater.inflate(R.layout.dynamic_card_root_purchase_course, parent, false), viewType,
                        context
                )
            }

            AppConstants.CardType2.PURCHASE_COURSE_DESIGN_CARD_NEW -> {
                // PURCHASE_COURSE_DESIGN_CARD_NEW and BUY_NOW_PAYMENT_CARD inflate the same root
                // layout, and the holder class alone decides how that layout is filled.
                TabbedPagerCardViewHolder(
                    layoutInflater.inflate(R.layout.dynamic_card_root_purchase_course_new, parent, false),
                    viewType,
                    context,
                    adapterCallback
                )
            }
            AppConstants.CardType2.BUY_NOW_PAYMENT_CARD -> {
                TabbedGroupCardViewHolder(
                    layoutInflater.inflate(R.layout.dynamic_card_root_purchase_course_new, parent, false),
                    viewType,
                    context,
                    adapterCallback
                )
            }

            AppConstants.CardType2.COURSE_IMAGE_CAROUSEL_V2 -> {
                PopularCoursesCardHolder(
                        layoutInflater.inflate(R.layout.dynamic_card_root_popular_courses, parent, false),
                        viewType,
                        context,
                        adapterCallback
                )
            }

            AppConstants.CardType2.COURSE_IMAGE_CAROUSEL_DESCRIPTION_TAG_V2 -> {
                FreeContentsHeaderHolder(
                        layoutInflater.inflate(R.layout.layout_free_contents_header, parent, false),
                        viewType,
                        context,
                        adapterCallback
                )
            }

            AppConstants.CardType2.CONTENT_LISTING -> {
                FreeContentsFooterHolder(
                        layoutInflater.inflate(R.layout.layout_free_contents_footer, parent, false),
                        viewType,
                        context
                )
            }

            AppConstants.CardType2.COURSE_IMAGE_CAROUSEL_DESCRIPTION_TAG -> {
                CarouselFeaturedCardViewHolder(
                        layoutInflater.inflate(R.layout.content_carousel_image_description, parent, false),
                        viewType,
                        context,
                        source,
                        adapterCallback
                )
            }

            AppConstants.CardType2.IMAGE_CAROUSEL_TITLE_TAG -> {
                CarouselViewHolder(
                        layoutInflater.inflate(R.layout.content_carousel_title_tag, parent, false),
                        viewType,
                        context,
                        source,
                        adapterCallback
                )
            }

            AppConstants.CardType2.CAROUSEL_CATEGORIES_CARD -> {
                SectionCardViewHolder(
                        layoutInflater.inflate(R.layout.dynamic_card_course_categories, parent, false),
                        viewType,
                        context,
                        source,
                        adapterCallback
                )
            }

            AppConstants.CardType2.CAROUSEL_PURCHASE_CARD_V2 -> {
                PurchasedCoursesCardHolder(
                        layoutInflater.inflate(R.layout.dynamic_card_root_purchased_courses, parent, false),
                        viewType,
                        context,
                        adapterCallback
                )
            }

            AppConstants.CardType2.RECENTLY_ADDED_COURSE_DESIGN_CARD_NEW -> {
                FooterCardViewHolder(
                        layoutInflater.inflate(R.layout.dynamic_card_root_recently_added_course, parent, false),
                        viewType,
                        context,
                        adapterCallback
                )
            }


            AppConstants.CardType2.UPCOMING_LIVE_CLASSES -> {
               UpcomingLiveClassesCardHolder(
                   layoutInflater.inflate(R.layout.item_home_upcoming_live_classes_container, parent, false),
                   viewType,
                   context
               )
           }

            AppConstants.CardType2.STATS_TILES_HORIZONTAL -> {
                FreeContentCardHolder(
                    layoutInflater.inflate(R.layout.dynamic_card_free_content, parent, false),
                    viewType,
                    context
                )
            }

            AppConstants.CardType2.MYSCHEDULE_CARD -> {
                YourScheduleViewHolder(
                    layoutInflater.inflate(R.layout.dynamic_card_your_schedule_card, parent, false),
                    viewType,
                    context,
                    adapterCallback
                )
            }

            AppConstants.CardType2.MY_DOWNLOADS -> {
                CommonCardViewHolder(
                    layoutInflater.inflate(R.layout.dynamic_card_my_downloads, parent, false),
                    viewType,
                    context
                )
            }

            else -> {
                // Cards with no matching type get an empty placeholder holder built with -1 rather
                // than the incoming viewType.
                NoneCardHolder(
                    layoutInflater.inflate(R.layout.none_card, parent, false), -1, context
                )
            }
        }
    }

    /**
     * Only stores the value; cards already on screen keep the old state until they are bound
     * again, because nothing is notified here.
     */
    fun setCardState(cardState: Int) {
        this.cardState = cardState
    }

    /**
     * Holders created before this call keep the null they were given, but onBindViewHolder and the
     * update methods read this field each time they run, so they use the new view from this point
     * on.
     */
    fun setWelleNiaView(welleNiaView: WelleNiaView) {
        this.welleNiaView = welleNiaView
    }

    /**
     * The card's data is replaced with a new DynamicCardData wrapping the feedback, and position
     * must be a valid index into optionsList or the list access throws. welleNiaView decides
     * how to redraw; the adapter sends no notify call itself.
     */
    private fun updateCourseFeedback(position: Int, courseFeedbackModel: CourseFeedbackModel?) {
        optionsList[position].data = DynamicCardData(courseFeedbackModel)
        welleNiaView?.onCardDataUpdated(position)
    }

    /**
     * Same flow as updateCourseFeedback, but it wraps a FeedbackModel, and it serves the
     * FEEDBACK_OPTIONS, FEEDBACK_STAR and FEEDBACK_INPUT holders.
     */
    private fun updateFeedback(position: Int, feedbackModel: FeedbackModel?) {
        optionsList[position].data = DynamicCardData(feedbackModel)
        welleNiaView?.onCardDataUpdated(position)
    }

    /**
     * Writes the reported height into the card's existing WebViewModel and wraps it again, so the
     * rest of that model's fields are kept.
     */
    private fun updateWebViewHeight(position: Int, height: Int) {
        // The card's inner data must be a WebViewModel or null, because the cast throws on any
        // other type; a null data object, or null inner data, gives a null model.
        val webViewModel = optionsList[position].data?.data as WebViewModel?
        webViewModel?.height = height
        // When the model is null the height is dropped, and the card's data becomes a
        // DynamicCardData wrapping null.
        optionsList[position].data = DynamicCardData(webViewModel)
        // As with the feedback updates, no notify call is made here, so redrawing the resized card
        // is left to welleNiaView.
        welleNiaView?.onCardDataUpdated(position)
    }

    /**
     * Counts error and loading cards as well, because they stay in optionsList and are drawn with
     * their shimmer or hidden content.
     */
    override fun getItemCount(): Int {
        return optionsList.size
    }

    /**
     * Maps the card's type name to the integer that onCreateViewHolder turns back into a CardType2
     * value; a card with a null type passes null to valueOfType.
     */
    override fun getItemViewType(position: Int): Int {
        return AppConstants.CardType2.valueOfType(optionsList[position].type?.name)
    }

    /**
     * Appends to the end of the caller's list, so positions of existing cards do not change and
     * only the new range has to be drawn.
     */
    fun addCards(list: ArrayList<WelleNiaModel>) {
        // Taken before addAll, so it is the index of the first new card: with 5 cards present and
        // 3 added, startPosition is 5.
        val startPosition = optionsList.size
        optionsList.addAll(list)
        // Notifies positions startPosition through startPosition + list.size - 1, which is 5 to 7
        // in the example above; an empty list notifies a range of zero items.
        notifyItemRangeInserted(startPosition, list.size)
    }
}
