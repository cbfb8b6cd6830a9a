/*
 * Lists a student's purchased courses in a swipe-to-refresh RecyclerView, using a presenter that
 * is injected and attached as soon as the view is created. setupUi builds the adapter and the
 * refresh handler, then starts the first load only if the fragment is visible and nothing has
 * loaded yet. The overridden view methods show the courses, an empty state chosen by who is logged
 * in, or the refresh spinner. Tapping a course opens a course-details deeplink unless a parent is
 * logged in. Tapping a receipt opens a reusable bottom sheet that starts a download service,
 * asking for storage permission first on versions before Q.
 */
package app.student.courses

import base.BaseFragment
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import co.classplus.app.data.model.common.deeplink.DeeplinkModel
import co.classplus.app.data.model.studentprofile.MetaData
import co.classplus.app.data.model.studentprofile.Tab
import co.classplus.app.data.model.studentprofile.course.CourseModel
import co.classplus.app.data.model.studentprofile.course.CoursesTabResponse
import co.classplus.app.ui.tutor.feemanagement.downloadreceipt.DownloadPaymentReceiptService
import co.thor.irjez.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import javax.inject.Inject
import com.google.gson.Gson
import app.databinding.FragmentCoursesBinding
import app.util.DeeplinkNavigator

class StudentCoursesFragment : BaseFragment(), CoursesView {

    lateinit var binding: FragmentCoursesBinding

    @Inject
    lateinit var presenter: CoursesPresenter<CoursesView>

    private var adapter: CourseListAdapter? = null
    private var optionOneView: TextView? = null
    private var cancelOptionView: TextView? = null
    private var receiptSheet: BottomSheetDialog? = null

