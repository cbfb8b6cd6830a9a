/*
 * Shows a paged list of tests and test folders in a RecyclerView that sits inside a
 * NestedScrollView, and lets the user search, sort, edit, delete, share and open them. Loading
 * always goes through onPermissionsDenied, which asks the view model for shared or not-started
 * tests depending on its mode. The view model reports back through LiveData: list pages go to
 * renderResponse, which appends them to the adapter, and action results trigger reloadTests.
 * reloadTests clears the adapter, resets paging and loads again. It runs after any launched screen
 * returns RESULT_OK, after a sort change or swipe refresh, and after a successful action. The view
 * model must exist before observeViewModel and before any load, which is why onCreateView sets it
 * up first.
 */
package app.freetest

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.PopupMenu
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.BottomSheetShareTestBinding
import app.databinding.FragmentFreeTestBinding
import app.extensions.addScrollChangedListenerWhileAttached
import app.dialog.ImageMessageDialog
import app.util.ViewUtils
import app.lock.ContentLockDialogFragment
import resources.ResourceUtils
import app.ui.permission.PermissionFragment
import app.ui.permission.ResourceStatus
import app.util.AppConstants
import app.util.DateUtils3
import app.util.DeeplinkNavigator
import app.util.Logger2
import co.classplus.app.data.model.base.TestBaseModel
import co.classplus.app.data.model.freeresources.TestFolderListItem
import co.classplus.app.data.model.freeresources.ResponseData
import co.classplus.app.ui.common.freeresources.freetest.addtests.ImportFreeTestActivity
import co.classplus.app.ui.common.freeresources.freetest.addtests.ImportTestTimelineActivity
import co.classplus.app.ui.common.freeresources.multilevelFolderDetails.MultilevelFolderDetailsActivity
import co.classplus.app.ui.common.freeresources.studymaterial.newfolder.NewFolderActivity
import co.classplus.app.ui.student.cms.web.CMSWebviewActivity
import co.thor.irjez.R
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Also acts as the adapter's listener, so row clicks come back here and are turned into
 * navigation, dialogs or view-model calls.
 */
class FreeTestFragment : PermissionFragment(), TestsAdapter.Listener {

    /**
     * Starts empty and only grows through renderResponse until reloadTests clears it.
     */
    private val adapter by lazy { TestsAdapter(arrayListOf(), this) }
    private lateinit var binding: FragmentFreeTestBinding
    private lateinit var viewModel: FreeTestViewModel

    private var sortMenu: PopupMenu? = null

    /**
     * Set only when the host activity implements HostCallback, and otherwise stays null.
     */
    private var listener: HostCallback? = null

    /**
     * Defaults to true and is overwritten from the arguments in initViews, then forwarded to
     * folder screens so they keep the same filter setting.
     */
    private var filterVisible = true

    companion object {

        /**
         * Sent as PARAM_TYPE when editing a folder so NewFolderActivity receives this fragment's
         * folder type.
         */
        private const val FOLDER_TYPE_TEST = 8
        /**
         * Arguments are read back in initViews, where a missing id becomes an empty string and a
         * missing flag becomes true.
         */
        fun newInstance(id: String, isFilterVisible: Boolean) = FreeTestFragment().apply {
            arguments = Bundle().apply {
                putString("PARAM_ID", id)
                putBoolean("PARAM_IS_FILTER_VISIBLE", isFilterVisible)
            }
        }
    }

    /**
     * Notified once from initViews, after the header and empty state have been set up.
     */
    interface HostCallback {
        fun onDataUpdated()
    }

