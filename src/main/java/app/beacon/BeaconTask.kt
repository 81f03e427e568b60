/*
 * Runs one of three deferred jobs chosen by kind, casting owner and argument to the types that job
 * expects, so a mismatched pairing throws ClassCastException only when run. Kind 0 finishes
 * removing a beacon in the placement view model, kind 1 writes a cache entry under its own key,
 * and any other kind stops phone-state callbacks for an emergency interactor.
 */
package app.beacon

import android.content.Context
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import app.actions.BeaconEditViewModel
import app.actions.MessageResource
import app.beacon.BeaconEditViewModel as BeaconPlacementPreDeploymentViewModel
import app.dispatch7.EmergencyInteractor
import app.dispatch7.UnregisterPhoneStateMessage
import beacon.model.FixedBeacon
import com.norvivex.flex.ptt100.R
import entries.CacheEntry
import io.reactivex.functions.Action
import download.EventBus
import storage.CacheRepository

internal class BeaconTask(private val owner: Any,
                          private val argument: Any,
                          private val kind: Int) : Action {

    override fun run() {
        when (kind) {
            0 ->
            run {
                val controller = owner as BeaconPlacementPreDeploymentViewModel
                val selectedBeacon = argument as FixedBeacon
                controller.eventSubject.onNext(
                    MessageResource(
                        R.string.beacon_placement_success_remove
                    )
                )
                // Clears the selection before the list update, so the removed beacon is not left
                // selected.
                controller.selectBeacon(BeaconEditViewModel.emptyBeacon)
                // Works on a copy and assigns it back, so observers of beaconsState see a new
                // list; the !! throws if the state holds null.
                val beacons = ArrayList(controller.beaconsState.value!!)
                // Matches by id rather than equality, so an edited copy of the beacon still
                // removes the stored one; only the first match goes, and with no match the
                // unchanged list is still reassigned.
                val toRemove = beacons.firstOrNull { it.id == selectedBeacon.id }
                if (toRemove != null) {
                    beacons.remove(toRemove)
                }
                controller.beaconsState.value = beacons
            }
            1 ->
            run {
                val repository = owner as CacheRepository
                val entry = argument as CacheEntry
                repository.cache.store(entry.key, entry)
            }
            else ->
                run {
                    val controller = owner as EmergencyInteractor
                    val context = argument as Context
                    // The log is written even when no listener is registered.
                    EventBus.log(UnregisterPhoneStateMessage(controller))
                    val listener = controller.phoneStateListener
                    if (listener != null) {
                        // stop receiving phone state callbacks
                        (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager)
                            .listen(listener, PhoneStateListener.LISTEN_NONE)
                    }
                }
        }
    }
}
