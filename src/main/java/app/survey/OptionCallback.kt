package app.survey

/** What the survey form's adapters report to the screen that holds the answers. */
interface OptionCallback {

    /** A question's answer: the ids of the options picked, or the text typed (one of them null). */
    fun onAnswerChanged(questionId: String, selectedIds: HashSet<String>?, answerText: String?)

    /** The options picked on a choice question changed. */
    fun onOptionsChanged(questionId: String, selectedIds: HashSet<String>, answerText: String?)

    /** An option of a multi-level dropdown was picked: the question at [childPosition] needs its options for it. */
    fun onParentOptionSelected(parentQuestionId: String?, optionId: String, childPosition: Int)

    /** The answer to [questionId] no longer holds (its parent's answer changed). */
    fun clearAnswer(questionId: String?)

    /** Child questions were cleared after their parent's answer changed. */
    fun onChildQuestionsReset()
}
