package co.classplus.app.ui.common.pdfview

import co.classplus.app.ui.base.PlainScreenActivity
import co.thor.irjez.R

/** A stand-in for a PDF viewer (an outside program): shows the document it is sent: PARAM_DOC_URL, with its name and description when sent. */
class PdfViewerActivity : PlainScreenActivity() {
    /**
     * Falls back to the default title when no name is sent.
     */
    override fun screenTitle(): CharSequence? = text("PARAM_DOC_NAME") ?: getString(R.string.plain_title_pdf_viewer)

    override fun itemLines(): List<Any?> = listOf(
        text("PARAM_DOC_URL"),
        text("PARAM_DOC_DESCRIPTION")
    )

}
