/*
 * Reacts to a LiveData emission with one of eight behaviours, picked by the integer variant fixed
 * at construction. These are: updating account field visibility, rebuilding a beacon edit or
 * beacon scan UI state, pushing beacons to a map, submitting chat messages with a follow-up
 * scroll, showing a debug request result for either of two screens, or stopping video playback
 * when streaming goes inactive. The target and the emitted value are cast per branch, so each
 * variant must be paired with the matching target and LiveData type.
 */
package app.accounts;

import androidx.lifecycle.Observer;
import androidx.lifecycle.MutableLiveData;

import app.actions.BeaconPlacementUiState;
import app.actions.BeaconScanViewModel;
import app.beacon.BeaconEditViewModel;
import app.beacon.BeaconPlacementPreDeploymentUiState;
import app.beacon.placement.BeaconMapController;
import app.beacon.placement.BeaconPlacementFragment;
import app.beacon.placement.BeaconsLogMessage;
import app.chat.MessageAdapter;
import app.chat.MessageListFragment;
import app.chat.ScrollRunnable;
import app.videostreams.ui.BindDataActiveStateLog;

import beacon.model.FixedBeacon;

import com.norvivex.flex.dto.Account;
import com.norvivex.flex.features.accounts.AccountsActivity;
import com.norvivex.flex.features.video_streams.view.VideoStreamsPlayerFragment;
import com.norvivex.flex.legacy.databinding.FragmentDebugServerConfigBinding;
import com.norvivex.flex.legacy.databinding.FragmentDebugUserConfigBinding;

import debug.userconfig.DebugUserConfigFragment;
import debugconfig.DebugServerConfigFragment;

