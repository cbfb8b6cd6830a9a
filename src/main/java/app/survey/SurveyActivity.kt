/*
 * Shows a survey's questions in a list, passes each answer change to the view model, and closes
 * after a successful submit. The survey id comes from the launching intent's EXTRA_PARAM_ONE.
 * Three LiveData streams are observed (the survey, a child question's options and the submit
 * result), and only SUCCESS and ERROR are acted on. The local questions list backs the adapter, so
 * child-option updates are addressed by their position in it. Answers are kept in the view model,
 * and the callbacks here forward to it.
 */
package app.survey

import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.permission.ApiError
import app.ui.permission.ResourceStatus
import app.ui.permission.ViewModelFactory
import app.util.AppConstants
import app.util.DeeplinkRoutes
import co.classplus.app.ClassplusApplication
import co.classplus.app.data.model.kycSurvey.SurveyQuestionModel
import co.thor.irjez.R

/**
 * The survey form a student is sent to (deeplink SCREEN_SURVEY, paramOne = the survey id): the
 * questions, child questions filled in as their parents are answered, and Submit.
 */
class SurveyActivity : AppCompatActivity(), OptionCallback {

    private lateinit var viewModel: SurveyViewModel
    private var surveyId = -1
    private var adapter: SurveyAdapter? = null
    private val questions = ArrayList<SurveyQuestionModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_survey)
        // A missing or non-numeric id becomes -1, which is still passed to fetchSurvey and submit.
        surveyId = intent.getStringExtra(DeeplinkRoutes.EXTRA_PARAM_ONE)?.toIntOrNull() ?: -1
        viewModel = ViewModelProvider(this, ViewModelFactory(ClassplusApplication.instance.getInjector()))[SurveyViewModel::class.java]
        findViewById<RecyclerView>(R.id.rv_survey).layoutManager = LinearLayoutManager(this)
        // Submit sends whatever answers the view model holds at the moment of the tap.
        findViewById<Button>(R.id.btn_submit).setOnClickListener { viewModel.submit(surveyId) }
        observe()
        viewModel.fetchSurvey(surveyId)
    }

    private fun observe() {
        viewModel.survey.observe(this) { resource ->
            when (resource.status) {
                ResourceStatus.SUCCESS -> resource.data?.let { survey ->
                    findViewById<TextView>(R.id.tv_survey_title).text = survey.name
                    // The list is replaced rather than appended to, so a repeated success does not
                    // duplicate questions, and showQuestions builds a new adapter each time.
                    questions.clear()
                    questions.addAll(survey.questions)
                    showQuestions()
                }
                ResourceStatus.ERROR -> showError(resource.error)
                else -> Unit
            }
        }
        viewModel.childOptions.observe(this) { resource ->
            when (resource.status) {
                // The pair is (child position, options), and the update is dropped while no
                // adapter exists yet.
                ResourceStatus.SUCCESS -> resource.data?.let { (position, options) -> adapter?.updateOptions(position, options) }
                ResourceStatus.ERROR -> showError(resource.error)
                else -> Unit
            }
        }
        viewModel.submitted.observe(this) { resource ->
            when (resource.status) {
                ResourceStatus.SUCCESS -> {
                    resource.data?.message?.let { Toast.makeText(this, it, Toast.LENGTH_SHORT).show() }
                    finish()
                }
                ResourceStatus.ERROR -> showError(resource.error)
                else -> Unit
            }
        }
    }

    private fun showError(error: Throwable?) {
        // Falls back to the generic string when the error is not an ApiError or carries no
        // message.
        val message = (error as? ApiError)?.retrofitException?.errorMessage ?: getString(R.string.error_occurred_try_again)
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    /** Each question starts with the options marked selected; a single-choice question also with the position picked. */
    private fun showQuestions() {
        val selected = HashMap<String, HashSet<String>>()
        val preSelectedRadio = HashMap<String, Int>()
        // Questions without an id are skipped and get no preselection.
        questions.forEach { question ->
            val id = question.id ?: return@forEach
            selected[id] = question.options.filter { it.isSelected }.mapNotNullTo(HashSet()) { it.id }
            // Any type other than MULTI_SELECT is treated as single-choice, and only its first
            // selected option counts. For example, options [a, b (selected), c] give a preselected
            // position of 1.
            if (question.type != AppConstants.QuestionType.MULTI_SELECT.value) {
                val index = question.options.indexOfFirst { it.isSelected }
                if (index >= 0) preSelectedRadio[id] = index
            }
        }
        adapter = SurveyAdapter(this, questions, this, selected, preSelectedRadio)
        findViewById<RecyclerView>(R.id.rv_survey).adapter = adapter
    }

    override fun onAnswerChanged(questionId: String, selectedIds: HashSet<String>?, answerText: String?) {
        viewModel.setAnswer(questionId, selectedIds, answerText)
    }

    override fun onOptionsChanged(questionId: String, selectedIds: HashSet<String>, answerText: String?) {
        viewModel.setAnswer(questionId, selectedIds, answerText)
    }

    /** The child question's options depend on the option picked: its answer goes and its options are fetched again. */
    override fun onParentOptionSelected(parentQuestionId: String?, optionId: String, childPosition: Int) {
        val child = questions.getOrNull(childPosition) ?: return
        // The question at childPosition must name this parent as its parentId. Otherwise nothing
        // is cleared or fetched, which guards against a position that does not match.
        if (child.parentId != parentQuestionId) return
        // The old answer is removed before the new options arrive, so a submit in between sends no
        // answer for the child.
        viewModel.clearAnswer(child.id)
        viewModel.fetchChildOptions(surveyId, childPosition, child.id, optionId)
    }

    override fun clearAnswer(questionId: String?) {
        viewModel.clearAnswer(questionId)
    }

    override fun onChildQuestionsReset() {
    }
}
