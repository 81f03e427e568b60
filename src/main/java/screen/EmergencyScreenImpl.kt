package screen

/**
 * An EmergencyScreen that is attached once the emergency flow is set up.
 */
interface EmergencyScreenImpl : EmergencyScreen {
    fun attach()
}
