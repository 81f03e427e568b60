/*
 * Dispatches each value emitted to a LiveData Observer to one of nine handlers, picked by the type
 * code fixed at construction, and casts target to that handler's owner. The handlers refresh a
 * shortcuts list, update beacon view-model state, set a map value and switch the message-list
 * layout for multi-select. They also label a debug button, show or remove emergency push-to-talk
 * frames, update a level selector and select a video-stream event. Codes 0 to 7 are explicit, and
 * every other value runs the video handler. The state-updating handlers copy the current immutable
 * state with one field replaced, so their LiveData must already hold a value.
 */
package app.callbacks2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.norvivex.flex.common.view.NorvivexVideoPlayerWrapper;
import com.norvivex.flex.features.emergency.view.EmergencyRedFragment;
import com.norvivex.flex.features.video_streams.view.VideoStreamsPlayerFragment;
import com.norvivex.flex.legacy.databinding.ActivityEmergencyBinding;
import com.norvivex.flex.legacy.databinding.DialogBottomNavigationShortcutsBinding;
import com.norvivex.flex.legacy.databinding.FragmentDebugFileServerBinding;
import com.norvivex.flex.legacy.databinding.FragmentMessageListBinding;
import com.norvivex.flex.legacy.databinding.FragmentVideoStreamsPlayerBinding;

import java.util.ArrayList;
import java.util.List;
import java.util.SortedSet;

import uu.Intrinsics;
import app.beacon.BeaconEditViewModel;
import app.beacon.BeaconPlacementPreDeploymentUiState;
import app.beacon.placement.BeaconPlacementFragment;
import app.beacon.placement.BeaconMapController;
import beacon.model.FixedBeaconLevelWrapper;
import app.actions.BeaconScanViewModel;
import app.actions.BeaconPlacementUiState;
import app.chat.MessageListFragment;
import app.feature3.ActionModeController;
import logging.Logger2;
import download.EventBus;
import app.debug.fileserver.DebugFileServerFragment;
import app.bravibex.BraviBexPresenter;
import app.bravibex.LogLevelSwitcher;
import app.bravibex.LevelController;
import app.videostreams.VideoStreamsEventData;
import app.videostreams.ui.UpdateCurrentEventLog;
import app.emergency11.ShowVideoPlayerLogMessage;
import app.config.ConfigHelper;

public final class SwitchObserver implements Observer {
    /**
     * Codes 0 to 7 pick a named handler, and any other code runs the default video-event handler.
     */
    public final int type;
    /**
     * Receiver of the chosen handler. Its class must match the cast in that handler.
     */
    public final Object target;

