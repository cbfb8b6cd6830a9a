package app.freetest

import android.os.Bundle
import android.widget.FrameLayout
import app.util.DeeplinkRoutes
import co.classplus.app.ui.base.BaseActivity
import co.thor.irjez.R

/**
 * The free-tests library, opened by its deeplink screen (SCREEN_FREE_TESTS): the folder paramOne
 * names, or the top folder when it names none.
 */
class FreeTestActivity : BaseActivity(), FreeTestFragment.HostCallback {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The container is made in code with a fixed id so the fragment manager finds it again
        // after recreation.
        setContentView(FrameLayout(this).apply { id = R.id.free_test_container })
        // After recreation the fragment manager restores the fragment; adding it again would stack
        // a second one.
        if (savedInstanceState == null) {
            // No paramOne gives an empty id, which opens the top folder.
            val folderId = intent.getStringExtra(DeeplinkRoutes.EXTRA_PARAM_ONE) ?: ""
            supportFragmentManager.beginTransaction()
                .replace(R.id.free_test_container, FreeTestFragment.newInstance(folderId, true))
                .commit()
        }
    }

    /** The library's views are set up: its first page is loaded through its load entry point. */
    override fun onDataUpdated() {
        (supportFragmentManager.findFragmentById(R.id.free_test_container) as? FreeTestFragment)?.onPermissionsDenied()
    }
}
