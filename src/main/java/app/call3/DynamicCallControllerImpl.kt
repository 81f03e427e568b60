/*
 * Turns call actions into protocol messages and sends them through the shared connection manager,
 * and also reports connection state from it. Each action fills a NorvivexProto builder and hands
 * it to send with its message type. Nothing is awaited or returned. The nested classes hold values
 * so that the event bus can build log text only when it invokes them.
 */
package app.call3

import app.connect.AppComponentHolder
import app.connect.MessageType
import app.connection3.ConnectionInfo
import app.connection3.ConnectionManager
import app.connection3.ConnectionManagerImpl
import com.norvivex.flex.NorvivexProto
import io.reactivex.Observable
import download.EventBus

class DynamicCallControllerImpl : DynamicCallController {

    private val connectionManager: ConnectionManager =
        AppComponentHolder.getComponent(ConnectionManagerImpl::class.java)


    override fun declineCall() {
        // Sends a CallRes with result decline and no other fields set.
        val callRespMsg = NorvivexProto.CallRes.newBuilder().setResult(NorvivexProto.CallRes.Result.decline)
        connectionManager.send(MessageType.CallRes, callRespMsg)
    }

    /**
     * Reports offline for every state except Connected and Synchronised.
     */
    override fun isOffline(): Boolean {
        return connectionManager.status.state != ConnectionInfo.ConnectionState.Connected &&
            connectionManager.status.state != ConnectionInfo.ConnectionState.Synchronised
    }

    override fun addAcl(
        session: Int,
        usersInACL: List<Int>,
        channelId: Int
    ) {
        EventBus.log(AddAclLog(channelId))

        // Turns off inheritance and denies value 4 to group "all". It then grants 4 to the session
        // value and to each listed user. For usersInACL [7, 9] the message carries four entries.
        // Duplicates in the list are not removed.
        val aclBuilder = NorvivexProto.ACL.newBuilder().apply {
            this.channelId = channelId
            inheritAcls = false
            addAcls(
                NorvivexProto.ACL.ChanACL.newBuilder().setGroup("all").setDeny(4)
            )
            addAcls(
                NorvivexProto.ACL.ChanACL.newBuilder().setUserId(session)
                    .setGrant(4)
            )
            usersInACL.forEach { userId ->
                addAcls(
                    NorvivexProto.ACL.ChanACL.newBuilder().setUserId(userId)
                        .setGrant(4)
                )
            }
        }

        connectionManager.send(MessageType.ACL, aclBuilder)

        EventBus.log(AclBuilderLog(aclBuilder))
    }


    override fun requestPtt() {
        // Only a start request is built here.
        val pttReq = NorvivexProto.PttRequest.newBuilder().setStart(true)
        connectionManager.send(MessageType.PttRequest, pttReq)
    }

    override fun connectionState(): Observable<ConnectionInfo> {
        // Returns the manager's status stream directly, with no filtering or scheduler change.
        return connectionManager.observeStatus()
    }

    internal class AddAclLog(private val channelId: Int) : Function0<Any?> {
        override fun invoke(): Any? {
            return "addAclToDynamicChannel channelId=$channelId"
        }
    }

    /**
     * Keeps the builder itself, so the text shows whatever the builder holds when the log is
     * invoked.
     */
    internal class AclBuilderLog(private val acl: NorvivexProto.ACL.Builder) : Function0<Any?> {
        override fun invoke(): Any? {
            return "addAclToDynamicChannel acl=$acl"
        }
    }
}
