package co.classplus.app.ui.tutor.feemanagement.feerecord

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import app.util.AppUtils
import co.classplus.app.ClassplusApplication
import co.classplus.app.data.model.payments.feerecord.FeeRecord
import co.classplus.app.ui.base.BaseActivity
import co.thor.irjez.R
import feerecord.FeeRecordPresenter
import feerecord.FeeRecordView

/**
 * A fee record (plain form): the record sent in "param_fee_record". A new one (no id) is shown with
 * its students' instalments and saved as is; a saved one is loaded, its unpaid instalments can be
 * made active or inactive, and it can be saved or deleted. Closes with RESULT_OK after a change.
 */
class FeeRecordActivity : BaseActivity(), FeeRecordView {

    lateinit var presenter: FeeRecordPresenter<FeeRecordView>
    private lateinit var nameView: EditText
    private lateinit var instalmentsView: LinearLayout

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fee_record)
        nameView = findViewById(R.id.et_name)
        instalmentsView = findViewById(R.id.ll_instalments)
        presenter = ClassplusApplication.instance.getInjector().get(FeeRecordPresenter::class.java) as FeeRecordPresenter<FeeRecordView>
        presenter.attachView(this)
        @Suppress("DEPRECATION")
        val record = intent.getParcelableExtra<FeeRecord>("param_fee_record") ?: FeeRecord()
        presenter.setFeeRecord(record)
        val isNew = record.id == 0
        findViewById<TextView>(R.id.tv_title).setText(if (isNew) R.string.profilefees_new_fee_record else R.string.profilefees_fee_record)
        findViewById<Button>(R.id.btn_save).setOnClickListener { save(isNew) }
        findViewById<Button>(R.id.btn_delete).apply {
            visibility = if (isNew) View.GONE else View.VISIBLE
            setOnClickListener { presenter.deleteFeeRecord(-1) }
        }
        if (isNew) updateUi() else presenter.fetchFeeRecord(-1)
    }

    private fun save(isNew: Boolean) {
        val record = presenter.feeRecord
        if (isNew) {
            record.name = nameView.text.toString().trim()
            if (record.name.isEmpty()) {
                showToast(getString(R.string.profilefees_enter_fee_name))
                return
            }
            presenter.createFeeRecord(-1)
        } else {
            presenter.updateFeeRecord(-1)
        }
    }

    override fun updateUi() {
        val record = presenter.feeRecord
        presenter.setInstalments(record.instalments ?: arrayListOf())
        nameView.setText(record.name)
        nameView.isEnabled = record.id == 0
        findViewById<TextView>(R.id.tv_amount).text = AppUtils.getInstance().formatWholeAmount(record.discountedAmount.toString())
        instalmentsView.removeAllViews()
        presenter.instalments.forEachIndexed { index, instalment ->
            instalmentsView.addView(CheckBox(this).apply {
                text = getString(R.string.profilefees_instalment_line, index + 1,
                    AppUtils.getInstance().formatWholeAmount(instalment.discountedAmount.toString()), instalment.dueDate)
                isChecked = instalment.isActive == 1
                // Only unpaid instalments can be made active or inactive.
                isEnabled = instalment.isPaid == 0
                setOnCheckedChangeListener { _, checked -> instalment.isActive = if (checked) 1 else 0 }
            })
        }
    }

    override fun hideContent() {
        findViewById<View>(R.id.ll_content).visibility = View.GONE
    }

    override fun finishScreen() {
        setResult(RESULT_OK)
        finish()
    }

    override fun onDestroy() {
        if (::presenter.isInitialized) presenter.detachView()
        super.onDestroy()
    }
}
