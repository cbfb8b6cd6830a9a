/*
 * Builds the video-quality menu for a player from the tracks that a DefaultTrackSelector has
 * mapped. addTrackQualities walks renderers, groups and tracks, keeps the tracks that are fully
 * handled and have a numeric label, tags 700–800 as HD and 1000–1100 as FHD with a small red
 * suffix made by buildColoredSpan, and then reverses the list. addAutoQuality appends an "Auto"
 * copy of the entry whose bitrate text matches a given value. Both methods change the caller's
 * list in place.
 */
package app.live.quality

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import androidx.media3.common.C
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.ui.DefaultTrackNameProvider
import app.util.Logger
import co.classplus.app.ClassplusApplication
import co.classplus.app.data.model.meltedor.VideoQuality
import co.classplus.app.ui.common.offline.manager.TrackRendererUtils
import co.thor.irjez.R

object TrackQualityHelper {

    fun addAutoQuality(
        alVideoQuality: ArrayList<VideoQuality>,
        quality: String
    ) {
        // The match uses the bitrate field, which addTrackQualities fills with the numeric label
        // text, for example "720".
        val qualityIndex = alVideoQuality.indexOfFirst { it.bitrate == quality }

        // When nothing matches, no Auto entry is added. Each matching call appends another Auto
        // entry.
        if (qualityIndex >= 0) {

            val autoQuality = VideoQuality(
                alVideoQuality[qualityIndex].trackLabel,
                alVideoQuality[qualityIndex].rendererIndex,
                alVideoQuality[qualityIndex].selectionOverride,
                alVideoQuality[qualityIndex].type,
                SpannableStringBuilder(ClassplusApplication.appContext.getString(R.string.auto)),
                alVideoQuality[qualityIndex].bitrate
            )
            // Inserting at size appends, so Auto goes after every existing entry.
            alVideoQuality.add(alVideoQuality.size, autoQuality)
            Logger.logDebug("@@LiveSessionViewModel", "Added Auto: addAutoQuality")

        }
    }

