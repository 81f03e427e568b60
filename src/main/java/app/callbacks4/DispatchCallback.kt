/*
 * Routes many unrelated callback interfaces through one object, which keeps only the target and
 * kind given at construction. Each method casts the target, and most methods also branch on kind,
 * to decide which screen, repository or presenter it acts on and how to read its argument. Kind
 * numbers only mean something within one method, so kind 3 in apply and kind 3 in accept drive
 * different targets. startFeature launches activities, onDismiss and onClose react to UI closing,
 * apply maps or fetches values, accept consumes stream items, and test filters them. A target of
 * the wrong type makes the cast throw.
 */
package app.callbacks4

import app.crash.BackgroundTask

import logging.Logger2

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import androidx.appcompat.widget.SearchView
import androidx.core.app.NotificationCompat
import app.actions2.ErrorListener
import app.actions3.IssueDetailsFragment
import app.async.ConversationUpdateUseCase
import app.async.ObserveCurrentUserMessagesUseCase
import app.beacon.BeaconEditViewModel
import beacon.model.FixedBeacon
import beacon.model.FixedBeaconLocationWrapper
import app.call2.CallPresenter
import app.callbacks.ChatFeature
import app.callbacks2.ConnectionViewModel
import app.chat.MessageListFragment
import app.config.Message2
import app.chat.SetupActionModeCloseLog
import extensions.show
import logging.logDebug
import logging.logInfo
import logging.logInfoLazy
import debugconfig.DebugServerConfigViewModel
import app.connect.AppComponentHolder
import app.connection3.ConnectionInfo
import app.connection3.ConnectionManager
import app.connectionquality.ConnectionQualityFeature
import app.dispatch9.FinishCallOnFeature
import app.dispatch9.FinishLogMessage
import app.dispatch9.IncomingEmergencyPresenter
import emergency2.EmergencyManager as EmergencyFeature
import app.emergency11.EmergencyViewModel
import app.feature3.ActionClickListener
import app.feature3.ActionModeController.ActionModeDismissListener
import app.crash.BackgroundTask as FileLogTask
import app.gateway2.DateHelper
import app.history.tasks.BeaconRepositoryImpl
import logging.AppLog
import message.ChatEntry
import message.TextMessage
import app.message.cache.ChatCache
import app.messages.ChatMessageRepository
import app.model2.Document
import ptt3.PttFragment
import app.rx3.RefreshConditionLog
import app.rx3.TokenManager
import app.session.Session
import settings.SettingsProvider
import app.speech2.PlaySoundSupplier
import app.speech2.SpeakLambda
import app.speech2.SpeakMessageLogger
import app.ui.listeners2.CallRequestView
import debug.userconfig.DebugUserConfigViewModel
import app.config.UserProfile2
import app.config.ConfigHelper
import app.users2.UserManager
import zones.ZonesHolder
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.launchdarkly.eventsource.UnsuccessfulResponseException
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventData
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType
import com.norvivex.flex.app.Preferences
import com.norvivex.flex.app.TrafficDetailsActivity
import com.norvivex.flex.common.view.AudioInputWaveView
import com.norvivex.flex.features.beacon_placement.presentation.dialog.BeaconPlacementMaintenanceDialog
import com.norvivex.flex.features.emergency.emergency_dialog.EmergencyDialog
import com.norvivex.flex.features.signature.CaptureSignature
import com.norvivex.flex.features.signature.SignatureFeature
import com.norvivex.flex.ptt100.R
import app.sse.EventSource
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate
import java.net.SocketTimeoutException
import java.text.SimpleDateFormat
import java.util.Date
import launch.FeatureStarter
import listeners.Listener
import listeners.ListenerRegistry
import listeners.NoOpListenerRegistry
import payload.Payload
import registry.AtomicStateInterceptor
import retrofit2.HttpException
import app.callbacks4.EventStore
import transform.PayloadTransformer

/**
 * The same instance implements every interface, but only the methods and kinds that match the
 * target passed in do anything useful. addListener, onClose and deliverError ignore kind entirely.
 */
