/*
 * Shows the device's phone numbers in a searchable list and hands the user's chosen entries, with
 * their numbers validated, back to the host activity. The host must implement the listener,
 * onCreateView inflates the binding and injects the presenter, and initViews builds the list, then
 * either starts the contacts loader or asks for READ_CONTACTS and lets onPermissionResult start
 * it. The loader's cursor goes through loadContacts, which drops repeated numbers before the
 * adapter shows them. The Done button validates each selected number against the organisation's
 * country settings, reports the failures and passes the valid copies to the listener.
 */
package app.contacts

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.loader.app.LoaderManager
import androidx.loader.content.CursorLoader
import androidx.loader.content.Loader
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.ContactPickerBinding
import app.extensions.toVisibility
import app.ui.permission.BasePresenter2
import app.ui.permission.MessageView
import app.ui.permission.PermissionFragment
import app.util.Logger2
import app.util.NumberUtils
import co.classplus.app.data.model.contact.ContactModel
import co.thor.irjez.R
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Relies on PermissionFragment to call initViews and onPermissionResult, and on the loader
 * callbacks below for the data.
 */
class ContactPickerFragment : PermissionFragment(), LoaderManager.LoaderCallbacks<Cursor> {

    private var listener: OnContactsSelectedListener? = null

    /**
     * Throws if the host context does not implement the listener, so sendSelectedContacts can
     * reach the listener once the fragment is attached.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnContactsSelectedListener) {
            listener = context
        } else {
            throw RuntimeException("$context must implement OnFragmentInteractionListener")
        }
    }

    /**
     * Called only from sendSelectedContacts, with a non-empty list of copies whose mobile holds
     * the normalized number.
     */
    interface OnContactsSelectedListener {
        fun onContactsSelected(contacts: ArrayList<ContactModel>)
    }

    /**
     * Null before onCreateView and after onDestroy; loadContacts checks it before touching any
     * views.
     */
    private var _binding: ContactPickerBinding? = null

    // This property is only valid between onCreateView and
    // onDestroy.

    private lateinit var adapter: ContactsAdapter

    /**
     * Phone data rows are one per number, so a contact with two numbers yields two rows.
     */
    val CONTACT_URI: Uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI
    /**
     * Sorts case-insensitively by name; because loadContacts keeps the first row for a number, a
     * shared number keeps the alphabetically first name.
     */
    private val sortOrder = "upper(display_name) ASC"
    private var contacts: ArrayList<ContactModel> = ArrayList()
    /**
     * Keyed by the whitespace-stripped number and cleared at the start of each load, so it only
     * removes repeats within one cursor.
     */
    private val contactMap = HashMap<String?, ContactModel>()


    /**
     * Throws NullPointerException whenever _binding is null, so call it only while the view
     * exists.
     */
    fun getBinding(): ContactPickerBinding {
        return _binding!!
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = ContactPickerBinding.inflate(inflater, container, false)
        initDependencies()
        return getBinding().root
    }

    /**
     * Must run before initViews, which calls presenter.buildPermissionRequests.
     */
    private fun initDependencies() {
        permissionComponent.inject(this)
        presenter.attachView(this)

    }

    override fun initViews(view: View) {
        // Reads the key written by newInstance; with no arguments the adapter is built in
        // multi-select mode.
        val isSingleSelect = arguments?.getBoolean("param_is_single_select") ?: false
        setupClickListeners()
        getBinding().rvContacts.setHasFixedSize(true)
        getBinding().rvContacts.setLayoutManager(LinearLayoutManager(activity))
        adapter = ContactsAdapter(activity, ArrayList(), isSingleSelect)
        getBinding().rvContacts.setAdapter(adapter)

        // Loader id 1 and request code 1; when permission is missing, loading resumes in
        // onPermissionResult once it is granted.
        if (isPermissionGranted(android.Manifest.permission.READ_CONTACTS)) {
            showLoading(true)
            showPermissionMessage(false)
            LoaderManager.getInstance(requireActivity()).initLoader(1, null, this)
        } else {
            requestPermissionsWithCode(
                1,
                *presenter.buildPermissionRequests(android.Manifest.permission.READ_CONTACTS)
            )

        }
        setupSearchView()
    }


