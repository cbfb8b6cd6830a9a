/*
 * Shows a bottom-sheet dialog for picking a country from a searchable list. setupView inflates the
 * layout, shows the current country as a tappable row, binds a CountryAdapter to the list and
 * wires the search controls; only this method sets the dialog's content, so it must run before the
 * sheet is shown. Picking a row in the adapter and tapping the current-country row both dismiss
 * the sheet and then pass the chosen country to countryBottomSheetListener.
 */
package app.countrypicker

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.classplus.app.data.model.signups.CountryResponse
import co.thor.irjez.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import resources.ResourceUtils
import signup.CountryAdapter

class CountryBottomSheet(context: Context,
                         var selectedCountry: CountryResponse,
                         var countryResponses: ArrayList<CountryResponse>,
                         countryBottomSheetListner: CountryBottomSheetListener
): BottomSheetDialog(context), CountryAdapter.CountrySelectListener {

    /**
     * Receives the picked country from both selection paths. It is a var, so the caller can swap
     * the receiver after construction.
     */
    var countryBottomSheetListener: CountryBottomSheetListener = countryBottomSheetListner

    /**
     * The adapter calls this because setupView passes this sheet as its select listener. The sheet
     * is dismissed before the listener is told, so the listener runs with the sheet already
     * closing.
     */
    override fun onCountrySelected(countryResponse: CountryResponse) {
        dismiss()
        countryBottomSheetListener.onCountrySelected(countryResponse)
    }


    interface CountryBottomSheetListener {
        fun onCountrySelected(countryResponse: CountryResponse)
    }

    /**
     * Expanding the search widens the SearchView to full width and hides the label and the
     * current-country row. Closing it restores the width and shows them again. Every query change
     * is handed to the adapter's filter.
     */
    fun setupSearch(searchView: SearchView, tvSearch: TextView, adapter: CountryAdapter, llCurrentCountry: LinearLayout) {
        searchView.setOnSearchClickListener {
            val layoutParams = searchView.layoutParams as LinearLayout.LayoutParams
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            tvSearch.visibility = View.GONE
            llCurrentCountry.visibility = View.GONE
        }

        searchView.setOnCloseListener {
            val layoutParams = searchView.layoutParams as LinearLayout.LayoutParams
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            tvSearch.visibility = View.VISIBLE
            llCurrentCountry.visibility = View.VISIBLE
            false // Return false to close the SearchView
        }

        tvSearch.setOnClickListener {
            // The label only reacts while the SearchView is collapsed. setIconified(false) expands
            // it, which also fires the search-click listener above.
            if (searchView.isIconified()) {
                tvSearch.visibility = View.GONE
                searchView.setIconified(false)
            }
        }

        // Listen for search query text changes
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                adapter.filter.filter(query)
                // Returning false lets SearchView carry out its default submit action after
                // filtering.
                return false
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                adapter.filter.filter(newText)
                // Filters on every keystroke, so the list follows the typed text without needing a
                // submit.
                return true
            }
        })
    }

    fun setupView() {
        val contentView = layoutInflater.inflate(R.layout.layout_bottom_sheet_country_picker, null)
        val rvCountry = contentView.findViewById<RecyclerView>(R.id.rv_country)
        val ivClose = contentView.findViewById<ImageView>(R.id.iv_close)
        val searchView = contentView.findViewById<SearchView>(R.id.search_view)
        val tvSearch = contentView.findViewById<TextView>(R.id.tv_search)
        val tvCountryName = contentView.findViewById<TextView>(R.id.tv_country_name)
        val llCurrentCountry = contentView.findViewById<LinearLayout>(R.id.ll_current_country)
        // The text stays null, so the row is blank, unless flag, name and ISO are all non-empty.
        // For example, flag "F", name "Chad" and ISO "TD" give "F   Chad (TD)".
        var name: StringBuilder? = null
        if (!selectedCountry.getCountryFlag().isNullOrEmpty() && !selectedCountry.getCountryname().isNullOrEmpty() && !selectedCountry.getCountryISO().isNullOrEmpty()) {
            name = StringBuilder("${selectedCountry.getCountryFlag()}   ${selectedCountry.getCountryname()} (${selectedCountry.getCountryISO()})")
        }
        tvCountryName.text = name

        // The search_plate view inside the SearchView gets a white background.
        val searchPlate = searchView.findViewById<View>(R.id.search_plate)
        searchPlate.setBackgroundColor(ResourceUtils.getColor(context, R.color.white))

        tvCountryName.setOnClickListener {
            dismiss()
            countryBottomSheetListener.onCountrySelected(selectedCountry)
        }
        // The same list object is passed for both list arguments, and this sheet receives the
        // row-selection callback.
        val adapter = CountryAdapter(context,countryResponses,countryResponses,this)
        setupSearch(searchView, tvSearch, adapter,llCurrentCountry)
        rvCountry.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        rvCountry.adapter = adapter

        setContentView(contentView)

        ivClose.setOnClickListener {
            dismiss()
        }
        // Disable nested scrolling for the RecyclerView
        rvCountry.isNestedScrollingEnabled = false

    }
}
