/*
 * Builds its layout in code, with three text views above approve, reject and remind buttons, and
 * drives a StudentDetailPresenter taken from the application's injector. The presenter is attached
 * before any request. It loads the detail for the homework and student ids from the intent and
 * answers through showStudentDetail or onDetailLoadFailed. Approve and reject send a status
 * number; when the presenter reports onStatusUpdated, the detail is fetched again so the screen
 * shows the server's new status. The presenter is detached in onDestroy.
 */
package co.classplus.app.ui.tutor.homework

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import co.classplus.app.ClassplusApplication
import co.classplus.app.ui.base.BaseActivity
import co.thor.irjez.R
import com.google.gson.JsonObject
import ui.homework.StudentDetailMvpView
import ui.homework.StudentDetailPresenter

/**
 * A tutor's review of one student's homework: the student, the status and the submitted work;
 * the tutor approves or rejects it, or reminds a student who hasn't submitted.
 */
class StudentDetailActivity : BaseActivity(), StudentDetailMvpView {

    lateinit var presenter: StudentDetailPresenter<StudentDetailMvpView>
    lateinit var name: TextView
    lateinit var status: TextView
    lateinit var work: TextView
    /**
     * Both ids default to 0 when the extras are missing, and every presenter call passes this
     * pair.
     */
    private var homeworkId = 0
    private var studentId = 0

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        homeworkId = intent.getIntExtra(PARAM_HW_ID, 0)
        studentId = intent.getIntExtra(PARAM_ST_ID, 0)
        // The injector's result is cast to the view-typed presenter, which is why the
        // unchecked-cast warning is suppressed above.
        presenter = ClassplusApplication.instance.getInjector()
            .get(StudentDetailPresenter::class.java) as StudentDetailPresenter<StudentDetailMvpView>
        presenter.attachView(this)
        name = TextView(this)
        status = TextView(this).apply { id = R.id.tv_status }
        work = TextView(this)
        // Local helper that makes a button with the given view id and label string resource and
        // runs onClick when it is tapped.
        fun action(id: Int, label: Int, onClick: () -> Unit) = Button(this).apply {
            this.id = id
            setText(label)
            setOnClickListener { onClick() }
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(32, 16, 32, 16)
            addView(name); addView(status); addView(work)
            addView(action(R.id.btn_approve, R.string.approve) { updateStatus(STATUS_APPROVED) })
            addView(action(R.id.btn_reject, R.string.reject) { updateStatus(STATUS_REJECTED) })
            addView(action(R.id.btn_remind, R.string.remind) { presenter.sendReminder(homeworkId, studentId) })
        })
        presenter.getAssignmentDetail(homeworkId, studentId)
    }

    /**
     * Sends a body with a single status field; for example, approve sends {"status": 2} and reject
     * sends {"status": 3}.
     */
    private fun updateStatus(value: Int) =
        presenter.updateStatus(homeworkId, studentId, JsonObject().apply { addProperty("status", value) })

    override fun showStudentDetail(detail: JsonObject) {
        // A missing or JSON-null field leaves the view empty instead of letting asString throw.
        name.text = detail.get("name")?.takeIf { !it.isJsonNull }?.asString
        // The title follows the student's name, so it is empty when no name came back.
        title = name.text
        status.text = detail.get("statusToShow")?.takeIf { !it.isJsonNull }?.asString
        work.text = detail.get("notes")?.takeIf { !it.isJsonNull }?.asString
    }

    override fun onDetailLoadFailed() {
        // On failure only the status is cleared; the name and work keep whatever they last showed.
        status.text = null
    }

    override fun onStatusUpdated() {
        // Reloading after a status change makes the shown status come from the server rather than
        // from the button that was tapped.
        presenter.getAssignmentDetail(homeworkId, studentId)
    }

    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }

    companion object {
        const val PARAM_HW_ID = "PARAM_HW_ID"
        const val PARAM_ST_ID = "PARAM_ST_ID"
        const val STATUS_APPROVED = 2
        const val STATUS_REJECTED = 3

        @JvmStatic
        fun createIntent(context: Context, homeworkId: Int, studentId: Int): Intent =
            Intent(context, StudentDetailActivity::class.java)
                .putExtra(PARAM_HW_ID, homeworkId)
                .putExtra(PARAM_ST_ID, studentId)
    }
}
