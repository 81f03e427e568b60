/*
 * Runs the click action for many unrelated screens through one View.OnClickListener. The
 * constructor stores a target object and a variant number. onClick switches on the variant, casts
 * the target to the type that case expects and runs that screen's action. Only the caller pairs a
 * variant with a target type, so a mismatch fails the cast at click time. Variants 0 to 14 have
 * their own cases, and any other number falls to the default case, which treats the target as an
 * RsmWarningDialog.
 */
package app.callbacks2;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.norvivex.flex.app.main.view.NavigationDrawerFragment;
import com.norvivex.flex.app.permissions.ProminentDisclosureActivity;
import com.norvivex.flex.common.view.user_list.ConnectedUsersButton;
import com.norvivex.flex.dto.Account;
import com.norvivex.flex.features.accounts.AccountsActivity;
import com.norvivex.flex.features.beacon_placement.presentation.dialog.BeaconPlacementMaintenanceDialog;
import com.norvivex.flex.features.individual_call.view.BrideVelDialogIn;
import com.norvivex.flex.features.logout.PasswordDialog;
import com.norvivex.flex.features.map.dialogs.mapgoto.MapGoToDialog;
import com.norvivex.flex.features.ptv_call.ui.view.TTPtvActivity;
import com.norvivex.flex.features.ptvm_call.ui.view.TTPtvMActivity;
import com.norvivex.flex.features.video_streams.view.VideoStreamsPlayerFragment;
import com.norvivex.flex.legacy.databinding.ActivityAccountsBinding;
import com.norvivex.flex.legacy.databinding.FragmentVideoStreamsPlayerBinding;
import com.norvivex.flex.ptt100.R;
import com.norvivex.flex.service.hardware.mediabutton.RsmWarningDialog;
import com.norvivex.ptvm.databinding.ActivityForceVideoNorvivexPtvmBinding;

import app.accounts.AccountsViewModel;
import app.beacon.BeaconEditViewModel;
import app.beacon.OnNextClickMessage;
import app.beacon.map.BeaconPlacementFragment;
import app.connect.AppComponentHolder;
import app.connect.ServiceContainer;
import app.connectionquality.CallbackDispatcher;
import app.dispatch.TaskDispatcher;
import app.emc.CreateIssueAction;
import app.emc.CreateIssueDialog;
import app.emergency5.ActionDispatcher;
import app.feature3.FeatureWrapper;
import app.renrarex.RenraRexFragment;
import app.observers.LogRequestLocationPermission;
import app.observers.ProminentDisclosureFragment;
import app.shortcuts2.ShortcutsFragment;
import app.ui.ContextUtilsKt;
import app.ui.listeners.BeaconSettingsDialog;
import app.ui.listeners.SettingsChangeListener;
import app.userlist2.UserListPopup;
import app.users2.UserManager;
import app.wire.WireUtils;
import beacon.model.FixedBeacon;
import presenter.BasePresenter;
import shortcut.CommunicationPresetShortcutView;
import shortcut.InitOnClickLog;
import ptv.call.video.StopCaptureAction;
import channel.state.ReleaseCallHandler;
import call2.CloseHandler;
import dialog.DialogController;
import download.EventBus;
import emergency2.EmergencyManager;
import kotlin.jvm.internal.Intrinsics;
import unnamed.SwitchDispatcher2;
import util.Disposables;

public final class ClickHandler implements View.OnClickListener {
    /**
     * Chooses the case in onClick; fixed at construction, so one handler always runs the same
     * action.
     */
    public final /* synthetic */ int variant;
    /**
     * Owner of the clicked view, cast in onClick to the type the variant needs; final, so every
     * click acts on the same object.
     */
    public final /* synthetic */ Object target;

