package app.course.overview

import android.os.Bundle
import app.util.AppConstants
import co.classplus.app.data.model.login_signup_otp.OrganizationDetails
import co.classplus.app.data.model.videostore.content.ContentBaseModel
import co.classplus.app.data.model.videostore.overview.CourseCouponsModel
import co.classplus.app.data.model.videostore.overview.GetOverviewModel
import co.classplus.app.data.model.videostore.overview.MMCourseOverviewResponseModel
import co.classplus.app.data.model.videostore.overview.live.UpcomingLiveModel
import co.classplus.app.data.network.retrofit.RetrofitException
import co.classplus.app.ui.base.BasePresenter
import data.DataManager
import io.reactivex.disposables.CompositeDisposable
import schedulers.SchedulerProvider
import javax.inject.Inject

/**
 * The course overview page's presenter: loads the overview and its coupons, applies and removes
 * coupons, likes and imports the course, and answers the page's questions about the user's mode
 * (creator or student) and the course (free or paid).
 */
open class CourseOverviewMvpPresenter<V : CourseOverviewView> @Inject constructor(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable) {

    companion object {
        const val COUPONS_PAGE_SIZE = 20
    }

    private var overview: GetOverviewModel.OverViewModel? = null
    private var couponsLoading = false
    private var couponsOffset = 0
    private var couponsTotal = 0
    private var courseChanged = false
    private var showAllUpcoming = false
    private var agoraStatus = -1
    /**
     * Content id to saved download status, kept in memory for this presenter only.
     */
    private val downloads = HashMap<String, Int>()

    /**
     * Work runs on the io scheduler and is delivered on the ui one. A result or error arriving
     * after the view detached is dropped. onError runs before the shared error handling.
     */
    private fun <T> call(source: io.reactivex.Observable<T>, tag: String, onError: (() -> Unit)? = null, onSuccess: (T) -> Unit) {
        compositeDisposable.add(source.subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({ if (isViewAttached) onSuccess(it) }) { throwable ->
                if (!isViewAttached) return@subscribe
                onError?.invoke()
                // An error that is not a RetrofitException reaches handleApiError as null.
                handleApiError(throwable as? RetrofitException, Bundle(), tag)
            })
    }

    fun onDetach() = detachView()

    // ---- the overview ----

    /** Loads the course's overview (for the validity plan, when one is chosen) and binds it. */
    fun fetchOverview(courseId: Int, editable: Boolean, validityId: Int?) {
        // Shown before the call and dismissed on both success and failure, while the view is
        // attached.
        mvpView.showProgress()
        // A plan id of -1 is sent as null, the same as no plan.
        call(dataManager.getCourseOverview(courseId, validityId?.takeIf { it != -1 }), "API_COURSE_OVERVIEW",
            onError = { mvpView.dismissProgress() }) { response ->
            mvpView.dismissProgress()
            // Cached: metadata, and through it isOwner, isPaidCourse, selectBatch and
            // removeCoupon, read this. Before the first load they all see null.
            overview = response.data
            // With no states, a default States is bound, so the view always gets a non-null one.
            val state = response.data?.overViewCourseModel?.states?.firstOrNull() ?: GetOverviewModel.States()
            mvpView.bindOverview(response.data, state)
        }
    }

    /** A validity picked on row [position] of the related courses: that row is reloaded for it. */
    fun selectBatch(position: Int, validity: String) {
        // Does nothing until an overview with metadata has loaded.
        val courseId = metadata?.id ?: return
        call(dataManager.getRelatedCourses(courseId, validity), "API_RELATED_COURSES") { response ->
            response.data?.let { mvpView.onCourseUpdated(position, it) }
        }
    }

    fun getOrganizationDetails(): OrganizationDetails? = dataManager.organizationDetails

    private val metadata get() = overview?.overViewCourseModel?.metadata

    fun isTutor(): Boolean = dataManager.userType == AppConstants.UserRole.TUTOR.value

    fun isGuestUser(): Boolean = !dataManager.isLoggedIn

    /** A tutor on their own course: the owner side of the page (going live, the other faculties' classes). */
    private fun isOwner(): Boolean = isTutor() && metadata?.isOwn != AppConstants.YesNo.NO.value

    /** The app in a buyer's hands (a student or parent): the buyer's side of the page (state, address, instalments, the payable total). */
    fun isCreatorMode(): Boolean = !isTutor()

