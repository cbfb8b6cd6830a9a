/*
 * Hosts a web page inside a list card. init configures the WebView once: JavaScript, cookies
 * including third-party ones, DOM storage, default caching and blocked mixed content. bindCard
 * sizes the view from the model's height in dp and loads the model's URL. The page calls back
 * through a JavaScript object named "mobile". It can ask for deeplink navigation, which is logged
 * as an analytics event first, or it can report its content height. The height is passed with the
 * holder's adapter position to the updateHeight callback, so the owner can resize the row.
 */
package wellenia.holders

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.WebSettings
import android.webkit.WebViewClient
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView
import analytics.Analytics
import cards.DynamicCardViewHolder
import app.util.DeeplinkNavigator
import app.util.Logger2
import app.util.ViewUtils
import co.classplus.app.data.model.wellenia.cards.WelleNiaModel
import co.classplus.app.data.model.wellenia.webview.WebViewModel
import co.classplus.app.ui.common.aboutus.VideoEnabledWebView
import co.thor.irjez.R
import org.json.JSONObject

/**
 * Suppresses the lint warning raised by the addJavascriptInterface call in init.
 */
@SuppressLint("AddJavascriptInterface")
class WebViewCardViewHolder2(
    itemView: View,
    viewType: Int,
    mContext: Context,
    val updateHeight: (Int, Int) -> Unit
) : DynamicCardViewHolder(itemView, viewType, mContext) {

    val webView = itemView.findViewById<VideoEnabledWebView>(R.id.webView)
    /**
     * Holds the last bound model so the bridge can read its url, title and cacheKey when the page
     * calls back, and it is replaced on every bind.
     */
    var webViewModel: WebViewModel? = null

    init {
        webView.settings.javaScriptEnabled = true //Enabling javascript
        webView.webViewClient = WebViewClient() //Opening the new pages in the same webview
        CookieManager.getInstance().setAcceptCookie(true) //enabling cookies
        CookieManager.allowFileSchemeCookies()
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true) //enabling cookies for external websites
        // Page script reaches JsBridge as window.mobile, and its methods run on a WebView
        // background thread, not on the main thread.
        webView.addJavascriptInterface(JsBridge(), "mobile") //JavaScript Interface for exchanging data between the page and the app
        // Only the later setLayerType call below takes effect, so the view ends up on a hardware
        // layer.
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null)

        webView.settings.javaScriptCanOpenWindowsAutomatically = true
        webView.settings.domStorageEnabled = true // Enable DOM storage API

        webView.settings.pluginState = WebSettings.PluginState.ON_DEMAND // Enable plugins
        webView.settings.cacheMode = WebSettings.LOAD_DEFAULT // Enable caching

        // Under this mode, http resources requested by an https page are blocked.
        webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW // Do not load http content into https pages

        //enableHardwareAcceleration
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
    }

    override fun bindCard(option: WelleNiaModel) {
        val data = option.data?.data as WebViewModel?
        webViewModel = data
        webViewModel?.let {
            // The width wraps its content, and the height comes from the model in dp, converted to
            // pixels.
            webView.layoutParams = LinearLayoutCompat.LayoutParams(
                LinearLayoutCompat.LayoutParams.WRAP_CONTENT,
                ViewUtils.dpToPx(it.height)
            )
            // With no URL, the view keeps whatever page it showed before.
            it.url?.let { url -> webView.loadUrl(url) }
        }
    }

    inner class JsBridge() {

        @JavascriptInterface
        fun exceuteDeeplink(state: String) {
            // Parsing happens outside the try, so malformed JSON throws here, before the analytics
            // call or the navigation.
            val deeplinkModel = ViewUtils.toDeeplinkModel(JSONObject(state))
            // An analytics failure is only logged, so the deeplink navigation below still runs.
            try {
                val data = hashMapOf<String, Any?>()
                // The extra event data carries the page url only when the model has one.
                webViewModel?.url?.let { data["url"] = it }
                Analytics.logDynamicCardEvent(
                    itemView.context,
                    -1,
                    bindingAdapterPosition,
                    "webview_v2_card",
                    null,
                    deeplinkModel,
                    null,
                    webViewModel?.title,
                    webViewModel?.cacheKey,
                    data
                )
            } catch (e: Exception) {
                Logger2.w(e)
            }

            DeeplinkNavigator.deepLinkAction(mContext, deeplinkModel, null)
        }

        @JavascriptInterface
        fun updateHeight(height: String) {
            // The page sends the height as text, which is parsed as a double and truncated, so
            // "312.7" becomes 312, and non-numeric text throws NumberFormatException.
            val parsedHeight = height.toDouble().toInt()
            // Posting moves the work to the UI thread, and the position is read when the work
            // runs, so a detached holder (NO_POSITION) skips the callback.
            webView.post {
                val position = absoluteAdapterPosition
                if (position != RecyclerView.NO_POSITION) this@WebViewCardViewHolder2.updateHeight(parsedHeight, position)
            }
        }
    }
}
