/*
 * Loads the user's saved course addresses when the screen opens and fills the inherited address
 * form from the last one in the list. Once a record is filled, the delete button appears. Save
 * sends an update for the loaded id through the parent's send, and delete removes that id and
 * closes. addressId is the state shared by the load, save and delete.
 */
package co.classplus.app.ui.common.videostore.batchdetail.overview

import android.os.Bundle
import android.view.View
import co.classplus.app.data.network.retrofit.RetrofitException
import co.thor.irjez.R
import com.google.gson.JsonObject
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The user's saved shipment address (the latest, as the course page shows it): changed, it closes
 * with RESULT_OK and its ADDRESS_ID (with IS_BUY_PROCESS the page goes on to checkout); deleted, it
 * closes cancelled and the page shows no address.
 */
class EditDeleteAddressActivity : AddAddressActivity() {

    /**
     * Holds the id of the loaded record. It stays -1 until fill runs, and save and delete pass
     * whatever it holds at the time.
     */
    private var addressId = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = getString(R.string.plain_title_edit_delete_address)
        findViewById<View>(R.id.btn_delete_address).setOnClickListener { delete() }
        // Only the last entry of data.addresses is used. An empty array leaves the form blank and
        // the delete button unchanged. Errors go to handleApiError under the API_ADDRESSES tag.
        disposables.add(dataManager.getCourseAddresses()
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response -> response.getAsJsonObject("data").getAsJsonArray("addresses").lastOrNull()?.asJsonObject?.let { fill(it) } },
                { error -> handleApiError(error as? RetrofitException, null, "API_ADDRESSES") }))
    }

    private fun fill(saved: JsonObject) {
        addressId = saved.get("id").asInt
        address.setText(saved.get("address").asString)
        phone.setText(saved.get("phoneNumber").asString)
        // The saved stateId is matched against the loaded states. A missing or JSON-null stateId
        // compares against null. No match gives -1, which leaves the spinner's selection as it
        // was.
        states.indexOfFirst { it.id == saved.get("stateId")?.takeUnless { id -> id.isJsonNull }?.asInt }
            .takeIf { it != -1 }?.let { state.setSelection(it) }
        // The delete button appears only after a record has filled the form, so it is never shown
        // for an empty form.
        findViewById<View>(R.id.btn_delete_address).visibility = View.VISIBLE
    }

    override fun save() = send(dataManager.updateCourseAddress(addressId, request()))

    private fun delete() {
        disposables.add(dataManager.deleteCourseAddress(addressId)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                showToast(response.message)
                // No result is set before finishing.
                finish()
            }) { error -> handleApiError(error as? RetrofitException, null, "API_DELETE_ADDRESS") })
    }
}
