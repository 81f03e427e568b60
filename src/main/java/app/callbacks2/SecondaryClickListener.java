/*
 * Has the same design as the primary click listener: an action number chosen at construction
 * selects one branch of onClick. That branch casts the stored target to its own type and calls
 * into the screen. Numbers 0 to 16 have their own branches, and any other number falls to the
 * default branch, which expects a VideoStreamsCaptureFragment. The two debug config branches
 * validate the typed field name and push the value on the view model's IO scheduler. They observe
 * the outcome on its main scheduler and keep the subscription in the view model's disposables. The
 * other branches are single calls such as dismiss, navigate back or start an activity.
 */
package app.callbacks2;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.beacon.placement.BeaconPlacementFragment;
import app.callbacks4.DispatchAdapter;
import app.callbacks4.DispatchCallback;
import app.channel3.ChannelListFragment;
import app.chat.MessageListFragment;
import app.chat.ResultRunnable;
import app.connect.AppComponentHolder;
import app.connect.ServiceContainer;
import app.emc.OrderStatusDialog;
import app.gateway2.ConfigPushTask;
import app.navigation.BackPressHandler;
import app.route.SaveWaypointAction;
import app.route.WaypointCreateFragment;
import app.aldalix.ForwardPttAction;
import com.norvivex.flex.PreferenceStore;
import com.norvivex.flex.app.main.view.MainDrawerActivity;
import com.norvivex.flex.app.permissions.background_location.BackgroundLocationPermissionFragment;
import com.norvivex.flex.common.camera.TakePictureFromUsbCamera;
import com.norvivex.flex.features.about.AboutActivity;
import com.norvivex.flex.features.channel_list.zones_view.ZonesDialog;
import com.norvivex.flex.features.fdx_call.presentation.view.FdxCallDialogIn;
import com.norvivex.flex.features.guard_tour.ConfirmWelsaFenActionDialog;
import com.norvivex.flex.features.remote_picture.RenmeNixReceivedFragment;
import com.norvivex.flex.features.signature.CaptureSignature;
import com.norvivex.flex.features.video_streams.view.VideoStreamsCaptureFragment;
import com.norvivex.flex.legacy.databinding.ChannelListBinding;
import com.norvivex.flex.legacy.databinding.FragmentDebugServerConfigBinding;
import com.norvivex.flex.legacy.databinding.FragmentDebugUserConfigBinding;
import com.norvivex.flex.legacy.databinding.FragmentLoginCredentialsNoInputBinding;
import com.norvivex.flex.legacy.databinding.FragmentMessageListBinding;
import com.norvivex.flex.ptt100.R;

import debug.userconfig.DebugUserConfigFragment;
import debug.userconfig.DebugUserConfigViewModel;
import debug.userconfig.PostConfigToServerMessage;
import debugconfig.DebugServerConfigFragment;
import debugconfig.DebugServerConfigViewModel;
import debugconfig.PostConfigToServerLog;
import dialog.DialogController;
import download.EventBus;
import ptt3.DeferredAction;
import uu.Intrinsics;

import java.util.ArrayList;
import java.util.Objects;

