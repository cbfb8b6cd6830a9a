/*
 * Turns a flat homework list into a sectioned one: setItems groups items by lowercased category
 * and records each header's position and each category's size, and view type, holder and binding
 * all follow from those positions. Header rows are bound by HomeworkDateViewHolder with the count
 * map, item rows by HomeworkItemViewHolder, which also gets the listener and the full row list.
 */
package homeworklist

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.HomeworkItemBinding
import app.databinding.SectionLayoutBinding
import co.classplus.app.data.model.homework.HomeworkDateItem
import homework.HomeworkDateViewHolder
import homework.HomeworkItemViewHolder
import java.util.Locale

/**
 * A batch's homework grouped by category (ongoing, completed ...) in the order they come: a header
 * with the category's count before each group, then its homework rows. [statusMode] shows each
 * row's status as plain text instead of a coloured badge.
 */
class HomeworkAdapter(
    private val listener: HomeworkClickListener,
    private val statusMode: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface HomeworkClickListener {
        fun onHomeworkClicked(homework: HomeworkDateItem)
    }

    private val rows = ArrayList<HomeworkDateItem>()
    private val headers = HashSet<Int>()
    /**
     * Keyed by the lowercased category, or null for items without one, matching the grouping keys.
     */
    private val categoryCount = HashMap<String?, Int>()

    fun setItems(items: List<HomeworkDateItem>) {
        rows.clear()
        headers.clear()
        categoryCount.clear()
        // groupBy keeps first-appearance order and case is ignored. Example: A(Ongoing),
        // B(Completed), C(ongoing) give rows A, A, C, B, B with headers at 0 and 3.
        items.groupBy { it.categoryType?.lowercase(Locale.ROOT) }.forEach { (category, group) ->
            categoryCount[category] = group.size
            // The header is a copy of the group's first item, placed at the current end of rows
            // before the group itself.
            headers.add(rows.size)
            rows.add(group.first())
            rows.addAll(group)
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = rows.size

    override fun getItemViewType(position: Int): Int = if (position in headers) TYPE_HEADER else TYPE_ITEM

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == TYPE_HEADER) HomeworkDateViewHolder(SectionLayoutBinding.inflate(inflater, parent, false))
        else HomeworkItemViewHolder(HomeworkItemBinding.inflate(inflater, parent, false), listener, rows, statusMode)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is HomeworkDateViewHolder -> holder.bind(rows[position], categoryCount, true)
            is HomeworkItemViewHolder -> holder.bind(rows[position])
        }
    }

    companion object {
        const val TYPE_HEADER = 0
        const val TYPE_ITEM = 1
    }
}
