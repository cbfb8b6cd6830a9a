/*
 * Shows one attachment row with its name, creator line, file-type icon and an optional
 * rename/delete menu. A tap opens, previews or downloads the file. The tap checks run in a fixed
 * order: clicks disabled, a public PDF or document opened in the viewer, downloads not allowed, a
 * download already running, a local file, an already downloaded file, and only then a new
 * download. progressBar.tag holds the attachment this holder is downloading. bind and the download
 * callbacks compare against it so a recycled holder does not show another row's progress. The
 * listener supplies the folder name and click state and handles deletes and renames.
 */
package freeresources.adapters

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.TextAppearanceSpan
import android.view.Menu
import android.view.View
import android.widget.PopupMenu
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.databinding.AttachmentItemBinding
import app.util.AttachmentHelper
import app.util.FileUtils
import co.classplus.app.data.model.notices.history.Attachment
import co.classplus.app.ui.common.pdfview.PdfViewerActivity
import co.thor.irjez.R
import callback.DownloadCallback
import app.extensions.hasText
import app.extensions.isNotNullOrEmpty
import app.extensions.toVisibility
import java.io.File

class AttachmentViewHolder(private val binding: AttachmentItemBinding, private val listener: StudyMaterialAdapter.Listener?) : RecyclerView.ViewHolder(binding.root) {
    fun bind(
        attachment: Attachment,
        query: String?,
        canModifyAttachments: Boolean,
        canDownload: Boolean,
        isPrivate: Boolean
    ) {
        // The name comes from the local path first, then the stored fileName, then the last part
        // of the URL.
        val attachmentName = if (attachment.localPath.isNotNullOrEmpty()) {
            FileUtils.getFileName(attachment.localPath)
        } else {
            if (attachment.fileName.isNotNullOrEmpty()) attachment.fileName else FileUtils.getFileName(attachment.url)
        }

        binding.tvCreatedBy.text = binding.root.context.getString(R.string.by_person, attachment.createdByName)
        // The "by" line is hidden when there is no creator name.
        binding.tvCreatedBy.visibility = attachment.createdByName.hasText().toVisibility()

        // Highlights the first case-insensitive match of the query. For example, the name
        // "Notes.pdf" with query "pdf" gives startIndex 6 and endIndex 9, so "pdf" turns bold in
        // colorPrimary. A null query or no match shows the plain name.
        query?.also {
            val startIndex = attachmentName.lowercase().indexOf(it.lowercase())
            val endIndex = startIndex + (it.length)
            if (startIndex != -1) {
                val spannableString = SpannableString(attachmentName)
                // A size of -1 keeps the current text size. The ColorStateList has one empty state
                // set, so the color applies in every state.
                val style = TextAppearanceSpan(null, Typeface.BOLD, -1, ColorStateList(arrayOf(IntArray(0)), intArrayOf(ContextCompat.getColor(binding.root.context, R.color.colorPrimary))), null)
                spannableString.setSpan(style, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                binding.tvName.text = spannableString
            } else {
                binding.tvName.text = attachmentName
            }
        } ?: kotlin.run {
            binding.tvName.text = attachmentName
        }
        if (canModifyAttachments) {
            binding.ivMoreOptions.visibility = View.VISIBLE
            binding.ivMoreOptions.setOnClickListener { showPopupMenu(binding.root.context, attachment, binding.ivMoreOptions) }
        } else {
            binding.ivMoreOptions.visibility = View.GONE
        }
        // The extension comes from the local path, or else from the URL; fileName is not used
        // here. It drives both the icon and the preview check below.
        val extension = if (attachment.localPath.isNotNullOrEmpty()) {
            FileUtils.getFileExtension(attachment.localPath)
        } else {
            FileUtils.getFileExtension(attachment.url)
        }
        binding.ivFileType.setImageResource(FileUtils.getFileIcon(extension.lowercase()))
        // A recycled holder hides the progress bar unless the bar is tagged with this same
        // attachment, which is still downloading.
        if (binding.progressBar.tag != attachment) {
            binding.progressBar.visibility = View.GONE
            binding.progressBar.tag = null
        }

        itemView.setOnClickListener {
            // Taps do nothing while the listener reports clicks disabled. With no listener, the
            // checks continue.
            if (listener?.isClickDisabled() == true) {
                return@setOnClickListener
            } else if (!isPrivate && (FileUtils.isPdf(extension) || FileUtils.isDocument(extension))) {
                binding.root.context.startActivity(Intent(binding.root.context, PdfViewerActivity::class.java).putExtra("PARAM_DOC_URL", attachment.url))
            } else if (!canDownload) {
                listener?.onDownloadNotAllowed()
            } else if (binding.progressBar.visibility == View.VISIBLE) {
                Toast.makeText(binding.root.context, R.string.downloading_please_wait, Toast.LENGTH_SHORT).show()
            } else if (attachment.localPath.isNotNullOrEmpty()) {
                FileUtils.openFile(binding.root.context, File(attachment.localPath))
            } else {
                val loader = AttachmentHelper
                // The same folder name, from the listener or the default, is used by isDownloaded,
                // getDownloadedFile and download, so all three look in the same place.
                if (loader.isDownloaded(binding.root.context, attachment, listener?.getFolderName() ?: "Free Study Material ")) {
                    FileUtils.openFile(binding.root.context, loader.getDownloadedFile(binding.root.context, attachment, listener?.getFolderName() ?: "Free Study Material "))
                } else {
                    downloadAttachment(attachment)
                }
            }
        }
    }

    private fun showPopupMenu(context: Context, attachment: Attachment, v: View) {
        val popup = PopupMenu(context, v)
        // 101 is the item id of the rename entry
        popup.menu.add(Menu.NONE, 101, Menu.NONE, context.getString(R.string.rename))
        popup.menuInflater.inflate(R.menu.menu_single_option, popup.menu)
        popup.menu.findItem(R.id.option_1).setTitle(R.string.delete)
        popup.setOnMenuItemClickListener { menuItem ->
            when (menuItem.itemId) {
                R.id.option_1 -> {
                    listener?.onDeleteAttachment(attachment)
                }
                101 -> {
                    // The row's absoluteAdapterPosition is passed so the listener can find the
                    // renamed item.
                    listener?.onRenameAttachment(attachment, absoluteAdapterPosition)
                }
            }
            // Returning true marks every menu click as handled.
            true
        }

        popup.show()
    }

    /**
     * The bar is tagged with the attachment before the download starts. Callbacks that arrive
     * after the holder is rebound then clear the bar only if it still belongs to this attachment.
     */
    private fun downloadAttachment(attachment: Attachment, position: Int = 0) {
        binding.progressBar.visibility = View.VISIBLE
        binding.progressBar.tag = attachment
        AttachmentHelper.download(binding.root.context, attachment,
            listener?.getFolderName() ?: "Free Study Material ", object : DownloadCallback {
                override fun onDownloadFailed(errorMessage: String) {
                    Toast.makeText(binding.root.context, R.string.downloading_failed_try_again, Toast.LENGTH_SHORT).show()
                    if (binding.progressBar.tag == attachment) {
                        binding.progressBar.visibility = View.GONE
                        binding.progressBar.tag = null
                    }
                }

                override fun onDownloadComplete(downloadFilePath: String) {
                    // The finished file is opened even if the holder now shows a different row;
                    // only the bar reset is guarded.
                    FileUtils.openFile(binding.root.context, File(downloadFilePath))
                    if (binding.progressBar.tag == attachment) {
                        binding.progressBar.visibility = View.GONE
                        binding.progressBar.tag = null
                    }
                }

            })
        Toast.makeText(binding.root.context, R.string.downloading, Toast.LENGTH_SHORT).show()
    }

    companion object {
        const val MAX_LINES = 8
    }
}
