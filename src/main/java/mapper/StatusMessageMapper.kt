package mapper

import com.norvivex.connectiongateway.retrofit.status_message.dto.StatusMessageDto
import statusmessage2.StatusMessageEntity

/**
 * Maps a status message received from the server to the entity the shortcuts show.
 */
class StatusMessageMapper {

    /**
     * A message without a colour gets an empty colour string.
     */
    fun map(dto: StatusMessageDto): StatusMessageEntity = StatusMessageEntity(
        id = dto.id,
        sequence = dto.seq,
        title = dto.title,
        code = dto.code,
        color = dto.color.orEmpty(),
        message = dto.message
    )
}
