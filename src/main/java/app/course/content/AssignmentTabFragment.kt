/*
 * Shows a course's content either as a paged, searchable list or, in detail mode, as a single
 * video header card. Each tapped item goes to a player, document viewer, test screen, folder or
 * purchase or restriction sheet, depending on purchase and lock state. onAttach takes the host as
 * the FeeCalculator listener, which supplies price, purchase state and navigation. onCreateView
 * inflates the binding and, through initViews3, injects the presenter and gets the offline
 * manager; initViews then wires the adapter, scroll paging, pull-to-refresh, socket events and
 * debounced search. Every list load goes through loadContentPage, and screens started for a result
 * come back through onActivityResult, which mostly reloads from the first page.
 */
package app.course.content

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics.Analytics
import app.databinding.FragmentContentBinding
import app.dialog.MessageDialogFragment
import app.ui.permission.PermissionFragment
import app.ui.permission.ResourceStatus
import app.util.AppConstants
import app.util.AppUtils
import app.util.DateUtils2
import app.util.Logger2
import app.util.TestAccessHelper
import co.classplus.app.ClassplusApplication
import co.classplus.app.data.model.chatV2.events.DownloadSocketEvent
import co.classplus.app.data.model.chatV2.events.DownloadUpdateSocketEvent
import co.classplus.app.data.model.videostore.content.ContentBaseModel
import co.classplus.app.data.model.videostore.content.GetBatchContentModel
import co.classplus.app.ui.base.Resource
import co.classplus.app.ui.common.offline.manager.OfflineDownloadManager
import co.classplus.app.ui.common.offline.player.OnlineExoPlayerActivity
import co.classplus.app.ui.common.pdfview.PdfViewerActivity
import co.classplus.app.ui.common.videostore.teststats.StoreTestStatsActivity
import co.classplus.app.ui.student.cms.instructions.InstructionsActivity
import co.classplus.app.ui.student.cms.web.CMSWebviewActivity
import co.classplus.app.ui.tutor.batchdetails.resources.playvideo.PlayVideoActivity
import co.thor.irjez.R
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomsheet.BottomSheetDialog
import events.EventName
import app.util.ViewUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import java.util.HashMap
import java.util.Timer

/**
 * Acts as the presenter's ContentView, the adapter's row listener and the app bar's offset
 * listener. The offset listener lets the app bar position gate pull-to-refresh together with the
 * list scroll position.
 */
