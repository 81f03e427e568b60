package app.emergency8

import com.norvivex.connectiongateway.retrofit.common.dto.BaseResponse

/**
 * Logs a gateway response to an emergency request.
 */
class ResponseEvent(private val response: BaseResponse) : () -> Any {
    override fun invoke(): Any = "emergency response success=${response.success} message=${response.message}"
}
