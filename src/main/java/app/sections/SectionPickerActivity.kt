/*
 * Lets the user pick one section from a list that arrives as JSON. getIntent serialises the
 * sections with Gson, and onCreate parses them back and shows them through SectionAdapter. That
 * list sits in a RecyclerView added next to the plain screen's detail text. Each selection sets
 * RESULT_OK with the section's id, so a later pick replaces an earlier one.
 */
package app.sections

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.classplus.app.data.model.cms.base.SectionBaseModel
import co.classplus.app.ui.base.PlainScreenActivity
import co.thor.irjez.R
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * The plain host of the section picker list: the sections of a test it is sent, numbered with their
 * question counts; the section tapped is marked and becomes the result ("param_section_id").
 */
class SectionPickerActivity : PlainScreenActivity(), SectionAdapter.SectionSelectListener {

    /**
     * The title comes from the intent extra that getIntent sets.
     */
    override fun screenTitle(): CharSequence? = text(PARAM_TITLE)

    /**
     * The plain screen gets no lines of its own; the section list is added in onCreate instead.
     */
    override fun itemLines(): List<Any?> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra makes Gson return null, which falls back to an empty list.
        val sections: ArrayList<SectionBaseModel> = Gson().fromJson(intent.getStringExtra(PARAM_SECTIONS),
            object : TypeToken<ArrayList<SectionBaseModel>>() {}.type) ?: ArrayList()
        // The activity is the adapter's listener, so taps reach onSectionSelected.
        val sectionAdapter = SectionAdapter(this, sections, true).also { it.listener = this }
        // The list is added to the parent of tv_plain_detail, so the plain layout must contain
        // that view.
        val list = RecyclerView(this).apply {
            id = R.id.rv_sections
            layoutManager = LinearLayoutManager(this@SectionPickerActivity)
            adapter = sectionAdapter
        }
        (findViewById<TextView>(R.id.tv_plain_detail).parent as ViewGroup).addView(list)
    }

    /**
     * Only the result is set here, and it carries just the section's id.
     */
    override fun onSectionSelected(sectionBaseModel: SectionBaseModel) {
        setResult(RESULT_OK, Intent().putExtra(PARAM_SECTION_ID, sectionBaseModel.id))
    }

    companion object {
        const val PARAM_TITLE = "param_title"
        const val PARAM_SECTIONS = "param_sections"
        const val PARAM_SECTION_ID = "param_section_id"

        /**
         * Marked JvmStatic so Java callers can reach it as a static method.
         */
        @JvmStatic
        fun getIntent(context: Context, title: String, sections: ArrayList<SectionBaseModel>): Intent =
            Intent(context, SectionPickerActivity::class.java)
                .putExtra(PARAM_TITLE, title)
                .putExtra(PARAM_SECTIONS, Gson().toJson(sections))
    }
}
