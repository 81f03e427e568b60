/*
 * One click listener class serves many screens. Each instance pairs an action number with a target
 * object, and onClick switches on that number, casts the target to the type that branch expects
 * and runs that screen's handler. Numbers 0 to 17 have their own branches; any other number falls
 * to the default branch, which expects a VideoStreamsCaptureFragment. Both fields are final and
 * set only in the constructor, so an instance always performs the same action on the same target.
 * A number paired with the wrong target type is not caught when the listener is built; it fails
 * with a ClassCastException when the view is clicked.
 */
package app.callbacks2;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.broadcast2.BroadcastCallFragment;
import app.callbacks3.CallbackAdapter;
import app.camera.TakePictureTag;
import app.camera.UsbPictureCallback;
import app.channel3.ChannelListFragment;
import app.connect.AppComponentHolder;
import app.connect.ServiceContainer;
import app.connection3.ConnectionManager;
import app.connection3.PermissionChecker;
import app.dialog.IndoorFragment;
import app.dialog2.PresetTitleDialog;
import app.emergency4.StateFieldMapper;
import app.features2.SensorResultFragment;
import app.functions.UserDeepFragment;
import app.welsafen.WelsaFenAction;
import app.welsafen.WelsaFenListFragment;
import listeners.ZonesDismissHandler;
import app.valviro.test.SensorCheckPresenter;
import app.map3.WelsaFen;
import app.menu.RxRetryKt;
import app.route.RequestListAction;
import app.route.WaypointCreateFragment;
import app.valviro.sensor.SensorCheckView;
import app.sse.RxMappers;
import app.statusmessage.SelectStatusMessageFragment;
import app.aldalix.FdxCallViewModel;
import app.aldalix.LogPttOff;
import app.aldalix.LogPttOn;
import app.userlist2.UserListPopup;
import com.norvivex.flex.app.main.view.SortTypeSelectDialog;
import com.norvivex.flex.common.camera.TakePictureFromUsbCamera;
import com.norvivex.flex.common.view.user_list.ConnectedUsersButton;
import com.norvivex.flex.features.accounts.AccountsActivity;
import com.norvivex.flex.features.channel_list.zones_view.ZonesDialog;
import com.norvivex.flex.features.fdx_call.presentation.view.FdxCallActivity;
import com.norvivex.flex.features.guard_tour.ConfirmWelsaFenActionDialog;
import com.norvivex.flex.features.sensor_check.view.SensorCheckActivity;
import com.norvivex.flex.features.signature.CaptureSignature;
import com.norvivex.flex.features.video_streams.view.VideoStreamsCaptureFragment;
import com.norvivex.flex.legacy.databinding.FragmentDebugServerConfigBinding;
import com.norvivex.flex.legacy.databinding.FragmentDebugUserConfigBinding;
import com.norvivex.flex.legacy.databinding.FragmentVideoStreamsCaptureBinding;

import debug.userconfig.DebugUserConfigFragment;
import debug.userconfig.DebugUserConfigViewModel;
import debug.userconfig.RequestUserConfigMessage;
import debugconfig.DebugServerConfigFragment;
import debugconfig.DebugServerConfigViewModel;
import debugconfig.RequestServerConfigLog;
import dialog.DialogController;
import download.EventBus;
import kotlin.jvm.functions.Function1;
import unnamed.TaggedLambda;
import uu.Intrinsics;

import java.util.Objects;

public final class PrimaryClickListener implements View.OnClickListener {
    /**
     * Chooses the switch branch in onClick. Values 0 to 17 select their own branch and every other
     * value, negative ones included, selects the default branch.
     */
    public final int action;
    /**
     * Object the chosen branch casts and acts on. Its runtime type must match the action, for
     * example an FdxCallActivity for action 9 or a Function1 for action 12.
     */
    public final Object target;

