package co.classplus.app.ui.tutor.batchdetails.overview

import co.classplus.app.ui.base.PlainScreenActivity
import co.thor.irjez.R

/** A stand-in for Zoom's webinar (an outside program): shows the webinar whose link it is sent in PARAM_ZOOM_URL. */
class ZoomWebinarActivity : PlainScreenActivity() {
    override fun screenTitle(): CharSequence? = getString(R.string.plain_title_zoom_webinar)

    /**
     * The screen's only row is the text sent in PARAM_ZOOM_URL.
     */
    override fun itemLines(): List<Any?> = listOf(text("PARAM_ZOOM_URL"))
}
