package app.functions

/**
 * Stateless singleton for the unbindDeepMapView log line.
 */
internal object UnbindDeepMapViewLog : (() -> Any) {
    override fun invoke() = "unbindDeepMapView"

    val instance: UnbindDeepMapViewLog get() = this
}
