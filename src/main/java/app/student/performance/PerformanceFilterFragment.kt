/*
 * Shows a student's test performance in a pull-to-refresh list and lets the user narrow it with a
 * bottom-sheet filter by date range, test type, batches and courses. On view creation it fetches
 * unfiltered data and reads the sub-tab's filter keys into filterTypes. It then builds the sheet
 * and turns on only the sections whose keys were found; the batch and course lists are filled
 * later, when the presenter calls back. Choices in the sheet stay pending until Apply, or the
 * custom-date pickers, copy them into the committed sets and radio id, which fetchFilteredData
 * sends to the presenter. Each time the sheet opens, its lists are rebuilt from the committed
 * state, and each dismissal puts the radio group and test-type boxes back to it. shouldReload
 * records whether the last request was unfiltered; that decides whether the sheet's widgets are
 * cleared when it opens and whether the list's filter flag is recomputed after a load.
 */
package app.student.performance

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BaseFragment
import co.classplus.app.data.model.student.dashboard.StudentBatchTest
import co.classplus.app.data.model.studentprofile.MetaData
import co.classplus.app.data.model.studentprofile.SubTabFilter
import co.classplus.app.data.model.studentprofile.SubTabs
import co.classplus.app.data.model.studentprofile.Tab
import co.classplus.app.data.model.studentprofile.batch.BatchProgressModel
import co.classplus.app.data.model.studentprofile.course.CourseModel
import co.classplus.app.data.model.studentprofile.performance.PerformanceResponseModel
import co.classplus.app.ui.common.bottomSheet.MyBottomSheetDTO
import co.classplus.app.ui.student.cms.web.CMSWebviewActivity
import co.thor.irjez.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.databinding.FragmentPerformanceBinding
import app.dialog.DatePickerDialogFragment
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject
import json.JsonMapper
import app.util.ViewUtils
import app.util.AppConstants
import app.util.DateUtils2
import util.Helper
import app.util.Logger2

class PerformanceFilterFragment : BaseFragment(), AppStrings {
    companion object {
        /**
         * Packs the tab as a JSON string and the metadata and sub-tab as parcelables, each under
         * the key BaseFragment supplies.
         */
        fun newInstance(data: MetaData?, tab: Tab, subTab: SubTabs): PerformanceFilterFragment {
            val fragment = PerformanceFilterFragment()
            fragment.arguments = Bundle().apply {
                putParcelable(BaseFragment.getMetaDataKey(), data)
                putString(BaseFragment.getTabKey(), JsonMapper().toJson(tab, Tab::class.java))
                putParcelable(BaseFragment.subTabKey(), subTab)
            }
            return fragment
        }

        /**
         * Being in the companion, one value is shared by every instance of this fragment and
         * outlives any one of them. It holds the committed date radio button id; 0, or -1 when the
         * group has nothing checked, both count as no date filter in updateFilterState.
         */
        var selectedRadioId = 0
    }


    private lateinit var filterBottomSheet: BottomSheetDialog
    private var filterView: View? = null
    private var headingView: TextView? = null
    private var applyButton: Button? = null
    private var clearAllButton: Button? = null
    private var closeButton: ImageView? = null
    private var coursesViewMore: TextView? = null
    private var batchesRecycler: RecyclerView? = null
    private var coursesRecycler: RecyclerView? = null
    private var batchesViewMore: TextView? = null
    private var dateLayout: LinearLayout? = null
    private var timeRadioGroup: RadioGroup? = null
    /**
     * endCalendar ends up holding the earlier date of a range and startCalendar the later one;
     * setupDateFilters and the two pickers fill them that way.
     */
    private var endCalendar: Calendar? = null
    private var startCalendar: Calendar? = null
    /**
     * Sent as the date bounds of the filtered request; null means that bound is left out.
     */
    private var startDateText: String? = null
    private var endDateText: String? = null
    private var dateFormat: SimpleDateFormat? = null
    private lateinit var binding: FragmentPerformanceBinding
    val batchIdsSelected = HashSet<Int>()
    val unusedIds = HashSet<Int>()
    val testTypesSelected = HashSet<Int>()
    /**
     * The keys "Date", "Test", "Batches" and "Course" mark which sheet sections this sub-tab
     * supports; only their presence is checked, never the values.
     */
    private var filterTypes: HashMap<String, Int>? = null
    private val userTypeBatch = 2
    private val userTypeCourse = 3
    var batchesCountView: TextView? = null
    var coursesCountView: TextView? = null
    /**
     * One flag serves both the batch and the course "select all" labels.
     */
    private var allSelected = false
    /**
     * Set to true by fetchData (unfiltered) and to false by fetchFilteredData.
     */
    private var shouldReload = false
    /**
     * Set by Clear All and reset each time the sheet is shown; Apply reads it to decide whether to
     * wipe the committed state first.
     */
    private var filtersChanged = false
    private var batchesAdapter: TestsAdapter? = null
    private var batchFilterAdapter: BatchFilterAdapter? = null
    private var courseFilterAdapter: BatchFilterAdapter? = null
    /**
     * Committed ids sent with the filtered request; the pending picks live in the adapters until
     * Apply copies them here.
     */
    private val selectedBatchIds = HashSet<Int>()
    private val selectedCourseIds = HashSet<Int>()
    private var offlineTestCheckBox: CheckBox? = null
    private var onlineTestCheckBox:  CheckBox? = null
    private var practiceTestCheckBox:  CheckBox? = null
    private var subjectiveTestCheckBox:  CheckBox? = null
    private var testTypeHolder: LinearLayout? = null
    private var firstLoad = true
    private val tempTestTypes = HashSet<Int>()


