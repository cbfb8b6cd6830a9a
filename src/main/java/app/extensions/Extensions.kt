@file:OptIn(ExperimentalContracts::class)

package app.extensions

import android.content.Context
import android.content.res.Resources
import android.text.Html
import android.util.TypedValue
import android.view.View
import android.view.ViewTreeObserver
import android.webkit.URLUtil
import android.widget.TextView
import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.contract

/*
 * Boolean, null, string, number and visibility helpers shared by the views.
 *
 * Flags come from the server as Boolean, as YesNo numbers (1 = yes, 0 = no) or as strings
 * ("true"/"1"); [truthy] reads all three the same way.
 */

private const val YES = 1
/**
 * Paired with YES: flags sent as 0/1.
 */
private const val NO = 0

/**
 * True for `true`, a positive number (YES is 1) and the strings "true" (any case) or a positive
 * whole number; false for null, zero, negative numbers and anything else.
 */
fun truthy(value: Any?): Boolean = when (value) {
    // Examples: 0.5 and " TRUE " are true; "1.5" is false because it is not a whole number; "yes"
    // is false.
    null -> false
    is Boolean -> value
    is Number -> value.toDouble() > 0
    is CharSequence -> value.toString().trim().let { it.equals("true", ignoreCase = true) || (it.toLongOrNull() ?: 0L) > 0 }
    else -> false
}

/** Exactly YES: the number 1, `true` or the strings "1"/"true". */
private fun exactlyYes(value: Any?): Boolean = when (value) {
    is Number -> value.toDouble() == YES.toDouble()
    is CharSequence -> value.toString().trim().let { it == "1" || it.equals("true", ignoreCase = true) }
    else -> value == true
}

/** True only for an explicit no: `false`, the number 0 or the strings "false"/"0". Null is not a no. */
private fun falsy(value: Any?): Boolean = when (value) {
    // Examples: the number 0.0 is a no but the string "0.0" is not, and neither is null.
    null -> false
    is Boolean -> !value
    is Number -> value.toDouble() == NO.toDouble()
    is CharSequence -> value.toString().trim().let { it.equals("false", ignoreCase = true) || it == "0" }
    else -> false
}

// Inside this file the stdlib isNotEmpty is shadowed by the one below, so these use isEmpty/size.

/** True when the value holds something: non-blank text, a non-empty collection, a non-zero number. */
private fun present(value: Any?): Boolean = when (value) {
    // Zero, false and blank text are absent. An object of any other type counts as present
    // whatever it holds.
    null -> false
    is CharSequence -> value.isNotBlank()
    is Collection<*> -> !value.isEmpty()
    is Map<*, *> -> !value.isEmpty()
    is Array<*> -> value.size > 0
    is Number -> value.toDouble() != 0.0
    is Boolean -> value
    else -> true
}

/**
 * Looser than present: " " and 0 count as not empty, and only length or size is checked.
 */
private fun notEmpty(value: Any?): Boolean = when (value) {
    null -> false
    is CharSequence -> value.length > 0
    is Collection<*> -> !value.isEmpty()
    is Map<*, *> -> !value.isEmpty()
    is Array<*> -> value.size > 0
    else -> true
}

// region true / false / yes / no

fun isTrue(value: Any?): Boolean = truthy(value)

/**
 * The extension and the top-level function would both compile to isTrue(Object). A different JVM
 * name keeps them apart, and the same holds for the other *Ext pairs.
 */
@JvmName("isTrueExt")
fun Any?.isTrue(): Boolean = truthy(this)

fun isFalse(value: Any?): Boolean = falsy(value)

@JvmName("isFalseExt")
fun Any?.isFalse(): Boolean = falsy(this)

/**
 * Stricter than truthy: 2 and "2" are not yes.
 */
fun Any?.isYes(): Boolean = exactlyYes(this)

/**
 * Null is neither yes nor no.
 */
fun Any?.isNo(): Boolean = falsy(this)

fun Any?.isSet(): Boolean = truthy(this)

