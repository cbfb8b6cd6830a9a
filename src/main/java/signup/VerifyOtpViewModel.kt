/*
 * Sends a registration or login verification request built from the OTP, WhatsApp or Truecaller
 * inputs, and reports the outcome through result. verifyUser posts loading, then builds the JSON
 * body with buildRegisterRequest, calls dataManager.verifyRegistration on the io scheduler and
 * handles the reply on the ui scheduler. On success it hands the user data to the BaseActivity2
 * session, profile and role handlers and emits OPEN_HOME. An invalid OTP emits OPEN_OTP, and other
 * failures emit an error. The BaseView methods forward to base, which the view model attaches to
 * on creation and detaches from in onCleared.
 */
package signup

import android.os.Bundle
import android.text.TextUtils
import android.util.Patterns
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.util.AppConstants
import co.classplus.app.ClassplusApplication
import co.classplus.app.data.model.login_signup_otp.AllUserData
import co.classplus.app.data.network.retrofit.RetrofitException
import co.classplus.app.ui.base.BaseActivity2
import co.classplus.app.ui.base.BaseView
import co.classplus.app.ui.base.Resource
import co.thor.irjez.R
import com.truecaller.android.sdk.TrueProfile
import javax.inject.Inject
import com.google.gson.Gson
import com.google.gson.JsonObject
import io.reactivex.disposables.CompositeDisposable
import schedulers.SchedulerProvider
import data.DataManager
import app.util.ViewUtils

