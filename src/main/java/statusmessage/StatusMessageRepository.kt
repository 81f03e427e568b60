package statusmessage

import com.norvivex.connectiongateway.retrofit.status_message.dto.StatusMessageDto

import it.l_2

/**
 * Yields status messages as a plain list rather than the response DTO.
 */
interface StatusMessageRepository {

    /**
     * Fetch status messages.
     */
    fun getStatusMessages(): l_2<List<StatusMessageDto>>

}
