/*
 * Edits one fee record through FeeRecordPresenter, which holds the record and its instalment list
 * and makes the server calls; this screen builds the form and reads it back. onCreate treats a
 * record with id 0 as new, loads the student list for it and fills the form at once. A saved
 * record is fetched through the presenter, and the updateUi callback fills the form from the
 * presenter's record. Each instalment row is paired with its instalment object, so save writes the
 * entered values into those same objects before calling create or update.
 */
package co.classplus.app.ui.tutor.feemanagement.feerecord

import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import co.classplus.app.ClassplusApplication
import co.classplus.app.data.model.base.StudentBaseModel
import co.classplus.app.data.model.payments.feerecord.FeeRecord
import co.classplus.app.data.model.payments.feerecord.FeeRecordInstalment
import co.classplus.app.data.network.retrofit.RetrofitException
import co.classplus.app.ui.base.BaseActivity
import co.thor.irjez.R
import feerecord.FeeRecordPresenter
import feerecord.FeeRecordView
import io.reactivex.disposables.CompositeDisposable

/**
 * A fee record: the record sent in "param_fee_record". A new one (no id) gets its name, student (one
 * of the organisation's), total amount and instalments (amount, due date, active) and is created; a
 * saved one is loaded, its amount and unpaid instalments can be changed (or instalments added), and
 * it can be saved or deleted. Closes with RESULT_OK after a change.
 */
open class FeeRecordActivity : BaseActivity(), FeeRecordView {

