package app.callreq

import calls.CallRequest2

/**
 * The message is built only on invoke, reading id and priority at that moment.
 */
class NewEventLog(val event: CallRequest2) : () -> Any? {

  override fun invoke(): Any? {
    val sb = StringBuilder()
    sb.append("init new event id=")
    sb.append(event.id)
    sb.append(" priority=")
    sb.append(event.priority)
    return sb.toString()
  }
}
