/*
 * Runs the mobile-number sign-in in two steps on one screen. The same field and button first take
 * a number and request an OTP, then take the OTP and verify it. otpSessionId tells the steps
 * apart: it is null while the number is being entered and holds the server's session id once an
 * OTP was sent. Sending happens here through DataManager, while verifying goes through
 * VerifyOtpViewModel, whose result drives the loader and the move to the home screen. A guest
 * token and the country list are fetched on start without blocking the form.
 */
package co.classplus.app.ui.common.loginV2

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.countrypicker.CountryBottomSheet
import app.databinding.ActivityLoginBinding
import app.ui.permission.ResourceStatus
import app.ui.permission.ViewModelFactory
import app.util.AppConstants
import co.classplus.app.ClassplusApplication
import co.classplus.app.data.model.login_signup_otp.AllUserData
import co.classplus.app.data.model.signups.CountryResponse
import co.classplus.app.ui.base.BaseActivity2
import co.thor.irjez.R
import com.google.gson.JsonObject
import home.BaseHomeActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import signup.Logger
import signup.VerifyOtpViewModel

/**
 * The sign-in: the mobile number (with its country, from the picker), then the OTP the server sent
 * to it, verified by the OTP view model; a verified user goes to the home of their role. A user
 * already signed in goes straight to the home.
 */
class LoginLandingActivity : BaseActivity2(), CountryBottomSheet.CountryBottomSheetListener {

    private lateinit var binding: ActivityLoginBinding
    private lateinit var viewModel: VerifyOtpViewModel
    private val disposables = CompositeDisposable()
    private val countries = ArrayList<CountryResponse>()
    /**
     * India (+91) is preselected until the picker changes it.
     */
    private var country = CountryResponse().apply { countryname = "India"; countryISO = "IN"; countryExt = "91" }
    /**
     * The number the OTP was sent to, reused for the verify call and the OTP prompt.
     */
    private var mobile: String? = null
    private var otpSessionId: Long? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A signed-in user leaves before any view is built, so nothing else in onCreate runs.
        if (dataManager.isLoggedIn) {
            openHome()
            return
        }
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel = ViewModelProvider(this, ViewModelFactory(ClassplusApplication.instance.getInjector(), this))[VerifyOtpViewModel::class.java]
        viewModel.result.observe(this) { result ->
            when {
                result.status == ResourceStatus.LOADING -> showLoading()
                // Opening home is skipped if the activity is already finishing.
                result.status == ResourceStatus.SUCCESS && result.data == Logger.OPEN_HOME -> {
                    hideLoading()
                    if (!isFinishing) openHome()
                }
                // OPEN_OTP only clears the field so that the OTP can be typed again.
                result.status == ResourceStatus.SUCCESS && result.data == Logger.OPEN_OTP -> {
                    hideLoading()
                    binding.etMobile.text = ""
                }
                else -> hideLoading()
            }
        }
        binding.tvLoginHeading.setText(R.string.start_sign_in)
        showMobileEntry()
        binding.tvCcInitial.setOnClickListener {
            CountryBottomSheet(this, country, countries, this).apply { setupView() }.show()
        }
        // One button serves both steps, picked by whether an OTP session exists.
        binding.btnContinue.setOnClickListener { if (otpSessionId == null) sendOtp() else verifyOtp() }
        startGuestSession()
    }

    private fun showMobileEntry() {
        // Clearing the session sends the next button press to sendOtp.
        otpSessionId = null
        binding.tvEnterNumberEmail.setText(R.string.start_enter_mobile)
        binding.tvCcInitial.visibility = View.VISIBLE
        binding.tvCcInitial.text = "+${country.countryExt}"
        binding.etMobile.inputType = InputType.TYPE_CLASS_PHONE
        binding.btnContinue.setText(R.string.start_send_otp)
    }

    private fun showOtpEntry(sessionId: Long) {
        // From here on the button verifies, and the field is emptied and switched to digits for
        // the OTP.
        otpSessionId = sessionId
        binding.tvEnterNumberEmail.text = getString(R.string.start_enter_otp, "+${country.countryExt} $mobile")
        binding.tvCcInitial.visibility = View.GONE
        binding.etMobile.text = ""
        binding.etMobile.inputType = InputType.TYPE_CLASS_NUMBER
        binding.btnContinue.setText(R.string.start_verify)
    }

    /** A visitor's guest session (kept for the sign-in) and the countries to pick from. */
    private fun startGuestSession() {
        // Both calls are fire-and-forget and their errors are swallowed. If the countries fail to
        // load, the list stays empty for the picker.
        disposables.add(dataManager.fetchGuestToken(dataManager.orgId).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe({ }, { }))
        disposables.add(dataManager.getCountries().subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response -> response.data?.let { countries.clear(); countries.addAll(it) } }, { }))
    }

    private fun contactRequest(): JsonObject = JsonObject().apply {
        add("contact", JsonObject().apply {
            addProperty("countryExt", country.countryExt)
            addProperty("mobile", mobile)
        })
        addProperty("orgId", dataManager.orgId)
        addProperty("viaSms", AppConstants.YesNo.YES.value)
    }

    private fun sendOtp() {
        val number = binding.etMobile.text.toString().trim()
        // Requires exactly ten digits after trimming the ends. For example, 9876543210 passes,
        // while 98765 43210 or +919876543210 fail and nothing is sent.
        if (!number.matches(Regex("\\d{10}"))) {
            showToast(getString(R.string.start_enter_valid_mobile))
            return
        }
        mobile = number
        showLoading()
        disposables.add(dataManager.generateOtp(contactRequest()).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                hideLoading()
                // The session id is read from data.sessionId in the raw response. The OTP step
                // starts only after it arrives.
                showOtpEntry(response.getAsJsonObject("data").get("sessionId").asLong)
            }, { error ->
                hideLoading()
                handleRetrofitError(error as? co.classplus.app.data.network.retrofit.RetrofitException, null, null)
            }))
    }

    private fun verifyOtp() {
        val otp = binding.etMobile.text.toString().trim()
        // Always verifies with the student role, using the saved number, the typed OTP and the
        // session id. The view model reports back through result.
        viewModel.verifyUser(AppConstants.UserRole.STUDENT.value, null, country.countryExt, mobile, null, otp,
            otpSessionId, null, null, 0)
    }

    override fun onCountrySelected(countryResponse: CountryResponse) {
        // Header rows in the picker are not countries and are ignored.
        if (countryResponse.isHeader) return
        country = countryResponse
        binding.tvCcInitial.text = "+${country.countryExt}"
    }

    /** The verified user's data (profile, role details) is kept for the home. */
    override fun setupUserProfile(data: AllUserData) {
        dataManager.setSessionUser(data)
    }

    override fun handleTutorLogin(data: AllUserData) = openHome()

    override fun handleStudentLogin(data: AllUserData) = openHome()

    override fun handleParentLogin(data: AllUserData) = openHome()

    /**
     * Guards against a second call while the screen is finishing. The new-task flags drop this
     * screen from the back stack.
     */
    private fun openHome() {
        if (isFinishing) return
        startActivity(Intent(this, BaseHomeActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        finish()
    }

    override fun onDestroy() {
        // Clearing cancels pending calls, so their callbacks do not touch a destroyed view.
        disposables.clear()
        super.onDestroy()
    }

    companion object {
        /** Restarts from the landing (e.g. after a parent switched child): it goes on to the home. */
        @JvmStatic
        fun createIntent(context: Context): Intent = Intent(context, LoginLandingActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
    }
}
