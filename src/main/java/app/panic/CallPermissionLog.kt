/*
 * Lambda returning the log text for a missing CALL_PHONE permission.
 */
package app.panic

object CallPermissionLog : () -> Any {
    override fun invoke(): Any = "startGsmCall permission CALL_PHONE is not granted"
}
