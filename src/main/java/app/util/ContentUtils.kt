package app.util

/** Content helpers. */
object ContentUtils {
    /** The source type a content item carries, from an AppConstants.ContentSourceType value. */
    @JvmStatic
    fun toSourceType(value: Int): String = value.toString()
}
