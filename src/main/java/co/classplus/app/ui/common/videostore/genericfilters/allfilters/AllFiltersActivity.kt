package co.classplus.app.ui.common.videostore.genericfilters.allfilters

import co.classplus.app.data.model.base.NameId
import co.classplus.app.ui.base.PlainScreenActivity

/** Shows a filter's full list as it was sent: its title (EXTRA_TITLE) and what is chosen (SELECTED_IDS). */
class AllFiltersActivity : PlainScreenActivity() {
    override fun screenTitle(): CharSequence? = text("EXTRA_TITLE")

    /**
     * SELECTED_IDS must be a HashMap<Int, NameId>. Anything else, or no extra, shows no lines.
     * Names come in the map's own order, not the order they were chosen.
     */
    @Suppress("DEPRECATION", "UNCHECKED_CAST")
    override fun itemLines(): List<Any?> =
        (intent.getSerializableExtra("SELECTED_IDS") as? HashMap<Int, NameId>)?.values?.map { it.name }.orEmpty()
}
