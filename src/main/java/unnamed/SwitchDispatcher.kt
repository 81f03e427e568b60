/*
 * Implements several RxJava and Android callback interfaces in one class: the constructor's kind
 * picks a branch, and target is cast to whatever type that branch needs. apply maps stream values
 * into API calls, parsed settings, UI models or combined reference data. accept reacts to emitted
 * values or errors by updating view models, fragments and logs. test filters events, and onClick
 * switches on kind too. onActivityResult, onMenuItemClick, onDismiss and handle ignore kind and
 * always cast target to one fixed type. A target or argument of the wrong type fails with
 * ClassCastException at the cast, and the same kind number means unrelated behaviour in apply,
 * accept, onClick and test.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.location.Location
import android.net.Uri
import android.util.Log
import android.view.MenuItem
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Toast
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import app.selection2.ListEntry
import app.feature3.ActionClickListener
import app.feature3.ActionModeController
import app.feature3.FeatureWrapper
import app.feature3.MenuItemFactory
import app.connect.AppComponentHolder
import app.audio2.AudioController
import app.beacon.BeaconEditViewModel
import app.beacon.RemoveBeaconFailedMessage
import beaconplacement.BeaconPlacementScreen
import app.actions.BeaconEditViewModel as BeaconEditViewModel2
import app.actions.MessageResource
import app.broadcast.BroadcastListenerManager
import app.broadcast2.BroadcastCallViewModel
import app.broadcast2.BroadcastStartedMessage
import app.callbacks5.SwitchCallback
import com.norvivex.connectiongateway.retrofit.callreq.dto.CallRequestContent
import app.callreq.CallRequestManagerImpl
import callrequest.CallRequestPresenter
import app.channellist.ChannelWrapper
import app.channel3.ChannelListFragment
import app.async.RequestMessagesUseCase as GetAllChatUseCase
import app.async.StatusMessageUseCase
import app.async.UserConfigUseCase
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.analytics.connector.AnalyticsConnector
import com.google.firebase.crashlytics.AnalyticsDeferredProxy
import com.google.firebase.crashlytics.CrashlyticsAnalyticsListener
import com.google.firebase.crashlytics.internal.Logger
import com.google.firebase.crashlytics.internal.analytics.BlockingAnalyticsEventLogger
import com.google.firebase.crashlytics.internal.analytics.BreadcrumbAnalyticsEventReceiver
import com.google.firebase.crashlytics.internal.analytics.CrashlyticsOriginAnalyticsEventLogger
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.norvivex.connectiongateway.retrofit.emc.dto.IssuePrioritiesResponse
import com.norvivex.connectiongateway.retrofit.emc.dto.IssueStatusesResponse
import com.norvivex.connectiongateway.retrofit.emc.dto.IssueTrackersResponse
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventData
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType
import com.norvivex.connectiongateway.retrofit.indoor.dto.IndoorPositionRequest
import com.norvivex.connectiongateway.retrofit.map.dto.MaptoolPosition
import com.norvivex.flex.AppConfig2
import com.norvivex.flex.app.main.view.MainDrawerActivity
import com.norvivex.flex.common.view.AudioInputWaveView
import com.norvivex.flex.features.accounts.AccountsSelectDialog
import com.norvivex.flex.features.emergency.emergency_dialog.EmergencyDialog
import com.norvivex.flex.AppLog.AccountType
import com.norvivex.flex.AppLog.BeaconFilter
import com.norvivex.flex.ptt100.R
import extensions.hide
import helpers.KeyboardUtils
import logging.logDebug
import logging.logError
import logging.logVerbose
import app.config2.ConfigErrorMessage
import app.connection3.ConnectionInfo
import app.connectionquality.ConnectionQualityMonitor
import app.config.UserProfile2
import app.config.Channel2
import app.config.ChannelEntityMapper
import app.config.ConfigHelper.getDownloadFile
import app.config.ConfigHelper.openFile
import app.config.ConfigHelper.getTriggerMode
import features.indoor.view.DataSource
import app.callbacks4.DispatchCallback
import app.debug.fileserver.DebugFileServerFragment as DocumentViewer
import app.drawer.SelectionViewModel
import app.callbacks3.CallbackAdapter
import app.callbacks3.EmcClient
import emergency.EmergencyManager
import emergencyevents.EmergencyEventsSource
import app.emergency6.EmergencyView
import feature.FeatureContainerOut
import app.gateway2.AppComponent as ConnectionGatewayManager
import app.history2.HistoryItemsRepository
import app.renrarex.RenraRexFragment
import di.RenraRexInteractor as RenraRexConfig
import app.errors.IndoorGateway
import intents.IntentFactory.createIntent
import io.reactivex.Observable
import app.scheduler.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import app.issues.IssueAdapter
import app.actions3.EditIssueDetailsFragment
import app.actions3.IssueDetailsFragment
import app.issue.EmcIssueManager
import app.issue.GroupEventCallbacks
import app.issue.IssueUpdateCallbacks
import app.issue.ProjectCallbacks
import app.issue.StatusPriorityCallbacks
import app.beacon.usecase.BeaconChangeStream
import app.beacon.usecase.CreateLevelMapperMessage
import app.beacon.usecase.LevelsProviderUseCase
import listening2.ListeningMode
import app.listening2.ListeningGroupsProviderImpl
import location.LocationSender
import logcallbacks.LoggingCallbacks
import app.crash.BackgroundTask
import logging.Logger2
import logging.Logger2.logMessage
import app.gateway.mapping.LambdaFunction
import message.TextMessage
import app.chat.MessageListViewModel
import app.chat.ViewAttachmentLog
import app.migration2.MigrationInteractor
import app.multisend.LogInitItems
import app.multisend.LogOpenNewMessage
import app.multisend.MultiSendViewModel
import app.multisend.ReceiversViewModel
import app.multisend.SelectReceiversFragment
import app.observers.LocationPermissionViewModel
import app.beacon.placement.BeaconPlacementFragment
import app.beacon.placement.ContextGetString
import app.dialog2.PresetTitleDialog
import app.belvaren.CanCreateShortcutAction
import app.belvaren.CreateShortcutAction
import app.belvaren.PresetReceiverSelectFragment
import ptt3.DeferredAction
import ptt3.PttFragment
import app.groups.GroupsListener
import app.selection2.ChoiceItem
import app.selection2.SelectableBase
import app.selection2.ToggleItem
import app.actions2.ActionRouter
import rxhelpers.ErrorHandlers
import app.scanner.ScanResultSourceImpl
import app.taskdetail.TaskListFragment
import app.menu.TimeoutWithDefault
import toasts.showToastResId
import app.usecase.SingleUseCase
import app.list.UserHolder
import app.users2.UserManager
import app.users.UserMapper as UserModelMapper
import app.calriren.TimeLeftYellowName as TimeLeftRequestLog
import app.calriren.CalriRenRepositoryImpl
import java.net.UnknownHostException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.math.PI
import kotlin.math.sin

/**
 * One callback object shared by many call sites; [kind] selects which behaviour runs and
 * [target] is the object the behaviour works on.
 */
