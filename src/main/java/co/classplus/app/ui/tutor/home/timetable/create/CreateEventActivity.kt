package co.classplus.app.ui.tutor.home.timetable.create

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

/** Creating or editing a timetable event, in its plainest form: shows the event it was opened for. */
class CreateEventActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val updating = intent.getBooleanExtra("PARAM_IS_UPDATING", false)
        title = if (updating) intent.getStringExtra("PARAM_EVENT_NAME") else "New event"
        setContentView(TextView(this).apply {
            text = listOfNotNull(title, intent.getStringExtra("PARAM_EVENT_DATE"),
                intent.getStringExtra("PARAM_EVENT_TIME"), intent.getStringExtra("PARAM_BATCH_NAME")).joinToString("\n")
        })
    }
}
