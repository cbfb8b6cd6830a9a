/*
 * Static wrappers over ContextCompat let Java and Kotlin callers resolve colours and drawables
 * with one call.
 */
package resources

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat

/** Colours and drawables from resources, resolved against the context's theme. */
object ResourceUtils {

    @JvmStatic fun getColor(context: Context, resId: Int): Int = ContextCompat.getColor(context, resId)

    @JvmStatic fun getDrawable(context: Context, resId: Int): Drawable? = ContextCompat.getDrawable(context, resId)

    /**
     * This makes the same ContextCompat call as getDrawable, under a shorter name.
     */
    @JvmStatic fun drawable(context: Context, resId: Int): Drawable? = ContextCompat.getDrawable(context, resId)
}
