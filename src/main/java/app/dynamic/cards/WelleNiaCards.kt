/*
 * Turns the card feed's JSON into models in two steps, using one shared Gson instance. cards reads
 * the list of card entries into WelleNiaModel objects, each flagged as loading because its data
 * has not been read yet. payload later reads one card's data into the class its type maps to,
 * falling back to the common card model for a null or unmapped type. Several types share a class:
 * the share types and SIMPLE_CTA_HEADING all read ShareCard.ShareCardModel, and both web view
 * types read WebViewModel, so their holders get the same payload shape.
 */
package app.dynamic.cards

import app.util.AppConstants.CardType2
import co.classplus.app.data.model.wellenia.ActionCarousel
import co.classplus.app.data.model.wellenia.CarouselCardsWithText
import co.classplus.app.data.model.wellenia.CarouselEvents
import co.classplus.app.data.model.wellenia.CarouselFeaturedCard
import co.classplus.app.data.model.wellenia.ContentCarousel
import co.classplus.app.data.model.wellenia.ContinueLearning
import co.classplus.app.data.model.wellenia.CourseListingCard
import co.classplus.app.data.model.wellenia.Feedback
import co.classplus.app.data.model.wellenia.FocusContent
import co.classplus.app.data.model.wellenia.ListingWithoutFilter
import co.classplus.app.data.model.wellenia.LiveClasses
import co.classplus.app.data.model.wellenia.PaymentCarousel
import co.classplus.app.data.model.wellenia.ShareCard
import co.classplus.app.data.model.wellenia.StatsCard
import co.classplus.app.data.model.wellenia.TextList
import co.classplus.app.data.model.wellenia.UpcomingLiveClasses
import co.classplus.app.data.model.wellenia.cards.WelleNiaModel
import co.classplus.app.data.model.wellenia.carouselFeaturedNew.CarouselCardNew
import co.classplus.app.data.model.wellenia.coursefeedback.CourseFeedbackModel
import co.classplus.app.data.model.wellenia.gamesListing.GamesModel
import co.classplus.app.data.model.wellenia.kycVideos.KycVideoModel
import co.classplus.app.data.model.wellenia.onboarding.OnboardingModel
import co.classplus.app.data.model.wellenia.purchaseCourse.PurchaseCourseDataModel
import co.classplus.app.data.model.wellenia.revampModels.DynamicCardCommonDataModel
import co.classplus.app.data.model.wellenia.revampModels.DynamicMyScheduleCardDataModel
import co.classplus.app.data.model.wellenia.statsTilesCards.StatsTiles
import co.classplus.app.data.model.wellenia.webview.WebViewModel
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement

/**
 * Reads the feed as the server sends it: the list of cards (type and cache key), then each card's
 * data, as the payload class its holder reads.
 */
object WelleNiaCards {
    /**
     * Created once with default settings and reused for every list and payload read.
     */
    private val gson = Gson()

