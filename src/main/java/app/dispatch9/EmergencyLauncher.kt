package app.dispatch9

/**
 * Opens the incoming emergency screen for the event with the given id.
 */
fun interface EmergencyLauncher {
    fun launch(eventId: Long?)
}
