/*
 * Shows the classes of one batch for a chosen date and lets the user open attendance for them. The
 * host activity supplies the batch through BatchClassesListener, and the presenter holds the
 * selected day, the timings list and the paging state. Date-strip taps, the date picker,
 * pull-to-refresh, search, the filter sheet, scrolling and returning from the attendance screen
 * all call presenter.fetchClassEvents with the batch id, or -1 when no batch is available. The
 * presenter answers through updateAttendanceList or updateCounts. These switch between the list
 * and the empty state and store the flags that decide what a tap does. Event-bus events only set
 * flags, and onResume later reloads from those flags.
 */
package app.attendance

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.calendar.CalendarAdapter
import app.databinding.FragmentBatchClassesBinding
import decoration.SpacingItemDecoration
import app.dialog.DatePickerDialogFragment
import app.dialog.ImageMessageDialog
import app.events.BatchCodeEvent
import events.RefreshEvent
import app.ui.permission.PermissionFragment
import app.util.AppConstants
import app.util.DateUtils2
import app.util.ViewUtils
import co.classplus.app.ClassplusApplication
import co.classplus.app.data.model.base.NameId
import co.classplus.app.data.model.batch.list.BatchCoownerSettings
import co.classplus.app.data.model.batch.list.BatchList
import co.classplus.app.data.model.calendarview.VerticalDayModelSelected
import co.classplus.app.ui.base.Selectable
import co.classplus.app.ui.common.videostore.editCourse.SelectableAdapter
import co.classplus.app.ui.custom.ScrollCenterLayoutManager
import co.classplus.app.ui.tutor.attendance.AttendanceActivity
import co.classplus.app.ui.tutor.batchdetails.students.AdapterCallback
import co.thor.irjez.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * [BatchClassesFragment.newInstance] factory method to create a new instance with the provided
 * coowner settings.
 */
class BatchClassesFragment : PermissionFragment(), AttendanceListener {

    /**
     * Injected in initPresenter. The fragment reads presenter.timings, isLoading and hasMore
     * directly and keeps the selected day here, so every callback below assumes injection has
     * already happened.
     */
    @Inject
    lateinit var presenter: AttendancePresenter<AttendanceListener>

    // ── Companion ─────────────────────────────────────────────────────────────

