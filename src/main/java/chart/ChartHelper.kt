package chart

import android.content.Context
import co.classplus.app.data.model.student.dashboard.StudentBatchTest
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet

/** Draws a user's tests on a line chart: one point per test, in the given order, at the percentage scored. */
class ChartHelper(private val context: Context, private val chart: LineChart) {

    fun setData(tests: List<StudentBatchTest>) {
        val entries = tests.mapIndexed { i, test ->
            val percent = if (test.maxMarks > 0f) (test.scoredMarks ?: 0f) * 100f / test.maxMarks else 0f
            Entry(i.toFloat(), percent)
        }
        // The data set has no label.
        chart.setData(LineData(LineDataSet(entries, null)))
    }

    fun clear() = chart.clear()
}
