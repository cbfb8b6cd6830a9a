package app.util

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import java.io.File
import java.util.Locale

/*
 * Image loading and colour helpers for views. Server colours come as strings ("#RRGGBB",
 * "#AARRGGBB" or a colour name); a colour that is missing or can't be parsed falls back to the
 * default the caller passes.
 */

private const val TAG = "ViewExtensions"

// region colours

/** Parses a colour as Color.parseColor does ("#RRGGBB", "#AARRGGBB" or a name); null when unusable. */
fun parseColorOrNull(color: String?): Int? {
    // Short "#RGB" forms, unknown names and bad hex all throw IllegalArgumentException inside
    // parseColor and come back as null.
    val value = color?.trim()
    if (value.isNullOrEmpty()) return null
    return try {
        Color.parseColor(value)
    } catch (e: IllegalArgumentException) {
        null
    }
}

/** The parsed colour, or [default] when the colour is missing or malformed. */
fun colorOrDefault(color: String?, default: Int): Int = parseColorOrNull(color) ?: default

/** The parsed colour, or the parsed [default]; null when neither can be parsed. */
fun colorOrDefault(color: String?, default: String?): Int? = parseColorOrNull(color) ?: parseColorOrNull(default)

fun getColor(context: Context, resId: Int): Int = ContextCompat.getColor(context, resId)

fun getColorCompat(context: Context, resId: Int): Int = ContextCompat.getColor(context, resId)

/** A colour resource as "#AARRGGBB" text, for callers that take colours as strings. */
fun getColorHex(context: Context, resId: Int): String =
    String.format(Locale.US, "#%08X", ContextCompat.getColor(context, resId))

fun getDrawable(context: Context, resId: Int): Drawable? = ContextCompat.getDrawable(context, resId)

/** The drawable with this resource id. */
fun Int.getDrawable(context: Context): Drawable? = ContextCompat.getDrawable(context, this)

/**
 * This uses the system display density, not a context's, and rounds to the nearest pixel: 10 dp at
 * density 1.5 is 15 px.
 */
fun dp(value: Float): Int = Math.round(
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, Resources.getSystem().displayMetrics)
)

// endregion

// region tinting

fun tintDrawable(drawable: Drawable?, color: Int) {
    // mutate gives the drawable its own state, so other drawables from the same resource stay
    // untinted.
    drawable?.mutate()?.setTint(color)
}

fun setDrawableTint(drawable: Drawable?, color: Int) = tintDrawable(drawable, color)

@JvmName("setDrawableTintExt")
fun Drawable?.setDrawableTint(color: Int) = tintDrawable(this, color)

@JvmName("setDrawableColorExt")
fun Drawable?.setDrawableColor(color: Int) = tintDrawable(this, color)

fun setColorFilter(drawable: Drawable?, color: Int) {
    // SRC_IN keeps the drawable's alpha and replaces its colour.
    drawable?.mutate()?.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
}

/** Tints [drawable] with the parsed colour (or [default]) and makes it the view's background. */
fun applyBackground(drawable: Drawable?, view: View?, color: String?, default: Int) {
    // A null view or drawable changes nothing.
    if (view == null || drawable == null) return
    val tinted = drawable.mutate()
    tinted.setTint(colorOrDefault(color, default))
    view.background = tinted
}

/** Same as the Int form; nothing changes when neither colour can be parsed. */
fun applyBackground(drawable: Drawable?, view: View?, color: String?, default: String?) {
    // The resolved colour goes in as the Int default with a null colour, so the Int form uses it.
    val resolved = colorOrDefault(color, default) ?: return
    applyBackground(drawable, view, null, resolved)
}

/**
 * Colours a view's background: a shaped background keeps its shape and is tinted, a view
 * without one gets a plain colour.
 */
fun View?.setBgColor(color: String?, default: Int) {
    val view = this ?: return
    val resolved = colorOrDefault(color, default)
    val background = view.background
    if (background != null) {
        // The background is mutated so the tint does not spread to other views sharing the
        // resource. A shape keeps its outline.
        view.background = background.mutate().also { it.setTint(resolved) }
    } else {
        view.setBackgroundColor(resolved)
    }
}

