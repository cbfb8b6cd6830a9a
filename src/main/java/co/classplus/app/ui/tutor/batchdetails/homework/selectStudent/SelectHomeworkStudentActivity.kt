package co.classplus.app.ui.tutor.batchdetails.homework.selectStudent

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import co.classplus.app.ui.base.BaseActivity
import co.thor.irjez.R

/**
 * The students a homework is given to, in a batch: shows the batch and the selection it is sent
 * and hands the selection back on Done.
 */
class SelectHomeworkStudentActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val batchCode = intent.getStringExtra(EXTRA_BATCH_CODE)
        val allSelected = intent.getBooleanExtra(EXTRA_IS_ALL_SELECTED, true)
        val selected = intent.getIntegerArrayListExtra(EXTRA_SELECTED_ITEMS) ?: arrayListOf()
        val unselected = intent.getIntegerArrayListExtra(EXTRA_UNSELECTED_ITEMS) ?: arrayListOf()
        val total = intent.getIntExtra(EXTRA_TOTAL_STUDENTS_COUNT, 0)
        title = batchCode
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(context).apply { text = batchCode })
            addView(TextView(context).apply {
                val count = if (allSelected) total - unselected.size else selected.size
                text = resources.getQuantityString(R.plurals.student, count, count)
            })
            addView(Button(context).apply {
                setText(R.string.done)
                setOnClickListener {
                    setResult(Activity.RESULT_OK, Intent()
                        .putExtra(EXTRA_IS_ALL_SELECTED, allSelected)
                        .putIntegerArrayListExtra(EXTRA_SELECTED_ITEMS, selected)
                        .putIntegerArrayListExtra(EXTRA_UNSELECTED_ITEMS, unselected))
                    finish()
                }
            })
        })
    }

    companion object {
        const val EXTRA_BATCH_CODE = "EXTRA_BATCH_CODE"
        const val EXTRA_IS_ALL_SELECTED = "EXTRA_IS_ALL_SELECTED"
        const val EXTRA_SELECTED_ITEMS = "EXTRA_SELECTED_ITEMS"
        const val EXTRA_UNSELECTED_ITEMS = "EXTRA_UNSELECTED_ITEMS"
        const val EXTRA_TOTAL_STUDENTS_COUNT = "EXTRA_TOTAL_STUDENTS_COUNT"
    }
}
