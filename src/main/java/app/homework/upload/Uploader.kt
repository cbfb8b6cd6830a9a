package app.homework.upload

import co.classplus.app.data.model.notices.history.Attachment
import io.reactivex.Observable
import io.reactivex.subjects.ReplaySubject

/**
 * The upload dialog's event stream: the files' uploads (on background threads) send their events,
 * the dialog observes them. Events sent before the dialog subscribes are kept for it.
 */
internal class Uploader {
    /**
     * Serialized because uploads send from several background threads. The ReplaySubject keeps
     * every event, so a dialog that subscribes late still receives all of them in order.
     */
    private val subject = ReplaySubject.create<Any>().toSerialized()

    fun send(event: Any) = subject.onNext(event)

    fun events(): Observable<Any> = subject
}

/** One file is done: uploaded (isUploaded 1) or failed (isUploaded 2, with its failure reason). */
internal class SuccessEvent(val attachment: Attachment?)

/** The current file's progress in percent. */
internal class ProgressEvent(val progress: Long?)
