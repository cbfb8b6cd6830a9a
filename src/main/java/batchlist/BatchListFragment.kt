/*
 * Shows a student's batches for one profile tab in a swipe-to-refresh list and lets the viewer
 * open, join, request, toggle or remove batch memberships depending on the role the presenter
 * reports. The presenter is injected and attached in onAttach, drives loading through
 * fetchBatches, and calls back into showBatches, showEmptyState, showBatchSelection,
 * onBatchUpdated or onBatchDeleted. Row taps route through the adapter listener to detail screens,
 * while the per-row options open a bottom sheet whose confirm dialogs hand work to listener
 * objects given this fragment. Arguments come from the Factory methods, and an optional batch code
 * from them changes which rows can be opened.
 */
package batchlist

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import base.BaseFragment
import app.databinding.BatchListBinding
import app.dialog.ImageMessageDialog
import app.dialog.InputDialogFragment
import app.util.AppConstants
import co.classplus.app.ClassplusApplication
import co.classplus.app.data.model.base.BatchBaseModel
import co.classplus.app.data.model.base.StudentBaseModel
import co.classplus.app.data.model.studentprofile.MetaData
import co.classplus.app.data.model.studentprofile.Tab
import co.classplus.app.data.model.studentprofile.batch.BatchProgressModel
import co.classplus.app.ui.common.utils.multiitemselector.SelectMultiItemActivity
import co.classplus.app.ui.student.batchdetails.StudentBatchDetailsActivity
import co.classplus.app.ui.tutor.batchdetails.BatchDetailsActivity
import co.classplus.app.ui.tutor.studentDetails.studentattendance.StudentAttendanceActivity
import co.thor.irjez.R
import java.util.Locale
import javax.inject.Inject
import app.util.ViewUtils
import json.JsonMapper
import listeners.TextInputListener
import events.BatchUpdatedEvent
import events.RefreshEvent

/**
 * Acts as the BatchListView for the presenter, so every override below is a callback the presenter
 * can trigger after its own calls finish.
 */
class BatchListFragment : BaseFragment(), BatchListView {

    @Inject
    lateinit var presenter: BatchListPresenter<BatchListView>

    lateinit var binding: BatchListBinding
    private var batchAdapter: BatchProgressAdapter? = null

    private var listener: OnFragmentInteractionListener? = null
    /**
     * Filled only from the fragment arguments in onAttach, so it is null unless the fragment was
     * built with newInstanceWithBatchCode.
     */
    var batchCode: String? = null
        private set
    /**
     * Created only for tutors in onViewCreated; stays null for other roles, which makes
     * requestBatchAction do nothing for tutors without it.
     */
    private var batchCodeDialog: InputDialogFragment? = null
    private var bottomSheetDialog: BottomSheetDialog? = null

    private var historyOptionView: TextView? = null
    private var inactiveOptionView: TextView? = null
    private var deleteOptionView: TextView? = null
    private var cancelOptionView: TextView? = null

    interface OnFragmentInteractionListener {
        fun setLoadingVisible(visible: Boolean)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Arguments are read here rather than in onCreate so batchCode is ready before the view
        // and the adapter listener use it.
        batchCode = arguments?.getString(argKeys.batchCodeKey())
        if (context is OnFragmentInteractionListener) {
            listener = context
        } else {
            // Fails fast when the host cannot receive loading updates, since showList and
            // showEmptyState report to it.
            throw RuntimeException("$context must implement OnFragmentInteractionListener")
        }
        injectDependencies()
        // Injection must come before attachView because presenter is lateinit; the matching
        // detachView runs in onDetach.
        presenter.attachView(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = BatchListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View) {
        // Without a tab there is no category to fetch by, so the view is left with no adapter,
        // refresh listener or dialog.
        if (tab == null) return

        if (presenter.isTutor()) {
            showBatchCodeDialog()
        }
        binding.swipeRefreshLayout.setOnRefreshListener {
            fetchBatches()
        }

        batchAdapter = BatchProgressAdapter(presenter.isTutor()).apply {
            setListener(object : BatchProgressAdapter.BatchActionListener {
                override fun onBatchSelected(isAdmin: Boolean, batchCode: String?) {
                    // Tutors and parents always go to the student batch screen, whatever isAdmin
                    // says.
                    if (presenter.isTutor() || presenter.isParent()) {
                        val intent = Intent(requireContext(), StudentBatchDetailsActivity::class.java)
                        intent.putExtra("PARAM_BATCH_CODE", batchCode)
                        startActivity(intent)
                    } else if (isAdmin || this@BatchListFragment.batchCode?.equals(batchCode, true) == true) {
                        // Otherwise only admin batches or the batch this screen was opened for are opened
                        val intent = Intent(requireContext(), BatchDetailsActivity::class.java)
                        intent.putExtra("PARAM_BATCH_CODE", batchCode)
                        startActivity(intent)
                    }
                }

                // The student id comes from this screen's student data, not from the row, so every
                // row's sheet acts on the same student.
                override fun onBatchOptionsClick(batchId: Int, batchCode: String, batchStatus: Int, batchCreatedDate: String?) {
                    showOptionsSheet(studentData?.studentId, batchCode, batchStatus, batchCreatedDate, batchId)
                }

            })
        }

        with(binding.rvBatchList) {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = batchAdapter
        }

        // Loads only when the page is showing and nothing is loaded yet, which avoids a second
        // request when the view is recreated.
        if (isVisibleToUser && !isDataLoaded()) {
            fetchBatches()
        }
    }