fun View?.setBgColor(color: String?, default: String?) {
    val resolved = colorOrDefault(color, default) ?: return
    // A null colour makes the Int form use resolved.
    setBgColor(null, resolved)
}

fun View?.setBackgroundColorGF(color: String?, default: Int) = setBgColor(color, default)

// endregion

// region text colours

fun TextView?.setTextColorOrDefault(color: String?, default: Int) {
    this?.setTextColor(colorOrDefault(color, default))
}

fun TextView?.setTextColorOrDefault(color: String?, default: String?) {
    // When neither colour parses, the text colour is left unchanged.
    val resolved = colorOrDefault(color, default) ?: return
    this?.setTextColor(resolved)
}

fun TextView?.setTextColorGF(color: String?, default: Int) = setTextColorOrDefault(color, default)

fun TextView?.setTextColors(color: String?, default: Int) = setTextColorOrDefault(color, default)

fun TextView?.setTextColors(color: String?, default: String?) = setTextColorOrDefault(color, default)

fun TextView?.setHexTextColor(color: String?, default: String?) = setTextColorOrDefault(color, default)

fun setColor(view: TextView?, color: String?, default: Int) = view.setTextColorOrDefault(color, default)

fun setColor(view: TextView?, color: String?, default: String?) = view.setTextColorOrDefault(color, default)

// endregion

// region images

private fun String?.asSource(): Any? = this?.takeIf { it.isNotBlank() }

/** Loads [url] into the view with Glide, showing [placeholder] while loading and on failure. */
fun loadImage(imageView: ImageView?, url: String?, placeholder: Drawable? = null) {
    val view = imageView ?: return
    // A blank url is sent as null, which Glide treats as a failed load, so the placeholder stays.
    // Glide.with(view) ties the request to the view's screen lifecycle.
    Glide.with(view).load(url.asSource()).placeholder(placeholder).error(placeholder).into(view)
}

fun loadImage(imageView: ImageView?, url: String?, placeholderRes: Int) {
    val view = imageView ?: return
    Glide.with(view).load(url.asSource()).placeholder(placeholderRes).error(placeholderRes).into(view)
}

/** Loads with rounded corners of [cornerRadius] dp, cropped to fill the view. */
fun loadImage(imageView: ImageView?, url: String?, placeholder: Drawable?, cornerRadius: Float) {
    val view = imageView ?: return
    // RoundedCorners rejects a radius of 0, so small values become 1 px: 0.2 dp at density 2
    // rounds to 0, then 1.
    val radius = dp(cornerRadius).coerceAtLeast(1)
    Glide.with(view).load(url.asSource())
        .apply(RequestOptions().transform(CenterCrop(), RoundedCorners(radius)))
        .placeholder(placeholder).error(placeholder).into(view)
}

/**
 * The JvmName keeps this extension's JVM signature apart from the top-level function with the same
 * parameters.
 */
@JvmName("loadImageExt")
fun ImageView?.loadImage(url: String?, placeholder: Drawable? = null) = loadImage(this, url, placeholder)

@JvmName("loadImageExt")
fun ImageView?.loadImage(url: String?, placeholderRes: Int) = loadImage(this, url, placeholderRes)

/** Loads an image file from the device. */
fun loadLocalImage(imageView: ImageView?, path: String?) {
    val view = imageView ?: return
    // A null path loads nothing, and there is no placeholder.
    Glide.with(view).load(path?.let { File(it) }).into(view)
}

/** Loads [imageUrl], showing [errorDrawable] while loading and when there is no image. */
fun ImageView?.imageUrl(imageUrl: String?, errorDrawable: Int) = loadImage(this, imageUrl, errorDrawable)

/** Loads [url]; without an image the view shows the initials of [title]. */
fun loadImageWithTitle(imageView: ImageView?, url: String?, title: String?) {
    val view = imageView ?: return
    // Each call builds a new grey initials drawable.
    loadImage(view, url, getNameDrawable(title, null))
}

