package co.classplus.app.ui.common.chat.chatwindow

import android.content.Context
import app.util.AttachmentHelper
import app.util.FileUtils
import callback.DownloadCallback
import co.classplus.app.data.model.chatV2.MessageStatus
import co.classplus.app.data.model.chatV2.MessageV2
import co.classplus.app.data.model.chatV2.MessagesModel
import co.classplus.app.data.model.notices.history.Attachment
import co.classplus.app.data.network.retrofit.RetrofitException
import co.classplus.app.ui.base.BasePresenter
import com.google.gson.JsonObject
import data.DataManager
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import schedulers.SchedulerProvider
import util.AttachmentLoader
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import javax.inject.Inject

/**
 * A conversation's messages through the server: opening it (by id, or with a user), sending text,
 * and the message list's formatting and attachments (downloaded once, their paths remembered).
 */
class ChatWindowPresenter<V : ChatWindowView> @Inject constructor(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable,
    private val context: Context
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable) {

    /**
     * Set by each load. Until then, sendMessage drops the text.
     */
    private var conversationId: String? = null
    /**
     * Each message id maps to its attachment's local path, kept across launches.
     */
    private val savedPaths = context.getSharedPreferences("chat_attachments", Context.MODE_PRIVATE)

    fun getUserId(): Int = dataManager.userId

    /** Opens the conversation [id], or else the one with [participantUserId]. */
    fun openConversation(id: String?, participantUserId: Int) {
        // An id loads that conversation. Without one, the server opens the conversation with the
        // user.
        val call = if (id != null) dataManager.getMessages(id)
        else dataManager.openConversation(JsonObject().apply { addProperty("participantUserId", participantUserId) })
        load(call)
    }

    private fun load(call: Observable<MessagesModel>) {
        mvpView?.showLoading()
        compositeDisposable.add(call.subscribeOn(schedulerProvider.io()).observeOn(schedulerProvider.ui())
            .subscribe({ model ->
                if (!isViewAttached) return@subscribe
                mvpView.hideLoading()
                val conversation = model.data.conversation
                conversationId = conversation.conversationId
                // A null message list is shown as empty.
                mvpView.onConversationLoaded(conversation, model.data.messages ?: ArrayList())
            }, { throwable ->
                if (!isViewAttached) return@subscribe
                mvpView.hideLoading()
                // Only RetrofitException is reported. Other errors just end the loading state.
                if (throwable is RetrofitException) handleApiError(throwable, null, "CHAT_MESSAGES_API")
            }))
    }

    /** Shows [text] as not yet sent, then marks it sent when the server saves it. */
    fun sendMessage(text: String) {
        // Nothing is sent before a conversation has loaded, and blank text is dropped.
        val id = conversationId ?: return
        if (text.isBlank()) return
        val message = MessageV2().apply {
            // A random key, also sent in the request, that ties the local copy to the server's
            // saved message.
            messageIdentifierKey = UUID.randomUUID().toString()
            userId = this@ChatWindowPresenter.getUserId()
            messageType = 1
            // Trimmed, so "  hi " is both shown and sent as "hi".
            messageText = text.trim()
            // The same UTC form that format() parses back.
            messageTime = utcFormat().format(Date())
            messageStatus = MessageStatus.NOT_SENT.status
        }
        // Shown as NOT_SENT before the request starts.
        mvpView.onMessageQueued(message)
        val request = JsonObject().apply {
            addProperty("messageText", message.messageText)
            addProperty("messageIdentifierKey", message.messageIdentifierKey)
        }
        compositeDisposable.add(dataManager.sendMessage(id, request)
            .subscribeOn(schedulerProvider.io()).observeOn(schedulerProvider.ui())
            .subscribe({ model ->
                if (isViewAttached) mvpView.onMessageSent(model.data.message)
            }, { throwable ->
                if (isViewAttached && throwable is RetrofitException) handleApiError(throwable, null, "CHAT_SEND_API")
            }))
    }

    // ---- the message list's formatting ----

    private fun utcFormat() = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply {
        // The trailing 'Z' is only a literal, so times are read as UTC because of this zone. A
        // string with another offset would be read wrongly.
        timeZone = TimeZone.getTimeZone("UTC")
    }

    /**
     * A null or unparsable time gives "" instead of throwing. The output uses the device's locale
     * and time zone.
     */
    private fun format(time: String?, pattern: String): String =
        runCatching { SimpleDateFormat(pattern, Locale.getDefault()).format(utcFormat().parse(time!!)!!) }.getOrDefault("")

    fun formatTime(time: String?): String = format(time, "hh:mm a")

    fun formatDateLabel(time: String?): String = format(time, "dd MMM yyyy")

    /** The local day of [time]: messages of one day share a date label. */
    fun getDayKey(time: String?): String = format(time, "yyyy-MM-dd")

    /**
     * A null name gives "".
     */
    fun formatUserName(name: String?): String = name.orEmpty()

    fun getMimeType(path: String?): String = FileUtils.getFileExtension(path)

    /**
     * The URL is returned unchanged.
     */
    fun getThumbnailUrl(url: String?): String? = url

    // ---- attachments ----

    fun hasRemoteAttachment(message: MessageV2): Boolean = !message.messageAttachmentUrl.isNullOrEmpty()

    /**
     * True when any path is known. Whether that file still exists is not checked.
     */
    fun hasLocalAttachment(message: MessageV2): Boolean =
        !message.messageAttachmentLocalPath.isNullOrEmpty() || getLocalPath(message.messageId) != null

    fun getLocalPath(messageId: String?): String? = messageId?.let { savedPaths.getString(it, null) }

    fun saveAttachmentPath(messageId: String?, path: String?) {
        // A null id is ignored. A null path removes the entry, and apply() writes in the
        // background.
        if (messageId != null) savedPaths.edit().putString(messageId, path).apply()
    }

    /**
     * The lookup and the download build the attachment the same way, so getDownloadedFile names
     * the same file the download wrote.
     */
    private fun attachmentOf(url: String?) = AttachmentLoader.named(Attachment().apply { this.url = url })

    /** Where the message's attachment is, or is saved once downloaded. */
    fun getLocalAttachmentPath(message: MessageV2): String? =
        message.messageAttachmentLocalPath ?: getLocalPath(message.messageId)
        ?: message.messageAttachmentUrl?.let { AttachmentHelper.getDownloadedFile(context, attachmentOf(it)).absolutePath }

    fun downloadAttachment(url: String?, callback: DownloadCallback) {
        val attachment = attachmentOf(url)
        AttachmentHelper.download(context, attachment, 1, object : AttachmentHelper.DownloadListener {
            override fun onDownloadComplete() =
                callback.onDownloadComplete(AttachmentHelper.getDownloadedFile(context, attachment).absolutePath)

            // Reports the URL that failed.
            override fun onDownloadFailed() = callback.onDownloadFailed(url)
        })
    }

    fun openAttachment(path: String) {
        mvpView?.openAttachment(path)
    }

    /** A tapped attachment opens from where it is kept. */
    fun onMessageClicked(message: MessageV2) {
        (message.messageAttachmentLocalPath ?: getLocalPath(message.messageId))?.let { openAttachment(it) }
    }

    fun openReply(position: Int, parentMessageId: String?, messageId: String?) {
        parentMessageId?.let { mvpView?.scrollToMessage(it) }
    }
}
