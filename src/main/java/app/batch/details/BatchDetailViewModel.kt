/*
 * Backs a batch detail screen. Each fetch or action sets its own LiveData to loading, runs a
 * DataManager call on the io scheduler, and posts success or error back on the ui scheduler. Every
 * subscription goes into the shared CompositeDisposable, which onCleared clears. The view model
 * attaches itself to base at construction, detaches in onCleared, and forwards all BaseView
 * members to it. On a RetrofitException, four calls give base a Bundle holding their arguments
 * plus an API tag, and onBundleResult maps that tag back to the same method to repeat the request.
 * The other helpers build display strings from string resources and the day list used for timings.
 */
package app.batch.details

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import co.classplus.app.data.model.base.StudentBaseModel
import co.classplus.app.data.model.batch.list.BatchList
import co.classplus.app.data.model.batch.overview.Timing
import co.classplus.app.data.model.batch.settings.BatchOwner
import co.classplus.app.data.model.common.deeplink.ParamList
import co.classplus.app.data.model.days.Day
import co.classplus.app.data.model.notices.history.NoticeHistory
import co.classplus.app.data.network.retrofit.RetrofitException
import co.classplus.app.ui.base.BaseActivity2
import co.classplus.app.ui.base.BaseView
import co.classplus.app.ui.base.Resource
import co.thor.irjez.R
import permissions.PermissionRequest
import fe.SessionRequest
import java.util.ArrayList
import javax.inject.Inject
import com.google.gson.JsonObject
import com.google.gson.JsonArray
import app.util.AppConstants
import app.util.DateUtils
import io.reactivex.disposables.CompositeDisposable
import schedulers.SchedulerProvider
import data.DataManager

/**
 * Built by injection. base takes the BaseView delegation below and handles errors and retries, so
 * it must be usable as soon as init runs.
 */
