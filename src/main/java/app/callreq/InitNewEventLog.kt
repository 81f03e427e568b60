/*
 * Fixed log text for a new event, shared through one instance.
 */
package app.callreq

class InitNewEventLog : () -> Any? {
  override fun invoke(): Any? {
    return "init new event"
  }
  companion object {
    val instance: InitNewEventLog = InitNewEventLog()
  }
}
