package co.classplus.app.ui.common.recommendcourse

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.permission.ApiError
import app.ui.permission.ResourceStatus
import app.ui.permission.ViewModelFactory
import co.classplus.app.ClassplusApplication
import co.thor.irjez.R
import soltavia.BundleCourseAdapter

/**
 * The bundle recommendation screen for a course: the courses to buy with it from the server, in
 * two groups of lists that are alternatives per list; its bundle adapter reports the picked courses.
 */
class RecommendBundleCourseActivity : AppCompatActivity(), BundleCourseAdapter.SelectionListener {

    private lateinit var viewModel: RecommendBundleCourseViewModel
    private lateinit var adapter: BundleCourseAdapter

    /** The ids of the courses picked so far. */
    private var picked: Set<Int> = emptySet()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recommend_bundle_course)
        val title = getString(R.string.plain_title_recommend_bundle_course)
        setTitle(title)
        findViewById<TextView>(R.id.tv_plain_title).text = title
        // The adapter keeps the course model but never reads it; the screen is sent only the course id.
        adapter = BundleCourseAdapter(this, null)
        findViewById<RecyclerView>(R.id.rv_bundle_courses).also {
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = adapter
        }
        // The ViewModel outlives recreation, but fetchBundle runs in every onCreate, so a
        // recreated screen fetches again.
        viewModel = ViewModelProvider(this, ViewModelFactory(ClassplusApplication.instance.getInjector()))[RecommendBundleCourseViewModel::class.java]
        viewModel.bundle.observe(this) { resource ->
            when (resource.status) {
                // A success without data leaves the list as it was.
                ResourceStatus.SUCCESS -> resource.data?.let { adapter.setBundleModel(it) }
                // Shows the server's message when the error carries a RetrofitException with one,
                // otherwise the generic text.
                ResourceStatus.ERROR -> Toast.makeText(this,
                    (resource.error as? ApiError)?.retrofitException?.errorMessage ?: getString(R.string.error_occurred_try_again),
                    Toast.LENGTH_SHORT).show()
                else -> Unit
            }
        }
        // A missing course id is sent as -1.
        viewModel.fetchBundle(intent.getIntExtra(PARAM_COURSE_ID, -1))
    }

    override fun onSelectionChanged(selectedIds: HashSet<Int>) {
        // A copy, so later changes to the adapter's set don't reach picked.
        picked = HashSet(selectedIds)
        // Cleared when nothing is picked. With 3 picked it shows plain_picked with 3.
        findViewById<TextView>(R.id.tv_plain_detail).text =
            if (picked.isEmpty()) null else getString(R.string.plain_picked, picked.size)
    }

    companion object {
        const val PARAM_COURSE_ID = "PARAM_COURSE_ID"

        @JvmStatic
        fun createIntent(context: Context, courseId: Int): Intent =
            Intent(context, RecommendBundleCourseActivity::class.java).putExtra(PARAM_COURSE_ID, courseId)
    }
}
