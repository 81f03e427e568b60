package app.callreq

import calls.CallRequest2

/**
 * Uses the same "id=… priority=…" layout as the other event messages.
 */
class CreateCallRequestLog(val event: CallRequest2) : () -> Any? {

  override fun invoke(): Any? {
    val sb = StringBuilder()
    sb.append("createCallRequest id=")
    sb.append(event.id)
    sb.append(" priority=")
    sb.append(event.priority)
    return sb.toString()
  }
}
