package co.classplus.app.ui.tutor.studentDetails.studentattendance

import android.os.Bundle
import app.attendance.ui.StudentAttendanceFragment
import co.classplus.app.data.model.base.StudentBaseModel
import co.classplus.app.ui.base.BaseActivity
import co.thor.irjez.R

/**
 * A student's attendance history in a batch: hosts StudentAttendanceFragment for the batch
 * ("PARAM_BATCH_CODE", "PARAM_BATCH_ID") and student ("PARAM_STUDENT") it is opened for; its months
 * run from the batch's creation ("PARAM_BATCH_CREATED_DATE") to now.
 */
class StudentAttendanceActivity : BaseActivity(), StudentAttendanceFragment.Callbacks {

    private lateinit var fragment: StudentAttendanceFragment

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_student_attendance)
        // Extras are passed as found: a missing code is null, a missing id 0, a missing student
        // null.
        fragment = StudentAttendanceFragment.newInstance(
            intent.getStringExtra("PARAM_BATCH_CODE"),
            intent.getIntExtra("PARAM_BATCH_ID", 0),
            intent.getParcelableExtra<StudentBaseModel>("PARAM_STUDENT")
        )
        // Set before the commit, so onInitialized can reach this activity once the fragment
        // starts.
        fragment.callbacks = this
        // Runs on every creation, recreation included, putting a new fragment in place of any
        // restored one.
        supportFragmentManager.beginTransaction()
            .replace(R.id.attendance_container, fragment, StudentAttendanceFragment.TAG)
            .commit()
    }

    /** The fragment is set up: load the current month. */
    override fun onInitialized() = fragment.onRetry()

    /**
     * Null when the extra wasn't sent.
     */
    override fun getSelectedDate(): String? = intent.getStringExtra("PARAM_BATCH_CREATED_DATE")
}
