package co.classplus.app.ui.tutor.smsrecharge

import co.classplus.app.ui.base.PlainScreenActivity
import co.thor.irjez.R

/** A stand-in for billing (an outside program): the recharge screen answers unpaid and returns no RESULT_OK; for live classes when sent "live" = true, else for SMS. */
class SmsRechargeActivity : PlainScreenActivity() {
    /**
     * A missing "live" extra reads as false, so the SMS title shows.
     */
    override fun screenTitle(): CharSequence? = if (intent.getBooleanExtra("live", false)) getString(R.string.plain_title_live_recharge) else getString(R.string.plain_title_sms_recharge)

    /**
     * The same single line for both titles.
     */
    override fun itemLines(): List<Any?> = listOf(getString(R.string.plain_recharge_unpaid))

}