class DispatchCallback(val target: Any?, val kind: Int) : EventStore.Mapper<Any?>, EventSource.Listener<Any?>, ListenerRegistry, FeatureStarter, Predicate<Any>, Consumer<Any>, ActionModeDismissListener, ActionClickListener, SearchView.OnCloseListener {

    /**
     * Kind 0 opens signature capture for a document that must also be a SignatureFeature. Any
     * other kind opens preferences for a SettingsProvider target.
     */
    override fun startFeature(context: Context) {
        when(kind) {
            0 -> {
                val d = target as Document
                val intent = Intent(context, CaptureSignature::class.java)
                val feature = d as SignatureFeature
                intent.putExtra("signature.extra.attacher_feature", feature.attacherFeature)
                // Resolve stays enabled when childrenId is null or empty and is disabled only for
                // a non-empty one. For example, "" gives true.
                var enableResolve = true
                if (d.childrenId != null) {
                    val childrenId = d.childrenId
                    if (!childrenId.isEmpty()) {
                        enableResolve = false
                    }
                }
                intent.putExtra("signature.extra.enable_resolve", enableResolve)
                intent.putExtra("signature.extra.attach_id", feature.id)
                // The in-progress start date is added only when this custom field exists, its
                // value is non-null and DateHelper.parse returns a date. Otherwise the extra is
                // left off.
                val field = d.customFields.firstOrNull { it.name == "grut_in_progress_from" }
                if (field != null) {
                    val value = field.value
                    if (value != null) {
                        val date = DateHelper.parse(value)
                        if (date != null) {
                            intent.putExtra("signature.extra.in_progress_from", date)
                        }
                    }
                }
                intent.setFlags(268435456)
                context.startActivity(intent)
            }
            else -> {
                val p = target as SettingsProvider
                val intent = Intent(context, Preferences::class.java)
                // The logout_lock extra is added only when the current user may log out with a
                // phrase. Otherwise it is absent.
                if (with(ConfigHelper) { p.userManager.getCurrentUser().isLogoutWithPhraseAllowed() }) {
                    intent.putExtra("logout_lock", true)
                }
                intent.addFlags(268435456)
                context.startActivity(intent)
            }
        }
    }

    override fun onDismiss() {
        when(kind) {
            20 -> {
                val m = target as MessageListFragment
                logDebug(SetupActionModeCloseLog)
                // When the multiSelectMode value is true, dismissing only turns it off. Otherwise,
                // when the view model reports no multi-select, only the first selected message is
                // deselected.
                if (m.viewModel.multiSelectMode.value == true) {
                    m.viewModel.setMultiSelectMode(false)
                } else {
                    val viewModel = m.viewModel
                    if (!viewModel.isMultiSelectMode()) {
                        val messages = viewModel.messagesLiveData.value
                        // This works on a copy, and a null list becomes empty, which gives index
                        // -1 and an early return. For example, selections [false, true, true]
                        // clear only index 1, and the list is republished as a new object.
                        val list = (messages ?: emptyList()).toMutableList()
                        // unselect the first selected message
                        val index = list.indexOfFirst { it.selected }
                        if (index < 0) {
                            return
                        }
                        list[index] = list[index].withSelected(false)
                        viewModel.messagesLiveData.value = list
                        return
                    }
                }
                return
            }
            else -> {
                val a = target as IssueDetailsFragment
                // Back is pressed only while the fragment is resumed. A null activity skips it.
                if (a.isResumed) {
                    a.activity?.onBackPressed()
                }
            }
        }
    }

    override fun addListener(listener: Listener) {
        val i = target as AtomicStateInterceptor
        // The registry check and the add happen under the interceptor's lock, so they run as one
        // step. While the registry is still the no-op one, the listener is also recorded in
        // pendingListeners.
        synchronized(i) {
            if (i.registry is NoOpListenerRegistry) {
                i.pendingListeners.add(listener)
            }
            i.registry.addListener(listener)
        }
    }

