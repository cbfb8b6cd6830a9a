/*
 * Shows a free-text feedback card and submits the typed answer. bindCard fills the title, headings
 * and input from a FeedbackModel. When an answer is already stored, it locks the input and button
 * and shows a "submitted" label; otherwise it restores the editable state and the label captured
 * at construction. The submit button stays hidden until the text watcher sees an edit that inserts
 * text. On submit, a non-empty answer is stored in the model, reported through updateFeedbackModel
 * with the adapter position, tracked for analytics and, when the model has a deeplink, sent as
 * that deeplink's "value" variable.
 */
package wellenia.holders

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Toast
import analytics.Analytics
import app.dynamic.cards.CardListener
import cards.DynamicCardViewHolder
import app.util.DeeplinkNavigator
import app.util.Logger2
import co.classplus.app.ClassplusApplication
import co.classplus.app.data.model.wellenia.Feedback.FeedbackModel
import co.classplus.app.data.model.wellenia.cards.WelleNiaModel
import co.thor.irjez.R
import com.google.gson.JsonObject

class FeedbackInputViewHolder(
    itemView: View,
    viewType: Int,
    mContext: Context,
    cardListener: CardListener?,
    private val updateFeedbackModel: ((Int, FeedbackModel) -> Unit)
) : DynamicCardViewHolder(itemView, viewType, mContext) {

    /**
     * Captured once at construction, so a reused holder can get back the layout's own label after
     * it has shown "submitted".
     */
    private val defaultSubmitLabel: CharSequence? = submitFeedback?.text

    private val feedbackTextWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable) { }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) { }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // count is the number of characters this edit inserted, so any edit that adds text
            // shows the button.
            submitFeedback?.visibility = if (count == 0) View.GONE else View.VISIBLE
        }
    }

    override fun bindCard(option: WelleNiaModel) {
        (option.data?.data as? FeedbackModel)?.let { feedbackModel ->
            setTitle(feedbackModel.title)
            bindViewAll(feedbackModel.viewAll)
            heading?.text = feedbackModel.heading
            subheading?.text = feedbackModel.subHeading
            // A stored selectedValue means the card was already answered, so the answer is shown
            // read-only.
            if (!feedbackModel.selectedValue.isNullOrEmpty()) {
                submitFeedback?.isEnabled = false
                submitFeedback?.text = ClassplusApplication.context.getString(R.string.submitted)
                submitFeedback?.setTextColor(Color.parseColor("#666666"))
                feedbackInput?.setText(feedbackModel.selectedValue)
                feedbackInput?.isEnabled = false

            } else {
                submitFeedback?.isEnabled = true
                submitFeedback?.text = defaultSubmitLabel
                feedbackInput?.setText("")
                feedbackInput?.isEnabled = true
                submitFeedback?.setTextColor(Color.parseColor("#008DEA"))
            }
            // Hidden after every bind, whatever the state, so only typing in the input can show
            // it.
            submitFeedback?.visibility = View.GONE
            feedbackInput?.addTextChangedListener(feedbackTextWatcher)

            // Set again on each bind so that the click acts on the model and option of the card
            // bound most recently.
            submitFeedback?.setOnClickListener {
                onSubmitClicked(feedbackModel, option)
            }
        }

    }

    private fun onSubmitClicked(
        feedbackModel: FeedbackModel,
        option: WelleNiaModel
    ) {
        val opinion = feedbackInput?.text.toString()
        // Empty input only shows a toast and leaves the model untouched.
        if (opinion.isNotEmpty()) {
            feedbackModel.selectedValue = opinion
            // The model is updated before tracking and navigation, so the answer is kept even if
            // tracking throws.
            updateFeedbackModel.invoke(absoluteAdapterPosition, feedbackModel)
            // Tracking failures are logged and swallowed, so navigation through the deeplink still
            // runs.
            try {
                val mapOfMetaData: HashMap<String, Any> = HashMap()
                // Heading and sub_heading go into the metadata only when they are non-null.
                feedbackModel.heading?.let { heading -> mapOfMetaData["heading"] = heading }
                feedbackModel.subHeading?.let { subHeading ->
                    mapOfMetaData["sub_heading"] = subHeading
                }
                Analytics.track(
                    mContext, -1, absoluteAdapterPosition, "feedback_input_card", null,
                    (feedbackModel.deeplink),
                    deeplinkDownloadCode = null, cardTitle = feedbackModel.title,
                    blockType = option.cacheKey, metaData = mapOfMetaData
                )
            } catch (e: Exception) {
                Logger2.logException(e)
            }
            feedbackModel.deeplink?.let {
                val deeplinkVariables = JsonObject()
                // The typed answer is sent as "value", replacing any variables the deeplink
                // already had.
                deeplinkVariables.addProperty("value", opinion)
                it.variables = deeplinkVariables
                DeeplinkNavigator.navigate(mContext, it, null)
            }
        } else {
            Toast.makeText(
                mContext,
                ClassplusApplication.context.getString(R.string.please_provide_feedback),
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
