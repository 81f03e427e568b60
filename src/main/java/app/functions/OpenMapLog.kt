/*
 * Formats the location id and path into an openMapByLevelId log line.
 */
package app.functions

private class OpenMapLog(private val locationId: Int, private val path: String) : (() -> Any) {
    override fun invoke() = "bindDeepMapView.openMapByLevelId(locationId: $locationId, path: $path)"
}
