/*
 * Turns each reporting call into one named event with a property map and passes it to send. send
 * cleans the name and writes it with its properties to Logger. Then, given a context and an
 * initialised FirebaseApp, it hands Firebase Analytics the event with its properties converted by
 * toBundle. Every card-click variant, whatever its method name, builds its properties with
 * cardProperties and sends the single name CARD_CLICK_EVENT. The plain-event variants send the
 * caller's name, changed only by cleaning. No state is kept between calls.
 */
package analytics

import android.content.Context
import android.os.Bundle
import app.util.Logger
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Sends the app's events to Firebase Analytics when Firebase is set up in this process, and
 * writes each one to the app's log either way. It has no network of its own.
 */
object AnalyticsTracker : EventLogger {
    /**
     * Tag under which send writes each event to Logger.
     */
    private const val TAG = "Analytics"
    /**
     * Already a valid name for eventName: "card_click" is trimmed, has only letters and
     * underscores, starts with a letter and is 10 characters long, so it passes through unchanged.
     */
    const val CARD_CLICK_EVENT = "card_click"
    /**
     * Caps the cleaned length of both event names and bundle keys, since toBundle runs keys
     * through eventName too; the "e_" prefix counts toward it.
     */
    private const val MAX_NAME = 40
    /**
     * Caps the string form of every value toBundle stores as a string, apart from booleans; longs
     * and doubles are not cut.
     */
    private const val MAX_VALUE = 100

    /**
     * The three plain-event entry points differ only in name; each sends eventName with properties
     * as given.
     */
    override fun logEvent(eventName: String, properties: Map<String, Any?>?, context: Context?) =
        send(eventName, properties, context)

    override fun track(eventName: String, properties: Map<String, Any?>?, context: Context?) =
        send(eventName, properties, context)

    override fun trackEvent(eventName: String, properties: Map<String, Any?>?, context: Context?) =
        send(eventName, properties, context)

    /**
     * Every card-click overload below lands here, so the event name is always "card_click"; for
     * example logEvent(context, 3, ...) sends card_click, not logEvent.
     */
    override fun trackCardClick(
        context: Context?, position: Int, sectionId: Any?, cardType: String?, cta: Any?, deeplink: Any?,
        deeplinkDownloadCode: String?, cardTitle: String?, blockType: String?, metaData: Map<String, Any?>?
    ) = send(CARD_CLICK_EVENT, cardProperties(position, sectionId, cardType, cta, deeplink, deeplinkDownloadCode, cardTitle, blockType, metaData), context)

    override fun logCardClick(
        context: Context?, position: Int, sectionId: Any?, cardType: String?, cta: Any?, deeplink: Any?,
        deeplinkDownloadCode: String?, cardTitle: String?, blockType: String?, metaData: Map<String, Any?>?
    ) = trackCardClick(context, position, sectionId, cardType, cta, deeplink, deeplinkDownloadCode, cardTitle, blockType, metaData)

    override fun logDynamicCardClick(
        context: Context?, position: Int, sectionId: Any?, cardType: String?, cta: Any?, deeplink: Any?,
        deeplinkDownloadCode: String?, cardTitle: String?, blockType: String?, metaData: Map<String, Any?>?
    ) = trackCardClick(context, position, sectionId, cardType, cta, deeplink, deeplinkDownloadCode, cardTitle, blockType, metaData)

    override fun logDynamicCardEvent(
        context: Context?, position: Int, sectionId: Any?, cardType: String?, cta: Any?, deeplink: Any?,
        deeplinkDownloadCode: String?, cardTitle: String?, blockType: String?, metaData: Map<String, Any?>?
    ) = trackCardClick(context, position, sectionId, cardType, cta, deeplink, deeplinkDownloadCode, cardTitle, blockType, metaData)

    override fun trackCardEvent(
        context: Context?, position: Int, sectionId: Any?, cardType: String?, cta: Any?, deeplink: Any?,
        deeplinkDownloadCode: String?, cardTitle: String?, blockType: String?, metaData: Map<String, Any?>?
    ) = trackCardClick(context, position, sectionId, cardType, cta, deeplink, deeplinkDownloadCode, cardTitle, blockType, metaData)

    override fun trackClick(
        context: Context?, position: Int, sectionId: Any?, cardType: String?, cta: Any?, deeplink: Any?,
        deeplinkDownloadCode: String?, cardTitle: String?, blockType: String?, metaData: Map<String, Any?>?
    ) = trackCardClick(context, position, sectionId, cardType, cta, deeplink, deeplinkDownloadCode, cardTitle, blockType, metaData)

    override fun track(
        context: Context?, position: Int, sectionId: Any?, cardType: String?, cta: Any?, deeplink: Any?,
        deeplinkDownloadCode: String?, cardTitle: String?, blockType: String?, metaData: Map<String, Any?>?
    ) = trackCardClick(context, position, sectionId, cardType, cta, deeplink, deeplinkDownloadCode, cardTitle, blockType, metaData)

