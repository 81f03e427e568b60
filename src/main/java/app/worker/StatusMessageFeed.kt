package app.worker

import it.l_2
import statusmessage2.StatusMessageEntity

/**
 * Status messages as a stream, as the current list, and by id.
 */
interface StatusMessageFeed {

  fun getStatusMessagesFlow(): l_2<List<StatusMessageEntity>>

  fun getStatusMessages(): List<StatusMessageEntity>

  operator fun get(id: Int): StatusMessageEntity?
}
