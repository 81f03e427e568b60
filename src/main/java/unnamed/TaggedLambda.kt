/*
 * Lets one class stand in for many small RxJava callbacks. It turns tokens, queries and DTOs into
 * requests or mapped values through apply, pushes results into view models, repositories, dialogs
 * and guard-tour requests through accept, and filters server-sent events by name through test. The
 * only state is the immutable `target` and `tag` pair, so an instance keeps no data between calls
 * apart from what its target holds. The tag has to suit the interface the instance is handed to,
 * because apply and accept read the same tag with different meanings, while onDismiss and test
 * ignore it.
 */
package unnamed

import android.location.Location
import android.view.MenuItem
import android.view.View

import app.call2.CallPresenter as ActiveCallFragment
import base.BaseActivity
import beaconimport.BeaconImportResult
import beaconimport.BeaconImporter
import beacon.model.FixedBeaconLocationWrapper
import app.history.tasks.LevelRepositoryImpl
import app.history.tasks.BeaconRepositoryImpl
import app.rx3.ResponseMapper
import beacon.model.FixedBeacon
import callbacks.PauseTourCallback
import callhistory.CallHistoryMapper
import callhistorymodel.CallHistoryEntry
import callrequest.CallRequestHandler
import callrequestmodel.CallRequest

import com.norvivex.connectiongateway.retrofit.pelletia.dto.WelsaFenGPS
import com.norvivex.connectiongateway.retrofit.pelletia.dto.PelleTiaPauseRequest
import com.norvivex.connectiongateway.retrofit.pelletia.dto.PelleTiaResumeRequest
import com.norvivex.connectiongateway.retrofit.pelletia.dto.PelleTiaStopRequest
import com.norvivex.connectiongateway.retrofit.pelletia.dto.UserID
import com.norvivex.connectiongateway.retrofit.sse.dto.SseData
import com.norvivex.connectiongateway.retrofit.status_message.dto.StatusMessageDto
import com.norvivex.connectiongateway.retrofit.uaj.dto.UserActionJournalsResponse
import com.norvivex.flex.NorvivexProto
import com.norvivex.flex.app.Preferences
import com.norvivex.flex.features.emergency.emergency_dialog.EmergencyDialog
import com.norvivex.flex.features.emergency.view.EmergencyRedViewModel
import com.norvivex.flex.features.fdx_call.domain.sip.FdxCallManager
import com.norvivex.flex.features.guard_tour.ConfirmWelsaFenActionDialog
import com.norvivex.flex.features.history_list.repository.model.ResultState
import com.norvivex.flex.ptt100.R

import logging.logDebug
import logging.logInfo
import download.show
import connection.ConnectionViewModel
import app.feature3.ActionModeController
import emergencysender.EmergencyEventLog
import emergencysender.EmergencyEventSender
import emergencystate.EmergencyStateLog
import emergencytimer.EmergencyLambdas
import emergencytimer.EmergencyTimer
import errorreporting.ErrorReporter
import app.pelletia.EventRelay
import featurekit.Feature
import featurekit.FeatureLambdas
import app.gateway2.AppComponent as ConnectionGatewayManager
import geofence.ZoneDetector
import groupselection.GroupSelectionHandler
import guardtourdata.WelsaFenRepository
import app.map3.WelsaFen
import app.map3.Point2 as WelsaFenTask
import app.welsafen.WelsaFenAction
import app.welsafen.WelsaFenListFragment as WelsaFenFragment
import guardtourui.WelsaFenPresenter
import guardtourui.PauseTourLog
import guardtourui.ResumeTourLog
import guardtourui.SkipTaskCallback
import guardtourui.SkipTaskLog
import guardtourui.StopTourCallback
import guardtourui.StopTourLog
import host.FeatureHost
import importresults.ImportResultLambda

import io.reactivex.Observable

import java.util.Objects

import kotlin.jvm.internal.Ref