    override fun trackEvent(
        context: Context?, position: Int, sectionId: Any?, cardType: String?, cta: Any?, deeplink: Any?,
        deeplinkDownloadCode: String?, cardTitle: String?, blockType: String?, metaData: Map<String, Any?>?
    ) = trackCardClick(context, position, sectionId, cardType, cta, deeplink, deeplinkDownloadCode, cardTitle, blockType, metaData)

    override fun logEvent(
        context: Context?, position: Int, sectionId: Any?, cardType: String?, cta: Any?, deeplink: Any?,
        deeplinkDownloadCode: String?, cardTitle: String?, blockType: String?, metaData: Map<String, Any?>?
    ) = trackCardClick(context, position, sectionId, cardType, cta, deeplink, deeplinkDownloadCode, cardTitle, blockType, metaData)

    /** The properties of a card click, [metaData] last so it may add to them. Null values are left out. */
    fun cardProperties(
        position: Int, sectionId: Any?, cardType: String?, cta: Any?, deeplink: Any?,
        deeplinkDownloadCode: String?, cardTitle: String?, blockType: String?, metaData: Map<String, Any?>?
    ): Map<String, Any> {
        // LinkedHashMap keeps insertion order, so the logged map lists fixed fields first; a
        // metaData key equal to a fixed one overwrites its value but keeps its slot.
        val map = LinkedHashMap<String, Any?>()
        map["position"] = position
        map["section_id"] = sectionId
        map["card_type"] = cardType
        // cta and deeplink are stored as their toString, while sectionId keeps its own type, so an
        // Int section id reaches toBundle as a number.
        map["cta"] = cta?.toString()
        map["deeplink"] = deeplink?.toString()
        map["deeplink_download_code"] = deeplinkDownloadCode
        map["card_title"] = cardTitle
        map["block_type"] = blockType
        // A metaData entry with a null value clears a fixed field: {"cta": null} replaces the cta,
        // and the filter below then removes it.
        metaData?.forEach { (k, v) -> map[k] = v }
        // The cast holds because filterValues has just dropped every null value.
        @Suppress("UNCHECKED_CAST")
        return map.filterValues { it != null } as Map<String, Any>
    }

    /** [name] as Firebase accepts it: letters, digits and '_', starting with a letter, at most 40 characters. */
    fun eventName(name: String): String {
        // Each character outside ASCII letters, digits and underscore becomes one underscore: " My
        // Event!" is trimmed and becomes "My_Event_".
        var clean = name.trim().replace(Regex("[^A-Za-z0-9_]"), "_")
        // After the replacement only ASCII letters can pass isLetter, so a leading digit or
        // underscore gets the prefix: "2nd-tap" becomes "e_2nd_tap", and a blank name becomes
        // "e_".
        if (clean.isEmpty() || !clean[0].isLetter()) clean = "e_$clean"
        // The cut comes after the prefix, so a 45-character name starting with a digit keeps only
        // 38 of its own characters.
        return clean.take(MAX_NAME)
    }

    /**
     * Converts a property map into Firebase parameters; a null map gives an empty Bundle.
     */
    fun toBundle(properties: Map<String, Any?>?): Bundle {
        val bundle = Bundle()
        // Keys are cleaned like event names, so distinct keys such as "card-title" and
        // "card_title" collide, and the later entry in iteration order wins.
        properties?.forEach { (key, value) ->
            val k = eventName(key)
            // Int is widened to long and Float to double, and booleans go as "true" or "false".
            // Anything else, strings included, is sent as its toString cut to 100 characters.
            when (value) {
                // Null values are left out of the bundle entirely.
                null -> Unit
                is Int -> bundle.putLong(k, value.toLong())
                is Long -> bundle.putLong(k, value)
                is Float -> bundle.putDouble(k, value.toDouble())
                is Double -> bundle.putDouble(k, value)
                is Boolean -> bundle.putString(k, value.toString())
                else -> bundle.putString(k, value.toString().take(MAX_VALUE))
            }
        }
        return bundle
    }

    private fun send(eventName: String, properties: Map<String, Any?>?, context: Context?) {
        val name = eventName(eventName)
        // Logging comes before the context check and uses the raw property map. Events are
        // therefore logged even when nothing reaches Firebase, and the logged keys are not
        // cleaned.
        Logger.d(TAG, "$name $properties")
        // Without a context neither FirebaseApp nor FirebaseAnalytics can be reached, so the event
        // stops at the log.
        if (context == null) return
        try {
            // Sends only when some FirebaseApp is initialised in this process; otherwise the event
            // stops at the log.
            if (FirebaseApp.getApps(context).isNotEmpty()) {
                FirebaseAnalytics.getInstance(context).logEvent(name, toBundle(properties))
            }
        } catch (e: RuntimeException) {
            Logger.w(e)
        }
    }
}
