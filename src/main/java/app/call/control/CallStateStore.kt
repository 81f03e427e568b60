package app.call.control

import app.call.model.CallMetadata
import app.config.UserProfile2
import it.l_2

/**
 * Events come in pairs: one method reports an event, and an observe method serves listeners of
 * that event.
 */
interface CallStateStore {
   fun initiateOutgoingCall(users: List<UserProfile2>, fromProfile: Boolean)
   fun observeInitiatedOutgoing(): l_2<CallMetadata>
   fun observeNoAnswerOutgoing(): l_2<List<UserProfile2>>
   fun noAnswerOutgoingCall(users: List<UserProfile2>)
   fun observeBusyOutgoing(): l_2<UserProfile2>
   fun busyOutgoingCall(user: UserProfile2)
   fun observeCancelOutgoing(): l_2<List<UserProfile2>>
   fun cancelOutgoingCallUsers(users: List<UserProfile2>)
   fun observeRejectedOutgoing(): l_2<UserProfile2>
   fun rejectOutgoingCall(user: UserProfile2)
   fun observeAcceptedOutgoingSessions(): l_2<String>
   fun acceptOutgoingCall(session: String)
   fun observeSentCalls(): l_2<CallMetadata>
   /**
    * fromUser defaults to null. initiateOutgoingCall carries no sender at all.
    */
   fun sendCall(users: List<UserProfile2>, fromProfile: Boolean, fromUser: UserProfile2? = null)
   fun observePendingStates(): l_2<Boolean>
   fun notifyActiveState()
   fun updateMissedCallsNotifications()
   fun observeAcceptedCaller(): l_2<UserProfile2>
   fun acceptCaller(caller: UserProfile2)
   /**
    * connectUser and disconnectUser feed both observeConnectedUsers and
    * observeUserConnectionStates.
    */
   fun connectUser(user: UserProfile2)
   fun disconnectUser(user: UserProfile2)
   fun observeUserConnectionStates(): l_2<Pair<UserProfile2, Boolean>>
   fun observeConnectedUsers(): l_2<List<UserProfile2>>
   fun observeAddedUsers(): l_2<UserProfile2>
   fun addUserToCall(user: UserProfile2)
   fun observeUserCameraStates(): l_2<Pair<UserProfile2, Boolean>>
   fun setUserCamera(user: UserProfile2, enabled: Boolean)
   fun observeUserMic(): l_2<Pair<UserProfile2, Boolean>>
   fun setUserMic(user: UserProfile2, enabled: Boolean)
   fun onIncomingCall(): l_2<UserProfile2>
   fun incomingCall(user: UserProfile2)
   fun observeRejectedIncomingCalls(): l_2<UserProfile2>
   fun rejectIncomingCall(user: UserProfile2)
   fun observeAcceptedSessions(): l_2<String>
   fun acceptIncomingCall(session: String)
   fun observeEndCalls(): l_2<UserProfile2>
   fun endCall(user: UserProfile2)
   fun observeGsmCalls(): l_2<Any>
   fun notifyAboutGsmCall()
   /**
    * startCall handles one callee. startCallForUsers applies the same call type to every user in
    * the list.
    */
   fun startCall(toUser: UserProfile2, callType: CallType)
   fun startCallForUsers(
       users: List<UserProfile2>,
       callType: CallType
   )
}
