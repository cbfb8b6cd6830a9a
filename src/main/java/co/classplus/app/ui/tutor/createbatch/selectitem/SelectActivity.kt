/*
 * onCreate reads the list and the earlier pick, marks each item's isSelected and shows the
 * selector fragment. It also sets a cancelled result up front, so backing out still returns the
 * type and the list. save runs on the fragment's save click, reads isSelected from items to build
 * the pick, and returns it with RESULT_OK. result builds the part that both outcomes share.
 */
package co.classplus.app.ui.tutor.createbatch.selectitem

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import co.classplus.app.data.model.base.NameId
import co.classplus.app.ui.common.utils.multiitemselector.MultiItemSelectorFragment
import co.thor.irjez.R

/**
 * Picks from the list it is sent (param_selectable_list): one item (a category or a course), or
 * several with PARAM_MULTI_SELECTED (subjects). It hands back the type it was opened with, the list
 * and the pick (param_selected_item); backing out hands back the type and the list, cancelled.
 */
class SelectActivity : AppCompatActivity() {

    private lateinit var items: ArrayList<NameId>
    /**
     * Read from the intent on every access, so it always matches the mode the screen was opened
     * with.
     */
    private val isMulti get() = intent.getBooleanExtra("PARAM_MULTI_SELECTED", false)

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select)
        setTitle(R.string.plain_title_select)
        // A missing list gives an empty one, so the screen still opens.
        items = intent.getParcelableArrayListExtra("param_selectable_list") ?: ArrayList()
        // In multi mode the earlier pick is a list; otherwise it is a single item, wrapped in a
        // list of zero or one.
        val picked: List<NameId> = if (isMulti) intent.getParcelableArrayListExtra<NameId>("param_selected_item") ?: emptyList()
            else listOfNotNull(intent.getParcelableExtra("param_selected_item"))
        // An item is marked when NameId.equals matches it to an earlier pick; every other item is
        // cleared.
        items.forEach { it.isSelected = picked.contains(it) }
        intent.getStringExtra("PARAM_TOP_TEXT")?.let { top ->
            findViewById<TextView>(R.id.tv_top_text).apply { text = top; visibility = View.VISIBLE }
        }
        // Set before the user can act, so a back press returns this cancelled result instead of
        // nothing.
        setResult(Activity.RESULT_CANCELED, result())
        val selector = MultiItemSelectorFragment.newInstance(items, getString(R.string.batches_done), isMulti)
        selector.setOnSaveClickListener { save() }
        // commitNow attaches the selector before onCreate returns.
        supportFragmentManager.beginTransaction().replace(R.id.fl_select, selector, MultiItemSelectorFragment.FRAGMENT_TAG).commitNow()
    }

    private fun result(): Intent = Intent()
        .putExtra("param_add_option_type", intent.getSerializableExtra("param_add_option_type"))
        .putParcelableArrayListExtra("param_selectable_list", items)

    private fun save() {
        val picked = items.filter { it.isSelected }
        // An empty pick shows a message and keeps the screen open, with no result change.
        if (picked.isEmpty()) {
            Toast.makeText(this, R.string.batches_pick_one, Toast.LENGTH_SHORT).show()
            return
        }
        val data = result()
        if (isMulti) data.putParcelableArrayListExtra("param_selected_item", ArrayList(picked))
        else data.putExtra("param_selected_item", picked[0] as android.os.Parcelable)
        setResult(Activity.RESULT_OK, data)
        finish()
    }
}
