package app.indoor2

import app.errors.IndoorGateway
import app.indoor3.IndoorApi
import app.menu.LifecycleHost
import app.users2.UserManager
import com.norvivex.connectiongateway.retrofit.indoor.dto.IndoorPositionResponse
import download.EventBus
import features.indoor.view.SeriesView
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import indoor.beacons.BeaconSource
import indoor.model.IndoorGenericException
import indoor.model.IndoorPositionContentCover
import indoor.model.IndoorResult
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class OtherPositionsPresenter(val repository: BeaconSource,
                              val networkRepo: IndoorApi,
                              val userManager: UserManager
) : LifecycleHost(), SeriesView {

    val userState = userManager.getCurrentUser()
    val disposables = CompositeDisposable()
    var pendingRequest: Disposable? = null
    val positionsSubject = BehaviorSubject.create<IndoorResult<IndoorPositionContentCover>>()
    /**
     * Set when the presenter is built, so the first gap is measured from construction, not from
     * when tracking starts.
     */
    var lastUpdateTime: Long = System.currentTimeMillis()

    init {
        // networkRepo must be an IndoorGateway; any other IndoorApi throws ClassCastException
        // here.
        val gateway = networkRepo as IndoorGateway
        disposables.add(gateway.incomingEvents
                .subscribeOn(Schedulers.io())
                .filter { it.userId != null }
                .map { toPosition(it) }
                .subscribe({ otherPositionsSubject.onNext(it) }, { it.printStackTrace() }))
        disposables.add(gateway.incomingEmergencyEvents
                .subscribeOn(Schedulers.io())
                .filter { it.userId != null }
                .map { IndoorPositionContentCover(it, userManager.isUserHidden(it.userId!!), true) }
                .subscribe({ otherPositionsSubject.onNext(it) }, { it.printStackTrace() }))
    }

    val otherPositionsSubject = PublishSubject.create<IndoorPositionContentCover>()

    fun toPosition(content: IndoorPositionResponse.Content): IndoorPositionContentCover {
        return IndoorPositionContentCover(content, userManager.isUserHidden(content.userId!!), false)
    }

    override fun observeSeries(): Observable<IndoorResult<IndoorPositionContentCover>> {
        // Each call replaces the previous beacon pipeline. All callers share positionsSubject,
        // which replays the latest result.
        pendingRequest?.dispose()
        pendingRequest = repository.observeBeacons()
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .doOnNext {
                    // Checked before empty batches are filtered out, so empty batches also count
                    // toward the 10000 ms gap.
                    if (System.currentTimeMillis() - lastUpdateTime > 10000) EventBus.post(SnifferNoDataLog)
                }
                .filter { it.isNotEmpty() }
                .doOnNext { lastUpdateTime = System.currentTimeMillis() }
                .map { it.toList() }
                .flatMap { networkRepo.getOwnPositions(it) }
                .subscribe({ positionsSubject.onNext(it) }, { it.printStackTrace() })
        return positionsSubject
    }

    override fun stopTracking() {
        pendingRequest?.dispose()
        // After stopping, subscribers receive a failed result rather than the last position.
        positionsSubject.onNext(IndoorResult(isSuccess = false, error = IndoorGenericException()))
    }

    override fun startTracking() {
        stopTracking()
        disposables.clear()
    }

    override fun observeStatus(): Observable<IndoorPositionContentCover> {
        return otherPositionsSubject.filter { it.isForceEvent }
    }

    override fun observeLocations(): Observable<IndoorPositionContentCover> {
        return otherPositionsSubject.filter { !it.isForceEvent }
    }
}
