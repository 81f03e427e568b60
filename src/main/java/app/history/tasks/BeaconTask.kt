/*
 * A single Rx Action whose kind picks one completion side effect, casting target and argument to
 * match. Kind 0 evicts an id from the beacon repository cache. Kinds 1 and 2 update beacon-editing
 * view models after a save or a removal. Any other kind unbinds a service connection from a
 * Context. The caller must pair kind with the right target and argument types.
 */
package app.history.tasks

import android.content.Context
import app.actions.BeaconEditViewModel as BaseBeaconViewModel
import app.actions.MessageResource
import app.beacon.BeaconEditViewModel
import binding.ServiceBinder
import beacon.model.FixedBeacon
import com.norvivex.flex.ptt100.R
import io.reactivex.functions.Action

internal class BeaconTask(val target: Any, val argument: Any, val kind: Int) : Action {
  override fun run() {
    when (kind) {
      0 -> {
        // A mismatched target type throws ClassCastException when run.
        target as BeaconRepositoryImpl
        val id = argument as String
        target.beaconCache.remove(id)
      }
      1 -> {
        target as BeaconEditViewModel
        val beacon = argument as FixedBeacon
        target.eventSubject.onNext(
          MessageResource(
            resId = R.string.beacon_placement_success_save))
        // Copies the current list, which must be non-null because of the !!, instead of mutating
        // the held one.
        target.beaconsState.setValue(
          ArrayList(target.beaconsState.value!!)
            .apply {
              // Drops the first entry with the same id, then appends. Example: [A, B, C] saving B'
              // gives [A, C, B'].
              find { it.id == beacon.id }?.let { remove(it) }
              add(beacon)
            })
        // Only a real current beacon is removed from beacons and reset to emptyBeacon.
        if (target.currentBeacon.value != BaseBeaconViewModel.emptyBeacon) {
          target.beacons.remove(target.currentBeacon.value)
          target.currentBeacon.setValue(BaseBeaconViewModel.emptyBeacon)
        }
        // Runs whether or not the branch above ran.
        target.selectBeacon(BaseBeaconViewModel.emptyBeacon)

      }
      2 -> {
        target as BaseBeaconViewModel
        val beacon = argument as FixedBeacon
        target.messages.onNext(
          MessageResource(
            resId = R.string.beacon_placement_success_remove))
        target.editMode = false
        target.selectBeacon(BaseBeaconViewModel.emptyBeacon)
        target.beaconList.setValue(
          ArrayList(target.beaconList.value!!)
            .apply {
              // If no id matches, an unchanged copy is set.
              find { it.id == beacon.id }?.let { remove(it) }
            })
      }
      else -> {
        // Reached for every kind other than 0, 1 and 2, for example 3 or -1.
        target as ServiceBinder<*>
        argument as Context
        argument.unbindService(target)
      }
    }
  }
}
