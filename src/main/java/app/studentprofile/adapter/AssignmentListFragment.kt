/*
 * Shows a profile's assignments in a swipe-to-refresh list and lets the user narrow them with a
 * bottom-sheet filter for date range, test type, batches and courses. setupViews wires the adapter
 * and builds the sheet from the tab's filter keys. It then starts the first load and asks the
 * presenter for batches and courses, which come back through showBatches and showCourses. Filter
 * edits live in the sheet's views and pending sets until Apply or the custom date pickers copy
 * them into the selected sets and date texts, which loadFilteredAssignments receives. Presenter
 * results arrive through the AssignmentView callbacks, which fill the adapter or show an empty
 * state worded by whether any filter is active.
 */
package app.studentprofile.adapter

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BaseFragment
import app.databinding.FragmentAssignmentsBinding
import app.dialog.DatePickerDialogFragment
import app.util.DateUtils2
import app.util.DateUtils3
import app.util.DeeplinkNavigator
import app.util.Logger2
import co.classplus.app.data.model.studentprofile.Assignment.AssignmentModel
import co.classplus.app.data.model.studentprofile.MetaData
import co.classplus.app.data.model.studentprofile.SubTabFilter
import co.classplus.app.data.model.studentprofile.Tab
import co.classplus.app.data.model.studentprofile.batch.BatchProgressModel
import co.classplus.app.data.model.studentprofile.course.CourseModel
import co.classplus.app.ui.common.bottomSheet.MyBottomSheetDTO
import co.thor.irjez.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject
import json.JsonMapper

/**
 * Serves as the view the presenter calls back and as the row click listener. The selected* sets
 * and the two date texts are what every filtered request sends. The pending* sets and the sheet's
 * controls hold edits that are not yet applied.
 */
class AssignmentListFragment : BaseFragment(), AssignmentView, AssignmentAdapter.OnItemClickListener {

    @Inject
    internal lateinit var presenter: FeeCalculator<AssignmentView>
    /**
     * Assigned in onCreateView, so setupViews and every view callback depend on inflation having
     * happened.
     */
    lateinit var binding: FragmentAssignmentsBinding

    private var assignmentAdapter: AssignmentAdapter? = null
    private var filtersApplied = false
    /**
     * Root of the inflated filter sheet. It is null until setupFilterSheet runs, and every section
     * setup looks up its controls from it.
     */
    private var filterView:View?=null

    /**
     * A lateinit that setupFilterSheet creates. setupViews builds the sheet before loadBatches, so
     * showBatches can safely re-run setupBatchesFilter, which uses it.
     */
    private lateinit var filterBottomSheet: BottomSheetDialog
    private var dateLayout: LinearLayout? = null
    private var testTypeLayout: LinearLayout? = null
    /**
     * Created in setupViews from DateUtils3.DATE_FORMAT with the default locale; it formats both
     * date texts.
     */
    private var dateFormat: SimpleDateFormat? = null
    /**
     * The same two calendars are reused for every range. Presets move them to now minus N days,
     * while the pickers overwrite only year, month and day and keep the earlier time of day.
     */
    private var startDate: Calendar?=null
    private var endDate: Calendar?=null
    private var closeButton:ImageView?=null
    private var applyButton:Button?=null
    private var clearAllButton:Button?=null
    private var batchesViewMoreText:TextView?=null
    private var coursesViewMoreText:TextView?=null
    private var headingText:TextView?=null
    private var coursesCountText:TextView?=null
    private var batchesCountText:TextView?=null
    private var batchesRecycler:RecyclerView?=null
    private var coursesRecycler:RecyclerView?=null
    private var batchFilterAdapter:BatchFilterAdapter?=null
    private var courseFilterAdapter:BatchFilterAdapter?=null
    private var offlineTestCheckBox: CheckBox? = null
    private var onlineTestCheckBox: CheckBox? = null
    private var timeRadioGroup: RadioGroup? = null
    /**
     * Applied test-type codes, 1 for online and 2 for offline, sent with every filtered request;
     * the pending set holds checkbox changes until Apply copies them across.
     */
    private val selectedTestTypes = HashSet<Int>()
    private val pendingTestTypes = HashSet<Int>()
    /**
     * Formatted range bounds for loadFilteredAssignments, where null means no bound. Presets set
     * only the start; the custom pickers set both.
     */
    private var startDateText:String?=null
    private var endDateText:String?=null
    /**
     * Applied batch ids. Apply and a custom-date click refill them from batchFilterAdapter, and
     * each opening of the sheet restores them into the adapter.
     */
    private val selectedBatchIds = HashSet<Int>()
    private val pendingBatchIds = HashSet<Int>()
    private val selectedCourseIds = HashSet<Int>()
    private val pendingCourseIds = HashSet<Int>()
    /**
     * Raised by Clear All so that the next Apply empties the applied state before reading back the
     * already-cleared controls.
     */
    private var clearRequested: Boolean = false
    /**
     * Tracks the select-all toggle label. Both the toggle clicks and the adapters'
     * onAllSelectionChanged callbacks write it.
     */
    private var allSelected: Boolean = false

