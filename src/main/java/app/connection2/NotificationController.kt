/*
 * Keeps the service's single notification, id 5, in step with connection state. start ties a
 * controller to the service, publishes it in instance, subscribes to connection status on the main
 * thread and shows an initial Connecting notification. Each later change goes through
 * refreshNotification, which stores the latest info and status and then takes one of three paths:
 * it cancels the notification, shows the server notification through onSynchronized, or shows a
 * waiting-to-reconnect notification driven by a one-second countdown subscription.
 * buildNotification supplies the channel, title and icon that every variant shares. context,
 * service and the disposables are shared state, and stopService tears them down.
 */
package app.connection2

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import app.call.events.UncaughtErrorHandler
import app.connect.AppComponentHolder
import app.connect.ConnectionStatus
import app.connect.ErrorHandler
import app.callbacks3.SwitchingCallback
import app.connection3.ConnectionManager
import app.connection3.ConnectErrorMapper
import app.connection3.ConnectionInfo
import app.crash.BackgroundTask
import app.crash.LogWriter
import logging.Logger2
import app.rx.DefaultSchedulerProvider
import app.update.VersionListener
import util.BuildVersion
import app.wire.WireUtils
import beacon.presenter.AccountSettings
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.norvivex.flex.MainScreenProvider
import com.norvivex.flex.ptt100.R
import com.norvivex.flex.service.NorvivexService
import io.reactivex.Observable
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.context.GlobalContext
import app.scheduler.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.io.PrintWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import unnamed.UiHelpers

/**
 * Status updates and countdown ticks reach this object on the main thread through observeOn; only
 * stopService is synchronized.
 */
