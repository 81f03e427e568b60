/*
 * Turns one click into one of seventeen actions. The action is fixed by the index given to the
 * constructor, and each action works on the object stored beside it. Each branch casts `target` to
 * the one type that branch expects, so the index and the object must be paired correctly when the
 * listener is built. Otherwise the first click throws `ClassCastException`. Most branches first
 * null-check the target, then read that object's view binding or state holder and do one of three
 * things: toggle views, dismiss a screen, or dispatch an action object. The `default` branch
 * handles any index not listed, including negative ones, as the user-list search case.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.broadcast2.BroadcastCallFragment;
import callrequest.CallRequestView;
import app.ui.listeners2.OnTileProgressClickEvent;
import app.channel3.ChannelListFragment;
import com.norvivex.flex.PreferenceStore;
import com.norvivex.flex.features.emergency.view.EmergencyBadgedView;
import com.norvivex.flex.features.fdx_call.presentation.view.FdxCallDialogIn;
import com.norvivex.flex.features.map.dialogs.nightmode.MapNightModeDialog;
import com.norvivex.flex.features.reset_password.ResetPasswordActivity;
import com.norvivex.flex.features.signature.CaptureSignature;
import com.norvivex.flex.legacy.databinding.ActivityResetPasswordBinding;
import com.norvivex.flex.legacy.databinding.CallGroupSelectionDialogBinding;
import com.norvivex.flex.legacy.databinding.ChannelListBinding;
import com.norvivex.flex.legacy.databinding.FragmentSelectReceiversBinding;
import com.norvivex.flex.legacy.databinding.MapNightModeDialogBinding;
import com.norvivex.flex.legacy.databinding.UserListBinding;
import com.norvivex.flex.legacy.databinding.ViewEmergencyBadgedBinding;
import app.connect.AppComponentHolder;
import app.connect.ServiceContainer;
import dialog.DialogController;
import app.aldalix.CallExitAction;
import app.feature3.FeatureWrapper;
import app.indoor5.IndoorFeature;
import app.actions3.EditIssueDetailsFragment;
import kotlin.jvm.internal.Intrinsics;
import app.callbacks2.LoginErrorDialogFragment;
import app.callbacks2.LoginFragment;
import app.map4.MapFeature;
import app.emc.OrderStatusDialog;
import app.userlist2.UserListPopup;
import app.multisend.SelectReceiversFragment;
import app.resetpassword.ResetPasswordAction;
import app.call.selection.GroupSelectionAdapter;
import app.call.selection.GroupSelectionItem;
import app.session2.ServiceLifecycleHandler;
import beacon.presenter.AccountSettings;
import userlist2.UserListFragment;
import download.EventBus;
import app.route.SaveWithColorAction;
import app.route.WaypointCreateFragment;
import app.wire.WireUtils;

import java.util.Iterator;
import java.util.regex.Pattern;

/**
 * Click listener that runs one of several handlers, chosen by {@code caseIndex}, on {@code target}.
 */
public final class ActionClickListener implements View.OnClickListener {

    /**
     * Chooses the branch in `onClick`. Values 0 to 15 select a named case and any other value
     * falls to `default`. It is final, so the behaviour of a listener never changes after it is
     * built.
     */
    public final int caseIndex;
    /**
     * The object the chosen branch acts on. It is typed `Object` because its real type depends on
     * `caseIndex`, and it is cast only when the click arrives.
     */
    public final Object target;