    /** A tutor on another's course from the content market, seeing what their students would pay (import, resale). */
    fun isStudentMode(): Boolean = isTutor() && metadata?.isOwn == AppConstants.YesNo.NO.value

    /**
     * False before the overview loads, since metadata is null then.
     */
    fun isFreeCourse(): Boolean = metadata?.isFreeCourse == AppConstants.YesNo.YES.value

    /** A paid course the user has not bought yet (nor owns). */
    fun isPaidCourse(): Boolean = metadata != null && !isFreeCourse() && metadata?.isPurchased != AppConstants.YesNo.YES.value && !isOwner()

    /** The parent list is told of a change once the course was liked or a purchase was started. */
    fun shouldNotifyParent(): Boolean = courseChanged

    /**
     * Only marks the change; no request is made here.
     */
    fun onBuyNowClicked(courseId: Int) {
        courseChanged = true
    }

    fun likeCourse(courseId: Int, status: Int) {
        call(dataManager.likeCourse(courseId, status), "API_LIKE_COURSE") {
            // Set only on success, so a failed like does not notify the parent.
            courseChanged = true
            mvpView.updateLikeState(status)
        }
    }

    fun importCourse(courseId: Int) {
        call(dataManager.importCourse(courseId), "API_IMPORT_COURSE") { response ->
            mvpView.showToast(response.message)
            // Reloaded with no validity plan, so a plan picked earlier is not kept.
            fetchOverview(courseId, false, null)
        }
    }

    // ---- coupons ----

    fun isCouponsEnabled(): Boolean = isPaidCourse()

    /** A course's coupons are listed in the sheet its coupon label opens; the page shows that label's price breakdown. */
    fun isCouponsOnPage(): Boolean = false

    fun isCouponsInSheet(): Boolean = !isCouponsOnPage()

    fun isLoading(): Boolean = couponsLoading

    fun setCouponsLoading(loading: Boolean) {
        couponsLoading = loading
    }

    /**
     * After pages of 20 and 7 with a total of 27, the offset is 27 and paging stops. Without a
     * total from the server, the total equals the offset, which also stops paging.
     */
    fun hasMorePages(): Boolean = couponsOffset < couponsTotal

    /**
     * Loads the course's coupons for the validity plan [validityId] (-1: the default one): the first
     * page when [firstPage], which also gives the page its coupon label and price, else the next one.
     */
    fun fetchCoupons(firstPage: Boolean, courseId: Int, multipleValiditySelected: Boolean, validityId: Int, bundleId: Int?) {
        // A first page starts again from offset 0, dropping the paging state of an earlier load.
        if (firstPage) couponsOffset = 0
        // Stays true after the answer; the caller clears it through setCouponsLoading.
        couponsLoading = true
        call(dataManager.getCourseCoupons(courseId, validityId.takeIf { it != -1 }, bundleId, couponsOffset, COUPONS_PAGE_SIZE), "API_COURSE_COUPONS",
            onError = { mvpView.onCouponsLoaded(false, null, false) }) { model: CourseCouponsModel ->
            val received = model.data?.couponsList?.size ?: 0
            // Advanced by the items actually received, not by the page size.
            couponsOffset += received
            couponsTotal = model.data?.totalCount ?: couponsOffset
            mvpView.onCouponsLoaded(firstPage, model, metadata?.isPurchased == AppConstants.YesNo.YES.value)
            // Only the first page goes on to set the page's coupon label and price.
            if (firstPage) mvpView.onCourseCouponsFetched(model)
        }
    }

    /** Applies the coupon [code]; the server's message confirms it, its error is shown otherwise. */
    fun applyCoupon(code: String, courseId: Int, courseName: String?) {
        call(dataManager.applyCourseCoupon(courseId, code), "API_APPLY_COUPON") { response ->
            mvpView.onCouponResult(code, response.message)
        }
    }

    fun removeCoupon(code: String, redeemId: String) {
        // The course id comes from the loaded overview, not from the caller; nothing is sent
        // before it has loaded.
        val courseId = metadata?.id ?: return
        call(dataManager.removeCourseCoupon(courseId, redeemId), "API_REMOVE_COUPON") { response ->
            mvpView.onCouponRemoved(code, response.message)
        }
    }

    // ---- validity plans ----

    /** A validity plan picked on the page: the overview is loaded again for it, with that plan's price. */
    fun getOverviewDetails(firstPage: Boolean, courseId: Int, multipleValiditySelected: Boolean, validityId: Int, bundleId: Int?) =
        fetchOverview(courseId, false, validityId)

