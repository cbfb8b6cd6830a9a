package co.classplus.app.ui.common.edituserprofile

import android.os.Bundle
import app.util.AppConstants
import co.classplus.app.data.model.studentprofile.info.InfoAdapterModel
import co.classplus.app.data.network.retrofit.RetrofitException
import co.classplus.app.ui.base.BasePresenter
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import data.DataManager
import io.reactivex.disposables.CompositeDisposable
import schedulers.SchedulerProvider
import javax.inject.Inject

/** Saves the edited fields of one section of a user's profile info. */
class EditUserProfilePresenter @Inject constructor(
    dataManager: DataManager, schedulerProvider: SchedulerProvider, compositeDisposable: CompositeDisposable
) : BasePresenter<EditUserProfileView>(dataManager, schedulerProvider, compositeDisposable) {

    /** Sends the section's editable fields (key and value of each) for [userId]. */
    fun saveSection(userId: Int, section: InfoAdapterModel) {
        val fields = JsonArray()
        // The same filter as the screen's: uneditable or keyless fields are never sent.
        section.subSections.orEmpty().filter { it.key != null && it.isValueEditable == AppConstants.YesNo.YES.value }.forEach { field ->
            fields.add(JsonObject().apply {
                addProperty("key", field.key)
                addProperty("value", field.value)
            })
        }
        // For example, {"sectionId":…,"fields":[{"key":"k","value":"v"}]}.
        val request = JsonObject().apply {
            addProperty("sectionId", section.sectionId)
            add("fields", fields)
        }
        mvpView?.showLoading()
        compositeDisposable.add(dataManager.updateProfileInfo(userId, request)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({
                if (!isViewAttached) return@subscribe
                mvpView.hideLoading()
                mvpView.onSaved()
            }) { throwable ->
                if (!isViewAttached) return@subscribe
                mvpView.hideLoading()
                // A failure that is not a RetrofitException is passed on as null.
                handleApiError(throwable as? RetrofitException, Bundle(), "API_UPDATE_PROFILE_INFO")
            })
    }
}
