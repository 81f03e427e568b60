/*
 * Runs one client connection as a state machine. It moves from Disconnected through Connecting and
 * Connected to Synchronised, and branches to Reconnecting or Rejected on failure. The companion's
 * connect opens the link on helper threads, and startHandshake sends the client version once
 * connected. Protocol callbacks and transport errors come back in as events through fire(). Every
 * state reads the live config and the shared connection, session and thread fields, which
 * disconnect() tears down, and reports a numeric status to connectionHost.
 */
package app.connection2

import android.content.Context
import android.os.Build
import app.connect.ConnectionEventListener
import app.connect.ConnectionEvents
import app.connect.ConnectionState
import app.connect.ServiceFacade
import app.connect.TransportHandler
import app.dispatch4.ConfiguredFlowFunction
import app.functions.ErrorFunction
import app.menu.PhraseHasher
import app.statetimer.log.BaseStateMachine
import app.statetimer.log.State
import app.statetimer.log.StateEvent
import beacon.presenter.AccountSettings
import com.norvivex.flex.AppConfig2
import com.norvivex.flex.NorvivexProto.Reject.RejectType
import com.norvivex.flex.NorvivexProto.Version
import io.reactivex.schedulers.Schedulers
import io.reactivex.Observable
import logging.Logger2
import app.rx.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.net.ConnectException
import java.net.UnknownHostException
import java.security.GeneralSecurityException
import java.util.Date
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import javax.net.ssl.SSLHandshakeException

class ReconnectLoop(private val connectionHost: ConnectionEventListener, private val settings: AccountSettings, private val resourceSettings: AppConfig2, private val serviceManagers: ServiceFacade, private val protocolFactory: ConnectionEvents) : BaseStateMachine(Schedulers.io(), Schedulers.io(), Schedulers.computation()) {


