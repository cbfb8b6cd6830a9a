/*
 * Shows one EditText per test section and writes the typed marks back into the TestSections
 * objects of the list it holds, then tells the OnMarksChangedListener. Each SectionViewHolder is
 * its own TextWatcher, registered once when the holder is created. On every edit it finds its
 * section by the holder's current adapter position, checks the value against maxMarks and updates
 * scoredMarks. Binding a row calls setText, which runs that same watcher. Changing editable or the
 * list rebinds every row through notifyDataSetChanged.
 */
package app.marks.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.permission.PermissionViewHolder
import co.classplus.app.data.model.tests.TestSections
import co.thor.irjez.R

class TestSectionsAdapter(
    private var context: Context,
    private var sectionsList: ArrayList<TestSections>,
    private var sectionsMarksListener: OnMarksChangedListener
) : RecyclerView.Adapter<TestSectionsAdapter.SectionViewHolder>() {
    private var inflater: LayoutInflater
    var selectedPosition = -1

    /**
     * The setter rebinds every row, so each EditText's enabled state and text follow the new value
     * at once.
     */
    var editable = true
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    init {
        inflater = LayoutInflater.from(context)
    }

    fun clearSections() {
        // sectionsList is the list object passed to the constructor, so clearing or adding here
        // changes the caller's list in place.
        sectionsList.clear()
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(
        holder: SectionViewHolder,
        @SuppressLint("RecyclerView") position: Int
    ) {
        val section = sectionsList[position]

        holder.editText.hint = section.sectionName

        holder.editText.isEnabled = editable
        if (editable) {
            // An empty text re-enters afterTextChanged through the empty branch; with no stored
            // score it fires no callback.
            if (section.scoredMarks == null) {
                holder.editText.setText("", TextView.BufferType.EDITABLE)
            } else {
                holder.editText.setText(
                    section.scoredMarks.toString(),
                    TextView.BufferType.EDITABLE
                )
            }
        } else {
            // In read-only mode every row shows "-", which afterTextChanged returns on early, so
            // the section's stored scoredMarks is kept.
            holder.editText.setText("-", TextView.BufferType.EDITABLE)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SectionViewHolder {
        val inflate =
            inflater.inflate(R.layout.item_edittext_gray_outline_marks, parent, false)
        return SectionViewHolder(inflate)
    }

    override fun getItemCount(): Int {
        return sectionsList.size
    }

    inner class SectionViewHolder(itemView: View) :
        PermissionViewHolder(context, itemView), TextWatcher {
        val editText: EditText = itemView.findViewById(R.id.et_marks)

        init {
            editText.addTextChangedListener(this)
        }

        override fun afterTextChanged(edit: Editable?) {

            // -1 is RecyclerView.NO_POSITION, which the holder has while it has no adapter
            // position; indexing the list with it would throw.
            if (absoluteAdapterPosition == -1) return
            val section = sectionsList[absoluteAdapterPosition]
            val maxMarks = section.maxMarks
            // A missing maxMarks counts as 0, so any positive entry is rejected. For example,
            // maxMarks null and "5" typed gives 5 > 0.
            var max = 0.0
            if (maxMarks != null) {
                max = maxMarks
            }

            if (TextUtils.isEmpty(edit)) {
                // The listener fires only when a score is actually removed, not on every empty
                // edit.
                val hadScore = section.scoredMarks != null
                section.scoredMarks = null
                if (hadScore) sectionsMarksListener.onMarksChanged()
                return
            } else {
                if (edit.toString() == ".") {
                    // setText("") runs this watcher again through the empty-text branch before
                    // scoredMarks is cleared on the next line.
                    editText.setText("")
                    section.scoredMarks = null
                    return
                }

                if (edit.toString() == "-") {
                    return
                }
                val marks = edit.toString().toDouble()
                // With maxMarks 50, "60" gives 60 > 50, so the field is emptied and the score
                // cleared.
                if (marks > max) {
                    showToast(context.getString(R.string.marks_cannot_be_greater_than_total_marks_exclamation))
                    handleDenied()
                    editText.setText("")
                    section.scoredMarks = null
                } else if (marks == 0.0) {
                    section.scoredMarks = 0.0
                } else {
                    section.scoredMarks = marks
                }
            }

            // Reached after an accepted value or a rejected one, but not after a lone "." or "-".
            sectionsMarksListener.onMarksChanged()
        }

        override fun beforeTextChanged(cs: CharSequence?, p0: Int, p1: Int, p2: Int) {
        }

        override fun onTextChanged(cs: CharSequence?, p0: Int, p1: Int, p2: Int) {
        }
    }

    fun addSections(sections: ArrayList<TestSections>) {
        sectionsList.addAll(sections)
        notifyDataSetChanged()
    }

    interface OnMarksChangedListener {
        fun onMarksChanged()
    }
}
