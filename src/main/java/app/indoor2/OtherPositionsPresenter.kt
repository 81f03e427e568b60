/*
 * Produces the user's own indoor position and other users' positions as streams. Own positions
 * come from observeSeries: beacon scans are located through networkRepo, and the results go into
 * positionsSubject, which replays the latest one. Other users' positions and emergency events come
 * from the gateway subscriptions made in init. They go into otherPositionsSubject, which
 * observeStatus and observeLocations split by isForceEvent. stopTracking ends the own-position
 * pipeline and publishes a failure.
 */
package app.indoor2

import app.call.flow.SwitchingCallback
import app.config.ConfigHelper
import app.config.FeatureFlags
import app.errors.IndoorGateway
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventData
import indoor.model.IndoorUnknownException
import indoor.model.OtherIndoorException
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
     * Set at construction and after each scan with beacons; the no-data log measures from it.
     */
    var lastUpdateTime: Long = System.currentTimeMillis()

    init {
        val gateway = networkRepo as IndoorGateway
        // Events without a userId are dropped, since toPosition asserts it is non-null; a stream
        // error is only printed, which ends that subscription.
        disposables.add(gateway.incomingEvents
                .subscribeOn(Schedulers.io())
                .filter { it.userId != null }
                .map { toPosition(it) }
                .subscribe({ otherPositionsSubject.onNext(it) }, { it.printStackTrace() }))
        disposables.add(gateway.incomingEmergencyEvents
                .subscribeOn(Schedulers.io())
                .filter { it.userId != null }
                .map(SwitchingCallback(this, 15) as io.reactivex.functions.Function<EmergencyEventData, IndoorPositionContentCover>)
                .subscribe({ otherPositionsSubject.onNext(it) }, { it.printStackTrace() }))
    }

    val otherPositionsSubject = PublishSubject.create<IndoorPositionContentCover>()

    fun toPosition(content: IndoorPositionResponse.Content): IndoorPositionContentCover {
        return IndoorPositionContentCover(content, userManager.isUserHidden(content.userId!!), false)
    }

    override fun observeSeries(): Observable<IndoorResult<IndoorPositionContentCover>> {
        // Only one own-position pipeline feeds positionsSubject at a time; a new call replaces the
        // previous one.
        pendingRequest?.dispose()
        pendingRequest = repository.observeBeacons()
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .doOnNext {
                    // Checked on every scan before filtering, so once 10000 ms pass without a
                    // usable scan, each further scan logs; e.g. a usable scan at t=0 and an empty
                    // scan at t=10.5 s give 10500 > 10000.
                    if (System.currentTimeMillis() - lastUpdateTime > 10000) EventBus.post(SnifferNoDataLog)
                }
                .filter { it.isSuccess && it.value?.beacons?.isNotEmpty() == true }
                .doOnNext { lastUpdateTime = System.currentTimeMillis() }
                .map { it.value!! }
                .flatMap { networkRepo.locate(it, positionMode()).map(::toPositionResult).onErrorReturnItem(IndoorResult(false, null, IndoorUnknownException())) }
                .subscribe({ positionsSubject.onNext(it) }, { it.printStackTrace() })
        return positionsSubject
    }

    /**
     * The position mode sent with each locate request: none for a pending user, 3 (fixed beacons)
     * when the user may not send GPS or the fixed-beacons model is on, none otherwise.
     */
    fun positionMode(): Int? {
        // The user is read again on every locate request, so changes to the user apply from the
        // next scan.
        val user = userManager.getCurrentUser()
        if (user.pending) return null
        return if (with(ConfigHelper) { user.isForbiddenToSendGps() } || FeatureFlags.getUseFixedBeaconsModel()) 3 else null
    }

    /**
     * The own position as a series value. A failure, or a success without a position, stays a
     * failure, with OtherIndoorException when it carries no error of its own.
     */
    fun toPositionResult(result: IndoorResult<IndoorPositionResponse.Content>): IndoorResult<IndoorPositionContentCover> {
        val content = result.value
        return if (result.isSuccess && content != null) IndoorResult(IndoorPositionContentCover(content, false, false))
        else IndoorResult(false, null, result.error ?: OtherIndoorException())
    }

    override fun stopTracking() {
        pendingRequest?.dispose()
        // positionsSubject replays this failure to late subscribers until the next result arrives.
        positionsSubject.onNext(IndoorResult(isSuccess = false, error = IndoorGenericException()))
    }

    override fun startTracking() {
        stopTracking()
        // Besides stopping own positions, this ends the gateway subscriptions made in init;
        // neither is restarted here.
        disposables.clear()
    }

    override fun observeStatus(): Observable<IndoorPositionContentCover> {
        return otherPositionsSubject.filter { it.isForceEvent }
    }

    override fun observeLocations(): Observable<IndoorPositionContentCover> {
        return otherPositionsSubject.filter { !it.isForceEvent }
    }
}
