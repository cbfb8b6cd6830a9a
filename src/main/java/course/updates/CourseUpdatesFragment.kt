/*
 * Shows the updates of one course: a summary header with counts, and a list of content items that
 * loads more pages as the user scrolls to the bottom of a nested scroll view. onAttach reads the
 * course id and the host listener. onCreateView inflates the binding, injects dependencies and
 * creates the view model. initViews then wires pull-to-refresh, requests the first load, observes
 * the view model's two streams and builds the adapter. Taps on list items route by content kind to
 * a video player, a PDF viewer, test instructions or a CMS web view. Locked items show a toast
 * instead of opening.
 */
package course.updates

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import analytics.Analytics
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import widget.EditTextUtils
import app.course.content.ContentAdapter
import app.databinding.FragmentCourseUpdatesBinding
import app.extensions.addScrollChangedListenerWhileAttached
import app.util.ViewUtils
import app.ui.permission.PermissionFragment
import app.ui.permission.ResourceStatus
import app.util.AppConstants
import app.util.AppUtils
import app.util.DateUtils
import app.util.DateUtils2
import app.util.SourceTypeUtils
import app.util.TestSolutionLoader
import co.classplus.app.data.model.videostore.content.ContentBaseModel
import co.classplus.app.data.model.videostore.contentupdates.GetCourseUpdatesModel.CourseUpdateBaseModel
import co.classplus.app.ui.base.Resource
import co.classplus.app.ui.common.offline.player.OnlineExoPlayerActivity
import co.classplus.app.ui.common.pdfview.PdfViewerActivity
import co.classplus.app.ui.student.cms.instructions.InstructionsActivity
import co.classplus.app.ui.student.cms.web.CMSWebviewActivity
import co.classplus.app.ui.tutor.batchdetails.resources.playvideo.PlayVideoActivity
import co.thor.irjez.R

class CourseUpdatesFragment : PermissionFragment(), ContentAdapter.ContentListener {

    companion object {
        /**
         * Stores the course id and name under fixed keys; onAttach reads the id back under the
         * same "course_id" key.
         */
        fun newInstance(courseId: Int, courseName: String): CourseUpdatesFragment {
            val fragment = CourseUpdatesFragment()
            Bundle().apply {
                putInt("course_id", courseId)
                putString("PARAM_COURSE_NAME", courseName)
            }.let(fragment::setArguments)
            return fragment
        }
    }

    lateinit var binding: FragmentCourseUpdatesBinding
    /**
     * -1 marks "no course", and fetchUpdates skips loading for it.
     */
    var courseId: Int? = -1
    var courseName: String? = ""
    var adapter: ContentAdapter? = null
    /**
     * Set in onAttach from the host context, which must implement FragmentListener.
     */
    var listener: FragmentListener? = null

    lateinit var viewModel: CourseUpdatesViewModel

    /**
     * Pull-to-refresh reruns the same fetch used for the first load.
     */
    override fun initViews(view: View?) {
        binding.swipeRefreshLayout.setOnRefreshListener {
            fetchUpdates()
        }
        fetchUpdates()
        observeViewModel()
        initAdapter()
    }

    fun initAdapter() {
        EditTextUtils.setAllowScroll(binding.rvContentUpdates, false)

        // The adapter is null only when courseId is null; the -1 default still builds an adapter.
        adapter = courseId?.let {
            ContentAdapter(
                contentList = arrayListOf(),
                listener = this,
                isFromCourse = true,
                isDownloadEnabled = viewModel.isDownloadEnabled(),
                courseId = it
            )
        }
        binding.rvContentUpdates.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.rvContentUpdates.adapter = adapter

        // Every scroll of the outer nested scroll view runs the paging check in onScrollChanged.
        val pagingScrollListener = ViewTreeObserver.OnScrollChangedListener {
            onScrollChanged()
        }
        binding.nestedScrollView.addScrollChangedListenerWhileAttached(pagingScrollListener)
    }

    fun fetchUpdates() {
        // Takes no action when courseId is null or still -1.
        courseId?.takeIf { it != -1 }
            ?.let { id ->
                viewModel.loadCourseUpdates(id)
                // The header click listener is replaced on every fetch, so it always carries the
                // current id.
                binding.layoutHeader.setOnClickListener {
                    viewModel.onItemClicked(id)
                }
            }
    }