    /**
     * finalPrice is sent as given. After success, the overview reloads with no plan picked, as
     * with deleteValidity.
     */
    fun updateValidity(courseId: Int, validityId: Int, finalPrice: Double) {
        call(dataManager.updateCourseValidity(courseId, validityId, finalPrice), "API_UPDATE_VALIDITY") { response ->
            mvpView.showToast(response.message)
            fetchOverview(courseId, false, null)
        }
    }

    fun deleteValidity(courseId: Int, validityId: Int) {
        call(dataManager.deleteCourseValidity(courseId, validityId), "API_DELETE_VALIDITY") { response ->
            mvpView.showToast(response.message)
            fetchOverview(courseId, false, null)
        }
    }

    // ---- live classes ----

    fun isScheduledTimeVisible(): Boolean = true

    fun canGoLive(): Boolean = isOwner()

    fun isGoLive(): Boolean = isOwner()

    /**
     * Students and parents join; no tutor does, owner or not.
     */
    fun isJoinNow(): Boolean = !isTutor()

    fun isOtherFacultyVisible(): Boolean = isOwner()

    /**
     * Read by the next loadMmServices; setting it does not reload anything.
     */
    fun setShowAllCheckUpcoming(showAll: Boolean) {
        showAllUpcoming = showAll
    }

    fun setAgoraStatus(status: Int) {
        agoraStatus = status
    }

    /** The course's live cards and upcoming live classes (all faculties' when asked to show all). */
    fun loadMmServices(courseId: Int) {
        call(dataManager.getCourseLiveClasses(courseId, showAllUpcoming), "API_COURSE_LIVE") { response: MMCourseOverviewResponseModel ->
            response.data?.let { data ->
                mvpView.bindLiveClasses(data)
                // A missing upcoming list becomes an empty one, always reported as updated; the
                // view gets a new ArrayList.
                mvpView.updateUpcomingLives(true, ArrayList<UpcomingLiveModel>(data.upcomingLiveClasses?.upcomingLiveClasses.orEmpty()))
            }
        }
    }

    fun deleteLiveSession(sessionId: Int, entityType: Int, title: String?) {
        call(dataManager.deleteLiveSession(sessionId, entityType), "API_DELETE_LIVE") {
            mvpView.onLiveClassDeleted()
        }
    }

    fun updateNotifyStatus(notify: Boolean, courseId: Int, isChecked: Boolean) {
        // isChecked goes to the server as 1 or 0; notify only decides whether the server's message
        // is toasted.
        call(dataManager.updateCourseNotifyStatus(courseId, if (isChecked) 1 else 0), "API_NOTIFY_STATUS") { response ->
            if (notify) mvpView.showToast(response.message)
        }
    }

    // ---- content ----

    fun canAttemptAgain(): Boolean = !isTutor()

    fun shouldCheckTestValidity(): Boolean = !isTutor()

    /**
     * Returns the given names as a new array, in the same order.
     */
    fun getPermissions(vararg permissions: String): Array<String> = arrayOf(*permissions)

    /** The course's free content opens in the content screen. */
    fun loadContent(courseId: Int) {
        mvpView.openContentActivity()
    }

    /** Opens a selected item by its type: a document in the viewer, a video in the player, else its detail. */
    fun loadContent(contentPosition: Int, contentId: Int, type: Int) {
        // Only id and type are set; the screen opened gets nothing else of the item.
        val content = ContentBaseModel().apply { id = contentId; this.type = type }
        when (type) {
            AppConstants.ContentType.DOCUMENT.value -> mvpView.openPdfViewer(content)
            AppConstants.ContentType.VIDEO.value -> mvpView.playContent(content)
            else -> mvpView.openContentDetail(content)
        }
    }

    fun trackContentSelection(content: ContentBaseModel, contentPosition: Int, courseName: String?) {
        // Changes the caller's item in place.
        content.courseName = courseName
    }

    /** -1: not downloaded; otherwise the status the download was saved with. */
    fun getDownloadStatus(id: String): Int = downloads[id] ?: -1

    fun registerDownload(id: String) {
        // 0 marks a registered download; saveDownload may overwrite it.
        downloads[id] = 0
    }

    fun saveDownload(item: ContentBaseModel, courseId: Int) {
        item.courseId = courseId
        // A null status is saved as 0, the same as registerDownload.
        downloads[item.id.toString()] = item.status ?: 0
    }
}
