package app.util

import android.Manifest
import android.app.Activity
import android.app.ProgressDialog
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.widget.Toast
import androidx.core.content.ContextCompat
import co.thor.irjez.R
import permissions.PermissionRequest

/** Small helpers used across screens: logging a caught exception, drawables, clipboard, links, durations. */
object Logger2 {

    /**
     * Every method here forwards to Logger under Logger.TAG. w, warn, logw and logWarning log at
     * warning level; logError and logException log at error level.
     */
    @JvmStatic fun w(throwable: Throwable?) = Logger.w(throwable)
    @JvmStatic fun warn(throwable: Throwable?) = Logger.w(throwable)
    @JvmStatic fun logw(throwable: Throwable?) = Logger.w(throwable)
    @JvmStatic fun logWarning(throwable: Throwable?) = Logger.w(throwable)
    @JvmStatic fun logError(throwable: Throwable?) = Logger.logError(throwable)
    @JvmStatic fun logException(throwable: Throwable?) = Logger.logError(throwable)

    /** Flushes what was written to the standard streams. */
    @JvmStatic fun flush() {
        System.out.flush()
        System.err.flush()
    }

    /** The drawable [resId]; a transparent one when there is no context to load it with. */
    @JvmStatic fun getDrawable(resId: Int, context: Context?): Drawable =
        context?.let { ContextCompat.getDrawable(it, resId) } ?: ColorDrawable(Color.TRANSPARENT)

    /** The days from [around] minus [span] days to plus [span] days (yyyy-MM-dd); index [span] is [around]. */
    @JvmStatic fun buildDays(around: java.util.Calendar, span: Int): ArrayList<co.classplus.app.data.model.calendarview.VerticalDayModelSelected> {
        // Locale.US keeps the digits ASCII on every device. A span of 3 gives 7 entries, with
        // index 3 being around.
        val format = java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US)
        return ArrayList((-span..span).map { offset ->
            val day = around.clone() as java.util.Calendar
            day.add(java.util.Calendar.DAY_OF_MONTH, offset)
            co.classplus.app.data.model.calendarview.VerticalDayModelSelected(format.format(day.time))
        })
    }

    @JvmStatic fun loadDrawable(resId: Int, context: Context?): Drawable = getDrawable(resId, context)

    /** A fresh (mutated) copy of a shape drawable, so callers may tint it without touching others. */
    @JvmStatic fun getShapeDrawable(resId: Int, context: Context?): Drawable = getDrawable(resId, context).mutate()

    /**
     * A null text copies "". The toast confirms the copy; the clip label is always "text".
     */
    @JvmStatic fun copyToClipboard(context: Context, text: String?) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text ?: ""))
        Toast.makeText(context, R.string.utilb_copied_to_clipboard, Toast.LENGTH_SHORT).show()
    }

    /**
     * The permission request for a manifest [permission] on this device: from Android 13 the
     * shared-storage permissions are replaced by the media-images one.
     */
    @JvmStatic fun getPermissionName(permission: String): PermissionRequest {
        // The permission is swapped only on API 33 and above, and only for the two shared-storage
        // permissions. Any other permission passes through unchanged.
        val name = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            (permission == Manifest.permission.WRITE_EXTERNAL_STORAGE || permission == Manifest.permission.READ_EXTERNAL_STORAGE)
        ) Manifest.permission.READ_MEDIA_IMAGES else permission
        // This throws IllegalArgumentException when PermissionRequest has no entry for the name.
        // The message quotes the permission the caller passed, not the swapped one.
        return requireNotNull(PermissionRequest.fromManifestPermission(name)) { "not a permission the app asks for: $permission" }
    }

    @JvmStatic fun openUrl(context: Context, url: String?) {
        if (url.isNullOrEmpty()) return
        try {
            // NEW_TASK is required because context may not be an Activity.
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: ActivityNotFoundException) {
            // With no app to open the link, the failure is only logged and the user sees nothing.
            Logger.w(e)
        }
    }

    /**
     * Null context or empty message shows nothing. Short toast here, long in showMessage.
     */
    @JvmStatic fun showToast(context: Context?, message: String?) {
        if (context != null && !message.isNullOrEmpty()) Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic fun showMessage(context: Context?, message: String?) {
        if (context != null && !message.isNullOrEmpty()) Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }

    /** Opens the dialer with [phoneNumber]; does nothing without a number. */
    @JvmStatic fun dialPhone(context: Context, phoneNumber: String?) {
        if (phoneNumber.isNullOrBlank()) return
        try {
            // The number is trimmed so surrounding spaces stay out of the tel: uri. ACTION_DIAL
            // only opens the dialer, so no call permission is needed.
            context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber.trim())))
        } catch (e: ActivityNotFoundException) {
            Logger.w(e)
        }
    }

    /**
     * A duration as "HH:mm:ss", "mm:ss" or plain seconds, in milliseconds; 0 when it can't be read.
     * For example "01:02:03" is 3,723,000.
     */
    @JvmStatic fun parseDuration(duration: String?): Long {
        if (duration.isNullOrBlank()) return 0L
        var seconds = 0L
        // Each colon-separated part is one more base-60 place, so "02:03" is 123 s, or 123,000 ms.
        // A lone number is seconds. Any part that is not a number, including an empty one such as
        // in "1::2", makes the whole result 0.
        for (part in duration.trim().split(":")) {
            val n = part.trim().toLongOrNull() ?: return 0L
            seconds = seconds * 60 + n
        }
        return seconds * 1000
    }

    @JvmStatic fun toDurationMillis(duration: String?): Long = parseDuration(duration)

    /**
     * This always returns a new list, so the caller may change it without touching the source.
     */
    @JvmStatic fun <T> copyList(list: List<T>?): ArrayList<T> = if (list == null) ArrayList() else ArrayList(list)

    @Suppress("DEPRECATION")
    @JvmStatic fun createProgressDialog(activity: Activity?): ProgressDialog? {
        if (activity == null) return null
        return ProgressDialog(activity).apply {
            setMessage(activity.getString(R.string.utilb_loading))
            // The dialog cannot be cancelled with back or an outside touch; the caller has to
            // dismiss it.
            setCancelable(false)
        }
    }

    // ---- classes by date (batch2) ----

    /**
     * The days of the attendance date strip: from the batch's start date to [daysAfter] days after
     * [anchor]; a day is marked selected when it is one of [selectedDates] (days holding classes).
     */
    @JvmStatic fun getAttendanceDaysList(anchor: java.util.Calendar, daysAfter: Int, selectedDates: List<String>,
            batchStartDate: java.util.Date): ArrayList<co.classplus.app.data.model.calendarview.VerticalDayModelSelected> {
        val dayName = java.text.SimpleDateFormat("EEE", java.util.Locale.getDefault())
        val dateFormat = java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault())
        // end is inclusive. Days are compared as full timestamps, so the last day is included only
        // when its time of day is not later than anchor's.
        val end = (anchor.clone() as java.util.Calendar).apply { add(java.util.Calendar.DAY_OF_MONTH, daysAfter) }
        val day = java.util.Calendar.getInstance().apply { time = batchStartDate }
        val days = ArrayList<co.classplus.app.data.model.calendarview.VerticalDayModelSelected>()
        // A batch start after end gives an empty list.
        while (!day.after(end)) {
            val date = dateFormat.format(day.time)
            days.add(co.classplus.app.data.model.calendarview.VerticalDayModelSelected(dayName.format(day.time),
                day.get(java.util.Calendar.DAY_OF_MONTH), date, selectedDates.contains(date)))
            day.add(java.util.Calendar.DAY_OF_MONTH, 1)
        }
        return days
    }
}
