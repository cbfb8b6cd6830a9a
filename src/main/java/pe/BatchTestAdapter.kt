/*
 * Shows each StudentBatchTest as one RecyclerView row: the tutor, the marks (or an absent label)
 * and a time line whose wording depends on the test type. Each holder looks up its views once and
 * fixes the visibility of the parts that never change. onBindViewHolder then fills the row for its
 * position, calling presenter.formatDateTime for every timestamp. The adapter keeps the very
 * ArrayList it is given, not a copy, so updateTests also clears and refills the caller's list.
 */
package pe

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.classplus.app.data.model.student.dashboard.StudentBatchTest
import co.thor.irjez.R
import java.util.ArrayList
import java.util.Locale
import app.util.AppConstants

class BatchTestAdapter(
    testsList: ArrayList<StudentBatchTest>, context: Context?,
    private val presenter: DashboardAdapterListener<DashboardView>
) : RecyclerView.Adapter<BatchTestAdapter.TestViewHolder>() {

    /**
     * The same object as the constructor's testsList; updateTests changes it in place.
     */
    private val tests: ArrayList<StudentBatchTest>
    private val inflater: LayoutInflater

    override fun onCreateViewHolder(
        parent: ViewGroup,
        i: Int
    ): BatchTestAdapter.TestViewHolder {
        // Every row uses one layout; attachToRoot is false because the RecyclerView adds the view
        // itself.
        val itemView = inflater.inflate(R.layout.item_batch_test, parent, false)
        return TestViewHolder(itemView)
    }

    override fun onBindViewHolder(
        holder: BatchTestAdapter.TestViewHolder,
        i: Int
    ) {
        val test = tests[i]
        holder.testName.text = test.testName
        // Fills the by_person template with the tutor name.
        holder.assigneeName.text = holder.itemView.context.getString(R.string.by_person, test.tutorName)

        // A null score marks the student absent. totalMarks is blanked here because recycled
        // holders would otherwise keep the previous row's "/max" text.
        if (test.scoredMarks == null) {
            holder.marksObtained.setText(R.string.absent)
            holder.totalMarks.text = ""
        } else {
            holder.marksObtained.text = test.scoredMarks.toString()
            // Produces a slash plus the maximum, e.g. maxMarks 50 gives "/50", shown beside the
            // scored marks.
            holder.totalMarks.text = java.lang.String.format("/%s", test.maxMarks.toString())
        }

        // The date view is hidden on every bind, so it never shows in this list even though the
        // holder sets its icon.
        holder.testDate.visibility = View.GONE

        // Online CLP_CMS and TB_CMS tests show a "start - end" range, other online tests show only
        // the end time, and all other tests show only the start time.
        if (test.testType == AppConstants.TestType.Online.value) {
            if (test.onlineTestType == AppConstants.OnlineTestType.CLP_CMS.value || test.onlineTestType == AppConstants.OnlineTestType.TB_CMS.value) {
                holder.testTime.text = java.lang.String.format(
                    Locale.getDefault(), "%s - %s",
                    presenter.formatDateTime(test.startTime), presenter.formatDateTime(test.endTime)
                )
            } else {
                holder.testTime.text = holder.itemView.context.getString(
                    R.string.label_ends_at_xs,
                    presenter.formatDateTime(test.endTime)
                )
            }

            // Both labels are set on each bind, because a recycled holder may still show the label
            // from its previous row.
            holder.onlineLabel.visibility = View.VISIBLE
            holder.offlineLabel.visibility = View.GONE
        } else {
            holder.testTime.text = holder.itemView.context.getString(
                R.string.label_starts_at_xs,
                presenter.formatDateTime(test.startTime)
            )

            holder.offlineLabel.visibility = View.VISIBLE
            holder.onlineLabel.visibility = View.GONE
        }
    }

    override fun getItemCount(): Int {
        return tests.size
    }

    /**
     * A null argument leaves the list empty. notifyDataSetChanged rebinds every visible row, since
     * no finer change events are sent.
     */
    fun updateTests(testArrayList: ArrayList<StudentBatchTest>?) {
        tests.clear()
        testArrayList?.let { tests.addAll(it) }
        notifyDataSetChanged()
    }

    inner class TestViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val testName: TextView
        val assigneeName: TextView
        val testTime: TextView
        val testDate: TextView
        val marksObtained: TextView
        val totalMarks: TextView
        private val marksLayout: LinearLayout
        val onlineLabel: LinearLayout
        val offlineLabel: LinearLayout
        private val footer: View

        init {
            testName = itemView.findViewById(R.id.tv_test_name)
            assigneeName = itemView.findViewById(R.id.tv_assignee_name)
            testTime = itemView.findViewById(R.id.tv_test_time)
            testDate = itemView.findViewById(R.id.tv_test_date)
            marksObtained = itemView.findViewById(R.id.tv_marks_obtained)
            totalMarks = itemView.findViewById(R.id.tv_total_marks)
            marksLayout = itemView.findViewById(R.id.ll_marks)
            onlineLabel = itemView.findViewById(R.id.ll_online_label)
            offlineLabel = itemView.findViewById(R.id.ll_offline_label)
            footer = itemView.findViewById(R.id.common_layout_footer)

            // These visibilities are set only once, at creation; onBindViewHolder never changes
            // them, so they stay fixed for the holder's whole life.
            marksLayout.visibility = View.VISIBLE
            footer.visibility = View.GONE

            testTime.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_clock_time_colorsecondarytext, 0, 0, 0)
            testDate.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_date_range_colorsecondarytext, 0, 0, 0)
        }
    }

    /**
     * Assigns the properties declared without initializers.
     */
    init {
        tests = testsList
        inflater = LayoutInflater.from(context)
    }
}
