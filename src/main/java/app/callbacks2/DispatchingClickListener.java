/*
 * Routes a view click to one of twenty-six actions. The integer clickId given at construction
 * picks the action, and target holds the screen object that the action works on: an activity,
 * fragment, dialog, presenter or custom view. Each case casts target to the exact type it expects,
 * so an id paired with the wrong kind of target fails with ClassCastException on the first click.
 * The actions include submitting the login fields, finishing screens, stepping back through
 * beacons, toggling user-list popups, restarting a navigation timer and opening the map for an
 * emergency. Every case returns after its own work, so no case falls through into the next.
 */
package app.callbacks2;

import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.PopupWindow;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseActivity;
import app.accounts.AccountsViewModel;
import app.beacon.BeaconEditViewModel;
import app.beacon.OnPreviousClickMessage;
import app.beacon.map.BeaconPlacementFragment;
import app.call.flow.ActionDispatcher;
import app.config.UserProfile2;
import app.connect.AppComponentHolder;
import app.connect.ServiceContainer;
import app.debug.fileserver.DebugFileServerFragment;
import app.emc.CreateIssueDialog;
import app.emergency11.EmergencyViewModel;
import app.emergency11.IncomingEmergencyData;
import app.emergency11.OpenMapForSelectedLogMessage;
import app.emergency11.OpenMapInvalidGpsLogMessage;
import app.feature3.FeatureWrapper;
import app.features2.SensorCheckDismissAction;
import app.filter.SelectReceiversFragment;
import app.functions.UserDeepFragment;
import app.renrarex.RenraRexFragment;
import app.listing.IndoorTrainPresenter;
import app.solvenia.ValviRoFeature;
import app.map4.MapFeature;
import app.map6.MapFragment;
import app.migration.MigrationFeature;
import app.migration2.MigrationDialogClickHandler;
import app.multisend.MultiSendFragment;
import app.belvaren.PresetReceiverSelectFragment;
import app.shortcuts2.ShortcutsFragment;
import app.userlist.UserListPopup;
import app.wire.WireUtils;
import beacon.model.FixedBeacon;
import call2.StopHandler;
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventData;
import com.norvivex.flex.common.camera.PreviewTakenPictureActivity;
import com.norvivex.flex.common.view.user_list.ConnectedUsersButton;
import com.norvivex.flex.features.about.AboutActivity;
import com.norvivex.flex.features.accounts.AccountsActivity;
import com.norvivex.flex.features.emergency.view.IncomingEmergencyDialog;
import com.norvivex.flex.features.fdx_call.presentation.view.FdxCallActivity;
import com.norvivex.flex.features.individual_call.view.BrideVelDialogOut;
import com.norvivex.flex.features.logout.PasswordDialog;
import com.norvivex.flex.features.migration.settings.SettingsMigrationDialog;
import com.norvivex.flex.features.ptv_call.ui.view.TTPtvActivity;
import com.norvivex.flex.features.sensor_check.view.SensorCheckDialog;
import com.norvivex.flex.features.user_list.presentation.UserListViewModel;
import com.norvivex.flex.features.video_streams.view.VideoStreamsPlayerFragment;
import com.norvivex.flex.legacy.databinding.ActivityFdxCallBinding;
import com.norvivex.flex.legacy.databinding.ActivityForceVideoNorvivexBinding;
import com.norvivex.flex.legacy.databinding.FragmentLoginCredentialsInputBinding;
import dialog.DialogController;
import download.EventBus;
import presenter.BasePresenter;
import shortcut.CommunicationPresetShortcutView;
import shortcut.InitOnDeleteLog;
import statusmessage.shortcut.InitOnClickLog;
import statusmessage.shortcut.StatusMessageLayout;
import userlist2.SelectAllClickLogMessage;
import userlist2.UserListFragment;
import app.list.UserListAdapter;
import app.dispatch6.VersionCheckerFragment;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

