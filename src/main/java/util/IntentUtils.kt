/*
 * Builds an implicit intent with a mailto:, tel: or smsto: URI for the contact and starts it
 * through open. When no app on the device handles the intent, open shows a short error toast
 * instead of throwing.
 */
package util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import co.thor.irjez.R

/** Opens the device's e-mail, dialer and SMS apps for a contact. */
object IntentUtils {

    @JvmStatic
    fun sendEmail(context: Context, email: String) =
        open(context, Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$email")))

    @JvmStatic
    fun dialNumber(context: Context, number: String) =
        open(context, Intent(Intent.ACTION_DIAL, Uri.parse("tel:$number")))

    @JvmStatic
    fun sendSms(context: Context, number: String) =
        open(context, Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:$number")))

    private fun open(context: Context, intent: Intent) {
        try {
            // FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity start the app.
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(context, R.string.error_occurred_try_again, Toast.LENGTH_SHORT).show()
        }
    }
}
