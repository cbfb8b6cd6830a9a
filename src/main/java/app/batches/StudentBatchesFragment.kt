/*
 * Shows a student's batches in a paged, searchable, sortable list with pull-to-refresh, and lets
 * the student request a batch by code. onCreateView inflates the bindings, injects dependencies
 * and obtains BatchListViewModel, and initViews then wires the list, search, sort menu, dialog and
 * observers. Every reload goes through viewModel.fetchBatchList with a reset flag, the search text
 * and sortKey. LiveData results drive the swipe spinner and the adapter. An application-wide event
 * bus can trigger a fresh first-page load.
 */
package app.batches

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import android.widget.Toast

import androidx.appcompat.widget.SearchView
import androidx.lifecycle.ViewModelProvider

import co.classplus.app.ClassplusApplication
import co.classplus.app.data.model.batchV2.BatchesListingModel
import co.classplus.app.data.model.common.deeplink.DeeplinkModel
import co.classplus.app.ui.student.batchdetails.StudentBatchDetailsActivity
import co.thor.irjez.R

import app.ui.permission.ApiError
import app.ui.permission.PermissionFragment
import app.ui.permission.ResourceStatus

import app.databinding.FragmentBatchListingBinding
import app.databinding.LayoutBatchBinding

import app.dialog.InputDialogFragment

import app.util.DeeplinkNavigator

import listeners.TextInputListener

import app.events.AdapterCallback

import app.util.ViewUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.Locale
import java.util.concurrent.TimeUnit

class StudentBatchesFragment : PermissionFragment() {

    companion object {
        /**
         * Stores only the batch code and tab in the arguments. onAttach then reads
         * TO_PERFORM_API_WORK as false, so the first load depends on the fragment being visible
         * when initViews runs.
         */
        fun newInstance(batchCode: String?, openTab: String?): StudentBatchesFragment {
            val arguments = Bundle()
            arguments.putString("param_batch_code", batchCode)
            arguments.putString("param_open_tab", openTab)
            val studentBatchesFragment = StudentBatchesFragment()
            studentBatchesFragment.arguments = arguments
            return studentBatchesFragment
        }

        /**
         * Same as newInstance but also stores TO_PERFORM_API_WORK. When it is true, initViews
         * starts the first fetch even if the fragment is not yet visible.
         */
        fun newInstanceWithApiWork(batchCode: String?, openTab: String?, toPerformApiWork: Boolean): StudentBatchesFragment {
            val arguments = Bundle()
            arguments.putString("param_batch_code", batchCode)
            arguments.putString("param_open_tab", openTab)
            arguments.putBoolean("TO_PERFORM_API_WORK", toPerformApiWork)
            val studentBatchesFragment = StudentBatchesFragment()
            studentBatchesFragment.arguments = arguments
            return studentBatchesFragment
        }
    }

    private lateinit var binding: FragmentBatchListingBinding
    /**
     * Binding of the layout included in the fragment layout. It is taken from binding.layoutBatch
     * in onCreateView, so it is usable only after that call.
     */
    private lateinit var layoutBatchBinding : LayoutBatchBinding
    private lateinit var viewModel: BatchListViewModel

    private var listener: Listener? = null
    private var batchCodeDialog: InputDialogFragment? = null
    /**
     * Receives each search text change. setupSearch debounces it before any fetch happens.
     */
    private var querySubject: PublishSubject<String>? = null
    private var searchSubscription: CompositeDisposable? = null
    private var refreshSubscription: Disposable? = null
    private var adapter: BatchesAdapter? = null
    private var sortMenu: PopupMenu? = null
    /**
     * Sort key sent with every fetch: "createdAt" (recently added) or "batchName". Only
     * onSortMenuItemClick changes it.
     */
    private var sortKey = "createdAt"

    interface Listener

    override fun dismissProgress() {
        binding.swipeRefreshLayout.isRefreshing = false
    }

    override fun showProgress() {
        binding.swipeRefreshLayout.isRefreshing = true
    }

    override fun isProgressShowing(): Boolean {
        return !binding.swipeRefreshLayout.isRefreshing
    }

    /**
     * Acts as the full reload entry point, used by initViews and by event-bus refreshes. It brings
     * the sort label in line with sortKey and fetches the first page with an empty query. It then
     * marks the permission as pending. The whole body is skipped while the view model is not yet
     * created.
     */
    override fun onPermissionsDenied() {
        if (::viewModel.isInitialized) {
            val sortByName = sortKey == "batchName"

            if (sortByName) {
                layoutBatchBinding.labelSort.setText(R.string.sort_by_batch_name)
            } else {
                layoutBatchBinding.labelSort.setText(R.string.sort_by_recently_added)
            }

            viewModel.fetchBatchList(true, "", sortKey)
            setPermissionPending(true)
        }
    }

