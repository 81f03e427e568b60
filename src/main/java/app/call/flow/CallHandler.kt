/*
 * Bridges server call signalling and the app's session events. Incoming notifications, call
 * requests, answers and ends arrive through sendMessage, are cast to their protobuf types and
 * become events fired on the SessionController. acceptCall, rejectCall, sendCallRequest and
 * cancelCall push outgoing messages through the ConnectionManager. The SessionController is looked
 * up when the handler is built, while the connection and user managers are resolved only on first
 * use. An incoming call request is first checked against the emergency feature's state when that
 * feature exists.
 */
package app.call.flow

import app.callbacks2.DeferredAction2
import app.callbacks4.EventWriter
import app.connect.AppComponentHolder
import app.connect.ClientRegistry
import app.connect.MessageType
import app.connection3.ConnectionManager
import app.feature3.FeatureWrapper
import app.filter.MultiHandler
import app.missedcalls.CallState
import app.config.UserProfile2
import app.session.SessionController
import app.users2.UserManager
import com.google.protobuf.MessageLite
import com.norvivex.flex.NorvivexProto
import download.EventBus
import emergency2.EmergencyManager
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.observers.CallbackCompletableObserver
import java.util.concurrent.TimeUnit
import unnamed.ServiceLookup

class CallHandler : ClientRegistry {
    /**
     * Resolved eagerly at construction, so the SessionController must already be registered when
     * the handler is created.
     */
    private val eventBus: SessionController = ServiceLookup.require(AppComponentHolder.instance, SessionController::class.java)
    /**
     * Resolved on first access to callService; the !! throws if no ConnectionManager component
     * exists at that moment.
     */
    private val callFeatureLazy: Lazy<ConnectionManager> = EventBus.createLazy { AppComponentHolder.getComponent(ConnectionManager::class.java)!! }
    private val hubLazy: Lazy<UserManager> = EventBus.createLazy { AppComponentHolder.getComponent(UserManager::class.java)!! }

    var callStateSubject = FeatureWrapper(CallState::class.java)

    /**
     * Only these four types are routed here; any other type reaching sendMessage falls into the
     * warning branch.
     */
    override val clients: Set<MessageType> get() = setOf(MessageType.Notification, MessageType.CallReq, MessageType.CallRes, MessageType.CallEnd)

    override fun sendMessage(type: MessageType, msg: MessageLite) {
        EventBus.trace { "handleMessage type=$type" }
        when (type) {
            MessageType.Notification -> {
                // A payload of another class is dropped without error by the safe cast.
                val notification = msg as? NorvivexProto.Notification
                if (notification != null) {
                    val actor = notification.actor
                    val user = AppComponentHolder.instance!!.getComponent(UserManager::class.java)?.getCurrentUser()
                    // notifications caused by the current user are ignored
                    notification.takeIf { actor != user?.userId }?.run {
                        // Any other notification type is ignored.
                        when (this.type) {
                            "INDIVIDUAL_CALL_PING" -> {
                                eventBus.fire(CallCancelMessage())
                            }

                            "INDIVIDUAL_CALL_MISSED" -> {
                                val unit = TimeUnit.SECONDS
                                // The already completed Completable, observed on the main thread,
                                // hands DeferredAction2 to that thread rather than running it on
                                // the caller's thread.
                                Completable.complete()
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(CallbackCompletableObserver(DeferredAction2(this@CallHandler, 3)))
                            }
                        }
                    }
                }
            }

            MessageType.CallEnd -> {
                EventBus.debug { "handleMessage CalEnd to ReceiveCancelCall" }
                eventBus.fire(CallStartMessage())
            }

            MessageType.CallReq -> {
                EventBus.debug { "handleMessage CalReq" }
                // Unchecked cast: a payload of another class throws ClassCastException here.
                val callReq = msg as NorvivexProto.CallReq
                // This may be null when the calling session has no cached user.
                val actor = hubLazy.value.getCachedUser(callReq.callingSession)
                val emergencyFeature = FeatureWrapper(EmergencyManager::class.java)
                // Takes one value from each emergency state stream, defaulting to false if a
                // stream completes empty, and lets EventWriter combine them with the caller, this
                // handler and the request; errors go to MultiHandler.VARIANT_16.
                emergencyFeature.withFeature { feature ->
                    feature.activeStateObservable.first(false).zipWith(
                        feature.riseStateObservable.first(false), EventWriter(actor, this, callReq)
                    ).subscribe(Functions.emptyConsumer(), MultiHandler.VARIANT_16)
                }
                emergencyFeature.ifUnavailable {
                    // Without a cached caller, no dialogue event is fired.
                    actor?.let {
                        EventBus.debug { "CallReq received to show call accept dialogue" }
                        eventBus.fire(ReceiveNewCallRequest(it, callReq.directThrough))
                    }
                }
            }

            MessageType.CallRes -> {
                EventBus.debug { "handleMessage CalRes to ReceiveCallAnswer" }
                val callRes = msg as NorvivexProto.CallRes
                // The event carries the protobuf enum's wire number for the result, not the enum
                // itself.
                eventBus.fire(CallAnswerTimeout(callRes.result.number))
            }

            else -> {
                EventBus.warn { "handleMessage unknown type=$type" }
            }
        }
    }

    val callService: ConnectionManager
        get() = callFeatureLazy.value

    fun acceptCall() {
        EventBus.debug { "acceptCall" }
        callService.send(MessageType.CallRes, NorvivexProto.CallRes.newBuilder().setResult(NorvivexProto.CallRes.Result.accept))
    }

    fun rejectCall() {
        EventBus.debug { "rejectCall" }
        callService.send(MessageType.CallRes, NorvivexProto.CallRes.newBuilder().setResult(NorvivexProto.CallRes.Result.decline))
    }

    /**
     * Calls [user] (its session): the server passes the call request on to that user.
     */
    fun sendCallRequest(user: UserProfile2?, direct: Boolean) {
        EventBus.debug { "sendCallRequest direct=$direct" }
        // A null user sends called session 0.
        callService.send(MessageType.CallReq, NorvivexProto.CallReq.newBuilder().setCalledSession(user?.accountType ?: 0).setDirectThrough(direct))
    }

    fun cancelCall() {
        EventBus.debug { "cancelCall" }
        callService.send(MessageType.CallEnd, NorvivexProto.CallEnd.newBuilder())
    }

    /**
     * Drops the feature subscriptions this handler holds; it still answers messages afterwards.
     */
    fun release() {
        callStateSubject.onDestroy()
    }
}