class SwitchDispatcher(val target: Any, val kind: Int) : Consumer<Any?>, Deferred.DeferredHandler<Any>, Predicate<Any?>, ActionModeController.ActionModeDismissListener, Toolbar.OnMenuItemClickListener, ActivityResultCallback<Any?>, Function<Any, Any?>, ActionClickListener {
    /**
     * When the channel list's action mode is dismissed while it still has a target, a
     * ChannelWrapper holding null is pushed to zonesSubject. Observers of that subject therefore
     * see the zone choice cleared. With no target, nothing is emitted.
     */
    override fun onDismiss() {
        val fragment = target as ChannelListFragment
        if (fragment.actionMode.hasTarget()) {
            val model = fragment.viewModel
            val event = ChannelWrapper(null)
            model.zonesSubject.onNext(event)
        }
    }

    /**
     * Dispatches on kind, and any kind above 23 falls to the TimeoutWithDefault branch. Several
     * branches return an Observable or another stream built from o rather than a plain value, so
     * callers can use this object inside map, flatMap or switchMap.
     */
    override fun apply(o: Any): Any? {
        when (kind) {
            // o is an identifier passed straight to the API; when client.api is null the result is
            // null rather than an error.
            0 -> {
                val client = target as EmcClient
                val s = o as String
                val api = client.api
                return api?.getIssueStatuses(s)
            }

            // Logs the request before calling the API; a null api gives null, as in kind 0.
            1 -> {
                val repository = target as CalriRenRepositoryImpl
                val s = o as String
                logDebug(TimeLeftRequestLog)
                val api = repository.api
                return api?.getTimeLeft(s)
            }

            // Reads the "lsgr" setting of the profile as a JSON list of group ids and turns each
            // id into a pair with ListeningMode.LISTENING. For example "[3,7]" yields [(3,
            // LISTENING), (7, LISTENING)].
            2 -> {
                val provider = target as ListeningGroupsProviderImpl
                val profile = o as UserProfile2
                val mapper = provider.mapper
                val config = profile.getSetting("lsgr")
                var groupIds: List<*>
                try {
                    // A null or blank setting gives an empty list without touching the parser.
                    groupIds = if (config == null || config.isBlank()) {
                        emptyList<Any>()
                    } else {
                        mapper.gson.fromJson<Any>(config, mapper.type) as List<*>
                    }
                } catch (e: Exception) {
                    logError(ConfigErrorMessage(e))
                    groupIds = emptyList<Any>()
                }
                val list = ArrayList<Pair<Int, ListeningMode>>(groupIds.size)
                for (number in groupIds) {
                    // Elements are cast to Number rather than Int, so any numeric form the parser
                    // produces is accepted; toInt truncates a value such as 3.0 to 3.
                    val groupId: Int = (number as Number).toInt()
                    val mode = ListeningMode.LISTENING
                    list.add(Pair(groupId, mode))
                }
                return list
            }

            // Redraws the two wave paths of the input level view from its sample queue. The call
            // changes only view state and returns Unit, and it does nothing unless visibility is
            // 0.
            3 -> {
                val view = target as AudioInputWaveView
                if (view.visibility == 0) {
                    // If no new level arrived since the previous tick (active still false), the
                    // last level is halved. A silent input therefore decays, for example 80 to 40
                    // to 20, instead of holding steady.
                    if (!view.active) {
                        view.level = view.level / 2
                    }
                    // active is reset so the next tick decays unless something marks new input in
                    // between.
                    view.active = false
                    view.samples.offer(view.level)
                    // The queue is trimmed from the oldest end and then padded with zeros, so it
                    // holds exactly barCount samples before drawing. With barCount 0 both loops
                    // are skipped.
                    while (view.barCount > 0 && view.samples.size > view.barCount) {
                        view.samples.poll()
                    }
                    while (view.barCount > 0 && view.samples.size < view.barCount) {
                        view.samples.offer(0)
                    }
                    view.mainWavePath.reset()
                    view.secondaryWavePath.reset()
                    // middle is the vertical centre line the sine waves oscillate around; period
                    // is the pixel width given to one sample, using integer division.
                    val middle: Float = view.height.toFloat() / 2
                    val period: Int = view.width / view.barCount
                    // Both paths start at the top edge and drop to the centre line: the main path
                    // on the left side, the secondary path on the right side.
                    view.mainWavePath.moveTo(0.0f, 0.0f)
                    view.mainWavePath.lineTo(0.0f, middle)
                    view.secondaryWavePath.moveTo(view.width.toFloat(), 0.0f)
                    view.secondaryWavePath.lineTo(view.width.toFloat(), middle)
                    val list = view.samples.toList()
                    // x runs from one period before the left edge to just before one period past
                    // the right edge, in 8 pixel steps. With width 400 and barCount 10, period is
                    // 40, x goes from -40 to 432, and the last value is the final multiple of 8
                    // below 440.
                    val range = (0 - period until view.width + period) step 8
                    var x: Int = range.first
                    val last: Int = range.last
                    val stepSize: Int = range.step
                    // The guard and the x == last break reproduce an inclusive stepped for loop.
                    // The range is empty only if its first value already lies past its last.
                    if (stepSize > 0 && x <= last || stepSize < 0 && last <= x) while (true) {
                        val next: Int = x + stepSize
                        // The sample for a column is the one at index x / period, clamped into the
                        // list. For example, with level 100 and height 200 the amplitude is 100 /
                        // 200 * 200 = 100 pixels, and x = -40 maps to index 0.
                        val amplitude: Float =
                            (list[(x / period).coerceIn(0, list.size - 1)] as Number).toFloat() / 200.0f * view.height
                        // One full sine cycle spans one period, so each sample's amplitude shapes
                        // its own hump around middle.
                        val y: Double = sin(x * 2 * PI / period) * amplitude + middle
                        val mainPath = view.mainWavePath
                        val pointX = x.toFloat()
                        val pointY = y.toFloat()
                        mainPath.lineTo(pointX, pointY)
                        // The secondary wave mirrors the main one horizontally (width - x) and is
                        // shifted up by barGap, so the two curves run in opposite directions.
                        view.secondaryWavePath.lineTo(view.width - pointX, pointY - view.barGap)
                        if (x == last) break
                        x = next
                    }
                    // The main path is closed along the right edge and back across the top,
                    // forming a filled shape above the wave.
                    view.mainWavePath.lineTo(view.width.toFloat(), middle)
                    view.mainWavePath.lineTo(view.width.toFloat(), 0.0f)
                    view.mainWavePath.lineTo(0.0f, 0.0f)
                    view.mainWavePath.close()
                    // The secondary path is closed the same way, mirrored onto the left edge.
                    view.secondaryWavePath.lineTo(0.0f, middle)
                    view.secondaryWavePath.lineTo(0.0f, 0.0f)
                    view.secondaryWavePath.lineTo(view.width.toFloat(), 0.0f)
                    view.secondaryWavePath.close()
                }
                return Unit
            }

            // Gets a scanner for the given beacon filter from the provider and returns its scan
            // result.
            4 -> {
                val source = target as ScanResultSourceImpl
                val filter = o as BeaconFilter
                return source.scannerProvider.getScanner(filter).scan()
            }

            // Looks up or creates the level for the key s. Errors are swallowed into the shared
            // empty Observable, so a failed level lookup just produces no item.
            5 -> {
                val useCase = target as LevelsProviderUseCase
                val s = o as String
                logVerbose(CreateLevelMapperMessage(s))
                val levels = useCase.repository.getOrCreateLevel(s).toObservable().onErrorResumeNext(ErrorHandlers.EMPTY_OBSERVABLE)
                return levels
            }

            // Builds one (profile, subscribed) pair per user id of the current broadcast call. o
            // maps listener ids to subscriptions, and a user counts as subscribed when its id is a
            // key in that map.
            6 -> {
                val manager = target as BroadcastListenerManager
                val subscribedListeners = o as Map<*, *>
                val userIds = manager.currentBroadcastCall.second
                // The list capacity uses the id count when the ids form a Collection and falls
                // back to 10 for any other Iterable.
                val list = ArrayList<Pair<UserProfile2, Boolean>>((userIds as? Collection<*>)?.size ?: 10)
                for (number in userIds) {
                    val userId: Int = (number as Number).toInt()
                    // An id missing from the user registry still produces a row, with a default
                    // UserProfile2, so the output keeps one entry per id.
                    val profile = manager.userRegistry.getUserById(userId) ?: UserProfile2()
                    val subscribed = subscribedListeners.containsKey(userId)
                    list.add(Pair(profile, subscribed))
                }
                return list
            }

            // Here target is the call request payload and o is the gateway component; the branch
            // returns the service call that creates the request.
            7 -> {
                val entity = target as CallRequestContent
                val connManager = o as ConnectionGatewayManager
                return connManager.authService.createCallRequest(entity)
            }

            // o is ignored; the branch returns the manager's existing call requests.
            8 -> {
                val manager = target as CallRequestManagerImpl
                return manager.getExistingCallRequests()
            }

            // o is ignored; the branch returns the interactor's status message flow.
            9 -> {
                val useCase = target as StatusMessageUseCase
                return useCase.statusMessageInteractor.getStatusMessagesFlow()
            }

            // o is ignored; the use case runs with NoParams.
            10 -> {
                val getAllChatUseCase = target as GetAllChatUseCase
                return getAllChatUseCase.execute(SingleUseCase.NoParams)
            }

            // Maps each TextMessage to its UI model. The current multi-select flag is read once
            // per message, and the output keeps the input order and size.
            11 -> {
                val viewModel = target as MessageListViewModel
                val messages = o as List<*>
                val list: MutableList<Any?> = ArrayList(messages.size)
                for (message in messages) {
                    list.add(viewModel.messageModelMapper.toUiModel(message as TextMessage, viewModel.isMultiSelectMode()))
                }
                return list
            }

            12 -> return (target as ChannelEntityMapper).toEntity(o as Channel2)

            // Fetches the issue statuses, priorities and trackers from the device state service.
            // Each request is retried twice, so up to three attempts are made.
            13 -> {
                val manager = target as EmcIssueManager
                val connManager = o as ConnectionGatewayManager
                val emcService = connManager.deviceStateService
                val statuses =
                    emcService.getIssueStatuses().retry(2L).doOnError(GroupEventCallbacks(manager, 1))
                // Each source falls back to a response with an empty list. combineLatest emits
                // only after every source has produced an item, so without these fallbacks one
                // failed request would keep the combined result from ever emitting.
                val empty = emptyList<Nothing>()
                return Observable.combineLatest(
                    statuses.onErrorReturnItem(IssueStatusesResponse(empty)),
                    emcService.getIssuePriorities().retry(2L).doOnError(IssueUpdateCallbacks(manager, 1))
                        .onErrorReturnItem(IssuePrioritiesResponse(empty)),
                    emcService.getTrackers().retry(2L).doOnError(ProjectCallbacks(manager, 2))
                        .onErrorReturnItem(IssueTrackersResponse(empty)),
                    StatusPriorityCallbacks(manager, 2)
                )
            }

            // Maps the given user profiles through the mapper in one call.
            14 -> {
                val userModelMapper = target as UserModelMapper
                val list = o as List<UserProfile2>
                return userModelMapper.mapUsers(list)
            }

            // The inner function, built with repository, idMap and 5, is applied to every emission
            // of the feature's enabled state. It runs again whenever that state changes.
            15 -> {
                val repository = target as HistoryItemsRepository
                val idMap = o as HashMap<*, *>
                return repository.uajFeatureHelper.observeEnabled().flatMap(LambdaFunction(repository, idMap, 5) as Function<Any, Observable<Any>>)
            }

            // Returns the name stream for the integer id.
            16 -> {
                val dataSource = target as DataSource
                val id = o as Int
                return dataSource.observeName(id)
            }

            // switchMap drops the position stream of the previous call as soon as the current call
            // changes. Results are mapped by CallbackAdapter kind 16, and each signal is logged.
            17 -> {
                val gateway = target as IndoorGateway
                val request = o as IndoorPositionRequest
                val positions =
                    gateway.gatewayHelper.observeCurrentCall().switchMap(SwitchCallback(request, 13) as Function<Any, Observable<Any>>)
                        .map(CallbackAdapter(gateway, 16)).doOnEach(LoggingCallbacks.VARIANT_24)
                return positions
            }

            // Trigger mode ordinal 0 maps to false and ordinals 1 to 3 to true; any other ordinal
            // throws, so a new mode value has to be added here.
            18 -> {
                val userManager = target as UserManager
                return when (userManager.getCurrentUser().getTriggerMode().ordinal) {
                    0 -> false
                    1, 2, 3 -> true
                    else -> throw NoWhenBranchMatchedException()
                }
            }

            // The list is cast unchecked to MigrationField elements and passed to the diff
            // builder.
            19 -> {
                val interactor = target as MigrationInteractor
                val list = o as List<*>
                return interactor.diffBuilder.buildDiff(list as List<app.migration2.MigrationField>)
            }

            // Wraps the latest known location as a MaptoolPosition. The !! throws if
            // locationSubject holds no value yet, so this branch needs a location to have been
            // emitted first.
            20 -> {
                val sender = target as LocationSender
                val value = sender.locationSubject.getValue()!!
                val location = value as Location
                return MaptoolPosition(location)
            }

            // Returns the user held by the UserHolder; o is ignored.
            21 -> {
                val event = target as UserHolder
                return event.user
            }

            // Only the third element of the triple is used, as a sound scheme code. A non-null
            // soundSchemeOverride in the settings wins; otherwise the code is looked up in
            // AccountType.byCode, which can give null for an unknown code.
            22 -> {
                val controller = target as AudioController
                val (_, _, value) = o as Triple<*, *, *>
                val code = value as String
                val settings = controller.settings
                val accountName = settings?.soundSchemeOverride
                return accountName ?: AccountType.byCode[code]
            }

            // The emergencies stream ends when the source's lifecycle stream emits.
            23 -> {
                val source = target as EmergencyEventsSource
                val connManager = o as ConnectionGatewayManager
                return connManager.dataStore.emergencies()
                    .takeUntil(source.lifecycle)
            }

            else -> {
                // Every kind without its own branch returns the default value of the
                // TimeoutWithDefault target, whatever o is.
                val timeout = target as TimeoutWithDefault<*>
                return timeout.defaultValue
            }
        }
    }

