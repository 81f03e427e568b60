package app.callreq

import calls.CallRequest2

/**
 * One message per existing request; invoke reads the current field values.
 */
class GetExistingCallRequestLog(val event: CallRequest2) : () -> Any? {

  override fun invoke(): Any? {
    val sb = StringBuilder()
    sb.append("getExistingCallRequest id=")
    sb.append(event.id)
    sb.append(" priority=")
    sb.append(event.priority)
    return sb.toString()
  }
}
