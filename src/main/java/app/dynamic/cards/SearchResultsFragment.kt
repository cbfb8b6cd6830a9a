/*
 * Shows one store tab's course list: the presenter fetches courses for the tab category and query
 * held in the arguments, and the view callbacks fill the adapter or show a message. onCreateView
 * injects and attaches the presenter before anything else can use it, initViews wires the list,
 * and onDestroy detaches. Tapping a course opens its details screen through a deeplink.
 */
package app.dynamic.cards

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.course.ui.CourseClickListener
import app.course.ui.CourseListAdapter
import app.course.ui.CourseListPresenter
import app.course.ui.CourseListView
import app.ui.permission.PermissionFragment
import app.util.DeeplinkNavigator
import co.classplus.app.data.model.common.deeplink.DeeplinkModel
import co.classplus.app.data.model.videostore.course.CourseBaseModel
import co.classplus.app.data.model.videostore.course.CourseListModel
import co.thor.irjez.R
import javax.inject.Inject

/** One store tab's page: the courses its query finds in its tab category. */
class SearchResultsFragment : PermissionFragment(), CourseListView, CourseClickListener {

    @Inject
    lateinit var presenter: CourseListPresenter<CourseListView>

    private var adapter: CourseListAdapter? = null
    private var emptyView: TextView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_search_results, container, false)
        // Injection must come before attachView, because presenter is lateinit and reading it
        // earlier throws.
        permissionComponent.inject(this)
        presenter.attachView(this)
        setParentView(view as ViewGroup)
        return view
    }

    override fun initViews(view: View) {
        emptyView = view.findViewById(R.id.tv_empty)
        adapter = CourseListAdapter(requireContext(), arrayListOf(), this)
        view.findViewById<RecyclerView>(R.id.rv_results).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@SearchResultsFragment.adapter
        }
    }

    /**
     * Marks the permission as still pending and still fetches the first page with refresh true, so
     * the list starts empty; a missing query becomes an empty string and a missing tab category
     * stays null.
     */
    override fun onPermissionsDenied() {
        isPermissionPending = true
        // Guards against calls that arrive before onCreateView has injected the presenter.
        if (::presenter.isInitialized) {
            presenter.fetchCourses(true, arguments?.getString(PARAM_TAB_CATEGORY), arguments?.getString(PARAM_QUERY) ?: "")
        }
    }

    override fun showCourses(refresh: Boolean, courseList: CourseListModel.CourseList) {
        if (refresh) adapter?.clear()
        adapter?.addCourses(courseList.courses)
        // Checked after adding, so a refresh that returns no courses shows the empty view, while
        // any page that leaves items in the adapter hides it.
        emptyView?.visibility = if ((adapter?.itemCount ?: 0) == 0) View.VISIBLE else View.GONE
    }

    override fun showError(message: String) {
        // The error reuses the empty-state text view and leaves any courses already listed in
        // place.
        emptyView?.text = message
        emptyView?.visibility = View.VISIBLE
    }

    override fun onCourseClicked(courseBaseModel: CourseBaseModel) {
        val deeplinkModel = DeeplinkModel()
        deeplinkModel.screen = "COURSE_DETAILS"
        deeplinkModel.paramOne = courseBaseModel.id.toString()
        deeplinkModel.paramTwo = courseBaseModel.name
        DeeplinkNavigator.navigate(requireContext(), deeplinkModel)
    }

    override fun onDestroy() {
        if (::presenter.isInitialized) presenter.detachView()
        super.onDestroy()
    }

    companion object {
        private const val PARAM_QUERY = "PARAM_QUERY"
        private const val PARAM_TAB_CATEGORY = "PARAM_TAB_CATEGORY"

        /**
         * Only PARAM_QUERY and PARAM_TAB_CATEGORY are read in this class; the other values are
         * stored under their literal keys in the same bundle.
         */
        fun newInstance(
            query: String?, title: String?, showSearch: Int, tabCategoryId: String?, isHome: Boolean, screen: String
        ): SearchResultsFragment = SearchResultsFragment().apply {
            arguments = Bundle().apply {
                putString(PARAM_QUERY, query)
                putString("PARAM_TITLE", title)
                putInt("PARAM_SHOW_SEARCH", showSearch)
                putString(PARAM_TAB_CATEGORY, tabCategoryId)
                putBoolean("PARAM_IS_HOME", isHome)
                putString("PARAM_SCREEN", screen)
            }
        }
    }
}