    override fun startRefreshing() {
        // Guarded so repeated presenter calls do not restart the refresh indicator.
        if (!binding.swipeRefreshLayout.isRefreshing) {
            binding.swipeRefreshLayout.isRefreshing = true
        }
    }

    override fun stopRefreshing() {
        if (binding.swipeRefreshLayout.isRefreshing) {
            binding.swipeRefreshLayout.isRefreshing = false
        }
    }

    override fun showBatches(batches: ArrayList<BatchProgressModel>) {
        showList()
        batchAdapter?.setItems(batches)
    }

    @SuppressLint("SetTextI18n")
    override fun showEmptyState() {
        // Hides the list and the join-request text first, then each role branch sets its own
        // message and action button.
        binding.emptyView.root.visibility = View.VISIBLE
        binding.rvBatchList.visibility = View.GONE
        binding.emptyView.tvRequestToJoin.visibility = View.GONE
        listener?.setLoadingVisible(true)

        if (presenter.isStudent()) {
            // The student's name is prefixed to the shared sentence.
            val emptyText = studentData?.name.plus(getString(R.string.is_not_added_to_any_batch))

            binding.emptyView.tvEmpty.text = emptyText
            binding.emptyView.ivEmpty.visibility = View.VISIBLE
            binding.emptyView.ivEmpty.text = getString(R.string.add_to_batch)
        } else if (presenter.isParent()) {
            val emptyText = getString(R.string.your_ward_not_added_to_batch)
            binding.emptyView.tvEmpty.text = emptyText
            binding.emptyView.ivEmpty.visibility = View.GONE
        } else {
            binding.emptyView.tvEmpty.text = getString(R.string.you_arent_added_to_any_batch)
            binding.emptyView.ivEmpty.visibility = View.VISIBLE
            binding.emptyView.ivEmpty.text = getString(R.string.request_to_join)
        }

        // The same button serves both add and request-to-join; requestBatchAction decides the
        // action from the role.
        binding.emptyView.ivEmpty.setOnClickListener {
            requestBatchAction()
        }
    }

    fun showList() {
        binding.emptyView.root.visibility = View.GONE
        binding.rvBatchList.visibility = View.VISIBLE
        listener?.setLoadingVisible(false)
    }

    /**
     * Reloads the list, then posts two RefreshEvents (true, then false) and a BatchUpdatedEvent so
     * other screens on the event bus can update too.
     */
    override fun onBatchUpdated() {
        fetchBatches()
        // The cast assumes the application class is ClassplusApplication; any other type throws
        // ClassCastException.
        requireContext().applicationContext.let {
            (it as ClassplusApplication).getEventBus().post(RefreshEvent(true))
            it.getEventBus().post(RefreshEvent(false))
            it.getEventBus().post(BatchUpdatedEvent())
        }
    }

    override fun showBatchSelection(batchesList: ArrayList<BatchBaseModel>) {
        showList()
        val intent = Intent(requireContext(), SelectMultiItemActivity::class.java)
        intent.putParcelableArrayListExtra("param_selectable_list", batchesList)
        // Request code 1234 must match the check in onActivityResult or the selection is ignored.
        startActivityForResult(intent, 1234)
    }

