package app.survey

import android.text.Editable
import android.text.TextWatcher
import co.classplus.app.data.model.kycSurvey.SurveyQuestionModel

/** Keeps an input question's answer as it is typed and reports it to the adapter's callback. */
class AnswerTextWatcher(private val question: SurveyQuestionModel, private val adapter: SurveyAdapter) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        // A null Editable is stored as the empty string.
        val text = s?.toString() ?: ""
        question.answerText = text
        // Without a question id, the answer is kept on the model but not reported.
        question.id?.let { adapter.callback.onAnswerChanged(it, null, text) }
    }
}