public final class SecondaryClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick. Values 0 to 16 have their own branch and all others use the
     * default branch.
     */
    public final int action;
    /**
     * Object the chosen branch casts and acts on. Its type must match the action, for example a
     * MainDrawerActivity for action 2.
     */
    public final Object target;

    @Override
    public final void onClick(View view) {
        int actionId = action;
        // Used by action 2 when no visible back-handling fragment exists. Its false value makes
        // that case open the drawer handler.
        boolean fallback = false;
        switch (actionId) {
            case 0:
                {
                    LoginNoInputFragment owner = (LoginNoInputFragment) target;
                    int flag = LoginNoInputFragment.DEFAULT_INDEX;
                    Intrinsics.f(owner, "this$0");
                    LoginView.LoginViewListener listener = owner.listener;
                    // Without a listener the click does nothing.
                    if (listener != null) {
                        FragmentLoginCredentialsNoInputBinding binding = owner.binding;
                        Intrinsics.d(binding);
                        TextView loginText = binding.loginText;
                        String typed;
                        CharSequence text;
                        // The typed login is null when the text view or its text is null, not an
                        // empty string.
                        if (loginText != null && (text = loginText.getText()) != null) {
                            typed = text.toString();
                        } else {
                            typed = null;
                        }
                        Context context = view.getContext();
                        String stored;
                        PreferenceStore prefs;
                        // The stored user name is passed only when a context exists and the saved
                        // name is non-empty; otherwise it is null. For example, with no saved name
                        // the listener receives (typed, null, null).
                        if (context != null && !(prefs = new PreferenceStore(context)).getUserName().isEmpty()) {
                            stored = prefs.getUserName();
                        } else {
                            stored = null;
                        }
                        listener.onResult(typed, stored, null);
                    }
                    return;
                }
            case 1:
                {
                    Fragment owner = (LoginFragment) target;
                    LoginFragment.Companion companion = LoginFragment.Companion;
                    Intrinsics.f(owner, "this$0");
                    // Opens the about screen as a new activity, using the fragment's context,
                    // which must be attached.
                    owner.startActivity(new Intent(owner.requireContext(), AboutActivity.class));
                    return;
                }
            case 2:
                {
                    MainDrawerActivity owner = (MainDrawerActivity) target;
                    MainDrawerActivity.Companion companion = MainDrawerActivity.Companion;
                    Iterable iterable = owner.getSupportFragmentManager().getFragments();
                    Intrinsics.e(iterable, "supportFragmentManager.fragments");
                    ArrayList list = new ArrayList<>();
                    // Keeps only fragments that are visible and implement BackPressHandler.
                    for (Object item : iterable) {
                        Object visible;
                        Object candidate = visible = item;
                        Fragment fragment = (Fragment) visible;
                        if ((fragment instanceof BackPressHandler && fragment.isVisible() ? 1 : 0) != 0) {
                            list.add(candidate);
                        }
                    }
                    ArrayList flags = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(list, 10));
                    for (Fragment fragment : (ArrayList<Fragment>) list) {
                        flags.add(Boolean.TRUE);
                    }
                    // Go back directly only while a visible back-handling fragment is shown
                    Boolean first = (Boolean) kotlin.collections.CollectionsKt.firstOrNull(flags);
                    // If no such fragment exists, the flags list is empty, firstOrNull gives null
                    // and !fallback is true, so the drawer handler runs. If one exists, the first
                    // flag is TRUE, the condition is false and the activity handles back.
                    if (first != null ? !first.booleanValue() : !fallback) {
                        owner.elroLioFeature.withFeature(new DrawerItemHandler(owner));
                    } else {
                        owner.onBackPressed();
                    }
                    return;
                }
            case 3:
                {
                    BackgroundLocationPermissionFragment owner = (BackgroundLocationPermissionFragment) target;
                    BackgroundLocationPermissionFragment.Companion companion = BackgroundLocationPermissionFragment.Companion;
                    Intrinsics.f(owner, "this$0");
                    // The background location permission is requested, and this fragment's dialog
                    // is removed from the DialogController right after the request call, without
                    // waiting for the answer.
                    owner.permissionLauncher.launch("android.permission.ACCESS_BACKGROUND_LOCATION");
                    ServiceContainer container = AppComponentHolder.instance;
                    Intrinsics.d(container);
                    container.getComponent(DialogController.class).removeDialog(BackgroundLocationPermissionFragment.class);
                    return;
                }
            case 4:
                {
                    TakePictureFromUsbCamera owner = (TakePictureFromUsbCamera) target;
                    int zero = TakePictureFromUsbCamera.ZERO;
                    Intrinsics.f(owner, "this$0");
                    // The camera is released before the screen finishes with result code 0, which
                    // is the value of Activity.RESULT_CANCELED.
                    owner.releaseCamera();
                    owner.setResult(0);
                    owner.finish();
                    return;
                }
            case 5:
                {
                    BeaconPlacementFragment owner = (BeaconPlacementFragment) target;
                    Intrinsics.f(owner, "this$0");
                    // Edit mode is flipped in the view model, so each click reverses the previous
                    // one.
                    owner.getViewModel().toggleEditMode();
                    return;
                }
            case 6:
                {
                    ChannelListFragment owner = (ChannelListFragment) target;
                    int flag = ChannelListFragment.STABLE;
                    Intrinsics.f(owner, "this$0");
                    ChannelListBinding binding = owner.binding;
                    Intrinsics.d(binding);
                    // Expands the search field by turning off its iconified state, so the user can
                    // type at once.
                    binding.searchField.setIconified(false);
                    return;
                }
            case 7:
                {
                    ZonesDialog owner = (ZonesDialog) target;
                    int initialIndex = ZonesDialog.INITIAL_INDEX;
                    Intrinsics.f(owner, "this$0");
                    // All work is delegated to openZonesScreen; the dialog is not dismissed here.
                    owner.openZonesScreen();
                    return;
                }
            case 8:
                {
                    MessageListFragment owner = (MessageListFragment) target;
                    MessageListFragment.Factory factory = MessageListFragment.Factory;
                    Intrinsics.f(owner, "this$0");
                    FragmentMessageListBinding binding = owner.binding;
                    Intrinsics.d(binding);
                    Button newMessagesButton = binding.newMessagesButton;
                    Intrinsics.e(newMessagesButton, "binding.buttonNewMessages");
                    // The new-messages button is hidden before the list scrolls smoothly to
                    // position 0. The binding is read and checked again for the second step.
                    EventBus.hide(newMessagesButton);
                    FragmentMessageListBinding binding1 = owner.binding;
                    Intrinsics.d(binding1);
                    binding1.messageList.smoothScrollToPosition(0);
                    return;
                }
            case 9:
                {
                    DebugServerConfigFragment owner = (DebugServerConfigFragment) target;
                    int defaultIndex = DebugServerConfigFragment.DEFAULT_INDEX;
                    Intrinsics.f(owner, "this$0");
                    EventBus.logDebug(debugconfig.PostConfigTag.INSTANCE);
                    FragmentDebugServerConfigBinding binding = owner.binding;
                    Intrinsics.d(binding);
                    String fieldName = binding.postFieldInput.getText().toString();
                    FragmentDebugServerConfigBinding binding1 = owner.binding;
                    Intrinsics.d(binding1);
                    String fieldValue = binding1.postValueInput.getText().toString();
                    DebugServerConfigViewModel viewModel = owner.getViewModel();
                    Objects.requireNonNull(viewModel);
                    Intrinsics.f(fieldName, "fieldName");
                    Intrinsics.f(fieldValue, "fieldValue");
                    EventBus.logDebug(new PostConfigToServerLog(fieldName, fieldValue));
                    // A blank name writes an error to postStatus and nothing is sent. For example
                    // "   " is rejected, while a name with an empty value is still pushed.
                    if (kotlin.text.StringsKt.isBlank(fieldName)) {
                        viewModel.postStatus.setValue("Invalid input. Server config field name can't be blank");
                    } else {
                        // The value 1 passed to ConfigPushTask selects the server config push. The
                        // user config branch passes 2.
                        ConfigPushTask task = new ConfigPushTask(fieldName, fieldValue, viewModel, 1);
                        // The push runs on the IO scheduler and its outcome is observed on the
                        // main scheduler. Completion runs DeferredAction with 2, and an error runs
                        // DispatchCallback with 21.
                        io.reactivex.Completable completable = io.reactivex.Completable.fromCallable(task).subscribeOn(viewModel.schedulerProvider.ioScheduler()).observeOn(viewModel.schedulerProvider.mainScheduler()).doOnComplete(new DeferredAction(viewModel, 2)).doOnError(new DispatchCallback(viewModel, 21));
                        ResultRunnable resultHandler = ResultRunnable.SECOND;
                        DispatchAdapter errorAdapter = DispatchAdapter.SERVER_CONFIG_ERROR;
                        // The final observer pairs SERVER_CONFIG_ERROR with ResultRunnable.SECOND,
                        // the server counterparts of the ones used by action 10.
                        io.reactivex.internal.observers.CallbackCompletableObserver pair = new io.reactivex.internal.observers.CallbackCompletableObserver(errorAdapter, resultHandler);
                        completable.subscribe(pair);
                        // Adding the observer to the view model's disposables ties the push to
                        // that composite, so disposing it cancels a push still in flight.
                        viewModel.disposables.add(pair);
                    }
                    return;
                }
            case 10:
                {
                    DebugUserConfigFragment owner = (DebugUserConfigFragment) target;
                    int unsetCode = DebugUserConfigFragment.unsetCode;
                    Intrinsics.f(owner, "this$0");
                    EventBus.logDebug(debug.userconfig.PostConfigTag.INSTANCE);
                    FragmentDebugUserConfigBinding binding = owner.binding;
                    Intrinsics.d(binding);
                    String fieldName = binding.postFieldInput.getText().toString();
                    FragmentDebugUserConfigBinding binding1 = owner.binding;
                    Intrinsics.d(binding1);
                    String fieldValue = binding1.postValueInput.getText().toString();
                    DebugUserConfigViewModel viewModel = owner.getViewModel();
                    Objects.requireNonNull(viewModel);
                    Intrinsics.f(fieldName, "fieldName");
                    Intrinsics.f(fieldValue, "fieldValue");
                    EventBus.logDebug(new PostConfigToServerMessage(fieldName, fieldValue));
                    // Mirrors action 9 for user config. Errors go to statusLiveData, and the task
                    // value 2, DeferredAction 3, DispatchCallback 22, USER_CONFIG_ERROR and
                    // ResultRunnable.THIRD must stay matched to the user config side.
                    if (kotlin.text.StringsKt.isBlank(fieldName)) {
                        viewModel.statusLiveData.setValue("Invalid input. User config field name can't be blank");
                    } else {
                        ConfigPushTask task = new ConfigPushTask(fieldName, fieldValue, viewModel, 2);
                        io.reactivex.Completable completable = io.reactivex.Completable.fromCallable(task).subscribeOn(viewModel.schedulerProvider.ioScheduler()).observeOn(viewModel.schedulerProvider.mainScheduler()).doOnComplete(new DeferredAction(viewModel, 3)).doOnError(new DispatchCallback(viewModel, 22));
                        ResultRunnable resultHandler = ResultRunnable.THIRD;
                        DispatchAdapter errorAdapter = DispatchAdapter.USER_CONFIG_ERROR;
                        io.reactivex.internal.observers.CallbackCompletableObserver pair = new io.reactivex.internal.observers.CallbackCompletableObserver(errorAdapter, resultHandler);
                        completable.subscribe(pair);
                        viewModel.disposables.add(pair);
                    }
                    return;
                }
            case 11:
                {
                    OrderStatusDialog owner = (OrderStatusDialog) target;
                    int defaultValue = OrderStatusDialog.DEFAULT_VALUE;
                    Intrinsics.f(owner, "this$0");
                    owner.dismiss();
                    return;
                }
            case 12:
                {
                    FdxCallDialogIn owner = (FdxCallDialogIn) target;
                    Intrinsics.f(owner, "this$0");
                    // The forward PTT action is posted through callHolder rather than run directly
                    // in the click.
                    owner.callHolder.post(ForwardPttAction.INSTANCE);
                    return;
                }
            case 13:
                {
                    ConfirmWelsaFenActionDialog owner = (ConfirmWelsaFenActionDialog) target;
                    int value = ConfirmWelsaFenActionDialog.DEFAULT_CODE;
                    Intrinsics.f(owner, "this$0");
                    // One call both dismisses the dialog and navigates back, so no separate back
                    // press is needed.
                    owner.dismissAndNavigateBack();
                    return;
                }
            case 14:
                {
                    WaypointCreateFragment owner = (WaypointCreateFragment) target;
                    int none = WaypointCreateFragment.NONE;
                    Intrinsics.f(owner, "this$0");
                    // The save action is built with the fragment, so the map feature can act on
                    // that fragment's waypoint data.
                    owner.mapFeature.withFeature(new SaveWaypointAction(owner));
                    return;
                }
            case 15:
                {
                    RenmeNixReceivedFragment owner = (RenmeNixReceivedFragment) target;
                    Intrinsics.f(owner, "this$0");
                    // Closing is left to the fragment's own closeDialog.
                    owner.closeDialog();
                    return;
                }
            case 16:
                {
                    CaptureSignature owner = (CaptureSignature) target;
                    // When waiting time is enabled, a name is required: the input is trimmed and
                    // an empty result shows a short toast instead of saving. For example "  "
                    // gives the toast, and "Lee" saves with true.
                    if (owner.waitingTimeEnabled) {
                        if (!TextUtils.isEmpty(owner.nameInput.getText().toString().trim())) {
                            owner.saveSignature(true);
                        } else {
                            Toast.makeText(owner, R.string.signature_enter_last_name_err, 0).show();
                        }
                    } else {
                        // Without waiting time the signature is saved at once with false and the
                        // name field is not checked.
                        owner.saveSignature(false);
                    }
                    return;
                }
            default:
                {
                    VideoStreamsCaptureFragment owner = (VideoStreamsCaptureFragment) target;
                    VideoStreamsCaptureFragment.Companion companion = VideoStreamsCaptureFragment.Companion;
                    Intrinsics.f(owner, "this$0");
                    // Reads the lazily held view model through getValue and flips the stream, so
                    // repeated clicks alternate its state.
                    owner.viewModel.getValue().toggleStream();
                    return;
                }
        }
    }

    /**
     * The target comes first and the action number second; the constructor only stores them.
     */
    public SecondaryClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }
}
