package app.device.receiver

/**
 * Told to refresh its state, e.g. when a hardware button asks for it.
 */
interface RefreshCallback {
    fun onRefresh()
}
