/*
 * Lists a student's tests below a header and a chart, with one layout chosen per position.
 * Position 0 is a header showing the test count and filter state. Position 1 is a chart of the
 * tests, and from position 2 on there is one row per test. The tests list is held by reference, so
 * clearTests empties the caller's list too. onCreateViewHolder hands the listener set at that
 * moment to each new test row, so setOnTestClickListener must come before rows are created.
 */
package app.student.performance

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.classplus.app.data.model.student.dashboard.StudentBatchTest
import co.thor.irjez.R

class TestsAdapter(private val context: Context?,private val tests : ArrayList<StudentBatchTest>,private val courseMode : Boolean,
                   private val filterClickListener: (adapterPos : Int) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object{
        const val MAX_VISIBLE_ITEMS = 8
    }
    private var onTestClickListener: OnTestClickListener? = null
    private var headerListener: HeaderListener? = null
    /**
     * Drives the header dot; setFilterApplied redraws only position 0.
     */
    private var filterApplied = false

    fun clearTests(){
        tests.clear()
        notifyDataSetChanged()
    }

    fun setHeaderListener(headerListener: HeaderListener?) {
        this.headerListener = headerListener
    }
    fun setOnTestClickListener(listener : OnTestClickListener){
        onTestClickListener = listener
    }

    fun setFilterApplied(value: Boolean){
        filterApplied = value
        notifyItemChanged(0)
    }

    /**
     * Each position becomes its own view type, which onCreateViewHolder uses to choose the header,
     * chart or test row layout.
     */
    override fun getItemViewType(position: Int): Int {
        return position //case for various views
    }

    override fun getItemCount(): Int {
        // With no tests only the header is listed; with 3 tests there are 5 rows: header, chart,
        // and tests at positions 2 to 4.
        return if(tests.size == 0) tests.size+1 else tests.size + 2
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(position ){
            0 -> {
                if(holder is TestItemViewHolder){
                    if(context != null){
                        // The header is left unbound when no Context was given.
                        holder.bindHeader(context.getString(R.string.tests_size,tests.size),filterClickListener,filterApplied)
                    }
                }
            }
            1 -> {
                if(holder is GraphViewHolder && tests.size>0){
                    holder.bindTests(tests)
                }
            }
            else -> {
                if(holder is TestItemViewHolder){
                   if(tests.size > 0){
                       // The header and chart come first, so position 2 shows tests[0].
                       holder.bindTest(tests[position-2], context)
                       logEvent(holder.itemView.context, "ProfilePerformanceItemClicked")
                   }
                }
            }
        }
    }

    fun logEvent(context : Context, eventName : String){

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Types 0 and 1 give the header and chart; any other type gives a test row built with the
        // current click listener.
        return when(viewType){
            0 -> {
                val rootView: View = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_header_perfomance_profile, parent, false)
                TestItemViewHolder(rootView, viewType,courseMode, null)
            }
            1 ->{
                val rootView = LayoutInflater.from(parent.context).inflate(R.layout.item_graph_layout, parent, false)
                GraphViewHolder(rootView)
            }
            else ->{
                val rootView = LayoutInflater.from(parent.context).inflate(R.layout.item_profile_perfomance, parent, false)
                TestItemViewHolder(rootView, viewType, courseMode, onTestClickListener)
            }
        }
    }

 interface OnTestClickListener{
    fun onTestClick(test : StudentBatchTest)
    }


    interface HeaderListener{

    }

}
