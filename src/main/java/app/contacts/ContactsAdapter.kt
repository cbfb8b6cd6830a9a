/*
 * Shows a filtered view of a contact list, with a check box on each row. shown holds indexes into
 * contacts rather than the contacts themselves. selectedContacts is keyed by those same indexes,
 * so filtering changes only which rows appear and leaves the selection as it was. updateContacts
 * replaces the list and drops all selection and filtering, because old indexes would now point at
 * other contacts.
 */
package app.contacts

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.classplus.app.data.model.contact.ContactModel
import co.thor.irjez.R

/**
 * The phone's contacts as rows with a check box, filtered by name or number. A tap selects or
 * unselects a contact; in single-select mode selecting one clears the others. The selection is kept
 * by each contact's place in the whole list, so it survives filtering.
 */
class ContactsAdapter(
    private val context: Context?,
    private var contacts: ArrayList<ContactModel>,
    private val isSingleSelect: Boolean
) : RecyclerView.Adapter<ContactsAdapter.ContactViewHolder>(), Filterable {

    /**
     * A LinkedHashMap keeps contacts in the order they were selected.
     */
    val selectedContacts = LinkedHashMap<Int, ContactModel>()
    /**
     * Maps each visible row to an index in contacts; at first every contact is shown.
     */
    private var shown: List<Int> = contacts.indices.toList()

    fun updateContacts(list: ArrayList<ContactModel>) {
        contacts = ArrayList(list)
        selectedContacts.clear()
        shown = contacts.indices.toList()
        notifyDataSetChanged()
    }

    override fun getFilter(): Filter = object : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            // A null or blank constraint becomes empty and matches every contact.
            val query = constraint?.toString()?.trim()?.lowercase().orEmpty()
            val matches = contacts.indices.filter {
                // The name match ignores case; the number match is a plain substring test on
                // mobile, so it depends on the exact digits and formatting stored.
                query.isEmpty() || contacts[it].name?.lowercase()?.contains(query) == true ||
                    contacts[it].mobile?.contains(query) == true
            }
            return FilterResults().apply { values = matches; count = matches.size }
        }

        @Suppress("UNCHECKED_CAST")
        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            // Anything that is not a list, such as null results, shows every contact again.
            shown = results?.values as? List<Int> ?: contacts.indices.toList()
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int = shown.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactViewHolder =
        ContactViewHolder(LayoutInflater.from(context ?: parent.context).inflate(R.layout.item_contact, parent, false))

    override fun onBindViewHolder(holder: ContactViewHolder, position: Int) {
        // Row position and contact index differ while a filter is active; the selection check and
        // the toggle both use the index.
        val index = shown[position]
        val contact = contacts[index]
        holder.name.text = contact.name
        holder.mobile.text = contact.mobile
        holder.check.isChecked = selectedContacts.containsKey(index)
        holder.itemView.setOnClickListener { toggle(index) }
        holder.check.setOnClickListener { toggle(index) }
    }

    private fun toggle(index: Int) {
        // remove returns the old value only when the contact was selected, so one call both
        // unselects and tells whether to select. For example, in single-select mode, tapping index
        // 3 while 5 is selected clears 5 and stores 3.
        if (selectedContacts.remove(index) == null) {
            if (isSingleSelect) selectedContacts.clear()
            selectedContacts[index] = contacts[index]
        }
        // A full redraw is needed because in single-select mode another row's box may have changed
        // too.
        notifyDataSetChanged()
    }

    class ContactViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val check: CheckBox = view.findViewById(R.id.cb_contact)
        val name: TextView = view.findViewById(R.id.tv_name)
        val mobile: TextView = view.findViewById(R.id.tv_mobile)
    }
}