class BatchDetailViewModel @Inject constructor(
    val dataManager: DataManager,
    private val compositeDisposable: CompositeDisposable,
    private val schedulerProvider: SchedulerProvider,
    val base : BaseActivity2,
    private val application: Application

): ViewModel(), BaseView {

    /**
     * Registers this instance with base before any request can run; onCleared undoes it with
     * detachView.
     */
    init {
        base.attach(this)
    }

    /**
     * Retry tag for fetchBatchDetails. The same string is also the bundle key holding the batch
     * code, which is how onBundleResult reads it back.
     */
    private val batchDetailsApiTag = "Get_Batch_Details_API"

    /**
     * Works like the tag above, for fetchStudentBatchDetails: it is both the action and the bundle
     * key for the batch code.
     */
    private val studentBatchDetailsApiTag = "Get_Student_Batch_Details_API"

    /**
     * Retry tag for deleteStudyMaterial. Unlike the two tags above, its batch code travels under
     * the separate key param_batch_code.
     */
    private val deleteStudyMaterialApiTag = "DELETE_STUDY_MATERIAL_API"

    /**
     * Both dispatch methods only forward their arguments to base.
     */
    override fun dispatchEntityIds(entityIds : JsonArray, requestCode : Int){
        base.sendEntityIds(entityIds, requestCode)
    }

    override fun dispatchString(value: String?) {
        base.sendString(value)
    }

    /**
     * Retry tag used by joinLiveClass, whichever of its two endpoints failed.
     */
    private val deleteAgoraSessionApiTag = "DELETE_AGORA_SESSION"

    /**
     * Held copy of the batch, set through setSelectedBatch. deleteStudyMaterial edits it in place
     * after a successful delete and does nothing to it while it is null.
     */
    private var selectedBatch : BatchList? = null

    /**
     * Each action has its own MutableLiveData, exposed by an observe method whose cast gives
     * callers only the read-only LiveData type.
     */
    private val batchDetailsLiveData =
        MutableLiveData<Resource<BatchList>>()
    fun observeBatchDetails() = batchDetailsLiveData as LiveData<Resource<BatchList>>

    private val studentBatchDetailsLiveData =
        MutableLiveData<Resource<BatchList>>()
    fun observeStudentBatchDetails() = studentBatchDetailsLiveData as LiveData<Resource<BatchList>>


    /**
     * Shared by joinLiveClass and updateLiveSession, so observers see one stream of loading,
     * success and error for both calls.
     */
    private val liveClassStatus =
        MutableLiveData<Resource<Boolean>>()
    fun observeLiveClassStatus() = liveClassStatus as LiveData<Resource<Boolean>>

    private val studyMaterialDeleteStatus =
        MutableLiveData<Resource<Boolean>>()
    fun observeStudyMaterialDeleteStatus() = studyMaterialDeleteStatus as LiveData<Resource<Boolean>>

    /**
     * On success it carries the isArchive value that was sent, so the observer can tell an archive
     * from an unarchive.
     */
    private val archiveBatchStatus = MutableLiveData<Resource<Int>>()
    fun observeArchiveBatchStatus() = archiveBatchStatus as LiveData<Resource<Int>>


    /**
     * Bundle keys that carry joinLiveClass arguments into its retry.
     */
    private val sessionIdParamTag = "PARAM_SESSION_ID"
    private val sessionIsAgoraParamTag = "PARAM_SESSION_IS_AGORA"

    /**
     * Each BaseView member in this block forwards unchanged to base.
     */
    override fun getOrganizationDetails() = base.getOrganizationDetails()
    override fun isLoggedIn() = base.isLoggedIn()
    override fun isOfflineMode() = base.isOfflineMode()
    override fun getUserBaseModel() = base.getUserBaseModel()
    override fun showProgress(show: Boolean) { base.showProgress(show) }
    override fun isNetworkAvailable() = base.isNetworkAvailable()
    override fun handleResult(code: Int?, type: Int?) = base.handleResult(code,type)
    override fun handleRetrofitError(baseThrowable: RetrofitException?, bundle : Bundle?, action : String?) = base.handleRetrofitError(baseThrowable,bundle, action)
    override fun checkPermissions(vararg permissions: String?): Array<PermissionRequest> = base.checkPermissions(*permissions)
    override fun isAppInForeground() = base.isAppInForeground()
    override fun isSessionActive() = base.isSessionActive()

    // Retries the request identified by action with the arguments kept in the bundle
    override fun onBundleResult(bundle : Bundle?, action : String?){
        // A null action or an unlisted tag retries nothing. In the session case, getInt returns 0
        // when the id key is missing and the explicit default -1 when the type key is missing, so
        // joinLiveClass gets -1, not null, for an absent type.
        when(action){
            batchDetailsApiTag -> fetchBatchDetails(bundle?.getString(batchDetailsApiTag))
            studentBatchDetailsApiTag -> fetchStudentBatchDetails(bundle?.getString(studentBatchDetailsApiTag))
            deleteStudyMaterialApiTag -> deleteStudyMaterial(bundle?.getString("param_batch_code"))
            deleteAgoraSessionApiTag -> if (bundle != null) {
                joinLiveClass(bundle.getInt(sessionIdParamTag), bundle.getInt(sessionIsAgoraParamTag, -1))
            }
        }
    }

    /**
     * The pattern the other requests repeat: loading first, then success with the response data or
     * error(null). The error path stores batchCode in a bundle so a retry asks for the same batch.
     */
    fun fetchBatchDetails(batchCode : String?){
        batchDetailsLiveData.value = Resource.loading()
        val request =  dataManager.getBatchDetails(dataManager.accessToken, dataManager.orgId, dataManager.userType, batchCode)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())

        compositeDisposable.add(request.subscribe({
            batchDetailsLiveData.value = Resource.success(it.data)
        }){error->

            val bundle = Bundle()
            bundle.putString(batchDetailsApiTag,batchCode)
            batchDetailsLiveData.value = Resource.error(null)
            if(error is RetrofitException){
                handleRetrofitError(error,bundle, batchDetailsApiTag)
            }
        })
    }

    fun fetchStudentBatchDetails(batchCode: String?) {
        studentBatchDetailsLiveData.value = Resource.loading()
        // A studentId of -1 never reaches the request; null is passed in its place.
        val request = dataManager.getStudentBatchDetails(dataManager.accessToken, batchCode, if (dataManager.studentId != -1) dataManager.studentId else null)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
        compositeDisposable.add(request.subscribe({
            studentBatchDetailsLiveData.value = Resource.success(it.data)
        }) { error ->

            val bundle = Bundle()
            bundle.putString(studentBatchDetailsApiTag, batchCode)
            studentBatchDetailsLiveData.value = Resource.error(null)
            if (error is RetrofitException) {
                handleRetrofitError(error, bundle, studentBatchDetailsApiTag)
            }
        })
    }

    fun deleteStudyMaterial(batchCode: String?) {
        studyMaterialDeleteStatus.value = Resource.loading()
        compositeDisposable.add(dataManager.deleteStudyMaterial(dataManager.accessToken, batchCode, buildStudyMaterialRequest())
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({
                    // Matches the held batch to the value the request body sends. It is skipped
                    // when no batch was selected.
                    selectedBatch?.batchStudyMaterialUrl = ""
                    studyMaterialDeleteStatus.value = Resource.success(true)
                }) { error ->
                    val bundle = Bundle()
                    // This key matches the one onBundleResult reads for deleteStudyMaterialApiTag.
                    bundle.putString("param_batch_code", batchCode)
                    studyMaterialDeleteStatus.value = Resource.error(null)
                    if (error is RetrofitException) {
                        handleRetrofitError(error, bundle, deleteStudyMaterialApiTag)
                    }
                })
    }

    /**
     * Body sent by deleteStudyMaterial: a single batchStudyMaterialUrl property set to an empty
     * string, the same value the success path writes into the held batch.
     */
    fun buildStudyMaterialRequest(): JsonObject {
        val deletePayload = JsonObject()
        deletePayload.addProperty("batchStudyMaterialUrl", "")
        return deletePayload
    }

    /**
     * A null isAgora, or any value other than AppConstants.LiveClassType.AGORA.liveClassType, goes
     * to dataManager.joinLiveClass with an isAgora body. Only an exact match goes to
     * deleteAgoraSession. A failure on either path is retried under deleteAgoraSessionApiTag.
     */
    fun joinLiveClass(sessionId: Int?, isAgora: Int?) {
        liveClassStatus.value = Resource.loading()
        // Agora sessions go through their own endpoint
        val request = if (isAgora == null || isAgora != AppConstants.LiveClassType.AGORA.liveClassType) {
            dataManager.joinLiveClass(dataManager.accessToken, sessionId, buildAgoraRequest(isAgora))
        } else {
            dataManager.deleteAgoraSession(dataManager.accessToken, sessionId)
        }
        compositeDisposable.add(request.subscribeOn(schedulerProvider.io()).observeOn(schedulerProvider.ui()).subscribe({
            liveClassStatus.value = Resource.success(true)
        }){error ->
            val bundle = Bundle()
            // Only non-null arguments are stored. On retry, onBundleResult fills a missing id with
            // 0 and a missing type with -1.
            if (sessionId != null) {
                bundle.putInt(sessionIdParamTag, sessionId)
            }
            if (isAgora != null) {
                bundle.putInt(sessionIsAgoraParamTag, isAgora)
            }
            liveClassStatus.value = Resource.error(null)
            if (error is RetrofitException) {
                handleRetrofitError(error, bundle, deleteAgoraSessionApiTag)
            }
        })
    }

    /**
     * Gson stores a null isAgora as a JSON null property instead of leaving the key out.
     */
    fun buildAgoraRequest(isAgora: Int?): JsonObject {
        val payload = JsonObject()
        payload.addProperty("isAgora", isAgora)
        return payload
    }

    /**
     * Only sessionId and entityName are copied from paramList. Errors go to base with no bundle or
     * tag, so onBundleResult has no case that repeats this call.
     */
    fun updateLiveSession(paramList: ParamList) {
        liveClassStatus.value = Resource.loading()
        val request = SessionRequest()
        request.sessionId = paramList.sessionId
        request.entityName = paramList.entityName
        val request1 = dataManager.updateLiveSession(dataManager.accessToken, request)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
        compositeDisposable.add(request1.subscribe({
            liveClassStatus.value = Resource.success(true)
        }){error ->
            liveClassStatus.value = Resource.error(null)
            if (error is RetrofitException) {
                handleRetrofitError(error, null, null)
            }
        })
    }

    /**
     * Starts from Day.getDaysList(false). For each timing, it marks the day whose dayNumber equals
     * timing.day as selected and gives it that start and end. Timings with no matching day are
     * ignored. If two timings share a day, the later one's times win.
     */
    fun buildDaysForTimings(timings: ArrayList<Timing>): ArrayList<Day> {
        val result = Day.getDaysList(false)
        timings.forEach { timing ->
            result.forEach { day ->
                if (timing.day == day.dayNumber) {
                    day.setDayStartTime(timing.start)
                    day.setDayEndTime(timing.end)
                    day.setSelected(true)
                }
            }
        }
        return result
    }

    /**
     * Returns null when a count of 1 to 3 disagrees with the list size, or when a larger count
     * comes with three or fewer owners. Names are cut to their first word. Count 2 with Alpha One
     * and Beta Two gives Alpha, and_space, Beta. Count 5 with four owners gives Alpha, Beta and
     * Gamma, then and_space, 2 and others_space, where 2 is facultyCount minus 3.
     */
    fun buildFacultyNames(facultyList: ArrayList<BatchOwner>, facultyCount: Int): String? {
        return when (facultyCount) {
            1 -> {
                if (facultyList.size == 1) {
                    facultyList[0].name
                } else null
            }
            2 -> {
                if (facultyList.size == 2) {
                    joinTwoNames(facultyList[0].name, facultyList[1].name)
                } else null
            }
            3 -> if (facultyList.size == 3) {
                "${facultyList[0].name.firstWord()}, ${joinTwoNames(facultyList[1].name, facultyList[2].name)}"
            } else null
            else -> {
                if (facultyList.size > 3) {
                    "${facultyList[0].name.firstWord()}, ${facultyList[1].name.firstWord()}, ${facultyList[2].name.firstWord()}${application.getString(R.string.and_space)}${facultyCount - 3}${application.getString(R.string.others_space)}"
                } else null
            }
        }
    }

    /**
     * Applies the same count and size rules as buildFacultyNames, to students and studentCount.
     */
    fun buildStudentNames(students: ArrayList<StudentBaseModel>, studentCount: Int): String? {
        return when (studentCount) {
            1 -> {
                if (students.size == 1) {
                    students[0].name
                } else null
            }
            2 -> {
                if (students.size == 2) {
                    joinTwoNames(students[0].name, students[1].name)
                } else null
            }
            3 -> if (students.size == 3) {
                "${students[0].name.firstWord()}, ${joinTwoNames(students[1].name, students[2].name)}"
            } else null
            else -> {
                if (students.size > 3) {
                    "${students[0].name.firstWord()}, ${students[1].name.firstWord()}, ${students[2].name.firstWord()}${application.getString(R.string.and_space)}${studentCount - 3}${application.getString(R.string.others_space)}"
                } else null
            }
        }
    }

    /**
     * Splits on single spaces after trimming, so a one-word name comes back whole.
     */
    private fun String.firstWord(): String{
        return this.trim().split(" ")[0]
    }

    /**
     * Puts the and_space resource between two first words. It serves the two-name form and the
     * tail of the three-name form.
     */
    private fun joinTwoNames(firstFacultyName : String, secondFacultyName : String): String{
        return "${firstFacultyName.firstWord()}${application.getString(R.string.and_space)}${secondFacultyName.firstWord()}"
    }

    /**
     * Joins numbers and resources in a fixed order: present 12 and absent 3 give 12,
     * present_comma, 3, absent.
     */
    fun buildAttendanceSummary(present: Int, absent: Int): String {
        return "$present".plus(application.getString(R.string.present_comma)).plus(absent).plus(application.getString(R.string.absent))
    }

    /**
     * Reformats the time from the pattern yyyy-MM-dd'T'HH:mm:ss.SSS'Z' into DateUtils.DATE_FORMAT,
     * then joins the by resource, the tutor name, the on resource and that time.
     */
    fun buildAnnouncementByline(announcement : NoticeHistory): String {
        val tutor = announcement.tutorName
        val time = DateUtils.convertDateFormat(announcement.time, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", DateUtils.DATE_FORMAT)
        return application.getString(R.string.by).plus(tutor).plus(application.getString(R.string.on)).plus(time)
    }

    fun setSelectedBatch(batch : BatchList?){
        selectedBatch = batch
    }

    /**
     * True only when id equals the currentUserId held by dataManager.
     */
    fun isCurrentUserId(id : Int): Boolean{
        return id == dataManager.currentUserId
    }

    /**
     * Any error is passed to base with no retry bundle or tag. The as? cast turns an error that is
     * not a RetrofitException into null.
     */
    fun archiveBatch(batchCode: String?, isArchive: Int, isForcefully: Int) {
        archiveBatchStatus.value = Resource.loading()
        val request = dataManager.archiveBatches(dataManager.accessToken, buildArchiveRequest(batchCode, isArchive, isForcefully))
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
        compositeDisposable.add(request.subscribe({
            archiveBatchStatus.value = Resource.success(isArchive)
        }) { error ->
            archiveBatchStatus.value = Resource.error(null)
            handleRetrofitError(error as? RetrofitException, null, null)
        })
    }

    /**
     * Body for archiveBatches with the keys batchCode, isArchive and isForcefully; a null
     * batchCode becomes a JSON null.
     */
    fun buildArchiveRequest(batchCode: String?, isArchive: Int, isForcefully: Int): JsonObject {
        val result = JsonObject()
        result.addProperty("batchCode", batchCode)
        result.addProperty("isArchive", isArchive)
        result.addProperty("isForcefully", isForcefully)
        return result
    }

    // The batch's tab order (from app/batch/BatchDetailViewModel): the host orders its tabs by it.
    private val tabsOrderLiveData = MutableLiveData<Resource<co.classplus.app.data.model.batch.settings.BatchTabsOrderSettings?>>()

    /**
     * Gives callers the tab order stream as read-only LiveData.
     */
    fun getTabsOrderLiveData(): LiveData<Resource<co.classplus.app.data.model.batch.settings.BatchTabsOrderSettings?>> {
        return tabsOrderLiveData
    }

    /**
     * A null or empty batchCode fails at once with error(null) and sends no request. A failed
     * request puts the throwable itself into the error and is not passed to base, unlike the other
     * calls here.
     */
    fun fetchTabsOrderSettings(batchCode: String?) {
        if (batchCode.isNullOrEmpty()) {
            tabsOrderLiveData.value = Resource.error(null)
        } else {
            tabsOrderLiveData.value = Resource.loading()
            compositeDisposable.add(
                dataManager.getBatchTabsOrderSettings(dataManager.getAccessToken(), batchCode)
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.ui()).subscribe({ model ->
                        tabsOrderLiveData.value = Resource.success(model)
                    }, { throwable ->
                        tabsOrderLiveData.value = Resource.error(throwable)
                    })
            )
        }
    }

    /** Whether the organisation has the resource library (from app/batch/BatchDetailViewModel). */
    fun isResourcesEnabled(): Boolean {
        // A null organisation yields null, which never equals the YES value, so the result is
        // false.
        return getOrganizationDetails()?.isResourcesFeature == AppConstants.YesNo.YES.value
    }

    // The students who asked to join the batch (the batch list's "asked to join"), answered by its tutor.
    private val joinRequestsLiveData = MutableLiveData<Resource<ArrayList<co.classplus.app.data.model.base.NameId>>>()
    /**
     * Read-only view of the join request list.
     */
    fun observeJoinRequests() = joinRequestsLiveData as LiveData<Resource<ArrayList<co.classplus.app.data.model.base.NameId>>>

    private val acceptRequestsLiveData = MutableLiveData<Resource<String?>>()
    fun observeAcceptRequests() = acceptRequestsLiveData as LiveData<Resource<String?>>

    /**
     * A response with no list becomes an empty list, so success always carries a non-null value.
     * This request is made with the batch code only, with no access token argument.
     */
    fun fetchJoinRequests(batchCode: String?) {
        joinRequestsLiveData.value = Resource.loading()
        compositeDisposable.add(dataManager.getBatchJoinRequests(batchCode)
            .subscribeOn(schedulerProvider.io()).observeOn(schedulerProvider.ui())
            .subscribe({ joinRequestsLiveData.value = Resource.success(it.list ?: ArrayList()) }) { error ->
                joinRequestsLiveData.value = Resource.error(null)
                handleRetrofitError(error as? RetrofitException, null, null)
            })
    }

    /** The picked requests accepted: their students join the batch. */
    fun acceptJoinRequests(batchCode: String?, requestIds: List<Int>) {
        // Body is status ACCEPTED plus requestIds as a JSON array in the given order. An empty
        // requestIds list still sends a request, with an empty array. Success carries the response
        // message.
        acceptRequestsLiveData.value = Resource.loading()
        val request = JsonObject().apply {
            addProperty("status", "ACCEPTED")
            add("requestIds", JsonArray().also { ids -> requestIds.forEach { ids.add(it) } })
        }
        compositeDisposable.add(dataManager.answerBatchJoinRequests(batchCode, request)
            .subscribeOn(schedulerProvider.io()).observeOn(schedulerProvider.ui())
            .subscribe({ acceptRequestsLiveData.value = Resource.success(it.message) }) { error ->
                acceptRequestsLiveData.value = Resource.error(null)
                handleRetrofitError(error as? RetrofitException, null, null)
            })
    }

    // Zoom live classes, as the course overview uses them.
    val zoomHelper = ZoomLiveHelper(dataManager, compositeDisposable, schedulerProvider)

    /**
     * Never null: falls back to a new UserBaseModel when base returns none.
     */
    val user: co.classplus.app.data.model.base.UserBaseModel
        get() = base.getUserBaseModel() ?: co.classplus.app.data.model.base.UserBaseModel()

    /**
     * A sessionId that is not a whole number becomes null before it reaches zoomHelper. The stack
     * type is always ZoomMeetingManager.MeetingStackType.ZOOM_SDK.
     */
    fun endLive(sessionId: String?) = zoomHelper.endLive(sessionId?.toIntOrNull(), app.util.ZoomMeetingManager.MeetingStackType.ZOOM_SDK.stackType)

    /**
     * Same end call as endLive, but with an int id and a stack type chosen by the caller.
     */
    fun endWebinar(sessionId: Int, stackType: Int) = zoomHelper.endLive(sessionId, stackType)

    /** The code Zoom's setup page returned: it authorises the user's Zoom account. */
    fun showBatchMessage(code: String) = zoomHelper.authorize(code)

    /**
     * This check and shouldShowLiveSubtitle return true for every batch.
     */
    fun shouldShowScheduledTime(): Boolean = true

    fun shouldShowLiveSubtitle(): Boolean = true

    /**
     * Clears pending subscriptions so none writes to LiveData after teardown, then detaches from
     * base, mirroring init.
     */
    override fun onCleared() {
        compositeDisposable.clear()
        base.detachView(this)
        super.onCleared()
    }
}
