/*
 * Sends an OTP request for a mobile number and then checks the code the user types against the
 * server. sendOtp stores the server's sessionId from its response, and verify sends that sessionId
 * with the mobile and code, so sendOtp must have succeeded first. Results reach the screen through
 * the verified and error LiveData, on the UI scheduler. Each call is added to the shared
 * CompositeDisposable, which is disposed when the view model is cleared.
 */
package otp

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import co.classplus.app.data.network.retrofit.RetrofitException
import com.google.gson.JsonObject
import data.DataManager
import io.reactivex.disposables.CompositeDisposable
import schedulers.SchedulerProvider
import javax.inject.Inject

/** Sends an OTP to the signed-in user's mobile and checks the one they type, through the server. */
class OtpVerifyViewModel @Inject constructor(
    private val dataManager: DataManager,
    private val schedulerProvider: SchedulerProvider,
    private val disposables: CompositeDisposable
) : ViewModel() {

    /**
     * Null until a sendOtp response with data.sessionId arrives, and null again if a later
     * response lacks it.
     */
    private var sessionId: Long? = null
    private val verifiedData = MutableLiveData<Boolean>()
    private val errorData = MutableLiveData<String>()
    val verified: LiveData<Boolean> get() = verifiedData
    val error: LiveData<String> get() = errorData

    /**
     * The generateOtp body: the mobile nested under "contact" with a fixed countryExt, the org id
     * from DataManager, and viaSms set to 1.
     */
    private fun contactRequest(mobile: String) = JsonObject().apply {
        add("contact", JsonObject().apply {
            addProperty("countryExt", "91")
            addProperty("mobile", mobile)
        })
        addProperty("orgId", dataManager.orgId)
        addProperty("viaSms", 1)
    }

    /**
     * Only the sessionId is kept on success. A failure posts the server's error message when it is
     * a RetrofitException, otherwise the exception's own message.
     */
    fun sendOtp(mobile: String) {
        disposables.add(dataManager.generateOtp(contactRequest(mobile))
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({ response ->
                sessionId = response.getAsJsonObject("data")?.get("sessionId")?.asLong
            }) { errorData.value = (it as? RetrofitException)?.errorMessage ?: it.message })
    }

    /**
     * If sendOtp has not stored a sessionId yet, the property is still added with a null value.
     */
    fun verify(mobile: String, otp: String) {
        val request = JsonObject().apply {
            addProperty("mobile", mobile)
            addProperty("otp", otp)
            addProperty("sessionId", sessionId)
        }
        // Any successful response counts as verified, and the body is not read. Errors go to the
        // same error LiveData as sendOtp's.
        disposables.add(dataManager.checkOtp(request)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({ verifiedData.value = true }) { errorData.value = (it as? RetrofitException)?.errorMessage ?: it.message })
    }

    /**
     * Disposing cancels calls still in flight. The CompositeDisposable then takes no new work, so
     * this view model cannot send again.
     */
    override fun onCleared() {
        disposables.dispose()
    }
}
