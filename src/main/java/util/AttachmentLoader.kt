package util

import android.content.Context
import app.util.AttachmentHelper
import co.classplus.app.data.model.notices.history.Attachment
import java.io.File

/** The saved copy of a downloaded attachment, named after its URL's file name. */
class AttachmentLoader {
    /**
     * load names the attachment first, then looks its file up by that name.
     */
    companion object {
        /** The attachment's downloaded file, or null when it was not downloaded yet. */
        fun load(context: Context, attachment: Attachment): File? =
            named(attachment).let { if (AttachmentHelper.isDownloaded(context, it)) AttachmentHelper.getDownloadedFile(context, it) else null }

        /** [attachment] with the file name its URL gives, when it has none. */
        fun named(attachment: Attachment): Attachment = attachment.apply {
            // A name that is already set is kept, and the attachment is changed in place. For
            // example, a URL ending /docs/a.pdf?x=1 gives a.pdf, and a null url leaves the name
            // null.
            if (fileName.isNullOrEmpty()) fileName = url?.substringBefore('?')?.substringAfterLast('/')
        }
    }
}
