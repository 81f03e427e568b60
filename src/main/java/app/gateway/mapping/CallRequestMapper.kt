package app.gateway.mapping

import calls.CallRequest
import com.norvivex.connectiongateway.retrofit.callreq.dto.CallRequestContent

/**
 * Maps a call request of the app to the content the call request API takes: -1, the app's mark
 * for an unset id, channel or priority, is sent as null.
 */
class CallRequestMapper {
    fun toContent(request: CallRequest): CallRequestContent = CallRequestContent(
        request.id.takeIf { it != -1 },
        request.targetChannel.takeIf { it != -1 },
        request.priority?.takeIf { it != -1 }
    )
}
