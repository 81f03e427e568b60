/*
 * Implements a LiveData Observer whose onChanged switches on kind and casts both target and the
 * emitted value to the types that branch needs. The kind, the target and the observed LiveData
 * must therefore match, or a ClassCastException follows. Each branch pushes the new value into a
 * screen: the disclosure summary text, a wrapped function, a beacon map zoom, a copied placement
 * UI state, a camera move, the PTT button visibility or the map level switcher. Nothing is stored
 * besides the two constructor fields.
 */
package app.observers;

import android.os.Build;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.norvivex.flex.features.emergency.view.EmergencyRedFragment;
import com.norvivex.flex.features.map.common.view.mapbox.bravibex.LevelSwitchView;
import com.norvivex.flex.legacy.databinding.FragmentMapBinding;
import com.norvivex.flex.legacy.databinding.ProminentDisclosureFragmentBinding;
import com.norvivex.flex.ptt100.R;

import beacon.model.FixedBeacon;
import app.beacon.map.BeaconLayerController;
import app.actions.BeaconPlacementUiState;
import app.actions.BeaconScanViewModel;
import app.beacon.placement.BeaconMapController;
import app.beacon.placement.BeaconPlacementFragment;
import kotlin.jvm.functions.Function1;
import uu.Intrinsics;
import app.map6.MapFragment;

import java.util.ArrayList;
import java.util.List;

public final class FragmentObserver implements Observer {
    public final int kind;
    public final Object target;

    @Override
    public final void onChanged(Object it) {
        switch (kind) {
            case 0:
                ProminentDisclosureFragment this$0 = (ProminentDisclosureFragment) target;
                int[] activeFeatures = (int[]) it;
                ProminentDisclosureFragment.Companion companion = ProminentDisclosureFragment.Companion;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Intrinsics.checkNotNullExpressionValue(activeFeatures, "activeFeatures");
                // An empty feature list is treated as a setup error and throws
                // IllegalStateException rather than showing a summary with no features.
                if (activeFeatures.length == 0) {
                    throw new IllegalStateException("Location Feature is not defined");
                }
                ArrayList<String> featureNames = new ArrayList<>();
                for (int featureRes : activeFeatures) {
                    String string = this$0.getString(featureRes);
                    Intrinsics.checkNotNullExpressionValue(string, "getString(featureRes)");
                    featureNames.add(string);
                }
                // Devices at API level 30 and above get the foreground-location summary; older
                // ones get the background-location one.
                int i = Build.VERSION.SDK_INT >= 30
                        ? R.string.foreground_location_prominent_disclosure_summary
                        : R.string.background_location_prominent_disclosure_summary;
                // Feature names are joined with ", " and a limit of -1, so the list is never cut
                // and the "..." marker is not used; features resolving to "A" and "B" fill the
                // summary's argument with "A, B".
                String summary = this$0.getString(i, kotlin.collections.CollectionsKt.joinToString(featureNames, ", ", "", "", -1, "...", null));
                Intrinsics.checkNotNullExpressionValue(summary, "getString(\n             …= \", \")\n                )");
                ProminentDisclosureFragmentBinding prominentDisclosureFragmentBinding = this$0.binding;
                // The view binding must still exist, so this branch must only fire while the
                // fragment's view is alive.
                Intrinsics.checkNotNull(prominentDisclosureFragmentBinding);
                prominentDisclosureFragmentBinding.summary.setText(summary);
                return;
            case 1:
                Function1 tmp0 = (Function1) target;
                Intrinsics.checkNotNullParameter(tmp0, "$tmp0");
                tmp0.invoke(it);
                return;
            case 2:
                app.beacon.map.BeaconPlacementFragment this$02 = (app.beacon.map.BeaconPlacementFragment) target;
                Integer lowBatteryThreshold = (Integer) it;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                BeaconLayerController beaconLayerController = this$02.mapController;
                // Without a map controller, the new value is dropped rather than kept for later.
                if (beaconLayerController != null) {
                    Intrinsics.checkNotNullExpressionValue(lowBatteryThreshold, "lowBatteryThreshold");
                    beaconLayerController.viewZoom = lowBatteryThreshold;
                    return;
                }
                return;
            case 3:
                BeaconScanViewModel this$03 = (BeaconScanViewModel) target;
                Boolean bool = (Boolean) it;
                Intrinsics.checkNotNullParameter(this$03, "this$0");
                MutableLiveData<BeaconPlacementUiState> mutableLiveData = this$03.mutableState;
                BeaconPlacementUiState value = (BeaconPlacementUiState) mutableLiveData.getValue();
                Intrinsics.checkNotNull(value);
                Intrinsics.checkNotNullExpressionValue(bool, "it");
                // Rebuilds the state with copy, keeping every field of the current value except
                // the eighth argument, which takes the new Boolean; the current state must already
                // be set.
                mutableLiveData.setValue(value.copy(value.getAvailableActions(), value.getAvailableLevels(), value.getSelectedBeacon(), value.getSelectedBeaconWasChanged(), value.getSimpleMode(), value.getEditMode(), value.getLevelSelectorEnabled(), bool, value.getNotPlacedBeaconsButtonVisible(), value.getNotPlacedBeaconsButtonActive(), value.getMaintenanceButtonVisible()));
                return;
            case 4:
                BeaconPlacementFragment this$04 = (BeaconPlacementFragment) target;
                FixedBeacon.GpsPosition position = (FixedBeacon.GpsPosition) it;
                Intrinsics.checkNotNullParameter(this$04, "this$0");
                FixedBeacon.Companion companion2 = FixedBeacon.Companion;
                FixedBeacon.GpsPosition gpsPosition = FixedBeacon.INVALID_POSITION;
                // INVALID_POSITION acts as the empty value and is ignored. After a real position
                // moves the camera, the view model's position is set back to it, marking the
                // request as handled so the same position is not applied twice.
                if (!Intrinsics.areEqual(position, gpsPosition)) {
                    BeaconMapController beaconMapController = this$04.mapController;
                    // If the map controller does not exist yet, the position is left in the view
                    // model unchanged.
                    if (beaconMapController != null) {
                        Intrinsics.checkNotNullExpressionValue(position, "position");
                        beaconMapController.moveCamera(position, this$04.computeMapPadding(), true);
                        this$04.getViewModel().getPosition().setValue(gpsPosition);
                        return;
                    }
                    return;
                }
                return;
            case 5:
                EmergencyRedFragment this$05 = (EmergencyRedFragment) target;
                Boolean isPttButtonVisible = (Boolean) it;
                EmergencyRedFragment.Companion companion3 = EmergencyRedFragment.Companion;
                Intrinsics.checkNotNullParameter(this$05, "this$0");
                Intrinsics.checkNotNullExpressionValue(isPttButtonVisible, "it");
                this$05.setPttVisible(isPttButtonVisible);
                return;
            default:
                MapFragment this$06 = (MapFragment) target;
                List levels = (List) it;
                MapFragment.MapArgs mapArgs = MapFragment.MapArgs;
                Intrinsics.checkNotNullParameter(this$06, "this$0");
                FragmentMapBinding fragmentMapBinding = this$06.binding;
                // Like the summary branch, this needs a live binding; the level list is passed to
                // the switch view as received.
                Intrinsics.checkNotNull(fragmentMapBinding);
                LevelSwitchView levelSwitchView = fragmentMapBinding.levelSwitchView;
                Intrinsics.checkNotNullExpressionValue(levels, "levels");
                levelSwitchView.setData(levels);
                return;
        }
    }

    public FragmentObserver(Object self, int i) {
        this.kind = i;
        this.target = self;
    }
}
