/*
 * Shows one store tab's course list and drives every reload through the presenter's fetchCourses
 * call. That call is made by debounced search, by scroll paging, by swipe refresh, by a sort
 * popup, by a filter bottom sheet and by onResume. The presenter answers through showCourses or
 * showError. Filter state lives in two pairs of id sets. The pending pair is copied from the
 * applied pair each time the sheet opens, edited by its checkboxes, and copied back into the
 * applied pair only on Apply. setupSearch must run before anything touches the presenter, because
 * the injection and attachView happen there.
 */
package app.course.ui

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics.Analytics
import app.databinding.CourseListBinding
import app.ui.permission.PermissionFragment
import app.util.AppConstants
import app.util.DeeplinkNavigator
import app.util.Logger
import co.classplus.app.data.model.common.deeplink.DeeplinkModel
import co.classplus.app.data.model.videostore.course.CourseBaseModel
import co.classplus.app.data.model.videostore.course.CourseListModel
import co.classplus.app.data.model.videostore.storetabs.TabModel
import co.thor.irjez.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import android.widget.TextView

class CourseListFragment : PermissionFragment(), CourseListView, CourseClickListener, View.OnClickListener {

    private lateinit var binding: CourseListBinding

    @Inject
    lateinit var presenter: CourseListPresenter<CourseListView>

    /**
     * Set from the fragment arguments in onAttach. It supplies tabCategory, sortData, filters and
     * categories. buildFilterSheet dereferences filters and categories with !!, so both must be
     * non-null.
     */
    var tabModel: TabModel? = null

    /**
     * Null means no sort was picked. A swipe refresh resets it to null, and paging, Apply and
     * onResume pass along whatever value it holds.
     */
    private var selectedSortId: Int? = null
    private var sortMenu: PopupMenu? = null
    private var filterDialog: BottomSheetDialog? = null

    // Applied (submitted) selections — used for API calls
    private val appliedFilterIds = hashSetOf<Int>()
    private val appliedCategoryIds = hashSetOf<Int>()
    // Pending (checkbox) selections — reset each time dialog opens
    private val pendingFilterIds = hashSetOf<Int>()
    private val pendingCategoryIds = hashSetOf<Int>()

    private var searchDisposable: Disposable? = null
    private var searchSubject: PublishSubject<String>? = null

    private var courseAdapter: CourseListAdapter? = null

    private var filtersActive = false

    /**
     * Each query is pushed into the subject, and only the value that stays unchanged for 750 ms
     * reaches the presenter. Before setupSearch creates the subject, the safe call drops the
     * query.
     */
    fun onSearchQuery(query: String) {
        searchSubject?.onNext(query)
    }

