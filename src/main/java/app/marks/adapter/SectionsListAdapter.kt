/*
 * Builds each section row in code and binds it to one TestSections of the shared list. The row's
 * text watchers write edits straight back into that object at the row's current position. A
 * binding flag mutes those watchers while bind fills the fields, so redrawing a row is never taken
 * for an edit. Callers read the edited sections from the same list and check them with
 * areAllSectionsNamed and allMarksEntered.
 */
package app.marks.adapter

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.classplus.app.data.model.tests.TestSections
import co.thor.irjez.R

/**
 * A test's sections: each a name and its maximum marks, edited in place in [sectionsList] when
 * editable (the last row can add another section), or shown with the scored marks when
 * [showScoredMarks]. The listener hears each change of marks to update the test's total.
 */
class SectionsListAdapter(
    private val context: Context,
    private val sectionsList: ArrayList<TestSections>,
    private var editable: Boolean,
    private val showScoredMarks: Boolean,
    private val listener: SectionsListAdapterListener?
) : RecyclerView.Adapter<SectionsListAdapter.SectionViewHolder>() {

    interface SectionsListAdapterListener {
        fun updateTotalMarks() {}
    }

    /**
     * Both getters return the adapter's own list, not a copy, so a caller sees edits as they are
     * typed.
     */
    fun getSectionsList(): ArrayList<TestSections> = sectionsList

    fun getSections(): ArrayList<TestSections> = sectionsList

    /**
     * Redraws every row, since bind sets the fields' enabled state and the add button from this
     * flag.
     */
    fun setEditable(editable: Boolean) {
        this.editable = editable
        notifyDataSetChanged()
    }

    fun addSection() {
        sectionsList.add(TestSections())
        // The old last row is re-bound so its add button hides: with 2 sections, row 2 is inserted
        // and row 1 redrawn.
        notifyItemInserted(sectionsList.size - 1)
        if (sectionsList.size > 1) notifyItemChanged(sectionsList.size - 2)
    }

    /** Starts over with one empty section. */
    fun clearSections() {
        sectionsList.clear()
        sectionsList.add(TestSections())
        notifyDataSetChanged()
        listener?.updateTotalMarks()
    }

    /**
     * A null or blank name fails; an empty list passes, which is why allMarksEntered checks
     * isNotEmpty first.
     */
    fun areAllSectionsNamed(): Boolean = sectionsList.all { !it.sectionName.isNullOrBlank() }

    /** Every section is named and has maximum marks above zero. */
    fun allMarksEntered(): Boolean = sectionsList.isNotEmpty() && areAllSectionsNamed() && sectionsList.all { (it.maxMarks ?: 0.0) > 0 }

    override fun getItemCount(): Int = sectionsList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SectionViewHolder {
        val row = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        return SectionViewHolder(row)
    }

    override fun onBindViewHolder(holder: SectionViewHolder, position: Int) = holder.bind(sectionsList[position], position)

    inner class SectionViewHolder(row: LinearLayout) : RecyclerView.ViewHolder(row) {
        val name = EditText(context).apply { id = R.id.et_section_name; setHint(R.string.section_name) }
        val marks = EditText(context).apply {
            id = R.id.et_section_marks
            setHint(R.string.max_marks)
            inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        }
        val scored = TextView(context)
        val add = Button(context).apply { id = R.id.btn_add_section; text = "+" }
        private var binding = false

        init {
            row.addView(name, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 2f))
            row.addView(marks, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            row.addView(scored)
            row.addView(add)
            name.addTextChangedListener(watcher { section, text -> section.sectionName = text })
            marks.addTextChangedListener(watcher { section, text ->
                section.maxMarks = text.toDoubleOrNull()
                listener?.updateTotalMarks()
            })
            add.setOnClickListener { addSection() }
        }

        private fun watcher(apply: (TestSections, String) -> Unit) = object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The position is read at edit time, so a recycled holder writes to the section it
                // now shows; edits made while the row has no position are dropped.
                val position = absoluteAdapterPosition
                if (binding || position == RecyclerView.NO_POSITION) return
                apply(sectionsList[position], s?.toString().orEmpty())
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        }

        fun bind(section: TestSections, position: Int) {
            // Without this flag the setText calls would fire the watchers and report a total
            // update for a mere redraw.
            binding = true
            name.setText(section.sectionName.orEmpty())
            // 50.0 shows as "50" and 12.5 as "12.5"; null leaves the field empty.
            marks.setText(section.maxMarks?.toString()?.removeSuffix(".0").orEmpty())
            binding = false
            name.isEnabled = editable
            marks.isEnabled = editable
            scored.visibility = if (showScoredMarks) View.VISIBLE else View.GONE
            // A scored 45.0 reads "45 / "; no score reads "- / ".
            scored.text = section.scoredMarks?.let { "${it.toString().removeSuffix(".0")} / " } ?: "- / "
            add.visibility = if (editable && position == sectionsList.size - 1) View.VISIBLE else View.GONE
        }
    }
}
