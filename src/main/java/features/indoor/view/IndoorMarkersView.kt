/*
 * View calls for indoor markers: add one marker, toggle loading, show an error or a marker
 * collection.
 */
package features.indoor.view

import app.dialog.DrawMarker

interface IndoorMarkersView {
    fun addMarker(type: String, latitude: Double, longitude: Double, level: Double)
    fun setLoading(isLoading: Boolean)
    fun showError(error: String)
    fun showPoints(markers: Collection<DrawMarker>)
}
