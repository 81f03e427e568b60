/*
 * Adapts one object to several callback interfaces: each entry point casts the stored target to
 * the type it needs, and in accept and test the kind number chooses which handler runs. send posts
 * a gzip-compressed JSON payload over HTTP and turns the outcome into a response carrying a
 * status, an optional redirect URL and a wait time. onActivityResult handles a background location
 * permission result, execute reschedules stored contexts and sendTo passes a DRM error to a
 * listener. Because target is cast on each call, a kind paired with a target of the wrong type
 * fails with ClassCastException only when the callback fires.
 */
package adapter2

import android.util.Log
import android.widget.Filter
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.MutableLiveData
import beacon.model.FixedBeacon
import beacon.model.FixedBeaconLevelWrapper
import app.beacon.usecase.BeaconChangeStream
import app.actions.BeaconEditViewModel
import app.actions.ExpertBeaconEditViewModel
import app.actions.BeaconScanViewModel
import app.actions.MessageResource as ErrorMessage
import app.broadcast2.BroadcastCallViewModel
import callrequest.CallRequestPresenter
import com.norvivex.connectiongateway.retrofit.callreq.dto.CallRequestContent
import app.call.model.CallUserState
import com.norvivex.recorder.retrofit.beans.dto.Channel
import app.chat.MessageListViewModel
import app.chat.ChatMessage
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.encoders.EncodingException
import com.norvivex.connectiongateway.retrofit.sse.EventRepository
import com.norvivex.connectiongateway.retrofit.sse.dto.SseData
import com.norvivex.flex.app.Preferences
import com.norvivex.flex.app.permissions.background_location.BackgroundLocationPermissionFragment
import com.norvivex.flex.common.view.NorvivexVideoPlayerWrapper
import com.norvivex.flex.features.beacon_placement.presentation.dialog.BeaconPlacementMaintenanceDialog
import com.norvivex.flex.features.fdx_call.domain.sip.FdxCallManager
import com.norvivex.flex.features.lone_worker.custom_view.ProgressWheel
import com.norvivex.flex.ptt100.R
import app.crash.BackgroundTask
import app.drawer.MainDrawerState
import app.drawer.MainDrawerViewModel
import app.callbacks2.ShortcutsViewModel
import com.google.android.exoplayer2.drm.DefaultDrmSessionEventListener
import emergency.EmergencyManager
import emergencysender.EmergencyEventSender
import app.dispatch9.EmergencyViewModel
import app.emergency5.EmergencyPresenter
import emergencyview.EmergencyView
import errors.BindViewException
import com.google.android.exoplayer2.util.EventDispatcher
import app.gateway2.AppComponent
import app.history.tasks.LevelRepositoryImpl
import logging.Logger2
import mvi.BaseView
import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate
import responses.ParsedResponse
import responses.ResponseParser
import scheduling.SchedulerInitializer
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import app.talk.TalkingWakeLockManager
import toast.ToastUtils
import unnamed.EnumHelpers
import app.feature3.IAction
import app.feature3.FeatureWrapper
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

/**
 * Shared implementation of several callback interfaces; [kind] selects the behaviour for [target].
 */
