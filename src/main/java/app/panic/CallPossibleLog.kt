/*
 * Lambda returning log text with the nullable call-possible flag; null prints as "null".
 */
package app.panic

class CallPossibleLog(val isCallPossible: Boolean?) : () -> Any {
    override fun invoke(): Any = "sendEmergency: isCallPossible = $isCallPossible"
}
