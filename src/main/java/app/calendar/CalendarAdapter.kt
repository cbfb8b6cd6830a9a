package app.calendar

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.classplus.app.data.model.calendarview.VerticalDayModelSelected
import co.thor.irjez.R

/** A horizontal strip of days (yyyy-MM-dd); one is selected, and picking a day tells the listener its position. */
class CalendarAdapter(
    private val context: Context?,
    private val days: ArrayList<VerticalDayModelSelected>?
) : RecyclerView.Adapter<CalendarAdapter.DayHolder>() {

    var selectedPosition: Int = 0
        private set
    private var onDaySelected: ((Int) -> Unit)? = null

    fun setInitialPosition(position: Int) {
        selectedPosition = position
        days?.forEachIndexed { i, day -> day.isSelected = i == position }
    }

    fun setOnDaySelectedListener(listener: (Int) -> Unit) {
        onDaySelected = listener
    }

    /** Position of [date] in the strip, or -1 when it is outside it. */
    fun indexOfDate(date: String?): Int = days?.indexOfFirst { it.date == date } ?: -1

    fun selectPosition(position: Int) {
        setInitialPosition(position)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = days?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DayHolder =
        DayHolder(LayoutInflater.from(context ?: parent.context).inflate(R.layout.item_calendar_day, parent, false) as TextView)

    override fun onBindViewHolder(holder: DayHolder, position: Int) {
        val day = days!![position]
        holder.day.text = day.date?.takeLast(2)
        holder.day.setTypeface(null, if (day.isSelected) Typeface.BOLD else Typeface.NORMAL)
        holder.day.setOnClickListener {
            val pos = holder.bindingAdapterPosition
            if (pos != RecyclerView.NO_POSITION) {
                selectPosition(pos)
                onDaySelected?.invoke(pos)
            }
        }
    }

    class DayHolder(val day: TextView) : RecyclerView.ViewHolder(day)
}
