/*
 * Log text for a connected event, built when invoked; id 5, priority 2 gives "init connected event
 * id=5 priority=2".
 */
package app.callreq

import com.norvivex.connectiongateway.retrofit.callreq.dto.CallRequestContent

class ConnectedEventLog(val event: CallRequestContent) : () -> Any? {

  override fun invoke(): Any? {
    val sb = StringBuilder()
    sb.append("init connected event id=")
    sb.append(event.id)
    sb.append(" priority=")
    sb.append(event.priority)
    return sb.toString()
  }
}
