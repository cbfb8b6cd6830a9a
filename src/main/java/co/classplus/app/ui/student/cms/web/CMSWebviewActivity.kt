package co.classplus.app.ui.student.cms.web

import android.os.Bundle
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.TextView
import co.classplus.app.ui.base.BaseActivity

/** Shows the test page (preview, attempt or solution) whose address it is sent in PARAM_CMS_URL. */
class CMSWebviewActivity : BaseActivity() {

    lateinit var webView: WebView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val url = intent.getStringExtra(PARAM_CMS_URL)
        title = url
        webView = WebView(this)
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(context).apply { text = url })
            addView(webView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        })
        if (!url.isNullOrEmpty()) webView.loadUrl(url)
    }

    companion object {
        const val PARAM_CMS_URL = "PARAM_CMS_URL"
    }
}
