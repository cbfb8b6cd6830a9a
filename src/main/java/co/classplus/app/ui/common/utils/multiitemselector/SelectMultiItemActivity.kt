/*
 * Lets the user tick any number of the parcelled items it receives, using the multi-select
 * fragment with a done button. When done is pressed, only the ticked items are sent back with
 * RESULT_OK.
 */
package co.classplus.app.ui.common.utils.multiitemselector

import android.content.Intent
import android.os.Bundle
import co.classplus.app.ui.base.BaseActivity
import co.classplus.app.ui.base.Selectable
import co.thor.irjez.R

/**
 * Picks some of the items it is sent ("param_selectable_list"): the ticked ones go back as
 * "param_selected_items" when done.
 */
class SelectMultiItemActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_contacts)
        title = getString(R.string.plain_title_select_multi_item)
        @Suppress("DEPRECATION")
        val items = intent.getParcelableArrayListExtra<Selectable>("param_selectable_list") ?: ArrayList()
        val picker = MultiItemSelectorFragment.newInstance(items, getString(R.string.done), true)
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, picker, MultiItemSelectorFragment.FRAGMENT_TAG).commitNow()
        picker.setOnSaveClickListener {
            // Filters the fragment's live list, whose isSelected flags the checkboxes have already
            // updated.
            setResult(RESULT_OK, Intent().putParcelableArrayListExtra("param_selected_items",
                ArrayList(picker.getItems().filter { it.isSelected })))
            finish()
        }
    }
}