    companion object {
        private const val PARAM_TAB = "param_tab"

        /**
         * The tab goes into the arguments Bundle rather than a field. onAttach then reads it back
         * under the same PARAM_TAB key, including when the system recreates the fragment.
         */
        fun newInstance(tab: TabModel): CourseListFragment {
            val courseListFragment = CourseListFragment()
            val args = Bundle()
            args.putParcelable(PARAM_TAB, tab)
            courseListFragment.arguments = args
            return courseListFragment
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (arguments != null) {
            tabModel = arguments?.getParcelable(PARAM_TAB)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = CourseListBinding.inflate(inflater, container, false)

        val view = binding.root

        setupSearch(view)

        return binding.root
    }

    /**
     * This method injects the presenter and attaches the view, so it is called from onCreateView
     * before any presenter use. A search fetch passes refresh true, which clears the list, and it
     * sends only the query, with no sort or filter ids.
     */
    fun setupSearch(view: View) {

        permissionComponent.inject(this)

        presenter.attachView(this)

        searchSubject = PublishSubject.create()

        // Example: "a", "ab" and "abc" typed within 750 ms give one fetch, for "abc". The result
        // is delivered on the main thread so the callbacks can touch views.
        searchDisposable = searchSubject
            ?.debounce(750, TimeUnit.MILLISECONDS)
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe({ query->

                presenter.fetchCourses(true, tabModel?.tabCategory, query)

            }, { it.printStackTrace() })

        setParentView(view as ViewGroup)

    }

    /**
     * Loads the list once without a refresh. It then marks the permission as pending, so the next
     * onResume skips its own fetch.
     */
    override fun onPermissionsDenied() {

        presenter.fetchCourses(false, tabModel?.tabCategory)

        setPermissionPending(true)
    }

    @SuppressLint("SetTextI18n")
    override fun initViews(view: View) {

        courseAdapter = CourseListAdapter(context!!, arrayListOf(), this)

        binding.recyclerView.layoutManager = LinearLayoutManager(
            context,
            LinearLayoutManager.VERTICAL,
            false
        )
        binding.recyclerView.adapter = courseAdapter
        // Pages in more courses when the last visible row is the adapter's final item, no load is
        // running and the presenter reports another page. Example: with 20 items and the last
        // visible position at 19, 19 + 1 == 20, so the next page is requested with the current
        // sort and applied filters.
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
                val itemCount = binding.recyclerView.adapter?.itemCount

                if (itemCount != null && lastVisibleItem + 1 == itemCount && !presenter.isLoading() && presenter.hasNextPage()) {

                    presenter.fetchCourses(false, tabModel?.tabCategory, null ,selectedSortId, appliedFilterIds, appliedCategoryIds)
                }
            }
        })

        binding.ivFilter.setOnClickListener(this)

        // Drops the sort and applied filters, re-checks the first sort item and refetches with
        // refresh true and no sort or filter ids. The spinner is cleared at once instead of
        // waiting for the response.
        binding.swipeRefresh.setOnRefreshListener {

            selectedSortId = null
            appliedFilterIds.clear()
            appliedCategoryIds.clear()

            sortMenu?.menu?.takeIf { it.size() > 0 }?.getItem(0)?.apply { isChecked = true }

            if(appliedFilterIds.isEmpty() && appliedCategoryIds.isEmpty()) {
                binding.activeFilterIndicator.visibility = View.GONE
            } else {
                binding.activeFilterIndicator.visibility = View.VISIBLE
            }


            presenter.fetchCourses(true, tabModel?.tabCategory)
            binding.swipeRefresh.isRefreshing = false
        }

        // The sort menu is built only when the tab has sort options. Each menu item id is the sort
        // id from sortData. Exclusive checkable group 0 makes the items act as radio buttons, and
        // the first entry is checked as the default. Example: sortData [A(id 3), B(id 5)] gives a
        // menu with A checked. Any exception here is logged and the filter sheet is still built.
        try {
            if (tabModel?.sortData != null) {
                if (tabModel?.sortData!!.isNotEmpty() && tabModel?.sortData!!.size > 0) {

                    binding.ivSortType.visibility = View.VISIBLE
                    binding.ivSortType.setOnClickListener(this)

                    sortMenu = PopupMenu(context, binding.ivSortType)
                    for (m in tabModel?.sortData!!.indices) {
                        val item = tabModel?.sortData!![m]
                        sortMenu?.menu?.add(0, item.id!!, 0, item.name.toString())
                        sortMenu?.menu?.setGroupCheckable(0, true, true)
                        if (m == 0) {
                            val menuItem = sortMenu?.menu?.findItem(item.id!!)
                            menuItem?.isChecked = true
                        }
                    }

                    // Picking the sort that is already selected does nothing. Otherwise the list
                    // reloads from page one with the new sort and the applied filters. Returning
                    // true marks the click as handled.
                    sortMenu?.setOnMenuItemClickListener {
                        if (selectedSortId != it?.itemId) {
                            selectedSortId = it?.itemId
                            if (!TextUtils.isEmpty(it?.title)) {
                                binding.sortLabel.text = it?.title
                                it?.isChecked = true
                            }
                            presenter.fetchCourses(true, tabModel?.tabCategory, null,selectedSortId, appliedFilterIds, appliedCategoryIds)
                        }
                        return@setOnMenuItemClickListener true
                    }

                    // Reverts the tint that onClick set to primary when the menu opened.
                    sortMenu?.setOnDismissListener {
                        binding.ivSortType.setColorFilter(
                            ContextCompat.getColor(
                                activity!!,
                                R.color.colorSecondaryText
                            )
                        )
                    }
                } else binding.ivSortType.visibility = View.INVISIBLE
            }
        } catch (e: Exception) {
            Logger.warn(e)
        }

