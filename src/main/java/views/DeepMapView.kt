package views

import app.dialog.DrawMarker

/**
 * The deep-map screen: user markers, the probing mode, and the map package shown with its home
 * point.
 */
interface DeepMapView {
    fun showPoints(markers: Collection<DrawMarker>)

    /**
     * On also means probing: user markers are hidden while it lasts.
     */
    fun setLoading(loading: Boolean)

    /**
     * Shows the map package at fileUri again, reusing the loaded map when it is the same file.
     */
    fun showError(fileUri: String)

    fun addMarker(fileUri: String, homeLat: Double, homeLon: Double, homeZ: Double)
}
