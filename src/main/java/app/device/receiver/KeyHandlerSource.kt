package app.device.receiver

/**
 * Supplies the handlers dispatched by [HardwareKeyDispatcher].
 */
fun interface KeyHandlerSource {
  /**
   * HardwareKeyDispatcher caches the result in its companion, so this runs at most once per
   * process.
   */
  fun getHandlers(): List<KeyHandler>
}
