/*
 * Handles results for a BeaconEditViewModel, and the constructor's kind picks the branch: 0 stores
 * an integer in daysAgo, 1 applies an updated beacon list, and any other kind reports an import
 * failure. Each branch casts the incoming value, so the kind must match what the stream emits or
 * accept throws a ClassCastException.
 */
package app.beacon;

import com.norvivex.flex.features.beacon_placement.domain.model.ImportBeaconException;
import com.norvivex.flex.ptt100.R;

import app.actions.MessageResource;

import androidx.lifecycle.MutableLiveData;

import beacon.model.FixedBeacon;

import download.EventBus;

import io.reactivex.functions.Consumer;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class ImportResultConsumer implements Consumer<Object> {

  public final int kind;
  public final BeaconEditViewModel owner;

  public ImportResultConsumer(final BeaconEditViewModel owner, final int kind) {
    super();
    this.kind = kind;
    this.owner = owner;
  }

  @Override
  public void accept(final Object value) {
    switch (kind) {

      case 0: {
        final Integer integer = (Integer) value;
        owner.daysAgo.setValue(integer);
        return;
      }

      case 1: {
        @SuppressWarnings("unchecked") final List<FixedBeacon> updatedBeacons = (List<FixedBeacon>) value;
        // The success message is posted before any state changes.
        owner.eventSubject.onNext(new MessageResource(R.string.beacon_placement_success_update_all_beacons));

        ((MutableLiveData) owner.beaconsState).setValue(updatedBeacons);
        // The full updated list goes to beaconsState, while owner.beacons is cleared and refilled
        // with only the NOT_DEPLOYED beacons. With three updated beacons of which one is deployed,
        // beaconsState holds three and beacons holds two.
        owner.beacons.clear();
        // only beacons that are not deployed yet go back into the list
        final ArrayList<FixedBeacon> notDeployed = new ArrayList<>();
        for (final FixedBeacon beacon : updatedBeacons) {
          if (beacon.getPlacedStatus() == FixedBeacon.PlacedStatus.NOT_DEPLOYED) {
            notDeployed.add(beacon);
          }
        }
        owner.beacons.addAll(notDeployed);
        CollectionsKt.sortWith(owner.beacons, owner.beaconSelector);
        final MutableLiveData currentBeacon = owner.currentBeacon;
        // Setting currentBeacon to its own value makes LiveData dispatch it again, so observers
        // redraw against the refilled list.
        currentBeacon.setValue(currentBeacon.getValue());
        // requireNonNull throws if savedBeacon holds no value.
        owner.selectBeacon((FixedBeacon) Objects.requireNonNull(owner.savedBeacon.getValue()));
        return;
      }

      default: {
        final Throwable error = (Throwable) value;
        // The error is logged before a message is chosen.
        EventBus.w(new ImportFailedLog(error));

        final MessageResource message;
        // Only FileNotFound and InvalidFile get specific text; any other Throwable falls through
        // to the unknown-error message.
        if (error instanceof ImportBeaconException.FileNotFound) {
          message = new MessageResource(R.string.beacon_placement_pre_deployment_import_error_file_not_found);
        } else if (error instanceof ImportBeaconException.InvalidFile) {
          message = new MessageResource(R.string.beacon_placement_pre_deployment_import_error_invalid_file);
        } else {
          message = new MessageResource(R.string.beacon_placement_pre_deployment_import_error_unknown);
        }
        owner.eventSubject.onNext(message);
        return;
      }
    }
  }
}
