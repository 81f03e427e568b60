/*
 * Gson wrapper putting one FixedBeaconDto under the JSON key "beacon".
 */
package app.beacon4

import com.google.gson.annotations.SerializedName

data class FixedBeaconRequest(@SerializedName("beacon") var beacon: FixedBeaconDto)
