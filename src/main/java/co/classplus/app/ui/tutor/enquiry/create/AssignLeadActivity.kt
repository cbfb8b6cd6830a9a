package co.classplus.app.ui.tutor.enquiry.create

import co.classplus.app.ui.base.PlainScreenActivity
import co.classplus.app.ui.base.Selectable
import co.thor.irjez.R

/** The lead assignee picker the enquiry form opens (its plainest form): a title and the person now assigned. */
class AssignLeadActivity : PlainScreenActivity() {
    override fun screenTitle(): CharSequence = getString(R.string.assign_lead)

    @Suppress("DEPRECATION")
    override fun itemLines(): List<Any?> = listOf(intent.getParcelableExtra<Selectable>("param_selected_item")?.getItemName())
}
