/*
 * Contract that turns one waypoint, temporary or not, into a pair of feature lists.
 */
package app.filecache

import app.mapping.Waypoint
import com.mapbox.geojson.Feature

interface FeatureSource {
     fun buildFeatures(
         waypoint: Waypoint,
         temporary: Boolean
     ): Pair<List<Feature>, List<Feature>>
}
