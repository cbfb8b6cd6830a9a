package app.util

import co.classplus.app.data.model.videostore.content.ContentBaseModel

/**
 * Finds where an external test-series test of a course opens: its solution once the test's attempts
 * are used (the latest copy of the test in [contents] wins), else the test itself.
 */
object TestSolutionLoader {

    interface Callback {
        fun onLoaded(url: String?)
    }

    @JvmStatic
    fun load(contents: List<ContentBaseModel>, courseId: Int, content: ContentBaseModel, callback: Callback) {
        // The last matching copy wins. A copy with courseId 0 also matches; with no match, content
        // itself is used.
        val latest = contents.lastOrNull { it.id == content.id && (it.courseId == courseId || it.courseId == 0) } ?: content
        val attemptsUsed = latest.totalAttempts != -1 && latest.numberOfAttemptsRemaining <= 0
        // The solution is used only when attempts are used up and a solution url exists. Otherwise
        // the test url is returned, which may be null.
        callback.onLoaded(if (attemptsUsed && !latest.solutionUrl.isNullOrEmpty()) latest.solutionUrl else latest.testUrl)
    }
}
