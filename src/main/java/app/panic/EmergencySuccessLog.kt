/*
 * Lambda giving success log text built from the emergency response's message.
 */
package app.panic

import com.norvivex.connectiongateway.retrofit.common.dto.BaseResponse

class EmergencySuccessLog(val response: BaseResponse) : () -> Any {
    override fun invoke(): Any = "sendEmergency: success, message: ${response.message}"
}
