package app.beacon.usecase

/**
 * Logged before the level names are read from the overlay.
 */
object GetLevelNamesFromOverlayMessage : () -> Any {
    override fun invoke(): Any = "getLevelNamesFromOverlay"
}