    @Inject
    lateinit var presenter: Presenter<AppStrings>

    /**
     * Has no effect until onPerformanceLoaded has created batchesAdapter.
     */
    fun setFilterApplied(apply: Boolean) {
        if(apply)
            batchesAdapter?.setFilterApplied(true)
        else
            batchesAdapter?.setFilterApplied(false)
    }
    /**
     * Returns true when any committed filter is present and pushes the same answer into the list
     * adapter. Example: no ids or test types and an empty time group give selectedRadioId -1, and
     * -1 > 0 is false, so the result is false.
     */
    private fun updateFilterState() :Boolean{
        return if (selectedBatchIds.size > 0 || selectedCourseIds.size > 0 || selectedRadioId > 0 || testTypesSelected.size>0) {
            setFilterApplied(true)
            true
        } else {
            setFilterApplied(false)
            false
        }
    }


    private fun trackEvent(eventName:String){
        val userId = metaData()?.userId
    }


    /**
     * Injection runs here, so presenter is ready before onViewCreated uses it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentPerformanceBinding.inflate(inflater, container, false)
        setupDagger()
        return binding.root
    }

    private fun setupDagger() {
        getComponent().inject(this)
        presenter.attachView(this)
    }

    /**
     * The !! throws if the metadata or its userId is missing.
     */
    private fun loadBatchTests() {
        presenter.fetchBatchTests(metaData()?.userId!!, userTypeBatch)
    }

    private fun loadCourseTests() {
        presenter.fetchCourseTests(metaData()?.userId!!, userTypeCourse)
    }

    /**
     * When no filter is committed, stale date text is dropped so the request carries no date
     * bounds.
     */
    private fun applyFilters() {
        if (!updateFilterState()) {
            endDateText = null
            startDateText = null
        }
        fetchFilteredData()
    }


    /**
     * Marks the state as filtered before the request, so onPerformanceLoaded recomputes the
     * adapter flag and the next sheet opening keeps its widgets.
     */
    private fun fetchFilteredData() {
        shouldReload = false
        presenter.fetchFilteredPerformance(
            metaData()?.userId!!,
            tab()?.tabCategory!!,
            subTabs()?.id!!,
            selectedBatchIds,
            selectedCourseIds,
            startDateText,
            endDateText,
            testTypesSelected
        )
    }


    /**
     * Marks the state as unfiltered; unlike fetchFilteredData, the ids are passed as nullable
     * values without !!.
     */
    private fun fetchData() {
        shouldReload = true
        presenter.fetchPerformance(metaData()?.userId, tab()?.tabCategory, subTabs()?.id)
    }

    override fun onViewCreated(view: View) {
        // Pull-to-refresh drops every filter: the widgets, the committed ids and dates, and also
        // the course set, which clearSelections leaves alone. It then reloads without filters.
        binding.swipeRefresh.setOnRefreshListener {
            shouldReload =true
            resetFilters()
            clearSelections()
            selectedCourseIds.clear()
            setFilterApplied(false)
            fetchData()
        }
        // filterTypes must exist before parseFilterKeys fills it, and setupFilterViews must run
        // after that, because it reads filterTypes to pick the sections.
        filterTypes = HashMap()
        courseFilterAdapter = BatchFilterAdapter()
        batchFilterAdapter = BatchFilterAdapter()
        endCalendar = Calendar.getInstance()
        startCalendar = Calendar.getInstance()
        dateFormat = SimpleDateFormat(DateUtils2.DATE_FORMAT, Locale.getDefault())
        fetchData()

        subTabs()?.filters?.let {
            parseFilterKeys(it)
        }
        if(subTabs()?.filters == null)
            setFilterApplied(false)
        setupFilterViews()
    }