    /**
     * Receives the Uri picked for the document viewer, stores it and publishes a display name. A
     * null Uri leaves both currentUri and fileName unchanged.
     */
    override fun onActivityResult(o: Any?) {
        val viewer = target as DocumentViewer
        val uri = o as Uri?
        if (uri != null) {
            val viewModel = viewer.viewModel
            viewModel.currentUri = uri
            val fileName = viewModel.fileName
            val contentResolver = AppComponentHolder.getAppContext().contentResolver
            var name: String? = null
            // Only content Uris are queried for the "_display_name" column, and only the first row
            // is read.
            if (uri.scheme == "content") {
                contentResolver.query(uri, null, null, null, null)?.use { cursor ->
                    if (cursor.moveToFirst()) {
                        name = cursor.getString(cursor.getColumnIndex("_display_name"))
                    }
                }
            }
            // When no display name was found, the name falls back to the text after the last slash
            // of the path. For example, /sdcard/docs/a.pdf gives a.pdf, a path without a slash is
            // used whole, and a null path yields a null name.
            if (name == null) {
                var lastSegment: String? = null
                val path = uri.path
                if (path != null) {
                    val slash = path.lastIndexOf("/")
                    lastSegment = if (slash != -1) path.substring(slash + 1, path.length) else path
                }
                name = lastSegment
            }
            fileName.setValue(name)
        }
    }