    override fun apply(c: Any): Any? {
        when(kind) {
            0 -> {
                // Kind 0 drains the cursor into the map, keyed by column 0, and creates a set the
                // first time an id is seen. For example, rows (5,a,b), (5,c,d), (7,a,b) give id 5
                // two entries and id 7 one. The result is always null because only the map is
                // filled.
                val map = target as MutableMap<Long, MutableSet<EventStore.Entry>>
                val cursor = c as Cursor
                while(cursor.moveToNext()) {
                    val id = cursor.getLong(0)
                    var set = map[id]
                    if (set == null) {
                        set = HashSet()
                        map[id] = set
                    }
                    set.add(EventStore.Entry(cursor.getString(1), cursor.getString(2)))
                }
                return null
            }
            3 -> {
                // The levels of the fixed-beacon location just loaded.
                val r = target as app.history.tasks.LevelRepositoryImpl
                val location = c as FixedBeaconLocationWrapper
                return r.remoteSource.getLevels(location.id)
            }
            4 -> {
                // Each call's requests add this server's fixed-beacon location.
                val r = target as app.indoor.LevelRepositoryImpl
                val requests = c as app.indoor4.IndoorRequests
                return requests.addLocation(r.serverId())
            }
            6 -> {
                // The call requests of the filter (the user's open ones), one by one.
                val m = target as app.callreq.CallRequestManagerImpl
                // c is the filter string. The `!!` throws when gatewayClient is null, and the
                // response list is flattened into single items.
                return m.gatewayClient!!.getCallRequests(c as String)
                    .flatMap(app.beacon3.ResponseMapper.events as io.reactivex.functions.Function<List<*>, io.reactivex.Observable<Any>>)
            }
            12 -> {
                // The guard tour list's map item: shown in GPS mode while the map feature is on.
                val fragment = target as app.welsafen.WelsaFenListFragment
                // The && short-circuits, so hasFeature is checked only when c is true.
                return c as Boolean && fragment.scanner.hasFeature(app.map4.MapFeature::class.java)
            }
            17 -> {
                // The route being created goes to the gateway's map service as a new waypoint.
                val p = target as app.route.WaypointCreatePresenter
                return (c as app.gateway2.AppComponent).profileService.postWaypoints(p.content.buildRoute())
            }
            else -> {
                val transformer = target as PayloadTransformer
                // Any other kind forwards a possibly null payload to the transformer.
                return transformer.transform(c as Payload?)
            }
        }
    }

