/*
 * Maps a click to one of fourteen actions, chosen by the index given to the constructor and
 * applied to the stored object. Each branch casts `target` to its expected type, so the wrong
 * pairing throws `ClassCastException` on click. Most branches null-check the target and then
 * dispatch an action, dismiss something or finish a screen. Case 0 does the most work. It reads
 * three selection lists from the group dialog and gathers their checked items. It merges role
 * holders and workgroup members into one ordered set of user ids, splits the offline option from
 * the channels, then posts and dispatches the resulting selection.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.accounts.AccountsViewModel;
import actions.ActionHandler;
import backgroundlocation.PermissionDeniedAskAgainLog;
import com.norvivex.flex.app.Preferences;
import com.norvivex.flex.app.permissions.background_location.BackgroundLocationPermissionFragment;
import com.norvivex.flex.dto.Account;
import com.norvivex.flex.features.accounts.AccountsActivity;
import com.norvivex.flex.features.accounts.AccountsSelectDialog;
import com.norvivex.flex.features.fdx_call.presentation.view.FdxCallDialogOut;
import com.norvivex.flex.features.individual_call.view.BrideVelActivity;
import com.norvivex.flex.features.map.dialogs.nightmode.MapNightModeDialog;
import com.norvivex.flex.features.ptvm_call.ui.view.TTPtvMActivity;
import com.norvivex.flex.features.reset_password.ResetPasswordActivity;
import com.norvivex.flex.features.video_call_norvivex.dialog.TTVideoCallDialog;
import com.norvivex.flex.legacy.databinding.CallGroupSelectionDialogBinding;
import app.conference3.ConferenceCallViewHolder;
import app.connect.AppComponentHolder;
import app.connect.ServiceContainer;
import dialog.DialogController;
import app.dispatch7.EmergencyViewModel;
import app.dispatch7.ErrorMapper;
import app.dispatch7.EventConsumer;
import app.dispatch7.FinishLog;
import app.dispatch7.StateUpdater;
import app.aldalix.CallExitAlternateAction;
import app.feature3.FeatureWrapper;
import app.bridevel.BrideVelPlugin;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;
import app.callbacks2.LoginFragment;
import app.braderel.CalriRenFragment;
import app.callbacks6.CameraStopper;
import app.userprofile3.UserRoleHolder;
import app.selection.GroupSelection;
import app.call.selection.GroupSelectionAdapter;
import app.call.selection.GroupSelectionItem;
import app.call.selection.UserRolesSelectionAdapter;
import app.call.selection.UserRolesSelectionItem;
import app.call.selection.WorkgroupsSelectionAdapter;
import app.call.selection.WorkgroupsSelectionItem;
import beacon.presenter.AccountSettings;
import userlist.UserListFeature;
import download.EventBus;
import app.videocall.state.CallEndHandler;
import app.route.DeleteWaypointAction;
import app.route.WaypointCreateFragment;
import workgroups2.Workgroup;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Click listener that runs one of several handlers, chosen by {@code caseIndex}, on {@code target}.
 */
