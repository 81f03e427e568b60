package messages

import com.norvivex.connectiongateway.retrofit.common.dto.BaseResponse

/**
 * Debug line with a server response.
 */
class ResponseMessage(private val response: BaseResponse) : () -> Any {
    override fun invoke(): Any = "response $response"
}
