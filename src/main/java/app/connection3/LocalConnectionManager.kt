/*
 * Runs the connection over a local Wi-Fi multicast group. start stores the context, creates a
 * main-thread handler and registers a receiver. On Wi-Fi changes, that receiver connects, restarts
 * or tears down the MulticastConnection. connect validates the config and builds that connection,
 * which forwards its events to serviceManagers. Every status change goes through updateState: it
 * turns numeric state and reason codes into fields of connectionState under that object's lock,
 * then publishes a copy to the observer and to stateSubject. Outgoing data leaves as UDP datagrams
 * to the group or as a BuilderTask posted to the inner connection's handler. stop unregisters the
 * receiver and drops connection and context.
 */
package app.connection3

import logging.Logger2
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Handler
import android.preference.PreferenceManager
import app.connect.ConnectionEventListener
import app.connect.ConnectionStatus
import app.connect.MessageType
import app.connect.ServiceFacade
import app.connection2.ConnectionConfig
import app.connection2.MulticastConnection
import app.connection3.ConnectionInfo.ConnectionReason
import app.connection3.ConnectionInfo.ConnectionState
import beacon.presenter.AccountSettings
import com.google.protobuf.MessageLite
import com.norvivex.flex.AppLog
import com.norvivex.flex.service.connection.local.BuilderTask
import com.norvivex.flex.service.tmanager.ConnectionStateImpl
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.Observable
import app.base.BaseController
import java.io.IOException
import java.net.DatagramPacket
import java.util.Date
import java.util.regex.Pattern

