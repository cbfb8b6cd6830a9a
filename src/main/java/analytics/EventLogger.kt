/*
 * Declares the reporting calls: three plain-event methods taking a name, a property map and a
 * context, and nine card-click methods that share one parameter list.
 */
package analytics

import android.content.Context

/** What the app's screens report to analytics: plain events and clicks on dynamic cards. */
interface EventLogger {
    /**
     * track, trackEvent and logEvent each also have a card-click overload beginning with a
     * Context, so a call with a String first argument resolves to these plain-event forms.
     */
    fun logEvent(eventName: String, properties: Map<String, Any?>?, context: Context?)
    fun track(eventName: String, properties: Map<String, Any?>?, context: Context?)
    fun trackEvent(eventName: String, properties: Map<String, Any?>?, context: Context?)

    /**
     * A click on a dynamic card: [position] in its list, [sectionId] of the card's section,
     * [cardType] such as "text_list_card", the card's [cta] and [deeplink], and [metaData] to add.
     */
    fun trackCardClick(
        context: Context?, position: Int, sectionId: Any?, cardType: String?, cta: Any?, deeplink: Any?,
        deeplinkDownloadCode: String? = null, cardTitle: String? = null, blockType: String? = null,
        metaData: Map<String, Any?>? = null
    )

    fun logCardClick(
        context: Context?, position: Int, sectionId: Any?, cardType: String?, cta: Any?, deeplink: Any?,
        deeplinkDownloadCode: String? = null, cardTitle: String? = null, blockType: String? = null,
        metaData: Map<String, Any?>? = null
    )

    /**
     * Each remaining card-click method takes the same ten parameters in the same order, so an
     * implementation can forward them unchanged to one handler.
     */
    fun logDynamicCardClick(
        context: Context?, position: Int, sectionId: Any?, cardType: String?, cta: Any?, deeplink: Any?,
        deeplinkDownloadCode: String? = null, cardTitle: String? = null, blockType: String? = null,
        metaData: Map<String, Any?>? = null
    )

    fun logDynamicCardEvent(
        context: Context?, position: Int, sectionId: Any?, cardType: String?, cta: Any?, deeplink: Any?,
        deeplinkDownloadCode: String? = null, cardTitle: String? = null, blockType: String? = null,
        metaData: Map<String, Any?>? = null
    )

    fun trackCardEvent(
        context: Context?, position: Int, sectionId: Any?, cardType: String?, cta: Any?, deeplink: Any?,
        deeplinkDownloadCode: String? = null, cardTitle: String? = null, blockType: String? = null,
        metaData: Map<String, Any?>? = null
    )

    fun trackClick(
        context: Context?, position: Int, sectionId: Any?, cardType: String?, cta: Any?, deeplink: Any?,
        deeplinkDownloadCode: String? = null, cardTitle: String? = null, blockType: String? = null,
        metaData: Map<String, Any?>? = null
    )

    fun track(
        context: Context?, position: Int, sectionId: Any?, cardType: String?, cta: Any?, deeplink: Any?,
        deeplinkDownloadCode: String? = null, cardTitle: String? = null, blockType: String? = null,
        metaData: Map<String, Any?>? = null
    )

    /**
     * Overload of the plain trackEvent; naming an argument such as position = 2 also selects this
     * form.
     */
    fun trackEvent(
        context: Context?, position: Int, sectionId: Any?, cardType: String?, cta: Any?, deeplink: Any?,
        deeplinkDownloadCode: String? = null, cardTitle: String? = null, blockType: String? = null,
        metaData: Map<String, Any?>? = null
    )

    fun logEvent(
        context: Context?, position: Int, sectionId: Any?, cardType: String?, cta: Any?, deeplink: Any?,
        deeplinkDownloadCode: String? = null, cardTitle: String? = null, blockType: String? = null,
        metaData: Map<String, Any?>? = null
    )
}
