package groupcalls

/**
 * The states a group call goes through.
 */
sealed class GroupCallState

/**
 * The call was requested and not yet started.
 */
object CallStarting : GroupCallState()

/**
 * Drives one group call: handler holds the current state and the client that talks to the server.
 */
class CallStateMachine(val handler: Handler) {

    class Handler(val client: Client) {
        var current: GroupCallState? = null
            private set

        fun setState(newState: GroupCallState) {
            current = newState
        }
    }

    interface Client {
        fun startGroupCall(channelName: String, initiatorId: Int, memberIds: List<Int>, broadcast: Boolean, emergency: Boolean)
    }
}
