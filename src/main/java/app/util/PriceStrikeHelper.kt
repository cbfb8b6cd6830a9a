package app.util

import android.graphics.Paint
import android.widget.TextView

/** Draws a price struck through (the old price beside a discounted one) or plainly. */
object PriceStrikeHelper {
    @JvmStatic
    fun setStrike(strike: Boolean, priceView: TextView?) {
        priceView ?: return
        priceView.paintFlags = if (strike) priceView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        else priceView.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
    }
}
