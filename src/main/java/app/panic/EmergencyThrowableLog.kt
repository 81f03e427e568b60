/*
 * Lambda giving error log text from a throwable's message, which may be null.
 */
package app.panic

class EmergencyThrowableLog(val error: Throwable) : () -> Any {
    override fun invoke(): Any = "sendEmergency error: ${error.message}"
}
