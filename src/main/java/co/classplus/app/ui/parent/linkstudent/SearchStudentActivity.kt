package co.classplus.app.ui.parent.linkstudent

import co.classplus.app.ui.base.PlainScreenActivity
import co.thor.irjez.R

/** A parent links another child to the account (opened from the drawer's child switch). */
class SearchStudentActivity : PlainScreenActivity() {
    override fun screenTitle(): CharSequence? = getString(R.string.start_link_another_child)

    override fun itemLines(): List<Any?> = listOf()
}