    public /* synthetic */ ClickHandler(Object target, int variant) {
        this.variant = variant;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.variant) {
            case 0:
                NavigationDrawerFragment navigationDrawerFragment = (NavigationDrawerFragment) this.target;
                // Throws if the handler was built with a null target, before any side effect runs;
                // every case starts with this check.
                Intrinsics.checkNotNullParameter(navigationDrawerFragment, "this$0");
                // Only opens the drawer; nothing else on the fragment changes.
                navigationDrawerFragment.setDrawerOpen(true);
                return;
            case 1:
                ProminentDisclosureFragment prominentDisclosureFragment = (ProminentDisclosureFragment) this.target;
                Intrinsics.checkNotNullParameter(prominentDisclosureFragment, "this$0");
                // The request is logged before the system dialog is asked for. The permission list
                // comes from ProminentDisclosureActivity, and request code 1 is the code the
                // activity's permission-result callback receives.
                EventBus.log(LogRequestLocationPermission.INSTANCE);
                androidx.core.app.ActivityCompat.requestPermissions(prominentDisclosureFragment.requireActivity(), ProminentDisclosureActivity.LocationPermissionsHolder.getRequiredPermissions(), 1);
                return;
            case 2:
                AccountsActivity accountsActivity = (AccountsActivity) this.target;
                Intrinsics.checkNotNullParameter(accountsActivity, "this$0");
                // The binding is read again and null-checked before each field, so a null binding
                // makes the click throw before any Account is built.
                ActivityAccountsBinding activityAccountsBinding = accountsActivity.binding;
                Intrinsics.checkNotNull(activityAccountsBinding);
                // Name and address go through StringsKt.trim before use. Login and password below are
                // taken exactly as typed.
                String name = kotlin.text.StringsKt.trim(String.valueOf(activityAccountsBinding.editTextAlias.getText())).toString();
                ActivityAccountsBinding activityAccountsBinding2 = accountsActivity.binding;
                Intrinsics.checkNotNull(activityAccountsBinding2);
                String address = kotlin.text.StringsKt.trim(String.valueOf(activityAccountsBinding2.editTextServer.getText())).toString();
                ActivityAccountsBinding activityAccountsBinding3 = accountsActivity.binding;
                Intrinsics.checkNotNull(activityAccountsBinding3);
                // Text that is not a valid Int becomes port 0 instead of throwing. That covers an
                // empty field, "80a", or a number too large for Int, such as "99999999999".
                // Whether 0 is accepted is left to Account.isValid.
                Integer parsedPort = kotlin.text.StringsKt.toIntOrNull(String.valueOf(activityAccountsBinding3.editTextPort.getText()));
                int port = parsedPort != null ? parsedPort.intValue() : 0;
                ActivityAccountsBinding activityAccountsBinding4 = accountsActivity.binding;
                Intrinsics.checkNotNull(activityAccountsBinding4);
                String login = String.valueOf(activityAccountsBinding4.editTextUsername.getText());
                ActivityAccountsBinding activityAccountsBinding5 = accountsActivity.binding;
                Intrinsics.checkNotNull(activityAccountsBinding5);
                String password = String.valueOf(activityAccountsBinding5.editTextPassword.getText());
                ActivityAccountsBinding activityAccountsBinding6 = accountsActivity.binding;
                Intrinsics.checkNotNull(activityAccountsBinding6);
                // Only the server chip gives SERVER. Any other checked chip, or none checked
                // (getCheckedChipId then returns View.NO_ID), gives LOCAL.
                Account.AccountType accountType = activityAccountsBinding6.chipGroupAccountType.getCheckedChipId() == R.id.chipAccountTypeServer ? Account.AccountType.SERVER : Account.AccountType.LOCAL;
                ActivityAccountsBinding activityAccountsBinding7 = accountsActivity.binding;
                Intrinsics.checkNotNull(activityAccountsBinding7);
                // The local group field is parsed like the port, so blank or non-numeric text
                // gives 0 in the seventh argument.
                Integer parsedSecondaryPort = kotlin.text.StringsKt.toIntOrNull(String.valueOf(activityAccountsBinding7.editTextLocalGroup.getText()));
                Account account = new Account(false, name, address, port, login, password, Integer.valueOf(parsedSecondaryPort != null ? parsedSecondaryPort.intValue() : 0), accountType);
                // Invalid input only shows a toast and leaves the view model and its mode
                // untouched, so the form stays open.
                if (account.isValid()) {
                    AccountsViewModel viewModel = accountsActivity.getViewModel();
                    viewModel.getClass();
                    AccountsViewModel.Mode mode = (AccountsViewModel.Mode) viewModel.getMode().getValue();
                    // With no mode set nothing is stored, but the account list is still reposted
                    // and the mode still switched to SELECT below.
                    if (mode != null) {
                        if (mode == AccountsViewModel.Mode.ADD) {
                            // ADD stores the account and then selects it with false; EDIT stores
                            // nothing and only calls selectAccount with true.
                            viewModel.settingsRepository.addAccount(account);
                            viewModel.settingsRepository.selectAccount(account, false);
                        } else if (mode == AccountsViewModel.Mode.EDIT) {
                            viewModel.settingsRepository.selectAccount(account, true);
                        }
                    }
                    // postValue delivers to observers on a later main-thread pass, and the list
                    // posted is whatever the repository returns after the change.
                    viewModel.getAccounts().postValue(viewModel.settingsRepository.getAccounts());
                    viewModel.getMode().postValue(AccountsViewModel.Mode.SELECT);
                } else {
                    ContextUtilsKt.showToastResId(accountsActivity, R.string.settings_account_error, 0);
                }
                // Runs after both valid and invalid input, so the keyboard is hidden even when the
                // error toast shows.
                WireUtils.hideKeyboard(accountsActivity, false);
                return;
            case 3:
                BeaconPlacementFragment beaconPlacementFragment = (BeaconPlacementFragment) this.target;
                Intrinsics.checkNotNullParameter(beaconPlacementFragment, "this$0");
                BeaconEditViewModel viewModel2 = beaconPlacementFragment.getViewModel();
                viewModel2.getClass();
                // The click is logged before the selection moves.
                EventBus.log(OnNextClickMessage.INSTANCE);
                // The selected beacon's position in beacons plus one is passed to RangesKt.coerceIn with 0
                // and the list size. The result is used directly as an index, so beacons must not
                // be empty.
                int nextIndex = kotlin.ranges.RangesKt.coerceIn(kotlin.collections.CollectionsKt.indexOf(viewModel2.beacons, viewModel2.currentBeacon.getValue()) + 1, 0, EventBus.getLastIndex(viewModel2.beacons));
                // With three beacons and the second selected, indexOf gives 1 and the new index is
                // 2. If the current beacon is not in beacons, indexOf gives -1, plus one is 0, so
                // the first beacon is chosen.
                viewModel2.currentBeacon.setValue(viewModel2.beacons.get(nextIndex));
                Object selected = viewModel2.currentBeacon.getValue();
                Intrinsics.checkNotNull(selected);
                // currentBeacon is expected to hold a FixedBeacon; it was just set from beacons,
                // so it is non-null unless the list holds null.
                FixedBeacon fixedBeacon = (FixedBeacon) selected;
                Object edited = viewModel2.savedBeacon.getValue();
                Intrinsics.checkNotNull(edited);
                // The edited beacon is copied with id, name and note taken from the new
                // selection. Both the selected and the edited value must be non-null.
                FixedBeacon editedBeacon = (FixedBeacon) edited;
                // Level, position, placed status, battery level and last-seen time stay those of
                // the edited beacon.
                viewModel2.savedBeacon.setValue(editedBeacon.copy(fixedBeacon.getId(), editedBeacon.getLevel(), editedBeacon.getPosition(), fixedBeacon.getName(), fixedBeacon.getNote(), editedBeacon.getPlacedStatus(), editedBeacon.getBatteryLevel(), editedBeacon.getLastSeen()));
                return;
            case 4:
                BeaconPlacementMaintenanceDialog beaconPlacementMaintenanceDialog = (BeaconPlacementMaintenanceDialog) this.target;
                Intrinsics.checkNotNullParameter(beaconPlacementMaintenanceDialog, "this$0");
                Context requireContext = beaconPlacementMaintenanceDialog.requireContext();
                Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
                // Opens a BeaconSettingsDialog filled from buildFilter. The SettingsChangeListener
                // it gets is built around this maintenance dialog.
                new BeaconSettingsDialog(requireContext, beaconPlacementMaintenanceDialog.buildFilter(), new SettingsChangeListener(beaconPlacementMaintenanceDialog)).show();
                return;
            case 5:
                CommunicationPresetShortcutView communicationPresetShortcutView = (CommunicationPresetShortcutView) this.target;
                Intrinsics.checkNotNullParameter(communicationPresetShortcutView, "this$0");
                // The click is logged before the presenter is touched.
                EventBus.log(InitOnClickLog.INSTANCE);
                BasePresenter basePresenter = communicationPresetShortcutView.presenter;
                // presenter is a late-initialised property. If it is unset, the click throws an
                // uninitialised-property exception naming "presenter".
                if (basePresenter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("presenter");
                    throw null;
                }
                // When the feature is not ready, the click stops it; when it is ready, the click
                // only logs.
                if (!basePresenter.isFeatureReady()) {
                    BasePresenter basePresenter2 = communicationPresetShortcutView.presenter;
                    if (basePresenter2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("presenter");
                        throw null;
                    }
                    basePresenter2.onFeatureStop();
                }
                return;
            case 6:
                CreateIssueDialog createIssueDialog = (CreateIssueDialog) this.target;
                Intrinsics.checkNotNullParameter(createIssueDialog, "this$0");
                EditText nameInput = createIssueDialog.titleInput;
                // Stays null when the input view or its text is missing, and TextUtils.isEmpty
                // treats null as empty.
                String issueName = null;
                if (nameInput != null) {
                    Editable text = nameInput.getText();
                    if (text != null) {
                        issueName = text.toString();
                    }
                }
                boolean valid = true;
                if (TextUtils.isEmpty(issueName)) {
                    valid = false;
                } else {
                    Intrinsics.checkNotNull(issueName);
                    // A non-empty name is still rejected when it is empty once its spaces are removed.
                    if (issueName.replace(" ", "").length() <= 0) {
                        valid = false;
                    }
                }
                if (valid) {
                    // The raw text goes to CreateIssueAction, so " a " is sent with its spaces.
                    // The keyboard is hidden only if the dialog still has an activity, and the
                    // dialog is then dismissed.
                    createIssueDialog.featureLoader.withFeature(new CreateIssueAction(issueName, createIssueDialog));
                    FragmentActivity activity = createIssueDialog.getActivity();
                    if (activity != null) {
                        WireUtils.hideKeyboard(activity, false);
                    }
                    createIssueDialog.dismiss();
                    return;
                }
                // A rejected name keeps the dialog open. The root layout shakes, the field is
                // cleared and the empty-name hint is shown; each step is skipped when its view is
                // null.
                View view2 = createIssueDialog.rootLayout;
                if (view2 != null) {
                    Context context = view2.getContext();
                    if (context != null) {
                        view2.startAnimation(AnimationUtils.loadAnimation(context, R.anim.shake_horizontal));
                    }
                }
                TextView textView2 = createIssueDialog.titleInput;
                if (textView2 != null) {
                    textView2.setText("");
                }
                TextView textView3 = createIssueDialog.titleInput;
                if (textView3 != null) {
                    textView3.setHint(R.string.empty_newtask_name);
                    return;
                }
                return;
            case 7:
                RenraRexFragment renraRexFragment = (RenraRexFragment) this.target;
                Intrinsics.checkNotNullParameter(renraRexFragment, "this$0");
                // The first click only arms the fragment. While armed, each click sends
                // ReleaseCallHandler, but only if viewModel is set. clickArmed is never reset
                // here, so every click after the first sends.
                if (renraRexFragment.clickArmed) {
                    if (renraRexFragment.viewModel != null) {
                        // A new FeatureWrapper for EmergencyManager is built on each send.
                        new FeatureWrapper(EmergencyManager.class).send(ReleaseCallHandler.INSTANCE);
                        return;
                    }
                    return;
                }
                renraRexFragment.clickArmed = true;
                return;
            case 8:
                BrideVelDialogIn brideVelDialogIn = (BrideVelDialogIn) this.target;
                Intrinsics.checkNotNullParameter(brideVelDialogIn, "this$0");
                FragmentManager parentFragmentManager = brideVelDialogIn.getParentFragmentManager();
                // The dialog removes itself. commitAllowingStateLoss lets the removal go through
                // even after the host has saved its state, where a plain commit would throw.
                androidx.fragment.app.FragmentTransaction transaction = parentFragmentManager.beginTransaction();
                transaction.remove(brideVelDialogIn);
                transaction.commitAllowingStateLoss();
                // CloseHandler is passed to the call tracker only after the removal is committed.
                brideVelDialogIn.getCallTracker().withFeature(CloseHandler.INSTANCE);
                return;
            case 9:
                PasswordDialog passwordDialog = (PasswordDialog) this.target;
                Intrinsics.checkNotNullParameter(passwordDialog, "this$0");
                // The hint is set at once, before the user stream emits anything.
                passwordDialog.setHintResId(R.string.dialog_password_hint);
                // Each current user is mapped through SwitchDispatcher2, passed to a side-effect
                // step, and kept only if CallbackDispatcher.PASSWORD_ACCEPTED passes; survivors go
                // to TaskDispatcher and errors to the crash logger. The subscription joins the
                // dialog's disposables, and each click adds another one.
                Disposables.add(passwordDialog.disposables, passwordDialog.getUserManager().observeCurrentUser().map(new SwitchDispatcher2(passwordDialog, 16)).doOnNext(new com.norvivex.flex.features.fdx_call.domain.sip.CallbackDispatcher(passwordDialog, 8)).filter(CallbackDispatcher.PASSWORD_ACCEPTED).subscribe(new TaskDispatcher(passwordDialog, 4), ActionDispatcher.PASSWORD_CRASH_LOGGER_17));
                return;
            case 10:
                MapGoToDialog mapGoToDialog = (MapGoToDialog) this.target;
                Intrinsics.checkNotNullParameter(mapGoToDialog, "this$0");
                ServiceContainer serviceContainer = AppComponentHolder.instance;
                // AppComponentHolder.instance must be set before the click, or this check throws.
                Intrinsics.checkNotNull(serviceContainer);
                DialogController dialogController = (DialogController) serviceContainer.getComponent(DialogController.class);
                // A missing DialogController only skips the removal; the keyboard is still hidden
                // below.
                if (dialogController != null) {
                    dialogController.removeDialog(MapGoToDialog.class);
                }
                // The keyboard is hidden only while the dialog is attached to an activity.
                FragmentActivity activity2 = mapGoToDialog.getActivity();
                if (activity2 != null) {
                    WireUtils.hideKeyboard(activity2, false);
                    return;
                }
                return;
            case 11:
                ShortcutsFragment shortcutsFragment = (ShortcutsFragment) this.target;
                Intrinsics.checkNotNullParameter(shortcutsFragment, "this$0");
                // Only turns rearrange mode off; nothing else in the view model changes.
                shortcutsFragment.getViewModel().rearrangeState.setValue(Boolean.FALSE);
                return;
            case 12:
                TTPtvActivity ptvActivity = (TTPtvActivity) this.target;
                Intrinsics.checkNotNullParameter(ptvActivity, "this$0");
                // The click hands StopCaptureAction to presenterHolder and does nothing else
                // itself.
                ptvActivity.presenterHolder.withFeature(StopCaptureAction.INSTANCE);
                return;
            case 13:
                TTPtvMActivity ptvmActivity = (TTPtvMActivity) this.target;
                Intrinsics.checkNotNullParameter(ptvmActivity, "this$0");
                UserListPopup userListPopup = ptvmActivity.userListView;
                // A toggle: a showing popup is dismissed, otherwise it opens anchored to the
                // connected-users button. userListView and binding must both be initialised, or
                // the click throws.
                if (userListPopup == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("userListView");
                    throw null;
                } else if (userListPopup.getShowing()) {
                    userListPopup.dismissPopup();
                    return;
                } else {
                    ActivityForceVideoNorvivexPtvmBinding activityForceVideoNorvivexPtvmBinding = ptvmActivity.binding;
                    if (activityForceVideoNorvivexPtvmBinding != null) {
                        ConnectedUsersButton connectedUsersButton = activityForceVideoNorvivexPtvmBinding.displayUserlistButton;
                        Intrinsics.checkNotNullExpressionValue(connectedUsersButton, "binding.displayUserlistButton");
                        userListPopup.show(connectedUsersButton);
                        return;
                    }
                    // Reached only when binding is null and the popup is not showing.
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            case 14:
                VideoStreamsPlayerFragment videoStreamsPlayerFragment = (VideoStreamsPlayerFragment) this.target;
                Intrinsics.checkNotNullParameter(videoStreamsPlayerFragment, "this$0");
                UserListPopup userListPopup2 = videoStreamsPlayerFragment.userListView;
                // Same toggle as the previous case. Here _binding is nullable and must be
                // non-null, or the assertion throws.
                if (userListPopup2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("userListView");
                    throw null;
                } else if (userListPopup2.getShowing()) {
                    userListPopup2.dismissPopup();
                    return;
                } else {
                    FragmentVideoStreamsPlayerBinding fragmentVideoStreamsPlayerBinding = videoStreamsPlayerFragment._binding;
                    Intrinsics.checkNotNull(fragmentVideoStreamsPlayerBinding);
                    ConnectedUsersButton connectedUsersButton2 = fragmentVideoStreamsPlayerBinding.userListButton;
                    Intrinsics.checkNotNullExpressionValue(connectedUsersButton2, "binding.displayUserlistButton");
                    userListPopup2.show(connectedUsersButton2);
                    return;
                }
            default:
                // Every variant not matched above ends here, not only 15. The dialog is removed
                // through DialogController, and the click does nothing when the controller is
                // absent.
                RsmWarningDialog rsmWarningDialog = (RsmWarningDialog) this.target;
                Intrinsics.checkNotNullParameter(rsmWarningDialog, "this$0");
                ServiceContainer serviceContainer2 = AppComponentHolder.instance;
                Intrinsics.checkNotNull(serviceContainer2);
                DialogController dialogController2 = (DialogController) serviceContainer2.getComponent(DialogController.class);
                if (dialogController2 != null) {
                    dialogController2.removeDialog(RsmWarningDialog.class);
                    return;
                }
                return;
        }
    }
}
