/*
 * Shows one student's attendance for a batch, one month at a time: summary counts, a
 * present/absent pie chart, a monthly progress bar and a paged list of sessions. The presenter
 * holds the month being viewed. The arrows and the date picker each change that calendar, hand it
 * back to the presenter, ask for a reload and then redraw the header. The presenter returns the
 * data through showAttendance. The host's selected date sets the earliest month that can be
 * reached, and the current month is the latest. The presenter must be injected and attached in
 * onCreateView before initViews or any listener touches it.
 */
package app.attendance.ui

import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.DialogRatingBinding
import app.databinding.FragmentAttendanceBinding
import app.ui.permission.PermissionFragment
import app.util.AppConstants
import app.util.DateUtils
import app.util.DatePickerHelper
import app.util.setDrawableTint
import charts.PieChartRenderer
import co.classplus.app.data.model.attendance.StudentAttendance
import co.classplus.app.data.model.attendance.StudentAttendanceModel
import co.classplus.app.data.model.base.StudentBaseModel
import co.thor.irjez.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.datepicker.MaterialDatePicker
import app.util.ViewUtils
import resources.ResourceUtils
import feedback.PostFeedbackFragment
import widget.EditTextUtils.setEnabledState
import java.util.ArrayList
import java.util.Calendar
import javax.inject.Inject