    companion object {
        // Maps a connection failure to the reason code reported to the connection host.
        fun classifyError(loop: ReconnectLoop, error: Exception?): Int = when (error) {
            is ConnectException, is SSLHandshakeException -> 1
            is UnknownHostException -> 3
            is GeneralSecurityException -> 4
            // These branches compare by equality with single exception objects held on
            // ConnectionState, not by type, so only those exact instances map to 5, 12 or 13.
            // Anything unmatched, including the TimeoutException that connect() creates, is logged
            // and reported as 6.
            ConnectionState.invalidPacketException -> 5
            ConnectionState.readTimeoutException -> 12
            ConnectionState.requestTimeoutException -> 13
            else -> {
                Logger2.warn(loop.tag2) { "connection exception:${error?.message}" }
                6
            }
        }

        /**
         * The same RejectType-to-number mapping is used by every RejectEvent handler.
         * RejectedState then decides from the number whether to stay logged out or restart. A null
         * or unlisted type gives 11, which RejectedState treats as retryable.
         */
        fun rejectCode(loop: ReconnectLoop, type: RejectType?): Int {
            return when (type) {
                RejectType.WrongVersion -> 7
                RejectType.WrongUserPW -> 8
                RejectType.WrongServerPW -> 17
                RejectType.ServerFull -> 9
                RejectType.UsernameInUse -> 10
                RejectType.ServerBan -> 18
                RejectType.ExpiredPassword -> 19
                else -> {
                    Logger2.warn(loop.tag2) { "invalid reject code: $type" }
                    11
                }
            }
        }

        /**
         * Builds the Version message from resourceSettings and authenticates through
         * AuthenticateAction whenever PhraseHasher emits. The subscription goes into
         * loop.subscriptions, so disconnect() cancels it together with the session.
         */
        fun startHandshake(loop: ReconnectLoop, config: ConnectionConfig, context: Context, reconnect: Boolean) {
            val version = Version.newBuilder()
            version.setVersion(loop.resourceSettings.getVersionCode())
            var versionName = loop.resourceSettings.getVersionName(false)
            Logger2.info(loop.tag2) { "connect client version ${context.packageName}, version${version.version}.${versionName} connect host:${config.address}" }
            // Only this exact user and address pair swaps the base release name. Every other login
            // keeps the value from getVersionName(false).
            if (config.user == "review-account" && config.address == "demo.host.example") {
                Logger2.info(loop.tag2) { "connect google tag user header" }
                versionName = "ACME"
            }

            // The refresh runs before getVersion() is read. For example, a name "1.2" and a
            // version 5 give the release "1.2-TFa-5".
            loop.resourceSettings.refresh()
            versionName = "${versionName}-TFa-${loop.resourceSettings.getVersion()}"

            version.release = versionName
            version.osVersion = "Android " + Build.VERSION.RELEASE
            Logger2.info(loop.tag2) { "handshake.version.release: $versionName" }

            loop.subscriptions.add(PhraseHasher.observeShouldHash().subscribe(
                AuthenticateAction(config, context, reconnect, loop, version), ConfiguredFlowFunction.ERROR_REPORTER_ALT))
        }

        /**
         * Opens the TCP link in two steps. First a helper thread runs connect() while this thread
         * waits up to 10 s. Then the connection itself runs on its own thread. Any stored failure
         * is rethrown, so callers classify it with classifyError.
         */
        @Throws(Exception::class)
        fun connect(loop: ReconnectLoop, config: ConnectionConfig) {
            Logger2.info(loop.tag2) { "connect <-" }

            // Create ConnectionState object to modal the tcp connection
            val connection = ConnectionState(Runnable {
                // The Runnable passed to ConnectionState forwards the configured address to the
                // host when the connection invokes it. A null address is skipped.
                config.address?.let { loop.connectionHost.onTncIpChanged(it) }
            }, config.address, config.port, loop.serviceManagers, loop.resourceSettings)

            // Both fields are set before any waiting. If this method throws later, a following
            // disconnect() still finds the session, stops it and closes this connection.
            loop.connection = connection
            val session = loop.protocolFactory.create(connection, loop.ProtocolEventForwarder())
            // Create TransportHandler to handle the connection and replies from server
            loop.session = session

            var connectTheard: Thread? = null

            // Initialize streams and start
            connection?.also {
                val tag = ConnectionState.TAG
                Logger2.info(tag) { "NorvivexConnection start <-${String.format(" timeouts ms read=%d, check=%d, wait=%d", 600000, 20000, 10000L)}" }

                // Norvivex connection
                it.transport = session
                // Transport errors reach the machine as ErrorEvent. Only ConnectedState and
                // SynchronisedState register a handler for that event.
                it.onError = java.util.function.Consumer { error -> loop.fire(ErrorEvent(error)) }

                Logger2.verbose(tag) { "NorvivexConnection start == connectException=${it.connectException}, connectException -> null" }
                // This clears any exception left over from an earlier attempt, so the rethrow
                // check below sees only this attempt's outcome.
                it.connectException = null

                val connecThread = Thread { it.connect() }

                synchronized(it.waitConnect) {
                    // Started while the lock is held, so its notify (a refused connect ends at
                    // once) can only come once wait() below has released the lock.
                    connecThread.start()
                    Logger2.verbose(tag) { "NorvivexConnection start == waiting waitConnect" }
                    val startTimeMillis = System.currentTimeMillis()
                    val timeout: Long = 10000L
                    (it.waitConnect as java.lang.Object).wait(timeout)
                    val now = System.currentTimeMillis()

                    // A timeout is judged from elapsed time, not from how wait() returned. A
                    // notify after 300 ms gives now at about start+300, which is below
                    // start+10000, so the outcome is left to connectException. No notify lets the
                    // full 10000 ms pass, so the thread is interrupted and a TimeoutException is
                    // stored.
                    if (now >= startTimeMillis + timeout) {
                        Logger2.info(tag) { "NorvivexConnection start == waiting waitConnect -- TIMEOUT!" }
                        connecThread.interrupt()
                        it.connectException = TimeoutException("Connection timed out with timeout = $timeout milliseconds")
                    }
                }

                Logger2.info(tag) { "NorvivexConnection start == connectException check, connectException=${it.connectException}" }

                // A refused connect, an SSL failure or a timeout leaves here as the stored
                // exception, before the connection thread is started.
                it.connectException?.also { throw (it) }

                synchronized(it.stateLock) {
                    // hostUnresolved is read under stateLock. The UnknownHostException thrown here
                    // maps to reason 3, which ConnectingState never retries quickly.
                    if (it.hostUnresolved) throw UnknownHostException()
                }

                // The connection is run as a Runnable on a thread named "NORVIVEXConnection". If
                // start() throws InternalError, the error is only printed, and the thread is still
                // stored for disconnect() to join.
                val t = Thread(connection, "NORVIVEXConnection")
                try {
                    t.start()
                } catch (e: InternalError) {
                    e.printStackTrace()
                }
                connectTheard = t
                Logger2.info(tag) { "NorvivexConnection start ->" }
            }

            loop.connectThread = connectTheard
            Logger2.info(loop.tag2) { "connect ->" }
        }
    }

