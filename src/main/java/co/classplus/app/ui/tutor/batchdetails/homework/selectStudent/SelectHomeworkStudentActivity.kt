/*
 * The activity puts the batch's student selection fragment into a container made in code and waits
 * for its onStudentsSelected callback, which builds the result intent and finishes. The batch code
 * from the intent titles the screen and is passed to the fragment. The total count from the intent
 * decides whether a pick counts as all of the batch.
 */
package co.classplus.app.ui.tutor.batchdetails.homework.selectStudent

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import app.studentselect.StudentSelectionFragment
import co.classplus.app.data.model.base.StudentBaseModel
import co.classplus.app.ui.base.BaseActivity
import co.thor.irjez.R

/**
 * The students of a batch a homework is given to: the batch's student picker; the students picked
 * go back to the homework form (all of the batch when every one is picked).
 */
class SelectHomeworkStudentActivity : BaseActivity(), StudentSelectionFragment.StudentSelectionListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val batchCode = intent.getStringExtra(EXTRA_BATCH_CODE)
        title = batchCode
        setContentView(FrameLayout(this).apply { id = R.id.fragment_container })
        // The fragment is added only on first start; after recreation the fragment manager
        // restores it, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.fragment_container, StudentSelectionFragment.newInstance(batchCode), StudentSelectionFragment.TAG)
                .commit()
        }
    }

    override fun onStudentsSelected(studentBaseModels: ArrayList<StudentBaseModel>) {
        // Only the count is compared: 30 picked with EXTRA_TOTAL_STUDENTS_COUNT 30 gives true.
        // With the extra missing the total is 0, so only an empty pick would count as all.
        val all = studentBaseModels.size == intent.getIntExtra(EXTRA_TOTAL_STUDENTS_COUNT, 0)
        // When all are picked, the flag stands in for the ids and the selected list is sent empty;
        // the unselected list is empty in both cases.
        setResult(Activity.RESULT_OK, Intent()
            .putExtra(EXTRA_IS_ALL_SELECTED, all)
            .putIntegerArrayListExtra(EXTRA_SELECTED_ITEMS, if (all) arrayListOf() else ArrayList(studentBaseModels.map { it.id }))
            .putIntegerArrayListExtra(EXTRA_UNSELECTED_ITEMS, arrayListOf()))
        finish()
    }

    companion object {
        const val EXTRA_BATCH_CODE = "EXTRA_BATCH_CODE"
        const val EXTRA_IS_ALL_SELECTED = "EXTRA_IS_ALL_SELECTED"
        const val EXTRA_SELECTED_ITEMS = "EXTRA_SELECTED_ITEMS"
        const val EXTRA_UNSELECTED_ITEMS = "EXTRA_UNSELECTED_ITEMS"
        const val EXTRA_TOTAL_STUDENTS_COUNT = "EXTRA_TOTAL_STUDENTS_COUNT"
    }
}
