package enquiry

import android.os.Bundle
import co.classplus.app.data.model.enquiry.Enquiry

/** What the enquiry edit screen asks of its presenter: save an edited enquiry, and retry a failed save. */
interface BaseView<V : EnquiryEditView> {
    fun editEnquiry(enquiry: Enquiry, caretakerId: Int)
    fun getCaretakerId(): Int
    /**
     * apiTag names the call to repeat. The bundle may be null.
     */
    fun onRestoreArgs(bundle: Bundle?, apiTag: String?)
}