class StudentAttendanceFragment : PermissionFragment(),
    AttendanceView,
    AttendanceAdapter.AttendanceAdapterListener {

    companion object {

        val TAG: String = StudentAttendanceFragment::class.java.simpleName

        fun newInstance(
            batchCode: String?,
            batchId: Int,
            student: StudentBaseModel?
        ): StudentAttendanceFragment {
            // The id and student keys must match the ones initViews reads back. A batch id that
            // was never stored reads as 0 from a non-null bundle.
            val arguments = Bundle().apply {
                putString("PARAM_BATCH_CODE", batchCode)
                putInt("PARAM_BATCH_ID", batchId)
                putParcelable("param_student", student)
            }


            val fragment = StudentAttendanceFragment()
            fragment.arguments = arguments

            return fragment
        }
    }

    //region Fields

    private lateinit var binding: FragmentAttendanceBinding

    /**
     * This is a lateinit field filled by attachPresenter. Using it before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    internal lateinit var presenter: Presenter<AttendanceView>

    private var attendanceAdapter: AttendanceAdapter? = null
    /**
     * This is the earliest month the user may view. While it is null, the header is never updated
     * and the date picker never opens.
     */
    private var selectedDate: Calendar? = null
    /**
     * This default only survives if the fragment has no arguments bundle at all.
     */
    private var batchId = AppConstants.YesNo.NO.value

    //endregion

    //region Inner Classes

    interface Callbacks {
        /**
         * The host is told this only after initViews has set up the presenter, the list and the
         * listeners.
         */
        fun onInitialized()
        /**
         * The value is parsed with the ISO-style pattern in initViews, so the host must supply it
         * in that format.
         */
        fun getSelectedDate(): String?
    }

    //endregion

    //region Attributes

    var callbacks: Callbacks? = null

    //endregion

    //region Lifecycle Methods

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentAttendanceBinding.inflate(inflater, container, false)
        attachPresenter()
        return binding.root
    }

    override fun onDestroy() {
        // The view is detached before the fragment is torn down, so presenter callbacks stop
        // reaching it. The presenter is injected in onCreateView, so it may not exist yet.
        if (::presenter.isInitialized) {
            presenter.detachView()
        }
        super.onDestroy()
    }

    //endregion

    //region Listeners

    override fun onAttendanceClicked(attendance: StudentAttendance) {
        // Editors and read-only viewers always get the rating sheet. Everyone else gets the edit
        // dialog only while the rating still equals the NO constant, and sees the sheet once a
        // rating exists.
        if (presenter.canEdit() || presenter.isReadOnly()) {
            showRatingSheet(attendance)
        } else {
            if (attendance.rating == AppConstants.YesNo.NO.value.toFloat()) {
                // An isPresent value of 1 counts as marked. Any other value opens the dialog as
                // unmarked.
                val hasMarked = attendance.isPresent == 1
                showEditDialog(attendance, hasMarked)
            } else {
                showRatingSheet(attendance)
            }
        }
    }

    //endregion

    //region Public Extended Methods

    override fun initViews(rootView: View) {
        setupClickListeners()

        // An empty or missing date leaves selectedDate null, and that disables month bounds and
        // the picker.
        val dateString = callbacks?.getSelectedDate()
        if (ViewUtils.isNotEmpty(dateString)) {
            selectedDate = DateUtils.instance.parseToCalendar(
                dateString,
                "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
            )
        }

        // The presenter starts on today's month before the header is drawn, so the header compares
        // against a calendar that is already set.
        val calendar = Calendar.getInstance()
        presenter.updateCalendar(calendar)

        updateMonthHeader()

        batchId = arguments?.getInt("PARAM_BATCH_ID")
            ?: AppConstants.YesNo.NO.value

        arguments?.getParcelable<StudentBaseModel>("param_student")?.let {
            presenter.setStudent(it)
        }

        binding.layoutContent.visibility = View.VISIBLE
        // Both the list and its container are disabled, so rows respond only through the adapter's
        // listener.
        setEnabledState(binding.rvAttendeeList, false)
        setEnabledState(binding.layoutContent, false)

        setupRecyclerView()

        binding.swipeToRefresh.setOnRefreshListener {
            if (!isProgressShowing()) {
                onPermissionsDenied()
            }
        }

        callbacks?.onInitialized()
    }

    /**
     * A retry reloads the current month through the same path as a full reload.
     */
    override fun onRetry() {
        fetchAttendance()
    }

    override fun onPermissionsDenied() {
        // A full reload still runs when permissions are denied, and the pending flag is set after
        // the request is made.
        fetchAttendance()
        isPermissionPending = true
    }

    //endregion

    //region Private Methods

    private fun showRatingSheet(attendance: StudentAttendance) {
        val dialog = BottomSheetDialog(requireActivity())
        val btnClose: ImageView?
        val btnCloseAlt: ImageView?
        val layoutBinding = DialogRatingBinding.inflate(layoutInflater)

        // The bar only displays the stored rating and cannot be changed here.
        layoutBinding.ratingBar.isEnabled = false

        // A rating above the NO constant shows the stars and the feedback. Otherwise the bar is
        // hidden and a "not updated" text is shown.
        if (attendance.rating > AppConstants.YesNo.NO.value) {
            layoutBinding.ratingBar.rating = attendance.rating
            layoutBinding.txtFeedback.text = attendance.feedback
        } else {
            layoutBinding.ratingBar.visibility = View.GONE
            layoutBinding.txtFeedback.setText(R.string.not_updated)
        }

        val topic = attendance.topicName ?: getString(R.string.label_not_available)
        layoutBinding.txtTopic.text = getString(R.string.label_topic, topic)

        // Remarks are shown only to users who can edit.
        if (presenter.canEdit()) {
            layoutBinding.layoutRemark.visibility = View.VISIBLE
            val remark = attendance.remark ?: getString(R.string.label_not_available)
            layoutBinding.txtRemark.text = getString(R.string.label_remark, remark)
        }

        btnCloseAlt = layoutBinding.imgClose2

        // The sheet has two close icons, and both simply dismiss it.
        btnCloseAlt.setOnClickListener {
            dialog.dismiss()
        }

        btnClose = layoutBinding.imgClose

        btnClose.setOnClickListener {
            dialog.dismiss()
        }

        dialog.setContentView(layoutBinding.root)

        dialog.show()
    }

    private fun updateMonthHeader() {
        // Without a selected date the header text and arrow tints are left as they are.
        selectedDate ?: return

        val calendar = presenter.currentCalendar()
        val monthName = DateUtils.instance.formatDate(calendar?.time, "MMMM, yyyy")

        binding.txtMonth.text = monthName

        // The earliest month (the selected date's) greys out the "previous" arrow
        if (selectedDate?.get(Calendar.MONTH) == calendar?.get(Calendar.MONTH) &&
            selectedDate?.get(Calendar.YEAR) == calendar?.get(Calendar.YEAR)
        ) {
            val color = resources.getColor(R.color.grayE5)
            binding.imageLeftMonth.setColorFilter(color)
        } else {
            val color = resources.getColor(R.color.color_666666)
            binding.imageLeftMonth.setColorFilter(color)
        }

        val currentCalendar = Calendar.getInstance()

        if (currentCalendar.get(Calendar.MONTH) == calendar?.get(Calendar.MONTH) &&
            currentCalendar.get(Calendar.YEAR) == calendar?.get(Calendar.YEAR)
        ) {
            val color = resources.getColor(R.color.grayE5)
            binding.imageRightMonth.setColorFilter(color)
        } else {
            val color = resources.getColor(R.color.color_666666)
            binding.imageRightMonth.setColorFilter(color)
        }
    }

    /**
     * Returns null when either the selected date or the presenter's calendar is missing, and then
     * the layout click does nothing.
     */
    private fun createDatePicker(): MaterialDatePicker<*>? {
        val calendar = presenter.currentCalendar()
        var picker: MaterialDatePicker<*>? = null

        selectedDate?.let {
            if (calendar != null) {
                // The allowed range runs from the selected date up to now, and the viewed month's
                // calendar is preselected.
                picker = DatePickerHelper.createDatePicker(
                    lower = it.timeInMillis,
                    upper = Calendar.getInstance().timeInMillis,
                    select = calendar.timeInMillis
                )
            }
        }

        picker?.addOnPositiveButtonClickListener { selectedTime ->
            val cal = Calendar.getInstance().apply {
                // The picker's selection is cast to Long epoch millis and becomes the new viewed
                // calendar.
                timeInMillis = selectedTime as Long
            }

            // The calendar is handed to the presenter before the reload is requested and the
            // header redrawn, the same order the arrow handlers use.
            presenter.updateCalendar(cal)
            fetchAttendance()
            updateMonthHeader()
        }

        return picker
    }

    fun moveToPreviousMonth() {
        val calendar = presenter.currentCalendar()
        val isSelected =
            selectedDate?.get(Calendar.MONTH) == calendar?.get(Calendar.MONTH) &&
                    selectedDate?.get(Calendar.YEAR) == calendar?.get(Calendar.YEAR)

        // Stops at the earliest month. If both the selected date and the presenter's calendar are
        // null, the two nulls compare equal and nothing happens.
        if (isSelected) return

        // This changes the presenter's own calendar instance in place and then passes it back
        // through updateCalendar.
        calendar?.add(Calendar.MONTH, -1)
        calendar?.let { presenter.updateCalendar(it) }
        fetchAttendance()
        updateMonthHeader()
    }

    fun moveToNextMonth() {
        val calendar = presenter.currentCalendar()
        val currentCalendar = Calendar.getInstance()

        val isSelected = currentCalendar.get(Calendar.MONTH) == calendar?.get(Calendar.MONTH) &&
                currentCalendar.get(Calendar.YEAR) == calendar?.get(Calendar.YEAR)

        // Stops at today's month. If the presenter's calendar is null the check is false, so no
        // month is added but a reload still runs.
        if (isSelected) return

        calendar?.add(Calendar.MONTH, 1)
        calendar?.let { presenter.updateCalendar(it) }
        fetchAttendance()
        updateMonthHeader()
    }

    override fun showAttendance(attendanceData: StudentAttendanceModel.AttendanceData?, reset: Boolean) {
        // Clearing the fetching flag first lets the scroll listener request the next page again.
        presenter.setFetching(false)
        if (attendanceData != null) {
            binding.txtTotal.text = attendanceData.totalPresentCount.toString()
            binding.txtClasses.text = attendanceData.totalAttendance.toString()
            attendanceAdapter?.updateData(attendanceData.studentAttendances, reset)

            if (attendanceData.totalAttendance > 0) {
                // Present and absent shares are given as percentages. For example, 15 present out
                // of 20 gives 75 and 25. The guard above avoids dividing by zero, and when there
                // are no sessions the previous chart is kept.
                val entries = ArrayList<Float>()
                entries += attendanceData.totalPresentCount.toFloat() /
                        attendanceData.totalAttendance.toFloat() * 100f

                entries += (attendanceData.totalAttendance.toFloat()
                        - attendanceData.totalPresentCount.toFloat()) /
                        attendanceData.totalAttendance.toFloat() * 100f

                PieChartRenderer().draw(binding.pieChart, entries, activity)
            }

            if (attendanceData.monthTotalCount > 0) {
                // The value is truncated toward zero, so 7 present out of 9 gives 77.77, which
                // becomes 77. When the month has no sessions, the progress views keep their
                // earlier values.
                val thisMonthAttendancePercentage = (attendanceData.monthPresentCount.toFloat() /
                        attendanceData.monthTotalCount.toFloat() * 100f).toInt()
                binding.layoutProgress.progress = thisMonthAttendancePercentage
                binding.txtAttendeePercent.text = getString(
                    R.string.label_attendance_this_month_percent,
                    thisMonthAttendancePercentage
                )
                binding.txtAttendeeRatio.text = getString(
                    R.string.label_attendance_ratio,
                    attendanceData.monthPresentCount,
                    attendanceData.monthTotalCount
                )

                // Values below 31 use the first colour, values below 60 use the second, and 60 or
                // more use the third.
                val drawableId: Int = if (thisMonthAttendancePercentage < 31f) {
                    R.color.progress_0_30
                } else if (thisMonthAttendancePercentage < 60f) {
                    R.color.progress_31_60
                } else {
                    R.color.progress_61_100
                }

                val progressLayer =
                    binding.layoutProgress.progressDrawable as LayerDrawable

                val progressShape =
                    progressLayer.findDrawableByLayerId(android.R.id.progress)

                // Only the progress layer of the bar's LayerDrawable is tinted, so its background
                // stays untouched.
                progressShape.setDrawableTint(ResourceUtils.getColor(requireContext(), drawableId))
            }

            // The empty state depends on the adapter's count after the update, so an appended
            // empty page still shows the rows that were loaded before.
            if ((attendanceAdapter?.itemCount ?: 0) > 0) {
                binding.noRecordFoundLayout.visibility = View.GONE
                binding.layoutAttendeeList.visibility = View.VISIBLE
            } else {
                binding.noRecordFoundLayout.visibility = View.VISIBLE
                binding.layoutAttendeeList.visibility = View.GONE
            }
        } else {
            binding.noRecordFoundLayout.visibility = View.VISIBLE
            binding.layoutAttendeeList.visibility = View.GONE
        }
    }

    private fun showEditDialog(attendance: StudentAttendance, hasMarked: Boolean) {
        val dialog = PostFeedbackFragment.newInstance(attendance, hasMarked)
        // The listener gets the dialog, the attendance row and this fragment.
        dialog.setFeedbackListener(FeedbackListener(dialog, attendance, this))
        dialog.show(childFragmentManager, PostFeedbackFragment.TAG)
    }

    private fun fetchAttendance() {
        // A full reload passes true here, while the scroll listener passes false to append further
        // pages.
        presenter.loadAttendance(batchId, true)
    }

    private fun attachPresenter() {
        // Injection must come before attachView, because presenter is lateinit.
        permissionComponent.inject(this)
        presenter.attachView(this)
    }

    override fun isProgressShowing(): Boolean {
        return !binding.swipeToRefresh.isRefreshing
    }

    override fun dismissProgress() {
        binding.swipeToRefresh.isRefreshing = false
    }

    override fun showProgress() {
        binding.swipeToRefresh.isRefreshing = true
    }

    private fun setupRecyclerView() {
        binding.rvAttendeeList.setHasFixedSize(true)
        binding.rvAttendeeList.layoutManager = LinearLayoutManager(activity)
        // The adapter starts empty and is filled only by showAttendance.
        attendanceAdapter = AttendanceAdapter(ArrayList(), activity, presenter, this)
        binding.rvAttendeeList.adapter = attendanceAdapter

        binding.rvAttendeeList.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
                layoutManager?.let {
                    val lastPosition = it.findLastVisibleItemPosition()
                    val listSize = binding.rvAttendeeList.adapter?.itemCount
                    // A page is requested when the last row is visible, for example when index 19
                    // is visible in a list of 20. It also needs no load to be in flight and the
                    // presenter to report that more pages exist. A null adapter count never
                    // matches.
                    if (lastPosition + 1 == listSize && !presenter.isFetching() &&
                        presenter.hasMorePages()
                    ) {
                        presenter.loadAttendance(batchId, false)
                    }
                }
            }
        })
    }

    private fun setupClickListeners() {
        binding.imageLeftMonth.setOnClickListener { moveToPreviousMonth() }
        binding.imageRightMonth.setOnClickListener { moveToNextMonth() }
        // The picker opens only once a selected date exists, because that date is its lower bound.
        binding.layoutMonth.setOnClickListener {
            selectedDate?.let {
                createDatePicker()?.apply {
                    show(childFragmentManager, "TAG_DATE_PICKER")
                }
            }
        }
    }

    //endregion
}
