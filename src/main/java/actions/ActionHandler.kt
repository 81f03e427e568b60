/*
 * Serves one object as an RxJava Consumer and BiFunction, a synchronization guard critical
 * section, a map ready delegate and a Sentry transaction callback. Each method casts receiver and
 * argument to the types its caller must supply, so a mismatched pair fails with ClassCastException
 * at the first cast. Only accept looks at kind. apply, execute, onReady and the transaction
 * callback each serve one fixed caller, whatever kind holds.
 */
package actions

import android.app.Activity
import android.content.Context
import android.os.Vibrator
import errors.ErrorHandlers
import com.prisaza.dm.android.mapsdk.MapView
import com.norvivex.connectiongateway.retrofit.map.dto.Position
import com.norvivex.flex.AppConfig
import com.norvivex.flex.dto.Account
import com.norvivex.flex.features.accounts.AccountsSelectDialog
import util.Disposables
import app.connect.AppComponentHolder
import app.connection3.ConnectionInfo
import app.connection3.ConnectionService
import app.notify2.NotificationSender
import contactitems.ChannelSection
import contactitems.FilterItem
import contactitems.SectionHeader
import contactitems.UserSection
import contacts.ContactsLoaded
import contacts.ContactsViewModel
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import download.EventBus
import app.filetransfer.DownloadNotificationRxFailedLog
import app.filetransfer.FileTransferManager
import events.EventMerger
import events.EventsRepository
import filters.ConnectionFilters
import app.functions.UserDeepFragment
import intents.IntentFactory
import io.sentry.ITransaction
import io.sentry.TransactionFinishedCallback
import io.sentry.android.core.ActivityFramesTracker
import io.sentry.android.core.ActivityLifecycleIntegration
import app.emc.OrderStatusDialog
import app.issues.IssueEntry
import app.taskdetail.IssueItemsProvider
import app.taskdetail.TaskListFragment
import java.io.File
import kotlin.jvm.internal.Ref
import members.MembersPresenter
import members.MembersView
import members.ShowMemberAction
import app.feature.FeatureHost
import pager.PageView
import pages.PagesFragment
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import sorting.SortOptions
import io.reactivex.subjects.Subject
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import textpresenter.TextPresenter
import textviews.TextContentView
import textviews.TextContentViewImpl
import tracking.PositionTracker
import app.transfer.TransferTask
import kotlin.Pair
import unnamed.SwitchDispatcher
import app.config.UserProfile2 as User
import vibration.VibrationAlert
import videocall.VideoCallFragment

/**
 * Shared callback for several unrelated call sites; [kind] selects the handler
 * and [receiver] and [argument] hold the values it works on.
 */
