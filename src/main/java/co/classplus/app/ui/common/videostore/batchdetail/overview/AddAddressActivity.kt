package co.classplus.app.ui.common.videostore.batchdetail.overview

import co.classplus.app.ui.base.PlainScreenActivity
import co.thor.irjez.R

/** The add-address screen; it is sent the states (STATE_ADDRESS, JSON) and whether a purchase waits on it. */
class AddAddressActivity : PlainScreenActivity() {
    override fun screenTitle(): CharSequence? = getString(R.string.plain_title_add_address)

    override fun itemLines(): List<Any?> = listOf(
        if (intent.getBooleanExtra("IS_BUY_PROCESS", false)) getString(R.string.plain_buy_process) else null
    )

}
