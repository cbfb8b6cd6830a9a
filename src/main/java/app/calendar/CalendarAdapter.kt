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
class CalendarAdapter(private val context: Context?, val days: ArrayList<VerticalDayModelSelected>) :
    RecyclerView.Adapter<CalendarAdapter.DayHolder>() {

    private var selectedPosition = -1
    private var highlightedPosition = -1
    private var onDateClick: ((Int) -> Unit)? = null

    fun setSelectedPosition(position: Int) {
        selectedPosition = position
        notifyDataSetChanged()
    }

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
        holder.dayNumber.text = day.dayOfMonth.toString()
        holder.dot.visibility = if (day.isSelected) View.VISIBLE else View.INVISIBLE
        holder.itemView.isActivated = position == selectedPosition
        holder.dayNumber.setTypeface(null, if (position == highlightedPosition) Typeface.BOLD else Typeface.NORMAL)
        holder.itemView.setOnClickListener {
            val clicked = holder.adapterPosition
            if (clicked == RecyclerView.NO_POSITION) return@setOnClickListener
            selectedPosition = clicked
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
