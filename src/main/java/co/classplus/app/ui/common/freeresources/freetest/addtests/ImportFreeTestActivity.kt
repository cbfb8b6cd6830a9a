package co.classplus.app.ui.common.freeresources.freetest.addtests

import co.classplus.app.ui.base.PlainScreenActivity
import co.thor.irjez.R

/** Where a tutor picks tests to add to the free-tests library; opened with no extras. */
class ImportFreeTestActivity : PlainScreenActivity() {
    override fun screenTitle(): CharSequence? = getString(R.string.plain_title_import_free_test)

    override fun itemLines(): List<Any?> = emptyList()
}
