/*
 * Mutable holder of map view fields; the defaults describe a visible, unlocked, inactive view in
 * mode zero with no positions.
 */
package app.functions

import com.prisaza.dm.android.mapsdk.HDMVec3

data class MapViewState(
    var location: HDMVec3? = null,
    var visible: Boolean = true,
    var target: HDMVec3? = null,
    var anchor: HDMVec3? = null,
    var locked: Boolean = false,
    var mode: Int = 0,
    var active: Boolean = false
)
