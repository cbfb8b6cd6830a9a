package app.util

import android.content.Context
import android.graphics.Paint
import android.os.Vibrator
import android.widget.TextView

/** Draws a price struck through (the old price beside a discounted one) or plainly. */
object PriceStrikeHelper {
    @JvmStatic
    fun setStrike(strike: Boolean, priceView: TextView?) {
        priceView ?: return
        // Only the strike-through bit changes; the other paint flags are kept. Repeating either
        // call leaves the same state.
        priceView.paintFlags = if (strike) priceView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        else priceView.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
    }

    /** A short buzz ([durationMillis]) telling the user a locked feature (a trial's chat) was tapped. */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun showHint(context: Context, durationMillis: Long) {
        (context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator)?.vibrate(durationMillis)
    }
}