    companion object {
        // The settings are stored under "param_coowner_settings". onAttach copies that entry back
        // into townerSettings, which replaces anything set earlier through setCoownerSettings,
        // even with null if the entry is absent.
        fun newInstance(coownerSettings: BatchCoownerSettings) =
            BatchClassesFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(
                        "param_coowner_settings",
                        coownerSettings
                    )
                }
            }
    }

    /**
     * The attaching context is cast to this type in onAttach, so the host activity must implement
     * it.
     */
    interface BatchClassesListener {
        /**
         * May return null. Callers then fall back to batch id -1 for fetches and owner id -1 for
         * permission checks.
         */
        fun getBatch(): BatchList?
        fun isAttendanceEnabled(): Boolean
        /**
         * Called only when the user confirms the no-students dialog built in
         * showAddStudentsDialog.
         */
        fun onAddStudentsConfirmed()
    }

    // ── View ──────────────────────────────────────────────────────────────────

    private lateinit var binding: FragmentBatchClassesBinding

    // ── State ─────────────────────────────────────────────────────────────────

    private var townerSettings: BatchCoownerSettings? = null
    /**
     * Set in onAttach and cleared in onDestroy. While it is null, isAttendanceEnabled checks
     * compare against true and fail, so taps do nothing.
     */
    private var listener: BatchClassesListener? = null
    /**
     * Built once in initViews over presenter.timings. updateAttendanceList later pushes the
     * refreshed list with its reset flag.
     */
    private var timingAdapter: TimingsAdapter? = null

    /**
     * Recreated on every updateDateStrip call. It is null when the batch has no createdDate, which
     * leaves the strip without an adapter.
     */
    private var dateAdapter: CalendarAdapter? = null

    /**
     * Together with dateFormat, this builds the VerticalDayModelSelected values in initViews and
     * the date picker. The day string therefore uses the same "yyyy-MM-dd" pattern that
     * showDatePicker parses back.
     */
    private val dayNameFormat = SimpleDateFormat("EEE", Locale.getDefault())
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

    /**
     * Created in setupFilterDialog at the start of initViews. The filter button only shows the
     * existing dialog.
     */
    private lateinit var filterDialog: BottomSheetDialog

    /**
     * Whether the last fetch reported events for the selected date.
     * Decides whether a tap opens the attendance screen.
     */
    private var isEventAttendance: Boolean = false

    /**
     * Whether students were added after this class date.
     * Controls whether the "you added students after this class" message
     * is shown instead of the add-students flow.
     */
    private var studentsAddedAfterClass: Boolean = true

    /**
     * Holds the last trimmed query from the debounced search. Every fetch passes it as searchTerm,
     * so paging, refresh, filter and date changes keep the current search. A non-empty value also
     * switches the empty state to the "no class found" heading and hides the action button.
     */
    private var searchText: String? = ""
    /**
     * Receives raw SearchView text in onQueryTextChange. The debounced subscription in setupSearch
     * is the only consumer.
     */
    private lateinit var querySubject: PublishSubject<String>
    /**
     * Holds the debounced search subscription created in setupSearch.
     */
    private lateinit var searchDisposables: CompositeDisposable

    /**
     * Event-bus subscription. It is disposed before each resubscribe and in onDestroy.
     */
    private var disposable: Disposable? = null
    /**
     * Set by RefreshEvent and consumed in onResume with a fetch that restarts from the first page.
     */
    private var needsRefresh = false
    /**
     * Set by BatchCodeEvent. onResume then rebuilds the date strip without refetching.
     */
    private var needsDateRefresh = false
    /**
     * Defaults to false, so onError stays silent until the host calls setShouldShowErrors(true).
     */
    private var shouldShowErrors = false

    // ── Lifecycle ─────────────────────────────────────────────────────────────

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding must exist before the presenter attaches, because attached callbacks write
        // to these views.
        binding = FragmentBatchClassesBinding.inflate(inflater, container, false)
        initPresenter()
        return binding.root
    }

    private fun initPresenter() {
        // Injection must come first so the presenter is set before onAttach is called on it.
        permissionComponent.inject(this)
        presenter!!.onAttach(this)
    }

    override fun initViews(view: View) {

        // Runs first so that filterDialog, a lateinit field, is initialized before the filter
        // button can show it.
        setupFilterDialog()
        // Default selected date = today
        val today = Calendar.getInstance()
        // Today is selected before the adapters are built, so updateDateStrip can compute the
        // header text and the index to select. The value holds the short day name, the day of
        // month and the "yyyy-MM-dd" string, with false as the last flag.
        presenter!!.setSelectedDay(
            VerticalDayModelSelected(
                dayNameFormat.format(today.time),
                today.get(Calendar.DAY_OF_MONTH),
                dateFormat.format(today.time),

                false
            )
        )

        // RecyclerView setup
        binding.rvTimings.layoutManager = LinearLayoutManager(context)
        // The adapter receives presenter.timings and a permission flag. canTakeAttendance is
        // evaluated only here, so the adapter's flag reflects the batch owner and townerSettings
        // at this moment.
        timingAdapter =
            TimingsAdapter(requireContext(), presenter!!.timings, canTakeAttendance())
                .also { it.attendanceListener = this }
        binding.rvTimings.adapter = timingAdapter

        // Pagination: scroll-to-bottom triggers next page load
        binding.rvTimings.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Requests the next page when the last item is visible.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val lastPosition = layoutManager.findLastVisibleItemPosition()
                val itemCount = binding.rvTimings.adapter?.itemCount

                // A load starts only when the last visible position is the final item, no load is
                // running and the presenter reports more pages. For example, with 20 items, last
                // visible position 19 gives 19 + 1 == 20 and triggers a load. A null item count
                // never matches.
                if (lastPosition + 1 == itemCount && !presenter!!.isLoading && presenter!!.hasMore) {
                    val batch = listener?.getBatch()
                    // Both reset flags are false, so this continues from the current offset
                    // instead of restarting.
                    presenter!!.fetchClassEvents(
                        batch?.batchId ?: -1,
                        resetDates = false,
                        resetOffset = false,
                        searchTerm = searchText
                    )
                }
            }
        })

        binding.dateStrip.apply {
            setHasFixedSize(true)
            // The strip scrolls horizontally and is not reversed.
            layoutManager = ScrollCenterLayoutManager(activity, RecyclerView.HORIZONTAL, false)
            addItemDecoration(SpacingItemDecoration(ViewUtils.dpToPx(16f), 0))
        }

        // Jumps without animation to the selected day's index. Nothing happens when there is no
        // strip adapter or no index.
        updateDateStrip()?.let { binding.dateStrip.scrollToPosition(it) }

        binding.btnPickDate.setOnClickListener { showDatePicker() }

        binding.btnFilter.setOnClickListener {
            filterDialog.show()
        }

        // Pull-to-refresh restarts from the first page but keeps the date, the filter and the
        // search.
        binding.swipeRefresh.setOnRefreshListener {
            val batch = listener?.getBatch()
            presenter!!.fetchClassEvents(
                batch?.batchId ?: -1,
                resetDates = false,
                resetOffset = true,
                searchTerm = searchText
            )
        }
        setupSearch()
        // Default empty-state content. updateCounts and updateAttendanceList later rewrite the
        // heading and the button visibility.
        binding.emptyState.ivEmpty.setImageResource(R.drawable.ic_attendance)

        binding.emptyState.tvEmptyHeading.text = resources.getString(R.string.all_empty_here)
        binding.emptyState.tvEmptySubtitle.text =
            resources.getString(R.string.looks_like_you_dont_have_classes)
        binding.emptyState.btnEmptyAction.text = resources.getString(R.string.mark_attendance)

        binding.emptyState.btnEmptyAction.visibility = View.VISIBLE
        // Acts only when the host reports attendance enabled, then checks permission. If the last
        // fetch found events, the attendance screen opens in no-event mode for the selected date.
        // Otherwise the toast or the add-students dialog is shown, based on
        // studentsAddedAfterClass.
        binding.emptyState.btnEmptyAction.setOnClickListener {
            if (listener?.isAttendanceEnabled() == true) {
                if (canTakeAttendance()) {
                    when {
                        isEventAttendance -> {
                            val intent = Intent(context, AttendanceActivity::class.java).apply {
                                putExtra("PARAM_NO_EVENT_ATTENDANCE", true)
                                putExtra(
                                    "PARAM_DATE",
                                    presenter!!.getSelectedDay()?.date
                                )
                                putExtra(
                                    "param_batch_details",
                                    listener?.getBatch()
                                )
                                putExtra(
                                    "param_coowner_settings",
                                    townerSettings
                                )
                                putExtra("PARAM_CAN_TAKE_ATTENDANCE", canTakeAttendance())
                            }
                            // Request code 66 is the one onActivityResult matches to reload after
                            // RESULT_OK.
                            startActivityForResult(intent, 66)
                        }

                        else -> {
                            // Defaults to true, so before any fetch result arrives the toast is
                            // shown rather than the dialog.
                            if (studentsAddedAfterClass) {
                                showToast(resources.getString(R.string.you_added_students_after_this_class))
                            } else {
                                showAddStudentsDialog()
                            }
                        }
                    }
                } else {
                    Toast.makeText(
                        context,
                        resources.getString(R.string.you_dont_have_attendance_permission),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
        subscribeToEvents()
        initSearchBarClicks()
    }

    // Listens for app-wide events that require reloading when the fragment resumes
    private fun subscribeToEvents() {
        // Drops any earlier subscription so that repeated calls do not stack bus listeners.
        disposable?.dispose()
        disposable = CompositeDisposable()
        val application = requireActivity().applicationContext as ClassplusApplication
        // The handler only sets flags and does not fetch. onResume does the reload, so several
        // events received while away cause a single reload.
        disposable = application.getEventBus().toObservable().subscribe { event ->
            if (event is RefreshEvent) {
                needsRefresh = true
            }
            if (event is BatchCodeEvent) {
                needsDateRefresh = true
            }
        }
    }

    /**
     * Both the search icon and the search bar expand the SearchView and hide the static bar. The
     * btnSearchBar listener here replaces the identical one set earlier in setupSearch.
     */
    private fun initSearchBarClicks() {
        binding.ivSearch.setOnClickListener {
            if (binding.searchView.isIconified) {
                binding.searchBar.visibility = View.GONE
                binding.searchView.isIconified = false
            }
        }

        binding.btnSearchBar.setOnClickListener {
            if (binding.searchView.isIconified) {
                binding.searchBar.visibility = View.GONE
                binding.searchView.isIconified = false
            }
        }
        binding.searchView.setOnSearchClickListener {
            binding.searchBar.visibility = View.GONE
        }

        // When focus is lost with an empty query, the SearchView collapses and the static bar
        // returns. A non-empty query keeps the search expanded.
        binding.searchView.setOnQueryTextFocusChangeListener { view, focused ->
            if (!focused) {
                if (binding.searchView.query.toString().isEmpty()) {
                    binding.searchView.onActionViewCollapsed()
                    binding.searchBar.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Bottom sheet with two options, my classes with id 1 and all classes with id 0.
     */
    private fun setupFilterDialog() {
        filterDialog = BottomSheetDialog(requireContext())

        val view = layoutInflater.inflate(R.layout.layout_attendance_filter_bottom_sheet, null)
        val rvCategories = view.findViewById<RecyclerView>(R.id.rv_categories)
        val close = view.findViewById<ImageView>(R.id.close)
        val title = view.findViewById<TextView>(R.id.tv_title)
        title.text = getString(R.string.filter)

        val adapter: SelectableAdapter
        val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        val list: ArrayList<Selectable> = ArrayList()
        list.add(NameId(getString(R.string.my_classes_caps), 1))
        list.add(NameId(getString(R.string.all_classes_caps), 0))
        // Picking an option closes the sheet, stores the id in the presenter, relabels the filter
        // text and reloads from the first page.
        adapter = SelectableAdapter(context, list, false) { id: String ->
            filterDialog.dismiss()
            presenter!!.setSelectedId(id)
            // The label comes from the option whose id matches the callback id, and is blank if
            // none matches.
            binding.tvFilter.text = list.find { it.getItemId() == id }?.getItemName().orEmpty()
            val batch = listener?.getBatch()

            presenter!!.fetchClassEvents(
                batch?.batchId ?: -1,
                resetDates = false,
                resetOffset = true,
                searchTerm = searchText
            )
        }
        rvCategories.layoutManager = layoutManager


        rvCategories.adapter = adapter

        close.setOnClickListener { filterDialog.dismiss() }
        filterDialog.setContentView(view)
    }

    private fun setupSearch() {
        // Paints the SearchView's internal search_plate white.
        val plate = binding.searchView.findViewById<View>(R.id.search_plate)
        plate.setBackgroundColor(
            resources.getColor(
                R.color.white
            )
        )

        binding.btnSearchBar.setOnClickListener {
            if (binding.searchView.isIconified) {
                binding.searchBar.visibility = View.GONE
                binding.searchView.isIconified = false
            }
        }

        querySubject = PublishSubject.create()
        searchDisposables = CompositeDisposable()

        // debounce(750 ms) emits only the text that stays unchanged for 750 ms. Typing "math"
        // quickly therefore produces one fetch for "math". observeOn moves handling to the main
        // thread, where the presenter and views are used.
        val searchObservable: Observable<String?> = querySubject
            .debounce(750, TimeUnit.MILLISECONDS) // Delay
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        val searchSubscription: Disposable = searchObservable.subscribe(
            { query: String? ->
                searchText = query?.let { it.trim().toString() }
                val batch = listener?.getBatch()
                presenter!!.fetchClassEvents(
                    batch?.batchId ?: -1,
                    resetDates = false,
                    resetOffset = true,
                    searchTerm = searchText
                )
            },
            { error: Throwable -> error.printStackTrace() })

        searchDisposables.add(searchSubscription)
        binding.searchView.setOnCloseListener(object : SearchView.OnCloseListener {
            override fun onClose(): Boolean {
                binding.searchBar.visibility = View.VISIBLE
                // Returning false leaves the SearchView's default close handling in place after
                // the bar is restored.
                return false
            }
        })

        binding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                // Not handled. The debounced text changes already drive the search.
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                // Every keystroke goes to the subject, and debouncing happens downstream.
                querySubject.onNext(newText)
                return true
            }
        })
    }

    // ── Date Picker ───────────────────────────────────────────────────────────

    private fun showDatePicker() {
        val picker = DatePickerDialogFragment()
        // Presets the picker to the selected day when its string parses. Otherwise the picker
        // keeps its own default.
        val cal = presenter!!.parseDate(presenter!!.getSelectedDay()?.date, "yyyy-MM-dd")
        cal?.let {
            picker.setDate(
                it.get(Calendar.YEAR),
                it.get(Calendar.MONTH),
                it.get(Calendar.DAY_OF_MONTH)
            )
        }
        // The maximum is now plus one second, so today can be picked but no later day.
        picker.setMaxDate(Calendar.getInstance().timeInMillis + 1000)

        // The batch creation time is parsed from an ISO-style string with a literal Z. If it lies
        // in the past it becomes the minimum, otherwise now does. Without a createdDate no minimum
        // is set.
        val batchCreatedCal = presenter!!.parseDate(
            listener?.getBatch()?.createdDate,
            "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
        )
        batchCreatedCal?.let {
            if (it.timeInMillis < Calendar.getInstance().timeInMillis) {
                picker.setMinDate(it.timeInMillis)
            } else {
                picker.setMinDate(Calendar.getInstance().timeInMillis)
            }
        }

        // The picked year, month and day are applied to a Calendar holding the current time of
        // day.
        picker.setListener { year, month, day ->
            val selected = Calendar.getInstance().apply {
                set(Calendar.YEAR, year)
                set(Calendar.MONTH, month)
                set(Calendar.DAY_OF_MONTH, day)
            }
            presenter!!.setSelectedDay(
                VerticalDayModelSelected(
                    dayNameFormat.format(selected.time),
                    selected.get(Calendar.DAY_OF_MONTH),
                    dateFormat.format(selected.time),

                    false
                )
            )
            // The strip is rebuilt so the new day is selected, then scrolled to it with animation.
            updateDateStrip()?.let { index ->
                binding.dateStrip.smoothScrollToPosition(index)
            }
            // Unlike strip taps, a picked date fetches with resetDates true.
            presenter!!.fetchClassEvents(
                listener?.getBatch()?.batchId ?: -1,
                resetDates = true,
                resetOffset = true,
                searchTerm = searchText
            )
        }

        picker.show(childFragmentManager, DatePickerDialogFragment.TAG)
    }

    // ── Date Strip ────────────────────────────────────────────────────────────

    private fun updateDateStrip(): Int? {
        // Always show the selected date in the header
        binding.tvDate.text = presenter!!.formatDate(presenter!!.getSelectedDay()?.date ?: "")

        // Rebuilds the strip's days from presenter.getAttendanceDays, starting at the batch
        // creation date. With no batch or no createdDate the adapter becomes null and the strip is
        // cleared.
        listener?.getBatch()?.createdDate?.let { createdDate ->
            val first = DateUtils2.stringToDate(
                createdDate,
                "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
            )
            dateAdapter = CalendarAdapter(activity, presenter!!.getAttendanceDays(first))
        } ?: run {
            dateAdapter = null
        }

        // The index of the selected day is both selected in the adapter and returned, so callers
        // can scroll to it.
        val index = dateAdapter?.days?.let { presenter!!.indexOfSelectedDay(it) }
        index?.let { dateAdapter?.setSelectedPosition(it) }

        // A strip tap selects that day, scrolls to it, updates the header and reloads from the
        // first page with resetDates false.
        dateAdapter?.setOnDateClickListener { position ->
            val clickedDay = dateAdapter?.days?.get(position)
            if (clickedDay != null) {
                presenter!!.setSelectedDay(clickedDay)
            }
            binding.dateStrip.smoothScrollToPosition(position)

            binding.tvDate.text = clickedDay?.date?.let { presenter!!.formatDate(it) }
            presenter!!.fetchClassEvents(
                listener?.getBatch()?.batchId ?: -1,
                resetDates = false,
                resetOffset = true,
                searchTerm = searchText
            )
        }
        binding.dateStrip.adapter = dateAdapter
        return index
    }

    // ── Fetch Callbacks ───────────────────────────────────────────────────────

    override fun updateCounts(page: Int?, skip: Int?, isDataAvailable: Boolean?) {
        // Always shows the empty state. isDataAvailable false shows the "no class found" variant
        // during a search and the default heading with the action otherwise. true or null shows
        // the default heading without the action.
        binding.emptyState.root.visibility = View.VISIBLE
        binding.rvTimings.visibility = View.GONE

        if (isDataAvailable == false) {
            if (!TextUtils.isEmpty(searchText)) {
                binding.emptyState.btnEmptyAction.visibility = View.GONE
                binding.emptyState.tvEmptyHeading.text = resources.getString(R.string.no_class_found)
            } else {
                binding.emptyState.tvEmptyHeading.text = resources.getString(R.string.all_empty_here)
                binding.emptyState.btnEmptyAction.visibility = View.VISIBLE
            }
        } else {
            binding.emptyState.tvEmptyHeading.text = resources.getString(R.string.all_empty_here)
            binding.emptyState.btnEmptyAction.visibility = View.GONE
        }

        dateAdapter?.notifyDataSetChanged()
    }

    override fun updateAttendanceList(
        reset: Boolean,
        eventCount: Int?,
        noEventAttendance: Int?
    ) {
        // Clearing the flag lets the scroll listener request the next page.
        presenter!!.isLoading = false
        binding.emptyState.root.visibility = View.GONE
        binding.rvTimings.visibility = View.VISIBLE

        // Passes the presenter's list and the reset flag to the adapter.
        timingAdapter?.updateTimings(presenter!!.timings, reset)

        // Null counts map to -1, so the flags become false. For example, eventCount 3 gives true
        // and 0 gives false. These flags decide what taps and the empty-state button do.
        isEventAttendance = (eventCount ?: -1) > 0
        studentsAddedAfterClass = (noEventAttendance ?: -1) > 0

        // Visibility is recomputed from the adapter's item count after the update, which overrides
        // the fixed values set above.
        binding.emptyState.root.visibility =
            if ((timingAdapter?.itemCount ?: 0) > 0) View.GONE else View.VISIBLE
        binding.rvTimings.visibility =
            if ((timingAdapter?.itemCount ?: 0) > 0) View.VISIBLE else View.GONE
        dateAdapter?.notifyDataSetChanged()

        // Highlights the selected day in the strip after its data is refreshed.
        dateAdapter?.days?.let { dateAdapter?.setHighlightedPosition(presenter!!.indexOfSelectedDay(it)) }
        // The empty-state text follows the search state, matching updateCounts.
        if (!TextUtils.isEmpty(searchText)) {
            binding.emptyState.btnEmptyAction.visibility = View.GONE
            binding.emptyState.tvEmptyHeading.text = resources.getString(R.string.no_class_found)
        } else {
            binding.emptyState.tvEmptyHeading.text = resources.getString(R.string.all_empty_here)
            binding.emptyState.btnEmptyAction.visibility = View.VISIBLE
        }
    }

    override fun dismissProgress() {
        binding.swipeRefresh?.isRefreshing = false
    }

    override fun showProgress() {
        binding.swipeRefresh?.isRefreshing = true
    }

    /**
     * Only the batch owner or a co-owner with studentManagementPermission YES gets the dialog.
     * Everyone else gets a toast.
     */
    private fun showAddStudentsDialog() {
        val ownerId = listener?.getBatch()?.ownerId ?: -1
        if (!presenter!!.isOwner(ownerId) &&
            townerSettings?.studentManagementPermission != AppConstants.PermissionStatus.YES.value
        ) {
            showToast(getString(R.string.you_dont_have_permission_to_add_students_ask_owner))
            return
        }
        // Confirming hands off to the host through onAddStudentsConfirmed. Cancel does nothing.
        ImageMessageDialog(
            requireContext(),
            4,
            R.drawable.ic_delete_dialog,
            getString(R.string.no_students_added),
            getString(R.string.there_are_no_students_in_batch_please_add),
            getString(R.string.add_students),
            object : ImageMessageDialog.ImageDialogListener {
                override fun onConfirm(requestCode: Int) {
                    listener?.onAddStudentsConfirmed()
                }

                override fun onCancel(requestCode: Int) {}
            },
            true,
            getString(R.string.cancel_caps)
        ).show()
    }

    /**
     * The user may take attendance as batch owner or with attendancePermission YES. A non-owner
     * with null settings is refused.
     */
    private fun canTakeAttendance(): Boolean {
        val ownerId = listener?.getBatch()?.ownerId ?: -1
        return presenter!!.isOwner(ownerId) ||
                townerSettings?.attendancePermission == AppConstants.PermissionStatus.YES.value
    }

    /**
     * Controls whether onError passes errors on to the base class.
     */
    fun setShouldShowErrors(shouldShowErrors: Boolean) {
        this.shouldShowErrors = shouldShowErrors
    }

    /**
     * Can be overwritten by the arguments copy made in onAttach if that runs later.
     */
    fun setCoownerSettings(coownerSettings: BatchCoownerSettings) {
        townerSettings = coownerSettings
    }

    // ── Activity Result ───────────────────────────────────────────────────────

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reloads from the first page only when the attendance screen finishes with RESULT_OK.
        if (requestCode == 66 && resultCode == Activity.RESULT_OK) {
            val batch = listener?.getBatch()
            presenter!!.fetchClassEvents(
                batch?.batchId ?: -1,
                resetDates = false,
                resetOffset = true,
                searchTerm = searchText
            )
        }
    }

    // ── Lifecycle Utils ───────────────────────────────────────────────────────

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The context is checked against this interface, then cast to BatchClassesListener below.
        if (context !is AdapterCallback.OnFragmentInteractionListener) {
            throw RuntimeException("$context must implement OnFragmentInteractionListener")
        }
        listener = context as BatchClassesListener
        arguments?.let {
            // Restores the settings passed to newInstance.
            townerSettings = it.getParcelable("param_coowner_settings")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the presenter, drops the host reference and stops the bus subscription.
        presenter?.onDetach()
        listener = null
        disposable?.takeIf { !it.isDisposed }?.dispose()
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared before fetching, so only one reload happens per batch of events.
        if (needsRefresh) {
            needsRefresh = false
            presenter!!.fetchClassEvents(
                listener?.getBatch()?.batchId ?: -1,
                resetDates = false,
                resetOffset = true,
                searchTerm = searchText
            )
        }
        if (needsDateRefresh) {
            needsDateRefresh = false
            // Only rebuilds the strip, with no scroll and no fetch.
            updateDateStrip()
        }
    }

    // ── AttendanceListener ────────────────────────────────────────────────────

    override fun onTakeAttendance(position: Int, isOneTime: Boolean) {
        // Row taps follow the same permission path as the empty-state button, but open the tapped
        // event.
        if (listener?.isAttendanceEnabled() == true) {
            if (canTakeAttendance()) {
                if (isEventAttendance) {
                    // Open the attendance screen for the tapped class
                    val event = presenter!!.timings[position]
                    val intent = Intent(context, AttendanceActivity::class.java).apply {
                        putExtra("PARAM_EVENT", event)
                        putExtra(
                            "PARAM_DATE",
                            presenter!!.getSelectedDay()?.date
                        )
                        putExtra("param_batch_details", listener?.getBatch())
                        putExtra("param_coowner_settings", townerSettings)
                        // Passed as true because canTakeAttendance was already checked above.
                        putExtra("PARAM_CAN_TAKE_ATTENDANCE", true)
                        putExtra("PARAM_IS_ONE_TIME_CLASS", isOneTime)
                    }
                    startActivityForResult(intent, 66)
                } else if (studentsAddedAfterClass) {
                    showToast(R.string.you_added_students_after_this_class)
                } else {
                    showAddStudentsDialog()
                }
            } else {
                Toast.makeText(
                    context,
                    R.string.you_dont_have_attendance_permission,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    /**
     * May run before injection. The isInitialized guard skips the fetch in that case.
     */
    override fun onPermissionsDenied() {
        if (::presenter.isInitialized) {
            presenter!!.fetchClassEvents(
                listener?.getBatch()?.batchId ?: -1,
                resetDates = true,
                resetOffset = true,
                searchTerm = searchText
            )
        }
    }

    override fun onError(error: String?) {
        // Errors reach the base class only after setShouldShowErrors(true).
        if (shouldShowErrors) {
            super.onError(error)
        }
    }
}
