/*
 * Fills a course-feedback card from a WelleNiaModel whose nested data is a CourseFeedbackModel,
 * setting its texts and images and colouring the CTA by whether feedback has already been given. A
 * tap on the CTA layout works only once per model: it marks the model selected and passes it to
 * updateCourseFeedbackModel with the adapter position. It then sends an analytics card click and
 * opens the CTA deeplink with a "value" variable set to true. The click path reads the model from
 * optionsList at absoluteAdapterPosition, not from the last bound option, so optionsList must stay
 * in step with adapter positions.
 */
package wellenia.holders

import analytics.Analytics
import android.content.Context
import android.view.View
import cards.DynamicCardViewHolder
import co.classplus.app.data.model.wellenia.cards.WelleNiaModel
import co.classplus.app.data.model.wellenia.coursefeedback.CourseFeedbackModel
import co.thor.irjez.R
import com.google.gson.JsonObject as DeeplinkVariables
import app.util.DeeplinkNavigator
import app.util.Logger2
import app.util.ViewUtils

class CourseFeedbackViewHolder(
    itemView: View,
    viewType: Int,
    mContext: Context,
    val optionsList: ArrayList<WelleNiaModel>,
    val updateCourseFeedbackModel: (Int, CourseFeedbackModel) -> Unit,
) : DynamicCardViewHolder(itemView, viewType, mContext), View.OnClickListener {

    init {
        // The listener is attached once per holder, not on each bind. onClick acts only when the
        // clicked view's id is ll_cta, so ctaLayout needs that id for taps to do anything.
        ctaLayout?.setOnClickListener(this)
    }

    override fun bindCard(option: WelleNiaModel) {
        option.data?.let {
            // This is a safe cast: if the nested data is another type, nothing below runs and a
            // recycled holder keeps the views from its previous bind.
            val data = it.data as? CourseFeedbackModel
            data?.let { courseFeedbackModel ->
                setTitle(courseFeedbackModel.title)
                bindViewAll(courseFeedbackModel.viewAll)

                heading?.text = courseFeedbackModel.heading
                subheading?.text = courseFeedbackModel.subHeading
                headingOne?.text = courseFeedbackModel.heading1
                ViewUtils.loadImage(
                    image,
                    courseFeedbackModel.imageUrl,
                    null
                )
                ViewUtils.loadImage(
                    ctaIcon,
                    courseFeedbackModel.cta?.icon,
                    null
                )
                cta?.text = courseFeedbackModel.cta?.text

                // Highlight the CTA once feedback has been selected
                if (courseFeedbackModel.selectedValue) {
                    ViewUtils.setTextColor(cta!!, "#008DEA", "#008DEA")
                    ViewUtils.setImageTint(ctaIcon!!, "#008DEA", "#008DEA")
                } else {
                    ViewUtils.setTextColor(cta!!, "#999999", "#999999")
                    ViewUtils.setImageTint(ctaIcon!!, "#999999", "#999999")
                }
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ll_cta -> {
                // getOrNull gives null when the position is outside the list, for example -1 while
                // the item is being removed, so the tap is ignored.
                val data =
                    optionsList.getOrNull(absoluteAdapterPosition)?.data?.data as? CourseFeedbackModel
                // Comparing to false skips both a null model and one already selected, so repeated
                // taps never resend the callback, analytics or deeplink.
                if (data?.selectedValue == false) {
                    // The flag is set on the shared list object before the callback, so the caller
                    // gets a model already marked selected and a later bind draws the selected
                    // colours.
                    data.selectedValue = true
                    updateCourseFeedbackModel.invoke(absoluteAdapterPosition, data)
                    try {
                        // Only non-null fields go into the map, so a card without an image sends
                        // just heading and sub_heading.
                        val properties = HashMap<String, Any>()
                        data.heading?.let {
                            properties["heading"] = it
                        }
                        data.subHeading?.let {
                            properties["sub_heading"] = it
                        }
                        data.imageUrl?.let {
                            properties["image_url"] = it
                        }
                        // The try block confines analytics failures to a logged exception, so the
                        // deeplink below still opens.
                        Analytics.trackCardClick(
                            this.mContext,
                            -1,
                            absoluteAdapterPosition,
                            "feedback_content_rating_card",
                            data.cta,
                            data.cta?.deeplink,
                            null,
                            data.title,
                            optionsList[absoluteAdapterPosition].getCacheKey(),
                            properties
                        )
                    } catch (e: Exception) {
                        Logger2.logException(e)
                    }

                    data.cta?.deeplink?.let { deeplink ->
                        val variables = DeeplinkVariables()
                        variables.addProperty("value", true)
                        // This replaces any variables the deeplink already had, and it changes the
                        // deeplink object held inside the model.
                        deeplink.variables = variables
                        DeeplinkNavigator.openDeeplink(
                            mContext,
                            deeplink,
                            null
                        )
                    }
                }
            }
        }

    }
}
