/*
 * Checks date, time, duration, tax, code, link and card-type helpers under a fixed zone and
 * locale. setUp switches the JVM defaults to Asia/Kolkata and US and tearDown restores the saved
 * ones, so expected strings do not depend on the machine. One test also changes the shared date
 * pattern and restores it in finally.
 */
package app.util

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import java.util.Locale
import java.util.TimeZone

class DateUtilsTest {
    private lateinit var zone: TimeZone
    private lateinit var locale: Locale

    @Before fun setUp() {
        zone = TimeZone.getDefault(); locale = Locale.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"))
        Locale.setDefault(Locale.US)
    }

    @After fun tearDown() {
        TimeZone.setDefault(zone); Locale.setDefault(locale)
    }

    @Test fun serverTimeIsShownInTheDeviceZone() {
        val server = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
        // 20:00 UTC plus 5:30 rolls over to 01:30 the next day, hence 13 Mar.
        assertEquals("13 Mar 2024", DateUtils3.convertGmtToLocal("2024-03-12T20:00:00.000Z", server, DateUtils3.DATE_FORMAT))
        assertEquals("01:30 AM", DateTimeUtils.convertGmtToLocal("2024-03-12T20:00:00.000Z", server, DateTimeUtils.TIME_FORMAT))
        // Unparseable input gives an empty string instead of an exception.
        assertEquals("", DateUtils.convertGmtToLocal("not a date", server, DateUtils.DATE_FORMAT))
        // formatDate assumes the server pattern itself.
        assertEquals("13 Mar 2024", DateUtils.formatDate("2024-03-12T20:00:00.000Z"))
    }

    @Test fun fullDateTimeJoinsDateAndTime() {
        // 2024-03-12 12:00 UTC is 17:30 in India
        assertEquals("12 Mar 2024, 05:30 PM", DateUtils.formatFullDateTime(1710244800000L))
        // The same instant, with a bar between date and time instead of a comma.
        assertEquals("12 Mar 2024 | 05:30 PM", DateUtils.instance.formatMillisSeparatedDateTime(1710244800000L))
        // A null time gives an empty string.
        assertEquals("", DateUtils.formatFullDateTime(null))
    }

    @Test fun organisationPatternsApplyEverywhere() {
        val saved = util.DateTimeFormats.DATE_FORMAT
        try {
            util.DateTimeFormats.DATE_FORMAT = "dd/MM/yyyy"
            // The changed pattern shows through DateUtils3 and DateTimeUtils, so they read it on
            // each use.
            assertEquals("dd/MM/yyyy", DateUtils3.DATE_FORMAT)
            assertEquals("12/03/2024, 05:30 PM", DateTimeUtils.formatDateTime(1710244800000L))
        } finally {
            util.DateTimeFormats.DATE_FORMAT = saved
        }
    }

    @Test fun durationsAndPadding() {
        // 1 h 2 min 3 s is 3600000 + 120000 + 3000 = 3723000 ms, and unreadable text gives 0.
        assertEquals(3_723_000L, Logger2.parseDuration("01:02:03"))
        assertEquals(0L, Logger2.parseDuration("abc"))
        // The short form drops the seconds.
        assertEquals("1h 2m", DateUtils2.formatDuration("01:02:03"))
        // 125000 ms is 2 min 5 s: the minutes are not padded, the seconds are.
        assertEquals("2:05", DateUtils2.getMillisToMinuteSeconds(125_000L, 1))
        assertEquals("05", DateUtils2.padToTwoDigits("5"))
        assertEquals("12", DateUtils2.padToTwoDigits("12"))
    }

    @Test fun taxIsAddedOnlyWhenTheFeeExcludesIt() {
        // Excluding tax, 1000 at 18% becomes 1000 × 1.18 = 1180; a fee including tax stays 1000.
        assertEquals(1180.0, DateUtils2.getAmountWithTax(1000.0, AppConstants.TaxType.FEES_EXCLUDING_TAX.value, 18.0), 1e-9)
        assertEquals(1000.0, DateUtils2.getAmountWithTax(1000.0, AppConstants.TaxType.FEES_INCLUDING_TAX.value, 18.0), 1e-9)
    }

    @Test fun batchCodeKeepsLettersAndDigitsUpperCased() {
        // Spaces and the dash are dropped and letters upper-cased. The bracketed word disappears
        // entirely, not just its brackets.
        assertEquals("MATHS2024A", DateUtils2.generateBatchCode("Maths 2024 - a (evening)"))
        assertEquals("", DateUtils2.generateBatchCode(null))
    }

    @Test fun youtubeIdFromTheUsualLinkForms() {
        // The watch?v= form ignores trailing parameters, and short links take the id from the
        // path.
        assertEquals("dQw4w9WgXcQ", DateUtils2.extractYoutubeId("https://www.youtube.com/watch?v=dQw4w9WgXcQ&t=1"))
        assertEquals("dQw4w9WgXcQ", DateUtils2.extractYoutubeId("https://youtu.be/dQw4w9WgXcQ"))
        assertNull(DateUtils2.extractYoutubeId("https://example.com/video"))
    }

    @Test fun cardViewTypesRoundTrip() {
        for (type in AppConstants.CardType2.entries) {
            // Lower-cased names map back to the same type, so valueOfType accepts lower case.
            assertEquals(type, AppConstants.CardType2.getInstance(AppConstants.CardType2.valueOfType(type.name.lowercase())))
        }
        // An unknown name gives -1, and -1 maps back to null.
        assertEquals(-1, AppConstants.CardType2.valueOfType("NO_SUCH_CARD"))
        assertNull(AppConstants.CardType2.getInstance(-1))
    }
}
