package callrequest

import callrequestmodel.CallRequest

/**
 * Handles call requests, plays their sound and keeps a request back for later processing.
 */
interface CallRequestHandler {

    val soundPlayer: SoundPlayer

    val cachedCallRequest: CallRequest?

    fun handle(call: CallRequest)

    fun process(request: CallRequest?)

    interface SoundPlayer {
        fun play(sound: Int)
    }
}
