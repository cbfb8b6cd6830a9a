package app.course.overview

import android.graphics.Typeface
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** The heading of one restriction; [isExpanded] says whether its texts are open. */
class RestrictionHeaderItem(val heading: String?, val isExpanded: Boolean)

/** One numbered text of a restriction. */
class RestrictionTextItem(val text: String, val number: Int)

/** The video restrictions of a course: each heading followed by its numbered texts. */
class RestrictionInfoAdapter(private val items: List<Any>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * 0 is a heading, bold; every other item is a text row.
     */
    override fun getItemViewType(position: Int) = if (items[position] is RestrictionHeaderItem) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = TextView(parent.context).apply { if (viewType == 0) setTypeface(typeface, Typeface.BOLD) }
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as TextView).text = when (val item = items[position]) {
            is RestrictionHeaderItem -> item.heading.orEmpty()
            is RestrictionTextItem -> "${item.number}. ${item.text}"
            else -> ""
        }
    }

    override fun getItemCount() = items.size
}