class DispatchAdapter(val target: Any, val kind: Int) :
    SynchronizationGuard.CriticalSection<Any?>,
    EventDispatcher.Event<Any?>,
    Consumer<Any?>,
    ActivityResultCallback<Any?>,
    Predicate<Any?> {

    /**
     * Posts the gzip-compressed request and maps the HTTP outcome to a response.
     */
    @Throws(IOException::class)
    fun send(o: Any?): Any {
        // The backend supplies the read timeout and the encoder, and the request supplies the URL,
        // optional API key and payload.
        val backend = target as HttpTransportBackend
        val request = o as HttpTransportBackend.Request
        Logger2.logDebugFormat("CctTransportBackend", "Making request to: %s", request.url)
        val connection = request.url.openConnection() as HttpURLConnection
        // The connect timeout is fixed at 30 seconds, while the read timeout varies with the
        // backend.
        connection.connectTimeout = 30000
        connection.readTimeout = backend.readTimeout
        connection.doOutput = true
        // Redirects are not followed automatically, so 301, 302 and 307 reach the branch below and
        // come back to the caller as a Location URL.
        connection.instanceFollowRedirects = false
        connection.requestMethod = "POST"
        connection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.0.0"))
        // These headers declare a gzip-compressed JSON body and ask for a gzip-compressed reply,
        // matching the GZIP streams used below.
        connection.setRequestProperty("Content-Encoding", "gzip")
        connection.setRequestProperty("Content-Type", "application/json")
        connection.setRequestProperty("Accept-Encoding", "gzip")
        val apiKey = request.apiKey
        // The key header is added only when the request carries a key.
        if (apiKey != null) {
            connection.setRequestProperty("X-Goog-Api-Key", apiKey)
        }
        // Failures while writing the body become synthetic responses instead of exceptions:
        // connection failures map to 500 and encoding or other I/O failures map to 400.
        try {
            // The nested use blocks close the gzip stream before the connection stream, so the
            // gzip trailer is written before the response is read.
            connection.outputStream.use { outputStream ->
                GZIPOutputStream(outputStream).use { stream ->
                    backend.dataEncoder.encode(request.payload, BufferedWriter(OutputStreamWriter(stream)))
                }
            }
        } catch (e: ConnectException) {
            // ConnectException and UnknownHostException are subclasses of IOException, so they
            // must be caught before the IOException clause or they would be reported as 400.
            Logger2.logError("CctTransportBackend", "Couldn't open connection, returning with 500", e)
            return HttpTransportBackend.Response(500, null, 0L)
        } catch (e: UnknownHostException) {
            Logger2.logError("CctTransportBackend", "Couldn't open connection, returning with 500", e)
            return HttpTransportBackend.Response(500, null, 0L)
        } catch (e: EncodingException) {
            Logger2.logError("CctTransportBackend", "Couldn't encode request, returning with 400", e)
            return HttpTransportBackend.Response(400, null, 0L)
        } catch (e: IOException) {
            Logger2.logError("CctTransportBackend", "Couldn't encode request, returning with 400", e)
            return HttpTransportBackend.Response(400, null, 0L)
        }
        // Reading the code waits for the server's reply, and an IOException here propagates to the
        // caller, as the @Throws annotation declares.
        val responseCode = connection.responseCode
        Logger2.logDebug("Status Code: $responseCode")
        Logger2.logDebug("Content-Type: " + connection.getHeaderField("Content-Type"))
        Logger2.logDebug("Content-Encoding: " + connection.getHeaderField("Content-Encoding"))
        // A redirect returns its status with the Location header parsed as a URL and a wait time
        // of 0.
        if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
            val headerField = connection.getHeaderField("Location")
            return HttpTransportBackend.Response(responseCode, URL(headerField), 0L)
        }
        // Any other non-200 status is returned as is, with no URL and no wait time.
        if (responseCode != 200) {
            return HttpTransportBackend.Response(responseCode, null, 0L)
        }
        // For 200 the body is decompressed only when the reply declares gzip; for example, a
        // parsed wait of 5000 yields Response(200, null, 5000).
        return connection.inputStream.use { inputStream ->
            val stream = if ("gzip" == connection.getHeaderField("Content-Encoding")) {
                GZIPInputStream(inputStream)
            } else {
                inputStream
            }
            stream.use {
                val nextRequestWaitMillis =
                    (ResponseParser.parse(BufferedReader(InputStreamReader(it))) as ParsedResponse).nextRequestWaitMillis
                HttpTransportBackend.Response(responseCode, null, nextRequestWaitMillis)
            }
        }
    }

    /**
     * The argument is the permission result; a grant also notifies the location manager, and each
     * toast is skipped when the fragment has no context.
     */
    override fun onActivityResult(p0: Any?) {
        val fragment = target as BackgroundLocationPermissionFragment
        val isGranted = p0 as Boolean
        Logger2.debug { "Background location permission granted: $isGranted" }
        if (isGranted) {
            fragment.locationManager.onPermissionGranted()
            val context = fragment.context
            if (context != null) {
                ToastUtils.show(context, R.string.dialog_background_location_permission_granted, 0)
            }
        } else {
            val context = fragment.context
            if (context != null) {
                ToastUtils.show(context, R.string.dialog_background_location_permission_not_granted, 0)
            }
        }
        // The fragment's state is reset whether or not permission was granted.
        BackgroundLocationPermissionFragment.resetState()
    }

    /**
     * Each active context loaded from the event store is handed to the work scheduler again; null
     * is returned because the critical-section interface requires a result.
     */
    override fun execute(): Any? {
        val initializer = target as SchedulerInitializer
        for (context in initializer.eventStore.loadActiveContexts()) {
            initializer.workScheduler.schedule(context, 1)
        }
        return null
    }

    /**
     * The kind picks the handler; kinds with no branch of their own fall through to the
     * FdxCallManager user-state handler.
     */
    override fun accept(p0: Any?) {
        when (kind) {
            3 -> {
                val repository = target as EventRepository
                val data = p0 as SseData
                // Only a "disconnect" event pushes 0; any other event type pushes 1.
                if (data.event == "disconnect") {
                    repository.connectionStateInner.onNext(0)
                } else {
                    repository.connectionStateInner.onNext(1)
                }
            }
            // Here the argument is the wake-lock manager and the target is the value bound to its
            // view registry, the reverse of the other branches.
            4 -> (p0 as TalkingWakeLockManager).viewRegistry.bindView(target as Preferences)
            5 -> (target as MainDrawerViewModel).drawerOpen.onNext(p0 as Boolean)
            6 -> {
                val viewModel = target as ShortcutsViewModel
                val state = p0 as MainDrawerState
                val current = viewModel.selectedActionLiveData.value
                var item: IAction? = null
                // An action is kept only when it has a target class; otherwise the selection
                // becomes null, and the LiveData is written only on a change so observers are not
                // notified twice.
                if (state.currentAction?.targetClass != null) {
                    item = state.currentAction
                }
                if (current != item) {
                    viewModel.selectedActionLiveData.setValue(item)
                }
            }
            // The error goes to the owner's error stream, may be recorded by crash reporting, and
            // is then appended with a timestamp to the log file, which is flushed and rotated.
            9 -> {
                val owner = target as FeatureWrapper<*>
                val e = p0 as Throwable
                owner.errors.onNext(e)
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
                val logger = Logger2.logWriter
                val writer = logger.writer
                if (writer != null) {
                    writer.println(
                        SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(Date()) + " " + Log.getStackTraceString(e)
                    )
                    logger.flush()
                    logger.rotate()
                    // The thread is stored in rotateThread before it starts, then the byte counter
                    // is reset for the new file.
                    Thread(BackgroundTask(logger, e, 0)).also { logger.rotateThread = it }.start()
                    logger.bytesWritten = 0L
                }
                e.printStackTrace()
            }
            10 -> {
                val repository = target as LevelRepositoryImpl
                val list = p0 as List<FixedBeaconLevelWrapper>
                // Clearing before adding makes the levels match the latest emitted list rather
                // than accumulating old entries.
                repository.levels.clear()
                repository.levels.addAll(list)
            }
            11 -> {
                val viewModel: BeaconEditViewModel = target as ExpertBeaconEditViewModel
                val e = p0 as Throwable
                Logger2.warn { "Beacon removal failed: $e" }
                // The failure is logged as a warning and shown to the user through a fixed
                // removal-failed message.
                viewModel.messages.onNext(ErrorMessage(R.string.beacon_placement_error_remove_failed))
            }
            12 -> {
                val viewModel = target as BeaconScanViewModel
                val beacon = p0 as FixedBeacon
                // The beacon is shown first, then the placement message for it is emitted.
                viewModel.showBeacon(beacon)
                viewModel.emitPlacementMessage(beacon)
            }
            13 -> (target as BeaconEditViewModel).name.value = p0 as String
            14 -> {
                val dialog = target as BeaconPlacementMaintenanceDialog
                val levels = p0 as List<FixedBeaconLevelWrapper>
                val adapter = dialog.adapter
                if (adapter != null) {
                    // Level ids map to names; with duplicate ids the later entry wins, and nothing
                    // happens while the dialog has no adapter.
                    adapter.customNames = levels.associateBy({ it.id }, { it.name })
                    adapter.updateBeacons(true)
                }
            }
            // The emitted value is ignored; any emission marks the last event as consumed.
            15 -> (target as BeaconChangeStream).lastEventConsumed = true
            16 -> {
                val viewModel = target as BroadcastCallViewModel
                val e = p0 as Throwable
                (viewModel.errorMessageId as MutableLiveData<Int>).postValue(R.string.broadcast_call_channel_error)
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
                val logger = Logger2.logWriter
                val writer = logger.writer
                if (writer != null) {
                    writer.println(
                        SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(Date()) + " " + Log.getStackTraceString(e)
                    )
                    logger.flush()
                    logger.rotate()
                    Thread(BackgroundTask(logger, e, 0)).also { logger.rotateThread = it }.start()
                    logger.bytesWritten = 0L
                }
                e.printStackTrace()
            }
            17 -> (target as CallRequestPresenter).updateCallRequestUi(p0 as CallRequestContent)
            18 -> {
                val wheel = target as ProgressWheel
                val value = p0 as Int
                // The increment wraps past a full turn: 350 + 20 = 370 becomes 10, while exactly
                // 360 stays at 360 because the test is strictly greater.
                val angle = wheel.spinAngle + value
                wheel.spinAngle = angle
                if (angle > 360.0f) {
                    wheel.spinAngle = angle % 360.0f
                }
                // postInvalidate requests a redraw that is safe to call from a background thread.
                wheel.postInvalidate()
            }
            19 -> (target as Filter).filter(p0 as String)
            20 -> {
                val viewModel = target as MessageListViewModel
                val list = p0 as List<ChatMessage>
                Logger2.debug { "Messages received: ${list.size}" }
                // Assigning value uses setValue, which LiveData requires to run on the main
                // thread.
                viewModel.messagesLiveData.value = list
            }
            22 -> (target as MutableLiveData<Boolean>).postValue(p0 as Boolean)
            // The emitted value is ignored; any emission dismisses the presenter.
            24 -> (target as EmergencyPresenter).dismiss()
            25 -> (target as EmergencyManager.EmergencyTimer).ticks.onNext(p0 as Int)
            26 -> {
                val manager = target as EmergencyEventSender
                val component = p0 as AppComponent
                // An event is sent only when one is stored and its copy has a positive event id.
                if (manager.emergencyEvent != null) {
                    val event = manager.emergencyEvent?.copy()
                    if (event != null && event.event.id > 0L) {
                        Logger2.info { "Sending emergency event: $event" }
                        // Success and error results are both ignored; the subscription is kept in
                        // disposer so it can be disposed later.
                        val disposable = component.emergencyRequests.send(event).subscribe({ }, { })
                        manager.disposer = disposable
                    }
                }
            }
            27 -> {
                val viewModel = target as EmergencyViewModel
                val isActive = p0 as Boolean
                Logger2.debug { "Emergency active: $isActive" }
                viewModel.emergencyActive.onNext(isActive)
            }
            28 -> {
                // The exception is rendered through the BaseView interface.
                val view: BaseView = target as EmergencyView
                view.render(p0 as BindViewException)
            }
            else -> FdxCallManager.onUserState(target as FdxCallManager)(p0 as CallUserState)
        }
    }

    /**
     * Kind 8 passes only while the player wrapper has no player; every other kind treats target as
     * a filter string against channel names.
     */
    override fun test(t: Any): Boolean {
        when (kind) {
            8 -> return (target as NorvivexVideoPlayerWrapper).player == null
        }
        val filter = target as String
        val channel = t as Channel
        // The match is case-insensitive: filter "ops" passes "Field OPS", an empty filter passes
        // every channel, and a null name passes only an empty filter.
        return filter.isEmpty() || channel.name?.contains(filter, true) == true
    }

    /**
     * The missing-scheme error held as target is delivered to each listener this event is
     * dispatched to.
     */
    override fun sendTo(p0: Any?) {
        val error = target as DefaultDrmSessionManager.MissingSchemeDataException
        (p0 as DefaultDrmSessionEventListener).onDrmSessionManagerError(error)
    }
}