import download.EventBus;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class DispatchingObserver implements Observer {
	/**
	 * Selects the branch: 0 account type, 1 beacon edit, 2 beacon scan flag, 3 beacon list, 4 chat
	 * messages, 5 and 6 debug results, and anything else the video active flag.
	 */
	public final int variant;

	public final Object target;

	public DispatchingObserver(Object target, int variant) {
		this.variant = variant;
		this.target = target;
	}

	@Override
	public final void onChanged(Object value) {
		int variant = this.variant;
		Object target = this.target;
		switch (variant) {
			case 0:
				AccountsActivity accountsActivity = (AccountsActivity) target;
				Account.AccountType accountType = (Account.AccountType) value;
				int initialState = AccountsActivity.INITIAL_STATE;
				Intrinsics.checkNotNullParameter(accountsActivity, "this$0");
				// A null account type throws here before the visibility update.
				Intrinsics.checkNotNullExpressionValue(accountType, "type");
				accountsActivity.updateFieldVisibility(accountType);
				return;
			case 1:
				BeaconEditViewModel beaconEditViewModel = (BeaconEditViewModel) target;
				FixedBeacon fixedBeacon = (FixedBeacon) value;
				Intrinsics.checkNotNullParameter(beaconEditViewModel, "this$0");
				MutableLiveData<BeaconPlacementPreDeploymentUiState> uiStateData = beaconEditViewModel.getUiStateLiveData();
				BeaconPlacementPreDeploymentUiState currentUiState = uiStateData.getValue();
				// A current UI state is required, and checkNotNull throws if the LiveData holds no
				// value yet, so this observer must not fire before the state is seeded.
				Intrinsics.checkNotNull(currentUiState);
				BeaconPlacementPreDeploymentUiState uiState = currentUiState;
				// The changed flag compares against the beacon selected before this emission, so
				// re-emitting an equal beacon gives false.
				boolean changed = !Intrinsics.areEqual(beaconEditViewModel.getSelectedBeacon(), fixedBeacon);
				boolean hasPrevious = beaconEditViewModel.hasPrevious();
				boolean hasNext = beaconEditViewModel.hasNext();
				// Only the selected beacon, a flag that is true when the beacon is not PLACED, the
				// changed flag and the previous/next availability are replaced; every other field
				// is copied from the current state.
				uiStateData.setValue(uiState.copy(uiState.getAvailableActions(), uiState.getAvailableLevels(), uiState.getSelectedLevel(), fixedBeacon, fixedBeacon.getPlacedStatus() != FixedBeacon.PlacedStatus.PLACED, uiState.getImportButtonEnabled(), uiState.getImportingInProgress(), changed, hasPrevious, hasNext));
				return;
			case 2:
				BeaconScanViewModel beaconScanViewModel = (BeaconScanViewModel) target;
				Boolean flag = (Boolean) value;
				Intrinsics.checkNotNullParameter(beaconScanViewModel, "this$0");
				MutableLiveData<BeaconPlacementUiState> placementStateData = beaconScanViewModel.mutableState;
				BeaconPlacementUiState currentPlacementState = placementStateData.getValue();
				Intrinsics.checkNotNull(currentPlacementState);
				BeaconPlacementUiState beaconPlacementUiState = currentPlacementState;
				Intrinsics.checkNotNullExpressionValue(flag, "it");
				// Only the sixth copy argument takes the emitted flag and all other fields are
				// copied unchanged; a null flag already threw at the check above.
				placementStateData.setValue(beaconPlacementUiState.copy(beaconPlacementUiState.getAvailableActions(), beaconPlacementUiState.getAvailableLevels(), beaconPlacementUiState.getSelectedBeacon(), beaconPlacementUiState.getSelectedBeaconWasChanged(), beaconPlacementUiState.getSimpleMode(), flag, beaconPlacementUiState.getLevelSelectorEnabled(), beaconPlacementUiState.getScanningInProgress(), beaconPlacementUiState.getNotPlacedBeaconsButtonVisible(), beaconPlacementUiState.getNotPlacedBeaconsButtonActive(), beaconPlacementUiState.getMaintenanceButtonVisible()));
				return;
			case 3:
				BeaconPlacementFragment beaconPlacementFragment = (BeaconPlacementFragment) target;
				List<FixedBeacon> beacons = (List) value;
				Intrinsics.checkNotNullParameter(beaconPlacementFragment, "this$0");
				// The log message is posted even when no map controller exists, and in that case
				// the beacons are not shown until a later emission finds a controller.
				EventBus.post(new BeaconsLogMessage(beacons));
				BeaconMapController beaconMapController = beaconPlacementFragment.mapController;
				if (beaconMapController != null) {
					Intrinsics.checkNotNullExpressionValue(beacons, "beacons");
					beaconMapController.updateFeatures(beacons);
					return;
				}
				return;
			case 4:
				MessageListFragment messageListFragment = (MessageListFragment) target;
				List messages = (List) value;
				MessageListFragment.Factory factory = MessageListFragment.Factory;
				Intrinsics.checkNotNullParameter(messageListFragment, "this$0");
				// Both counts are read before submitList replaces the adapter's list. For example,
				// 5 items shown and 7 emitted gives wasEmpty false and hasNewItems true, while 0
				// shown gives wasEmpty true. Only sizes are compared, so an emission of equal size
				// with different items gives hasNewItems false.
				boolean wasEmpty = messageListFragment.getAdapter().getItemCount() == 0;
				boolean hasNewItems = messages.size() > messageListFragment.getAdapter().getItemCount();
				MessageAdapter adapter = messageListFragment.getAdapter();
				ScrollRunnable scrollRunnable = new ScrollRunnable(wasEmpty, hasNewItems, messages, messageListFragment);
				// Submits the new list to the adapter's list differ. Emitting the same list instance
				// again (an identity check, not equals) skips any diff and only runs the scroll step;
				// otherwise the diff runs on an executor, so the scroll step runs later and this
				// method returns first.
				adapter.submitList(messages, scrollRunnable);
				// This is called straight after submitting and does not wait for the scroll step.
				messageListFragment.refreshOptionsMenu();
				return;
			case 5:
				DebugServerConfigFragment debugServerConfigFragment = (DebugServerConfigFragment) target;
				String serverResult = (String) value;
				int defaultIndex = DebugServerConfigFragment.DEFAULT_INDEX;
				Intrinsics.checkNotNullParameter(debugServerConfigFragment, "this$0");
				FragmentDebugServerConfigBinding fragmentDebugServerConfigBinding = debugServerConfigFragment.binding;
				// checkNotNull throws if binding is null, for example when a result arrives while
				// the fragment has no view bound.
				Intrinsics.checkNotNull(fragmentDebugServerConfigBinding);
				fragmentDebugServerConfigBinding.requestResult.setText(serverResult);
				return;
			// This works the same as variant 5, but for the user config screen and its own
			// binding.
			case 6:
				DebugUserConfigFragment debugUserConfigFragment = (DebugUserConfigFragment) target;
				String userResult = (String) value;
				int unsetCode = DebugUserConfigFragment.unsetCode;
				Intrinsics.checkNotNullParameter(debugUserConfigFragment, "this$0");
				FragmentDebugUserConfigBinding fragmentDebugUserConfigBinding = debugUserConfigFragment.binding;
				Intrinsics.checkNotNull(fragmentDebugUserConfigBinding);
				fragmentDebugUserConfigBinding.requestResult.setText(userResult);
				return;
			default:
				VideoStreamsPlayerFragment videoStreamsPlayerFragment = (VideoStreamsPlayerFragment) target;
				Boolean active = (Boolean) value;
				VideoStreamsPlayerFragment.Companion companion = VideoStreamsPlayerFragment.Companion;
				Intrinsics.checkNotNullParameter(videoStreamsPlayerFragment, "this$0");
				EventBus.post(new BindDataActiveStateLog(active));
				// Only false stops the player; true is logged and otherwise ignored, and a null
				// value throws when it is unboxed here.
				if (!active.booleanValue()) {
					videoStreamsPlayerFragment.getViewModel().stopPlayer();
					return;
				}
				return;
		}
	}
}