import lists.ListHolder
import logging.AppLog
import app.profile.UserProfileRepositoryImpl
import mappers.MapperLambdas
import network.NetworkState
import ordering.OrderingLambdas
import app.functions.UserDeepFragment
import app.beacon.BeaconEditViewModel as BeaconPlacementViewModel
import presence.OnlineUsersFilter
import app.callbacks3.EmcClient
import priorities.ResumeTourCallback
import profilerecords.ProfileRecord
import profiles.ProfileManager
import ptt.PttController
import pttmodel.PttEvent
import pttscreen.PttScreen
import pttscreenmodel.ScreenState
import recents.RecentContactsTracker
import refresh.Refresher
import app.userprofile3.UserRoleHolder
import app.call.selection.UserRolesSelectionAdapter
import app.call.selection.UserRolesSelectionItem
import search.SearchLog
import search.SearchRepository
import selection.SelectionFragment
import app.channel3.ChannelListFragment
import settings.SettingsUpdate
import skipfallback.SkipFallbackLambdas
import statusmessage.StatusMessageRepository
import stopfallback.StopFallbackLambdas
import tokens.TokenRepository
import tourfallbacks.PauseFallbackLambdas
import tourfallbacks.ResumeFallbackLambdas
import tourselection.TourSelectionLambdas
import uicommon.ItemsViewModel
import app.actions.MessageResource as TextMessage
import uierrors.UiErrors

/**
 * One object serves several single-method interfaces, and `tag` picks the behaviour. Each
 * interface has its own tag numbering, so tag 0 in apply and tag 0 in accept are unrelated. `target`
 * and the input must have the types the chosen branch casts to, or a ClassCastException is thrown.
 */
