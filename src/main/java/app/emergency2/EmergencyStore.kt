package app.emergency2

import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventData
import di.RenraRexFeature
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import app.map3.ResponseMapper
import app.rx.disposables.CompositeDisposable
import app.emergency4.EmergencyController
import errors.BindViewException
import unnamed.ActionDispatcher2
import app.feature3.FeatureWrapper
import app.beacon3.BeaconStateMapper

class EmergencyStore(val gatewayHelper: EmergencyController) {
    val emergencyEvents = FeatureWrapper<RenraRexFeature>(RenraRexFeature::class.java)
    /**
     * Replays the latest list to new subscribers, unlike alertSubject and timeSubject.
     */
    val eventList = BehaviorSubject.create<Collection<EmergencyEventData>>()
    val alertSubject = PublishSubject.create<BindViewException>()
    val timeSubject = PublishSubject.create<Long>()
    val disposables = CompositeDisposable()
    val pendingDisposables = CompositeDisposable()

    init {
        // Subscribes at construction; doOnNext does the work, and each failure is reported with
        // code 20 before flatMapTrigger resubscribes.
        gatewayHelper.observeEmergencyEvents()
                .map(ResponseMapper.emergencyEvents)
                .doOnNext(EmergencyEventsConsumer(this, 0))
                .doOnError(ActionDispatcher2(this, 20))
                .retryWhen(BeaconStateMapper.flatMapTrigger as io.reactivex.functions.Function<io.reactivex.Observable<Throwable>, io.reactivex.ObservableSource<*>>)
                .subscribe()
    }
}
