package co.classplus.app.ui.common.videostore.batchdetail.overview

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.Spinner
import app.extensions.toVisibility
import co.classplus.app.data.model.videostore.overview.GetOverviewModel
import co.classplus.app.data.network.retrofit.RetrofitException
import co.classplus.app.ui.base.BaseActivity2
import co.thor.irjez.R
import com.google.gson.Gson
import com.google.gson.JsonObject
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * Adds the user's shipment address: the address, the phone number and, where the course sends its
 * states (STATE_ADDRESS, JSON), the state; closes with RESULT_OK and the address's ADDRESS_ID. With
 * IS_BUY_PROCESS a purchase waits on it: the course page goes on to checkout.
 */
open class AddAddressActivity : BaseActivity2() {

    /**
     * Protected so the edit screen adds its own calls here, and onDestroy disposes all of them at
     * once.
     */
    protected val disposables = CompositeDisposable()
    protected lateinit var address: EditText
    protected lateinit var phone: EditText
    protected lateinit var state: Spinner
    protected var states: List<GetOverviewModel.States> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_address)
        title = getString(R.string.plain_title_add_address)
        address = findViewById(R.id.et_address)
        phone = findViewById(R.id.et_phone)
        state = findViewById(R.id.sp_state)
        // STATE_ADDRESS holds a JSON array of states. If the extra is absent the list is empty:
        // the state row is hidden below and no state id is sent.
        states = intent.getStringExtra("STATE_ADDRESS")
            ?.let { Gson().fromJson(it, Array<GetOverviewModel.States>::class.java).toList() }.orEmpty()
        state.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, states.map { it.name })
        findViewById<View>(R.id.ll_state).visibility = states.isNotEmpty().toVisibility()
        findViewById<View>(R.id.tv_address_purpose).visibility = intent.getBooleanExtra("IS_BUY_PROCESS", false).toVisibility()
        findViewById<View>(R.id.btn_save_address).setOnClickListener { save() }
    }

    /**
     * Open so the edit screen can send the same request as an update.
     */
    protected open fun save() = send(dataManager.addCourseAddress(request()))

    /** The address as the form holds it. */
    protected fun request() = JsonObject().apply {
        addProperty("address", address.text.toString().trim())
        addProperty("phoneNumber", phone.text.toString().trim())
        // With no states the spinner has no selected position, so getOrNull gives null and the
        // request carries no state id.
        addProperty("stateId", states.getOrNull(state.selectedItemPosition)?.id)
    }

    /** Saves the address; the server's message confirms it and the page is given its id. */
    protected fun send(call: Observable<JsonObject>) {
        showProgress(true)
        disposables.add(call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({ response ->
            showProgress(false)
            showToast(response.get("message")?.asString)
            // The response must hold data.id as an int. It is the ADDRESS_ID the caller reads.
            setResult(RESULT_OK, Intent().putExtra("ADDRESS_ID", response.getAsJsonObject("data").get("id").asInt))
            finish()
        }) { error ->
            showProgress(false)
            handleApiError(error as? RetrofitException, null, "API_SAVE_ADDRESS")
        })
    }

    override fun onDestroy() {
        // Disposing drops a save still in flight, so its callback never runs on a finished screen.
        disposables.dispose()
        super.onDestroy()
    }
}
