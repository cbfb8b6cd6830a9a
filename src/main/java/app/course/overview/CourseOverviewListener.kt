package app.course.overview

import co.classplus.app.data.model.videostore.overview.GetOverviewModel

/** What the overview tells its host screen: what it loaded and what the user asked for. */
interface CourseOverviewListener {
    fun onCourseNameLoaded(name: String?)
    /**
     * overViewModel may be null even when metadata is given.
     */
    fun onMetadataLoaded(metadata: GetOverviewModel.MetaData, overViewModel: GetOverviewModel.OverViewModel?)
    /**
     * A Number, so the host must not assume an integer or decimal type.
     */
    fun onPayableAmountLoaded(amount: Number)
    fun onRecommendedCourseAvailable(available: Boolean)
    fun onStateOfPurchaseLoaded(state: GetOverviewModel.InstallmentAlert)
    fun onCourseUpdated(key: String, isLive: Boolean)
    fun onEditClicked()
    fun publishCourse()
    fun shareSocialLinks(socialLinks: ArrayList<GetOverviewModel.Links>)
}
