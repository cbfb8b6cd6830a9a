/*
 * Shows the student picker for one batch and returns the students picked as intent extras.
 * onCreate titles the screen with the batch code and adds the picker fragment under a tag.
 * onStudentsSelected finds the fragment again by that tag to count the students it lists. The
 * result always says "not all selected" with an empty unselected list, so the caller works from
 * the selected ids alone.
 */
package co.classplus.app.ui.tutor.createtest.assignTest

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import app.studentselect.StudentSelectionFragment
import co.classplus.app.data.model.base.StudentBaseModel
import co.classplus.app.ui.base.BaseActivity
import co.thor.irjez.R

/**
 * The students of a batch a test is assigned to: the batch's student picker; the students picked
 * go back to the caller (their ids, the first one's name and the batch's student count).
 */
class AssignTestToStudentsActivity : BaseActivity(), StudentSelectionFragment.StudentSelectionListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val batchCode = intent.getStringExtra(PARAM_BATCH_CODE)
        title = batchCode
        setContentView(FrameLayout(this).apply { id = R.id.fragment_container })
        // On recreation the fragment manager restores the picker into the container, so adding it
        // again here would put a second picker on top of it.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.fragment_container, StudentSelectionFragment.newInstance(batchCode), StudentSelectionFragment.TAG)
                .commit()
        }
    }

    override fun onStudentsSelected(studentBaseModels: ArrayList<StudentBaseModel>) {
        val selected = ArrayList(studentBaseModels.map { it.id })
        // If the fragment or its item list cannot be found, the count falls back to the number
        // selected: picking 3 students then reports 3.
        val inBatch = (supportFragmentManager.findFragmentByTag(StudentSelectionFragment.TAG) as? StudentSelectionFragment)
            ?.studentSelector?.getItems()?.size ?: selected.size
        setResult(Activity.RESULT_OK, Intent()
            .putExtra(PARAM_IS_ALL_SELECTED, 0)
            .putIntegerArrayListExtra(PARAM_SELECTED_IDS, selected)
            .putIntegerArrayListExtra(PARAM_UNSELECTED_IDS, arrayListOf())
            .putExtra(PARAM_STUDENT_COUNT, inBatch)
            .putExtra("FIRST_SELECTED_STUDENT", studentBaseModels.firstOrNull()?.name))
        finish()
    }

    companion object {
        const val PARAM_BATCH_CODE = "PARAM_BATCH_CODE"
        const val PARAM_SELECTED_IDS = "PARAM_SELECTED_IDS"
        const val PARAM_UNSELECTED_IDS = "PARAM_UNSELECTED_IDS"
        const val PARAM_IS_ALL_SELECTED = "PARAM_IS_ALL_SELECTED"
        const val PARAM_STUDENT_COUNT = "PARAM_STUDENT_COUNT"
    }
}
