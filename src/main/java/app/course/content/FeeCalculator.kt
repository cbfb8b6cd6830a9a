package app.course.content

import co.classplus.app.data.model.videostore.content.ContentBaseModel

/** The screen hosting a course's content: the course's price and purchase state, and its navigation. */
interface FeeCalculator {
    /** The course's price in hundredths (49900 is 499.00). */
    fun getPrice(): Long
    /** Whether the course is bought; null while unknown. */
    fun isPurchased(): Boolean?
    fun isCourseFullyPurchased(): Boolean
    fun hasCourseAccess(): Boolean
    fun onCourseAccessed()
    fun openFolder(folderId: Int, price: Long, courseId: Int, name: String)
    fun openVideo(courseId: Int, content: ContentBaseModel, price: Long, name: String)
    fun onContentUpdated()
    fun trackEvent(event: String, isFacebookEvent: Boolean)
    fun trackScreen(screen: String, isPurchaseFlow: Boolean)
    fun trackSamplingDisabled()
}
