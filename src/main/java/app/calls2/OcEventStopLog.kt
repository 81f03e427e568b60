/*
 * Fixed log message for the OC stop event, built only when invoked.
 */
package app.calls2

internal object OcEventStopLog : Function0<String> {
    override fun invoke(): String = "OC EventStop"
}
