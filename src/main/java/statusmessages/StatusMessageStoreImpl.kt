/*
 * Keeps the status messages in memory, replaced as a whole, and republishes a copy of them on each
 * replace.
 */
package statusmessages

import com.norvivex.connectiongateway.retrofit.status_message.dto.StatusMessageDto
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import logging.AppLog

class StatusMessageStoreImpl : StatusMessageStore {
    private val statusMessages = ArrayList<StatusMessageDto>()
    /**
     * Starts with an empty list, so each new subscriber at once receives the latest snapshot.
     */
    private val updates = BehaviorSubject.createDefault<List<StatusMessageDto>>(emptyList())

    init {
        AppLog.debug { "init" }
    }

    @Synchronized
    override fun replaceStatusMessages(statusMessages: List<StatusMessageDto>) {
        AppLog.debug { "put size=${statusMessages.size}" }
        this.statusMessages.clear()
        this.statusMessages.addAll(statusMessages)
        // A copy is sent, so a later replace does not change lists that were already emitted.
        updates.onNext(ArrayList(this.statusMessages))
    }

    @Synchronized
    override fun get(id: Int): StatusMessageDto {
        AppLog.debug { "get id=$id" }
        // Throws NoSuchElementException when no id matches; with duplicate ids, the earliest entry
        // wins.
        return statusMessages.first {
            AppLog.debug { "get stm=$it" }
            it.id == id
        }
    }

    override fun observeShortcuts(): Observable<List<StatusMessageDto>> = updates
}
