/*
 * Routes each value emitted to a LiveData Observer to one of ten fixed handlers, chosen by the
 * type code fixed at construction. A handler casts target to its expected owner, which is a
 * fragment, activity or view model, and casts the emitted value to its expected payload. It then
 * updates views, view-model state or dialogs. Codes 0 through 8 have named cases, and any other
 * value runs the default video-events handler. Two cases rebuild an immutable UI state by copying
 * the current value with some fields changed, so that holder must already hold a value before the
 * observer fires.
 */
package app.callbacks2;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.DiffUtil;

import com.norvivex.flex.app.permissions.LocationPermissionCheck;
import com.norvivex.flex.features.video_streams.view.VideoStreamsPlayerFragment;
import com.norvivex.flex.legacy.databinding.FragmentBroadcastCallBinding;
import com.norvivex.flex.legacy.databinding.FragmentDebugServerConfigBinding;
import com.norvivex.flex.legacy.databinding.FragmentDebugUserConfigBinding;
import com.norvivex.flex.legacy.databinding.FragmentVideoStreamsPlayerBinding;
import com.norvivex.flex.ptt100.R;

import java.util.List;
import java.util.Objects;
import java.util.SortedSet;

import uu.Intrinsics;
import kotlin.jvm.internal.Ref;
import app.observers.LocationPermissionActivity;
import app.wire.WireUtils;
import app.beacon.BeaconEditViewModel;
import app.beacon.BeaconPlacementPreDeploymentUiState;
import beacon.model.FixedBeacon;
import beacon.model.FixedBeaconLevelWrapper;
import app.actions.BeaconScanViewModel;
import app.actions.BeaconPlacementUiState;
import app.broadcast2.BroadcastCallFragment;
import kotlin.Pair;
import app.chat.MessageListFragment;
import message.TextMessage;
import app.feature3.ActionModeController;
import debug.userconfig.DebugUserConfigFragment;
import debugconfig.DebugServerConfigFragment;
import app.dispatch8.FeaturesStatusFragment;
import features.tree.ui.FsTreeUiEntity;
import features.tree.ui.FsCategoryUiEntity;
import app.category.CategoryAdapter;
import app.videostreams.VideoStreamsEventData;
import app.videostreams.ui.UpdateEventsLog;
import download.EventBus;

public final class EventObserver implements Observer {
    /**
     * Chooses the handler in onChanged. Codes 0 to 8 are explicit, and any other code falls to the
     * default.
     */
    public final int type;
    /**
     * Receiver of the chosen handler. It must be an instance of the class that handler casts to.
     */
    public final Object target;

