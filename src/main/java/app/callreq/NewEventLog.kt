/*
 * Log text for a new event, built when invoked; id 2, priority 0 gives "init new event id=2
 * priority=0".
 */
package app.callreq

import com.norvivex.connectiongateway.retrofit.callreq.dto.CallRequestContent

class NewEventLog(val event: CallRequestContent) : () -> Any? {

  override fun invoke(): Any? {
    val sb = StringBuilder()
    sb.append("init new event id=")
    sb.append(event.id)
    sb.append(" priority=")
    sb.append(event.priority)
    return sb.toString()
  }
}
