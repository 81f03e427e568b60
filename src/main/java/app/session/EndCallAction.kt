/*
 * Ends a call by first resetting the session to its idle state, then sending a CallEnd message
 * through the session's ConnectionManager.
 */
package app.session

import app.connect.MessageType
import com.norvivex.flex.NorvivexProto

class EndCallAction(private val session: SessionManager) : () -> Unit {

    override fun invoke() {
        session.resetSession()
        val manager = session.recorderLazy.value
        manager.send(MessageType.CallEnd, NorvivexProto.CallEnd.newBuilder())
    }
}