    /**
     * Dispatches on kind; kinds 1, 2, 12, 15, 16, 18, 22 and any above 28 reach the else branch,
     * which treats target as an EmergencyView.
     */
    override fun accept(o: Any?) {
        when (kind) {
            // Error path for loading work groups: the error goes to Crashlytics when reporting is
            // on, then to the log file, and finally the dialog's group list and progress bar are
            // hidden.
            0 -> {
                val dialog = target as CallGroupSelectionDialog
                val error = o as Throwable
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(error)
                }
                val logWriter = Logger2.logWriter
                // Holding the logWriter lock keeps the write, close, rotate and thread hand-off in
                // one step, so another thread using the same lock cannot write between them.
                synchronized(logWriter) {
                val writer = logWriter.writer
                if (writer != null) {
                    writer.println(
                        SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(Date()) + " " +
                            Log.getStackTraceString(error)
                    )
                    // After writing the stack trace, the file is closed and rotated, and a
                    // BackgroundTask thread is started with the writer and the error; bytesWritten
                    // then restarts from 0 for the new file.
                    logWriter.close()
                    logWriter.rotate()
                    val uploadThread = Thread(BackgroundTask(logWriter, error, 0))
                    logWriter.rotateThread = uploadThread
                    uploadThread.start()
                    logWriter.bytesWritten = 0L
                }
                }
                error.printStackTrace()
                // binding is dereferenced with !!, so this branch expects the dialog's view
                // binding to still exist when the error arrives.
                val binding = dialog.binding!!
                binding.groupWorkgroups.hide()
                val binding2 = dialog.binding!!
                binding2.progressBarWorkgroups.hide()
                return
            }

            // true starts watching the event manager's state on the main thread, passing only
            // changed states to DispatchCallback kind 5, and DeferredAction kind 0 runs when the
            // stream ends. false clears disposables12, dropping what the true branch added.
            3 -> {
                val fragment = target as PttFragment
                if (o as Boolean) {
                    val eventManager = fragment.eventManager!!
                    fragment.disposables12.add(
                        eventManager.observeState().distinctUntilChanged().observeOn(
                            AndroidSchedulers.mainThread()
                        ).doFinally(DeferredAction(fragment, 0))
                            .subscribe(DispatchCallback(fragment, 5), ActionRouter.VARIANT_8)
                    )
                } else {
                    fragment.disposables12.clear()
                }
                return
            }

            // Reacts to one feature's new state by adding or removing its default item in the
            // selection, re-sorting, and keeping the selected item highlighted. A feature without
            // a default item changes nothing.
            4 -> {
                val viewModel = target as SelectionViewModel
                val container = o as FeatureContainerOut
                val item = container.instance.getDefaultItem()
                if (item != null) {
                    // An item is shown only when the feature is enabled, not hidden, and the item
                    // is neither always shown nor hidden. Before adding it, any entry with the
                    // same title is removed, so a feature's item appears once.
                    if (container.enabled && !container.hide && !item.isAlwaysShown() && !item.isHidden()) {
                        // The loop walks a copy so entries can be removed from selection while
                        // iterating.
                        for (existing in viewModel.selection.toMutableList()) {
                            if (existing.getTitle() == item.getTitle()) viewModel.selection.remove(existing)
                        }
                        val selection = viewModel.selection
                        selection.actions.add(item)
                    } else viewModel.selection.remove(item)
                    // Re-sorting after every change keeps the list in ORDER_COMPARATOR order
                    // whatever order the features report in.
                    viewModel.selection.sortWith(MenuItemFactory.ORDER_COMPARATOR)
                    val selected = viewModel.selectedItem
                    if (selected != null) {
                        // If a position is stored, is not -1 and lies inside the list, and the
                        // item there is no longer the selected one, the position is moved to the
                        // selected item's new index. For example, if the selected item was at 2
                        // and an insertion pushes it to 3, the position becomes 3.
                        val position = viewModel.selection.selectedPositionSubject.getValue() as Int?
                        if (position == null || position != -1) {
                            val size = viewModel.selection.size
                            if (size > (viewModel.selection.selectedPositionSubject.getValue()!! as Number).toInt()) {
                                val selection = viewModel.selection
                                val current = (selection.selectedPositionSubject.getValue()!! as Number).toInt()
                                if (selection[current] != selected) {
                                    val selection2 = viewModel.selection
                                    selection2.setSelectedPosition(selection2.indexOf(selected))
                                }
                            }
                        }
                    }
                    viewModel.selection.notifyDataSetChanged()
                }
                return
            }

            // Shows the RenraRex fragment in the requested button layout, finding it by its
            // class-name tag.
            5 -> {
                val activity = target as MainDrawerActivity
                val layout = o as RenraRexConfig.ButtonLayout
                val fragment: Fragment? =
                    activity.supportFragmentManager
                        .findFragmentByTag(RenraRexFragment::class.java.name)
                var renraRex: RenraRexFragment? = null
                if (fragment is RenraRexFragment) renraRex = fragment
                // An already added fragment with a different layout gets the new position and is
                // then detached and reattached in two commits, which rebuilds its view. If the
                // layout is unchanged, nothing happens.
                if (renraRex != null && renraRex.isAdded) {
                    if (RenraRexFragment.argsParser.parseDisplayPosition(renraRex.arguments) != layout) {
                        renraRex.setDisplayPosition(layout)
                        activity.supportFragmentManager.beginTransaction().detach(renraRex).commit()
                        activity.supportFragmentManager.beginTransaction().attach(renraRex).commit()
                    }
                } else {
                    // Otherwise the fragment is added to frmRenraRex under the class-name tag. A
                    // new instance receives the layout; an instance found but not added is added
                    // as it is.
                    val transaction = activity.supportFragmentManager.beginTransaction()
                    if (renraRex == null) {
                        renraRex = RenraRexFragment()
                        renraRex.setDisplayPosition(layout)
                    }
                    transaction.add(
                        R.id.frmRenraRex,
                        renraRex,
                        RenraRexFragment::class.java.name
                    )
                    transaction.commit()
                }
                return
            }

            // An empty grant array, which Android delivers when a permission request is
            // interrupted, is not forwarded. Any other result is posted so observers on the main
            // thread receive it.
            6 -> {
                val viewModel = target as LocationPermissionViewModel
                val grantResults = o as IntArray
                if (grantResults.isNotEmpty()) {
                    viewModel.permissionResult.postValue(grantResults)
                }
                return
            }

            // Forwards the error to the wrapper's errors subject, whose observers handle it.
            7 -> {
                val errors = target as FeatureWrapper<*>
                val error = o as Throwable
                errors.errors.onNext(error)
                return
            }

            // Builds the login activity intent for the app's package, sets flags and
            // FORCE_CONNECT, starts it from the application context and then clears the dialog's
            // disposables.
            8 -> {
                val dialog = target as AccountsSelectDialog
                val context = AppComponentHolder.getAppContext()
                var intent: Intent? = null
                val loginIntent = createIntent(
                    "com.norvivex.flex.app.main.view.LoginActivity",
                    dialog.appService.getPackageName()
                )
                if (loginIntent != null) {
                    loginIntent.setFlags(872415232)
                    loginIntent.putExtra("FORCE_CONNECT", true)
                    intent = loginIntent
                }
                context.startActivity(intent)
                dialog.disposables.clear()
                return
            }

            // Logs the failed beacon removal and emits a message resource with no format arguments
            // for the view to show.
            9 -> {
                val viewModel = target as BeaconEditViewModel
                val error = o as Throwable
                logError(RemoveBeaconFailedMessage(error))
                val events = viewModel.eventSubject
                val args = arrayOf<String>()
                events.onNext(MessageResource(R.string.beacon_placement_error_remove_failed, *args))
                return
            }

            // Switches the beacon edit view model into edit mode; o is ignored.
            10 -> {
                val viewModel = target as BeaconEditViewModel2
                viewModel.enterEditMode()
                return
            }

            // Shows the message resource as a toast with an offset gravity. When the fragment is
            // detached and has no context, the message is dropped.
            11 -> {
                val fragment = target as BeaconPlacementFragment
                val message = o as MessageResource
                val context = fragment.context
                if (context != null) {
                    val stringProvider = ContextGetString(context)
                    val toast = Toast.makeText(
                        context,
                        stringProvider.getString(message.resId, message.args) as String,
                        1
                    )
                    toast.setGravity(49, 0, 200)
                    toast.show()
                }
                return
            }

            // Posts the broadcast start result. When the call did not start, an error message id
            // is posted and the view model is cleared.
            13 -> {
                val viewModel = target as BroadcastCallViewModel
                val started = o as Boolean
                logDebug(BroadcastStartedMessage(started, viewModel))
                (viewModel.callStarted as MutableLiveData<Boolean>).postValue(started)
                if (!started) {
                    // The message depends on what callStarted holds at this moment. Because
                    // postValue applies later on the main thread, this may still be the value from
                    // before the post: true selects broadcast_call_canceled and anything else
                    // selects broadcast_call_channel_error.
                    val messageId: Int =
                        if (viewModel.callStarted.getValue() == true) R.string.broadcast_call_canceled else R.string.broadcast_call_channel_error
                    (viewModel.errorMessageId as MutableLiveData<Int>).postValue(messageId)
                    viewModel.onCleared()
                }
                return
            }

            // Deactivates the call request view and shows an error. UnknownHostException, raised
            // when the host name cannot be resolved, gets the internet error text, and every other
            // error gets the generic one. A null view skips both updates.
            14 -> {
                val presenter = target as CallRequestPresenter
                val error = o as Throwable
                presenter.view?.setActive(false)
                if (error is UnknownHostException) {
                    presenter.view?.showCallRequestBind(R.string.call_request_internet_error)
                } else {
                    presenter.view?.showCallRequestBind(R.string.call_request_error)
                }
                // Same error reporting as kind 0: a Crashlytics record when enabled, then a
                // timestamped stack trace written and flushed to the log file, and an upload
                // thread started. bytesWritten goes back to 0 after the thread starts.
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(error)
                }
                val logWriter = Logger2.logWriter
                val writer = logWriter.writer
                if (writer != null) {
                    writer.println(
                        SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(Date()) + " " +
                            Log.getStackTraceString(error)
                    )
                    logWriter.close()
                    logWriter.rotate()
                    val uploadThread = Thread(BackgroundTask(logWriter, error, 0))
                    logWriter.rotateThread = uploadThread
                    uploadThread.start()
                    logWriter.bytesWritten = 0L
                }
                error.printStackTrace()
                return
            }

