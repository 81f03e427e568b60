package app.emergency8

import com.norvivex.connectiongateway.retrofit.common.dto.BaseResponse

/**
 * Logs the gateway's answer to an emergency stop.
 */
class LogStopResponse(private val response: BaseResponse) : () -> Any {
    override fun invoke(): Any = "stopEmergency success=${response.success} message=${response.message}"
}
