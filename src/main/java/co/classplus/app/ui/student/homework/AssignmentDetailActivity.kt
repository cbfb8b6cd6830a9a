/*
 * Shows one homework assignment to a student and lets them submit a text answer. The launching
 * intent, and deeplink extras when present, give the presenter the homework id and batch code. The
 * presenter then fetches the details and calls back showAssignmentDetails. Submitting goes through
 * updateAssignment, and the presenter ends it by calling finishSubmit, which closes the screen.
 * The presenter is attached in onCreate before any other call to it and detached in onDestroy.
 */
package co.classplus.app.ui.student.homework

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import app.homework.detail.AssignmentDetailMvpView
import app.homework.detail.AssignmentDetailPresenter
import app.util.DateTimeUtils
import co.classplus.app.ClassplusApplication
import co.classplus.app.data.model.homework.AssignmentDetail
import co.classplus.app.ui.base.BaseActivity
import co.thor.irjez.R
import com.google.gson.JsonObject

/** A student's homework: its topic, notes, deadline and attachments, and the student's submission. */
class AssignmentDetailActivity : BaseActivity(), AssignmentDetailMvpView {

    lateinit var presenter: AssignmentDetailPresenter<AssignmentDetailMvpView>
    lateinit var topic: TextView
    lateinit var details: TextView
    lateinit var answer: EditText
    lateinit var submit: Button

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = ClassplusApplication.instance.getInjector()
            .get(AssignmentDetailPresenter::class.java) as AssignmentDetailPresenter<AssignmentDetailMvpView>
        presenter.attachView(this)
        // A missing PARAM_HW_ID extra gives id 0.
        presenter.setAssignmentId(intent.getIntExtra(PARAM_HW_ID, 0))
        // The intent's values are set first so that the deeplink values below replace them when
        // present; a first deeplink value that is not a number is dropped by toIntOrNull, and the
        // PARAM_HW_ID id stays.
        presenter.setBatchCode(intent.getStringExtra(PARAM_BATCH_CODE))
        // Opened by a STUDENT_HOMEWORK deeplink: the homework id and its batch code.
        intent.getStringExtra(app.util.DeeplinkRoutes.EXTRA_PARAM_ONE)?.toIntOrNull()?.let { presenter.setAssignmentId(it) }
        intent.getStringExtra(app.util.DeeplinkRoutes.EXTRA_PARAM_TWO)?.let { presenter.setBatchCode(it) }
        topic = TextView(this).apply { id = R.id.tv_topic }
        details = TextView(this)
        answer = EditText(this).apply { id = R.id.et_answer; setHint(R.string.your_answer) }
        submit = Button(this).apply {
            id = R.id.btn_submit
            setText(R.string.submit)
            setOnClickListener {
                // The answer goes out as a JSON object whose only field is "notes"; an empty field
                // still sends an empty string.
                presenter.updateAssignment(JsonObject().apply { addProperty("notes", answer.text.toString()) })
            }
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(32, 16, 32, 16)
            addView(topic); addView(details); addView(answer); addView(submit)
        })
        // The fetch comes last because its callback writes into topic and details, which are
        // lateinit and must exist by then.
        presenter.fetchAssignmentDetails()
    }

    override fun showAssignmentDetails(assignmentDetail: AssignmentDetail?) {
        // With no data the screen keeps whatever it showed.
        assignmentDetail ?: return
        title = assignmentDetail.topic
        topic.text = assignmentDetail.topic
        // Null parts are dropped and the rest put on separate lines: notes "Read ch 2", no
        // deadline and two attachments, one named "a.pdf" and one with only a URL, give "Read ch
        // 2", then "a.pdf, " followed by that URL; an empty attachment list adds no line.
        details.text = listOfNotNull(assignmentDetail.notes,
            assignmentDetail.submissionDate?.let { getString(R.string.deadline_at, DateTimeUtils.formatDateTime(it)) },
            assignmentDetail.attachments?.takeIf { it.isNotEmpty() }?.joinToString { it.fileName ?: it.url.orEmpty() }
        ).joinToString("\n")
    }

    override fun finishSubmit() {
        hideLoading()
        showToast(getString(R.string.homework_submitted))
        // RESULT_OK tells the opening screen that the homework was submitted.
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onDestroy() {
        // Detaching before super stops the presenter from calling back into the destroyed view.
        presenter.detachView()
        super.onDestroy()
    }

    companion object {
        const val PARAM_HW_ID = "PARAM_HW_ID"
        const val PARAM_BATCH_CODE = "PARAM_BATCH_CODE"

        /**
         * Puts the two extras that onCreate reads.
         */
        @JvmStatic
        fun createIntent(context: Context, homeworkId: Int, batchCode: String?): Intent =
            Intent(context, AssignmentDetailActivity::class.java)
                .putExtra(PARAM_HW_ID, homeworkId)
                .putExtra(PARAM_BATCH_CODE, batchCode)
    }
}
