/*
 * LiveData observer whose kind selects one of seven unrelated reactions, each casting target and
 * the emitted value to its own types. Kinds 1 and 2 rebuild a BeaconPlacementUiState through copy
 * and set it back on the view model's mutableState. Kinds 0 and 3 forward a value to a map
 * controller or overlay when one exists. Kind 4, kind 5 and any other kind update views of their
 * fragments. A target or value of the wrong type for the kind fails with a ClassCastException.
 */
package app.beacon.map;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.DiffUtil;

import app.actions.ExpertBeaconEditViewModel;
import app.actions.BeaconPlacementUiState;
import app.actions.BeaconScanViewModel;
import app.broadcast2.BroadcastCallFragment;
import app.broadcast2.ShowErrorMessage;
import app.map7.OverlayLayers;
import app.shortcuts2.ShortcutsFragment;
import app.ui.ContextUtilsKt;
import app.ui.shortcut.ShortcutsAdapter;
import com.norvivex.flex.features.emergency.view.EmergencyRedFragment;
import com.norvivex.flex.legacy.databinding.ActivityEmergencyBinding;
import com.norvivex.flex.legacy.databinding.FragmentShortcutsBinding;
import com.norvivex.flex.ptt100.R;
import download.EventBus;

import java.util.List;
import java.util.Objects;
import java.util.SortedSet;

public final class ViewStateObserver implements Observer {
    public final int kind;
    public final Object target;

    public ViewStateObserver(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0: {
                BeaconPlacementFragment this$0 = (BeaconPlacementFragment) this.target;
                Integer daysAgoThreshold = (Integer) obj;
                BeaconLayerController controller = this$0.mapController;
                if (controller != null) {
                    // The Integer from daysAgoData (see MapStyleLoader kind 0) is stored as the
                    // controller's detailZoom; with no controller yet, the value is dropped.
                    controller.detailZoom = daysAgoThreshold;
                    return;
                }
                return;
            }
            case 1: {
                ExpertBeaconEditViewModel this$0 = (ExpertBeaconEditViewModel) this.target;
                SortedSet it = (SortedSet) obj;
                androidx.lifecycle.MutableLiveData<BeaconPlacementUiState> mutableLiveData = this$0.mutableState;
                Object state = mutableLiveData.getValue();
                // requireNonNull throws if the state LiveData holds no value yet, so mutableState
                // must be seeded before this observer fires.
                Objects.requireNonNull(state);
                BeaconPlacementUiState current = (BeaconPlacementUiState) state;
                // The sorted set becomes a List in its sorted order and fills copy's first
                // argument; every other field is taken from the current state.
                mutableLiveData.setValue(current.copy(kotlin.collections.CollectionsKt.toList(it), current.getAvailableLevels(), current.getSelectedBeacon(), current.getSelectedBeaconWasChanged(), current.getSimpleMode(), current.getEditMode(), current.getLevelSelectorEnabled(), current.getScanningInProgress(), current.getNotPlacedBeaconsButtonVisible(), current.getNotPlacedBeaconsButtonActive(), current.getMaintenanceButtonVisible()));
                return;
            }
            case 2: {
                BeaconScanViewModel this$0 = (BeaconScanViewModel) this.target;
                Boolean scanning = (Boolean) obj;
                androidx.lifecycle.MutableLiveData mediatorLiveData = this$0.mutableState;
                // Setting the current value again makes observers of mutableState fire even though
                // nothing changed.
                mediatorLiveData.setValue(mediatorLiveData.getValue());
                androidx.lifecycle.MutableLiveData<BeaconPlacementUiState> mutableLiveData = this$0.mutableState;
                Object state = mutableLiveData.getValue();
                Objects.requireNonNull(state);
                BeaconPlacementUiState current = (BeaconPlacementUiState) state;
                // Only copy's tenth argument is replaced, by the emitted Boolean; every other
                // position repeats the current state's getters in order.
                mutableLiveData.setValue(current.copy(current.getAvailableActions(), current.getAvailableLevels(), current.getSelectedBeacon(), current.getSelectedBeaconWasChanged(), current.getSimpleMode(), current.getEditMode(), current.getLevelSelectorEnabled(), current.getScanningInProgress(), current.getNotPlacedBeaconsButtonVisible(), scanning, current.getMaintenanceButtonVisible()));
                return;
            }
            case 3: {
                app.beacon.placement.BeaconPlacementFragment this$0 = (app.beacon.placement.BeaconPlacementFragment) this.target;
                String overlay = (String) obj;
                OverlayLayers overlayLayers = this$0.mapLayers;
                // If the fragment's mapLayers have not been created, the overlay string is
                // ignored.
                if (overlayLayers != null) {
                    overlayLayers.setOverlay(overlay);
                }
                return;
            }
            case 4: {
                BroadcastCallFragment this$02 = (BroadcastCallFragment) this.target;
                Integer errorId = (Integer) obj;
                int finalErrId = errorId;
                // The error is logged first, and a toast appears only while the fragment is
                // attached to an activity, but finishCall runs in either case.
                EventBus.logInfo(new ShowErrorMessage(this$02, finalErrId));
                FragmentActivity activity = this$02.getActivity();
                if (activity != null) {
                    ContextUtilsKt.showToastResId(activity, finalErrId, 0);
                }
                this$02.finishCall();
                return;
            }
            case 5: {
                EmergencyRedFragment this$03 = (EmergencyRedFragment) this.target;
                Boolean bool = (Boolean) obj;
                ActivityEmergencyBinding viewBinding = this$03.binding;
                // Each requireNonNull on the binding throws if the fragment's binding has already
                // been cleared.
                Objects.requireNonNull(viewBinding);
                viewBinding.tvText.setText(R.string.emergency_cancelling);
                ActivityEmergencyBinding viewBinding2 = this$03.binding;
                Objects.requireNonNull(viewBinding2);
                TextView tvCancelSent = viewBinding2.tvCancelSent;
                EventBus.show(tvCancelSent);
                ActivityEmergencyBinding viewBinding3 = this$03.binding;
                Objects.requireNonNull(viewBinding3);
                TextView tvDisconnectedStopText = viewBinding3.tvDisconnectedStopText;
                EventBus.hide(tvDisconnectedStopText);
                return;
            }
            default: {
                ShortcutsFragment this$0 = (ShortcutsFragment) this.target;
                List shortcuts = (List) obj;
                ShortcutsAdapter adapter = this$0.getAdapter();
                // The diff is computed against the adapter's old contents before clear and addAll
                // replace them, and is then dispatched so the adapter receives item-level changes
                // rather than a full reset.
                DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new ShortcutsAdapter.DiffCallback(kotlin.collections.CollectionsKt.toList(adapter), shortcuts));
                adapter.clear();
                adapter.addAll(shortcuts);
                diffResult.dispatchUpdatesTo(adapter);
                adapter.refreshItems();
                // The empty-list pane is shown when the adapter ends up empty and hidden
                // otherwise.
                if (this$0.getAdapter().isEmpty()) {
                    FragmentShortcutsBinding viewBinding = this$0.binding;
                    Objects.requireNonNull(viewBinding);
                    ConstraintLayout clEmptyListPane = viewBinding.emptyListPane;
                    EventBus.show(clEmptyListPane);
                    return;
                }
                FragmentShortcutsBinding viewBinding2 = this$0.binding;
                Objects.requireNonNull(viewBinding2);
                ConstraintLayout clEmptyListPane2 = viewBinding2.emptyListPane;
                EventBus.hide(clEmptyListPane2);
                return;
            }
        }
    }
}
