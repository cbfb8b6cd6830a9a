package app.util

/** String checks and joining. */
object StringUtils {

    /**
     * Whitespace-only text counts as not empty.
     */
    @JvmStatic fun isTextNotEmpty(text: CharSequence?): Boolean = !text.isNullOrEmpty()

    /** The items' text joined by [separator]; null items are left out, an empty or null list gives "". */
    @JvmStatic fun join(items: Collection<*>?, separator: String): String =
        items.orEmpty().filterNotNull().joinToString(separator)
}
