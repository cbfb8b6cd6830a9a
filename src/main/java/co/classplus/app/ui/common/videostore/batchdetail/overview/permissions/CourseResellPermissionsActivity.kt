package co.classplus.app.ui.common.videostore.batchdetail.overview.permissions

import android.content.Context
import android.content.Intent
import co.classplus.app.data.model.videostore.overview.faculty.FacultyPermissionTextModel
import co.classplus.app.ui.base.PlainScreenActivity
import co.thor.irjez.R
import android.os.Bundle
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.store.faculty.PermissionAdapter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Shows the resell permissions of the course it is sent (each allowed or not, listed by
 * [PermissionAdapter]), opened to view (mode 0) or edit (mode 1). Both modes show them: no
 * first-commit line tells how edited permissions are saved (no call saves them, nothing reads the
 * result of request 12323, and the adapter's rows take no taps).
 */
class CourseResellPermissionsActivity : PlainScreenActivity() {
    /**
     * With no PARAM_TITLE the screen's default title is shown.
     */
    override fun screenTitle(): CharSequence? = text(PARAM_TITLE) ?: getString(R.string.plain_title_course_resell_permissions)

    /**
     * The only line is the course name.
     */
    override fun itemLines(): List<Any?> = listOf(text(PARAM_COURSE_NAME))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getIntent writes the list as a Gson JSON string and it is read back with the matching
        // type. Gson gives null for a missing extra, and that becomes an empty list.
        val permissions: ArrayList<FacultyPermissionTextModel> = Gson().fromJson(intent.getStringExtra(PARAM_PERMISSIONS),
            object : TypeToken<ArrayList<FacultyPermissionTextModel>>() {}.type) ?: ArrayList()
        val list = RecyclerView(this).apply {
            id = R.id.rv_permission
            layoutManager = LinearLayoutManager(this@CourseResellPermissionsActivity)
            adapter = PermissionAdapter(this@CourseResellPermissionsActivity, permissions)
        }
        (findViewById<TextView>(R.id.tv_plain_detail).parent as ViewGroup).addView(list)
    }

    companion object {
        const val PARAM_COURSE_ID = "PARAM_COURSE_ID"
        const val PARAM_COURSE_NAME = "PARAM_COURSE_NAME"
        const val PARAM_TITLE = "PARAM_TITLE"
        /**
         * The permissions travel as a JSON string, not as a parcelled list.
         */
        const val PARAM_PERMISSIONS = "PARAM_PERMISSIONS"
        const val PARAM_MODE = "PARAM_MODE"

        /** [mode] 1 opens it to edit the permissions, 0 to view them. */
        @JvmStatic
        fun getIntent(context: Context, courseId: Int, courseName: String, title: String,
                      permissions: ArrayList<FacultyPermissionTextModel>, mode: Int): Intent =
            Intent(context, CourseResellPermissionsActivity::class.java)
                .putExtra(PARAM_COURSE_ID, courseId)
                .putExtra(PARAM_COURSE_NAME, courseName)
                .putExtra(PARAM_TITLE, title)
                .putExtra(PARAM_PERMISSIONS, Gson().toJson(permissions))
                .putExtra(PARAM_MODE, mode)
    }

}
