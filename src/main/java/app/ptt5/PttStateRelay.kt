/*
 * Shares one BehaviorSubject of state pairs, so a new subscriber first gets the most recent pair,
 * if there is one. Subscribing registers a PttStateListener with AppComponentHolder.
 */
package app.ptt5

import io.reactivex.subjects.BehaviorSubject
import io.reactivex.Observable

class PttStateRelay() : PttStateProvider {
    @Volatile
    private var subscribed = false
    private val subject: BehaviorSubject<Pair<String, PttState>> = BehaviorSubject.create<Pair<String, PttState>>()
    private val pttTimer = PttStateListener(this)

    override fun observePttState(): Observable<Pair<String, PttState>> {
        // Runs once per subscription: each subscribe calls registerObserver and each disposal
        // calls unregisterObserver with the same listener.
        return subject.doOnSubscribe { subscribed = true; app.connect.AppComponentHolder.registerObserver(pttTimer) }
                .doOnDispose { subscribed = false; app.connect.AppComponentHolder.unregisterObserver(pttTimer) }
    }
}
