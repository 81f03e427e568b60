/*
 * Singleton message supplier returning the fixed text bindDeepMapView when invoked.
 */
package app.functions

internal object BindDeepMapViewLog : (() -> Any) {
    override fun invoke() = "bindDeepMapView"

    val instance: BindDeepMapViewLog get() = this
}
