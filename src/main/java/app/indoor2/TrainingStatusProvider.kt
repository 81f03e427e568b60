/*
 * Publishes whether the current user's role is something other than CONSUMER. Each user change
 * switches, through ResponseMapper.trgmFilter, to a stream of role codes, dropping the previous
 * user's stream. The newest code decides the value held in a subject that starts at false, and
 * observers get it without repeats.
 */
package app.indoor2

import app.indoor3.LocationTracker
import app.map3.ResponseMapper
import app.users2.UserManager
import app.config.UserProfile2
import com.norvivex.flex.AppLog
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

class TrainingStatusProvider(userManager: UserManager) : LocationTracker {
    val trainingSubject = BehaviorSubject.createDefault<Boolean>(false)
    val subscriptions = CompositeDisposable()

    init {
        subscriptions.add(userManager.observeCurrentUser()
                .switchMap(ResponseMapper.trgmFilter as io.reactivex.functions.Function<UserProfile2, Observable<String>>)
                .map { user -> (AppLog.UserRole.byCode[user] ?: AppLog.UserRole.CONSUMER) != AppLog.UserRole.CONSUMER }
                .subscribe({ trainingSubject.onNext(it) }, { it.printStackTrace() }))
    }

    override fun observeRunning(): Observable<Boolean> = trainingSubject.distinctUntilChanged()

    override fun stop() {
        // Ends the user subscription; trainingSubject keeps its last value.
        subscriptions.clear()
    }
}
