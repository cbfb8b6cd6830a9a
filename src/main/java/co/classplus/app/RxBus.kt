package co.classplus.app

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/** An app-wide event bus: what one screen posts, every subscriber of toObservable() receives. */
class RxBus {

    /**
     * Serialized so events sent from several threads at once reach subscribers one at a time. A
     * PublishSubject replays nothing, so an event sent while nobody subscribes is lost.
     */
    private val subject = PublishSubject.create<Any>().toSerialized()

    fun send(event: Any) = subject.onNext(event)

    fun post(event: Any) = send(event)

    fun toObservable(): Observable<Any> = subject

    fun hasObservers(): Boolean = subject.hasObservers()
}