        buildFilterSheet()
    }

    /**
     * Creates a new BottomSheetDialog on every call, and the checkbox states come from the pending
     * sets. That is why showFilterDialog seeds those sets first and then calls this method again.
     * When the tab has neither filters nor categories, the filter icon is hidden and no dialog
     * exists.
     */
    fun buildFilterSheet() {
        if (tabModel!!.filters!!.size == 0 && tabModel!!.categories!!.size == 0) {
            binding.ivFilter.visibility = View.INVISIBLE
            return
        }

        filterDialog = BottomSheetDialog(activity!!)
        val view = layoutInflater.inflate(R.layout.layout_bottom_sheet_n_options, null)

        if (appliedFilterIds.isEmpty() && appliedCategoryIds.isEmpty()) {
            view.findViewById<TextView>(R.id.tv_clear_all).visibility = View.GONE
        } else {
            view.findViewById<TextView>(R.id.tv_clear_all).visibility = View.VISIBLE
        }

        if (tabModel!!.filters!!.size == 0)
            view.findViewById<TextView>(R.id.tv_filter).visibility = View.GONE
        if (tabModel!!.categories!!.size == 0)
            view.findViewById<TextView>(R.id.tv_categories).visibility = View.GONE

        view.findViewById<ViewGroup>(R.id.ll_filters).removeAllViews()
        view.findViewById<ViewGroup>(R.id.ll_categories).removeAllViews()

        // The change listener is attached before isChecked is assigned, so the initial state from
        // the pending set also runs it. Adding an id that is already in the set changes nothing,
        // and the clear-all visibility gets refreshed.
        for (j in tabModel!!.filters!!.indices) {
            val filterItem = tabModel!!.filters!![j]
            val filterView = layoutInflater.inflate(
                R.layout.layout_filter_item,
                view as ViewGroup,
                false
            )
            filterView.findViewById<TextView>(R.id.tv_filter).text = filterItem.name
            val checkBox = filterView.findViewById<View>(R.id.cb_filter) as CheckBox
            // The listener reads the id back from the tag, and the cast needs the id to be an Int.
            checkBox.tag = filterItem.id
            checkBox.setOnCheckedChangeListener { buttonView, isChecked ->
                val filterId = buttonView.tag as Int
                if (isChecked) pendingFilterIds.add(filterId) else pendingFilterIds.remove(filterId)

                if(pendingFilterIds.isEmpty() && pendingCategoryIds.isEmpty()) {
                    view.findViewById<TextView>(R.id.tv_clear_all).visibility = View.GONE
                } else {
                    view.findViewById<TextView>(R.id.tv_clear_all).visibility = View.VISIBLE
                }

            }
            checkBox.isChecked = pendingFilterIds.contains(filterItem.id)
            view.findViewById<ViewGroup>(R.id.ll_filters).addView(filterView)
        }

        for (j in tabModel!!.categories!!.indices) {
            val filterItem = tabModel!!.categories!![j]
            val filterView = layoutInflater.inflate(
                R.layout.layout_filter_item,
                view as ViewGroup,
                false
            )
            filterView.findViewById<TextView>(R.id.tv_filter).text = filterItem.name
            val checkBox = filterView.findViewById<View>(R.id.cb_filter) as CheckBox
            checkBox.tag = filterItem.id
            checkBox.setOnCheckedChangeListener { buttonView, isChecked ->
                val filterId = buttonView.tag as Int
                if (isChecked) pendingCategoryIds.add(filterId) else pendingCategoryIds.remove(filterId)

                if(pendingFilterIds.isEmpty() && pendingCategoryIds.isEmpty()) {
                    view.findViewById<TextView>(R.id.tv_clear_all).visibility = View.GONE
                } else {
                    view.findViewById<TextView>(R.id.tv_clear_all).visibility = View.VISIBLE
                }
            }
            checkBox.isChecked = pendingCategoryIds.contains(filterItem.id)
            view.findViewById<ViewGroup>(R.id.ll_categories).addView(filterView)
        }

        // Closing discards pending filter ids and leaves the applied sets as they are. Pending
        // categories are reset on the next opening anyway, when showFilterDialog reseeds both
        // pending sets.
        view.findViewById<View>(R.id.iv_close).setOnClickListener {
            pendingFilterIds.clear()
            filterDialog?.dismiss()
        }
        view.findViewById<TextView>(R.id.tv_heading).text = getString(R.string.filters_caps)
        view.findViewById<TextView>(R.id.tv_clear_all).text = getString(R.string.clear_all)
        // Unchecking each box fires its listener, which removes that id again. The applied sets
        // stay untouched until Apply.
        view.findViewById<TextView>(R.id.tv_clear_all).setOnClickListener {
            pendingFilterIds.clear()
            pendingCategoryIds.clear()
            val llFilters = view.findViewById<ViewGroup>(R.id.ll_filters)
            for (i in 0 until llFilters.childCount) {
                llFilters.getChildAt(i).findViewById<CheckBox>(R.id.cb_filter).isChecked = false
            }

            val llCategories = view.findViewById<ViewGroup>(R.id.ll_categories)
            for (i in 0 until llCategories.childCount) {
                llCategories.getChildAt(i).findViewById<CheckBox>(R.id.cb_filter).isChecked = false
            }

            filtersActive = false
        }
        // Commits the pending ids and reloads from page one with the current sort. Applying with
        // nothing checked clears every applied filter.
        view.findViewById<View>(R.id.btn_apply_filter).setOnClickListener {
            appliedFilterIds.clear()
            appliedFilterIds.addAll(pendingFilterIds)
            appliedCategoryIds.clear()
            appliedCategoryIds.addAll(pendingCategoryIds)
            pendingFilterIds.clear()
            pendingCategoryIds.clear()
            filterDialog?.dismiss()
            presenter.fetchCourses(true, tabModel?.tabCategory, null ,selectedSortId, appliedFilterIds, appliedCategoryIds)
        }
        filterDialog?.setContentView(view)
    }

    /**
     * A refresh empties the adapter first, and a page load appends to it. Clearing the loading
     * flag lets the scroll listener ask for the next page. The count text shows the server's
     * totalCount, not the number of rows loaded.
     */
    override fun showCourses(refresh: Boolean, courseList: CourseListModel.CourseList) {

        presenter.setLoading(false)

        if (refresh) {
            courseAdapter?.clear()
        }

        courseAdapter?.addCourses(courseList.courses)

        binding.courseCountText.text =
            String.format("%d COURSES", courseList.totalCount)

        if ((courseAdapter?.courseList?.size ?: 0) == 0) {
            if (appliedFilterIds.isEmpty() && appliedCategoryIds.isEmpty()
            )
                binding.loader.visibility = View.GONE
            binding.emptyView.visibility = View.VISIBLE
            binding.errorState.errorView.visibility = View.GONE

        } else {
            if (binding.loader.visibility == View.INVISIBLE || binding.loader.visibility == View.GONE) {
                binding.loader.visibility = View.VISIBLE
            }
            binding.emptyView.visibility = View.GONE
            binding.errorState.errorView.visibility = View.GONE
        }
    }

    /**
     * Empties the list so the error view is the only content shown.
     */
    override fun showError(message: String) {
        courseAdapter?.clear()

        binding.loader.visibility = View.GONE
        binding.errorState.errorView.visibility = View.VISIBLE
        binding.errorState.errorMessage.text = message

        binding.emptyView.visibility = View.GONE
    }

    /**
     * Analytics failures are swallowed, so navigation still happens. course_status is set only in
     * purchase mode or when isOwn == 0. final_amount divides by 100. Example: 49900 becomes 499.0.
     */
    override fun onCourseClicked(courseBaseModel: CourseBaseModel) {
        try {
            val map = HashMap<String, Any>()
            map["course_id"] = courseBaseModel.id
            courseBaseModel.name?.let {
                map["course_name"] = it
            }
            map["course_price"] = courseBaseModel.price
            if (presenter.isPurchaseMode()) {
                map["course_status"] = if (courseBaseModel.isPurchased == AppConstants.YesNo.YES.value) "PURCHASED" else "NEW"
            } else if (courseBaseModel.isOwn == 0) {
                map["course_status"] = if (courseBaseModel.isReselling == AppConstants.YesNo.YES.value) "IMPORTED" else "NON-IMPORTED"
            }
            map["final_amount"] =  (courseBaseModel.totalPayableAmount / 100f)
            map["screen_name"] = "course"
            Analytics.trackEvent("course_overview_from_listing",map,requireContext())
        } catch(_: Exception){

        }
        // Opens the course through a COURSE_DETAILS deeplink that carries the course id as a
        // string and its name.
        val deeplinkModel = DeeplinkModel()
        deeplinkModel.screen = "COURSE_DETAILS"
        deeplinkModel.paramOne = courseBaseModel.id.toString()
        deeplinkModel.paramTwo = courseBaseModel.name
        DeeplinkNavigator.navigate(requireContext(), deeplinkModel)
    }

    /**
     * The sort icon is tinted primary while the popup is open, and the popup's dismiss listener
     * restores the tint.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.iv_sortType -> {
                binding.ivSortType.setColorFilter(
                    ContextCompat.getColor(
                        activity!!,
                        R.color.colorPrimary
                    )
                )
                sortMenu?.show()
            }
            R.id.iv_filter -> showFilterDialog()
        }
    }

    /**
     * Applied ids are copied into the pending sets before buildFilterSheet, because that method
     * sets each checkbox from the pending sets. The listeners are attached afterwards, because
     * buildFilterSheet replaces filterDialog.
     */
    fun showFilterDialog() {
        pendingFilterIds.clear()
        pendingFilterIds.addAll(appliedFilterIds)
        pendingCategoryIds.clear()
        pendingCategoryIds.addAll(appliedCategoryIds)
        buildFilterSheet()
        filterDialog?.setOnShowListener {

            if (pendingFilterIds.isEmpty() && pendingCategoryIds.isEmpty())
                filtersActive = false

            binding.ivFilter.setColorFilter(
                ContextCompat.getColor(
                    activity!!,
                    R.color.colorPrimary
                )
            )
        }
        // Runs for every way of dismissing the sheet. The active-filter indicator shows only when
        // an applied set is non-empty, so closing without Apply keeps the earlier indicator state.
        filterDialog?.setOnDismissListener {
            binding.ivFilter.setColorFilter(ContextCompat.getColor(activity!!, R.color.colorSecondaryText))

            if(appliedFilterIds.isEmpty() && appliedCategoryIds.isEmpty()) {
                filtersActive = false
                binding.activeFilterIndicator.visibility = View.GONE
            } else {
                filtersActive = true
                binding.activeFilterIndicator.visibility = View.VISIBLE
            }
        }
        filterDialog?.show()
    }

    /**
     * Completing the subject and disposing the subscription stop debounced searches from reaching
     * a detached presenter.
     */
    override fun onDestroy() {
        searchSubject?.onComplete()
        searchDisposable?.takeIf { !it.isDisposed }?.dispose()
        presenter.detachView()
        super.onDestroy()
    }

    /**
     * Fetches without a refresh using the current sort and filters, but only while no permission
     * is pending. It then marks the permission as pending, so later resumes do not fetch again.
     */
    override fun onResume() {
        super.onResume()
        if (!isPermissionPending()) {
            presenter.fetchCourses(false, tabModel?.tabCategory, null ,selectedSortId, appliedFilterIds, appliedCategoryIds)
            setPermissionPending(true)
        }
    }

}
