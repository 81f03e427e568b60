package app.calls2

import app.connect.AppComponentHolder
import app.users2.UserManager

internal class ChannelPrepareHandler(
    private val owner: PtvmCallManager,
    private val eventData: PtvmCallManager.IncomingCallState,
) : (UserPttEvent) -> Unit {
    override fun invoke(event: UserPttEvent) {
        owner.log(ChannelPreparedIrLogMessage(event))
        // A null user counts as the caller and proceeds; any other user is ignored.
        if ((event.user ?: eventData.caller) == eventData.caller) {
            // a dynamic call takes its users as receivers, otherwise only the caller
            val callSession = event.user?.currentChannel?.dynamicCall
            // The container must be set by now, or !! throws; ids resolve through UserManager.
            val dynamicReceivers = callSession?.users(UserLookupFunction(AppComponentHolder.instance!!.resolve(UserManager::class.java)))
            // Without a dynamic call only the caller becomes a receiver; isOutgoing stays
            // false here.
            val dynamicCall = owner.ActiveCallState(dynamicReceivers ?: listOf(eventData.caller), isOutgoing = false)
            owner.sipManager.setState(dynamicCall)
        }
    }
}