    /**
     * SUCCESS opens the web view only when the pair's second value is present; LOADING shows
     * progress and ERROR hides it.
     */
    fun handleContentState(it: Resource<Pair<Boolean, ContentBaseModel?>>) {
        when (it.status) {
            ResourceStatus.LOADING -> {
                showProgress()
            }
            ResourceStatus.SUCCESS -> {
                it.data?.second?.let { contentModel ->
                    openCmsWebview(options = null, contentModel = contentModel)
                }
            }
            ResourceStatus.ERROR -> {
                dismissProgress()
            }
            else -> {

            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement FragmentListener makes attaching fail with a
        // RuntimeException.
        if (context is FragmentListener) {
            listener = context
        } else {
            throw RuntimeException("$context must implement CourseUpdatesFragment.FragmentListener")
        }
        if (arguments != null) {
            val args = arguments as Bundle
            // Bundle.getInt returns 0 when the key is absent, so courseId becomes 0 rather than -1
            // in that case.
            courseId = args.getInt("course_id")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentCourseUpdatesBinding.inflate(inflater, container, false)
        val root = binding.root
        injectDependencies(root)
        // initViews reads viewModel through fetchUpdates and initAdapter, so this assignment must
        // happen first.
        viewModel = ViewModelProvider(this, vmFactory).get(CourseUpdatesViewModel::class.java)
        return root
    }

    fun observeViewModel() {
        // LOADING shows progress, and both ERROR and SUCCESS hide it; only SUCCESS with data
        // reaches showCourseUpdates.
        viewModel.courseUpdatesLiveData().observe(viewLifecycleOwner) {
            when (it.status) {
                ResourceStatus.LOADING -> showProgress()
                ResourceStatus.ERROR -> dismissProgress()
                ResourceStatus.SUCCESS -> {
                    dismissProgress()
                    it.data?.let { response ->
                        showCourseUpdates(response)
                    }
                }
                else -> {}
            }
        }

        // A SUCCESS with non-null data triggers refreshContent; a null payload only hides
        // progress.
        viewModel.refreshSignal().observe(viewLifecycleOwner) {
            when (it.status) {
                ResourceStatus.LOADING -> showProgress()
                ResourceStatus.ERROR -> dismissProgress()
                ResourceStatus.SUCCESS -> {
                    dismissProgress()
                    val b = it.data
                    if (b != null) {
                        refreshContent()
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Re-fetches this course's updates, then sends a local broadcast with the refresh action so
     * other receivers reload.
     */
    fun refreshContent() {
        fetchUpdates()

        // ask other screens to refresh their content
        LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(Intent("INTENT_FILTER_REFRESH_CONTENT"))
    }

    /**
     * The adapter callbacks here take no action on this screen.
     */
    override fun onMenuClicked(contentItem: ContentBaseModel) {
    }

    override fun onDocumentOpenRequested(context: Context, contentItem: ContentBaseModel) {
    }

    override fun onItemRefreshed(contentItem: ContentBaseModel) {
    }

    override fun onActionUpdated(contentItem: ContentBaseModel, action: Int, value: String?) {
    }

    /**
     * The refresh spinner is stopped before the null check, so a null response still ends a
     * pull-to-refresh.
     */
    fun showCourseUpdates(data: CourseUpdateBaseModel?) {
        if (binding.swipeRefreshLayout.isRefreshing) {
            binding.swipeRefreshLayout.isRefreshing = false
        }

        if (data == null) return

        // An empty update list shows the empty layout and skips bindMetaData, so the adapter gets
        // no items.
        if (data.contentUpdates.isEmpty()) {
            binding.layoutProgress.progressContainer.visibility = View.GONE
            binding.layoutEmpty.visibility = View.VISIBLE
            binding.layoutContent.visibility = View.GONE
        } else {
            binding.layoutProgress.progressContainer.visibility = View.GONE
            binding.layoutEmpty.visibility = View.GONE
            binding.layoutContent.visibility = View.VISIBLE

            bindMetaData(data)
        }
    }

    fun bindMetaData(data: CourseUpdateBaseModel) {
        val lastModified = data.metaData?.lastModified
        if (!TextUtils.isEmpty(lastModified)) {
            // Parses the UTC timestamp with the given pattern and formats it in local time with
            // DateUtils.DATE_FORMAT.
            binding.tvLastUpdated.text = DateUtils.convertGmtToLocal(lastModified, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", DateUtils.DATE_FORMAT)
        }

        // The "\n" puts each count above its label on two lines.
        binding.tvVideosCount.text = String.format("%d\nVideo(s)", data.metaData?.resources?.videos)
        binding.tvFilesCount.text = String.format("%d\nFile(s)", data.metaData?.resources?.files)
        binding.tvTestsCount.text = String.format("%d\nTest(s)", data.metaData?.resources?.tests)

        // Passes this response's items to the adapter.
        adapter?.addContent(data.contentUpdates)
    }

    // loads the next page once the list is scrolled to its bottom
    private fun onScrollChanged() {
        val view = binding.nestedScrollView.findViewById<View>(R.id.rv_content_updates)
        // For example, with a list bottom of 2400, a viewport height of 800 and scrollY 1600, the
        // result is 0 and a load may start. At scrollY 1599 the result is 1, so nothing happens.
        val topDetector = view.bottom - (binding.nestedScrollView.height + binding.nestedScrollView.scrollY)
        if (topDetector == 0) {
            // Skips the request while a load is running or when no further pages remain, so scroll
            // events do not stack duplicate requests.
            if (!viewModel.isLoading() && viewModel.hasMorePages()) {
                fetchUpdates()
            }
        }
    }

    override fun onItemDownloadRequested(contentItem: ContentBaseModel) {
        // update source type
        contentItem.sourceType = SourceTypeUtils.toSourceType(AppConstants.ContentSourceType.COURSE.value)

        when {
            // open in-built player for youtube
            contentItem.videoType.equals(AppUtils.VideoHostType.YOUTUBE.type) -> {
                startActivity(
                    Intent(context, PlayVideoActivity::class.java)
                        .putExtra("PARAM_SOURCE", "Course")
                        .putExtra("PARAM_SOURCE_ID", courseId.toString())
                        .putExtra("PARAM_IS_HIDE_SUGGESTION", true)
                        .putExtra("PARAM_VIDEO_ID", DateUtils2.extractYoutubeId(contentItem.url))
                )
            }
            // open exo hosted videos in the online player
            contentItem.videoType.equals(AppUtils.VideoHostType.EXO_HOSTED.type) -> {
                // A video watched to its end restarts from zero; for example, a duration of 60000
                // with lastSeek 60000 becomes lastSeek 0.
                if (contentItem.lastSeek == contentItem.durationInMiliSecond) contentItem.lastSeek = 0
                contentItem.courseId = courseId ?: -1
                contentItem.let {
                    // Starts the player with request code 71; a content hash id is passed only
                    // when the item's live session id is valid.
                    startActivityForResult(
                        OnlineExoPlayerActivity.newIntent(
                            requireContext(),
                            it, 1,
                            contentHashId = if (ViewUtils.isValidId(contentItem.liveSessionId)) contentItem.contentHashId else null
                        ),
                        71
                    )
                }
            }

            // open in-built player for other videos
            else -> {
                // Other video types take the same path as exo-hosted ones: reset a finished seek,
                // set the course id and open the online player.
                if (contentItem.lastSeek == contentItem.durationInMiliSecond) contentItem.lastSeek = 0
                contentItem.courseId = courseId ?: -1
                contentItem.let {
                    startActivityForResult(
                        OnlineExoPlayerActivity.newIntent(
                            requireContext(),
                            it, 1,
                            contentHashId = if (ViewUtils.isValidId(contentItem.liveSessionId)) contentItem.contentHashId else null
                        ),
                        71
                    )
                }
            }
        }

    }

    override fun onItemMenuClicked(contentItem: ContentBaseModel, state: Boolean) {
    }

    override fun onDownloadToggled(contentItem: ContentBaseModel, state: Boolean) {
        // Forwards to onItemMenuClicked, which takes no action here.
        onItemMenuClicked(contentItem, state)
    }

    override fun onVideoClicked(contentItem: ContentBaseModel) {
        // Locked items stop here after isLocked has shown its toast.
        if (isLocked(contentItem)) return
        onItemDownloadRequested(contentItem)
    }

    /** An item of a course not bought opens nothing: the student is told to buy the course. */
    private fun isLocked(contentItem: ContentBaseModel): Boolean {
        // The toast is a side effect of the check, so each locked tap shows it once.
        if (ViewUtils.isTrue(contentItem.locked)) showToast(getString(R.string.course_updates_locked))
        return ViewUtils.isTrue(contentItem.locked)
    }

    override fun onDocumentClicked(contentItem: ContentBaseModel) {
        if (isLocked(contentItem)) return
        startActivity(
            Intent(context, PdfViewerActivity::class.java)
                .putExtra("PARAM_DOC_URL", contentItem.url)
        )
    }

     override fun onTestClicked(contentItem: ContentBaseModel, state: Boolean) {
            // The analytics event is logged for every test tap, before it is decided which screen
            // opens.
            val analyticsMap = hashMapOf<String, Any>()
            analyticsMap["course_id"] = contentItem.courseId
            contentItem.courseName?.let { analyticsMap["course_name"] = it }
            contentItem.name?.let { analyticsMap["test_name"] = it }
            analyticsMap["screen_name"] = "course_updates"
            Analytics.logEvent("attempt_test_click", analyticsMap, requireContext())
            // Native tests open the instruction screen with the test id and CMS token; other tests
            // go by typeOfTest.
            if (contentItem.isTestNative == AppConstants.YesNo.YES.value) {
                startActivity(
                    Intent(context, InstructionsActivity::class.java)
                        .putExtra("PARAM_TEST_ID", contentItem.testId)
                        .putExtra("PARAM_CMS_ACT", contentItem.cmsAccessToken)
                )
            } else {
                when (contentItem.typeOfTest) {
                    AppConstants.TestType.TESTBOOK.value -> {

                        // For TESTBOOK tests, the view model decides whether solutions load
                        // through TestSolutionLoader or whether the web view opens directly, using
                        // solutionUrl and falling back to testUrl.
                        if (viewModel.shouldLoadSolution()) {
                            courseId?.let {
                                TestSolutionLoader.load(viewModel.getContentList(), it, contentItem, TestSolutionCallback(this))
                            }
                        } else {
                            openCmsWebview(options = contentItem.solutionUrl ?: contentItem.testUrl, contentModel = null)
                        }
                    }
                    else -> {
                        // Every other test type opens its test URL in the web view.
                        openCmsWebview(options = contentItem.testUrl, contentModel = null)
                    }
                }
            }
    }

    override fun onFolderClicked(contentItem: ContentBaseModel) {
        // All four values are non-null asserted, so a null listener, course id or folder name
        // throws a NullPointerException.
        listener!!.onContentUpdated(contentItem.id, listener!!.getLastSyncTime(), courseId!!, contentItem.name!!)
    }

    /**
     * Picks the URL in this order: a non-empty options value, then the model's solutionUrl, then
     * its testUrl. With options "" and no model, the activity still starts with a null URL.
     */
    fun openCmsWebview(options: String?, contentModel: ContentBaseModel?) {
        var cmsUrl: String? = null

        if (!options.isNullOrEmpty()) {
            cmsUrl = options
        } else if (contentModel?.solutionUrl != null) {
            cmsUrl = contentModel.solutionUrl
        } else {
            cmsUrl = contentModel?.testUrl
        }
        startActivity(Intent(context, CMSWebviewActivity::class.java).putExtra("PARAM_CMS_URL", cmsUrl))
    }

    /**
     * Injection runs first; the view passed in is the binding root, which is cast to ViewGroup.
     */
    fun injectDependencies(view: View) {
        permissionComponent.inject(this)
        setParentView(view as ViewGroup)
    }

    /**
     * Implemented by the host activity, which supplies the sync time and handles opening a folder.
     */
    interface FragmentListener {
        fun getLastSyncTime(): Long
        fun onContentUpdated(courseId: Int, lastSyncTime: Long, categoryId: Int, title: String)
    }

}
