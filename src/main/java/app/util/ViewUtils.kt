/*
 * Gathers static view helpers in one object: flags, null and text checks, visibility, colours,
 * backgrounds, image loading and click sources. Kotlin callers write ViewUtils.x(...), and
 * @JvmStatic lets Java call each one as a static method. Most members are one-line aliases that
 * forward to top-level functions and extensions in app.extensions and app.util, so several names
 * share one behaviour and changing the target changes them all. A few members do the work
 * themselves: email, URL and country-code checks, touch and weight setup, the keyboard, compound
 * drawables, badge and HTML text, the image-or-URL choice, the click source and deeplink parsing.
 * The object holds no fields.
 */
package app.util

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Html
import android.util.Patterns
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.webkit.URLUtil
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.extensions.dpToPx as dpToPxOf
import app.extensions.hasId
import app.extensions.hasText as hasTextOf
import app.extensions.truthy
import com.bumptech.glide.Glide

/**
 * Object form of the view helpers, for callers that write `ViewUtils.x(...)` (and Java callers).
 * The members forward to the functions in app.extensions and app.util.
 */
object ViewUtils {

    // region flags

    @JvmStatic fun isTrue(value: Any?): Boolean = truthy(value)
    /**
     * Targets are written fully qualified wherever a member of this object has the same name.
     * Inside the object that member would win over the top-level function, and the call would
     * recurse into itself.
     */
    @JvmStatic fun isFalse(value: Any?): Boolean = app.extensions.isFalse(value)
    /**
     * toBoolean, isAllowed, isEnabled, isFlagEnabled, isFlagged and hasValidity all give the same
     * answer as isTrue, because which inputs count as true is decided by truthy alone.
     */
    @JvmStatic fun toBoolean(value: Any?): Boolean = truthy(value)
    @JvmStatic fun isAllowed(value: Any?): Boolean = truthy(value)
    @JvmStatic fun isEnabled(value: Any?): Boolean = truthy(value)
    @JvmStatic fun isFlagEnabled(value: Any?): Boolean = truthy(value)
    @JvmStatic fun isFlagged(value: Any?): Boolean = truthy(value)
    @JvmStatic fun hasValidity(value: Any?): Boolean = truthy(value)
    /**
     * orFalse and nullToZero only replace null; a non-null value passes through unchanged.
     */
    @JvmStatic fun orFalse(value: Boolean?): Boolean = value ?: false
    @JvmStatic fun booleanToInt(value: Boolean?): Int = app.extensions.booleanToInt(value)
    /**
     * Any Number type is compared as a Double, so 1, 1L and 1.0f all give true. The String "1"
     * gives false because it is not a Number, and isZero works the same way for 0.
     */
    @JvmStatic fun isOne(value: Any?): Boolean = value is Number && value.toDouble() == 1.0
    @JvmStatic fun isZero(value: Any?): Boolean = value is Number && value.toDouble() == 0.0
    @JvmStatic fun nullToZero(value: Int?): Int = value ?: 0
    /**
     * Uses ==, so equals is called on the first value and two nulls count as equal; isEqualTo is
     * the same check.
     */
    @JvmStatic fun isEqual(first: Any?, second: Any?): Boolean = first == second
    @JvmStatic fun isEqualTo(first: Any?, second: Any?): Boolean = first == second
    /**
     * Gives false when either side is null; otherwise both sides are widened to Double, so
     * isGreaterThan(3, 2.5) is true.
     */
    @JvmStatic fun isGreaterThan(value: Number?, other: Number?): Boolean =
        value != null && other != null && value.toDouble() > other.toDouble()

    // endregion

    // region null and text checks