fun Any?.asBoolean(): Boolean = truthy(this)

fun toBoolean(value: Any?): Boolean = truthy(value)

@JvmName("toBooleanExt")
fun Any?.toBoolean(): Boolean = truthy(this)

fun isEnabled(value: Any?): Boolean = truthy(value)

@JvmName("isEnabledExt")
fun Any?.isEnabled(): Boolean = truthy(this)

fun Any?.isEnabledFlag(): Boolean = truthy(this)

fun Any?.isTimerEnabled(): Boolean = truthy(this)

/**
 * Only the word "true" counts: "1" and null are false.
 */
fun String?.isTrueString(): Boolean = this?.trim().equals("true", ignoreCase = true)

fun String?.isTrueValue(): Boolean = truthy(this)

/** A YesNo dismiss mode allows dismissal only when it is YES. */
val Int?.canDismiss: Boolean get() = this == YES

fun orFalse(value: Boolean?): Boolean = value ?: false

@JvmName("orFalseExt")
fun Boolean?.orFalse(): Boolean = this ?: false

/** True when the flag is visible (true) or unknown (null); false only for an explicit false. */
fun isVisibleOrNull(value: Boolean?): Boolean = value != false

/**
 * null counts as not true, so not(null) is true.
 */
fun not(value: Boolean?): Boolean = value != true

fun negate(value: Boolean?): Boolean = value != true

/**
 * null maps to NO (0).
 */
fun booleanToInt(value: Boolean?): Int = if (value == true) YES else NO

@JvmName("booleanToIntExt")
fun Boolean?.booleanToInt(): Int = if (this == true) YES else NO

fun toInt(value: Boolean?): Int = if (value == true) YES else NO

@JvmName("toIntExt")
fun Boolean?.toInt(): Int = if (this == true) YES else NO

// endregion

// region visibility

fun toVisibility(value: Any?): Int = if (truthy(value)) View.VISIBLE else View.GONE

@JvmName("toVisibilityExt")
fun Any?.toVisibility(): Int = if (truthy(this)) View.VISIBLE else View.GONE

fun Any?.toVisibilityFlag(): Int = toVisibility(this)

fun Any?.toViewVisibility(): Int = toVisibility(this)

fun Any?.visibilityOf(): Int = toVisibility(this)

fun getVisibility(value: Any?): Int = toVisibility(value)

@JvmName("getVisibilityExt")
fun Any?.getVisibility(): Int = toVisibility(this)

/** Visibility for a flag: VISIBLE when true, GONE otherwise. */
fun visible(value: Boolean?): Int = if (value == true) View.VISIBLE else View.GONE

/** GONE when the flag is true, VISIBLE otherwise. */
fun goneIf(value: Boolean?): Int = if (value == true) View.GONE else View.VISIBLE

fun View?.show() {
    this?.visibility = View.VISIBLE
}

fun View?.visible() {
    this?.visibility = View.VISIBLE
}

fun View?.makeVisible() {
    this?.visibility = View.VISIBLE
}

fun View?.hide() {
    this?.visibility = View.GONE
}

fun View?.gone() {
    this?.visibility = View.GONE
}

/** Sets the height of a tab's indicator line, given in dp. */
fun View.setIndicatorHeight(heightDp: Float) {
    // A view with no layout params yet, for example one not added to a parent, is left unchanged.
    val params = layoutParams ?: return
    // For example, 2 dp at density 3.0 gives 6 px.
    params.height = dpToPx(heightDp, context)
    // The params are assigned back because changing the height alone does not request a new
    // layout.
    layoutParams = params
}

/** Shows text that may hold simple HTML styling (bold, colour). */
fun TextView.setTextWithStyle(text: String?) {
    // Null clears the text. Legacy mode separates block elements such as paragraphs with blank
    // lines.
    this.text = if (text == null) null else Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY)
}

// endregion

// region text and null checks