            // Posts the finished flag, which allows the call to come from any thread.
            17 -> {
                val viewModel = target as MultiSendViewModel
                val finished = o as Boolean
                viewModel.finished.postValue(finished)
                return
            }

            // Logs and publishes the receivers list. setValue must run on the main thread, unlike
            // the postValue in kind 17.
            19 -> {
                val viewModel = target as ReceiversViewModel
                val list = o as List<ListEntry>
                logDebug(LogInitItems(list))
                viewModel.receivers.setValue(list)
                return
            }

            // Opens the preset title dialog with s as the title. The checked receiver is read
            // once, here, and both the can-create check and the create action use that same
            // receiver.
            20 -> {
                val fragment = target as PresetReceiverSelectFragment
                val s = o as String
                val receiver = fragment.getCheckedReceiver()
                val canCreate = CanCreateShortcutAction(fragment, receiver)
                val context = fragment.requireContext()
                val create = CreateShortcutAction(fragment, receiver)
                PresetTitleDialog(context, s, canCreate, create).show()
                return
            }

            // Maps connection state to a quality value, calling updateQuality only on a
            // transition. Any state other than Synchronised forces quality 1 unless it is already
            // 1, and Synchronised while at 1 restores quality 4. Other combinations leave quality
            // untouched, so repeated states cause no updates.
            21 -> {
                val monitor = target as ConnectionQualityMonitor
                val info = o as ConnectionInfo
                val state = info.getState()
                val synchronised = ConnectionInfo.ConnectionState.Synchronised
                if (state != synchronised && monitor.quality != 1) {
                    monitor.updateQuality(1, 0L, false)
                } else if (info.getState() == synchronised && monitor.quality == 1) {
                    monitor.updateQuality(4, 0L, false)
                }
                return
            }

