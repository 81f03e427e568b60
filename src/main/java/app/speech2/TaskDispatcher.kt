/*
 * Bundles many unrelated callbacks into one class: the untyped slots first and second, plus index,
 * decide which branch runs and what the slots are cast to. accept serves as an RxJava Consumer for
 * indexes 0 and 2 to 9, with a logging fallback for the rest. onClick gives indexes 0 to 5
 * different click actions, and apply merges channel and user lists as a BiFunction whatever the
 * index. Each branch casts what it uses of first, second and the incoming value, so a slot of the
 * wrong type fails with ClassCastException when the callback fires.
 */
package app.speech2

import com.google.firebase.crashlytics.FirebaseCrashlytics
import android.content.Context
import android.util.Log

import com.davemorrissey.labs.subscaleview.ImageSource
import com.norvivex.flex.NorvivexProto
import com.norvivex.flex.features.history_list.dto.HistoryEntry
import com.norvivex.flex.features.history_list.repository.model.ResultState
import com.norvivex.flex.features.indoor.presentation.ui_blocks.MapView
import com.norvivex.flex.features.ptvm_call.ui.view.TTPtvMActivity
import com.norvivex.flex.service.model.HistoryEvent

import java.io.IOException
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit

import beacon.presenter.AccountSettings
import app.call.events.PtvMCallPresenter
import app.callevents.VideoCallManager
import app.broadcast.BroadcastCallFeature
import app.emergency.call.CallState
import app.channels.ChannelListFeature
import app.connection3.ConnectionInfo
import app.errors.ErrorConsumers
import app.crash.BackgroundTask
import app.crash2.AlarmActionLog
import app.crash2.EmergencyStateLog
import app.crash2.SonimKeyReceiver
import app.crash2.CalriRenSubscribeLog
import app.crash2.YellowDownLog
import app.crash2.YellowUpLog
import app.crash2.YellowUrgentCallRequestLog
import download.EventBus
import app.feature3.ActionClickListener
import app.feature3.FeatureContainer
import app.filter.FilterViewModel
import app.filter.ReceiversLoadLog
import app.history.HistoryPlayerPresenter
import app.history.PlayStartAction
import app.history.PlaybackListener
import app.sort.BaseMapFragment
import app.listing.IndoorTrainPresenter
import indoor.model.LocationWithLevel
import app.indoor.search.IndoorSearchPresenter
import app.indoor.search.SearchQueryLog
import features.indoor.view.PositionView
import app.indoor.views.IndoorSearchView
import app.pelletia.CallbackDispatcher
import logging.Logger2
import app.map4.MapFeature
import app.map5.SelectUserLogger
import app.map5.ViewShowUserAction
import app.config.Channel2
import app.config.UserProfile2
import app.taskdetail.TaskListFragment
import app.model2.Document
import app.emc.OrderStatusDialog
import app.ptvmcall.CallEndedLog
import app.ptvmcall.FinishLog
import app.callbacks6.HeadsetCallbacks
import app.ptvmcall.PtvMSessionPresenter
import app.chat.MessageListViewModel
import app.selection2.ChoiceItem
import app.selection2.StateHolder
import app.selection2.ClassBinding
import app.selection2.SelectableBase
import app.selection2.ToggleItem
import app.ui.showToast
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import userlist.UserListFeature
import app.menu.ColorParser
import app.menu.StackTraceCarrier
import app.navigation.FragmentLauncher
import dialogs.DialogManager


/**
 * Callback shared by several screens; [index] selects the action that runs.
 */