/**
 * Loads [url] as the start compound drawable of the text view, [sizePx] square. [default] is
 * shown when there is no url or loading fails.
 */
fun TextView?.loadIcon(url: String?, default: Drawable?, sizePx: Int) {
    val textView = this ?: return
    fun setIcon(icon: Drawable?) {
        // setCompoundDrawablesRelative draws with the drawable's own bounds, so they must be set
        // first.
        icon?.setBounds(0, 0, sizePx, sizePx)
        textView.setCompoundDrawablesRelative(icon, null, null, null)
    }
    // The default is shown at once, so the view is not empty while loading and keeps it when the
    // url is blank.
    setIcon(default)
    if (url.isNullOrBlank()) return
    // The target size asks Glide to decode the icon at sizePx square.
    Glide.with(textView).load(url).into(object : CustomTarget<Drawable>(sizePx, sizePx) {
        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) = setIcon(resource)
        override fun onLoadFailed(errorDrawable: Drawable?) = setIcon(default)
        // Clearing keeps the icon that is currently set.
        override fun onLoadCleared(placeholder: Drawable?) {}
    })
}

fun TextView?.loadIconWithSize(url: String?, default: Drawable?, sizePx: Int) = loadIcon(url, default, sizePx)

/** A round badge with the initials of [name], filled with [colorHex] (grey when not given). */
fun getNameDrawable(name: String?, colorHex: String?): Drawable =
    InitialsDrawable(initialsOf(name), parseColorOrNull(colorHex) ?: Color.parseColor("#9E9E9E"))

/** Up to two upper-case initials: "ravi kumar" gives "RK", "ravi" gives "R". */
fun initialsOf(name: String?): String =
    name?.trim()?.split(Regex("\\s+"))?.filter { it.isNotEmpty() }?.take(2)
        ?.joinToString("") { it.first().uppercase(Locale.getDefault()) } ?: ""

/** Loads a profile picture; without one the view shows the person's initials. */
fun loadProfileImage(imageView: ImageView?, url: String?, name: String?) {
    val view = imageView ?: return
    // Profile initials use a blue fill instead of grey.
    val fallback = getNameDrawable(name, "#1e88f5")
    // Glide does not transform placeholders, so the initials drawable draws its own circle.
    Glide.with(view).load(url.asSource()).apply(RequestOptions.circleCropTransform())
        .placeholder(fallback).error(fallback).fallback(fallback).into(view)
}

/**
 * There is no intrinsic size, so the drawable fills whatever bounds it is given.
 */
private class InitialsDrawable(private val text: String, color: Int) : Drawable() {
    private val circle = Paint(Paint.ANTI_ALIAS_FLAG).apply { this.color = color }
    private val label = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.color = Color.WHITE
        textAlign = Paint.Align.CENTER
    }

    override fun draw(canvas: Canvas) {
        val bounds = bounds
        // The circle fits the shorter side and the text is 80% of the radius: 96 by 64 gives
        // radius 32 and text size 25.6.
        val radius = minOf(bounds.width(), bounds.height()) / 2f
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius, circle)
        label.textSize = radius * 0.8f
        // ascent is negative, so subtracting half of descent plus ascent centres the glyphs
        // vertically.
        val y = bounds.exactCenterY() - (label.descent() + label.ascent()) / 2
        canvas.drawText(text, bounds.exactCenterX(), y, label)
    }

    override fun setAlpha(alpha: Int) {
        circle.alpha = alpha
        label.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        // Only the circle takes the filter; the initials stay white.
        circle.colorFilter = colorFilter
    }

    /**
     * TRANSLUCENT because the area outside the circle is transparent.
     */
    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}

// endregion

// region logging

fun Throwable?.logError() {
    // This logs under this file's TAG, not Logger.TAG. A null throwable logs "error" with no stack
    // trace.
    Log.e(TAG, this?.message ?: "error", this)
}

fun Throwable?.logException() {
    Log.e(TAG, this?.message ?: "exception", this)
}

// endregion
