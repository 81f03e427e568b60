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
import app.emergency6.EmergencyView
import io.reactivex.android.schedulers.AndroidSchedulers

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

    /**
     * Binds the journal screen until onPause: the event list and the errors reach the view on the
     * main thread, and the alerts of the emergency feature through EmergencyEventSubscriber.
     */
    fun onResume(view: EmergencyView) {
        disposables.add(eventList
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { view.setEmergencyEvents(it) })
        disposables.add(alertSubject
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { view.onEvent(it) })
        emergencyEvents.withFeature(EmergencyEventSubscriber(this, view))
    }

    /**
     * Requests one page of the journal; the events it brings are merged into eventList.
     */
    fun onLoadNext(page: Int) {
        pendingDisposables.add(gatewayHelper.subscribeCall({ component ->
            component?.let { ManagerEventBinder(page, this).invoke(it) }
        }, EmergencyErrorHandler(this)))
    }

    /**
     * Unbinds the screen and drops the page requests still running.
     */
    fun onPause() {
        disposables.clear()
        pendingDisposables.clear()
    }
}
