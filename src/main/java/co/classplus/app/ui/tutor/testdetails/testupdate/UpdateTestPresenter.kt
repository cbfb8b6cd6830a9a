/*
 * Chains the whole save into one Observable. A fromCallable step uploads each attachment in order
 * on the io scheduler. flatMap then builds the request from the resulting attachments and calls
 * saveQuestionPaper. Results arrive on the UI scheduler: success calls onQuestionPaperSaved, while
 * errors go to handleApiError when they are Retrofit failures and to showMessage otherwise. Since
 * the uploads run inside the callable, one failed upload ends the chain before any save request is
 * sent.
 */
package co.classplus.app.ui.tutor.testdetails.testupdate

import app.util.DateUtils2
import app.util.FileUploader
import app.util.FileUtils
import callbacks.UploadCallback
import co.classplus.app.data.model.notices.history.Attachment
import co.classplus.app.data.network.retrofit.RetrofitException
import co.classplus.app.ui.base.BasePresenter
import co.classplus.app.ui.base.MvpView
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import data.DataManager
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import schedulers.SchedulerProvider
import java.io.File
import javax.inject.Inject

/**
 * Saves a practice test's question paper: its files not yet uploaded go to signed addresses first,
 * then the files' addresses, the question count and the marks per correct and incorrect answer.
 */
class UpdateTestPresenter @Inject constructor(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BasePresenter<UpdateTestPresenter.View>(dataManager, schedulerProvider, compositeDisposable) {

    interface View : MvpView {
        fun onQuestionPaperSaved()
    }

    fun saveQuestionPaper(batchTestId: Int, files: List<Attachment>, questionCount: Int, correctMarks: Double,
                          incorrectMarks: Double, totalMarks: Double) {
        mvpView?.showLoading()
        // fromCallable defers the uploads until subscription, so they run on the io scheduler set
        // below rather than on the caller's thread; map keeps the input order.
        compositeDisposable.add(Observable.fromCallable { files.map { upload(it) } }
            .flatMap { uploaded ->
                val request = JsonObject().apply {
                    add("attachments", JsonArray().apply {
                        // Each attachment is sent as url, format and fileName only.
                        uploaded.forEach { add(JsonObject().apply { addProperty("url", it.url); addProperty("format", it.format); addProperty("fileName", it.fileName) }) }
                    })
                    addProperty("totalQuestions", questionCount)
                    addProperty("correctMarks", correctMarks)
                    addProperty("incorrectMarks", incorrectMarks)
                    // maxMarks is the total the activity holds, passed through unchanged.
                    addProperty("maxMarks", totalMarks)
                }
                dataManager.saveQuestionPaper(batchTestId, request)
            }
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({
                if (!isViewAttached) return@subscribe
                mvpView.hideLoading()
                mvpView.onQuestionPaperSaved()
            }) { error ->
                if (!isViewAttached) return@subscribe
                mvpView.hideLoading()
                if (error is RetrofitException) handleApiError(error, null, "API_SAVE_QUESTION_PAPER")
                else mvpView.showMessage(error.message)
            })
    }

    /** A file already at an address as it is; a local file uploaded to a signed address (off the main thread). */
    private fun upload(file: Attachment): Attachment {
        // A file that has a url is returned as is, and so is one with no localPath. Only a file
        // with a local path and an empty url is uploaded.
        if (!file.url.isNullOrEmpty() || file.localPath.isNullOrEmpty()) return file
        val local = File(file.localPath)
        val extension = FileUtils.getFileExtension(local.name)
        // Requests one signed upload address for the file's extension and blocks on execute(),
        // which is why this must run off the main thread.
        val signed = dataManager.getSignedUploadUrls(dataManager.accessToken, DateUtils2.buildUploadRequest(extension, 1, false))
            .execute().body()?.data?.firstOrNull() ?: throw IllegalStateException("No upload address for ${local.name}")
        var result: Attachment? = null
        var failure: Exception? = null
        // result and failure are read right after upload() returns, so only a report made before
        // that return counts.
        FileUploader(local, signed.uploadSignedUrl, signed.key, extension, dataManager).apply {
            setListener(object : UploadCallback {
                override fun onProgress(progress: Long?) {}
                override fun onSuccess(attachment: Attachment) { result = attachment }
                override fun onFailure(exception: Exception) { failure = exception }
            })
        }.upload()
        // With no result, the reported exception is thrown; if nothing was reported, an
        // IllegalStateException naming the file is thrown instead.
        return result ?: throw failure ?: IllegalStateException("Upload of ${local.name} failed")
    }
}
