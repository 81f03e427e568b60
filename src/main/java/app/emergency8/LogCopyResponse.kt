package app.emergency8

import com.norvivex.connectiongateway.retrofit.common.dto.BaseResponse

/**
 * Logs the gateway's answer to an emergency copy.
 */
class LogCopyResponse(private val response: BaseResponse) : () -> Any {
    override fun invoke(): Any = "copyEmergency success=${response.success} message=${response.message}"
}
