package app.emergency8

import beacon.presenter.AccountSettings
import android.content.Context
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEvent
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType
import com.norvivex.connectiongateway.retrofit.gateway.dto.LwpUserProperties
import com.norvivex.flex.AppConfig2
import app.connect.AppComponentHolder
import crash.CrashSilentHandler
import rx.dispatch.TaskDispatcher
import emergency2.EmergencyManager as EmergencyFeature
import emergency2.LwpBatteryEmergencyLog
import app.wire.WireUtils.isGooglePlay
import app.emergency4.EmergencyController
import io.reactivex.Observable
import app.menu.LifecycleHost
import location2.LocationSource
import logging.logDebug
import logging.logInfo
import logging.logWarn
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.feature3.FeatureWrapper
import java.util.concurrent.TimeUnit

class EmergencyManager(val context: Context) : LifecycleHost(), KoinComponent, EmergencySender {

    internal val storage: LocationSource

    @Volatile
    var activeEvent: EmergencyEvent? = null

    private val gatewayHelper: EmergencyController by inject()

    private val idProvider: AccountSettings by inject()

    private val flexHelper: AppConfig2 by inject()

    private val featureSubject = FeatureWrapper(EmergencyFeature::class.java)

    init {
        // Throws if the component holder has not been initialised before this manager is created.
        storage = AppComponentHolder.instance!!.getComponent(LocationSource::class.java)
        logDebug { "init" }
    }


    /**
     * Yellow alarms are skipped. On every call-state change the emergency is reloaded; switchMap
     * drops a reload still in flight. The result becomes the active event.
     */
    private fun subscribeOutsideEmergency(type: EmergencyEventType) {
        logInfo { "sendEmergencyInsideOnline type=$type" }
        if (type == EmergencyEventType.YELLOW_ALARM)
            return
        disposer = gatewayHelper.observeCurrentCall()
            .compose(bindToLifecycle())
            .doOnNext {
                logInfo { "inside callstate=$it" }
            }
            .switchMap {
                gatewayHelper.reloadEmergency(type)
            }
            .subscribe({
                activeEvent = it
                // Stored as -1 when the reloaded event carries no id.
                storage.setCurrentEventId(it.event?.id ?: -1L)
            }, {
                logInfo { "sendEmergencyInsideOnline failed: ${it.message}" }
            })
    }

    private fun subscribeOnlineEmergency(type: EmergencyEventType) {
        logInfo { "stopPreviousEmergency" }
        // Yellow alarms create no subscription; otherwise call state is observed only so that
        // errors are reported.
        if (type == EmergencyEventType.YELLOW_ALARM) return
        disposer = gatewayHelper.observeCurrentCall()
            .compose(bindToLifecycle())
            .subscribe({
            }, { ex -> CrashSilentHandler(ex) })
    }

    override fun sendOutsideOnline(type: EmergencyEventType, lwpUserProperties: LwpUserProperties) {
        logInfo { "sendEmergencyOutsideOnline gsm=${lwpUserProperties.isPanicCallEnabled(type)} sms=${lwpUserProperties.panicSmsEnabled} email=${lwpUserProperties.panicEmailEnabled} " }
        featureSubject.withFeature {
            it.panicCallSubject.onNext(lwpUserProperties.isPanicCallEnabled(type))
            dispatchEmergency(type, lwpUserProperties)

            // Unlike the offline path, this check passes ignoreCallNotConnected = false.
            if (lwpUserProperties.isPanicCallEnabled(type, ignoreCallNotConnected = false))
                featureSubject.withFeature { emergencyCallFeature ->
                    if (lwpUserProperties.panicCallEnabled) {
                        logInfo { "sendCallOutside delayMs=$DEFAULT_CALL_DELAY_MS" }
                        // The call starts DEFAULT_CALL_DELAY_MS (1000 ms) after SMS and email
                        // dispatch has been requested.
                        disposer = Observable.just(0)
                            .delay(DEFAULT_CALL_DELAY_MS, TimeUnit.MILLISECONDS)
                            .subscribe(
                                DeferredActionObserver(this, emergencyCallFeature, type, lwpUserProperties, 0),
                                { e -> CrashSilentHandler(e) })
                    }
                }
            // Besides the call, the event reload starts, so startComplexOnline ends up with both
            // the online and outside subscriptions.
            subscribeOutsideEmergency(type)
            disposer = gatewayHelper.observeCurrentCall()
                .compose(bindToLifecycle())
                .subscribe({
                    logInfo { "outside callstate=$it" }
                }, { ex -> CrashSilentHandler(ex) })

        }

    }


