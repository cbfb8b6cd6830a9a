/*
 * The activity holds the test being built and each step's answers in its own fields, and swaps one
 * step fragment at a time into a container made in code. Each step calls back into the listener
 * methods here, which store values and choose the next fragment. save writes the timing fields
 * onto the test as UTC strings in the server format. submit hands the test, plus extra JSON for
 * SMS, marks and sections, to the presenter, whose onTestSaved shows the result sheet. The
 * presenter is attached in onCreate and detached in onDestroy.
 */
package co.classplus.app.ui.tutor.createtest

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import app.lock.TestSaveBottomSheet
import app.marks.ui.TestSectionsFragment
import app.test.chapters.TestChapterFragment
import app.test.timing.TestTimingFragment
import app.testcreate.CreateTestFragment
import app.util.AppConstants
import app.util.DateUtils
import co.classplus.app.ClassplusApplication
import co.classplus.app.data.model.base.BatchBaseModel
import co.classplus.app.data.model.base.NameId
import co.classplus.app.data.model.base.TestBaseModel
import co.classplus.app.data.model.tests.TestSections
import co.classplus.app.data.model.tests.Topic
import co.classplus.app.ui.base.BaseActivity
import co.classplus.app.ui.common.appSharability.data.AppSharingData
import co.classplus.app.ui.base.Selectable
import co.thor.irjez.R
import com.google.gson.Gson
import com.google.gson.JsonObject
import fh.TopicSelectionFragment
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

/**
 * Creates a test in a batch (param_batch_details), or edits one (param_test with PARAM_IS_EDIT),
 * in steps: type, name and students; then for an offline test its date and time, chapter and
 * sections with marks; for an online or practice test its chapter, online test (topic) and time
 * window. The test is then saved and the result sheet shown; closing it returns the test
 * (param_test) and, for a new test, the poster the server offers to share it (PARAM_OBTELOR_DATA).
 */
