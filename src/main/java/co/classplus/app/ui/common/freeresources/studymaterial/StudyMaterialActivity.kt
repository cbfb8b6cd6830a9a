package co.classplus.app.ui.common.freeresources.studymaterial

import android.os.Bundle
import android.widget.FrameLayout
import app.util.DeeplinkRoutes
import co.classplus.app.ui.base.BaseActivity
import co.thor.irjez.R
import freeresources.adapters.StudyMaterialFragment

/**
 * The organisation's free study material, opened by its deeplink screen (SCREEN_MATERIAL): the
 * folder paramOne names, or the top folder when it names none.
 */
class StudyMaterialActivity : BaseActivity(), StudyMaterialFragment.Callback {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = R.id.fragment_container })
        title = getString(R.string.study_material)
        // This runs only on first creation, because a recreated screen gets the fragment back from
        // the fragment manager.
        if (savedInstanceState == null) {
            // A missing or non-numeric paramOne gives 0, the top folder. For example, "12" opens
            // folder 12 and "abc" opens the top folder.
            val folderId = intent.getStringExtra(DeeplinkRoutes.EXTRA_PARAM_ONE)?.toIntOrNull() ?: 0
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, StudyMaterialFragment.newInstance(null, null, true, folderId))
                .commit()
        }
    }

    override val isSelectionEnabled: Boolean = true

    override fun setSelectionState(enabled: Boolean) {}

    /** The material's views are ready: it loads its list. */
    override fun refreshSelection() {
        (supportFragmentManager.findFragmentById(R.id.fragment_container) as? StudyMaterialFragment)?.onRefresh()
    }
}
