/*
 * Lambda giving log text from an SMS exception's message.
 */
package app.panic

class SmsExceptionLog(val exception: Exception) : () -> Any {
    override fun invoke(): Any = "SMS sending exception: ${exception.message}"
}