    companion object {
        /**
         * The metadata goes in as a Parcelable, but the tab is stored as a Gson JSON string, so
         * Tab must stay serializable by Gson for the arguments to round-trip.
         */
        fun newInstance(metaData: MetaData?, tab: Tab): StudentCoursesFragment {
            val f = StudentCoursesFragment()
            val bundle = Bundle()
            val mapper = Gson()
            bundle.putParcelable(BaseFragment.getMetaDataKey(), metaData)
            bundle.putString(BaseFragment.getTabKey(), mapper.toJson(tab, Tab::class.java))
            f.arguments = bundle
            return f
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Injection and presenter attachment happen here, before any view callback, so every later
        // use of the lateinit presenter depends on onCreateView having run first.
        injectDependencies()
        binding = FragmentCoursesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun setupUi(view: View) {
        val context = requireContext()
        // The adapter starts with an empty list and is filled later through updateCourses when
        // showCourses receives data.
        val courseList = arrayListOf<CourseModel>()
        adapter = CourseListAdapter(context, courseList, object : CourseListAdapter.CourseClickListener {
            override fun onReceiptClicked(courseBaseModel: CourseModel) {
                showReceiptSheet(courseBaseModel.receiptUrl)
            }

            override fun onCourseClicked(courseBaseModel: CourseModel) {
                // When a parent is logged in, course taps do nothing, so there is no navigation to
                // course details.
                if (presenter.isParentLoggedIn()) return
                val deeplinkModel = DeeplinkModel()
                deeplinkModel.screen = "COURSE_DETAILS"
                // The deeplink carries the course id as text in paramOne and the course name in
                // paramTwo, for the COURSE_DETAILS screen.
                deeplinkModel.paramOne = courseBaseModel.id.toString()
                deeplinkModel.paramTwo = courseBaseModel.name
                deeplinkModel.paramSource = "courseListing"
                DeeplinkNavigator.openDeeplink(requireContext(), deeplinkModel)
            }
        })
        binding.rvCourses.adapter = adapter
        val linearLayoutManager = LinearLayoutManager(requireContext())
        binding.rvCourses.layoutManager = linearLayoutManager
        // A pull-to-refresh reloads with the same user id and tab category as fetchCourses but
        // does not touch the loaded flag; with no user id it makes no request.
        binding.swipeRefreshLayout.setOnRefreshListener {
            val studentId = getMetaData()?.userId
            if (studentId != null) {
                presenter.fetchStudentCourses(studentId, getTab()?.tabCategory)
            }
        }
        // Load right away only when the fragment is already visible and nothing was loaded yet
        if (isFragmentVisible && !isDataLoaded()) {
            fetchCourses()
        }
    }

    override fun fetchCourses() {
        // The loaded flag is set only when a request is actually made, so a missing user id leaves
        // it false and a later fetchCourses call tries again.
        val studentId = getMetaData()?.userId
        if (studentId != null) {
            presenter.fetchStudentCourses(studentId, getTab()?.tabCategory)
            setDataLoaded(true)
        }
    }

    override fun showCourses(data: CoursesTabResponse.Data.ResponseData?) {
        showContent()
        // A null response passes null courses to the adapter; the list is shown either way.
        adapter?.updateCourses(data?.courses)
    }

    override fun hideRefreshLoader() {
        // The isRefreshing check keeps the spinner from being set when it is already in the wanted
        // state; showRefreshLoader uses the same guard in reverse.
        if (binding.swipeRefreshLayout.isRefreshing) binding.swipeRefreshLayout.isRefreshing = false
    }

    override fun showRefreshLoader() {
        if (!binding.swipeRefreshLayout.isRefreshing) binding.swipeRefreshLayout.isRefreshing = true
    }

    override fun showEmptyState() {
        binding.layoutEmpty.root.visibility = View.VISIBLE
        binding.rvCourses.visibility = View.GONE
        // The tutor check runs before the parent check, so if both are true the tutor text wins;
        // only the final student branch shows the store button.
        if (presenter.isTutorLoggedIn()) {
            val studentName = getMetaData()?.name + getString(R.string.has_not_purchased_any_courses)
            binding.layoutEmpty.tvEmptyHeading.text = studentName
            binding.layoutEmpty.tvEmptySubtitle.visibility = View.GONE
            binding.layoutEmpty.btnEmptyAction.visibility = View.GONE
        } else if (presenter.isParentLoggedIn()) {
            binding.layoutEmpty.tvEmptyHeading.text = getString(R.string.no_course_purchased)
            binding.layoutEmpty.tvEmptySubtitle.visibility = View.GONE
            binding.layoutEmpty.btnEmptyAction.visibility = View.GONE
        } else {
            binding.layoutEmpty.ivEmpty.setBackgroundResource(R.drawable.store_no_course)
            binding.layoutEmpty.tvEmptyHeading.setText(R.string.student_courses_empty_heading)
            binding.layoutEmpty.btnEmptyAction.visibility = View.VISIBLE
            val deeplinkModel = DeeplinkModel()
            // The store deeplink is built once for each showEmptyState call, and the click
            // listener captures it.
            deeplinkModel.screen = "SCREEN_STORE"
            binding.layoutEmpty.btnEmptyAction.setOnClickListener {
                activity?.let { DeeplinkNavigator.openDeeplink(it, deeplinkModel, null) }
            }
        }
    }

    fun injectDependencies() {
        getFragmentComponent().inject(this)
        presenter.onAttach(this)
    }

    fun showContent() {
        binding.layoutEmpty.root.visibility = View.GONE
        binding.rvCourses.visibility = View.VISIBLE
    }

    private fun showReceiptSheet(receiptUrl: String?) {
        // The sheet and its option views are built once and kept in fields, so later taps reuse
        // the same dialog instead of inflating a new layout.
        if (receiptSheet == null) {
            receiptSheet = BottomSheetDialog(requireContext())
            val parentView = layoutInflater.inflate(R.layout.layout_bottomsheet_chats_new, null)
            optionOneView = parentView.findViewById(R.id.tv_option_1)
            optionOneView?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_download, 0, 0, 0)
            optionOneView?.text = getString(R.string.download_receipt)
            optionOneView?.visibility = View.VISIBLE
            cancelOptionView = parentView.findViewById(R.id.tv_cancel)
            cancelOptionView?.setOnClickListener { receiptSheet?.dismiss() }
            receiptSheet?.setContentView(parentView)
        }
        // The download listener is set again on every show so that it captures this tap's
        // receiptUrl; if it were set only when the sheet is built, the first course's URL would
        // stay bound.
        optionOneView?.setOnClickListener {
            receiptSheet?.dismiss()
            downloadReceipt(receiptUrl)
        }
        receiptSheet?.show()
    }

    fun downloadReceipt(receiptUrl: String?) {
        // A null or empty URL means no receipt exists yet, so only a toast is shown.
        if (TextUtils.isEmpty(receiptUrl)) {
            showToast(getString(R.string.receipt_not_generated_yet))
        } else {
            // Below Android Q the write-storage permission must be held before the service starts;
            // from Q on, the service starts without that check.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                if (hasPermission("android.permission.WRITE_EXTERNAL_STORAGE")) {
                    val intent = Intent(requireContext(), DownloadPaymentReceiptService::class.java)
                    val bundle = Bundle()
                    bundle.putString("param_download_url", receiptUrl)
                    // The URL is nested in an inner bundle under param_bundle, keyed
                    // param_download_url, so the service has to read both levels.
                    requireContext().startService(intent.putExtra("param_bundle", bundle))
                    showMessage(R.string.receipt_being_downloaded_check_notification)
                } else {
                    // The request code is 69, and this call only asks for the permission; the
                    // download is not started from this method after the user grants it.
                    askPermissions(69, *presenter.getPermissionItems("android.permission.WRITE_EXTERNAL_STORAGE"))
                }
            } else {
                val intent = Intent(requireContext(), DownloadPaymentReceiptService::class.java)
                val bundle = Bundle()
                bundle.putString("param_download_url", receiptUrl)
                requireContext().startService(intent.putExtra("param_bundle", bundle))
                showMessage(R.string.receipt_being_downloaded_check_notification)
            }
        }
    }
}
