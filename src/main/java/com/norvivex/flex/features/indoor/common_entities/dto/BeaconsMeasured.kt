/*
 * Holds beacon measurements keyed by string, copied from the given map into a ConcurrentHashMap,
 * with a shared empty default.
 */
package com.norvivex.flex.features.indoor.common_entities.dto

import com.norvivex.connectiongateway.retrofit.indoor.dto.BeaconMeasureValue
import java.util.concurrent.ConcurrentHashMap

class BeaconsMeasured(_beacons: Map<String, BeaconMeasureValue>) {

	val beacons = ConcurrentHashMap<String, BeaconMeasureValue>()

	init {
		beacons.putAll(_beacons)
	}

	companion object {
		@JvmStatic
		val default = BeaconsMeasured(emptyMap())
	}
}
