/*
 * Shows a batch's homework in a layout built in code: the batch code comes from the intent, the
 * injected presenter loads items and calls back showHomework or showStudents, and the adapter
 * reports taps to onHomeworkClicked. Tutors get an add button and a student picker for each
 * homework; others open the homework's detail. A local broadcast from the upload service triggers
 * a reload, and both the receiver and the presenter are released in onDestroy.
 */
package homeworklist

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.classplus.app.ClassplusApplication
import androidx.appcompat.app.AlertDialog
import co.classplus.app.data.model.base.StudentBaseModel
import co.classplus.app.data.model.homework.HomeworkDateItem
import co.classplus.app.ui.base.BaseActivity
import co.classplus.app.ui.common.attachment.AttachmentUploadService
import co.classplus.app.ui.student.homework.AssignmentDetailActivity
import co.classplus.app.ui.tutor.batchdetails.homework.create.CreateHomeworkActivity
import co.classplus.app.ui.tutor.homework.StudentDetailActivity
import co.thor.irjez.R

/**
 * A batch's homework by deadline, grouped by category. A tutor can add homework (the list reloads
 * when the background upload reports it sent) and review a student's work on a homework; a student
 * opens a homework to see and submit it.
 */
class HomeworkListActivity : BaseActivity(), HomeworkListPresenter.View, HomeworkAdapter.HomeworkClickListener {

    lateinit var presenter: HomeworkListPresenter
    lateinit var adapter: HomeworkAdapter
    private lateinit var empty: TextView
    /**
     * Empty when the intent has no code; used for every load and every screen opened from here.
     */
    private var batchCode: String = ""

    /**
     * Reloads with the same batch code whenever the upload service reports homework updated.
     */
    private val updated = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) = presenter.loadHomework(batchCode)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        batchCode = intent.getStringExtra(PARAM_BATCH_CODE).orEmpty()
        title = getString(R.string.homework)
        presenter = ClassplusApplication.instance.getInjector().get(HomeworkListPresenter::class.java)
        // The view is attached before the first load so the presenter's callbacks reach this
        // screen.
        presenter.attachView(this)
        // Plain status text is used for everyone but tutors.
        adapter = HomeworkAdapter(this, !presenter.isTutor())
        empty = TextView(this).apply { setText(R.string.no_homework); visibility = View.GONE }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            if (presenter.isTutor()) addView(Button(context).apply {
                id = R.id.btn_add_homework
                setText(R.string.add_homework)
                setOnClickListener {
                    // Batch id and student total come from the intent, 0 when absent.
                    startActivity(CreateHomeworkActivity.createIntent(context, batchCode,
                        intent.getIntExtra(PARAM_BATCH_ID, 0), intent.getIntExtra(PARAM_TOTAL_STUDENTS, 0)))
                }
            })
            addView(empty)
            addView(RecyclerView(context).apply {
                id = R.id.homework_list
                layoutManager = LinearLayoutManager(context)
                adapter = this@HomeworkListActivity.adapter
            }, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        })
        // Registered only after presenter is assigned, since onReceive calls it.
        LocalBroadcastManager.getInstance(this).registerReceiver(updated, IntentFilter(AttachmentUploadService.ACTION_HOMEWORK_UPDATED))
        presenter.loadHomework(batchCode)
    }

    override fun showHomework(items: List<HomeworkDateItem>) {
        // An empty result shows the message and also clears the list through setItems.
        empty.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
        adapter.setItems(items)
    }

    override fun onHomeworkClicked(homework: HomeworkDateItem) {
        // Tutors first fetch the batch's students, answered through showStudents; everyone else
        // goes straight to the homework's detail.
        if (presenter.isTutor()) presenter.loadStudents(batchCode, homework)
        else startActivity(AssignmentDetailActivity.createIntent(this, homework.id, batchCode))
    }

    /** The tutor picks a student of the batch to review their work on [homework]. */
    override fun showStudents(homework: HomeworkDateItem, students: List<StudentBaseModel>) {
        // Names are listed in the students' order, so which indexes back into the same list.
        AlertDialog.Builder(this).setTitle(homework.topic)
            .setItems(students.map { it.name }.toTypedArray()) { _, which ->
                startActivity(StudentDetailActivity.createIntent(this, homework.id, students[which].id))
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    override fun onDestroy() {
        // The receiver is removed before the presenter detaches, so no late broadcast reaches a
        // detached presenter.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(updated)
        presenter.detachView()
        super.onDestroy()
    }

    companion object {
        const val PARAM_BATCH_CODE = "PARAM_BATCH_CODE"
        const val PARAM_BATCH_ID = "PARAM_BATCH_ID"
        const val PARAM_TOTAL_STUDENTS = "PARAM_TOTAL_STUDENTS"

        /**
         * Puts in the three extras that onCreate and the add button read.
         */
        @JvmStatic
        fun createIntent(context: Context, batchCode: String, batchId: Int, totalStudents: Int): Intent =
            Intent(context, HomeworkListActivity::class.java)
                .putExtra(PARAM_BATCH_CODE, batchCode)
                .putExtra(PARAM_BATCH_ID, batchId)
                .putExtra(PARAM_TOTAL_STUDENTS, totalStudents)
    }
}