    /**
     * Only builds the dialog and its listener; showDialog displays it. A new instance replaces any
     * earlier one each time this runs.
     */
    fun showBatchCodeDialog() {
        batchCodeDialog = InputDialogFragment.newInstance(
                getString(R.string.enter_batch_code),
                getString(R.string.cancel),
                getString(R.string.ok),
                getString(R.string.fragment_overview_id_tv_batch_code_text),
                false,
                null
        )
        batchCodeDialog?.setListener(object : TextInputListener {
            // Cancel clears the pre-filled text so a later opening of the same dialog starts
            // empty.
            override fun onLeftClick(inputText: String) {
                batchCodeDialog?.setPreFillMessage("")
                batchCodeDialog?.dismiss()
            }

            override fun onRightClick(inputText: String) {
                // Empty input is ignored and the dialog stays open. Other input is lowercased with
                // the default locale before the request, e.g. "AbC12" becomes "abc12".
                if (!TextUtils.isEmpty(inputText)) {
                    batchCodeDialog?.setPreFillMessage("")
                    hideKeyboard()
                    viewModel.fetchBatchRequest(inputText.lowercase(Locale.getDefault()))
                    batchCodeDialog?.dismiss()
                }
            }
        })
    }



    private fun subscribeToEvents() {
        // Disposes the previous bus subscription first, so calling this again does not leave two
        // handlers reacting to each event.
        refreshSubscription?.dispose()
        refreshSubscription = CompositeDisposable()

        refreshSubscription = (requireActivity().applicationContext as ClassplusApplication).getEventBus().toObservable().subscribe { o -> handleRefreshEvent(o) }
    }

