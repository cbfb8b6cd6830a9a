/*
 * Shows a batch's tests in a list for tutors and students, with search, paging on scroll, two
 * pull-to-refresh layouts, a create-test entry point and a student scoreboard card. View callbacks
 * turn into BatchTestsViewModel calls (fetchTests, searchTests, loadMoreTests, openTest), and
 * three LiveData streams bring the results back through applyTests, onTestsLoaded and
 * openTestLink. The batch model and co-owner settings come from the fragment arguments and are
 * read by most actions; an app event bus subscription can later change the batch code or force a
 * reload. Activities started here report back through onActivityResult, which reloads the list,
 * while the flags shouldScrollToTop and isSearchReset carry state from the search callbacks to the
 * next list update.
 */
package app.batch.tests

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.PermissionsAware
import app.databinding.TestsBinding
import app.dialog.ImageMessageDialog
import app.events.BatchCodeEvent
import events.RefreshEvent
import app.util.ViewUtils
import permissions.PermissionRequest
import app.obtelor.ObtelorBottomSheet
import app.ui.permission.PermissionFragment
import app.ui.permission.ResourceStatus
import app.util.AppConstants
import app.util.DeeplinkNavigator
import app.util.ImageLoader as ImageViewUtils
import app.util.Logger2
import co.classplus.app.ClassplusApplication
import co.classplus.app.data.model.base.BatchBaseModel
import co.classplus.app.data.model.base.TestBaseModel
import co.classplus.app.data.model.batch.list.BatchCoownerSettings
import co.classplus.app.data.model.jwplayer.HelpVideoData
import co.classplus.app.data.model.login_signup_otp.OrganizationDetails
import co.classplus.app.data.model.peerchallenge.FooterCard
import co.classplus.app.data.model.peerchallenge.ScoreBoardSummary
import co.classplus.app.data.model.student.TestLinkModel
import co.classplus.app.ui.base.Resource
import co.classplus.app.ui.common.appSharability.data.AppSharingData
import co.classplus.app.ui.student.cms.web.CMSWebviewActivity
import co.classplus.app.ui.student.peerchallenge.PeerChallengeWebViewActivity
import co.classplus.app.ui.student.testdetails.StudentTestPerformanceActivity
import co.classplus.app.ui.student.testdetails.givetest.WebTestActivity
import co.classplus.app.ui.tutor.createtest.CreateTestActivity
import co.classplus.app.ui.tutor.testdetails.TestPerformanceActivity
import co.thor.irjez.R
import com.google.android.material.appbar.AppBarLayout
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class BatchTestsFragment : PermissionFragment(), AppBarLayout.OnOffsetChangedListener,
    BatchTestsContract, PermissionsAware {

    companion object {
        /**
         * Builds the fragment with the batch and co-owner settings stored under the same argument
         * keys that initViews reads back, so those keys must stay in step with initViews.
         */
        fun newInstance(
            batchBaseModel: BatchBaseModel?,
            coownerSettings: BatchCoownerSettings?
        ): BatchTestsFragment {
            val args = Bundle()
            args.putParcelable("param_batch_details", batchBaseModel)
            args.putParcelable("param_coowner_settings", coownerSettings)
            val fragment = BatchTestsFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Created in onCreateView; any method touching the views must run after that.
     */
    private lateinit var binding: TestsBinding
    /**
     * Event bus subscription, replaced on each subscribeToEvents call and disposed in onDestroy.
     */
    private var subscription: Disposable? = null
    /**
     * Host activity callbacks, set in onAttach and cleared in onDestroy; a null listener makes the
     * create-test and tutor-performance checks fail.
     */
    private var listener: TestsFragmentListener? = null
    private var batchModel: BatchBaseModel? = null
    private var coownerSettings: BatchCoownerSettings? = null
    private var testsAdapter: TestsAdapter? = null
    private var helpVideo: HelpVideoData? = null
    /**
     * Starts true and is recomputed only in onTestsLoaded; it decides whether the create button
     * opens CreateTestActivity or the add-students dialog.
     */
    private var hasMoreTests = true
    /**
     * One-shot flag: set by typing or paging during a search, then consumed and reset by
     * applyTests, which scrolls the list to the top.
     */
    private var shouldScrollToTop = false
    /**
     * Set by resetSearch when it clears a non-empty query, so the empty-text callback that follows
     * skips resubmitting the cached list and scrolling; that callback then clears the flag.
     */
    private var isSearchReset = false
    private lateinit var viewModel: BatchTestsViewModel

    /**
     * These setters only change the fields; initViews later replaces both values with the argument
     * values, or with null when the fragment has no arguments.
     */
    fun setBatchModel(batchBaseModel: BatchBaseModel?) {
        batchModel = batchBaseModel
    }

    fun setCoownerSettings(coownerSettings: BatchCoownerSettings?) {
        this.coownerSettings = coownerSettings
    }

    /**
     * The host context must implement TestsFragmentListener; any other host makes attach fail with
     * a RuntimeException.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is TestsFragmentListener) {
            listener = context
        } else {
            throw RuntimeException("$context must implement OnFragmentInteractionListener")
        }
    }

    private fun subscribeToEvents() {
        // Disposes any earlier subscription first, so calling this again does not leave two
        // handlers reacting to the same event.
        subscription?.dispose()
        subscription = CompositeDisposable()
        subscription =
            (requireActivity().applicationContext as ClassplusApplication).getEventBus().toObservable()
                .subscribe { obj: Any ->
                    if (obj is RefreshEvent) {
                        // A RefreshEvent clears the search and refetches the full list for the
                        // current batch code.
                        reloadBatchTests()
                    }
                    if (obj is BatchCodeEvent) {
                        // A BatchCodeEvent updates the code in place on the held batch model, so
                        // later fetches, searches and paging use the new code; nothing is reloaded
                        // at that moment.
                        batchModel?.batchCode = obj.code
                    }
                }
    }

    override fun getOrganizationDetails(): OrganizationDetails? {
        return viewModel.getOrganizationDetails()
    }

    /**
     * Reads viewModel, so it depends on onCreateView having created it; both argument values are
     * reloaded here, overwriting anything passed to the setters.
     */
    override fun initViews(view: View) {
        batchModel = arguments?.getParcelable("param_batch_details")
        coownerSettings = arguments?.getParcelable("param_coowner_settings")

        binding.layoutBatchTestHeader.headerDivider.visibility = ViewUtils.visibilityOf(viewModel.isTutor)
        setEmptyStateVisible(viewModel.isTutor)
        setupHelpVideo()

        // The adapter starts with the view model's cached tests and is refreshed afterwards only
        // through submitList.
        testsAdapter = TestsAdapter(viewModel.getTests() as MutableList<TestListUiModel>, this)
        binding.rvTests.layoutManager = LinearLayoutManager(activity)
        binding.rvTests.adapter = testsAdapter
        binding.rvTests.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // canScrollVertically(1) is false once the list cannot scroll further down, so
                // paging starts only when the user stops scrolling at the bottom.
                if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Whether a query is active is captured now, before the page loads, and the
                    // callback turns it into shouldScrollToTop for the next applyTests.
                    val searching = hasSearchQuery()
                    batchModel?.let {
                        viewModel.loadMoreTests(it.batchCode, getTrimmedQuery()) {
                            shouldScrollToTop = searching
                        }
                    }
                }
            }
        })

        setupSearch()
        // The outer refresh layout is the one enabled when the list is empty; it always drops the
        // search and refetches the unfiltered list.
        binding.swipeRefresh.setOnRefreshListener {
            resetSearch()
            if (!isProgressShowing()) {
                batchModel?.let {
                    viewModel.fetchTests(it.batchCode)
                }
            }
        }

        // The list refresh layout keeps the current query: a blank query refetches all tests,
        // otherwise the search is rerun with the untrimmed query text.
        binding.rvSwipeRefresh.setOnRefreshListener {
            if (!isProgressShowing()) {
                val trimmedQuery = getTrimmedQuery()
                batchModel?.let {
                    if (trimmedQuery == null) {
                        viewModel.fetchTests(it.batchCode)
                    } else {
                        viewModel.searchTests(it.batchCode, trimmedQuery)
                    }
                }
            }
        }

        // The event subscription and LiveData observers are registered after the adapter exists,
        // so results that arrive straight away have a list to land in.
        subscribeToEvents()
        observeViewModel()
        binding.layoutSearch.searchIcon.setOnClickListener {
            expandSearch()
        }
        binding.btnAddTest.setOnClickListener {
            onCreateTestClick()
        }
        binding.layoutBatchTestHeader.topCreateButton.setOnClickListener {
            onCreateTestClick()
        }
    }

    /**
     * Clears the search before fetching so the result is shown as the unfiltered list; nothing is
     * fetched while there is no batch model or batch code.
     */
    fun reloadBatchTests() {
        resetSearch()
        batchModel?.batchCode?.let {
            viewModel.fetchTests(it)
        }
    }

    fun resetSearch() {
        // Must be evaluated before setQuery clears the text, because clearing it triggers
        // onQueryTextChange with empty text, which reads this flag.
        isSearchReset = binding.layoutSearch.searchView.query.isNotEmpty()
        binding.layoutSearch.searchView.setQuery("", false)
        binding.layoutSearch.searchView.clearFocus()
        // Collapsing the SearchView to its icon fires its close handling, which shows the tvSearch
        // label again.
        binding.layoutSearch.searchView.isIconified = true
    }

    private fun setupSearch() {
        // Paints SearchView's inner search_plate view white; the lookup uses the platform id, so
        // the call fails if the layout has no such view.
        binding.layoutSearch.searchView.findViewById<View>(R.id.search_plate).setBackgroundColor(
            resources.getColor(R.color.white)
        )
        // The tvSearch label is hidden while the search field is open and shown again on close.
        binding.layoutSearch.searchView.setOnSearchClickListener {
            ViewUtils.gone(binding.layoutSearch.tvSearch)
        }

        binding.layoutSearch.searchView.setOnCloseListener {
            ViewUtils.visible(binding.layoutSearch.tvSearch)
            // Returning false lets SearchView run its own close behaviour after the label is
            // shown.
            false
        }

        binding.layoutSearch.searchView.setOnQueryTextListener(object :
            SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                // Returning false leaves submission to SearchView's default handling; searching
                // happens on every text change instead.
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                // The trim removes spaces and control characters, so text made only of whitespace
                // counts as cleared and goes to the else branch.
                if (newText.trim { it <= ' ' }.isNotEmpty()) {
                    shouldScrollToTop = true
                    batchModel?.let {
                        // The raw text, including any surrounding spaces, is what gets searched.
                        viewModel.searchTests(it.batchCode, newText)
                    }
                } else {
                    // On a cleared query the cached full list is restored, unless the clear came
                    // from resetSearch, whose caller fetches a fresh list anyway.
                    viewModel.clearSearchResults()
                    if (!isSearchReset) {
                        testsAdapter?.submitList(viewModel.getTests())
                        scrollListToTop()
                    } else isSearchReset = false
                    // Visibility follows the adapter's item count, so an empty batch shows the
                    // no-tests state with role-based add button and sub-message.
                    if (testsAdapter?.itemCount == 0) {
                        ViewUtils.gone(binding.clHeader)
                        ViewUtils.visible(binding.llNoTests)
                        setEmptyStateVisible(viewModel.isTutor)
                    } else {
                        ViewUtils.visible(binding.llUpperData)
                        ViewUtils.visible(binding.clHeader)
                        ViewUtils.gone(binding.llNoTests)
                    }
                }
                return true
            }
        })
    }

    /**
     * Returns null for a blank query and otherwise the untrimmed text, for example "  " gives null
     * and " abc " gives " abc ".
     */
    private fun getTrimmedQuery(): String? {
        val query = binding.layoutSearch.searchView.query
        return if (query.toString().trim { it <= ' ' }.isEmpty()) null else query.toString()
    }

    private fun hasSearchQuery() = getTrimmedQuery() != null

    /**
     * Shows or hides the add-test button and the empty-state sub-message together.
     */
    private fun setEmptyStateVisible(visible: Boolean) {
        binding.btnAddTest.visibility = ViewUtils.visibilityOf(visible)
        binding.tvEmptySubMsg.visibility = ViewUtils.visibilityOf(visible)
    }

    /**
     * Only online and practice tests react to a tap; other test types are ignored, and
     * non-students get a message instead.
     */
    override fun onTestClick(test: TestBaseModel) {
        if (test.testType == AppConstants.TestType.Online.value || test.testType == AppConstants.TestType.Practice.value) {
            if (viewModel.isStudent) {
                // A student goes to the peer challenge page when the test has an attempt deeplink
                // and peer mode is enabled for the organisation; otherwise the view model opens
                // the test and reports back through the open-test stream.
                if (test.attemptDeeplink != null && ViewUtils.isEnabled(test.peerEnabledForOrg)) {
                    var url = test.attemptDeeplink.paramOne
                    // A "{hash}" placeholder is replaced with the user's hash, for example
                    // "a/{hash}/b" with hash "k1" becomes "a/k1/b"; with no hash the URL becomes
                    // null.
                    if (url != null && url.contains("{hash}")) {
                        val hash = viewModel.userDetails.hash
                        url = if (hash != null) url.replace("{hash}", hash) else null
                    }
                    val intent = Intent(requireContext(), PeerChallengeWebViewActivity::class.java)
                    intent.putExtra("PARAM_URL", url)
                    intent.putExtra("PARAM_TEST_NAME", test.testName)
                    intent.putExtra("PARAM_TITLE", batchModel?.name)
                    // Request code 1231 is handled in onActivityResult by reloading the list
                    // whatever the result.
                    startActivityForResult(intent, 1231)
                } else {
                    viewModel.openTest(test)
                }
            } else showMessage(getString(R.string.only_students_can_give_test))
        }
    }

    private fun onCreateTestClick() {
        showCreateTestDialog("BUTTON")
    }

    /**
     * Builds the add-students dialog up front; confirming it calls the host's onAddStudents, and
     * it is shown only in the no-more-tests branch below.
     */
    private fun showCreateTestDialog(from: String) {
        val context: Context = requireContext()
        val title = getString(R.string.no_students_added)
        val message = getString(R.string.no_students_in_batch_please_add_students)
        val doneText = getString(R.string.add_students)
        val listener = object : ImageMessageDialog.ImageDialogListener {
            override fun onConfirm(requestCode: Int) {
                this@BatchTestsFragment.listener?.onAddStudents()
            }

            override fun onCancel(requestCode: Int) {}
        }
        val cancelText = getString(R.string.cancel)
        val dialog: Dialog = ImageMessageDialog(
            context,
            4,
            R.drawable.ic_delete_dialog,
            title,
            message,
            doneText,
            listener,
            true,
            cancelText,
            true
        )
        try {
            val map = HashMap<String, Any>()
            map["from"] = from
            batchModel?.let {
                map["batchId"] = it.batchId
                map["batchCode"] = it.batchCode
            }
        } catch (e: Exception) {
            Logger2.logException(e)
        }
        // Checks run in order: the host must allow editing (a null listener also stops here
        // silently), then the user must be owner or have test permission, and only then is the
        // action chosen.
        if (this.listener?.canEditTests() != true) return
        if (!canManageTests()) {
            showMessageRes(R.string.faculty_access_error)
            return
        }

        // While more tests remain, CreateTestActivity opens with request code 434; otherwise an
        // owner or a co-owner with student-management permission sees the add-students dialog, and
        // anyone else gets an access error.
        if (hasMoreTests) {
            val intent = Intent(activity, CreateTestActivity::class.java)
            intent.putExtra("param_batch_details", batchModel)
            startActivityForResult(intent, 434)
        } else if (batchModel?.let { viewModel.isOwner(it.ownerId) } == true ||
            ViewUtils.isAllowed(coownerSettings?.studentManagementPermission)
        ) {
            if (!dialog.isShowing) {
                dialog.show()
            }
        } else {
            showErrorRes(R.string.faculty_access_error)
        }
    }

    /**
     * True for the batch owner or for a co-owner whose test permission is allowed; with no batch
     * model only the co-owner permission is checked.
     */
    private fun canManageTests(): Boolean {
        return batchModel?.let { viewModel.isOwner(it.ownerId) } == true ||
            ViewUtils.isAllowed(coownerSettings?.testPermission)
    }

    fun scrollListToTop() {
        binding.rvTests.scrollToPosition(0)
    }

    /**
     * Tutors whose host allows editing open the tutor performance screen; all other users take the
     * student path below.
     */
    override fun onTestPerformanceClick(test: TestBaseModel) {
        if (viewModel.isTutor && listener?.canEditTests() == true) {
            if (canManageTests()) {
                openTutorPerformance(test, true)
            } else showMessageRes(R.string.faculty_access_error)
        } else {
            // A testDateType of 2 opens the student performance screen with performance hidden;
            // otherwise online or practice tests open it with performance shown, but only once
            // attempted.
            if (test.testDateType == 2) {
                openStudentPerformance(test, false)
            } else if (test.testType == AppConstants.TestType.Online.value || test.testType == AppConstants.TestType.Practice.value) {
                if (ViewUtils.isAllowed(test.isAttempted)) {
                    openStudentPerformance(test, true)
                }
            }
        }
    }

    /**
     * Only changes the views for students; for other users the scoreboard and win card are left as
     * they are.
     */
    fun bindScoreBoard(
        scoreBoardSummary: ScoreBoardSummary?,
        footerCard: FooterCard?
    ) {
        if (viewModel.isStudent) {
            // A null summary hides both the challenges title and card; a summary with no
            // scoreboard card shows the title but leaves the card contents unchanged.
            if (scoreBoardSummary != null) {
                ViewUtils.visible(binding.tvChallenges)
                ViewUtils.visible(binding.llChallenges.layoutChallenges)
                binding.tvChallenges.text = scoreBoardSummary.title
                scoreBoardSummary.scoreboardCard?.let { scoreboardCard ->
                    ImageViewUtils.loadImage(
                        binding.llChallenges.challengeIcon,
                        scoreboardCard.info?.icon,
                        ContextCompat.getDrawable(requireContext(), R.drawable.ic_rank)
                    )
                    binding.llChallenges.challengeSubtitle.text = scoreboardCard.info?.subHeading
                    binding.llChallenges.challengeHeading.text = scoreboardCard.info?.heading

                    ImageViewUtils.loadImage(
                        binding.llChallenges.secondIcon,
                        scoreboardCard.info2?.icon,
                        ContextCompat.getDrawable(requireContext(), R.drawable.ic_price_cut)
                    )
                    binding.llChallenges.challengeSubtitle2.text = scoreboardCard.info2?.subHeading
                    binding.llChallenges.challengeHeading2.text = scoreboardCard.info2?.heading
                    ImageViewUtils.loadBackground(
                        binding.llChallenges.challengeBackground,
                        scoreboardCard.backgroundUrl
                    )
                    binding.llChallenges.ctaText.text = scoreboardCard.cta?.text
                    // Falls back to the given default colour when the CTA supplies none.
                    ImageViewUtils.setTextColor(
                        binding.llChallenges.ctaText,
                        scoreboardCard.cta?.textColor, "#009AE0"
                    )

                    binding.llChallenges.ctaText.setOnClickListener {
                        scoreboardCard.cta?.deeplink?.let { deeplink ->
                            DeeplinkNavigator.openDeeplink(requireContext(), deeplink, null)
                        }
                    }

                    // The footer row is shown only when the card has a footer, and its click opens
                    // the footer deeplink if one is set.
                    if (scoreboardCard.footer != null) {
                        ViewUtils.visible(binding.llChallenges.rlWinPoints)
                        ImageViewUtils.loadImage(
                            binding.llChallenges.leftIcon,
                            scoreboardCard.footer?.leftIcon,
                            ContextCompat.getDrawable(requireContext(), R.drawable.ic_flag_circle)
                        )
                        ImageViewUtils.loadImage(
                            binding.llChallenges.rightIcon,
                            scoreboardCard.footer?.rightIcon,
                            ContextCompat.getDrawable(requireContext(), R.drawable.ic_navigate_next_black)
                        )
                        binding.llChallenges.footerText.text = scoreboardCard.footer?.text
                        ImageViewUtils.setTextColor(
                            binding.llChallenges.footerText,
                            scoreboardCard.footer?.textColor, "#000000"
                        )

                        binding.llChallenges.rlWinPoints.setOnClickListener {
                            scoreboardCard.footer?.deeplink?.let { deeplink ->
                                DeeplinkNavigator.openDeeplink(requireContext(), deeplink, null)
                            }
                        }
                    } else {
                        ViewUtils.gone(binding.llChallenges.rlWinPoints)
                    }
                }
            } else {
                ViewUtils.gone(binding.tvChallenges)
                ViewUtils.gone(binding.llChallenges.layoutChallenges)
            }
            // The win card is separate from the scoreboard card and is shown whenever a footer
            // card is supplied, even without a summary.
            if (footerCard != null) {
                ViewUtils.visible(binding.llWinCard.llWinPoints)
                ImageViewUtils.loadImage(
                    binding.llWinCard.winIcon,
                    footerCard.leftIcon,
                    ContextCompat.getDrawable(requireContext(), R.drawable.ic_navigate_next_black)
                )
                binding.llWinCard.winText.text = footerCard.text
                ImageViewUtils.setTextColor(binding.llWinCard.winText, footerCard.textColor, "#000000")
                binding.llWinCard.llWinPoints.setOnClickListener {
                    footerCard.deeplink?.let { deeplink ->
                        DeeplinkNavigator.openDeeplink(requireContext(), deeplink, null)
                    }
                }
            } else {
                ViewUtils.gone(binding.llWinCard.llWinPoints)
            }
        }
    }

    /**
     * Request code 102 makes onActivityResult reload the list on return.
     */
    private fun openStudentPerformance(test: TestBaseModel, showPerformance: Boolean) {
        val intent = Intent(activity, StudentTestPerformanceActivity::class.java)
        intent.putExtra("param_test", test)
        intent.putExtra("param_batch_details", batchModel)
        intent.putExtra(StudentTestPerformanceActivity.STATUS, showPerformance)
        startActivityForResult(intent, 102)
    }

    /**
     * Always called with isOngoing true here; request code 777 makes onActivityResult reload the
     * list on return.
     */
    private fun openTutorPerformance(test: TestBaseModel, isOngoing: Boolean) {
        val intent = Intent(activity, TestPerformanceActivity::class.java)
        intent.putExtra("param_test", test)
        intent.putExtra("param_batch_details", batchModel)
        intent.putExtra("param_coowner_settings", coownerSettings)
        intent.putExtra("param_is_ongoing", isOngoing)
        startActivityForResult(intent, 777)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        state: Bundle?
    ): View? {
        binding = TestsBinding.inflate(inflater, parent, false)
        // Injection and parent-view setup run before the ViewModelProvider call, which reads
        // vmFactory.
        injectAndSetup(binding.root)
        viewModel = ViewModelProvider(this, vmFactory)[BatchTestsViewModel::class.java]
        return binding.root
    }

    override fun onDestroy() {
        // Disposes the event subscription and drops the host reference, so no event handler or
        // host callback runs after destruction.
        if (subscription != null && !subscription!!.isDisposed) subscription!!.dispose()
        listener = null
        super.onDestroy()
    }

    /**
     * Only the currently enabled refresh layout shows the spinner, because updateTestsVisibility
     * keeps exactly one of the two enabled.
     */
    override fun showProgress() {
        if (binding.swipeRefresh.isEnabled) binding.swipeRefresh.isRefreshing =
            true else binding.rvSwipeRefresh.isRefreshing = true
    }

    /**
     * Clears both spinners, since either one may have been started.
     */
    override fun dismissProgress() {
        binding.swipeRefresh.isRefreshing = false
        binding.rvSwipeRefresh.isRefreshing = false
    }

    // True while the currently active refresh layout is not refreshing
    override fun isProgressShowing(): Boolean {
        return if (binding.swipeRefresh.isEnabled) !binding.swipeRefresh.isRefreshing else !binding.rvSwipeRefresh.isRefreshing
    }

    override fun getCheckPermissions(vararg permissions: String): Array<PermissionRequest> {
        return viewModel.buildPermissionRequests(*permissions)
    }

    /**
     * Even with permissions denied, the tests are still fetched and the permission is marked as
     * pending; nothing happens without a batch model.
     */
    override fun onPermissionsDenied() {
        batchModel?.let {
            viewModel.fetchTests(it.batchCode)
            setPermissionPending(true)
        }
    }

    /**
     * List pull-to-refresh works only while the app bar is fully expanded (offset 0), so pulling
     * down mid-collapse scrolls the app bar instead of refreshing.
     */
    override fun onOffsetChanged(appBarLayout: AppBarLayout, i: Int) {
        binding.rvSwipeRefresh.setEnabled(i == 0)
    }

    private fun injectAndSetup(view: View) {
        permissionComponent.inject(this)
        setParentView2(view as ViewGroup)
    }

    override fun isStudent(): Boolean {
        return viewModel.isStudent
    }

    /**
     * The tests stream drives only the list spinner, while the scoreboard and open-test streams
     * use showProgress and dismissProgress; errors only stop the spinner and show nothing.
     */
    private fun observeViewModel() {
        viewModel.getTestsLiveData().observe(
            this,
            androidx.lifecycle.Observer<Resource<TestsResult>> { resource ->
                when (resource.status) {
                    ResourceStatus.LOADING -> setRefreshing(true)
                    ResourceStatus.ERROR -> setRefreshing(false)
                    // A successful list result is applied with its query and replace flag, so
                    // search and paging results go through the same path.
                    ResourceStatus.SUCCESS -> {
                        setRefreshing(false)
                        resource.data?.let {
                            applyTests(it.query, it.replace, it.tests)
                        }
                    }
                    else -> {}
                }
            })
        viewModel.getScoreBoardLiveData().observe(
            this,
            androidx.lifecycle.Observer<Resource<TestWithScoreboard>> { resource ->
                when (resource.status) {
                    ResourceStatus.LOADING -> showProgress()
                    ResourceStatus.ERROR -> dismissProgress()
                    ResourceStatus.SUCCESS -> {
                        dismissProgress()
                        resource.data?.let {
                            // The scoreboard result carries the full list, the remaining count,
                            // the summary and the footer card, all handed to onTestsLoaded.
                            onTestsLoaded(it.tests, it.count, it.summary, it.footer)
                        }
                    }
                    else -> {}
                }
            })
        viewModel.getOpenTestLiveData().observe(
            this,
            androidx.lifecycle.Observer<Resource<OpenTestResult>> { resource ->
                when (resource.status) {
                    ResourceStatus.LOADING -> showProgress()
                    ResourceStatus.ERROR -> dismissProgress()
                    ResourceStatus.SUCCESS -> {
                        dismissProgress()
                        resource.data?.let {
                            // A successful open-test result launches the matching web activity for
                            // the link.
                            openTestLink(it.link, it.model)
                        }
                    }
                    else -> {}
                }
            })
    }

    /**
     * With no query the list is always replaced and the upper data shown; with a query the list is
     * replaced only when replace is true, and the upper data is hidden while matches exist.
     */
    private fun applyTests(query: String?, replace: Boolean, tests: List<TestListUiModel>) {
        if (query.isNullOrEmpty()) {
            testsAdapter?.submitList(tests)
            ViewUtils.visible(binding.llUpperData)
        } else {
            if (replace) {
                testsAdapter?.submitList(tests)
            }
            // Consumes the one-shot flag set by typing or by paging during a search.
            if (shouldScrollToTop) {
                shouldScrollToTop = false
                scrollListToTop()
            }
            if (tests.isEmpty()) {
                // An empty search result hides the add button and sub-message regardless of role,
                // unlike the empty state for the whole batch.
                setEmptyStateVisible(false)
                ViewUtils.visible(binding.llNoTests)
                ViewUtils.gone(binding.clHeader)
            } else {
                ViewUtils.gone(binding.llUpperData)
                ViewUtils.gone(binding.llNoTests)
                ViewUtils.visible(binding.clHeader)
            }
        }
    }

    /**
     * Picks the first non-null help video of the assign-test type; the card is shown only to
     * tutors, and nothing changes when the view model returns no list.
     */
    fun setupHelpVideo() {
        viewModel.getHelpVideos()?.let {
            for (video in it) {
                if (video != null && video.type == AppConstants.VideoPosition.ASSIGN_TEST.value) {
                    helpVideo = video
                    break
                }
            }
            if (helpVideo != null && viewModel.isTutor) {
                ViewUtils.visible(binding.llHelpVideos.cvHelpVideosParent)
                binding.llHelpVideos.tvHelpText.text = helpVideo?.buttonText
            } else {
                ViewUtils.gone(binding.llHelpVideos.cvHelpVideosParent)
            }
            // The click listener is attached even while the card is hidden and does nothing if no
            // matching video was found.
            binding.llHelpVideos.cvHelpVideosParent.setOnClickListener {
                helpVideo?.let { helpVideo ->
                    DeeplinkNavigator.openHelpVideoFromBatchDetails(requireActivity(), helpVideo)
                }
            }
        }
    }

    /**
     * Only affects the list refresh layout, not the outer one.
     */
    fun setRefreshing(refreshing: Boolean) {
        binding.rvSwipeRefresh.isRefreshing = refreshing
    }

    fun onTestsLoaded(
        tests: List<TestListUiModel>, remaining: Int,
        summary: ScoreBoardSummary?, footerCard: FooterCard?,
    ) {
        // A remaining count of -1 or 0 leaves no more tests, so the create button shows the
        // add-students dialog; for example 5 gives true and 0 gives false.
        hasMoreTests = remaining != -1 && remaining > 0
        testsAdapter?.submitList(tests)
        scrollListToTop()
        // Also swaps which refresh layout is enabled, depending on whether the list is empty.
        updateTestsVisibility(tests.size)
        bindScoreBoard(summary, footerCard)
    }

    /**
     * Only opens the field when it is collapsed, so repeated taps keep the text being typed.
     */
    private fun expandSearch() {
        if (binding.layoutSearch.searchView.isIconified) {
            ViewUtils.gone(binding.layoutSearch.tvSearch)
            binding.layoutSearch.searchView.setIconified(false)
        }
    }

    /**
     * With tests, the list refresh layout takes over from the outer one; with none, the outer
     * layout is enabled and the tests container is hidden.
     */
    private fun updateTestsVisibility(size: Int) {
        if (size > 0) {
            ViewUtils.visible(binding.clHeader)
            ViewUtils.gone(binding.llNoTests)
            ViewUtils.visible(binding.rlTestsPresent)
            binding.swipeRefresh.setEnabled(false)
            binding.rvSwipeRefresh.setEnabled(true)
        } else {
            ViewUtils.visible(binding.llNoTests)
            setEmptyStateVisible(viewModel.isTutor)
            binding.swipeRefresh.setEnabled(true)
            binding.rvSwipeRefresh.setEnabled(false)
            ViewUtils.gone(binding.rlTestsPresent)
        }
    }

    /**
     * ProProfs links open WebTestActivity with request code 1324; every other link, including a
     * null one, opens CMSWebviewActivity with request code 101 and a possibly null URL.
     */
    fun openTestLink(model: TestLinkModel.TestLink?, test: TestBaseModel?) {
        if (model != null && model.onlineTestType == AppConstants.OnlineTestType.PRO_PROFS.value) {
            val intent = Intent(activity, WebTestActivity::class.java)
                .putExtra("PARAM_TEST", test)
                .putExtra("PARAM_URL", model.url)
            startActivityForResult(intent, 1324)
        } else {
            val intent = Intent(activity, CMSWebviewActivity::class.java)
                .putExtra("PARAM_CMS_URL", model?.url)
            startActivityForResult(intent, 101)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // These screens reload the list whatever result they return.
            101, 102, 777, 1231 -> reloadBatchTests()
            // After test creation, a obtelor sheet is shown when sharing data was returned,
            // then the list reloads.
            434 -> if (resultCode == Activity.RESULT_OK) {
                val test = data?.getParcelableExtra<Parcelable>("param_test") as? TestBaseModel
                val obtelorData =
                    data?.getParcelableExtra<Parcelable>("PARAM_OBTELOR_DATA") as? AppSharingData
                obtelorData?.let {
                    // The sheet is shown only when sharing data came back; the reload below runs
                    // either way.
                    ObtelorBottomSheet.factory.create(requireContext(), it, this)
                        .show()
                }
                reloadBatchTests()
            }
            // A ProProfs test reloads the list only when it finishes with RESULT_OK.
            1324 -> if (resultCode == Activity.RESULT_OK) {
                reloadBatchTests()
            }
        }
    }

    /**
     * Host callbacks: onAddStudents is triggered from the add-students dialog, and canEditTests
     * gates test creation and the tutor performance screen.
     */
    interface TestsFragmentListener {
        fun onAddStudents()
        fun canEditTests(): Boolean
    }
}
