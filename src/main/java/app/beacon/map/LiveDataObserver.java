/*
 * LiveData observer for BeaconPlacementFragment that forwards values to the fragment's
 * BeaconLayerController. Kind 0 expects a List of beacons, logs it and hands it to setBeacons. Any
 * other kind expects a GeoJSON string for the level overlay. While mapController is null, each
 * update is dropped, not queued.
 */
package app.beacon.map;

import androidx.lifecycle.Observer;

import java.util.List;

import download.EventBus;

public final class LiveDataObserver implements Observer {
    public final BeaconPlacementFragment fragment;
    public final int kind;

    public LiveDataObserver(BeaconPlacementFragment beaconPlacementFragment, int i) {
        this.kind = i;
        this.fragment = beaconPlacementFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        BeaconPlacementFragment this$0;
        switch (this.kind) {
            case 0: {
                BeaconPlacementFragment this$02 = this.fragment;
                List beacons = (List) obj;
                EventBus.logDebug(new BeaconsUpdateLog(beacons));
                BeaconLayerController beaconLayerController = this$02.mapController;
                if (beaconLayerController != null) {
                    beaconLayerController.setBeacons(beacons);
                    return;
                }
                return;
            }
            default: {
                this$0 = this.fragment;
                String map = (String) obj;
                BeaconLayerController beaconLayerController2 = this$0.mapController;
                if (beaconLayerController2 != null) {
                    // The string replaces the overlay source's GeoJSON as a whole.
                    beaconLayerController2.levelOverlay.setGeoJson(map);
                    return;
                }
                return;
            }
        }
    }
}
