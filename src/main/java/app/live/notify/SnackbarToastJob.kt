/*
 * Styles and shows a Material snackbar for a status code passed as an int and compared against
 * HandRaiseStatus ordinals. run() registers the callback, tints the background by status, then
 * builds layout params. For the recognised statuses it also centres and resizes the message text
 * and lifts the bar. Only after all of that does it fade the bar in.
 */
package app.live.notify

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import co.thor.irjez.R
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import androidx.core.content.ContextCompat

/**
 * status is compared as a raw int, so callers must pass an enum ordinal (or 0), not the enum
 * itself.
 */
class SnackbarToastJob(
    private val snackbar: Snackbar?,
    private val status: Int,
    private val context: Context,
    private val raised: Boolean,
    private val callback: (Int) -> Unit
) {
    fun run() {
        if (snackbar != null) {
            // The callback is attached before show() at the end of run(), so it is in place for
            // every later snackbar event.
            snackbar.addCallback(SnackbarCallback(callback))
        }

        // Standard UI colors based on status
        when (status) {
            HandRaiseStatus.NETWORK_DISCONNECTED.ordinal -> snackbar?.setBackgroundTint(
                ContextCompat.getColor(
                    context,
                    R.color.color_FF4C4C
                )
            )

            HandRaiseStatus.NETWORK_CONNECTED.ordinal -> snackbar?.setBackgroundTint(
                ContextCompat.getColor(
                    context,
                    R.color.color_34C176
                )
            )

            // A status of 0 is styled the same as SESSION_TIMER_UPDATE, both here and in the
            // position check below.
            HandRaiseStatus.SESSION_TIMER_UPDATE.ordinal, 0 -> snackbar?.setBackgroundTint(
                ContextCompat.getColor(
                    context,
                    R.color.colorSkyBlue
                )
            )

            HandRaiseStatus.TUTOR_NETWORK_DISCONNECTED.ordinal -> snackbar?.setBackgroundTint(
                ContextCompat.getColor(
                    context,
                    R.color.gray_dark
                )
            )
        }

        // Known statuses get a full-width, centred toast raised above the bottom edge
        val showInTopPosition =
            status == HandRaiseStatus.NETWORK_DISCONNECTED.ordinal ||
                    status == HandRaiseStatus.NETWORK_CONNECTED.ordinal ||
                    status == HandRaiseStatus.SESSION_TIMER_UPDATE.ordinal ||
                    status == HandRaiseStatus.TUTOR_NETWORK_DISCONNECTED.ordinal ||
                    status == 0

        // Example: NETWORK_CONNECTED gives a full-width bar at the bottom with centred text, while
        // a status matching none of the five checks gets the sky-blue tint and a wrap-content bar
        // at the bottom.
        val params: FrameLayout.LayoutParams = if (showInTopPosition) {
            val layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
            val textView =
                snackbar?.view?.findViewById<TextView>(R.id.snackbar_text)
            textView!!.textAlignment = View.TEXT_ALIGNMENT_CENTER
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimensionPixelSize(R.dimen._5ssp).toFloat())
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
            // translationY is in pixels and negative values move the bar up from its bottom
            // gravity: -190 when raised, -250 otherwise.
            if (raised) {
                snackbar!!.view.translationY = -190f
            } else {
                snackbar!!.view.translationY = -250f
            }
            layoutParams
        } else {
            // Statuses matched nowhere in the when above get their only tint here.
            snackbar?.setBackgroundTint(ContextCompat.getColor(context, R.color.colorSkyBlue))
            val layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
            layoutParams.gravity = Gravity.BOTTOM
            layoutParams
        }

        snackbar?.view?.layoutParams = params
        snackbar?.setAnimationMode(BaseTransientBottomBar.ANIMATION_MODE_FADE)
        snackbar?.show()
    }
}
