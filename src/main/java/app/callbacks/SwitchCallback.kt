/*
 * Packs many small, unrelated handlers into one object. The object can be handed to RxJava as a
 * Function or Consumer, to Sentry as a scope callback, or to the UI as an action click listener.
 * Each instance carries two payload slots, any and secondAny, plus a switch code. Every entry
 * point casts those slots to the types its branch expects, and the call argument supplies the
 * remaining input. The same switch value selects different work in apply, accept and onClick, so
 * the creator must pick the code that fits the interface the object is handed to. A wrong pairing
 * of slots and code only fails, with a ClassCastException, when the branch runs.
 */
package app.callbacks

import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.feature3.ActionClickListener
import app.callbacks4.SwitchFunction
import app.braderel.CalriRenFragment
import android.content.Context
import android.telephony.TelephonyManager
import android.util.Log
import android.view.Menu
import android.widget.Toast
import app.gateway2.AppComponent
import app.beacon4.FixedBeaconDto as Beacon
import app.beacon4.FixedBeaconRequest as BeaconRequest
import app.beacon3.BeaconRepositoryImpl as BeaconRepository
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.norvivex.connectiongateway.retrofit.emc.dto.SimpleIssueBody
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEvent
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventData
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType
import com.norvivex.connectiongateway.retrofit.gateway.dto.LwpUserProperties
import com.norvivex.connectiongateway.retrofit.pelletia.dto.WelsaFenGPS
import com.norvivex.connectiongateway.retrofit.pelletia.dto.PelleTiaStartRequest
import com.norvivex.connectiongateway.retrofit.pelletia.dto.UserID
import com.norvivex.connectiongateway.retrofit.sse.EventRepository
import com.norvivex.connectiongateway.retrofit.sse.dto.SseData
import com.norvivex.connectiongateway.retrofit.sse.dto.SseEventsFilter
import com.norvivex.connectiongateway.retrofit.userprofile.dto.UserProfile
import com.norvivex.flex.ptt100.R
import com.norvivex.flex.AppConfig
import app.di.AppModule
import app.filetransfer.FileTransferService as Downloader
import app.issue.EmcIssueManager
import app.issues.IssueAdapter
import app.callbacks3.EmcService
import app.actions3.IssueDetailsFragment
import app.emc.OrderStatusDialog
import app.model2.Document
import app.emergency8.EmergencyManager
import emergency.EmergencySendLog
import app.config.UserProfile2 as User
import files.FileRepository
import ui.lwp.BaseFragment
import fragments.ChildFragment
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import app.call.model.CallMetadata
import app.call.model.CalledUser
import app.call.control.CallEvents
import app.call.control.CallPresenter2
import app.call.control.MakeChannelMessage
import app.call.control.OutgoingCallSentEndMessage
import app.call.control.OutgoingCallSentStartMessage
import groupcallmodels.Participant
import groupcalls.CallStarting
import groupcalls.CallStateMachine
import groupcalls.GroupCallOverlay
import groupcalls.StartedUpdate
import groupcalls.StartingUpdate
import app.map3.WelsaFen
import app.pelletia.PelleTiaViewModel
import app.pelletia.HostConsumer
import app.bridevel.BrideVelPlugin
import indoor.FloorSelection
import indoor.Floors
import indoor.model.IndoorPosition
import app.functions.IndoorMarkersPresenter as IndoorMapPresenter
import indoorui.LevelSelectedLog
import indoor.training.IndoorMapView
import io.sentry.ITransaction
import io.sentry.Scope
import io.sentry.ScopeCallback
import io.sentry.android.core.ActivityLifecycleIntegration
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.Type
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.atomic.AtomicBoolean
import app.request.UserActionJournalClient
import app.request.UserActionJournalDataSource as UserActionJournalService
import app.missedcalls.UserActionJournalManager as JournalFragment
import kotlin.jvm.internal.Ref
import beacon.model.FixedBeaconLocationWrapper as LevelResponse
import app.history.tasks.LevelRepositoryImpl as LevelRepository
import logging.Logger2
import app.crash.BackgroundTask
import app.crash.LogWriter
import app.map6.MapControlView
import app.map7.CameraSyncOnIdle
import app.map7.MapFragment
import app.map7.StyleLoadHandler as StyleLoadedListener
import app.map7.StyleUrlLoader
import app.chat.MessageListViewModel
import messages.MessageLoadFailedLog
import okhttp3.ResponseBody
import phone.CallStateConsumer
import app.dispatch7.CallStateListener
import phone.MonitoringStartedLog
import phone.PhoneCallMonitor
import renmenix.RenmeNixManager
import quotes.QuotedMessage
import retry.RetryPolicy
import app.rx3.NoopSubscriber
import app.scheduler.AndroidSchedulers
import app.callbacks5.ValviRoGateway as SensorEventsRepository
import server.ServerSettings
import settings.SettingsRepository
import app.userprofile3.Status
import app.userprofile3.RoleModel
import app.userprofile3.StatusModel
import userprofile2.StatusUpdateLog
import userprofile2.StatusViewModel
import app.di2.ServerIdProvider
import app.ui.showToastResId
import app.video.call.VideoCallParticipants
import videocall.VideoCallPresenter

