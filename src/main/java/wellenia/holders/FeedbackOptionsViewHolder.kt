/*
 * Shows a feedback card whose answers are picked from a horizontal list of options, and submits
 * the picks. bindCard builds a FeedbackOptionsAdapter over the model's options, giving it the
 * current selected count, maxSelection and whether an answer is already stored. The adapter
 * reports each change to onOptionSelected, which writes the option into the model held in
 * optionsList and passes it to updateFeedbackModel. The submit button shows only when at least one
 * option is selected and no answer is stored yet. onClick joins the selected option ids, stores
 * them as selectedValue, reports the model and sends the joined string as the deeplink's "value"
 * variable.
 */
package wellenia.holders

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.cards.FeedbackOptionsAdapter
import decoration.SpacingItemDecoration
import cards.DynamicCardViewHolder
import app.util.DeeplinkNavigator
import co.classplus.app.data.model.wellenia.Feedback.FeedbackModel
import co.classplus.app.data.model.wellenia.FeedbackOptionsModel
import co.classplus.app.data.model.wellenia.cards.WelleNiaModel
import co.thor.irjez.R
import com.google.gson.JsonObject

class FeedbackOptionsViewHolder(
    itemView: View,
    viewType: Int,
    mContext: Context,
    private val updateFeedbackModel: ((Int, FeedbackModel) -> Unit),
    private val optionsList: ArrayList<WelleNiaModel>
) : DynamicCardViewHolder(itemView, viewType, mContext), View.OnClickListener {

    //region Init
    init {
        // Set up once in init, because adding the decoration in bindCard would stack one more
        // spacing on every bind.
        val itemDecoration = SpacingItemDecoration(
            mContext.resources.getDimension(R.dimen.ayp_8dp).toInt(),
            0
        )
        recyclerView?.addItemDecoration(itemDecoration)
        recyclerView?.layoutManager = getHorizontalLinearLayoutManager(mContext)
        // Set once; onClick looks up the current model in optionsList by adapter position rather
        // than holding a reference to it.
        submitFeedback?.setOnClickListener(this)
    }
    //endregion

    //region Bind Card Function
    override fun bindCard(option: WelleNiaModel) {
        (option.data?.data as? FeedbackModel)?.let { feedbackOptionModel ->
            setTitle(feedbackOptionModel.title)
            heading?.text = feedbackOptionModel.heading
            subheading?.text = feedbackOptionModel.subHeading

            // A missing options list counts as 0 selected.
            val selectedCount = feedbackOptionModel.options?.count { it.isSelected } ?: 0

            val adapter = FeedbackOptionsAdapter(
                mContext,
                feedbackOptionModel.options,
                { position, model -> onOptionSelected(position, model) },
                selectedCount,
                feedbackOptionModel.maxSelection, feedbackOptionModel.selectedValue.isNullOrEmpty().not(),
                option.cacheKey,sectionPosition = absoluteAdapterPosition
            )
            recyclerView?.adapter = adapter
            // For example, 2 selected options with no stored selectedValue show the button; after
            // submit, selectedValue is set and the next bind hides it.
            if (selectedCount > 0 && feedbackOptionModel.selectedValue.isNullOrEmpty()) submitFeedback?.visibility =
                View.VISIBLE else submitFeedback?.visibility = View.GONE
        }
    }
    //endregion

    //region On Click Listener
    override fun onClick(v: View?) {
        when (v?.id) {
            // getOrNull returns null for NO_POSITION (-1) or an out-of-range position, so such a
            // click does nothing.
            R.id.tv_submit_feedback -> (optionsList.getOrNull(absoluteAdapterPosition)?.data?.data as? FeedbackModel)?.let { feedbackModel ->
                val selectedValues =
                    feedbackModel.options?.filter { it.isSelected }?.map { it.id }
                        ?.joinToString(separator = ",")
                // Options with ids 3 and 7 selected give "3,7", no selection gives "", and a null
                // options list gives null.
                feedbackModel.selectedValue = selectedValues
                updateFeedbackModel.invoke(absoluteAdapterPosition, feedbackModel)
                feedbackModel.deeplink?.let {
                    val deeplinkVariables = JsonObject()
                    deeplinkVariables.addProperty("value", selectedValues)
                    it.variables = deeplinkVariables
                    DeeplinkNavigator.navigate(mContext, it, null)
                }
            }
        }
    }

    private fun onOptionSelected(position: Int, model: FeedbackOptionsModel) {
        // Guards against indexing optionsList with -1 while the holder is not bound to an adapter
        // position.
        if (absoluteAdapterPosition == RecyclerView.NO_POSITION) return
        val feedbackOptionModel = optionsList[absoluteAdapterPosition].data?.data as FeedbackModel
        // The changed option replaces the one at the same index, keeping the stored model in step
        // with the adapter.
        feedbackOptionModel.options?.set(position, model)
        updateFeedbackModel.invoke(absoluteAdapterPosition, feedbackOptionModel)
    }
    //endregion
}