    private fun handleRefreshEvent(o: Any?) {
        // The bus carries arbitrary objects; only AdapterCallback instances cause a reload.
        if (o is AdapterCallback) {
            onPermissionsDenied()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The host activity must implement Listener. Attaching to any other context fails
        // immediately with a RuntimeException.
        if (context is Listener) {
            listener = context
        } else {
            throw RuntimeException("$context must implement OnFragmentInteractionListener")
        }

        if (arguments != null) {
            // With no TO_PERFORM_API_WORK argument, the flag falls back to false.
            toPerformApiWork = arguments!!.getBoolean("TO_PERFORM_API_WORK", false)
        }
    }



    fun setupSearch() {
        val searchBackground = layoutBatchBinding.searchView.findViewById<View>(R.id.search_plate)
        searchBackground.setBackgroundColor(resources.getColor(R.color.white)) // set color

        searchSubscription = CompositeDisposable()

        // A new subject and CompositeDisposable are created on each call. onDestroy disposes the
        // subscription and completes the subject.
        querySubject = PublishSubject.create()
        val observable = querySubject
                ?.debounce(750L, TimeUnit.MILLISECONDS)
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())

        // A search always restarts from the first page (reset flag true) and keeps the current
        // sort key.
        val searchFn: (String) -> Unit = { query -> viewModel.fetchBatchList(true, query, sortKey) }
        // Errors are only printed. After an error the stream ends, so later text changes no longer
        // trigger searches.
        val searchErrorFn: (Throwable) -> Unit = { throwable -> throwable.printStackTrace() }

        searchSubscription?.add(
                observable!!.subscribe(searchFn, searchErrorFn)
        )

        layoutBatchBinding.searchView.setOnCloseListener(SearchView.OnCloseListener { onSearchClosed() })

        layoutBatchBinding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextChange(s: String): Boolean {
                querySubject?.onNext(s)
                return true
            }

            // Returning false leaves submit handling to SearchView; searching is driven only by
            // text changes.
            override fun onQueryTextSubmit(s: String): Boolean {
                return false
            }
        })

        layoutBatchBinding.searchView.setOnSearchClickListener { view -> onSearchOpened(view) }
        layoutBatchBinding.searchView.setOnQueryTextFocusChangeListener { view, hasFocus -> onSearchFocusChanged(view, hasFocus) }
    }

    private fun onSearchOpened(view: View) {
        layoutBatchBinding.headerLayout.visibility = View.GONE
    }

    private fun onSearchFocusChanged(view: View, hasFocus: Boolean) {
        // Losing focus collapses the search and restores the header only when the query is empty.
        // A non-empty query keeps the search field open.
        if (!hasFocus) {
            if (layoutBatchBinding.searchView.query.toString().isEmpty()) {
                layoutBatchBinding.searchView.onActionViewCollapsed()
                layoutBatchBinding.headerLayout.visibility = View.VISIBLE
            }
        }
    }

    private fun onSearchClosed(): Boolean {
        layoutBatchBinding.headerLayout.visibility = View.VISIBLE
        return false
    }

    /**
     * Wires everything that uses the adapter and view model, then loads. Setup runs before the
     * first fetch and the observers are registered in observeViewModel, so the first result has
     * somewhere to go.
     */
    override fun initViews(view: View) {
        // Both branches end with errorMsgContainer, clBatchList and noBatchLayout hidden. They
        // differ only in the error text chosen. showBatches makes the containers visible again
        // once data arrives.
        layoutBatchBinding.errorMsgContainer.visibility = View.VISIBLE
        if (viewModel.isOffline() && viewModel.isNetworkAvailable()) {
            layoutBatchBinding.noBatchLayout.visibility = View.GONE
            layoutBatchBinding.clBatchList.visibility = View.GONE
            layoutBatchBinding.errorMsgContainer.visibility = View.GONE

            layoutBatchBinding.textViewErrorText.setText(R.string.your_ward_not_added_to_batch)

        } else {
            layoutBatchBinding.errorMsgContainer.visibility = View.GONE
            layoutBatchBinding.clBatchList.visibility = View.GONE
            layoutBatchBinding.noBatchLayout.visibility = View.GONE


            layoutBatchBinding.textViewErrorText.setText(R.string.label_no_batches_to_display)
        }

        layoutBatchBinding.rvBatches.setHasFixedSize(true)
        // The adapter starts empty; showBatches fills it through updateBatches.
        layoutBatchBinding.rvBatches.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(activity)

        adapter = BatchesAdapter(requireContext(), ArrayList<BatchesListingModel.BatchNew>())
        adapter?.setBatchClickListener(object : BatchesAdapter.BatchClickListener {
            override fun onBatchClick(batch: BatchesListingModel.BatchNew) {
                openBatchDetails(batch)
            }
        })
        layoutBatchBinding.rvBatches.adapter = adapter
        layoutBatchBinding.rvBatches.addOnScrollListener(object : androidx.recyclerview.widget.RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: androidx.recyclerview.widget.RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (recyclerView.layoutManager != null) {
                    val layoutManager = recyclerView.layoutManager as androidx.recyclerview.widget.LinearLayoutManager
                    val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
                    val adapter1 = recyclerView.adapter
                    // Paging trigger: when the last item is on screen, the next page is requested,
                    // appended to the list (reset false) with the current query and sort. For
                    // example, with 20 items, last visible index 19 gives 19 + 1 == 20. The
                    // isLoading and isHasMore checks stop duplicate or endless requests.
                    if (adapter1 != null && lastVisibleItemPosition + 1 == adapter1.itemCount) {
                        if (!viewModel.isLoading() && viewModel.isHasMore()) {
                            viewModel.fetchBatchList(false,
                                    layoutBatchBinding.searchView.query.toString(), sortKey)
                        }
                    }
                }
            }
        })

        // Initialize the Refresh Layout Listener
        binding.swipeRefreshLayout.setOnRefreshListener {
            onRefreshListing()
        }


        setupSearch()
        setupSortMenu()
        showBatchCodeDialog()
        setClickListeners()
        observeViewModel()

        layoutBatchBinding.imgDownloadMaterial.visibility = View.VISIBLE
        layoutBatchBinding.tvMaterial.visibility = View.VISIBLE

        // The first load runs when the arguments asked for it or the fragment is already visible,
        // and only while no permission request is pending.
        val performApiWork = toPerformApiWork || isVisible

        if (performApiWork && !isPermissionPending()) onPermissionsDenied() // Initiate call

        // The bus subscription starts last, so refresh events are handled only after the list and
        // observers exist.
        subscribeToEvents()
    }

    private fun onRefreshListing() {
        // Pull-to-refresh does nothing further whenever isProgressShowing() reports true.
        if (isProgressShowing()) {
            return
        }

        // The label is reset to "recently added" here, but sortKey keeps its value and is still
        // used by the fetch below.
        layoutBatchBinding.labelSort.setText(R.string.sort_by_recently_added)

        if (!::viewModel.isInitialized) {
            return
        }

        // A non-empty query reopens the search field, and the fetch below reloads with that
        // query.
        if (!TextUtils.isEmpty(layoutBatchBinding.searchView.getQuery())) {
            if (layoutBatchBinding.searchView.isIconified) {
                layoutBatchBinding.headerLayout.visibility = View.GONE
                layoutBatchBinding.searchView.setIconified(false)
            }
        }

        viewModel.fetchBatchList(true, layoutBatchBinding.searchView.query.toString(), sortKey)
    }


    private fun openBatchDetails(batch: BatchesListingModel.BatchNew) {
        // Restores the header and collapses the search before leaving, so the list screen is back
        // in its normal state on return.
        layoutBatchBinding.headerLayout.visibility = View.VISIBLE
        layoutBatchBinding.searchView.onActionViewCollapsed()
        val tempIntent = Intent(activity, StudentBatchDetailsActivity::class.java)
        // The details screen receives only the batch code, under PARAM_BATCH_CODE.
        tempIntent.putExtra("PARAM_BATCH_CODE", batch.batchCode)
        startActivity(tempIntent)
    }


    private fun setClickListeners() {
        layoutBatchBinding.sortLayout.setOnClickListener { view -> showSortMenu(view) }
        layoutBatchBinding.imgDownloadMaterial.setOnClickListener { view -> onMaterialClick(view) }
        layoutBatchBinding.imgCollapse.setOnClickListener { view -> onCollapseClick(view) }
    }

    private fun showSortMenu(view: View) {
        sortMenu?.show()
    }

    private fun onMaterialClick(view: View) {
        openMaterialScreen()
    }

    private fun onCollapseClick(view: View) {
        collapseSearch()
    }

    private fun openMaterialScreen() {
        // Opens the material screen through the deeplink navigator. The logged-in user's type is
        // passed along, so viewModel must already exist.
        var model = DeeplinkModel().apply {
            screen = "SCREEN_MATERIAL"
        }

        DeeplinkNavigator.navigate(requireContext(), model, viewModel.getLoggedInUser().type)
    }

    private fun setupView(view: View) {
        (permissionComponent).inject(this)
        setParentView2(view as ViewGroup)
    }

    private fun setupSortMenu() {
        // The popup is anchored to the sort row, so it opens next to the control that showSortMenu
        // is attached to.
        sortMenu = PopupMenu(activity, layoutBatchBinding.sortLayout)
        sortMenu?.menuInflater?.inflate(R.menu.menu_batches_sort_student, sortMenu?.menu)
        sortMenu?.setOnMenuItemClickListener {item -> onSortMenuItemClick(item) }
    }

    private fun onSortMenuItemClick(item: MenuItem): Boolean {
        var handled = true

        // The label always follows the tapped option. A fetch happens only when the key actually
        // changes, so choosing the current option again does not reload. Unknown items return
        // false, leaving them unhandled.
        when (item.itemId) {
            R.id.sort_option_recently_added -> {
                layoutBatchBinding.labelSort.setText(R.string.sort_by_recently_added)

                if (::viewModel.isInitialized) {
                    if (sortKey != "createdAt") {
                        sortKey = "createdAt"

                        viewModel.fetchBatchList(true, layoutBatchBinding.searchView.getQuery().toString(), sortKey)
                    }
                }
            }

            R.id.sort_option_batch_name -> {
                layoutBatchBinding.labelSort.setText(R.string.sort_by_batch_name)

                if (::viewModel.isInitialized) {
                    if (sortKey != "batchName") {
                        sortKey = "batchName"

                        viewModel.fetchBatchList(true, layoutBatchBinding.searchView.getQuery().toString(), sortKey)
                    }
                }
            }

            else -> handled = false
        }

        return handled
    }

    fun showDialog() {
        // Shows the dialog only after showBatchCodeDialog has built it and only when it is not
        // already added, so repeated calls do not stack copies.
        if (batchCodeDialog != null && !batchCodeDialog!!.isAdded) {
            batchCodeDialog?.show(childFragmentManager, InputDialogFragment.TAG)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentBatchListingBinding.inflate(inflater, container, false)
        val view = binding.root
        layoutBatchBinding = binding.layoutBatch
        // setupView injects dependencies before the ViewModelProvider line, which needs vmFactory.
        // initViews relies on binding, layoutBatchBinding and viewModel all being set here.
        setupView(view)
        viewModel = ViewModelProvider(this, vmFactory).get(BatchListViewModel::class.java)
        return view
    }

    private fun showBatchCount(totalCount: Int) {
        // -1 means no total is known and hides the count. Any other value, including 0, is shown
        // with the plural string, e.g. 3 gives the "3 batches" form.
        if (totalCount != -1) {
            layoutBatchBinding.textViewTotalCount.visibility = View.VISIBLE
            val pluralStr = resources.getQuantityString(R.plurals.x_batch, totalCount, totalCount)
            layoutBatchBinding.textViewTotalCount.text = pluralStr
        } else {
            layoutBatchBinding.textViewTotalCount.visibility = View.GONE
        }
    }

    override fun onDestroy() {
        // Ends the search stream and the bus subscription, so neither can call into the fragment
        // after it is destroyed.
        if (searchSubscription != null && !searchSubscription!!.isDisposed) {
            searchSubscription!!.dispose()
        }

        if (refreshSubscription != null && !refreshSubscription!!.isDisposed) {
            refreshSubscription!!.dispose()
        }

        querySubject?.onComplete()

        listener = null
        super.onDestroy()
    }

    private fun observeViewModel() {
        // Both observers are tied to viewLifecycleOwner and stop with the view. Any status ends
        // the spinner except LOADING. An error shows a message only when it is an ApiError
        // carrying an exception; other errors just stop the spinner.
        viewModel.getBatchListLiveData().observe(viewLifecycleOwner) { resource ->
            when (resource.status) {
                ResourceStatus.LOADING -> showProgress()
                ResourceStatus.ERROR -> {
                    dismissProgress()
                    if (resource.error is ApiError && (resource.error as ApiError?)!!.exception != null) {
                        onError((resource.error as ApiError?)!!.exception!!.errorMessage)
                    }
                }
                ResourceStatus.SUCCESS -> {
                    dismissProgress()
                    // Success data is a pair: the page model first, and second the rebuild flag
                    // that showBatches passes to the adapter.
                    val allBatch = resource.data
                    if (allBatch != null) {
                        val totalBatches = allBatch.first
                        if (totalBatches != null) showBatches(totalBatches, allBatch.second)
                    }
                }
                else -> { }
            }
        }

        viewModel.getBatchRequestLiveData().observe(viewLifecycleOwner) { resource ->
            when (resource.status) {
                ResourceStatus.LOADING -> showProgress()
                ResourceStatus.ERROR -> {
                    dismissProgress()
                    if (resource.error is ApiError && (resource.error as ApiError?)!!.exception != null) {
                        onError((resource.error as ApiError?)!!.exception!!.errorMessage)
                    }
                }
                ResourceStatus.SUCCESS -> {
                    dismissProgress()
                    val batchRequest = resource.data
                    if (batchRequest != null) {
                        // A successful batch request only shows the server message; the list is
                        // not reloaded here.
                        Toast.makeText(requireContext(), batchRequest.getMessage(), Toast.LENGTH_SHORT).show()
                    }
                }
                else -> { }
            }
        }
    }

    /**
     * Applies one page of results to the adapter. rebuild decides, inside the adapter, whether the
     * page replaces or extends the current list. The visible total comes from the model count
     * rather than the adapter size.
     */
    private fun showBatches(nbm: BatchesListingModel.TotalBatchesNew?, rebuild: Boolean?) {
        if (nbm != null) {

            // Update data
            val batchList = nbm.getBatchList()
            if (batchList != null) {
                adapter?.updateBatches(batchList, rebuild)
            }

            // Update view
            nbm.getTotalBatchesCount()?.let {
                showBatchCount(it.toInt())
            } ?: run {
                showBatchCount(-1)
            }
            adapter?.let {
                val adapterCount = it.itemCount
                // infoLayout follows whether the adapter holds any items after the update.
                layoutBatchBinding.infoLayout.visibility = ViewUtils.toVisibility(!ViewUtils.isEqual(adapterCount, 0))

                // Containers are only ever made visible here; an empty result does not hide a list
                // that was shown before. The "no batches" text shows only while the list is empty.
                layoutBatchBinding.noBatchLayout.visibility = ViewUtils.toVisibility(adapterCount == 0)
                if (adapterCount > 0) {
                    layoutBatchBinding.errorMsgContainer.visibility = View.VISIBLE
                    layoutBatchBinding.clBatchList.visibility = View.VISIBLE

                }
            }
        } else {
            // A null page model makes the info area visible without touching the list.
            layoutBatchBinding.infoLayout.visibility = View.VISIBLE
        }
    }

    /**
     * Opens the search field only while it is collapsed, hiding the header so the field takes its
     * place. An already open field is left as it is.
     */
    fun collapseSearch() {
        if (layoutBatchBinding.searchView.isIconified()) {
            layoutBatchBinding.headerLayout.setVisibility(View.GONE)
            layoutBatchBinding.searchView.setIconified(false)
        }
    }

}
