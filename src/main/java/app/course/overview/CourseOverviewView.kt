/*
 * Lists the calls the overview presenter makes on its screen once a request returns. They range
 * from binding the overview and live classes to coupon results and opening content by its type.
 */
package app.course.overview

import co.classplus.app.data.model.videostore.content.ContentBaseModel
import co.classplus.app.data.model.videostore.course.CourseListModel
import co.classplus.app.data.model.videostore.overview.CourseCouponsModel
import co.classplus.app.data.model.videostore.overview.CourseMaxDiscountCouponModel
import co.classplus.app.data.model.videostore.overview.GetOverviewModel
import co.classplus.app.data.model.videostore.overview.MMCourseOverviewResponseModel
import co.classplus.app.data.model.videostore.overview.live.UpcomingLiveModel
import co.classplus.app.ui.base.MvpView

/** What the course overview presenter shows on its screen. */
interface CourseOverviewView : MvpView {
    /**
     * The presenter passes the overview's first purchase state, or a fresh States when there is
     * none.
     */
    fun bindOverview(overViewModel: GetOverviewModel.OverViewModel?, savedSelectedState: GetOverviewModel.States)
    fun bindLiveClasses(mmCourseOverviewData: MMCourseOverviewResponseModel.MMCourseOverviewModel)
    /**
     * On success the presenter passes, as the first argument, whether this was the first page; on
     * failure it passes false and a null model.
     */
    fun onCouponsLoaded(isSuccess: Boolean, courseCouponsModel: CourseCouponsModel?, isAlreadyPurchased: Boolean)
    /**
     * Called only after a first coupon page, right after onCouponsLoaded.
     */
    fun onCourseCouponsFetched(model: CourseCouponsModel?)
    fun updateCoupons(isApplied: Boolean, courseCouponsModel: CourseCouponsModel?, position: Int)
    fun onCouponResult(code: String, message: String?)
    fun onCouponRemoved(code: String, message: String?)
    fun onMaxDiscountCouponLoaded(model: CourseMaxDiscountCouponModel?)
    fun updateLikeState(state: Int)
    fun onLiveClassDeleted()
    /**
     * The presenter passes true and a new list copied from the response.
     */
    fun updateUpcomingLives(isUpdated: Boolean, upcomingLiveModelList: ArrayList<UpcomingLiveModel>)
    fun onCourseUpdated(position: Int, courseList: CourseListModel.CourseList)
    fun refreshContent()
    fun openContentActivity()
    fun openContentDetail(contentBaseModel: ContentBaseModel)
    /**
     * The presenter picks this for documents, playContent for videos and openContentDetail for any
     * other type.
     */
    fun openPdfViewer(contentBaseModel: ContentBaseModel)
    fun playContent(contentBaseModel: ContentBaseModel)
    fun onContentItemClick(contentBaseModel: ContentBaseModel, isPurchased: Boolean)
    fun onContentSelected(contentBaseModel: ContentBaseModel, contentPosition: Int, courseName: String?)
    fun onContentSelected(contentBaseModel: ContentBaseModel)
    fun onContentUpdated(contentBaseModel: ContentBaseModel)
    fun onContentRemoved(contentBaseModel: ContentBaseModel)
    fun onUpcomingLiveSelected(upcomingLiveModel: UpcomingLiveModel, position: Int)
    fun showErrorMessage(message: String?)
    fun isProgressShowing(): Boolean
}
