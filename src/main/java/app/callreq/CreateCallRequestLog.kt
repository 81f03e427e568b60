/*
 * Log text for a created call request, built when invoked; id 7, priority 1 gives
 * "createCallRequest id=7 priority=1".
 */
package app.callreq

import com.norvivex.connectiongateway.retrofit.callreq.dto.CallRequestContent

class CreateCallRequestLog(val event: CallRequestContent) : () -> Any? {

  override fun invoke(): Any? {
    val sb = StringBuilder()
    sb.append("createCallRequest id=")
    sb.append(event.id)
    sb.append(" priority=")
    sb.append(event.priority)
    return sb.toString()
  }
}
