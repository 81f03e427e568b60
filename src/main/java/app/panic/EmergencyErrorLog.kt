/*
 * Lambda giving log text for an emergency response, built from its message field.
 */
package app.panic

import com.norvivex.connectiongateway.retrofit.common.dto.BaseResponse

class EmergencyErrorLog(val response: BaseResponse) : () -> Any {
    override fun invoke(): Any = "sendEmergency error: ${response.message}"
}