@Suppress("UNCHECKED_CAST")
class TaggedLambda(val target: Any?, val tag: Int) :
    io.reactivex.functions.Consumer<Any>, io.reactivex.functions.Predicate<Any>, ActionModeController.ActionModeDismissListener, io.reactivex.functions.Function<Any, Any?> {

    /**
     * Ignores `tag`. The target must be a SelectionFragment with a non-null adapter, or the `!!`
     * throws a NullPointerException.
     */
    override fun onDismiss() {
        (target as SelectionFragment).adapter!!.clearSelection()
    }

    /**
     * Tags 0 to 16 have their own branches and every other tag falls to the file download in
     * `else`. Branches return different kinds of value: some return streams, some return mapped
     * objects, and some return null.
     */
    override fun apply(o: Any): Any? = when (tag) {
        0 -> {
            val client = target as EmcClient
            val token = o as String
            // The token is passed straight to the API call, and whatever that call returns becomes
            // the result.
            client.api.getIssuePriorities(token)
        }
        1 -> {
            val repository = target as TokenRepository
            val token = o as String
            // A null remoteSource or null request gives Observable.empty().
            repository.remoteSource?.request(token)?.map(MapperLambdas.TOKEN_RESULT_MAPPER) ?: Observable.empty<Any?>()
        }
        2 -> {
            val repository = target as UserProfileRepositoryImpl
            val token = o as String
            // Throws a NullPointerException when the repository's api is null.
            repository.api!!.getUserProfileSchemas(token)
        }
        3 -> {
            val repository = target as SearchRepository
            val query = o as String
            logDebug(SearchLog.INSTANCE)
            // The search is logged first. When remoteSource is null this returns null, not the
            // empty stream that tag 1 returns.
            repository.remoteSource?.search(query)
        }
        4 -> {
            val repository = target as BeaconRepositoryImpl
            val beacon = o as FixedBeacon
            // If the create stream completes without a value, the beacon passed in is emitted.
            // Errors go to ResponseMapper.EMPTY_ON_ERROR.
            repository.remoteSource.createBeacon(beacon).toObservable<FixedBeacon>().defaultIfEmpty(beacon)
                .onErrorResumeNext(ResponseMapper.EMPTY_ON_ERROR as io.reactivex.functions.Function<Throwable, Observable<FixedBeacon>>)
        }
        5 -> {
            val importer = target as BeaconImporter
            val beaconsToImport = o as List<FixedBeacon>
            // The import result is mapped by an ImportResultLambda built from the same list with
            // tag 4.
            importer.repository.importBeacons(beaconsToImport).map(ImportResultLambda(beaconsToImport, 4))
        }
        6 -> {
            val mapper = target as CallHistoryMapper
            val entry = o as CallHistoryEntry
            // Changes the entry in place: userName becomes the found user's name, or null when no
            // user matches userId. The same entry object is then returned.
            entry.userName = mapper.userManager.findUser(entry.userId)?.name
            entry
        }
        7 -> {
            val factory = target as (WelsaFenRepository) -> WelsaFenPresenter
            // The target is a factory function, and it is called with the repository that came in.
            factory(o as WelsaFenRepository)
        }
        8 -> {
            val latestUajId = target as Ref.IntRef
            val response = o as UserActionJournalsResponse
            // Keeps only journal items whose id is above the IntRef's current element, with a null
            // id counting as 0. For example, element 5 and ids [3, 6, null, 9] give [6, 9]. A null
            // items list gives Success with an empty list. The element is read on each call, so
            // changing it affects later calls.
            ResultState.Success(response.items?.filter { (it.id ?: 0) > latestUajId.element } ?: emptyList())
        }
        9 -> {
            val relay = target as EventRelay
            // Ignores the input and returns the relay's event stream, delivered on the main
            // scheduler.
            relay.events.observeOn(relay.schedulers().mainScheduler())
        }
        10 -> {
            val detector = target as ZoneDetector
            val position = o as ZoneDetector.Position
            // Nearest zone in range, or the default zone when none matches
            detector.zones.mapNotNull { zone ->
                if (position.level >= zone.minLevel) {
                    val distance = detector.distance(zone.latitude, zone.longitude, position.latitude, position.longitude)
                    if (distance <= zone.radius) Pair(distance, zone) else null
                } else {
                    null
                }
            }.minByOrNull { it.first }
                ?.let { ZoneDetector.ZoneMatch(it.second) }
                ?: ZoneDetector.ZoneMatch(ZoneDetector.Zone.NONE)
        }
        11 -> {
            val builder = target as NorvivexProto.UserState.Builder
            val (key, value) = o as Map.Entry<String, String>
            // Each call adds one KeyValue to the same builder, so calling it once per map entry
            // collects them all. The value addConfig returns is the result.
            builder.addConfig(NorvivexProto.KeyValue.newBuilder().setKey(key).setValue(value))
        }
        // Looks up the element at the given index. An index outside the list throws
        // IndexOutOfBoundsException.
        12 -> (target as List<*>)[o as Int]
        13 -> {
            val repository = target as StatusMessageRepository
            val mapper = repository.mapper
            (o as List<StatusMessageDto>).map { mapper.map(it) }
        }
        14 -> {
            val filter = target as OnlineUsersFilter
            val onlineUserIds = o as Set<*>
            // A Subscription.All passes the online set through unchanged. An empty subscription
            // set gives an empty set. Otherwise only ids of User subscriptions are kept: for
            // {User(3), User(7)} and online {3, 5} the result is {3}.
            if (!filter.subscriptions.contains(OnlineUsersFilter.Subscription.All)) {
                if (filter.subscriptions.isEmpty()) {
                    emptySet<Int>()
                } else {
                    val ids = filter.subscriptions
                        .filterIsInstance<OnlineUsersFilter.Subscription.User>()
                        .map { it.userId }
                    // Every element must be a Number, or the cast throws. Subscriptions that are
                    // neither All nor User add no ids.
                    onlineUserIds.filter { ids.contains((it as Number).toInt()) }.toSet()
                }
            } else {
                onlineUserIds
            }
        }
        15 -> {
            val presenter = target as WelsaFenPresenter
            val tourId = o as Int
            // A value of -1 picks the no-selection mapper and any other value picks the
            // tour-selection mapper. The id itself only picks the mapper. Both streams stop with
            // the presenter's lifecycle, and distinctUntilChanged stops a repeated selected id
            // from triggering switchMap again.
            if (tourId == -1)
                presenter.selectedTourId.compose(presenter.bindToLifecycle()).distinctUntilChanged()
                    .switchMap(TourSelectionLambdas.NO_SELECTION_MAPPER)
            else
                presenter.selectedTourId.compose(presenter.bindToLifecycle()).distinctUntilChanged()
                    .switchMap(MapperLambdas.TOUR_SELECTION_MAPPER)
        }
        // Ignores the input and returns the controller's state stream.
        16 -> (target as PttController).observeState()
        else -> {
            // The target is the file id and the input is the gateway manager. This is the reverse
            // of most branches.
            val fileId = target as String
            val connectionGatewayManager = o as ConnectionGatewayManager
            connectionGatewayManager.files.downloadFile(fileId)
        }
    }

    override fun accept(o: Any) {
        // Tags 2 and 20 have no branch of their own, so like any tag above 28 they fall to the
        // PttScreen render in `else`.
        when (tag) {
            0 -> {
                val dialog = target as CallGroupSelectionDialog
                val roles = o as List<UserRoleHolder>
                dialog.userRoles = roles
                val recycler = dialog.binding!!.userRolesList
                val adapter = UserRolesSelectionAdapter()
                // Role items are the distinct non-null roles in the order they first appear. For
                // example, roles [A, null, B, A] give items A and B. Both `binding!!` uses throw
                // when the binding is null.
                adapter.addAll(dialog.userRoles.mapNotNull { it.role }.toSet().toList().map { UserRolesSelectionItem(it) })
                recycler.adapter = adapter
                dialog.binding!!.groupUserRoles.show()
            }
            1 -> {
                val manager = target as ProfileManager
                val update = o as ProfileManager.ProfileUpdate
                // An update with no additions and no removals does nothing.
                if (!(update.added.isEmpty() && update.removed.isEmpty())) {
                    manager.ensureReady()
                    Objects.toString(update.added)
                    for (entry in update.added) {
                        // An added profile whose key is already in records replaces the record
                        // stored under that key.
                        val profileId = manager.keyFor(entry.descriptor)
                        val record = ProfileRecord(profileId, entry.descriptor.name, manager.currentContext())
                        manager.records[profileId] = record
                        manager.updates.publish(manager.createBinding(entry.profile, record))
                    }
                    // The records are saved once, after all additions and before any removal. Only
                    // the save runs while holding the manager's monitor.
                    synchronized(manager) {
                        manager.store.save(manager.records)
                    }
                    for (profile in update.removed) {
                        // ensureReady is called again before each removal, and each unregister
                        // result is collected in removedProfiles.
                        manager.ensureReady()
                        val removed = manager.unregister(profile)
                        manager.removedProfiles.add(removed)
                    }
                }
            }
            3 -> {
                val host = target as FeatureHost
                (o as Feature).attach(host.featureContext)
            }
            4 -> {
                val preferences = target as Preferences
                (o as SettingsUpdate).store.applyTo(preferences)
            }
            5 -> {
                val tracker = target as RecentContactsTracker
                val event = o as PttEvent
                val contact = event.channel.contact()
                // Events whose channel has no contact are ignored, and the recent list is not
                // recomputed for them.
                if (contact != null) {
                    // A contact stays active only while fast PTT is on, the channel is unlocked,
                    // and the contact is neither self nor hidden. Any other event removes it.
                    if (event.isFastPTTEnabled && !event.isLocked && !contact.isSelf() && !contact.isHidden()) {
                        tracker.activeContacts.add(contact)
                    } else {
                        tracker.activeContacts.remove(contact)
                    }
                    val oldContacts = tracker.recentContacts.getValue()
                    var newContacts = tracker.activeContacts.toList().sortedWith(OrderingLambdas.CONTACT_COMPARATOR)
                    // Only the first four contacts in comparator order are kept, so six active
                    // contacts give a list of four.
                    if (newContacts.size > 4) {
                        newContacts = newContacts.subList(0, 4)
                    }
                    // setValue is called only when the capped list differs, by equals, from the list getValue
                    // returned.
                    if (oldContacts != newContacts) {
                        tracker.recentContacts.setValue(newContacts)
                    }
                }
            }
            6 -> (target as io.reactivex.subjects.BehaviorSubject<List<*>>).onNext(o as List<*>)
            7 -> {
                val repository = target as BeaconRepositoryImpl
                val beacons = o as List<FixedBeacon>
                // The cache is cleared first, so afterwards it holds only the beacons from this
                // list.
                repository.beaconCache.clear()
                beacons.forEach { repository.cacheBeacon(it) }
            }
            // Stores the received level wrapper as the repository's current level.
            8 -> {
                (target as LevelRepositoryImpl).currentLevel = o as FixedBeaconLocationWrapper
            }
            9 -> {
                val viewModel = target as BeaconPlacementViewModel
                val result = o as BeaconImportResult
                val importedCount = result.importedCount
                val beacons = result.beacons
                // Beacons whose id already exists are skipped. With existing ids {1, 2} and
                // incoming ids [2, 3], only 3 is added. Incoming beacons are checked against the
                // existing list only, not against each other.
                val additions = beacons.filter { beacon -> viewModel.beacons.none { existingBeacon -> existingBeacon.id == beacon.id } }
                viewModel.beacons.addAll(additions)
                viewModel.beacons.sortWith(viewModel.beaconSelector)
                // The message reports importedCount and the size of the whole returned list. That
                // list can be larger than the number of beacons actually added.
                viewModel.eventSubject.onNext(
                    TextMessage(
                        R.string.beacon_placement_pre_deployment_import_success,
                        importedCount.toString(),
                        beacons.size.toString()
                    )
                )
                val beaconsData = viewModel.beaconsState
                // Runs after the merge, the sort and the message, and sets beaconsState to its own
                // current value.
                beaconsData.setValue(beaconsData.getValue())
            }
            10 -> {
                val viewModel = target as ItemsViewModel
                // Stores a new list copied from the input, not the input list itself.
                viewModel.items.setValue((o as List<*>).toList())
            }
            11 -> (target as Refresher).refresh()
            12 -> (target as ListHolder).itemsData.postValue(o as List<*>)
            13 -> {
                val handler = target as CallRequestHandler
                val call = o as CallRequest
                handler.handle(call)
                // Plays sound 18 for incoming calls and 19 otherwise. handle runs first, then the
                // handler's cachedCallRequest is processed.
                handler.soundPlayer.play(if (call.isIncoming()) 18 else 19)
                handler.process(handler.cachedCallRequest)
            }
            14 -> {
                val handler = target as GroupSelectionHandler
                val group = (o as GroupSelectionHandler.Selection).group
                // A selection without a group, or a missing groupController, changes nothing.
                if (group != null) {
                    handler.groupController?.selectGroup(group.id)
                }
            }
            15 -> (target as ChannelListFragment).actionMode.cancel()
            16 -> {
                val dialog = target as EmergencyDialog
                val textRes = o as Int?
                dialog.alarmText?.setText(textRes!!)
            }
            // Ignores the input and signals a tick to the timer's listener.
            17 -> (target as EmergencyTimer).listener.onTick()
            18 -> {
                val sender = target as EmergencyEventSender
                val connectionGatewayManager = o as ConnectionGatewayManager
                // Sends a copy of the event, and only when its event id is above 0. With an id of
                // 0 or less nothing is sent. The new subscription replaces whatever
                // sender.disposer held.
                if (sender.emergencyEvent != null) {
                    val event = sender.emergencyEvent?.copy()
                    if (event != null && event.event.id > 0L) {
                        logInfo(EmergencyEventLog(event))
                        val disposable = connectionGatewayManager.emergencyRequests.send(event)
                            .subscribe(FeatureLambdas.RESULT_CONSUMER, EmergencyLambdas.ERROR_CONSUMER)
                        sender.disposer = disposable
                    }
                }
            }
            19 -> {
                val viewModel = target as EmergencyRedViewModel
                val isRed = o as Boolean?
                logDebug(EmergencyStateLog(isRed))
                // The value is logged, then set as is, so a null input sets null.
                viewModel.emergencyActive.setValue(isRed)
            }
            21 -> {
                val reporter = target as ErrorReporter
                val error = o as Throwable
                // The throwable is converted with a null second argument and pushed into the
                // reporter's error stream.
                reporter.errors.onNext(UiErrors.fromThrowable(error, null))
            }
            // onEmergencyInit is called with the manager, and the function it returns is then
            // called with the input Boolean.
            22 -> FdxCallManager.onEmergencyInit(target as FdxCallManager)(o as Boolean)
            23 -> {
                val fragment = target as ActiveCallFragment
                AppLog.info("s", "init OnActiveCallCanceled")
                // The call state is reset before the cancel. When callController is null, only the
                // reset happens.
                ActiveCallFragment.resetCallState(fragment)
                fragment.callController?.cancelCall()
            }
            24 -> {
                val dialog = target as ConfirmWelsaFenActionDialog
                val presenter = o as WelsaFenPresenter
                // Every action first looks for the tour whose id equals the presenter's current
                // selectedTourId. When the tours are null or no tour matches, no request is made.
                // An unset or unknown type throws before dismiss, so the dialog stays open.
                when (dialog.getActionType()) {
                    WelsaFenAction.PAUSE -> {
                        logDebug(PauseTourLog(presenter))
                        (presenter.tours.value as Collection<WelsaFen>?)
                            ?.firstOrNull { it.id == presenter.selectedTourId.value }
                            ?.also {
                                val userId = it.userId
                                // Pause sends only the account and the tour's user. The request is
                                // bound to the presenter's lifecycle, and errors go to the pause
                                // fallback.
                                presenter.repository.api.postPauseWelsaFen(PelleTiaPauseRequest(UserID(presenter.accountId, userId)))
                                    .compose(presenter.bindToLifecycle())
                                    .doOnEach(PauseTourCallback(presenter, 4))
                                    .onErrorResumeNext(PauseFallbackLambdas.FALLBACK)
                                    .subscribe()
                            }
                    }
                    WelsaFenAction.RESUME -> {
                        logDebug(ResumeTourLog(presenter))
                        (presenter.tours.value as Collection<WelsaFen>?)
                            ?.firstOrNull { it.id == presenter.selectedTourId.value }
                            ?.also { tour ->
                                val currentLocation: Location? = presenter.repository.lastLocation.value
                                // Without a last location the request carries 0.0, 0.0. Unlike
                                // pause and stop, resume also sends the tour id.
                                val gpsData = currentLocation?.let {
                                    WelsaFenGPS(it.latitude, it.longitude)
                                } ?: WelsaFenGPS(0.0, 0.0)
                                presenter.repository.api.postResumeWelsaFen(
                                    PelleTiaResumeRequest(UserID(presenter.accountId, tour.userId), gpsData, tour.id)
                                )
                                    .compose(presenter.bindToLifecycle())
                                    .doOnEach(ResumeTourCallback(presenter, 23))
                                    .onErrorResumeNext(ResumeFallbackLambdas.FALLBACK)
                                    .subscribe()
                            }
                    }
                    WelsaFenAction.SKIP -> {
                        val comment = dialog.inputText
                        logDebug(SkipTaskLog(presenter))
                        (presenter.tours.value as Collection<WelsaFen>?)
                            ?.firstOrNull { it.id == presenter.selectedTourId.value }
                            ?.also { tour ->
                                val tourItems = tour.geoPoints
                                // Targets the first point still UNVISITED in geoPoints order. A
                                // tour with no such point, or with null geoPoints, sends nothing.
                                // The dialog's input text is read before this lookup.
                                val taskId = tourItems?.firstOrNull {
                                    it.status == WelsaFenTask.Status.UNVISITED
                                }?.pointNum
                                if (taskId != null) {
                                    presenter.repository.api.postSkipWelsaFenPoint(tour.id, taskId, comment)
                                        .compose(presenter.bindToLifecycle())
                                        .doOnEach(SkipTaskCallback(presenter, 0))
                                        .onErrorResumeNext(SkipFallbackLambdas.FALLBACK)
                                        .subscribe()
                                }
                            }
                    }
                    WelsaFenAction.STOP -> {
                        logDebug(StopTourLog(presenter))
                        (presenter.tours.value as Collection<WelsaFen>?)
                            ?.firstOrNull { it.id == presenter.selectedTourId.value }
                            ?.also {
                                val userId = it.userId
                                // Built the same way as pause, but posts a stop request with its
                                // own callback and fallback.
                                presenter.repository.api.postStopWelsaFen(PelleTiaStopRequest(UserID(presenter.accountId, userId)))
                                    .compose(presenter.bindToLifecycle())
                                    .doOnEach(StopTourCallback(presenter, 0))
                                    .onErrorResumeNext(StopFallbackLambdas.FALLBACK)
                                    .subscribe()
                            }
                    }
                    else -> throw IllegalStateException("Type wasn't set or unknown type")
                }
                // Dismisses right after subscribing, without waiting for the server's reply.
                dialog.dismiss()
            }
            // Shows or hides the menu item according to the input Boolean.
            25 -> (target as MenuItem).setVisible(o as Boolean)
            26 -> {
                val fragment = target as WelsaFenFragment
                (fragment.activity as BaseActivity?)?.hideLoading()
            }
            27 -> {
                val fragment = target as UserDeepFragment
                // The option view is made visible before fading to full alpha over 350 ms. The
                // content menu holder only has its alpha animated.
                fragment.optionView?.visibility = View.VISIBLE
                fragment.optionView?.animate()?.alpha(1F)?.setDuration(350L)?.start()
                fragment.contentMenuHolder?.animate()?.alpha(1F)?.setDuration(350L)?.start()
            }
            28 -> {
                val viewModel = target as ConnectionViewModel
                val state = o as NetworkState
                // Availability is true when the network is connected, or when it is not
                // restricted. Disconnected and unrestricted gives true, while disconnected and
                // restricted gives false.
                viewModel.available.onNext(state.isConnected() || !state.isRestricted())
            }
            else -> (target as PttScreen).render(o as ScreenState)
        }
    }

    /**
     * Ignores `tag`. Returns true when the event name exactly matches any filter,
     * case-sensitively. A null event name or an empty filter array gives false.
     */
    override fun test(o: Any): Boolean {
        val filters = target as Array<String>
        val data = o as SseData
        return filters.any { filter ->
            data.event?.let { it.equals(filter, ignoreCase = false) } ?: false
        }
    }
}