    @JvmStatic fun isNull(value: Any?): Boolean = value == null
    @JvmStatic fun isNotNull(value: Any?): Boolean = value != null
    /**
     * isNotEmpty and isNotNullOrEmpty are the same check, and isNullOrEmpty is exactly its
     * negation, so the three always agree.
     */
    @JvmStatic fun isNotEmpty(value: Any?): Boolean = app.extensions.isNotEmpty(value)
    @JvmStatic fun isNotNullOrEmpty(value: Any?): Boolean = app.extensions.isNotEmpty(value)
    @JvmStatic fun isNullOrEmpty(value: Any?): Boolean = !app.extensions.isNotEmpty(value)
    /**
     * hasTextOf is the import alias of app.extensions.hasText; the alias keeps this call from
     * resolving to this member and recursing.
     */
    @JvmStatic fun hasText(value: CharSequence?): Boolean = hasTextOf(value)
    @JvmStatic fun hasValue(value: Any?): Boolean = app.extensions.hasValue(value)
    @JvmStatic fun isValid(value: Any?): Boolean = app.extensions.isValid(value)
    /**
     * Calls the hasId extension on Any?, so a null value is passed to that extension as well.
     */
    @JvmStatic fun isValidId(value: Any?): Boolean = value.hasId()
    @JvmStatic fun isValidEmail(value: CharSequence?): Boolean =
        !value.isNullOrBlank() && Patterns.EMAIL_ADDRESS.matcher(value.trim()).matches()
    /**
     * Trims first; URLUtil.isNetworkUrl accepts only http and https URLs, so a link without a
     * scheme gives false.
     */
    @JvmStatic fun isUrl(value: String?): Boolean = value != null && URLUtil.isNetworkUrl(value.trim())

    /** A country search that is an ISO code as the country list writes them (IN, NP): two letters; longer text is a name. */
    @JvmStatic fun isIsoQuery(query: CharSequence?): Boolean =
        query != null && query.trim().let { it.length == 2 && it.all(Char::isLetter) }

    // endregion

    // region visibility

    @JvmStatic fun toVisibility(value: Any?): Int = app.extensions.toVisibility(value)
    /**
     * toVisibility, visibilityOf and getVisibility return the same View visibility constant for a
     * value; visibleIf and visibleOrGone both forward a Boolean? to visible.
     */
    @JvmStatic fun visibilityOf(value: Any?): Int = app.extensions.toVisibility(value)
    @JvmStatic fun getVisibility(value: Any?): Int = app.extensions.toVisibility(value)
    @JvmStatic fun visibleIf(value: Boolean?): Int = app.extensions.visible(value)
    @JvmStatic fun visibleOrGone(value: Boolean?): Int = app.extensions.visible(value)
    /**
     * show, visible and makeVisible set VISIBLE; hide, gone and hideImage set GONE, which also
     * frees the view's layout space. Each of them ignores a null view.
     */
    @JvmStatic fun show(view: View?) { view?.visibility = View.VISIBLE }
    @JvmStatic fun visible(view: View?) { view?.visibility = View.VISIBLE }
    @JvmStatic fun makeVisible(view: View?) { view?.visibility = View.VISIBLE }
    @JvmStatic fun hide(view: View?) { view?.visibility = View.GONE }
    @JvmStatic fun gone(view: View?) { view?.visibility = View.GONE }
    @JvmStatic fun hideImage(view: ImageView?) { view?.visibility = View.GONE }

    /** Enables or disables touch on the view and everything inside it. */
    @JvmStatic fun setTouchEnabled(view: View?, enabled: Boolean) {
        // Recurses depth-first through every descendant, because disabling a ViewGroup does not
        // change its children's own enabled state.
        view ?: return
        view.isEnabled = enabled
        if (view is ViewGroup) for (i in 0 until view.childCount) setTouchEnabled(view.getChildAt(i), enabled)
    }

    /** Sets the layout weight of a view inside a LinearLayout. */
    @JvmStatic fun setWeight(view: View?, weight: Float) {
        // Works only when the view's params are LinearLayout.LayoutParams; any other params type,
        // or a null view, leaves the view unchanged.
        val params = view?.layoutParams as? LinearLayout.LayoutParams ?: return
        params.weight = weight
        // Assigning the params back makes the view request a new layout, so the new weight takes
        // effect.
        view.layoutParams = params
    }

