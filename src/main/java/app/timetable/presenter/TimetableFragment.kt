/*
 * Shows a timetable screen: a horizontal strip of days starting on today, a paged event list for
 * the selected day, a debounced search box and a filter sheet, all feeding one fetch path into the
 * injected presenter. Each trigger (day tap, date-picker pick, scrolling to the list end, search
 * text, applied filters, a create or edit result, a deletion) reads the selected day from the
 * calendar adapter and the days list, then calls fetchEvents with the current query,
 * selectedFilters and myClassesOnly. The presenter answers through the EventView callbacks, which
 * fill the adapter and toggle the empty and progress views. onCreateView inflates the binding and
 * injects and attaches the presenter that later setup and listeners rely on, and onDestroy
 * detaches it and disposes the search subscription.
 */
package app.timetable.presenter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.classplus.app.data.model.base.TestBaseModel
import co.classplus.app.data.model.calendarview.VerticalDayModelSelected
import co.classplus.app.data.model.jwplayer.HelpVideoData
import co.classplus.app.data.model.student.TestLinkModel
import co.classplus.app.data.model.timetable.TimetableEvent
import co.classplus.app.ui.custom.ScrollCenterLayoutManager
import co.classplus.app.ui.student.cms.instructions.InstructionsActivity
import co.classplus.app.ui.student.cms.web.CMSWebviewActivity
import co.classplus.app.ui.student.testdetails.givetest.WebTestActivity
import co.classplus.app.ui.tutor.home.timetable.create.CreateEventActivity
import app.ui.permission.PermissionFragment
import app.databinding.BottomSheetFilterBinding
import app.databinding.FragmentTimetableBinding
import app.dialog.MessageDialogFragment
import app.listeners.MessageDialogListener
import app.util.AppConstants
import app.util.DatePickerHelper
import app.util.DateUtils2
import app.util.DeeplinkNavigator
import app.util.Logger2
import app.calendar.CalendarAdapter
import co.thor.irjez.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.Calendar
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Serves as the EventView that the presenter calls back into; showToast, permissionComponent,
 * isPermissionPending and toPerformApiWork are not declared here and come from its supertypes.
 */
