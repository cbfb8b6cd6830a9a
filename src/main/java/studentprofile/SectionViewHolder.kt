/*
 * Holds one section card's views and fills its nested list. bindSubSections drops items flagged
 * showOnlyOnEdit and installs a new InfoFieldAdapter over the rest, passing the section id and
 * this holder's absolute position.
 */
package studentprofile

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView

import co.classplus.app.data.model.studentprofile.info.InfoItemModel
import co.classplus.app.data.model.studentprofile.info.SectionFooterData
import co.thor.irjez.R

import java.util.ArrayList

import app.util.ViewUtils

class SectionViewHolder(root: View) : RecyclerView.ViewHolder(root) {

    val rootView = root
    val recyclerView: RecyclerView = root.findViewById(R.id.recyclerView)
    val editIcon: ImageView = root.findViewById(R.id.iv_edit)
    val addIcon: ImageView = root.findViewById(R.id.iv_add)
    val editLayout: LinearLayoutCompat = root.findViewById(R.id.editLayout)
    val headerLayout: LinearLayoutCompat = root.findViewById(R.id.layout_header)
    val sectionNameView: AppCompatTextView = root.findViewById(R.id.sectionName)
    val editText: TextView = root.findViewById(R.id.tv_edit)
    val orderView: AppCompatTextView = root.findViewById(R.id.order)
    val iconView: AppCompatImageView = root.findViewById(R.id.icon)

    init {
        // Turns off nested scrolling so the inner list does not scroll separately from the outer
        // list.
        recyclerView.isNestedScrollingEnabled = false
    }

    fun bindSubSections(
        canEdit: Boolean,
        isPreview: Boolean,
        isReadOnly: Boolean,
        adapterId: Int,
        subSections: ArrayList<InfoItemModel>,
        listener: InfoActionListener,
        footerData: SectionFooterData?
    ) {

        // Fields shown only while editing are left out of the read view
        val filterValue = ArrayList<InfoItemModel>()
        // Copies into a new list, so the caller's subSections is left unchanged. An item is kept
        // unless ViewUtils.isTrue returns true for its showOnlyOnEdit.
        subSections.forEach {
            if (!ViewUtils.isTrue(it.showOnlyOnEdit)) {
                filterValue.add(it)
            }
        }

        // absoluteAdapterPosition is read at bind time and becomes the position that
        // InfoFieldAdapter reports with attachment taps.
        val adapter =
            InfoFieldAdapter(
                canEdit,
                isPreview,
                isReadOnly,
                adapterId,
                absoluteAdapterPosition,
                filterValue,
                listener,
                footerData
            )
        recyclerView.adapter = adapter
    }
}
