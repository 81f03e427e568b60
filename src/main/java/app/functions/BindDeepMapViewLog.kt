package app.functions

/**
 * Stateless singleton, so one instance serves every bindDeepMapView log call.
 */
private object BindDeepMapViewLog : (() -> Any) {
    override fun invoke() = "bindDeepMapView"
}
