package co.classplus.app.ui.common.pickcontact

import co.classplus.app.ui.base.PlainScreenActivity
import co.thor.irjez.R

/** The contact picker the enquiry form opens (its plainest form): a title; it returns no contact. */
class PickContactActivity : PlainScreenActivity() {
    override fun screenTitle(): CharSequence = getString(R.string.pick_contact)
    override fun itemLines(): List<Any?> = emptyList()
}
