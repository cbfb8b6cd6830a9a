/*
 * Holds its own list of filter groups and shows them in a list inside a bottom sheet that opens
 * fully expanded. Tapping a group opens AllFiltersActivity for that group, and the returned
 * selection is merged back into the same list entry. Apply hands the list to the FilterListener
 * and dismisses the sheet; Close dismisses without calling it; Clear resets every group but leaves
 * the sheet open. setFilters is meant to be called before the sheet is shown, because onResume is
 * where the list reaches the adapter.
 */
package app.filters

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import widget.EditTextUtils
import co.classplus.app.data.model.base.NameId
import co.classplus.app.ui.common.videostore.genericfilters.allfilters.AllFiltersActivity
import co.thor.irjez.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class FilterBottomSheet : BottomSheetDialogFragment() {

    /**
     * Working list: replaced by setFilters, changed in place by onActivityResult and Clear, and
     * passed to the listener on Apply.
     */
    private var filters = ArrayList<FilterListAdapter>()
    var adapter: FilterAdapter? = null
    private var listener: FilterListener? = null

    var recyclerView: RecyclerView? = null
    var applyButton: Button? = null
    var closeButton: ImageView? = null
    var clearButton: TextView? = null

    interface FilterListener {
        fun onFiltersApplied(filters: ArrayList<FilterListAdapter>)
    }

    /**
     * Stores g.clone() of each group rather than the caller's objects, so the sheet edits its own
     * entries; how far they stay apart depends on what clone copies.
     */
    fun setFilters(data: ArrayList<FilterListAdapter>) {
        filters = ArrayList()
        for (g in data) {
            filters.add(g.clone())
        }
    }

    fun setListener(listener: FilterListener?) {
        this.listener = listener
    }


    /**
     * Request code 1234 matches startActivityForResult in onItemClick, and POSITION echoes the row
     * index sent there.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 1234 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                val position: Int = data.getIntExtra("POSITION", -1)

                if (data.getSerializableExtra("SELECTED_IDS") != null) {

                    if (data.getSerializableExtra("SELECTED_IDS") is HashMap<*, *>) {
                        val updatedValues =
                            data.getSerializableExtra("SELECTED_IDS") as HashMap<Int, NameId>

                        // The returned map replaces the old selection entirely rather than adding
                        // to it.
                        filters[position].selectedIds.clear()

                        // Merge option values

                        val allOptions: HashSet<NameId> = HashSet()
                        filters[position].options?.let {
                            allOptions.addAll(it)
                        }

                        // Each returned value is added both to the option set and to selectedIds
                        // under its key; a value counts as a duplicate only if NameId's equals and
                        // hashCode treat it as one.
                        val mapIterator: Iterator<Map.Entry<Int, NameId>> =
                            updatedValues.entries.iterator()
                        while (mapIterator.hasNext()) {
                            val (key, value) = mapIterator.next()
                            allOptions.add(value)
                            filters[position].selectedIds[key] = value
                        }

                        // Options are refilled in place from the HashSet, so their earlier order
                        // is not kept.
                        filters[position].options?.clear()
                        filters[position].options?.addAll(allOptions)

                        // For "check" groups, selected options sort first: if d1 is unselected (0)
                        // and d2 is selected (1), checkD2 - checkD1 = 1, so d2 goes before d1;
                        // ties return 0.
                        if (filters[position].type.equals("check", ignoreCase = true)) {
                            filters[position].options?.let { it.sortWith(Comparator { d1, d2 ->
                                val checkD1 =
                                    if (filters[position].selectedIds.containsKey(
                                            d1?.id)
                                    ) 1 else 0
                                val checkD2 =
                                    if (filters[position].selectedIds.containsKey(
                                            d2?.id)
                                    ) 1 else 0
                                checkD2 - checkD1
                            }) }
                        }
                    }
                }
                // Redraws only the affected row; this runs even when no SELECTED_IDS extra came
                // back.
                adapter?.notifyItemChanged(position)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.layout_generic_filters_bottom_sheet, container, false)
    }

    /**
     * The adapter exists by now because onViewCreated runs before onResume; this also pushes the
     * list again after returning from AllFiltersActivity.
     */
    override fun onResume() {
        super.onResume()
        adapter?.updateData(filters)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(view) {

            recyclerView = findViewById(R.id.rvGenericFilters)
            recyclerView?.let {
                EditTextUtils.setScrollEnabled(it, false)
            }

            adapter = FilterAdapter(object : FilterAdapter.ItemListener {
                override fun onItemClick(position: Int, model: FilterListAdapter) {
                    // Open the full option list for this filter
                    val intent =
                        Intent(requireContext(), AllFiltersActivity::class.java)
                    intent.putExtra("EXTRA_TYPE_ID", model.typeId)
                    intent.putExtra("EXTRA_TITLE", model.title)
                    intent.putExtra("EXTRA_TYPE", model.type)
                    // Sent under the same SELECTED_IDS key that onActivityResult reads back.
                    intent.putExtra("SELECTED_IDS", model.selectedIds)
                    intent.putExtra("POSITION", position)
                    // Uses the fragment's startActivityForResult, so the result arrives in this
                    // fragment's onActivityResult.
                    startActivityForResult(intent, 1234)
                }

                override fun onEmpty() {}
            })
            recyclerView?.layoutManager = LinearLayoutManager(requireContext())
            recyclerView?.adapter = adapter

            // Once the dialog is shown, the Material bottom-sheet container is looked up and its
            // behavior set to expanded.
            dialog?.setOnShowListener {
                val bottomSheet = (it as BottomSheetDialog).findViewById<FrameLayout?>(
                    R.id.design_bottom_sheet
                )
                var behavior: BottomSheetBehavior<FrameLayout>? = null
                if (bottomSheet != null) {
                    behavior = BottomSheetBehavior.from<FrameLayout>(bottomSheet)
                }
                if (behavior != null) {
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }

            applyButton = findViewById(R.id.btn_apply_filter)
            applyButton?.setOnClickListener {
                // The listener gets the working list itself, and the sheet is dismissed
                // afterwards.
                listener?.onFiltersApplied(filters)
                dismiss()
            }

            closeButton = findViewById(R.id.close)
            closeButton?.setOnClickListener {
                dismiss()
            }

            clearButton = findViewById(R.id.clear_filters)
            clearButton?.setOnClickListener {
                // Range groups go back to 0..0 and every group loses its selection; nothing
                // reaches the listener until Apply.
                filters.forEach {
                    if (it.type.equals("range", ignoreCase = true)) {
                        it.setRangeStart(0)
                        it.setRangeEnd(0)
                    }
                    it.selectedIds.clear()
                }
                adapter?.notifyDataSetChanged()
            }

        }

    }

}
