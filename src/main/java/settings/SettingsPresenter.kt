/*
 * Drives a settings screen that removes the current device and turns email, SMS and group study
 * settings on or off through DataManager requests. Each request shows the loading indicator, runs
 * on the io scheduler, delivers on the ui scheduler and is added to compositeDisposable, and its
 * result is acted on only while the view is attached. On success the matching local preference is
 * saved and a message shown. On a setting failure the view shows that setting's error, and for a
 * RetrofitException handleApiError receives a tag and a Bundle holding the requested value.
 * retryFailedRequest maps that tag back to the failed method, so tags and bundle keys must match
 * in both places.
 */
package settings

import android.os.Bundle
import co.classplus.app.data.network.retrofit.RetrofitException
import co.classplus.app.ui.base.BasePresenter
import co.thor.irjez.R
import app.util.AppConstants
import com.google.gson.JsonObject
import data.DataManager
import io.reactivex.disposables.CompositeDisposable
import schedulers.SchedulerProvider
import javax.inject.Inject

class SettingsPresenter<V : SettingsView> @Inject constructor(dataManager: DataManager, schedulerProvider: SchedulerProvider, compositeDisposable: CompositeDisposable) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), SettingsContract<V> {

    override fun removeDevice() {
        getMvpView().showLoading()
        val deviceId = getDataManager().getDeviceId()
        // With a null or empty device id no request is sent, so the loading indicator shown just
        // above is hidden again.
        if (!deviceId.isNullOrEmpty()) {
            // Sends {"deviceId": <id>, "isActive": 0}; the response body is not read, and success
            // alone triggers onDeviceRemoved.
            compositeDisposable.add(getDataManager().removeDevice(getDataManager().getUserId(), buildDeviceRequest(deviceId, false))
                    .subscribeOn(getSchedulerProvider().io())
                    .observeOn(getSchedulerProvider().ui())
                    .subscribe({ response ->
                        if (isViewAttached()) {
                            getMvpView().hideLoading()
                            getMvpView().onDeviceRemoved()
                        }
                    }) { throwable ->
                        if (isViewAttached()) {
                            getMvpView().hideLoading()
                            // Only a RetrofitException reaches handleApiError, with a null bundle
                            // because the device retry reads no arguments; any other error just
                            // hides the loading indicator.
                            if (throwable is RetrofitException) handleApiError(throwable, null, "API_REMOVE_DEVICE")
                        }
                    })
        } else {
            getMvpView().hideLoading()
        }
    }

    /**
     * Booleans go into the body as the numbers 1 or 0, the same encoding the email, SMS and group
     * study builders use.
     */
    fun buildDeviceRequest(deviceId: String, isActive: Boolean): JsonObject {
        val deviceVars = JsonObject()
        deviceVars.addProperty("deviceId", deviceId)
        deviceVars.addProperty("isActive", if (isActive) 1 else 0)
        return deviceVars
    }

    // Repeats a request that failed, identified by its API tag
    override fun retryFailedRequest(bundle: Bundle?, tag: String?) {
        // The setting branches use bundle!!, so retrying one of them with a null bundle throws;
        // the update methods always supply one. A null or unknown tag matches no branch and does
        // nothing.
        when (tag) {
            "API_REMOVE_DEVICE" -> removeDevice()
            "API_EMAIL_SETTING" -> updateEmailSetting(bundle!!.getBoolean("PARAM_EMAIL_ON"))
            "API_SMS_SETTING" -> updateSmsSetting(bundle!!.getBoolean("PARAM_SMS_ON"))
            "API_GROUP_STUDY_SETTING" -> updateGroupStudySetting(bundle!!.getBoolean("PARAM_GROUP_STUDY"))
        }
    }

    override fun getSettingsFlags(): Int = getDataManager().getSettingsFlags()

    override fun setSettingsFlag(value: Boolean) {
        getDataManager().setSettingsFlag(value)
    }

    override fun isNotificationsEnabled(): Boolean = dataManager.isNotificationsEnabled()

    /**
     * True only when the stored value equals the YES value; NO or any other stored value counts as
     * off.
     */
    override fun isEmailOn(): Boolean = dataManager.getEmailSetting() == AppConstants.YesNo.YES.value

