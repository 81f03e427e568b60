/*
 * Holds the app's map layer ids in stacking order and, for a layer about to be added, finds an
 * existing layer to place it against.
 */
package app.filecache

import logging.debugLog

object LayerIds {

    private val LAYER_IDS: List<String> = listOf(
        "zone-layer-id",
        "navigation-path-outline-layer-id",
        "navigation-path-layer-id",
        "gt-line-layer-id",
        "waypoint-line-layer-id",
        "waypoint-cluster-layer-id",
        "waypoint-point-layer-id",
        "waypoint-cluster-text-layer-id",
        "waypoint-cluster-point-layer-id",
        "gt-point-layer-id",
        "navigation-point-layer-id",
        "user-marker-cluster-layer-id",
        "user-name-cluster-text-layer-id",
        "user-cluster-layer-id",
        "user-cluster-text-layer-id",
        "user-marker-layer-id",
        "user-name-layer-id",
        "marker-layer-id",
        "marker-label-layer-id",
        "zone-popup-layer-id",
        "gt-popup-layer-id",
        "waypoint-popup-layer-id"
    )

    /**
     * createdLayers must be non-empty, since last() is read both in the fallback and in the log.
     * Example: created [base, road, zone-layer-id, waypoint-line-layer-id] with toAppend
     * waypoint-point-layer-id (index 6). The fallback is createdLayers[4 - 2 - 1] = road, then the
     * scan from index 5 down hits waypoint-line-layer-id and returns it.
     */
    @JvmStatic fun getLayerIdBelow(toAppend: String, createdLayers: List<String>): String {
        val ourCreatedLayers: MutableList<String> = arrayListOf()
        for (createdLayer in createdLayers) {
            if (LAYER_IDS.contains(createdLayer)) {
                ourCreatedLayers += createdLayer
            }
        }

        val index = LAYER_IDS.indexOf(toAppend)
        var result = if (ourCreatedLayers.isNotEmpty()) {
            createdLayers[createdLayers.size - ourCreatedLayers.size - 1]
        } else {
            createdLayers.last()
        }
        // An id missing from LAYER_IDS, or the first listed one, gives an empty range here, so the
        // fallback stands.
        for (i in index - 1 downTo 0) {
            val layerId = LAYER_IDS[i]
            if (ourCreatedLayers.contains(layerId)) {
                result = layerId
                break
            }
        }

        debugLog {
            "getLayerIdBelow: target=$toAppend, result=$result, ourCreatedLayers=$ourCreatedLayers, createdLayers.last()=${createdLayers.last()}"
        }

        return result
    }
    enum class ElementType {
        ZONE,
        GUARD_TOUR,
        WAYPOINT;

        /**
         * Example: WAYPOINT.toFeatureId("12:3") gives "WAYPOINT:12:3".
         */
        fun toFeatureId(elementId: String) = "$name:$elementId"
    }

}
