/*
 * Lists the profile's sections as collapsible cards. Each card is numbered from 1 and holds a
 * nested InfoFieldAdapter for its sub-sections. Header taps send the position to
 * listener.expandItem, and edit taps send the section to onItemClick. The adapter only reads
 * isExpended and never changes it itself.
 */
package studentprofile

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import co.classplus.app.data.model.studentprofile.info.InfoAdapterModel
import co.thor.irjez.R

import java.util.ArrayList
import java.util.Locale

import app.util.AppConstants

class SectionAdapter(
    private val canEdit: Boolean,
    private val isPreview: Boolean,
    private val isReadOnly: Boolean,
    private val options: ArrayList<InfoAdapterModel>,
    private val listener: InfoActionListener
) :
    RecyclerView.Adapter<SectionViewHolder>() {

    override fun getItemCount(): Int {
        return options.size
    }

    /**
     * Sends the same onItemClick as the edit button, for a given position.
     */
    fun openItem(position: Int) {
        listener.onItemClick(options[position], position)
    }

    override fun onBindViewHolder(holder: SectionViewHolder, position: Int) {
        val option = options[position]
        // The order number is 1-based: position 0 shows "1".
        holder.orderView.text = (position + 1).toString()
        holder.sectionNameView.text = option.sectionNameToShow
        holder.recyclerView.isVisible = option.isExpended
        // The arrow icon is rotated 180 degrees while the section is expanded.
        holder.iconView.rotation = if (option.isExpended) 180f else 0f
        holder.headerLayout.setOnClickListener {
            listener.expandItem(position)
        }

        // Edit is offered only for an expanded section whose isValueEditable equals YesNo.YES.
        if (option.isValueEditable == AppConstants.YesNo.YES.value && option.isExpended) {
            when (option.sectionId) {
                // The check hides edit unless the name is non-null and does not contain "parent"
                // in any case. Example: null or "Parent info" hides it, while "Contact info" shows
                // it.
                2 -> {
                    // No edit button when the section name is missing or mentions parents
                    holder.editLayout.isGone =
                        !(option.sectionName?.lowercase(Locale.getDefault())?.contains("parent") == false)
                }

                else -> {
                    holder.editLayout.isVisible = true
                }
            }
        } else {
            holder.editLayout.isGone = true
        }

        holder.editLayout.setOnClickListener {
            listener.onItemClick(option, position)
        }

        // A section without sub-sections has its nested list adapter cleared, so it never shows
        // the adapter from an earlier bind.
        if (option.subSections == null) holder.recyclerView.adapter = null
        // Each bind installs a new nested adapter built from the current sub-sections.
        option.subSections?.let {
            holder.bindSubSections(
                canEdit,
                isPreview,
                isReadOnly,
                option.sectionId,
                it,
                listener,
                option.sectionFooter
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SectionViewHolder {
        val view: View =
            LayoutInflater.from(parent.context).inflate(
                R.layout.layout_profile_info_basic_info,
                parent,
                false
            )
        return SectionViewHolder(view)
    }
}