    override fun accept(level: Any) {
        when(kind) {
            3 -> {
                // A drawer position was selected: its item is shown.
                val v = target as app.drawer.SelectionViewModel
                // The item is stored in selectedItem before it is emitted, so subscribers that
                // read selectedItem see the new value.
                val item = v.selection[level as Int]
                v.selectedItem = item
                v.selectedItemSubject.onNext(item)
            }
            5 -> {
                val f = target as PttFragment
                val i = level as Int
                // A null wave view skips both showing it and setting its level.
                f.audioWaveView?.let { it.show() }
                f.audioWaveView?.let {
                    it.level = i
                }
            }
            6 -> {
                val a = target as TrafficDetailsActivity
                val f = level as ConnectionQualityFeature
                f.activate(a.refreshListener)
            }
            7 -> {
                val v = target as ConnectionViewModel
                val t = level as Throwable
                // For an error, kind 7 records it in Crashlytics only when crash reporting is
                // enabled, then writes it to the file log if a writer is open. routeOnStart runs
                // in every case.
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(t)
                }
                val fileLogger = Logger2.logWriter
                val writer = fileLogger.writer
                if (writer != null) {
                    // The line holds a millisecond-precision timestamp, a space and the full stack
                    // trace.
                    writer.println(SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(Date()) + " "
                            + Log.getStackTraceString(t))
                    // After the write the log is closed and rotated, a BackgroundTask thread is
                    // stored in rotateThread and started, and the byte count is reset to zero.
                    fileLogger.close()
                    fileLogger.rotate()
                    Thread(BackgroundTask(fileLogger, t, 0)).also { fileLogger.rotateThread = it }.start()
                    fileLogger.bytesWritten = 0L
                }
                t.printStackTrace()
                v.routeOnStart()
            }
            8 -> {
                val v = target as AudioInputWaveView
                val c = level as Unit
                // Each Unit item only forces a redraw.
                v.invalidate()
            }
            9 -> {
                val r = target as BeaconRepositoryImpl
                val l = level as List<FixedBeacon>
                // Kind 9 calls put on the cache once per beacon, keyed by its id, in list order.
                for (beacon in l) {
                    r.beaconCache.put(beacon.id, beacon)
                }
            }
            10 -> {
                val v = target as BeaconEditViewModel
                val d = level as Disposable
                // Kinds 10 to 12 receive a Disposable they never use. The item only triggers UI or
                // state changes that mark work as started.
                v.startEditing()
            }
            11 -> {
                val d = target as BeaconPlacementMaintenanceDialog
                val disposable = level as Disposable
                d.binding!!.refreshLayout.setRefreshing(true)
            }
            12 -> {
                val c = target as CallRequestView
                val disposable = level as Disposable
                // The flipper advances one page and the sending progress restarts from 0.
                c.binding.flipper.showNext()
                c.binding.sendingProgress.setProgress(0)
            }
            13 -> {
                val i = target as MenuItem?
                val l = level as Int
                // A null menu item or a missing icon is ignored. Otherwise the level is applied to
                // the icon drawable.
                val drawable: Drawable? = i?.icon
                if (drawable != null) {
                    drawable.setLevel(l)
                }
            }
            14 -> {
                val h = target as ZonesHolder
                val i = level as ConnectionInfo
                // Kind 14 acts only on the Synchronised state. It publishes the zones, which are
                // empty when there is no provider.
                if (i.state == ConnectionInfo.ConnectionState.Synchronised) {
                    val zones = h.zoneProvider?.zones ?: emptyList()
                    h.zonesSubject.onNext(zones)
                    // When nothing is selected, the zone saved for the current user is restored,
                    // but only if the saved id is not -1. If no zone has that id, firstOrNull
                    // passes null.
                    if (h.selectedZone == null && h.settings.getChannelListZone(Session.current().userId) != -1) {
                        h.selectZone(zones.firstOrNull { it.id == h.settings.getChannelListZone(Session.current().userId) })
                    }
                    val selected = h.selectedZone
                    if (selected != null) {
                        // A selection missing from the new list is cleared. A selection found
                        // through indexOf whose name or description differs is replaced by the
                        // list's copy. For example, an equal zone renamed from A to B gets
                        // re-selected as B.
                        val indexOf = zones.indexOf(selected)
                        if (indexOf < 0) {
                            h.selectZone(null)
                        } else if (zones[indexOf].description != selected.description
                                || zones[indexOf].name != selected.name) {
                            h.selectZone(zones[indexOf])
                        }
                    }
                }
            }
            15 -> {
                val f = target as ChatFeature
                val m = level as TextMessage
                val speechEngine = f.components!!.speechEngine
                val context = f.context!!
                logInfo(SpeakMessageLogger(speechEngine))
                val resources = context.resources
                // A missing sender gives the deleted-user title and a colon. A message from the
                // current user gets the "you" string and a space, and any other sender gets their
                // name and a colon. A NullPointerException anywhere here makes the text "ERR".
                val text: String = try {
                    val sender = AppComponentHolder.getComponent(UserManager::class.java)?.getUserById(m.senderId)
                    if (sender == null) {
                        String.format("%s%s",
                                resources.getString(R.string.message_title_for_deleted_user) + ": ", m.text)
                    } else {
                        String.format("%s%s",
                                if (m.currentUserIsSender) resources.getString(R.string.feature_user_chat_you) + " "
                                else sender.name + ": ", m.text)
                    }
                } catch (e: NullPointerException) {
                    "ERR"
                }
                val builder = StringBuilder()
                        .append(context.getString(R.string.notification_message_title))
                        .append(", ")
                // speak at most the first 16 words of the text
                var end = 0
                var inWord = false
                var words = 0
                // A word ends at the first non-letter, non-digit character after letters or
                // digits. When the 16th word ends, the loop breaks before that separator. Text
                // with 16 words or fewer, or whose 16th word runs to the end, is spoken whole. For
                // example, with 20 words the cut falls right after the 16th word.
                while (end < text.length) {
                    val ch = text[end]
                    if (inWord) {
                        if (!Character.isLetterOrDigit(ch)) {
                            if (++words >= 16) {
                                break
                            }
                            inWord = false
                        }
                    } else if (Character.isLetterOrDigit(ch)) {
                        inWord = true
                    }
                    end++
                }
                val shortText = text.substring(0, end)
                // The spoken string is the notification title, ", ", then the shortened text.
                val spoken = builder.append(shortText).toString()
                speechEngine.speakWhenReady(spoken, SpeakLambda(speechEngine, spoken))
                val notificationContext = f.context
                if (notificationContext != null) {
                    // Unlike the speech, the notification shows the full text with the sender's
                    // senderName.
                    val message = m.senderName + ": " + m.text
                    val mainActivityHelper = f.mainActivityHelper
                    val services = AppComponentHolder.instance!!
                    // The same id 39 is registered with the connection manager, used as the
                    // PendingIntent request code and in notify, so each new message replaces the
                    // last one.
                    services.getComponent(ConnectionManager::class.java)?.addNotification(39)
                    val manager = notificationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                    Bundle().putString("feature", ChatFeature::class.java.canonicalName)
                    val notification = NotificationCompat.Builder(notificationContext, "norvivex")
                    notification.setAutoCancel(true)
                    notification.setContentTitle(notificationContext.getString(R.string.notification_message_title))
                    notification.setContentText(message)
                    notification.setSmallIcon(R.drawable.ic_notif_messages)
                    // The same request code 39 is used, and the PendingIntent flag value is chosen
                    // by whether the SDK level is above 30.
                    notification.setContentIntent(PendingIntent.getActivity(notificationContext, 39,
                            mainActivityHelper.createMainIntent(notificationContext).addFlags(32768).addFlags(268435456)
                                    .putExtra("feature", ChatFeature::class.java.canonicalName),
                            if (Build.VERSION.SDK_INT > 30) 201326592 else 134217728))
                    notification.setChannelId("norvivex")
                    manager.notify(39, notification.build())
                }
                val soundController = f.soundController
                logInfo(PlaySoundSupplier)
                // Priority 2 sets a delay of 7 and turns on Bluetooth, priority 1 sets a delay of
                // 500, and any other priority leaves audio unchanged.
                if (m.priorityType == 2) {
                    soundController.audioManager.setDelayed(true, 7)
                    soundController.audioManager.setBluetooth(true)
                }
                if (m.priorityType == 1) {
                    soundController.audioManager.setDelayed(true, 500)
                }
            }
            16 -> {
                val r = target as ChatMessageRepository
                @Suppress("UNCHECKED_CAST")
                val l = level as List<Message2>
                // Kind 16 hands the whole message list to the local store in one call.
                r.localMessageDataStore.updateMessages(l)
            }
            21 -> {
                val v = target as DebugServerConfigViewModel
                val t = level as Throwable
                // A null error message produces "null" in the status text.
                v.postStatus.value = "Config upload failed: " + t.message
            }
            22 -> {
                val v = target as DebugUserConfigViewModel
                val t = level as Throwable
                v.statusLiveData.value = "Config upload failed: " + t.message
            }
            24 -> {
                val d = target as EmergencyDialog
                val e = level as EmergencyFeature
                // The controller is stored on the dialog before branching. The `!!` throws when
                // there is no current sender.
                val controller = e.emergencyInteractor.currentEmergencySender()
                d.alarmController = controller
                // Without event data the emergency is stopped and the dialog removed. With event
                // data the controller shows this dialog.
                if (d.eventData == null) {
                    controller!!.stopEmergency()
                    d.eventBus.removeDialog(EmergencyDialog::class.java)
                } else {
                    controller!!.showEmergencyDialog(d)
                }
            }
            25 -> {
                val r = target as Function0<*>
                val i = level as Int
                // The Int item is ignored, and each item invokes the stored function once.
                r.invoke()
            }
            27 -> {
                val p = target as IncomingEmergencyPresenter
                val b = level as Boolean
                logInfo(FinishLogMessage(b))
                // true hides the emergency and turns the alarm off. false finishes the call and
                // then selects the first event not yet shown.
                if (b) {
                    p.view.hideEmergency()
                    p.view.setAlarmActive(false)
                } else {
                    p.featureWrapper.execute(FinishCallOnFeature)
                    val events = p.activeEvents.value
                    // A null event list selects nothing. For example, with [shown, X, Y] this
                    // false call marks X as shown and selects X.id, and the next false call
                    // selects Y.
                    val list = events?.filter { !it.showed } ?: emptyList()
                    if (list.isNotEmpty()) {
                        val data = list.first()
                        data.showed = true
                        p.selectedEventId.value = data.id
                    }
                }
            }
            28 -> {
                val v = target as EmergencyViewModel
                val b = level as Boolean
                v.onEmergencyFinish(b)
            }
            else -> {
                // Any other kind handles a declined outgoing call. It emits a toast with the
                // callee's name and hides the dialog.
                val p = target as CallPresenter
                val c = level as UserProfile2
                AppLog.log("s", "init onOutgoingCallCanceled")
                p.toastSubject.onNext(Pair(R.string.individual_call_target_decline_formatted, c.name))
                p.hideDialog()
            }
        }
    }

    override fun onClose(): Boolean {
        // kind 12: the multi-send receiver search was closed; leaves search mode and mirrors the
        // flag onto the decoration. false keeps the SearchView's own close handling.
        val f = target as app.multisend.SelectReceiversFragment
        f.searchViewActive = false
        f.toggleSearchDecorationVisibility()
        return false
    }

    override fun deliverError(e: Any?) {
        // The roles are reversed here: the stored target is the error, and the argument is the
        // listener that receives it.
        val error = target as Exception
        (e as ErrorListener).onError(error)
    }

    override fun test(c: Any): Boolean {
        when(kind) {
            4 -> {
                val t = target as TokenManager
                val e = c as Throwable
                logInfoLazy(RefreshConditionLog(e))
                // True after a token refresh for a 401 from either client, and true for socket
                // timeouts. Every other error, including other HTTP codes, gives false.
                if (e is HttpException) {
                    if (e.code() == 401) {
                        t.refreshToken()
                        return true
                    }
                } else if (e is UnsuccessfulResponseException) {
                    if (e.code == 401) {
                        t.refreshToken()
                        return true
                    }
                } else if (e is SocketTimeoutException) {
                    return true
                }
                return false
            }
            17 -> {
                val cache = target as ChatCache
                val c1 = c as ChatEntry
                return cache.isRetained(c1)
            }
            18 -> {
                val p = target as ConversationUpdateUseCase.ConversationUpdateParams
                val m = c as TextMessage
                val groupId = p.groupId
                // A group conversation (groupId not -1) matches messages in the same channel. A
                // direct conversation matches only messages with channel -1 sent or received by
                // the user. For example, userId 7 matches a channel -1 message from 7 but not one
                // in channel 3.
                if (groupId != -1) {
                    val messageGroupId = m.channelId
                    if (messageGroupId != -1 && messageGroupId == groupId) {
                        return true
                    }
                } else {
                    val userId = p.userId
                    if (userId != -1 && m.channelId == -1 && (m.senderId == userId || m.receiverId == userId)) {
                        return true
                    }
                }
                return false
            }
            19 -> {
                val u = target as ObserveCurrentUserMessagesUseCase
                val m = c as TextMessage
                // currentUser is read on every call, so a change of user applies to later
                // messages. Only messages from other users pass.
                return m.senderId != u.currentUser.get().userId
            }
            else -> {
                val t = target as EmergencyEventType
                val c1 = c as ConnectionInfo
                // The ConnectionInfo item is unused, so every item gets the same answer: whether
                // the stored type is YELLOW_ALARM.
                return t == EmergencyEventType.YELLOW_ALARM
            }
        }
    }
}