    /**
     * Starts true and becomes false in onEmptyListLoaded; swipe refresh reads it to redraw the
     * empty view.
     */
    private var showEmptyState = true
    /**
     * Keys Date, Test, Batches and Course mark which sheet sections the tab offers; each value is
     * always 1 and only the presence of a key is checked.
     */
    private var activeFilterKeys: HashMap<String, Int>? = null

    /**
     * Passed unchanged as the request type of presenter.fetchBatches and fetchCourses.
     */
    private val batchRequestType=2
    private val courseRequestType = 3

    companion object {
        /**
         * Companion fields are static, so every instance shares them and they outlive a recreated
         * fragment; the applied radio id persists until clearSelectedFilters sets it to 0.
         */
        private var refreshed:Boolean=false
        private var selectedTimeRadioId = 0

        /**
         * Stores metaData as a parcelable and the tab as JSON under BaseFragment's keys;
         * setupViews stops early when tab comes back null.
         */
        fun newInstance(metaData: MetaData?, tab: Tab): AssignmentListFragment {
            val args = Bundle()
            args.putParcelable(BaseFragment.dataKey(), metaData)
            args.putString(BaseFragment.tabKey(), JsonMapper().toJson(tab, Tab::class.java))
            return AssignmentListFragment().apply {
                arguments = args
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching, because the container adds the returned root itself.
        binding = FragmentAssignmentsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun setupViews(view: View) {
        // Runs first so that presenter is ready for every later step of this method.
        injectDependencies()
        // Without a tab nothing else runs, which leaves the adapter null and the filter sheet
        // uninitialised.
        if (tab == null) return
        setupListeners()
        dateFormat = SimpleDateFormat(DateUtils3.DATE_FORMAT, Locale.getDefault())
        // The lambda is the adapter's route to the filter sheet. The adapter must exist before
        // setupRecyclerAndFilters, whose setAdapterVisible calls forward to it.
        assignmentAdapter = AssignmentAdapter({
            showFilterBottomSheet()
        })
        assignmentAdapter!!.setCallback(this)
        binding.assignmentsList.layoutManager = LinearLayoutManager(requireContext())
        binding.assignmentsList.adapter = assignmentAdapter
        // Both calendars are created here, so the date callbacks must only fire after this point.
        startDate= Calendar.getInstance()
        endDate= Calendar.getInstance()
        setupRecyclerAndFilters()
        // Only a first load with no data yet triggers a fetch, as reported by the base class, so
        // returning to the fragment keeps the current list.
        if (isFirstLoad && !hasData()) {
            fetchAssignments()
        }
        // The list starts marked as unfiltered.
        setAdapterVisible(false)
        // Both results arrive through showBatches and showCourses, which fill the filter adapters.
        loadBatches()
        loadCourses()
    }

    private fun setupListeners() {
        // Reloads without filters, then resets the sheet's controls and the applied selections, so
        // the next filtered request starts from nothing.
        binding.swipeRefresh.setOnRefreshListener {
            val userId = metaData?.userId ?: -1
            presenter.loadAssignments(userId, tab!!.getTabCategory())
            resetFilterSelections()
            clearSelectedFilters()
            refreshed = true
            setAdapterVisible(false)
            // showEmptyState is false only after some load came back empty; in that case the empty
            // view is redrawn now that no filter is active.
            if (!showEmptyState) {
                updateEmptyState(false)
            }
        }
    }

    override fun showRefreshing() {
        if (!binding.swipeRefresh.isRefreshing) {
            binding.swipeRefresh.isRefreshing = true
        }
    }

    private fun setupRecyclerAndFilters() {
        batchFilterAdapter = BatchFilterAdapter()
        courseFilterAdapter = BatchFilterAdapter()
        activeFilterKeys = HashMap()
        // The tab's filter keys decide which sheet sections appear, and a tab without filters
        // leaves the adapter marked unfiltered.
        tab?.filters?.let { collectActiveFilters(it) }
        if (tab?.filters == null) {
            setAdapterVisible(false)
        }
        // Must follow collectActiveFilters, because it reads activeFilterKeys to choose the
        // sections.
        setupFiltersFromTab()
    }

    private fun collectActiveFilters(filters: ArrayList<SubTabFilter>) {
        if (filters.isEmpty()) {
            setAdapterVisible(false)
        } else {
            // Matches keys by prefix; for example, a key starting with batchIdColl adds Batches. A
            // key can match more than one prefix, and each filter needs a non-null key for the !!
            // checks.
            for (filter in filters) {
                if (filter.key?.startsWith("dateRange")!!) {
                    activeFilterKeys?.put("Date", 1)
                }
                if (filter.key?.startsWith("testType")!!) {
                    activeFilterKeys?.put("Test", 1)
                }
                if (filter.key?.startsWith("batchIdColl")!!) {
                    activeFilterKeys?.put("Batches", 1)
                }
                if (filter.key?.startsWith("courses")!!) {
                    activeFilterKeys?.put("Course", 1)
                }
            }
        }
    }

    private fun setAdapterVisible(visible: Boolean) {
        // Forwards whether a filter is applied to the adapter; before setupViews creates the
        // adapter, the call does nothing.
        assignmentAdapter?.setFilterApplied(visible)
    }

    override fun fetchAssignments() {
        // Sends -1 as the user id when metaData is null. setDataLoaded marks the data as loaded as
        // soon as the request goes out, not when it returns.
        val userId = metaData?.userId ?: -1
        presenter.loadAssignments(userId, tab!!.getTabCategory())
        setDataLoaded(true)
    }

    private fun setupFiltersFromTab() {
        // The sheet has to exist before any section setup, since each reads filterView and
        // filterBottomSheet.
        setupFilterSheet()
        if (activeFilterKeys?.containsKey("Course")!!) {
            setupCoursesFilter()
        }
        if (activeFilterKeys?.containsKey("Date")!!) {
            setupDateFilter()
        }
        if (activeFilterKeys?.containsKey("Batches")!!) {
            setupBatchesFilter()
        }
        if (activeFilterKeys?.containsKey("Test")!!) {
            setupTestTypeFilter()
        }
    }

        /**
         * These click listeners write to the pending set. The checked-change listeners from
         * setupCheckBoxListeners also fire and update the pending set.
         */
        private fun setupTestTypeFilter() {
        // Codes match setupCheckBoxListeners and restoreTestTypeChecks: 2 for offline, 1 for
        // online.
        testTypeLayout?.visibility = View.VISIBLE
        offlineTestCheckBox?.setOnClickListener {
            if (offlineTestCheckBox!!.isChecked) {
                pendingTestTypes.add(2)
            } else {
                pendingTestTypes.remove(2)
            }
        }
        onlineTestCheckBox?.setOnClickListener {
            if (onlineTestCheckBox!!.isChecked) {
                pendingTestTypes.add(1)
            } else {
                pendingTestTypes.remove(1)
            }
        }
    }

    @SuppressLint("SetTextI18n", "InflateParams")
    private fun setupBatchesFilter() {
        // Runs from setupFiltersFromTab and again from showBatches; each run replaces the click,
        // selection and show listeners that were set before.
        val batchesLayout = filterView?.findViewById<LinearLayout>(R.id.batches_layout)
        batchesLayout!!.visibility = View.VISIBLE
        val selectAllText=filterView?.findViewById<TextView>(R.id.tv_select_all)
        // The label and flag change at once, while the adapter's select or deselect is posted to
        // run after the current click returns. For example, tapping while not all are selected
        // shows deselect_all and sets allSelected to true.
        selectAllText?.setOnClickListener {
            if (allSelected) {
                Handler().post { batchFilterAdapter?.deselectAll() }
                selectAllText.text = getString(R.string.select_all)
                allSelected = false
            } else {
                Handler().post { batchFilterAdapter?.selectAll() }
                selectAllText.text = getString(R.string.deselect_all)
                allSelected = true
            }
        }
        // The adapter reports selection changes back, so the toggle label and the count line
        // follow manual ticks as well.
        batchFilterAdapter?.interactionListener = (object : BatchFilterAdapter.SelectionListener {
            override fun onAllSelectionChanged(isAllSelected: Boolean) {
                allSelected = isAllSelected
                if (allSelected) {
                    selectAllText?.text = getString(R.string.unselect_all)
                }
                else {
                    selectAllText?.text = getString(R.string.select_all)
                }
            }

            override fun onSelectionCountChanged(count: Int) {
                val countText = batchesCountText
                countText?.text = DateUtils2.formatBatchCount(
                    requireContext(),
                    count
                )
            }
        })
        batchesRecycler = filterView?.findViewById(R.id.rv_Batches)
        batchesRecycler?.isNestedScrollingEnabled = false
        batchesRecycler?.adapter = batchFilterAdapter
        batchesViewMoreText = filterView?.findViewById(R.id.tv_view_more_less)
        // Any label other than the exact text VIEW MORE switches to view_more; either way the
        // adapter toggles between showing all rows and fewer.
        batchesViewMoreText!!.setOnClickListener { v ->
            if (batchesViewMoreText!!.text.toString() == "VIEW MORE") {
                batchesViewMoreText?.text = getString(R.string.view_less)
            }
            else {
                batchesViewMoreText?.text = getString(R.string.view_more)
            }
            batchFilterAdapter?.toggleExpanded()
        }
        // Each opening drops unapplied ticks. It rebuilds the selection from selectedBatchIds,
        // collapses the list, checks the applied radio and shows the applied batch count.
        filterBottomSheet.setOnShowListener { dialog: DialogInterface? ->
            if (allSelected) {
                selectAllText?.text = getString(R.string.deselect_all)
            }
            else {
                selectAllText?.text = getString(R.string.select_all)
            }
            batchFilterAdapter?.clearSelection()
            batchFilterAdapter?.restoreSelection(selectedBatchIds)
            if (batchFilterAdapter?.isExpanded()!!){
                batchFilterAdapter?.toggleExpanded()
            }
            // Any exception from check is logged and the sheet still opens.
            try {
                timeRadioGroup?.check(selectedTimeRadioId)
            } catch (e: Exception) {
                Logger2.warn(e)
            }
            batchesViewMoreText?.text = getString(R.string.view_more)
            batchesCountText?.text =DateUtils2.formatBatchCount(
                requireContext(),
                selectedBatchIds.size
            )
        }
        // Dismissing runs the sheet's dismiss listener, which rolls back unapplied radio and
        // test-type choices.
        closeButton?.setOnClickListener { v -> filterBottomSheet.dismiss() }
    }

    @SuppressLint("SetTextI18n")
    private fun setupCoursesFilter() {
        // Mirrors the batch section for courses, using courseFilterAdapter and selectedCourseIds;
        // it runs only when the tab offers a courses filter.
        val coursesLayout = filterView?.findViewById<LinearLayout>(R.id.courses_layout)
        coursesLayout!!.visibility = View.VISIBLE
        val selectAllText=filterView?.findViewById<TextView>(R.id.tv_courses_select_all)
        selectAllText?.setOnClickListener {
            if (allSelected) {
                Handler().post { courseFilterAdapter?.deselectAll() }
                selectAllText.text = getString(R.string.select_all)
                allSelected = false
            } else {
                Handler().post { courseFilterAdapter?.selectAll() }
                selectAllText.text = getString(R.string.deselect_all)
                allSelected = true
            }
        }
        courseFilterAdapter?.interactionListener = (object : BatchFilterAdapter.SelectionListener {
            override fun onAllSelectionChanged(isAllSelected: Boolean) {
                allSelected = isAllSelected
                if (allSelected) {
                    selectAllText?.text = getString(R.string.unselect_all)
                }
                else {
                    selectAllText?.text = getString(R.string.select_all)
                }
            }

            override fun onSelectionCountChanged(count: Int) {
                val countText = coursesCountText
                countText?.text = DateUtils2.formatCourseCount(
                    requireContext(),
                    count
                )
            }
        })
        coursesRecycler = filterView?.findViewById(R.id.rv_courses)
        coursesRecycler?.isNestedScrollingEnabled = false
        coursesRecycler?.adapter = courseFilterAdapter
        coursesViewMoreText = filterView?.findViewById(R.id.tv_courses_view_more_less)
        coursesViewMoreText!!.setOnClickListener { v ->
            if (coursesViewMoreText?.text.toString() == "VIEW MORE") {
                coursesViewMoreText?.text = getString(R.string.view_less)
            }
            else {
                coursesViewMoreText?.text = getString(R.string.view_more)
            }
            courseFilterAdapter?.toggleExpanded()
        }
        // Each opening rebuilds the course ticks from the applied set, collapses the list and
        // shows the applied count; unlike the batch version, it leaves the radio group alone.
        filterBottomSheet.setOnShowListener { dialog: DialogInterface? ->
            if (allSelected) {
                selectAllText?.text = getString(R.string.deselect_all)
            }
            else {
                selectAllText?.text = getString(R.string.select_all)
            }
            courseFilterAdapter?.clearSelection()
            // Restores the applied courses, which live in selectedCourseIds.
            courseFilterAdapter?.restoreSelection(selectedCourseIds)
            if (courseFilterAdapter?.isExpanded()!!){
                courseFilterAdapter?.toggleExpanded()
            }
            coursesViewMoreText?.text = getString(R.string.view_more)
            coursesCountText?.text = DateUtils2.formatCourseCount(
                requireContext(),
                selectedCourseIds.size
            )
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setupDateFilter() {
        // Shown only when the tab has a dateRange filter.
        dateLayout?.visibility = View.VISIBLE

        // Radio changes write the date texts immediately, before Apply. Example: choosing
        // radio_btn_two at noon on the 20th moves startDate to noon on the 6th, formats it into
        // startDateText and sets endDateText to null. The custom button has no case here, so its
        // texts come only from the pickers.
        timeRadioGroup?.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.radio_btn_zero -> {
                    startDateText = null
                    endDateText = null
                }

                R.id.radio_btn_one -> {
                    startDate?.timeInMillis = System.currentTimeMillis()
                    startDate?.add(Calendar.DAY_OF_YEAR, -7)
                    endDate?.timeInMillis = System.currentTimeMillis()
                    startDateText = dateFormat?.format(startDate?.time)
                    endDateText = null
                }

                R.id.radio_btn_two -> {
                    startDate?.timeInMillis = System.currentTimeMillis()
                    startDate?.add(Calendar.DAY_OF_YEAR, -14)
                    endDate?.timeInMillis = System.currentTimeMillis()
                    startDateText = dateFormat?.format(startDate?.time)
                    endDateText = null
                }

                R.id.radio_btn_1_month -> {
                    startDate?.timeInMillis = System.currentTimeMillis()
                    startDate?.add(Calendar.DAY_OF_YEAR, -30)
                    endDate?.timeInMillis = System.currentTimeMillis()
                    startDateText = dateFormat?.format(startDate?.time)
                    endDateText = null
                }

                R.id.radio_btn_3_months -> {
                    startDate?.timeInMillis = System.currentTimeMillis()
                    startDate?.add(Calendar.DAY_OF_YEAR, -90)
                    endDate?.timeInMillis = System.currentTimeMillis()
                    startDateText = dateFormat?.format(startDate?.time)
                    endDateText = null
                }
            }
        }

        val last7Days = filterView?.findViewById<RadioButton>(R.id.radio_btn_one)
        val last14Days = filterView?.findViewById<RadioButton>(R.id.radio_btn_two)
        val customDate = filterView?.findViewById<RadioButton>(R.id.radio_btn_three)
        val last1Month = filterView?.findViewById<RadioButton>(R.id.radio_btn_1_month)
        val last3Months = filterView?.findViewById<RadioButton>(R.id.radio_btn_3_months)


        headingText?.text = getString(R.string.filter)
        last7Days?.text = getString(R.string.last_7_days)
        last14Days?.text = getString(R.string.last_14_days)
        last1Month?.text = getString(R.string.last_1_month)
        last3Months?.text = getString(R.string.last_3_months)
        customDate?.text = getString(R.string.custom_date)

        // Batch ticks made so far are applied before the sheet closes for the picker.
        customDate?.setOnClickListener { v ->
            selectedBatchIds.clear()
            batchFilterAdapter?.getSelectedIds()?.let { selectedBatchIds.addAll(it) }
            // The picker chain sends its own request, so courses and test types keep their last
            // applied values.
            showStartDatePicker(v.id)
            // The dismiss listener re-checks the previous selectedTimeRadioId now; the custom
            // button's id is stored only once the end date is picked.
            filterBottomSheet.dismiss()
        }

        // Checking an id that differs from the current one fires the change listener above, so the
        // applied preset's date texts are rebuilt.
        try {
            timeRadioGroup?.check(selectedTimeRadioId)
        } catch (e: Exception) {
            Logger2.warn(e)
        }
    }


    /**
     * Sent after the sheet is built, since the callbacks update the sheet's views.
     */
    private fun loadBatches() {
        val userId = metaData?.userId ?: -1
        presenter.fetchBatches(userId, batchRequestType)
    }

    private fun loadCourses() {
        val userId = metaData?.userId ?: -1
        presenter.fetchCourses(userId, courseRequestType)
    }

    override fun showBatches(batches: ArrayList<BatchProgressModel>) {
        // The toggle appears only for more than five entries: 6 batches show it and 5 hide it.
        batchesViewMoreText?.visibility = if (batches.size>5){
            View.VISIBLE
        }else{
            View.GONE
        }
        batchesViewMoreText?.text = getString(R.string.view_more)
        // Each batch becomes a row with its name and batchId; a batch with a null name throws on
        // the !!.
        val items = batches.map {
            MyBottomSheetDTO(it.name!!, null, it.batchId)
        }

        batchFilterAdapter?.setBatches(items)
        // Re-runs the batch section setup once rows exist, but only if the tab offers that
        // section.
        if (activeFilterKeys?.containsKey("Batches") == true) {
            setupBatchesFilter()
        }
    }

    override fun showCourses(courses: ArrayList<CourseModel>) {
         coursesViewMoreText?.visibility = if (courses.size>5){
             View.VISIBLE
         }else{
             View.GONE
         }
        coursesViewMoreText?.text = getString(R.string.view_more)
        val items = courses.map {
            MyBottomSheetDTO(it.name!!, null, it.id)
        }

        // Course rows use id as their row id, and no section re-setup follows.
        courseFilterAdapter?.setBatches(items)
    }

    override fun onAssignmentClick(assignmentModel: AssignmentModel) {
        // Rows without a deeplink do nothing when clicked.
        assignmentModel.deeplink?.let { link ->
            DeeplinkNavigator.navigate(requireContext(), link)
        }
    }

    /**
     * Opens on today and allows any day up to now. The chosen day goes into startDate with its
     * time of day kept, and then the end picker opens.
     */
    private fun showStartDatePicker(viewId: Int) {
        val startPicker = DatePickerDialogFragment()
        startPicker.setHeader(getString(R.string.start_date))
        val calendar = Calendar.getInstance()
        startPicker.setDate(
            calendar[Calendar.YEAR],
            calendar[Calendar.MONTH],
            calendar[Calendar.DAY_OF_MONTH]
        )
        startPicker.setMinDate(0)
        startPicker.setMaxDate(System.currentTimeMillis())
        startPicker.setListener { year: Int, month: Int, day: Int ->
            startDate?.set(Calendar.YEAR, year)
            startDate?.set(Calendar.MONTH, month)
            startDate?.set(Calendar.DAY_OF_MONTH, day)
            showEndDatePicker(viewId)
        }
        // fragmentManager must be non-null, which means the fragment has to be attached when the
        // custom option is tapped.
        startPicker.show(
            (fragmentManager)!!,
            DatePickerDialogFragment.TAG
        )
    }

    private fun showEndDatePicker(viewId: Int) {
        val endPicker = DatePickerDialogFragment()
        endPicker.setHeader(getString(R.string.end_date))
        val calendar = Calendar.getInstance()
        endPicker.setDate(
            calendar[Calendar.YEAR],
            calendar[Calendar.MONTH],
            calendar[Calendar.DAY_OF_MONTH]
        )
        // The end day cannot come before the start; a start on the 3rd rules out the 1st and 2nd.
        endPicker.setMinDate(startDate!!.timeInMillis)
        endPicker.setMaxDate(System.currentTimeMillis())
        // The custom range takes effect only here. Both texts are set, the custom radio id is
        // stored, the adapter is flagged as filtered and a filtered load is sent.
        endPicker.setListener { year: Int, month: Int, day: Int ->
            endDate?.set(Calendar.YEAR, year)
            endDate?.set(Calendar.MONTH, month)
            endDate?.set(Calendar.DAY_OF_MONTH, day)
            startDateText = dateFormat?.format(startDate?.time)
            endDateText = dateFormat?.format(endDate?.time)
            // viewId is the custom button's id, so the next opening checks that button, and
            // hasActiveFilters counts it because it is above 0.
            selectedTimeRadioId = viewId
            setAdapterVisible(true)
            fetchFilteredAssignments()
        }
        endPicker.show(
            (fragmentManager)!!,
            DatePickerDialogFragment.TAG
        )
    }

    /**
     * Clears pendingCourseIds and selectedCourseIds.
     */
    private fun clearSelectedFilters() {
        // Empties only the applied state; resetFilterSelections resets the controls separately. A
        // radio id of 0 counts as no date filter in hasActiveFilters.
        pendingCourseIds.clear()
        selectedCourseIds.clear()
        selectedBatchIds.clear()
        selectedTestTypes.clear()
        startDateText = null
        endDateText = null
        selectedTimeRadioId = 0
        clearRequested = false
    }

    private fun setupFilterSheet() {
        // Inflated with no parent; setContentView at the end makes the dialog its parent.
        filterView = layoutInflater.inflate(R.layout.layout_bottom_sheet_assignment_filters, null)
        // Needs an attached fragment, because context!! throws otherwise.
        filterBottomSheet = BottomSheetDialog(context!!)

        dateLayout = filterView?.findViewById(R.id.ll_date)
        timeRadioGroup = filterView?.findViewById(R.id.rg_time_group)
        closeButton = filterView?.findViewById(R.id.iv_close)
        headingText = filterView?.findViewById(R.id.tv_heading)
        batchesCountText = filterView?.findViewById(R.id.tv_batches_count)
        coursesCountText = filterView?.findViewById(R.id.tv_Courses_count)
        applyButton = filterView?.findViewById(R.id.btn_apply_payment_filter)
        clearAllButton = filterView?.findViewById(R.id.tv_clear_all_button)
        testTypeLayout = filterView?.findViewById(R.id.testTypeHolder)
        offlineTestCheckBox = filterView?.findViewById(R.id.chk_offlinetest)
        onlineTestCheckBox = filterView?.findViewById(R.id.chk_onlinetest)

        // Open the sheet fully expanded
        filterBottomSheet.setOnShowListener { dialog ->
             val bottomSheet = (dialog as BottomSheetDialog).findViewById<FrameLayout>(
                R.id.design_bottom_sheet
            )
            val behavior = bottomSheet?.let { sheet ->
                BottomSheetBehavior.from(sheet)
            }
            behavior?.state = BottomSheetBehavior.STATE_EXPANDED
        }
        // These listeners keep pendingTestTypes in step with every check change, including changes
        // made in code by resetFilterSelections and restoreTestTypeChecks.
        setupCheckBoxListeners()
        // Only resets the controls and raises clearRequested; nothing applied changes until Apply.
        clearAllButton?.setOnClickListener {
            clearRequested=true
            resetFilterSelections()
        }
        closeButton?.setOnClickListener { filterBottomSheet.dismiss() }
        applyButton?.setOnClickListener {
            // Example: applied batches {4}, then Clear All and Apply. The applied sets empty, the
            // controls read back nothing and checkedRadioButtonId is -1, so hasActiveFilters is
            // false and an unfiltered request goes out.
            if (clearRequested) {
                clearSelectedFilters()
            }
            // Rebuilds pending from the checkboxes' real states, then copies it into the applied
            // set.
            syncTestTypeSelections()
            selectedTestTypes.clear()
            selectedTestTypes.addAll(pendingTestTypes)
            filtersApplied = true
            // checkedRadioButtonId is -1 when no button is checked, and hasActiveFilters treats
            // that as no date filter.
            selectedTimeRadioId = timeRadioGroup?.checkedRadioButtonId!!
            selectedBatchIds.clear()
            batchFilterAdapter?.getSelectedIds()?.let { selectedBatchIds.addAll(it) }
            // Course ids replace the earlier applied courses.
            selectedCourseIds.clear()
            courseFilterAdapter?.getSelectedIds()?.let { selectedCourseIds.addAll(it) }
            hasActiveFilters()
            applyFilters()
            filterBottomSheet.dismiss()
        }
        // Runs after every close, whether or not Apply came first. It re-checks the applied radio,
        // empties pending and sets the checkboxes from selectedTestTypes, so unapplied choices are
        // discarded.
        filterBottomSheet.setOnDismissListener {
            try {
                timeRadioGroup?.check(selectedTimeRadioId)
            } catch (e: Exception) {
                Logger2.warn(e)
            }
            pendingTestTypes.clear()
            restoreTestTypeChecks()
        }
        filterBottomSheet.setContentView(filterView!!)
    }

    /**
     * Reached through the lambda given to the adapter in setupViews.
     */
    private fun showFilterBottomSheet() {
         trackFilterEvent("ProfileAssignmentFilterClick")
        filterBottomSheet.show()
    }

    private fun setupCheckBoxListeners() {
        // Uses the same codes as the click listeners: 1 for online, 2 for offline.
        onlineTestCheckBox?.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) pendingTestTypes.add(1) else pendingTestTypes.remove(1)
        }
        offlineTestCheckBox?.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) pendingTestTypes.add(2) else pendingTestTypes.remove(2)
        }
    }

    private fun restoreTestTypeChecks() {
        // Puts the boxes back to the applied codes; the next Apply rebuilds pending from these
        // states through syncTestTypeSelections.
        onlineTestCheckBox?.isChecked = selectedTestTypes.contains(1)
        offlineTestCheckBox?.isChecked = selectedTestTypes.contains(2)
    }

    private fun trackFilterEvent(eventName: String) {
        metaData?.userId
    }

    private fun resetFilterSelections() {
        // Resets only the controls and adapter ticks; the applied sets stay until
        // clearSelectedFilters or Apply.
        batchFilterAdapter?.clearSelection()
        courseFilterAdapter?.clearSelection()
        offlineTestCheckBox?.isChecked = false
        offlineTestCheckBox?.isSelected = false
        onlineTestCheckBox?.isChecked = false
        onlineTestCheckBox?.isSelected = false
        try {
            timeRadioGroup?.clearCheck()
        } catch (e: Exception) {
            Logger2.warn(e)
        }
    }

    private fun hasActiveFilters(): Boolean {
        // A filter is active when any applied set is non-empty or the stored radio id is above 0.
        // For example, only selectedTestTypes {1} gives true. Every call also pushes the result to
        // the adapter.
        if (selectedBatchIds.size <= 0 && selectedTimeRadioId <= 0 && selectedCourseIds.size <= 0 && selectedTestTypes.size <= 0) {
            setAdapterVisible(false)
            return false
        }
        setAdapterVisible(true)
        return true
    }

    private fun applyFilters() {
        // With no filter active, both date texts are nulled so the request carries no range.
        if (!hasActiveFilters()) {
            endDateText = null
            startDateText = null
        }
        fetchFilteredAssignments()
    }

    private fun fetchFilteredAssignments() {
        val userId = metaData?.userId ?: -1
        // All applied state travels in this one call, together with the tab's category and the
        // user id, which is -1 without metaData.
        presenter.loadFilteredAssignments(userId,tab!!.getTabCategory(),selectedBatchIds,selectedCourseIds,startDateText ,endDateText ,selectedTestTypes)
    }

    override fun onEmptyListLoaded() {
        // Records that an empty result arrived, shows the empty view and removes the current rows.
        showEmptyState = false
        updateEmptyState(showEmptyState)
        assignmentAdapter?.clearItems()
    }

    @SuppressLint("SetTextI18n")
    override fun renderAssignments(assignments: ArrayList<AssignmentModel>) {
        // Passing true shows the list and hides the empty view.
        updateEmptyState(true)
        assignmentAdapter?.setItems(assignments)
    }

    override fun onDataLoadFinished() {
        binding.swipeRefresh.let {
            if (it.isRefreshing) it.isRefreshing = false
        }
    }

    private fun injectDependencies() {
        // Attaching must follow injection, because presenter is uninitialised until then.
        component.inject(this)
        presenter.onAttach(this)
    }

    /**
     * Same handling as renderAssignments: the list is shown and the rows are replaced.
     */
    override fun displayAssignments(assignments: ArrayList<AssignmentModel>) {
        updateEmptyState(true)
        assignmentAdapter?.setItems(assignments)
    }

    @SuppressLint("SetTextI18n")
    private fun updateEmptyState(isEmpty: Boolean) {
        // Passing true selects the list branch. On false the empty view shows, and the list stays
        // visible only while a filter is active.
        if (isEmpty) {
            binding.assignmentsList.visibility = View.VISIBLE
            binding.emptyState.root.visibility = View.GONE
        } else {
            binding.emptyState.root.visibility = View.VISIBLE
            if (hasActiveFilters()) {
                binding.assignmentsList.visibility = View.VISIBLE
            } else {
                binding.assignmentsList.visibility = View.GONE
            }

            if (!hasActiveFilters()) {
                // Without filters, the message depends on the presenter's profile flags, with the
                // student profile including metaData's name; with filters, a no-results text and a
                // different image appear instead.
                binding.emptyState.emptyImage.setImageDrawable(
                    Logger2.loadDrawable(
                        R.drawable.empty_state_drawable, context
                    )
                )
                if (presenter.isStudentProfile) {
                    binding.emptyState.emptyText.text = metaData?.name + getString(R.string.has_not_sumitted_any_assignment)
                    binding.emptyState.emptyText.text = metaData?.name + getString(R.string.has_not_assigned_assignment)
                } else if (presenter.isParentProfile) {
                    binding.emptyState.emptyText.text =
                        getString(R.string.your_ward_has_not_assigned_assignment)
                } else {
                    binding.emptyState.emptyText.text =
                        getString(R.string.studentnotSubmittedAssignment)
                    binding.emptyState.emptyText.text =
                        getString(R.string.studentnotSubmittedAssignments)
                }
            } else {
                binding.emptyState.emptyText.text =
                    getString(R.string.your_filters_returned_no_results)
                binding.emptyState.emptyImage.setImageDrawable(
                    Logger2.loadDrawable(
                        R.drawable.filtered_empty_state, context
                    )
                )
            }
        }

    }

    fun syncTestTypeSelections() {
        // Reads the boxes directly, so Apply uses what is actually ticked whatever the listeners
        // left in pending.
        pendingTestTypes.clear()
        if (onlineTestCheckBox?.isChecked!!) pendingTestTypes.add(1)
        if (offlineTestCheckBox?.isChecked!!) pendingTestTypes.add(2)
    }
}