class TaskDispatcher(
    val first: Any?,
    val second: Any?,
    val index: Int,
) : Consumer<Any?>, BiFunction<Any?, Any?, Any?>, ActionClickListener {

    /**
     * Puts the presenter in first and the item in second under index 5, the layout that onClick's
     * index 5 branch reads.
     */
    constructor(item: Any?, presenter: PtvMCallPresenter) : this(presenter, item, 5)

    /**
     * Logs both inputs, then builds one flat list: a StateHolder, a ChoiceItem binding, the sorted
     * channels, a ToggleItem binding, then the sorted users. It ignores index but needs first to
     * be a FilterViewModel and second a SortOrder. Example: 2 channels and 3 users give 1 + 1 + 2
     * + 1 + 3 = 8 entries when sortItems returns as many items as it gets.
     */
    override fun apply(channels: Any, users: Any): Any {
        val viewModel = first as FilterViewModel
        val sortType = second as AccountSettings.SortOrder
        val channelList = channels as List<SelectableBase>
        val userList = users as List<SelectableBase>
        EventBus.post(ReceiversLoadLog(channelList, userList))
        val items = ArrayList<Any?>()
        items.add(StateHolder())
        items.add(ClassBinding(ChoiceItem::class.java))
        items.addAll(viewModel.sortItems(channelList, sortType))
        items.add(ClassBinding(ToggleItem::class.java))
        items.addAll(viewModel.sortItems(userList, sortType))
        return items
    }

    /**
     * Indexes without their own branch, including 1, take the else branch and need first to be an
     * StackTraceCarrier.ChainFactory.
     */
    override fun accept(value: Any?) {
        when (index) {
            0 -> {
                // Index 0 is the delayed speak from SpeechEngine: first is the speaker function,
                // second the message, and the emitted value is ignored.
                val fire = first as (String) -> Unit
                val text = second as String
                fire.invoke(text)
                return
            }
            2 -> {
                val entry = first as HistoryEntry
                val presenter = second as HistoryPlayerPresenter
                // Index 2 handles a finished history download: value is the result, first the
                // entry and second the player presenter.
                val state = value as ResultState<*>
                // Downloading is cleared whatever the outcome; if playable is null, both flag
                // writes are skipped.
                entry.playable?.downloading = false
                if (state is ResultState.Success<*>) {
                    entry.playable?.loaded = true
                    val data = state.data as ByteArray
                    try {
                        // An IOException while parsing prints the trace and returns from accept,
                        // so nothing plays; any other exception in this block reaches the outer
                        // catch, which only prints it.
                        val message: NorvivexProto.TAMessage = try {
                            NorvivexProto.TAMessage.parseFrom(data)
                        } catch (e: IOException) {
                            e.printStackTrace()
                            return
                        }
                        // The event is built for the playback controller's current selection, not
                        // for entry itself.
                        presenter.currentEntry = presenter.playbackController.selectedEntry
                        presenter.buildHistoryEvent(message, presenter.currentEntry?.playable?.length)
                        val event = presenter.currentEvent
                        if (event != null) {
                            val length = presenter.currentEntry?.playable?.length ?: 1
                            val audioCount = event.audio?.size ?: 0
                            val playPosition = presenter.currentEntry?.playable?.playPosition
                            // A saved play position wins. Otherwise the fallback audioCount * 0 /
                            // length is 0 for any nonzero length; for example, 4 audio items with
                            // length 10 give 0 / 10 = 0.
                            event.playPosition = playPosition ?: (audioCount * 0 / length)
                            ColorParser.runOnMainThread(PlayStartAction(presenter))
                            val copy = HistoryEvent(event)
                            // currentEvent is replaced by the HistoryEvent built from event, and
                            // that object goes to the audio manager, while the listener keeps the
                            // event read earlier.
                            presenter.currentEvent = copy
                            presenter.audioManager.handleMessage(copy, PlaybackListener(presenter, event))
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else if (state is ResultState.Error) {
                    // On a failed download the user sees an error message. The throwable goes to
                    // Crashlytics when crash reporting is on, and it is written to the log file
                    // when a writer is open.
                    presenter.playbackController.showMessage(com.norvivex.flex.ptt100.R.string.t_history_unable_to_download_file)
                    val throwable = state.throwable
                    if (Logger2.crashReportingEnabled) {
                        FirebaseCrashlytics.getInstance().recordException(throwable)
                    }
                    val logWriter = Logger2.logWriter
                    val writer = logWriter.writer
                    if (writer != null) {
                        writer.println(
                            SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(Date()) + " " +
                                Log.getStackTraceString(throwable)
                        )
                        // Flushes at once, rotates the log file, then starts a new flush
                        // thread and resets the last flush time to 0.
                        logWriter.flush()
                        logWriter.rotate()
                        val flushThread = Thread(BackgroundTask(logWriter, throwable, 0))
                        logWriter.rotateThread = flushThread
                        flushThread.start()
                        logWriter.bytesWritten = 0L
                    }
                    throwable.printStackTrace()
                }
                return
            }
            3 -> {
                // Index 3: first is the map fragment and second the map file location; the emitted
                // value is not used.
                val block = first as BaseMapFragment
                val fileUri = second as String
                // BaseMapFragment keeps its map view private; its setTitle2 loads the map file.
                block.setTitle2(fileUri)
                return
            }
            4 -> {
                val presenter = first as IndoorSearchPresenter
                val view = second as IndoorSearchView
                // Index 4: every emitted query is logged first. A blank one, including whitespace
                // only, clears the search; any other query is shown in the view.
                val query = value as String
                EventBus.postInfo(SearchQueryLog(query))
                if (query.isBlank()) {
                    presenter.clearSearch()
                } else {
                    view.showQuery(query)
                }
                return
            }
            5 -> {
                val presenter = first as IndoorTrainPresenter
                val view = second as PositionView
                val locations = value as Collection<LocationWithLevel>
                // Index 5: the emitted locations replace the presenter's level list before the
                // view draws them as floors.
                presenter.levelItems.clear()
                presenter.levelItems.addAll(locations)
                view.showFloors(locations)
                // An empty list skips this check. Otherwise, if the current level id matches no
                // new level and is not 0, the last location's level is published and the method
                // returns before the dropdown and count updates. Example: current 7 with levels 1,
                // 2, 3 publishes 3, while current 0 falls through.
                if (!locations.isEmpty()) {
                    val current = presenter.levelItems.firstOrNull { it.levelId == presenter.currentLevelId.get() }
                    if (current == null && presenter.currentLevelId.get() != 0) {
                        presenter.publishLevelId(locations.elementAt(locations.size - 1).levelId)
                        return
                    }
                }
                presenter.dropList?.setCurrentLocation(presenter.currentLevelId.get())
                val subject = presenter.feature.pendingCount
                // Re-emits the current value; the !! throws if that value is null.
                subject.onNext(subject.value!!)
                return
            }
            6 -> {
                val activity = first as TTPtvMActivity
                val presenter = second as PtvMSessionPresenter
                val status = value as CallState
                // Index 6: after the end state is logged, the activity finishes. Then the session
                // presenter resets its audio, becomes inactive, drops its current call and
                // disposes its disposer.
                EventBus.post(CallEndedLog(status))
                activity.finish()
                EventBus.post(FinishLog)
                presenter.audioManager.reset()
                presenter.isActive = false
                presenter.currentCall = null
                presenter.disposer.dispose()
                return
            }
            7 -> {
                val manager = first as VideoCallManager
                val session = second as VideoCallManager.Session
                // Index 7: only while the service is neither Connected nor Synchronised does video
                // stop and the session's user get a stop notification with an empty payload;
                // otherwise nothing happens.
                if (manager.getService().status.state != ConnectionInfo.ConnectionState.Connected &&
                    manager.getService().status.state != ConnectionInfo.ConnectionState.Synchronised
                ) {
                    manager.videoController.stopVideo()
                    val client = manager.getNotificationSender()
                    client?.sendDataNotification(session.user, "VIDEO_NORVIVEX_CALL_STOP", ByteArray(0))
                }
                return
            }
            8 -> {
                val receiver = first as SonimKeyReceiver
                val action = second as String
                // Index 8: value tells whether an emergency has already started. The alarm
                // subscription is disposed on every call, whatever the action.
                val isEmergencyStarted = value as Boolean
                EventBus.post(EmergencyStateLog)
                EventBus.post(AlarmActionLog(action, isEmergencyStarted))
                receiver.alarmSubscription?.dispose()
                // On key down, an active session is stopped. Otherwise, with no emergency, any
                // pending delayed callback is replaced by credentialsFlusher, fired 500 ms later
                // on the main scheduler, and the press time is stored.
                if (action == "com.sonim.intent.action.YELLOW_KEY_DOWN") {
                    if (receiver.pttSession.isActive()) {
                        EventBus.post(YellowDownLog)
                        receiver.pttSession.stop(true)
                    } else if (!isEmergencyStarted) {
                        EventBus.post(CalriRenSubscribeLog)
                        receiver.keyDisposable?.dispose()
                        val delayed = io.reactivex.Observable.just(true)
                            .delay(500L, TimeUnit.MILLISECONDS, receiver.eventQueue.ioScheduler())
                        receiver.keyDisposable = delayed.observeOn(receiver.eventQueue.mainScheduler())
                            .subscribe(CallbackDispatcher.credentialsFlusher, ErrorConsumers.logError)
                        // keyDownTime is read through the class, so all receivers share it.
                        SonimKeyReceiver.keyDownTime = System.currentTimeMillis()
                    }
                } else if (action == "com.sonim.intent.action.YELLOW_KEY_UP") {
                    if (receiver.pttSession.isActive()) {
                        EventBus.post(YellowUpLog)
                    } else if (!isEmergencyStarted) {
                        EventBus.post(YellowUrgentCallRequestLog)
                        receiver.keyDisposable?.dispose()
                        // A short press notifies every registered listener
                        if (System.currentTimeMillis() - SonimKeyReceiver.keyDownTime <= 500L) {
                            for (listener in SonimKeyReceiver.activeSubscriptions) {
                                HeadsetCallbacks.finishHandler.accept(listener)
                            }
                        }
                    }
                }
                return
            }
            9 -> {
                val navigator = first as DialogManager
                val vrView = second as WeakReference<FragmentLauncher>
                // Index 9: with dialogs stacked, the top one is launched in the referenced view
                // unless already shown; an empty stack closes the view.
                if (!navigator.dialogStack.empty()) {
                    val top = navigator.dialogStack.peek()!!
                    Logger2.log(
                        "a",
                        "bindView onNext view=${vrView.get()?.javaClass?.simpleName} topTag=${top.dialogTag}" +
                            " topIsShown=${top.shown} stack.size=${navigator.dialogStack.size}"
                    )
                    if (!top.shown) {
                        vrView.get()?.launchFragment(top.dialogFragmentClass, top.dialogTag, top.bundle)
                        // This is set even when the view reference was already cleared and nothing
                        // launched, so that dialog is not tried again on a later emission.
                        top.shown = true
                    }
                } else {
                    Logger2.log(
                        "a",
                        "bindView onNext view=${vrView.get()?.javaClass?.simpleName}" +
                            " EMPTY stack.size=${navigator.dialogStack.size}"
                    )
                    vrView.get()?.close()
                }
                return
            }
            else -> {
                // Passes first's first field to Logger2.trace, with a message built from its
                // second field, second's identity hash code and the received value; second is
                // never cast here.
                val config = first as StackTraceCarrier.ChainFactory<*>
                Logger2.trace(config.first, "${config.second}${System.identityHashCode(second)} onSubscribe:$value")
                return
            }
        }
    }

    /**
     * Index meanings here are separate from accept's; any index other than 0 to 5 needs first to
     * be a UserListFeature.
     */
    override fun onClick(context: Context) {
        when (index) {
            0 -> {
                val feature = first as BroadcastCallFeature
                val starter = feature.controller
                val users = (second as FeatureContainer).items
                // Null items pass null to startBroadcastCall instead of a list of user ids.
                starter.startBroadcastCall(context, users?.map { it.userId })
                return
            }
            1 -> {
                val controller = first as MessageListViewModel
                val showUndoSnackbar = second as (Int, Boolean) -> Unit
                // Deletes the selection and leaves multi-select mode, then calls the undo callback
                // with the fixed arguments 1 and true.
                controller.deleteSelected(false)
                controller.setMultiSelectMode(false)
                showUndoSnackbar(1, true)
                return
            }
            2 -> {
                val fragment = first as TaskListFragment
                val order = second as Document
                val dialog = OrderStatusDialog()
                dialog.mOrderId = order.id
                dialog.show(fragment.requireFragmentManager(), OrderStatusDialog::class.java.name)
                return
            }
            3 -> {
                val feature = first as MapFeature
                val presenter = feature.mapPresenter
                val user = second as UserProfile2
                val location = user.location
                val userId = user.userId
                EventBus.post(SelectUserLogger(userId, location, presenter))
                // With no location, the lookup is skipped and selectedUser is kept. Otherwise
                // selectedUser takes the lookup result, null included, and only a found user turns
                // on tracking in navigation mode and moves the map.
                if (location != null &&
                    presenter.sessionRepository.getUserById(userId).also { presenter.selectedUser = it } != null
                ) {
                    if (presenter.navigationMode) {
                        presenter.setUserTracking(true)
                    }
                    presenter.lastLocation = location
                    presenter.mapEvents.onNext(ViewShowUserAction(location, presenter))
                }
                return
            }
            4 -> {
                val feature = first as ChannelListFeature
                feature.listener?.onChannelSelected((second as Channel2).channelId)
                return
            }
            5 -> {
                val item = second
                val presenter = first as PtvMCallPresenter
                // Null items count as no selection: a toast is shown instead of a call, and it is
                // skipped when the resource string is empty.
                val users = (item as FeatureContainer).items ?: emptyList()
                if (users.isEmpty()) {
                    val string = presenter.context.resources
                        .getString(com.norvivex.flex.ptt100.R.string.ptvm_call_users_not_selected)
                    if (string.length != 0) {
                        presenter.context.showToast(string, 0)
                    }
                } else {
                    // The call starts with the selected users and the fixed flag true.
                    presenter.initiateOutgoingCall(users, true)
                }
                return
            }
            else -> {
                val feature = first as UserListFeature
                feature.openUser((second as UserProfile2).userId, false)
                return
            }
        }
    }
}
