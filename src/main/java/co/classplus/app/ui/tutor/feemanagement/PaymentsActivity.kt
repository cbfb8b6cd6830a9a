package co.classplus.app.ui.tutor.feemanagement

import co.classplus.app.ui.base.PlainScreenActivity
import co.thor.irjez.R

/** Fee payments (opened from the drawer). */
class PaymentsActivity : PlainScreenActivity() {
    override fun screenTitle(): CharSequence? = getString(R.string.start_payments)

    override fun itemLines(): List<Any?> = listOf()
}