    /**
     * Only ConnectedState and SynchronisedState handle this event, and both answer it by entering
     * DisconnectedState.
     */
    private class DisconnectEvent : StateEvent


    /**
     * The idle state. On entry it reports (0, 0) and tears down any session. A StartEvent merges
     * the new config and starts fresh with attempts 0. A copy of the config is passed, so later
     * ConfigChangeEvents can be detected as a difference from it.
     */
    private inner class DisconnectedState : State() {

        init {
            onSet {
                Logger2.warn(tag2) { "StateDisconnected onSet" }
                connectionHost.onConnectionStateChanged(0, 0)
                disconnect()
            }

            event(StartEvent::class) {
                Logger2.warn(tag2) { "StateDisconnected EventStart" }
                config.updateFrom(it.config)
                state = ConnectingState(it.context, config.copy(), 0)
            }

            event(ConfigChangeEvent::class) {
                Logger2.warn(tag2) { "StateDisconnected EventChangeConfig" }
                config.updateFrom(it.config)
            }
        }
    }

    /**
     * A first-time connect attempt that counts its quick retries in attempts. On success it
     * compares the config it used with the live config, which may have changed during the blocking
     * connect.
     */
    private inner class ConnectingState(context: Context, conf: ConnectionConfig, attempts: Int) : State() {

        init {
            onSet {
                Logger2.warn(tag2) { "StateConnecting onSet" }

                connectionHost.onConnectionStateChanged(1, 0)
                try {
                    connect(this@ReconnectLoop, conf)
                    if (conf != config) {
                        state = ReconnectingState(context, config)
                    } else {
                        // The synchronised flag becomes the handshake's reconnect argument, so it
                        // is true once any earlier session has reached SynchronisedState.
                        state = ConnectedState(context, conf, synchronised)
                    }
                } catch (e: Exception) {
                    val reason = classifyError(this@ReconnectLoop, e)
                    Logger2.warn(tag2) { "connect failed exception:${e.message}, attempts:$attempts, reason:$reason" }
                    // With alwaysReconnect set, every failure goes to ReconnectingState and its
                    // growing delays, and the attempt limit below is skipped.
                    if (settings.alwaysReconnect()) {
                        state = ReconnectingState(context, conf)
                    } else if (attempts < 3 && (e !is ConnectException || e.message?.contains("timeout", ignoreCase = true) != true) && reason != 3) {
                        disconnect()
                        // The retry is held in retrySubscriptions. disconnect() clears only
                        // subscriptions, so a pending retry survives a disconnect().
                        retrySubscriptions.add(Observable.just(true).delay(1000, TimeUnit.MILLISECONDS).subscribe({
                            state = ConnectingState(context, conf, attempts + 1)
                        }, ErrorFunction.reportError))
                    } else {
                        state = RejectedState(context, reason)
                    }
                }
            }

            event(RejectEvent::class) {
                Logger2.warn(tag2) { "StateConnecting EventOnReject" }
                state = RejectedState(context, rejectCode(this@ReconnectLoop, it.rejectType))
            }

            event(ConfigChangeEvent::class) {
                Logger2.warn(tag2) { "StateConnecting EventChangeConfig" }
                config.updateFrom(it.config)
            }

            event(CheckEvent::class) {
                Logger2.warn(tag2) { "StateConnecting EventCheck" }
                connection?.check()
            }
        }
    }

