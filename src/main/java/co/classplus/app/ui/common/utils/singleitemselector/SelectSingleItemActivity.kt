package co.classplus.app.ui.common.utils.singleitemselector

import co.classplus.app.ui.base.Selectable
import co.classplus.app.ui.base.PlainScreenActivity
import co.thor.irjez.R

/** Shows the items it is sent to pick one from and the one already picked. */
class SelectSingleItemActivity : PlainScreenActivity() {
    override fun screenTitle(): CharSequence? = getString(R.string.plain_title_select_single_item)

    /**
     * Two lines: the names to pick from, then the picked name. Either is null when its extra is
     * missing.
     */
    override fun itemLines(): List<Any?> = listOf(
        itemNames(),
        selectedName()
    )

    /** The names of the items it is sent to pick from. */
    @Suppress("DEPRECATION")
    private fun itemNames(): String? =
        intent.getParcelableArrayListExtra<Selectable>("param_selectable_list")?.joinToString(", ") { it.getItemName() ?: "" }

    @Suppress("DEPRECATION")
    private fun selectedName(): String? = intent.getParcelableExtra<Selectable>("param_selected_item")?.getItemName()

}