/**
 * One callback object for several small handlers; [switch] selects which handler runs.
 */
class SwitchCallback(
    @JvmField val any: Any?,
    @JvmField val secondAny: Any?,
    @JvmField val switch: Int
) : ActionClickListener, Function<Any?, Any?>, Consumer<Any?>, ScopeCallback {

    /**
     * The argument order is swapped relative to the primary constructor: the RenmeNixManager
     * goes into secondAny and the other value into any, with switch 3. onClick's last branch
     * relies on this and reads secondAny as RenmeNixManager and any as User.
     */
    constructor(inMessageFragment: RenmeNixManager, any: Any?) : this(any, inMessageFragment, 3)

    /**
     * Function entry point: maps the incoming value ex to a result, using the repository, service
     * or manager held in any and a second argument taken from secondAny. Most branches return the
     * remote call object unchanged, so the caller subscribes to it. Where the api or client field
     * is null, the safe call yields null instead of a request.
     */
    override fun apply(ex: Any): Any? {
        when (switch) {
            0 -> {
                // Switch 0: the string ex is the first argument to createBeacon, and the beacon
                // DTO in secondAny is wrapped in a BeaconRequest body.
                return (any as BeaconRepository).apiClient?.createBeacon(
                    ex as String,
                    BeaconRequest(secondAny as Beacon)
                )
            }
            1 -> {
                // Switch 1: asks the sensor API for events for the string ex, narrowed by the
                // SseEventsFilter in secondAny.
                return (any as SensorEventsRepository).sensorApi?.events(ex as String, secondAny as SseEventsFilter)
            }
            2 -> {
                // Switch 2: reads one setting, with ex as the first argument and the string in
                // secondAny as the second.
                return (any as SettingsRepository).api?.getSetting(ex as String, secondAny as String)
            }
            3 -> {
                // Switch 3: parses the data text of an SSE message with the repository's Gson into
                // the Type held in secondAny, so the class of the result depends entirely on that
                // Type. Malformed JSON makes Gson throw here.
                return (any as EventRepository).gson.fromJson(
                    (ex as SseData).data,
                    secondAny as Type
                )
            }
            4 -> {
                // Switch 4: fetches journals with ex as the first string and secondAny as the
                // second.
                return (any as UserActionJournalClient).api?.getJournals(ex as String, secondAny as String)
            }
            5 -> {
                // Switch 5: the argument order differs from the other branches: the string in
                // secondAny goes first and the id of the wrapper ex goes second.
                return (any as LevelRepository).remoteSource.createLevel(secondAny as String, (ex as LevelResponse).id)
            }
            6 -> {
                // Switch 6: any is a Kotlin Ref cell, so the body is read when apply runs, not
                // when the callback was built. A value assigned to the cell later is therefore the
                // one sent.
                val bodyUpdate = (any as Ref.ObjectRef<*>).element as SimpleIssueBody?
                val order = secondAny as Document
                val service = ex as EmcService
                // The update goes out only when a body is pending; otherwise the branch returns
                // null without calling the service.
                if (bodyUpdate != null) {
                    return service.updateIssue(order.id, bodyUpdate)
                }
                return null
            }
            7 -> {
                val manager = any as EmergencyManager
                val type = secondAny as EmergencyEventType
                val target = ex as AppComponent
                // Switch 7: builds the emergency payload from stored data. With no stored location
                // the GPS becomes 0.0/0.0, the satellite count 0, the accuracy 0F and the floorId
                // null.
                val location = manager.storage.getLocation()
                // A stored position whose locationId is -1 is treated as absent, so
                // indoorBuildingId, indoorFloorId and indoorContent all come out null. For
                // example, locationId 7 with levelId 2 gives building 7L and floor 2L.
                val pos = manager.storage.getPosition()?.takeIf { it.locationId != -1 }
                val event = EmergencyEventData(
                    typeName = type,
                    gps = EmergencyEventData.Gps(location?.latitude ?: 0.0, location?.longitude ?: 0.0),
                    numberOfSatellites = location?.extras?.getInt("satellites_fix") ?: 0,
                    floorId = location?.extras?.getInt("floor"),
                    accuracy = location?.accuracy ?: 0F,
                    indoorBuildingId = pos?.locationId?.toLong(),
                    indoorFloorId = pos?.levelId?.toLong(),
                    indoorContent = IndoorPosition.toContentCover(pos)?.indoorPosition
                )
                // The event is stored on the manager before the request is built. The !! below
                // depends on this assignment, and activeEvent stays set even if the request later
                // fails.
                manager.activeEvent = EmergencyEvent(event)
                Logger2.info(EmergencySendLog(type, manager))
                // The repository call is wrapped in the RetryPolicy, so failed attempts are
                // resubscribed under that policy before an error reaches the subscriber.
                return target.emergencyRepository.startEmergency(manager.activeEvent!!)
                    .retryWhen(RetryPolicy(3L, 1L))
            }
            8 -> {
                // Switch 8: ignores ex and loads the file named by the string in secondAny.
                val n = secondAny as String
                return (any as FileRepository).load(n)
            }
            9 -> {
                // Switch 9: the manager in any turns the filter list in secondAny into JSON, and
                // the journal service passed as ex is queried with that JSON.
                @Suppress("UNCHECKED_CAST")
                return (ex as UserActionJournalService).getJournals(
                    (any as JournalFragment).filtersToJson(secondAny as List<Nothing>)
                )
            }

            else -> {
                // Default branch: streams the response body into the file in secondAny, passing
                // its byte length and MIME type. OkHttp reports -1 when the length is unknown, and
                // that value is passed on as is; a missing content type becomes an empty string.
                val medium = any as Downloader
                val it = ex as ResponseBody
                return medium.uploadStream(it.byteStream(), it.contentLength(), secondAny as File, it.contentType()?.toString() ?: "")
            }
        }

    }

    /**
     * This runs the same way for every switch value; secondAny must hold the activity's
     * transaction, which is bound to the scope only when the scope has none.
     */
    override fun run(scope: Scope) {
        scope.withTransaction { if (it == null) scope.setTransaction(secondAny as ITransaction) }
    }

    /**
     * Consumer entry point: t is the emitted item or error, while any and secondAny carry the
     * objects the branch acts on. Nothing is returned, so each branch works only through side
     * effects on those objects.
     */
    @Throws(IOException::class)
    override fun accept(t: Any?) {
        when (switch) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val errorListener = secondAny as () -> Unit
                val errorConsumer = any as MessageListViewModel
                val error = t as Throwable
                // Switch 0: a failed message load is logged first, then the selection state is
                // rolled back.
                Logger2.warn(MessageLoadFailedLog(error))
                // The staged deletion is cleared and the list re-published before the count is
                // updated, so the rows show again. The error listener runs last.
                errorConsumer.toBeDeleted = emptyList()
                val messageListUi = errorConsumer.messagesLiveData
                // Setting LiveData to its own current value still notifies every observer, which
                // redraws the list without replacing it. setValue must run on the main thread.
                messageListUi.value = messageListUi.value
                errorConsumer.updateSelectedCount()
                errorListener()
            }
            1 -> {
                val manager = any as EmcIssueManager
                val stream = secondAny as InputStream?
                val throwable = t as Throwable
                // Switch 1: for a failed attachment upload, the user sees the localized error only
                // while a view is attached.
                manager.view?.onError(manager.context.getString(
                    R.string.t_task_attachment_upload_error
                ))
                // The exception is sent to Crashlytics only when crash reporting is switched on in
                // Logger2.
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(throwable)
                }
                val fileLogger: LogWriter = Logger2.logWriter
                val writer = fileLogger.writer
                // With an open log writer, the stack trace is appended after a millisecond
                // timestamp. The file is then closed and rotated, and a BackgroundTask thread
                // carrying the throwable is stored in rotateThread and started. Last, the byte
                // counter is reset to 0 so the count starts again for the next file.
                if (writer != null) {
                    writer.println(
                        SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(Date()) + " " +
                                Log.getStackTraceString(throwable)
                    )
                    fileLogger.close()
                    fileLogger.rotate()
                    val writerThread = Thread(BackgroundTask(fileLogger, throwable, 0))
                    fileLogger.rotateThread = writerThread
                    writerThread.start()
                    fileLogger.bytesWritten = 0L
                }
                throwable.printStackTrace()
                // The upload's input stream is closed last, and only when one was supplied.
                stream?.close()
            }
            2 -> {
                val needToUpdate = any as AtomicBoolean
                val listener = secondAny as IssueAdapter
                // Switch 2: the adapter refreshes only while the shared flag is true. The flag is
                // read here and never reset.
                if (needToUpdate.get()) {
                    listener.notifyDataSetChanged()
                }
            }
            3 -> {
                val welsaFen = any as WelsaFen
                val currentUser = secondAny as User
                val contentListener = t as PelleTiaViewModel
                // Switch 3: t is the view model; a start request for the WelsaFen in any is built
                // for the user in secondAny, with a newly created ServerIdProvider.
                val userId = UserID(
                    currentUser.userId,
                    ServerIdProvider()
                )
                // When no last location has been published, the request carries 0.0/0.0 instead of
                // failing.
                val gps = contentListener.repository.lastLocation.value.let { location ->
                    if (location == null) {
                        WelsaFenGPS(0.0, 0.0)
                    } else {
                        WelsaFenGPS(location.latitude, location.longitude)
                    }
                }

                val request = PelleTiaStartRequest(userId, gps, welsaFen.id)
                // The request is bound to the view model's lifecycle, and each notification is
                // passed to HostConsumer with code 0. Errors are swallowed by resuming with the
                // no-op error source, so subscribe needs no handlers.
                contentListener.repository.api.postStartWelsaFen(request)
                    .compose(contentListener.bindToLifecycle())
                    .doOnEach(HostConsumer(contentListener, 0))
                    .onErrorResumeNext(NoopSubscriber.ERROR_SUBSCRIBER as io.reactivex.ObservableSource<Nothing>)
                    .subscribe()
            }
            4 -> {
                val errorFragment = any as IndoorMapPresenter
                val mapView = secondAny as IndoorMapView
                // Switch 4: t pairs a floor number with a level name. For example, (3, "B1") calls
                // onUnknownLevel if the floors have no level "B1". Otherwise it selects floor 3,
                // or Floors.fallback when floor 3 is missing, and then redraws the map view.
                val pair = t as Pair<*, *>
                val floorId = (pair.first as Number).toInt()
                val level = pair.second as String
                Logger2.debug(LevelSelectedLog(floorId, level))
                if (!errorFragment.source.floors().hasLevel(level)) errorFragment.onUnknownLevel() else {
                    val floor = errorFragment.source.floors().findFloor(floorId)
                    if (floor != null) {
                        errorFragment.selections.onNext(FloorSelection(level, floor))
                    } else {
                        errorFragment.selections.onNext(FloorSelection(level, Floors.fallback))
                    }
                    errorFragment.updateView(
                        mapView,
                        errorFragment.source.settings().current()
                    )
                }
            }
            5 -> {
                val menu = any as Menu
                val current = secondAny as BaseFragment
                val floorInfo = t as Pair<*, *>
                // Switch 5: the sensor check is shown only for a non-vehicle user whose first pair
                // value is non-zero, outside ChildFragment and CalriRenFragment. A value of 2 can
                // show the sensor check but hides the yellow alarm, which needs exactly 1. A
                // missing menu item is skipped.
                menu.findItem(R.id.action_sensor_check)?.isVisible =
                    !(floorInfo.second as LwpUserProperties).vehicle && (floorInfo.first as Number).toInt() != 0 &&
                            current !is ChildFragment && current !is CalriRenFragment
                menu.findItem(R.id.action_yellow_alarm)?.isVisible =
                    (floorInfo.first as Number).toInt() == 1 && current !is CalriRenFragment
            }
            6 -> {
                val map = secondAny as MapboxMap
                var selectedStyle = t as String
                // Switch 6: t is the wanted style URL. A real URL that differs from an already
                // loaded style asks a MapControlView parent to reload the whole map; any other
                // parent ends the branch. An empty or "no-api-key" value, a map with no style yet,
                // or the same URL all take the else path and set a style directly.
                if (selectedStyle != "" && selectedStyle != "no-api-key" && map.style
                        ?.uri != null && map.style?.uri != selectedStyle
                ) {
                    (any as MapFragment).parentFragment.let { if (it is MapControlView) it else null }
                        ?.reloadMap() ?: return
                } else {
                    ((if (selectedStyle != "" && selectedStyle != "no-api-key") selectedStyle else null)
                        ?: run {
                            // Only the two marker values get a toast. For example, "" shows the
                            // invalid-URL message and then falls through to a default style.
                            val messageId = when (selectedStyle) {
                                "" -> R.string.map_calterix_invalid_style_url_error
                                "no-api-key" -> R.string.map_calterix_no_api_key_error
                                else -> null
                            }
                            // The toast appears only while the fragment has a context, that is,
                            // while it is attached.
                            messageId?.let {
                                (any as MapFragment).context?.also { context ->
                                    context.showToastResId(
                                        it,
                                        Toast.LENGTH_SHORT
                                    )
                                }
                            }
                            // A missing night_mode argument counts as false, which picks the
                            // streets style over the dark one.
                            val nightMode = (any as MapFragment).arguments?.getBoolean("night_mode") ?: false
                            if (nightMode) "mapbox://styles/mapbox/dark-v10" else "mapbox://styles/mapbox/streets-v11"
                        }).also { url ->
                            (any as MapFragment).mapView?.addOnDidFailLoadingMapListener(StyleUrlLoader((any as MapFragment), map))
                            map.setStyle(url, StyleLoadedListener((any as MapFragment), map, 0))
                            map.addOnCameraIdleListener(CameraSyncOnIdle((any as MapFragment), map))
                        }
                }
            }
            7 -> {
                val model = any as Status
                val demandLiveEvent = secondAny as StatusViewModel
                val profile = t as UserProfile
                // Switch 7: the change counts as accepted only when the profile's "Status" entry
                // equals the name of the requested status.
                if (profile.profile["Status"] == model.name) {
                    // rolesSubject must already hold a value. Every item in every group is rebuilt, so
                    // only items equal to model end up selected.
                    val newItem = demandLiveEvent.rolesSubject.value!!.map { group ->
                        RoleModel(group.role, group.selected, group.statuses.map { item ->
                            StatusModel(
                                item.status,
                                item.status == model
                            )
                        })
                    }
                    demandLiveEvent.rolesSubject.onNext(newItem)
                } else {
                    // On a mismatch the selection is left untouched, and the failure message's
                    // resource id is pushed instead.
                    Logger2.debug(StatusUpdateLog(model, profile))
                    demandLiveEvent.statusSelectedSubject.onNext(R.string.userprofile_status_change_failed)
                }
            }
            8 -> {
                val activity = any as VideoCallParticipants
                val viewModel = secondAny as VideoCallPresenter

                // Switch 8: the screen is finished first, then the session reference is dropped
                // and the call manager is released.
                activity.finish()
                viewModel.session = null
                viewModel.callManager.value.release()
            }
            9 -> {
                val monitor = any as PhoneCallMonitor
                val context = secondAny as Context
                Logger2.debug(MonitoringStartedLog)
                // Switch 9: a new listener replaces any earlier reference on the monitor. "phone"
                // is the value of Context.TELEPHONY_SERVICE.
                monitor.callStateListener = CallStateListener()
                val manager = context.getSystemService("phone") as TelephonyManager
                // 32: listen for call state changes
                manager.listen(monitor.callStateListener!!, 32)
                // Call state changes are bound to the monitor's lifecycle and delivered on the
                // main thread to CallStateConsumer with code 1.
                monitor.callStateListener!!.callStateSubject
                    .compose(monitor.bindToLifecycle())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(CallStateConsumer(monitor, 1))
                    .subscribe()
            }
            10 -> {
                // A call presenter's sent call (CallPresenter2 subscribes its listener's sent calls
                // with kind 10): the call's temporary channel is named searchText plus the current
                // millis and asked for with the caller first and the called users after him.
                val presenter = any as CallPresenter2
                val stateMachine = secondAny as CallEvents
                val callMetadata = t as CallMetadata
                // channelId is reset to -1 and the previous channel is saved before the new one is
                // requested. For example, searchText "ops" at millis 12345 gives the channel name
                // "ops12345".
                presenter.channelId = -1
                presenter.channelName = presenter.searchText + System.currentTimeMillis()
                presenter.prevChannelId = presenter.currentChannelId()
                presenter.log(OutgoingCallSentStartMessage(presenter))
                val people = mutableListOf(presenter.getCurrentUser().userId)
                // receivers is cleared and refilled. A called user with no current channel is
                // recorded with -1.
                presenter.receivers.clear()
                for (person in callMetadata.users) {
                    presenter.receivers.add(CalledUser(person, person.currentChannel?.channelId ?: -1))
                    people.add(person.userId)
                }
                val initiator = callMetadata.firstReceiver
                // When a first receiver exists, the current user and that receiver are both added
                // to activeUsers. activeUsers, unlike receivers, is not cleared first.
                if (initiator != null) {
                    presenter.activeUsers.add(presenter.getCurrentUser())
                    presenter.activeUsers.add(initiator)
                }
                val handler = stateMachine.getHandler()
                handler.log(MakeChannelMessage)
                // callMetadata.direct is passed through unchanged, together with the presenter's
                // isStopping flag.
                handler.callChannelRepository.createDynamicChannel(presenter.channelName, presenter.getCurrentUser().userId, people, callMetadata.direct, presenter.isStopping)
                presenter.log(OutgoingCallSentEndMessage(presenter))
            }
            else -> {
                val overlay = any as GroupCallOverlay
                val currentChannelId = secondAny as CallStateMachine
                val callMetadata = t as CallMetadata
                // Default branch: the same outgoing-call setup for a group call overlay. The UI
                // gets a starting update before the request and a started update after it.
                overlay.callState = -1
                overlay.channelName = overlay.channelPrefix + System.currentTimeMillis()
                overlay.startTime = overlay.currentTime()
                overlay.updateUi(StartingUpdate(overlay))

                // The participant list for the call starts with the current user's id and then
                // follows callMetadata.users in order.
                val people = mutableListOf(overlay.currentUser.id)
                overlay.participants.clear()
                for (person in callMetadata.users) {
                    overlay.participants.add(Participant(person, person.currentChannel?.channelId ?: -1))
                    people.add(person.userId)
                }

                val initiator = callMetadata.firstReceiver
                if (initiator != null) {
                    overlay.speakers.add(overlay.users.me())
                    overlay.speakers.add(initiator)
                }

                val handler = currentChannelId.handler
                handler.setState(CallStarting)
                // Unlike switch 10, this call passes the inverse of callMetadata.direct, together
                // with the overlay's emergency flag.
                handler.client.startGroupCall(overlay.channelName, overlay.currentUser.id, people, !callMetadata.direct, overlay.emergency)
                overlay.updateUi(StartedUpdate(overlay))
            }
        }
    }

    /**
     * UI click entry point: the context supplies the strings, and the branches open or notify the
     * objects held in the slots.
     */
    override fun onClick(context: Context) {
        when (switch) {
            0 -> {
                val quote = secondAny as Quote
                val clickListener = any as QuotedMessage
                val message = clickListener.message
                val pattern = context.getString(R.string.quote_pattern)
                val title = context.getString(R.string.message_title_for_deleted_user)
                // Switch 0: the quoted message is formatted with the quote pattern and a title for
                // deleted users, and the same format goes to every quote listener.
                val format: MessageFormat = MessageFormat(message, pattern, title)
                for (listener in quote.listeners) {
                    listener.onQuote(format)
                }
            }
            1 -> {
                val fragment = any as IssueDetailsFragment
                val order = secondAny as Document
                // Switch 1: opens the status dialog for the order's id, tagged with the dialog's
                // class name in the parent fragment manager.
                val dialog = OrderStatusDialog()
                dialog.mOrderId = order.id
                dialog.show(fragment.parentFragmentManager, OrderStatusDialog::class.java.name)
            }
            2 -> {
                // Switch 2: shows the contact for the user in secondAny; a null user throws at the
                // !!.
                val clickListenerPlugin = any as BrideVelPlugin
                val user = secondAny as User?
                clickListenerPlugin.callManager.showContact(user!!)
            }
            else -> {
                // Default branch, reached through the secondary constructor with switch 3: loads
                // the user's id with the flag true.
                val picture = secondAny as RenmeNixManager
                val to = any as User
                picture.load(to.userId, true)
            }
        }
    }
}