    /**
     * Keeps its attempt count across retries by re-entering this same instance. Entering a new
     * ReconnectingState, as happens after a config change, starts the count again from 0.
     */
    inner class ReconnectingState(context: Context, conf: ConnectionConfig) : State() {
        var attempts = 0

        init {
            onSet {
                Logger2.warn(tag2) { "StateReconnecting onSet attempts:$attempts" }

                // attempts is raised before the delay is chosen, so the delay rule only ever sees
                // values from 1 upward.
                attempts++
                disconnect()
                // Reports status 1 on every attempt, before connect() can block for up to 10 s.
                connectionHost.onConnectionStateChanged(1, 0)
                try {
                    Logger2.info(tag2) { "StateReconnecting before connect" }
                    connect(this@ReconnectLoop, conf)
                    Logger2.info(tag2) { "connect config ${conf.equals(config)} this ReconnectLoop ${this@ReconnectLoop}" }
                    if (conf != config) {
                        // The config changed while connect() was blocking, so the attempt is
                        // redone with a fresh copy instead of keeping a link opened with old
                        // settings.
                        state = ReconnectingState(context, config.copy())
                    } else {
                        state = ConnectedState(context, conf, true)
                    }
                } catch (e: Exception) {
                    Logger2.warn(tag2) { "StateReconnecting connect failed exception:${e.message}" }
                    val reason = classifyError(this@ReconnectLoop, e)
                    e.printStackTrace()
                    Logger2.warn(tag2) { "StateReconnecting connect failed exception:${e.message}, reason:$reason" }
                    if (conf != config) {
                        state = ReconnectingState(context, config.copy())
                    } else {
                        // Attempts 1–2 retry at once, 3–5 after 1000 ms, 6–8 after 5000 ms, and 9
                        // or more after 10000 ms. For example, the fourth failure waits 1000 ms.
                        val delayMillis = (if (attempts in 0..2) 0 else if (attempts in 3..5) 1000 else if (attempts in 6..8) 5000 else 10000).toLong()
                        // Status 5 carries the failure reason and the wall-clock time of the next
                        // attempt, which is now plus the delay just chosen.
                        connectionHost.onConnectionStateChanged(5, reason, Date().apply { time += delayMillis })

                        // Re-enter this same state after the delay, so the attempt count keeps growing
                        this@ReconnectLoop.executeNext(this@ReconnectingState, delayMillis, TimeUnit.MILLISECONDS)
                    }
                }
            }

            event(ConfigChangeEvent::class) {
                Logger2.warn(tag2) { "StateReconnecting EventChangeConfig" }
                config.updateFrom(it.config)
            }

            event(RejectEvent::class) {
                Logger2.warn(tag2) { "StateReconnecting EventOnReject" }
                state = RejectedState(context, rejectCode(this@ReconnectLoop, it.rejectType))
            }

            event(CheckEvent::class) {
                Logger2.warn(tag2) { "StateReconnecting EventCheck" }
                executePendingNow()
                connection?.check()
            }
        }
    }

    /**
     * On entry it always tears down the session first. It then either reports -1 with the code or
     * re-enters ConnectingState, depending on the code.
     */
    private inner class RejectedState(context: Context, code: Int) : State() {
        init {
            onSet {
                Logger2.warn(tag2) { "StateRejected onSet reason:$code" }
                disconnect()
                // 8, 17, 10, 18, 19 and 9 report -1 (Logout: the login screen shows the reason) and stay put
                // until a StartEvent. Every other code, including 7 and the transport reasons,
                // restarts from ConnectingState with attempts reset to 0.
                when (code) {
                    8 -> connectionHost.onConnectionStateChanged(-1, code)

                    17,
                    10,
                    18,
                    19,
                    -> connectionHost.onConnectionStateChanged(-1, code)

                    // unknown host is only retried once the loop has been synchronised
                    3 ->
                        if (synchronised) {
                            // Nothing in this class sets synchronised back to false. After a
                            // single synchronised session, an unknown host therefore always
                            // restarts instead of reporting -1.
                            state = ConnectingState(context, config.copy(), 0)
                        } else {
                            connectionHost.onConnectionStateChanged(-1, code)
                        }

                    9 -> connectionHost.onConnectionStateChanged(-1, code)

                    else ->
                        state = ConnectingState(context, config.copy(), 0)
                }
            }

            // StartEvent is the only way out of the states that report -1. It merges the new
            // config and begins again with attempts 0.
            event(StartEvent::class) {
                Logger2.warn(tag2) { "StateRejected EventStart" }
                config.updateFrom(it.config)
                state = ConnectingState(it.context, config.copy(), 0)
            }

            event(ConfigChangeEvent::class) {
                Logger2.warn(tag2) { "StateRejected EventChangeConfig" }
                config.updateFrom(it.config)
            }
        }
    }

