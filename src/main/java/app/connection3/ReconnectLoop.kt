/*
 * Passes ConnectionService calls to one delegate, built at construction as a ConnectionManagerImpl
 * from the same listener, settings, factory and events. Three calls add logic on top. connect and
 * restart first fill in a missing device id. updateState turns a state 0 that arrives while the
 * status is Logout into the logout code. stop closes the session in order before stopping the
 * delegate. addNotification is not passed on.
 */
package app.connection3

import logging.Logger2
import android.content.Context
import app.connect.ConnectionEvents
import app.connect.ConnectionStatus
import app.connect.MessageType
import app.connect.ServiceFacade
import app.connection2.ConnectionConfig
import app.connection4.ManagerFactory2
import beacon.presenter.AccountSettings
import com.google.protobuf.MessageLite
import com.norvivex.flex.AppConfig2
import io.reactivex.Observable
class ReconnectLoop(
	val observer: ConnectionListener,
	val serviceManagers: ServiceFacade,
	val settings: AccountSettings,
	val resourceSettings: AppConfig2,
	var connectorFactory: ManagerFactory2,
	val connectionEvents: ConnectionEvents
) : ConnectionService {

	/**
	 * The connection every call is forwarded to; the start sequence swaps it when localMode
	 * changes.
	 */
	var connection: ConnectionService
	var localMode = false
	private var started = false

	/** This device's id, given at start before the delegate starts; see withDeviceId. */
	@Volatile
	private var deviceId = ""

	fun setDeviceId(deviceId: String) {
		this.deviceId = deviceId
	}

	/**
	 * A config that names no device (the IMEI could not be read) goes out with this device's id,
	 * so the server still registers the device under one.
	 */
	private fun withDeviceId(config: ConnectionConfig): ConnectionConfig {
		// Writes into the caller's config object itself, so the caller's config keeps the
		// filled-in id afterwards.
		if (config.deviceId.isEmpty()) config.deviceId = deviceId
		return config
	}

	init {
		connection = ConnectionManagerImpl(
			observer,
			settings,
			resourceSettings,
			serviceManagers,
			connectorFactory,
			connectionEvents
		)
	}

	/**
	 * Does nothing; notification ids are not passed to the delegate.
	 */
	override fun addNotification(id: Int) {
	}

	override fun notifyConnection() {
		Logger2.debug("ReconnectLoop", "onMediaConnectionChanged()")
		connection.notifyConnection()
	}

	override fun updateState(state: Int, reason: Int, vararg o: Any?) {
		var crntState = state
		var crntReason = reason
		// Example: (0, 7) arriving while the status is Logout is passed on as (-1, 0); any other
		// pair passes through unchanged.
		if (connection.getStatus().state == ConnectionInfo.ConnectionState.Logout && state == 0) {
			crntState = -1
			crntReason = 0
		}
		Logger2.debug("ReconnectLoop", "onConnectionStateChanged() called with: state = [$crntState], reason = [$crntReason], o = [$o]")
		connection.updateState(crntState, crntReason, *o)
	}

	/**
	 * When already logged out, only the delegate is stopped. Otherwise it disconnects unless the
	 * status is Dissconnected, then logs out, and stops last; each check reads the status again.
	 */
	override fun stop() {
		if (connection.getStatus().state != ConnectionInfo.ConnectionState.Logout) {
			if (connection.getStatus().state != ConnectionInfo.ConnectionState.Dissconnected) {
				connection.disconnect()
			}
			connection.logout()
		}
		connection.stop()
	}

	override fun send(messageType: MessageType, message: MessageLite.Builder, callback: ConnectionCallback) {
		connection.send(messageType, message, callback)
	}

	override fun connect(connectionConfig: ConnectionConfig) {
		connection.connect(withDeviceId(connectionConfig))
	}

	override fun restart(connectionConfig: ConnectionConfig) {
		connection.restart(withDeviceId(connectionConfig))
	}

	override fun getConfig(): ConnectionConfig {
		return connection.getConfig()
	}

	override fun getOldValue(name: String): Any? {
		return connection.getOldValue(name)
	}

	override fun logout() {
		connection.logout()
	}

	override fun getActiveConnection(): ConnectionStatus? {
		return connection.getActiveConnection()
	}

	override fun getSessionToken(): String = connection.getSessionToken()

	override fun disconnect() {
		connection.disconnect()
	}

	override fun observeStatus(): Observable<ConnectionInfo> {
		return connection.observeStatus()
	}

	override fun start(context: Context) {
		connection.start(context)
	}

	override fun writeBytes(bytes: ByteArray, offset: Int) {
		connection.writeBytes(bytes, offset)
	}

	override fun observeSessions(): Observable<PermissionChecker>? = connection.observeSessions()
	override fun observeConnections(): Observable<ConnectionStatus>? = connection.observeConnections()

	override fun send(messageType: MessageType, message: MessageLite.Builder) {
		connection.send(messageType, message)
	}

	override fun getStatus(): ConnectionInfo {
		return connection.getStatus()
	}

}
