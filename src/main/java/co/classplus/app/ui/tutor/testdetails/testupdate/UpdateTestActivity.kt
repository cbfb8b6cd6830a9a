/*
 * Holds the question paper's current values (files, question count, marks per correct and
 * incorrect answer, and total). They start from the intent extras and are then overwritten by the
 * fragment's change callbacks. The QuestionPaperUploadFragment is created only on a fresh start.
 * When the fragment reports the form valid, the activity passes the values it holds to
 * UpdateTestPresenter, and the presenter's success callback ends the screen with RESULT_OK.
 */
package co.classplus.app.ui.tutor.testdetails.testupdate

import android.app.Activity
import android.os.Bundle
import android.widget.FrameLayout
import co.classplus.app.ClassplusApplication
import co.classplus.app.data.model.base.BatchBaseModel
import co.classplus.app.data.model.base.TestBaseModel
import co.classplus.app.data.model.notices.history.Attachment
import co.classplus.app.ui.base.BaseActivity
import co.thor.irjez.R
import questionpaper.QuestionPaperUploadFragment

/**
 * A practice test's question paper (param_test of param_batch_details), new or edited: the form
 * reports each field, and once it is valid the paper is saved.
 */
class UpdateTestActivity : BaseActivity(), QuestionPaperUploadFragment.QuestionPaperListener, UpdateTestPresenter.View {

    private lateinit var presenter: UpdateTestPresenter
    private lateinit var test: TestBaseModel
    /**
     * Replaced by a copy on each attachment report, so later changes to the fragment's list do not
     * reach this one.
     */
    private var files = ArrayList<Attachment>()
    private var questionCount = 0
    private var correctMarks = 0.0
    private var incorrectMarks = 0.0
    private var totalMarks = 0.0

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = R.id.update_test_container })
        presenter = ClassplusApplication.instance.getInjector().get(UpdateTestPresenter::class.java)
        presenter.attachView(this)
        test = intent.getParcelableExtra(PARAM_TEST) ?: TestBaseModel()
        files = intent.getParcelableArrayListExtra<Attachment>(PARAM_ATTACHMENTS) ?: ArrayList()
        questionCount = intent.getIntExtra(PARAM_TOTAL_QUES, 0)
        correctMarks = intent.getDoubleExtra(PARAM_CORRECT_MARKS, 0.0)
        incorrectMarks = intent.getDoubleExtra(PARAM_INCORRECT_MARKS, 0.0)
        // The starting total is correct marks times question count; for example, 4.0 per answer
        // over 25 questions gives 100.0. After that, only onTotalMarksChanged sets it, and changes
        // to marks or count do not recompute it.
        totalMarks = correctMarks * questionCount
        // Only a fresh start creates the fragment; after recreation, the fragment the fragment
        // manager restores is kept.
        if (savedInstanceState == null) {
            val fragment = QuestionPaperUploadFragment.newTestInstance(
                intent.getParcelableExtra<BatchBaseModel>(PARAM_BATCH), test, intent.getBooleanExtra(PARAM_IS_EDIT, false),
                null, ArrayList(files), correctMarks, incorrectMarks, questionCount)
            supportFragmentManager.beginTransaction().replace(R.id.update_test_container, fragment).commit()
        }
    }

    override fun onCorrectMarksChanged(marks: Double) { correctMarks = marks }

    override fun onQuestionCountChanged(count: Int) { questionCount = count }

    override fun onAttachmentsChanged(attachments: ArrayList<Attachment>) { files = ArrayList(attachments) }

    override fun onTotalMarksChanged(total: Double) { totalMarks = total }

    override fun onIncorrectMarksChanged(marks: Double) { incorrectMarks = marks }

    /** The form passed its checks: the paper is saved. */
    override fun onFormValidityChanged() {
        // Each call sends the values that the change callbacks last stored.
        presenter.saveQuestionPaper(test.batchTestId, files, questionCount, correctMarks, incorrectMarks, totalMarks)
    }

    override fun onQuestionPaperSaved() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }

    companion object {
        const val PARAM_TEST = "param_test"
        const val PARAM_BATCH = "param_batch_details"
        const val PARAM_IS_EDIT = "PARAM_IS_EDIT"
        const val PARAM_ATTACHMENTS = "PARAM_ATTACHMENTS"
        /**
         * TestPerformanceActivity sends these extras through these same constants, so changing a
         * key string here changes both sides.
         */
        const val PARAM_CORRECT_MARKS = "PARAM_PRACTICE_TEST_COORECT_MARKS"
        const val PARAM_INCORRECT_MARKS = "PARAM_PRACTICE_TEST_INCOORECT_MARKS"
        const val PARAM_TOTAL_QUES = "PARAM_PRACTICE_TEST_TOTAL_QUES"
    }
}
