/*
 * Gathers app-wide helpers behind one shared instance: number, currency and ISO-8601 duration
 * formatting, name initials, URL scheme fixing, HLS media source creation and a family of share
 * actions. The instance is built eagerly in the companion object. Its init block reads the day,
 * month and year labels through ClassplusApplication.context, so that context must be ready before
 * AppUtils is first touched. Amount formatting reads the locale flag, currency position and
 * currency symbol from the application's DataManager on every call. The share methods funnel into
 * shareToWhatsApp or shareText, which start activities with the Context they are given.
 */
package app.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.util.SparseArray
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.hls.HlsMediaSource
import co.classplus.app.ClassplusApplication
import co.thor.irjez.R
import java.net.URLEncoder
import java.text.NumberFormat
import java.util.Locale

class AppUtils private constructor() {


    companion object {

        /**
         * Created when the class initializes. Constructing it runs the init block below, which
         * reads localized strings, so any companion call triggers that read too.
         */
        private val instance = AppUtils()

        @JvmStatic
        fun getInstance() = instance


        /** A drawable of the app's resources. */
        @JvmStatic
        fun getDrawable(resId: Int, context: Context): android.graphics.drawable.Drawable? =
            androidx.core.content.ContextCompat.getDrawable(context, resId)

        /** Logs a handled error (to the log and the crash reporter). */
        @JvmStatic
        fun logError(throwable: Throwable?) = Logger.logError(throwable)

        /**
         * Runs the runnable inline when already on the main thread, so it finishes before this
         * returns. From any other thread it is posted to the main looper and runs later, and the
         * caller does not wait. A null runnable is ignored.
         */
        fun runOnMainThread(runnable: Runnable?) {
            runnable?.let {
                val looper = Looper.myLooper()
                if (looper == Looper.getMainLooper()) {
                    it.run()
                } else {
                    Handler(Looper.getMainLooper()).post(it)
                }
            }
        }


    }


    enum class VideoHostType(val type: String) {
        YOUTUBE("youtube-hosted"),
        JW_PLAYER("jw-hosted"),
        EXO_HOSTED("exo-hosted"),
        AGORA("agora-hosted"),
        YOUTUBE_EXO("youtube-exo"),
        YOUTUBE_LIVE("youtube-live"),
        YOUTUBE_NEW("youtube-new"),
        YOUTUBE_HTML("youtube-html")
    }

    enum class ConnectionMode(val value: Int) {
        OFFLINE(1),
        ONLINE(2),
    }

    /**
     * Maps unit codes 1, 2 and 3 to the localized days, months and years labels. It is filled once
     * at construction, so the labels stay in the language that was active at that moment.
     */
    private val unitLabels: SparseArray<String> = SparseArray(3)

    init {
        unitLabels.put(
            1,
            ClassplusApplication.context.getString(R.string.days)
        )
        unitLabels.put(
            2,
            ClassplusApplication.context.getString(R.string.months)
        )
        unitLabels.put(
            3,
            ClassplusApplication.context.getString(R.string.years)
        )
    }

    /**
     * Builds an HLS source over the application's shared HTTP data source factory. The context's
     * application context must be a ClassplusApplication, or the cast throws. A null url becomes
     * an empty URI instead of failing here.
     */
    fun createHlsMediaSource(context: Context, url: String?): HlsMediaSource {
        val dataSourceFactory = (context.applicationContext as ClassplusApplication).getHttpDataSourceFactory()

        val mediaItem = MediaItem.fromUri(url ?: "")

        return HlsMediaSource.Factory(dataSourceFactory)
            .createMediaSource(mediaItem)
    }

    fun withHttpsScheme(url: String): String {
        return if (url.startsWith("http://") || url.startsWith("https://")) url else "https://$url"
    }

    /**
     * Uses the en-IN number format with up to two decimals and adds a plus sign only for positive
     * values. For example, 1234.5 gives "+1,234.5" and 0 gives "0". Negative values keep the
     * formatter's own minus sign.
     */
    fun formatSignedNumber(value: Double): String {
        val formatter = NumberFormat.getNumberInstance(Locale("en", "IN"))
        formatter.minimumFractionDigits = 0
        formatter.maximumFractionDigits = 2

        return if (value > 0) {
            "+${formatter.format(value)}"
        } else {
            formatter.format(value)
        }
    }