    /**
     * Mirrors onBatchUpdated so deletions reach the same event bus listeners in the same order.
     */
    override fun onBatchDeleted() {
        fetchBatches()
        requireContext().applicationContext.let {
            (it as ClassplusApplication).getEventBus().post(RefreshEvent(true))
            it.getEventBus().post(RefreshEvent(false))
            it.getEventBus().post(BatchUpdatedEvent())
        }
    }
    private fun showOptionsSheet(studentId: Int?,batchCode: String,status: Int, createdDate: String?,batchId: Int) {
        // A new sheet is built on each tap, and the option view fields are reassigned to its
        // views.
        bottomSheetDialog = BottomSheetDialog(requireContext())
        val sheetView = layoutInflater.inflate(R.layout.layout_bottomsheet_chats_new, null)

        historyOptionView = sheetView.findViewById<TextView>(R.id.tv_option_1)?.also {
            it.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_calendar_outline, 0, 0, 0)
            it.text = getString(R.string.view_attendance_history)
            it.visibility = View.VISIBLE
        }
        // Only students get the inactive and delete options filled in and shown.
        if (presenter.isStudent()) {
            inactiveOptionView = sheetView.findViewById<TextView>(R.id.tv_option_2)?.also {
                it.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_inactive, 0, 0, 0)
                // A status equal to YES offers making inactive and NO offers making active; any
                // other value keeps the layout's own text.
                if (status == AppConstants.YesNo.YES.value){
                    it.text = getString(R.string.make_inactive_in_batch)
                }else if (status == AppConstants.YesNo.NO.value){
                    it.text = getString(R.string.make_active_in_batch)
                }
                it.visibility = View.VISIBLE
            }

