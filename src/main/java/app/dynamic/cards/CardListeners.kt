package app.dynamic.cards

import co.classplus.app.data.model.wellenia.Feedback.FeedbackModel
import co.classplus.app.data.model.wellenia.coursefeedback.CourseFeedbackModel

// The feed's card listeners. Each is also the function the card's holder calls, so a holder takes it
// as its callback.

/** An options feedback card's answers changed. */
interface FeedbackOptionsListener : (Int, FeedbackModel?) -> Unit {
    fun forwardFeedback(position: Int, f: FeedbackModel?)
    /**
     * Invoking the listener as a function lands here, so implementers write only forwardFeedback.
     */
    override fun invoke(position: Int, f: FeedbackModel?) = forwardFeedback(position, f)
}

/** A text feedback card's answer changed. */
interface FeedbackInputListener : (Int, FeedbackModel?) -> Unit {
    fun forwardFeedback(position: Int, f: FeedbackModel?)
    /**
     * Calling the listener as a function forwards here unchanged.
     */
    override fun invoke(position: Int, f: FeedbackModel?) = forwardFeedback(position, f)
}

/** A content rating card's rating changed. */
interface ContentRatingListener : (Int, CourseFeedbackModel?) -> Unit {
    fun forwardCourseFeedback(position: Int, c: CourseFeedbackModel?)
    /**
     * Function-call use goes to forwardCourseFeedback with the same arguments.
     */
    override fun invoke(position: Int, c: CourseFeedbackModel?) = forwardCourseFeedback(position, c)
}

/** A web card measured its page: [value] pixels high at [position]. */
interface WebViewHeightListener : (Int, Int) -> Unit {
    fun updateHeight(value: Int, position: Int)
    /**
     * Height comes first, then position, in both the function form and updateHeight.
     */
    override fun invoke(value: Int, position: Int) = updateHeight(value, position)
}

/** A web card (second design) measured its page: [value] pixels high at [position]. */
interface WebViewV2HeightListener : (Int, Int) -> Unit {
    fun updateHeight(value: Int, position: Int)
    /**
     * The argument order is height first, then position, the same as in updateHeight.
     */
    override fun invoke(value: Int, position: Int) = updateHeight(value, position)
}
