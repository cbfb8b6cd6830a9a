package app.course.overview

import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** A section heading of the recipient list. */
class HeaderItem(val title: String)

/** One recipient (an e-mail address) of the recipient list. */
class RecipientItem(val email: String)

/** The line between two sections of the recipient list. */
class DividerItem

/** The recipient list: section headings, recipients and dividers, in the order given. */
class RecipientAdapter(private val items: List<Any>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private companion object {
        const val HEADER = 0
        const val RECIPIENT = 1
        const val DIVIDER = 2
    }

    /**
     * Anything that is neither a heading nor a divider is drawn as a recipient.
     */
    override fun getItemViewType(position: Int) = when (items[position]) {
        is HeaderItem -> HEADER
        is DividerItem -> DIVIDER
        else -> RECIPIENT
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = if (viewType == DIVIDER) View(parent.context).apply {
            // A full-width view one pixel high; no colour is set on it here.
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1)
        } else TextView(parent.context).apply {
            if (viewType == HEADER) setTypeface(typeface, Typeface.BOLD)
        }
        // The holder keeps no view references; onBindViewHolder casts itemView instead.
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Dividers need no binding. An item typed as a recipient but not a RecipientItem keeps the
        // text its recycled view had.
        when (val item = items[position]) {
            is HeaderItem -> (holder.itemView as TextView).text = item.title
            is RecipientItem -> (holder.itemView as TextView).text = item.email
        }
    }

    override fun getItemCount() = items.size
}
