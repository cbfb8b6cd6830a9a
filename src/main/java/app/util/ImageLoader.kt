/*
 * Collects image-loading and colour helpers as static methods that Java code can call, and passes
 * almost every call on to top-level functions in this package or to ViewUtils. Methods with
 * different names but the same parameters reach the same function, so changing that function
 * changes every alias at once. Only loadBackground does its own work: it asks Glide for the image
 * and sets the result as the background of any view that is not an ImageView. Nothing is stored
 * between calls.
 */
package app.util

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition

/** Image loading and colour helpers in object form; the work is done by the functions in ViewExtensions.kt. */
object ImageLoader {

    /**
     * The app.util prefix is needed because an unqualified getColor here resolves to this object's
     * own member and would call itself forever; the two aliases below rely on it too.
     */
    @JvmStatic fun getColor(context: Context, resId: Int): Int = app.util.getColor(context, resId)
    @JvmStatic fun getColorCompat(context: Context, resId: Int): Int = app.util.getColor(context, resId)
    @JvmStatic fun resolveColor(context: Context, resId: Int): Int = app.util.getColor(context, resId)

    /**
     * A null Drawable means no placeholder; the cast makes the call pick the Drawable overload,
     * not the Int resource one.
     */
    @JvmStatic fun load(view: ImageView?, url: String?) = loadImage(view, url, null as Drawable?)
    @JvmStatic fun load(view: ImageView?, url: String?, placeholder: Drawable?) = loadImage(view, url, placeholder)
    @JvmStatic fun loadImage(view: ImageView?, url: String?) = loadImage(view, url, null as Drawable?)
    /**
     * As with getColor, only the app.util prefix reaches the top-level loader; without it this
     * overload would call itself.
     */
    @JvmStatic fun loadImage(view: ImageView?, url: String?, placeholder: Drawable?) = app.util.loadImage(view, url, placeholder)
    @JvmStatic fun loadImage(view: ImageView?, url: String?, placeholderRes: Int) = app.util.loadImage(view, url, placeholderRes)
    @JvmStatic fun loadWithPlaceholder(view: ImageView?, url: String?, placeholder: Drawable?) = app.util.loadImage(view, url, placeholder)
    @JvmStatic fun loadRoundedImage(view: ImageView?, url: String?, placeholder: Drawable?, cornerRadius: Float) =
        app.util.loadImage(view, url, placeholder, cornerRadius)

    /** Loads [url]; without an image the view shows the initials of [name]. */
    @JvmStatic fun loadWithFallback(view: ImageView?, url: String?, name: String?) = loadImageWithTitle(view, url, name)

    /**
     * Loads [url] as the picture behind a card: into an ImageView, or as the background of any
     * other view. Without a url the view is left as it is.
     */
    @JvmStatic fun loadBackground(view: View?, url: String?) {
        // A null view or a blank URL returns at once, so whatever background or image the view
        // already shows is kept.
        if (view == null || url.isNullOrBlank()) return
        // An ImageView gets its picture through the shared loader, so its content is set, not its
        // background.
        if (view is ImageView) {
            app.util.loadImage(view, url, null as Drawable?)
            return
        }
        // Glide.with(view) links the request to the lifecycle of the screen hosting the view.
        // CustomViewTarget binds the result to the view itself.
        Glide.with(view).load(url).into(object : CustomViewTarget<View, Drawable>(view) {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                // Replaces the view's whole background, including any shape or tint it had, with
                // the loaded drawable.
                this.view.background = resource
            }
            // On failure the view keeps its earlier background, since no error drawable is
            // applied.
            override fun onLoadFailed(errorDrawable: Drawable?) {}
            override fun onResourceCleared(placeholder: Drawable?) {}
        })
    }

    @JvmStatic fun loadIcon(view: ImageView?, url: String?) = app.util.loadImage(view, url, null as Drawable?)

    /** Loads [iconMap] (an icon url) as the start drawable of [textView], [iconSizePx] square. */
    @JvmStatic fun loadIcon(textView: TextView?, iconMap: String?, defaultDrawable: Drawable?, iconSizePx: Int) =
        textView.loadIcon(iconMap, defaultDrawable, iconSizePx)

    /**
     * The String default is a colour text like color; the Int overloads take an already resolved
     * colour value.
     */
    @JvmStatic fun setTextColor(view: TextView?, color: String?, default: String?) = view.setTextColorOrDefault(color, default)
    @JvmStatic fun setColorOrDefault(view: TextView?, color: String?, default: String?) = view.setTextColorOrDefault(color, default)
    @JvmStatic fun setTextColorOrDefault(view: TextView?, color: String?, default: Int) = view.setTextColorOrDefault(color, default)
    @JvmStatic fun setTextColorOrDefault(view: TextView?, color: String?, default: String?) = view.setTextColorOrDefault(color, default)
    @JvmStatic fun applyTextColor(textView: TextView?, hex: String?, fallbackColor: Int) = textView.setTextColorOrDefault(hex, fallbackColor)
    @JvmStatic fun applyTextColor(textView: TextView?, hex: String?, fallbackColor: String?) = textView.setTextColorOrDefault(hex, fallbackColor)

    /**
     * Each background alias passes straight to setBgColor; only the type of the default differs
     * among them.
     */
    @JvmStatic fun setBackgroundColor(view: View?, color: String?, default: String?) = view.setBgColor(color, default)
    @JvmStatic fun setBackgroundColorOrDefault(view: View?, color: String?, default: Int) = view.setBgColor(color, default)
    @JvmStatic fun applyBackgroundTint(view: View?, color: String?, default: Int) = view.setBgColor(color, default)
    @JvmStatic fun tintView(view: View?, color: String?, default: Int) = view.setBgColor(color, default)

    /**
     * All three pass to applyBackground; the last takes its default colour as text rather than an
     * Int.
     */
    @JvmStatic fun setBackgroundDrawableOrTint(drawable: Drawable?, view: View?, color: String?, default: Int) =
        applyBackground(drawable, view, color, default)
    @JvmStatic fun tintBackgroundOrDefault(drawable: Drawable?, view: View?, color: String?, default: Int) =
        applyBackground(drawable, view, color, default)
    @JvmStatic fun tintBackground(drawable: Drawable?, view: View?, color: String?, default: String?) =
        applyBackground(drawable, view, color, default)

    @JvmStatic fun tintDrawable(drawable: Drawable?, color: Int) = app.util.tintDrawable(drawable, color)
    @JvmStatic fun setDrawableColor(drawable: Drawable?, color: Int) = app.util.tintDrawable(drawable, color)

    /**
     * Kept here so image code can reach ViewUtils.getClickSource through this object.
     */
    @JvmStatic fun getClickSource(source: String?, screen: String?): String = ViewUtils.getClickSource(source, screen)
}
