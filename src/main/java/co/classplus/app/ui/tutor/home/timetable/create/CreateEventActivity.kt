/*
 * Collects an event's name, date, start time and batch in four text fields, prefilled from the
 * intent extras. On save it sends them as one JSON body to either the create call or the update
 * call, chosen by the PARAM_IS_UPDATING flag read once in onCreate. The call runs on the io
 * scheduler and reports on the main thread. Success ends the screen; failure shows an error
 * message. The request's subscription lives in one CompositeDisposable that is disposed with the
 * activity.
 */
package co.classplus.app.ui.tutor.home.timetable.create

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import co.classplus.app.data.network.retrofit.RetrofitException
import co.classplus.app.ui.base.BaseActivity
import co.thor.irjez.R
import com.google.gson.JsonObject
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Creates a timetable event, or edits the one it is sent (PARAM_IS_UPDATING with PARAM_EVENT_ID and
 * the event's name, date, time and batch): the fields are saved on the server, and the screen closes
 * with RESULT_OK so the timetable reloads its day.
 */
class CreateEventActivity : BaseActivity() {

    /**
     * Holds the save request's subscription so onDestroy can dispose it; a response that arrives
     * after that is not delivered to the callbacks.
     */
    private val disposables = CompositeDisposable()
    private lateinit var name: EditText
    private lateinit var date: EditText
    private lateinit var time: EditText
    private lateinit var batch: EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_event)
        val updating = intent.getBooleanExtra("PARAM_IS_UPDATING", false)
        setTitle(if (updating) R.string.edit_event else R.string.create_event)
        name = findViewById(R.id.et_event_name)
        date = findViewById(R.id.et_event_date)
        time = findViewById(R.id.et_event_time)
        batch = findViewById(R.id.et_event_batch)
        name.setText(intent.getStringExtra("PARAM_EVENT_NAME"))
        // With no PARAM_EVENT_DATE, the date field starts at today's date in yyyy-MM-dd form.
        // Locale.US keeps the digits ASCII whatever the device locale is.
        date.setText(intent.getStringExtra("PARAM_EVENT_DATE") ?: SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date()))
        time.setText(intent.getStringExtra("PARAM_EVENT_TIME"))
        batch.setText(intent.getStringExtra("PARAM_BATCH_NAME"))
        findViewById<Button>(R.id.b_save_event).setOnClickListener { save(updating) }
    }

    private fun save(updating: Boolean) {
        // Only the name is checked: an empty or spaces-only name stops here with a message and
        // sends no request. Date, time and batch are sent trimmed even when empty.
        if (name.text.isNullOrBlank()) {
            showMessage(R.string.enter_event_name)
            return
        }
        val request = JsonObject().apply {
            addProperty("name", name.text.toString().trim())
            addProperty("date", date.text.toString().trim())
            addProperty("startTime", time.text.toString().trim())
            addProperty("batchName", batch.text.toString().trim())
        }
        // The event id is read only when updating, and a missing PARAM_EVENT_ID becomes 0.
        val call = if (updating) dataManager.updateEvent(dataManager.accessToken, intent.getIntExtra("PARAM_EVENT_ID", 0), request)
        else dataManager.createEvent(dataManager.accessToken, request)
        showLoading()
        disposables.add(call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                hideLoading()
                setResult(RESULT_OK)
                finish()
            }) { throwable ->
                hideLoading()
                // A RetrofitException supplies the server's error message; any other throwable
                // falls back to its own message, which may be null.
                onError((throwable as? RetrofitException)?.getErrorMessage() ?: throwable.message)
            })
    }

    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }
}
