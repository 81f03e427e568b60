/*
 * Keeps a call-request control for one priority in step with CallRequestManager and renders it on
 * an attached CallRequestView. Construction starts two subscriptions that run on the io scheduler
 * and are observed on main: the first existing request is cached, and every value from
 * getCallRequests is rendered. attach renders the cached request, detach asks the manager to
 * toggle this priority, destroy drops the view and its subscriptions, and stop ends all of it.
 * After stop the CompositeDisposable is disposed, so anything added to it later is disposed at
 * once.
 */
package callrequest

import io.reactivex.disposables.Disposable
import io.reactivex.disposables.CompositeDisposable
import app.audio2.SoundControl
import app.beacon.SwitchRunnable
import app.callbacks4.GatewayHandler
import app.functions.ErrorFunction
import app.callreq.CallRequestManager
import app.drawer2.NavigationDrawerFeature
import app.feature3.FeatureHandle
import app.rx.SchedulerProvider
import beacon.presenter.AccountSettings
import com.norvivex.connectiongateway.retrofit.callreq.dto.CallRequestContent
import dialog.DialogController
import logging.log
import presenter.PresenterContract
import io.reactivex.internal.observers.ConsumerSingleObserver
import unnamed.ActionDispatcher
import unnamed.ActionDispatcher2
import unnamed.SwitchCallbacks
import unnamed.SwitchDispatcher
import unnamed.SwitchDispatcher2

class CallRequestPresenter (
        private val callRequestInteractor: CallRequestManager,
        private val dialogManager: DialogController,
        private val audioManager: SoundControl,
        private val callStateSource: FeatureHandle<NavigationDrawerFeature>?,
        private val settings: AccountSettings,
        private val schedulerProvider: SchedulerProvider,
        internal val priority: Int
                           ) : PresenterContract<CallRequestView> {
    
    internal var view: CallRequestView? = null
    private var releaseSubscription: Disposable? = null
    private val disposables = CompositeDisposable()
    
    /**
     * Volatile so that attach and detach see writes made under this object's lock on another
     * thread. Every write in this class stores a non-null value.
     */
    @Volatile
    internal var cachedCallRequest: CallRequestContent? = null
    private val firstCallRequestSubscription: ConsumerSingleObserver<CallRequestContent>
    private val callRequestSubscription: Disposable
    
    init {
        log { "init" }
        // Seeds a placeholder with -1 in its first two fields and this priority, so attach has
        // something to render before the first existing request arrives.
        synchronized(this) {
            cachedCallRequest = CallRequestContent(-1, -1, priority)
        }
        // firstOrError keeps only the first value; an empty stream fails with
        // NoSuchElementException, which goes to reportDialogError.
        val exitingRequests = callRequestInteractor.getExistingCallRequests()
                .firstOrError()
                .subscribeOn(schedulerProvider.ioScheduler())
                .observeOn(schedulerProvider.mainScheduler())
        val firstObserver = ConsumerSingleObserver<CallRequestContent>(
                this::cacheCallRequest,
                ErrorFunction.reportDialogError
                                             )
        exitingRequests.subscribe(firstObserver)
        firstCallRequestSubscription = firstObserver
        val activeCallRequest = callRequestInteractor.getCallRequests()
        // These values are rendered but not cached, so a view attached later first shows the
        // cached value until the next one arrives.
        callRequestSubscription = activeCallRequest
                .subscribeOn(schedulerProvider.ioScheduler())
                .observeOn(schedulerProvider.mainScheduler())
                .subscribe(
                        this::updateCallRequestUi,
                        SwitchCallbacks.instance17
                          )
    }
    
    override fun attach(view: CallRequestView) {
        log { "bindView"}
        this.view = view
        val cachedCallRequest = cachedCallRequest
        if (cachedCallRequest != null) {
            updateCallRequestUi(cachedCallRequest)
        } else {
            // This fallback has no subscribeOn, so its upstream work is not moved to the io
            // scheduler, and its errors are dropped.
            disposables.add(callRequestInteractor.getExistingCallRequests()
                                    .observeOn(schedulerProvider.mainScheduler())
                                    .subscribe(
                                            { callRequest: CallRequestContent -> updateCallRequestUi(callRequest) },
                                            ErrorFunction.ignoreError
                                              ))
        }
    }
    
    override fun detach() {
        log{"onLongPressed"}
        if (cachedCallRequest == null) {
            return
        }

        // Stored so stop() can dispose a toggle still in flight.
        releaseSubscription = callRequestInteractor.toggleCallRequest(priority)
                .subscribeOn(schedulerProvider.ioScheduler())
                .observeOn(schedulerProvider.mainScheduler())
                .doOnSubscribe(ActionDispatcher2(this, 12))
                .doFinally( SwitchRunnable(this, 1))
                .subscribe(
                        SwitchDispatcher2(this, 13),
                        SwitchDispatcher(this, 14)
                          )
    }
    /**
     * Releases resources acquired by the presenter.
     */
    override fun destroy() {
        log{"unBindView"}
        view = null
        // Uses clear, not dispose, so a later attach can add to the same container.
        disposables.clear()
    }
    
    /**
     * Releases resources acquired during initialization.
     */
    fun stop() {
        log{"stop"}
        // Init subscriptions and any toggle are disposed before the manager stops.
        firstCallRequestSubscription.dispose()
        callRequestSubscription.dispose()
        releaseSubscription?.dispose()
        callRequestInteractor.stop()
        disposables.dispose()
    }
    
    @Synchronized
    fun cacheCallRequest(callRequest: CallRequestContent) {
        // An unassigned result is swapped for the same placeholder that init seeds.
        val toCache: CallRequestContent = if (callRequest.isAssigned()) {
            callRequest
        } else {
            CallRequestContent(-1, -1, priority)
        }

        cachedCallRequest = toCache
    }
    
    fun updateCallRequestUi(callRequest: CallRequestContent) {
        log{"updateCallRequestUi active=${callRequest.isAssigned()} " +
                "priority=${callRequest.priority}"}

        // With priority 1: an assigned request of priority 1 gives showCallRequestUpdate(1),
        // priority 0 or null gives showPriorityEnabled(1), and an unassigned one gives
        // showPriorityDisabled(1). Each call passes this presenter's priority, not the request's.
        if (callRequest.isAssigned()) {
            
            val requestsPriority: Int? = callRequest.priority
            if (requestsPriority == null || requestsPriority != priority) {
                view?.showPriorityEnabled(priority)
            } else {
                view?.showCallRequestUpdate(priority)
            }
        } else {
            view?.showPriorityDisabled(priority)
        }
    }
    
}