    /**
     * The fully established state. Entering it sets the synchronised flag, which changes later
     * reconnect and unknown-host handling, and reports status 3.
     */
    private inner class SynchronisedState(context: Context) : State() {
        init {
            onSet {
                Logger2.warn(tag2) { "StateSynchronised onSet" }
                synchronised = true
                connectionHost.onConnectionStateChanged(3, 0)
            }

            event(RejectEvent::class) {
                Logger2.warn(tag2) { "StateSynchronised EventOnReject" }
                state = RejectedState(context, rejectCode(this@ReconnectLoop, it.rejectType))
                // serviceManagers.stop() runs after the switch to RejectedState, so it follows
                // that state's disconnect().
                serviceManagers.stop()
            }

            event(ErrorEvent::class) {
                it.error?.printStackTrace()
                Logger2.warn(tag2) { "StateSynchronised EventOnDisconnect exception:${it.error?.message} loop:${this@ReconnectLoop}" }
                // Status 4 with the classified reason is reported before reconnecting. A null
                // error gives reason 6.
                connectionHost.onConnectionStateChanged(4, classifyError(this@ReconnectLoop, it.error))
                state = ReconnectingState(context, config.copy())
            }

            event(ConfigChangeEvent::class) {
                Logger2.warn(tag2) { "StateSynchronised EventChangeConfig" }
                config.updateFrom(it.config)
            }

            event(CheckEvent::class) {
                Logger2.warn(tag2) { "StateSynchronised EventCheck" }
                connection?.check()
            }

            event(ReconnectEvent::class) {
                Logger2.warn(tag2) { "StateSynchronised EventReconnect" }
                state = ReconnectingState(context, config.copy())
            }

            event(DisconnectEvent::class) {
                Logger2.warn(tag2) { "StateSynchronised EventDisconnect" }
                state = DisconnectedState()
            }

            event(MediaChangedEvent::class) {
                Logger2.warn(tag2) { "StateSynchronised EventOnMediaConnectionChanged" }
                connectionHost.onMediaConnectionChanged()
            }
        }
    }

    /**
     * Reached once connect() has succeeded with an unchanged config. On entry it hands the live
     * connection and session to the host with status 2, then starts the handshake.
     */
    private inner class ConnectedState(context: Context, conf: ConnectionConfig, reconnect: Boolean) : State() {
        init {
            onSet {
                Logger2.warn(tag2) { "StateConnected onSet" }
                connectionHost.onConnectionStateChanged(2, 0, connection, session)

                try {
                    startHandshake(this@ReconnectLoop, conf, context, reconnect)
                } catch (e: Exception) {
                    val reason = classifyError(this@ReconnectLoop, e)
                    e.printStackTrace()
                    Logger2.warn(tag2) { "connect failed exception:${e.message}, reason:${reason}" }

                    // A failed handshake reconnects with the same conf it connected with, not with
                    // a fresh copy of the live config.
                    state = ReconnectingState(context, conf)
                }
            }

            // SynchroniseEvent is fired from ProtocolEventForwarder.onDisconnected.
            event(SynchroniseEvent::class) {
                Logger2.warn(tag2) { "StateConnected EventOnSynchronise" }
                state = SynchronisedState(context)
            }

            // As in SynchronisedState, the services are stopped after the move to RejectedState.
            event(RejectEvent::class) {
                Logger2.warn(tag2) { "StateConnected EventOnReject" }
                state = RejectedState(context, rejectCode(this@ReconnectLoop, it.rejectType))
                serviceManagers.stop()
            }

            event(ErrorEvent::class) {
                it.error?.printStackTrace()
                Logger2.warn(tag2) { "StateConnected EventOnDisconnect exception:${it.error?.message} loop:${this@ReconnectLoop}" }
                connectionHost.onConnectionStateChanged(4, classifyError(this@ReconnectLoop, it.error))
                state = ReconnectingState(context, config.copy())
            }

            event(CheckEvent::class) {
                Logger2.warn(tag2) { "StateConnected EventCheck" }
                connection?.check()
            }

            event(ReconnectEvent::class) {
                Logger2.warn(tag2) { "StateConnected EventReconnect" }
                state = ReconnectingState(context, config.copy())
            }

            event(DisconnectEvent::class) {
                Logger2.warn(tag2) { "StateConnected EventDisconnect" }
                state = DisconnectedState()
            }

            event(MediaChangedEvent::class) {
                connectionHost.onMediaConnectionChanged()
            }
        }
    }