            // Logs and passes the received id list to syncOrders with true.
            23 -> {
                val manager = target as EmcIssueManager
                val list = o as List<Int>
                logMessage(manager.tag, "deleteIssueListener")
                manager.syncOrders(list, true)
                return
            }

            // Asks the task list event source to load again, passing true; a missing view model or
            // event source skips the reload.
            24 -> {
                val fragment = target as TaskListFragment
                val viewModel = fragment.viewModel
                if (viewModel != null) {
                    val eventSource = viewModel.eventSource
                    eventSource?.loadTasks(true)
                }
                return
            }

            // Refreshes the adapter and calls onEmpty when no issues remain, so the screen can
            // switch to its empty state.
            25 -> {
                val adapter = target as IssueAdapter
                adapter.notifyDataSetChanged()
                if (adapter.issues.isEmpty()) {
                    adapter.callback.onEmpty()
                }
                return
            }

            // A negative progress value removes the emergency dialog; zero or more moves the
            // spinner, if there is one, to that value.
            26 -> {
                val dialog = target as EmergencyDialog
                val progress = o as Int
                if (progress < 0) {
                    dialog.eventBus.removeDialog(EmergencyDialog::class.java)
                } else {
                    val wheel = dialog.alarmSpinner
                    wheel?.setProgress(progress)
                }
                return
            }

