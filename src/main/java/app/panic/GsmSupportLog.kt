/*
 * Lambda giving log text for PhoneCallHandler's four capability flags, including call-intent
 * resolution.
 */
package app.panic

class GsmSupportLog(
    val isTelephony: Boolean,
    val isGsm: Boolean,
    val isSim: Boolean,
    val canHandleIntent: Boolean
) : () -> Any {
    override fun invoke(): Any =
            "gsmSupport isTelephony=$isTelephony isGsm=$isGsm isSim=$isSim canHandleIntent=$canHandleIntent"
}
