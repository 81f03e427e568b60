/*
 * Routes clicks from many screens through one View.OnClickListener: the constructor fixes an
 * integer id and a target object, and onClick switches on that id, casts the target to the type
 * the case expects and calls into it. Ids 0 to 20 each have their own case, and any other id falls
 * to the default, which treats the target as a PttInfoFragment. Most cases only forward to the
 * target's view model, dialog controller or feature dispatcher, while the note, task filter, tour,
 * route step, sensor test and stream badge cases read state and choose between outcomes. An id
 * paired with a target of the wrong type fails with a ClassCastException on the first click.
 */
package app.camera;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;

import com.prisaza.dm.android.mapsdk.HDMRoutingPathFeature;
import com.prisaza.dm.android.routing.MapRouteInfo;
import com.norvivex.flex.common.camera.PreviewTakenPictureActivity;
import com.norvivex.flex.dto.Account;
import com.norvivex.flex.features.accounts.AccountsActivity;
import com.norvivex.flex.features.call_request.ui.ChangePriorityConfirmDialog;
import com.norvivex.flex.features.emergency.emergency_dialog.EmergencyDialog;
import com.norvivex.flex.features.fdx_call.presentation.view.FdxCallActivity;
import com.norvivex.flex.features.guard_tour.ConfirmWelsaFenActionDialog;
import com.norvivex.flex.features.sensor_check.view.SensorCheckDialog;
import com.norvivex.flex.features.video_call_norvivex.norvivex_video.TTVideoActivity;
import com.norvivex.flex.features.video_streams.view.VideoStreamsBadgedView;
import com.norvivex.flex.legacy.databinding.ViewVideoStreamsBadgedBinding;
import com.norvivex.flex.valviro.mvp.tests.beans.TestResult;
import com.norvivex.flex.ptt100.R;
import com.norvivex.flex.service.hardware.cat.PttInfoFragment;

import app.connect.AppComponentHolder;
import app.connect.ServiceContainer;


import app.debug.fileserver.DebugFileServerFragment;
import app.debug.fileserver.FileServerViewModel;
import fileserver.UploadCallback;

import app.wire.WireUtils;

import app.multisend.SelectReceiversFragment;

import app.emergency5.EmergencyView;

import app.map3.WelsaFen;

import app.welsafen.WelsaFenAction;
import app.welsafen.WelsaFenListFragment;

import app.ralbevex.RalbeVexModel;

import app.functions.MapViewState;
import app.functions.UserDeepFragment;

import ui.navigation.DeepMapSubNavigationView;

import app.listing.IndoorTrainPresenter;

import app.feature3.FeatureWrapper;

import app.solvenia.ValviRoFeature;

import app.features2.FeatureCloseAction;
import app.features2.SensorTestFragment;

import app.valviro.test.SensorCheckPresenter;
import app.valviro.check.SensorTest;

import app.emc.AddNoteDialog;
import app.emc.AppendNoteAction;
import app.emc.TaskFilterFragment;

import app.dialog.GpsPermissionDialog;

import app.statusmessage.SelectChannelFragment;

import statusmessage.shortcut.InitOnDeleteLog;
import statusmessage.shortcut.StatusMessageLayout;

import presenter.BasePresenter;

import userlist2.UserListFragment;

import app.video.call.VideoActivityReleaseAction;

import callrequest.CallRequestDismissAction;
import callrequest.CallRequestHideAction;

import dialog.DialogController;

import app.audio2.SoundControl;

import download.EventBus;

import io.reactivex.subjects.BehaviorSubject;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

