/*
 * Keeps its own list of rows, filled from the constructor's list and replaced whole by submitList,
 * which redraws every row. Each row's view type comes from its model: a DateStatusUiModel gets a
 * header holder and any other row gets a test card. Both kinds bind with the shared listener.
 */
package app.batch.tests

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/** The batch tests list: section headers and test cards; [submitList] shows a new list. */
class TestsAdapter(
    tests: MutableList<TestListUiModel>,
    private val listener: BatchTestsContract
) : RecyclerView.Adapter<BaseTestViewHolder>() {

    private val items = ArrayList<TestListUiModel>(tests)

    fun submitList(tests: List<TestListUiModel>) {
        // The incoming list is copied before items is cleared, so passing the adapter's own list
        // back in does not empty it.
        val copy = ArrayList(tests)
        items.clear()
        items.addAll(copy)
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int =
        if (items[position] is DateStatusUiModel) TYPE_HEADER else TYPE_TEST

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseTestViewHolder =
        if (viewType == TYPE_HEADER) DateStatusViewHolder.create(parent) else TestCardViewHolder.create(parent)

    override fun onBindViewHolder(holder: BaseTestViewHolder, position: Int) {
        holder.bind(items[position], listener)
    }

    override fun getItemCount(): Int = items.size

    private companion object {
        const val TYPE_HEADER = 0
        const val TYPE_TEST = 1
    }
}
