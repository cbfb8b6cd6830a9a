package app.util

/** The `sourceType` a content item carries to the player: where it was opened from (COURSE, BATCH ...). */
object SourceTypeUtils {
    /**
     * An unknown value comes back as its number in text, for example 7 gives "7", so this never
     * throws.
     */
    @JvmStatic
    fun toSourceType(value: Int): String =
        AppConstants.ContentSourceType.values().firstOrNull { it.value == value }?.name ?: value.toString()
}
