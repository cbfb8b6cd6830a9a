/*
 * ExtensionUtils gives static entry points that pass through to the top-level helpers. Several of
 * them share a single rule.
 */
package app.extensions

import android.view.View

/** Object form of the helpers in Extensions.kt, for callers that write `ExtensionUtils.x(...)`. */
object ExtensionUtils {

    /**
     * Stricter than isPresent: 2 is present but not yes, since yes needs exactly 1 or "true".
     */
    @JvmStatic fun isYes(value: Any?): Boolean = value.isYes()
    @JvmStatic fun isPresent(value: Any?): Boolean = truthy(value)
    @JvmStatic fun isNotEmpty(value: Any?): Boolean = app.extensions.isNotEmpty(value)
    /**
     * True for null, "" and empty collections; blank text like " " is not empty.
     */
    @JvmStatic fun isEmpty(value: Any?): Boolean = !app.extensions.isNotEmpty(value)
    /**
     * Same rule as isPresent, so 1, true or "true" reads as deleted.
     */
    @JvmStatic fun isDeleted(value: Any?): Boolean = truthy(value)
    @JvmStatic fun isNotBlank(value: CharSequence?): Boolean = !value.isNullOrBlank()
    /**
     * Same check as isNotEmpty.
     */
    @JvmStatic fun isNotNullOrEmpty(value: Any?): Boolean = app.extensions.isNotEmpty(value)
    @JvmStatic fun isGreaterThan(value: Number?, other: Number?): Boolean = value.isGreaterThan(other)
    @JvmStatic fun toVisibility(value: Any?): Int = app.extensions.toVisibility(value)
    @JvmStatic fun negate(value: Boolean?): Boolean = app.extensions.negate(value)
    @JvmStatic fun goneIf(value: Boolean?): Int = app.extensions.goneIf(value)
    @JvmStatic fun show(view: View?) = view.show()
    @JvmStatic fun hide(view: View?) = view.hide()
}
