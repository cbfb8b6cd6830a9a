package extensions

import app.util.AppConstants

/** Small checks on a message's fields, for Java callers. */
object CommonExtensions {
    /**
     * Both null and "" count as empty. A string of spaces does not.
     */
    @JvmStatic fun isEmpty(text: String?): Boolean = text.isNullOrEmpty()

    @JvmStatic fun isNotEmpty(text: String?): Boolean = !text.isNullOrEmpty()

    /** A message's isDeleted flag (1 = yes). */
    @JvmStatic fun isDeleted(flag: Int): Boolean = flag == AppConstants.YesNo.YES.value
}