fun hasText(value: CharSequence?): Boolean {
    // After a true result, callers may use value as non-null without a check.
    contract { returns(true) implies (value != null) }
    return value != null && value.isNotBlank()
}

@JvmName("hasTextExt")
fun CharSequence?.hasText(): Boolean {
    contract { returns(true) implies (this@hasText != null) }
    return this != null && this.isNotBlank()
}

fun CharSequence?.isNotNullOrEmpty(): Boolean {
    contract { returns(true) implies (this@isNotNullOrEmpty != null) }
    return !this.isNullOrEmpty()
}

fun Collection<*>?.isNotNullOrEmpty(): Boolean {
    contract { returns(true) implies (this@isNotNullOrEmpty != null) }
    return !this.isNullOrEmpty()
}

@JvmName("isNotNullOrEmptyAny")
fun Any?.isNotNullOrEmpty(): Boolean {
    contract { returns(true) implies (this@isNotNullOrEmpty != null) }
    return notEmpty(this)
}

fun CharSequence?.isNotNullOrBlank(): Boolean {
    contract { returns(true) implies (this@isNotNullOrBlank != null) }
    return !this.isNullOrBlank()
}

fun CharSequence?.isNotNullAndNotEmpty(): Boolean {
    contract { returns(true) implies (this@isNotNullAndNotEmpty != null) }
    return !this.isNullOrEmpty()
}

fun isNotEmpty(value: Any?): Boolean = notEmpty(value)

@JvmName("isNotEmptyExt")
fun Any?.isNotEmpty(): Boolean = notEmpty(this)

fun isNotEmptyString(value: CharSequence?): Boolean {
    contract { returns(true) implies (value != null) }
    return !value.isNullOrEmpty()
}

@JvmName("isNotEmptyStringExt")
fun CharSequence?.isNotEmptyString(): Boolean {
    contract { returns(true) implies (this@isNotEmptyString != null) }
    return !this.isNullOrEmpty()
}

/** A usable string: not null, not blank and not the literal "null". */
fun isValidString(value: CharSequence?): Boolean {
    contract { returns(true) implies (value != null) }
    // "null" in any case and with surrounding spaces is rejected, as the server may send it as
    // text.
    return value != null && value.isNotBlank() && !value.toString().trim().equals("null", ignoreCase = true)
}

@JvmName("isValidStringExt")
fun CharSequence?.isValidString(): Boolean {
    contract { returns(true) implies (this@isValidString != null) }
    return isValidString(this)
}

/** Null, empty or the literal "null". */
fun CharSequence?.isNullOrEmptyValue(): Boolean = this.isNullOrEmpty() || this.toString().equals("null", ignoreCase = true)

fun String?.nonBlankOrNull(): String? = this?.takeIf { it.isNotBlank() }

/** Whether a text field is to be shown: it has text that is not the literal "null". */
fun String?.isYesNoRequired(): Boolean = isValidString(this)

fun hasValue(value: Any?): Boolean = present(value)

@JvmName("hasValueExt")
fun Any?.hasValue(): Boolean {
    contract { returns(true) implies (this@hasValue != null) }
    // present is false for null, so the contract holds.
    return present(this)
}

fun Any?.isNotNull(): Boolean {
    contract { returns(true) implies (this@isNotNull != null) }
    return this != null
}

fun isValid(value: Any?): Boolean = present(value)

@JvmName("isValidExt")
fun Any?.isValid(): Boolean = present(value = this)

fun Any?.isValidAny(): Boolean = present(this)

/**
 * Zero and negative numbers are not valid, and neither is null.
 */
fun Number?.isValidValue(): Boolean = this != null && this.toDouble() > 0

/** A figure sent as text (a stream's width, frame rate ...) that reads as a positive number. */
fun String?.isValidValue(): Boolean = (this?.trim()?.toDoubleOrNull() ?: 0.0) > 0

/**
 * Null is never a valid URL.
 */
fun isValidUrl(value: String?): Boolean = value != null && URLUtil.isValidUrl(value)

@JvmName("isValidUrlExt")
fun String?.isValidUrl(): Boolean = isValidUrl(this)

