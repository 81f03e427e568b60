/*
 * Pairs a map annotation with the marker view drawn for it. Both can be reassigned.
 */
package app.functions

import com.prisaza.dm.android.mapsdk.Annotation

class MapAnnotationItem(
    var annotation: Annotation,
    var markerView: MarkerView
)
