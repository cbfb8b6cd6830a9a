package co.classplus.app.ui.student.cms.web

import co.classplus.app.ui.base.PlainScreenActivity
import co.thor.irjez.R

/** A stand-in for the test engine's web view (an outside program): shows the CMS page (a test, its solution or a preview) whose address it is sent in PARAM_CMS_URL. */
class CMSWebviewActivity : PlainScreenActivity() {
    override fun screenTitle(): CharSequence? = getString(R.string.plain_title_c_m_s_webview)

    /**
     * The single line is the text sent in PARAM_CMS_URL.
     */
    override fun itemLines(): List<Any?> = listOf(
        text("PARAM_CMS_URL")
    )

}
