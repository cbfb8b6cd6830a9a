/*
 * A bottom sheet offers three ways to add question-paper files. Each row's tap first closes the
 * sheet and then passes the choice to the listener the host set through setItemActionListener. The
 * host must set that listener before the user taps.
 */
package questionpaper

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.permission.BaseBottomSheetDialogFragment
import co.thor.irjez.R

/** How to add the question paper's files: take pictures, pick images, or pick a PDF. */
class UploadQuePaperBottomSheet : BaseBottomSheetDialogFragment() {

    interface ItemActionListener {
        fun onTakePicturesClick()

        fun onAddImagesClick()

        fun onUploadPdfClick()
    }

    /**
     * This field is held only in memory, so a sheet the system recreates has no listener until the
     * host sets it again, and taps then only dismiss.
     */
    private var listener: ItemActionListener? = null

    fun setItemActionListener(listener: ItemActionListener?) {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.bottom_sheet_upload_que_paper, container, false)
        // Each row dismisses before calling back, and the safe call means a tap with no listener
        // just closes the sheet.
        view.findViewById<View>(R.id.tv_take_pictures).setOnClickListener { dismiss(); listener?.onTakePicturesClick() }
        view.findViewById<View>(R.id.tv_add_images).setOnClickListener { dismiss(); listener?.onAddImagesClick() }
        view.findViewById<View>(R.id.tv_upload_pdf).setOnClickListener { dismiss(); listener?.onUploadPdfClick() }
        return view
    }

    companion object {
        fun newInstance(): UploadQuePaperBottomSheet = UploadQuePaperBottomSheet()
    }
}
