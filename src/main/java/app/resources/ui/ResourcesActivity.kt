/*
 * Hosts the resource list in a container built in code and titles the screen with the name extra.
 * It adds ResourcesFragment for the folder id that the intent carries, defaulting to 0.
 * createIntent is the way in. It stores the folder id under the fragment's own key, so the
 * activity passes it on without renaming it.
 */
package app.resources.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import co.thor.irjez.R

/** Hosts the resource library: its folders, or the folder it is opened for (titled with its name). */
class ResourcesActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = FrameLayout(this).apply { id = View.generateViewId() }
        setContentView(container)
        // A null name, which createIntent may put in the intent, falls back to the default title
        // string.
        title = intent.getStringExtra(PARAM_NAME) ?: getString(R.string.resources_title)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(container.id, ResourcesFragment.newInstance(intent.getIntExtra(ResourcesFragment.PARAM_FOLDER_ID, 0)))
                .commitNow()
        }
    }

    companion object {
        const val PARAM_NAME = "PARAM_NAME"

        /**
         * A folderId of 0 opens the list of folders, which is the view model's folder mode; any
         * other id opens that folder's resources.
         */
        fun createIntent(context: Context, folderId: Int, name: String?): Intent =
            Intent(context, ResourcesActivity::class.java)
                .putExtra(ResourcesFragment.PARAM_FOLDER_ID, folderId)
                .putExtra(PARAM_NAME, name)
    }
}