    /**
     * createFilterSheet has to find the sheet's views before any section setup touches them.
     * Course and batch sections are only requested here; their lists are built when the presenter
     * answers through onCoursesLoaded and onBatchFiltersLoaded.
     */
    private fun setupFilterViews() {
        createFilterSheet()
        if (filterTypes?.containsKey("Course")!!) {
            loadCourseTests()
        }
        if (filterTypes?.containsKey("Date")!!) {
            setupDateFilters()
        }
        if (filterTypes?.containsKey("Batches")!!) {
            loadBatchTests()
        }
        if (filterTypes?.containsKey("Test")!!) {
            setupTestTypeList()
        }
    }



    private fun setupDateFilters() {
        dateLayout?.visibility = View.VISIBLE
        // Update start date and end data based on the radio button selected
        timeRadioGroup?.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                // Each preset moves endCalendar back from now and sends it as the start bound,
                // with no end bound. Example: "last 7 days" picked on the 20th gives startDateText
                // for the 13th and endDateText null. Nothing is committed until Apply copies
                // checkedRadioButtonId into selectedRadioId.
                R.id.radio_btn_1_month -> {
                    endCalendar?.timeInMillis = System.currentTimeMillis()
                    endCalendar?.add(Calendar.DAY_OF_YEAR, -30)
                    startCalendar?.timeInMillis = System.currentTimeMillis()
                    startDateText = dateFormat?.format(endCalendar?.time)
                    endDateText = null
                }
                R.id.radio_btn_3_months -> {
                    endCalendar?.timeInMillis = System.currentTimeMillis()
                    endCalendar?.add(Calendar.DAY_OF_YEAR, -90)
                    startCalendar?.timeInMillis = System.currentTimeMillis()
                    startDateText = dateFormat?.format(endCalendar?.time)
                    endDateText = null
                }
                R.id.radio_btn_one -> {
                    endCalendar?.timeInMillis = System.currentTimeMillis()
                    endCalendar?.add(Calendar.DAY_OF_YEAR, -7)
                    startCalendar?.timeInMillis = System.currentTimeMillis()
                    startDateText = dateFormat?.format(endCalendar?.time)
                    endDateText = null
                }
                R.id.radio_btn_two -> {
                    endCalendar?.timeInMillis = System.currentTimeMillis()
                    endCalendar?.add(Calendar.DAY_OF_YEAR, -14)
                    startCalendar?.timeInMillis = System.currentTimeMillis()
                    startDateText = dateFormat?.format(endCalendar?.time)
                    endDateText = null
                }
                // Clears both bounds. A clearCheck reports -1, which matches no branch, so it
                // leaves the date text as it was.
                R.id.radio_btn_zero -> {
                    startDateText = null
                    endDateText = null
                }
            }
        }

        // radio_btn_three has no branch in the listener above; its click handler below runs the
        // custom-date pickers instead.
        val radioOne = filterView?.findViewById<RadioButton>(R.id.radio_btn_one)
        val radioTwo = filterView?.findViewById<RadioButton>(R.id.radio_btn_two)
        val radioThree = filterView?.findViewById<RadioButton>(R.id.radio_btn_three)
        val radioOneMonth = filterView?.findViewById<RadioButton>(R.id.radio_btn_1_month)
        val radioThreeMonths = filterView?.findViewById<RadioButton>(R.id.radio_btn_3_months)

        headingView?.text = getString(R.string.filter)
        radioOne?.text = getString(R.string.last_7_days)
        radioTwo?.text = getString(R.string.last_14_days)
        radioOneMonth?.text = getString(R.string.last_1_month)
        radioThreeMonths?.text = getString(R.string.last_3_months)
        radioThree?.text = getString(R.string.custom_date)

        radioThree?.setOnClickListener {
            // Batch and course picks made before this click are copied into selectedBatchIds and
            // selectedCourseIds, because the sheet is dismissed here and the Apply handler that
            // fills them never runs.
            selectedBatchIds.clear()
            batchFilterAdapter?.selectedIds?.let { selectedBatchIds.addAll(it) }
            selectedCourseIds.clear()
            courseFilterAdapter?.selectedIds?.let { selectedCourseIds.addAll(it) }
            // The dismiss listener then re-checks the committed radio id, so the custom button
            // shows as unchecked until an end date is picked. Test-type changes from this session
            // are not committed on this path.
            showStartDatePicker(it.id)
            filterBottomSheet.dismiss()
        }

        // Re-checking the committed choice also reruns the listener above, which recomputes a
        // preset's date text from today.
        try {
            timeRadioGroup?.check(selectedRadioId)
        } catch (e: Exception) {
            Logger2.logError(e)
        }
    }

    /**
     * First step of the custom range: the picked day is stored in endCalendar and the end picker
     * opens next. A minimum of 0 allows any past date, and the maximum is now.
     */
    private fun showStartDatePicker(radioID:Int){
        val datePickerDialog = DatePickerDialogFragment()
        datePickerDialog.setHeader(getString(R.string.start_date))
        val c = Calendar.getInstance()
        datePickerDialog.setDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH))
        datePickerDialog.setMinDate(0)
        datePickerDialog.setMaxDate(System.currentTimeMillis())
        datePickerDialog.setListener { year, month, dayOfMonth ->
            endCalendar?.set(Calendar.YEAR, year)
            endCalendar?.set(Calendar.MONTH, month)
            endCalendar?.set(Calendar.DAY_OF_MONTH, dayOfMonth)
            showEndDatePicker(radioID)
        }
        datePickerDialog.show(requireFragmentManager(), DatePickerDialogFragment.TAG)

    }
    /**
     * The end picker opens on the chosen start day and cannot go before it. Example: start 3rd and
     * end 10th give startDateText for the 3rd (from endCalendar) and endDateText for the 10th
     * (from startCalendar). The radio id is then committed and the filters applied, using the
     * batch and course ids copied at the click and the test types already committed.
     */
    private fun showEndDatePicker(radioID:Int){
        val datePickerDialog = DatePickerDialogFragment()
        datePickerDialog.setHeader(getString(R.string.end_date))
        datePickerDialog.setDate(endCalendar?.get(Calendar.YEAR)!!, endCalendar?.get(Calendar.MONTH)!!, endCalendar?.get(Calendar.DAY_OF_MONTH)!!)
        datePickerDialog.setMinDate(endCalendar?.timeInMillis!!)
        datePickerDialog.setMaxDate(System.currentTimeMillis())
        datePickerDialog.setListener { year, month, dayOfMonth ->
            startCalendar?.set(Calendar.YEAR, year)
            startCalendar?.set(Calendar.MONTH, month)
            startCalendar?.set(Calendar.DAY_OF_MONTH, dayOfMonth)

            startDateText = dateFormat?.format(endCalendar?.time)
            endDateText = dateFormat?.format(startCalendar?.time)
            selectedRadioId = radioID
            applyFilters()
        }
        datePickerDialog.show(requireFragmentManager(), DatePickerDialogFragment.TAG)
    }

    /**
     * viewId is not used; the sheet shows whichever sections were enabled.
     */
    private fun showFilterSheet(viewId: Int) {
        trackEvent("ProfilePerformanceCourseFilterClick")
        filterBottomSheet.show()
    }


    /**
     * Clears committed state only. The widgets, selectedCourseIds and tempTestTypes are left
     * untouched.
     */
    private fun clearSelections() {
        unusedIds.clear()
        selectedBatchIds.clear()
        testTypesSelected.clear()
        selectedRadioId = 0
        startDateText = null
        endDateText = null
    }

    /**
     * Box-to-id mapping: online 1, offline 2, practice 3, and subjective uses the AppConstants
     * value. Setting isChecked fires the change listeners, so afterwards tempTestTypes matches
     * testTypesSelected.
     */
    private fun restoreTestTypeChecks() {
        onlineTestCheckBox?.isChecked = testTypesSelected.contains(1)
        offlineTestCheckBox?.isChecked = testTypesSelected.contains(2)
        practiceTestCheckBox?.isChecked = testTypesSelected.contains(3)
        subjectiveTestCheckBox?.isChecked = testTypesSelected.contains(AppConstants.TestType.Subjective.value)
    }


    /**
     * These listeners track the pending, unapplied choices in tempTestTypes. testTypesSelected
     * is committed on Apply.
     */
    private fun setupTestTypeListeners() {
        onlineTestCheckBox?.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) tempTestTypes.add(1) else tempTestTypes.remove(1)
        }
        offlineTestCheckBox?.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) tempTestTypes.add(2) else tempTestTypes.remove(2)
        }
        practiceTestCheckBox?.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) tempTestTypes.add(3) else tempTestTypes.remove(3)
        }
        subjectiveTestCheckBox?.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) tempTestTypes.add(AppConstants.TestType.Subjective.value)
            else tempTestTypes.remove(AppConstants.TestType.Subjective.value)
        }
    }

    /**
     * Rebuilds the pending set from the boxes as they stand, so Apply commits exactly what is on
     * screen whatever the listeners recorded.
     */
    private fun collectTestTypes() {
        tempTestTypes.clear()
        if (onlineTestCheckBox?.isChecked == true) tempTestTypes.add(1)
        if (offlineTestCheckBox?.isChecked == true) tempTestTypes.add(2)
        if (practiceTestCheckBox?.isChecked == true) tempTestTypes.add(3)
        if (subjectiveTestCheckBox?.isChecked == true) tempTestTypes.add(AppConstants.TestType.Subjective.value)
    }



    /**
     * Must run before any section setup and before the sheet is first shown, since it creates
     * filterBottomSheet and finds every view the other methods use.
     */
    private fun createFilterSheet() {
        filterBottomSheet = BottomSheetDialog(requireContext())
        filterView = layoutInflater.inflate(R.layout.layout_bottom_sheet_assignment_filters, null)!!
        dateLayout = filterView?.findViewById(R.id.ll_date)
        timeRadioGroup = filterView?.findViewById(R.id.rg_time_group)
        closeButton = filterView?.findViewById(R.id.iv_close)
        batchesCountView = filterView?.findViewById(R.id.tv_batches_count)
        coursesCountView = filterView?.findViewById(R.id.tv_Courses_count)
        batchesViewMore = filterView?.findViewById(R.id.tv_view_more_less)
        headingView = filterView?.findViewById(R.id.tv_heading)
        applyButton = filterView?.findViewById(R.id.btn_apply_payment_filter)
        clearAllButton = filterView?.findViewById(R.id.tv_clear_all_button)
        testTypeHolder = filterView?.findViewById(R.id.testTypeHolder)
        offlineTestCheckBox = filterView?.findViewById(R.id.chk_offlinetest)
        onlineTestCheckBox = filterView?.findViewById(R.id.chk_onlinetest)
        practiceTestCheckBox = filterView?.findViewById(R.id.chk_practiceTest)
        subjectiveTestCheckBox = filterView?.findViewById(R.id.chk_subjectiveTest)
        setupTestTypeListeners()

        // Clear All only resets the widgets. The committed filters stay until Apply, where
        // filtersChanged makes it wipe them first.
        clearAllButton?.setOnClickListener{
            if (subTabs()?.name.equals("Batch test")){
                trackEvent("ProfilePerformanceBatchFilterClear")

            } else {
                trackEvent("ProfilePerformanceCourseFilterClear")
            }
            filtersChanged = true
            resetFilters()
        }

        closeButton?.setOnClickListener {
            filterBottomSheet.dismiss()

        }
        // Commits the pending choices in order: an optional wipe, then test types, the radio id
        // (-1 when none is checked), and batch and course ids from the adapters. It then fetches
        // and closes the sheet.
        applyButton?.setOnClickListener {
            if (subTabs()?.name.equals("Batch test")){
                trackEvent("ProfilePerformanceBatchFilterApply")
            } else {
                trackEvent("ProfilePerformanceCourseFilterApply")
            }
            if(filtersChanged)
                clearSelections()
            collectTestTypes()
            testTypesSelected.clear()
            testTypesSelected.addAll(tempTestTypes)
            selectedRadioId = timeRadioGroup?.checkedRadioButtonId!!
            selectedBatchIds.clear()
            batchFilterAdapter?.selectedIds?.let { selectedBatchIds.addAll(it) }
            selectedCourseIds.clear()
            courseFilterAdapter?.selectedIds?.let { selectedCourseIds.addAll(it) }
            updateFilterState()
            applyFilters()
            filterBottomSheet.dismiss()
        }

        // Every dismissal (Apply, close, an outside tap or the custom-date click) rolls the radio
        // group and test-type boxes back to the committed state. Batch and course picks are rolled
        // back on the next show instead.
        filterBottomSheet.setOnDismissListener {
            try {timeRadioGroup?.check(selectedRadioId)  } catch (e: Exception){ Logger2.logError(e) }
            tempTestTypes.clear()
            restoreTestTypeChecks()
        }

        filterBottomSheet.setOnCancelListener {
        }

        filterBottomSheet.setContentView(filterView!!)
    }

    /**
     * An empty list leaves filterTypes empty, so no section is shown. Keys are matched with
     * contains, so one key naming several filters turns on several sections.
     */
    private fun parseFilterKeys(subTaFilters: ArrayList<SubTabFilter>) {
        if(subTaFilters.isEmpty()) {
            setFilterApplied(false)
        }
        else {
            subTaFilters.forEach {

                val keys = it.key
                if (keys != null) {
                    if (keys.contains("dateRange")) filterTypes?.put("Date", 1)

                    if (keys.contains("testType")) filterTypes?.put("Test", 1)

                    if (keys.contains("batchIdColl")) filterTypes?.put("Batches", 1)

                    if (keys.contains("courses")) filterTypes?.put("Course", 1)
                }
            }
        }
    }



    /**
     * More than 5 batches shows the view-more toggle; for example 6 shows it and 5 hides it. The
     * list itself is handed to the presenter.
     */
    override fun onBatchesLoaded(batches: ArrayList<BatchProgressModel>) {
        batchesViewMore?.visibility = if (batches.size > 5) View.VISIBLE else View.GONE
        batchesViewMore?.text = getString(R.string.view_more)
        presenter.showBatches(batches)
    }


    /**
     * The guards avoid setting the refresh state again when it already matches.
     */
    override fun showRefreshing() {
        if (!binding.swipeRefresh.isRefreshing)
            binding.swipeRefresh.isRefreshing = true
    }

    override fun hideRefreshing() {
        if (binding.swipeRefresh.isRefreshing)
            binding.swipeRefresh.isRefreshing = false
    }

    /**
     * Runs each time batch filter items arrive. Select-all posts the adapter change to a
     * main-thread Handler, so it runs after this click handler returns, while the label flips at
     * once.
     */
    @SuppressLint("SetTextI18n", "InflateParams")
    private fun setupBatchesList() {
        filterView?.findViewById<LinearLayout>(R.id.batches_layout)!!.visibility = View.VISIBLE
        val selectAllView = filterView?.findViewById<TextView>(R.id.tv_select_all)
        val filterSearch = filterView?.findViewById<LinearLayout>(R.id.ll_batches_filter)

        selectAllView?.setOnClickListener {
            if (allSelected) {
                Handler().post { batchFilterAdapter?.deselectAll() }
                selectAllView.text = getString(R.string.select_all)
                allSelected = false
            } else {
                Handler().post { batchFilterAdapter?.selectAll() }
                selectAllView.text = getString(R.string.unselect_all)
                allSelected = true
            }
        }
        batchFilterAdapter?.setInteractionListener(object : BatchFilterAdapter.FilterListener {
            override fun onAllSelectionChanged(isSelected: Boolean) {
                allSelected = isSelected
                if (isSelected) {
                    selectAllView?.text = getString(R.string.unselect_all)
                } else {
                    selectAllView?.text = getString(R.string.select_all)
                }
            }

            override fun onSelectionCountChanged(selected: Int) {
                batchesCountView?.text = Helper.batchCountText(requireContext(), selected)
            }
        })
        batchesRecycler = filterView?.findViewById(R.id.rv_Batches)
        batchesRecycler?.isNestedScrollingEnabled = false
        batchesRecycler?.adapter = batchFilterAdapter
        batchesViewMore = filterView?.findViewById<TextView>(R.id.tv_view_more_less)!!
        batchesViewMore?.setOnClickListener {
            if (batchesViewMore!!.text.toString() == getString(R.string.view_more))
                batchesViewMore?.text = getString(R.string.view_less)
            else
                batchesViewMore?.text = getString(R.string.view_more)
            batchFilterAdapter?.toggleExpanded()
        }

        // The dialog keeps a single show listener, so if setupCoursesList runs later, its listener
        // replaces this one. On each show, picks left from a dismissed session are discarded by
        // re-applying the committed ids, the list collapses and the count resets. After an
        // unfiltered fetch, resetFilters then clears the widgets as well.
        filterBottomSheet.setOnShowListener {
            filtersChanged = false
            batchFilterAdapter?.clearSelection()
            batchFilterAdapter?.applySelection(selectedBatchIds)
            batchFilterAdapter?.setInteractionListener(object : BatchFilterAdapter.FilterListener {
                override fun onAllSelectionChanged(isSelected: Boolean) {
                    allSelected = isSelected
                    if (isSelected) {
                        selectAllView?.text = getString(R.string.unselect_all)
                    } else {
                        selectAllView?.text = getString(R.string.select_all)
                    }
                }

                override fun onSelectionCountChanged(selected: Int) {
                    batchesCountView?.text = Helper.batchCountText(requireContext(), selected)
                }
            })
            if (allSelected)
                selectAllView?.text = getString(R.string.unselect_all)
            else
                selectAllView?.text = getString(R.string.select_all)
            if (batchFilterAdapter?.isExpanded!!)
                batchFilterAdapter?.toggleExpanded()
            try { timeRadioGroup?.check(selectedRadioId)  } catch (e: Exception){ Logger2.logError(e) }
            batchesViewMore?.text = getString(R.string.view_more)
            batchesCountView?.text = Helper.batchCountText(requireContext(), selectedBatchIds.size)
            if (this.shouldReload) resetFilters()
        }

        closeButton?.setOnClickListener {
            filterBottomSheet.dismiss()
        }
    }
    /**
     * Same shape as setupBatchesList for the course views, but allSelected is shared with the
     * batch section.
     */
    @SuppressLint("SetTextI18n")
    private fun setupCoursesList() {
        filterView?.findViewById<LinearLayout>(R.id.courses_layout)!!.visibility = View.VISIBLE
        val selectAllView = filterView?.findViewById<TextView>(R.id.tv_courses_select_all)
        selectAllView?.setOnClickListener {
            if (allSelected) {
                Handler().post { courseFilterAdapter?.deselectAll() }
                selectAllView.text = getString(R.string.select_all)
                allSelected = false
            } else {
                Handler().post { courseFilterAdapter?.selectAll() }
                selectAllView.text = getString(R.string.unselect_all)
                allSelected = true
            }
        }
        courseFilterAdapter?.setInteractionListener(object : BatchFilterAdapter.FilterListener {
            override fun onAllSelectionChanged(isSelected: Boolean) {
                allSelected = isSelected
                if (isSelected)
                    selectAllView?.text = getString(R.string.unselect_all)
                else
                    selectAllView?.text = getString(R.string.select_all)
            }

            override fun onSelectionCountChanged(selected: Int) {
                coursesCountView?.text = Helper.courseCountText(requireContext(), selected)
            }

        })
        coursesRecycler = filterView?.findViewById(R.id.rv_courses)
        coursesRecycler?.isNestedScrollingEnabled = false
        coursesRecycler?.adapter = courseFilterAdapter
        coursesViewMore = filterView?.findViewById<TextView>(R.id.tv_courses_view_more_less)!!
        coursesViewMore?.setOnClickListener {
            if (coursesViewMore?.text.toString() == getString(R.string.view_more))
                coursesViewMore?.text = getString(R.string.view_less)
            else
                coursesViewMore?.text = getString(R.string.view_more)
            courseFilterAdapter?.toggleExpanded()
        }
        // Unlike the batch version, this listener neither reinstalls the adapter listener nor
        // re-checks the radio group.
        filterBottomSheet.setOnShowListener{
            filtersChanged = false
            courseFilterAdapter?.clearSelection()
            courseFilterAdapter?.applySelection(selectedCourseIds)
            if (allSelected)
                selectAllView?.text = getString(R.string.unselect_all)
            else
                selectAllView?.text = getString(R.string.select_all)
            if (courseFilterAdapter?.isExpanded!!)
                courseFilterAdapter?.toggleExpanded()
            coursesViewMore?.text = getString(R.string.view_more)
            coursesCountView?.text = Helper.courseCountText(requireContext(), selectedCourseIds.size)
            if (this.shouldReload) resetFilters()
        }
    }




    /**
     * Resets the widgets only; the committed sets and date text are untouched. clearCheck fires
     * the radio listener with -1, which matches no branch.
     */
    private fun resetFilters() {
        batchFilterAdapter?.clearSelection()
        courseFilterAdapter?.clearSelection()
        offlineTestCheckBox?.isChecked = false
        offlineTestCheckBox?.isSelected = false
        onlineTestCheckBox?.isChecked = false
        onlineTestCheckBox?.isSelected = false
        practiceTestCheckBox?.isChecked = false
        practiceTestCheckBox?.isSelected = false
        subjectiveTestCheckBox?.isChecked = false
        subjectiveTestCheckBox?.isSelected = false
        try {
            timeRadioGroup?.clearCheck()
        } catch (e: Exception) {
            Logger2.logError(e)
        }
    }

    /**
     * The batch section is built only when the sub-tab supports batches.
     */
    override fun onBatchFiltersLoaded(batches: List<MyBottomSheetDTO>) {
        batchFilterAdapter?.setItems(batches)
        if (filterTypes?.containsKey("Batches")!!) {
            setupBatchesList()
        }
    }

    /**
     * Courses are mapped into the same DTO shape the batch list uses (name, null, id); a course
     * with a null name throws at the !!.
     */
    override fun onCoursesLoaded(courses: ArrayList<CourseModel>) {
        batchesViewMore?.visibility = if (courses.size > 5) View.VISIBLE else View.GONE
        batchesViewMore?.text = getString(R.string.view_more)
        val converted = courses.map { course ->
            MyBottomSheetDTO(
                course.name!!,
                null,
                course.id
            )
        }

        courseFilterAdapter?.setItems(converted)
        setupCoursesList()
    }

    /**
     * A new adapter is built on every load, so the filter-applied flag is lost each time; it is
     * recomputed here only after a filtered load.
     */
    override fun onPerformanceLoaded(performanceResponseModel: PerformanceResponseModel) {
        showContent()
        batchesAdapter = TestsAdapter(
            context,
            performanceResponseModel.data.performanceData,
            subTabs()?.id == 2,
            { viewId -> this@PerformanceFilterFragment.showFilterSheet(viewId) }
        ).apply {
            setHeaderListener(object : TestsAdapter.HeaderListener {
            })
            setOnTestClickListener(object : TestsAdapter.OnTestClickListener {
                override fun onTestClick(test: StudentBatchTest) {
                    // Opens the solution page only for online, subjective or practice tests that
                    // have a non-empty solution URL; offline tests never open it.
                    if (test?.testType != AppConstants.TestType.Offline.value && (test?.testType == AppConstants.TestType.Online.value ||
                                test?.testType == AppConstants.TestType.Subjective.value ||
                                test?.testType == AppConstants.TestType.Practice.value) && ViewUtils.isNotNullOrEmpty(test!!.solutionUrl)
                    ) {
                        val intent = Intent(requireContext(), CMSWebviewActivity::class.java)
                        intent.putExtra("PARAM_CMS_URL", test.solutionUrl)
                        this@PerformanceFilterFragment.startActivity(intent)
                    }
                }
            })
        }

        binding.performanceList.layoutManager = LinearLayoutManager(requireContext())
        binding.performanceList.adapter = batchesAdapter
        if(!this.shouldReload)
            updateFilterState()
        // An empty result clears the adapter's tests and switches to the empty state.
        if (performanceResponseModel.data.performanceData.size <= 0) {
            this.batchesAdapter?.clearTests()
            showEmptyState()
        }
    }

    /**
     * Picks the message from the committed filters. With none, it shows a message that depends on
     * whose profile this is; with any, it shows the no-results text that asks the user to pull to
     * refresh. updateFilterState also pushes the flag into the adapter again.
     */
    override fun showEmptyState() {

        binding.emptyView.root.visibility = View.VISIBLE
        binding.performanceList.visibility = View.VISIBLE

        if(!updateFilterState()){
            binding.emptyView.emptyImage.setImageDrawable(Logger2.loadDrawable(R.drawable.empty_performance_tab, context))
            if (presenter.isSelfProfile()) {
                binding.emptyView.emptyTitle.text = metaData()?.name + getString(R.string.has_not_attempted_any_test_yet)
            } else if (presenter.isParentProfile()) {
                binding.emptyView.emptyTitle.text = getString(R.string.your_ward_hasnt_attempted_any_test)
            } else {
                binding.emptyView.emptyTitle.setText(R.string.student_title_performance_empty_state)
            }
            binding.emptyView.emptySubtitle.setText(R.string.student_subtitle_performance_empty_state)
        }
        else{
            binding.emptyView.emptyTitle.text = getString(R.string.your_filters_returned_no_results_pull_down_refresh)
            binding.emptyView.emptySubtitle.text = ""
            binding.emptyView.emptyImage.setImageDrawable(Logger2.loadDrawable(R.drawable.filtered_empty_state,context))
        }

    }

    private fun showContent() {
        binding.emptyView.root.visibility = View.GONE
        binding.performanceList.visibility = View.VISIBLE
    }

    private fun setupTestTypeList() {
        testTypeHolder?.visibility = View.VISIBLE
        // Click handlers update the pending tempTestTypes, alongside the change listeners. Apply
        // then overwrites testTypesSelected from tempTestTypes.
        offlineTestCheckBox?.setOnClickListener {
            if (offlineTestCheckBox!!.isChecked)
                tempTestTypes.add(2)
            else tempTestTypes.remove(2)
        }
        onlineTestCheckBox?.setOnClickListener {
            if (onlineTestCheckBox!!.isChecked)
                tempTestTypes.add(1)
            else tempTestTypes.remove(1)
        }
        practiceTestCheckBox?.setOnClickListener {
            if (practiceTestCheckBox!!.isChecked)
                tempTestTypes.add(3)
            else tempTestTypes.remove(3)
        }
        // The local val lets the lambda read the box without !!.
        val subjectiveBox = subjectiveTestCheckBox
        subjectiveBox?.setOnClickListener {
            if (subjectiveBox.isChecked)
                tempTestTypes.add(AppConstants.TestType.Subjective.value)
            else tempTestTypes.remove(AppConstants.TestType.Subjective.value)
        }
    }



}
