/*
 * Opens the home screen's card feed tab against a local test server and checks that the feed
 * builds one view holder per card, in a fixed order, then taps cards and reads where each tap led.
 * Every test calls openFeed first. It signs in, switches the pager to the tab holding
 * WelleNiaFragment and waits until all 31 cards are shown with no shimmer visible. Then it drops
 * any intents already started and clears the log, so opened() sees only later taps. The tall
 * screen qualifier lets every card be attached at once, which holders() relies on because it reads
 * attached children only.
 */
package app.dynamic.cards

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.wellenia.viewholders.TabbedGroupCardViewHolder
import cards.DynamicCardViewHolder
import co.classplus.app.ClassplusApplication
import co.classplus.app.start.StartFlowTest
import co.classplus.app.data.model.wellenia.Feedback.FeedbackModel
import co.thor.irjez.R
import com.google.gson.JsonParser
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import server.StandInServer
import app.wellenia.viewholders.FooterCardViewHolder
import wellenia.holders.ActionCarouselCardHolder
import wellenia.holders.CarouselEventsViewHolder
import wellenia.holders.ContentCarouselViewHolder
import wellenia.holders.FeedbackCardHolder
import wellenia.holders.ShareTextViewHolder
import wellenia.holders.StatsTilesCardHolder
import wellenia.holders.FeedbackOptionsViewHolder
import wellenia.holders.LiveClassesCardHolder
import wellenia.holders.ShareCardViewHolder
import wellenia.holders.StatsCardHolder
import wellenia.holders.TextListViewHolder
import wellenia.holders.WebViewCardViewHolder
import wellenia.holders.ActionCarouselListHolder
import wellenia.holders.CarouselCardNewViewHolder
import wellenia.holders.CarouselCardsWithTextViewHolder
import wellenia.holders.CarouselViewHolder
import wellenia.holders.CommonCardViewHolder
import wellenia.holders.ContentCarouselViewHolder2
import wellenia.holders.CourseFeedbackViewHolder
import wellenia.holders.FeedbackInputViewHolder
import wellenia.holders.FocusContentViewHolder
import wellenia.holders.GamesViewHolder
import wellenia.holders.KycVideoCardHolder
import wellenia.holders.OnboardingViewHolder
import wellenia.holders.ShareCardViewHolder2
import wellenia.holders.WebViewCardViewHolder2
import wellenia.holders.YourScheduleViewHolder
import app.wellenia.viewholders.FreeContentsHeaderHolder
import app.wellenia.viewholders.PopularCoursesCardHolder
import co.classplus.app.ui.common.videostore.batchdetail.OnlineBatchDetailActivity

