package statusmessages

import com.norvivex.connectiongateway.retrofit.status_message.dto.StatusMessageDto
import io.reactivex.Observable

/**
 * Holds the status messages received in the latest list and looks them up by id.
 */
interface StatusMessageStore {

    fun replaceStatusMessages(statusMessages: List<StatusMessageDto>)

    /**
     * Throws NoSuchElementException when no stored message has this id; with duplicate ids the
     * earliest in list order wins.
     */
    operator fun get(id: Int): StatusMessageDto

    /** The stored messages now and after each replace, which the status message shortcuts show. */
    fun observeShortcuts(): Observable<List<StatusMessageDto>>
}
