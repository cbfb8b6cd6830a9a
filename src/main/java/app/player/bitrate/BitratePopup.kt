/*
 * Builds a popup listing the available video qualities, marks one row as selected, and applies the
 * chosen quality to a Media3 DefaultTrackSelector. setupView must run first. It stores the
 * selector, inflates one row per quality, ticks and applies the starting quality, and wires each
 * row's click to onBitrateClicked. A click restyles the previously ticked row and the new one,
 * then calls setVideoQuality. That method commits a selection override for the quality's renderer
 * and reports the choice through the constructor callback. The caller shows the popup through
 * mPopupWindowBitrate.
 */
package app.player.bitrate

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.util.Log
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import co.classplus.app.data.model.meltedor.VideoQuality
import co.thor.irjez.R
import app.extensions.makeVisible
import java.util.ArrayList

/**
 * lastSelectedQuality picks the starting row in setupView. Every time setVideoQuality commits a
 * quality, callback is invoked with shouldSeekToStart set to true and the quality's videoBitrate
 * as text.
 */
class BitratePopup(
    private val lastSelectedQuality: String?,
    private val callback: (shouldSeekToStart: Boolean, selectedBitrate: String) -> Unit
){

    private val logTag = "BitratePopupWindow"

    /**
     * Holds the row text of the last clicked row. It starts empty and setupView never writes it,
     * so the first click on any row, including the pre-ticked one, passes the change check in
     * onBitrateClicked.
     */
    private var selectedBitrate: String = ""
    /**
     * The row currently styled as ticked; onBitrateClicked restores its normal styling before
     * ticking a new row.
     */
    private lateinit var previousLinearLayout: View
    private lateinit var trackSelector: DefaultTrackSelector
    /**
     * Reading this before setupView has run throws UninitializedPropertyAccessException, because
     * it is only assigned there.
     */
    lateinit var mPopupWindowBitrate: PopupWindow

    @SuppressLint("StaticFieldLeak")
    fun setupView(activity: Activity,
                  trackSelector: DefaultTrackSelector,
                  alVideoQuality: ArrayList<VideoQuality>
    ) {
        Log.i(logTag, "setupView: lastSelectedQuality: $lastSelectedQuality")
        this.trackSelector = trackSelector

        val view = View.inflate(activity, R.layout.bitrate_popup_menu, null)
        // The last argument makes the popup focusable, so it takes touch and key focus while
        // shown.
        mPopupWindowBitrate = PopupWindow(view,WRAP_CONTENT, WRAP_CONTENT, true)

        val videoQuality360P = alVideoQuality.firstOrNull {
            it.videoBitrate.toString() == "360"
        }

        val videoQualityAutoQuality = alVideoQuality.firstOrNull {
            it.videoBitrate.toString() == "Auto"
        }

        val videoQualityLastSelected = alVideoQuality.firstOrNull {
            it.videoBitrate.toString() == lastSelectedQuality
        }



        // Example: for the list Auto, 360, 720 with lastSelectedQuality null, the 360 entry is
        // chosen. With lastSelectedQuality "1080", which is not in the list, it falls back to
        // Auto. If neither candidate exists, the result is null and setVideoQuality ignores it.
        val applicableQuality = if (lastSelectedQuality.isNullOrEmpty()) {
            videoQuality360P ?: videoQualityAutoQuality
        } else {
            videoQualityLastSelected ?: videoQualityAutoQuality
        }

        Log.i(logTag, "setupView: applicableQuality: ${applicableQuality?.videoBitrate}")

        for (quality in alVideoQuality) {

            val viewBitrate = View.inflate(activity, R.layout.custom_bitrate_view, null)
            val llIndividualBitrateParent = viewBitrate.findViewById<LinearLayout>(R.id.llIndividualBitrateParent)
            val tvBitrate = llIndividualBitrateParent.findViewById<TextView>(R.id.tvBitrate)

            val vBR = quality.videoBitrate
            val br = quality.bitrate

            Log.i(logTag, "setupView: vBR: $vBR; br: $br")
            tvBitrate.text = quality.videoBitrate

            // The match is on the displayed text, not on object identity. If several entries share
            // the same videoBitrate text, each one is ticked and applied in turn, and the last one
            // stays in previousLinearLayout.
            if (tvBitrate.text.toString() == "${applicableQuality?.videoBitrate}") {
                Log.i(logTag, "setupView: bitrate matched for: ${applicableQuality?.videoBitrate}")
                llIndividualBitrateParent.findViewById<View>(R.id.ivTickMark).makeVisible()

                llIndividualBitrateParent.findViewById<ImageView>(R.id.ivTickMark).setColorFilter(
                    activity.resources.getColor(
                        R.color.color_00ADE7), PorterDuff.Mode.MULTIPLY)
                llIndividualBitrateParent.findViewById<TextView>(R.id.tvBitrate)
                    .setTextColor(activity.resources.getColor(R.color.color_00ADE7))
                llIndividualBitrateParent.setBackgroundColor(
                    activity.resources.getColor(R.color.white,null)
                )
                // previousLinearLayout is set only here before any click; if no row matched, the
                // first click has no previous row to reset.
                previousLinearLayout = llIndividualBitrateParent
                // Setup already commits the starting quality to the track selector, so building
                // the popup notifies the callback before the user clicks anything.
                setVideoQuality(applicableQuality)
            }
            // Each listener captures its own quality; the clicked row view is passed in so that
            // only that row is restyled.
            llIndividualBitrateParent.setOnClickListener {
                onBitrateClicked(activity, quality, it)
            }
            view.findViewById<LinearLayout>(R.id.llDynamicBitrateParent).addView(viewBitrate)
        }

        mPopupWindowBitrate.isOutsideTouchable = true
        mPopupWindowBitrate.isOutsideTouchable = true
        mPopupWindowBitrate.isFocusable = true;
        mPopupWindowBitrate.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    private fun onBitrateClicked(
        activity: Activity, selectedQuality: VideoQuality?, view: View
    ) {
        val bitrate = view.findViewById<TextView>(R.id.tvBitrate).text.toString()
        // Clicking the row that is already selected only closes the popup, without touching the
        // selector or the callback.
        if (selectedBitrate != bitrate) {
            if (::previousLinearLayout.isInitialized) {
                previousLinearLayout.setBackgroundColor(activity.resources.getColor(R.color.white, null))
                previousLinearLayout.findViewById<ImageView>(R.id.ivTickMark).visibility = View.INVISIBLE
                previousLinearLayout.findViewById<TextView>(R.id.tvBitrate)
                    .setTextColor(activity.resources.getColor(R.color.color_7D8592))
            }

            view.findViewById<TextView>(R.id.tvBitrate)
                .setTextColor(activity.resources.getColor(R.color.color_7D8592))

            view.setBackgroundColor(activity.resources.getColor(R.color.white, null))
            view.findViewById<ImageView>(R.id.ivTickMark).visibility = View.VISIBLE

            view.findViewById<ImageView>(R.id.ivTickMark).setColorFilter(
                activity.resources.getColor(
                    R.color.color_00ADE7
                ), PorterDuff.Mode.MULTIPLY
            )

            view.findViewById<TextView>(R.id.tvBitrate)
                .setTextColor(activity.resources.getColor(R.color.color_00ADE7))

            // These are updated before setVideoQuality so that the next click resets this row and
            // a repeat click on it is recognised.
            previousLinearLayout = view
            selectedBitrate = bitrate
            setVideoQuality(selectedQuality)
            mPopupWindowBitrate.dismiss()
        } else
            mPopupWindowBitrate.dismiss()
    }

    fun setVideoQuality(quality: VideoQuality?) {
        Log.i(logTag, "setVideoQuality: quality: ${quality?.videoBitrate}")
        // A null quality, as produced when setupView finds no applicable entry, changes nothing
        // and does not notify the callback.
        quality ?: return
        val parameters: DefaultTrackSelector.Parameters = trackSelector.parameters
        val parametersBuilder = parameters.buildUpon()
        val mappedTrackInfo = trackSelector.currentMappedTrackInfo
        parametersBuilder
            .clearSelectionOverrides(quality.rendererIndex)
            .setRendererDisabled(quality.rendererIndex, false)
        // Until the selector has mapped tracks, currentMappedTrackInfo is null. In that case
        // nothing is committed and the callback is not called.
        if (mappedTrackInfo != null) {
            val trackGroups = mappedTrackInfo.getTrackGroups(quality.rendererIndex)
            if (trackGroups != null) {
                parametersBuilder.setSelectionOverride(
                    quality.rendererIndex, trackGroups,
                    quality.selectionOverride
                )
                // A null override clears any pinned override for this renderer and its track
                // groups, then notifies the callback.
                if (quality.selectionOverride == null) {
                    // The callback runs before setParameters, so the listener is notified before
                    // the new parameters reach the selector.
                    callback(true, quality.videoBitrate.toString())
                    val parameters: DefaultTrackSelector.Parameters.Builder = trackSelector.buildUponParameters()
                            .clearSelectionOverride(quality.rendererIndex, trackGroups)
                    trackSelector.setParameters(parameters)
                } else {
                    callback(true, quality.videoBitrate.toString())
                    // This branch commits to the selector; the override for this renderer and
                    // its track groups replaces whatever was pinned before.
                    val parameters: DefaultTrackSelector.Parameters.Builder = trackSelector.buildUponParameters()
                            .setSelectionOverride(
                                quality.rendererIndex,
                                trackGroups,
                                quality.selectionOverride
                            )
                    trackSelector.setParameters(parameters)
                }
            }
        }
    }
}