    lateinit var presenter: FeeRecordPresenter<FeeRecordView>
    private lateinit var nameView: EditText
    private lateinit var amountView: EditText
    private lateinit var studentView: Spinner
    private lateinit var instalmentsView: LinearLayout
    /**
     * Each instalment paired with its row view, in display order. updateUi rebuilds this list,
     * addRow appends to it, and readInstalments walks it.
     */
    private val rows = ArrayList<Pair<FeeRecordInstalment, View>>()
    /**
     * Filled page by page in the same order as the spinner's entries, so a spinner position is
     * also an index into this list.
     */
    private val students = ArrayList<StudentBaseModel>()
    private val disposables = CompositeDisposable()

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fee_record)
        nameView = findViewById(R.id.et_name)
        amountView = findViewById(R.id.et_amount)
        studentView = findViewById(R.id.sp_student)
        instalmentsView = findViewById(R.id.ll_instalments)
        presenter = ClassplusApplication.instance.getInjector().get(FeeRecordPresenter::class.java) as FeeRecordPresenter<FeeRecordView>
        presenter.attachView(this)
        @Suppress("DEPRECATION")
        val record = intent.getParcelableExtra<FeeRecord>("param_fee_record") ?: FeeRecord()
        presenter.setFeeRecord(record)
        val isNew = record.id == 0
        findViewById<TextView>(R.id.tv_title).setText(if (isNew) R.string.profilefees_new_fee_record else R.string.profilefees_fee_record)
        findViewById<View>(R.id.ll_student).visibility = if (isNew) View.VISIBLE else View.GONE
        // New rows start checked as active. Save rejects a row until its amount parses as a number
        // and its date has the yyyy-mm-dd shape.
        findViewById<Button>(R.id.btn_add_instalment).setOnClickListener { addRow(FeeRecordInstalment().apply { isActive = 1 }) }
        findViewById<Button>(R.id.btn_save).setOnClickListener { save(isNew) }
        findViewById<Button>(R.id.btn_delete).apply {
            visibility = if (isNew) View.GONE else View.VISIBLE
            setOnClickListener { presenter.deleteFeeRecord(-1) }
        }
        if (isNew) {
            loadStudents()
            updateUi()
        } else {
            presenter.fetchFeeRecord(-1)
        }
    }

    /** The organisation's students a new record can be for. */
    private fun loadStudents() {
        val schedulers = ClassplusApplication.instance.getSchedulerProvider()
        // The adapter needs a mutable list because pages are appended with addAll; an immutable
        // list would throw on that call.
        val adapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, students.map { it.name }.toMutableList())
        studentView.adapter = adapter
        fun loadPage(offset: Int) {
            disposables.add(dataManager.getFeeStudents(dataManager.accessToken, 100, offset, null, null)
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .subscribe({ response ->
                    val page = response.studentList?.students.orEmpty()
                    // students and the adapter get the same page in the same order, which keeps
                    // spinner position i pointing at students[i].
                    students.addAll(page)
                    adapter.addAll(page.map { it.name })
                    // A full page of 100 may mean more remain. With 250 students the calls are
                    // offset 0 (100), offset 100 (100) and offset 200 (50), which stops; with
                    // exactly 200, a third call returns 0 and stops.
                    if (page.size == 100) loadPage(offset + page.size)
                }) { showErrorMessage((it as? RetrofitException)?.errorMessage) })
        }
        loadPage(0)
    }

    private fun save(isNew: Boolean) {
        val record = presenter.feeRecord
        // Instalments are read first, so an incomplete row stops the save before the record's
        // amount or instalment list is replaced.
        val instalments = readInstalments() ?: return
        // An empty or non-numeric total is saved as 0.0.
        record.discountedAmount = amountView.text.toString().toDoubleOrNull() ?: 0.0
        record.instalments = instalments
        if (!isNew) {
            // For a saved record only the amount and instalments are sent, since its name field is
            // disabled and its student section hidden.
            presenter.updateFeeRecord(-1)
            return
        }
        record.name = nameView.text.toString().trim()
        // getOrNull turns an empty list or no selection (position -1) into null, which shows the
        // pick-student message.
        val student = students.getOrNull(studentView.selectedItemPosition)
        when {
            record.name.isEmpty() -> showToast(getString(R.string.profilefees_enter_fee_name))
            student == null -> showToast(getString(R.string.profilefees_pick_student))
            else -> {
                // The record's students, as the presenter sends them: the one picked, no filter.
                record.localSelectedStudents = arrayListOf(student)
                record.localDeselectedStudents = arrayListOf()
                record.localFilterString = "[]"
                presenter.createFeeRecord(-1)
            }
        }
    }

    /** The instalments as entered (due dates yyyy-mm-dd), or null with a message when one is not complete. */
    private fun readInstalments(): ArrayList<FeeRecordInstalment>? {
        val out = ArrayList<FeeRecordInstalment>()
        for ((instalment, row) in rows) {
            val amount = row.findViewById<EditText>(R.id.et_instalment_amount).text.toString().toDoubleOrNull()
            val date = row.findViewById<EditText>(R.id.et_due_date).text.toString().trim()
            // The amount must parse as a Double, so "1500" passes and "1,500" fails. The date must
            // be four digits, a dash, two digits, a dash and two digits.
            if (amount == null || !date.matches(Regex("\\d{4}-\\d{2}-\\d{2}"))) {
                showToast(getString(R.string.profilefees_check_instalments))
                return null
            }
            instalment.discountedAmount = amount
            // Stored as midnight UTC in the server's ISO form; addRow turns this back into the
            // entered text by taking the first 10 characters.
            instalment.dueDate = date + "T00:00:00.000Z"
            instalment.isActive = if (row.findViewById<CheckBox>(R.id.cb_active).isChecked) 1 else 0
            out.add(instalment)
        }
        return out
    }

    private fun addRow(instalment: FeeRecordInstalment) {
        val row = layoutInflater.inflate(R.layout.item_fee_record_instalment, instalmentsView, false)
        // An amount of 0 or less leaves the field blank. plain drops a whole number's fraction, so
        // 1500.0 shows as "1500" and 1500.5 as "1500.5".
        if (instalment.discountedAmount > 0) row.findViewById<EditText>(R.id.et_instalment_amount).setText(plain(instalment.discountedAmount))
        row.findViewById<EditText>(R.id.et_due_date).setText(instalment.dueDate?.take(10))
        row.findViewById<CheckBox>(R.id.cb_active).isChecked = instalment.isActive == 1
        // A paid instalment stays as it is.
        if (instalment.isPaid == 1) {
            // The fields are only disabled, so readInstalments still reads a paid row and sends
            // its existing values back.
            listOf(R.id.et_instalment_amount, R.id.et_due_date, R.id.cb_active).forEach { row.findViewById<View>(it).isEnabled = false }
        }
        instalmentsView.addView(row)
        rows.add(instalment to row)
    }

    private fun plain(amount: Double): String = if (amount % 1.0 == 0.0) amount.toLong().toString() else amount.toString()

    override fun updateUi() {
        val record = presenter.feeRecord
        // The presenter's instalment list is reset from the record, with null becoming empty,
        // before the rows are rebuilt from it.
        presenter.setInstalments(record.instalments ?: arrayListOf())
        nameView.setText(record.name)
        nameView.isEnabled = record.id == 0
        amountView.setText(if (record.discountedAmount > 0) plain(record.discountedAmount) else "")
        // Clearing both the views and the pairs keeps a stale row from being read at save.
        instalmentsView.removeAllViews()
        rows.clear()
        presenter.instalments.forEach { addRow(it) }
    }

    override fun hideContent() {
        findViewById<View>(R.id.ll_content).visibility = View.GONE
    }

    override fun finishScreen() {
        setResult(RESULT_OK)
        finish()
    }

    override fun onDestroy() {
        disposables.dispose()
        // The check covers a screen destroyed before onCreate reached the presenter assignment.
        if (::presenter.isInitialized) presenter.detachView()
        super.onDestroy()
    }
}
