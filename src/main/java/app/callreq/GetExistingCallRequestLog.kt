/*
 * Log text for an existing call request, built when invoked; id 4, priority 3 yields
 * "getExistingCallRequest id=4 priority=3".
 */
package app.callreq

import com.norvivex.connectiongateway.retrofit.callreq.dto.CallRequestContent

class GetExistingCallRequestLog(val event: CallRequestContent) : () -> Any? {

  override fun invoke(): Any? {
    val sb = StringBuilder()
    sb.append("getExistingCallRequest id=")
    sb.append(event.id)
    sb.append(" priority=")
    sb.append(event.priority)
    return sb.toString()
  }
}
