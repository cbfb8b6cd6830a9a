package co.classplus.app.ui.common.offline.download

import co.classplus.app.ui.base.PlainScreenActivity
import co.thor.irjez.R

/** The offline downloads screen. */
class OfflineDownloadActivity : PlainScreenActivity() {
    override fun screenTitle(): CharSequence? = getString(R.string.plain_title_offline_download)

    override fun itemLines(): List<Any?> = listOf(
        
    )

}