            // Triggers an SOS emergency; o is ignored.
            27 -> {
                val manager = target as EmergencyManager
                manager.triggerEmergency(EmergencyEventType.SOS)
                return
            }

            // Stores the received callback on the screen and then immediately invokes it with
            // true.
            28 -> {
                val screen = target as BeaconPlacementScreen
                @Suppress("UNCHECKED_CAST")
                val callback = o as (Boolean) -> Unit
                screen.callback = callback
                callback.invoke(true)
                return
            }

            else -> {
                // Passes the emergency events collection to the view.
                val view = target as EmergencyView
                val collection = o as Collection<EmergencyEventData>
                view.setEmergencyEvents(collection)
                return
            }
        }
    }

    /**
     * Dispatches on kind; every kind other than 0 and 1 opens the file picker of
     * IssueDetailsFragment.
     */
    override fun onClick(context: Context) {
        when (kind) {
            // Opens the attachment of a text message. fileName must be non-null, and nothing opens
            // when getDownloadFile finds no local file.
            0 -> {
                val message = target as TextMessage
                logDebug(ViewAttachmentLog)
                val fileName = message.fileName!!
                val file = getDownloadFile(context, fileName)
                if (file != null) {
                    openFile(context, file, message.mimeType)
                }
                return
            }

            // Saves the edited issue fields. The keyboard is hidden first, and nothing else
            // happens when the fragment has no feature.
            1 -> {
                val fragment = target as EditIssueDetailsFragment
                val activity = fragment.activity
                var statusId = 0
                if (activity != null) {
                    KeyboardUtils.setKeyboardVisible(activity, false)
                }
                val feature = fragment.feature
                if (feature != null) {
                    // Fields are copied into the issue only while isLoading() returns true;
                    // otherwise a network-not-connected toast is shown. controller must be
                    // non-null at each of its uses.
                    if (feature.controller!!.isLoading()) {
                        val issue = fragment.issue
                        if (issue != null) {
                            // Every field view is looked up by its localized label, so a field
                            // without a view keeps its current value on the issue.
                            val percentView = fragment.fieldViews[fragment.getString(R.string.process_percent)]
                            if (percentView != null) {
                                val selectedItem = (percentView as AppCompatSpinner).selectedItem
                                issue.setDuration(selectedItem as Int)
                            }
                            val statusView = fragment.fieldViews[fragment.getString(R.string.status)]
                            if (statusView != null) {
                                val spinner = statusView as AppCompatSpinner
                                val status = spinner.selectedItem as String
                                val resources = spinner.context.resources
                                val statusItems = EmcIssueManager.statusItems
                                // Copies the status map's entries into a list, then converts the
                                // spinner text back to a status id by comparing it with each
                                // entry's resource string. The last match wins, and with no match
                                // statusId stays 0. For example, an entry 5 whose string equals
                                // the selected text gives 5.
                                val entries = ArrayList<Map.Entry<Int, Int>>(statusItems.size)
                                for (entry in statusItems.entries) {
                                    entries.add(entry)
                                }
                                for (entry in entries) {
                                    if (status == resources.getString(entry.value)) {
                                        statusId = entry.key
                                    }
                                }
                                issue.setRating(statusId)
                            }
                            val priorityView = fragment.fieldViews[fragment.getString(R.string.priority)]
                            if (priorityView != null) {
                                val selectedItem = (priorityView as AppCompatSpinner).selectedItem
                                issue.setSource(selectedItem as String)
                            }
                            val trackerView = fragment.fieldViews[fragment.getString(R.string.tracker)]
                            if (trackerView != null) {
                                val selectedItem = (trackerView as AppCompatSpinner).selectedItem
                                issue.setAlbum(selectedItem as String)
                            }
                            // Custom field values are written to the stored issue fetched from the
                            // controller by id. The value comes from the view's text, checked
                            // state or selected item, depending on its type.
                            val storedIssue = feature.controller!!.getIssue(issue.getId())
                            if (storedIssue != null) {
                                val customFields = storedIssue.getCustomFields()
                                if (customFields != null) {
                                    for (field in customFields) {
                                        val name = field.name
                                        if (fragment.fieldViews.containsKey(name)) {
                                            val fieldView = fragment.fieldViews[field.name]
                                            if (fieldView is EditText) {
                                                field.value = fieldView.text.toString()
                                            } else if (fieldView is CheckBox) {
                                                field.value = fieldView.isChecked.toString()
                                            } else if (fieldView is AppCompatSpinner) {
                                                field.value = fieldView.selectedItem.toString()
                                            }
                                        }
                                    }
                                }
                            }
                            // When a location is available, "latitude,longitude" is set on the
                            // stored issue with setGenre, and its GPS custom field, if there is
                            // one, receives getNotes().
                            val locationSource = fragment.locationSource
                            if (locationSource != null) {
                                val location = locationSource.getLocation()
                                if (location != null) {
                                    val locatedIssue = feature.controller!!.getIssue(issue.getId())
                                    if (locatedIssue != null) {
                                        locatedIssue.setGenre(
                                            location.latitude.toString() + "," + location.longitude.toString()
                                        )
                                        if (locatedIssue.getCustomFields() != null) {
                                            val gpsField = locatedIssue.getCustomFields().firstOrNull { it.name == "GPS" }
                                            if (gpsField != null) {
                                                gpsField.value = locatedIssue.getNotes()
                                            }
                                        }
                                    }
                                }
                            }
                            // setProgress is called with the issue id after all copying, so it
                            // always sees the updated fields.
                            feature.controller!!.setProgress(issue.getId())
                        }
                    } else {
                        val fragmentContext = fragment.context
                        if (fragmentContext != null) {
                            val string = fragmentContext.getString(R.string.network_not_connected)
                            Toast.makeText(fragment.context, string, 1).show()
                        }
                    }
                }
                return
            }

            else -> {
                // Opens a chooser for any content type with request code 11, so the result comes
                // back to the fragment's onActivityResult under code 11.
                val fragment = target as IssueDetailsFragment
                val intent = Intent()
                intent.setType("*/*")
                intent.setAction("android.intent.action.GET_CONTENT")
                intent.addFlags(1)
                fragment.startActivityForResult(
                    Intent.createChooser(intent, "Select file to upload "), 11
                )
                return
            }
        }
    }

    /**
     * Runs once the Analytics connector becomes available and routes Analytics events into
     * Crashlytics: breadcrumbs and Crashlytics-origin events.
     */
    override fun handle(provider: Provider<Any>) {
        val proxy = target as AnalyticsDeferredProxy
        val logger = Logger.getLogger()
        logger.d("AnalyticsConnector now available.")
        val connector = provider.get() as AnalyticsConnector
        val eventLogger = CrashlyticsOriginAnalyticsEventLogger(connector)
        val listener = CrashlyticsAnalyticsListener()
        // Registration is tried first under the "clx" origin and then under "crash". A null handle
        // from both means another listener already holds the slot, and only a warning is logged.
        var handle = connector.registerAnalyticsConnectorListener("clx", listener)
        if (handle == null) {
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d(
                    "FirebaseCrashlytics",
                    "Could not register AnalyticsConnectorListener with Crashlytics origin.",
                    null
                )
            }
            handle = connector.registerAnalyticsConnectorListener("crash", listener)
            if (handle != null) {
                Log.w(
                    "FirebaseCrashlytics",
                    "A new version of the Google Analytics for Firebase SDK is now available. For improved performance and compatibility with Crashlytics, please update to the latest version.",
                    null
                )
            }
        }
        if (handle != null) {
            logger.d("Registered Firebase Analytics listener.")
            val receiver = BreadcrumbAnalyticsEventReceiver()
            val unit = TimeUnit.MILLISECONDS
            // The Crashlytics-origin logger waits up to 500 milliseconds for an event to be
            // acknowledged.
            val blockingLogger = BlockingAnalyticsEventLogger(eventLogger, 500, unit)
            // Every handler buffered in the proxy is handed to the new receiver, and the fields on
            // listener and proxy are switched in the same synchronized block. Anything adding to
            // the proxy under this lock therefore cannot slip in between the replay and the
            // switch.
            synchronized(proxy) {
                for (event in proxy.breadcrumbHandlerList) {
                    receiver.registerBreadcrumbHandler(event)
                }
                listener.setBreadcrumbEventReceiver(receiver)
                listener.setCrashlyticsOriginEventReceiver(blockingLogger)
                proxy.breadcrumbSource = receiver
                proxy.analyticsEventLogger = blockingLogger
            }
        } else {
            logger.w(
                "Could not register Firebase Analytics listener; a listener is already registered.",
                null
            )
        }
    }

    /**
     * Handles only the multi-send action and returns false for every other menu item, so other
     * handlers can take it.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        val fragment = target as SelectReceiversFragment
        val handled: Boolean
        if (item.itemId == R.id.actionMultiSendMessage) {
            val models: Iterable<Any?> = fragment.getAdapter().items
            val toggleItemIds = ArrayList<Int>()
            val choiceItemIds = ArrayList<Int>()
            val receivers = ArrayList<SelectableBase>()
            // Only SelectableBase items that are selected are considered. ChoiceItem indices and
            // ToggleItem indices go into separate lists, and any other subtype throws.
            for (model in models) {
                if (model is SelectableBase) receivers.add(model)
            }
            val selected = ArrayList<SelectableBase>()
            for (receiver in receivers) {
                if (receiver.isSelected()) selected.add(receiver)
            }
            for (receiver in selected) {
                when (receiver) {
                    is ChoiceItem -> choiceItemIds.add(receiver.index)
                    is ToggleItem -> toggleItemIds.add(receiver.index)
                    else -> throw IllegalArgumentException(
                        "unknown parcel receiver " + receiver.javaClass.simpleName
                    )
                }
            }
            val noReceivers: Boolean = toggleItemIds.isEmpty() && choiceItemIds.isEmpty()
            logDebug(LogOpenNewMessage(noReceivers))
            // With nothing selected a toast is shown; otherwise the host activity, which must
            // implement GroupsListener, receives both index lists.
            if (noReceivers) {
                val context: Context = fragment.requireContext()
                showToastResId(
                    context,
                    R.string.multi_send_message_no_receiver_selected,
                    0
                )
            } else {
                (fragment.requireActivity() as GroupsListener).onGroupsChanged(toggleItemIds, choiceItemIds)
            }
            handled = true
        } else handled = false
        return handled
    }

    /**
     * kind 12 passes events only while the beacon stream's last event is still unconsumed; every
     * other kind uses the user check below.
     */
    override fun test(o: Any): Boolean {
        when (kind) {
            12 -> {
                val stream = target as BeaconChangeStream
                return !stream.lastEventConsumed
            }

            else -> {
                val useCase = target as UserConfigUseCase
                // Only the first element of the triple is read, and the event passes when it
                // equals the current user's id.
                val (userId) = o as Triple<*, *, *>
                return (userId as Number).toInt() == useCase.userDataRepository.getCurrentUser().userId
            }
        }
    }
}
