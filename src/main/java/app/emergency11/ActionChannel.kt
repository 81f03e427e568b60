package app.emergency11

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * A screen's one-off user actions (long clicks and the like): views send them, and whoever
 * observes the channel receives each action sent after it subscribed.
 */
class ActionChannel<T : Any> {

    private val subject = PublishSubject.create<T>()

    fun send(action: T) {
        subject.onNext(action)
    }

    fun observe(): Observable<T> = subject
}
