package co.classplus.app.ui.common.videostore.batchdetail.overview

import co.classplus.app.ui.base.PlainScreenActivity
import co.thor.irjez.R

/** The saved-address screen: edit or delete the address; sent the states (STATE_ADDRESS) and whether a purchase waits on it. */
class EditDeleteAddressActivity : PlainScreenActivity() {
    override fun screenTitle(): CharSequence? = getString(R.string.plain_title_edit_delete_address)

    override fun itemLines(): List<Any?> = listOf(
        if (intent.getBooleanExtra("IS_BUY_PROCESS", false)) getString(R.string.plain_buy_process) else null
    )

}
