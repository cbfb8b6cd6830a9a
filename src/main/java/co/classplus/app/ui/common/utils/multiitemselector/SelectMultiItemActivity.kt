package co.classplus.app.ui.common.utils.multiitemselector

import co.classplus.app.ui.base.Selectable
import co.classplus.app.ui.base.PlainScreenActivity
import co.thor.irjez.R

/** Shows the items it is sent to pick from. */
class SelectMultiItemActivity : PlainScreenActivity() {
    override fun screenTitle(): CharSequence? = getString(R.string.plain_title_select_multi_item)

    override fun itemLines(): List<Any?> = listOf(
        itemNames()
    )

    /** The names of the items it is sent to pick from. */
    @Suppress("DEPRECATION")
    private fun itemNames(): String? =
        intent.getParcelableArrayListExtra<Selectable>("param_selectable_list")?.joinToString(", ") { it.getItemName() ?: "" }

}
