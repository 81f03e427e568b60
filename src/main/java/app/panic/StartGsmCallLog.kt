/*
 * Lambda giving log text for whether a GSM call was started.
 */
package app.panic

class StartGsmCallLog(val startGsmCall: Boolean) : () -> Any {
    override fun invoke(): Any = "sendEmergency: startGsmCall = $startGsmCall"
}
