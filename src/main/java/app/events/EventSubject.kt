package app.events

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.subjects.PublishSubject

/**
 * Hot stream of one-off events (messages, errors) that a view model pushes with [onNext] and a
 * view subscribes to. Like a PublishSubject, an event reaches only the observers subscribed when
 * it is pushed.
 */
class EventSubject<T : Any> : Observable<T>() {

    private val subject = PublishSubject.create<T>()

    fun onNext(event: T) {
        subject.onNext(event)
    }

    override fun subscribeActual(observer: Observer<in T>) {
        subject.subscribe(observer)
    }
}
