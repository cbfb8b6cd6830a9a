/*
 * Renders a card whose body is a WebView loading the URL from a WebViewModel, and lets the page
 * call back through a JavaScript bridge named mobile. The bridge can ask the app to open a
 * deeplink. That request is honoured only while the current page has the same scheme, host and
 * port as the card's URL. The bridge can also report the content height, which is handed to the
 * updateHeight callback with the adapter position. Settings, cookies and the bridge are set up
 * once in init, and every bind stores the model, resets currentPageUrl and loads the URL.
 */
package wellenia.holders

import analytics.Analytics
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView
import cards.DynamicCardViewHolder
import co.classplus.app.data.model.common.deeplink.DeeplinkModel
import co.classplus.app.data.model.wellenia.cards.WelleNiaModel
import co.classplus.app.data.model.wellenia.webview.WebViewModel
import co.classplus.app.ui.common.aboutus.VideoEnabledWebView
import co.thor.irjez.R
import org.json.JSONObject
import app.util.DeeplinkNavigator
import app.util.Logger2
import app.util.ViewUtils

@SuppressLint("AddJavascriptInterface")
class WebViewCardViewHolder(itemView: View, viewType: Int, mContext: Context, private val updateHeight: (Int, Int) -> Unit) : DynamicCardViewHolder(itemView, viewType, mContext) {
    private val webView: VideoEnabledWebView = itemView.findViewById(R.id.webView)
    /**
     * Both fields are written on the main thread and read by bridge calls on the WebView's
     * JavaScript thread, so they are volatile.
     */
    @Volatile
    private var webViewModel: WebViewModel? = null
    @Volatile
    private var currentPageUrl: String? = null

    private fun isPageFromCardOrigin(): Boolean {
        val expected = webViewModel?.url?.let { Uri.parse(it) } ?: return false
        val current = currentPageUrl?.let { Uri.parse(it) } ?: return false
        val expectedScheme = expected.scheme ?: return false
        return expectedScheme.equals(current.scheme, ignoreCase = true) &&
                (expected.host ?: "").equals(current.host ?: "", ignoreCase = true) &&
                expected.port == current.port
    }

    // Exposed to the page's JavaScript under the name "mobile"
    inner class WebViewJsBridge {
        @JavascriptInterface
        fun exceuteDeeplink(state: String) {
            if (!isPageFromCardOrigin()) {
                return
            }
            val deeplinkModel: DeeplinkModel = ViewUtils.toDeeplinkModel(JSONObject(state))
            try {
                ((itemView.context)).apply {
                    val map: HashMap<String, Any> = hashMapOf()
                    webViewModel?.url?.let { map["url"] = it }
                    Analytics.logCardClick(
                        this,
                        -1,
                        bindingAdapterPosition,
                        "webview_card",
                        null,
                        deeplinkModel,
                        null,
                        webViewModel?.title,
                        webViewModel?.cacheKey,
                        map
                    )
                }
            } catch (e:Exception){
                Logger2.w(e)
            }
            DeeplinkNavigator.openDeeplink(mContext, deeplinkModel, null)
        }

        @JavascriptInterface
        fun updateHeight(height: String) {
            // Going through Double accepts fractional heights, so "312.7" becomes 312; a
            // non-numeric string throws NumberFormatException.
            val parsedHeight = height.toDouble().toInt()
            // The position is read and the callback called on the view's thread when the post
            // runs; NO_POSITION drops the update.
            webView.post {
                val position = absoluteAdapterPosition
                if (position != RecyclerView.NO_POSITION) this@WebViewCardViewHolder.updateHeight(parsedHeight, position)
            }
        }
    }

    init {
        // JavaScript must be enabled for the page to reach the bridge.
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                // Records the URL of every page load that starts; isPageFromCardOrigin checks this
                // URL against the card's URL.
                currentPageUrl = url
                super.onPageStarted(view, url, favicon)
            }
        }
        CookieManager.getInstance().setAcceptCookie(true)
        CookieManager.allowFileSchemeCookies()
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true)
        webView.addJavascriptInterface(WebViewJsBridge(), "mobile")

        // The layer type is set here and set again at the end of init, and the hardware layer is
        // the one that remains.
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        webView.settings.setJavaScriptCanOpenWindowsAutomatically(true)
        webView.settings.domStorageEnabled = true
        webView.settings.setPluginState(WebSettings.PluginState.ON_DEMAND)
        webView.settings.cacheMode = WebSettings.LOAD_DEFAULT
        webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
    }

    override fun bindCard(option: WelleNiaModel) {
        // A null payload sets webViewModel to null, which makes the origin check fail, and skips
        // the reload below.
        val data = option.data?.data as WebViewModel?
        webViewModel = data
        webViewModel?.apply {
            bindViewAll(viewAll)
            setTitle(title)
            // height is in dp and converted to pixels for a fixed height; later reports from the
            // page reach the updateHeight callback instead.
            webView.layoutParams = LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.WRAP_CONTENT, ViewUtils.dpToPx(height))
            url?.let {
                // currentPageUrl is cleared before loading, so deeplink calls are refused until
                // onPageStarted records the new page.
                currentPageUrl = null
                webView.loadUrl(it)
            }
        }
    }
}
