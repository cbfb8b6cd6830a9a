package app.batch.tests

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A row of the batch tests list: a section header or a test card. */
abstract class BaseTestViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * The holder receives its own row type, because the adapter picks holders by viewType.
     */
    abstract fun bind(uiModel: TestUiModel, interactionListener: BatchTestsContract)
}
