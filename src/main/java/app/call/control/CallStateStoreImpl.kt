/*
 * Backs the call-state store with one RxJava PublishSubject per event kind. Each publishing method
 * logs and calls onNext, and each observe method hands back that subject typed as Observable.
 * PublishSubject keeps no history, so a subscriber sees only events emitted after it subscribed,
 * and an event sent with no subscriber is dropped; subscribe before triggering the matching
 * action. Connected users are the one piece of kept state: a map that connectUser and
 * disconnectUser change before publishing. Missed-call bookkeeping runs through two injected use
 * cases, which are subscribed to and not kept.
 */
package app.call.control

import android.annotation.SuppressLint
import app.call.model.CallMetadata
import app.calls.CallUserUseCase
import app.calls.DelayedCallUseCase
import app.config.UserProfile2
import io.reactivex.subjects.PublishSubject
import io.reactivex.Observable
import logging.log
import app.missedcalls.FdxCallMissedType
import app.missedcalls.BrideVelMissedType
import app.missedcalls.PtvCallMissedType
import app.missedcalls.PtvmCallMissedType
import app.missedcalls.VideoCallMissedType
import app.missedcalls.CallState
import app.feature3.FeatureWrapper

/**
 * showUnreadNotificationsUseCase is run only by updateMissedCallsNotifications, and
 * registerUserActionUseCase only by startCall.
 */
