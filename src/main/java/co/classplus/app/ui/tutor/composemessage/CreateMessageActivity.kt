package co.classplus.app.ui.tutor.composemessage

import android.os.Bundle
import android.widget.TextView
import co.classplus.app.ui.base.BaseActivity2
import co.thor.irjez.R

/** Writing a message to a batch or an online course: shows whom it goes to (PARAM_BATCH_NAME / PARAM_COURSE_ID). */
class CreateMessageActivity : BaseActivity2() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_message)
        findViewById<TextView>(R.id.tv_title).text = intent.getStringExtra("PARAM_BATCH_NAME")
            ?: intent.getIntExtra("PARAM_COURSE_ID", 0).toString()
        findViewById<TextView>(R.id.tv_message_type).text = intent.getStringExtra("param_message_type")
    }
}
