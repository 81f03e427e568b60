/*
 * Log text for creating a call request at a given priority.
 */
package app.callreq

class CreateCallRequestPriorityLog(val priority: Int) : () -> Any? {

  override fun invoke(): Any? {
    return "createCallRequest priority=$priority"
  }
}
