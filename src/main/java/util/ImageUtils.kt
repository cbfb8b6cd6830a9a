package util

import android.graphics.drawable.Drawable
import android.widget.ImageView

/** Image loading for people and org pictures; the work is done by the functions in app.util. */
object ImageUtils {

    /**
     * From Java, a bare null third argument fits both loadImage overloads; cast it to pick one.
     */
    @JvmStatic fun loadImage(view: ImageView?, url: String?, placeholder: Drawable?) = app.util.loadImage(view, url, placeholder)

    /** A person's picture; without one the view shows their initials. */
    @JvmStatic fun loadImage(view: ImageView?, url: String?, name: String?) = app.util.loadProfileImage(view, url, name)

    /**
     * Same call as the loadImage overload that takes a name.
     */
    @JvmStatic fun loadProfileImage(view: ImageView?, url: String?, name: String?) = app.util.loadProfileImage(view, url, name)
}
