/*
 * Holds the FixedBeaconDto list under the JSON key "beacons"; it defaults to null.
 */
package app.beacon4

import com.google.gson.annotations.SerializedName

data class GetAllBeaconsResponse(@SerializedName("beacons") var beacons: List<FixedBeaconDto>? = null)
