/*
 * Builds a debug message with the controller's current properties, read when invoked.
 */
package app.session3

class OldConfigLog(private val connection: EventPauseController) : () -> Any {
    override fun invoke() = "updatePropertiesAndStart old=${connection.currentUser}"
}
