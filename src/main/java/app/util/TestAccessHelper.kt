package app.util

import co.classplus.app.data.model.videostore.content.ContentBaseModel

/**
 * Whether a signed-in user may start an external test-series test of a paid course: a session is
 * needed, the test must not be locked, and it must have an attempt left (or unlimited attempts).
 */
object TestAccessHelper {

    interface Callback {
        fun onAccessGranted(content: ContentBaseModel)
        fun onAccessDenied(message: String)
    }

    @JvmStatic
    fun check(session: String?, courseId: Int, content: ContentBaseModel, callback: Callback) {
        when {
            // The checks run in order, so a missing session is reported before a lock, and a lock
            // before used-up attempts.
            session.isNullOrEmpty() -> callback.onAccessDenied("Sign in to attempt this test")
            content.locked == AppConstants.YesNo.YES.value -> callback.onAccessDenied("This test is locked")
            // totalAttempts -1 means unlimited, and the remaining count is then ignored.
            content.totalAttempts != -1 && content.numberOfAttemptsRemaining <= 0 ->
                callback.onAccessDenied("No attempts left for this test")
            else -> callback.onAccessGranted(content)
        }
    }
}
