/*
 * Draws a performance line chart for up to ten tests inside one list row.
 */
package app.student.performance

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import chart.ChartHelper
import co.classplus.app.data.model.student.dashboard.StudentBatchTest
import co.thor.irjez.R
import com.github.mikephil.charting.charts.LineChart

class GraphViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private var chartHelper: ChartHelper? = null
    private var chart: LineChart = itemView.findViewById(R.id.lcPerformance)
    private val tests = ArrayList<StudentBatchTest>()


    /**
     * Keeps the first ten entries in the order given, sorts that copy by the tests' own ordering
     * and passes it to the chart. For 15 tests only indices 0 to 9 are plotted. Empty input clears
     * the chart. The ChartHelper is built on the first bind and reused after that.
     */
    fun bindTests(data : ArrayList<StudentBatchTest>){
        if (chartHelper == null) {
                chartHelper = ChartHelper(itemView.context, chart)
        }

        tests.clear()

        if(data.size > 10){
            for (i in 0 until 10) {
                tests.add(data[i])
            }
        }else{
            for (i in data.indices) {
                tests.add(data[i])
            }
        }

        if(tests.size > 0){
            tests.sort()
            chartHelper?.setData(tests)
        }else{
            chartHelper?.clear()
        }

    }


}
