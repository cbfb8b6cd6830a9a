package co.classplus.app.utils

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * The watermark drawn over protected content: the signed-in user's name and number, shown by every
 * RevolveTextView while the organisation turns the watermark on.
 */
class RevolveTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The text and visibility are read only when the view is attached, so a change to the
        // shared state reaches views attached later, not ones already on screen.
        text = if (watermarkEnabled) watermarkText else ""
        visibility = if (watermarkEnabled) VISIBLE else GONE
    }

    companion object {
        /**
         * Shared by every instance. It stays empty until setWatermarkText is called, and a
         * disabled watermark also hides the view.
         */
        private var watermarkText: String = ""
        private var watermarkEnabled: Boolean = false

        @JvmStatic
        fun setWatermarkText(text: String) {
            watermarkText = text
        }

        @JvmStatic
        fun setWatermarkEnabled(enabled: Boolean) {
            watermarkEnabled = enabled
        }
    }
}