class AssignmentTabFragment : PermissionFragment(),
    ContentView,
    ContentAdapter.ContentListener,
    AppBarLayout.OnOffsetChangedListener {

    /**
     * Injected in initViews3. onDestroy and loadContentPage check isInitialized, so calls made
     * before injection do nothing instead of throwing.
     */
    @Inject
    lateinit var presenter: ContentPresenter<ContentView>

    /**
     * Assigned in onCreateView. Every view access in this class assumes it is already inflated.
     */
    private lateinit var binding: FragmentContentBinding
    /**
     * onDestroy removes every callback and message still queued on it.
     */
    val handler = Handler()
    private var adapter: ContentAdapter? = null
    /**
     * Holds the reset flag of the latest load, true only after a reset. showContentList rebinds
     * the header video only while it is true, so appended pages never replace the header.
     */
    private var loadEnabled = true
    /**
     * Read from the arguments in initViews. loadContentPage unwraps it with !!, so a load needs
     * initViews to have run first.
     */
    private var folderId: Int? = null
    /**
     * Stays -1 until initViews runs. loadContentPage sends null to the presenter instead of -1.
     */
    private var courseId: Int = -1
    /**
     * Passed as deepLinkId on every load, with -1 when the argument is absent.
     */
    private var freeContent: Int? = null
    private var querySubject: PublishSubject<String>? = null
    /**
     * Holds the socket event subscription, which onDestroy disposes.
     */
    private var disposables: CompositeDisposable? = null
    /**
     * Replaced on every keystroke, so at most one search is pending at a time.
     */
    private var searchTimer: Timer? = null
    private var searchText = ""
    /**
     * When true, the fragment shows only contentModel's header card and hides search.
     */
    private var isDetailView = false
    /**
     * Only createForDetail stores this argument. In detail mode showContentList unwraps it with
     * !!.
     */
    private var contentModel: ContentBaseModel? = null
    /**
     * The host context, set in onAttach and cleared in onDestroy. Every use goes through ?., so
     * calls after onDestroy do nothing.
     */
    private var listener: FeeCalculator? = null
    private var offlineManager: OfflineDownloadManager? = null
    /**
     * updateRefreshEnabled needs both offsets at 0, that is, the app bar fully expanded and the
     * list scrolled to its top.
     */
    private var appBarOffset = 0
    private var scrollOffset = 0
    /**
     * These remember the last document or test tap so that onPermissionResult can replay it after
     * a grant.
     */
    private var pendingPdfModel: ContentBaseModel? = null
    private var pendingTestModel: ContentBaseModel? = null
    private var pendingTestSampling: Boolean? = null

    /**
     * The model is stored before it is delegated, so that a result for request code 72 can reopen
     * the same document.
     */
    override fun onDocumentOpenRequested(context: Context, contentBaseModel: ContentBaseModel) {
        pendingPdfModel = contentBaseModel
        adapter?.openContent(context, contentBaseModel, this)
    }

    /**
     * The model and the flag are stored together, so that a result for request code 73 can replay
     * the same call.
     */
    override fun onTestClicked(contentBaseModel: ContentBaseModel, sampling: Boolean) {
        pendingTestModel = contentBaseModel
        pendingTestSampling = sampling
        openContent(contentBaseModel, sampling)
    }

    /**
     * Codes 72 and 73 retry the stored document or test after a grant and show a toast on denial.
     * Any other code is ignored.
     */
    override fun onPermissionResult(requestCode: Int, granted: Boolean) {
        when (requestCode) {
            72 -> {
                if (!granted) {
                    showToast(getString(R.string.storage_permission_required_pdf_msg))
                } else {
                    pendingPdfModel?.let { adapter?.openContent(requireContext(), it, this) }
                }
            }

            73 -> {
                if (!granted) {
                    showToast(getString(R.string.storage_permission_required_test_msg))
                } else {
                    val testModel = pendingTestModel
                    val sampling = pendingTestSampling
                    // onTestClicked writes both fields together, so a null in either means no test
                    // has been tapped yet.
                    if (testModel != null && sampling != null) {
                        openContent(testModel, sampling)
                    }
                }
            }
        }
    }

    /**
     * LOADING turns the refresh spinner on and ERROR turns it off. SUCCESS opens the test carried
     * in the pair's second element. A success whose data is null does nothing.
     */
    private fun handleContentState(resource: Resource<Pair<Boolean, ContentBaseModel>>) {
        when (resource.status) {
            ResourceStatus.LOADING -> showProgress()

            ResourceStatus.SUCCESS -> {
                val pair = resource.data ?: return
                pair.second?.let { openTest(it) }
            }

            ResourceStatus.ERROR -> dismissProgress()

            else -> {}
        }
    }

    /**
     * Example: an app bar collapsed by 120 px reports offset -120, which disables refresh even
     * when the list is at its top.
     */
    private fun updateRefreshEnabled() {
        binding.swipeRefresh.isEnabled =
            appBarOffset == 0 && scrollOffset == 0
    }

    /**
     * The view is detached (if onCreateView injected the presenter) and pending handler work is
     * removed before the superclass call. The subscriptions are disposed last.
     */
    override fun onDestroy() {
        if (::presenter.isInitialized) presenter.detachView()
        // After this line, every listener?. call becomes a no-op.
        listener = null
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
        disposables?.dispose()
    }

    /**
     * The menu tap is handled exactly like the download toggle, with the same type flag.
     */
    override fun onItemMenuClicked(contentBaseModel: ContentBaseModel, type: Boolean) {
        onDownloadToggled(contentBaseModel, type)
    }

    /**
     * When type is true, a confirmation dialog handles cancelling. When type is false, the branch
     * depends on whether the offline manager already holds the URL and on the presenter's stored
     * status for the id.
     */
    override fun onDownloadToggled(contentBaseModel: ContentBaseModel, type: Boolean) {
        // Built up front because both the cancel listener and startDownload need it. The cast
        // requires an attached activity whose application is a ClassplusApplication.
        val renderersFactory = (activity?.application as ClassplusApplication).buildRenderersFactory(true)
        (getApplicationInstance() as ClassplusApplication).setSecuredDownloads(contentBaseModel.securedDownloads ?: -1)
        (getApplicationInstance() as ClassplusApplication).setDownloadSource(2)
        val contentId = contentBaseModel.id
        if (type) {
            val msgDialog = MessageDialogFragment.newInstance(
                getString(R.string.no),
                getString(R.string.yes), getString(R.string.are_you_sure_wanna_cancel_offline_download), null
            )
            // The listener gets the dialog and every download argument, so whatever the confirm
            // button does is handled inside CancelDownloadListener.
            msgDialog.setListener(CancelDownloadListener(msgDialog, this, contentId, contentBaseModel, renderersFactory, type))
            msgDialog.show(childFragmentManager, "DD")
        } else {
            // If the URL is not downloaded and the status is -1, the request is marked, registered
            // with the presenter, and the .m3u8 download is started. If offlineManager is null,
            // isDownloaded yields null, so this branch and the next two fail and only the status-0
            // branch can run.
            if (offlineManager?.isDownloaded(Uri.parse(contentBaseModel.url)) == false && presenter.getDownloadStatus(contentId.toString()) == -1
            ) {
                presenter.markDownloadRequested(contentId.toString())
                presenter.addDownload(contentBaseModel, courseId)
                offlineManager?.startDownload(
                    childFragmentManager,
                    contentBaseModel.name,
                    Uri.parse(contentBaseModel.url),
                    ".m3u8",
                    renderersFactory,
                    false,
                    contentBaseModel.host,
                    contentId.toString(),
                    contentBaseModel.courseId,
                    contentBaseModel.type
                )
            } else if (offlineManager?.isDownloaded(Uri.parse(contentBaseModel.url)) == true && presenter.getDownloadStatus(contentId.toString()) == -1
            ) {
                // If the URL is already on disk and the status is -1, the model is only
                // registered, with its status set to 3 first. No new download starts.
                contentBaseModel.status = 3
                presenter.addDownload(contentBaseModel, courseId)
            }
            else if (offlineManager?.isDownloaded(Uri.parse(contentBaseModel.url)) == false && presenter.getDownloadStatus(
                    contentId.toString()
                ) == 3
            ) {
                // If the status is 3 but the URL is not downloaded, the request is marked,
                // registered and downloaded again.
                presenter.markDownloadRequested(contentId.toString())
                presenter.addDownload(contentBaseModel, courseId)
                offlineManager?.startDownload(
                    childFragmentManager, contentBaseModel.name, Uri.parse(contentBaseModel.url), ".m3u8", renderersFactory, false, contentBaseModel.host, contentId.toString(), contentBaseModel.courseId, contentBaseModel.type
                )
            }  else if (presenter.getDownloadStatus(contentId.toString()) == 0) {
                // Status 0 registers and starts the download without marking it requested. Any
                // other combination, such as downloaded with status 3, takes no action.
                presenter.addDownload(contentBaseModel, courseId)
                offlineManager?.startDownload(childFragmentManager, contentBaseModel.name, Uri.parse(contentBaseModel.url), ".m3u8", renderersFactory, false, contentBaseModel.host, contentId.toString(), contentBaseModel.courseId, contentBaseModel.type)
            }
        }
    }

    /**
     * Tracks the click, then plays the video, shows the restriction sheet or shows the buy sheet.
     * The row is treated as a video to play, whatever the method's name suggests.
     */
    override fun onItemDownloadRequested(contentBaseModel: ContentBaseModel) {
        presenter.trackContentClick(
            courseId,
            contentBaseModel.id,
            contentBaseModel.type,
            folderId ?: -1
        )
        // Because the check compares with false, a null purchase state (no host attached) skips
        // this event.
        if (isCoursePurchased() == false && ViewUtils.isFlagged(contentBaseModel.locked)) {
            listener?.trackEvent("viewed_course_free_video", false)
        }
        // Only an explicit true counts as purchased. An item that ViewUtils.isTrue does not mark
        // as locked plays regardless of purchase.
        if (isCoursePurchased() == true || !ViewUtils.isTrue(contentBaseModel.locked)) {
            // Any threshold text blocks playback and shows the restriction sheet instead.
            if (contentBaseModel.thresholdText.isNullOrEmpty()) {
                launchPlayer(contentBaseModel)
            } else {
                showRestrictionSheet()
            }
        } else {
            showBuyCourseSheet()
        }
    }

    override fun onFolderClicked(contentBaseModel: ContentBaseModel) {
        presenter.trackContentClick(
            courseId,
            contentBaseModel.id,
            contentBaseModel.type,
            folderId ?: -1
        )
        // The price falls back to 0 when no host is attached.
        val price = listener?.getPrice() ?: 0L
        // A contentCourseId other than -1 opens the folder under that course. Otherwise it opens
        // under this fragment's courseId. A missing name is sent as an empty string.
        if (contentBaseModel.contentCourseId != -1) {
            listener?.openFolder(contentBaseModel.id, price, contentBaseModel.contentCourseId, contentBaseModel.name ?: "")
        } else {
            listener?.openFolder(contentBaseModel.id, price, courseId, contentBaseModel.name ?: "")
        }
    }

    /**
     * Here the lock is compared directly with YES and purchase state is not consulted. A locked
     * video therefore always reaches showBuyCourseSheet, which forwards to onCourseAccessed when
     * the host reports access.
     */
    override fun onVideoClicked(contentBaseModel: ContentBaseModel) {
        if (isCoursePurchased() == false && ViewUtils.isFlagged(contentBaseModel.locked)) {
            listener?.trackEvent("viewed_course_free_video", false)
        }
        if (contentBaseModel.locked == AppConstants.YesNo.YES.value) {
            presenter.trackContentClick(
                courseId,
                contentBaseModel.id,
                contentBaseModel.type,
                folderId ?: -1
            )
            showBuyCourseSheet()
        } else if (contentBaseModel.thresholdText.isNullOrEmpty()) {
            presenter.trackContentClick(
                courseId,
                contentBaseModel.id,
                contentBaseModel.type,
                folderId ?: -1
            )
            val price = listener?.getPrice() ?: 0L
            // name!! requires the model to carry a name.
            listener?.openVideo(courseId, contentBaseModel, price, contentBaseModel.name!!)
        } else {
            showRestrictionSheet()
        }
    }

    override fun onDocumentClicked(contentBaseModel: ContentBaseModel) {
        presenter.trackContentClick(
            courseId,
            contentBaseModel.id,
            contentBaseModel.type,
            folderId ?: -1
        )
        if (isCoursePurchased() == true || !ViewUtils.isTrue(contentBaseModel.locked)) {
            // let returns startActivity's Unit when a URL exists, so intentPdfActivity is null
            // only when url is null, and that case shows the toast.
            val intentPdfActivity = contentBaseModel.url?.let {
                startActivity(
                    Intent(context, PdfViewerActivity::class.java)
                        .putExtra("PARAM_DOC_URL", it)
                        .putExtra("PARAM_DOC_NAME", contentBaseModel.name)
                        .putExtra(
                            "PARAM_DOC_DESCRIPTION",
                            contentBaseModel.description
                        )
                )
            }
            if (intentPdfActivity == null) {
                showToast(getString(R.string.couldnt_open_content))
            }
        } else {
            showBuyCourseSheet()
        }
    }

    override fun onMenuClicked(contentBaseModel: ContentBaseModel) {

    }

    /**
     * The action update is sent to the presenter before the status update, using the same type
     * value.
     */
    override fun onActionUpdated(contentBaseModel: ContentBaseModel, type: Int, msg: String?) {
        presenter.updateContentAction(contentBaseModel, type, msg)
        presenter.updateContentStatus(
            type,
            contentBaseModel.id,
            contentBaseModel.type
        )
    }

    /**
     * Serves as the general reset-and-reload entry: initViews and deletion socket events call it
     * too. It reloads from page one, then calls setDataLoaded(true).
     */
    override fun onPermissionsDenied() {
        loadContentPage(true, freeContent ?: -1)
        setDataLoaded(true)
    }

    /**
     * If the host reports course access, the host is notified and no sheet appears.
     */
    fun showBuyCourseSheet() {
        if (listener?.hasCourseAccess() == true) {
            listener?.onCourseAccessed()
            return
        }
        val dialog = BottomSheetDialog(requireContext())
        val view = layoutInflater.inflate(R.layout.layout_bottom_sheet_video_course_buy, null)
        val btnVerify: Button = view.findViewById(R.id.btn_purchase)
        val btnGoBack: View = view.findViewById(R.id.btn_go_back)
        // The price is in hundredths. Example: 49900 becomes 499.0, which formatAmount renders
        // with two decimals in the button label.
        val price = listener?.getPrice() ?: 0L
        btnVerify.text = java.lang.String.format(
            getString(R.string.buy_now_price),
            AppUtils.getInstance().formatAmount((price / 100.0).toString(), 2)
        )
        btnVerify.setOnClickListener {
            dialog.dismiss()
            startPurchaseFlow()
        }
        btnGoBack.setOnClickListener {
            dialog.dismiss()
        }
        dialog.setContentView(view)
        dialog.show()
    }

    /**
     * A fully purchased course gets no sheet. The duration text normally comes from formatDuration
     * in onActivityResult.
     */
    fun showSamplingSheet(duration: String) {
        if (listener?.isCourseFullyPurchased() == true) return
        val dialog = BottomSheetDialog(requireContext())
        val view = layoutInflater.inflate(R.layout.layout_bottom_sheet_sampling_purchase, null)
        val ivClose: ImageView = view.findViewById(R.id.iv_close)
        val btnPurchase: Button = view.findViewById(R.id.btn_purchase)
        val tvDesc: TextView = view.findViewById(R.id.tv_description)
        tvDesc.text = resources.getString(R.string.sampling_locked, duration)
        ivClose.setOnClickListener { dialog.dismiss() }
        val price = listener?.getPrice() ?: 0L
        btnPurchase.text = resources.getString(
            R.string.buy_now_price,
            AppUtils.getInstance().formatAmount((price / 100.0).toString(), 2)
        )
        btnPurchase.setOnClickListener {
            dialog.dismiss()
            startPurchaseFlow()
        }
        dialog.setContentView(view)
        dialog.show()
    }

    /**
     * Every buy button in this class leads here, and it only reports the screen to the host.
     */
    fun startPurchaseFlow() {
        listener?.trackScreen("course_content", false)
    }

    /**
     * Returns null when no host is attached. Callers compare with true or false explicitly, so
     * null fails both checks.
     */
    fun isCoursePurchased(): Boolean? = listener?.isPurchased()

    /**
     * Relies on presenter and offlineManager, which initViews3 sets from onCreateView, so that
     * call must come first.
     */
    override fun initViews(view: View) {
        // getInt returns 0 when a key is missing, except PARAM_IS_FREE_CONTENT, whose default is
        // -1.
        folderId = requireArguments().getInt("PARAM_FOLDER_ID")
        courseId = requireArguments().getInt("PARAM_COURSE_ID")
        freeContent = requireArguments().getInt("PARAM_IS_FREE_CONTENT", -1)
        isDetailView = arguments?.getBoolean("PARAM_IS_DETAIL_VIEW") ?: false

        querySubject = PublishSubject.create()
        disposables = CompositeDisposable()
        arguments?.let {
            if (it.containsKey("PARAM_CONTENT_MODEL")) {
                contentModel = it.getSerializable("PARAM_CONTENT_MODEL") as ContentBaseModel
            }
        }
        binding.appBarLayout.addOnOffsetChangedListener(this)
        // canRetakeTest is read once here and passed as a value.
        adapter = ContentAdapter(ArrayList(), this, canRetake = presenter.canRetakeTest(), courseId = courseId)
        binding.rvContent.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding.rvContent.adapter = adapter
        // A null manager is passed on as it is.
        adapter?.setDownloadManager(offlineManager)
        binding.rvContent.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                try {
                    // The scroll position feeds the refresh gate on every scroll event.
                    scrollOffset = binding.rvContent.computeVerticalScrollOffset()
                    updateRefreshEnabled()
                    val mLayoutManager = recyclerView.layoutManager as LinearLayoutManager?
                    // Load the next page once the last item becomes visible
                    if (mLayoutManager!!.findLastVisibleItemPosition() + 1 == recyclerView.adapter!!.itemCount) {
                        // These checks keep a second request from starting during a load or past
                        // the last page. Example: with 20 items, seeing position 19 triggers the
                        // next page.
                        if (!presenter.isLoading() && presenter.hasMorePages()) {
                            loadContentPage(false, freeContent ?: -1)
                        }
                    }
                } catch (e: Exception) {
                    // Errors such as a missing layout manager are printed and swallowed, so paging
                    // silently stops for that event.
                    e.printStackTrace()
                }
            }
        })

        binding.swipeRefresh.setOnRefreshListener {
            loadContentPage(true, freeContent ?: -1)
            // The spinner is hidden at once, and showProgress turns it back on if it is called.
            binding.swipeRefresh.isRefreshing = false
        }

        // Events are observed on the io scheduler and delivered on the main thread, so the adapter
        // is only touched there. An error ends the subscription after printing it.
        disposables?.add((getApplicationInstance() as ClassplusApplication)
            .getSocketEventBus().toObservable()
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ o ->
                when (o) {
                    is DownloadSocketEvent -> o.id?.let { adapter?.notifyDataSetChanged() }
                    is DownloadUpdateSocketEvent -> if (o.isDeleted) {
                        try {
                            // A deletion reloads the whole list from page one. Any failure is
                            // logged rather than ending the subscription.
                            onPermissionsDenied()
                        } catch (e: Exception) {
                            Logger2.warn(e)
                        }
                    } else {
                        adapter?.notifyDataSetChanged()
                    }
                }
            }) { it.printStackTrace() })
        // First load, run once the views, adapter and subscriptions exist.
        onPermissionsDenied()

        // Tapping anywhere on the search container expands an iconified search view and hides the
        // static bar.
        binding.searchLayout.root.setOnClickListener {
            if(binding.searchLayout.searchView.isIconified){
                binding.searchLayout.searchBar.visibility = View.GONE
                binding.searchLayout.searchView.isIconified = false
            }
        }
        searchTimer = Timer()
        setupSearch()
    }

    fun setupSearch(){
        // In detail view the search area is hidden entirely and no listeners are attached.
        if (isDetailView) {
            binding.searchLayout.root.visibility = View.GONE
            return
        }
        binding.searchLayout.searchView.findViewById<View>(R.id.search_plate).setBackgroundColor(resources.getColor(R.color.white))

        binding.searchLayout.searchView.setOnSearchClickListener {
            binding.searchLayout.searchBar.visibility = View.GONE
        }

        binding.searchLayout.searchView.setOnCloseListener {
            binding.searchLayout.searchBar.visibility = View.VISIBLE
            // Returning false lets SearchView carry out its default close.
            false
        }

        binding.searchLayout.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                // Submitting is left to SearchView's default handling, because search is driven by
                // text changes.
                return false
            }
            // Clearing the query cancels any pending search, then resets search and reloads, but
            // only when the search view has a width. This skips the empty-text callback fired
            // before the view is laid out. Typed
            // text is debounced. Each keystroke cancels the pending timer, so only text left for
            // 500 ms is searched.
            override fun onQueryTextChange(newText: String): Boolean {
                if (newText.isEmpty()) {
                    searchTimer?.cancel()
                    if(binding.searchLayout.searchView.width > 0) {
                        presenter.clearSearch(null)
                        loadContentPage(true, freeContent ?: -1)
                    }
                }
                else {
                    // Restart the timer so the search only runs after typing pauses
                    searchTimer?.cancel()
                    // A cancelled java.util.Timer cannot schedule again, so each keystroke needs a
                    // new one.
                    searchTimer = Timer()
                    // The fragment and the text are handed to SearchTask, which decides what runs
                    // after 500 ms.
                    searchTimer!!.schedule(SearchTask(this@AssignmentTabFragment, newText), 500)
                }
                return true
            }
        })
    }

    /**
     * Called from onCreateView. It injects and attaches the presenter and sets the parent view
     * before initViews uses them. The cast requires an attached activity.
     */
    fun initViews3(view: View) {
        getPermissionComponent().inject(this)
        presenter.attachView(this)
        setParentView(view as ViewGroup)
        offlineManager = (activity?.application as ClassplusApplication).getOfflineManager()
    }

    /**
     * The purchase bar is hidden for a fully purchased course or a price of 0 or less. Example:
     * 150000 shows 1500.0, formatted to two decimals.
     */
    fun updateBuyNowButton() {
        if (listener?.isCourseFullyPurchased() == true) {
            binding.llPurchase.visibility = View.GONE
            return
        }
        val price = listener?.getPrice() ?: 0L
        if (price > 0L) {
            binding.llPurchase.visibility = View.VISIBLE
            binding.btnPurchase.text = java.lang.String.format(
                getString(R.string.buy_now_for),
                AppUtils.getInstance().formatAmount((price / 100.0).toString(), 2)
            )
            binding.btnPurchase.setOnClickListener {
                startPurchaseFlow()
                // The checkout event is logged only for paid courses, after the purchase flow
                // starts.
                if (presenter.isPaidCourse()) {
                    listener?.trackEvent("fb_mobile_initiated_checkout", false)
                }
            }
        } else {
            binding.llPurchase.visibility = View.GONE
        }
    }

    /**
     * Fills the top video card from a single model. It is used for the detail-mode model and for
     * the first video of a reset list page.
     */
    fun bindCourseHeader(model: ContentBaseModel) {
        binding.llTopVideoView.visibility = View.VISIBLE

        app.util.ViewUtils.loadImage(binding.ivThumbnail, model.thumbnailUrl, R.drawable.course_placeholder)
        binding.tvTitle.text = model.name

        // Emblem and tag follow the same rule: shown only with non-empty text, and each color is
        // applied only when present.
        if (model.emblem != null) {
            if (!model.emblem.text.isNullOrEmpty()) {
                binding.tvTag1.visibility = View.VISIBLE
                binding.tvTag1.text = model.emblem.text
                if (!model.emblem.color.isNullOrEmpty()) {
                    binding.tvTag1.setTextColor(Color.parseColor(model.emblem.color))
                }
                if (!model.emblem.bgColor.isNullOrEmpty()) {
                    binding.tvTag1.setBackgroundColor(Color.parseColor(model.emblem.bgColor))
                }
            } else {
                binding.tvTag1.visibility = View.GONE
            }
        } else {
            binding.tvTag1.visibility = View.GONE
        }

        if (model.tag != null) {
            if (!model.tag.text.isNullOrEmpty()) {
                binding.tvTag2.visibility = View.VISIBLE
                binding.tvTag2.text = model.tag.text
                if (!model.tag.color.isNullOrEmpty()) {
                    binding.tvTag2.setTextColor(Color.parseColor(model.tag.color))
                }
                if (!model.tag.bgColor.isNullOrEmpty()) {
                    binding.tvTag2.setBackgroundColor(Color.parseColor(model.tag.bgColor))
                }
            } else {
                binding.tvTag2.visibility = View.GONE
            }
        } else {
            binding.tvTag2.visibility = View.GONE
        }

        val desc = model.description
        if (desc.isNullOrEmpty()) {
            binding.tvDescription.visibility = View.GONE
        } else {
            val trimmed = desc.trim()
            // The length check uses the trimmed text, matching showShortDescription, so its
            // substring(0, 200) stays in range. Example: 250 trimmed chars gives the short form;
            // 180 gives the full text.
            if (trimmed.length > 200) {
                showShortDescription(desc)
            } else {
                binding.tvDescription.text = desc
            }
        }

        // The play button appears when the course is purchased or the item is not locked. Otherwise
        // the button starts the purchase flow.
        if (isCoursePurchased() == true || !ViewUtils.isTrue(model.locked)) {
            binding.ivPlay.visibility = View.VISIBLE
            binding.tvPlayBuy.text = getString(R.string.play_video)
            binding.llPlayBuy.setOnClickListener {
                if (model.thresholdText.isNullOrEmpty()) {
                    launchPlayer(model)
                    presenter.trackContentView(
                        EventName.CONTENT_VIEW.eventId, courseId,
                        ViewUtils.booleanToInt(isCoursePurchased()), folderId,
                        model.id, model.type, null, null
                    )
                } else {
                    showRestrictionSheet()
                }
            }
        } else {
            binding.ivPlay.visibility = View.GONE
            binding.tvPlayBuy.text = getString(R.string.buy_course)
            binding.llPlayBuy.setOnClickListener {
                startPurchaseFlow()
            }
        }

        // Every limit view is reset first, so rebinding never keeps rows from an earlier model.
        binding.llViewsRemaining.visibility = View.GONE
        binding.llDurationRemaining.visibility = View.GONE
        binding.tvThreshold.visibility = View.GONE
        binding.pbViewProgress.visibility = View.GONE

        // Threshold text takes priority. The views-remaining and duration-remaining rows appear
        // only when it is absent.
        if (!model.thresholdText.isNullOrEmpty()) {
            binding.tvThreshold.visibility = View.VISIBLE
            binding.tvThreshold.text = model.thresholdText
            if (!model.thresholdColor.isNullOrEmpty()) {
                try {
                    binding.tvThreshold.setTextColor(Color.parseColor(model.thresholdColor))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else {
            // The row needs a max count that is neither null nor -1, plus a label. A bad color
            // string falls back to the fixed color.
            if (model.videoMaxCount != null && model.videoMaxCount != -1 && !model.videoCountKey.isNullOrEmpty()) {
                binding.llViewsRemaining.visibility = View.VISIBLE
                binding.tvViewsRemaining.text = model.videoCountKey
                try {
                    binding.tvViewsRemaining.setTextColor(Color.parseColor(model.videoCountColor))
                } catch (e: Exception) {
                    binding.tvViewsRemaining.setTextColor(Color.parseColor("#E5E5E5"))
                    e.printStackTrace()
                }
            }

            // Same rule for duration: neither null nor -1 and a non-empty label.
            if (model.videoMaxDuration != null && model.videoMaxDuration != -1L && !model.videoDurationKey.isNullOrEmpty()) {
                binding.llDurationRemaining.visibility = View.VISIBLE
                binding.tvDurationRemaining.text = model.videoDurationKey
                try {
                    binding.tvDurationRemaining.setTextColor(Color.parseColor(model.videoDurationColor))
                } catch (e: Exception) {
                    binding.tvDurationRemaining.setTextColor(Color.parseColor("#E5E5E5"))
                    e.printStackTrace()
                }
            }
        }

        val lastSeconds = model.lastSeek
        if (lastSeconds != null) {
            val watchedSeconds = lastSeconds.toLong()
            val totalDurationMs = Logger2.toDurationMillis(model.duration)
            // Progress is the ratio times 100, truncated. Example: 30 and 120 give 25. A value
            // below 1 or at or past the total hides the bar.
            if (watchedSeconds >= 1 && watchedSeconds < totalDurationMs) {
                val progress = ((watchedSeconds.toFloat() / totalDurationMs) * 100).toInt()
                binding.pbViewProgress.visibility = View.VISIBLE
                binding.pbViewProgress.progress = progress
            }
        }
    }

    /**
     * Appends the read-less label and makes only that suffix tappable, switching back to the short
     * form with the same full text.
     */
    private fun showFullDescription(fullText: String) {
        val readLess = getString(R.string.read_less)
        val spannable = SpannableString("$fullText$readLess")
        spannable.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                showShortDescription(fullText)
            }
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
                ds.color = ContextCompat.getColor(requireContext(), R.color.blue_1E88F5)
            }
        }, spannable.length - readLess.length, spannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.tvDescription.text = spannable
        // Without LinkMovementMethod the ClickableSpan would not receive taps.
        binding.tvDescription.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Needs trimmed text longer than 200 characters, which bindCourseHeader checks. The tappable
     * span covers only the read-more label after the first 200 characters.
     */
    private fun showShortDescription(fullText: String) {
        val readMore = getString(R.string.read_more)
        val trimmed = fullText.trim()
        var shortText = trimmed.substring(0, 200)
        shortText += readMore
        val spannable = SpannableString(shortText)
        spannable.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                showFullDescription(fullText)
            }
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
                ds.color = ContextCompat.getColor(requireContext(), R.color.blue_1E88F5)
            }
        }, spannable.length - readMore.length, spannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.tvDescription.text = spannable
        binding.tvDescription.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement FeeCalculator, or attaching fails with a RuntimeException.
        if (context is FeeCalculator) {
            listener = context
        } else {
            throw RuntimeException("$context must implement ContentAdapter.ContentListener")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentContentBinding.inflate(inflater, container, false)
        // initViews3 runs here, so the presenter is injected before any later setup.
        return binding.root.also { initViews3(it) }
    }

    override fun showContentList(model: GetBatchContentModel.BatchContentModel?) {
        // Detail mode ignores the model, hides the empty and error panels, pins the header with
        // scroll flags 0, and binds contentModel.
        if (isDetailView) {
            binding.llNoContent.visibility = View.GONE
            binding.llTopVideoView.visibility = View.VISIBLE
            binding.noInternetConnection.container.visibility = View.GONE
            val layoutParams = binding.llTopVideoView.layoutParams
            if (layoutParams is AppBarLayout.LayoutParams) {
                layoutParams.setScrollFlags(0)
            }
            if (isDetailView) {
                bindCourseHeader(contentModel!!)
            }
        } else {
            // model!! requires a non-null model in list mode.
            if (model!!.contentList != null)
                adapter!!.addContent(model.contentList!!)

            // itemCount is the adapter's total after this page is added. When it is below 1, the
            // empty state replaces the header, and search is hidden if the presenter has no header
            // folder.
            if (adapter!!.itemCount < 1) {
                binding.llNoContent.visibility = View.VISIBLE
                binding.llTopVideoView.visibility = View.GONE
                binding.noInternetConnection.container.visibility = View.GONE
                if (presenter.getHeaderFolder() == null) {
                    binding.searchLayout.root.visibility = View.GONE
                }
                return
            } else {
                binding.llNoContent.visibility = View.GONE
                binding.noInternetConnection.container.visibility = View.GONE

                // The header is rebound only after a reset load with no header folder. It is
                // hidden first and then shown only if this page contains a VIDEO item.
                if (presenter.getHeaderFolder() == null && loadEnabled) {
                    binding.llTopVideoView.visibility = View.GONE
                    // The header shows the first video of the list
                    for (content in model.contentList!!) {
                        if (content.type == AppConstants.ContentType.VIDEO.value) {
                            bindCourseHeader(content)
                            break
                        }
                    }
                }
            }
        }
        // Reached after every detail or non-empty list display. The empty-list path returns before
        // this line.
        updateBuyNowButton()
    }

    /**
     * Clears every row and shows only the error panel with the message.
     */
    override fun showError(message: String) {
        adapter?.clearContent()
        binding.llTopVideoView.visibility = View.GONE
        binding.llNoContent.visibility = View.GONE
        binding.noInternetConnection.container.visibility = View.VISIBLE
        binding.noInternetConnection.messageText.text = message
    }

    override fun showProgress() {
        if (binding.swipeRefresh != null) {
            binding.swipeRefresh.isRefreshing = true
        }
    }

    override fun dismissProgress() {
        if (binding.swipeRefresh != null) {
            binding.swipeRefresh.isRefreshing = false
        }
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        // The expanded app bar reports 0, and collapsing makes the offset negative.
        appBarOffset = verticalOffset
        updateRefreshEnabled()
    }

    /**
     * The route depends on the videoType prefix. YouTube goes to PlayVideoActivity with the
     * extracted id. Exo-hosted and every other type go to OnlineExoPlayerActivity under request
     * code 71.
     */
    fun launchPlayer(model: ContentBaseModel) {
        if (model.isSamplingEnabled == 0) {
            listener?.trackSamplingDisabled()
        }
        // The passed model is changed in place here and below, so its sourceType, lastSeek and
        // courseId stay changed for the caller.
        model.sourceType = app.util.SourceTypeUtils.toSourceType(AppConstants.ContentSourceType.COURSE.value)
        val videoMaxCount = if (model.videoMaxCount != null) model.videoMaxCount?.toInt() else null
        val videoMaxDuration = if (model.videoMaxDuration != null) model.videoMaxDuration?.toLong() else null

        if (model.videoType.startsWith(AppUtils.VideoHostType.YOUTUBE.type)) {
            startActivity(
                Intent(context, PlayVideoActivity::class.java)
                    .putExtra("PARAM_SOURCE", "Course")
                    .putExtra("PARAM_SOURCE_ID", courseId.toString())
                    .putExtra("PARAM_IS_HIDE_SUGGESTION", true)
                    .putExtra("PARAM_VIDEO_ID", DateUtils2.extractYoutubeId(model.url))
            )
        } else if (model.videoType.startsWith(AppUtils.VideoHostType.EXO_HOSTED.type)) {
            // A fully watched video restarts from the beginning
            if (model.lastSeek != null && model.lastSeek == model.durationInMiliSecond) {
                model.lastSeek = 0L
            }
            model.courseId = courseId
            // A contentHashId is sent only when the model has a liveSessionId. The sampling flag
            // and duration travel as extras.
            val intent = OnlineExoPlayerActivity.createIntent(
                requireContext(), model, 1,
                contentHashId = if (ViewUtils.hasValue(model.liveSessionId)) model.contentHashId else null
            ).putExtra(
                "PARAM_SAMPLING_ENABLED",
                ViewUtils.isTrue(model.isSamplingEnabled)
            ).putExtra(
                "PARAM_SAMPLING_DURATION",
                model.samplingDuration
            )
            // Result 71 reloads the list and may show the sampling sheet.
            startActivityForResult(intent, 71)
        } else {
            // Same restart rule as the exo-hosted branch: a lastSeek equal to the full duration
            // resets to 0.
            if (model.lastSeek != null && model.lastSeek == model.durationInMiliSecond) {
                model.lastSeek = 0L
            }
            model.courseId = courseId
             val intent = OnlineExoPlayerActivity.createIntent(
                requireContext(), model, 1,
                contentHashId = if (ViewUtils.hasValue(model.liveSessionId)) model.contentHashId else null
            )
            .putExtra(
                "PARAM_SAMPLING_ENABLED",
                ViewUtils.isTrue(model.isSamplingEnabled)
            ).putExtra(
                "PARAM_SAMPLING_DURATION",
                model.samplingDuration
            )
            startActivityForResult(intent, 71)
        }
    }

    override fun onContentUpdated() {
        listener?.onContentUpdated()
    }

    /**
     * Reuses the buy-sheet layout with restriction text, hides the go-back button, and makes the
     * main button just dismiss.
     */
    fun showRestrictionSheet() {
        val dialog = BottomSheetDialog(requireContext())
        val view = layoutInflater.inflate(R.layout.layout_bottom_sheet_video_course_buy, null)
        val btnOk: Button = view.findViewById(R.id.btn_purchase)
        val btnGoBack: View = view.findViewById(R.id.btn_go_back)
        val title: TextView = view.findViewById(R.id.title_tv)
        val desc: TextView = view.findViewById(R.id.description_tv)
        title.text = resources.getString(R.string.video_restriction_title)
        desc.text = resources.getString(R.string.video_restriction_text)
        btnGoBack.visibility = View.GONE
        btnOk.text = resources.getString(R.string.done)
        btnOk.setOnClickListener {
            dialog.dismiss()
        }
        dialog.setContentView(view)
        dialog.show()
    }

    /**
     * Does nothing before injection. A reset clears the adapter and the presenter's pagination,
     * but only when the adapter exists, and then fetches. A non-reset fetch relies on the
     * presenter's paging state.
     */
    private fun loadContentPage(reset: Boolean, deepLinkId: Int) {
        if (this::presenter.isInitialized) {
            // Recording the reset flag here tells showContentList whether it may rebind the
            // header.
            loadEnabled = reset
            if (reset) {
                adapter?.let {
                    it.clearContent()
                    presenter.clearPagination()
                }
            }
            presenter.fetchContentPage(folderId!!, if (courseId == -1) null else courseId, deepLinkId)
        }
    }

    /**
     * Tracks the click, then picks the screen for a test row.
     */
    fun openContent(model: ContentBaseModel, isSamplingLocked: Boolean) {
        presenter.trackContentClick(courseId, model.id, model.type, folderId ?: -1)
        // A sampling-locked test opens at once, skipping the purchase and lock checks.
        if (isSamplingLocked) {
            openTest(model)
        } else if (isCoursePurchased() == true || !ViewUtils.isTrue(model.locked)) {
            // Purchased or unlocked, but the lock flag is still true: a toast shows the scheduled
            // message.
            if (ViewUtils.isTrue(model.locked)) {
                Toast.makeText(
                    requireContext(),
                    getString(R.string.content_locked_temporarily_msg) + " " + model.scheduledMessage,
                    Toast.LENGTH_SHORT
                ).show()
            } else if (model.typeOfTest == AppConstants.TestType2.TESTBOOK.value) {
                // A Testbook test in a paid course goes through TestAccessHelper with
                // TestAttemptCallback. In a free course it opens directly.
                if (presenter.isPaidCourse()) {
                    TestAccessHelper.check(
                        presenter.getSession(),
                        courseId,
                        model,
                        TestAttemptCallback(this)
                    )
                } else openTest(model)
            } else if (model.totalAttempts == -1) {
                if (model.scoredMarks == null) {
                    openTest(model)
                } else {
                    openTestStats(model)
                }
            } else {
                // Example: remaining 1 of 3 opens the test only if retakes are allowed, and
                // otherwise shows stats. Remaining 3 of 3 opens the test.
                if (model.numberOfAttemptsRemaining < model.totalAttempts) {
                    if (presenter.canRetakeTest()) {
                        openTest(model)
                    } else {
                        openTestStats(model)
                    }
                } else {
                    openTest(model)
                }
            }
        } else {
            showBuyCourseSheet()
        }
    }

    /**
     * Logs the attempt event, then starts the native instructions screen (result 69) or the web
     * test screen (result 70). Both results reload the list.
     */
    fun openTest(model: ContentBaseModel) {
        val eventParams = HashMap<String, Any>()
        eventParams["course_id"] = model.courseId
        // Missing course or test names are left out of the event rather than sent as null.
        model.courseName?.let { eventParams["course_name"] = it }
        model.name?.let { eventParams["test_name"] = it }
        eventParams["screen_name"] = "course_content"
        Analytics.logEvent("attempt_test_click", eventParams, requireContext())
        if (model.isTestNative == AppConstants.YesNo.YES.value) {
            startActivityForResult(
                Intent(context, InstructionsActivity::class.java)
                    .putExtra("PARAM_TEST_ID", model.testId)
                    .putExtra("PARAM_CMS_ACT", model.cmsAccessToken),
                69
            )
        } else {
             // Testbook tests with no attempts left open their solutions instead
             val contentLink = if (model.typeOfTest == AppConstants.TestType2.TESTBOOK.value &&
                 model.numberOfAttemptsRemaining == AppConstants.YesNo.NO.value &&
                 ViewUtils.hasText(model.solutionUrl)) {
                 model.solutionUrl
             } else {
                 model.testUrl
             }
            startActivityForResult(
                Intent(context, CMSWebviewActivity::class.java)
                    .putExtra("PARAM_CMS_URL", contentLink),
                70
            )
        }
    }

    /**
     * Result 513 refreshes the list only on RESULT_OK. The emblem is sent only when it is
     * Parcelable, and as null otherwise.
     */
    fun openTestStats(model: ContentBaseModel) {
        startActivityForResult(
            Intent(context, StoreTestStatsActivity::class.java)
                .putExtra("PARAM_COURSE_ID", courseId)
                .putExtra("PARAM_BATCH_TEST_ID", model.testId)
                .putExtra("PARAM_CONTENT_ID", model.id)
                .putExtra("PARAM_TEST_NAME", model.name)
                .putExtra("PARAM_NO_OF_ATTEMPTS", model.numberOfAttemptsRemaining)
                .putExtra("IS_SUBJECTIVE_TEST", ViewUtils.isTrue(model.typeOfTest))
                .putExtra("PARAM_EMBLEM", model.emblem as? Parcelable)
                .putExtra("PARAM_IS_TEST_NATIVE", model.isTestNative)
                .putExtra("PARAM_CMS_ACT", model.cmsAccessToken)
                .putExtra("PARAM_CMS_URL", model.testUrl),
            513
        )
    }

    /**
     * For a folder, the folder slot carries the folder's own id. For any other type it carries
     * this fragment's folderId.
     */
    override fun onItemRefreshed(contentBaseModel: ContentBaseModel) {
        if (contentBaseModel.type == AppConstants.ContentType.FOLDER.value) {
            presenter.trackContentView(
                EventName.CONTENT_VIEW.eventId, courseId,
                ViewUtils.booleanToInt(isCoursePurchased()), contentBaseModel.id,
                contentBaseModel.id, contentBaseModel.type, null, null
            )
        } else {
            presenter.trackContentView(
                EventName.CONTENT_VIEW.eventId, courseId,
                ViewUtils.booleanToInt(isCoursePurchased()), folderId,
                contentBaseModel.id, contentBaseModel.type, null, null
            )
        }
    }

    /**
     * Same as a pull-to-refresh: the list reloads from page one.
     */
    fun refresh() {
        loadContentPage(true, freeContent ?: -1)
    }

    /**
     * 69 and 70 always reload. 513 reloads only on OK. 6008 notifies the host only on OK. 71
     * always reloads, then shows the sampling sheet on OK when the sampling flag is set.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        println(requestCode)
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            69, 70 -> loadContentPage(true, freeContent ?: -1)

            6008 -> if (resultCode == Activity.RESULT_OK) {
                onContentUpdated()
            }

            513 -> if (resultCode == Activity.RESULT_OK) {
                refresh()
            }

            71 -> {
                loadContentPage(true, freeContent ?: -1)
                if (resultCode == Activity.RESULT_OK) {
                    val enabled = data?.getBooleanExtra("PARAM_SAMPLING_ENABLED", false) ?: false
                    if (enabled) {
                        // data is non-null here because the flag above could only be true with
                        // data present.
                        val duration = data?.getLongExtra("PARAM_SAMPLING_DURATION", 0L) ?: 0L
                        showSamplingSheet(formatDuration(duration))
                    }
                }
            }
        }
    }

    /**
     * Splits the helper's text on colons and drops any part equal to "0". Example: if it returns
     * "2:0", only the minutes string remains; "0:45" gives only seconds. A null input returns an
     * empty string.
     */
    fun formatDuration(durationMs: Long?): String {
        var shortLabel = ""
        if (durationMs != null) {
            val time = DateUtils2.getMillisToMinuteSeconds(durationMs, 1)
            val splitTime = time.split(":")
            if (!splitTime[0].equals("0", ignoreCase = true)) {
                val minutes = String.format(getString(R.string.minutes), splitTime[0])
                shortLabel += minutes
            }
            if (splitTime.size > 1 && !splitTime[1].equals("0", ignoreCase = true)) {
                val seconds = String.format(getString(R.string.seconds), splitTime[1])
                shortLabel += seconds
            }
        }
        return shortLabel
    }

    companion object Factory {
        /**
         * Builds a list-mode fragment. isDetailView stays false because the detail flag is absent.
         */
        fun create(folderId: Int, courseId: Int, isFreeApiCall: Int = -1): AssignmentTabFragment {
            val args = Bundle()
            args.putInt("PARAM_FOLDER_ID", folderId)
            args.putInt("PARAM_COURSE_ID", courseId)
            args.putInt("PARAM_IS_FREE_CONTENT", isFreeApiCall)
            val fragment = AssignmentTabFragment()
            fragment.arguments = args
            return fragment
        }

        /**
         * Builds a detail-mode fragment with folder id -1. showContentList then needs the model
         * that is stored here.
         */
        fun createForDetail(courseId: Int, contentBaseModel: ContentBaseModel?): AssignmentTabFragment {
            val args = Bundle()
            args.putBoolean("PARAM_IS_DETAIL_VIEW", true)
            args.putInt("PARAM_FOLDER_ID", -1)
            args.putInt("PARAM_COURSE_ID", courseId)
            args.putBoolean("PARAM_IS_DETAIL_VIEW", true)
            args.putSerializable("PARAM_CONTENT_MODEL", contentBaseModel)
            val fragment = AssignmentTabFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