    @JvmStatic fun showKeyboard(view: View?) {
        view ?: return
        // Focus is requested first because the input method shows input for the focused view; with
        // SHOW_IMPLICIT the system may still decline to open the keyboard.
        view.requestFocus()
        (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
            ?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    // endregion

    // region dimensions and colours

    @JvmStatic @JvmOverloads fun dpToPx(dp: Number, context: Context? = null): Int = dpToPxOf(dp, context)
    @JvmStatic fun dp(value: Float): Int = app.util.dp(value)
    /**
     * getColor and getColorCompat are the same call; getColorHex and getColorString both return
     * the String built by app.util.getColorHex.
     */
    @JvmStatic fun getColor(context: Context, resId: Int): Int = app.util.getColor(context, resId)
    @JvmStatic fun getColorCompat(context: Context, resId: Int): Int = app.util.getColor(context, resId)
    @JvmStatic fun getColorHex(context: Context, resId: Int): String = app.util.getColorHex(context, resId)
    @JvmStatic fun getColorString(context: Context, resId: Int): String = app.util.getColorHex(context, resId)

    /**
     * Five names share one action: each forwards the drawable and the colour int to
     * app.util.tintDrawable.
     */
    @JvmStatic fun tintDrawable(drawable: Drawable?, color: Int) = app.util.tintDrawable(drawable, color)
    @JvmStatic fun setTint(drawable: Drawable?, color: Int) = app.util.tintDrawable(drawable, color)
    @JvmStatic fun setBackgroundTint(drawable: Drawable?, color: Int) = app.util.tintDrawable(drawable, color)
    @JvmStatic fun setDrawableTint(drawable: Drawable?, color: Int) = app.util.tintDrawable(drawable, color)
    @JvmStatic fun setDrawableColor(drawable: Drawable?, color: Int) = app.util.tintDrawable(drawable, color)

    /**
     * These overloads differ only in the type of default, an Int or a String? fallback colour.
     * Kotlin picks the setTextColorOrDefault extension of the matching type, and that extension
     * also receives a null view.
     */
    @JvmStatic fun setTextColor(view: TextView?, color: String?, default: Int) = view.setTextColorOrDefault(color, default)
    @JvmStatic fun setTextColor(view: TextView?, color: String?, default: String?) = view.setTextColorOrDefault(color, default)
    @JvmStatic fun setTextColors(view: TextView?, color: String?, default: String?) = view.setTextColorOrDefault(color, default)
    @JvmStatic fun setTextColorOrDefault(view: TextView?, color: String?, default: String?) = view.setTextColorOrDefault(color, default)
    @JvmStatic fun setTextColorSafe(view: TextView?, color: String?, default: Int) = view.setTextColorOrDefault(color, default)
    @JvmStatic fun setTextColorWithDefault(view: TextView?, color: String?, default: Int) = view.setTextColorOrDefault(color, default)
    @JvmStatic fun setTextColorFromHex(view: TextView?, color: String?, default: Int) = view.setTextColorOrDefault(color, default)
    @JvmStatic fun applyTextColor(view: TextView?, color: String?, default: String?) = view.setTextColorOrDefault(color, default)
    @JvmStatic fun applyTextColor(view: TextView?, color: String?, default: Int) = view.setTextColorOrDefault(color, default)
    @JvmStatic fun setColor(view: TextView?, color: String?, default: String?) = view.setTextColorOrDefault(color, default)

    /** Text colour and the tint of the text view's compound drawables. */
    @JvmStatic fun applyColors(view: TextView?, color: String?, default: String?) {
        // The colour is resolved before the view is checked, and a null result leaves both the
        // text and the drawables untouched.
        val resolved = colorOrDefault(color, default) ?: return
        view ?: return
        view.setTextColor(resolved)
        // mutate() gives each compound drawable its own state, so the tint does not spread to
        // other views that share the same drawable.
        view.compoundDrawablesRelative.forEach { it?.mutate()?.setTint(resolved) }
    }

    /**
     * A null result from colorOrDefault or a null view changes nothing; otherwise setColorFilter
     * tints the whole image with the resolved colour.
     */
    @JvmStatic fun setImageTint(view: ImageView?, color: String?, default: String?) {
        val resolved = colorOrDefault(color, default) ?: return
        view?.setColorFilter(resolved)
    }

    /**
     * setBackgroundColor, setBgColor and applyBackgroundColor with a view and a colour forward to
     * the setBgColor extension, and the type of default selects its overload.
     */
    @JvmStatic fun setBackgroundColor(view: View?, color: String?, default: Int) = view.setBgColor(color, default)
    @JvmStatic fun setBackgroundColor(view: View?, color: String?, default: String?) = view.setBgColor(color, default)
    @JvmStatic fun setBgColor(view: View?, color: String?, default: String?) = view.setBgColor(color, default)
    @JvmStatic fun applyBackgroundColor(view: View?, color: String?, default: String?) = view.setBgColor(color, default)

    /**
     * The four-argument forms also pass a drawable to app.util.applyBackground; they differ only
     * by name and by whether default is an Int or a String?.
     */
    @JvmStatic fun setBackgroundColor(drawable: Drawable?, view: View?, color: String?, default: String?) =
        app.util.applyBackground(drawable, view, color, default)
    @JvmStatic fun applyBackgroundColor(drawable: Drawable?, view: View?, color: String?, default: String?) =
        app.util.applyBackground(drawable, view, color, default)
    @JvmStatic fun setBackgroundDrawable(drawable: Drawable?, view: View?, color: String?, default: String?) =
        app.util.applyBackground(drawable, view, color, default)
    @JvmStatic fun setDrawableBackground(drawable: Drawable?, view: View?, color: String?, default: String?) =
        app.util.applyBackground(drawable, view, color, default)
    @JvmStatic fun setTintedBackground(drawable: Drawable?, view: View?, color: String?, default: String?) =
        app.util.applyBackground(drawable, view, color, default)
    @JvmStatic fun applyBackground(drawable: Drawable?, view: View?, color: String?, default: Int) =
        app.util.applyBackground(drawable, view, color, default)
    @JvmStatic fun setBackgroundFromColor(drawable: Drawable?, view: View?, color: String?, default: Int) =
        app.util.applyBackground(drawable, view, color, default)
    @JvmStatic fun setBackgroundWithColor(drawable: Drawable?, view: View?, color: String?, default: Int) =
        app.util.applyBackground(drawable, view, color, default)

    /** Badge text, with its background tinted when a colour is given. */
    @JvmStatic fun setBadgeText(view: TextView?, color: String?, text: String?) {
        // The text is set even when the colour is null or does not parse; in that case the
        // background keeps whatever tint it already had.
        view ?: return
        view.text = text
        parseColorOrNull(color)?.let { tint -> view.background?.mutate()?.setTint(tint) }
    }

    @JvmStatic fun setFormattedText(view: TextView?, text: String?) {
        // Null clears the text. Otherwise the string is parsed as HTML in legacy mode, so tags
        // such as <b> become styled spans.
        view?.text = if (text == null) null else Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY)
    }

    /** Sets the start and end compound drawables, keeping top and bottom. */
    @JvmStatic fun setDrawables(view: TextView?, start: Drawable?, end: Drawable?) {
        view ?: return
        // compoundDrawablesRelative is ordered start, top, end, bottom, so indices 1 and 3 keep
        // the current top and bottom drawables. The new drawables are sized to their intrinsic
        // bounds.
        val current = view.compoundDrawablesRelative
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(start, current[1], end, current[3])
    }

    // endregion

    // region images

    @JvmStatic fun loadImage(view: ImageView?, url: String?) = app.util.loadImage(view, url, null as Drawable?)
    /**
     * The url-only forms cast null to Drawable? so the call resolves to the Drawable placeholder
     * overload. The other forms pass the placeholder as a Drawable? or as a resource id Int, and
     * differ only in name.
     */
    @JvmStatic fun loadImage(view: ImageView?, url: String?, placeholder: Drawable?) = app.util.loadImage(view, url, placeholder)
    @JvmStatic fun loadImage(view: ImageView?, url: String?, placeholderRes: Int) = app.util.loadImage(view, url, placeholderRes)
    /**
     * Passes cornerRadius through; loadImage with four arguments and loadRoundedImage make the
     * same call.
     */
    @JvmStatic fun loadImage(view: ImageView?, url: String?, placeholder: Drawable?, cornerRadius: Float) =
        app.util.loadImage(view, url, placeholder, cornerRadius)
    @JvmStatic fun loadRoundedImage(view: ImageView?, url: String?, placeholder: Drawable?, cornerRadius: Float) =
        app.util.loadImage(view, url, placeholder, cornerRadius)
    @JvmStatic fun loadImageUrl(view: ImageView?, url: String?) = app.util.loadImage(view, url, null as Drawable?)
    @JvmStatic fun loadImageFromUrl(view: ImageView?, url: String?, placeholder: Drawable?) = app.util.loadImage(view, url, placeholder)
    @JvmStatic fun loadImageWithFallback(view: ImageView?, url: String?, fallback: Drawable?) = app.util.loadImage(view, url, fallback)
    @JvmStatic fun loadImageWithPlaceholder(view: ImageView?, url: String?, placeholder: Drawable?) = app.util.loadImage(view, url, placeholder)
    @JvmStatic fun loadImageWithPlaceholder(view: ImageView?, url: String?, placeholderRes: Int) = app.util.loadImage(view, url, placeholderRes)
    @JvmStatic fun loadPreviewImage(view: ImageView?, url: String?, placeholder: Drawable?) = app.util.loadImage(view, url, placeholder)
    @JvmStatic fun loadThumbnail(view: ImageView?, url: String?, placeholder: Drawable?) = app.util.loadImage(view, url, placeholder)
    @JvmStatic fun loadIcon(view: ImageView?, url: String?) = app.util.loadImage(view, url, null as Drawable?)
    @JvmStatic fun loadIcon(view: ImageView?, url: String?, placeholder: Drawable?) = app.util.loadImage(view, url, placeholder)
    @JvmStatic fun loadIcon(view: ImageView?, url: String?, placeholderRes: Int) = app.util.loadImage(view, url, placeholderRes)
    @JvmStatic fun loadIconImage(view: ImageView?, url: String?, placeholder: Drawable?) = app.util.loadImage(view, url, placeholder)
    @JvmStatic fun loadShareIcon(view: ImageView?, url: String?, placeholderRes: Int) = app.util.loadImage(view, url, placeholderRes)
    @JvmStatic fun loadLocalImage(view: ImageView?, path: String?) = app.util.loadLocalImage(view, path)
    /**
     * loadProfileImage, setProfileImage and loadAvatar make the same call, passing the person's
     * name along with the URL.
     */
    @JvmStatic fun loadProfileImage(view: ImageView?, url: String?, name: String?) = app.util.loadProfileImage(view, url, name)
    @JvmStatic fun setProfileImage(view: ImageView?, url: String?, name: String?) = app.util.loadProfileImage(view, url, name)
    @JvmStatic fun loadAvatar(view: ImageView?, url: String?, name: String?) = app.util.loadProfileImage(view, url, name)
    /**
     * getNameDrawable and createPlaceholder both return the Drawable that app.util.getNameDrawable
     * builds from a name and a colour string.
     */
    @JvmStatic fun getNameDrawable(name: String?, colorHex: String?): Drawable = app.util.getNameDrawable(name, colorHex)
    @JvmStatic fun createPlaceholder(name: String?, colorHex: String?): Drawable = app.util.getNameDrawable(name, colorHex)

    /** The placeholder shown for a share target while its icon loads. */
    @JvmStatic fun shareIconPlaceholder(@Suppress("UNUSED_PARAMETER") type: Any?): Int = android.R.drawable.ic_menu_share

    /** Shows [url] when there is one, else [drawable]. */
    @JvmStatic fun setImage(view: ImageView?, url: String?, drawable: Drawable?) {
        view ?: return
        // A null or blank URL shows the given drawable instead. Glide's clear cancels any request
        // still pending on this view, so an earlier URL load cannot finish later and replace the
        // drawable.
        if (url.isNullOrBlank()) {
            Glide.with(view).clear(view)
            view.setImageDrawable(drawable)
        } else {
            // Otherwise the drawable is passed as the placeholder of the URL load.
            app.util.loadImage(view, url, drawable)
        }
    }

    // endregion

    // region analytics

    /** The click source sent with a deeplink: the source and the screen joined by '_', blanks left out. */
    @JvmStatic fun getClickSource(source: String?, screen: String?): String =
        listOf(source, screen).filterNot { it.isNullOrBlank() }.joinToString("_")

    /**
     * Gives the same result as getClickSource: ("home", "feed") gives "home_feed", ("home", " ")
     * gives "home", and two blanks give an empty string.
     */
    @JvmStatic fun buildClickSource(source: String?, screen: String?): String = getClickSource(source, screen)

    // endregion

    // region card feed
    /** A deeplink a web page passes as JSON ({"screen": ..., "paramOne": ...}). */
    @JvmStatic fun toDeeplinkModel(json: org.json.JSONObject): co.classplus.app.data.model.common.deeplink.DeeplinkModel =
        com.google.gson.Gson().fromJson(json.toString(), co.classplus.app.data.model.common.deeplink.DeeplinkModel::class.java)
    // endregion
}
