package screen

/**
 * The user's own emergency as shown on screen: the cancel countdown before an emergency is
 * raised, and the end of a running one.
 */
interface EmergencyScreen {
    /**
     * Counts down from seconds; onFinished runs when the countdown ends without being cancelled.
     */
    fun showCountdown(seconds: Int, onFinished: () -> Unit)
    fun cancelCountdown()
    fun onEmergencyEnded()
    fun stop()
}
