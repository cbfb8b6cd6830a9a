package co.classplus.app.ui.common.freeresources.selecttags

import co.classplus.app.ui.base.Selectable
import co.classplus.app.ui.base.PlainScreenActivity
import co.thor.irjez.R

/** Shows the tags it is sent to pick from (param_selectable_list). */
class SelectTagsActivity : PlainScreenActivity() {
    override fun screenTitle(): CharSequence? = getString(R.string.plain_title_select_tags)

    override fun itemLines(): List<Any?> = listOf(
        itemNames()
    )

    /** The names of the items it is sent to pick from. */
    @Suppress("DEPRECATION")
    private fun itemNames(): String? =
        intent.getParcelableArrayListExtra<Selectable>("param_selectable_list")?.joinToString(", ") { it.getItemName() ?: "" }

}