    /** The payload each card type's holder reads; types not listed show nothing. */
    private val payloads: Map<CardType2, Class<*>> = mapOf(
        CardType2.COURSE_LISTING_FILTER_SORT_1 to CourseListingCard.CourseListingCardModel::class.java,
        CardType2.COURSE_IMAGE_CAROUSEL_NEW to CarouselCardNew::class.java,
        CardType2.SIMPLE_CTA_HEADING to ShareCard.ShareCardModel::class.java,
        CardType2.ONBOARDING_PROGESS to OnboardingModel::class.java,
        CardType2.LIVE to LiveClasses.LiveClassesModel::class.java,
        CardType2.LISTING_VIDEOS to KycVideoModel::class.java,
        CardType2.LISTING_WITHOUT_FILTER_SORT to ListingWithoutFilter.ListingWithoutFilterModel::class.java,
        CardType2.ACTION_CAROUSEL to ActionCarousel.ActionCarouselModel::class.java,
        CardType2.ACTION_CAROUSEL_V2 to ActionCarousel.ActionCarouselModel::class.java,
        CardType2.GAMES_LISTING to GamesModel::class.java,
        CardType2.SHARE to ShareCard.ShareCardModel::class.java,
        CardType2.SHARE_APP_NEW to ShareCard.ShareCardModel::class.java,
        CardType2.SHARE_APP_NEW_V2 to ShareCard.ShareCardModel::class.java,
        CardType2.STATS to StatsCard.StatsCardModel::class.java,
        CardType2.STATS_TILES_CARD to StatsTiles.StatsTilesModel::class.java,
        CardType2.STATS_TILES_CARD_V2 to StatsTiles.StatsTilesModel::class.java,
        CardType2.STATS_TILES_HORIZONTAL to StatsTiles.StatsTilesModel::class.java,
        CardType2.PAYMENT_CAROUSEL_CARDS to PaymentCarousel.PaymentCarouselCardModel::class.java,
        CardType2.BANNER_CAROUSEL to ContentCarousel.ContentCarouselModel::class.java,
        CardType2.CONTENT_CAROUSEL to ContentCarousel.ContentCarouselModel::class.java,
        CardType2.TEXT_LIST to TextList.TextListModel::class.java,
        CardType2.CAROUSEL_CARDS_WITH_TEXT_3 to CarouselCardsWithText.CarouselCardsWithTextModel::class.java,
        CardType2.CAROUSEL_EVENTS to CarouselEvents.CarouselEventsModel::class.java,
        CardType2.CONTINUE to ContinueLearning.ContinueLearningModel::class.java,
        CardType2.FOCUS_CONTENT to FocusContent.FocusContentModel::class.java,
        CardType2.FEEDBACK_OPTIONS to Feedback.FeedbackModel::class.java,
        CardType2.FEEDBACK_STAR to Feedback.FeedbackModel::class.java,
        CardType2.FEEDBACK_INPUT to Feedback.FeedbackModel::class.java,
        CardType2.FEEDBACK_CONTENT_RATING to CourseFeedbackModel::class.java,
        CardType2.WEB_VIEW to WebViewModel::class.java,
        CardType2.WEBVIEW_V2 to WebViewModel::class.java,
        CardType2.PURCHASE_COURSE_DESIGN_CARD to PurchaseCourseDataModel::class.java,
        CardType2.COURSE_IMAGE_CAROUSEL_DESCRIPTION_TAG to CarouselFeaturedCard.CarouselFeaturedCardModel::class.java,
        CardType2.IMAGE_CAROUSEL_TITLE_TAG to CarouselFeaturedCard.CarouselFeaturedCardModel::class.java,
        CardType2.UPCOMING_LIVE_CLASSES to UpcomingLiveClasses.UpcomingLiveClassesModel::class.java,
        CardType2.MYSCHEDULE_CARD to DynamicMyScheduleCardDataModel::class.java,
    )

    /** The cards of a feed, each still loading its data. */
    fun cards(list: JsonArray?): ArrayList<WelleNiaModel> {
        // A null list yields this empty list rather than null, so callers can iterate without a
        // check.
        val cards = ArrayList<WelleNiaModel>()
        // Elements are read in order, so card positions match the server's list; each is converted
        // on its own, and a malformed entry makes fromJson throw for the whole call.
        list?.forEach { element ->
            val card = gson.fromJson(element, WelleNiaModel::class.java)
            // Every card starts marked loading, whatever the JSON held for that field, so its
            // holder waits until the data read by payload is set.
            card.isLoading = true
            cards.add(card)
        }
        return cards
    }

    /** A card's data as its type's payload (the common card model for the rest). */
    fun payload(type: CardType2?, data: JsonElement?): Any? {
        // A missing element and an explicit JSON null both give null here, before any class is
        // chosen, so the caller gets no payload object at all rather than an empty one.
        if (data == null || data.isJsonNull) return null
        // The map lookup picks the class: FEEDBACK_STAR reads as Feedback.FeedbackModel,
        // MYSCHEDULE_CARD as DynamicMyScheduleCardDataModel, and a null type or one absent from
        // the map as DynamicCardCommonDataModel. Gson fills the fields the JSON names, leaves the
        // others unset and ignores unknown keys; data shaped unlike the chosen class, such as an
        // array where an object is expected, throws.
        return gson.fromJson(data, payloads[type] ?: DynamicCardCommonDataModel::class.java)
    }
}