    private fun setupClickListeners() {
        getBinding().btnDone.setOnClickListener {
            sendSelectedContacts()
        }
        getBinding().layoutSearch.root.setOnClickListener {
            openSearch()
        }
    }

    /**
     * Expands only a collapsed SearchView and hides the title that would otherwise sit beside it.
     */
    private fun openSearch() {
        if (getBinding().layoutSearch.searchView.isIconified) {
            getBinding().layoutSearch.tvTitle.visibility = View.GONE
            getBinding().layoutSearch.searchView.isIconified = false
        }

    }

    private fun setupSearchView() {
        getBinding().layoutSearch.searchView.setBackgroundColor(
            ContextCompat.getColor(requireContext(), R.color.white)
        )
        getBinding().layoutSearch.searchView.setOnSearchClickListener {
            getBinding().layoutSearch.tvTitle.visibility = View.GONE
        }
        // Returning false lets SearchView carry out its normal close after the title is shown
        // again.
        getBinding().layoutSearch.searchView.setOnCloseListener {
            getBinding().layoutSearch.tvTitle.visibility = View.VISIBLE
            false
        }
        getBinding().layoutSearch.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextChange(newText: String): Boolean {
                val isTextEmpty = newText.length == 0
                if (isTextEmpty) {
                    adapter.getFilter().filter("")
                } else {
                    adapter.getFilter().filter(newText)
                }
                // Returns true because each keystroke is handled here by filtering the adapter;
                // submit needs no extra work.
                return true
            }

            override fun onQueryTextSubmit(query: String?): Boolean {
                return false
            }
        })
    }

    /**
     * A null projection and selection mean every column of every phone row is returned.
     */
    override fun onCreateLoader(id: Int, args: Bundle?): CursorLoader {
        return CursorLoader(requireContext(), CONTACT_URI, null, null, null, sortOrder)
    }

    override fun onLoadFinished(loader: Loader<Cursor>, cursor: Cursor) {
        // The cursor from onLoadFinished is read on the main thread before this callback returns,
        // while the loader still keeps it open. The coroutine is tied to this fragment's
        // lifecycleScope, so it is cancelled when the fragment is destroyed.
        lifecycleScope.launch {
            loadContacts(cursor, this@ContactPickerFragment)
        }
    }

    override fun onLoaderReset(loader: Loader<Cursor>) {
        //empty body. Nothing to do on load reset here
    }

    /**
     * Reads the phone numbers of the contacts cursor into the list, one row per distinct number
     * (the first name seen for it), then shows the list on the main thread.
     */
    private suspend fun loadContacts(cursor: Cursor, fragment: ContactPickerFragment) {
        // Results are built in a fresh list and only swapped into contacts on the main thread
        // after the binding check.
        val loaded = ArrayList<ContactModel>()
        contactMap.clear()
        if (cursor.moveToFirst()) {
            val nameColumn = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)
            val numberColumn = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)
            do {
                // Stripping whitespace makes "98 765" and "98765" the same key; rows with a null
                // or empty number are skipped.
                val number = cursor.getString(numberColumn)?.replace("\\s".toRegex(), "")
                if (!number.isNullOrEmpty() && !contactMap.containsKey(number)) {
                    val contact = ContactModel().apply { name = cursor.getString(nameColumn); mobile = number }
                    contactMap[number] = contact
                    loaded.add(contact)
                }
            } while (cursor.moveToNext())
        }
        withContext(Dispatchers.Main) {
            // If the view was destroyed meanwhile, the loaded list is dropped and no views are
            // touched.
            if (fragment._binding == null) return@withContext
            contacts = loaded
            showLoading(false)
            // Makes the Done button visible now that a list has been shown.
            showPermissionMessage(true)
            updateList()
        }
    }

    /**
     * Shows either the list or the empty layout; after a denied permission contacts is still
     * empty, so the empty layout appears.
     */
    private fun updateList() {
        //updating data in adapter
        adapter.updateContacts(contacts)
        if (contacts.size > 0) {
            getBinding().rvContacts.visibility = View.VISIBLE
            getBinding().layoutNoContacts.visibility = View.GONE
        } else {
            getBinding().rvContacts.visibility = View.GONE
            getBinding().layoutNoContacts.visibility = View.VISIBLE
        }
    }

    /**
     * On denial the Done button stays hidden and updateList shows the empty layout.
     */
    override fun onPermissionResult(requestCode: Int, isGranted: Boolean) {
        if (isGranted) {
            showLoading(true)
            showPermissionMessage(false)
            LoaderManager.getInstance(this).initLoader(1, null, this)
        } else {
            showMessage(getString(co.thor.irjez.R.string.permission_required_for_fetching_contact_list))
            showLoading(false)
            showPermissionMessage(false)
            updateList()
        }
    }

    private fun showLoading(show: Boolean) {
        getBinding().layoutProgress.root.visibility = show.toVisibility()
    }

    private fun showPermissionMessage(show: Boolean) {
        getBinding().btnDone.visibility = show.toVisibility()
    }

    private fun sendSelectedContacts() {
        // Selection is read from the adapter; an empty map shows a prompt instead of validating.
        val selectedContacts: Map<Int, ContactModel> = adapter.selectedContacts
        if (selectedContacts.isNotEmpty()) {
            showLoading(true)
            val failedContacts = StringBuilder()

            // Country code and ISO come from the org settings, so without them nothing is
            // validated and an error toast is shown.
            if (presenter.getDataManager().getOrgSettings() != null && presenter.getDataManager().getOrgSettings()?.data != null) {

                var failedCount = 0
                val validContacts: ArrayList<ContactModel> =
                    ArrayList<ContactModel>()
                for (ct in adapter.selectedContacts.values) {
                    // The copy carries the normalized number, leaving the adapter's item with its
                    // original number.
                    val p = ContactModel(ct)
                    val pm =
                        numberUtils.validateMobileNumber(
                            ct.mobile ?: "",
                            presenter.getDataManager().getOrgSettings()?.data?.countryCode,
                            presenter.getDataManager().getOrgSettings()?.data?.countryISO
                        )
                    // pm.first tells validity and pm.second the normalized number; with 3 selected
                    // and 1 invalid, the message starts with cant_be_added formatted with 1 and 3,
                    // then "1. name : number".
                    if (!pm.first) {
                        failedCount++
                        failedContacts.append("$failedCount. ").append(ct.name).append(" : ")
                            .append(ct.mobile).append("\n")
                    } else {
                        p.mobile = pm.second
                        validContacts.add(p)
                    }
                }
                showLoading(false)
                if (failedContacts.isNotEmpty()) {
                    val s = String.format(
                        getString(co.thor.irjez.R.string.cant_be_added),
                        failedCount,
                        adapter.selectedContacts.values.size
                    )
                    failedContacts.insert(0, s)
                    Logger2.showMessage(
                        requireContext(),
                        failedContacts.toString()
                    )
                }

                // If every selected number fails, only the failure message appears and the
                // listener is not called.
                if (validContacts.isNotEmpty()) {
                    listener?.onContactsSelected(validContacts)
                }
            } else {
                showLoading(false)
                showToast(getString(co.thor.irjez.R.string.error_occurred_try_again))

            }
        } else {
            showMessage(getString(co.thor.irjez.R.string.select_contacts_first))
        }
    }

    override fun onDestroy() {
        // The presenter is injected in onCreateView, so it may be uninitialized if the fragment is
        // destroyed before a view was created.
        if (::presenter.isInitialized) {
            presenter.detachView()
        }
        listener = null
        _binding = null
        super.onDestroy()
    }

    /**
     * Clears the query on every pause so the list is unfiltered when the user returns.
     */
    override fun onPause() {
        super.onPause()
        clearSearch()
    }

    private fun clearSearch() {
        getBinding().layoutSearch.searchView.setQuery("", false)
        getBinding().layoutSearch.searchView.clearFocus()
        // Collapses the SearchView back to its icon after the query and focus are cleared.
        getBinding().layoutSearch.searchView.setIconified(true)
    }

    companion object {
        /**
         * Stores the single-select flag under the key that initViews reads.
         */
        fun newInstance(isSingleSelect: Boolean): ContactPickerFragment {
            val fragment = ContactPickerFragment()
            val args = Bundle()
            args.putBoolean("param_is_single_select", isSingleSelect)
            fragment.setArguments(args)
            return fragment
        }
    }

    /**
     * Filled by permissionComponent.inject in initDependencies.
     */
    @Inject
    lateinit var presenter: BasePresenter2<MessageView>

    @Inject
    lateinit var numberUtils: NumberUtils

}
