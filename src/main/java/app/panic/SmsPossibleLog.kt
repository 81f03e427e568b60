/*
 * Lambda giving log text with the nullable SMS-possible flag.
 */
package app.panic

class SmsPossibleLog(val isSmsPossible: Boolean?) : () -> Any {
    override fun invoke(): Any = "sendEmergency: isSmsPossible = $isSmsPossible"
}
