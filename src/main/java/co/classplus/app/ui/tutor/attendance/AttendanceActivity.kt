/*
 * Lets a tutor mark which students of a batch came to one class, then saves that list. onCreate
 * reads the class, date and batch from the intent, loads the batch's students into checkboxes, and
 * keeps each box under its student id. The save button is enabled only when the intent allows
 * attendance and both the class and the batch were sent. A tap on save sends the ids of the ticked
 * students, and on success the screen closes with RESULT_OK. Every request is held in one
 * CompositeDisposable that is cleared on destroy.
 */
package co.classplus.app.ui.tutor.attendance

import android.app.Activity
import android.os.Bundle
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import co.classplus.app.ClassplusApplication
import co.classplus.app.data.model.batch.list.BatchList
import co.classplus.app.data.model.batch.overview.Timing
import co.classplus.app.data.network.retrofit.RetrofitException
import co.classplus.app.ui.base.BaseActivity2
import co.thor.irjez.R
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * Taking a class's attendance: opened with the class (PARAM_EVENT), its date (PARAM_DATE) and the
 * batch (param_batch_details); lists the batch's students to tick as present and saves them, then
 * returns RESULT_OK so the classes list reloads.
 */
class AttendanceActivity : BaseActivity2() {

    private val disposables = CompositeDisposable()
    /**
     * Student id to that student's checkbox, in list order; a repeated id keeps only the later box
     * here, although both boxes stay on screen.
     */
    private val checks = LinkedHashMap<Int, CheckBox>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_attendance)
        val event = intent.getSerializableExtra("PARAM_EVENT") as? Timing
        val batch = intent.getParcelableExtra<BatchList>("param_batch_details")
        val date = intent.getStringExtra("PARAM_DATE")
        findViewById<TextView>(R.id.tv_title).text = listOfNotNull(event?.subjectName, date).joinToString(", ")
        val save = findViewById<Button>(R.id.btn_save)
        // The save handler below uses batch!! and event!!, which holds only because this check
        // keeps the button disabled when either is null.
        save.isEnabled = intent.getBooleanExtra("PARAM_CAN_TAKE_ATTENDANCE", false) && event != null && batch != null
        val dataManager = ClassplusApplication.instance.getDataManager()
        if (batch != null) {
            // Without a batch no students are loaded, and the list stays empty.
            disposables.add(dataManager.getBatchStudents(batch.batchCode)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ model ->
                    val list = findViewById<LinearLayout>(R.id.ll_students)
                    model.studentList?.students?.forEach { student ->
                        val check = CheckBox(this).apply { text = student.name }
                        checks[student.studentId] = check
                        list.addView(check)
                    }
                }, { showError(it) }))
        }
        save.setOnClickListener {
            // Ids of the ticked boxes only: ticks on students 12 and 40 give [12,40], and no ticks
            // send an empty array.
            val present = JsonArray().apply { checks.filterValues { it.isChecked }.keys.forEach { add(it) } }
            // With no PARAM_DATE the date is added as JSON null.
            val request = JsonObject().apply { addProperty("date", date); add("present", present) }
            disposables.add(dataManager.markAttendance(batch!!.batchId, event!!.classId, request)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    showToast(R.string.attendance_saved)
                    // RESULT_OK tells the classes list to reload.
                    setResult(Activity.RESULT_OK)
                    finish()
                }, { showError(it) }))
        }
    }

    private fun showError(error: Throwable) {
        // Shows the server's message when there is one, else a generic error.
        showToast((error as? RetrofitException)?.errorMessage ?: getString(R.string.error_occurred_try_again))
    }

    override fun onDestroy() {
        // Clearing drops pending calls, so no callback runs on the destroyed activity.
        disposables.clear()
        super.onDestroy()
    }
}