class CallStateStoreImpl (
    private val showUnreadNotificationsUseCase: DelayedCallUseCase,
    private val registerUserActionUseCase: CallUserUseCase
) : CallStateStore {

    /**
     * Initiated calls carry a null fromUser in their CallMetadata, while sendCallSubject carries
     * whatever fromUser sendCall was given.
     */
    private val initiateOutgoingSubject = PublishSubject.create<CallMetadata>()
    private val noAnswerOutgoingSubject = PublishSubject.create<List<UserProfile2>>()
    private val busyOutgoingSubject = PublishSubject.create<UserProfile2>()
    private val cancelOutgoingSubject = PublishSubject.create<List<UserProfile2>>()
    private val rejectOutgoingSubject = PublishSubject.create<UserProfile2>()
    private val acceptOutgoingSubject = PublishSubject.create<String>()
    private val sendCallSubject = PublishSubject.create<CallMetadata>()
    private val pendingSubject = PublishSubject.create<Boolean>()
    private val acceptedCallerSubject = PublishSubject.create<UserProfile2>()
    /**
     * Keyed by userId, so connecting the same id again replaces the entry instead of adding a
     * second one. mutableMapOf keeps insertion order, so connecting 5, then 7, then 5 again leaves
     * the list as [5, 7].
     */
    private val connectedUsers = mutableMapOf<Int, UserProfile2>()
    /**
     * Emits a fresh copy of the map's values on every connect or disconnect, never the map itself.
     */
    private val connectedUsersSubject = PublishSubject.create<List<UserProfile2>>()
    private val userConnectionSubject = PublishSubject.create<Pair<UserProfile2, Boolean>>()
    private val addedUserSubject = PublishSubject.create<UserProfile2>()
    // Created but never read
    private val unusedSubject = PublishSubject.create<UserProfile2>()
    private val userCameraSubject = PublishSubject.create<Pair<UserProfile2, Boolean>>()
    private val userMicSubject = PublishSubject.create<Pair<UserProfile2, Boolean>>()
    private val gsmCallSubject = PublishSubject.create<Any>()
    private val incomingCallSubject = PublishSubject.create<UserProfile2>()
    private val rejectedIncomingSubject = PublishSubject.create<UserProfile2>()
    private val acceptIncomingSubject = PublishSubject.create<String>()
    private val endCallSubject = PublishSubject.create<UserProfile2>()
    private val notificationSubject = PublishSubject.create<Pair<List<UserProfile2>, Boolean>>()
    override fun initiateOutgoingCall(users: List<UserProfile2>, fromProfile: Boolean) {
        log { "initiateOutgoingCall users=${users.map { it.userId }}" }
        initiateOutgoingSubject.onNext(CallMetadata(users, fromProfile, null))
    }

    override fun observeInitiatedOutgoing(): Observable<CallMetadata> {
        return initiateOutgoingSubject
    }

    override fun observeNoAnswerOutgoing(): Observable<List<UserProfile2>> {
        return noAnswerOutgoingSubject
    }

    override fun noAnswerOutgoingCall(users: List<UserProfile2>) {
        log { "noAnswerOutgoingCall users=${users.map { it.userId }}" }
        noAnswerOutgoingSubject.onNext(users)
    }

    override fun observeBusyOutgoing(): Observable<UserProfile2> {
        return busyOutgoingSubject
    }

    override fun busyOutgoingCall(user: UserProfile2) {
        log { "busyOutgoingCall user=${user.userId}" }
        busyOutgoingSubject.onNext(user)
    }

    override fun observeCancelOutgoing(): Observable<List<UserProfile2>> {
        return cancelOutgoingSubject
    }

    override fun cancelOutgoingCallUsers(users: List<UserProfile2>) {
        log { "cancelOutgoingCall  users=${users.map { it.userId }}" }
        cancelOutgoingSubject.onNext(users)
    }

    override fun observeRejectedOutgoing(): Observable<UserProfile2> {
        return rejectOutgoingSubject
    }

    override fun rejectOutgoingCall(user: UserProfile2) {
        log { "rejectOutgoingCall user=${user.userId}" }
        rejectOutgoingSubject.onNext(user)
    }

    override fun observeAcceptedOutgoingSessions(): Observable<String> {
        return acceptOutgoingSubject
    }

    override fun acceptOutgoingCall(session: String) {
        // The session string is passed on but left out of the log line.
        log { "acceptOutgoingCall" }
        acceptOutgoingSubject.onNext(session)
    }

    override fun observeSentCalls(): Observable<CallMetadata> {
        return sendCallSubject
    }

    /**
     * The null default for fromUser is declared on the interface; Kotlin does not allow an
     * override to restate default values.
     */
    override fun sendCall(users: List<UserProfile2>, fromProfile: Boolean, fromUser: UserProfile2?) {
        log { "sendCall users=${users.map { it.userId }}" }
        sendCallSubject.onNext(CallMetadata(users, fromProfile, fromUser))
    }

    override fun observePendingStates(): Observable<Boolean> {
        return pendingSubject
    }

    /**
     * Only true is ever emitted here, so observePendingStates delivers signals rather than a
     * toggling state.
     */
    override fun notifyActiveState() {
        pendingSubject.onNext(true)
    }

    /**
     * CheckResult is suppressed because the Disposable from subscribe is dropped, and nothing here
     * can dispose it. Both callbacks are empty, so success and failure alike pass silently.
     */
    @SuppressLint("CheckResult")
    override fun updateMissedCallsNotifications() {
        log { "updateMissedCallsNotifications" }
        showUnreadNotificationsUseCase
            .execute(DelayedCallUseCase.DelayParams())
            .subscribe({ }, { })
    }

    override fun updateNotification(users: List<UserProfile2>, direct: Boolean) {
        // Only the count of users is logged, not their ids as the other methods do.
        log { "updateNotification users=${users.size} direct=$direct" }
        // A copy is emitted, so the caller may go on changing its list.
        notificationSubject.onNext(Pair(users.toList(), direct))
    }

    override fun observeNotificationUpdates(): Observable<Pair<List<UserProfile2>, Boolean>> {
        return notificationSubject
    }

    /**
     * The notifications belong to the user action journal of the missed-calls feature; nothing is
     * hidden while that feature or its journal manager is not there.
     */
    override fun clearMissedCallsNotification() {
        log { "clearMissedCallsNotification" }
        FeatureWrapper(CallState::class.java).withFeature { it.journalManager?.historyCallbacks?.hideAllNotifications() }
    }

    override fun observeAcceptedCaller(): Observable<UserProfile2> {
        return acceptedCallerSubject
    }

    /**
     * Published without a log line, unlike most events here.
     */
    override fun acceptCaller(caller: UserProfile2) {
        acceptedCallerSubject.onNext(caller)
    }

    /**
     * The map is updated before either emit, so the list that subscribers get already contains
     * this user; the list is emitted ahead of the (user, true) pair.
     */
    override fun connectUser(user: UserProfile2) {
        connectedUsers[user.userId] = user
        connectedUsersSubject.onNext(connectedUsers.values.toList())
        userConnectionSubject.onNext(Pair(user, true))
    }

    /**
     * Removing an id that was never connected leaves the map as it was, yet both the unchanged
     * list and a (user, false) pair are still emitted.
     */
    override fun disconnectUser(user: UserProfile2) {
        connectedUsers.remove(user.userId)
        connectedUsersSubject.onNext(connectedUsers.values.toList())
        userConnectionSubject.onNext(Pair(user, false))
    }

    override fun observeUserConnectionStates(): Observable<Pair<UserProfile2, Boolean>> {
        return userConnectionSubject
    }

    override fun observeConnectedUsers(): Observable<List<UserProfile2>> {
        return connectedUsersSubject
    }

    override fun observeAddedUsers(): Observable<UserProfile2> {
        return addedUserSubject
    }

    override fun addUserToCall(user: UserProfile2) {
        log { "addUserToCall user=${user.userId}" }
        addedUserSubject.onNext(user)
    }

    override fun observeUserCameraStates(): Observable<Pair<UserProfile2, Boolean>> {
        return userCameraSubject
    }

    /**
     * No camera or microphone state is stored, so a subscriber that arrives late cannot learn a
     * user's current setting from this class.
     */
    override fun setUserCamera(user: UserProfile2, enabled: Boolean) {
        userCameraSubject.onNext(Pair(user, enabled))
    }

    override fun observeUserMic(): Observable<Pair<UserProfile2, Boolean>> {
        return userMicSubject
    }

    override fun setUserMic(user: UserProfile2, enabled: Boolean) {
        userMicSubject.onNext(Pair(user, enabled))
    }

    override fun observeGsmCalls(): Observable<Any> {
        return gsmCallSubject
    }

    override fun notifyAboutGsmCall() {
        log { "notifyAboutGsmCall" }
        // A fresh Any() is the payload because observers only need to know that a GSM call
        // happened.
        gsmCallSubject.onNext(Any())
    }

    @SuppressLint("CheckResult")
    override fun startCall(toUser: UserProfile2, callType: CallType) {
        // The when is an expression with no else branch, so it must cover every CallType constant;
        // a new constant will not compile until it is mapped to a missed-call type here.
        val callMissedType = when (callType) {
            CallType.INDIVIDUAL -> BrideVelMissedType()
            CallType.FDX -> FdxCallMissedType()
            CallType.VIDEO -> VideoCallMissedType()
            CallType.PTV -> PtvCallMissedType()
            CallType.PTVM -> PtvmCallMissedType()
        }

        // Same fire-and-forget pattern as updateMissedCallsNotifications, but failures are logged.
        registerUserActionUseCase
            .execute(CallUserUseCase.CallUserParams(toUser, callMissedType))
            .subscribe({ }, { error -> log { "startCall failed user=${toUser.userId} error=$error" } })
    }

    /**
     * Each user gets its own startCall and its own subscription, so a failure for one user is only
     * logged and does not stop the others; an empty list just logs.
     */
    override fun startCallForUsers(
        users: List<UserProfile2>,
        callType: CallType
    ) {
        log { "registerMissedCall users=${users.map { it.userId }}" }
        users.forEach {
         startCall(it, callType)
        }
    }

    override fun onIncomingCall(): Observable<UserProfile2> {
        return incomingCallSubject
    }

    override fun incomingCall(user: UserProfile2) {
        log { "incomingCall user=${user.userId}" }
        incomingCallSubject.onNext(user)
    }

    override fun observeRejectedIncomingCalls(): Observable<UserProfile2> {
        return rejectedIncomingSubject
    }

    override fun rejectIncomingCall(user: UserProfile2) {
        log { "rejectIncomingCall user=${user.userId}" }
        rejectedIncomingSubject.onNext(user)
    }

    override fun observeAcceptedSessions(): Observable<String> {
        return acceptIncomingSubject
    }

    override fun acceptIncomingCall(session: String) {
        // As with outgoing calls, the session is emitted but not logged.
        log { "acceptIncomingCall" }
        acceptIncomingSubject.onNext(session)
    }

    override fun observeEndCalls(): Observable<UserProfile2> {
        return endCallSubject
    }

    /**
     * Ending a call publishes the user but does not touch connectedUsers; only disconnectUser
     * removes an entry.
     */
    override fun endCall(user: UserProfile2) {
        log { "endCall user=${user.userId}" }
        endCallSubject.onNext(user)
    }
}