    @Override
    public final void onChanged(Object obj) {
        switch (this.type) {
            case 0:
                ShortcutsBottomSheetFragment shortcutsBottomSheetFragment = (ShortcutsBottomSheetFragment) this.target;
                List list2 = (List) obj;
                int i = ShortcutsBottomSheetFragment.shortcutColumns;
                Intrinsics.f(shortcutsBottomSheetFragment, "this$0");
                // Null or empty lists are ignored, so an empty emission leaves the previous
                // shortcuts on screen.
                if (list2 != null && !list2.isEmpty()) {
                    Intrinsics.e(list2, "it");
                    DialogBottomNavigationShortcutsBinding dialogBottomNavigationShortcutsBinding = shortcutsBottomSheetFragment.binding;
                    Intrinsics.checkNotNull(dialogBottomNavigationShortcutsBinding);
                    RecyclerView.Adapter adapter = dialogBottomNavigationShortcutsBinding.shortcutsList.getAdapter();
                    // If the list's adapter is missing or of another class, nothing is updated.
                    ShortcutsAdapter shortcutsAdapter = adapter instanceof ShortcutsAdapter ? (ShortcutsAdapter) adapter : null;
                    if (shortcutsAdapter != null) {
                        // The callback reads the adapter's current actions list, so the diff is
                        // computed before that list is cleared and refilled. Dispatching
                        // afterwards updates only the rows that changed.
                        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new DiffCallback(shortcutsAdapter.getActions(), list2));
                        shortcutsAdapter.getActions().clear();
                        shortcutsAdapter.getActions().addAll(list2);
                        diffResult.dispatchUpdatesTo(shortcutsAdapter);
                        return;
                    }
                    return;
                }
                return;
            case 1:
                BeaconEditViewModel beaconEditViewModel = (BeaconEditViewModel) this.target;
                FixedBeaconLevelWrapper fixedBeaconLevelWrapper = (FixedBeaconLevelWrapper) obj;
                Intrinsics.f(beaconEditViewModel, "this$0");
                androidx.lifecycle.MutableLiveData<BeaconPlacementPreDeploymentUiState> stateData = beaconEditViewModel.uiStateLiveData;
                Object current = stateData.getValue();
                Intrinsics.checkNotNull(current);
                BeaconPlacementPreDeploymentUiState uiState = (BeaconPlacementPreDeploymentUiState) current;
                Intrinsics.e(fixedBeaconLevelWrapper, "it");
                // Only the third argument, the selected level, takes the emitted level. Every
                // other field is copied, including the previous and next flags.
                stateData.setValue(uiState.copy(uiState.getAvailableActions(), uiState.getAvailableLevels(), fixedBeaconLevelWrapper, uiState.getSelectedBeacon(), uiState.getEditEnabled(), uiState.getImportButtonEnabled(), uiState.getImportingInProgress(), uiState.getSelectedBeaconWasChanged(), uiState.getPreviousEnabled(), uiState.getNextEnabled()));
                return;
            case 2:
                BeaconScanViewModel beaconScanViewModel = (BeaconScanViewModel) this.target;
                SortedSet<FixedBeaconLevelWrapper> sortedSet = (SortedSet) obj;
                Intrinsics.f(beaconScanViewModel, "this$0");
                androidx.lifecycle.MutableLiveData<BeaconPlacementUiState> stateData2 = beaconScanViewModel.mutableState;
                Object current2 = stateData2.getValue();
                Intrinsics.checkNotNull(current2);
                BeaconPlacementUiState beaconPlacementUiState = (BeaconPlacementUiState) current2;
                Intrinsics.e(sortedSet, "levels");
                // Each level is turned into its label in the set's sorted order, into a list
                // presized to the set's size. The labels then replace the available-levels field.
                ArrayList arrayList = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(sortedSet, 10));
                for (FixedBeaconLevelWrapper level : sortedSet) {
                    arrayList.add(level.toLabel());
                }
                stateData2.setValue(beaconPlacementUiState.copy(beaconPlacementUiState.getAvailableActions(), arrayList, beaconPlacementUiState.getSelectedBeacon(), beaconPlacementUiState.getSelectedBeaconWasChanged(), beaconPlacementUiState.getSimpleMode(), beaconPlacementUiState.getEditMode(), beaconPlacementUiState.getLevelSelectorEnabled(), beaconPlacementUiState.getScanningInProgress(), beaconPlacementUiState.getNotPlacedBeaconsButtonVisible(), beaconPlacementUiState.getNotPlacedBeaconsButtonActive(), beaconPlacementUiState.getMaintenanceButtonVisible()));
                return;
            case 3:
                BeaconPlacementFragment beaconPlacementFragment = (BeaconPlacementFragment) this.target;
                Integer num = (Integer) obj;
                Intrinsics.f(beaconPlacementFragment, "this$0");
                // With no map controller yet, the value is dropped. Otherwise it is stored in the
                // controller's zoomLevel field.
                BeaconMapController beaconMapController = beaconPlacementFragment.mapController;
                if (beaconMapController != null) {
                    Intrinsics.e(num, "lowBatteryThreshold");
                    beaconMapController.zoomLevel = num;
                    return;
                }
                return;
            case 4:
                MessageListFragment messageListFragment = (MessageListFragment) this.target;
                Boolean bool = (Boolean) obj;
                MessageListFragment.Factory factory = MessageListFragment.Factory;
                Intrinsics.f(messageListFragment, "this$0");
                Intrinsics.e(bool, "visible");
                // Entering multi-select hides the send area and shows the selection text. Leaving
                // it reverses both and clears the action menu's providers and selection.
                if (bool.booleanValue()) {
                    Fragment fragment = messageListFragment.messageSendFragment;
                    // The send fragment or its view may be absent, in which case only the
                    // selection text and the actions are updated.
                    View view = fragment == null ? null : fragment.getView();
                    if (view != null) {
                        EventBus.hide(view);
                    }
                    FragmentMessageListBinding messageListFragmentBinding = messageListFragment.binding;
                    Intrinsics.checkNotNull(messageListFragmentBinding);
                    TextView textView = messageListFragmentBinding.multiSelectedText;
                    Intrinsics.e(textView, "binding.textViewMultiSelected");
                    EventBus.show(textView);
                    // populateSelectionActions() runs only when entering multi-select mode.
                    messageListFragment.populateSelectionActions();
                    return;
                }
                Fragment fragment2 = messageListFragment.messageSendFragment;
                View view2 = fragment2 == null ? null : fragment2.getView();
                if (view2 != null) {
                    EventBus.show(view2);
                }
                FragmentMessageListBinding messageListFragmentBinding2 = messageListFragment.binding;
                Intrinsics.checkNotNull(messageListFragmentBinding2);
                TextView textView2 = messageListFragmentBinding2.multiSelectedText;
                Intrinsics.e(textView2, "binding.textViewMultiSelected");
                EventBus.hide(textView2);
                ActionModeController actionModeController = messageListFragment.actionMenu;
                if (actionModeController != null) {
                    // Providers are cleared before the selection. Each call is skipped on its own
                    // if actionMenu is null.
                    actionModeController.clearProviders();
                }
                ActionModeController actionModeController2 = messageListFragment.actionMenu;
                if (actionModeController2 != null) {
                    actionModeController2.clearSelection();
                    return;
                }
                return;
            case 5:
                DebugFileServerFragment debugFileServerFragment = (DebugFileServerFragment) this.target;
                String str = (String) obj;
                int i4 = DebugFileServerFragment.DEFAULT_VALUE;
                Intrinsics.f(debugFileServerFragment, "this$0");
                FragmentDebugFileServerBinding debugFileServerFragmentBinding = debugFileServerFragment.binding;
                Intrinsics.checkNotNull(debugFileServerFragmentBinding);
                // Uses the emitted string as the text of the select button.
                debugFileServerFragmentBinding.selectButton.setText(str);
                return;
            case 6:
                EmergencyRedFragment emergencyRedFragment = (EmergencyRedFragment) this.target;
                Boolean bool2 = (Boolean) obj;
                EmergencyRedFragment.Companion companion = EmergencyRedFragment.Companion;
                Intrinsics.f(emergencyRedFragment, "this$0");
                // Logs the emitted flag before acting on it.
                Logger2.info("EmergencyRedFragment", Intrinsics.stringPlus("onCreate showPtt=", bool2));
                Intrinsics.e(bool2, "showPtt");
                if (bool2.booleanValue()) {
                    emergencyRedFragment.showPtt();
                    return;
                }
                ActivityEmergencyBinding activityEmergencyBinding = emergencyRedFragment.binding;
                Intrinsics.checkNotNull(activityEmergencyBinding);
                // 8 is View.GONE. When push-to-talk is not shown, both the bottom and the side
                // push-to-talk frames are removed from the layout.
                activityEmergencyBinding.frmEmergencyBottomPtt.setVisibility(8);
                ActivityEmergencyBinding activityEmergencyBinding2 = emergencyRedFragment.binding;
                Intrinsics.checkNotNull(activityEmergencyBinding2);
                activityEmergencyBinding2.frmEmergencySidePtt.setVisibility(8);
                return;
            case 7:
                BraviBexPresenter braviBexPresenter = (BraviBexPresenter) this.target;
                // The emitted state is not read. The presenter's own stateLiveData value decides
                // the visibility.
                BraviBexPresenter.BraviBexState braviBexState = (BraviBexPresenter.BraviBexState) obj;
                Intrinsics.f(braviBexPresenter, "this$0");
                EventBus.logDebug(new LogLevelSwitcher(braviBexPresenter));
                BraviBexPresenter.BraviBexState currentState = braviBexPresenter.stateLiveData.getValue();
                // The level control is visible only when a current state exists and is not the
                // default. A null state hides it.
                boolean z2 = (currentState == null || currentState.isDefault()) ? false : true;
                LevelController levelController = braviBexPresenter.controller;
                if (levelController != null) {
                    levelController.setVisible(z2);
                }
                LevelController levelController2 = braviBexPresenter.controller;
                if (levelController2 != null) {
                    // After the visibility is set, the selected level is applied again from
                    // currentLevel(), when a controller exists.
                    levelController2.selectLevel(braviBexPresenter.currentLevel());
                    return;
                }
                return;
            default:
                VideoStreamsPlayerFragment videoStreamsPlayerFragment = (VideoStreamsPlayerFragment) this.target;
                VideoStreamsEventData videoStreamsEventData = (VideoStreamsEventData) obj;
                VideoStreamsPlayerFragment.Companion companion2 = VideoStreamsPlayerFragment.Companion;
                Intrinsics.f(videoStreamsPlayerFragment, "this$0");
                Intrinsics.e(videoStreamsEventData, "currentEvent");
                EventBus.log(new UpdateCurrentEventLog(videoStreamsEventData));
                FragmentVideoStreamsPlayerBinding fragmentVideoStreamsPlayerBinding = videoStreamsPlayerFragment._binding;
                Intrinsics.checkNotNull(fragmentVideoStreamsPlayerBinding);
                fragmentVideoStreamsPlayerBinding.videoStreamsEventView.setSelected(videoStreamsEventData);
                // The session ID of the emitted event drives both the selection in the event view
                // and the player's session.
                int i5 = videoStreamsEventData.getSessionId();
                EventBus.log(new ShowVideoPlayerLogMessage(i5));
                FragmentVideoStreamsPlayerBinding fragmentVideoStreamsPlayerBinding2 = videoStreamsPlayerFragment._binding;
                Intrinsics.checkNotNull(fragmentVideoStreamsPlayerBinding2);
                fragmentVideoStreamsPlayerBinding2.videoPlayer.updateSessionId(i5);
                FragmentVideoStreamsPlayerBinding fragmentVideoStreamsPlayerBinding3 = videoStreamsPlayerFragment._binding;
                Intrinsics.checkNotNull(fragmentVideoStreamsPlayerBinding3);
                NorvivexVideoPlayerWrapper norvivexVideoPlayerWrapper = fragmentVideoStreamsPlayerBinding3.videoPlayer;
                Intrinsics.e(norvivexVideoPlayerWrapper, "binding.viewVideoPlayer");
                EventBus.show(norvivexVideoPlayerWrapper);
                // The debug hint container is only ever shown by this handler, never hidden. It is
                // shown when the network quality derived from the current playback info asks for a
                // hint.
                if (ConfigHelper.getPtvNetworkQuality(videoStreamsPlayerFragment.getViewModel().getPlaybackInfo().getValue()).getShowHint()) {
                    FragmentVideoStreamsPlayerBinding fragmentVideoStreamsPlayerBinding4 = videoStreamsPlayerFragment._binding;
                    Intrinsics.checkNotNull(fragmentVideoStreamsPlayerBinding4);
                    LinearLayout linearLayout = fragmentVideoStreamsPlayerBinding4.debugHintContainer;
                    Intrinsics.e(linearLayout, "binding.llDebugHintContainer");
                    EventBus.show(linearLayout);
                    return;
                }
                return;
        }
    }

    /**
     * Nothing checks the code against the object's class, so a mismatch appears as
     * ClassCastException on the first emission.
     */
    public SwitchObserver(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }
}
