package co.classplus.app.ui.common.utils.singleitemselector

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.ScrollView
import co.classplus.app.ui.base.BaseActivity
import co.classplus.app.ui.base.Selectable

/**
 * Picks one item of the list it is sent (param_selectable_list, with param_selected_item checked)
 * and returns it as param_selected_item.
 */
class SelectSingleItemActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        @Suppress("DEPRECATION")
        val items: ArrayList<Selectable> = intent.getParcelableArrayListExtra(PARAM_SELECTABLE_LIST) ?: arrayListOf()
        @Suppress("DEPRECATION")
        val selected: Selectable? = intent.getParcelableExtra(PARAM_SELECTED_ITEM)
        val group = RadioGroup(this)
        items.forEach { item ->
            group.addView(RadioButton(this).apply {
                id = View.generateViewId()
                text = item.getItemName()
                isChecked = item.getItemId() == selected?.getItemId()
                setOnClickListener {
                    setResult(Activity.RESULT_OK, Intent().putExtra(PARAM_SELECTED_ITEM, item))
                    finish()
                }
            })
        }
        setContentView(ScrollView(this).apply { addView(group) })
    }

    companion object {
        const val PARAM_SELECTABLE_LIST = "param_selectable_list"
        const val PARAM_SELECTED_ITEM = "param_selected_item"
    }
}
