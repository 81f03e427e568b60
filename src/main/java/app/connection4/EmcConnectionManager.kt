/*
 * Binds the app to a gateway service and tears that link down again. connect stores the context,
 * creates a ServiceBinder for GatewayService and starts one map URL subscription whose results go
 * to ResultConsumer and ResultHandler along with this manager. gateway exposes the binder's
 * single. stop disposes subscriptions, completes the binder's subject and publishes false on
 * connectorState.
 */
package app.connection4

import android.content.Context
import app.connect.ErrorHandler
import app.connect.ServiceFacade
import app.connection2.ConnectionConfig
import app.emergency7.ResultConsumer
import app.gateway2.AppComponent
import app.pelletia.CallbackDispatcher
import app.menu.StackTraceCarrier.ChainFactory
import app.menu.LifecycleHost
import beacon.presenter.AccountSettings
import binding.ServiceBinder
import com.norvivex.connectiongateway.GatewayService
import download.EventBus
import io.reactivex.Observable
import io.reactivex.Single
import app.rx.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import settings.SettingsStore
import singles.EmptySingle
import singles.SingleWrapper
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern

class EmcConnectionManager(@JvmField val settingsRepository: AccountSettings, @JvmField val serviceManagers: ServiceFacade) :
    LifecycleHost(), ConnectionManager {
    private var serviceConnection: ServiceBinder<AppComponent>? = null


    private val errorSubject = BehaviorSubject.create<Throwable>()
    /**
     * Starts at false, so connectorState reports disconnected before any connect, and stop pushes
     * false again.
     */
    private val connectedSubject = BehaviorSubject.createDefault(false)
    override val connectorState = ConnectorState(connectedSubject)
    private val disposables = CompositeDisposable()
    private var context: Context? = null


    /**
     * Before the first connect there is no binder, so this yields EmptySingle. stop does not clear
     * the binder, so afterwards this still wraps the old one.
     */
    override val gateway: Single<AppComponent>
        get() = serviceConnection?.gatewaySingle()?.let { SingleWrapper(it) } ?: EmptySingle

    override fun stop() {
        EventBus.post { "stop" }
        super.stop()
        disposables.clear()
        val binder = serviceConnection
        val unsubscribeDisposable = binder?.gatewaySingle()?.let {
            val bindUnsubscribe = it.subscribe(CallbackDispatcher.sessionStateFilter)
            CompositeDisposable().apply { add(bindUnsubscribe) }
        }

        serviceConnection?.subject?.onComplete()
        connectedSubject.onNext(false)
        val gatewayUnsubscribe = gateway.subscribe(ErrorHandler.STOP_RECORDER)
        (unsubscribeDisposable ?: CompositeDisposable()).add(gatewayUnsubscribe)
        // context is non-null only between connect and stop, so a second stop leaves the username
        // alone.
        if (context != null) {
           settingsRepository.setUsername("")
        }
        context = null

    }

    override fun connect(context: Context, connectionConfig: ConnectionConfig) {
        EventBus.post { "connect CHECK_CONN called" }
        this.context = context
        serviceConnection = ServiceBinder(context, GatewayService::class.java)
        disposables.clear()
        // If no map URL arrives within 3 seconds, the timeout swaps in a single fallback emission.
        // The clear just above drops any subscription left from an earlier connect.
        val mapUrlObservable = serviceManagers
            .getComponent(SettingsStore::class.java)
            .observeMapUrl()
            .compose(ChainFactory<String>("c", "connect"))
            .subscribeOn(Schedulers.io())
            .timeout(3, TimeUnit.SECONDS, Observable.just(""))
            .subscribe(
                ResultConsumer(this, connectionConfig, context, 2),
                ResultHandler(this, 0)
            )
        disposables.add(mapUrlObservable)
    }


    fun getContext() = context


    companion object {
        @JvmField
        var URL_PATTERN: Pattern = Pattern.compile("^(?:f|ht)tps?:\\/\\/")
    }
}
