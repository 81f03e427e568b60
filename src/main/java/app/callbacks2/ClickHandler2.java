/*
 * Handles clicks from unrelated screens in one listener whose integer kind selects the action and
 * whose target is cast to that screen's type. Kind 0 saves the chosen sort order for a user or
 * channel list and dismisses the sort dialog. Kind 3 clears a pending message deletion, kind 6
 * ends a call, and kind 7 asks the dialog controller to confirm skipping the next guard-tour
 * point. The other kinds switch account type, close or confirm dialogs, advance a route step, or
 * toggle a fields section.
 */
package app.callbacks2;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import app.chat.MessageListFragment;
import app.chat.MessageListViewModel;
import app.connect.AppComponentHolder;
import app.connect.ServiceContainer;
import app.dialog.GpsPermissionDialog;
import app.emc.AddNoteDialog;
import app.emc.TaskFilterFragment;
import app.functions.UserDeepFragment;
import app.welsafen.WelsaFenAction;
import app.welsafen.WelsaFenListFragment;
import app.map3.WelsaFen;
import app.map3.Point2;
import app.route.WaypointCreateFragment;
import app.aldalix.FdxCallViewModel;
import app.aldalix.LogPttOffOnCancel;
import app.aldalix.StopPttAndRecordingAction;
import app.wire.WireUtils;
import com.norvivex.flex.PreferenceStore;
import com.norvivex.flex.app.main.view.SortTypeSelectDialog;
import beacon.presenter.AccountSettings;
import com.norvivex.flex.dto.Account;
import com.norvivex.flex.features.accounts.AccountsActivity;
import com.norvivex.flex.features.call_request.ui.ChangePriorityConfirmDialog;
import com.norvivex.flex.features.fdx_call.presentation.view.FdxCallActivity;
import com.norvivex.flex.features.guard_tour.ConfirmWelsaFenActionDialog;
import com.norvivex.flex.legacy.databinding.SortTypeSelectDialogBinding;
import dialog.DialogController;
import download.EventBus;
import kotlin.jvm.internal.Intrinsics;
import sorting.SortOptions;
import enums.EnumOrdinals;

import java.util.Map;

