package app.util

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

/** Short explanatory tooltips shown next to a view. */
object TooltipBuilder {

    /** A tooltip with [text]; it closes when touched outside. */
    @JvmStatic
    fun createTooltip(context: Context, text: String): Tooltip = Tooltip(context, text)

    class Tooltip(context: Context, text: String) {
        // Padding is in raw pixels. Focusable plus outside-touchable means an outside touch or
        // back closes the popup.
        private val popup = PopupWindow(
            TextView(context).apply { this.text = text; setPadding(24, 16, 24, 16) },
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true
        ).apply { isOutsideTouchable = true }

        /** Shows the tooltip below [anchor]. */
        fun showAlignBottom(anchor: View) = popup.showAsDropDown(anchor)
    }
}
