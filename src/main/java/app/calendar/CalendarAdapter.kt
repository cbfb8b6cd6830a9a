/*
 * Shows a row of day cells and keeps two separate markers over them. The selected position marks a
 * cell as activated, and a tap or setSelectedPosition moves it. The highlighted position makes
 * that cell's day number bold. On a tap the adapter updates the selection, redraws every cell and
 * only then calls the listener, so the listener already sees the new selectedPosition.
 * setInitialPosition sets the selection without a redraw, which suits a call made before the first
 * bind.
 */
package app.calendar

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.classplus.app.data.model.calendarview.VerticalDayModelSelected
import co.thor.irjez.R

/**
 * The horizontal date strip: one cell per day (day name and day of month). The selected position is
 * shown checked, the highlighted one in bold, and a day holding classes (isSelected) with a dot.
 */
class CalendarAdapter(private val context: Context?, days: ArrayList<VerticalDayModelSelected>?) :
    RecyclerView.Adapter<CalendarAdapter.DayHolder>() {

    /**
     * A null list becomes an empty one, so getItemCount returns 0 instead of failing.
     */
    val days: ArrayList<VerticalDayModelSelected> = days ?: arrayListOf()
    /**
     * -1 matches no position, so no cell is activated until a selection is made.
     */
    private var selected = -1
    val selectedPosition: Int get() = selected
    private var highlightedPosition = -1
    private var onDateClick: ((Int) -> Unit)? = null

    fun setSelectedPosition(position: Int) {
        selected = position
        notifyDataSetChanged()
    }

    /**
     * Unlike setSelectedPosition, this does not redraw, so cells already bound keep their old
     * activated state until they are bound again.
     */
    fun setInitialPosition(position: Int) {
        selected = position
    }

    /**
     * Same as setSelectedPosition, including the full redraw.
     */
    fun selectPosition(position: Int) = setSelectedPosition(position)

    fun setOnDaySelectedListener(listener: (Int) -> Unit) = setOnDateClickListener(listener)

    /** Position of [date] (yyyy-MM-dd) in the strip, or -1 when it is outside it. */
    fun indexOfDate(date: String?): Int = days.indexOfFirst { it.date == date }

    fun setHighlightedPosition(position: Int) {
        highlightedPosition = position
        notifyDataSetChanged()
    }

    fun setOnDateClickListener(listener: (Int) -> Unit) {
        onDateClick = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        DayHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_calendar_day, parent, false))

    override fun getItemCount() = days.size

    override fun onBindViewHolder(holder: DayHolder, position: Int) {
        val day = days[position]
        holder.dayName.text = day.dayName
        // A positive dayOfMonth wins; otherwise the last two characters of date are shown, so a
        // date ending in "-07" shows "07".
        holder.dayNumber.text = if (day.dayOfMonth > 0) day.dayOfMonth.toString() else day.date?.takeLast(2)
        holder.dot.visibility = if (day.isSelected) View.VISIBLE else View.INVISIBLE
        holder.itemView.isActivated = position == selected
        holder.dayNumber.setTypeface(null, if (position == highlightedPosition) Typeface.BOLD else Typeface.NORMAL)
        holder.itemView.setOnClickListener {
            // The position is read when the tap happens, because the bound position can be out of
            // date after list changes; NO_POSITION means the holder is being removed, so the tap
            // is ignored.
            val clicked = holder.adapterPosition
            if (clicked == RecyclerView.NO_POSITION) return@setOnClickListener
            selected = clicked
            notifyDataSetChanged()
            onDateClick?.invoke(clicked)
        }
    }

    class DayHolder(view: View) : RecyclerView.ViewHolder(view) {
        val dayName: TextView = view.findViewById(R.id.tv_day_name)
        val dayNumber: TextView = view.findViewById(R.id.tv_day_number)
        val dot: View = view.findViewById(R.id.v_class_dot)
    }
}
