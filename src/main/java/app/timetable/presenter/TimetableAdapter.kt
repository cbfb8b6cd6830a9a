package app.timetable.presenter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.classplus.app.data.model.timetable.TimetableEvent
import co.thor.irjez.R

/** The day's timetable events: name, time and batch; the more button (edit/delete) only for those who manage events; a tap opens the event. */
class TimetableAdapter(
    private val context: Context,
    private val presenter: EventPresenterContract<EventView>,
    private val events: ArrayList<TimetableEvent>
) : RecyclerView.Adapter<TimetableAdapter.EventHolder>() {

    interface OnEventActionListener {
        fun onDeeplinkClick(event: TimetableEvent)
        fun onMoreClick(event: TimetableEvent)
    }

    /**
     * Null until set. Until then, more and deeplink taps do nothing, but test taps still reach the
     * presenter.
     */
    private var listener: OnEventActionListener? = null

    /** The date the shown events belong to (yyyy-MM-dd). */
    var selectedDate: String? = null
        /**
         * Only setEvents changes it.
         */
        private set

    fun setActionListener(listener: OnEventActionListener) {
        this.listener = listener
    }

    /** A new load replaces the rows; a later page adds to them. */
    fun setEvents(date: String?, newLoad: Boolean?, list: ArrayList<TimetableEvent>?) {
        selectedDate = date
        // Only true clears the rows. Null counts as a later page.
        if (newLoad == true) events.clear()
        // A null list still updates the date and redraws.
        list?.let { events.addAll(it) }
        // Redraws every row, since a new load can both remove and add rows.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = events.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EventHolder =
        EventHolder(LayoutInflater.from(context).inflate(R.layout.item_timetable_event, parent, false))

    override fun onBindViewHolder(holder: EventHolder, position: Int) {
        val event = events[position]
        holder.name.text = event.name
        holder.time.text = event.startTime
        holder.batch.text = event.batchName
        // Asked on each bind, so a permission change shows on the next redraw.
        holder.more.visibility = if (presenter.canManageEvents()) View.VISIBLE else View.GONE
        holder.more.setOnClickListener { listener?.onMoreClick(event) }
        // A test's event opens the test's link; any other opens its deeplink.
        holder.itemView.setOnClickListener { event.test?.let { presenter.fetchTestLink(it) } ?: listener?.onDeeplinkClick(event) }
    }

    class EventHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.tv_event_name)
        val time: TextView = view.findViewById(R.id.tv_event_time)
        val batch: TextView = view.findViewById(R.id.tv_event_batch)
        val more: View = view.findViewById(R.id.iv_event_more)
    }
}
