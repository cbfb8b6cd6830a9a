/*
 * Fills one row of the student performance list, either the header or a single test, depending on
 * which bind method the adapter calls. The header shows a title and a dot when a filter is active.
 * A tap on the header reports the holder's adapter position to a callback. A test row shows the
 * name, tutor, type badge, batch or course name, a timing line and the marks. Taps on a test row
 * go to the OnTestClickListener given at construction. courseMode decides whether the batch or the
 * course name is shown and whether the timing line appears at all.
 */
package app.student.performance

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.batch.tests.TestDateFormatter
import app.util.AppConstants.OnlineTestType
import app.util.AppConstants.TestType
import co.classplus.app.data.model.student.dashboard.StudentBatchTest
import co.thor.irjez.R
import app.extensions.isNotNullOrEmpty
import app.extensions.toVisibility
import java.util.Locale

class TestItemViewHolder(val rootView : View, private val position : Int, private val courseMode : Boolean, private val clickListener : TestsAdapter.OnTestClickListener?) : RecyclerView.ViewHolder(rootView) {

    companion object{
        /**
         * Header holders are built by TestsAdapter with a null listener, so a tap on them does
         * nothing here.
         */
        fun onTestItemClick(holder : TestItemViewHolder, test: StudentBatchTest, view : View){
            holder.clickListener?.onTestClick(test)
        }
        /**
         * Reads adapterPosition when the tap happens, not when the row was bound, so the callback
         * gets the row's current place.
         */
        fun invokeFilterClick(filterClickListener : (adaterPos : Int) -> Unit, holder: TestItemViewHolder, view: View){
            filterClickListener(holder.adapterPosition)
        }
    }

    fun bindHeader(title : String, filterClickListener: (adapterPos: Int) -> Unit, filterApplied: Boolean){

        val llFilter: RelativeLayout = rootView.findViewById(R.id.ll_filter)
        val tvTestCount: AppCompatTextView = rootView.findViewById(R.id.testsCount)
        val ivFilterDot: ImageView = rootView.findViewById(R.id.iv_dot)

        tvTestCount.text = title
        // The dot is the only sign in the header that a filter is in effect.
        if(filterApplied) {
            ivFilterDot.visibility  = View.VISIBLE
        } else {
            ivFilterDot.visibility  = View.GONE
        }
        llFilter.setOnClickListener {
            invokeFilterClick(filterClickListener, this, it)
        }
    }

    @SuppressLint("SetTextI18n")
    fun bindTest(test : StudentBatchTest, context : Context?){

        itemView.setOnClickListener {
            onTestItemClick(this, test, it)
        }

        val tvTestName: AppCompatTextView = rootView.findViewById(R.id.name)
        val tvTestCreatedBy: AppCompatTextView = rootView.findViewById(R.id.createdByName)
        val tvBatchName: AppCompatTextView = rootView.findViewById(R.id.batchName)
        val testTypePractice: AppCompatTextView = rootView.findViewById(R.id.testTypePractice)
        val testTypeOnline: AppCompatTextView = rootView.findViewById(R.id.testTypeOnline)
        val testTypeOffline: AppCompatTextView = rootView.findViewById(R.id.testTypeOffline)
        val testTypeSubjective: AppCompatTextView = rootView.findViewById(R.id.testTypeSubjective)
        val tvMarks: AppCompatTextView = rootView.findViewById(R.id.marks)
        val tvTimings: AppCompatTextView = rootView.findViewById(R.id.tv_timings)
        val llTimings: LinearLayout = rootView.findViewById(R.id.ll_timings)
        val batchIcon = rootView.findViewById<View>(R.id.bullet)


        tvTestName.text = test.testName

        if(test.tutorName.isNotNullOrEmpty()){
            tvTestCreatedBy.text = context?.getString(R.string.by)+ test.tutorName
        }

        // Each badge is shown only when testType equals its own value, so a type that matches none
        // of the four shows no badge.
        testTypeOnline.visibility = (test.testType == TestType.Online.value).toVisibility()
        testTypeOffline.visibility = (test.testType == TestType.Offline.value).toVisibility()
        testTypePractice.visibility = (test.testType == TestType.Practice.value).toVisibility()
        testTypeSubjective.visibility = (test.testType == TestType.Subjective.value).toVisibility()

        // The timing line is hidden in course mode, so the timing branches below run only outside
        // it.
        llTimings.visibility = (!courseMode).toVisibility()

        // In course mode the course name takes the batch name's place and the bullet is always
        // hidden.
        if(courseMode){
            if(test.courseName.isNotNullOrEmpty()){
                tvBatchName.text = test.courseName
            }
            batchIcon.visibility = View.GONE
        }else{
            // Outside course mode the bullet appears only when a batch name is present.
            if(test.batchName.isNotNullOrEmpty()){
                batchIcon.visibility = View.VISIBLE
                tvBatchName.text = test.batchName
            }else{
                batchIcon.visibility = View.GONE
            }
            // Online tests of the CLP_CMS or TB_CMS kind show a start to end time range. Other
            // online tests show the end date and time. Practice and every other type show the
            // start date and time.
            if(test.testType == TestType.Online.value){
                if(test.onlineTestType == OnlineTestType.CLP_CMS.value || test.onlineTestType == OnlineTestType.TB_CMS.value) {
                    tvTimings.text = String.format(
                        Locale.getDefault(), "%s - %s",
                        TestDateFormatter.formatTimeOnly(test.startTime,tvTimings.context),
                        TestDateFormatter.formatTimeOnly(test.endTime, tvTimings.context)
                    )
                }else{
                    tvTimings.text = String.format(
                        Locale.getDefault(), "%s %s",
                        context?.getString(R.string.ends_at),
                        TestDateFormatter.formatDateTimeWithComma(test.endTime,tvTimings.context)
                    )
                }
            }else if(test.testType == TestType.Practice.value) {
                tvTimings.text = String.format(
                    Locale.getDefault(), "%s %s",
                    context?.getString(R.string.starts_at),
                    TestDateFormatter.formatDateTimeWithComma( test.startTime , tvTimings.context)
                )
            }else{
                tvTimings.text = String.format(
                    Locale.getDefault(), "%s %s",
                    context?.getString(R.string.starts_at),
                    TestDateFormatter.formatDateTimeWithComma(test.startTime, tvTimings.context)
                )
            }
        }

        tvMarks.setTextColor(Color.BLACK)

        // A missing score is written back into the test object as 0, so later reads of the same
        // object also see 0.
        if(test.scoredMarks == null) test.scoredMarks = 0f

        // Both values are formatted with two decimals in the device locale, and the scored part is
        // marked bold; 7.5 out of 10 gives 7.50/10.00.
        tvMarks.text = Html.fromHtml(String.format(Locale.getDefault(),"<b>%.2f</>/%.2f",test.scoredMarks,test.maxMarks))
    }


}