    @Override
    public final void onClick(View view) {
        int actionId = action;
        // Shown by the debug lookups in actions 7 and 8 when the requested field has no value, so
        // a missing field reads as the word null rather than leaving the status empty.
        String nullText = "null";
        switch (actionId) {
            case 0:
                {
                    SortTypeSelectDialog owner = (SortTypeSelectDialog) target;
                    SortTypeSelectDialog.SortTypeLauncher launcher = SortTypeSelectDialog.SortTypeLauncher;
                    Intrinsics.f(owner, "this$0");
                    // The dialog is closed through the static launcher rather than through the
                    // cast instance; the instance is only checked before this call.
                    SortTypeSelectDialog.SortTypeLauncher.dismiss();
                    return;
                }
            case 1:
                {
                    TakePictureFromUsbCamera owner = (TakePictureFromUsbCamera) target;
                    int zero = TakePictureFromUsbCamera.ZERO;
                    Intrinsics.f(owner, "this$0");
                    EventBus.logDebug(TakePictureTag.INSTANCE);
                    TakePictureFromUsbCamera.CameraSession session = owner.cameraSession;
                    UsbPictureCallback jpegCallback = owner.cameraController;
                    Objects.requireNonNull(session);
                    Intrinsics.f(jpegCallback, "jpegCallback");
                    // The shutter goes through the session's camera, with the owner's
                    // cameraController as the JPEG callback. With no open camera the click is
                    // logged and nothing else happens.
                    streaming.CameraSession camera = session.camera;
                    if (camera != null) {
                        camera.takePicture(jpegCallback);
                    }
                    return;
                }
            case 2:
                {
                    AccountsActivity owner = (AccountsActivity) target;
                    int initialState = AccountsActivity.INITIAL_STATE;
                    Intrinsics.f(owner, "this$0");
                    owner.onBackPressed();
                    return;
                }
            case 3:
                {
                    BroadcastCallFragment owner = (BroadcastCallFragment) target;
                    BroadcastCallFragment.Companion companion = BroadcastCallFragment.Companion;
                    Intrinsics.f(owner, "this$0");
                    owner.cancelCall();
                    return;
                }
            case 4:
                {
                    ChannelListFragment owner = (ChannelListFragment) target;
                    int flag = ChannelListFragment.STABLE;
                    Intrinsics.f(owner, "this$0");
                    // The view model is only required to be non-null. The sort dialog is then
                    // opened for the PTT sort type through the same static launcher that action 0
                    // closes.
                    Objects.requireNonNull(owner.getViewModel());
                    SortTypeSelectDialog.SortTypeLauncher.show(com.norvivex.flex.app.main.view.SortType.PTT);
                    return;
                }
            case 5:
                {
                    ZonesDialog owner = (ZonesDialog) target;
                    int initialIndex = ZonesDialog.INITIAL_INDEX;
                    Intrinsics.f(owner, "this$0");
                    // The close is posted as a ZonesDismissHandler through featureHolder instead
                    // of running inside the click.
                    owner.featureHolder.post(new ZonesDismissHandler(owner));
                    return;
                }
            case 6:
                {
                    PresetTitleDialog owner = (PresetTitleDialog) target;
                    int none = PresetTitleDialog.NONE;
                    Intrinsics.f(owner, "this$0");
                    // The dialog stays open whenever validateAndConfirm returns false, so rejected
                    // input can be corrected without reopening it.
                    if (owner.validateAndConfirm()) {
                        owner.dismiss();
                    }
                    return;
                }
            case 7:
                {
                    DebugServerConfigFragment owner = (DebugServerConfigFragment) target;
                    int defaultIndex = DebugServerConfigFragment.DEFAULT_INDEX;
                    Intrinsics.f(owner, "this$0");
                    EventBus.logDebug(debug.userconfig.RequestConfigTag.INSTANCE);
                    FragmentDebugServerConfigBinding binding = owner.binding;
                    Intrinsics.d(binding);
                    String fieldName = binding.requestFieldInput.getText().toString();
                    DebugServerConfigViewModel viewModel = owner.getViewModel();
                    Objects.requireNonNull(viewModel);
                    Intrinsics.f(fieldName, "fieldName");
                    EventBus.logDebug(new RequestServerConfigLog(fieldName));
                    // A blank or whitespace-only name gets an error message instead of a lookup.
                    // Otherwise the server config value is written to requestStatus, with "null"
                    // when the manager has none. For example "  " shows the invalid-input text,
                    // and a name with no entry shows null.
                    if (kotlin.text.StringsKt.isBlank(fieldName)) {
                        viewModel.requestStatus.setValue("Invalid input. Server config field name can't be blank");
                    } else {
                        String value = viewModel.serverConfigManager.getString(fieldName);
                        String result = value != null ? value : nullText;
                        viewModel.requestStatus.setValue(result);
                    }
                    return;
                }
            case 8:
                {
                    DebugUserConfigFragment owner = (DebugUserConfigFragment) target;
                    int unsetCode = DebugUserConfigFragment.unsetCode;
                    Intrinsics.f(owner, "this$0");
                    EventBus.logDebug(debug.userconfig.RequestConfigTag.INSTANCE);
                    FragmentDebugUserConfigBinding binding = owner.binding;
                    Intrinsics.d(binding);
                    String fieldName = binding.requestFieldInput.getText().toString();
                    DebugUserConfigViewModel viewModel = owner.getViewModel();
                    Objects.requireNonNull(viewModel);
                    Intrinsics.f(fieldName, "fieldName");
                    EventBus.logDebug(new RequestUserConfigMessage(fieldName));
                    // Same flow as action 7, but the name is looked up in the current user's
                    // extras map and every result, error text included, goes to nameLiveData.
                    if (kotlin.text.StringsKt.isBlank(fieldName)) {
                        viewModel.nameLiveData.setValue("Invalid input. User config field name can't be blank");
                    } else {
                        String value = viewModel.userManager.getCurrentUser().extras.get(fieldName);
                        String result = value != null ? value : nullText;
                        viewModel.nameLiveData.setValue(result);
                    }
                    return;
                }
            case 9:
                {
                    FdxCallActivity owner = (FdxCallActivity) target;
                    Intrinsics.f(owner, "this$0");
                    // Toggle push-to-talk between off and on
                    FdxCallViewModel.PttState state = owner.getUserListViewModel().pttState.getValue();
                    // A PTT state that has never been set counts as off, so the first click turns
                    // PTT on.
                    if (state == null) {
                        state = new FdxCallViewModel.PttOff();
                    }
                    // Each click logs and emits the opposite state into pttRelay. A state that is
                    // neither PttOff nor PttOn emits nothing.
                    if (state instanceof FdxCallViewModel.PttOff) {
                        FdxCallViewModel viewModel = owner.getUserListViewModel();
                        Objects.requireNonNull(viewModel);
                        EventBus.logInfo(LogPttOn.INSTANCE);
                        viewModel.pttRelay.onNext(new FdxCallViewModel.PttOn());
                    } else if (state instanceof FdxCallViewModel.PttOn) {
                        FdxCallViewModel viewModel = owner.getUserListViewModel();
                        Objects.requireNonNull(viewModel);
                        EventBus.logInfo(LogPttOff.INSTANCE);
                        viewModel.pttRelay.onNext(new FdxCallViewModel.PttOff());
                    }
                    return;
                }
            case 10:
                {
                    ConfirmWelsaFenActionDialog owner = (ConfirmWelsaFenActionDialog) target;
                    int value = ConfirmWelsaFenActionDialog.DEFAULT_CODE;
                    Intrinsics.f(owner, "this$0");
                    io.reactivex.subjects.PublishSubject.create();
                    ServiceContainer container = AppComponentHolder.instance;
                    Intrinsics.d(container);
                    // Session updates come from the ConnectionManager registered in the app's
                    // service container, which must be set before this click.
                    io.reactivex.Observable<PermissionChecker> sessions = container.getComponent(ConnectionManager.class).observeSessions();
                    Intrinsics.d(sessions);
                    TaggedLambda tagged = new TaggedLambda(owner, 24);
                    CallbackAdapter callback = new CallbackAdapter(owner, 24);
                    // Take the first session, map it and deliver the result to the dialog callbacks
                    io.reactivex.Single first = sessions.firstOrError();
                    RxMappers mapper = RxMappers.mapper28;
                    Objects.requireNonNull(first);
                    // The first session is mapped by mapper28, and withSingleTimeout then wraps
                    // the resulting Single.
                    io.reactivex.SingleSource single = RxRetryKt.withSingleTimeout(first.map(mapper));
                    StateFieldMapper firstMapper = StateFieldMapper.FIRST;
                    // A successful result goes to the TaggedLambda and a failure goes to the
                    // CallbackAdapter. Both are built from the dialog with the value 24.
                    io.reactivex.internal.observers.ConsumerSingleObserver observer = new io.reactivex.internal.observers.ConsumerSingleObserver<>(tagged, callback);
                    Objects.requireNonNull(observer, "observer is null");
                    // Disposing the observer when the clicked view leaves the window stops a late
                    // result from reaching a dialog whose view is gone. The listener removes
                    // itself, so it fires only once.
                    view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                        @Override
                        public void onViewAttachedToWindow(View v) {
                        }

                        @Override
                        public void onViewDetachedFromWindow(View v) {
                            v.removeOnAttachStateChangeListener(this);
                            observer.dispose();
                        }
                    });
                    try {
                        // Before reaching the observer, the timed Single is mapped once more with
                        // StateFieldMapper.FIRST. A NullPointerException is rethrown as it is; any
                        // other throwable is passed to ExceptionHelper.wrap with the text
                        // "subscribeActual failed" and the result is thrown.
                        io.reactivex.Single.wrap(single).map(firstMapper).subscribe(observer);
                    } catch (NullPointerException e) {
                        throw e;
                    } catch (Throwable e) {
                        throw unnamed.ExceptionHelper.wrap(e, "subscribeActual failed", e);
                    }
                    try {
                        new io.reactivex.internal.util.OpenHashSet<>().add(observer);
                        return;
                    } catch (Throwable e) {
                        throw e;
                    }
                }
            case 11:
                {
                    WelsaFenListFragment owner = (WelsaFenListFragment) target;
                    Intrinsics.f(owner, "this$0");
                    WelsaFen activeTour = owner.activeTour;
                    // Without an active tour the click does nothing.
                    if (activeTour != null) {
                        WelsaFenAction tourAction = WelsaFenAction.STOP;
                        String tourName = activeTour.getName();
                        // A tour with no name is sent as an empty string, so the dialog always
                        // receives a string value for the details key.
                        if (tourName == null) {
                            tourName = "";
                        }
                        ServiceContainer container = AppComponentHolder.instance;
                        Intrinsics.d(container);
                        DialogController dialogs = container.getComponent(DialogController.class);
                        // If no DialogController is registered, no confirmation dialog is shown
                        // and the tour is not touched here.
                        if (dialogs != null) {
                            Bundle bundle = new Bundle();
                            // Stop is the only action requested from here. The keys are the ones
                            // ConfirmWelsaFenActionDialog is opened with, so a renamed key must
                            // change on both sides.
                            bundle.putSerializable("guard_tours_action_type", tourAction);
                            bundle.putString("guard_tours_action_message_details", tourName);
                            dialogs.addDialog(ConfirmWelsaFenActionDialog.class, bundle);
                        }
                    }
                    return;
                }
            case 12:
                {
                    Function1 owner = (Function1) target;
                    int defaultValue = IndoorFragment.DEFAULT_VALUE;
                    Intrinsics.f(owner, "$tmp0");
                    // The target is a function that takes a view, so the clicked view is handed to
                    // it unchanged and all behaviour lives in that function.
                    owner.invoke(view);
                    return;
                }
            case 13:
                {
                    UserDeepFragment owner = (UserDeepFragment) target;
                    int noIndex = UserDeepFragment.NO_INDEX;
                    Intrinsics.f(owner, "this$0");
                    // The route state is set inactive first, and only after that is
                    // clearNavigation called with false.
                    owner.routeState.active = false;
                    owner.clearNavigation(false);
                    return;
                }
            case 14:
                {
                    WaypointCreateFragment owner = (WaypointCreateFragment) target;
                    int none = WaypointCreateFragment.NONE;
                    Intrinsics.f(owner, "this$0");
                    // Only the map feature is asked to run RequestListAction; nothing on the
                    // fragment changes here.
                    owner.mapFeature.withFeature(RequestListAction.INSTANCE);
                    return;
                }
            case 15:
                {
                    Fragment owner = (SensorResultFragment) target;
                    int defaultFlag = SensorResultFragment.DEFAULT_FLAG;
                    // The host activity is cast to SensorCheckActivity, so this fragment works
                    // only inside that activity. With no presenter the click does nothing.
                    SensorCheckPresenter presenter = ((SensorCheckActivity) owner.getActivity()).sensorPresenter;
                    if (presenter != null) {
                        // Checking is switched off before the activity view, if one is attached,
                        // is finished.
                        presenter.getCheckingSubject().onNext(Boolean.FALSE);
                        SensorCheckView activity = presenter.getViewState().getActivityView();
                        if (activity != null) {
                            ((SensorCheckActivity) activity).finish();
                        }
                    }
                    return;
                }
            case 16:
                {
                    CaptureSignature owner = (CaptureSignature) target;
                    CaptureSignature.SignatureView signatureView = owner.signatureView;
                    // Resetting the stroke path and invalidating redraws an empty pad. The save
                    // button is disabled at the same time as the pad is cleared.
                    signatureView.strokePath.reset();
                    signatureView.invalidate();
                    owner.saveButton.setEnabled(false);
                    return;
                }
            case 17:
                {
                    Fragment owner = (SelectStatusMessageFragment) target;
                    SelectStatusMessageFragment.Companion companion = SelectStatusMessageFragment.Companion;
                    Intrinsics.f(owner, "this$0");
                    // Back goes through the host activity's back handling instead of popping this
                    // fragment directly.
                    owner.requireActivity().onBackPressed();
                    return;
                }
            default:
                {
                    VideoStreamsCaptureFragment owner = (VideoStreamsCaptureFragment) target;
                    VideoStreamsCaptureFragment.Companion companion = VideoStreamsCaptureFragment.Companion;
                    Intrinsics.f(owner, "this$0");
                    UserListPopup userListView = owner.userListView;
                    // An unset userListView stops the branch here. The call is followed by throw
                    // null, which raises a NullPointerException if the call returns.
                    if (userListView == null) {
                        Intrinsics.l("userListView");
                        throw null;
                    }
                    // Works as a toggle: an open popup is closed, and a closed one is shown
                    // anchored to the binding's user list button.
                    if (userListView.getShowing()) {
                        userListView.dismissPopup();
                    } else {
                        FragmentVideoStreamsCaptureBinding binding = owner.binding;
                        Intrinsics.d(binding);
                        ConnectedUsersButton userListButton = binding.userListButton;
                        Intrinsics.e(userListButton, "binding.displayUserlistButton");
                        userListView.show(userListButton);
                    }
                    return;
                }
        }
    }

    /**
     * The target comes first and the action number second, which is the reverse of the field
     * order.
     */
    public PrimaryClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }
}