class LocalConnectionManager(
	private val observer: ConnectionListener,
	private val serviceManagers: ServiceFacade,
	private val settings: AccountSettings
) : BaseController, ConnectionService {

	/**
	 * Mutable status record; every read and write of it here happens inside
	 * synchronized(connectionState), and only copies of it are handed out.
	 */
	private val connectionState: ConnectionStateImpl
	/**
	 * Replays the latest published status to new subscribers; it is seeded with a copy of the
	 * initial state, so observeStatus always has a value.
	 */
	private val stateSubject: BehaviorSubject<ConnectionInfo>
	private val wifiReceiver: WifiStateReceiver
	/**
	 * Last config passed to connect, stored even when the checks that follow fail, so the Wi-Fi
	 * receiver reconnects with it.
	 */
	private var connectionConfig: ConnectionConfig
	private var connection: MulticastConnection? = null
	/**
	 * Set by start and cleared by stop; while it is null, connect returns at once and
	 * isWifiConnected reports false.
	 */
	private var context: Context? = null
	/**
	 * Main-looper handler created in start; observer callbacks are posted through it, so before
	 * start they are skipped.
	 */
	private var handler: Handler? = null

	init {
		connectionConfig = ConnectionConfig()
		connectionState = ConnectionStateImpl()
		stateSubject = BehaviorSubject.createDefault(connectionState.copy())
		wifiReceiver = WifiStateReceiver()
	}

	private inner class WifiStateReceiver : BroadcastReceiver() {
		/**
		 * With Wi-Fi up, it builds a connection if none exists, or disconnects and restarts the
		 * existing one. With Wi-Fi down, it reports ConnectionLost, tears the connection down and
		 * reports WaitingReconnect. Reason 14 has no entry in updateState's table, so the lost
		 * state keeps the default NoWiFiConnection reason, and the waiting state leaves that
		 * reason in place.
		 */
		override fun onReceive(context: Context,
			intent: Intent
		) {
			val masterConnected = isWifiConnected()
			if (masterConnected) {
				if (connection == null) {
					connect(connectionConfig)
				} else {
					Logger2.debug("i", "=reconnect connectionConfig=" + this@LocalConnectionManager.connectionConfig)
					if (connection != null) {
						connection!!.disconnect()
						connection!!.start()
					}
				}
			} else {
				updateState(4, 14)
				disconnect()
				updateState(5, 14)
			}
			Logger2.info("i", "CONNECTION wifi connected2: $masterConnected")
		}
	}

	/**
	 * Reports false when there is no context, the system service is not a ConnectivityManager, or
	 * there is no Wi-Fi network info; otherwise it reports whether that network is connected.
	 */
	private fun isWifiConnected(): Boolean {
		val con = if (context != null) context!!.getSystemService(Context.CONNECTIVITY_SERVICE) else null
		val cm = if (con is ConnectivityManager) con else null
		val wifiState = if (cm != null) cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI) else null
		return wifiState?.isConnected ?: false
	}

	/**
	 * State -1 and 1 to 5 map to named states, and any other state, such as 0, maps to
	 * Dissconnected. Reason codes are read only with state 4. State 3 resets the reason to
	 * NoReason, and every other state leaves the stored reason untouched. A copy is published only
	 * when some field changed.
	 */
	override fun updateState(state: Int, reason: Int, vararg o: Any?) {
		var riew: ConnectionReason? = ConnectionReason.NoWiFiConnection
		var hour: ConnectionState = ConnectionState.Dissconnected
		var mute: ConnectionReason? = ConnectionReason.NoReason
		var changed = false
		Logger2.debug("i", "=onConnectionStateChanged state=$state reason=$reason o=$o")
		when (state) {
			-1 -> hour = ConnectionState.Logout
			1 -> hour = ConnectionState.Connecting
			2 -> hour = ConnectionState.Connected
			3 -> hour = ConnectionState.Synchronised
			4 -> hour = ConnectionState.ConnectionLost
			5 -> hour = ConnectionState.WaitingReconnect
		}
		// For state 3, riew takes NoReason; mute is not overwritten below, so it still holds
		// NoReason.
		if (state == 3) {
			riew = mute
		} else if (state == 4) {
			// Example: updateState(4, 9) gives ConnectionLost with ServerRejectServerFull;
			// unlisted codes such as 14 keep the default NoWiFiConnection.
			riew = when (reason) {
				0 -> mute
				1 -> ConnectionReason.UnexpectedErrorInConnection
				2 -> ConnectionReason.NoInternetConnection
				3 -> ConnectionReason.ServerNotReachable
				4 -> ConnectionReason.SecurityError
				5 -> ConnectionReason.ConnectionLost
				6 -> ConnectionReason.UnexpectedErrorDuringConnection
				7 -> ConnectionReason.ServerRejectWrongVersion
				8 -> ConnectionReason.ServerRejectWrongUsernameOrPassword
				9 -> ConnectionReason.ServerRejectServerFull
				10 -> ConnectionReason.ServerRejectUsernameInUse
				11 -> ConnectionReason.UnexpectedRejectFromServer
				12 -> ConnectionReason.EncryptionMismatch
				13 -> ConnectionReason.ServerVersionMismatch
				15 -> ConnectionReason.UserNameEmpty
				16 -> ConnectionReason.DirectGroupWrong
				18 -> ConnectionReason.ServerRejectUserBan
				19 -> ConnectionReason.ServerRejectExpiredPassword
				else -> riew
			}
			// The first Date among the extra arguments, if any, becomes the reconnect time;
			// arguments of other types are ignored.
			val reconnectTime = o.find { it is Date } as Date?
			if (reconnectTime != null) {
				synchronized(connectionState) {
					changed = changed or (connectionState.getReconnect() != reconnectTime)
					connectionState.reconnectTime = reconnectTime
				}
			}
		} else {
			// A null reason makes the later setReason call be skipped, so the previous reason
			// stays.
			riew = null
		}
		if (state != 3) {
			mute = riew
		}
		// On Connected, the status records the multicast port when a connection exists, plus a
		// fixed host label; any value that differs marks the status as changed.
		if (state == 2) {
			synchronized(connectionState) {
				if (connection != null) {
					val newConnectionPort: Int
					newConnectionPort = connection!!.port
					changed = changed or (connectionState.getPort() != newConnectionPort)
					connectionState.port = newConnectionPort
				}
				val localHost = "WiFi Direct"
				changed = changed or if (connectionState.getHost() != localHost)
					true else false
				connectionState.host = localHost
			}
		}
		var newState: ConnectionInfo? = null
		// The Boolean results of setState and setReason are OR-ed into changed, and the copy is
		// taken under the same lock, so it matches those writes.
		synchronized(connectionState) {
			changed = changed or connectionState.setState(hour)
			if (mute != null)
				changed = changed or connectionState.setReason(mute)
			if (changed) {
				newState = connectionState.copy()
			}
		}
		// The observer is called later on the main thread, or not at all before start;
		// stateSubject emits at once on the calling thread.
		if (newState != null) {
			handler?.post { observer.onConnectionChanged(newState!!) }
			stateSubject.onNext(newState!!)
		}
	}

	/**
	 * Sends the first length bytes to the group address on the connection's port plus one; for
	 * example, port 5000 sends to 5001. Without a connection or socket the bytes are dropped, and
	 * IOExceptions are only logged.
	 */
	override fun writeBytes(bytes: ByteArray, length: Int) {
		Logger2.debug("i", "=sendUdpMessage $length")
		if (connection == null) {
			return
		}
		val datagramPacket = DatagramPacket(
			bytes,
			length,
			connection!!
				.groupAddress, connection!!.port + 1)
		try {
			val socket = connection!!
				.multicastSocket
			if (socket != null) {
				socket!!.send(datagramPacket)
			}
		} catch (e: IOException) {
			Logger2.error("h", "sendAudioMessage: " + e.toString())
		}
	}

	override fun notifyConnection() {
		return
	}

	/**
	 * Only moves the status to Logout; the multicast connection stays open here.
	 */
	override fun logout() {
		updateState(-1, 0)
		Logger2.debug("i", "<=stopMachine")
	}

	/**
	 * Checks run in order: a context from start, a user name that is not empty once all whitespace
	 * is removed, a directGroup that parses to a port from 1024 to 65534, and then Wi-Fi. Each
	 * failure reports a state and returns before any connection is built.
	 */
	override fun connect(connectionConfig: ConnectionConfig) {
		val step = connectionConfig.toString()
		Logger2.debug(
			"i",
			"=>connect connectionConfig=" + step + " useenc=" + AppLog.debugEnabled
		)
		if (context == null) {
			return
		}
		if (!AppLog.debugEnabled) {
			return
		}
		// Stored before the checks below, so a later Wi-Fi broadcast retries with this config even
		// if they fail.
		this.connectionConfig = connectionConfig
		val user = connectionConfig.user
		val regEx = "\\s+"
		val pattern = Pattern.compile(regEx)
		// A user made only of spaces or tabs strips to an empty string and is refused with reason
		// 15; "a b" becomes "ab" and passes.
		val matcher = pattern.matcher(user)
		val result = matcher.replaceAll("")
		if (result == "") {
			updateState(-1, 15)
			return
		}
		try {
			// directGroup values such as "80" or "70000" fail the same way as non-numeric text and
			// report reason 16.
			val port = Integer.parseInt(connectionConfig.directGroup)
			if (port > 65534) {
				throw NumberFormatException()
			}
			if (port < 1024) {
				throw NumberFormatException()
			}
			Logger2.error("i", "connect: direct group: $port")
		} catch (exception: NumberFormatException) {
			Logger2.error("i", "connect: Exception$exception")
			updateState(-1, 16)
			return
		}
		// Without Wi-Fi, it reports ConnectionLost with the default NoWiFiConnection reason, then
		// WaitingReconnect; the receiver calls connect again once Wi-Fi comes up and no connection
		// exists.
		if (!isWifiConnected()) {
			updateState(4, 14)
			updateState(5, 14)
			return
		}
		try {
			// Bridges the multicast connection's events to serviceManagers: media changes start
			// it, and state changes are dispatched with their codes and arguments unchanged.
			val localConnectionEventListener =
				object : ConnectionEventListener {
					override fun onMediaConnectionChanged() {
						serviceManagers.start()
					}

					override fun onConnectionStateChanged(
						state: Int,
						reason: Int,
						vararg o: Any
					) {
						serviceManagers.dispatch(state, reason, *o)
					}
				}
			connection = MulticastConnection(
				context!!,
				connectionConfig,
				localConnectionEventListener,
				serviceManagers,
				settings
			)
		} catch (e: IOException) {
			// A failed construction is reported like a Wi-Fi loss; updateState ignores the reason
			// 2 given with the waiting state.
			updateState(4, 14)
			updateState(5, 2)
			return
		}

		// Connecting is published before the connection is started.
		updateState(1, 0)
		connection?.start()
		Logger2.debug("i", "<=connect")
	}

	override fun getConfig(): ConnectionConfig {
		return connectionConfig
	}

	/**
	 * Read from the default shared preferences, where the settings are stored; null before start.
	 */
	override fun getOldValue(name: String): Any? {
		return context?.let { PreferenceManager.getDefaultSharedPreferences(it).all[name] }
	}

	/**
	 * Sets the context again and registers the receiver. A Logout status held by stateSubject is
	 * reset in place to Dissconnected with NoReason, and nothing new is emitted.
	 */
	override fun start(context: Context) {
		Logger2.debug("i", "=>start")
		this.context = context
		if (stateSubject.hasValue()) {
			val localState = stateSubject.value as ConnectionStateImpl
			if (localState.getState() == ConnectionState.Logout) {
				localState.setState(ConnectionState.Dissconnected)
				localState.setReason(ConnectionReason.NoReason)
			}
		}
		handler = Handler(context.mainLooper)
		val intentFilter = IntentFilter()
		intentFilter.addAction("android.net.wifi.STATE_CHANGE")
		intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE")
		// Only broadcasts from senders holding ACCESS_WIFI_STATE are delivered; with a null
		// scheduler, onReceive runs on the main thread.
		context.registerReceiver(
			wifiReceiver,
			intentFilter,
			"android.permission.ACCESS_WIFI_STATE",
			null
		)
		Logger2.info("i", "CONNECTION wifi connected: " + isWifiConnected())
	}

	/**
	 * Closes and drops the connection without changing the status; callers report states
	 * themselves, as the Wi-Fi receiver does around this call.
	 */
	override fun disconnect() {
		if (connection != null) {
			connection!!.disconnect()
		}
		connection = null
		Logger2.debug("i", "<=disconnect")
	}

	override fun addNotification(id: Int) {

	}

	/**
	 * The callback is never called; the message takes the plain send path.
	 */
	override fun send(messageType: MessageType, message: MessageLite.Builder, callback: ConnectionCallback) {
		Logger2.info("i", "sendTcpMessage: $messageType. Sending a TCP message with a result handler is not supported for the local connection")
		send(messageType, message)
	}

	override fun getActiveConnection(): ConnectionStatus? = null
	/** No server session in local mode. */
	override fun getSessionToken(): String = ""
	override fun observeSessions(): Observable<PermissionChecker> = Observable.empty()
	override fun observeConnections(): Observable<ConnectionStatus>? = null
	override fun observeStatus(): Observable<ConnectionInfo> = stateSubject
	/**
	 * Returns a copy taken under the lock, so callers can neither see nor alter a half-updated
	 * status.
	 */
	override fun getStatus(): ConnectionInfo {
		synchronized(connectionState) {
			return connectionState.copy()
		}
	}

	/**
	 * Posts a BuilderTask for the inner connection to its uiHandler while holding the multicast
	 * connection's stateLock. The message is dropped when there is no connection, no inner
	 * connection or no handler.
	 */
	override fun send(type: MessageType, message: MessageLite.Builder) {
		Logger2.debug("i", "=sendTcpMessage $type")
		if (connection == null) {
			return
		}
		val localConnectionLock = connection!!.stateLock
		synchronized(localConnectionLock) {
			if (connection!!.connection != null) {
				val localConnection = connection!!.connection
				val localHandler = localConnection!!.uiHandler
				localHandler?.post(BuilderTask(localConnection, type, message))
			}
		}
	}

	override fun restart(connectionConfig: ConnectionConfig) {}
	/**
	 * Errors from unregistering are logged and swallowed, so the connection is still closed.
	 * Clearing context makes later connect calls return early.
	 */
	override fun stop() {
		try {
			if (context != null) {
				context!!.unregisterReceiver(wifiReceiver)
			}
		} catch (ex: Exception) {
			Logger2.logException(ex)
			ex.printStackTrace()
		}

		if (connection != null) {
			connection!!.disconnect()
		}
		connection = null
		context = null
		Logger2.debug("i", "<=stop")
	}
}
