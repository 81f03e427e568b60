/*
 * Declares an event hub for call state. Most operations come in pairs: one method publishes an
 * event, and an observe method returns the stream of such events, so one part of the app reports
 * and another reacts. A few members act at once instead. These update or clear missed-call
 * notifications and register calls started to one or many users with a CallType.
 */
package app.call.control

import app.call.model.CallMetadata
import app.config.UserProfile2
import io.reactivex.Observable

interface CallStateStore {
   fun initiateOutgoingCall(users: List<UserProfile2>, fromProfile: Boolean)
   fun observeInitiatedOutgoing(): Observable<CallMetadata>
   fun observeNoAnswerOutgoing(): Observable<List<UserProfile2>>
   fun noAnswerOutgoingCall(users: List<UserProfile2>)
   fun observeBusyOutgoing(): Observable<UserProfile2>
   fun busyOutgoingCall(user: UserProfile2)
   fun observeCancelOutgoing(): Observable<List<UserProfile2>>
   fun cancelOutgoingCallUsers(users: List<UserProfile2>)
   fun observeRejectedOutgoing(): Observable<UserProfile2>
   fun rejectOutgoingCall(user: UserProfile2)
   fun observeAcceptedOutgoingSessions(): Observable<String>
   fun acceptOutgoingCall(session: String)
   fun observeSentCalls(): Observable<CallMetadata>
   /**
    * fromUser defaults to null, so callers that leave it out send call metadata with no
    * originating user.
    */
   fun sendCall(users: List<UserProfile2>, fromProfile: Boolean, fromUser: UserProfile2? = null)
   fun observePendingStates(): Observable<Boolean>
   fun notifyActiveState()
   fun updateMissedCallsNotifications()
   /**
    * The call notification shows the users now in the call and whether it is a direct call.
    */
   fun updateNotification(users: List<UserProfile2>, direct: Boolean)
   fun observeNotificationUpdates(): Observable<Pair<List<UserProfile2>, Boolean>>
   /**
    * Hides the missed-call notifications; a call that has started makes them stale.
    */
   fun clearMissedCallsNotification()
   fun observeAcceptedCaller(): Observable<UserProfile2>
   fun acceptCaller(caller: UserProfile2)
   fun connectUser(user: UserProfile2)
   fun disconnectUser(user: UserProfile2)
   fun observeUserConnectionStates(): Observable<Pair<UserProfile2, Boolean>>
   /**
    * Each connect or disconnect is published twice: here as the whole current set, and on
    * observeUserConnectionStates as the single user that changed.
    */
   fun observeConnectedUsers(): Observable<List<UserProfile2>>
   fun observeAddedUsers(): Observable<UserProfile2>
   fun addUserToCall(user: UserProfile2)
   fun observeUserCameraStates(): Observable<Pair<UserProfile2, Boolean>>
   fun setUserCamera(user: UserProfile2, enabled: Boolean)
   fun observeUserMic(): Observable<Pair<UserProfile2, Boolean>>
   fun setUserMic(user: UserProfile2, enabled: Boolean)
   fun onIncomingCall(): Observable<UserProfile2>
   fun incomingCall(user: UserProfile2)
   fun observeRejectedIncomingCalls(): Observable<UserProfile2>
   fun rejectIncomingCall(user: UserProfile2)
   fun observeAcceptedSessions(): Observable<String>
   fun acceptIncomingCall(session: String)
   fun observeEndCalls(): Observable<UserProfile2>
   fun endCall(user: UserProfile2)
   fun observeGsmCalls(): Observable<Any>
   fun notifyAboutGsmCall()
   fun startCall(toUser: UserProfile2, callType: CallType)
   /**
    * Plural form of startCall that applies one CallType to every user in the list.
    */
   fun startCallForUsers(
       users: List<UserProfile2>,
       callType: CallType
   )
}
