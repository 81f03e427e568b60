package app.session

import app.base.BaseController
import app.statetimer.log.State
import app.statetimer.log.StateMachine

/**
 * Session lifecycle on a StateMachine, with finish-state callbacks keyed by tag.
 */
interface SessionController : StateMachine, BaseController {

    fun resetSession()

    fun isFinished(): Boolean

    fun removeFinishState(tag: String)

    fun addFinishState(tag: String, callback: (State) -> Unit)

    /*
     * Notifications for a ringing or outgoing call whose screen is not open (MainDrawerActivity
     * on resume): each tells that call's screens about the current state again, so they take it
     * up. A state of another kind is left alone.
     */

    /** An incoming PTV call is ringing. */
    fun ptvIncoming()

    /** A PTV call is being placed. */
    fun ptvOutgoing()

    /** A placed PTV call rings at the receivers. */
    fun ptvOutgoingRinging()

    /** An incoming full-duplex call is ringing. */
    fun fdxIncoming()

    /** A full-duplex call is being placed. */
    fun fdxOutgoing()

    /** A placed full-duplex call rings at the receivers. */
    fun fdxOutgoingRinging()

    /** An incoming video call is ringing. */
    fun videoIncoming()

    /** A video call is being placed and waits for the peer to ring. */
    fun videoPending()

    /** A placed video call rings at the peer. */
    fun videoOutgoing()

    /** An individual call is being placed. */
    fun indOutgoing()

    /** An incoming individual call is ringing. */
    fun indIncoming()
}
