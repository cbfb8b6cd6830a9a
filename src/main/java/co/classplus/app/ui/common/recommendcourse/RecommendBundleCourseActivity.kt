package co.classplus.app.ui.common.recommendcourse

import co.classplus.app.ui.base.PlainScreenActivity
import co.thor.irjez.R

/** The bundle recommendation screen; its bundle adapter reports the picked courses to it. */
class RecommendBundleCourseActivity : PlainScreenActivity() {
    override fun screenTitle(): CharSequence? = getString(R.string.plain_title_recommend_bundle_course)

    override fun itemLines(): List<Any?> = listOf(
        if (picked.isEmpty()) null else getString(R.string.plain_picked, picked.size)
    )

    private var picked: Set<Int> = emptySet()

    // BundleCourseAdapter.SelectionListener (that adapter is not in the build yet)
    fun onSelectionChanged(selectedIds: HashSet<Int>) {
        picked = HashSet(selectedIds)
        findViewById<android.widget.TextView>(R.id.tv_plain_detail)?.text = itemLines().filterNotNull().joinToString("\n")
    }

}
