package statusmessage

import com.norvivex.connectiongateway.retrofit.status_message.dto.StatusMessageDto

import io.reactivex.Observable
import mapper.StatusMessageMapper

/**
 * Yields status messages as a plain list rather than the response DTO.
 */
interface StatusMessageRepository {

    /**
     * Fetch status messages.
     */
    fun getStatusMessages(): Observable<List<StatusMessageDto>>

    /**
     * Turns the fetched DTOs into the entities the app shows.
     */
    val mapper: StatusMessageMapper

}