            deleteOptionView = sheetView.findViewById<TextView>(R.id.tv_option_3)?.also {
                it.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_chat_delete_new, 0, 0, 0)
                it.text = getString(R.string.dalete_from_batch)
                it.visibility = View.VISIBLE
            }
        }
        cancelOptionView = sheetView.findViewById<TextView>(R.id.tv_cancel)?.also {
            it.setOnClickListener { bottomSheetDialog?.dismiss() }
        }

        bottomSheetDialog?.setContentView(sheetView)
        historyOptionView?.setOnClickListener {
            bottomSheetDialog?.dismiss()
            // With no student id the sheet still closes but no attendance screen opens.
            studentId?.let {
                val intent = Intent(context, StudentAttendanceActivity::class.java)
                intent.putExtra("PARAM_BATCH_CODE", batchCode)
                intent.putExtra("PARAM_BATCH_ID", batchId)
                intent.putExtra("PARAM_BATCH_CREATED_DATE", createdDate)
                // Only the student id is set on the model passed to the attendance screen.
                val studentModel = StudentBaseModel().run {
                    setStudentId(studentId)
                    return@run this
                }
                intent.putExtra("PARAM_STUDENT", studentModel)
                startActivity(intent)
            }
        }

        inactiveOptionView?.setOnClickListener {
            bottomSheetDialog?.dismiss()
            // Icon, title and message all follow the same status test as the sheet text; the
            // status goes on to ToggleStatusListener along with the student and batch.
            val infoDialog = ImageMessageDialog(
                requireContext(),
                1,
                if (status == AppConstants.YesNo.YES.value) R.drawable.ic_unpublish_course else R.drawable.ic_publish_course,
                getString(if (status == AppConstants.YesNo.YES.value) R.string.make_inactive else R.string.make_active),
                if (status == AppConstants.YesNo.YES.value) String.format(getString(R.string.are_you_sure_you_wannna_make_inactive_batch), studentData?.name ?: "") else String.format(getString(R.string.are_you_sure_you_wannna_make_active_batch), studentData?.name ?: ""),
                getString(R.string.okay),
                ToggleStatusListener(this,studentId,batchCode,status),
                false,
                ""
            )
            infoDialog.show()
        }

        deleteOptionView?.setOnClickListener {
            bottomSheetDialog?.dismiss()
            // Confirmation goes to DeleteBatchListener; if the name is missing the message is
            // formatted with an empty string.
            val infoDialog = ImageMessageDialog(
                requireContext(),
                1,
                R.drawable.ic_delete_dialog,
                getString(R.string.delete),
                String.format(getString(R.string.are_you_sure_you_wannna_delete_from_batch), studentData?.name ?: ""),
                getString(R.string.okay),
                DeleteBatchListener(this,studentId,batchCode),
                false,
                ""
            )
            infoDialog.show()
        }

        bottomSheetDialog?.show()
    }

    fun requestBatchAction() {
        // Guards calls that come before onAttach has injected the presenter.
        if (!this::presenter.isInitialized) return
        presenter.let {
            if (it.isTutor()) {
                batchCodeDialog?.let { dialog ->
                    if (!dialog.isAdded) {
                        dialog.show(childFragmentManager, InputDialogFragment.TAG)
                    }
                }
            } else if (it.isStudent() && it.canJoin()) {
                it.requestJoin()
            }
        }
    }

    override fun fetchBatches() {
        // Both the user id and the tab category must be present; otherwise nothing is requested
        // and no loading state is set.
        studentData?.userId?.let { userId ->
            tab?.tabCategory?.let { tabCategory ->
                presenter.fetchBatches(userId, tabCategory)
                setLoading(true)
            }
        }
    }

    fun injectDependencies() {
        fragmentComponent().inject(this)
    }

    fun showBatchCodeDialog() {
        batchCodeDialog = InputDialogFragment
            .newInstance(
                getString(R.string.enter_batch_code),
                getString(R.string.cancel),
                getString(R.string.ok),
                getString(R.string.fragment_batch_info_tv_batch_code_text),
                false,
                null
            )?.apply {
                setListener(object : TextInputListener {
                    override fun onCancel(text: String) {
                        // Clears the pre-filled text so the next opening starts empty.
                        batchCodeDialog?.setPreFillMessage("")
                        batchCodeDialog?.dismiss()
                    }

                    override fun onSubmit(text: String) {
                        if (!TextUtils.isEmpty(text)) {
                            batchCodeDialog?.setPreFillMessage("")
                            this@BatchListFragment.hideKeyboard()
                            // Codes are lowercased with the default locale before joining, so
                            // "AbC12" is sent as "abc12".
                            val batchCode = text.lowercase(Locale.getDefault())
                            // The dialog is dismissed right after the join call, and the outcome
                            // arrives later through the view callbacks.
                            presenter.joinBatch(batchCode, studentData?.studentId)
                            batchCodeDialog?.dismiss()
                        } else {
                            // An empty code keeps the dialog open and only shows a toast.
                            this@BatchListFragment.showToast(this@BatchListFragment.getString(R.string.batch_code_cant_empty))
                        }

                    }
                })
            }
    }

    override fun onRetry() {
        fetchBatches()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a confirmed result from the selection screen started in showBatchSelection with
        // extras is handled.
        if (requestCode == 1234 && resultCode == Activity.RESULT_OK && data != null) {
            if (studentData == null){
                return
            }
            // Needs at least a mobile number or an email with text; a student with neither is
            // skipped silently.
            if (!ViewUtils.hasText(studentData?.mobile) && !ViewUtils.hasText(studentData?.email)){
                return
            }
            // Missing name, mobile or email become empty strings, and a missing selection list
            // becomes an empty list.
            presenter.handleSelectedBatches(
                studentData?.name ?: "",
                studentData?.mobile ?: "",
                data.getParcelableArrayListExtra("param_selected_items")
                    ?: ArrayList(),
                studentData?.email ?: ""
            )
        }
    }

    companion object Factory {

        /**
         * The tab goes into the arguments as a JSON string, while the metadata stays a Parcelable.
         */
        fun newInstance(data: MetaData?, tab: Tab): BatchListFragment {
            val bundle = Bundle()
            bundle.putParcelable(argKeys.dataKey(), data)
            bundle.putString(argKeys.tabKey(), JsonMapper().toJson(tab, Tab::class.java))
            val batchProgressFragment = BatchListFragment()
            batchProgressFragment.arguments = bundle
            return batchProgressFragment
        }

        /**
         * Same as newInstance plus the batch code that onAttach reads back into batchCode.
         */
        fun newInstanceWithBatchCode(data: MetaData?, tab: Tab, batchCode: String?): BatchListFragment {
            val bundle = Bundle()
            bundle.putParcelable(argKeys.dataKey(), data)
            bundle.putString(argKeys.tabKey(), JsonMapper().toJson(tab, Tab::class.java))
            bundle.putString(argKeys.batchCodeKey(), batchCode)
            val batchProgressFragment = BatchListFragment()
            batchProgressFragment.arguments = bundle
            return batchProgressFragment
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Detaching here pairs with attachView in onAttach, so presenter callbacks stop once the
        // fragment leaves its host.
        presenter.detachView()
    }
}
