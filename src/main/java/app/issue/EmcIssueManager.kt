/*
 * Keeps an in-memory map of issue documents for the current user and project, and keeps it in step
 * with a remote issue service through RxJava chains. Construction subscribes to the controller's
 * group list and its issue and group event streams, and starts loading the project. Later calls
 * build chains on the `gateway` field, which stays null until initGateway runs, so most network
 * actions do nothing before then. Results are delivered on the main thread, where `orders` is
 * updated and the `view` callback hears of updates or deletions. Who counts as assigned is decided
 * by isAssignedToUser from `assignedUserIds`, `groups` and parent entries in `orders`.
 */
package app.issue

import unnamed.SwitchDispatcher2 as SwitchCallback3
import unnamed.SwitchCallbacks
import unnamed.SwitchDispatcher
import android.annotation.SuppressLint
import android.app.NotificationManager
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.os.Build
import android.widget.Toast
import app.beacon3.BeaconStateMapper
import app.request.ChainedMapper
import app.callbacks5.SwitchCallback as SwitchCallbacks2
import app.indoor4.ConditionalMapper
import app.config.UserProfile2
import app.connect.AppComponentHolder
import app.gateway2.AppComponent
import app.create.IssueCreator
import app.callbacks3.EmcService
import app.callbacks3.CacheSaveFunction as GatewayIssueMapper
import app.issue.GatewayProvider
import app.callbacks3.SwitchingCallback as GatewayResultMapper
import app.emergency4.EmergencyController
import download.EventBus
import app.gateway.GatewayMappers
import logging.Logger2
import app.gateway.mapping.SwitchMapper
import app.gateway.mapping.SwitchSourceMapper
import app.model2.Assignee
import app.model2.Author
import app.model2.CustomFieldValue
import app.model2.Document
import app.model2.IssueMapper
import app.model2.IssueOrder
import app.model2.ProjectRef
import app.indoor.LevelIdHandler
import com.norvivex.connectiongateway.retrofit.emc.dto.Priority
import app.gateway.GatewayIntQuery as IssueReloader
import app.indoor.RequestHandler
import app.gateway2.ResultMapper
import app.reactive.SwitchingCallback as RootQueryMapper
import settings.SettingsStore as ProjectPreferences
import app.beacon3.BeaconResponseMapper
import app.beacon3.ResponseMapper
import app.callbacks.SwitchCallback
import app.callbacks.MultiCallback as CreateSteps
import ptt3.DeferredAction as StreamCloser
import com.norvivex.connectiongateway.retrofit.emc.dto.Tracker
import app.users2.UserManager
import com.norvivex.connectiongateway.retrofit.emc.dto.CustomField
import com.norvivex.connectiongateway.retrofit.emc.dto.CustomFieldsResponse
import com.norvivex.connectiongateway.retrofit.emc.dto.GroupsResponse
import com.norvivex.connectiongateway.retrofit.emc.dto.IssuesResponse
import com.norvivex.connectiongateway.retrofit.emc.dto.GroupResponse
import com.norvivex.connectiongateway.retrofit.emc.dto.IssuePriority
import com.norvivex.connectiongateway.retrofit.emc.dto.IssueResponse
import com.norvivex.connectiongateway.retrofit.emc.dto.IssueRest
import com.norvivex.connectiongateway.retrofit.emc.dto.IssueTracker
import com.norvivex.connectiongateway.retrofit.emc.dto.Project
import com.norvivex.connectiongateway.retrofit.emc.dto.SimpleIssue
import com.norvivex.connectiongateway.retrofit.emc.dto.SimpleIssueBody
import com.norvivex.connectiongateway.retrofit.emc.dto.Upload
import com.norvivex.flex.PreferenceStore as FlexPreferences
import com.norvivex.flex.ptt100.R
import java.io.File
import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import java.util.Locale
import java.util.WeakHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref
import io.reactivex.functions.Function

/**
 * Takes a nullable view that receives results and errors, and a context used for system services,
 * strings, toasts and the notifier.
 */
@SuppressLint("UseSparseArrays")
class EmcIssueManager(val view: IssueCallback?, val context: Context, var feature: EmcFeature): IssueRepository, org.koin.core.component.KoinComponent {
    /**
     * Keyed by group id. isAssignedToUser looks an assignee id up here to test group membership,
     * and calls hasGroups first because reading before assignment throws.
     */
    lateinit var groups: LinkedHashMap<Int, GroupResponse>

    /**
     * Whether the group list has been loaded, so groups may be read.
     */
    fun hasGroups(): Boolean = this::groups.isInitialized

