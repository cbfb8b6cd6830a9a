/*
 * Shows countries in a RecyclerView as two kinds of rows, letter headers and selectable country
 * rows, and narrows them with a text filter. The adapter keeps two lists. countryListSearch is the
 * full source that the filter always reads. countryList is what the rows actually display;
 * filtering replaces it with a new list, and resetCountryList points it back at the full source.
 * Tapping a country row passes the entry at the tapped position in countryList to the
 * CountrySelectListener, so the callback always matches what is currently shown.
 */
package signup

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.util.DateUtils2
import co.classplus.app.data.model.signups.CountryResponse
import co.thor.irjez.R
import app.util.ViewUtils

/**
 * countryList and countryListSearch may be given as the same list object; only countryList is ever
 * reassigned, so countryListSearch stays the full set for every later search.
 */
class CountryAdapter(private var context: Context, private var countryList: ArrayList<CountryResponse>, private var countryListSearch : ArrayList<CountryResponse>, private var countryListListner: CountrySelectListener) : RecyclerView.Adapter<ViewHolder>(), Filterable {


    private var layoutInflater: LayoutInflater = LayoutInflater.from(context)
    companion object
    /**
     * After this call both fields refer to the same list object, and every row of the full set is
     * displayed again without running the filter.
     */
    fun resetCountryList() {
        countryList = countryListSearch
        notifyDataSetChanged()
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            /**
             * A null query leaves values null, so publishResults keeps the current list. Otherwise
             * every entry of the full list, header rows included, is tested in source order, so a
             * header survives only if it matches the query itself.
             */
            override fun performFiltering(charSequence: CharSequence?): FilterResults {
                val filterResults = FilterResults()
                val searchedSubject = ArrayList<CountryResponse>()
                charSequence?.let {
                    if (countryListSearch.isNotEmpty()) {
                        for (sub in countryListSearch) {
                            // Queries recognised by isIsoQuery are matched against the ISO code, others against the name
                            if(ViewUtils.isIsoQuery(it)) {
                                if (DateUtils2.matchesQuery(sub.countryISO, it.toString()))
                                    searchedSubject.add(sub)
                            }
                            else
                            if (DateUtils2.matchesQuery(sub.getCountryname(), it.toString())) {
                                searchedSubject.add(sub)
                            }
                        }
                    }
                    // Values are set even when nothing matched, so a query with no hits shows an
                    // empty list rather than keeping the previous one.
                    filterResults.values = searchedSubject
                }
                return filterResults
            }

            override fun publishResults(constraint: CharSequence, results: FilterResults) {
                results.values?.let {
                    // The new list replaces only the displayed one, so the next query still
                    // searches the complete source and never a previously filtered subset.
                    countryList = results.values as ArrayList<CountryResponse>
                    notifyDataSetChanged()
                }

            }
        }
    }



    override fun getItemCount(): Int {
        return countryList.size
    }

    /**
     * These numbers must agree with onCreateViewHolder and onBindViewHolder. For example, a header
     * entry gives 2, which inflates item_country_header and is bound by bindHeader.
     */
    override fun getItemViewType(position: Int): Int {
        return if (countryList[position].isHeader) {
            2
        } else {
            1
        }
    }

    @SuppressLint("SetTextI18n")
    fun bindCountry(holder: ViewHolder, position: Int) {
        val countryHolder = holder as CountryViewHolder
        val country = countryList[position]
        // A row missing a name or ISO code is hidden by setting GONE, and a complete row sets it
        // back to visible, so a recycled holder shows again when it later gets a complete row.
        if(!TextUtils.isEmpty(country.countryname) && !TextUtils.isEmpty(country.countryISO)) {
            countryHolder.nameView.visibility = View.VISIBLE
            // For a country named India with ISO code IN, the text is the flag, three spaces, then
            // "India (IN)".
            countryHolder.nameView.text =
                "${country.countryFlag}   ${country.getCountryname()} (${country.countryISO})"
        }
        else{
            countryHolder.nameView.visibility =View.GONE
        }

    }


    /**
     * A header row shows the entry's countryname as its label and has no visibility handling, so
     * it is always shown.
     */
    fun bindHeader(holder: ViewHolder, position: Int) {
        val headerViewHolder = holder as HeaderViewHolder
        val country = countryList[position]
        headerViewHolder.initialView.text = country.countryname
    }

    /**
     * The casts inside bindCountry and bindHeader are valid only because this dispatch uses the
     * same type that created the holder.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when (holder.itemViewType) {
            1 -> bindCountry(holder, position)
            2 -> bindHeader(holder, position)
            else -> throw IllegalArgumentException()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return when (viewType) {
            1 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_country, parent, false)
                CountryViewHolder(view)
            }
            2 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_country_header, parent, false)
                HeaderViewHolder(view)
            }
            else -> throw IllegalArgumentException()
        }
    }

    inner class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val initialView: TextView = itemView.findViewById(R.id.tv_countryInitial)
    }

    inner class CountryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val nameView: TextView = itemView.findViewById(R.id.tv_country_name)

        init {
            // Only country rows get a click listener, so header rows are never reported to the
            // listener.
            itemView.setOnClickListener {
                onItemClick(this, this@CountryAdapter, it)
            }
        }

        private fun onItemClick(holder: CountryViewHolder, adapter: CountryAdapter, view: View) {
            val position = holder.adapterPosition
            // adapterPosition is NO_POSITION when the holder no longer maps to a data position,
            // for example while it is being removed. Returning here avoids indexing countryList
            // with -1.
            if (position == RecyclerView.NO_POSITION) return

            adapter.countryListListner.onCountrySelected(adapter.countryList[holder.adapterPosition])
        }
    }

    interface CountrySelectListener {
        fun onCountrySelected(country: CountryResponse)
    }
}
