/*
 * The activity puts the homework form fragment into a container made in code and waits for its
 * onAssignmentSave callback. That callback splits the form's attachments: those that already have
 * a url are kept as they are, and local file paths go to the upload dialog. send then merges both
 * lists into the homework, turns it into JSON with the batch code added, starts the background
 * service and finishes with RESULT_OK. batchCode and isEdit are read from the intent in onCreate
 * and used again in send.
 */
package co.classplus.app.ui.tutor.batchdetails.homework.create

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import app.homework.HomeworkCreateUpdateFragment
import app.homework.upload.UploadProgressDialog
import co.classplus.app.ClassplusApplication
import co.classplus.app.data.model.homework.AssignmentDetail
import co.classplus.app.data.model.notices.history.Attachment
import co.classplus.app.ui.base.BaseActivity
import co.classplus.app.ui.common.attachment.AttachmentUploadService
import co.thor.irjez.R
import com.google.gson.Gson

/**
 * Gives a batch a new homework, or edits one, with [HomeworkCreateUpdateFragment]; the saved form's
 * new files are uploaded to signed addresses ([UploadProgressDialog]), then the form (with its
 * attachments' addresses) is sent in the background by [AttachmentUploadService], which shows the
 * progress and result as a notification, and the screen closes.
 */
class CreateHomeworkActivity : BaseActivity(), HomeworkCreateUpdateFragment.OnAssignmentSaveListener {

    /**
     * Set in onCreate before any callback can arrive, either to the fragment the fragment manager
     * restored or to a new one; onAssignmentSave reads the attachments from it.
     */
    private lateinit var fragment: HomeworkCreateUpdateFragment
    private var batchCode: String? = null
    private var isEdit = false

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The container gets a fixed id so that after recreation the restored fragment can be
        // found again by that id.
        setContentView(FrameLayout(this).apply { id = R.id.homework_container })
        batchCode = intent.getStringExtra(PARAM_BATCH_CODE)
        isEdit = intent.getBooleanExtra(PARAM_EDIT, false)
        // Null for a new homework; createIntent sets PARAM_EDIT from whether a homework was
        // passed.
        val homework: AssignmentDetail? = intent.getParcelableExtra(PARAM_HOMEWORK)
        title = getString(if (isEdit) R.string.edit_homework else R.string.add_homework)
        // On recreation the fragment manager has already restored the form, so it is looked up
        // instead of being replaced. If the lookup finds nothing or finds another type, a new form
        // is created and committed, as on first start.
        fragment = savedInstanceState?.let {
            supportFragmentManager.findFragmentById(R.id.homework_container) as? HomeworkCreateUpdateFragment
        } ?: HomeworkCreateUpdateFragment.create(homework, batchCode, isEdit,
            intent.getIntExtra(PARAM_TOTAL_STUDENTS, 0), intent.getIntExtra(PARAM_BATCH_ID, 0)).also {
            supportFragmentManager.beginTransaction().replace(R.id.homework_container, it, HomeworkCreateUpdateFragment.TAG).commit()
        }
    }

    /** The files not yet at an address are uploaded to signed addresses first; a failed upload keeps the form open. */
    override fun onAssignmentSave(assignmentDetail: AssignmentDetail) {
        // A null or blank url counts as not yet uploaded; only attachments with a real url are
        // kept as they are.
        val kept = ArrayList(fragment.getAllAttachments().filter { !it.url.isNullOrBlank() })
        val paths = fragment.getAllAttachmentPaths()
        // With no local paths there is nothing to upload, so the homework is sent at once with the
        // kept attachments only.
        if (paths.isEmpty()) return send(assignmentDetail, kept)
        UploadProgressDialog(this, paths, ClassplusApplication.instance.getDataManager(), object : UploadProgressDialog.UploadListener {
            override fun onUploaded(attachments: ArrayList<Attachment>) {
                // isUploaded equal to 1 marks a success; the first attachment with any other value
                // is reported by file name and reason, and nothing is sent.
                val failed = attachments.firstOrNull { it.isUploaded != 1 }
                if (failed != null) showToast(failed.fileName + ": " + failed.failureReason)
                else send(assignmentDetail, ArrayList(kept + attachments))
            }

            // Cancelling only shows a message; the form stays open and nothing is sent.
            override fun onCancelled() = showToast(getString(R.string.attachment_upload_cancelled))
        }).show()
    }

    private fun send(assignmentDetail: AssignmentDetail, attachments: ArrayList<Attachment>) {
        // The merged list replaces whatever attachments the form had put on the homework.
        assignmentDetail.attachments = attachments
        // The homework is turned into a JsonObject so that the batch code, which is not one of its
        // fields, can be added beside its fields.
        val request = Gson().toJsonTree(assignmentDetail).asJsonObject
        request.addProperty("batchCode", batchCode)
        // The homework's topic names the job, with a generic word when the topic is null.
        val title = assignmentDetail.topic ?: getString(R.string.homework)
        // The number keeps the low 28 bits of the clock in milliseconds, so it lies between 0 and
        // 268,435,455 and stays non-negative as an Int. An edit uses TYPE_UPDATE; a new homework
        // uses TYPE_CREATE_EDIT.
        startService(AttachmentUploadService.createIntent(this,
            if (isEdit) AttachmentUploadService.TYPE_UPDATE else AttachmentUploadService.TYPE_CREATE_EDIT,
            (System.currentTimeMillis() and 0xFFFFFFF).toInt(), title, request, batchCode))
        showToast(getString(R.string.homework_sending))
        // RESULT_OK is set as soon as the service is started, so the caller only learns that
        // sending began, not that it succeeded.
        setResult(Activity.RESULT_OK)
        finish()
    }

    companion object {
        const val PARAM_BATCH_CODE = "PARAM_BATCH_CODE"
        /**
         * Read with a default of 0 when missing, as is PARAM_TOTAL_STUDENTS; both values go only
         * to the form fragment.
         */
        const val PARAM_BATCH_ID = "PARAM_BATCH_ID"
        const val PARAM_TOTAL_STUDENTS = "PARAM_TOTAL_STUDENTS"
        const val PARAM_HOMEWORK = "PARAM_HOMEWORK"
        const val PARAM_EDIT = "PARAM_EDIT"

        /** Opens the form for a new homework in the batch, or for editing [homework]. */
        @JvmStatic
        fun createIntent(context: Context, batchCode: String?, batchId: Int, totalStudents: Int,
                         homework: AssignmentDetail? = null): Intent =
            Intent(context, CreateHomeworkActivity::class.java)
                .putExtra(PARAM_BATCH_CODE, batchCode)
                .putExtra(PARAM_BATCH_ID, batchId)
                .putExtra(PARAM_TOTAL_STUDENTS, totalStudents)
                .putExtra(PARAM_HOMEWORK, homework)
                .putExtra(PARAM_EDIT, homework != null)
    }
}
