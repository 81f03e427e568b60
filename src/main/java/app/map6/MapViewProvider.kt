/*
 * Pairs a map provider type with the View that renders the map.
 */
package app.map6

import android.view.View
import com.norvivex.flex.AppLog

interface MapViewProvider {
    fun getMapType(): AppLog.MapProvider
    fun getMapView(): View
}