    /**
     * Stream that yields the service for a call. It is null until initGateway runs, and every
     * method that starts from `gateway?.` or `gateway ?: return` silently does nothing while it is
     * null.
     */
    var gateway: io.reactivex.Observable<EmcService>? = null
    /**
     * Resolved from Koin on first use. SYNCHRONIZED mode means concurrent first callers still get
     * one instance.
     */
    private val lazyGateway: Lazy<EmergencyController> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get<EmergencyController>()
    }
    /**
     * Null until the project loads. While it is null, buildIssueBody returns null and
     * observeIssues loads the project before querying.
     */
    var project: Project? = null
    /**
     * Read once in init. When it is null, no id is added to assignedUserIds, new issues get no
     * assignee or author, and buildIssueBody returns null.
     */
    var currentUser: UserProfile2? = null
    /**
     * Issue id to document. Each single get, put or remove is synchronized by the wrapper, but
     * check-then-act sequences such as containsKey followed by get are separate calls.
     */
    val orders = Collections.synchronizedMap(HashMap<Int, Document>())
    /**
     * Ids treated as the current user by isAssignedToUser. It holds the current user's id once
     * init has run, and copy-on-write lets contains checks read without locking.
     */
    var assignedUserIds = CopyOnWriteArrayList<Int>()
    /**
     * Flag guarded by `lock` in setBusy. The AtomicBoolean holds the value, and `lock` provides
     * the wait/notify monitor.
     */
    val busy = AtomicBoolean(false)
    val lock: Any = Any()
    val tag: String = "NewEmcManagerAdapter"
    /**
     * Its context is set at the end of init and cleared in stop. stop cancels the notifications
     * listed in its pendingIssueIds.
     */
    var notifier = TaskNotifier()

    /**
     * Holds only the subscriptions made in init, and they are disposed in stop.
     */
    val disposables = io.reactivex.disposables.CompositeDisposable()

    val gatewayHelper = IssueIdComparator.INSTANCE
    val dataSource = SortComparator.BY_STATUS

    /**
     * Child issue id to parent issue id. syncOrders uses it to refresh a parent when a child's own
     * parent field is zero or unknown, and refreshIssue drops a child's entry once that child is
     * reloaded.
     */
    val parentByChild = HashMap<Int, Int>()
    /**
     * Synchronized list handed out as is by getCustomFields. updateIssue looks field definitions
     * up in it by name.
     */
    val mCustomFields: MutableList<CustomField> = Collections.synchronizedList(ArrayList<CustomField>())
    /**
     * Status map used instead of the shared statusItems when FlexPreferences reports enhanced mode
     * in getUserGroupIds.
     */
    val statusItemsEnhancedFloor = HashMap<Int, Int>()

    /**
     * String resource ids in a fixed order, returned as they are by getIssueIds.
     */
    val filterStatuses: List<Int> = listOf(
        R.string.redmine_status_new,
        R.string.redmine_status_in_progress,
        R.string.redmine_status_resolved,
        R.string.redmine_status_feedback,
        R.string.redmine_status_closed,
        R.string.redmine_status_rejected
    )

    var extraParams: Map<String, String>? = null

    init {
        // The holder's instance is force-unwrapped, so construction throws if it is not set. A
        // missing UserManager only leaves currentUser null.
        val userManager = AppComponentHolder.instance!!.getComponent(UserManager::class.java)
        currentUser = userManager?.getCurrentUser()

        // Unlike the event streams below, this subscription has no scheduler change, so
        // GroupEventConsumer runs on whatever thread the controller emits on. Errors go to the
        // separate error consumer.
        disposables.add(getGateway().observeCurrentCall()
            .flatMap(ResultMapper.GROUPS_LIST as Function<AppComponent, io.reactivex.Observable<GroupsResponse>>)
            .subscribe(GroupEventConsumer(this, 0), SwitchCallbacks.instance9))

        // Without this id, direct assignments to the current user would never match in
        // isAssignedToUser.
        currentUser?.let {
            assignedUserIds.add(it.userId)
        }
        // This subscription is not added to disposables, so stop does not cancel a project load
        // that is still running.
        loadProject().subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(ProjectDownloadSubscriber(this))

        EventBus.log(LogEventsListenerInit)

        // Each event stream subscribes on an io thread and delivers on the main thread, so its
        // consumer runs on the same thread as the other callbacks that touch orders and view.
        disposables.add(getGateway().observeIssueCreations().subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(IssueEventListener(this, 0)))
        disposables.add(getGateway().observeIssueUpdates().subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(IssueEventListener(this, 1)))
        disposables.add(getGateway().observeIssueDeletions().subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(SwitchDispatcher(this, 23)))
        disposables.add(getGateway().observeGroupRemovals().subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(GroupEventConsumer(this, 2)))
        disposables.add(getGateway().observeGroups().subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(GroupEventConsumer(this, 1)))
        disposables.add(getGateway().observeAddUserGroupEvents().subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(GroupEventConsumer(this, 3)))
        disposables.add(getGateway().observeRemoveUserGroupEvents().subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(GroupEventConsumer(this, 4)))
        // Set last, after every subscription is in place. stop relies on it being non-null to
        // cancel pending notifications.
        notifier.context = context
    }

    override fun initialize() {
    }

    override fun refresh() {
    }

    /**
     * Returns true only when the active network reports connected, and false when there is no
     * active network. Every network action here checks it first and reports network_not_connected
     * when it is false.
     */
    override fun isLoading(): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork: NetworkInfo? = cm.activeNetworkInfo
        return activeNetwork?.isConnected ?: false
    }

    /**
     * Passing true blocks the calling thread until the flag is clear and then claims it. Passing
     * false clears it and wakes every waiter. For example, while one load holds the flag, a second
     * setBusy(true) waits until setBusy(false) runs, so calling with true on the main thread can
     * freeze it.
     */
    fun setBusy(busy: Boolean) {
        if (busy) {
            synchronized(lock) {
                // A while loop rather than an if, because after notifyAll another waiter may claim
                // the flag first, and a wait can also return spuriously.
                while (this.busy.get()) (lock as java.lang.Object).wait()
                this.busy.set(true)
            }
        } else {
            synchronized(lock) {
                this.busy.set(false)
                (lock as java.lang.Object).notifyAll()
            }
        }
    }

    override fun setAssignee(assignee: String?) {

    }

    /**
     * Returns the live list rather than a copy, so callers see later additions.
     */
    override fun getCustomFields(): List<CustomField> = mCustomFields

    // True when the issue has a parent that is unknown or not assigned to the current user
    override fun deleteIssue(issue: Document?): Boolean {
        // getCount() holds the parent issue id here, with 0 meaning no parent. For example, with
        // parent 12 absent from orders the result is true; with parent 12 present and assigned to
        // the user it is false; with getCount 0 or a null issue it is false.
        return issue?.let {
            if (it.getCount() != 0) {
                val parent = orders.get(it.getCount())
                return parent == null || !isAssignedToUser(parent)
            }
            return false
        } ?: false
    }

    /**
     * `priority` is used as the key into orders. When the key is missing, nothing happens. When
     * the uri is null or has no display name, an error is reported, `upload` stays null, and no
     * issue update is sent either.
     */
    override fun saveIssue(
        priority: Int,
        uri: Uri?,
        fileName: String?,
        isNew: Boolean,
        spent_hours: Float,
        notes: String?,
        isExisting: Boolean,
    ) {
        if (!isLoading()) {
            view?.onError(context.getString(R.string.network_not_connected))
            return
        }
        val order = orders[priority] ?: return
        // Shared mutable cell handed to both the IssueUploadMapper and the AttachmentSteps steps
        // of the chain below.
        val uploadRef = Ref.ObjectRef<Any?>()
        // Passed with the temp file to AttachmentFileMapper, and true only when isExisting is
        // false.
        val deleteAfterUpload = !isExisting
        var upload: io.reactivex.Observable<Upload>? = null
        if (uri != null) {
            try {
                val extension = Logger2.getExtension(context, uri)
                // Temp file in the app cache with the uri's extension. It is deleted directly on
                // the paths where no upload chain is built.
                val file = File.createTempFile("tmp_", extension, context.cacheDir)
                val displayName = Logger2.getFileName(context, uri)
                if (!displayName.isNullOrBlank()) {
                    // The stream is closed by StreamCloser on completion and again in doFinally.
                    // It is closed here directly if there is no gateway to build the chain on.
                    val stream: InputStream? = context.contentResolver.openInputStream(uri)
                    upload = gateway?.flatMap(SwitchSourceMapper(this, stream, 9) as Function<EmcService, io.reactivex.Observable<String>>)
                        ?.doOnComplete(StreamCloser(stream, 4))
                        ?.doOnError(SwitchCallback(this, stream, 1))
                        ?.map(app.rx3.ResponseMapper.PARSE_UPLOAD as Function<String, com.norvivex.connectiongateway.retrofit.emc.dto.UploadFileResponse>)
                        ?.map(AttachmentFileMapper(file, deleteAfterUpload, this, uri))
                        ?.map(UploadMapper(extension, displayName, fileName))
                        ?.doFinally { stream?.close() }
                    if (upload == null) {
                        stream?.close()
                        file.delete()
                    }
                } else {
                    file.delete()
                    view?.onError(context.getString(R.string.t_task_attachment_upload_error_not_found))
                }
            } catch (e: Exception) {
                Logger2.logWarning(tag, "uploadAttachment error: ${e.message}")
                view?.onError(context.getString(R.string.t_task_attachment_upload_error))
            }
        } else {
            view?.onError(context.getString(R.string.t_task_attachment_upload_error_not_found))
        }
        // Steps run in this order: upload the file, update the issue with it, handle the
        // attachments, get the service again, and reload the issue by `priority`. The reloaded
        // issue replaces the map entry under its own issueId.
        upload?.flatMap(IssueUploadMapper(isNew, order, this, spent_hours, notes, uploadRef))
            ?.flatMap(AttachmentSteps(uploadRef, order, 6))
            ?.flatMap(GatewayIssueMapper(this, priority, 1) as Function<IssueResponse, io.reactivex.Observable<EmcService>>)
            ?.flatMap(IssueReloader(priority, 1) as Function<EmcService, io.reactivex.Observable<IssueResponse>>)
            ?.subscribeOn(io.reactivex.schedulers.Schedulers.io())?.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            ?.subscribe(object : io.reactivex.observers.DisposableObserver<IssueResponse>() {
                // Failures are only logged, and the view is not told.
                override fun onError(e: Throwable) {
                    Logger2.logWarning(tag, "error $e")
                }

                override fun onNext(t: IssueResponse) {
                    val updated = IssueMapper.INSTANCE.toOrder(t.issue)
                    orders[(updated as IssueOrder).issueId] = updated
                    view?.onIssueUpdated(updated)
                }

                override fun onComplete() {}
            })
    }

    /**
     * Creates a remote issue from the draft. The argument must be an OfsItem, or the cast throws
     * ClassCastException. Subject, description and start date come from the draft, while priority,
     * tracker, done ratio, spent hours and parent are fixed values.
     */
    override fun openIssue(issue: Document) {
        val resultRef = Ref.ObjectRef<Any?>()
        if (!isLoading()) {
            view?.onError(context.getString(R.string.network_not_connected))
            return
        }
        // getPriorityId throws IllegalArgumentException when statusItems maps neither the New nor
        // the Closed resource, and this happens before any request is made.
        val statusId = getPriorityId(IssueStatusLabels.getStatusResId("New"))
        val project = this.project
        val user = currentUser
        val order = IssueOrder()
        val draft = issue as OfsItem
        order.subject = draft.subject
        order.parentIssueId = 0
        // Without a current user, the order is sent with no assignee and no author.
        if (user != null) {
            order.assignedTo = Assignee(user.userId, user.getName())
            order.author = Author(user.userId)
        }
        order.priority = Priority(1, "Low")
        order.doneRatio = 0
        if (project != null) {
            order.project = ProjectRef(project.id, project.name)
        }
        order.notes = null
        order.spentHours = 0.0f
        order.tracker = Tracker(3, "Support")
        // A null draft description is sent as an empty string.
        order.description = draft.description ?: ""
        order.setStatusId(statusId)
        order.startDate = draft.startDate
        // resultRef is shared between IssueCreator and GatewayResultMapper. The created issue is
        // stored under the id the server returns.
        gateway?.flatMap(ResponseMapper.beaconValue as Function<EmcService, io.reactivex.Observable<CustomFieldsResponse>>)
            ?.flatMap(IssueCreator(resultRef, this, order, 0))
            ?.flatMap(GatewayResultMapper(resultRef, 13) as Function<EmcService, io.reactivex.Observable<IssueResponse>>)
            ?.flatMap(CreateSteps(this, order, 4) as Function<IssueResponse, io.reactivex.Observable<IssueResponse>>)
            ?.subscribeOn(io.reactivex.schedulers.Schedulers.io())?.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            ?.subscribe(object : io.reactivex.observers.DisposableObserver<IssueResponse>() {
                override fun onError(e: Throwable) {
                    Logger2.logError(tag, "error $e")
                }

                override fun onNext(t: IssueResponse) {
                    val created = IssueMapper.INSTANCE.toOrder(t.issue)
                    orders[(created as IssueOrder).issueId] = created
                    view?.onIssueUpdated(created)
                }

                override fun onComplete() {}
            })
    }

    /**
     * Changes the cached order's status to the id for "Resolved" before anything is sent.
     * setProgress then checks connectivity again and may return early, leaving the local change
     * unsent.
     */
    override fun loadIssue(priority: Int) {
        if (!isLoading()) {
            view?.onError(context.getString(R.string.network_not_connected))
            return
        }
        val issue = orders[priority]
        if (issue == null) {
            view?.onError(context.getString(R.string.t_task_not_found))
            return
        }
        issue.setStatusId(getPriorityId(IssueStatusLabels.getStatusResId("Resolved")))
        setProgress(priority)
    }

    /**
     * Issue ids above 0 load that issue's children, and 0 or less loads the root tasks. With no
     * project yet, the project is loaded first and ConditionalMapper picks the query.
     */
    override fun observeIssues(issueId: Int): io.reactivex.Single<List<Document>>? {
        if(project == null){
            return io.reactivex.Single.fromObservable(loadProject().map(ProjectQueryParams(this))).flatMap(ConditionalMapper(issueId, this) as Function<Any, io.reactivex.Single<List<Document>>>)
        }
        return try {
            if(issueId > 0) loadChildIssues(issueId) else loadRootTasks()
        } catch (e: InterruptedException) {
            Thread.currentThread().interrupt()
            null
        }
    }

    /**
     * Returns null before initGateway has run. The chain fetches the fields, queries the children
     * of parentId, fetches each listed issue, maps each one to an order, sorts the list and caches
     * it.
     */
    fun loadChildIssues(parentId: Int): io.reactivex.Single<List<Document>>? {
        val gateway = gateway ?: return null
        return gateway.flatMap(ResponseMapper.beaconValueSecond as Function<EmcService, io.reactivex.Observable<CustomFieldsResponse>>).flatMap(ChainedMapper(this,parentId,2) as Function<CustomFieldsResponse, io.reactivex.Observable<IssueResponse>>)
            .map(ParentIssueMapper(this)).flatMapIterable(GatewayMappers.issueList)
            .flatMap(IssueFetch(this,0))
            .map(IssueOrderMapper()).toList().map(IssueListSorter(this))
            .doOnSuccess(IssueCache(this))
            .doOnSubscribe(BusyHold(this))
            .doFinally(BusyRelease(this))
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
    }

    /**
     * With isDeleted, each id is removed from orders and, if it was present, a notification is
     * shown and the view told, while unknown ids are skipped. Otherwise each id is fetched again
     * and reconciled in onNext.
     */
    fun syncOrders(list: List<Int>, isDeleted: Boolean) {
        if (isDeleted) {
            list.forEach { id ->
                val issue = this.orders.remove(id)
                if (issue != null) {
                    notifier.showNotification(issue, isDeleted, false)
                    view?.onIssueDeleted(issue)
                }
            }
            return
        }
        // The busy flag is taken when the chain is subscribed and released with setBusy(false) in
        // both onError and onComplete.
        gateway?.doOnSubscribe(BusyHold(this))?.flatMap(ResponseMapper.beaconValue as Function<EmcService, io.reactivex.Observable<CustomFieldsResponse>>)
            ?.flatMap(SwitchMapper(this, list, 5) as Function<CustomFieldsResponse, io.reactivex.Observable<Int>>)?.flatMap(IssueFetch(this, 0))
            ?.filter(IssueProjectFilter(this))?.map(BeaconResponseMapper.issueFromResponse as Function<IssueResponse, IssueRest>)
            ?.subscribeOn(io.reactivex.schedulers.Schedulers.io())?.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            ?.subscribe(object: io.reactivex.observers.DisposableObserver<IssueRest>(){
                override fun onError(e: Throwable) {
                    Logger2.logError(tag, "error $e")
                    setBusy(false)
                }

                override fun onComplete() {
                    setBusy(false)
                }

                override fun onNext(updatedIssue: IssueRest) {
                    val isRemoved = AtomicBoolean(false)
                    // An issue that passes isAssignedToUser is stored. Otherwise its cached entry
                    // is removed and `order` becomes that removed entry, or null if there was
                    // none, in which case nothing more happens.
                    var order: Document? = IssueMapper.INSTANCE.toOrder(updatedIssue)
                    if(isAssignedToUser(order)) orders[(order as IssueOrder).issueId] = order
                    else {
                        order = orders.remove((order as IssueOrder).issueId)
                        isRemoved.set(true)
                    }
                    order?.let {
                        // For a removed issue, this check runs on the old cached entry, not on the
                        // fetched one.
                        if(isAssignedToUser(it)) notifier.showNotification(it, false ,isRemoved.get())
                        // This refreshes the parent. For example, child 40 with parent 12 present
                        // in orders refreshes 12. If child 40 has parent 0, or 12 is not cached,
                        // the parent recorded in parentByChild for 40 is refreshed, provided that
                        // parent is cached.
                        if (it.getCount() == 0 || !orders.containsKey(it.getCount())) {

                            if(parentByChild.containsKey(it.getId())){
                                if(orders.containsKey(parentByChild[it.getId()])){
                                    parentByChild[it.getId()]?.let{ i -> refreshIssue(i) }
                                }
                            }

                        } else refreshIssue(it.getCount())

                        // Each listed child is reloaded too, and refreshIssue skips children not
                        // assigned to the user.
                        if(!it.childrenId.isNullOrEmpty()) it.childrenId.forEach { child -> refreshIssue(child) }

                        if(!isRemoved.get()){
                            view?.onIssueUpdated(it)
                        }else{
                            view?.onIssueDeleted(it)
                        }
                    }
                }
            })
    }

    /**
     * FlexPreferences is built on each call. Enhanced mode returns the values of the instance map
     * statusItemsEnhancedFloor, and otherwise the values of the shared statusItems.
     */
    override fun getUserGroupIds(priority: Int): List<Int> {
        return with(FlexPreferences(context)){
            when{
                isEmcEnhanced() -> {
                    statusItemsEnhancedFloor.values.toList()
                }else -> statusItems.values.toList()
            }
        }
    }

    /**
     * Must run before the gateway-based methods can do anything. Calling it again only affects
     * chains built afterwards.
     */
    fun initGateway() {
        gateway = getGateway().observeCurrentCall().map(BeaconStateMapper.sessionNumber as io.reactivex.functions.Function<AppComponent, EmcService>).subscribeOn(io.reactivex.schedulers.Schedulers.io())
    }

    override fun getIssueIds(): List<Int> = filterStatuses

    override fun getIssue(id: Int): Document? = orders[id]

    /**
     * Sends the cached order's current state. With isNew false, assignee and parent are left out
     * of the body. It returns silently when the order, the body or the gateway is missing.
     */
    override fun setProgress(orderId: Int) {
        if (!isLoading()) {
            view?.onError(context.getString(R.string.network_not_connected))
            return
        }
        val order = orders[orderId] ?: return
        val issueBody = buildIssueBody(order, null, false, null) ?: return
        val gateway = gateway ?: return
        gateway.flatMap(RequestHandler(orderId, issueBody, 3) as Function<EmcService, io.reactivex.Observable<IssueResponse>>)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(object : io.reactivex.observers.DisposableObserver<IssueResponse>() {
                override fun onError(e: Throwable) {
                    Logger2.logError(tag, "error $e")
                }

                override fun onComplete() {}
                override fun onNext(t: IssueResponse) {
                    // On success, an edit broadcast is sent and a toast is shown with the order id
                    // formatted into the t_task_n_updated string.
                    notifier.sendIssueEvent(
                        "EDIT_EXIST_ISSUE_BROADCAST",
                        orderId,
                        "Status has been changed"
                    )
                    Toast.makeText(
                        context,
                        String.format(
                            context.resources.getString(R.string.t_task_n_updated),
                            orderId
                        ),
                        Toast.LENGTH_LONG
                    ).show()
                }
            })
    }

    /**
     * On API 26 and above, notifications are cancelled under the "norvivex" tag, and below that by
     * id alone.
     */
    override fun stop() {
        notifier.context?.let { ctx ->
            val nm = ctx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notifier.pendingIssueIds.forEach { id ->
                if (Build.VERSION.SDK_INT >= 26) nm.cancel("norvivex", id) else nm.cancel(
                    id
                )
            }
        }
        // With the context cleared, a second stop skips the cancellation step.
        notifier.context = null
        // The manager is dropped after stop, so its gateway event subscriptions from init end here.
        disposables.dispose()
    }
    /**
     * Returns null unless both currentUser and project are set. With isNew, the assignee is cast
     * to Assignee, so a null or other assignee throws.
     */
    fun buildIssueBody(order: Document, fileUploads: List<Upload>?, isNew: Boolean, customFields: List<CustomField>?): SimpleIssueBody? {
        if (currentUser == null) {
            return null
        }
        if (project == null) {
            return null
        }
        val issueOrder = order as IssueOrder
        val assigneeId = if (isNew) (issueOrder.getAssignee() as Assignee).getId() else null
        val parentIssueId = if (isNew) issueOrder.parentIssueId else null
        // Custom fields passed in win. Otherwise they are rebuilt from the order's values with
        // only id, name and value set. When both are null, the body carries null.
        val customFieldsFinal : List<CustomField>? = customFields ?: issueOrder.customFieldValues?.let { list ->
            list.map { value ->
                CustomField(value.id, value.name, value.value, null, null, null, null)
            }
        }
        val issue = SimpleIssue(
            issueOrder.subject, parentIssueId, assigneeId, issueOrder.priority?._id, issueOrder.doneRatio, issueOrder.project?.id, issueOrder.author?.id, issueOrder.startDate, issueOrder.spentHours, issueOrder.tracker?._id, issueOrder.description, fileUploads, issueOrder.getStatusId(), issueOrder.notes, customFieldsFinal
        )
        return SimpleIssueBody(issue)
    }

    fun getGateway(): EmergencyController = lazyGateway.value

    /**
     * Maps a status id to its string resource, falling back to the resource for "Closed" when the
     * id is unknown.
     */
    class StatusResolver {
        fun getStatusIdOrClosed(statusId: Int): Int = statusItems[statusId] ?: IssueStatusLabels.getStatusResId("Closed")
    }

    /**
     * Reverse lookup from a status string resource to a status id, taking the first match in
     * HashMap order. For example, with {1→New, 5→Closed}, New gives 1, an unmapped resource gives
     * 5, and an empty map throws.
     */
    override fun getPriorityId(resId: Int) = statusItems.filterValues { it == resId }.keys.firstOrNull()
        ?: statusItems.filterValues { it == IssueStatusLabels.getStatusResId("Closed") }
            .keys.firstOrNull()
        ?: throw IllegalArgumentException("getStatusId($resId) not found in $statusItems")

    /**
     * Does nothing for an unknown order id. Otherwise it changes the status, may replace two named
     * custom fields, and then sends everything through setProgress. getPriorityId can throw here
     * before anything is sent.
     */
    override fun updateIssue(orderId: Int, resId: Int, notes: String?) {
        val order = getIssue(orderId) ?: return
        val isSelectedOpen: Boolean = resId == IssueStatusLabels.getStatusResId("Progress")
        order.setStatusId(getPriorityId(resId))
        // The in-progress timestamp field is written only when choosing the "Progress" status and
        // only when mCustomFields defines it. Any old value is dropped first, so the order keeps a
        // single entry.
        if (isSelectedOpen) {
            val field: CustomField? = getCustomFields().find { candidate ->
                candidate._name == "grut_in_progress_from"
            }
            field?.let {
                val existingFields = order.customFields.filter { existing ->
                    existing.name != "grut_in_progress_from"
                }.toMutableList()
                // Locale.US keeps the digits and symbols independent of the device locale.
                val currentTime = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ", Locale.US).format(Date())
                existingFields.add(CustomFieldValue(it._id, "grut_in_progress_from", currentTime))
                order.customFields = existingFields
            }
        }
        // Non-null notes are stored as the notes and also copied into the GPS custom field,
        // replacing any old one, when that field is defined.
        notes?.let {
            order.setNotes(notes)
            val field: CustomField? = getCustomFields().find { candidate ->
                candidate._name == "GPS"
            }
            field?.let { gps ->
                val existingFields = order.customFields.filter { existing ->
                    existing.name != "GPS"
                }.toMutableList()
                existingFields.add(CustomFieldValue(gps._id, "GPS", notes))
                order.customFields = existingFields
            }
        }
        setProgress(orderId)
    }

    /**
     * Returns null before initGateway has run.
     */
    fun fetchIssue(orderId: Int): io.reactivex.Observable<IssueResponse>? = gateway?.flatMap(LevelIdHandler(orderId, 1) as Function<EmcService, io.reactivex.Observable<IssueResponse>>)

    // Assigned to the current user directly, through a group, or through the parent issue
    fun isAssignedToUser(order: Document?): Boolean {
        if (order != null) {
            if (order.getAssignee() != null) {
                if (assignedUserIds.contains(order.getAssignee().getId())) return true
                // The group path needs the assignee flagged as a group and the groups already
                // loaded. It matches when any member id is in assignedUserIds. For example, a
                // group 8 with members {3, 42} matches when 42 is the current user.
                if (order.isAssignedToGroup() && hasGroups()) {
                    if (groups.containsKey(order.getAssignee().getId())) {
                        val matchingUsers = groups[order.getAssignee().getId()]!!
                            .users
                            ?.filter { user -> assignedUserIds.contains(user.id) }
                        if (matchingUsers != null && matchingUsers.isNotEmpty()) {
                            return true
                        }
                    }
                }
            }
            // Reached only when the direct and group checks fail. It looks one level up and
            // compares the parent's assignee id only, with no group check.
            if (order.getCount() != 0) {
                val parent = orders[order.getCount()]
                if (parent != null && parent.getAssignee() != null) {
                    return assignedUserIds.contains(parent.getAssignee().getId())
                }
            }
        }
        return false
    }

    /**
     * Reloads only when the cached entry passes isAssignedToUser, so an id that is not cached is
     * never fetched.
     */
    fun refreshIssue(orderId: Int) {
        var currentOrder = orders[orderId]

        if(isAssignedToUser(currentOrder))
            gateway?.flatMap(IssueReloader(orderId,1) as Function<EmcService, io.reactivex.Observable<IssueResponse>>)?.subscribeOn(io.reactivex.schedulers.Schedulers.io())?.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())?.subscribe(object: io.reactivex.observers.DisposableObserver<IssueResponse>(){
                override fun onError(e: Throwable) {
                    Logger2.logError(tag, "error $e")
                }

                override fun onComplete() {

                }

                // The reloaded issue is stored or removed depending on the check, and then its
                // parentByChild entry is dropped.
                override fun onNext(t: IssueResponse) {
                    val order = IssueMapper.INSTANCE.toOrder(t.issue)
                    if(isAssignedToUser(order)){
                        currentOrder = orders.put(orderId, order)
                        view?.onIssueUpdated(order)
                    }else{
                        currentOrder = orders.remove(orderId)
                        view?.onIssueDeleted(order)
                    }
                    val issueOrder = order as IssueOrder
                    if (parentByChild.containsKey(issueOrder.issueId)) {
                        parentByChild.remove(issueOrder.issueId)
                    }
                }
            })
    }

    companion object {
        val statusResolver = StatusResolver()
        /**
         * Status id to string resource id, shared by every instance and by StatusResolver.
         * getPriorityId reads it in reverse.
         */
        val statusItems = HashMap<Int, Int>()
        val priorities = ArrayList<IssuePriority>()
        val trackers = ArrayList<IssueTracker>()
    }

    /**
     * Each call subscribes to the controller's current call afresh. GatewayProvider receives the
     * project preferences along with this manager.
     */
    fun loadProject(): io.reactivex.Observable<Project> {
        val preferences = AppComponentHolder.getComponent(ProjectPreferences::class.java)
        return getGateway().observeCurrentCall()
            .flatMap(app.rx3.ResponseMapper.CONFIG_MAP as Function<AppComponent, io.reactivex.Observable<com.norvivex.connectiongateway.retrofit.emc.dto.ProjectsResponse>>).map(GatewayProvider(this, preferences, 6))
    }

    /**
     * Returns null before initGateway has run. The chain fetches the fields, builds the root query
     * with RootQueryMapper using this same gateway, expands the issues, fetches each one, maps
     * each to an order and collects them into a list.
     */
    fun loadRootTasks(): io.reactivex.Single<List<Document>>? {
        EventBus.log { "getRootTasks" }
        val gateway = gateway ?: return null
        val tasks = gateway.flatMap(
            ResponseMapper.beaconValue as Function<EmcService, io.reactivex.Observable<CustomFieldsResponse>>
        ).flatMap(
            RootQueryMapper(
                this,
                gateway,
                5
            ) as Function<CustomFieldsResponse, io.reactivex.Observable<EmcService>>
        ).flatMap(
            SwitchCallback3(
                this,11
            ) as Function<EmcService, io.reactivex.Observable<IssuesResponse>>
        ).flatMapIterable(
            BeaconResponseMapper.issuesFromResponse as Function<IssuesResponse, Iterable<IssueRest>>
        ).flatMap(
            IssueFetch(
                this,1
            )
        ).map(IssueOrderMapper())
            .toList()
        // The list is post-processed, and the busy hooks wrap the subscription. The result is
        // cached on success, and the subscription starts on an io thread.
        return tasks.map(
                        SwitchCallbacks2(
                            this,
                            9
                        ) as Function<List<Document>, List<Document>>
                    ).doOnSubscribe(
                    BusyHold(
                        this
                    )
                ).doFinally(
                BusyRelease(this)
            ).doOnSuccess(
            IssueCache(this)
        ).subscribeOn(io.reactivex.schedulers.Schedulers.io())
    }

    /**
     * Builds the filter map. For example, project 7 and user 42 give {project_id=7,
     * assigned_to_id=42, status_id=*}. Missing project or user keys are simply left out, and
     * status_id is always the wildcard.
     */
    fun buildQueryParams(): MutableMap<kotlin.String, kotlin.String> {
        val params = HashMap<String, String>()
        project?.let {
            params["project_id"] = it.id.toString()
        }
        currentUser?.let {
            params["assigned_to_id"] = it.userId.toString()
        }
        params["status_id"] = "*"
        return params
    }
}
