package charts

import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry

/** A test's grade distribution: one bar per grade, its height the number of students with it, labelled by position. */
class GradeChart {

    fun bind(chart: BarChart, values: List<Int>, labels: List<String>) {
        // The x value is the position. Labels past the last value are ignored, and a missing label
        // leaves the entry's data null.
        val entries = values.mapIndexed { i, count -> BarEntry(i.toFloat(), count.toFloat(), labels.getOrNull(i)) }
        chart.data = BarData(BarDataSet(entries, null))
    }
}
