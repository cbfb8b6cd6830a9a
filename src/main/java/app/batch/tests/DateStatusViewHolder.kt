package app.batch.tests

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding.ItemDateStatusBinding
import co.classplus.app.data.model.base.TestBaseModel
import co.thor.irjez.R

/**
 * View holder for displaying date status headers (Upcoming, Ongoing, Completed).
 *
 * Uses single binding with ViewBinding for type-safe view access.
 *
 * @property binding The view binding for the date status item layout
 */
class DateStatusViewHolder(
    val binding: ItemDateStatusBinding
) : BaseTestViewHolder(binding.root) {

    companion object {
        /**
         * Creates a new [DateStatusViewHolder] instance.
         *
         * @param parent The parent ViewGroup
         * @return The created view holder
         */
        fun create(parent: ViewGroup): DateStatusViewHolder {
            val binding = ItemDateStatusBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return DateStatusViewHolder(binding)
        }
    }

    override fun bind(uiModel: TestUiModel, interactionListener: BatchTestsContract) {
        if (uiModel is DateStatusUiModel) {
            val itemView = itemView
            // typeIndex is used as an ordinal into TestDateType, so an index out of range throws.
            // The when has no else branch, so adding an enum value means adding a label here.
            binding.tvDateStatus.text = when (TestBaseModel.TestDateType.values()[uiModel.typeIndex]) {
                TestBaseModel.TestDateType.Completed ->
                    itemView.context.getString(R.string.event_completed)
                TestBaseModel.TestDateType.UpComing ->
                    itemView.context.getString(R.string.upcoming)
                TestBaseModel.TestDateType.OnGoing ->
                    itemView.context.getString(R.string.event_ongoing)
            }
        } else {
            // Unsupported model - hide view
            itemView.visibility = View.GONE
        }
    }
}