class NotificationController : VersionListener, KoinComponent {
    companion object {
        /**
         * Volatile, so other threads see the controller that start stored; each call to start
         * replaces it.
         */
        @Volatile
        var instance: NotificationController? = null

        /**
         * Builds the service's controller: the disconnect action goes back to the service, and
         * notification 5 is redrawn on every change of connection state and status. stopService
         * undoes this.
         */
        @JvmStatic
        fun start(context: Context, service: NorvivexService): NotificationController {
            val controller = NotificationController()
            controller.context = context
            controller.service = service
            // Both intents target the service itself, so a tap on an action reaches the service as
            // a start command that carries the action string.
            controller.disconnectIntent = Intent(context, NorvivexService::class.java)
                .setAction("tasstaclient.action.DISCONNECT")
            // The update action (shown once a newer version is offered) goes back to the service too.
            controller.updateIntent = Intent(context, NorvivexService::class.java).setAction("tasstaclient.action.UPDATE")
            // Published before the subscriptions exist, so a callback that reads instance finds
            // this controller.
            instance = controller
            // stopService undoes this registration.
            AppComponentHolder.registerObserver(controller)
            val manager = AppComponentHolder.getComponent(ConnectionManager::class.java)
            // Each status emission redraws with the new ConnectionInfo but reuses the
            // ConnectionStatus last stored in config, so only another refreshNotification call
            // changes config.
            controller.serviceDisposable = manager.observeStatus()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ info -> controller.refreshNotification(info, controller.config) }, ErrorHandler.LOG_ERROR)
            // observeConnections may return null, which leaves syncDisposable null, and
            // stopService then skips disposing it.
            controller.syncDisposable = manager.observeConnections()
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(SwitchingCallback(controller, 27), ErrorHandler.LOG_ERROR)
            // Shows an initial Connecting notification. Below Android O this call shows nothing.
            controller.showDefaultNotification()
            return controller
        }
    }

    /**
     * Sets the flag and redraws from the stored info and status. A connected state then gains the
     * update action. For WaitingReconnect the countdown restarts from info.reconnect.
     */
    override fun onVersionChanged() {
        Logger2.debug("c", "newVersionAvailable")
        updateAvailable = true

        refreshNotification(connection, config)
    }

    /**
     * Supplies the computation scheduler that drives the one-second reconnect countdown.
     */
    val scheduler = DefaultSchedulerProvider()
    val connectionLazy: Lazy<MainScreenProvider> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get<MainScreenProvider>()
    }


    /**
     * Resolved from Koin on the first read of serverInfo; SYNCHRONIZED makes concurrent first
     * reads share a single lookup.
     */
    val serverInfoLazy: Lazy<AccountSettings> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get<AccountSettings>()
    }

    /**
     * Null before start and after stopService. Refresh and show paths return early or cancel while
     * it is null, and stopService treats null as already stopped.
     */
    var context: Context? = null

    var service: NorvivexService? = null
    /**
     * Cached by getNotificationManager. refreshNotification clears it after cancelling, so the
     * next use looks it up again.
     */
    @JvmField
    var notificationManager: NotificationManager? = null

    var updateIntent: Intent? = null
    var disconnectIntent: Intent? = null

    /**
     * The tap target of the notification, used only in the Synchronised state.
     */
    var activityIntent: Intent? = null

    /**
     * Last values given to refreshNotification, reused by onVersionChanged and by start's status
     * subscription.
     */
    var connection: ConnectionInfo? = null
    var config: ConnectionStatus? = null

    /**
     * Set by onVersionChanged and read when the connected notification is built.
     */
    var updateAvailable = false

    var serviceDisposable: Disposable? = null
    /**
     * Current countdown subscription. It is disposed on every refresh, and a new one is made only
     * for WaitingReconnect.
     */
    var reconnectDisposable: Disposable? = null
    var syncDisposable: Disposable? = null


    /**
     * Gives every variant the same channel, title format, priority and ongoing flag; callers add
     * text and actions. Local mode replaces the state text with the local-group string whatever
     * the state is. For example, Connecting outside local mode gives the connecting text, the
     * regular media text and the reconnect icon.
     */
    fun buildNotification(
        context: Context,
        state: ConnectionInfo.ConnectionState
    ): NotificationCompat.Builder {
        val isLocal = serverInfo.isLocalMode

        // True only for Connected and Synchronised. It chooses the icon and gates the UDP-via-TCP
        // media text.
        val ru =
            state == ConnectionInfo.ConnectionState.Connected || state == ConnectionInfo.ConnectionState.Synchronised
        // A null stored status counts as false, which gives the regular media text.
        val isAvailableRu = ru && config?.isMediaUdpViaTcp() ?: false
        val mediaText =
            if (isAvailableRu) context.getString(R.string.connect_media_udp_via_tcp) else context.getString(
                R.string.connect_media_regular
            )

        val stateResId = if (isLocal) {
            R.string.connected_to_local_group
        } else {
            when (state) {
                ConnectionInfo.ConnectionState.Dissconnected -> R.string.connect_state_disconnected
                ConnectionInfo.ConnectionState.Connecting -> R.string.connect_state_connecting
                ConnectionInfo.ConnectionState.Connected -> R.string.connect_state_connected
                ConnectionInfo.ConnectionState.Synchronised -> R.string.connect_state_synchronised
                ConnectionInfo.ConnectionState.ConnectionLost -> R.string.connect_state_connection_lost
                ConnectionInfo.ConnectionState.WaitingReconnect -> R.string.connect_state_waiting_reconnect
                else -> R.string.connect_state_unexpected
            }
        }

        val stateName = context.getString(stateResId)

        // The title format takes three arguments in order: app name, state text and media text.
        val summary = String.format(
            context.getString(R.string.notification_main_title),
            context.getString(R.string.app_name),
            stateName,
            mediaText
        )

        // The channel id is the one CreateChannelAction registers, so both places must keep the
        // same id.
        return NotificationCompat.Builder(context, "norvivex")
            .setSmallIcon(if (ru) R.drawable.ic_stat else R.drawable.ic_notif_reconnect)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setOngoing(true)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setContentTitle(summary)
    }

    /**
     * Looks up the system service only while nothing is cached. On Android O or newer a null
     * context returns null and caches nothing, so the next call tries again.
     */
    fun getNotificationManager(): NotificationManager? {
        if (notificationManager == null) {
            var nm: NotificationManager? = null
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context?.let { c->
                    nm = c.getSystemService(NotificationManager::class.java)
                }
            } else {
                // Below Android O the service is looked up by name and cast.
                nm = context?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            }
            notificationManager = nm
        }
        return notificationManager
    }


    /**
     * Every read goes through the lazy, so the first read performs the Koin lookup.
     */
    val serverInfo get() = serverInfoLazy.value

    /**
     * Stores info and status before any early return, so onVersionChanged redraws with the
     * latest values. Any running countdown is disposed first, so stale text stops updating.
     */
    fun refreshNotification(info: ConnectionInfo?, status: ConnectionStatus?) {
        connection = info
        config = status

        reconnectDisposable?.dispose()
        // A missing context, a null info, Logout or Dissconnected removes notification 5 and drops
        // the cached manager. stopService depends on this to clear the notification.
        if (context == null || info == null || ConnectionInfo.ConnectionState.Logout == info.state || ConnectionInfo.ConnectionState.Dissconnected == info.state) {
            getNotificationManager()?.cancel(5)
            notificationManager = null
            return
        }

        val server = serverInfo.server
        val port = serverInfo.port

        Logger2.debug("c", "this=" + this + "refreshNotification: " + info.state)
        val state = info.state
        // Branches on the ordinal. ConnectionLost and any other state fall into the empty branch,
        // so the last notification stays visible while its countdown remains stopped.
        when (state?.ordinal) {
            null -> {

            }
            ConnectionInfo.ConnectionState.Synchronised.ordinal,
            ConnectionInfo.ConnectionState.Connecting.ordinal,
            ConnectionInfo.ConnectionState.Connected.ordinal -> {
                // Connecting, Connected and Synchronised all get the server notification with the
                // disconnect action; of these, only Synchronised also gets the tap target.
                onSynchronized(state);
            }
            ConnectionInfo.ConnectionState.WaitingReconnect.ordinal -> {
                // Singular message for particular reason of offline connection.
                val notif = buildNotification(context!!,info.state)
                notif.setContentText(
                    context!!.getString(
                        when (info.reason) {
                            ConnectionInfo.ConnectionReason.UnexpectedErrorInConnection ->
                                R.string.connect_error_short_unexpected_in_connection
                            ConnectionInfo.ConnectionReason.NoInternetConnection ->
                                R.string.connect_error_short_no_internet_connection
                            ConnectionInfo.ConnectionReason.NoWiFiConnection ->
                                R.string.connect_error_short_no_wifi
                            ConnectionInfo.ConnectionReason.ServerNotReachable ->
                                R.string.connect_error_short_server_not_reachable
                            ConnectionInfo.ConnectionReason.SecurityError ->
                                R.string.connect_error_short_security_error
                            ConnectionInfo.ConnectionReason.ConnectionLost ->
                                R.string.connect_error_short_connection_lost
                            ConnectionInfo.ConnectionReason.UnexpectedErrorDuringConnection ->
                                R.string.connect_error_short_unexpected_error_during_connection
                            ConnectionInfo.ConnectionReason.ServerRejectWrongVersion ->
                                R.string.connect_error_short_wrong_version
                            ConnectionInfo.ConnectionReason.ServerRejectWrongUsernameOrPassword ->
                                R.string.connect_error_short_wrong_username_or_password
                            ConnectionInfo.ConnectionReason.ServerRejectServerFull ->
                                R.string.connect_error_short_server_full
                            ConnectionInfo.ConnectionReason.ServerRejectUsernameInUse ->
                                R.string.connect_error_short_username_in_use
                            ConnectionInfo.ConnectionReason.ServerRejectUserBan ->
                                R.string.connect_error_server_user_ban
                            ConnectionInfo.ConnectionReason.ServerRejectExpiredPassword ->
                                R.string.connect_error_server_user_expired_password
                            ConnectionInfo.ConnectionReason.UnexpectedRejectFromServer ->
                                R.string.connect_error_short_unexpected_reject_from_server
                            ConnectionInfo.ConnectionReason.EncryptionMismatch ->
                                R.string.connect_error_short_encryption_mismatch
                            ConnectionInfo.ConnectionReason.ServerVersionMismatch ->
                                R.string.connect_error_short_server_version_mismatch
                            else -> R.string.connect_error_empty
                        }
                    )
                )
                // Adds the same disconnect action that the connected notification carries.
                notif.addAction(
                    R.drawable.ic_notif_logout,
                    context!!.getString(R.string.notification_action_disconnect),
                    PendingIntent.getService(
                        context,
                        0,
                        disconnectIntent!!,
                        (if (Build.VERSION.SDK_INT <= 30) 0 else 0x4000000) or 0
                    )
                )
                // The message ConnectErrorMapper picks for the reason becomes the only argument of
                // the reconnect text format.
                val args = arrayOf(context!!.getString(ConnectErrorMapper.getConnectErrorResId(info.reason)))
                val notifyText =
                    UiHelpers.formatArgs(args, 1, context!!.getString(R.string.notification_main_text_reconnect), "java.lang.String.format(format, *args)")

                val nextAttemptDate = info.reconnect
                // Seconds between now and the next reconnect attempt, counted down by the subscriber.
                val countdown = Ref.IntRef()
                // Seconds between now and the next attempt. For example, an attempt 30.8
                // s ahead gives 30, because division truncates. A date already past gives zero.
                countdown.element =((nextAttemptDate.time - Date().time) / 1000).coerceAtLeast(0L).toInt()

                reconnectDisposable?.dispose()
                // Ticks every second on the computation scheduler and hands each tick on the main
                // thread to CountdownNotifier, along with the shared counter, this builder and the
                // formatted text. The subscription lasts until the next refresh disposes it, and
                // stopService triggers that refresh.
                reconnectDisposable = Observable
                    .interval(1, TimeUnit.SECONDS, scheduler.computationScheduler())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        CountdownNotifier(
                            countdown,
                            notif,
                            notifyText,
                            this
                        ), UncaughtErrorHandler.crashReporterMain
                    )
            }
            else -> {

            }
        }
    }

    /**
     * Shows nothing without a context; otherwise it shows the server notification for the given
     * state.
     */
    private fun onSynchronized(status: ConnectionInfo.ConnectionState) {
        Logger2.info("c", "onSynchronized")
        if (context == null)
            return
        getDisconnectAndUpdateNotification(status)?.let{
            showNotification(it)
        }
    }

    /**
     * Synchronized and guarded by context. A second call returns at once, because the first call
     * ends by clearing context.
     */
    @Synchronized
    fun stopService() {
        if (context == null) {
            return
        }

        AppComponentHolder.unregisterObserver(this)

        // Must run while context is still set, so the notification can still be cancelled and the
        // countdown disposed.
        refreshNotification(null, null)

        syncDisposable?.dispose()
        syncDisposable = null

        serviceDisposable?.dispose()
        serviceDisposable = null


        // Takes the service out of the foreground, removing its notification, and stops it.
        // service must still be set at this point.
        service!!.stopForeground(true)
        service!!.stopSelf()
        context = null
    }

    /**
     * Needs context and disconnectIntent, which start sets before it calls this method.
     */
    fun showDefaultNotification() {
        Logger2.info("c", "showDefaultNotification")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val server = serverInfo.server
            val port = serverInfo.port
            // Uses the same summary rule as getDisconnectAndUpdateNotification: the group name in
            // local mode, otherwise server and port.
            val summary = if(serverInfo.isLocalMode)
                serverInfo.group
            else
                UiHelpers.formatArgs(arrayOf(server, port), 2, context?.getString(R.string.notification_main_text_server)!!, "java.lang.String.format(format, *args)")
            val notif = buildNotification(context!!,ConnectionInfo.ConnectionState.Connecting)
                .setContentText(summary)
                .addAction(
                    R.drawable.ic_notif_logout,
                    context!!.getString(R.string.notification_action_disconnect),
                    PendingIntent.getService(
                        context,
                        0,
                        disconnectIntent!!,
                        if (Build.VERSION.SDK_INT <= 30) 0 else PendingIntent.FLAG_IMMUTABLE
                    )
                )
            showNotification(notif)
        }
    }

    /**
     * Builds the notification once, then promotes the service to the foreground and posts through
     * the manager, both with id 5. Each call therefore replaces the previous content instead of
     * adding a notification.
     */
    fun showNotification(notif: NotificationCompat.Builder) {
        try {
            Logger2.debug("c", "showNotification")
            var foregroundService: Notification = notif.build()
            service!!.startForeground(5, foregroundService)
            getNotificationManager()?.notify(5, foregroundService)
        } catch (e:NullPointerException) {
            Logger2.error("c", "showDefaultNotification exception: ${e.message}")
            if (Logger2.crashReportingEnabled) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
            val logWriter: LogWriter = Logger2.logWriter
            val writer: PrintWriter? = logWriter.writer
            if (writer != null) {
                writer.println(
                    SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(Date()) + " " + Log.getStackTraceString(e)
                )
                // After the stack trace is written, the log is closed and rotated, a
                // BackgroundTask thread is started with the writer and the exception, and the byte
                // count restarts at zero.
                logWriter.close()
                logWriter.rotate()
                val thread = Thread(BackgroundTask(logWriter, e, 0))
                logWriter.rotateThread = thread
                thread.start()
                logWriter.bytesWritten = 0L
            }
            e.printStackTrace()
        }
        // Runs after both success and failure, so every show repeats the channel registration.
        BuildVersion.runOnOreo(CreateChannelAction(this))
    }

    /**
     * Returns null only when context is null. The disconnect action is always added; the tap
     * target and the update action depend on the checks below.
     */
    private fun getDisconnectAndUpdateNotification(status: ConnectionInfo.ConnectionState): NotificationCompat.Builder? {
        Logger2.info("c", "getDisconnectAndUpdateNotification")
        context?.let { c->
            Logger2.info("c", "getDisconnectNotification")
            val server = serverInfo.server
            val port = serverInfo.port
            var summary: String
            if(serverInfo.isLocalMode) {
                summary = serverInfo.group
            } else {
                val format = c.getString(R.string.notification_main_text_server)
                summary = UiHelpers.formatArgs(arrayOf(server, port), 2, format, "java.lang.String.format(format, *args)")
            }

            val notif = buildNotification(c,status)
                .setContentText(summary).addAction(
                    R.drawable.ic_notif_logout,
                    c.getString(R.string.notification_action_disconnect),
                    PendingIntent.getService(
                        c,
                        0,
                        disconnectIntent!!,
                        if (Build.VERSION.SDK_INT <= 30) 0 else PendingIntent.FLAG_IMMUTABLE
                    )
                )
            // Notification select action while connected and synchronised. Also false for connected
            // but not yet synchronised.
            if(status ==ConnectionInfo.ConnectionState.Synchronised) {
                notif.setContentIntent(
                    PendingIntent.getActivity(
                        c,
                        0,
                        this.activityIntent,
                        if (Build.VERSION.SDK_INT <= 30) 0 else PendingIntent.FLAG_IMMUTABLE
                    )
                )
            }

            val update =updateAvailable
            // The update action is offered only when an update is flagged and
            // WireUtils.isGooglePlay() is false.
            if(update && !WireUtils.isGooglePlay()) {
                notif.addAction(
                    R.drawable.ic_notif_upgrade_inactive,
                    c.getString(R.string.notification_action_update),
                    PendingIntent.getService(
                        c,
                        0,
                        this.updateIntent!!,
                        if (Build.VERSION.SDK_INT <= 30) 0 else PendingIntent.FLAG_IMMUTABLE
                    )
                )
            }

            return notif

        }
        return null
    }

    /**
     * Load Koin reference
     */
    override fun getKoin(): Koin {
        return GlobalContext.get()
    }
}
