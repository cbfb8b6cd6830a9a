/*
 * Checks how AnalyticsTracker cleans up event names and the property map it builds for a card
 * click.
 */
package analytics

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

class AnalyticsTrackerTest {
    @Test fun eventNamesAreMadeAcceptable() {
        // A space becomes an underscore, a leading digit gets an e_ prefix, and a 60-character
        // name is cut to 40.
        assertEquals("Profile_Course_Receipt", AnalyticsTracker.eventName("Profile_Course Receipt"))
        assertEquals("e_1st_click", AnalyticsTracker.eventName("1st_click"))
        assertEquals(40, AnalyticsTracker.eventName("x".repeat(60)).length)
    }

    @Test fun cardClickPropertiesLeaveOutNullsAndTakeMetaData() {
        val props = AnalyticsTracker.cardProperties(
            2, 7, "text_list_card", null, null, null, "Title", null, mapOf("screen" to "home", "card_title" to "Other")
        )
        // The meta map's card_title, Other, wins over the Title argument, and the null cta
        // argument leaves no key.
        assertEquals(2, props["position"])
        assertEquals(7, props["section_id"])
        assertEquals("home", props["screen"])
        assertEquals("Other", props["card_title"])
        assertFalse(props.containsKey("cta"))
    }
}