    @Synchronized
    override fun startComplexOutsideOffline(type: EmergencyEventType, properties: LwpUserProperties?) {
        logInfo { "startComplexOutsideEmergencyOffline type=$type" }
        // With no properties nothing is sent, and flexHelper is not refreshed.
        properties ?: return
        flexHelper.refresh()
        featureSubject.withFeature {
            it.panicCallSubject.onNext(properties.isPanicCallEnabled(type))
            dispatchEmergency(type, properties)

            if (properties.isPanicCallEnabled(type))
                featureSubject.withFeature { emergencyCallFeature ->
                    if (properties.panicCallEnabled) {
                        logInfo { "sendCallOutside delayMs=$DEFAULT_CALL_DELAY_MS" }
                        disposer = Observable.just(0)
                            .delay(DEFAULT_CALL_DELAY_MS, TimeUnit.MILLISECONDS)
                            .subscribe(
                                DeferredActionObserver(this, emergencyCallFeature, type, properties, 0),
                                { e -> CrashSilentHandler(e) })
                    }
                }
        }

    }

    @Synchronized
    override fun startComplexOnline(type: EmergencyEventType, properties: LwpUserProperties?) {
        logInfo { "startComplexEmergencyOnline type=$type pttOnly=${flexHelper.refresh()}" }
        // Called here as well, so the refresh happens even when the log lambda is not evaluated.
        flexHelper.refresh()
        // Without properties the event is only tracked. With properties the online subscription is
        // added and the full outside send follows.
        if (properties == null) subscribeOutsideEmergency(type)
        else {
            subscribeOnlineEmergency(type)
            sendOutsideOnline(type, properties)
        }
    }

    override fun onEmergencyEvent(type: EmergencyEventType) {
        logInfo { "sendEmergency LWP type=$type" }
        // Battery alarms and warnings go through the emergency interactor; all other types use
        // sendEmergency.
        if (type != EmergencyEventType.BATTERY_ALARM && type != EmergencyEventType.BATTERY_WARNING)
            featureSubject.withFeature { it.sendEmergency(type) }
        else
            featureSubject.withFeature {
                logDebug(LwpBatteryEmergencyLog)
                it.emergencyInteractor.checkBatteryEmergency(type)
            }
    }

    @Synchronized
    override fun onEmergencyEnded() {
        // The id is taken before activeEvent is cleared; -1 when there is no active event.
        val eventId = activeEvent?.event?.id ?: -1L
        logInfo { "stopEmergency eventId=$eventId" }
        // A stop is requested only for an existing event. activeEvent is cleared right away, while
        // the stop request completes asynchronously.
        activeEvent?.apply {
            disposer = gatewayHelper.observeCurrentCall()
                .filter(PositiveDelayPredicate(eventId))
                .flatMap(TaskDispatcher(this, 13) as io.reactivex.functions.Function<app.gateway2.AppComponent, Observable<Any>>)
                .subscribe({
                }, {
                    logInfo { "stopEmergency failed: ${it.message}" }
                })
        }
        activeEvent = null
    }

    companion object {

        private const val DEFAULT_CALL_DELAY_MS = 1000L

        /**
         * Dispatches the emergency unless the app is the Google Play build.
         */
        private fun EmergencyManager.dispatchEmergency(type: EmergencyEventType, properties: LwpUserProperties) {
            val t = {
                featureSubject.withFeature { it.sendEmergencySms(type) }
                featureSubject.withFeature { it.sendEmergencyEmail(type, properties.panicEmailAdress) }
            }
            // On Google Play builds neither SMS nor email is sent, only the warning is logged.
            if (!isGooglePlay()) t() else logWarn { "Emergency SMS feature is disabled for the app deployed on Google Play" }
        }

    }

}
