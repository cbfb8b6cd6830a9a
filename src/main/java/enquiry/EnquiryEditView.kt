package enquiry

import androidx.annotation.StringRes
import co.classplus.app.data.model.enquiry.Enquiry
import co.classplus.app.ui.base.MvpView

/** The screen that edits an enquiry: told when the server has saved it. */
interface EnquiryEditView : MvpView {
    fun showToast(@StringRes resId: Int)
    /**
     * Called once the server has saved the edit. The activity then closes with the enquiry as its
     * result.
     */
    fun onEnquiryEdited(enquiry: Enquiry)
}