    @Override
    public final void onChanged(Object obj) {
        switch (this.type) {
            case 0:
                LoginFragment loginFragment = (LoginFragment) this.target;
                // The payload is a list of PrivacyPermission values. A null list is ignored and
                // the method returns without doing anything.
                List<? extends PrivacyPermission> list = (List) obj;
                LoginFragment.Companion companion = LoginFragment.Companion;
                Intrinsics.checkNotNullParameter(loginFragment, "this$0");
                if (list != null) {
                    for (PrivacyPermission privacyPermission : list) {
                        // Only ordinals 0 and 1 are acted on. Any other permission in the list is
                        // passed over.
                        int ordinal = privacyPermission.ordinal();
                        if (ordinal == 0) {
                            kotlin.jvm.internal.Ref.ObjectRef<MessageDialogFragment> objectRef = new kotlin.jvm.internal.Ref.ObjectRef<>();
                            // Looks up an existing dialog by tag first, so a prompt already shown
                            // is not added again when the list is emitted again.
                            Fragment existing = loginFragment.requireActivity().getSupportFragmentManager().findFragmentByTag("AllowCrashlyticsDialog");
                            // A found fragment that is not a MessageDialogFragment counts as
                            // absent, so a new dialog is still created and shown.
                            objectRef.element = existing instanceof MessageDialogFragment ? (MessageDialogFragment) existing : null;
                            EventBus.log(new ShowCrashlyticsDialogLogAction(objectRef));
                            // When a dialog with this tag already exists, the loop moves on to the
                            // next permission without creating another.
                            if (objectRef.element == null) {
                                // The toggle handler is bound to the login fragment and becomes
                                // the dialog's result callback through doOnResult.
                                AllowLogToggleHandler toggleHandler = new AllowLogToggleHandler(loginFragment);
                                ResultDialogFragment resultDialogFragment = new ResultDialogFragment();
                                Bundle bundle = new Bundle();
                                bundle.putInt("title", R.string.statistics_allow_log_title);
                                bundle.putInt("message", R.string.statistics_allow_log_summary);
                                // The arguments carry only string resource IDs, under the keys
                                // title and message.
                                resultDialogFragment.setArguments(bundle);
                                resultDialogFragment.dialogTag = "AllowCrashlyticsDialog";
                                resultDialogFragment.doOnResult = toggleHandler;
                                objectRef.element = resultDialogFragment;
                                FragmentManager fragmentManager = loginFragment.requireActivity().getSupportFragmentManager();
                                // The tag is read back from the dialog and used as the transaction
                                // tag, so the next findFragmentByTag with the same string finds
                                // this dialog.
                                String str = ((ResultDialogFragment) objectRef.element).dialogTag;
                                if (str != null) {
                                    resultDialogFragment.show(fragmentManager, str);
                                } else {
                                    Intrinsics.l("useTag");
                                    throw null;
                                }
                            } else {
                                continue;
                            }
                        } else if (ordinal == 1) {
                            // Same pattern as ordinal 0 but with its own tag, toggle handler and
                            // strings, so each prompt is tracked and deduplicated on its own.
                            kotlin.jvm.internal.Ref.ObjectRef<MessageDialogFragment> objectRef2 = new kotlin.jvm.internal.Ref.ObjectRef<>();
                            Fragment existing2 = loginFragment.requireActivity().getSupportFragmentManager().findFragmentByTag("AllowSavePasswordDialog");
                            objectRef2.element = existing2 instanceof MessageDialogFragment ? (MessageDialogFragment) existing2 : null;
                            EventBus.log(new ShowSavePasswordLogAction(objectRef2));
                            if (objectRef2.element == null) {
                                UserPhraseSaveToggleHandler toggleHandler2 = new UserPhraseSaveToggleHandler(loginFragment);
                                ResultDialogFragment resultDialogFragment2 = new ResultDialogFragment();
                                Bundle bundle2 = new Bundle();
                                bundle2.putInt("title", R.string.settings_title_password_ask);
                                bundle2.putInt("message", R.string.settings_summary_password_ask);
                                resultDialogFragment2.setArguments(bundle2);
                                resultDialogFragment2.dialogTag = "AllowSavePasswordDialog";
                                resultDialogFragment2.doOnResult = toggleHandler2;
                                objectRef2.element = resultDialogFragment2;
                                FragmentManager fragmentManager2 = loginFragment.requireActivity().getSupportFragmentManager();
                                String str2 = ((ResultDialogFragment) objectRef2.element).dialogTag;
                                if (str2 != null) {
                                    resultDialogFragment2.show(fragmentManager2, str2);
                                } else {
                                    Intrinsics.l("useTag");
                                    throw null;
                                }
                            } else {
                                continue;
                            }
                        }
                    }
                    return;
                }
                return;
            case 1:
                LocationPermissionActivity locationPermissionActivity = (LocationPermissionActivity) this.target;
                // The emitted int array is not read. Any emission only triggers the location
                // permission check.
                int[] iArr = (int[]) obj;
                int i = LocationPermissionActivity.REQUEST_CODE_LOCATION;
                Intrinsics.f(locationPermissionActivity, "this$0");
                LocationPermissionCheck locationPermissionCheck = new LocationPermissionCheck(locationPermissionActivity);
                // The check is invoked only when WireUtils.isGooglePlay() returns true. Otherwise
                // the emission is ignored.
                if (WireUtils.isGooglePlay()) {
                    locationPermissionCheck.invoke();
                    return;
                }
                return;
            case 2:
                BeaconEditViewModel beaconEditViewModel = (BeaconEditViewModel) this.target;
                // The emitted beacon itself is not used. The emission only refreshes the last two
                // fields of the state from the view model.
                FixedBeacon fixedBeacon = (FixedBeacon) obj;
                Intrinsics.f(beaconEditViewModel, "this$0");
                androidx.lifecycle.MutableLiveData<BeaconPlacementPreDeploymentUiState> stateData = beaconEditViewModel.uiStateLiveData;
                // The current state must already be present, because it is cast and copied
                // straight away.
                Object current = stateData.getValue();
                Intrinsics.checkNotNull(current);
                BeaconPlacementPreDeploymentUiState state = (BeaconPlacementPreDeploymentUiState) current;
                // Every field is copied from the current state except the last two, which are
                // recomputed from hasPrevious() and hasNext() on each emission.
                stateData.setValue(state.copy(state.getAvailableActions(), state.getAvailableLevels(), state.getSelectedLevel(), state.getSelectedBeacon(), state.getEditEnabled(), state.getImportButtonEnabled(), state.getImportingInProgress(), state.getSelectedBeaconWasChanged(), beaconEditViewModel.hasPrevious(), beaconEditViewModel.hasNext()));
                return;
            case 3:
                BeaconScanViewModel beaconScanViewModel = (BeaconScanViewModel) this.target;
                SortedSet<FixedBeaconLevelWrapper> sortedSet = (SortedSet) obj;
                Intrinsics.f(beaconScanViewModel, "this$0");
                androidx.lifecycle.MutableLiveData<BeaconPlacementUiState> stateData2 = beaconScanViewModel.mutableState;
                Object current2 = stateData2.getValue();
                Intrinsics.checkNotNull(current2);
                BeaconPlacementUiState beaconPlacementUiState = (BeaconPlacementUiState) current2;
                Intrinsics.e(sortedSet, "it");
                // Replaces the first field of the placement state with the sorted set converted to
                // a list, which keeps the set's sorted order. All other fields are copied
                // unchanged.
                stateData2.setValue(beaconPlacementUiState.copy((List) kotlin.collections.CollectionsKt.toList(sortedSet), beaconPlacementUiState.getAvailableLevels(), beaconPlacementUiState.getSelectedBeacon(), beaconPlacementUiState.getSelectedBeaconWasChanged(), beaconPlacementUiState.getSimpleMode(), beaconPlacementUiState.getEditMode(), beaconPlacementUiState.getLevelSelectorEnabled(), beaconPlacementUiState.getScanningInProgress(), beaconPlacementUiState.getNotPlacedBeaconsButtonVisible(), beaconPlacementUiState.getNotPlacedBeaconsButtonActive(), beaconPlacementUiState.getMaintenanceButtonVisible()));
                return;
            case 4:
                BroadcastCallFragment broadcastCallFragment = (BroadcastCallFragment) this.target;
                Boolean bool = (Boolean) obj;
                BroadcastCallFragment.Companion companion2 = BroadcastCallFragment.Companion;
                Intrinsics.f(broadcastCallFragment, "this$0");
                // The binding is read again before each use, so this handler expects the
                // fragment's view binding to exist whenever the value changes.
                FragmentBroadcastCallBinding fragmentBroadcastCallBinding = broadcastCallFragment.binding;
                Intrinsics.checkNotNull(fragmentBroadcastCallBinding);
                View view = fragmentBroadcastCallBinding.pttButton;
                Intrinsics.e(bool, "it");
                // The button's pressed state mirrors the emitted Boolean. The text then switches
                // between the active and idle push-to-talk strings.
                view.setPressed(bool.booleanValue());
                if (bool.booleanValue()) {
                    FragmentBroadcastCallBinding fragmentBroadcastCallBinding2 = broadcastCallFragment.binding;
                    Intrinsics.checkNotNull(fragmentBroadcastCallBinding2);
                    fragmentBroadcastCallBinding2.pttText.setText(R.string.push_to_talk_active);
                    return;
                }
                FragmentBroadcastCallBinding fragmentBroadcastCallBinding3 = broadcastCallFragment.binding;
                Intrinsics.checkNotNull(fragmentBroadcastCallBinding3);
                fragmentBroadcastCallBinding3.pttText.setText(R.string.push_to_talk);
                return;
            case 5:
                MessageListFragment messageListFragment = (MessageListFragment) this.target;
                // The payload pairs a Boolean flag with a TextMessage. Nothing happens when the
                // flag is false.
                Pair pair = (Pair) obj;
                MessageListFragment.Factory factory = MessageListFragment.Factory;
                Intrinsics.f(messageListFragment, "this$0");
                boolean booleanValue = ((Boolean) pair.getFirst()).booleanValue();
                TextMessage message = (TextMessage) pair.getSecond();
                if (booleanValue) {
                    ActionModeController actionModeController = messageListFragment.actionMenu;
                    // The menu is touched only when an action-mode controller exists, has a
                    // target, and multi-select mode is not TRUE.
                    boolean z = actionModeController != null && actionModeController.hasTarget();
                    if (z && !Intrinsics.areEqual(messageListFragment.getViewModel().multiSelectMode.getValue(), Boolean.TRUE)) {
                        ActionModeController actionModeController2 = messageListFragment.actionMenu;
                        if (actionModeController2 != null) {
                            String str3 = message.text;
                            // The action menu is shown again, with the message text, only if the
                            // emitted message equals the controller's current target.
                            // refreshOptionsMenu() runs either way once the outer check passed.
                            if (message.equals(actionModeController2.targetObject)) {
                                actionModeController2.show(message, str3);
                            }
                        }
                        messageListFragment.refreshOptionsMenu();
                        return;
                    }
                    return;
                }
                return;
            case 6:
                // Cases 6 and 7 do the same thing for two debug screens: they show the emitted
                // string in that screen's postResult text view.
                DebugServerConfigFragment debugServerConfigFragment = (DebugServerConfigFragment) this.target;
                String str4 = (String) obj;
                int i3 = DebugServerConfigFragment.DEFAULT_INDEX;
                Intrinsics.f(debugServerConfigFragment, "this$0");
                FragmentDebugServerConfigBinding fragmentDebugServerConfigBinding = debugServerConfigFragment.binding;
                Intrinsics.checkNotNull(fragmentDebugServerConfigBinding);
                fragmentDebugServerConfigBinding.postResult.setText(str4);
                return;
            case 7:
                DebugUserConfigFragment debugUserConfigFragment = (DebugUserConfigFragment) this.target;
                String str5 = (String) obj;
                int i4 = DebugUserConfigFragment.unsetCode;
                Intrinsics.f(debugUserConfigFragment, "this$0");
                FragmentDebugUserConfigBinding fragmentDebugUserConfigBinding = debugUserConfigFragment.binding;
                Intrinsics.checkNotNull(fragmentDebugUserConfigBinding);
                fragmentDebugUserConfigBinding.postResult.setText(str5);
                return;
            case 8:
                FeaturesStatusFragment featuresStatusFragment = (FeaturesStatusFragment) this.target;
                FsTreeUiEntity treeUiEntity = (FsTreeUiEntity) obj;
                int i5 = FeaturesStatusFragment.DEFAULT_FLAG;
                Intrinsics.f(featuresStatusFragment, "this$0");
                CategoryAdapter categoryAdapter = featuresStatusFragment.getAdapter();
                // The children of the emitted tree become the adapter's new category list.
                List<FsCategoryUiEntity> subCategories = treeUiEntity.getChildren();
                Objects.requireNonNull(categoryAdapter);
                Intrinsics.f(subCategories, "subCategories");
                // The diff callback is given the adapter's live categories list, so the diff must
                // be computed before clear() empties it. Dispatching after the swap updates only
                // the rows that differ.
                DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new CategoryAdapter.DiffCallback(categoryAdapter.categories, subCategories));
                categoryAdapter.categories.clear();
                categoryAdapter.categories.addAll(subCategories);
                diffResult.dispatchUpdatesTo(categoryAdapter);
                return;
            default:
                // Default for every other type: the list of video-stream events is logged, then
                // set as the data of the event view.
                VideoStreamsPlayerFragment videoStreamsPlayerFragment = (VideoStreamsPlayerFragment) this.target;
                List<VideoStreamsEventData> list2 = (List) obj;
                VideoStreamsPlayerFragment.Companion companion3 = VideoStreamsPlayerFragment.Companion;
                Intrinsics.f(videoStreamsPlayerFragment, "this$0");
                Intrinsics.e(list2, "events");
                EventBus.log(new UpdateEventsLog(list2));
                FragmentVideoStreamsPlayerBinding fragmentVideoStreamsPlayerBinding = videoStreamsPlayerFragment._binding;
                Intrinsics.checkNotNull(fragmentVideoStreamsPlayerBinding);
                fragmentVideoStreamsPlayerBinding.videoStreamsEventView.setData(list2);
                return;
        }
    }

    /**
     * Nothing checks the code against the object's class, so a mismatch appears as
     * ClassCastException on the first emission.
     */
    public EventObserver(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }
}
