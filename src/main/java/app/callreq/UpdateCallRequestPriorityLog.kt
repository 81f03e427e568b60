/*
 * Log text for a priority update, built when invoked; id 9, priority 2 yields
 * "updateCallRequestPriority id=9 priority=2".
 */
package app.callreq

import com.norvivex.connectiongateway.retrofit.callreq.dto.CallRequestContent

class UpdateCallRequestPriorityLog(val event: CallRequestContent) : () -> Any? {

  override fun invoke(): Any? {
    val sb = StringBuilder()
    sb.append("updateCallRequestPriority id=")
    sb.append(event.id)
    sb.append(" priority=")
    sb.append(event.priority)
    return sb.toString()
  }
}
