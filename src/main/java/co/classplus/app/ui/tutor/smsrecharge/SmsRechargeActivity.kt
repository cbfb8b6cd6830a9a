package co.classplus.app.ui.tutor.smsrecharge

import android.os.Bundle
import android.widget.TextView
import co.classplus.app.ui.base.BaseActivity2
import co.thor.irjez.R

/** The recharge screen in its plainest form: its title, for live classes when opened with "live". */
class SmsRechargeActivity : BaseActivity2() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sms_recharge)
        val live = intent.getBooleanExtra("live", false)
        findViewById<TextView>(R.id.tv_title).setText(if (live) R.string.recharge_live_classes else R.string.recharge_sms)
    }
}