public final class ClickHandler2 implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickHandler2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Kinds 0 to 9 are matched explicitly; any other kind is treated as the waypoint-create
        // toggle.
        switch (kind) {
            case 0: {
                SortTypeSelectDialog dialog = (SortTypeSelectDialog) this.target;
                Map<Integer, AccountSettings.SortOrder> sortTypes = SortTypeSelectDialog.radioToSortType;
                SortTypeSelectDialogBinding binding = dialog.binding;
                Intrinsics.checkNotNull(binding);
                // An unchecked radio group, or an id missing from the radio-to-sort map, falls
                // back to DEFAULT instead of storing nothing.
                AccountSettings.SortOrder sortType = sortTypes.get(binding.sortTypeGroup.getCheckedRadioButtonId());
                if (sortType == null) {
                    sortType = AccountSettings.SortOrder.DEFAULT;
                }
                // A null sortingIn maps to 0 and throws the uninitialized-property exception; a
                // set value maps to its ordinal plus one, so the first constant gives 1.
                int sortingIn = dialog.sortingIn == null ? 0 : dialog.sortingIn.ordinal() + 1;
                if (sortingIn == 0) {
                    Intrinsics.throwUninitializedPropertyAccessException("sortingIn");
                    throw null;
                }
                int ordinal = EnumOrdinals.ordinal(sortingIn) - 1;
                // A mapped ordinal of 0 writes under the user-list key, 1 or 2 write under the
                // channel-list key, and any other value writes nothing but still dismisses the
                // dialog.
                if (ordinal != 0) {
                    if (ordinal == 1 || ordinal == 2) {
                        PreferenceStore settings = dialog.settings;
                        if (settings == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("settings");
                            throw null;
                        }
                        int listId = dialog.readSortPreferenceFlag();
                        // The sort order is stored by enum name, so renaming a SortOrder constant
                        // orphans the saved value; apply writes asynchronously.
                        settings.prefs.edit().putString(settings.channelListSortKey(listId), sortType.name()).apply();
                    }
                } else {
                    PreferenceStore settings = dialog.settings;
                    if (settings == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("settings");
                        throw null;
                    }
                    int listId = dialog.readSortPreferenceFlag();
                    settings.prefs.edit().putString(settings.userListSortKey(listId), sortType.name()).apply();
                }
                SortTypeSelectDialog.SortTypeLauncher.dismiss();
                return;
            }
            case 1: {
                AccountsActivity activity = (AccountsActivity) this.target;
                activity.getViewModel().setAccountType(Account.AccountType.LOCAL);
                return;
            }
            case 2: {
                ChangePriorityConfirmDialog dialog = (ChangePriorityConfirmDialog) this.target;
                // The controller comes from a lazy delegate; if it yields null, the click does
                // nothing.
                DialogController dialogController = (DialogController) dialog.callRequestService$delegate.getValue();
                if (dialogController != null) {
                    dialogController.removeDialog(ChangePriorityConfirmDialog.class);
                }
                return;
            }
            case 3: {
                MessageListFragment fragment = (MessageListFragment) this.target;
                MessageListViewModel viewModel = fragment.getViewModel();
                // Emptying the pending-deletion list first means observers woken by the re-emit
                // below see no selection.
                viewModel.toBeDeleted = kotlin.collections.EmptyList.INSTANCE;
                androidx.lifecycle.MutableLiveData messages = viewModel.messagesLiveData;
                // re-emit the current value so observers redraw without the selection
                messages.setValue(messages.getValue());
                // The selected count is recomputed after the list is cleared, which brings it to
                // zero for the cleared selection.
                viewModel.updateSelectedCount();
                return;
            }
            case 4: {
                AddNoteDialog dialog = (AddNoteDialog) this.target;
                FragmentActivity activity = dialog.getActivity();
                if (activity != null) {
                    WireUtils.hideKeyboard(activity, false);
                }
                dialog.dismiss();
                return;
            }
            case 5: {
                DialogFragment fragment = (TaskFilterFragment) this.target;
                fragment.dismiss();
                return;
            }
            case 6: {
                FdxCallActivity activity = (FdxCallActivity) this.target;
                FdxCallViewModel viewModel = activity.getUserListViewModel();
                // The cancel log is posted before anything else, then the call is stopped, then
                // PTT and recording are stopped, and the activity finishes last, so all three run
                // while the screen still exists.
                EventBus.post(LogPttOffOnCancel.INSTANCE);
                viewModel.stopCall();
                viewModel.callFeature.dispatch(StopPttAndRecordingAction.INSTANCE);
                activity.finish();
                return;
            }
            case 7: {
                WelsaFenListFragment fragment = (WelsaFenListFragment) this.target;
                WelsaFen welsaFen = fragment.activeTour;
                if (welsaFen != null) {
                    WelsaFenAction action = WelsaFenAction.SKIP;
                    // The details string names the first UNVISITED point in tour order. For
                    // example, points VISITED, UNVISITED "Gate" and UNVISITED "Door" give "Gate".
                    // A null point list, no unvisited point, or a null name each give "".
                    Iterable points = welsaFen.getGeoPoints();
                    String details;
                    if (points != null) {
                        Object firstUnvisited = null;
                        for (Object point : points) {
                            if (((Point2) point).getStatus() == Point2.Status.UNVISITED) {
                                firstUnvisited = point;
                                break;
                            }
                        }
                        Point2 nextPoint = (Point2) firstUnvisited;
                        if (nextPoint != null) {
                            details = nextPoint.getPointName();
                            if (details == null) {
                                details = "";
                            }
                        } else {
                            details = "";
                        }
                    } else {
                        details = "";
                    }
                    ServiceContainer container = AppComponentHolder.instance;
                    // A null global component holder throws here, before any dialog is requested.
                    Intrinsics.checkNotNull(container);
                    DialogController dialogController = container.getComponent(DialogController.class);
                    if (dialogController != null) {
                        Bundle bundle = new Bundle();
                        // These keys must match what ConfirmWelsaFenActionDialog reads. The
                        // action sent from here is always SKIP.
                        bundle.putSerializable("guard_tours_action_type", action);
                        bundle.putString("guard_tours_action_message_details", details);
                        dialogController.addDialog(ConfirmWelsaFenActionDialog.class, bundle);
                    }
                }
                return;
            }
            case 8: {
                GpsPermissionDialog dialog = (GpsPermissionDialog) this.target;
                // The listener is notified before dismiss, so it runs while the dialog is still
                // showing.
                dialog.listener.onConfirmed();
                dialog.dismiss();
                return;
            }
            case 9: {
                UserDeepFragment fragment = (UserDeepFragment) this.target;
                fragment.advanceRouteStep(false);
                return;
            }
            default: {
                WaypointCreateFragment fragment = (WaypointCreateFragment) this.target;
                // XOR with true flips the flag, and the visibility update reads the new value.
                fragment.expanded ^= true;
                fragment.updateFieldVisibility();
                return;
            }
        }
    }
}
