package co.classplus.app.ui.common.freeresources.selecttags

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import co.classplus.app.data.model.base.NameId
import co.classplus.app.ui.common.utils.multiitemselector.MultiItemSelectorFragment
import co.thor.irjez.R

/**
 * Picks the tags to filter by from those it is sent (param_selectable_list, the ones in use
 * ticked); hands them all back as PARAM_ITEMS, each marked picked or not (none picked: no filter).
 */
class SelectTagsActivity : AppCompatActivity() {

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select)
        setTitle(R.string.plain_title_select_tags)
        // A missing list opens an empty picker.
        val tags: ArrayList<NameId> = intent.getParcelableArrayListExtra("param_selectable_list") ?: ArrayList()
        val selector = MultiItemSelectorFragment.newInstance(tags, getString(R.string.batches_done), true)
        selector.setOnSaveClickListener {
            // The result is the same list the picker was given, so it holds every tag, not only
            // the picked ones.
            setResult(Activity.RESULT_OK, Intent().putParcelableArrayListExtra("PARAM_ITEMS", tags))
            finish()
        }
        // commitNow attaches the picker before onCreate returns.
        supportFragmentManager.beginTransaction().replace(R.id.fl_select, selector, MultiItemSelectorFragment.FRAGMENT_TAG).commitNow()
    }
}
