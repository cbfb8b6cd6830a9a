package co.classplus.app.ui.tutor.smsrecharge

import co.classplus.app.ui.base.PlainScreenActivity
import co.thor.irjez.R

/** The recharge screen: for live classes when sent "live" = true, else for SMS. */
class SmsRechargeActivity : PlainScreenActivity() {
    override fun screenTitle(): CharSequence? = if (intent.getBooleanExtra("live", false)) getString(R.string.plain_title_live_recharge) else getString(R.string.plain_title_sms_recharge)

    override fun itemLines(): List<Any?> = listOf(
        
    )

}
