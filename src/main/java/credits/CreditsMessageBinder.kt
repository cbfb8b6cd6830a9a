/*
 * Extension that fills a TextView with a credits-exhausted message. When the recharge CTA has
 * text, that text is appended after a space as an underlined, accent-coloured link that opens the
 * CTA's deeplink. Otherwise only the message shows. With no CTA and no text, the view is hidden.
 * JvmName exposes it to Java as CreditsMessageBinder.bindCreditsMessage.
 */
@file:JvmName("CreditsMessageBinder")

package credits

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import app.util.DeeplinkNavigator
import co.classplus.app.data.model.liveClasses.CreditsExhaustedMessage
import co.thor.irjez.R
import app.util.ViewUtils

fun TextView.bindCreditsMessage(creditsExhaustedMessage: CreditsExhaustedMessage, context: Context) {
    visibility = View.VISIBLE
    val titleText = creditsExhaustedMessage.text ?: ""
    creditsExhaustedMessage.rechargeCta?.let { rechargeCta ->
        val windCtaText = rechargeCta.text
        var spannableString: SpannableString? = null
        if (windCtaText != null && ViewUtils.hasText(windCtaText)) {
            spannableString = SpannableString(titleText + " " + windCtaText)
        }
        if (spannableString != null) {
            val clickableSpan = object : ClickableSpan() {
                override fun onClick(textView: View) {
                    // A CTA without a deeplink renders as a link but does nothing when tapped.
                    if(rechargeCta.deeplink != null){
                        DeeplinkNavigator.openDeeplink(context, rechargeCta.deeplink!!, null)
                    }
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.isUnderlineText = true
                    ds.color = context.resources.getColor(R.color.colorAccent)
                }
            }
            // The span skips the joining space. Example: title "Out of credits" (14 chars) and CTA
            // "Recharge" give 15..23, exactly the CTA.
            spannableString.setSpan(clickableSpan, titleText.length + 1, titleText.length + 1 + windCtaText?.length!!, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            text = spannableString
            movementMethod = LinkMovementMethod.getInstance()
            // Transparent highlight removes the background flash when the link is pressed.
            highlightColor = Color.TRANSPARENT
        } else {
            // A CTA without text falls back to the plain title, even an empty one, and the view
            // stays visible.
            text = titleText
        }
    } ?: run {
        // Without a CTA, an empty title hides the view entirely.
        if (ViewUtils.hasText(titleText)) {
            text = titleText
        } else {
            visibility = View.GONE
        }
    }
}
