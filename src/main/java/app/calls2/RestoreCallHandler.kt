package app.calls2

internal class RestoreCallHandler(
    private val controller: PtvmCallManager,
    private val ptt: Boolean
) : (BeaconPlacementScreen) -> Unit {
    /**
     * Makes the same ptt choice of C or J as PingScheduler, but starts no pings.
     */
    override fun invoke(screen: BeaconPlacementScreen) {
        controller.log(LogSsRestoreCall)
        if (ptt) {
            controller.sipListener.C(getCurrentUser(controller).accountType.toString())
        } else {
            controller.sipListener.J(getCurrentUser(controller).accountType.toString())
        }
    }
}