    override fun updateEmailSetting(value: Boolean) {
        getMvpView().showLoading()
        compositeDisposable.add(getDataManager().updateSettings(getDataManager().getUserId(), buildEmailRequest(value))
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe({ response ->
                    if (isViewAttached()) {
                        getMvpView().hideLoading()
                        // The preference is written only after the server accepts the change and
                        // only while the view is attached, so a failed request leaves isEmailOn
                        // unchanged.
                        saveEmailPreference(value)
                        getMvpView().showMessage(R.string.email_settings_updated)
                    }
                }) { throwable ->
                    if (isViewAttached()) {
                        getMvpView().hideLoading()
                        getMvpView().showEmailError()
                        // The requested value is kept under PARAM_EMAIL_ON so retryFailedRequest
                        // can repeat the same update.
                        val bundle = Bundle()
                        bundle.putBoolean("PARAM_EMAIL_ON", value)
                        if (throwable is RetrofitException) handleApiError(throwable, bundle, "API_EMAIL_SETTING")
                    }
                })
    }

    fun buildEmailRequest(value: Boolean): JsonObject {
        val emailVars = JsonObject()
        emailVars.addProperty("email", if (value) 1 else 0)
        return emailVars
    }

    /**
     * Stores the YES or NO value rather than a boolean, which is what isEmailOn compares against.
     */
    fun saveEmailPreference(value: Boolean) {
        if (value)
            getDataManager().setEmailSetting(AppConstants.YesNo.YES.value)
        else getDataManager().setEmailSetting(AppConstants.YesNo.NO.value)
    }

    override fun isSmsOn(): Boolean = dataManager.getSmsSetting() == AppConstants.YesNo.YES.value

    /**
     * Same flow as updateEmailSetting, with the SMS body, message, error and retry tag.
     */
    override fun updateSmsSetting(value: Boolean) {
        getMvpView().showLoading()
        compositeDisposable.add(getDataManager().updateSettings(getDataManager().getUserId(), buildSmsRequest(value))
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe({ response ->
                    if (isViewAttached()) {
                        getMvpView().hideLoading()
                        saveSmsPreference(value)
                        getMvpView().showMessage(R.string.sms_settings_updated)
                    }
                }) { throwable ->
                    if (isViewAttached()) {
                        getMvpView().hideLoading()
                        getMvpView().showSmsError()
                        val bundle = Bundle()
                        bundle.putBoolean("PARAM_SMS_ON", value)
                        // This tag and the PARAM_SMS_ON key must match the API_SMS_SETTING branch
                        // of retryFailedRequest.
                        if (throwable is RetrofitException) handleApiError(throwable, bundle, "API_SMS_SETTING")
                    }
                })
    }

    fun buildSmsRequest(value: Boolean): JsonObject {
        val smsVars = JsonObject()
        smsVars.addProperty("sms", if (value) 1 else 0)
        return smsVars
    }

    fun saveSmsPreference(value: Boolean) {
        if (value)
            getDataManager().setSmsSetting(AppConstants.YesNo.YES.value)
        else getDataManager().setSmsSetting(AppConstants.YesNo.NO.value)
    }

    override fun isGroupStudyOn(): Boolean = getDataManager().isGroupStudyOn()

    override fun setGroupStudyOn(value: Boolean) {
        getDataManager().setGroupStudyOn(value)
    }

    /**
     * Same flow as updateEmailSetting, but the success message is the generic settings one.
     */
    override fun updateGroupStudySetting(value: Boolean) {
        getMvpView().showLoading()
        compositeDisposable.add(getDataManager().updateSettings(getDataManager().getUserId(), buildGroupStudyRequest(value))
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe({ response ->
                    if (isViewAttached()) {
                        getMvpView().hideLoading()
                        saveGroupStudyPreference(value)
                        getMvpView().showMessage(R.string.settings_updated)
                    }
                }) { throwable ->
                    if (isViewAttached()) {
                        getMvpView().hideLoading()
                        getMvpView().showGroupStudyError()
                        val bundle = Bundle()
                        bundle.putBoolean("PARAM_GROUP_STUDY", value)
                        if (throwable is RetrofitException) handleApiError(throwable, bundle, "API_GROUP_STUDY_SETTING")
                    }
                })
    }

    /**
     * For true the body is {"isGroupStudyEnabled": 1}, and for false the value is 0.
     */
    fun buildGroupStudyRequest(value: Boolean): JsonObject {
        val groupStudyVars = JsonObject()
        groupStudyVars.addProperty("isGroupStudyEnabled", if (value) 1 else 0)
        return groupStudyVars
    }

    /**
     * The result is saved as the YES or NO value through setGroupStudySetting.
     */
    fun saveGroupStudyPreference(value: Boolean) {
        if (value)
            getDataManager().setGroupStudySetting(AppConstants.YesNo.YES.value)
        else getDataManager().setGroupStudySetting(AppConstants.YesNo.NO.value)
    }

    companion object
}
