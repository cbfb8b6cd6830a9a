package co.classplus.app.ui.tutor.createtest.assignTest

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import co.classplus.app.ui.base.BaseActivity
import co.thor.irjez.R

/**
 * The students a test is assigned to, in a batch: shows the batch and the selection it is sent
 * and hands the selection back on Done.
 */
class AssignTestToStudentsActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val batchCode = intent.getStringExtra(PARAM_BATCH_CODE)
        val selected = intent.getIntegerArrayListExtra(PARAM_SELECTED_IDS) ?: arrayListOf()
        val unselected = intent.getIntegerArrayListExtra(PARAM_UNSELECTED_IDS) ?: arrayListOf()
        val allSelected = intent.getIntExtra(PARAM_IS_ALL_SELECTED, 1)
        title = batchCode
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(context).apply { text = batchCode })
            addView(TextView(context).apply {
                text = if (allSelected == 1 && unselected.isEmpty()) getString(R.string.all_students)
                else resources.getQuantityString(R.plurals.student, selected.size, selected.size)
            })
            addView(Button(context).apply {
                setText(R.string.done)
                setOnClickListener {
                    setResult(Activity.RESULT_OK, Intent()
                        .putExtra(PARAM_IS_ALL_SELECTED, allSelected)
                        .putIntegerArrayListExtra(PARAM_SELECTED_IDS, selected)
                        .putIntegerArrayListExtra(PARAM_UNSELECTED_IDS, unselected)
                        .putExtra(PARAM_STUDENT_COUNT, selected.size))
                    finish()
                }
            })
        })
    }

    companion object {
        const val PARAM_BATCH_CODE = "PARAM_BATCH_CODE"
        const val PARAM_SELECTED_IDS = "PARAM_SELECTED_IDS"
        const val PARAM_UNSELECTED_IDS = "PARAM_UNSELECTED_IDS"
        const val PARAM_IS_ALL_SELECTED = "PARAM_IS_ALL_SELECTED"
        const val PARAM_STUDENT_COUNT = "PARAM_STUDENT_COUNT"
    }
}
