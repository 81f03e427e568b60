/*
 * Lambda giving log text for the three capability flags SmsHandler checks.
 */
package app.panic

class GsmSupportCheckLog(val isTelephony: Boolean, val isGsm: Boolean, val isSim: Boolean)
    : () -> Any {
    override fun invoke(): Any = "isGsmSupport isTelephony=$isTelephony isGsm=$isGsm isSim=$isSim"
}
