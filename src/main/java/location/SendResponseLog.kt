/*
 * Builds a log line with the message and success flag of the server's reply to a posted position.
 */
package location

import com.norvivex.connectiongateway.retrofit.common.dto.BaseResponse

internal class SendResponseLog(private val response: BaseResponse) : () -> Any {

    override fun invoke(): Any = "send response: ${response.message} ${response.success}"
}