class ActionHandler(
    @JvmField val receiver: Any?,
    @JvmField val argument: Any?,
    @JvmField val kind: Int
) : SynchronizationGuard.CriticalSection<Any?>, Consumer<Any>, BiFunction<Any, Any, Any>, MapView.ReadyDelegate,
    TransactionFinishedCallback {

    /**
     * Combines the channel list (first) and user list (second) into one list in fixed order:
     * filter item, channel header, channel rows, user header, user rows. With both lists empty it
     * still returns those three fixed items.
     */
    override fun apply(first: Any, second: Any): Any {
        val viewModel = receiver as ContactsViewModel
        val sortType = argument as SortOptions.SortType
        val channels = first as List<*>
        val users = second as List<*>
        EventBus.post(ContactsLoaded(channels, users))
        val items = ArrayList<Any?>()
        items.add(FilterItem())
        items.add(SectionHeader(ChannelSection::class.java))
        items.addAll(viewModel.toItems(channels, sortType))
        items.add(SectionHeader(UserSection::class.java))
        items.addAll(viewModel.toItems(users, sortType))
        return items
    }

    /**
     * Runs inside the guard and returns the stored events for the given transport context, read
     * through the eventStore reflection helper below.
     */
    override fun execute(): Any? {
        val uploader = receiver as Uploader
        val transportContext = argument as TransportContext
        return uploader.eventStore.loadBatch(transportContext)
    }

    /**
     * Any kind not matched below, such as 3 or 5, falls to the last branch, which treats value as
     * a file transfer error.
     */
    override fun accept(value: Any) {
        when (kind) {
            1 -> {
                val dialog = receiver as AccountsSelectDialog
                val account = argument as Account
                // Selects the account, then waits for the first status that passes the ACTIVE
                // filter and handles it on the main thread. The subscription is kept in the
                // dialog's disposables, and errors go to the logging handler.
                dialog.accountsRepository.selectAccount(account, false)
                dialog.disposables.add(
                    dialog.eventBus.observeStatus()
                        .filter(ConnectionFilters.ACTIVE)
                        .take(1L)
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(SwitchDispatcher(dialog, 8), ErrorHandlers.LOG)
                )
                val intent = IntentFactory.createIntent(
                    AccountsSelectDialog.LOGOUT_TARGET,
                    dialog.appService.getPackageName()
                )
                // The factory may return null, and then no logout service is started.
                if (intent != null) {
                    intent.action = "tasstaclient.action.LOGOUT"
                    Disposables.startService(AppComponentHolder.getAppContext(), intent)
                }
            }
            2 -> {
                val subject = receiver as Subject<Any>
                val repository = argument as EventsRepository
                val list = value as List<*>
                // Emits the incoming list to the subject together with the repository source's
                // current filter and sort order.
                EventMerger.Helper.emit(subject, list, repository.source.filter(), repository.source.sortOrder())
            }
            4 -> {
                val issue = receiver as IssueEntry
                val fragment = argument as TaskListFragment
                val isSuccess = value as Boolean
                // A missing issue or id becomes -1, and the selectedId != -1 checks below keep two
                // missing ids from counting as a match.
                val issueId = issue.issue?.id ?: -1
                val selectedId = fragment.orderAdapter.selectedIssue?.issue?.id ?: -1
                // Acts only when the finished issue is the selected one. On success it dismisses
                // any open status dialog and rebuilds the action helper; on failure it clears the
                // selection.
                if (isSuccess) {
                    if (issueId == selectedId && selectedId != -1) {
                        val fragmentManager = fragment.fragmentManager
                        if (fragmentManager != null) {
                            val dialog = fragmentManager.findFragmentByTag(OrderStatusDialog::class.java.name)
                            if (dialog != null) {
                                (dialog as OrderStatusDialog).dismiss()
                            }
                        }
                        // Providers are cleared before the new one is added, so the helper shows
                        // only this issue's items. Every call is skipped when actionHelper is
                        // null.
                        fragment.actionHelper?.clearProviders()
                        fragment.actionHelper?.refresh()
                        fragment.actionHelper?.addItemProvider(IssueItemsProvider(issue))
                        fragment.actionHelper?.show(issue.issue, "")
                    }
                } else if (issueId == selectedId && selectedId != -1) {
                    fragment.clearSelection()
                    fragment.orderAdapter.selectedIssue = null
                }
            }
            6 -> {
                val view: TextContentView = receiver as TextContentViewImpl
                val presenter = argument as TextPresenter
                val text = value as String
                // Hides progress before showing the loaded text, then pushes the source's current
                // value into the presenter's updates.
                view.hideProgress()
                view.showText(text)
                presenter.updates.onNext(presenter.source.current())
            }
            7 -> {
                val tracker = receiver as PositionTracker
                val publishSubject = argument as Subject<Any>
                val position = value as Position
                // Positions the tracker does not accept are ignored. The first accepted one goes
                // to the tracker and completes the subject, after which the subject emits nothing
                // more.
                if (tracker.isTarget(position)) {
                    tracker.onTarget(position)
                    publishSubject.onComplete()
                }
            }
            8 -> {
                val controller = receiver as FeatureHost
                val context = argument as Context
                controller.applyAction(context, true)
            }
            9 -> {
                val fragment = receiver as VideoCallFragment
                val user = argument as User
                // The notification carries an empty payload, and it is skipped when no
                // NotificationSender component is registered.
                AppComponentHolder.getComponent(NotificationSender::class.java)?.sendDataNotification(user, "VIDEO_NORVIVEX_CALL_PING", ByteArray(0))
                // Ends the call in every connection state except Connected and Synchronised.
                if (fragment.connectionService().status.state != ConnectionInfo.ConnectionState.Connected
                    && fragment.connectionService().status.state != ConnectionInfo.ConnectionState.Synchronised
                ) {
                    fragment.callManager.endCall()
                }
            }
            10 -> {
                val presenter = receiver as MembersPresenter
                val view = argument as MembersView
                // value must be a Pair of a user and a Boolean selection flag, and both are
                // forwarded in one ShowMemberAction.
                val pair = value as Pair<*, *>
                val user = pair.first as User
                val isSelected = pair.second as Boolean
                presenter.viewActions.send(ShowMemberAction(view, user, isSelected))
            }
            11 -> {
                val view = receiver as PageView
                val fragment = argument as PagesFragment
                val page = value as Int
                view.selectPage(page)
                fragment.pageSelections.onNext(-1)
            }
            // Each tick takes 500 off the shared timeout while it is positive and vibrates for 250
            // ms while it is not zero. Starting at 1000, the first tick leaves 500 and vibrates,
            // the second leaves 0 and is silent, and later ticks stay at 0. A negative start is
            // never reduced, so it vibrates on every tick.
            12 -> {
                val timeoutMs = receiver as Ref.LongRef
                val alert = argument as VibrationAlert
                val remaining = timeoutMs.element
                if (remaining > 0L) {
                    timeoutMs.element = remaining - 500L
                }
                if (timeoutMs.element != 0L) {
                    val systemService = alert.context.getSystemService("vibrator")
                    (systemService as Vibrator).vibrate(250L)
                }
            }
            else -> {
                val manager = receiver as FileTransferManager
                val transfer = argument as TransferTask
                val error = value as Throwable
                // Reports the failure first. It then finds the transfer's active entry by
                // notification id and deletes the file held as that entry's second element; with
                // no entry, nothing is deleted.
                EventBus.report(DownloadNotificationRxFailedLog(error))
                val entry = manager.activeTransfers[transfer.notificationId]
                if (entry != null) {
                    manager.deleteFileSafely(entry.second)
                }
            }
        }
    }

    /**
     * Clears the thread-local held by the view's data init task before storing the view and file
     * uri on the fragment. A null mapView skips the thread-local and tap-delegate steps but still
     * reaches setupMap, with the fragment's mapView set to null.
     */
    override fun onReady(mapView: MapView?) {
        val fragment = receiver as UserDeepFragment
        val fileUri = argument as String
        if (mapView != null) {
            val dataInitTask = mapView.dataInitTask
            if (dataInitTask != null) {
                val mapViewThreadLocal = dataInitTask.mapViewThreadLocal
                mapViewThreadLocal?.remove()
            }
        }
        fragment.mapView = mapView
        fragment.mapState.fileUri = fileUri
        mapView?.setTapDelegate(fragment)
        fragment.mapView?.setCameraDelegate(fragment)
        fragment.setupMap(true)
        // Dropping the ready delegate last leaves the view without a reference to this handler
        // once setup has run.
        fragment.mapView?._readyDelegate = null
    }

    /**
     * Stores frame metrics for the given activity under the finished transaction's event id, using
     * the tracker read by the reflection helper below.
     */
    override fun execute(transaction: ITransaction) {
        (receiver as ActivityLifecycleIntegration).activityFramesTracker.setMetrics(argument as Activity, transaction.eventId)
    }
}

/** Uploader keeps its event store private; read it under its field name in the served datatransport. */
private val Uploader.eventStore: EventStore
    get() = Uploader::class.java.getDeclaredField("eventStore").also { it.isAccessible = true }.get(this) as EventStore

/** The integration's frame tracker, private in the served Sentry; read under its field name. */
private val ActivityLifecycleIntegration.activityFramesTracker: ActivityFramesTracker
    get() = ActivityLifecycleIntegration::class.java.getDeclaredField("activityFramesTracker")
        .also { it.isAccessible = true }.get(this) as ActivityFramesTracker
