/*
 * FollowupAdapter binds each EnquiryFollowup to a row that shows its name and icon. The closed
 * spinner and its drop-down list both use that same row.
 */
package app.enquiry

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import co.classplus.app.data.model.enquiry.EnquiryFollowup
import co.thor.irjez.R

/** Spinner adapter of the follow-up types, each row its icon and name; the selected item is the follow-up itself. */
class FollowupAdapter(context: Context, private val followups: ArrayList<EnquiryFollowup>) :
    ArrayAdapter<EnquiryFollowup>(context, R.layout.item_enquiry_options, followups) {

    private fun row(position: Int, convertView: View?, parent: ViewGroup): View {
        // Reuses the recycled row when given one and inflates a new one only otherwise.
        val row = convertView ?: LayoutInflater.from(context).inflate(R.layout.item_enquiry_options, parent, false)
        val followup = followups[position]
        row.findViewById<TextView>(R.id.tv_option).text = followup.name
        // icon is a drawable resource id.
        row.findViewById<ImageView>(R.id.iv_option).setImageResource(followup.icon)
        return row
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View = row(position, convertView, parent)

    /**
     * Same row as getView, so the selected item looks like its list entry.
     */
    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View = row(position, convertView, parent)
}
