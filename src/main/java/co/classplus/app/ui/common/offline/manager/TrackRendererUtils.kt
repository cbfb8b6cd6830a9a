package co.classplus.app.ui.common.offline.manager

import androidx.media3.common.C
import androidx.media3.exoplayer.trackselection.MappingTrackSelector

object TrackRendererUtils {

    /** A renderer is offered for selection when it plays video, audio or text and has tracks mapped to it. */
    @JvmStatic
    fun isRendererSupported(mappedTrackInfo: MappingTrackSelector.MappedTrackInfo, rendererIndex: Int): Boolean {
        // With no track groups there is nothing to pick, so even a video, audio or text renderer
        // is left out.
        if (mappedTrackInfo.getTrackGroups(rendererIndex).length == 0) return false
        return when (mappedTrackInfo.getRendererType(rendererIndex)) {
            // Every other renderer type is never offered.
            C.TRACK_TYPE_VIDEO, C.TRACK_TYPE_AUDIO, C.TRACK_TYPE_TEXT -> true
            else -> false
        }
    }
}
