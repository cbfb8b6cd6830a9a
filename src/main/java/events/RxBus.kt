package events

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * The app's event bus: screens post events (RefreshEvent, BatchCodeEvent, chat and live-session
 * events ...) and every subscriber of [toObservable] receives those posted after it subscribed.
 */
class RxBus {

    /**
     * Serialized so that posts from several threads reach subscribers one at a time.
     */
    private val subject = PublishSubject.create<Any>().toSerialized()

    fun post(event: Any) = subject.onNext(event)

    /**
     * Same as post.
     */
    fun send(event: Any) = subject.onNext(event)

    fun toObservable(): Observable<Any> = subject

    fun hasObservers(): Boolean = subject.hasObservers()
}
