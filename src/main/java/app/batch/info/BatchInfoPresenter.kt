package app.batch.info

import co.classplus.app.data.model.base.BatchBaseModel
import co.classplus.app.data.model.base.NameId
import co.classplus.app.data.network.retrofit.RetrofitException
import co.classplus.app.ui.base.BasePresenter
import data.DataManager
import io.reactivex.disposables.CompositeDisposable
import schedulers.SchedulerProvider
import java.util.ArrayList
import java.util.Calendar
import javax.inject.Inject

/**
 * The batch info form's state (the batch, its start date, the chosen category, course and subjects
 * and the lists to pick them from) and its calls: the batch-code check and the pick lists.
 */
class BatchInfoPresenter<V : BatchInfoView> @Inject constructor(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable,
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable) {

    var batch: BatchBaseModel? = null
    var isUpdate: Boolean = false
    /**
     * Holds the current date and time until the form sets a start date.
     */
    var calendar: Calendar = Calendar.getInstance()
    var category: NameId? = null
    var course: NameId? = null
    var categories: ArrayList<NameId>? = null
    var courses: ArrayList<NameId>? = null
    var subjects: ArrayList<NameId>? = null
    /**
     * These are the subjects picked from [subjects]. The two lists are kept apart.
     */
    var selectedSubjects: ArrayList<NameId>? = null

    /** A batch kept with subjects only, without a category or course. */
    fun isSubjectOnly(): Boolean = isUpdate && batch != null && batch!!.categoryId == 0 && batch!!.courseId == 0

    /** An existing batch being edited (not a new one). */
    fun isBatchEdit(): Boolean = isUpdate && batch != null && batch!!.batchId != 0

    /** Asks the server whether [code] is free; the form shows it taken or free. */
    fun checkBatchCode(code: String) {
        // Shows the code as being checked and not taken until the answer comes.
        if (isViewAttached) mvpView.showBatchCodeState(true, false)
        compositeDisposable.add(dataManager.checkBatchCode(code)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({ response ->
                val available = response.data?.get("isAvailable")?.asInt == 1
                // Only an isAvailable of exactly 1 counts as free. Missing data or any other value
                // shows the code as taken.
                if (isViewAttached) mvpView.showBatchCodeState(false, !available)
            }) { error ->
                if (isViewAttached) {
                    // A failed check leaves the code shown as taken, and the error is then handled
                    // under this call's tag.
                    mvpView.showBatchCodeState(false, true)
                    handleApiError(error as? RetrofitException, null, "API_CHECK_BATCH_CODE")
                }
            })
    }

    /**
     * Once the categories load, the category picker always opens.
     */
    fun fetchCategories() {
        load(dataManager.getBatchCategories(), "API_CATEGORIES") { list ->
            categories = list
            mvpView.openCategoryPicker()
        }
    }

    /** The category's courses; the picker opens when [open]. */
    fun fetchCourses(category: NameId?, open: Boolean) {
        // With no category, or id 0, the courses are cleared and no request is made.
        if (category == null || category.id == 0) {
            courses = null
            return
        }
        load(dataManager.getBatchCourses(category.id), "API_COURSES") { list ->
            courses = list
            if (open) mvpView.openCoursePicker()
        }
    }

    /** The course's subjects; the picker opens when [open]. */
    fun fetchSubjects(course: NameId?, open: Boolean) {
        // Only a null course clears the subjects. A course with id 0 is still requested.
        if (course == null) {
            subjects = null
            return
        }
        load(dataManager.getBatchSubjects(course.id), "API_SUBJECTS") { list ->
            subjects = list
            if (open) mvpView.openSubjectPicker()
        }
    }

    private fun load(call: io.reactivex.Observable<co.classplus.app.data.model.base.NameIdListModel>, tag: String,
                     done: (ArrayList<NameId>) -> Unit) {
        // Progress is shown only to an attached view. Its dismissal also waits for the answer.
        if (isViewAttached) mvpView.showProgress()
        // Answers that arrive after the view detaches are dropped, so [done] only runs with a view
        // attached.
        compositeDisposable.add(call
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({ response ->
                if (isViewAttached) {
                    mvpView.dismissProgress()
                    // A response with no list reaches [done] as an empty list.
                    done(response.list ?: ArrayList())
                }
            }) { error ->
                if (isViewAttached) {
                    mvpView.dismissProgress()
                    handleApiError(error as? RetrofitException, null, tag)
                }
            })
    }
}