class TimetableFragment :
    PermissionFragment(),
    EventView {

    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentTimetableBinding
    /**
     * Filled by injectDependencies. onDestroy checks isInitialized because injection only happens
     * once a view has been created.
     */
    @Inject lateinit var presenter: EventPresenterContract<EventView>
    /**
     * Only stored and cleared; onAttach rejects any host that does not implement the interface.
     */
    private var listener: OnFragmentInteractionListener? = null
    /**
     * First help video whose type is ADD_TIMETABLE_EVENT; while null the help button stays hidden
     * and its click does nothing.
     */
    private var helpVideo: HelpVideoData? = null
    private lateinit var adapter: TimetableAdapter
    private var calendarAdapter: CalendarAdapter? = null
    /**
     * Shares its positions with calendarAdapter, so a selected adapter position maps straight to a
     * date string through days[pos].date.
     */
    private var days: ArrayList<VerticalDayModelSelected>? = null
    private var disposables = CompositeDisposable()
    /**
     * Receives every search text change; setupSearch debounces it into at most one fetch per pause
     * in typing.
     */
    private var querySubject = PublishSubject.create<String>()
    /**
     * Committed filter ids: 1 is the my-classes checkbox, 2 and 3 the other two checkboxes. It is
     * replaced only when the filter sheet's Apply is pressed.
     */
    private val selectedFilters = HashSet<Int>()

    // 1 when only the user's own classes are requested, 0 otherwise
    private var myClassesOnly: Int = 0

    companion object {
        val TAG: String = TimetableFragment::class.java.simpleName

        fun newInstance(): TimetableFragment {
            val args = Bundle()
            val fragment = TimetableFragment()
            fragment.arguments = args
            return fragment
        }

        /**
         * The flag is read back in onAttach into toPerformApiWork; newInstance stores nothing, so
         * getBoolean falls back to false.
         */
        fun newInstanceWithApi(toPerformApiWork: Boolean): TimetableFragment {
            val args = Bundle()
            args.putBoolean("TO_PERFORM_API_WORK", toPerformApiWork)
            val fragment = TimetableFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun initViews(v: View) {
        days = Logger2.buildDays(Calendar.getInstance(), 30)
        // index 30 of the day strip is today
        binding.tvDate.text = presenter.formatDisplayDate(days?.get(30)?.date.orEmpty())
        binding.ivDate.setImageDrawable(Logger2.getDrawable(R.drawable.ic_chevron_down_black, requireContext()))
        binding.ivFilter.setImageDrawable(Logger2.getDrawable(R.drawable.ic_filter_outline, requireContext()))
        setupSearch()
        setupCalendar()
        setupEventList()
        setupHelpVideo()
        setClickListeners()
        // Triggers the first load of today's events, either because the creation argument asked
        // for it or because the fragment is already visible with no permission request pending.
        if (this.toPerformApiWork || (this.isVisible && !isPermissionPending)) {
            onPermissionsDenied()
        }
    }

    private fun setupHelpVideo() {
        // When getHelpVideos returns null the whole block is skipped, including the click
        // listener, so the help view keeps its layout state.
        presenter.getHelpVideos()?.let {
            it.filter { data ->
                data?.type == AppConstants.VideoPosition.ADD_TIMETABLE_EVENT.value
            }.apply {
                // Only the first matching entry is used; with no match helpVideo keeps its
                // previous value.
                if (this?.size!! > 0) {
                    helpVideo = this?.get(0)
                }
            }

            helpVideo?.let {
                // The button needs both a matching video and permission to manage events.
                if (presenter.canManageEvents()) {
                    binding.llHelpVideos.root.visibility = View.VISIBLE
                    binding.llHelpVideos.btnHelpVideos.text = it.buttonText
                } else {
                    binding.llHelpVideos.root.visibility = View.GONE
                }
            } ?: kotlin.run {
                binding.llHelpVideos.root.visibility = View.GONE
            }

            // helpVideo is checked again at click time because the listener reads the field rather
            // than a captured value.
            binding.llHelpVideos.root.setOnClickListener {
                if (helpVideo != null) {
                    DeeplinkNavigator.openHelpVideo(
                        requireContext(),
                        helpVideo!!,
                    )
                }
            }
        }
    }

    /**
     * Both the label and its surrounding layout open the same action, so the whole row is
     * tappable.
     */
    private fun setClickListeners() {
        binding.layoutSearch.setOnClickListener {
            expandSearch()
        }
        binding.tvFilter.setOnClickListener {
            showFilterSheet()
        }
        binding.llFilter.setOnClickListener {
            showFilterSheet()
        }

        binding.tvDate.setOnClickListener {
            showDatePicker()
        }

        binding.llDate.setOnClickListener {
            showDatePicker()
        }
    }

    private fun expandSearch() {
        // Only acts while collapsed. The hidden tvSearch label is shown again by the close
        // listener set in setupSearch.
        if (binding.searchView.isIconified) {
            binding.tvSearch.visibility = View.GONE
            binding.searchView.isIconified = false
        }
    }

    private fun setupCalendar() {
        binding.rvDateSelect.setHasFixedSize(true)
        val layoutManager = ScrollCenterLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        binding.rvDateSelect.layoutManager = layoutManager
        // Marks index 30, today, as selected. scrollToPosition below must use the same index so
        // the strip opens on the day that tvDate shows.
        calendarAdapter = CalendarAdapter(activity, days).apply {
            setInitialPosition(
                30,
            )
        }
        calendarAdapter?.setOnDaySelectedListener { pos ->
            onDaySelected(pos)
        }
        binding.rvDateSelect.adapter = calendarAdapter
        binding.rvDateSelect.scrollToPosition(30)
    }

    /**
     * Called by the strip's day-selected listener. It updates the header text, scrolls to the day
     * and refreshes the list for that date.
     */
    private fun onDaySelected(pos: Int) {
        binding.tvDate.text = presenter.formatDisplayDate(days?.get(pos)?.date.orEmpty())
        binding.rvDateSelect.smoothScrollToPosition(pos)
        val selectedDate = days?.get(pos)?.date
        fetchEvents(selectedDate, true)
    }

    private fun showDatePicker() {
        val startMillis = DateUtils2.millisFromToday(31, false)
        val endMillis = DateUtils2.millisFromToday(30, true)
        // Opens the picker on the currently selected strip day, parsed with the same yyyy-MM-dd
        // pattern the days list uses.
        val selectedDate = DateUtils2.parseCalendar(
            calendarAdapter?.selectedPosition?.let { days?.get(it) }?.date,
            "yyyy-MM-dd",
        )
        val selectedDateMillis = selectedDate.timeInMillis
        val datePicker = DatePickerHelper.createDatePicker(
            startMillis,
            endMillis,
            selectedDateMillis,
        )
        // The picker hands back the chosen day as a Long of milliseconds. Formatting it to
        // yyyy-MM-dd lets indexOfDate match it against the strip, and a null or negative index (a
        // date the strip does not hold) makes the pick do nothing.
        datePicker.addOnPositiveButtonClickListener { selectedDateFormatter ->
            val position = calendarAdapter?.indexOfDate(
                DateUtils2.formatMillis(selectedDateFormatter as Long, "yyyy-MM-dd"),
            )
            if (position != null && position >= 0) {
                binding.tvDate.text = presenter.formatDisplayDate(days?.get(position)?.date.orEmpty())
                binding.rvDateSelect.smoothScrollToPosition(position)
                // Moves the strip's selection to the picked day, so later fetches that read
                // selectedPosition (paging, search, filters) use it.
                calendarAdapter?.selectPosition(position)
                val selectedDate = days?.get(position)?.date
                fetchEvents(selectedDate, true)
            }
        }
        datePicker.show(childFragmentManager, "MP")
    }

    private fun setupEventList() {
        binding.rvTimetable.setHasFixedSize(true)
        val mLayoutManager: RecyclerView.LayoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        binding.rvTimetable.layoutManager = mLayoutManager

        // Starts with an empty list that onEventsLoaded fills; the adapter also receives the
        // presenter.
        adapter = TimetableAdapter(
            requireContext(),
            presenter,
            ArrayList(),
        )

        adapter.setActionListener(object : TimetableAdapter.OnEventActionListener {

            override fun onDeeplinkClick(event: TimetableEvent) {
                // Events without a deeplinkModel ignore the tap.
                if (event.deeplinkModel != null) {
                    DeeplinkNavigator.openDeeplink(
                        requireContext(),
                        event.deeplinkModel,
                        null,
                    )
                }
            }

            // Builds a fresh two-option bottom sheet on each tap, with Edit and Delete. Each
            // option dismisses the sheet after starting its action.
            override fun onMoreClick(event: TimetableEvent) {
                val optionsDialog = BottomSheetDialog(requireContext())
                val view = layoutInflater.inflate(R.layout.layout_bottomsheet_2_option_new, null)
                val header = view.findViewById<LinearLayout>(R.id.ll_header)
                val optionOne = view.findViewById<TextView>(R.id.tv_option_1)
                val optionTwo = view.findViewById<TextView>(R.id.tv_option_2)
                val optionCancel = view.findViewById<TextView>(R.id.tv_cancel)
                optionOne.setText(R.string.label_edit_details)
                optionTwo.setText(R.string.label_delete_event)
                optionOne.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_edit_pencil_grey, 0, 0, 0)
                optionTwo.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_cross_round, 0, 0, 0)
                header.visibility = View.GONE
                optionOne.visibility = View.VISIBLE
                optionTwo.visibility = View.VISIBLE

                optionOne.setOnClickListener {
                    onEditClicked(event)
                    optionsDialog.dismiss()
                }
                optionTwo.setOnClickListener {
                    // Deletion is only requested after the confirmation dialog is accepted.
                    showDeleteDialog(event)
                    optionsDialog.dismiss()
                }
                optionCancel.setOnClickListener { optionsDialog.dismiss() }

                optionsDialog.setContentView(view)
                optionsDialog.show()
            }

            private fun onEditClicked(event: TimetableEvent) {
                // Without permission to manage events, tapping Edit only closes the sheet.
                if (presenter.canManageEvents()) {
                    openEditEvent(event)
                }
            }
        })
        binding.rvTimetable.adapter = adapter
        binding.rvTimetable.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                // Pages the list. With 20 items and the last visible index 19, 19 + 1 == 20, so
                // the next page is fetched with isRefresh false. The isLoading check stops
                // repeated requests while a load is pending, and hasMoreItems stops requests once
                // the presenter has nothing more to return.
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
                    layoutManager?.let {
                        val lastVisible = it.findLastVisibleItemPosition()
                        val total = recyclerView.adapter?.itemCount
                        // load the next page once the last item is visible
                        if (total != null && lastVisible + 1 == total && !presenter.isLoading() && presenter.hasMoreItems()) {
                            val selectedDate = calendarAdapter?.let { days?.get(it.selectedPosition) }?.date
                            fetchEvents(selectedDate, false)
                        }
                    }
                }
            },
        )
    }

    /**
     * Cancel is the negative button and Delete the positive one. Only the positive button calls
     * presenter.deleteEvent, whose result comes back through onEventDeleted.
     */
    private fun showDeleteDialog(event: TimetableEvent) {
        val messageDialogFragment = MessageDialogFragment.newInstance(
            this.getString(R.string.cancel),
            this.getString(R.string.delete),
            this.getString(R.string.label_delete_event),
            this.getString(R.string.label_confirmation_delete_event_timetable),
        )
        messageDialogFragment.setListener(
            object : MessageDialogListener {
                override fun onPositiveButtonClicked() {
                    messageDialogFragment.dismiss()
                    presenter.deleteEvent(event.id)
                }

                override fun onNegativeButtonClicked() {
                    messageDialogFragment.dismiss()
                }
            },
        )

        // Shown on the activity's fragment manager; when the fragment has no activity the dialog
        // is never shown.
        if (activity !== null && activity?.supportFragmentManager != null) {
            messageDialogFragment.show(activity!!.supportFragmentManager, MessageDialogFragment.TAG)
        }
    }

    private fun showFilterSheet() {
        val filterSheet = BottomSheetDialog(requireContext())
        val sheetView = BottomSheetFilterBinding.inflate(layoutInflater).apply {
            // The my-classes row appears only for users who can manage events.
            if (presenter.canManageEvents()) {
                llMyClasses.visibility = View.VISIBLE
            } else {
                llMyClasses.visibility = View.GONE
            }
        }
        // filters are only applied to the screen when the sheet is confirmed
        val tempSelectedFilters = HashSet<Int>()
        // The working copy starts as the committed set, so the checkboxes open in their current
        // state. Cancel or any other dismissal discards the edits.
        tempSelectedFilters.addAll(selectedFilters)
        // These boxes are checked before their listeners are attached, so no change callback fires
        // here.
        if (tempSelectedFilters.contains(1)) {
            sheetView.cbMyClasses.isChecked = true
        }
        if (tempSelectedFilters.contains(2)) {
            sheetView.cbFilterTwo.isChecked = true
        }
        if (tempSelectedFilters.contains(3)) {
            sheetView.cbFilterThree.isChecked = true
        }
        // performClick on the checkbox toggles it and fires its change listener, so tapping the
        // row behaves like tapping the box.
        sheetView.llFilterOne.setOnClickListener {
            sheetView.cbMyClasses.performClick()
        }
        sheetView.llFilterTwo.setOnClickListener {
            sheetView.cbFilterTwo.performClick()
        }
        sheetView.llFilterThree.setOnClickListener {
            sheetView.cbFilterThree.performClick()
        }
        // The class-type radio buttons (children 0 and 1) are enabled only while my-classes is
        // checked. Unchecking it also resets the group to rb_my_classes.
        sheetView.cbMyClasses.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                tempSelectedFilters.add(1)
                sheetView.rgClassType.getChildAt(0).isEnabled = true
                sheetView.rgClassType.getChildAt(1).isEnabled = true
            } else {
                tempSelectedFilters.remove(1)
                sheetView.rgClassType.check(R.id.rb_my_classes)
                sheetView.rgClassType.getChildAt(0).isEnabled = false
                sheetView.rgClassType.getChildAt(1).isEnabled = false
            }
        }
        // Applies the same enabled state once when the sheet opens, because the listener above did
        // not fire for the initial isChecked set earlier.
        if (tempSelectedFilters.contains(1)) {
            sheetView.rgClassType.getChildAt(0).isEnabled = true
            sheetView.rgClassType.getChildAt(1).isEnabled = true
        } else {
            sheetView.rgClassType.getChildAt(0).isEnabled = false
            sheetView.rgClassType.getChildAt(1).isEnabled = false
        }
        sheetView.cbFilterTwo.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                tempSelectedFilters.add(2)
            } else {
                tempSelectedFilters.remove(2)
            }
        }
        sheetView.cbFilterThree.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                tempSelectedFilters.add(3)
            } else {
                tempSelectedFilters.remove(3)
            }
        }
        // Unchecking fires the listeners, which remove the ids; clear() then empties the set.
        // Nothing is committed until Apply.
        sheetView.tvReset.setOnClickListener {
            sheetView.cbMyClasses.isChecked = false
            sheetView.cbFilterThree.isChecked = false
            sheetView.cbFilterTwo.isChecked = false
            sheetView.rgClassType.check(R.id.rb_my_classes)
            tempSelectedFilters.clear()
        }
        sheetView.tvCancel.setOnClickListener {
            filterSheet.dismiss()
        }
        // Commits the working set and derives myClassesOnly from the radio group: rb_my_classes
        // gives 1, any other choice 0.
        sheetView.btnApply.setOnClickListener {
            selectedFilters.clear()
            selectedFilters.addAll(tempSelectedFilters)
            myClassesOnly = if (sheetView.rgClassType.checkedRadioButtonId == R.id.rb_my_classes) 1 else 0
            // The filter icon switches to its coloured form whenever at least one filter id is
            // committed.
            if (tempSelectedFilters.isEmpty()) {
                binding.ivFilter.setImageDrawable(Logger2.getDrawable(R.drawable.ic_filter_outline, requireContext()))
            } else {
                binding.ivFilter.setImageDrawable(Logger2.getDrawable(R.drawable.ic_filter_color_primary_14dp, requireContext()))
            }
            val selectedDate = calendarAdapter?.let { days?.get(it.selectedPosition) }?.date
            // Refreshes the list for the selected day with the new filters.
            fetchEvents(selectedDate, true)
            filterSheet.dismiss()
        }
        filterSheet.setContentView(sheetView.root)
        filterSheet.show()
    }

    /**
     * A null date returns without loading, through the elvis return. While a search is active,
     * loading also needs canSearchEvents; otherwise it always loads. Every call passes the live
     * query text, the committed filters and myClassesOnly, and isRefresh is true for every caller
     * except the scroll listener's next-page request.
     */
    private fun fetchEvents(date: String?, isRefresh: Boolean) {
        if (presenter.isSearchActive()) {
            if (presenter.canSearchEvents()) {
                presenter.loadTimetable(
                    date ?: return,
                    binding.searchView.query.toString(),
                    selectedFilters,
                    myClassesOnly,
                    isRefresh,
                )
            }
        } else {
            presenter.loadTimetable(date ?: return, binding.searchView.query.toString(), selectedFilters, myClassesOnly, isRefresh)
        }
    }

    private fun setupSearch() {
        // Sets a white background on the search plate, looked up by its id.
        binding.searchView.findViewById<View>(R.id.search_plate)
            .setBackgroundColor(resources.getColor(R.color.white))
        // Typing "abc" quickly gives one fetch 750 ms after the last keystroke. observeOn moves
        // that fetch to the main thread because fetchEvents reads views. The emitted text is
        // unused, since fetchEvents reads searchView.query itself. An error is printed and ends
        // the subscription.
        disposables.add(
            querySubject
                .debounce(750, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    val selectedDate = calendarAdapter?.let { days?.get(it.selectedPosition) }?.date
                    fetchEvents(selectedDate, true)
                }, { throwable ->
                    throwable.printStackTrace()
                }),
        )
        // Returning false leaves the collapse to SearchView's default handling; the label is shown
        // again.
        binding.searchView.setOnCloseListener {
            binding.tvSearch.visibility = View.VISIBLE
            false
        }
        binding.searchView.setOnQueryTextListener(
            object : SearchView.OnQueryTextListener {
                // Submitting adds no fetch of its own, because the text change has already been
                // queued.
                override fun onQueryTextSubmit(query: String): Boolean {
                    return false
                }

                // Every change, including clearing the text, is queued and so leads to a refreshed
                // fetch.
                override fun onQueryTextChange(newText: String): Boolean {
                    querySubject.onNext(newText)
                    return true
                }
            },
        )
    }

    /**
     * Other request codes, including 1324 from openTest, and non-OK results leave the list as it
     * is.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 9132: an event was created or edited
        if (requestCode == 9132 && resultCode == Activity.RESULT_OK) {
            val selectedDate = calendarAdapter?.let { days?.get(it.selectedPosition) }?.date
            fetchEvents(selectedDate, true)
        }
    }

    /**
     * Loads index 30, today, as a refresh and then sets isPermissionPending.
     */
    override fun onPermissionsDenied() {
        if (days != null && days!!.size > 0) {
            var today = days!![30]
            fetchEvents(today.date, true)
            isPermissionPending = true
        }
    }

    /**
     * Not called within this class. It opens the editor in create mode, and a successful result
     * returns through onActivityResult with 9132.
     */
    fun openCreateEvent() {
        val createEventIntent = Intent(activity, CreateEventActivity::class.java)
        createEventIntent.putExtra("PARAM_IS_UPDATING", false)
        startActivityForResult(createEventIntent, 9132)
    }

    /**
     * The event date comes from adapter.selectedDate, not from the event; the editor opens in
     * update mode for event.id.
     */
    private fun openEditEvent(event: TimetableEvent) {
        val createEventIntent = Intent(activity, CreateEventActivity::class.java)
        createEventIntent.putExtra("PARAM_IS_UPDATING", true)
        createEventIntent.putExtra("PARAM_EVENT_ID", event.id)
        createEventIntent.putExtra("PARAM_EVENT_NAME", event.name)
        createEventIntent.putExtra("PARAM_EVENT_DATE", adapter.selectedDate)
        createEventIntent.putExtra("PARAM_EVENT_TIME", event.startTime)
        createEventIntent.putExtra("PARAM_BATCH_NAME", event.batchName)
        startActivityForResult(createEventIntent, 9132)
    }

    /**
     * Throws if the host context does not implement OnFragmentInteractionListener, and copies the
     * creation flag into toPerformApiWork.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnFragmentInteractionListener) {
            listener = context
        } else {
            throw RuntimeException("$context must implement OnFragmentInteractionListener")
        }
        arguments?.run {
            toPerformApiWork = this.getBoolean("TO_PERFORM_API_WORK", false)
        }
    }

    /**
     * The binding must exist before injection, because the presenter attaches this view and later
     * setup writes to binding.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentTimetableBinding.inflate(inflater, container, false)
        injectDependencies()
        return binding.root
    }

    private fun injectDependencies() {
        // Binds the contract to EventPresenter before injecting, so the presenter field receives
        // that implementation; attachView then connects the callbacks.
        permissionComponent.bind(EventPresenterContract::class.java, EventPresenter::class.java)
        permissionComponent.inject(this)
        presenter.attachView(this)
    }

    /**
     * The empty-state view follows the adapter's count after the update. For example, a refresh
     * that returns no events shows it, and a later page does not hide anything already listed.
     */
    override fun onEventsLoaded(list: ArrayList<TimetableEvent>?, date: String?, newLoad: Boolean?) {
        adapter.setEvents(date, newLoad, list)
        if (adapter.itemCount < 1) {
            binding.llNoTimetableItems.visibility = View.VISIBLE
        } else {
            binding.llNoTimetableItems.visibility = View.GONE
        }
    }

    /**
     * Shows a confirmation toast, then reloads the selected day so the deleted event disappears.
     */
    override fun onEventDeleted() {
        showToast(this.getString(R.string.label_event_delete_success))
        val selectedDate = calendarAdapter?.let { days?.get(it.selectedPosition) }?.date
        fetchEvents(selectedDate, true)
    }

    override fun showProgress() {
        binding.layoutProgressbar.progressBar.visibility = View.VISIBLE
    }

    override fun dismissProgress() {
        binding.layoutProgressbar.progressBar.visibility = View.GONE
    }

    /**
     * Chooses among three screens. PRO_PROFS tests open WebTestActivity for result 1324 with the
     * model and URL. Tests with isNative set to anything but YES open the CMS web view with the
     * URL. All other cases, including a null isNative or a null testLink, open
     * InstructionsActivity with the test id and CMS token.
     */
    override fun openTest(testLink: TestLinkModel.TestLink?, testBaseModel: TestBaseModel?) {
        if (testLink?.onlineTestType == AppConstants.OnlineTestType.PRO_PROFS.value) {
            startActivityForResult(
                Intent(activity, WebTestActivity::class.java)
                    .putExtra("PARAM_TEST", testBaseModel)
                    .putExtra("PARAM_URL", testLink?.url),
                1324,
            )
        } else {
            if (testLink?.isNative != null && testLink.isNative != AppConstants.YesNo.YES.value) {
                startActivity(
                    Intent(activity, CMSWebviewActivity::class.java)
                        .putExtra("PARAM_CMS_URL", testLink.url),
                )
                return
            }
            startActivity(
                Intent(activity, InstructionsActivity::class.java)
                    .putExtra("PARAM_TEST_ID", testLink?.testId)
                    .putExtra("PARAM_CMS_ACT", testLink?.cmsAccessToken),
            )
        }
    }

    /**
     * The isInitialized guard covers a fragment destroyed before injection. Disposing the
     * subscriptions stops debounced search fetches from reaching a destroyed view.
     */
    override fun onDestroy() {
        if (::presenter.isInitialized) {
            presenter.detachView()
        }
        disposables.dispose()
        listener = null
        super.onDestroy()
    }

    fun emptyHook() {}

    /**
     * Has no members; onAttach only requires the host context to implement it.
     */
    interface OnFragmentInteractionListener
}
