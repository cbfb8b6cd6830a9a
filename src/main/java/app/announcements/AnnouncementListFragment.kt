/*
 * Shows a paged list of announcements for a batch, or notices for an online course, and lets
 * tutors create, search, accept or reject and download them. onCreateView inflates the binding and
 * builds viewModel, and initViews needs both; initViews then reads the arguments and wires the
 * adapter, scroll paging, LiveData observers, pull-to-refresh, search and the event bus. Each
 * fetched page goes through an observer into appendNotices, which grows the notices list and
 * switches the empty state. reloadNotices empties that list and resets paging before fetching
 * again; search changes, status updates, sent announcements, refresh events and host calls all end
 * there.
 */
package app.announcements

import analytics.Analytics
import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.classplus.app.ClassplusApplication
import co.classplus.app.data.model.batch.list.BatchCoownerSettings
import co.classplus.app.data.model.jwplayer.HelpVideoData
import co.classplus.app.data.model.notices.history.NoticeHistoryItem
import co.classplus.app.ui.tutor.composemessage.CreateMessageActivity
import co.thor.irjez.R
import common.Presenter
import app.ui.permission.PermissionFragment
import app.ui.permission.ResourceStatus
import app.databinding.FragmentAnnouncementListBinding
import app.dialog.ImageMessageDialog
import app.events.BatchCodeEvent
import events.RefreshEvent
import app.util.ViewUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.Timer
import java.util.concurrent.TimeUnit
import app.util.AppConstants
import app.util.DeeplinkNavigator

/**
 * The host activity must implement AnnouncementListener, or onAttach throws; the adapter reports
 * row actions back through the two adapter listener interfaces.
 */
class AnnouncementListFragment : PermissionFragment(), Presenter, NoticeHistoryAdapter.AnnouncementAcceptRejectListener, NoticeHistoryAdapter.CreateNoticeListener {

    /**
     * Callbacks to the host: scroll position, whether creation is allowed at all, the add-students
     * request and the download of one item.
     */
    interface AnnouncementListener {
        fun onScrolledTop(isTop: Boolean)
        fun canCreateAnnouncement(): Boolean
        fun onAddStudentsRequested()
        fun onDownloadNotice(it: NoticeHistoryItem)
    }
    /**
     * Created in onCreateView, so any use before it runs throws because the property is lateinit.
     */
    private lateinit var viewModel: AnnouncementViewModel

    /**
     * Null until initViews builds it; every use goes through ?. and does nothing before then.
     */
    private var adapter: NoticeHistoryAdapter? = null
    private lateinit var binding : FragmentAnnouncementListBinding
    private val handler = Handler()
    private var batchName: String? = null
    private var batchCode: String? = null
    private var batchId = 0
    private var courseId = 0
    /**
     * -1 when the arguments carry no owner, as in course instances, and canCreateAnnouncement then
     * allows creation.
     */
    private var batchOwnerId = 0
    private var coownerSettings: BatchCoownerSettings? = null
    private var isOnlineCourse = false
    /**
     * The items shown in the adapter; null until the first page arrives, then grown by
     * appendNotices and cleared in place by reloadNotices.
     */
    private var notices: ArrayList<NoticeHistoryItem>? = null
    private var listener: AnnouncementListener? = null
    private var timer: Timer? = null
    private var searchSubject: PublishSubject<String>? = null
    /**
     * Holds the search and event-bus subscriptions so that onDestroy can dispose of them together.
     */
    private val compositeDisposable = CompositeDisposable()
    /**
     * Set only from batch announcement results; while it stays 0, any create attempt on a batch
     * opens the no-students dialog.
     */
    private var totalStudents = 0
    private var helpVideo: HelpVideoData? = null

    /**
     * Tapping the search icon expands the SearchView and hides the floating search button, but
     * only while the view is collapsed.
     */
    private fun init() {
        binding.containerSearch.ivSearch.setOnClickListener {
            if (binding.containerSearch.etSearch.isIconified) {
                binding.containerSearch.fabSearch.visibility = View.GONE
                binding.containerSearch.etSearch.isIconified = false
            }
        }
    }

