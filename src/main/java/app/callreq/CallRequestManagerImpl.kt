/*
 * Exposes call request content through a PublishSubject and wires gateway and connection-state
 * streams when constructed. Construction registers the four call request event types with the
 * gateway's event sink, subscribes to the gateway's call request stream on the IO scheduler, and
 * reacts to connection state changes. getExistingCallRequests builds a fresh one-shot chain
 * filtered by status and current user, and toggleCallRequest builds on that chain. stop() removes
 * the same event types and disposes the connection-state subscription, so it must be called to end
 * the work started here.
 */
package app.callreq

import io.reactivex.subjects.PublishSubject
import app.actions2.RxHandler
import app.call3.DynamicCallController
import app.callbacks4.DispatchCallback
import app.callbacks3.SwitchingCallback
import app.callbacks4.SwitchFunction
import app.emergency4.EmergencyController
import app.gateway.mapping.CallRequestRepository
import app.gateway.mapping.LambdaFunction
import app.map3.DispatchFunction
import app.menu.LifecycleHost
import app.rx.SchedulerProvider
import app.rx.disposables.CompositeDisposable
import app.sse.cache.EventSink
import app.sse.cache.SseEventSink
import unnamed.ActionDispatcher2
import unnamed.SelectorHandler
import unnamed.SwitchCallbacks
import unnamed.SwitchDispatcher
import app.users2.UserManager
import com.norvivex.connectiongateway.retrofit.callreq.dto.CallRequestContent
import com.norvivex.connectiongateway.retrofit.callreq.dto.CallRequestFilters
import com.norvivex.connectiongateway.retrofit.sse.dto.Event
import download.EventBus
import io.reactivex.Observable

class CallRequestManagerImpl(
    val schedulerProvider: SchedulerProvider,
    val gatewayClient: CallRequestRepository?,
    val gatewayHelper: EmergencyController,
    val userManager: UserManager?,
    connectionRepository: DynamicCallController
) : LifecycleHost(), CallRequestManager {

  /**
   * Holds only the connection-state subscription, which stop() disposes; the gateway call request
   * subscription is stored in disposer instead.
   */
  val disposables = CompositeDisposable()
  /**
   * Hot source with no replay: subscribers to getCallRequests see only items emitted after they
   * subscribe.
   */
  val callRequestSubject: PublishSubject<CallRequestContent> = PublishSubject.create()
  /**
   * The same subject typed as Observable, so callers get only the read side.
   */
  val callRequestFlow: Observable<CallRequestContent> = callRequestSubject

  init {
    EventBus.log { "init" }

    // Subscribe to call request SSE events
    gatewayHelper.subscribeToEvents() { eventSink: EventSink ->
      val sseEventSink = eventSink as SseEventSink
      // Registers every type in callRequestEvents; stop() removes the same list, so registration
      // and removal stay matched.
      for (event in callRequestEvents) {
        sseEventSink.add(sseEventSink, event)
      }
    }

    // Handle incoming call request events
    val disposable = gatewayHelper.observeCallRequests()
        .subscribeOn(schedulerProvider.ioScheduler())
        .flatMap(SwitchingCallback(this, 9) as io.reactivex.functions.Function<com.norvivex.connectiongateway.retrofit.callreq.dto.CallRequestSse, Observable<CallRequestContent>>)
        .subscribe(ActionDispatcher2(this, 28), RxHandler.REPORT_ERROR)
    // Kept in disposer rather than disposables, so the disposables.dispose() call in stop() does
    // not reach it.
    disposer = disposable

    // Observe the connection state
    disposables.add(connectionRepository.connectionState()
        .filter(SwitchCallbacks.instance15)
        .switchMap(SwitchDispatcher(this, 8) as io.reactivex.functions.Function<app.connection3.ConnectionInfo, Observable<CallRequestContent>>)
        .subscribe(ActionDispatcher2(this, 11), SelectorHandler.ERROR_REPORTER_22)
    )
  }

  /**
   * Existing call requests with status "new" or "in_progress", filtered by the current user.
   */
  override fun getExistingCallRequests(): Observable<CallRequestContent> {
    EventBus.log { "getExistingCallRequest" }
    val filters =
        CallRequestFilters.RequestStatus(status = listOf("new", "in_progress"))

    // Without a current user an empty filter string is emitted
    val userId = userManager?.getCurrentUser()
    // The current user is read when this method runs, not when the result is subscribed. A null
    // userManager takes the same empty-string path as a missing user.
    val callRequests = if (userId == null) {
      Observable.just("")
    } else {
      Observable.fromCallable(UserIdFilterCallable(userId))
          .map(LambdaFunction(this, filters, 4))
    }

    // The upstream emits at most one value (just or fromCallable), so switchMap here behaves as a
    // single mapping step.
    return callRequests
        .switchMap(DispatchCallback(this, 6) as io.reactivex.functions.Function<Any?, Observable<CallRequestContent>>)
        .doOnNext(SwitchFunction.HANDLER_22)
  }

  override fun getCallRequests(): Observable<CallRequestContent> = callRequestFlow

  /**
   * Toggles the call request with the given priority.
   */
  override fun toggleCallRequest(priority: Int): Observable<CallRequestContent> {
    EventBus.log { "toggleCallRequest priority=$priority" }
    // Each call starts a new existing-requests lookup; flatMap applies DispatchFunction to every
    // emitted request and merges the results.
    return getExistingCallRequests()
        .flatMap(DispatchFunction(this, priority, 3) as io.reactivex.functions.Function<CallRequestContent, Observable<CallRequestContent>>)
  }

  /**
   * Order: the event types are removed first, then the connection subscription is disposed, then
   * LifecycleHost's own stop runs.
   */
  override fun stop() {
    EventBus.log { "stop" }

    // Unsubscribe from call request SSE events
    gatewayHelper.subscribeToEvents { eventSink: EventSink ->
      for (event in callRequestEvents) {
        eventSink.remove(eventSink, event)
      }
    }

    // Clean up disposables
    disposables.dispose()
    super.stop()
  }

  companion object {
    @JvmField
    val callRequestEvents: List<Event> = listOf(
        Event.CALLREQ_NEW,
        Event.CALLREQ_UPDATED,
        Event.CALLREQ_CLOSED,
        Event.CALLREQ_DELETED
    )
  }
}