    /**
     * StartEvent is handled only in DisconnectedState and RejectedState. Its context is kept by
     * the states that follow.
     */
    class StartEvent(val context: Context, val config: ConnectionConfig) : StateEvent
    class ConfigChangeEvent(val config: ConnectionConfig) : StateEvent
    class RejectEvent(val rejectType: RejectType) : StateEvent

    class MediaChangedEvent : StateEvent
    class SynchroniseEvent : StateEvent
    class CheckEvent : StateEvent
    class ReconnectEvent : StateEvent
    class ErrorEvent(val error: Exception?) : StateEvent

    /**
     * The live config. StartEvent and ConfigChangeEvent merge into it in place through updateFrom.
     * The states work on copies and compare them with this object to notice changes.
     */
    val config = ConnectionConfig()

    /**
     * This flag is set when SynchronisedState is entered. It controls the handshake's reconnect
     * argument and the retry of reason 3 in RejectedState.
     */
    private var synchronised = false
    /**
     * connection and session are set by connect() and cleared by disconnect(). CheckEvent handlers
     * call check() on connection only when it is not null.
     */
    @JvmField
    var connection: ConnectionState? = null
    private var session: TransportHandler? = null
    /**
     * The thread running the connection. disconnect() joins it, so teardown waits until it has
     * ended.
     */
    private var connectThread: Thread? = null

    /**
     * Holds the handshake subscriptions and is cleared by disconnect(). retrySubscriptions holds
     * the delayed ConnectingState retries and is left alone by disconnect().
     */
    private val subscriptions = CompositeDisposable()
    private val retrySubscriptions = CompositeDisposable()
    private var reconnectJob: Disposable? = null
    private val tag2 = "ReconnectLoop"

    /** The follow-up work of the last logout (ConnectionManagerImpl.logout); held until it ends. */
    @JvmField var logoutDisposable: Disposable? = null

    /** True from construction until the loop is logged out (ConnectionManagerImpl.logout). */
    @JvmField var running = true
    /**
     * Passed to the protocol session created in connect(). It turns protocol callbacks into
     * machine events. onConnected fires MediaChangedEvent, onDisconnected fires SynchroniseEvent,
     * and onRejected fires RejectEvent.
     */
    inner class ProtocolEventForwarder : ConnectionCallbacks {
        override fun onConnected() {
            this@ReconnectLoop.fire(MediaChangedEvent())
        }

        override fun onDisconnected() {
            this@ReconnectLoop.fire(SynchroniseEvent())
        }

        override fun onRejected(type: RejectType) {
            this@ReconnectLoop.fire(RejectEvent(type))
        }
    }

    /**
     * The log tag is set first, then the machine starts in DisconnectedState.
     */
    init {
        logTag = tag2
        state = DisconnectedState()
    }

    /**
     * Synchronized on the loop, so concurrent teardowns run one after another. It acts only while
     * a session exists, so repeat calls do nothing. It stops the session, cancels subscriptions,
     * closes the connection, then joins its thread with no timeout before clearing the fields.
     */
    @Synchronized
    fun disconnect() {
        session?.also {
            it.stop()
            session = null
            Logger2.warn(tag2) { "clean()" }
            subscriptions.clear()
            connection?.close()
            try {
                connectThread?.join()
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
            connection = null
            connectThread = null
        }
    }

}
