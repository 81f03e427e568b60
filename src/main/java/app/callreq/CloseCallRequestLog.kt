/*
 * Log text for closing a call request, built only when invoked.
 */
package app.callreq

class CloseCallRequestLog(val callRequestId: Int) : () -> Any? {

  override fun invoke(): Any? {
    return "closeCallRequest id=$callRequestId"
  }
}