    /**
     * The gate for creating a batch announcement. The dialog is always built but shown only when
     * the batch has no students. Nothing happens unless the host's canCreateAnnouncement passes
     * ViewUtils.isTrue. Example: totalStudents 0 shows the dialog; 12 with permission opens the
     * composer; 12 without permission shows the faculty access error.
     */
    private fun showNoStudentsDialog() {
        val dialog = ImageMessageDialog(requireContext(), 4, R.drawable.ic_delete_dialog,
            getString(R.string.no_students_added),
            getString(R.string.no_student_in_batch_to_allot_announcement),
            getString(R.string.add_students), object : ImageMessageDialog.ImageDialogListener {

                override fun onConfirm(requestCode: Int) {
                    // Confirming sends the user to the host to add students; cancelling only
                    // closes the dialog.
                    listener?.onAddStudentsRequested()
                }

                override fun onCancel(requestCode: Int) {
                }

            }, true, getString(R.string.cancel_caps), true)

        if (ViewUtils.isTrue(listener?.canCreateAnnouncement())) {
            if (totalStudents > 0) {
                if (canCreateAnnouncement())
                    openCreateMessage()
                else showMessageRes(R.string.faculty_access_error)
            } else if (!dialog.isShowing)
                dialog.show()
        }
    }

    /**
     * Lets the host change the batch code and owner after creation. Both feed the next permission
     * check and the next composer intent.
     */
    fun setBatchInfo(batchCode: String?, batchOwnerId: Int) {
        this.batchCode = batchCode
        this.batchOwnerId = batchOwnerId
    }

    fun updateCoownerSettings(settings: BatchCoownerSettings?) {
        coownerSettings = settings
    }

    /**
     * Checks the host first, then the local owner or co-owner rule. Batches pass code, id, name
     * and the announcement type; online courses pass course id and the course type. Request code
     * 555 is the one onActivityResult watches, so a sent message reloads the list. The analytics
     * event is logged only after the launch and leaves out batch_name when it is null.
     */
    private fun openCreateMessage() {
        if (listener?.canCreateAnnouncement() == true) {
            if (canCreateAnnouncement()){
                val intent = Intent(activity, CreateMessageActivity::class.java)
                if (!isOnlineCourse) {
                    intent.putExtra("PARAM_BATCH_CODE", batchCode)
                    intent.putExtra("PARAM_BATCH_ID", batchId)
                    intent.putExtra("PARAM_BATCH_NAME", batchName)
                    intent.putExtra("param_message_type", "type_announcement")
                } else {
                    intent.putExtra("PARAM_COURSE_ID", courseId)
                    intent.putExtra("PARAM_IS_ONLINE_COURSE", isOnlineCourse)
                    intent.putExtra("param_message_type", "type_online_course_announcement")
                }
                startActivityForResult(intent, 555)
                val params = HashMap<String, Any>()
                batchName?.let { params["batch_name"] = it }
                params["batch_id"] = batchId
                params["tutor_id"] = viewModel.getDataManager().getTutorId()
                Analytics.logEvent("batch_announcement_create_announcement_click", params, requireContext())
                return
            }
            showMessageRes(R.string.faculty_access_error)
        }
    }

    /**
     * Allows creation when the owner is unknown (-1) or there are no co-owner settings. Otherwise
     * the viewer must own the batch, or the settings must grant announcement permission. Example:
     * owner 42, viewer not 42, permission not YES gives false.
     */
    private fun canCreateAnnouncement(): Boolean{
        return if (batchOwnerId != -1 && coownerSettings != null)
            viewModel.isBatchOwner(batchOwnerId) ||
                    coownerSettings?.announcementPermission == AppConstants.YesNo.YES.value
        else
            true
    }

