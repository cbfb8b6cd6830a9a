/*
 * Edits a free test's timeline: its number of allowed attempts and the start and end of its open
 * window. The item arrives in the intent, and its values are copied into attempts, startMillis and
 * endMillis. Each bottom sheet's callback changes one of these fields and then redraws the labels
 * through bindTimeline. Save hands the current three values to ImportTestTimelinePresenter. On
 * success the presenter calls onTimelineSaved, which closes the screen with RESULT_OK.
 */
package co.classplus.app.ui.common.freeresources.freetest.addtests

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import app.lock.AttemptsBottomSheet
import app.lock.EventTimeBottomSheet
import app.lock.FreeTestBottomSheetCallback
import app.util.DateUtils3
import co.classplus.app.ClassplusApplication
import co.classplus.app.data.model.freeresources.TestFolderListItem
import co.classplus.app.ui.base.BaseActivity
import co.thor.irjez.R

/**
 * A free test's timeline (param_test_folder_list_item): its allowed attempts and the window it is
 * open in, each edited in its sheet and saved together.
 */
class ImportTestTimelineActivity : BaseActivity(), FreeTestBottomSheetCallback, ImportTestTimelinePresenter.View {

    private lateinit var presenter: ImportTestTimelinePresenter
    private lateinit var test: TestFolderListItem
    private lateinit var tvAttempts: TextView
    private lateinit var tvStart: TextView
    private lateinit var tvEnd: TextView
    /**
     * UNLIMITED (-1) means no limit; any other value held here is a positive count.
     */
    private var attempts = UNLIMITED
    /**
     * Null means no bound. An unset start shows as the anytime label and an unset end shows as
     * blank.
     */
    private var startMillis: Long? = null
    private var endMillis: Long? = null

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_import_test_timeline)
        presenter = ClassplusApplication.instance.getInjector().get(ImportTestTimelinePresenter::class.java)
        presenter.attachView(this)
        // A missing extra falls back to an empty item instead of failing here.
        test = intent.getParcelableExtra(PARAM_ITEM) ?: TestFolderListItem()
        // A stored count of zero or below becomes unlimited. For example, 3 stays 3, while 0
        // becomes -1 and shows the unlimited label.
        attempts = if (test.noOfAttempts > 0) test.noOfAttempts else UNLIMITED
        startMillis = test.epochStartTime
        endMillis = test.epochEndTime

        findViewById<TextView>(R.id.tv_timeline_test_name).text = test.name
        tvAttempts = findViewById(R.id.tv_timeline_attempts)
        tvStart = findViewById(R.id.tv_timeline_start)
        tvEnd = findViewById(R.id.tv_timeline_end)
        tvAttempts.setOnClickListener {
            AttemptsBottomSheet(this, tvAttempts.text.toString()).show(supportFragmentManager, AttemptsBottomSheet::class.java.simpleName)
        }
        val openTime = View.OnClickListener {
            // The sheet gets the shown text only for a bound that is set. An unset start is
            // therefore passed as null, not as the anytime label.
            EventTimeBottomSheet(this, startMillis?.let { tvStart.text.toString() }, endMillis?.let { tvEnd.text.toString() })
                .show(supportFragmentManager, EventTimeBottomSheet::class.java.simpleName)
        }
        tvStart.setOnClickListener(openTime)
        tvEnd.setOnClickListener(openTime)
        findViewById<Button>(R.id.btn_timeline_save).setOnClickListener {
            // Sends whatever the screen now holds, even if nothing was changed.
            presenter.saveTimeline(test.id, attempts, startMillis, endMillis)
        }
        bindTimeline()
    }

    /**
     * The only place the three labels are written. Every change calls it so the labels stay in
     * step with the fields.
     */
    private fun bindTimeline() {
        tvAttempts.text = if (attempts == UNLIMITED) getString(R.string.unlimited) else attempts.toString()
        tvStart.text = startMillis?.let { DateUtils3.formatFullDateTime(it) } ?: getString(R.string.anytime)
        tvEnd.text = endMillis?.let { DateUtils3.formatFullDateTime(it) } ?: ""
    }

    /** "Unlimited" (the sheet's word, any case) allows any number of attempts; a positive number that many; anything else keeps the count. */
    override fun onAttemptsSubmitted(attempts: String) {
        val text = attempts.trim()
        this.attempts = when {
            text.equals(getString(R.string.unlimited), true) -> UNLIMITED
            (text.toIntOrNull() ?: 0) > 0 -> text.toInt()
            else -> this.attempts
        }
        bindTimeline()
    }

    override fun onStartSelected(text: String, millis: Long) {
        // A negative time from the sheet clears the start, so the test is open from any time.
        startMillis = millis.takeIf { it >= 0 }
        bindTimeline()
    }

    override fun onEndSelected(text: String, millis: Long) {
        // A negative end time likewise clears the end.
        endMillis = millis.takeIf { it >= 0 }
        bindTimeline()
    }

    override fun onTimelineSaved() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onDestroy() {
        // Detaching first lets the presenter's callbacks see that the view is gone and skip it.
        presenter.detachView()
        super.onDestroy()
    }

    companion object {
        const val PARAM_ITEM = "param_test_folder_list_item"
        const val PARAM_EDIT = "param_test_edit_type"
        private const val UNLIMITED = -1
    }
}
