package app.presence

import io.reactivex.subjects.PublishSubject

/** Follows the users' presence until destroyed; destroyed ends the observed user streams. */
class PresenceTracker {
    val destroyed: PublishSubject<Unit> = PublishSubject.create()

    fun destroy() {
        destroyed.onNext(Unit)
    }
}