public final class RouterClickListener implements View.OnClickListener {
    /**
     * Stores the index and target as given. Their types are checked only by the casts in
     * `onClick`.
     */
    public RouterClickListener(Object target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    /**
     * Every branch ends with `return`, so branches never fall through. Indexes outside 0 to 12 run
     * `default`.
     */
    @Override
    public final void onClick(View v) {
        // Used only by case 4, where it holds the selected account found by each of its two
        // searches.
        Object obj = null;
        switch (caseIndex) {
            case 0: {
                CallGroupSelectionDialog callGroupSelectionDialog = (CallGroupSelectionDialog) target;
                CallGroupSelectionDialog.Companion launcher = CallGroupSelectionDialog.Companion;
                Intrinsics.checkNotNullParameter(callGroupSelectionDialog, "this$0");
                CallGroupSelectionDialogBinding callGroupSelectionDialogBinding = callGroupSelectionDialog.binding;
                Intrinsics.checkNotNull(callGroupSelectionDialogBinding);
                RecyclerView.Adapter<?> e = callGroupSelectionDialogBinding.groupSelectionList.getAdapter();
                // An adapter of another type counts as absent, and an absent list yields an empty
                // id list below.
                GroupSelectionAdapter groupSelectionAdapter = e instanceof GroupSelectionAdapter ? (GroupSelectionAdapter) e : null;
                List list = null;
                Iterable roleNames = null;
                List list3 = null;
                Object element = null;
                // ids of the checked channels
                if (groupSelectionAdapter != null) {
                    ArrayList arrayList = new ArrayList();
                    Iterator iterator = groupSelectionAdapter.items.iterator();
                    while (iterator.hasNext()) {
                        element = iterator.next();
                        GroupSelectionItem groupSelectionItem = (GroupSelectionItem) element;
                        if (groupSelectionItem.isChecked) {
                            arrayList.add(element);
                        }
                    }
                    // The capacity hint comes from the filtered list's size, with 10 used when the
                    // size is unknown. It only presizes the list.
                    list = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(arrayList, 10));
                    iterator = arrayList.iterator();
                    while (iterator.hasNext()) {
                        list.add(Integer.valueOf(((GroupSelectionItem) iterator.next()).getChannelId()));
                    }
                }
                // Falling back to `EmptyList` keeps later code free of null checks when the
                // adapter is missing.
                if (list == null) {
                    list = EmptyList.INSTANCE;
                }
                // names of the checked user roles
                CallGroupSelectionDialogBinding callGroupSelectionDialogBinding2 = callGroupSelectionDialog.binding;
                Intrinsics.checkNotNull(callGroupSelectionDialogBinding2);
                RecyclerView.Adapter<?> e2 = callGroupSelectionDialogBinding2.userRolesList.getAdapter();
                UserRolesSelectionAdapter userRolesSelectionAdapter = e2 instanceof UserRolesSelectionAdapter ? (UserRolesSelectionAdapter) e2 : null;
                if (userRolesSelectionAdapter != null) {
                    ArrayList arrayList2 = new ArrayList();
                    Iterator iterator2 = userRolesSelectionAdapter.items.iterator();
                    while (iterator2.hasNext()) {
                        element = iterator2.next();
                        UserRolesSelectionItem userRolesSelectionItem2 = (UserRolesSelectionItem) element;
                        if (userRolesSelectionItem2.isChecked) {
                            arrayList2.add(element);
                        }
                    }
                    ArrayList list2 = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(arrayList2, 10));
                    // Names are kept as an `Iterable` because they are only searched with
                    // `contains` below.
                    roleNames = list2;
                    iterator2 = arrayList2.iterator();
                    while (iterator2.hasNext()) {
                        list2.add(((UserRolesSelectionItem) iterator2.next()).getName());
                    }
                }
                if (roleNames == null) {
                    roleNames = EmptyList.INSTANCE;
                }
                // ids of the checked workgroups
                CallGroupSelectionDialogBinding callGroupSelectionDialogBinding3 = callGroupSelectionDialog.binding;
                Intrinsics.checkNotNull(callGroupSelectionDialogBinding3);
                RecyclerView.Adapter<?> e3 = callGroupSelectionDialogBinding3.workgroupsList.getAdapter();
                WorkgroupsSelectionAdapter workgroupsSelectionAdapter = e3 instanceof WorkgroupsSelectionAdapter ? (WorkgroupsSelectionAdapter) e3 : null;
                if (workgroupsSelectionAdapter != null) {
                    ArrayList arrayList3 = new ArrayList();
                    Iterator iterator3 = workgroupsSelectionAdapter.items.iterator();
                    while (iterator3.hasNext()) {
                        element = iterator3.next();
                        WorkgroupsSelectionItem workgroupsSelectionItem2 = (WorkgroupsSelectionItem) element;
                        if (workgroupsSelectionItem2.isChecked) {
                            arrayList3.add(element);
                        }
                    }
                    ArrayList list4 = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(arrayList3, 10));
                    list3 = list4;
                    iterator3 = arrayList3.iterator();
                    while (iterator3.hasNext()) {
                        list4.add(Integer.valueOf(((WorkgroupsSelectionItem) iterator3.next()).getId()));
                    }
                }
                if (list3 == null) {
                    list3 = EmptyList.INSTANCE;
                }
                // users holding a checked role plus members of the checked workgroups
                Set<Number> values = new LinkedHashSet<>();
                Iterable users = callGroupSelectionDialog.userRoles;

                ArrayList list6 = new ArrayList();
                Iterator iterator4 = users.iterator();
                while (iterator4.hasNext()) {
                    element = iterator4.next();
                    UserRoleHolder userRoleHolder = (UserRoleHolder) element;
                    Number number = userRoleHolder.getUserId();
                    number.intValue();
                    // A user is kept only when CollectionsKt.contains returns true for its role.
                    if (!kotlin.collections.CollectionsKt.contains(roleNames, userRoleHolder.getRole()))
                        number = null;
                    // Null here means the holder's role was not among the checked names, so it is
                    // skipped.
                    if (number != null) {
                        list6.add(number);
                    }
                }
                values.addAll(list6);
                Iterable workgroups3 = callGroupSelectionDialog.workgroups;
                ArrayList users3 = new ArrayList();
                for (Object element5 : workgroups3) {
                    // Uses the id list from the checked workgroups. Unchecked workgroups
                    // contribute no members.
                    if (list3.contains(((Workgroup) element5).getId())) {
                        users3.add(element5);
                    }
                }
                ArrayList users2 = new ArrayList();
                for (Object element6 : users3) {
                    kotlin.collections.CollectionsKt.addAll(users2, ((Workgroup) element6).getUserIds());
                }
                // Members are first deduplicated inside a mutable set. The outer set then removes
                // ids already added from roles.
                values.addAll(
                        kotlin.collections.CollectionsKt.toList(
                                kotlin.collections.CollectionsKt.toMutableSet(users2)
                        )
                );
                final List users4 = kotlin.collections.CollectionsKt.toList(values);

                // -1 stands for the offline option, not a channel
                List<Integer> channels = new ArrayList<>();
                for (Object element7 : list) {
                    int value = ((Number) element7).intValue();
                    // Any channel id equal to -1 is left out of the channel list. Its presence is
                    // recorded once, as a boolean, on the next line.
                    int i2 = (value == -1) ? 1 : 0;
                    if (i2 == 0) {
                        channels.add((Integer) element7);
                    }
                }
                boolean useOffline = list.contains(-1);
                // The same selection object goes to both the log event and the user-list action,
                // so both see identical channels and users.
                GroupSelection partial = new GroupSelection(channels, users4, useOffline);
                SubmitResultLog submitResultLog = new SubmitResultLog(partial);
                EventBus.post(submitResultLog);
                new FeatureWrapper<>(UserListFeature.class).dispatch(new SubmitGroupSelectionAction(partial));

                // The dialog is dismissed through its companion only after the selection has been
                // posted and dispatched.
                CallGroupSelectionDialog.Companion.dismiss();
                return;
            }
            case 1: {
                LoginFragment loginFragment = (LoginFragment) target;
                LoginFragment.Companion companion = LoginFragment.Companion;
                Intrinsics.checkNotNullParameter(loginFragment, "this$0");
                // Opens the `Preferences` screen from the login fragment, using the fragment's own
                // context.
                loginFragment.startActivity(new Intent(loginFragment.requireContext(), Preferences.class));
                return;
            }
            case 2: {
                BackgroundLocationPermissionFragment backgroundLocationPermissionFragment = (BackgroundLocationPermissionFragment) target;
                BackgroundLocationPermissionFragment.Companion companion4 = BackgroundLocationPermissionFragment.Companion;
                Intrinsics.checkNotNullParameter(backgroundLocationPermissionFragment, "this$0");
                // The ask-again log event is posted before the permission manager runs, so it is
                // logged even if `onAskAgain` throws.
                EventBus.post(PermissionDeniedAskAgainLog.INSTANCE);
                ((AccountSettings) backgroundLocationPermissionFragment.getPermissionManager()).onAskAgain();
                BackgroundLocationPermissionFragment.Companion companion2 = BackgroundLocationPermissionFragment.Companion;
                // The companion's shared state is reset after asking again.
                BackgroundLocationPermissionFragment.Companion.resetState();
                return;
            }
            case 3: {
                AccountsActivity accountsListFragment = (AccountsActivity) target;
                int initMarker = AccountsActivity.initMarker;
                Intrinsics.checkNotNullParameter(accountsListFragment, "this$0");
                // The server type is set on the view model before the form is bound.
                accountsListFragment.getViewModel().setAccountType(Account.AccountType.SERVER);
                // Binds a blank server account: unselected, empty text fields, and both numbers 0.
                // The form therefore starts empty before the mode is switched to ADD.
                accountsListFragment.bindAccount(new Account(false, "", "", 0, "", "", Integer.valueOf(0), Account.AccountType.SERVER));
                // `postValue` delivers the ADD mode on the main thread later, not at once.
                accountsListFragment.getViewModel().mode.postValue(AccountsViewModel.Mode.ADD);
                return;
            }
            case 4: {
                AccountsSelectDialog accountsSelectDialog = (AccountsSelectDialog) this.target;
                AccountsSelectDialog.Companion eventPoster = AccountsSelectDialog.Companion;
                Intrinsics.checkNotNullParameter(accountsSelectDialog, "this$0");
                Iterator iter = accountsSelectDialog.getAdapter().getAccounts().iterator();
                // This loop has no `break`, so after the loop `obj` holds the last selected
                // account in the adapter, or null if none is selected.
                while (true) {
                    if (iter.hasNext()) {
                        Object next = iter.next();
                        if (((Account) next).getSelected()) {
                            obj = next;
                        }
                        else
                            continue;
                    }
                    break;
                }
                Account account = (Account) obj;

                // Cleared so that the repository search below starts from "not found" and does not
                // inherit the adapter's result.
                obj = null;
                iter = accountsSelectDialog.getAccountsRepository().getAccounts().iterator();
                // Here the loop breaks on the first selected account in the repository.
                while (true) {
                    if (iter.hasNext()) {
                        Object next = iter.next();
                        if (((Account) next).getSelected()) {
                            obj = next;
                            break;
                        }
                        continue;
                    }
                    break;
                }
                Account account2 = (Account) obj;

                // switch only when the chosen account differs from the current one
                if (account != null && (!Intrinsics.areEqual(account, account2))) {
                    // Emits a single value on the io scheduler, so `ActionHandler` does its work
                    // off the main thread. Errors go to the shared reporter, and the subscription
                    // is tracked in the dialog's disposables.
                    accountsSelectDialog.disposables.add(io.reactivex.Observable.just(Integer.valueOf(1)).observeOn(io.reactivex.schedulers.Schedulers.io())
                            .subscribe(new ActionHandler(accountsSelectDialog, account, 1), SelectorHandler.ERROR_REPORTER_17));
                }
                // This runs whether or not a switch was scheduled, and before the scheduled work
                // may have finished.
                AccountsSelectDialog.Companion.post();
                return;
            }
            case 5: {
                FdxCallDialogOut callDialog = (FdxCallDialogOut) this.target;
                int initMarker = FdxCallDialogOut.initMarker;
                Intrinsics.checkNotNullParameter(callDialog, "this$0");
                CallExitAlternateAction exitAction = CallExitAlternateAction.INSTANCE;
                // Dispatches the alternate exit action to the outgoing call's holder. Unlike the
                // night-mode save, nothing is dismissed here.
                callDialog.callHolder.dispatch(exitAction);

                return;
            }
            case 6: {
                BrideVelActivity callActvty = (BrideVelActivity) this.target;
                int initMarker = BrideVelActivity.initMarker;
                Intrinsics.checkNotNullParameter(callActvty, "this$0");
                BrideVelPlugin plugin = callActvty.viewModel;
                // A missing view model means the click does not hang up and simply returns.
                if (plugin != null) {
                    plugin.getCallManager().hangUp();
                }

                return;
            }
            case 7: {
                MapNightModeDialog mapNightModeDialog = (MapNightModeDialog) this.target;

                MapNightModeDialog.Companion companion5 = MapNightModeDialog.Companion;
                Intrinsics.checkNotNullParameter(mapNightModeDialog, "this$0");
                // Removes the night-mode dialog without saving any colour. The container must
                // exist, but a missing `DialogController` is tolerated.
                ServiceContainer container = AppComponentHolder.instance;
                Intrinsics.checkNotNull(container);
                DialogController sessionComponent = container.getComponent(DialogController.class);
                if (sessionComponent != null) {
                    sessionComponent.removeDialog(MapNightModeDialog.class);
                    return;
                } else {
                    return;
                }
            }
            case 8: {
                WaypointCreateFragment waypointCreateFragment = (WaypointCreateFragment) target;

                int initMarker = WaypointCreateFragment.initMarker;
                Intrinsics.checkNotNullParameter(waypointCreateFragment, "this$0");
                DeleteWaypointAction action = DeleteWaypointAction.INSTANCE;
                // Dispatches the shared delete action to the fragment's map feature. Unlike the
                // save action, it carries no fragment data.
                waypointCreateFragment.mapFeature.dispatch(action);

                return;
            }
            case 9: {
                TTPtvMActivity tTPtvMActivity = (TTPtvMActivity) target;
                int initMarker = TTPtvMActivity.initMarker;
                Intrinsics.checkNotNullParameter(tTPtvMActivity, "this$0");
                CameraStopper instance = CameraStopper.INSTANCE;
                // Dispatches the camera-stop action to the activity's state holder.
                tTPtvMActivity.stateHolder.dispatch(instance);

                return;
            }
            case 10: {
                ConferenceCallViewHolder holder = (ConferenceCallViewHolder) this.target;

                Intrinsics.checkNotNullParameter(holder, "this$0");
                // Passes the holder's current user to its click callback, so the callback always
                // gets the row's bound user.
                holder.onClick.invoke(holder.user);
                return;
            }
            case 11: {
                ResetPasswordActivity resetActvty = (ResetPasswordActivity) this.target;

                int lastResult2 = ResetPasswordActivity.lastResult;
                Intrinsics.checkNotNullParameter(resetActvty, "this$0");
                // Finishes the reset screen without validating or hiding the keyboard.
                resetActvty.finish();
                return;
            }
            case 12: {
                TTVideoCallDialog newCallDialog = (TTVideoCallDialog) this.target;
                int initMarker = TTVideoCallDialog.initMarker;
                Intrinsics.checkNotNullParameter(newCallDialog, "this$0");
                // Dispatches a fresh `CallEndHandler` that refers back to the dialog.
                newCallDialog.getViewModel().dispatch(
                        new CallEndHandler(newCallDialog)
                );
                return;
            }
            default: {
                // Catches every index not listed above. Here the target is the presenter, not a
                // view.
                EmergencyViewModel emergencyViewModel = (EmergencyViewModel) target;

                String tag = CalriRenFragment.TAG;
                Intrinsics.checkNotNullParameter(emergencyViewModel, "$presenter");
                // `FinishLog` is posted before the stop request starts, so it is logged whether or
                // not stopping succeeds.
                EventBus.post(FinishLog.INSTANCE);
                // `onErrorReturn` comes before `compose` and the two `doOnNext` steps, so an error
                // is turned into an ordinary item and still reaches both the event and state
                // handlers. The bare `subscribe()` only starts the stream, and all effects come
                // from the `doOnNext` steps.
                emergencyViewModel
                        .repository
                        .getValue()
                        .stopCalriRen()
                        .onErrorReturn(new ErrorMapper(emergencyViewModel, 1))
                        .compose(emergencyViewModel.bindToLifecycle())
                        .doOnNext(
                                new EventConsumer(emergencyViewModel, 1)
                        )
                        .doOnNext(
                                new StateUpdater(emergencyViewModel, 1)
                        )
                        .subscribe();

                return;
            }
        }
    }

    /**
     * Selects the branch. It is fixed once the listener is built.
     */
    public final int caseIndex;
    /**
     * The object acted on, cast per branch on each click.
     */
    public final Object target;
}