    /**
     * Makes the text from start to the end 0.8 times the size and red. start must be within
     * 0..text.length, or setSpan throws.
     */
    fun buildColoredSpan(context: Context, text: String, start: Int): Spannable {
        val spannable = SpannableString(text)

        spannable.setSpan(RelativeSizeSpan(0.8F), start, spannable.length, 0)
        spannable.setSpan(
            ForegroundColorSpan(context.resources.getColor(R.color.colorRed, null)),
            start,
            spannable.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        return spannable
    }

    fun addTrackQualities(
        context: Context,
        trackSelector: DefaultTrackSelector,
        alVideoQuality: ArrayList<VideoQuality>
    ) {
        try {

            // Null before the selector has mapped tracks. In that case the list is left untouched,
            // including its order.
            val mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo()

            if (mappedTrackInfo != null) {

                for (rendererIndex in 0..<mappedTrackInfo.getRendererCount()) {
                    // Renderers that TrackRendererUtils rejects add nothing.
                    if (!TrackRendererUtils.isRendererSupported(mappedTrackInfo, rendererIndex))
                        continue
                    val trackType = mappedTrackInfo.getRendererType(rendererIndex)
                    val trackGroupArray = mappedTrackInfo.getTrackGroups(rendererIndex)

                    for (groupIndex in 0..<trackGroupArray.length) {

                        for (trackIndex in 0..<trackGroupArray[groupIndex].length) {
                            // Only tracks reported as FORMAT_HANDLED are added. The others are
                            // only logged.
                            val isTrackSupported =
                                mappedTrackInfo.getTrackSupport(rendererIndex, groupIndex, trackIndex) ==
                                    C.FORMAT_HANDLED

                            if (isTrackSupported) {

                                val override = DefaultTrackSelector.SelectionOverride(
                                    groupIndex,
                                    trackIndex
                                )

                                val rawLabel: String = DefaultTrackNameProvider(context.resources).getTrackName(trackGroupArray[groupIndex].getFormat(trackIndex))
                                // An "Unknown" label ends the scan of the current group. Later
                                // tracks in that group are skipped, and the next group is still
                                // scanned.
                                if (rawLabel.equals("Unknown") && rawLabel.any { !it.isDigit() }) {
                                    break
                                }
                                // Keeps the part after "×" of the first comma-separated field, without spaces
                                val parts = rawLabel.split(",")
                                // For example, "1280 × 720, 1.50 Mbps" splits into two fields. The
                                // part of the first field after "×", without spaces, gives "720".
                                val trackLabel = when {
                                    parts.size == 2 -> parts[0].split("×")[1].replace(" ", "")
                                    rawLabel.contains("×") -> rawLabel.split("×")[1].replace(" ", "")
                                    else -> rawLabel.replace(" ", "")
                                }

                                // Only labels made entirely of digits go on. A label containing
                                // letters or other symbols is dropped.
                                if (trackLabel.isNotEmpty() && trackLabel.matches(Regex("[0-9]+"))) {
                                    // Looked up before this track is added, so it finds an earlier
                                    // entry with the same label, either from this scan or already
                                    // in the list.
                                    val sameQualityIndex = alVideoQuality.indexOfFirst { it.bitrate == trackLabel }

                                    val apiResolution = trackLabel.toInt()
                                    val trackResolution = SpannableStringBuilder(
                                        when (apiResolution) {
                                            in 700..800 -> {
                                                // For example, with trackLabel "720", range is "720p
                                                // " and start is 5, so only the text after it, such
                                                // as "HD", is reduced and coloured.
                                                val range = "${trackLabel}p "
                                                val start = range.length
                                                val baseText: String
                                                val updatedText: String

                                                if (sameQualityIndex != -1) {
                                                    // Compares, as text, the digits of the second comma
                                                    // field of the stored entry's raw label with those
                                                    // of this track. The stored entry keeps the "HQ" tag
                                                    // when its digits compare greater; otherwise this
                                                    // track gets "720p HD HQ" and the stored entry
                                                    // becomes plain "720p HD".
                                                    baseText = if (alVideoQuality[sameQualityIndex].trackLabel.split(
                                                            ","
                                                        )[1].trim().filter(Char::isDigit) > parts[1].trim().filter(Char::isDigit)
                                                    ) {
                                                        updatedText = range + "HD"
                                                        "${alVideoQuality[sameQualityIndex].videoBitrate} HQ"
                                                    } else {
                                                        updatedText = range + "HD HQ"
                                                        range + "HD"
                                                    }

                                                    // Rewrites the earlier entry's display text in
                                                    // place, so both entries of the same height end up
                                                    // tagged.
                                                    alVideoQuality[sameQualityIndex].videoBitrate = SpannableStringBuilder(buildColoredSpan(context, baseText, start))
                                                } else {
                                                    updatedText = range + "HD"
                                                }

                                                buildColoredSpan(context, updatedText, start)
                                            }

                                            in 1000..1100 -> "${trackLabel}p ".let { res -> buildColoredSpan(context, res + "FHD", res.length) }

                                            else -> trackLabel
                                        }
                                    )

                                    // The raw label goes into the first field and the numeric text
                                    // into the bitrate field. This is the order that
                                    // addAutoQuality copies.
                                    alVideoQuality.add(VideoQuality(rawLabel, rendererIndex, override, trackType, trackResolution, trackLabel))
                                }
                            }

                            Logger.logInfo(
                                "@@LiveSessionViewModel", "TrackSelection: track item $groupIndex: isTrackSupported: $isTrackSupported")
                        }
                    }
                }

                // Reverses the whole list, including any entries that were in it before the call.
                alVideoQuality.reverse()
            }
        }
        catch (e: Exception) {
            // An exception keeps the entries added so far and skips the reversal.
            e.printStackTrace()
        }
    }
}