class VerifyOtpViewModel @Inject
constructor(val dataManager: DataManager, private val compositeDisposable: CompositeDisposable,
            private val schedulerProvider: SchedulerProvider, val base: BaseActivity2) : ViewModel(), BaseView {


    // Registers this view model with base as its view. The matching detachView call is made in
    // onCleared.
    init {
        base.attachView(this)
    }

    // Holds loading while a request runs, then success with OPEN_HOME or OPEN_OTP, or error with a
    // null payload.
    private val resultLiveData = MutableLiveData<Resource<Logger>>()

    val result: LiveData<Resource<Logger>>
        get() = resultLiveData

    fun verifyUser(type: Int, name: String?, countryExt_: String?, mobile_: String?, email_: String?,
                   otp_: String?, sessionId_: Long?, trueCallerProfile_: TrueProfile?, whatsappId_: String?,
                   sendVia: Int?) {

        // LiveData.setValue must run on the main thread, so verifyUser has to be called from it.
        // The callbacks below also use setValue, which is why they observe on the ui scheduler.
        resultLiveData.setValue(Resource.loading())
        compositeDisposable.add(dataManager.verifyRegistration(this.buildRegisterRequest(type, name, countryExt_, mobile_,
                email_, otp_, sessionId_, trueCallerProfile_, whatsappId_, sendVia))
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ usersRegisterVerifyAPIResponse ->
                    val data = usersRegisterVerifyAPIResponse.data
                    if (data != null) {

                        // When the reply has no notification count, the stored count is set to the
                        // NO value instead of keeping an older one.
                        if (usersRegisterVerifyAPIResponse.data.notificationCount != null) {
                            dataManager.setNotificationCount(usersRegisterVerifyAPIResponse.data
                                    .notificationCount)
                        } else {
                            dataManager.setNotificationCount(AppConstants.YesNo.NO.value)
                        }
                        // Session, profile and login completion are handed to base before the role
                        // handler runs and before OPEN_HOME is posted, so observers of the result
                        // see them already applied.
                        setupUserSession(data)
                        setupUserProfile(data)
                        onLoginComplete()

                        // A null role, or one that is not tutor, student or parent, skips the role
                        // handler but still ends with OPEN_HOME.
                        val role = data.user?.type
                        if (role != null) {
                            when (role) {
                                AppConstants.UserRole.TUTOR.value -> handleTutorLogin(data)
                                AppConstants.UserRole.STUDENT.value -> handleStudentLogin(data)
                                AppConstants.UserRole.PARENT.value -> handleParentLogin(data)
                            }
                        }
                        resultLiveData.setValue(Resource.success(Logger.OPEN_HOME))
                    }
                    else{
                        // This branch only shows a message and sets no new value, so result keeps
                        // its loading value.
                        base.showErrorMessage(ClassplusApplication.appContext.getString(R.string.error_logging_in))
                    }
                }) { throwable ->
                    val error = throwable as? RetrofitException
                    // A throwable that is not a RetrofitException becomes null here and goes to
                    // the else branch. Only a 400 response flagged as an invalid OTP emits success
                    // with OPEN_OTP instead of an error.
                    if (error != null && error.errorCode() == 400 && error.isOtpInvalid()) {
                        base.postAction(BaseActivity2.Action.Ui.ShowMessage(
                                ClassplusApplication.appContext.getString(R.string.invalid_otp_try_again)))
                        resultLiveData.setValue(Resource.success(Logger.OPEN_OTP))
                    } else {
                        handleRetrofitError(error, null, null)
                        resultLiveData.setValue(Resource.error(null))
                    }
                })
    }


    // For example, type 1, sendVia 0 and no Truecaller profile or WhatsApp id give type, name,
    // viaSms=YES, a contact object with countryExt, mobile and email, orgId, fingerprintId, otp
    // and sessionId, plus guestToken if one is stored.
    fun buildRegisterRequest(type_: Int, name_: String?, countryExt_: String?, mobile_: String?,
                             email_: String?, otp_: String?, sessionId_: Long?,
                             trueCallerProfile_: TrueProfile?, whatsappId_: String?, sendVia: Int?): JsonObject {

        val demoVO = JsonObject()
        demoVO.addProperty("type", type_)
        demoVO.addProperty("name", name_)
        // The viaSms or viaEmail flag is added only in OTP mode, and only when ViewUtils.hasValue
        // accepts sendVia. A value of 0 selects SMS and any other value selects email.
        if(trueCallerProfile_==null&&whatsappId_==null) {
            if (ViewUtils.hasValue(sendVia)) {
                if (sendVia == 0)
                    demoVO.addProperty("viaSms", AppConstants.YesNo.YES.value)
                else
                    demoVO.addProperty("viaEmail", AppConstants.YesNo.YES.value)
            }
        }
        val demoContactDetailsVO = JsonObject()
        demoContactDetailsVO.addProperty("countryExt", countryExt_)
        demoContactDetailsVO.addProperty("mobile", mobile_)
        demoContactDetailsVO.addProperty("email", email_)

        demoVO.add("contact", demoContactDetailsVO)
        demoVO.addProperty("orgId", base.getOrgId())
        demoVO.addProperty("fingerprintId", ClassplusApplication.getFingerprintId())
        // Exactly one credential set is sent. A Truecaller profile takes precedence and is
        // serialized whole by Gson; otherwise a WhatsApp id with newOtpLessURL is sent; otherwise
        // otp and sessionId are sent.
        if (trueCallerProfile_ == null) {
            if (whatsappId_ == null) {
                demoVO.addProperty("otp", otp_)
                demoVO.addProperty("sessionId", sessionId_)
            } else {
                demoVO.addProperty("whatsappId", whatsappId_)
                demoVO.addProperty("newOtpLessURL", true)
            }
        } else {
            val jsonMapper = Gson()
            val trueProfile = jsonMapper.toJsonTree(trueCallerProfile_)
            demoVO.add("trueCallerProfile", trueProfile)
        }
        // guestToken is added only when the data manager returns a non-null value.
        val refUserId = dataManager.getGuestToken()
        if (refUserId != null) {
            demoVO.addProperty("guestToken", refUserId)
        }
        return demoVO
    }

    fun isValidEmail(email: String?): Boolean {
        // A null or empty address returns false before the matcher runs, so the non-null assertion
        // cannot throw.
        return !TextUtils.isEmpty(email) && android.util.Patterns.EMAIL_ADDRESS.matcher(email!!).matches()
    }


    // This and the other BaseView overrides below pass their arguments straight to base, which
    // does the actual handling.
    override fun handleApiError(code: Int?, message: String?, type: String?,
                                fieldName: String?, fieldType: String?) {
        base.handleApiError(code, message, type, fieldName, fieldType)
    }

    override fun handleRetrofitError(throwable: RetrofitException?, errorBundle: Bundle?, errorMessage: String?) {
        base.handleRetrofitError(throwable, errorBundle, errorMessage)
    }

    override fun handleError(errorBundle: Bundle?, errorMessage: String?) {
        base.handleError(errorBundle,errorMessage)
    }

    override fun isViewAttached(): Boolean {
        return base.isViewAttached()
    }

    override fun isViewActive(): Boolean {
        return base.isViewActive()
    }

    override fun setWhiteToolbar(isWhiteToolbar: Boolean) {
        base.setWhiteToolbar(isWhiteToolbar)
    }

    override fun showMessage(message: Int?, flags: Int?) {
        base.showMessage(message, flags)
    }

    fun setupUserProfile(data: AllUserData) {
        base.setupUserProfile(data)
    }

    fun setupUserSession(data: AllUserData) {
        base.setupUserSession(data)
    }

    fun handleParentLogin(data: AllUserData) {
        base.handleParentLogin(data)
    }

    fun handleStudentLogin(data: AllUserData) {
        base.handleStudentLogin(data)
    }

    fun handleTutorLogin(data: AllUserData) {
        base.handleTutorLogin(data)
    }

    fun onLoginComplete() {
        base.onLoginComplete()
    }

    /** The screen is gone for good: its calls stop and it no longer hears of retries. */
    override fun onCleared() {
        // Disposing the pending request means its callbacks never run after this point, so they
        // cannot touch base or result once the view is detached.
        compositeDisposable.clear()
        base.detachView(this)
        super.onCleared()
    }
}
