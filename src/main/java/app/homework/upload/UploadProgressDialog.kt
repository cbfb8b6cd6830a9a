/*
 * Shows a progress dialog while a list of file paths uploads in parallel, then hands the collected
 * attachments to UploadListener.onUploaded. uploadAll gives each path its own coroutine. Missing
 * or unsupported files, and files whose signed-URL request fails, publish a failed Attachment at
 * once; supported files get a signed URL and stream through FileUploader with a
 * SingleUploadCallback. Every result goes through the shared Uploader stream, which
 * observeProgress reads on the main thread to update the count, the percentage and the list.
 * onStop cancels both the coroutine scope and that subscription.
 */
package app.homework.upload

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.LayerDrawable
import android.net.Uri
import android.os.Bundle
import android.view.Window
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.util.DateUtils2
import app.util.FileUploader
import app.util.FileUtils
import app.util.ViewUtils
import co.classplus.app.data.model.notices.history.Attachment
import co.classplus.app.data.model.s3Upload.UploadResponseModel
import co.classplus.app.data.network.retrofit.RetrofitException
import co.thor.irjez.R
import com.google.gson.JsonObject
import data.DataManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * With a null filePaths nothing uploads, the count reads 0/0 and only the done view closes the
 * dialog.
 */
class UploadProgressDialog(context: Context,
                           private var filePaths: ArrayList<String>?,
                           var dataManager: DataManager,
                           var listener: UploadListener, private val allowMultiple: Boolean = false): Dialog(context) {

    private var titleView: TextView? = null
    private var countView: TextView? = null
    private var percentView: TextView? = null
    private var progressBar: ProgressBar? = null
    private var doneView: TextView? = null
    /**
     * Set once from the path count; the dialog completes when uploadedCount reaches it.
     */
    private var totalCount: Int = 0
    private var disposable: Disposable? = null

    /**
     * Internal so SingleUploadCallback can post events into the same stream this dialog observes.
     */
    internal val uploader: Uploader = Uploader()
    private var attachments: ArrayList<Attachment> = arrayListOf()
    /**
     * Only incremented inside the observer, which runs on the main thread.
     */
    @Volatile
    private var uploadedCount = 0
    /**
     * Last progress value shown; one field shared by all files, used only to skip repeated values.
     */
    private var lastBytes: Long = 0

    // Coroutine scope tied to this dialog
    private val scope: CoroutineScope = MainScope()

    // region Listener
    interface UploadListener {
        // Receives every finished item, failed ones included (isUploaded 2 with a failureReason),
        // in the order their events arrived.
        fun onUploaded(attachments: ArrayList<Attachment>)

        fun onCancelled()
    }
    // endregion Listener

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_upload_attachments)
        titleView = findViewById(R.id.tv_dialog_title)
        progressBar = findViewById(R.id.dialog_progressBar)
        doneView = findViewById(R.id.tv_done)
        countView = findViewById(R.id.tv_dialog_count)
        percentView = findViewById(R.id.tv_dialog_percentage)

        window?.setBackgroundDrawableResource(android.R.color.transparent)
        // The back button and outside taps can't close the dialog; only the done view or
        // completion dismisses it.
        setCancelable(false)
        // The cast requires the layout's progress drawable to be a LayerDrawable that has an
        // android.R.id.progress layer.
        val progressBarDrawable: LayerDrawable = progressBar?.progressDrawable as LayerDrawable
        val progressDrawable = progressBarDrawable.findDrawableByLayerId(android.R.id.progress)

        ViewUtils.tintDrawable(progressDrawable, ContextCompat.getColor(this.context, R.color.progress_front))
        doneView?.setOnClickListener {
            dismiss()
            listener.onCancelled()
        }

        // Subscribing before uploadAll puts the observer in place before any upload can post an
        // event.
        observeProgress()

        // With an empty list totalCount stays 0, no event ever arrives, and the dialog waits for
        // the done view.
        filePaths?.let {
            totalCount = it.size
            uploadAll(it)
        }
        countView?.setText("$uploadedCount/$totalCount")
        percentView?.setText("0%")
    }

    override fun onStop() {
        super.onStop()
        scope.cancel()
        disposable?.let {
            if (!it.isDisposed) it.dispose()
        }
    }

    private fun uploadAll(filePaths: ArrayList<String>) {
        scope.launch(Dispatchers.IO) {
            // async inherits Dispatchers.IO from the launch, so each file's blocking signed-URL
            // call runs on an IO thread concurrently.
            val deferreds = filePaths.map { filePath ->
                async {
                    val validPath = FileUtils.resolvePath(filePath)
                    val file = validPath?.let { File(it) }
                    // Unresolvable or missing paths are reported under the raw path as the file
                    // name, with an empty extension.
                    if(validPath == null || file == null || !file.exists()){
                        val attachment = Attachment(
                            "", "", "", filePath
                        )
                        attachment.isUploaded = 2
                        attachment.localPath = filePath
                        attachment.pathUri = Uri.parse(filePath)
                        attachment.failureReason = context.getString(R.string.invalid_file)
                        uploader.send(SuccessEvent(attachment))
                    }else if(FileUtils.isSupportedFile(file)) {
                        uploadFile(file, filePath)
                    } else {

                        val attachment = Attachment(
                            "", "", "", file.name
                        )
                        attachment.isUploaded = 2
                        attachment.localPath = filePath
                        attachment.pathUri = Uri.parse(filePath)
                        attachment.failureReason = context.getString(R.string.invalid_file)
                        uploader.send(SuccessEvent(attachment))
                    }
                }
            }

            // Wait for every file to be handled
            deferreds.awaitAll()
        }
    }

    /**
     * Runs synchronously on the caller's IO thread up to uploadStreaming; the final result then
     * arrives through SingleUploadCallback.
     */
    private fun uploadFile(file: File, filePath: String) {
        val uploadSignedUrlData =
            DateUtils2.buildUploadRequest(FileUtils.getFileExtension(file), 1, false)
        val uploadResponse = executeUpload(uploadSignedUrlData)
        val uploadSignedUrls = uploadResponse?.data

        // Only the first signed URL and key are used, since the request is built for one file.
        if (uploadSignedUrls != null && uploadSignedUrls.isNotEmpty()) {
            val uploadSignedUrl = uploadSignedUrls?.get(0)?.uploadSignedUrl
            val key = uploadSignedUrls?.get(0)?.key
            val extension = FileUtils.getFileExtension(file)
            val fileUploader = FileUploader(
                file,
                uploadSignedUrl,
                key,
                extension,
                dataManager
            )
            fileUploader.setListener(SingleUploadCallback(filePath, this, file))
            fileUploader.uploadStreaming()
        } else {
            val attachment = Attachment(
                FileUtils.getFileExtension(file), "", "", file.name
            )
            attachment.isUploaded = 2
            attachment.localPath = filePath
            attachment.pathUri = Uri.parse(filePath)
            // Any missing response is reported as a connection problem, including non-200 codes
            // and IOExceptions from executeUpload.
            attachment.failureReason = context.getString(R.string.no_internet_connection)
            uploader.send(SuccessEvent(attachment))
        }
    }

    /**
     * Blocking Retrofit execute: returns the body only on HTTP 200. A 401 is logged, and every
     * other code or IOException gives null.
     */
    private fun executeUpload(uploadRequest: JsonObject): UploadResponseModel? {
        val call = dataManager.getSignedUploadUrls(
            dataManager.getAccessToken(), uploadRequest)
        try {
            val response = call.execute()
            return if(response.code() == 200) {
                response.body()
            } else if(response.code() == 401){
                // A 401 is passed to the shared error logging before giving up.
                app.util.Logger2.logError(RetrofitException.httpError(response.raw().request.url.toString(), response, null))
                null
            } else null
        } catch (e: IOException) {
            return null
        }
    }

    private fun observeProgress() {
        disposable = uploader.events()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                when (result) {
                    is SuccessEvent -> {
                        // Counts failures as well as successes, since both arrive as SuccessEvent.
                        uploadedCount++
                        countView?.setText("$uploadedCount/$totalCount")

                        // Renaming before adding keeps every collected file name unique among
                        // those already collected.
                        result.attachment?.also {
                            renameDuplicate(it)
                            attachments.add(it)
                        }

                        // Dismiss first, then deliver the full list once every file has produced
                        // an event.
                        if(uploadedCount == totalCount){
                            dismiss()
                            listener.onUploaded(attachments)
                        }
                    }
                    is ProgressEvent -> {
                        result.progress?.let {
                            // Repeated identical values are dropped to avoid redundant view
                            // updates.
                            if (lastBytes != it) {
                                lastBytes = it
                                val percentage = computePercent(it, totalCount, uploadedCount)
                                progressBar?.setProgress(percentage)
                                percentView?.setText("$percentage%")
                            }
                        }
                    }
                    else -> {}
                }
            }, { exception ->
                exception.printStackTrace()
            })
    }

    /**
     * Compares names without extension, so a new "notes.png" also clashes with an existing
     * "notes.pdf". With "notes.pdf" and "notes_1.pdf" already collected, a new "notes.pdf" tries
     * "notes", then "notes_1", then settles on "notes_2.pdf". Names with no clash are still
     * rewritten as name plus "." plus the extension from FileUtils.
     */
    private fun renameDuplicate(newItem: Attachment) {
        val name = FileUtils.getNameWithoutExtension(newItem.fileName)
        var counter = 0
        var modified = name

        while (true) {
            val duplicate = attachments.find {
                FileUtils.getNameWithoutExtension(it.fileName) == modified
            }
            if (duplicate == null) {
                val ext = FileUtils.getExtensionFromName(newItem.fileName)
                newItem.fileName = "${modified}.${ext}"
                break
            }
            counter++
            modified = "${name}_${counter}"
        }
    }

    /**
     * Gives each file an equal share of 100 and treats currentStepProgress as a 0–100 figure for
     * the file in flight. Example: 4 files, 1 done, progress 50 gives 25 + 12.5 = 37.5, truncated
     * to 37.
     */
    private fun computePercent(currentStepProgress: Long, totalSteps: Int, completedSteps: Int): Int {
        val stepWeight = 100.0 / totalSteps
        val currentProgress = completedSteps * stepWeight
        return (currentProgress + currentStepProgress / 100.0 * stepWeight).toInt()
    }
}
