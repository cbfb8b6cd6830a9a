/*
 * Shows one course's updates feed in a fragment inside a plain FrameLayout and turns the
 * fragment's callbacks into navigation. The sync time it reports is the moment this activity
 * instance was created. An opened update starts ContentActivity with the course as its course and
 * the updated item as its folder.
 */
package course.updates

import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import co.classplus.app.ui.base.BaseActivity
import co.classplus.app.ui.common.videostore.batchdetail.ContentActivity
import co.thor.irjez.R

/** Hosts a course's updates feed (PARAM_COURSE_ID, PARAM_COURSE_NAME); a folder in it opens as course content. */
class CourseUpdatesActivity : BaseActivity(), CourseUpdatesFragment.FragmentListener {

    /**
     * Is set once for each instance, so a recreated activity reports a newer time.
     */
    private val openedAt = System.currentTimeMillis()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The container needs this id so that the fragment transaction can find it.
        setContentView(FrameLayout(this).apply { id = R.id.content_container })
        val courseName = intent.getStringExtra(PARAM_COURSE_NAME) ?: ""
        title = courseName
        // After recreation the fragment manager restores the fragment by itself, so a new one is
        // added only on a first start.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.content_container, CourseUpdatesFragment.newInstance(intent.getIntExtra(PARAM_COURSE_ID, -1), courseName))
                .commitNow()
        }
    }

    override fun getLastSyncTime(): Long = openedAt

    /** Opens the folder [courseId] (the updated item's id) of the course [categoryId]. */
    override fun onContentUpdated(courseId: Int, lastSyncTime: Long, categoryId: Int, title: String) {
        // The ids swap roles here: categoryId goes in as the course and courseId goes in as the
        // folder.
        startActivity(Intent(this, ContentActivity::class.java)
            .putExtra(ContentActivity.PARAM_COURSE_ID, categoryId)
            .putExtra(ContentActivity.PARAM_FOLDER_ID, courseId)
            .putExtra(ContentActivity.PARAM_TITLE, title))
    }

    companion object {
        const val PARAM_COURSE_ID = "PARAM_COURSE_ID"
        const val PARAM_COURSE_NAME = "PARAM_COURSE_NAME"
    }
}