    /**
     * The first page is processed with no previous item. Later pages get the current last item as
     * context and are appended. The adapter then receives the whole list, not just the new page.
     */
    private fun appendNotices(list: ArrayList<NoticeHistoryItem>) {
        if (notices.isNullOrEmpty()) {
            notices = viewModel.processNotices(isOnlineCourse, null, list)
        }
        else
            notices?.let {
                // Reached only when notices is non-empty, so index size - 1 is valid.
                val lowestNote = it[it.size - 1]
                it.addAll(viewModel.processNotices(isOnlineCourse, lowestNote, list))
            }

        notices?.let {
            adapter?.replaceItems(it)
        }

        // Tutors see the empty layout while the adapter holds one item or fewer; other users only
        // when it holds none.
        if (viewModel.isTutor()) {
            adapter?.let { noticeAdapter ->
                if (noticeAdapter.itemCount > 1) {
                    binding.layoutNoAnnouncements.visibility = View.GONE
                    binding.rvAnnouncements.visibility = View.VISIBLE
                } else {
                    // A non-blank query means the search matched nothing, so the no-results title
                    // is shown and the create prompt is hidden.
                    if (binding.containerSearch.etSearch.query.toString().trim { it <= ' ' }.isNotEmpty()) {
                        binding.tvEmptyTitle.text = getString(R.string.no_search_results)
                        binding.tvEmptyDesc.visibility = View.INVISIBLE
                        binding.tvMakeAnnouncement.visibility = View.INVISIBLE
                    } else {
                        // organisations of build type 6 show notices instead of announcements
                        if (isOnlineCourse && viewModel.getOrgDetails()?.buildType == 6){
                            binding.tvEmptyTitle.text = getString(R.string.no_notice)
                            binding.tvEmptyDesc.text = getString(R.string.common_empty_sub_msg_notice)
                        }else
                            binding.tvEmptyTitle.text = getString(R.string.no_announcements)
                        binding.tvEmptyDesc.visibility = View.VISIBLE
                        binding.tvMakeAnnouncement.visibility = View.VISIBLE
                    }
                    binding.layoutNoAnnouncements.visibility = View.VISIBLE
                    binding.rvAnnouncements.visibility = View.GONE
                }
            }
        } else {
            // A null adapter counts as 1 here, so the list stays visible rather than the empty
            // layout.
            if ((adapter?.itemCount ?: 1) > 0) {
                binding.layoutNoAnnouncements.visibility = View.GONE
                binding.rvAnnouncements.visibility = View.VISIBLE
            } else {
                binding.layoutNoAnnouncements.visibility = View.VISIBLE
                binding.rvAnnouncements.visibility = View.GONE
            }
        }
    }

    private fun bindView(view: View) {
        // Injection must come before onCreateView reads vmFactory to build the view model.
        getPermissionComponent().inject(this)
        setParentView2(view as ViewGroup)
    }