    /**
     * Like the other launchers, this is registered as a property initializer so registration
     * happens while the fragment is being constructed, before it is started.
     */
    private val cmsLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK) {
            reloadTests()
        }
    }

    /**
     * Called when cmsUrlLiveData succeeds, and the URL is passed on even if it is null.
     */
    private fun openCmsUrl(url: String?) {
        val intent =
            Intent(activity, CMSWebviewActivity::class.java).putExtra("PARAM_CMS_URL", url)
        cmsLauncher.launch(intent)
    }




    /**
     * Clearing the adapter before resetting paging ensures the first page is not appended after
     * stale rows, which would duplicate items.
     */
    private fun reloadTests() {
        adapter.clear()
        viewModel.resetPaging()
        onPermissionsDenied()
    }


    private val importTestLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK) {
            reloadTests()
        }
    }
    /**
     * Only RESULT_OK reloads, and any other result leaves the list as it is.
     */
    private val newFolderLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        when (result.resultCode) {
            Activity.RESULT_OK -> {
                reloadTests()
            }

            else -> return@registerForActivityResult
        }
    }


    /**
     * Pages are appended, not replaced, so the adapter count reflects every page loaded since the
     * last reloadTests, and the empty state depends on that total rather than on this page.
     */
    private fun renderResponse(data: ResponseData) {
        val testFolderList = data.testFolderList
        // An empty or null page adds nothing but still refreshes the surrounding views below.
        if (!testFolderList.isNullOrEmpty()) {
            adapter.addAll(testFolderList)
        }
        ViewUtils.show(binding.layoutSection.banner)
        binding.layoutSection.btnSort.visibility =
            ViewUtils.toVisibility(testFolderList?.isNotEmpty())
        // Overrides the header visibility chosen in initViews, so after the first response the
        // header follows isShared.
        binding.layoutHeader.llItemAnnouncementsHeader.visibility =
            ViewUtils.toVisibility(viewModel.isShared())

        // For example, if the first page returns zero items after a reload, adapter.itemCount is 0
        // and the empty layout is shown. If earlier pages were loaded, an empty later page keeps
        // the list visible.
        if (adapter.itemCount < 1) {

            binding.ivEmpty.setImageDrawable(
                Logger2.getDrawable(
                    R.drawable.ic_empty_free_test,
                    requireActivity()
                )
            )
            if (viewModel.isNotStarted()) {
                binding.tvEmptyMessage.text =
                    getText(R.string.free_tests_which_have_not_started_yet_will_appear_here)
            }

            // With an active search, the search box stays visible so the query can be edited or
            // cleared from the empty screen.
            if (ViewUtils.isNotNullOrEmpty(viewModel.searchText())) {
                ViewUtils.show(binding.llCommonSearchView.layoutSearchContainer)
                binding.tvNoResults.setText(R.string.no_results_found)
            } else {
                ViewUtils.hide(binding.llCommonSearchView.layoutSearchContainer)
                binding.tvNoResults.setText(R.string.no_tests_found)
            }

            // The banner was shown above, and it is hidden again only in the empty case.
            ViewUtils.hide(binding.layoutSection.banner)
            ViewUtils.show(binding.llNoResources)

        } else {
            ViewUtils.hide(binding.llNoResources)
            // data.total is shown rather than the adapter count, because the count only covers
            // pages loaded so far.
            binding.layoutSection.tvTotal.text = getString(R.string.total_x, data.total)
        }
    }


    private fun setupRecyclerView() {
        // The list grows with its pages inside the scroll view, so its size is not fixed.
        binding.recyclerView.setHasFixedSize(false)
        binding.recyclerView.layoutManager = LinearLayoutManager(baseView)
        binding.recyclerView.adapter = adapter
    }

    private fun setupListeners() {
        binding.layoutHeader.btnAddTest.setOnClickListener {
            val intent = Intent(activity, ImportFreeTestActivity::class.java)
            importTestLauncher.launch(intent)
        }

        // The spinner is cleared at once, and loading feedback comes from showProgress in the
        // observers.
        binding.swipeRefresh.setOnRefreshListener {
            binding.swipeRefresh.isRefreshing = false
            reloadTests()
        }

        // Tapping anywhere on the search row expands an iconified SearchView and hides the
        // placeholder label.
        binding.llCommonSearchView.searchLayout.setOnClickListener {
            if (binding.llCommonSearchView.searchView.isIconified) {
                ViewUtils.hide(binding.llCommonSearchView.tvSearch)
                binding.llCommonSearchView.searchView.isIconified = false
            }
        }

        // Pages load only when the scroll reaches the exact bottom of the list. For example, with
        // recyclerView.bottom 2000, a scroll view height 800 and scrollY 1200, diff is 0 and the
        // next page is requested.
        val pagingScrollListener = ViewTreeObserver.OnScrollChangedListener {
            // if diff is zero, then the bottom has been reached
            val diff: Int =
                (binding.recyclerView.bottom - (binding.nestedScrollView.height + binding.nestedScrollView.scrollY))
            if (diff == 0) {
                // Skipping while a request is in flight keeps repeated scroll events at the bottom
                // from starting duplicate page loads.
                if (viewModel.isLoading()) {
                    return@OnScrollChangedListener
                }
                if (viewModel.hasMoreData()) {
                    onPermissionsDenied()
                }
            }
        }
        binding.nestedScrollView.addScrollChangedListenerWhileAttached(pagingScrollListener)

        binding.layoutSection.btnSort.setOnClickListener {
            sortMenu?.show()
        }
    }

    private fun setupSearchView() {
        binding.llCommonSearchView.searchView.findViewById<View>(R.id.search_plate)
            .setBackgroundColor(resources.getColor(R.color.white))
        // Returning false lets SearchView carry out its normal close behaviour after the label is
        // restored.
        binding.llCommonSearchView.searchView.setOnCloseListener {
            ViewUtils.show(binding.llCommonSearchView.tvSearch)
            false
        }
        binding.llCommonSearchView.searchView.setOnQueryTextListener(object :
            SearchView.OnQueryTextListener {
            // Returning false leaves submit handling to SearchView, because searching is already
            // driven by text changes.
            override fun onQueryTextSubmit(query: String): Boolean {
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                // Every keystroke is pushed to the view model's subject, so the view model decides
                // how and when a search request is made.
                viewModel.searchSubject().onNext(newText)
                return true
            }
        })
        binding.llCommonSearchView.searchView.setOnSearchClickListener {
            ViewUtils.hide(binding.llCommonSearchView.tvSearch)
        }

        // Losing focus with an empty query collapses the view back to its icon and label. A
        // non-empty query keeps it expanded.
        binding.llCommonSearchView.searchView.setOnQueryTextFocusChangeListener { _: View?, queryTextFocused: Boolean ->
            if (!queryTextFocused) {
                if (binding.llCommonSearchView.searchView.query.toString().isEmpty()) {
                    binding.llCommonSearchView.searchView.onActionViewCollapsed()
                    ViewUtils.show(binding.llCommonSearchView.tvSearch)
                }
            }
        }
    }


    private fun setupSortMenu() {

        // Built once and only shown by btnSort, which renderResponse makes visible only when a
        // page has items.
        sortMenu = PopupMenu(context, binding.layoutSection.sortAnchor).apply {
            inflate(R.menu.menu_sort)
            setOnMenuItemClickListener { item: MenuItem ->
                when (item.itemId) {
                    R.id.sort_option_recently_added -> {
                        // Each sort option stores the new key and then reloads from the first
                        // page, so earlier pages sorted the old way are discarded.
                        viewModel.setSortBy(AppConstants.SortType.CREATED_AT.value)
                        reloadTests()
                        true
                    }

                    R.id.sort_option_name -> {
                        viewModel.setSortBy(AppConstants.SortType.NAME.value)
                        reloadTests()
                        true
                    }

                    else -> false
                }
            }
        }
    }


    /**
     * Opens the timeline screen in edit mode, and the list reloads only if that screen returns
     * RESULT_OK.
     */
    override fun onEditClick(item: TestFolderListItem) {
        val intent = Intent(requireContext(), ImportTestTimelineActivity::class.java).apply {
            putExtra("param_test_folder_list_item", item)
            putExtra("param_test_edit_type", true)
        }
        timelineLauncher.launch(intent)
    }

    private val timelineLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                reloadTests()
            }
        }


    /**
     * Needs viewModel to be initialised already, since it sets the folder id and reads the account
     * and header state.
     */
    override fun initViews(view: View) {
        setupRecyclerView()

        viewModel.setFolderId(arguments?.getString("PARAM_ID") ?: "")
        filterVisible = arguments?.getBoolean("PARAM_IS_FILTER_VISIBLE", true) ?: true

        binding.layoutHeader.headerBackground.background =
            ResourceUtils.getDrawable(requireContext(), R.drawable.bg_document_type_color)
        binding.layoutHeader.ivHeaderIcon.setImageDrawable(
            ResourceUtils.getDrawable(
                requireContext(),
                R.drawable.ic_test_new
            )
        )
        binding.layoutHeader.tvHeaderDescription.text =
            getString(R.string.test_header_description)

        // Filter is always hidden here, and sort stays hidden until renderResponse sees a
        // non-empty page.
        binding.layoutSection.filterLayout.visibility = View.GONE
        binding.layoutSection.btnSort.visibility = View.GONE

        // For child accounts the empty layout is shown with a message in place of the list, and
        // search is hidden.
        if (viewModel.isChildAccount()) {
            ViewUtils.show(binding.llNoResources)
            ViewUtils.hide(binding.layoutSection.banner)
            ViewUtils.hide(binding.llCommonSearchView.layoutSearchContainer)
            binding.tvNoResults.setText(R.string.this_will_only_accessible_by_your_childs_account)
        }


        if (viewModel.showAnnouncementsHeader()) {
            ViewUtils.show(binding.layoutHeader.llItemAnnouncementsHeader)
        } else {
            ViewUtils.hide(binding.layoutHeader.llItemAnnouncementsHeader)
        }

        listener?.onDataUpdated()

        setupListeners()
        setupSearchView()
        setupSortMenu()

    }

    /**
     * In shared mode the preview deeplink is opened. In not-started mode, upcoming tests (matched
     * case-insensitively) show a lock dialog with their start and end times, and other tests open
     * their stats deeplink. In any other mode a click does nothing.
     */
    override fun onTestItemClick(item: TestFolderListItem) {
        if (viewModel.isShared()) {
            item.testPreview?.deeplink?.let {
                DeeplinkNavigator.navigate(requireContext(), it, null)
            }
        } else {
            if (viewModel.isNotStarted()) {
                if (item.testCategory.equals(
                        TestBaseModel.TestDateType.UpComing.name,
                        true
                    )
                ) {
                    ContentLockDialogFragment(item.epochStartTime, item.epochEndTime)
                        .show(childFragmentManager, ContentLockDialogFragment::class.java.simpleName)
                } else {
                    item.testStats?.deeplink?.let {
                        DeeplinkNavigator.navigate(requireContext(), it, null)
                    }
                }
            }
        }

    }

    /**
     * Passes the share type from the view model to the navigator, and shows a toast when the item
     * has no stats deeplink.
     */
    override fun onTestStatsClick(item: TestFolderListItem) {
        item.testStats?.deeplink?.let {
            DeeplinkNavigator.navigate(requireContext(), it, viewModel.shareInfo().type)
        } ?: run {
            showToast(getString(R.string.stats_not_available))
        }
    }

    override fun onDeleteClick(item: TestFolderListItem) {
        showDeleteTestDialog(item)
    }

    /**
     * Confirming only asks the view model to delete. The list is refreshed later by a status
     * observer, not by this dialog.
     */
    private fun showDeleteTestDialog(item: TestFolderListItem) {
        ImageMessageDialog(
            requireContext(),
            4,
            R.drawable.ic_delete_dialog,
            getString(R.string.sure_you_want_to_delete_test),
            "",
            getString(R.string.yes_comma_remove),
            object : ImageMessageDialog.ImageDialogListener {
                override fun onConfirm(from: Int) {
                    viewModel.deleteTest(item.id)
                }

                override fun onCancel(from: Int) {}
            },
            true,
            getString(R.string.cancel_caps),
            true,
            false,
            getString(R.string.test_removed_async_info)
        ).show()
    }

    /**
     * Like the test dialog, this starts a folder deletion and leaves refreshing to the view
     * model's observers.
     */
    private fun showDeleteFolderDialog(item: TestFolderListItem) {
        ImageMessageDialog(
            requireContext(),
            4,
            R.drawable.ic_delete_dialog,
            getString(R.string.delete_folder),
            getString(R.string.sure_to_delete_folder),
            getString(R.string.yes_delete),
            object : ImageMessageDialog.ImageDialogListener {
                override fun onConfirm(from: Int) {
                    viewModel.deleteFolder(item.id)
                }

                override fun onCancel(from: Int) {}
            },
            true,
            getString(R.string.cancel_caps),
            true
        ).show()
    }

    override fun onDeleteFolder(item: TestFolderListItem) {
        showDeleteFolderDialog(item)
    }

    /**
     * Nothing is sent when the item has no shared test id.
     */
    override fun onShareTest(item: TestFolderListItem) {
        item.sharedTestid?.run {
            viewModel.shareTest(this)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun showShareSheet(item: TestFolderListItem) {
        val sheet = BottomSheetDialog(requireContext())
        val sheetBinding = BottomSheetShareTestBinding.inflate(layoutInflater)

        sheetBinding.shareWhatsapp.setOnClickListener {
            item.whatsappShare?.deeplink?.run {
                this.let {
                    DeeplinkNavigator.navigate(requireContext(), it, viewModel.shareInfo().type)
                }
            }
        }
        sheetBinding.btnClose.setOnClickListener {
            sheet.dismiss()
        }
        sheetBinding.tvTestUrl.text = item.testURL
        sheetBinding.btnCopyLink.setOnClickListener {
            Logger2.copyToClipboard(requireContext(), item.testURL)
            showToast(getString(R.string.copied_to_clipboard))
        }
        sheetBinding.tvTestName.text = item.name
        // A null count or -1 is shown as unlimited. For example, 3 is shown as "3".
        sheetBinding.tvAttempts.text = if (!ViewUtils.isNull(item.noOfAttempts) &&
            item.noOfAttempts != -1
        )
            item.noOfAttempts.toString()
        else getString(R.string.unlimited)

        // Time rules: no start and no end shows "anytime". Start and end shows "start - end". Only
        // a start still shows "anytime". Only an end shows "anytime - end".
        if (ViewUtils.isNull(item.epochStartTime) && ViewUtils.isNull(item.epochEndTime)) {
            sheetBinding.tvTime.text = getString(R.string.anytime)
        } else {
            item.epochStartTime?.toLong()?.let {
                item.epochEndTime?.toLong()?.let { endTime ->
                    val startString = DateUtils3.formatFullDateTime(it)
                    val endString = DateUtils3.formatFullDateTime(endTime)
                    sheetBinding.tvTime.text = "$startString" + " - " + endString
                } ?: run {
                    sheetBinding.tvTime.text = getString(R.string.anytime)
                }
            } ?: run {
                item.epochEndTime?.toLong()?.let {
                    val startString = getString(R.string.anytime)
                    val endString = DateUtils3.formatFullDateTime(it)
                    sheetBinding.tvTime.text = "$startString" + " - " + endString
                }
            }
        }

        // Folders are matched case-insensitively on type, and anything else gets the test icon.
        if (ViewUtils.isTrue(item.type?.equals("folder", true)))
            sheetBinding.ivIcon.setImageResource(R.drawable.ic_folder_new)

        else sheetBinding.ivIcon.setImageResource(R.drawable.ic_test_new)
        sheet.setContentView(sheetBinding.root)
        sheet.show()


    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is HostCallback) {
            listener = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Order matters here: the binding and view model must exist before the observers are
        // attached.
        binding = FragmentFreeTestBinding.inflate(inflater, container, false)
        initViewModel()
        observeViewModel()
        return binding.root
    }

    private fun initViewModel() {
        // Injection must come first because vmFactory is provided by it.
        permissionComponent.inject(this)
        viewModel = ViewModelProvider(this, vmFactory).get(FreeTestViewModel::class.java)
    }

    /**
     * This is the single entry point for loading a page, used by reloadTests and the scroll
     * listener. The guard allows calls that arrive before the view model exists.
     */
    override fun onPermissionsDenied() {
        if (::viewModel.isInitialized) {
            if (viewModel.isShared()) {
                viewModel.loadSharedTests()
            } else {
                // When the fragment is neither shared nor in not-started mode, no list is
                // requested, though the permission flag is still set.
                if (viewModel.isNotStarted()) {
                    viewModel.loadNotStartedTests()
                }
            }
            setPermissionPending(true)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Delegates to the view model, so callers see the same mode that onPermissionsDenied uses to
     * pick which list to load.
     */
    override fun isShared(): Boolean {
        return viewModel.isShared()
    }

    override fun isNotStarted(): Boolean {
        return viewModel.isNotStarted()
    }


    /**
     * Reuses NewFolderActivity to edit the folder, passing the current parent folder so the edit
     * applies in place. The list reloads only on RESULT_OK.
     */
    override fun onEditFolder(item: TestFolderListItem) {
        val intent = Intent(requireContext(), NewFolderActivity::class.java)
            .putExtra("PARAM_TYPE", FOLDER_TYPE_TEST)
            .putExtra("PARAM_TEST_FOLDER_ID", item.id)
            .putExtra("PARAM_NAME", item.name)
            .putExtra("PARAM_FILTER_VISIBLE", filterVisible)
            .putExtra(
                "PARAM_TEST_PARENT_FOLDER_ID", viewModel.parentFolderId()
            )
        newFolderLauncher.launch(intent)
    }

    /**
     * This fragment's class name is passed as the source, and the slide animation is applied right
     * after the activity is started.
     */
    override fun openFolderDetails(item: TestFolderListItem) {
        MultilevelFolderDetailsActivity.open(
            requireActivity(),
            item.name,
            item.id,
            FreeTestFragment::class.java.simpleName, null, filterVisible
        )
        requireActivity().overridePendingTransition(
            R.anim.anim_enter_from_right,
            R.anim.anim_exit_to_left
        )
    }

    /**
     * While a search is active, access is always granted. Otherwise both the owner id and the
     * owner name must be valid.
     */
    override fun hasFolderAccess(): Boolean {
        if (!viewModel.isSearchActive()) {
            if (ViewUtils.isValid(viewModel.folderAccess().ownerId()) &&
                ViewUtils.isValid(viewModel.folderAccess().ownerName())
            ) {
                return true
            }
        } else {
            return true
        }
        return false
    }

    override fun getSearchText(): String {
        return viewModel.searchText()
    }

    /**
     * Tests and folders responses both go to renderResponse, so either source appends to the same
     * adapter. Action statuses and updateSuccess trigger a full reload on success. Errors only
     * dismiss progress and show no message.
     */
    private fun observeViewModel() {
        viewModel.testsLiveData().observe(viewLifecycleOwner) { resource ->
            when (resource.status) {
                ResourceStatus.LOADING -> showProgress()
                ResourceStatus.SUCCESS -> {
                    dismissProgress()
                    resource.data?.let { renderResponse(it) }
                }

                ResourceStatus.ERROR -> dismissProgress()
                else -> {}
            }
        }
        viewModel.foldersLiveData().observe(viewLifecycleOwner) { resource ->
            when (resource.status) {
                ResourceStatus.LOADING -> showProgress()
                ResourceStatus.SUCCESS -> {
                    dismissProgress()
                    resource.data?.let { renderResponse(it) }
                }

                ResourceStatus.ERROR -> dismissProgress()
                else -> {}
            }
        }
        viewModel.testActionStatus().observe(viewLifecycleOwner) { resource ->
            when (resource.status) {
                ResourceStatus.LOADING -> showProgress()
                ResourceStatus.SUCCESS -> {
                    dismissProgress()
                    reloadTests()
                }

                ResourceStatus.ERROR -> dismissProgress()
                else -> {}
            }
        }
        // Reloads on every emission, whatever value it carries.
        viewModel.updateSuccess().observe(viewLifecycleOwner) {
            reloadTests()
        }
        viewModel.folderActionStatus().observe(viewLifecycleOwner) { resource ->
            when (resource.status) {
                ResourceStatus.LOADING -> showProgress()
                ResourceStatus.SUCCESS -> {
                    dismissProgress()
                    reloadTests()
                }

                ResourceStatus.ERROR -> dismissProgress()
                else -> {}
            }
        }
        viewModel.cmsUrlLiveData().observe(viewLifecycleOwner) { resource ->
            when (resource.status) {
                ResourceStatus.LOADING -> showProgress()
                ResourceStatus.SUCCESS -> {
                    dismissProgress()
                    openCmsUrl(resource.data)
                }

                ResourceStatus.ERROR -> dismissProgress()
                else -> {}
            }
        }
    }
}
