/*
 * Shows a star-rating feedback card and reports changes back to the list owner. bindCard restores
 * the rating, the visibility of the submit button and the submitted state from the FeedbackModel.
 * onRatingChanged and onClick fetch the model from the shared optionsList by this holder's
 * position, change it in place and pass it to updateFeedbackModel. onClick also logs an analytics
 * event and opens the card's deeplink with the chosen value.
 */
package wellenia.holders

import analytics.AnalyticsTracker
import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.RatingBar
import androidx.appcompat.widget.AppCompatRatingBar
import cards.DynamicCardViewHolder
import app.util.DeeplinkNavigator
import app.util.Logger
import co.classplus.app.ClassplusApplication
import co.classplus.app.data.model.wellenia.Feedback.FeedbackModel
import co.classplus.app.data.model.wellenia.cards.WelleNiaModel
import co.thor.irjez.R
import com.google.gson.JsonObject as DeeplinkVariables
import java.util.ArrayList

class FeedbackCardHolder(itemView: View, viewType: Int, mContext: Context, private val updateFeedbackModel: ((position: Int, feedbackData: FeedbackModel?) -> Unit), private val optionsList: ArrayList<WelleNiaModel>) : DynamicCardViewHolder(itemView, viewType, mContext), RatingBar.OnRatingBarChangeListener, View.OnClickListener{
    /**
     * Captured at construction, before any bind changes the text, so a reused holder can restore
     * the original label after it has shown the submitted text.
     */
    private val defaultSubmitLabel: CharSequence? = submitFeedback?.text

    init {
        ratingBar = itemView.findViewById<AppCompatRatingBar>(R.id.ratingBar)
        ratingBar?.setOnRatingBarChangeListener(this)
        submitFeedback?.setOnClickListener(this)
    }

    override fun bindCard(option: WelleNiaModel) {
        val feedbackObj = option.data?.data as? FeedbackModel
        setTitle(feedbackObj?.title)
        bindViewAll(feedbackObj?.viewAll)
        heading?.text = feedbackObj?.heading
        subheading?.text = feedbackObj?.subHeading
        val rating = feedbackObj?.selectedValue
        // Submit appears only once a rating exists; the stored string such as "4.0" is parsed back
        // into the bar.
        if (!rating.isNullOrEmpty()) {
            ratingBar?.rating = rating.toFloat()
            ratingBar?.isEnabled = true
            submitFeedback?.visibility = View.VISIBLE
        } else{
            ratingBar?.isEnabled = true
            submitFeedback?.visibility = View.GONE
        }
        submitFeedback?.setTextColor(Color.parseColor("#008DEA"))
        // Case-sensitive match on "true"; any other value, including null, counts as not submitted
        // and brings back the default label.
        if (feedbackObj?.submitted.equals("true", false)){
            submitFeedback?.text = ClassplusApplication.appContext.getString(R.string.submitted)
            ratingBar?.isEnabled = false
            submitFeedback?.setTextColor(Color.parseColor("#666666"))
        } else {
            submitFeedback?.text = defaultSubmitLabel
        }
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.tv_submit_feedback){
            // getOrNull yields null for position -1 or an index past the end of the list, so the
            // click is ignored.
            val item = optionsList.getOrNull(absoluteAdapterPosition) ?: return
            val feedbackObj = item.data?.data as? FeedbackModel
            feedbackObj?.let {
                // Changing the shared model in place makes a later bindCard at this position show
                // the submitted state.
                feedbackObj.submitted = "true"
                updateFeedbackModel.invoke(adapterPosition, feedbackObj)
                try {
                    // Only a non-null heading and sub-heading go into the extras. A failure in
                    // tracking is logged and does not block the deeplink below.
                    val extraVariables = hashMapOf<String, Any>()
                    it.heading?.let { hd -> extraVariables["heading"] = hd }
                    it.subHeading?.let { subH -> extraVariables["sub_heading"] = subH }
                    AnalyticsTracker.trackCardClick(
                        mContext,
                        -1,
                        absoluteAdapterPosition,
                        "feedback_star_card",
                        null,
                        feedbackObj.deeplink,
                        null,
                        it.title,
                        optionsList[absoluteAdapterPosition].cacheKey,
                        extraVariables
                    )
                } catch (e: Exception) {
                    Logger.logException(e)
                }
                feedbackObj.deeplink?.let {
                    // Replaces the deeplink's variables with a single "value" property, such as
                    // "3.5" for three and a half stars.
                    it.variables = DeeplinkVariables().also { vars ->
                        vars.addProperty("value", feedbackObj.selectedValue)
                    }
                    DeeplinkNavigator.openDeeplink(mContext, it, null)
                }
            }
        }
    }

    override fun onRatingChanged(ratingBar: RatingBar?, rating: Float, fromUser: Boolean) {
        val item = optionsList.getOrNull(absoluteAdapterPosition) ?: return
        val feedbackObj = item.data?.data as? FeedbackModel
        feedbackObj?.let {
            // Because fromUser is not checked, this also runs when bindCard sets the rating, and
            // it writes that same value back.
            it.selectedValue = rating.toString()
            updateFeedbackModel.invoke(absoluteAdapterPosition, feedbackObj)
        }
    }

}