    /**
     * Batch instances have no online flag, so isOnlineCourse reads false. Course instances carry
     * no batch values, so batchId reads 0 and batchOwnerId -1.
     */
    override fun initViews(view: View) {
        setupSearch()
        batchName = requireArguments().getString("PARAM_BATCH_NAME")
        batchCode = requireArguments().getString("PARAM_BATCH_CODE")
        batchId = requireArguments().getInt("PARAM_BATCH_ID")
        batchOwnerId = requireArguments().getInt("PARAM_BATCH_OWNER_ID", -1)
        coownerSettings = requireArguments().getParcelable("param_coowner_settings")
        isOnlineCourse = requireArguments().getBoolean("PARAM_IS_ONLINE_COURSE")
        courseId = requireArguments().getInt("PARAM_COURSE_ID")

        if (viewModel.isTutor() && isOnlineCourse) {
            if (viewModel.getOrgDetails()?.buildType == 6)
                binding.tvMakeAnnouncement.text = getString(R.string.create_notice)
        }

        // Non-tutors never see the create button or the empty-state description.
        binding.tvMakeAnnouncement.visibility = ViewUtils.toVisibility(viewModel.isTutor())
        binding.tvEmptyDesc.visibility = ViewUtils.toVisibility(viewModel.isTutor())

        adapter = NoticeHistoryAdapter(
            requireActivity(),
            viewModel,
            ArrayList(),
            viewModel.isTutor(),
            this,
            this,
            this
        )
        binding.rvAnnouncements.setHasFixedSize(true)
        binding.rvAnnouncements.layoutManager = LinearLayoutManager(requireActivity())
        binding.rvAnnouncements.adapter = adapter
        // Requests the next page once the last item is visible. Example: 20 items, last visible
        // index 19, so 19 + 1 == 20 and a fetch starts if nothing is loading and more items exist.
        // setLoading(true) comes before the fetch so that further scroll events in the meantime
        // don't fetch the same page again.
        binding.rvAnnouncements.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
                val lastVisibleItem = layoutManager?.findLastVisibleItemPosition()
                // load the next page once the last item is visible
                if (lastVisibleItem != null && lastVisibleItem + 1 == layoutManager.itemCount) {
                    if (!viewModel.isLoading()) {
                        if (viewModel.hasMoreItems()) {
                            viewModel.setLoading(true)
                            if (isOnlineCourse) viewModel.fetchCourseNotices(courseId)
                            else viewModel.fetchBatchAnnouncements(batchId)
                        }
                    }
                }
                // Tells the host true whenever the first visible row is past position 0, otherwise
                // false.
                if (layoutManager != null && layoutManager.findFirstVisibleItemPosition() > 0) listener?.onScrolledTop(true)
                else listener?.onScrolledTop(false)
            }
        })
        observeViewModel()
        binding.srLayout.setOnRefreshListener(this::onRefresh)
        timer = Timer()

        // The help video is set up for batches only.
        if (!isOnlineCourse)setupHelpVideo()
        subscribeToEvents()
    }


    /**
     * All three streams use the swipe-refresh spinner as their progress indicator; errors only
     * stop the spinner.
     */
    private fun observeViewModel() {
        viewModel.getAnnouncementsLiveData().observe(viewLifecycleOwner) {

            when (it.status) {
                ResourceStatus.LOADING -> {
                    showProgress()
                }

                ResourceStatus.ERROR -> {
                    dismissProgress()
                }

                ResourceStatus.SUCCESS -> {
                    dismissProgress()
                    it.data?.let { data ->
                        data.announcementData?.let { list ->
                            appendNotices(list)
                        }
                        // A missing student count becomes 0, which makes the next batch create
                        // attempt show the no-students dialog.
                        totalStudents = data.totalStudentsInBatch ?: 0
                    }
                }

                else -> {
                }
            }
        }

        viewModel.getCourseNoticesLiveData().observe(viewLifecycleOwner) {

            when (it.status) {
                ResourceStatus.LOADING -> {
                    showProgress()
                }

                ResourceStatus.ERROR -> {
                    dismissProgress()
                }

                ResourceStatus.SUCCESS -> {
                    dismissProgress()
                    it.data?.let { list ->
                        appendNotices(list)
                    }
                }

                else -> {
                }
            }
        }

        viewModel.getStatusUpdateLiveData().observe(viewLifecycleOwner) {

            when (it.status) {
                ResourceStatus.LOADING -> {
                    showProgress()
                }

                ResourceStatus.ERROR -> {
                    dismissProgress()
                }

                ResourceStatus.SUCCESS -> {
                    dismissProgress()
                    // A changed status reloads the whole list from the first page rather than
                    // patching one row.
                    onStatusUpdated()
                }

                else -> {
                }
            }
        }
    }

    /**
     * Collapses the search and restores the floating button only when focus leaves an empty query;
     * text left in the query keeps it open.
     */
    private fun onSearchFocusChange(v: View?, hasFocus: Boolean) {
        if (!hasFocus && binding.containerSearch.etSearch.query.toString().isEmpty()) {
            binding.containerSearch.etSearch.onActionViewCollapsed()
            binding.containerSearch.fabSearch.visibility = View.VISIBLE
        }
    }


    /**
     * fetch all the notices
     *
     * has pagination which is taken care of when the user reaches the end of the current list
     */
    private fun onRefresh() {
        if (!isProgressShowing()) reloadNotices()
    }

    /**
     * Clearing in place and pushing the empty list empties the adapter at once. Pagination is
     * reset before the fetch so the request starts over for the current batch or course.
     */
    private fun reloadNotices() {
        hideKeyboard()
        if (notices != null) {
            notices?.clear()
            notices?.let {
                adapter?.replaceItems(it)
            }
        }
        viewModel.resetPagination()
        if (isOnlineCourse) viewModel.fetchCourseNotices(courseId)
        else viewModel.fetchBatchAnnouncements(batchId)
    }

    /**
     * download the announcements
     */
    private fun onDownloadRequested(position: Int) {
        // Items whose status is 2 are not downloaded.
        if (notices?.get(position) != null && notices?.get(position)?.status == 2) {
            return
        }

        // Above Android Q the download goes straight to the host with no storage check. Below
        // that, READ_EXTERNAL_STORAGE must already be granted. Otherwise the permission is
        // requested with code 1 and the tapped item is not downloaded by this call.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            notices?.let { list -> listener?.onDownloadNotice(list[position]) }
            return
        }

        if (isPermissionGranted(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            notices?.let { list -> listener?.onDownloadNotice(list[position]) }
        } else {
            val permissions =
                viewModel.getPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
            requestPermissionsWithCode(
                1,
                *permissions
            )
        }
    }

    /**
     * Only a denial is handled, by explaining why storage access is needed.
     */
    override fun onPermissionResult(requestCode: Int, granted: Boolean) {
        if (!granted) showMessageRes(R.string.storage_permission_for_announcements)
    }

    private fun onStatusUpdated() {
        reloadNotices()
    }

    fun onBatchChanged() {
        reloadNotices()
    }

    fun onCourseChanged(){
        reloadNotices()
    }

    fun refreshNotices() {
        reloadNotices()
    }

    /**
     * Still fetches the current batch or course list when permissions are denied, and marks the
     * permission as pending.
     */
    override fun onPermissionsDenied() {
        if (isOnlineCourse) viewModel.fetchCourseNotices(courseId)
        else viewModel.fetchBatchAnnouncements(batchId)
        setPermissionPending(true)
    }

    /**
     * Fails fast if the host does not implement AnnouncementListener, since creation and downloads
     * go through it.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is AnnouncementListener) {
            listener = context
        } else {
            throw RuntimeException("$context must implement OnFragmentInteractionListener")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentAnnouncementListBinding.inflate(inflater, container, false)
        val view = binding.root

        bindView(view)
        viewModel = ViewModelProvider(this, vmFactory).get(AnnouncementViewModel::class.java)

        init()

        if (isOnlineCourse){
            if (viewModel.getOrgDetails()?.buildType == 6) binding.tvMakeAnnouncement.text =
                getString(R.string.create_notice)
        }

        // Online courses open the composer directly; batches first pass the student-count check in
        // showNoStudentsDialog.
        binding.tvMakeAnnouncement.setOnClickListener { view: View? ->
            if (isOnlineCourse) {
                openCreateMessage()
            } else {
                showNoStudentsDialog()
            }
        }

        return view
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A sent announcement joins the list.
        if (requestCode == 555 && resultCode == android.app.Activity.RESULT_OK) reloadNotices()
    }

    override fun onDownloadClick(position: Int) {
        onDownloadRequested(position)
    }

    override fun onCreateNoticeClick() {
        if (isOnlineCourse) openCreateMessage()
        else showNoStudentsDialog()
    }

    /**
     * Drops the host reference, ends the search and event-bus subscriptions and clears any pending
     * handler messages.
     */
    override fun onDestroy() {
        listener = null
        if (!compositeDisposable.isDisposed) compositeDisposable.dispose()
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /**
     * The position indexes into notices, so it must match the list last given to the adapter.
     * Success on the update reloads the list through the status observer.
     */
    override fun onAnnouncementAction(
        announcementStatus: Int,
        announcementPosition: Int
    ) {
        notices?.let {
            val item = it[announcementPosition]
            viewModel.updateAnnouncementStatus(item.id, announcementStatus)
        }
    }

    /**
     * Progress is the swipe-refresh spinner, shared by the three observers and the refresh
     * gesture.
     */
    override fun showProgress() {
        binding.srLayout.isRefreshing = true
    }

    override fun dismissProgress() {
        binding.srLayout.isRefreshing = false
    }

    override fun isProgressShowing(): Boolean {
        return !binding.srLayout.isRefreshing
    }

    /**
     * Query changes are debounced by 750 ms, so typing "exam" quickly sends one query 750 ms after
     * the last key. A blank or whitespace-only query sets a null search and clears the filter.
     * Either way the list reloads from the first page. An error is printed and ends the
     * subscription.
     */
    private fun setupSearch() {
        val searchPlate = binding.containerSearch.etSearch.findViewById<View>(R.id.search_plate)
        searchPlate?.setBackgroundColor(resources.getColor(R.color.white))
        searchSubject = PublishSubject.create()

        searchSubject?.let { searchViewAC ->
            compositeDisposable.add(searchViewAC.debounce(750, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ query ->
                    if (query != null && !TextUtils.isEmpty(query.trim { it <= ' ' })) {
                        viewModel.setSearchQuery(query.trim { it <= ' ' })
                        reloadNotices()
                    } else {
                        viewModel.setSearchQuery(null)
                        reloadNotices()
                    }

                }) { it.printStackTrace() })
        }


        // Returning false lets SearchView clear and collapse as usual after the floating button is
        // shown again.
        binding.containerSearch.etSearch.setOnCloseListener {
            binding.containerSearch.fabSearch.visibility = View.VISIBLE
            false
        }

        binding.containerSearch.etSearch.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Submit is left to SearchView's default handling; the search runs only from text
            // changes.
            override fun onQueryTextSubmit(query: String): Boolean {
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                searchSubject?.onNext(newText)
                return true
            }
        })

        binding.containerSearch.etSearch.setOnSearchClickListener {
            binding.containerSearch.fabSearch.visibility = View.GONE
        }

        binding.containerSearch.etSearch.setOnQueryTextFocusChangeListener { view, b ->
            onSearchFocusChange(
                view,
                b
            )
        }

    }

    /**
     * Listens on the application-wide event bus; the subscription lives in compositeDisposable and
     * ends in onDestroy.
     */
    private fun subscribeToEvents(){
        val commonActions = (requireActivity().applicationContext as ClassplusApplication).getEventBus()
        compositeDisposable.add(commonActions.toObservable().subscribe {
            onRxEvent(it)
        })
    }

    /**
     * A batch code change is kept only for batch instances; any RefreshEvent reloads the list.
     */
    private fun onRxEvent(it: Any?) {
        when(it){
            is BatchCodeEvent -> {
                if (!isOnlineCourse)
                    batchCode = it.batchCode
            }
            is RefreshEvent -> {
                reloadNotices()
            }
            else -> {
            }
        }
    }

    /**
     * Picks the first help video whose type is MAKE_ANNOUNCEMENT and shows its button only to
     * tutors. The click listener is always set, but onHelpVideoClick does nothing while helpVideo
     * is null.
     */
    private fun setupHelpVideo(){
        viewModel.getHelpVideos()?.firstOrNull { it?.type == AppConstants.VideoPosition.MAKE_ANNOUNCEMENT.value }?.let {
            helpVideo = it
        }

        if (helpVideo != null && viewModel.isTutor()) {
            binding.customHelpVideoM.llHelpVideo.visibility = View.VISIBLE
            binding.customHelpVideoM.tvHelpVideo.text = helpVideo?.buttonText
        } else {
            binding.customHelpVideoM.llHelpVideo.visibility = View.GONE
        }

        binding.customHelpVideoM.llHelpVideo.setOnClickListener {
            onHelpVideoClick(it)
        }
    }

    private fun onHelpVideoClick(view: View) {
        helpVideo?.let{
            DeeplinkNavigator.openHelpVideo(requireActivity(), it)
        }
    }

    companion object {
        /**
         * A null batchId leaves its key out, so initViews reads 0. The online-course flag is never
         * set, so the fragment runs in batch mode.
         */
        fun newBatchInstance(
            batchCode: String?, batchId: Int?, batchOwnerId: Int,
            coownerSettings: BatchCoownerSettings?, batchName: String?
        ): AnnouncementListFragment {
            val bundle = Bundle()
            bundle.putString("PARAM_BATCH_CODE", batchCode)
            batchId?.let { bundle.putInt("PARAM_BATCH_ID", it) }
            bundle.putInt("PARAM_BATCH_OWNER_ID", batchOwnerId)
            bundle.putParcelable("param_coowner_settings", coownerSettings)
            bundle.putString("PARAM_BATCH_NAME", batchName)
            val fragment = AnnouncementListFragment()
            fragment.arguments = bundle
            return fragment
        }

        /**
         * No batch keys are set, so the batch owner reads -1 and every permission check falls back
         * to the host's answer.
         */
        fun newCourseInstance(isOnlineCourse: Boolean, courseId: Int): AnnouncementListFragment {
            val bundle = Bundle()
            bundle.putBoolean("PARAM_IS_ONLINE_COURSE", isOnlineCourse)
            bundle.putInt("PARAM_COURSE_ID", courseId)

            val fragment = AnnouncementListFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