    /**
     * Stores the pair without checking it. A mismatch between the object's type and the index only
     * shows up on the first click.
     */
    public ActionClickListener(Object target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    /**
     * Ends each branch with `return` rather than `break`, so no branch can fall through into the
     * next one.
     */
    @Override
    public final void onClick(View v) {
        // Shared scratch slot, used only by case 0 to remember the first checked item. It starts
        // as null, meaning "none found".
        Object obj = null;
        switch (caseIndex) {
            case 0: {
                CallGroupSelectionDialog dialog = (CallGroupSelectionDialog) target;
                CallGroupSelectionDialog.Companion launcher = CallGroupSelectionDialog.Companion;
                // `checkNotNullParameter` throws `NullPointerException` when the target is null,
                // so a null target fails here before any binding is read.
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                CallGroupSelectionDialogBinding binding = dialog.binding;
                // The binding is null once the dialog's view is gone. A click after that point
                // throws instead of silently doing nothing.
                Intrinsics.checkNotNull(binding);
                RecyclerView.Adapter<?> adapter = binding.groupSelectionList.getAdapter();
                // If the list holds some other adapter or none, the branch does nothing and just
                // returns.
                GroupSelectionAdapter selectionAdapter = adapter instanceof GroupSelectionAdapter ? (GroupSelectionAdapter) adapter : null;
                if (selectionAdapter != null) {
                    // If any group is checked, uncheck all of them; otherwise check all.
                    Iterator<GroupSelectionItem> iter = selectionAdapter.items.iterator();
                    while (iter.hasNext()) {
                        Object next = iter.next();
                        if (((GroupSelectionItem) next).isChecked) {
                            obj = next;
                            break;
                        }
                    }
                    // `z` is true when at least one item was checked. Example: items [checked,
                    // unchecked] give z = true, so both become unchecked. Items [unchecked,
                    // unchecked] give z = false, so both become checked. An empty list leaves z
                    // false and changes nothing.
                    boolean z = obj != null;
                    Iterator<GroupSelectionItem> it = selectionAdapter.items.iterator();
                    while (it.hasNext()) {
                        GroupSelectionItem item = it.next();
                        item.isChecked = !z;
                    }
                    // The select-all button state is refreshed first, then `notifyDataSetChanged`
                    // redraws every row, because every item's flag may have changed.
                    selectionAdapter.updateSelectAllButtonState();
                    selectionAdapter.notifyDataSetChanged();
                }
                return;
            }
            case 1: {
                LoginErrorDialogFragment loginErrorDialogFragment = (LoginErrorDialogFragment) this.target;
                LoginErrorDialogFragment.LoginErrorDialogCompanion loginErrorDialogCompanion = LoginErrorDialogFragment.LoginErrorDialogCompanion;
                Intrinsics.checkNotNullParameter(loginErrorDialogFragment, "this$0");
                // Closes the login error dialog and does nothing else.
                loginErrorDialogFragment.dismiss();
                return;
            }
            case 2: {
                LoginFragment loginFragment = (LoginFragment) this.target;
                LoginFragment.Companion companion = LoginFragment.Companion;
                Intrinsics.checkNotNullParameter(loginFragment, "this$0");
                // Hands the click to the fragment's QR scan start.
                loginFragment.startQrScan();
                return;
            }
            case 3: {
                BroadcastCallFragment broadcastCallFragment = (BroadcastCallFragment) target;
                BroadcastCallFragment.Companion companion = BroadcastCallFragment.Companion;
                Intrinsics.checkNotNullParameter(broadcastCallFragment, "this$0");
                UserListPopup userListPopup = broadcastCallFragment.userListPopup;
                // A popup that was never set is reported as an uninitialized `userList` property
                // rather than as a plain null.
                if (userListPopup == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("userList");
                    throw null;
                } else if (userListPopup.getShowing()) {
                    userListPopup.dismissPopup();
                } else {
                    Intrinsics.checkNotNullExpressionValue(v, "it");
                    userListPopup.show(v);
                }
                return;
            }
            case 4: {
                app.ui.listeners2.CallRequestView callRequestView = (app.ui.listeners2.CallRequestView) this.target;
                int initMarker = app.ui.listeners2.CallRequestView.ZERO_VALUE;
                Intrinsics.checkNotNullParameter(callRequestView, "this$0");
                // The tile-click event is posted before the disposable is checked, so listeners
                // hear about the click even when nothing is running.
                EventBus.post(OnTileProgressClickEvent.INSTANCE);
                io.reactivex.disposables.Disposable disposable = callRequestView.disposable;
                // Disposes the running subscription if there is one. The field itself is not
                // cleared here, so a second click disposes the same object again.
                if (disposable != null) {
                    disposable.dispose();
                    return;
                } else {
                    return;
                }
            }
            case 5: {
                ChannelListFragment fragment = (ChannelListFragment) this.target;
                int initMarker = ChannelListFragment.initMarker;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                ChannelListBinding channelBinding = fragment.binding;
                Intrinsics.checkNotNull(channelBinding);
                // Setting iconified to false expands the channel search field.
                channelBinding.searchField.setIconified(false);
                return;
            }
            case 6: {
                SelectReceiversFragment receiverFragment = (SelectReceiversFragment) target;
                SelectReceiversFragment.Companion companion = SelectReceiversFragment.Companion;
                Intrinsics.checkNotNullParameter(receiverFragment, "this$0");
                // The flag is raised before the decorations are toggled, because
                // `toggleSearchDecorationVisibility` runs while search is already marked active.
                receiverFragment.searchViewActive = true;
                receiverFragment.toggleSearchDecorationVisibility();
                FragmentSelectReceiversBinding selectReceiversBinding = receiverFragment.binding;
                Intrinsics.checkNotNull(selectReceiversBinding);
                // The search field sits inside a nested `searchAndSort` binding, unlike the
                // channel and user lists where it hangs off the root binding.
                selectReceiversBinding.searchAndSort.searchField.setIconified(false);
                return;
            }
            case 7: {
                CheckBox checkBox = (CheckBox) target;
                int initMarker = EditIssueDetailsFragment.initMarker;
                Intrinsics.checkNotNullParameter(checkBox, "$checkbox");
                // The target here is the checkbox itself, so tapping the clicked view flips that
                // box's state.
                checkBox.setChecked(!checkBox.isChecked());
                return;
            }
            case 8: {
                OrderStatusDialog statusDialog = (OrderStatusDialog) target;
                int initMarker = OrderStatusDialog.initMarker;
                Intrinsics.checkNotNullParameter(statusDialog, "this$0");
                statusDialog.dismiss();
                return;
            }
            case 9: {
                EmergencyBadgedView badgedView = (EmergencyBadgedView) target;
                int initMarker = EmergencyBadgedView.initMarker;
                Intrinsics.checkNotNullParameter(badgedView, "this$0");
                // With one item or none, the container is always hidden. With two or more, the
                // click toggles it: a hidden container is shown and a visible one is hidden.
                // Example: 3 items with the container hidden leads to `show`.
                if (badgedView.adapter.getItemCount() <= 1) {
                    ViewEmergencyBadgedBinding binding = badgedView.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    CardView cardView = binding.eventsContainer;
                    Intrinsics.checkNotNullExpressionValue(cardView, "binding.eventsContainer");
                    EventBus.hide(cardView);
                    return;
                }
                ViewEmergencyBadgedBinding badgedBinding = badgedView.binding;
                if (badgedBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                CardView eventsContainer = badgedBinding.eventsContainer;
                Intrinsics.checkNotNullExpressionValue(eventsContainer, "binding.eventsContainer");
                if (!EventBus.isVisible(eventsContainer)) {
                    ViewEmergencyBadgedBinding emergencyBadgedBinding = badgedView.binding;
                    if (emergencyBadgedBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    CardView cvIncomingEmergencies = emergencyBadgedBinding.eventsContainer;
                    Intrinsics.checkNotNullExpressionValue(cvIncomingEmergencies, "binding.eventsContainer");
                    EventBus.show(cvIncomingEmergencies);
                } else {
                    ViewEmergencyBadgedBinding emergencyBadgedBinding2 = badgedView.binding;
                    if (emergencyBadgedBinding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    CardView cvIncomingEmergencies2 = emergencyBadgedBinding2.eventsContainer;
                    Intrinsics.checkNotNullExpressionValue(cvIncomingEmergencies2, "binding.eventsContainer");
                    EventBus.hide(cvIncomingEmergencies2);
                }
                return;
            }
            case 10: {
                FdxCallDialogIn fdxCallDialogIn = (FdxCallDialogIn) target;
                int initMarker = FdxCallDialogIn.initMarker;
                Intrinsics.checkNotNullParameter(fdxCallDialogIn, "this$0");
                // Dispatches the call-exit action to the incoming call's holder. The dialog itself
                // is not dismissed here.
                fdxCallDialogIn.callHolder.dispatch(CallExitAction.INSTANCE);
                return;
            }
            case 11: {
                IndoorFeature feature = (IndoorFeature) target;
                Intrinsics.checkNotNullParameter(feature, "$feature");
                // Forwards the click to the user presenter's centre-FAB handler.
                feature.getUserPresenter().onFabCenterClick();
                return;
            }
            case 12: {
                MapNightModeDialog nightModeDialog = (MapNightModeDialog) target;
                MapNightModeDialog.Companion companion1 = MapNightModeDialog.Companion;
                Intrinsics.checkNotNullParameter(nightModeDialog, "this$0");
                // RED is the default colour. Green is used only when red is unchecked and green is
                // checked, and blue only when neither red nor green is checked. If no button is
                // checked, RED is saved.
                AccountSettings.Color color2 = AccountSettings.Color.RED;
                MapNightModeDialogBinding nightModeDialogBinding = nightModeDialog.binding;
                Intrinsics.checkNotNull(nightModeDialogBinding);
                if (!nightModeDialogBinding.nightModeRed.isChecked()) {
                    MapNightModeDialogBinding binding2 = nightModeDialog.binding;
                    Intrinsics.checkNotNull(binding2);
                    if (binding2.nightModeGreen.isChecked()) {
                        color2 = AccountSettings.Color.GREEN;
                    } else {
                        MapNightModeDialogBinding binding3 = nightModeDialog.binding;
                        Intrinsics.checkNotNull(binding3);
                        if (binding3.nightModeBlue.isChecked()) {
                            color2 = AccountSettings.Color.BLUE;
                        }
                    }
                }
                // The settings field must be set before this click, or the uninitialized-property
                // exception is thrown and nothing is saved.
                PreferenceStore StoreSettings = nightModeDialog.settings;
                if (StoreSettings == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("settings");
                    throw null;
                }
                // Saves the enum constant's `name()`, for example "GREEN", under
                // "map_lighting_color". `apply()` writes asynchronously.
                StoreSettings.prefs.edit().putString("map_lighting_color", color2.name()).apply();

                // Dispatched after the preference is written, so the map feature can act on the
                // new colour. Only then is the dialog removed.
                new FeatureWrapper<>(MapFeature.class).dispatch(ServiceLifecycleHandler.INSTANCE);
                ServiceContainer serviceContainer = AppComponentHolder.instance;
                Intrinsics.checkNotNull(serviceContainer);
                DialogController dialogController = serviceContainer.getComponent(DialogController.class);
                // If no `DialogController` component is registered, the dialog is not removed and
                // the click ends quietly.
                if (dialogController != null) {
                    dialogController.removeDialog(MapNightModeDialog.class);
                }
                return;
            }
            case 13: {
                WaypointCreateFragment waypointCreateFragment = (WaypointCreateFragment) target;
                int initMarker = WaypointCreateFragment.initMarker;
                Intrinsics.checkNotNullParameter(waypointCreateFragment, "this$0");
                // The save action is given the whole fragment, so it reads the waypoint data from
                // the fragment itself.
                waypointCreateFragment.mapFeature.dispatch(new SaveWithColorAction(waypointCreateFragment));
                return;
            }
            case 14: {
                ResetPasswordActivity actvty = (ResetPasswordActivity) this.target;
                int lastResult = ResetPasswordActivity.lastResult;
                Intrinsics.checkNotNullParameter(actvty, "this$0");
                // The keyboard is hidden before any branch, so it closes on every path, including
                // the early finish.
                WireUtils.hideKeyboard(actvty, true);
                // A static `lastResult` of 0 means the screen just finishes without validating the
                // fields. Any other value runs validation and may submit.
                if (ResetPasswordActivity.lastResult == 0) {
                    actvty.finish();
                    return;
                }
                ActivityResetPasswordBinding actvBinding = actvty.binding;
                if (actvBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                String pswStr = actvBinding.etCurrentPassword.getText().toString();
                ActivityResetPasswordBinding binding4 = actvty.binding;
                if (binding4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                String strng = binding4.etNewPassword1.getText().toString();
                ActivityResetPasswordBinding binding5 = actvty.binding;
                if (binding5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                } else if (!Intrinsics.areEqual(strng, binding5.etNewPassword2.getText().toString())) {
                    actvty.setLastResult(13);
                    return;
                } else {
                    Boolean bool = actvty.useHash;
                    Intrinsics.checkNotNullExpressionValue(bool, "useHash");
                    // The length and pattern checks run only when `useHash` is true. When it is
                    // false, any matching pair of new passwords is submitted.
                    if (bool.booleanValue()) {
                        Intrinsics.checkNotNullParameter(strng, "pwd");
                        // This rejects 1 to 7 characters with result 14. An empty password passes
                        // this test, but then fails the pattern below (which needs 8 or more
                        // characters) and gets 15.
                        if (strng.length() > 0 && strng.length() < 8) {
                            actvty.setLastResult(14);
                            return;
                        }
                    }
                    Boolean flag = actvty.useHash;
                    Intrinsics.checkNotNullExpressionValue(flag, "useHash");
                    if (flag.booleanValue()) {
                        Intrinsics.checkNotNullParameter(strng, "psw");

                        // Requires all of the following: a digit, a lowercase letter, an uppercase
                        // letter, one of @!#$%&+=, no whitespace, and at least eight characters.
                        // Example: "Abcdef1!" matches, while "abcdef1!" has no uppercase and gets
                        // 15. The pattern is compiled anew on each click.
                        Pattern PASSWORD_PATTERN = Pattern.compile(
                                "\\A(?=\\S*?[0-9])(?=\\S*?[a-z])(?=\\S*?[A-Z])(?=\\S*?[@!#$%&+=])\\S{8,}\\z");
                        Intrinsics.checkNotNullExpressionValue(PASSWORD_PATTERN, "Pattern.compile(pattern)");
                        Pattern pattern = PASSWORD_PATTERN;
                        if (!pattern.matcher(strng).matches()) {
                            actvty.setLastResult(15);
                            return;
                        }
                    }
                    // Takes the new password first and the current one second. The action is
                    // dispatched only after every enabled check has passed.
                    ResetPasswordAction action = new ResetPasswordAction(actvty, strng, pswStr);
                    actvty.helperHolder.dispatch(action);
                    return;
                }
            }
            case 15: {
                CaptureSignature captureSignature = (CaptureSignature) this.target;
                // Finishes the signature screen directly, without the null check used in the other
                // branches.
                captureSignature.finish();
                return;
            }
            default: {
                UserListFragment fragment2 = (UserListFragment) this.target;
                String tag = UserListFragment.TAG;
                Intrinsics.checkNotNullParameter(fragment2, "this$0");
                // Catches every index not listed above. It marks search as active before updating
                // the decorations, then expands the search field.
                fragment2.searchViewActive = true;
                fragment2.updateSearchDecorations();
                UserListBinding binding7 = fragment2.binding;
                Intrinsics.checkNotNull(binding7);
                binding7.searchField.setIconified(false);
                return;
            }
        }
    }
}
