/*
 * Declares call actions sent to the server (decline, ACL, talk request), plus queries for offline
 * state and connection status.
 */
package app.call3

import app.connection3.ConnectionInfo
import io.reactivex.Observable

interface DynamicCallController {

    fun declineCall()

    fun isOffline(): Boolean

    fun addAcl(session: Int, usersInACL: List<Int>, channelId: Int): Unit

    fun requestPtt(): Unit

    fun connectionState(): Observable<ConnectionInfo>
}