    /**
     * Uses the US locale when ViewUtils.hasValue accepts the stored US-locale flag, otherwise the
     * device default, and rounds to decimalDigits. Null, empty, "null" and unparsable strings all
     * return null; unparsable ones get there through the caught NumberFormatException. With the US
     * locale, "1234.567" gives "1,234.57". The currency symbol then goes after the number when the
     * stored currency position passes ViewUtils.hasValue, and before it otherwise, with one space
     * either way.
     */
    fun formatAmount(value: String?, decimalDigits: Int = 2): String? {
        val formatter = if (ViewUtils.hasValue(
                ClassplusApplication.getInstance().getDataManager().getUsLocaleFlag()
            )
        ) NumberFormat.getInstance(Locale.US) else NumberFormat.getInstance()
        formatter.maximumFractionDigits = decimalDigits
        try {
            if (!value.isNullOrEmpty() && !value.equals("null", ignoreCase = true))
                return value.toDouble().let {
                    val formattedValue = formatter.format(it)

                    if (ViewUtils.hasValue(ClassplusApplication.getInstance().getDataManager().getCurrencyPosition()))
                        "$formattedValue ${ClassplusApplication.getInstance().getDataManager().getCurrencySymbol()}"
                    else
                        "${ClassplusApplication.getInstance().getDataManager().getCurrencySymbol()} $formattedValue"
                }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    fun formatWholeAmount(value: String?): String? {
        // Delegates with the default of two decimal digits.
        return formatAmount(value)
    }

    /**
     * Compares the name case-insensitively against every AppConstants.EntityType name and returns
     * that entry's value. It returns -1 when no name matches.
     */
    fun findValueByName(name: String): Int {
        var type = -1
        val enumValues = AppConstants.EntityType.values()
        for (entityType in enumValues) {
            if (name.equals(entityType.name, ignoreCase = true)) type = entityType.value
        }
        return type
    }

    /**
     * Maps the batch and course class-type strings to 3 and 4. Null or any other string gives -1.
     */
    fun toTypeCode(type: String?): Int {
        return when (type) {
            AppConstants.ClassType.BATCH.value -> {
                3
            }

            AppConstants.ClassType.COURSE.value -> {
                4
            }

            else -> -1
        }
    }

    /**
     * Takes the upper-cased first letter of up to two space-separated words, skipping the blank
     * pieces that repeated spaces produce. For example, "mary  ann lee" gives "MA". An empty or
     * blank name gives an empty string.
     */
    fun getInitials(name: String): String {
        var initials = ""
        val names = name.split(" ")
        for (l in names) {
            if (initials.length < 2 && ViewUtils.isNotNullOrEmpty(l.trim())) initials += l.toCharArray()[0].toString()
                .uppercase(Locale.ROOT)
        }
        return initials
    }

    /**
     * Returns the shared array itself, not a copy, so any change a caller makes is seen by every
     * later caller.
     */
    fun getUnitLabels(): SparseArray<String> {
        return unitLabels
    }

    fun getCurrentTutorId(ctx: Context): Int {
        val pref = ctx.getSharedPreferences("classplus_pref", Context.MODE_PRIVATE)
        // Reads from a private preferences file. A result of -1 means no tutor id has been stored.
        return pref.getInt("PREF_KEY_CURRENT_TUTOR_ID", -1)
    }

    // Turns an ISO-8601 duration such as PT1H2M3S into [DD:]HH:MM:SS
    fun formatDuration(duration: String): String {
        // Removing "PT" leaves the unit letters as markers, and each part is the digits between
        // the previous marker and its own. For "PT1H2M3S" the string becomes "1H2M3S" with H, M
        // and S at indexes 1, 3 and 5. That gives hour "1", minute "2" and second "3", each passed
        // through DateUtils2.padToTwoDigits.
        val timeString = duration.replace("PT", "")

        val indexD = timeString.indexOf("DT")
        val indexH = timeString.indexOf("H")
        val indexM = timeString.indexOf("M")
        val indexS = timeString.indexOf("S")

        var day: String? = null
        var hour: String? = null
        var minute: String? = null
        var second: String? = null

        var isDay = false
        var isHour = false
        var isMinute = false

        // A day part appears as "P<n>DT…", where no "PT" is present to remove. For "P1DT2H" the
        // text before "DT" is "P1", whose digits give the day, and the hour begins two characters
        // after the D.
        if (timeString.contains("DT")) {
            day = DateUtils2.padToTwoDigits(timeString.substring(0, indexD).replace("[^0-9]".toRegex(), ""))
            isDay = true
        }

        if (timeString.contains("H")) {
            hour = if (isDay) {
                DateUtils2.padToTwoDigits(
                    timeString.substring(indexD + 2, indexH).replace("[^0-9]".toRegex(), "")
                )
            } else {
                DateUtils2.padToTwoDigits(
                    timeString.substring(0, indexH).replace("[^0-9]".toRegex(), "")
                )
            }
            isHour = true
        }

        if (timeString.contains("M")) {
            // Each part starts right after the nearest earlier marker that was found, which is why
            // the isDay, isHour and isMinute flags are tracked.
            minute = if (isHour) {
                DateUtils2.padToTwoDigits(
                    timeString.substring(indexH + 1, indexM).replace("[^0-9]".toRegex(), "")
                )
            } else {
                if (isDay) {
                    DateUtils2.padToTwoDigits(
                        timeString.substring(indexD + 2, indexM).replace("[^0-9]".toRegex(), "")
                    )
                } else {
                    DateUtils2.padToTwoDigits(
                        timeString.substring(0, indexM).replace("[^0-9]".toRegex(), "")
                    )
                }
            }

            isMinute = true
        }

        if (timeString.contains("S")) {
            second = if (!isHour && !isMinute) {
                DateUtils2.padToTwoDigits(
                    timeString.substring(0, indexS).replace("[^0-9]".toRegex(), "")
                )
            } else {
                if (isMinute) {
                    DateUtils2.padToTwoDigits(
                        timeString.substring(indexM + 1, indexS).replace("[^0-9]".toRegex(), "")
                    )
                } else {
                    DateUtils2.padToTwoDigits(
                        timeString.substring(indexH + 1, indexS).replace("[^0-9]".toRegex(), "")
                    )
                }
            }
        }

        // Missing hours, minutes or seconds print as "00". The day and its colon appear only when
        // a day was found, so "PT45S" yields "00:00:" followed by the padded seconds.
        return "${if (day != null) "$day:" else ""}${hour ?: "00"}:${
            minute ?: "00"
        }:${second ?: "00"}"

    }

    fun shareText(context: Context, text: String?) {
        val shareIntent = Intent()
        shareIntent.action = Intent.ACTION_SEND
        shareIntent.type = "text/plain"
        shareIntent.putExtra(Intent.EXTRA_TEXT, text)
        // Wraps the plain-text send intent in a chooser titled with the share string. No
        // ActivityNotFoundException is caught here.
        context.startActivity(Intent.createChooser(shareIntent, context.getString(R.string.share)))
    }

    fun shareInvite(
        context: Context, referralLink: String?, referrerName: String?, excfName: String?,
        role: Int = 0
    ) {
        // Only excfName is checked. An empty one logs and shares nothing.
        if (TextUtils.isEmpty(excfName)) {
            Log.d("ERROR", "Empty sharing text")
            return
        }
        val longMessage =
            String.format(context.getString(R.string.you_have_been_given_special), referrerName, excfName, referralLink)
        // When ViewUtils.hasValue accepts role, the message goes through the generic chooser;
        // otherwise it goes to shareToWhatsApp.
        if (ViewUtils.hasValue(role))
            shareText(context, longMessage)
        else
            shareToWhatsApp(context, longMessage, null)
    }


    fun shareToWhatsApp(context: Context, text: String?, number: String?) {
        if (text.isNullOrEmpty()) return
        // Only the text is URL-encoded as UTF-8. The number is inserted as given.
        val url =
            if (ViewUtils.isNotNullOrEmpty(number)) "https://api.whatsapp.com/send?phone=$number&text=" + URLEncoder.encode(
                text,
                "UTF-8"
            ) else "https://api.whatsapp.com/send?text=" + URLEncoder.encode(text, "UTF-8")
        val sendIntent = Intent(Intent.ACTION_VIEW)
        sendIntent.data = Uri.parse(url)
        // Pinned to the com.whatsapp package first. If that app is missing, the exception path
        // clears the package and launches only when some other activity can resolve the link;
        // otherwise nothing happens and no error is reported.
        sendIntent.setPackage("com.whatsapp")
        try {
            context.startActivity(sendIntent)
        } catch (e: ActivityNotFoundException) {
            sendIntent.setPackage(null)
            if (sendIntent.resolveActivity(context.packageManager) != null) {
                context.startActivity(sendIntent)
            }
        }
    }

    /**
     * Does nothing for a null packageName. Otherwise it lists the activities that accept a
     * plain-text ACTION_SEND and targets the first one whose package starts with packageName.
     */
    fun shareViaPackage(context: Context, packageName: String?, image: String?, text: String?) {
        packageName?.let {
            var found = false
            val share = Intent(Intent.ACTION_SEND)
            share.putExtra(Intent.EXTRA_TEXT, text)
            share.type = "text/plain"
            val resInfos = context.packageManager.queryIntentActivities(share, PackageManager.MATCH_DEFAULT_ONLY)
            // Because this iterator is named it, it shadows the let parameter, so packageName is
            // used explicitly below.
            val it: Iterator<*> = resInfos.iterator()
            while (it.hasNext()) {
                val info = it.next() as ResolveInfo
                // Facebook also matches Facebook Lite; scanning goes on and the last match is used
                if (packageName == "com.facebook.katana") {
                    if (info.activityInfo.packageName.startsWith(packageName) ||
                        info.activityInfo.packageName.lowercase(Locale.getDefault())
                            .startsWith("com.facebook.lite")
                    ) {
                        share.setClassName(
                            info.activityInfo.packageName,
                            info.activityInfo.name
                        )
                        found = true
                    }
                } else if (info.activityInfo.packageName.startsWith(packageName)) {
                    share.setClassName(
                        info.activityInfo.packageName,
                        info.activityInfo.name
                    )
                    found = true
                    break
                }
            }
            if (found) {
                context.startActivity(share)
            } else {
                // With no matching app, falls back to an ACTION_VIEW of the image URI when one is
                // given. If no handler is found, the exception is only printed.
                val sendIntent = Intent()
                sendIntent.putExtra(Intent.EXTRA_TEXT, text)
                sendIntent.action = Intent.ACTION_VIEW
                if (image != null) sendIntent.data = Uri.parse(image)
                try {
                    context.startActivity(sendIntent)
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                }
            }
        }
    }

    fun shareCourse(isBought: Boolean, courseName: String?, trainerName: String?, context: Context) {
        if (TextUtils.isEmpty(courseName) || TextUtils.isEmpty(trainerName)) {
            Log.d("ERROR", "Empty sharing text")
            return
        }

        val longMessage = String.format(
            context.getString(R.string.checkout_this_course),
            courseName, trainerName
        )

        val buyMessage = String.format(
            context.getString(R.string.bought_this_amazing_course),
            courseName, trainerName
        )

        // Bought courses share the bought message and others the check-out message. Both fill in
        // the course name, then the trainer name.
        val finalText = if (isBought) {
            buyMessage
        } else {
            longMessage
        }

        shareToWhatsApp(context, finalText, null)
    }

    fun shareMessage(text: String?, context: Context) {
        // Empty or null text logs and returns before any intent is built.
        if (TextUtils.isEmpty(text)) {
            Log.d("ERROR", "Empty sharing text")
            return
        }
        shareToWhatsApp(context, text, null)
    }
}
