package co.classplus.app.ui.common.aboutus

import android.content.Context
import android.content.Intent
import co.classplus.app.ui.base.PlainScreenActivity
import co.thor.irjez.R

/** A stand-in for a web view (an outside program): shows the web page whose address it is sent in PARAM_URL. */
class CommonWebViewActivity : PlainScreenActivity() {
    /**
     * Always this fixed string; a caller cannot set the title.
     */
    override fun screenTitle(): CharSequence? = getString(R.string.plain_title_common_web_view)

    /**
     * The address is shown as text. If PARAM_URL was not sent, the detail is left empty.
     */
    override fun itemLines(): List<Any?> = listOf(
        text(PARAM_URL)
    )

    companion object {
        // createIntent writes this key and itemLines reads it, so both must use the same one.
        const val PARAM_URL = "PARAM_URL"

        /** Opens the page at [url]. */
        @JvmStatic
        fun createIntent(context: Context?, url: String?): Intent =
            Intent(context, CommonWebViewActivity::class.java).putExtra(PARAM_URL, url)
    }

}