/** The home's card feed tab, from the stand-in server's cards to the screens their taps open. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h12000dp")
class CardFeedTest {

    companion object {
        private lateinit var server: StandInServer
        /**
         * Must match the number of holder classes listed in the first test.
         */
        private const val CARDS = 31

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StandInServer.start(0)
            System.setProperty(ClassplusApplication.PROP_API_URL, server.baseUrl())
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.stop()
            System.clearProperty(ClassplusApplication.PROP_API_URL)
        }
    }

    private lateinit var activity: AppCompatActivity
    private lateinit var feed: WelleNiaFragment

    /**
     * Each pass advances the main looper's clock by 20 ms, so tasks posted with a delay run too,
     * then sleeps 5 ms for background work. The test fails after 30 seconds.
     */
    private fun idleUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!condition()) {
            if (System.currentTimeMillis() > end) fail("timed out")
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
            Thread.sleep(5)
        }
    }

    /**
     * Looked up again on each read from the feed fragment's current view.
     */
    private val recyclerView get() = feed.requireView().findViewById<RecyclerView>(R.id.recyclerView)

    /**
     * Only attached children are seen, and the cast fails if any card's holder is not a
     * DynamicCardViewHolder.
     */
    private fun holders(): List<DynamicCardViewHolder> = (0 until recyclerView.childCount)
        .map { recyclerView.getChildViewHolder(recyclerView.getChildAt(it)) as DynamicCardViewHolder }

    /**
     * single() fails if no holder or more than one holder of that type is attached.
     */
    private inline fun <reified T> holder(): T = holders().filterIsInstance<T>().single()

    /** Signs in, opens the home's feed tab and waits until every card has its data or has failed. */
    private fun openFeed() {
        val home = StartFlowTest.launchHome(StartFlowTest.signIn(server, "9876500002")).get()
        activity = home
        val tabs = home.getPagerAdapter()
        // The pager adapter may not hold the feed tab yet, so the wait comes first; the first
        // matching index is then selected.
        idleUntil { (0 until tabs.count).any { tabs.getItem(it) is WelleNiaFragment } }
        home.getBinding().viewPager.currentItem = (0 until tabs.count).first { tabs.getItem(it) is WelleNiaFragment }
        feed = tabs.getItem(home.getBinding().viewPager.currentItem) as WelleNiaFragment
        idleUntil { feed.view != null }
        // Waits for both 31 holders and no visible shimmer, meaning each card has loaded or
        // failed.
        idleUntil { holders().size == CARDS && holders().none { it.shimmerContainer?.visibility == View.VISIBLE } }
        // Discards every queued started intent, so navigation during startup is not mistaken for a
        // tap's.
        while (shadowOf(activity).nextStartedActivity != null) Unit
        ShadowLog.clear()
    }

    /** The address or screen the last tap opened, through DeeplinkNavigator. */
    private fun opened(): String? {
        // Runs the tap's posted work first, so its intent or log line exists.
        shadowOf(Looper.getMainLooper()).idle()
        shadowOf(activity).nextStartedActivity?.let { return it.dataString ?: it.getStringExtra("PARAM_DEEPLINK_SCREEN") }
        // When no activity starts, the navigator logs the screen instead; the last word of the
        // most recent such line is the screen's name.
        return ShadowLog.getLogs().lastOrNull { it.msg.startsWith("no activity yet for screen") }?.msg?.substringAfterLast(' ')
    }

    private fun View.click(id: Int) = findViewById<View>(id).performClick()

    @Test
    fun feedShowsEachCardTypesHolderAndABannerTapOpensItsLink() {
        openFeed()
        // Holders appear in the server's card order, one per card.
        assertEquals(
            listOf(ContentCarouselViewHolder::class, TabbedGroupCardViewHolder::class, LiveClassesCardHolder::class,
                StatsCardHolder::class, FeedbackOptionsViewHolder::class, ShareCardViewHolder::class,
                WebViewCardViewHolder::class, TextListViewHolder::class, ActionCarouselCardHolder::class,
                StatsTilesCardHolder::class, FeedbackCardHolder::class, CarouselEventsViewHolder::class,
                FooterCardViewHolder::class, ShareTextViewHolder::class, YourScheduleViewHolder::class,
                OnboardingViewHolder::class, FeedbackInputViewHolder::class, CourseFeedbackViewHolder::class,
                ActionCarouselListHolder::class, CarouselCardNewViewHolder::class, CarouselCardsWithTextViewHolder::class,
                CarouselViewHolder::class, CommonCardViewHolder::class, ContentCarouselViewHolder2::class,
                FocusContentViewHolder::class, GamesViewHolder::class, KycVideoCardHolder::class, ShareCardViewHolder2::class,
                WebViewCardViewHolder2::class, PopularCoursesCardHolder::class, FreeContentsHeaderHolder::class),
            holders().map { it::class })
        val banners = holder<ContentCarouselViewHolder>().itemView.findViewById<RecyclerView>(R.id.recyclerView)
        // The first banner in the carousel's own list.
        banners.getChildAt(0).performClick()
        assertEquals("https://example.com/summer", opened())
    }

    @Test
    fun buyNowOpensTheCoursesCheckoutWhichStaysUnpaid() {
        openFeed()
        // The first page of the tabbed group card's pager holds the course shown.
        val page = holder<TabbedGroupCardViewHolder>().viewPager!!.getChildAt(0)
        assertEquals("Physics for class 12", page.findViewById<android.widget.TextView>(R.id.tv_course_title).text)
        assertEquals("Rs 4,999", page.findViewById<android.widget.TextView>(R.id.tv_disc_price).text)
        assertEquals("Buy now", page.findViewById<android.widget.TextView>(R.id.tv_purchase_course).text)
        page.click(R.id.tv_purchase_course)
        // The intent is read directly instead of through opened(), since it is reused to build the
        // course screen.
        shadowOf(Looper.getMainLooper()).idle()
        val checkout = shadowOf(activity).nextStartedActivity
        assertEquals("PAYMENT_CHECKOUT", checkout.getStringExtra("PARAM_DEEPLINK_SCREEN"))
        // The course screen started from that intent runs the checkout; the wait ends when it has
        // kept a response.
        val course = Robolectric.buildActivity(OnlineBatchDetailActivity::class.java, checkout).setup().get()
        idleUntil { course.lastCheckout != null }
        assertEquals("UNPAID", course.lastCheckout!!.get("status").asString)
        // Exactly one order for course 101 was created by this tap.
        assertEquals(1, server.store.find("courseOrders") { it.get("courseId").asInt == 101 }.size)
    }

    @Test
    fun liveStatsShareAndWebCardsOpenTheirLinks() {
        openFeed()
        holder<LiveClassesCardHolder>().viewPager!!.getChildAt(0).performClick()
        assertEquals("https://example.com/live/algebra", opened())
        // The second stats tile, at index 1.
        holder<StatsCardHolder>().itemView.findViewById<RecyclerView>(R.id.recyclerView).getChildAt(1).performClick()
        assertEquals("https://example.com/tests", opened())
        holder<ShareCardViewHolder>().itemView.click(R.id.viewAll)
        assertEquals("https://example.com/invite", opened())
        val invite = holder<ShareTextViewHolder>().itemView.findViewById<android.widget.TextView>(R.id.tv_share)
        assertEquals("Invite", invite.text)
        invite.performClick()
        assertEquals("https://example.com/invite", opened())
        val web = holder<WebViewCardViewHolder>().itemView.findViewById<android.webkit.WebView>(R.id.webView)
        // The web card is not tapped; its shadow reports the URL it loaded when bound.
        assertEquals("https://example.com/notice", shadowOf(web).lastLoadedUrl)
    }

    @Test
    fun feedbackCardSubmitsTheChosenOptions() {
        openFeed()
        val card = holder<FeedbackOptionsViewHolder>()
        val options = card.itemView.findViewById<RecyclerView>(R.id.recyclerView)
        // Picking the first and third options gives "1,3" below.
        options.getChildAt(0).performClick()
        options.getChildAt(2).performClick()
        // Looked up again each time, since rebinding can replace the holder; submit shows only
        // after a choice.
        idleUntil { holder<FeedbackOptionsViewHolder>().submitFeedback?.visibility == View.VISIBLE }
        holder<FeedbackOptionsViewHolder>().submitFeedback!!.performClick()
        // The card's model is read at the feedback holder's adapter position.
        val model = feedCard(holders().indexOfFirst { it is FeedbackOptionsViewHolder })
        assertEquals("1,3", model.selectedValue)
        // The deeplink's "value" variable carries the same joined choices.
        assertEquals("1,3", model.deeplink.variables.get("value").asString)
        assertEquals("https://example.com/feedback", opened())
    }

    @Test
    fun aCardWhoseDataFailsIsHiddenAndAReloadRetriesIt() {
        openFeed()
        val failed = holder<TextListViewHolder>()
        // The card whose data failed stays in the list with its content hidden.
        assertEquals(View.GONE, failed.content!!.visibility)
        // Adds data to the card record with that cache key in the server store; it is then picked
        // up on the next fetch.
        server.store.findOne("cards") { it.get("cacheKey").asString == "home_notes_missing" }
            .add("data", JsonParser.parseString("""{"title": "Notes", "items": [{"heading": "Chapter 1"}]}"""))
        feed.presenter.fetchCards("HOME")
        // The reload keeps all 31 cards, and the fixed card now shows its content.
        idleUntil { holders().size == CARDS && holder<TextListViewHolder>().content?.visibility == View.VISIBLE }
        assertEquals("Notes", holder<TextListViewHolder>().itemView.findViewById<android.widget.TextView>(R.id.title).text)
    }

    @Test
    fun aCourseCarouselAndTheFreeContentsOpenTheirCourses() {
        openFeed()
        val course = holder<PopularCoursesCardHolder>().itemView.findViewById<RecyclerView>(R.id.recyclerView).getChildAt(0)
        assertEquals("Physics for class 12", course.findViewById<android.widget.TextView>(R.id.tvHeading).text)
        // Masking paintFlags with the flag checks strike-through alone, whatever other flags are
        // set.
        assertEquals(android.graphics.Paint.STRIKE_THRU_TEXT_FLAG,
            course.findViewById<android.widget.TextView>(R.id.tvPrice).paintFlags and android.graphics.Paint.STRIKE_THRU_TEXT_FLAG)
        course.performClick()
        // No activity is started here, so the screen name comes from the navigator's log line.
        assertEquals("COURSE_DETAILS", opened())
        val content = holder<FreeContentsHeaderHolder>().itemView.findViewById<RecyclerView>(R.id.recyclerView).getChildAt(0)
        assertEquals("Speed and velocity", content.findViewById<android.widget.TextView>(R.id.tvContentTitle).text)
        content.click(R.id.tvShowContent)
        assertEquals("COURSE_DETAILS", opened())
    }

    /**
     * Reads the fragment's private "cards" list by reflection. The position must be the adapter
     * position, and the cast fails unless that card's data is a FeedbackModel.
     */
    private fun feedCard(position: Int): FeedbackModel {
        val field = WelleNiaFragment::class.java.getDeclaredField("cards").apply { isAccessible = true }
        @Suppress("UNCHECKED_CAST")
        return ((field.get(feed) as List<co.classplus.app.data.model.wellenia.cards.WelleNiaModel>)[position].data.data) as FeedbackModel
    }
}