class CreateTestActivity : BaseActivity(), CreateTestFragment.CreateTestListener,
    TestTimingFragment.TestTimingListener, TestChapterFragment.ChapterListener,
    TopicSelectionFragment.TopicSelectionListener, TestSectionsFragment.OnSubmitListener,
    TestSaveBottomSheet.TestSaveCallback, CreateTestPresenter.View {

    lateinit var presenter: CreateTestPresenter
    /**
     * Set in onCreate before any step starts; steps may replace it with their own updated copy.
     */
    lateinit var test: TestBaseModel
    var batch: BatchBaseModel? = null
    /**
     * Starts with the batch from the intent, if any; updateBatches replaces the whole list.
     */
    var batches = arrayListOf<BatchBaseModel>()
    var isEdit = false

    /**
     * Used only for offline tests: save joins the day from date with the hour and minute from
     * time.
     */
    private var date: Calendar? = null
    private var time: Calendar? = null
    private var startTime: Calendar? = null
    private var endTime: Calendar? = null
    private var resultTime: Calendar? = null
    /**
     * Kept as a Long here and narrowed to an Int when written onto the test.
     */
    private var attempts = 0L
    private var smsEnabled = false
    private var chapters: ArrayList<NameId>? = null
    private var selectedChapter: Selectable? = null
    private var tutorTopics: ArrayList<Topic>? = null
    private var allTopics: ArrayList<Topic>? = null
    private var selectedTopic: Selectable? = null
    private var topicTab: String? = null
    private var sections: ArrayList<TestSections>? = null
    private var maxMarks: String? = null
    private var sharing: AppSharingData? = null

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = R.id.create_test_container })
        presenter = ClassplusApplication.instance.getInjector().get(CreateTestPresenter::class.java)
        presenter.attachView(this)
        isEdit = intent.getBooleanExtra(PARAM_IS_EDIT, false)
        batch = intent.getParcelableExtra(PARAM_BATCH_DETAILS)
        batch?.let { batches.add(it) }
        // A new test takes the batch's id, code and name, and starts with all of the batch's
        // students selected.
        test = intent.getParcelableExtra(PARAM_TEST) ?: TestBaseModel().apply {
            batch?.let { batchId = it.batchId; batchCode = it.batchCode; batchName = it.name }
            isAllSelected = 1
        }
        attempts = test.numberOfAttempts.toLong()
        // A blank or unparsable server time becomes null.
        startTime = calendarOf(test.startTime)
        endTime = calendarOf(test.endTime)
        resultTime = calendarOf(test.resultTime)
        // An offline test keeps its day and time in the start time. time is a clone, so setting
        // its hour does not move date: a 10:30 start fills both fields with 10:30 as separate
        // objects.
        if (test.testType == AppConstants.TestType.Offline.value) {
            date = startTime
            time = startTime?.clone() as? Calendar
        }
        // State is restored after the intent is read, so saved values override the intent's.
        savedInstanceState?.let { restoreState(it) }
        // The first step is shown only on first start. The student count is -1 when the extra is
        // missing.
        if (savedInstanceState == null) {
            show(CreateTestFragment.newInstance(test, batches, batch, isEdit,
                intent.getIntExtra(PARAM_STUDENTS_IN_TEST, -1)), false)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Chapters, chapter and topic picks, topic lists, sections, marks and sharing are not
        // written here, so they are null after recreation.
        super.onSaveInstanceState(outState)
        outState.putParcelable(STATE_TEST, test)
        outState.putParcelable(STATE_BATCH, batch)
        outState.putParcelableArrayList(STATE_BATCHES, batches)
        outState.putSerializable(STATE_DATE, date)
        outState.putSerializable(STATE_TIME, time)
        outState.putSerializable(STATE_START, startTime)
        outState.putSerializable(STATE_END, endTime)
        outState.putSerializable(STATE_RESULT, resultTime)
        outState.putLong(STATE_ATTEMPTS, attempts)
        outState.putBoolean(STATE_SMS, smsEnabled)
        outState.putString(STATE_TOPIC_TAB, topicTab)
    }

    @Suppress("DEPRECATION")
    private fun restoreState(state: Bundle) {
        // A missing test keeps the one from the intent, but batch is replaced even by null.
        state.getParcelable<TestBaseModel>(STATE_TEST)?.let { test = it }
        batch = state.getParcelable(STATE_BATCH)
        state.getParcelableArrayList<BatchBaseModel>(STATE_BATCHES)?.let { batches = it }
        date = state.getSerializable(STATE_DATE) as? Calendar
        time = state.getSerializable(STATE_TIME) as? Calendar
        startTime = state.getSerializable(STATE_START) as? Calendar
        endTime = state.getSerializable(STATE_END) as? Calendar
        resultTime = state.getSerializable(STATE_RESULT) as? Calendar
        // The current value is the default, so a missing key changes nothing.
        attempts = state.getLong(STATE_ATTEMPTS, attempts)
        smsEnabled = state.getBoolean(STATE_SMS, smsEnabled)
        topicTab = state.getString(STATE_TOPIC_TAB)
    }

    /**
     * The first step goes without the back stack, so back leaves the screen from it; later steps
     * are added so back returns to the previous step.
     */
    private fun show(fragment: Fragment, addToBackStack: Boolean) {
        val transaction = supportFragmentManager.beginTransaction().replace(R.id.create_test_container, fragment)
        if (addToBackStack) transaction.addToBackStack(null)
        transaction.commit()
    }

    /**
     * Reads the type on every access, so it follows onTypeSelected and any test that a step hands
     * back.
     */
    private val isOffline get() = test.testType == AppConstants.TestType.Offline.value

    // ---- type, name and students ----

    override fun updateBatches(batches: ArrayList<BatchBaseModel>) {
        this.batches = batches
    }

    override fun onBatchChanged(batch: BatchBaseModel) {
        this.batch = batch
        test.batchId = batch.batchId
        test.batchCode = batch.batchCode
        test.batchName = batch.name
    }

    override fun onTypeSelected(type: Int) {
        test.testType = type
    }

    override fun saveTest(test: TestBaseModel) {
        this.test = test
        // Offline tests and edits go to timing next; a new online or practice test goes to its
        // chapter first.
        if (isOffline || isEdit) showTiming() else showChapters()
    }

    /**
     * An empty BatchBaseModel is passed when no batch is set.
     */
    private fun showTiming() = show(TestTimingFragment.newInstance(batch ?: BatchBaseModel(), test, date, time,
        startTime, endTime, resultTime, isEdit), true)

    /**
     * The cached chapters and selection are passed in, so coming back to this step shows them
     * again.
     */
    private fun showChapters() = show(TestChapterFragment.newInstance(test, chapters, selectedChapter), true)

    // ---- chapter and online test ----

    override fun onChaptersUpdated(chapters: ArrayList<NameId>) {
        this.chapters = chapters
    }

    override fun onChapterSelected(chapter: Selectable) {
        selectedChapter = chapter
    }

    override fun onTestSelected(test: TestBaseModel) {
        this.test = test
        // Offline tests go on to sections and marks; others go to the topic picker with the cached
        // lists, selection and tab.
        if (isOffline) show(TestSectionsFragment.newInstance(), true)
        else show(TopicSelectionFragment.newInstance(test, tutorTopics, allTopics, selectedTopic, topicTab), true)
    }

    override fun setTutorTopics(tutorTopics: ArrayList<Topic>) {
        this.tutorTopics = tutorTopics
    }

    override fun setAllTopics(allTopics: ArrayList<Topic>) {
        this.allTopics = allTopics
    }

    override fun onTopicChosen(topic: Selectable) {
        selectedTopic = topic
    }

    override fun onTabChanged(tabName: String) {
        topicTab = tabName
    }

    override fun onTestUpdated(test: TestBaseModel) {
        this.test = test
        // For online tests, timing comes after the topic is chosen.
        showTiming()
    }

    // ---- timing ----

    override fun setDate(date: Calendar) { this.date = date }

    override fun setSelectedTime(time: Calendar) { this.time = time }

    override fun setStartTime(date: Calendar?) { startTime = date }

    override fun setEndTime(date: Calendar?) { endTime = date }

    override fun setResultTime(date: Calendar?) { resultTime = date }

    override fun setAttempts(attempts: Long) { this.attempts = attempts }

    override fun setSmsEnabled(isEnabled: Boolean) { smsEnabled = isEnabled }

    /**
     * Stored on the test as 1 or 0.
     */
    override fun setResultSms(isEnabled: Boolean) { test.resultSMS = if (isEnabled) 1 else 0 }

    override fun setResultCheck(isEnabled: Int) { test.resultCheck = isEnabled }

    /** The timing step is done: an offline test goes on to its chapter (new tests), else it is saved. */
    override fun save() {
        if (isOffline) {
            // date is cloned so that setting the hour leaves it unchanged; with no date, the
            // current time is used. A date on the 5th with a time of 14:45 gives the 5th at 14:45,
            // with seconds and milliseconds kept from date.
            val at = (date?.clone() as? Calendar) ?: Calendar.getInstance()
            time?.let {
                at.set(Calendar.HOUR_OF_DAY, it.get(Calendar.HOUR_OF_DAY))
                at.set(Calendar.MINUTE, it.get(Calendar.MINUTE))
            }
            test.startTime = serverTime(at)
        } else {
            // A null start, end or result time writes null onto the test.
            test.startTime = serverTime(startTime)
            test.endTime = serverTime(endTime)
            test.resultTime = serverTime(resultTime)
            test.numberOfAttempts = attempts.toInt()
        }
        // A new offline test still needs its chapter and sections, which end in onSubmit. Every
        // other test is submitted now, without sections or marks.
        if (isOffline && !isEdit) showChapters() else submit()
    }

    // ---- sections and marks ----

    override fun onSubmit(sections: ArrayList<TestSections>?, testMarks: String?, hasSections: Boolean) {
        // Sections are dropped when hasSections is false, even if a list was passed.
        this.sections = if (hasSections) sections else null
        maxMarks = testMarks
        submit()
    }

    private fun submit() {
        val extras = JsonObject()
        // sendSms is always sent as 1 or 0; maxMarks and sections are added only when set.
        extras.addProperty("sendSms", if (smsEnabled) 1 else 0)
        maxMarks?.let { extras.addProperty("maxMarks", it) }
        sections?.let { extras.add("sections", Gson().toJsonTree(it)) }
        presenter.saveTest(test, extras, isEdit)
    }

    override fun onTestSaved(test: TestBaseModel, sharing: AppSharingData?) {
        this.test = test
        this.sharing = sharing
        // The sheet's onSaveConfirmed callback finishes the screen with the saved test.
        TestSaveBottomSheet(this, isEdit).show(supportFragmentManager, TAG_SAVED)
    }

    override fun onSaveConfirmed() {
        // The test is the copy returned by the presenter, and sharing may be null.
        setResult(Activity.RESULT_OK, Intent().putExtra(PARAM_TEST, test).putExtra(PARAM_OBTELOR_DATA, sharing))
        finish()
    }

    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }

    private fun calendarOf(serverTime: String?): Calendar? =
        if (serverTime.isNullOrEmpty()) null
        else runCatching { DateUtils.parseCalendar(serverTime, DateUtils.SERVER_FORMAT) }.getOrNull()

    private fun serverTime(at: Calendar?): String? = at?.let {
        // The local time is written in UTC: 10:30 at UTC+5:30 becomes 05:00. The US locale keeps
        // the digits ASCII.
        SimpleDateFormat(DateUtils.SERVER_FORMAT, Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(it.time)
    }

    companion object {
        const val PARAM_BATCH_DETAILS = "param_batch_details"
        const val PARAM_TEST = "param_test"
        const val PARAM_IS_EDIT = "PARAM_IS_EDIT"
        const val PARAM_STUDENTS_IN_TEST = "param_students_in_test"
        const val PARAM_OBTELOR_DATA = "PARAM_OBTELOR_DATA"
        private const val TAG_SAVED = "test_saved"
        /**
         * These STATE_ keys pair onSaveInstanceState with restoreState; a rename must change both.
         */
        private const val STATE_TEST = "state_test"
        private const val STATE_BATCH = "state_batch"
        private const val STATE_BATCHES = "state_batches"
        private const val STATE_DATE = "state_date"
        private const val STATE_TIME = "state_time"
        private const val STATE_START = "state_start"
        private const val STATE_END = "state_end"
        private const val STATE_RESULT = "state_result"
        private const val STATE_ATTEMPTS = "state_attempts"
        private const val STATE_SMS = "state_sms"
        private const val STATE_TOPIC_TAB = "state_topic_tab"
    }
}
