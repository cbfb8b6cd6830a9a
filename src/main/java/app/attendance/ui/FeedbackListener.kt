package app.attendance.ui

import co.classplus.app.data.model.attendance.StudentAttendance
import feedback.PostFeedbackFragment

/** Saves the rating given in the sheet for the class, then closes the sheet and reloads the month. */
class FeedbackListener(
    private val dialog: PostFeedbackFragment,
    private val attendance: StudentAttendance,
    private val fragment: StudentAttendanceFragment
) : PostFeedbackFragment.FeedbackListener {

    override fun onFeedbackSubmitted(rating: Int, feedback: String) {
        // The sheet closes and the month reloads only after the server saves the rating. On
        // failure, or if the screen has gone, the sheet stays open.
        fragment.presenter.submitFeedback(attendance.id, rating, feedback) {
            dialog.dismiss()
            fragment.onRetry()
        }
    }
}
