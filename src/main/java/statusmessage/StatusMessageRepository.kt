package statusmessage

import com.norvivex.connectiongateway.retrofit.status_message.dto.StatusMessageDto

import io.reactivex.Observable

/**
 * Yields status messages as a plain list rather than the response DTO.
 */
interface StatusMessageRepository {

    /**
     * Fetch status messages.
     */
    fun getStatusMessages(): Observable<List<StatusMessageDto>>

}
