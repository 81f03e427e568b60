package app.callreq

import calls.CallRequest2

/**
 * Event fields are read when invoked, not when this object is constructed.
 */
class ConnectedEventLog(val event: CallRequest2) : () -> Any? {

  override fun invoke(): Any? {
    val sb = StringBuilder()
    sb.append("init connected event id=")
    sb.append(event.id)
    sb.append(" priority=")
    sb.append(event.priority)
    return sb.toString()
  }
}
