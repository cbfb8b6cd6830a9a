package app.contacts2

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import app.contacts.ContactPickerFragment
import app.ui.permission.ResourceStatus
import app.ui.permission.ViewModelFactory
import co.classplus.app.ClassplusApplication
import co.classplus.app.data.model.contact.ContactModel
import co.classplus.app.data.model.student.ContactErrorModel
import co.classplus.app.data.network.retrofit.RetrofitException
import co.classplus.app.ui.base.BaseActivity2
import co.thor.irjez.R
import errordialog.ErrorBottomSheet
import io.reactivex.disposables.CompositeDisposable

/**
 * Adds students to a batch from the phone's contacts (opened from the batch's details with
 * [PARAM_BATCH_ID] and [PARAM_BATCH_CODE]): the contact picker, the add through
 * [AddContactsViewModel], and the error sheet for the contacts the server sent back, whose first
 * action adds them anyway. The screen closes once the students are added.
 */
class AddContactsActivity : BaseActivity2(), ContactPickerFragment.OnContactsSelectedListener,
    ErrorBottomSheet.ErrorActionListener {

    lateinit var viewModel: AddContactsViewModel
    private var batchCode: String? = null
    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_contacts)
        title = getString(R.string.add_from_contacts)
        // Kept only to hand to the error sheet.
        batchCode = intent.getStringExtra(PARAM_BATCH_CODE)
        viewModel = ViewModelProvider(this, ViewModelFactory(ClassplusApplication.instance.getInjector(), this))
            .get(AddContactsViewModel::class.java)
        viewModel.setBatchId(intent.getStringExtra(PARAM_BATCH_ID))
        viewModel.getStudentsLiveData().observe(this) {
            // Progress follows the loading state; success means the students were added, so the
            // caller gets RESULT_OK and the screen closes.
            showProgress(it.status == ResourceStatus.LOADING)
            if (it.status == ResourceStatus.SUCCESS) {
                setResult(RESULT_OK)
                finish()
            }
        }
        // Only a resource carrying data opens the sheet; the data is the list of contacts the
        // server sent back.
        viewModel.getStudentErrorLiveData().observe(this) { resource ->
            resource.data?.let {
                // The add has ended, so the progress shown while it was loading is hidden.
                showProgress(false)
                val sheet = ErrorBottomSheet.newInstance(it, batchCode)
                sheet.setListener(this)
                sheet.show(supportFragmentManager, ErrorBottomSheet::class.java.simpleName)
            }
        }
        // The country code comes from saved settings when present, otherwise from a fetch.
        loadOrgCountry(viewModel, disposables)
        // Only on first creation: after recreation the fragment manager restores the picker, and
        // adding it again would stack a second one.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.fragment_container, ContactPickerFragment.newInstance(false)).commit()
        }
    }

    override fun onContactsSelected(contacts: ArrayList<ContactModel>) {
        viewModel.addStudentContacts(contacts, 1)
    }

    /** The error sheet's first action on contacts the server sent back: add them anyway. */
    override fun onContactSelected(contacts: ArrayList<ContactErrorModel>) {
        viewModel.addStudentContactsFromErrors(contacts)
    }

    /** The sheet's other actions end adding: what was added stays. */
    override fun onPrimaryAction() {
        setResult(RESULT_OK)
        finish()
    }

    /**
     * Both remaining sheet actions end the screen the same way.
     */
    override fun onSecondaryAction() = onPrimaryAction()

    override fun onDestroy() {
        // dispose, not clear: the activity is finished, and a settings fetch still running must
        // not call setCountryCode.
        disposables.dispose()
        super.onDestroy()
    }

    companion object {
        const val PARAM_BATCH_ID = "PARAM_BATCH_ID"
        const val PARAM_BATCH_CODE = "PARAM_BATCH_CODE"
    }
}

/** The numbers are checked against the organisation's country: its settings are fetched once and kept. */
internal fun BaseActivity2.loadOrgCountry(viewModel: AddContactsViewModel, disposables: CompositeDisposable) {
    // Settings already saved avoid the network call.
    val saved = dataManager.getOrgSettings()?.data
    if (saved != null) {
        viewModel.setCountryCode(saved.countryCode)
        return
    }
    val schedulers = ClassplusApplication.instance.getSchedulerProvider()
    disposables.add(dataManager.fetchOrgSettings(dataManager.accessToken)
        .subscribeOn(schedulers.io())
        .observeOn(schedulers.ui())
        .subscribe({
            // Saved so the next call finds them through getOrgSettings and does not fetch again.
            dataManager.setOrgSettings(it)
            viewModel.setCountryCode(it.data?.countryCode)
        }, { handleError(it as? RetrofitException, null, "ORG_SETTINGS_API") }))
}