// Shared click listener: id selects the handler, target is the object it acts on.
public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Chooses the case in onClick. It is final and set only in the constructor, so each instance
     * runs the same handler on every click.
     */
    public final int id;

    /**
     * Object the chosen case casts and acts on. Its runtime type must match the one that case
     * expects, and most cases also reject null through checkNotNullParameter.
     */
    public final Object target;

    /**
     * The target comes first and the id second, so callers must keep that order.
     */
    public ClickDispatcher(Object target, int id) {
        this.id = id;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The locals before the switch are shared scratch values: hasText starts at 1 and only the
        // note case clears it, pointCount starts at 0 for the route step case, details starts
        // empty and stays empty when a tour has no name, and text starts null.
        int which = this.id;
        int hasText = 1;
        int pointCount = 0;
        String details = "";
        String text = null;
        switch (which) {
            case 0:
                PreviewTakenPictureActivity previewTakenPictureActivity = (PreviewTakenPictureActivity) this.target;
                int previewValue = PreviewTakenPictureActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(previewTakenPictureActivity, "this$0");
                previewTakenPictureActivity.cancelAndFinish();
                return;
            case 1:
                AccountsActivity accountsActivity = (AccountsActivity) this.target;
                int accountsState = AccountsActivity.INITIAL_STATE;
                Intrinsics.checkNotNullParameter(accountsActivity, "this$0");
                accountsActivity.getViewModel().setAccountType(Account.AccountType.SERVER);
                return;
            case 2:
                ChangePriorityConfirmDialog changePriorityConfirmDialog = (ChangePriorityConfirmDialog) this.target;
                int highPriority = ChangePriorityConfirmDialog.PRIORITY_HIGH;
                Intrinsics.checkNotNullParameter(changePriorityConfirmDialog, "this$0");
                // The dialog is removed before either action is dispatched, and a missing
                // controller only skips the removal.
                DialogController dialogController = (DialogController) changePriorityConfirmDialog.callRequestService$delegate.getValue();
                if (dialogController != null) {
                    dialogController.removeDialog(ChangePriorityConfirmDialog.class);
                }
                // Priority 0 dispatches a dismiss through the primary interactor, and any other
                // priority dispatches a hide through the secondary one.
                if (changePriorityConfirmDialog.priority == 0) {
                    ((FeatureWrapper) changePriorityConfirmDialog.primaryInteractor$delegate.getValue()).dispatch(CallRequestDismissAction.INSTANCE);
                    return;
                } else {
                    ((FeatureWrapper) changePriorityConfirmDialog.secondaryInteractor$delegate.getValue()).dispatch(CallRequestHideAction.INSTANCE);
                    return;
                }
            case 3:
                Fragment selectReceiversFragment = (SelectReceiversFragment) this.target;
                SelectReceiversFragment.Companion companion = SelectReceiversFragment.Companion;
                Intrinsics.checkNotNullParameter(selectReceiversFragment, "this$0");
                selectReceiversFragment.requireActivity().onBackPressed();
                return;
            case 4:
                DebugFileServerFragment debugFileServerFragment = (DebugFileServerFragment) this.target;
                int fileServerValue = DebugFileServerFragment.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(debugFileServerFragment, "this$0");
                FileServerViewModel viewModel = debugFileServerFragment.getViewModel();
                Uri uri = viewModel.currentUri;
                // Without a chosen Uri no upload starts and only the label changes. With one, the
                // label reads "Uploading..." first, and the UploadCallback built on the same view
                // model receives the upload's outcome.
                if (uri == null) {
                    viewModel.fileName.setValue("File not selected");
                    return;
                } else {
                    viewModel.fileName.setValue("Uploading...");
                    viewModel.getTransferManager().uploadUri(uri, new UploadCallback(viewModel), "");
                    return;
                }
            case 5:
                AddNoteDialog addNoteDialog = (AddNoteDialog) this.target;
                int noteValue = AddNoteDialog.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(addNoteDialog, "this$0");
                EditText textView = addNoteDialog.noteInput;
                Editable editable;
                // A missing field or missing text leaves text null, which the emptiness check
                // below rejects.
                if (textView != null && (editable = textView.getText()) != null) {
                    text = editable.toString();
                }
                if (TextUtils.isEmpty(text)) {
                    hasText = 0;
                } else {
                    Intrinsics.checkNotNull(text);
                    // A note must stay non-empty once plain spaces are removed. For example, "   "
                    // becomes "" and is rejected, but a lone tab survives replace(" ", "") with
                    // length 1 and is accepted.
                    if (text.replace(" ", "").length() <= 0) {
                        hasText = 0;
                    }
                }
                if (hasText != 0) {
                    // On acceptance the note is dispatched first, then the keyboard is hidden
                    // while the activity is still reachable, and only then is the dialog
                    // dismissed.
                    addNoteDialog.featureLoader.dispatch(new AppendNoteAction(addNoteDialog, text));
                    FragmentActivity activity = addNoteDialog.getActivity();
                    if (activity != null) {
                        WireUtils.hideKeyboard(activity, false);
                    }
                    addNoteDialog.dismiss();
                    return;
                }
                // A rejected note shakes the root layout if it and its context exist, then clears
                // the field so the user starts again.
                View view2 = addNoteDialog.rootLayout;
                Context context;
                if (view2 != null && (context = view2.getContext()) != null) {
                    view2.startAnimation(AnimationUtils.loadAnimation(context, R.anim.shake_horizontal));
                }
                TextView textView2 = addNoteDialog.noteInput;
                if (textView2 == null) {
                    return;
                }
                textView2.setText("");
                return;
            case 6:
                TaskFilterFragment taskFilterFragment = (TaskFilterFragment) this.target;
                int filterValue = TaskFilterFragment.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(taskFilterFragment, "this$0");
                // Collects the keys whose checked state is true, in the order the adapter's map
                // iterates them.
                ArrayList arrayList = new ArrayList<>();
                TaskFilterFragment.StatusAdapter statusAdapter = taskFilterFragment.adapter;
                // Without an adapter the list stays empty, so the listener is still told that
                // nothing is selected.
                if (statusAdapter != null) {
                    Iterator it = statusAdapter.checkedStates.entrySet().iterator();
                    while (it.hasNext()) {
                        Map.Entry entry = (Map.Entry) it.next();
                        if (((Boolean) entry.getValue()).booleanValue()) {
                            arrayList.add(entry.getKey());
                        }
                    }
                }
                TaskFilterFragment.FilterListener filterListener = taskFilterFragment.listener;
                if (filterListener != null) {
                    filterListener.onApplied(arrayList);
                }
                // The fragment is dismissed even when no listener is set.
                taskFilterFragment.dismiss();
                return;
            case 7:
                EmergencyDialog emergencyDialog = (EmergencyDialog) this.target;
                int emergencyValue = EmergencyDialog.NO_VALUE;
                Intrinsics.checkNotNullParameter(emergencyDialog, "this$0");
                // The dialog is removed first, and the alert is dismissed only when an alarm
                // controller is attached.
                emergencyDialog.eventBus.removeDialog(EmergencyDialog.class);
                EmergencyView emergencyView = emergencyDialog.alarmController;
                if (emergencyView != null) {
                    emergencyView.dismissAlert();
                }
                return;
            case 8:
                FdxCallActivity fdxCallActivity = (FdxCallActivity) this.target;
                int fdxValue = FdxCallActivity.INITIAL_VALUE;
                Intrinsics.checkNotNullParameter(fdxCallActivity, "this$0");
                SoundControl soundControl = fdxCallActivity.getUserListViewModel().callController;
                if (soundControl != null) {
                    // Talking is set to the opposite of the lock state: a locked controller sets
                    // it to false, an unlocked one to true. The speaker button is redrawn
                    // afterwards to match.
                    soundControl.setTalking(!soundControl.isLocked());
                    fdxCallActivity.setupSpeakerButton();
                    return;
                }
                return;
            case 9:
                WelsaFenListFragment welsaFenListFragment = (WelsaFenListFragment) this.target;
                int switchDefault = WelsaFenListFragment.SWITCH_DEFAULT;
                Intrinsics.checkNotNullParameter(welsaFenListFragment, "this$0");
                WelsaFen welsaFen = welsaFenListFragment.activeTour;
                // Without an active tour the click does nothing.
                if (welsaFen == null) {
                    return;
                }
                // A paused tour asks for confirmation to RESUME, and any other status asks to
                // PAUSE. Both branches put the action and the tour name, or an empty string when
                // there is no name, into the Bundle under the same two keys.
                if (welsaFen.getStatus() == WelsaFen.WelsaFenStatus.PAUSE) {
                    WelsaFenAction welsaFenAction = WelsaFenAction.RESUME;
                    String pausedName = welsaFen.getName();
                    if (pausedName != null) {
                        details = pausedName;
                    }
                    ServiceContainer serviceContainer = AppComponentHolder.instance;
                    // AppComponentHolder.instance must already be set, otherwise checkNotNull
                    // throws. A missing DialogController means no confirmation is shown.
                    Intrinsics.checkNotNull(serviceContainer);
                    DialogController dialogController2 = (DialogController) serviceContainer.getComponent(DialogController.class);
                    if (dialogController2 != null) {
                        Bundle bundle = new Bundle();
                        Class<ConfirmWelsaFenActionDialog> cls = ConfirmWelsaFenActionDialog.class;
                        bundle.putSerializable("guard_tours_action_type", welsaFenAction);
                        bundle.putString("guard_tours_action_message_details", details);
                        dialogController2.addDialog(cls, bundle);
                        return;
                    }
                    return;
                }
                WelsaFenAction welsaFenAction2 = WelsaFenAction.PAUSE;
                String tourName = welsaFen.getName();
                if (tourName != null) {
                    details = tourName;
                }
                ServiceContainer serviceContainer2 = AppComponentHolder.instance;
                Intrinsics.checkNotNull(serviceContainer2);
                DialogController dialogController3 = (DialogController) serviceContainer2.getComponent(DialogController.class);
                if (dialogController3 != null) {
                    Bundle bundle2 = new Bundle();
                    Class<ConfirmWelsaFenActionDialog> cls2 = ConfirmWelsaFenActionDialog.class;
                    bundle2.putSerializable("guard_tours_action_type", welsaFenAction2);
                    bundle2.putString("guard_tours_action_message_details", details);
                    dialogController3.addDialog(cls2, bundle2);
                    return;
                }
                return;
            case 10:
                RalbeVexModel ralbeVexModel = (RalbeVexModel) this.target;
                Intrinsics.checkNotNullParameter(ralbeVexModel, "$model");
                // A tap runs the button's action; a button without one does nothing.
                if (ralbeVexModel.onClickAction != null) {
                    ralbeVexModel.onClickAction.invoke();
                }
                return;
            case 11:
                GpsPermissionDialog gpsPermissionDialog = (GpsPermissionDialog) this.target;
                int gpsValue = GpsPermissionDialog.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(gpsPermissionDialog, "this$0");
                // Opens the system location settings through the standard Android settings action
                // and then dismisses this dialog.
                gpsPermissionDialog.startActivity(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
                gpsPermissionDialog.dismiss();
                return;
            case 12:
                UserDeepFragment userDeepFragment = (UserDeepFragment) this.target;
                int noIndex = UserDeepFragment.NO_INDEX;
                Intrinsics.checkNotNullParameter(userDeepFragment, "this$0");
                MapViewState mapViewState = userDeepFragment.routeState;
                int mode = mapViewState.getMode();
                // Steps back one route step only when the mode is above 0, so a click at mode 0
                // does nothing.
                if (mode > 0) {
                    mapViewState.setMode(mode - 1);
                    HDMRoutingPathFeature hDMRoutingPathFeature = userDeepFragment.routePath;
                    if (hDMRoutingPathFeature != null) {
                        MapRouteInfo mapRouteInfo = hDMRoutingPathFeature.getMapRouteInfo();
                        if (mapRouteInfo != null) {
                            List<String> list2 = mapRouteInfo.pointDescriptions;
                            if (list2 != null) {
                                // pointCount stays 0 when the route, its info or its description
                                // list is missing.
                                pointCount = list2.size();
                            }
                        }
                    }
                    // The step is read back from routeState after the decrement. For example, mode
                    // 3 becomes step 2; with 5 descriptions the bar shows entry 2, while with 2
                    // descriptions 2 > 2 fails and the bar keeps its old text.
                    int step = userDeepFragment.routeState.mode;
                    if (pointCount > step) {
                        HDMRoutingPathFeature hDMRoutingPathFeature2 = userDeepFragment.routePath;
                        if (hDMRoutingPathFeature2 != null) {
                            MapRouteInfo mapRouteInfo2 = hDMRoutingPathFeature2.getMapRouteInfo();
                            if (mapRouteInfo2 != null) {
                                List<String> list3 = mapRouteInfo2.pointDescriptions;
                                if (list3 != null) {
                                    text = list3.get(step);
                                }
                            }
                        }
                        DeepMapSubNavigationView deepMapSubNavigationView = userDeepFragment.descriptionBar;
                        if (deepMapSubNavigationView != null) {
                            deepMapSubNavigationView.setDescriptionText(text);
                        }
                    }
                    // The route step is shown for the new mode even when no description was
                    // updated.
                    userDeepFragment.showRouteStep(userDeepFragment.routeState.mode);
                    return;
                }
                return;
            case 13:
                IndoorTrainPresenter indoorTrainPresenter = (IndoorTrainPresenter) this.target;
                Intrinsics.checkNotNullParameter(indoorTrainPresenter, "this$0");
                indoorTrainPresenter.trainingMachine.goNextState();
                return;
            case 14:
                // This case casts the target without a null check. With no observer attached the
                // click does nothing.
                SensorCheckPresenter sensorCheckPresenter = ((SensorTestFragment) this.target).observer;
                if (sensorCheckPresenter != null) {
                    TestResult value = sensorCheckPresenter.resultSubject.getValue();
                    // A test still in progress is stopped, and its step gets a new TestResult with
                    // 400, replacing any earlier entry in resultsByStep for that step.
                    if (value != null && value.getInProgress()) {
                        SensorTest sensorTest = sensorCheckPresenter.selectedStep;
                        if (sensorTest != null) {
                            sensorTest.stop();
                        }
                        sensorCheckPresenter.resultsByStep.put(value.getStep(), new TestResult(value.getStep(), 400));
                    }
                    // Moves to the next fragment whether or not a test was running: a current
                    // value of 2 emits 3. The subject must already hold a value, otherwise
                    // checkNotNull throws.
                    BehaviorSubject<Integer> behaviorSubject = sensorCheckPresenter.getFragmentNumberSubject();
                    Integer value2 = behaviorSubject.getValue();
                    Intrinsics.checkNotNull(value2);
                    behaviorSubject.onNext(Integer.valueOf(value2.intValue() + 1));
                    return;
                }
                return;
            case 15:
                SensorCheckDialog sensorCheckDialog = (SensorCheckDialog) this.target;
                int unsetPeriod = SensorCheckDialog.UNSET_PERIOD;
                Intrinsics.checkNotNullParameter(sensorCheckDialog, "this$0");
                // The close action goes through a fresh FeatureWrapper for ValviRoFeature, before
                // the dialog is removed through its controller.
                new FeatureWrapper<>(ValviRoFeature.class).dispatch(FeatureCloseAction.INSTANCE);
                DialogController dialogController4 = sensorCheckDialog.dialogController.getValue();
                if (dialogController4 != null) {
                    dialogController4.removeDialog(SensorCheckDialog.class);
                    return;
                }
                return;
            case 16:
                Fragment selectChannelFragment = (SelectChannelFragment) this.target;
                int defaultPosition = SelectChannelFragment.DEFAULT_POSITION;
                Intrinsics.checkNotNullParameter(selectChannelFragment, "this$0");
                selectChannelFragment.requireActivity().onBackPressed();
                return;
            case 17:
                StatusMessageLayout statusMessageLayout = (StatusMessageLayout) this.target;
                int layoutValue = StatusMessageLayout.NO_VALUE;
                Intrinsics.checkNotNullParameter(statusMessageLayout, "this$0");
                // The log entry is posted on every click, even when the feature is not ready.
                EventBus.log(InitOnDeleteLog.INSTANCE);
                BasePresenter basePresenter = statusMessageLayout.presenter;
                // An unset presenter throws UninitializedPropertyAccessException. A presenter that
                // is set but not ready ignores the click.
                if (basePresenter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("presenter");
                    throw null;
                } else if (basePresenter.isFeatureReady()) {
                    BasePresenter basePresenter2 = statusMessageLayout.presenter;
                    if (basePresenter2 != null) {
                        basePresenter2.onFeatureStart();
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("presenter");
                        throw null;
                    }
                } else {
                    return;
                }
            case 18:
                UserListFragment userListFragment = (UserListFragment) this.target;
                String tag = UserListFragment.TAG;
                Intrinsics.checkNotNullParameter(userListFragment, "this$0");
                // The flag is set before the decorations are updated, so the update sees search as
                // active.
                userListFragment.searchViewActive = true;
                userListFragment.updateSearchDecorations();
                return;
            case 19:
                TTVideoActivity tTVideoActivity = (TTVideoActivity) this.target;
                int indexNone = TTVideoActivity.INDEX_NONE;
                Intrinsics.checkNotNullParameter(tTVideoActivity, "this$0");
                // The release action carries the activity itself, and the session manager handles
                // what follows.
                tTVideoActivity.getSessionManager().dispatch(new VideoActivityReleaseAction(tTVideoActivity));
                return;
            case 20:
                VideoStreamsBadgedView videoStreamsBadgedView = (VideoStreamsBadgedView) this.target;
                int defaultStyle = VideoStreamsBadgedView.defaultStyle;
                Intrinsics.checkNotNullParameter(videoStreamsBadgedView, "this$0");
                // Toggles the events container. It is shown only when the adapter has more than
                // one item and the container is hidden; in every other case it is hidden. For
                // example, with 1 item it is always hidden, and with 3 items a visible container
                // is hidden while a hidden one is shown.
                if (videoStreamsBadgedView.adapter.getItemCount() > 1) {
                    ViewVideoStreamsBadgedBinding viewVideoStreamsBadgedBinding = videoStreamsBadgedView.binding;
                    // An unset binding throws UninitializedPropertyAccessException here and at
                    // each later read.
                    if (viewVideoStreamsBadgedBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    CardView cardView = viewVideoStreamsBadgedBinding.eventsContainer;
                    Intrinsics.checkNotNullExpressionValue(cardView, "binding.cvVideoStreamsEventsContainer");
                    if (!EventBus.isVisible(cardView)) {
                        ViewVideoStreamsBadgedBinding viewVideoStreamsBadgedBinding2 = videoStreamsBadgedView.binding;
                        if (viewVideoStreamsBadgedBinding2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        CardView cardView2 = viewVideoStreamsBadgedBinding2.eventsContainer;
                        Intrinsics.checkNotNullExpressionValue(cardView2, "binding.cvVideoStreamsEventsContainer");
                        EventBus.show(cardView2);
                        return;
                    }
                }
                ViewVideoStreamsBadgedBinding viewVideoStreamsBadgedBinding3 = videoStreamsBadgedView.binding;
                if (viewVideoStreamsBadgedBinding3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                CardView cardView3 = viewVideoStreamsBadgedBinding3.eventsContainer;
                Intrinsics.checkNotNullExpressionValue(cardView3, "binding.cvVideoStreamsEventsContainer");
                EventBus.hide(cardView3);
                return;
            default:
                PttInfoFragment pttInfoFragment = (PttInfoFragment) this.target;
                int pttValue = PttInfoFragment.NO_VALUE;
                Intrinsics.checkNotNullParameter(pttInfoFragment, "this$0");
                // Only the "do not show again" button acts; clicks from any other view id are
                // ignored.
                if (view.getId() == R.id.btn_do_not_show_again) {
                    Context context2 = pttInfoFragment.getActivity();
                    if (context2 != null) {
                        // Stores false under "cat.preference.show" through apply, which writes
                        // asynchronously. With no attached activity the preference is skipped, but
                        // the receiver is still opened.
                        PreferenceManager.getDefaultSharedPreferences(context2).edit().putBoolean("cat.preference.show", false).apply();
                    }
                    pttInfoFragment.openCatKeyReceiver();
                    return;
                }
                return;
        }
    }
}
