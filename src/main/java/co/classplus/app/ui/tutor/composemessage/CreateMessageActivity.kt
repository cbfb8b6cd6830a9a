/*
 * The screen reads the message, checks that it is not empty, sends it as a one-field JSON body to
 * the course or the batch endpoint, and finishes on success. The endpoint depends only on whether
 * the intent has PARAM_COURSE_ID, which isCourse checks each time it is read. Calls are held in a
 * CompositeDisposable that onDestroy disposes, so a reply that comes after the screen is gone is
 * not delivered.
 */
package co.classplus.app.ui.tutor.composemessage

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import co.classplus.app.data.network.retrofit.RetrofitException
import co.classplus.app.ui.base.BaseActivity2
import co.thor.irjez.R
import com.google.gson.JsonObject
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * Writing an announcement to a batch (PARAM_BATCH_ID, PARAM_BATCH_NAME) or, sent PARAM_COURSE_ID, a
 * notice to an online course; closes with RESULT_OK once sent.
 */
class CreateMessageActivity : BaseActivity2() {

    private val disposables = CompositeDisposable()
    /**
     * Only the presence of the extra matters, not its value, so a course id of 0 still counts as a
     * course.
     */
    private val isCourse get() = intent.hasExtra("PARAM_COURSE_ID")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_message)
        title = getString(R.string.make_announcement)
        // The batch's name (a course sends none), then the kind of message as a word.
        val batchName = intent.getStringExtra("PARAM_BATCH_NAME")
        // The title view is hidden when the intent carries no batch name.
        findViewById<TextView>(R.id.tv_title).apply { text = batchName; visibility = if (batchName == null) View.GONE else View.VISIBLE }
        findViewById<TextView>(R.id.tv_message_type).text =
            getString(if (isCourse) R.string.message_type_course_announcement else R.string.message_type_announcement)
        val message = findViewById<EditText>(R.id.et_message)
        // The text is trimmed before sending, so a message of only spaces counts as empty.
        findViewById<Button>(R.id.btn_send).setOnClickListener { send(message.text.toString().trim()) }
    }

    private fun send(message: String) {
        if (message.isEmpty()) {
            showToast(getString(R.string.enter_your_message))
            return
        }
        val request = JsonObject().apply { addProperty("message", message) }
        // A missing id extra falls back to 0 for either call.
        val call = if (isCourse) dataManager.sendCourseNotice(intent.getIntExtra("PARAM_COURSE_ID", 0), request)
        else dataManager.sendBatchAnnouncement(intent.getIntExtra("PARAM_BATCH_ID", 0), request)
        showProgress(true)
        // The request runs on an io thread and its reply is handled on the main thread, because
        // the handler touches views and finishes the activity.
        disposables.add(call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({ response ->
            showProgress(false)
            showToast(response.message)
            setResult(Activity.RESULT_OK)
            finish()
        }) { error ->
            showProgress(false)
            // Progress is hidden before the error is handled; an error that is not a
            // RetrofitException is passed as null. The screen stays open so the user can send
            // again.
            handleApiError(error as? RetrofitException, null, "API_SEND_ANNOUNCEMENT")
        })
    }

    override fun onDestroy() {
        // Disposing here drops any reply still pending, so no callback runs on a destroyed
        // activity.
        disposables.dispose()
        super.onDestroy()
    }
}
