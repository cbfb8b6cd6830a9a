/*
 * Lists the filter sheet's filters, each row holding a nested list of options built by
 * GenericFiltersItemAdapter. The nested adapter reports checks and range moves back here, and they
 * are written straight into the FilterModel objects the sheet passed in, so the sheet reads its
 * choices from those same objects. "View all" hands the row's current filter to the listener.
 */
package app.filters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.classplus.app.data.model.base.NameId
import co.thor.irjez.R

/**
 * The filters of the sheet, one row each: the filter's title, its options to choose from (checks,
 * radios or a range), and "view all" for its full list.
 */
class FilterAdapter(private val listener: ItemListener) : RecyclerView.Adapter<FilterAdapter.FilterViewHolder>(),
    GenericFiltersItemAdapter.FilterInteractionListener {

    interface ItemListener {
        fun onItemClick(position: Int, model: FilterListAdapter)
        fun onEmpty()
    }

    private var filters: ArrayList<FilterListAdapter> = arrayListOf()

    /** Shows [filters] (the sheet's working copy; choices are made on it). */
    fun updateData(filters: ArrayList<FilterListAdapter>) {
        this.filters = filters
        notifyDataSetChanged()
        // Reported after the refresh, so the listener can show its empty state over an empty list.
        if (filters.isEmpty()) listener.onEmpty()
    }

    override fun getItemCount(): Int = filters.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterViewHolder =
        FilterViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_generic_filter, parent, false))

    override fun onBindViewHolder(holder: FilterViewHolder, position: Int) {
        val filter = filters[position]
        holder.title.text = filter.title
        val type = filter.filterType
        // A fresh option adapter on each bind, given the row position as its filter id and seeded
        // from the model's saved choices and range, so a recycled row shows the right filter's
        // state.
        val adapter = GenericFiltersItemAdapter(position, type == common.FilterModel.FilterType.CHECK, type,
            ArrayList(filter.options ?: arrayListOf()), this)
        adapter.restoreSelection(filter.selectedIds)
        adapter.setRangeMin(filter.rangeStart)
        adapter.setRangeMax(filter.rangeEnd)
        holder.options.layoutManager = LinearLayoutManager(holder.itemView.context)
        holder.options.adapter = adapter
        holder.viewAll.visibility = if (type == common.FilterModel.FilterType.RANGE) View.GONE else View.VISIBLE
        holder.viewAll.setOnClickListener {
            // Read at click time because the row may have moved since it was bound.
            val at = holder.bindingAdapterPosition
            if (at != RecyclerView.NO_POSITION) listener.onItemClick(at, filters[at])
        }
    }

    override fun onItemChecked(filterId: Int, item: NameId, isSelected: Boolean) {
        // The id is the row position given at bind; one past the end of the list is ignored.
        val filter = filters.getOrNull(filterId) ?: return
        // A radio filter keeps at most one choice: clearing first and then adding the new item
        // leaves only that item.
        if (filter.filterType == common.FilterModel.FilterType.RADIO) filter.selectedIds.clear()
        // selectedIds is keyed by option id, so checking the same option twice keeps a single
        // entry.
        if (isSelected) filter.selectedIds[item.id] = item else filter.selectedIds.remove(item.id)
    }

    override fun onRangeChanged(filterId: Int, minValue: Int, maxVal: Int, defMin: Int, defMax: Int) {
        val filter = filters.getOrNull(filterId) ?: return
        filter.rangeStart = minValue
        filter.rangeEnd = maxVal
    }

    class FilterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.tv_filter_title)
        val options: RecyclerView = itemView.findViewById(R.id.rv_filter_options)
        val viewAll: TextView = itemView.findViewById(R.id.tv_view_all)
    }
}
