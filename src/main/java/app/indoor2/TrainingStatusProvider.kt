package app.indoor2

import app.indoor3.LocationTracker
import app.map3.ResponseMapper
import app.users2.UserManager
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

class TrainingStatusProvider(userManager: UserManager) : LocationTracker {
    val trainingSubject = BehaviorSubject.createDefault<Boolean>(false)
    val subscriptions = CompositeDisposable()

    init {
        subscriptions.add(userManager.observeCurrentUser()
                .switchMap(ResponseMapper.trgmFilter)
                .map { user -> user?.trainingAuthorized == true }
                .subscribe({ trainingSubject.onNext(it) }, { it.printStackTrace() }))
    }

    /**
     * Starts at false, and an equal value is not emitted twice in a row.
     */
    override fun observeRunning(): Observable<Boolean> = trainingSubject.distinctUntilChanged()

    override fun stop() {
        subscriptions.clear()
    }
}
