package co.classplus.app.ui.common.aboutus

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

/** A WebView whose page may play video (JavaScript on, media playing without a tap). */
class VideoEnabledWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    WebView(context, attrs) {
    init {
        settings.javaScriptEnabled = true
        // Set in init, before any page loads, so video can start without a tap.
        settings.mediaPlaybackRequiresUserGesture = false
    }
}
