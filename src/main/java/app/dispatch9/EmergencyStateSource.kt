/*
 * Declares an emergency source that takes events and exposes streams for the active flag, the
 * event list and syncing, plus a stop call.
 */
package app.dispatch9

import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventData
import io.reactivex.Observable

interface EmergencyStateSource {
	fun handleEvent(
		data: EmergencyEventData
	)

	fun observeEmergencyActive(): Observable<Boolean>
	fun observeEvents(): Observable<List<EmergencyEventData>>
	fun observeSyncing(): Observable<Boolean>
	fun stop()
}
