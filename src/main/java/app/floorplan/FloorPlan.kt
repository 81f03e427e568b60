/*
 * Holds one floor's number, name, coordinate lists and source file Uri.
 */
package app.floorplan

import android.net.Uri

data class FloorPlan(
    val floor: Int,
    val name: String,
    val coordinates: List<List<Double>>,
    val fileUri: Uri
)
