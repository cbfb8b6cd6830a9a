/*
 * Wraps the values in a drawable that paints each one as a wedge, clockwise from the top, sized by
 * its share of the total. It also sets a spoken description that lists the values rounded to whole
 * percents.
 */
package charts

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.widget.ImageView

/** Draws a pie of shares (in percent, first slice green, second red, then grey) into an image view. */
class PieChartRenderer {

    fun draw(view: ImageView, entries: List<Float>, context: Context?) {
        view.setImageDrawable(PieDrawable(entries))
        view.contentDescription = entries.joinToString(" / ") { "%.0f%%".format(it) }
    }

    private class PieDrawable(private val entries: List<Float>) : Drawable() {
        private val colors = intArrayOf(0xFF43A047.toInt(), 0xFFE53935.toInt(), 0xFF9E9E9E.toInt())
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

        override fun draw(canvas: Canvas) {
            val oval = RectF(bounds)
            // A zero or negative total draws nothing, which also avoids dividing by zero.
            val total = entries.sum().takeIf { it > 0f } ?: return
            var start = -90f
            entries.forEachIndexed { i, value ->
                val sweep = value / total * 360f
                // Indices past the last colour all reuse grey.
                paint.color = colors[minOf(i, colors.size - 1)]
                canvas.drawArc(oval, start, sweep, true, paint)
                start += sweep
            }
        }

        override fun setAlpha(alpha: Int) {
            paint.alpha = alpha
        }

        override fun setColorFilter(colorFilter: ColorFilter?) {
            paint.colorFilter = colorFilter
        }

        @Deprecated("Deprecated in Java")
        override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
    }
}