public final class DispatchingClickListener implements View.OnClickListener {
    /**
     * Selects the switch branch. Values 0 to 24 have their own cases, and any other value reaches
     * the default video-player branch.
     */
    public final int clickId;
    /**
     * The object the chosen case acts on. Its runtime type must match the cast in the case picked
     * by clickId.
     */
    public final Object target;

    public DispatchingClickListener(Object target, int clickId) {
        this.clickId = clickId;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        EmergencyEventData.Gps gps;
        Integer floor;
        // Starts as null so that a null group Editable passes null as the third login argument.
        String server = null;
        switch (this.clickId) {
            case 0:
                LoginCredentialsInputFragment fragmentHost = (LoginCredentialsInputFragment) this.target;
                int loginDefaultIndex = LoginCredentialsInputFragment.DEFAULT_INDEX;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragmentHost, "this$0");
                LoginView.LoginViewListener loginViewListener = fragmentHost.listener;
                // If no listener is attached, the click does nothing and the fields are never
                // read.
                if (loginViewListener != null) {
                    FragmentLoginCredentialsInputBinding fragmentLoginCredentialsInputBinding = fragmentHost.binding;
                    // The view binding must still be present. Each field read checks it again and
                    // throws NullPointerException if the view has been torn down.
                    kotlin.jvm.internal.Intrinsics.checkNotNull(fragmentLoginCredentialsInputBinding);
                    Editable loginText = fragmentLoginCredentialsInputBinding.usernameInput.getText();
                    // A null Editable yields a null login rather than an empty string, and the
                    // password is handled the same way.
                    String login = loginText == null ? null : loginText.toString();
                    FragmentLoginCredentialsInputBinding fragmentLoginCredentialsInputBinding2 = fragmentHost.binding;
                    kotlin.jvm.internal.Intrinsics.checkNotNull(fragmentLoginCredentialsInputBinding2);
                    Editable passwordText = fragmentLoginCredentialsInputBinding2.passwordInput.getText();
                    String password = passwordText == null ? null : passwordText.toString();
                    FragmentLoginCredentialsInputBinding fragmentLoginCredentialsInputBinding3 = fragmentHost.binding;
                    kotlin.jvm.internal.Intrinsics.checkNotNull(fragmentLoginCredentialsInputBinding3);
                    Editable serverText = fragmentLoginCredentialsInputBinding3.groupInput.getText();
                    if (serverText != null) {
                        server = serverText.toString();
                    }
                    // Argument order is login, password, group.
                    loginViewListener.onResult(login, password, server);
                    return;
                }
                return;
            case 1:
                PreviewTakenPictureActivity previewActivity = (PreviewTakenPictureActivity) this.target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(previewActivity, "this$0");
                // -1 is Activity.RESULT_OK. The activity's own launch intent is passed back as the
                // result data, and then the activity closes.
                previewActivity.setResult(-1, previewActivity.getIntent());
                previewActivity.finish();
                return;
            case 2:
                BaseActivity aboutActivity = (AboutActivity) this.target;
                int aboutFlags = AboutActivity.NO_FLAGS;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(aboutActivity, "this$0");
                aboutActivity.finish();
                return;
            case 3:
                AccountsActivity accountsActivity = (AccountsActivity) this.target;
                int accountsState = AccountsActivity.INITIAL_STATE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(accountsActivity, "this$0");
                // LiveData.postValue sets SELECT on the main thread later, so observers see the
                // new mode only after this handler returns. The keyboard is hidden right away.
                accountsActivity.getViewModel().mode.postValue(AccountsViewModel.Mode.SELECT);
                WireUtils.hideKeyboard(accountsActivity, false);
                return;
            case 4:
                BeaconPlacementFragment beaconPlacementFragment = (BeaconPlacementFragment) this.target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(beaconPlacementFragment, "this$0");
                BeaconEditViewModel viewModel = beaconPlacementFragment.getViewModel();
                // Throws NullPointerException if the fragment has no view model, before anything
                // is posted to the bus.
                Objects.requireNonNull(viewModel);
                EventBus.r(OnPreviousClickMessage.INSTANCE);
                // step back one beacon, clamped to the list bounds
                int previousIndex = kotlin.ranges.RangesKt.coerceIn(kotlin.collections.CollectionsKt.indexOf(viewModel.beacons, viewModel.currentBeacon.getValue()) - 1, 0, kotlin.collections.CollectionsKt.getLastIndex(viewModel.beacons));
                viewModel.currentBeacon.setValue(viewModel.beacons.get(previousIndex));
                FixedBeacon currentBeacon = viewModel.currentBeacon.getValue();
                // The current and saved beacons must both be set; checkNotNull throws otherwise.
                kotlin.jvm.internal.Intrinsics.checkNotNull(currentBeacon);
                FixedBeacon savedBeacon = viewModel.savedBeacon.getValue();
                kotlin.jvm.internal.Intrinsics.checkNotNull(savedBeacon);
                // The saved beacon takes the id, name and note of the newly selected beacon. It
                // keeps its own level, position, placed status, battery level and last-seen
                // values, so placement data is not overwritten by stepping back.
                viewModel.savedBeacon.setValue(savedBeacon.copy(currentBeacon.getId(), savedBeacon.getLevel(), savedBeacon.getPosition(), currentBeacon.getName(), currentBeacon.getNote(), savedBeacon.getPlacedStatus(), savedBeacon.getBatteryLevel(), savedBeacon.getLastSeen()));
                return;
            case 5:
                MultiSendFragment multiSendFragment = (MultiSendFragment) this.target;
                MultiSendFragment.Companion factory = MultiSendFragment.Companion;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(multiSendFragment, "this$0");
                // requireActivity throws IllegalStateException if the fragment is not attached.
                // Otherwise the click behaves like a system back press.
                multiSendFragment.requireActivity().onBackPressed();
                return;
            case 6:
                SelectReceiversFragment selectReceiversFragment = (SelectReceiversFragment) this.target;
                SelectReceiversFragment.Companion companion = SelectReceiversFragment.Companion;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(selectReceiversFragment, "this$0");
                // The flag is set before updateSearchDecoration runs, so the refresh happens after
                // the state has changed.
                selectReceiversFragment.searchViewActive = true;
                selectReceiversFragment.updateSearchDecoration();
                return;
            case 7:
                PresetReceiverSelectFragment presetReceiverSelectFragment = (PresetReceiverSelectFragment) this.target;
                PresetReceiverSelectFragment.Companion companion2 = PresetReceiverSelectFragment.Companion;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(presetReceiverSelectFragment, "this$0");
                // Same back-press behaviour as the multi-send screen, and it also needs the
                // fragment to be attached.
                presetReceiverSelectFragment.requireActivity().onBackPressed();
                return;
            case 8:
                CommunicationPresetShortcutView communicationPresetShortcutView = (CommunicationPresetShortcutView) this.target;
                int shortcutViewVersion = CommunicationPresetShortcutView.VERSION;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(communicationPresetShortcutView, "this$0");
                EventBus.r(InitOnDeleteLog.INSTANCE);
                BasePresenter basePresenter = communicationPresetShortcutView.presenter;
                // An unset presenter raises UninitializedPropertyAccessException instead of being
                // skipped. The presenter is read again before onFeatureStart and checked the same
                // way.
                if (basePresenter == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("presenter");
                    throw null;
                } else if (basePresenter.isFeatureReady()) {
                    BasePresenter basePresenter2 = communicationPresetShortcutView.presenter;
                    if (basePresenter2 != null) {
                        basePresenter2.onFeatureStart();
                        return;
                    } else {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("presenter");
                        throw null;
                    }
                } else {
                    return;
                }
            case 9:
                DebugFileServerFragment debugFileServerFragment = (DebugFileServerFragment) this.target;
                int fileServerValue = DebugFileServerFragment.DEFAULT_VALUE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(debugFileServerFragment, "this$0");
                debugFileServerFragment.filePickerLauncher.launch("*/*");
                return;
            case 10:
                CreateIssueDialog createIssueDialog = (CreateIssueDialog) this.target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(createIssueDialog, "this$0");
                FragmentActivity issueActivity = createIssueDialog.getActivity();
                // getActivity is null once the dialog is detached. In that case the keyboard step
                // is skipped, but the dialog is still dismissed.
                if (issueActivity != null) {
                    WireUtils.hideKeyboard(issueActivity, false);
                }
                createIssueDialog.dismiss();
                return;
            case 11:
                IncomingEmergencyDialog incomingEmergencyDialog = (IncomingEmergencyDialog) this.target;
                IncomingEmergencyDialog.Companion companion3 = IncomingEmergencyDialog.Companion;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(incomingEmergencyDialog, "this$0");
                EmergencyViewModel emergencyViewModel = incomingEmergencyDialog.getViewModel();
                // Throws NullPointerException if the dialog has no view model.
                Objects.requireNonNull(emergencyViewModel);
                EventBus.d(OpenMapForSelectedLogMessage.INSTANCE);
                UserProfile2 userProfile = emergencyViewModel.userManager.getCurrentUser();
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(userProfile, "<this>");
                // The map opens only if the current user's allow_map flag is true. A null Boolean
                // fails the expression check and throws. When the flag is false, the click ends
                // with the emergency left open.
                Boolean allowMap = userProfile.getBooleanConfig("allow_map");
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(allowMap, "getBooleanConfig(U_ALLOW_MAP)");
                if (allowMap.booleanValue()) {
                    IncomingEmergencyData currentEvent = emergencyViewModel.selectedEvent.getValue();
                    if (currentEvent == null) {
                        gps = null;
                    } else {
                        gps = currentEvent.getLocation();
                    }
                    // A location at exactly 0.0, 0.0 counts as invalid. For example, lat 0.0 with
                    // lon 12.5 passes, but lat 0.0 with lon 0.0, or no location at all, goes to
                    // the invalid-GPS branch.
                    if (gps != null && ((gps.getLat() != 0.0d) || (gps.getLon() != 0.0d))) {
                        // selectedEvent is read a second time for the floor. A null event or a
                        // null floor passes null into the map arguments.
                        IncomingEmergencyData floorEvent = emergencyViewModel.selectedEvent.getValue();
                        if (floorEvent == null) {
                            floor = null;
                        } else {
                            floor = floorEvent.getFloor();
                        }
                        Bundle mapArgs = MapFragment.MapArgs.createEmergencyArgs(gps, floor);
                        // The map feature is launched by its canonical class name, with arguments
                        // carrying the emergency position and floor.
                        emergencyViewModel.featureLauncher.launch(MapFeature.class.getCanonicalName(), mapArgs);
                        // The emergency is finished only on this path, after the map launch has
                        // been requested.
                        emergencyViewModel.onEmergencyFinish(true);
                        return;
                    }
                    // When the location is missing or zero, the emergency stays open and no map is
                    // launched.
                    EventBus.w(OpenMapInvalidGpsLogMessage.INSTANCE);
                    return;
                }
                return;
            case 12:
                FdxCallActivity fdxCallActivity = (FdxCallActivity) this.target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fdxCallActivity, "this$0");
                // A null userListView raises UninitializedPropertyAccessException, so the popup
                // must be created before this button can be clicked.
                UserListPopup userListPopup = fdxCallActivity.userListView;
                if (userListPopup != null) {
                    // Toggle: if the popup is visible, it is dismissed and marked hidden. If not,
                    // it is shown. The visibility flag changes even when getPopupWindow returns
                    // null.
                    if (userListPopup.getVisible()) {
                        PopupWindow popupWindow = userListPopup.getPopupWindow();
                        if (popupWindow != null) {
                            popupWindow.dismiss();
                        }
                        userListPopup.setVisible(false);
                        return;
                    }
                    // A null binding raises UninitializedPropertyAccessException before the popup
                    // is shown.
                    ActivityFdxCallBinding activityFdxCallBinding = fdxCallActivity.binding;
                    if (activityFdxCallBinding != null) {
                        View usersButton = activityFdxCallBinding.callUsersButton;
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(usersButton, "binding.connectedUsersButtonFdxCallCallUsers");
                        PopupWindow dropDownWindow = userListPopup.getPopupWindow();
                        if (dropDownWindow != null) {
                            // The offsets are in pixels. The popup sits to the right of the button
                            // by its width plus 20 and is raised by its height minus 30. For
                            // example, a button 100 wide and 60 high gives x 120 and y -30.
                            dropDownWindow.showAsDropDown(usersButton, usersButton.getWidth() + 20, (-usersButton.getHeight()) + 30);
                        }
                        userListPopup.setVisible(true);
                        return;
                    }
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("userListView");
                throw null;
            case 13:
                RenraRexFragment renraRexFragment = (RenraRexFragment) this.target;
                RenraRexFragment.DisplayPositionArgs displayPositionArgs = RenraRexFragment.argsParser;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(renraRexFragment, "this$0");
                RenraRexFragment.ButtonsBindingHolder buttonsBindingHolder = renraRexFragment.bindingHolder;
                // toggle only when the list exists and its item animator is idle
                boolean animatorIdle;
                if (buttonsBindingHolder != null) {
                    RecyclerView.ItemAnimator itemAnimator = buttonsBindingHolder.buttonsRecycler.getItemAnimator();
                    // Idle means no animator is set or the animator is not running. A null holder
                    // counts as not idle.
                    animatorIdle = !(itemAnimator != null && itemAnimator.isRunning());
                } else {
                    animatorIdle = false;
                }
                // A click that arrives during an item animation, or before the holder exists, is
                // ignored.
                if (animatorIdle) {
                    RenraRexFragment.ButtonsBindingHolder buttonsBindingHolder2 = renraRexFragment.bindingHolder;
                    // 0 is View.VISIBLE. A visible channel list is hidden, and any other
                    // visibility shows it.
                    if (buttonsBindingHolder2 != null && buttonsBindingHolder2.buttonsRecycler.getVisibility() == 0) {
                        renraRexFragment.hideChannels();
                        return;
                    } else {
                        renraRexFragment.showChannels();
                        return;
                    }
                }
                return;
            case 14:
                BrideVelDialogOut brideVelDialogOut = (BrideVelDialogOut) this.target;
                int brideVelValue = BrideVelDialogOut.DEFAULT_VALUE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(brideVelDialogOut, "this$0");
                FragmentManager parentFragmentManager = brideVelDialogOut.getParentFragmentManager();
                // A transaction on the parent fragment manager is built for this dialog before the
                // call tracker runs StopHandler.
                androidx.fragment.app.FragmentTransaction transaction = parentFragmentManager.beginTransaction();
                transaction.remove(brideVelDialogOut);
                // commitAllowingStateLoss lets the removal go through even after the fragment
                // manager has saved its state, where commit would throw IllegalStateException.
                transaction.commitAllowingStateLoss();
                brideVelDialogOut.getCallTracker().withFeature(StopHandler.INSTANCE);
                return;
            case 15:
                UserDeepFragment userDeepFragment = (UserDeepFragment) this.target;
                int userDeepIndex = UserDeepFragment.NO_INDEX;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(userDeepFragment, "this$0");
                View playButton = userDeepFragment.playButton;
                if (playButton != null) {
                    // 8 is View.GONE. Each of the three navigation buttons is hidden only if its
                    // reference is set.
                    playButton.setVisibility(8);
                }
                View previousButton = userDeepFragment.previousButton;
                if (previousButton != null) {
                    previousButton.setVisibility(8);
                }
                View nextButton = userDeepFragment.nextButton;
                if (nextButton != null) {
                    nextButton.setVisibility(8);
                }
                // Any earlier timer is disposed first, so only one interval drives navigation at a
                // time.
                io.reactivex.disposables.Disposable disposable = userDeepFragment.navigationDisposable;
                if (disposable != null) {
                    disposable.dispose();
                }
                // Observable.interval emits every 3 seconds, with the first tick after 3 seconds,
                // and delivers ticks on the main thread to an ActionDispatcher built with this
                // fragment and id 3. The disposable is kept so that the next click can cancel it.
                userDeepFragment.navigationDisposable = io.reactivex.Observable.interval(3L, TimeUnit.SECONDS).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ActionDispatcher(userDeepFragment, 3));
                return;
            case 16:
                IndoorTrainPresenter indoorTrainPresenter = (IndoorTrainPresenter) this.target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(indoorTrainPresenter, "this$0");
                // Each click moves the training machine one state back.
                indoorTrainPresenter.trainingMachine.goPrevState();
                return;
            case 17:
                PasswordDialog passwordDialog = (PasswordDialog) this.target;
                PasswordDialog.LogoutLauncher logoutLauncher = PasswordDialog.launcher;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(passwordDialog, "this$0");
                FragmentActivity passwordActivity = passwordDialog.getActivity();
                if (passwordActivity != null) {
                    // Unlike the other dialogs in this listener, this one passes true to
                    // hideKeyboard.
                    WireUtils.hideKeyboard(passwordActivity, true);
                }
                DialogController dialogController = passwordDialog.getDialogController();
                // If there is no DialogController, the click ends after the keyboard step and the
                // dialog stays registered.
                if (dialogController != null) {
                    dialogController.removeDialog(PasswordDialog.class);
                    return;
                }
                return;
            case 18:
                SettingsMigrationDialog settingsMigrationDialog = (SettingsMigrationDialog) this.target;
                SettingsMigrationDialog.Companion companion4 = SettingsMigrationDialog.Companion;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(settingsMigrationDialog, "this$0");
                // The migration handler is passed to the wrapper first, and the dialog is removed
                // afterwards, so the handler runs while the dialog is still registered.
                new FeatureWrapper<>(MigrationFeature.class).ifAvailable(new MigrationDialogClickHandler(settingsMigrationDialog));
                ServiceContainer serviceContainer = AppComponentHolder.instance;
                // Throws NullPointerException if the global container has not been set, so the
                // dialog is not removed in that case.
                kotlin.jvm.internal.Intrinsics.checkNotNull(serviceContainer);
                DialogController dialogController2 = (DialogController) serviceContainer.getComponent(DialogController.class);
                if (dialogController2 != null) {
                    dialogController2.removeDialog(SettingsMigrationDialog.class);
                    return;
                }
                return;
            case 19:
                ShortcutsFragment shortcutsFragment = (ShortcutsFragment) this.target;
                int shortcutsIndex = ShortcutsFragment.INITIAL_INDEX;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(shortcutsFragment, "this$0");
                shortcutsFragment.openShortcutsSelector();
                return;
            case 20:
                TTPtvActivity tTPtvActivity = (TTPtvActivity) this.target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(tTPtvActivity, "this$0");
                app.userlist2.UserListPopup userListPanel = tTPtvActivity.userListView;
                if (userListPanel != null) {
                    // Works like the full-duplex call toggle, except that the popup object tracks
                    // its own showing state and is anchored through show.
                    if (userListPanel.getShowing()) {
                        userListPanel.dismissPopup();
                        return;
                    }
                    ActivityForceVideoNorvivexBinding activityForceVideoNorvivexBinding = tTPtvActivity.binding;
                    // A null binding raises UninitializedPropertyAccessException instead of
                    // showing the panel without an anchor.
                    if (activityForceVideoNorvivexBinding != null) {
                        ConnectedUsersButton connectedUsersButton = activityForceVideoNorvivexBinding.userListButton;
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(connectedUsersButton, "binding.displayUserlistButton");
                        userListPanel.show(connectedUsersButton);
                        return;
                    }
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("userListView");
                throw null;
            case 21:
                SensorCheckDialog sensorCheckDialog = (SensorCheckDialog) this.target;
                int sensorCheckPeriod = SensorCheckDialog.UNSET_PERIOD;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(sensorCheckDialog, "this$0");
                // If the controller value is null, the removal is skipped, but the action below is
                // still passed to the wrapper.
                DialogController dialogController3 = sensorCheckDialog.dialogController.getValue();
                if (dialogController3 != null) {
                    // The dialog is removed before the lone-worker action runs, and that action
                    // runs only if ValviRoFeature is available.
                    dialogController3.removeDialog(SensorCheckDialog.class);
                }
                new FeatureWrapper<>(ValviRoFeature.class).ifAvailable(new SensorCheckDismissAction(sensorCheckDialog));
                return;
            case 22:
                StatusMessageLayout statusMessageLayout = (StatusMessageLayout) this.target;
                int statusMessageValue = StatusMessageLayout.NO_VALUE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(statusMessageLayout, "this$0");
                EventBus.r(InitOnClickLog.INSTANCE);
                BasePresenter basePresenter3 = statusMessageLayout.presenter;
                // An unset presenter raises UninitializedPropertyAccessException. The presenter is
                // read again before onFeatureStop.
                if (basePresenter3 == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("presenter");
                    throw null;
                } else if (!basePresenter3.isFeatureReady()) {
                    BasePresenter basePresenter4 = statusMessageLayout.presenter;
                    if (basePresenter4 != null) {
                        basePresenter4.onFeatureStop();
                        return;
                    } else {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("presenter");
                        throw null;
                    }
                } else {
                    return;
                }
            case 23:
                UserListFragment userListFragment = (UserListFragment) this.target;
                String userListTag = UserListFragment.TAG;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(userListFragment, "this$0");
                UserListViewModel userListViewModel = userListFragment.getViewModel();
                // Throws NullPointerException if the fragment has no view model.
                Objects.requireNonNull(userListViewModel);
                EventBus.r(SelectAllClickLogMessage.instance);
                UserListAdapter usersPresenter = userListViewModel.getUsersPresenter();
                // An empty filtered list leaves the selection untouched and skips the refresh.
                if (!usersPresenter.filteredUsers.isEmpty()) {
                    // Toggle: with no selection, every filtered user is added. With any selection,
                    // the whole selection is cleared, including users outside the current filter.
                    // For example, filtered {A, B} with selected {} becomes {A, B}, and with
                    // selected {C} becomes {}.
                    if (usersPresenter.selectedUsers.isEmpty()) {
                        usersPresenter.selectedUsers.addAll(usersPresenter.filteredUsers);
                    } else {
                        usersPresenter.selectedUsers.clear();
                    }
                    // Rows are redrawn first, then updateSelectionState runs with the new
                    // selection.
                    usersPresenter.notifyDataSetChanged();
                    usersPresenter.updateSelectionState();
                    return;
                }
                return;
            case 24:
                VersionCheckerFragment versionCheckerFragment = (VersionCheckerFragment) this.target;
                VersionCheckerFragment.Companion companion5 = VersionCheckerFragment.Companion;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(versionCheckerFragment, "this$0");
                // The loading state is cleared before checkUpdate is called on the interactor.
                versionCheckerFragment.setLoadingState(false);
                versionCheckerFragment.getViewModel().versionUpdateInteractor.checkUpdate();
                return;
            default:
                // Every clickId outside 0 to 24 ends here, so the target must be a
                // VideoStreamsPlayerFragment.
                VideoStreamsPlayerFragment videoStreamsPlayerFragment = (VideoStreamsPlayerFragment) this.target;
                VideoStreamsPlayerFragment.Companion companion6 = VideoStreamsPlayerFragment.Companion;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(videoStreamsPlayerFragment, "this$0");
                videoStreamsPlayerFragment.getViewModel().stopPlayer();
                return;
        }
    }
}