// endregion

// region numbers

fun Number?.isGreaterThan(other: Number?): Boolean =
    this != null && other != null && this.toDouble() > other.toDouble()

fun Number?.isAtLeast(other: Number): Boolean = this != null && this.toDouble() >= other.toDouble()

/**
 * Null is not zero.
 */
fun Number?.isZero(): Boolean = this != null && this.toDouble() == 0.0

fun Number?.isPositive(): Boolean = this != null && this.toDouble() > 0

fun Int?.orZero(): Int = this ?: 0

fun Number?.isEqualTo(other: Number?): Boolean =
    this != null && other != null && this.toDouble() == other.toDouble()

fun Any?.isEqualTo(other: Any?): Boolean = this == other

/** An id the server set: a positive number or non-blank text. */
fun Any?.hasId(): Boolean = when (this) {
    is Number -> this.toLong() > 0
    is CharSequence -> this.isNotBlank()
    else -> false
}

/**
 * Null, 0, negative numbers and 0.5 all count as no id, because numbers are cut to whole values
 * first.
 */
fun isNoId(id: Any?): Boolean = !id.hasId()

/** A limit that is set; zero or negative (e.g. -1 for unlimited) means no limit. */
fun Int?.isValidLimit(): Boolean = this != null && this > 0

/** The attempts marker -1 (no limit): the batch test card then shows its attempt button without a count left. */
fun Int?.hasAttemptLimit(): Boolean = this == -1

/**
 * Zero is a valid position; null and negative numbers are not.
 */
fun Int?.isValidPosition(): Boolean = this != null && this >= 0

/** True when [index] is a valid position in a list of this size. */
fun Int.isIndexValid(index: Int): Boolean = index in 0 until this

fun isIndexInRange(size: Int, index: Int): Boolean = index in 0 until size

/** A poll option is selected when its index is set and not negative. */
fun hasSelection(selection: Int?): Boolean = selection != null && selection >= 0

/** Poll result status: 1 is a correct answer, 0 a wrong one; null means not attempted. */
fun isCorrectAnswer(status: Int?): Boolean = status == YES

@JvmName("isCorrectAnswerExt")
fun Int?.isCorrectAnswer(): Boolean = this == YES

fun isWrongAnswer(status: Int?): Boolean = status == NO

@JvmName("isWrongAnswerExt")
fun Int?.isWrongAnswer(): Boolean = this == NO

// endregion

// region dimensions

/** Converts dp to whole pixels with the given context's density, or the system density. */
fun dpToPx(dp: Number, context: Context? = null): Int {
    // Without a context the system density is used, ignoring any per-context configuration.
    val metrics = (context?.resources ?: Resources.getSystem()).displayMetrics
    // Rounded to the nearest pixel: 1 dp at density 1.75 gives 2 px, and 1.5 dp at density 1.5
    // (2.25) gives 2 px.
    return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), metrics))
}

@JvmName("dpToPxExt")
fun Number.dpToPx(context: Context? = null): Int = dpToPx(this, context)

// endregion

// region listeners

/**
 * Adds [listener] to this view's tree observer and keeps it there only while the view is attached,
 * so a view made again leaves no earlier listener behind.
 */
fun View.addScrollChangedListenerWhileAttached(listener: ViewTreeObserver.OnScrollChangedListener) {
    // Added at once so it works when the view is already attached.
    viewTreeObserver.addOnScrollChangedListener(listener)
    addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
            // It is removed before it is added, so each attach leaves exactly one registration
            // even after several detach and attach cycles.
            v.viewTreeObserver.removeOnScrollChangedListener(listener)
            v.viewTreeObserver.addOnScrollChangedListener(listener)
        }

        override fun onViewDetachedFromWindow(v: View) {
            // On detach the listener leaves the tree the view is leaving, so an old window keeps
            // no reference to it.
            v.viewTreeObserver.removeOnScrollChangedListener(listener)
        }
    })
}

// endregion
