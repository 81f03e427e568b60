/*
 * Read access to status messages: a stream of later lists, the latest list, and lookup by id
 * written as feed[id].
 */
package app.worker

import io.reactivex.Observable
import statusmessage2.StatusMessageEntity

interface StatusMessageFeed {

  fun getStatusMessagesFlow(): Observable<List<StatusMessageEntity>>

  fun getStatusMessages(): List<StatusMessageEntity>

  operator fun get(id: Int): StatusMessageEntity?
}
