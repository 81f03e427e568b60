/*
 * Ties a signed-in session to the gateway managers. Construction subscribes to the current user,
 * builds the connector, monitor and relay from the given factory, and connects the connector with
 * the config. It also wires two Boolean check streams to their handlers and registers a state
 * listener with serviceManagers. stop completes both streams, stops the three managers,
 * unregisters the listener and disposes every subscription.
 */
package app.connection3

import logging.Logger2
import android.content.Context
import app.audio2.ExceptionLogger
import app.connect.ServiceFacade
import app.connection2.ConnectionConfig
import app.connection4.ConnectionManager
import app.connection4.LwpManager
import app.connection4.MaptoolController
import app.connection4.ManagerFactory2
import app.dispatch7.EventDispatcher
import app.menu.LifecycleHost
import app.profiles.ProfileProxyListener
import app.users2.UserManager
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.atomic.AtomicBoolean
import app.rx.disposables.CompositeDisposable
import userlist2.Callbacks

class PermissionChecker(
	val context: Context,
	connectionConfig: ConnectionConfig,
	serviceManagers: ServiceFacade,
	gatewayConnectorFactory: ManagerFactory2

) : LifecycleHost() {

	private val serviceManagers: ServiceFacade
	/**
	 * Created without an initial value, so nothing reaches the handlers until a first result is
	 * pushed.
	 */
	private val connectionChecks: BehaviorSubject<Boolean>
	private val permissionChecks: BehaviorSubject<Boolean>
	private val disposables: CompositeDisposable = CompositeDisposable()
	@JvmField val gatewayConnector: ConnectionManager
	@JvmField val gatewayMonitor: LwpManager
	@JvmField val gatewayRelay: MaptoolController
	private val serviceManagerListener: ConnectionStateListener
	private val lock = Any()
	private val stopped = AtomicBoolean(false)

	/**
	 * Set when the connection is lost; the next Synchronised state clears it and pushes the user
	 * state to the gateway once more.
	 */
	@JvmField val reconnectPending = AtomicBoolean(false)

	init {
		Logger2.verbose("n", "=>init CHECK_CONN")

		this.serviceManagers = serviceManagers
		connectionChecks = BehaviorSubject.create()
		permissionChecks = BehaviorSubject.create()
		val currentUser = serviceManagers
			.getComponent(UserManager::class.java)
			.observeCurrentUser()
			.compose(bindToLifecycle())
		disposables.add(currentUser
			.subscribe(
				ConnectionConfigHandler(this, 0)))
		gatewayConnector = gatewayConnectorFactory.createConnectionManager()
		gatewayMonitor = gatewayConnectorFactory.createLwpManager()
		gatewayRelay = gatewayConnectorFactory.createMaptoolManager()
		gatewayConnector.connect(context, connectionConfig)
		// EventDispatcher sees every value, repeats included, because it runs before
		// distinctUntilChanged; StateChangeHandler sees only changes, and errors go to the error
		// logger.
		disposables.add(connectionChecks
			.doOnNext(EventDispatcher(this, 15))
			.compose(bindToLifecycle()).distinctUntilChanged()
			.subscribe(StateChangeHandler(this, 0),
				ExceptionLogger.LOGGER_ERROR))
		// Only changed permission results reach ProfileProxyListener.
		disposables.add(permissionChecks
			.compose(bindToLifecycle()).distinctUntilChanged()
			.subscribe(ProfileProxyListener(this, 14),
				Callbacks.sixteenthLogger))
		serviceManagerListener = ConnectionStateListener(this)
		serviceManagers.registerObserver(serviceManagerListener)

	}

	override fun stop() {
		Logger2.verbose("n", "=>stop CHECK_CONN")
		super.stop()
		// Teardown runs under lock; completing the subjects first ends their subscriptions before
		// the managers stop.
		synchronized(lock) {
			connectionChecks.onComplete()
			permissionChecks.onComplete()
			gatewayMonitor.stop()
			gatewayRelay.stop()
			gatewayConnector.stop()
			serviceManagers.unregisterObserver(serviceManagerListener)
		}
		// Disposing after the lock also drops the current-user subscription made in init.
		disposables.dispose()
		Logger2.verbose("n", "<=stop")
	}

	companion object {
		private val cadGuardPermissions = listOf(
			"allow_cad",
			"allow_guard_tours")

		private val valviRoPermissions = listOf("allow_lone_worker")
	}

}
