package co.classplus.app.ui.tutor.feemanagement.feerecord.installments

import android.os.Bundle
import android.widget.TextView
import co.classplus.app.data.model.payments.feerecord.FeeRecord
import co.classplus.app.ui.base.BaseActivity
import co.thor.irjez.R

/** The instalments of a fee record (plain form): shows the record it was opened for ("param_fee_record"). */
class PaymentsInstallmentsActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profilefees_plain)
        @Suppress("DEPRECATION")
        val record = intent.getParcelableExtra<FeeRecord>("param_fee_record")
        findViewById<TextView>(R.id.tv_title).setText(R.string.profilefees_instalments)
        findViewById<TextView>(R.id.tv_body).text = getString(R.string.profilefees_fee_record_number, record?.id ?: 0)
    }
}
