package co.classplus.app.ui.tutor.batchdetails

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import app.batch.LiveCardBottomSheet
import app.batch.details.BatchDetailViewModel
import app.ui.permission.ResourceStatus
import app.ui.permission.ViewModelFactory
import app.util.DateUtils
import co.classplus.app.ClassplusApplication
import co.classplus.app.data.model.batch.list.BatchList
import co.classplus.app.ui.base.BaseActivity2
import co.thor.irjez.R
import com.google.android.material.tabs.TabLayout
import tabs.TabsPagerAdapter

/**
 * A batch's details (opened with PARAM_BATCH_CODE): its name, code, course, subjects and start
 * date, the live-class card (a tap opens its sheet) and the batch's screens as tabs in the batch's
 * tab order; its homework; for its tutor, edit and archive, and its join requests (PARAM_SHOW_REQUESTS);
 * the organisation's resource library when it has one.
 */
open class BatchDetailsActivity : BaseActivity2(), app.attendance.BatchClassesFragment.BatchClassesListener,
    co.classplus.app.ui.tutor.batchdetails.students.AdapterCallback.OnFragmentInteractionListener,
    app.announcements.AnnouncementListFragment.AnnouncementListener,
    freeresources.adapters.StudyMaterialFragment.Callback, app.batch.tests.BatchTestsFragment.TestsFragmentListener {

    lateinit var viewModel: BatchDetailViewModel
    var batchCode: String? = null
    /**
     * The getter is renamed so it does not clash with the getBatch() override below.
     */
    @get:JvmName("loadedBatch")
    var batch: BatchList? = null
    lateinit var pagerAdapter: TabsPagerAdapter

    /** The student's view of a batch loads it through the student call. */
    open val isStudentView: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_batch_details)
        batchCode = intent.getStringExtra("PARAM_BATCH_CODE")
        viewModel = ViewModelProvider(this, ViewModelFactory(ClassplusApplication.instance.getInjector(), this))
            .get(BatchDetailViewModel::class.java)
        pagerAdapter = TabsPagerAdapter(supportFragmentManager)
        // One observer serves both the student and tutor detail streams; an error only stops the
        // progress.
        val observer = androidx.lifecycle.Observer<co.classplus.app.ui.base.Resource<BatchList>> { resource ->
            when (resource.status) {
                ResourceStatus.SUCCESS -> resource.data?.let { showBatch(it) }
                ResourceStatus.ERROR -> showProgress(false)
                else -> {}
            }
        }
        if (isStudentView) {
            viewModel.observeStudentBatchDetails().observe(this, observer)
        } else {
            viewModel.observeBatchDetails().observe(this, observer)
        }
        // The batch's tab order first, then the batch (its tabs follow that order).
        viewModel.getTabsOrderLiveData().observe(this) { resource ->
            if (resource.status == ResourceStatus.LOADING) return@observe
            // Any status other than loading continues. A failed or empty settings call falls back
            // to the default order, and the batch is still fetched.
            tabsOrder = resource.data?.tabsOrder ?: DEFAULT_TABS_ORDER
            if (isStudentView) viewModel.fetchStudentBatchDetails(batchCode) else viewModel.fetchBatchDetails(batchCode)
        }
        viewModel.observeArchiveBatchStatus().observe(this) { resource ->
            if (resource.status == ResourceStatus.SUCCESS) {
                showToast(getString(R.string.batches_archived))
                finish()
            }
        }
        observeJoinRequests()
        // Tab order is fetched last, after every observer is attached, because its result is what
        // starts the batch fetch.
        viewModel.fetchTabsOrderSettings(batchCode)
    }

    private var tabsOrder: List<String> = DEFAULT_TABS_ORDER

    /** Opened from a batch's "asked to join": the students waiting are listed, and the picked ones accepted. */
    private fun observeJoinRequests() {
        viewModel.observeJoinRequests().observe(this) { resource ->
            val requests = resource.data ?: return@observe
            if (resource.status != ResourceStatus.SUCCESS) return@observe
            if (requests.isEmpty()) {
                showToast(getString(R.string.batches_no_requests))
                return@observe
            }
            // Every request starts ticked.
            val picked = BooleanArray(requests.size) { true }
            androidx.appcompat.app.AlertDialog.Builder(this)
                .setTitle(R.string.batches_join_requests)
                .setMultiChoiceItems(requests.map { it.name }.toTypedArray(), picked) { _, which, checked -> picked[which] = checked }
                .setPositiveButton(R.string.batches_accept) { _, _ ->
                    val ids = requests.filterIndexed { index, _ -> picked[index] }.map { it.id }
                    // With nothing ticked, no accept call is made.
                    if (ids.isNotEmpty()) viewModel.acceptJoinRequests(batchCode, ids)
                }
                .setNegativeButton(R.string.cancel, null)
                .show()
        }
        viewModel.observeAcceptRequests().observe(this) { resource ->
            if (resource.status == ResourceStatus.SUCCESS) {
                showToast(resource.data)
                // The batch is reloaded after accepting; the tabs are kept, since they are built
                // only once.
                viewModel.fetchBatchDetails(batchCode)
            }
        }
    }

    open fun showBatch(batch: BatchList) {
        // The batch is kept so the fragments' callbacks, such as getBatch and adding students, see
        // the latest one.
        this.batch = batch
        viewModel.setSelectedBatch(batch)
        findViewById<TextView>(R.id.tv_batch_name).text = batch.name
        findViewById<TextView>(R.id.tv_batch_code).text = batch.batchCode
        findViewById<TextView>(R.id.tv_batch_course).text = listOfNotNull(batch.categoryName, batch.courseName)
            .filter { it.isNotEmpty() }.joinToString(" / ")
        findViewById<TextView>(R.id.tv_batch_subjects).text = TextUtils.join(", ", batch.subjects?.map { it.name } ?: emptyList<String>())
        findViewById<TextView>(R.id.tv_batch_start_date).text = getString(R.string.batches_starts_on, DateUtils.formatDate(batch.createdDate))
        val liveCard = findViewById<TextView>(R.id.tv_live_card)
        liveCard.visibility = if (batch.liveCard != null) View.VISIBLE else View.GONE
        liveCard.text = batch.liveCard?.eligibilityText
        liveCard.setOnClickListener { LiveCardBottomSheet.showLiveCardBottomSheet(batch.liveCard, this, layoutInflater) }
        val edit = findViewById<TextView>(R.id.tv_edit_batch)
        edit.visibility = if (isStudentView) View.GONE else View.VISIBLE
        edit.setOnClickListener {
            startActivity(android.content.Intent(this, co.classplus.app.ui.tutor.createbatch.CreateBatchActivity::class.java)
                .putExtra("PARAM_BATCH", batch).putExtra("PARAM_IS_UPDATE", true))
        }
        val archive = findViewById<TextView>(R.id.tv_archive_batch)
        // Archive follows edit, so it is shown in the tutor's view only.
        archive.visibility = edit.visibility
        archive.setOnClickListener {
            androidx.appcompat.app.AlertDialog.Builder(this).setMessage(R.string.batches_archive_confirm)
                .setPositiveButton(R.string.batches_archive) { _, _ -> viewModel.archiveBatch(batch.batchCode, 1, 0) }
                .setNegativeButton(R.string.cancel, null).show()
        }
        findViewById<TextView>(R.id.tv_homework).setOnClickListener {
            startActivity(homeworklist.HomeworkListActivity.createIntent(this, batch.batchCode, batch.batchId, batch.studentsCount))
        }
        val resources = findViewById<TextView>(R.id.tv_resources)
        resources.visibility = if (viewModel.isResourcesEnabled()) View.VISIBLE else View.GONE
        resources.setOnClickListener { startActivity(app.resources.ui.ResourcesActivity.createIntent(this, 0, null)) }
        // Tabs, the pager and the join-request fetch are set up only for the first batch shown.
        // Later reloads refresh the header alone.
        if (pagerAdapter.count == 0) {
            if (intent.getBooleanExtra(PARAM_SHOW_REQUESTS, false)) viewModel.fetchJoinRequests(batchCode)
            addTabs(batch)
            val pager = findViewById<ViewPager>(R.id.view_pager)
            pager.adapter = pagerAdapter
            pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) = loadTestsTab(pager, position)
            })
            findViewById<TabLayout>(R.id.tab_layout).setupWithViewPager(pager)
        }
    }

    /** The batch's screens, one tab each: its timings, then the others in the batch's tab order. */
    open fun addTabs(batch: BatchList) {
        // Locale.US keeps the date's digits ASCII whatever the device's locale.
        val today = java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(java.util.Date())
        // Timings is always the first tab; the third argument is true only in the tutor's view.
        addTab(BatchTimingsFragment.newInstance(batch.batchId, today, !isStudentView), getString(R.string.timings))
        // Names not listed here are skipped. Classes is added only in the tutor's view.
        for (tab in tabsOrder) when (tab) {
            "CLASSES" -> if (!isStudentView) addTab(app.attendance.BatchClassesFragment.newInstance(
                co.classplus.app.data.model.batch.list.BatchCoownerSettings()), getString(R.string.classes))
            "ANNOUNCEMENTS" -> addTab(app.announcements.AnnouncementListFragment.newBatchInstance(batch.batchCode, batch.batchId, batch.ownerId,
                co.classplus.app.data.model.batch.list.BatchCoownerSettings(), batch.name), getString(R.string.announcements))
            "TESTS" -> addTab(app.batch.tests.BatchTestsFragment.newInstance(batch, null), getString(R.string.tests))
            "STUDY_MATERIAL" -> addTab(freeresources.adapters.StudyMaterialFragment.newInstance(batch, null, false, 0), getString(R.string.study_material))
        }
    }

    fun addTab(fragment: Fragment, title: String) {
        pagerAdapter.addFragment(fragment, title)
    }

    // ---- classes by date (batch2) ----

    override fun getBatch(): BatchList? = batch

    /** Attendance is taken from the tutor's view of a batch. */
    override fun isAttendanceEnabled(): Boolean = !isStudentView

    /** Adding students opens the phone's contacts to add them from, to this batch. */
    override fun onAddStudentsConfirmed() {
        // The batch id goes as a string, or null before any batch has loaded.
        startActivity(android.content.Intent(this, app.contacts2.AddContactsActivity::class.java)
            .putExtra(app.contacts2.AddContactsActivity.PARAM_BATCH_ID, batch?.batchId?.toString())
            .putExtra(app.contacts2.AddContactsActivity.PARAM_BATCH_CODE, batchCode))
    }

    // ---- announcements (batch2) ----

    override fun onScrolledTop(isTop: Boolean) {}

    /** The tutor's view of a batch may create announcements. */
    override fun canCreateAnnouncement(): Boolean = !isStudentView

    override fun onAddStudentsRequested() = onAddStudentsConfirmed()

    /** A notice has no file to download yet; the list stays as it is. */
    override fun onDownloadNotice(it: co.classplus.app.data.model.notices.history.NoticeHistoryItem) {}

    // ---- study material (material) ----

    /** The list's actions are open on a batch's details. */
    override val isSelectionEnabled: Boolean = true

    /** A tag filter chosen or cleared; the tabs stay as they are. */
    override fun setSelectionState(enabled: Boolean) {}

    /** The study material tab is ready: it loads its list. */
    override fun refreshSelection() {
        (0 until pagerAdapter.count).map { pagerAdapter.getItem(it) }
            .filterIsInstance<freeresources.adapters.StudyMaterialFragment>().forEach { it.onRefresh() }
    }

    // ---- tests (btests) ----

    /** The tests tab loads its list the first time it is shown. */
    private fun loadTestsTab(pager: ViewPager, position: Int) {
        // Only the tests tab reacts; other tabs return here.
        val tab = pagerAdapter.getItem(position) as? app.batch.tests.BatchTestsFragment ?: return
        // A tab already loaded is not reloaded on later selections.
        if (tab.isDataLoaded) return
        // Until the fragment's view exists, the load is retried on a later pass through the UI
        // thread.
        if (tab.view == null) {
            pager.post { loadTestsTab(pager, position) }
            return
        }
        // The flag is set before reloading, so a quick second selection does not load again.
        tab.isDataLoaded = true
        tab.reloadBatchTests()
    }

    /** Adding students before creating a test: the same as from the other tabs. */
    override fun onAddStudents() = onAddStudentsConfirmed()

    /** Tests are created and managed from the tutor's view of a batch. */
    override fun canEditTests(): Boolean = !isStudentView

    companion object {
        /** Opened to answer the batch's join requests. */
        const val PARAM_SHOW_REQUESTS = "PARAM_SHOW_REQUESTS"

        /** The tabs' order when the server sends none. */
        val DEFAULT_TABS_ORDER = listOf("CLASSES", "ANNOUNCEMENTS", "TESTS", "STUDY_MATERIAL")
    }
}
