package app.state

import app.functions.MapAnnotationItem

/**
 * The deep map's state kept across the fragment's views: the probe points placed on the map and
 * the map file shown. The presenter holds a copy while the view is gone (snapshot on unbind,
 * snapshot back on bind), so the two never share one list.
 */
class MapStateStore(
    var items: List<MapAnnotationItem>? = null,
    var fileUri: String? = null
) {
    fun snapshot(): MapStateStore = MapStateStore(items?.toList(), fileUri)
}
