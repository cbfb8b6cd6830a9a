/*
 * Wraps three server calls (loading a survey, loading a child question's options and submitting)
 * in Resource values on LiveData, and keeps the answers in memory between them. Calls run on the
 * io scheduler and post on the ui scheduler, so LiveData values are set on the main thread.
 * Answers are keyed by question id in insertion order. setAnswer and clearAnswer edit them, and
 * submit serialises whatever is there at that moment. All subscriptions share one
 * CompositeDisposable, which is disposed in onCleared.
 */
package app.survey

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.ui.permission.ApiError
import co.classplus.app.data.model.base.BaseResponseModel
import co.classplus.app.data.model.kycSurvey.SurveyQuestionOptions
import co.classplus.app.data.model.kycSurvey.SurveyResponseModel
import co.classplus.app.data.network.retrofit.RetrofitException
import co.classplus.app.ui.base.Resource
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import data.DataManager
import io.reactivex.disposables.CompositeDisposable
import schedulers.SchedulerProvider
import javax.inject.Inject

/** Loads a survey, the options of child questions as their parents are answered, and submits the answers. */
class SurveyViewModel @Inject constructor(
    private val dataManager: DataManager,
    private val compositeDisposable: CompositeDisposable,
    private val schedulerProvider: SchedulerProvider
) : ViewModel() {

    private val surveyData = MutableLiveData<Resource<SurveyResponseModel.Survey>>()
    private val childOptionsData = MutableLiveData<Resource<Pair<Int, ArrayList<SurveyQuestionOptions>>>>()
    private val submitData = MutableLiveData<Resource<BaseResponseModel>>()

    val survey: LiveData<Resource<SurveyResponseModel.Survey>> get() = surveyData
    /** The position of a child question and its new options. */
    val childOptions: LiveData<Resource<Pair<Int, ArrayList<SurveyQuestionOptions>>>> get() = childOptionsData
    val submitted: LiveData<Resource<BaseResponseModel>> get() = submitData

    /** Each question's answer: the ids of the options picked and the text typed. */
    val answers = LinkedHashMap<String, Pair<Set<String>, String?>>()

    /**
     * A failure that is not a RetrofitException becomes an ApiError with a null exception, which
     * the activity shows as its generic message.
     */
    private fun error(e: Throwable) = ApiError(e as? RetrofitException)

    fun fetchSurvey(surveyId: Int) {
        surveyData.value = Resource.loading()
        compositeDisposable.add(
            dataManager.getSurvey(surveyId)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ surveyData.value = Resource.success(it.data) }, { surveyData.value = Resource.error(error(it)) })
        )
    }

    /**
     * No loading state is posted here. Each success carries the child's position so the screen can
     * route the options to the right row, and separate fetches for different children each report
     * their own position.
     */
    fun fetchChildOptions(surveyId: Int, childPosition: Int, childQuestionId: String?, parentOptionId: String) {
        compositeDisposable.add(
            dataManager.getSurveyOptions(surveyId, childQuestionId, parentOptionId)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ childOptionsData.value = Resource.success(Pair(childPosition, it.data)) },
                    { childOptionsData.value = Resource.error(error(it)) })
        )
    }

    fun setAnswer(questionId: String, selectedIds: Set<String>?, answerText: String?) {
        // The ids are copied into a new HashSet, so later changes to the caller's set do not alter
        // the stored answer, and null ids become an empty set.
        answers[questionId] = Pair(HashSet(selectedIds ?: emptySet()), answerText)
    }

    fun clearAnswer(questionId: String?) {
        // A null or unknown id leaves the map unchanged.
        if (questionId != null) answers.remove(questionId)
    }

    /** Sends every answer given: {"answers": [{questionId, optionIds, answerText}]}. */
    fun submit(surveyId: Int) {
        val list = JsonArray()
        // Answers are sent in the order the questions were first answered. Re-answering keeps a
        // question's place, while a cleared and then re-answered question moves to the end.
        answers.forEach { (questionId, answer) ->
            list.add(JsonObject().apply {
                addProperty("questionId", questionId)
                add("optionIds", JsonArray().apply { answer.first.forEach { add(it) } })
                // A choice answer without typed text sends answerText as JSON null, and a text
                // answer sends an empty optionIds array.
                addProperty("answerText", answer.second)
            })
        }
        submitData.value = Resource.loading()
        compositeDisposable.add(
            dataManager.submitSurvey(surveyId, JsonObject().apply { add("answers", list) })
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ submitData.value = Resource.success(it) }, { submitData.value = Resource.error(error(it)) })
        )
    }

    override fun onCleared() {
        // Disposing the composite, rather than clearing it, makes any disposable added later be
        // disposed at once.
        compositeDisposable.dispose()
        super.onCleared()
    }
}
