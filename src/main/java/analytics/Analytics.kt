package analytics

/**
 * The app's analytics entry point; every call goes to [analytics.AnalyticsTracker].
 * Also reachable as `Analytics.AnalyticsTracker`, `Analytics.tracker` and `Analytics.instance`.
 */
object Analytics : EventLogger by analytics.AnalyticsTracker {
    /**
     * The three fields hand Java callers the same tracker object as plain static fields under
     * different names.
     */
    @Suppress("PropertyName")
    @JvmField
    val AnalyticsTracker: analytics.AnalyticsTracker = analytics.AnalyticsTracker

    @JvmField
    val tracker: analytics.AnalyticsTracker = analytics.AnalyticsTracker

    @JvmField
    val instance: analytics.AnalyticsTracker = analytics.AnalyticsTracker
}
