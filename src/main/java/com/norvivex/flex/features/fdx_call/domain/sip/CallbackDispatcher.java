/*
 * Routes RxJava Consumer and Predicate callbacks, plus one toolbar menu click, to the owner object
 * stored in INSTANCE, choosing the branch by the selector fixed at construction. accept covers
 * many unrelated features: call state changes, guard-tour notifications, indoor map events, the
 * password check result, connection status messages, position lists, SOS emergency updates,
 * user-profile server events, update failures and player state. test either filters shortcut
 * feature items or checks the profile schema. The only mutable state is lwpStateDisposable, which
 * only the selector 10 branch reads and writes to replace one subscription with the next.
 */
package com.norvivex.flex.features.fdx_call.domain.sip;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventData;
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType;
import com.norvivex.connectiongateway.retrofit.pelletia.dto.WelsaFenLite;
import com.norvivex.connectiongateway.retrofit.pelletia.dto.PelleTiaEventsLite;
import com.norvivex.connectiongateway.retrofit.map.dto.Position;
import com.norvivex.connectiongateway.retrofit.sse.dto.Event;
import com.norvivex.connectiongateway.retrofit.userprofile.dto.DeletedProfile;
import com.norvivex.connectiongateway.retrofit.userprofile.dto.UserProfile;
import com.norvivex.connectiongateway.retrofit.userprofile.dto.UserProfileSse;
import com.norvivex.flex.app.YesNoEditDialogFragment;
import com.norvivex.flex.features.history_list.dto.HistoryEntry;
import com.norvivex.flex.features.history_list.dto.HistoryPlayable;
import com.norvivex.flex.features.logout.PasswordDialog;
import com.norvivex.flex.features.ptvm_call.ui.view.TTPtvMActivity;
import com.norvivex.flex.legacy.databinding.FragmentYesNoDialogBinding;
import com.norvivex.flex.ptt100.R;
import com.norvivex.flex.service.model.DynamicCall;

import app.dispatch6.DownloadFailedLog;
import app.dispatch6.UpdateManager;
import app.dispatch6.VersionUpdateViewModel;
import app.call.control.BaseCallController;
import app.call.model.NotificationEntity;
import app.call2.CallPresenter;
import app.feature.status.CallStatusFeature;
import call2.CallListener;
import app.statusmessage.SelectChannelFragment;
import app.statusmessage.SetupMenuErrorLog;
import io.reactivex.disposables.Disposable;
import app.drawer2.NavigationDrawerFeature;
import app.drawer2.SelectedChatSource;
import app.drawer2.UserListSource;
import app.calls2.EmergencyCallPresenter;
import app.calls2.NotificationLog;
import download.EventBus;
import feature.FeatureContainerOut;
import app.feature3.ActionItem;
import app.feature3.ItemSource;
import kotlin.jvm.functions.Function1;
import app.welsafen.WelsaFenFeature;
import app.welsafen.WelsaFenNotifier;
import app.welsafen.WelsaFenStateMessage;
import app.renrarex.RenraRexView;
import call.BrideVelPresenter;
import app.indoor5.IndoorFeature;
import logging.Logger2;
import valviro.ValviRoAlarmNotifier;
import app.solvenia.ValviRoFeature;
import lwp.LwpScreen;
import lwp.LwpStateEvent;
import lwp.LwpStateHandler;
import elrolio.ElroLioFragment;
import androidx.core.app.NotificationCompat;
import app.channel.debug.StreamState;
import data.positions.PositionRepository;
import app.profiles.DeleteProfileLog;
import app.profiles.UserProfileRepositoryImpl;
import app.callbacks6.LogControlPanelHidden;
import app.callbacks6.PttCallController;
import app.callgroup.InitIncomingCallRejectedMessage;
import app.callgroup.PtvCallPresenter;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import app.remotevideo.RemoteCaptureViewModel;
import userprofile3.RolesListener;
import app.shortcuts.ShortcutDependencies;
import app.worker.DefaultStatusMessageFeed;
import app.worker.LogInitSize;
import app.notify.TourSensorNotification;
import app.aldalix.TourListener;
import app.ui.ContextUtilsKt;
import app.ui.Resource;
import unnamed.UiHelpers;
import app.tracking.UserLocationPresenter;
import app.users2.UserManager;
import userprofile.UserProfileInteractor;
import userprofile.UserProfileSseLogMessage;
import userprofile.WrongSseEventLogMessage;
import app.config.UserProfile2;
import ptv.call.video.CallViewModel;
import ptv.call.video.InitUsersLog;
import app.videostreams.ui.BindPlayerLog;
import app.videostreams.ui.PlayerViewModel;
import app.wire.WireUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Adapter that lets one class serve many callback sites. selector picks the
 * branch in test and accept, and INSTANCE is cast to the type that branch expects, so a selector
 * paired with the wrong INSTANCE fails with a ClassCastException on the first call.
 */
public final class CallbackDispatcher implements Consumer, Predicate, Toolbar.OnMenuItemClickListener {

    /**
     * Chooses the branch. accept handles 0 to 12, 14 to 21, 24, 25, 27 and 28, and any other
     * value, 13 included, falls to the PlayerViewModel branch. test handles 13, and any other
     * value falls to the schema check.
     */
    public final int selector;
    /**
     * The object each branch casts and acts on. It is final, so a dispatcher stays bound to one
     * owner for its whole life.
     */
    public final Object INSTANCE;
    /**
     * Holds the LwpStateHandler subscription made by the latest selector 10 value, so the next
     * value can dispose it before subscribing again. It stays null until the first such value
     * arrives.
     */
    private Disposable lwpStateDisposable;

    /**
     * The owner comes first and the selector second. For example, new
     * CallbackDispatcher(positionRepository, 11) makes accept pass each Position of an emitted
     * list to updatePosition.
     */
    public CallbackDispatcher(Object obj, int i6) {
        this.selector = i6;
        this.INSTANCE = obj;
    }

    /**
     * Ignores selector and always treats INSTANCE as a SelectChannelFragment.
     */
    @Override // androidx.appcompat.widget.Toolbar.OnMenuItemClickListener
    public final boolean onMenuItemClick(MenuItem menuItem) {
        // The cast runs before the item id is checked, so it happens on every menu click, not only
        // on the done item.
        SelectChannelFragment selectChannelFragment = (SelectChannelFragment) this.INSTANCE;
        boolean z5 = false;
        // Only the done item is handled. Any other id returns false, which tells the Toolbar the
        // click was not consumed.
        if (menuItem.getItemId() == R.id.item_done) {
            try {
                // z5 becomes true only after onChannelSelected returns. If either call throws
                // IllegalStateException, the click is reported as not handled and the dialog stays
                // open for another choice.
                selectChannelFragment.onChannelSelected(selectChannelFragment.getSelectedChannel());
                z5 = true;
            } catch (IllegalStateException e6) {
                // The error is logged through the bus at once, then a toast asks the user to pick
                // a channel.
                EventBus.postNow(new SetupMenuErrorLog(e6));
                Context requireContext = selectChannelFragment.requireContext();
                ContextUtilsKt.showToastResId(requireContext, R.string.select_channel_toast, 0);
            }
        }
        return z5;
    }

    /**
     * Returns true to let a value pass, choosing the rule by selector. The values have different
     * types per branch, so the cast of obj is just as tied to the selector as the cast of
     * INSTANCE.
     */
    @Override // reactive.ValueFilter
    public final boolean test(Object obj) {
        boolean z5;
        // z6 never changes, so every return of z6 is simply true. z5 carries the computed enabled
        // state.
        boolean z6 = true;
        switch (this.selector) {
            case 13:
                ShortcutDependencies shortcutDependencies = (ShortcutDependencies) this.INSTANCE;
                FeatureContainerOut featureContainerOut = (FeatureContainerOut) obj;
                // Throws NullPointerException if the dispatcher was built with a null owner,
                // before any feature lookup runs.
                Objects.requireNonNull(shortcutDependencies);
                ItemSource itemSource = featureContainerOut.instance;
                // An item counts as enabled only when the container is enabled and the feature
                // manager also reports its class as enabled. Unboxing would throw if
                // hasFeature returned null.
                if (featureContainerOut.enabled) {
                    Boolean bool = shortcutDependencies.featureManager.hasFeature(itemSource.getClass());
                    if (bool.booleanValue()) {
                        z5 = true;
                    } else {
                        z5 = false;
                    }
                } else {
                    z5 = false;
                }
                // The checks run in a fixed order. A NavigationDrawerFeature is always rejected. A
                // CallStatusFeature always passes, even in a disabled container. Chat and user
                // list sources pass only when enabled. Any other source passes only if it has a
                // default item that is not always shown. For example, an enabled container whose
                // default item isAlwaysShown is rejected.
                if (!(itemSource instanceof NavigationDrawerFeature)) {
                    if (itemSource instanceof CallStatusFeature) {
                        return z6;
                    }
                    if (itemSource instanceof SelectedChatSource || itemSource instanceof UserListSource) {
                        return z5;
                    }
                    // getDefaultItem is called twice. The null check and isAlwaysShown therefore
                    // read separate calls, which agree as long as the source returns the same item
                    // each time.
                    if (itemSource.getDefaultItem() != null) {
                        ActionItem defaultItem = itemSource.getDefaultItem();
                        if (!defaultItem.isAlwaysShown()) {
                            return z6;
                        }
                    }
                }
                return false;
            default:
                // The emitted set is not inspected. The value passes while the schema subject's
                // current value differs from DEFAULT_SCHEMA, so emissions are dropped until a
                // non-default schema is present. If the subject holds no value, getValue gives
                // null, which passes unless DEFAULT_SCHEMA is itself null.
                UserProfileRepositoryImpl userProfileRepositoryImpl = (UserProfileRepositoryImpl) this.INSTANCE;
                Set set = (Set) obj;
                UserProfileRepositoryImpl.Companion companion = UserProfileRepositoryImpl.Companion;
                return !Objects.equals(userProfileRepositoryImpl.schemaSubject.getValue(), UserProfileRepositoryImpl.DEFAULT_SCHEMA);
        }
    }

    /**
     * Handles one emitted value for the owner bound by selector. Exceptions thrown here, such as
     * the RuntimeException for an unknown guard-tour event, propagate to whatever invoked the
     * consumer.
     */
    @Override // reactive.ValueConsumer
    public final void accept(Object obj) {
        switch (this.selector) {
            case 0:
                // onChannel builds a function from the manager, which is then applied to the
                // emitted DynamicCall.
                FdxCallManager.Companion.onChannel((FdxCallManager) this.INSTANCE).invoke((DynamicCall) obj);
                return;
            case 1:
                TourListener tourListener = (TourListener) this.INSTANCE;
                // The stream emits actions rather than data. Each Function1 is applied to the
                // bound TourListener, so the upstream decides what to call on it.
                Function1 function1 = (Function1) obj;
                function1.invoke(tourListener);
                return;
            case 2:
                CallPresenter callPresenter = (CallPresenter) this.INSTANCE;
                String str = (String) obj;
                Logger2.log("s", "init onOutgoingCallAccepted");
                // The steps run in order: the interactor state is set, a ringing call is ended,
                // the dialog closes, the call screen opens and the tracker shows idle. The emitted
                // String is not read.
                callPresenter.getCallInteractor().setState(14);
                CallPresenter.endCallIfRinging(callPresenter);
                callPresenter.hideDialog();
                callPresenter.openCallScreen();
                callPresenter.callTracker.showIdle();
                return;
            case 3:
                // The sticky state message is posted for every value, before the event is
                // examined. Late subscribers to the bus therefore still get the latest guard-tour
                // state, even when no notification follows.
                WelsaFenFeature welsaFenFragment = (WelsaFenFeature) this.INSTANCE;
                WelsaFenLite welsaFenLite = (WelsaFenLite) obj;
                WelsaFenNotifier welsaFenNotifier = welsaFenFragment.presenter;
                EventBus.postSticky(new WelsaFenStateMessage(welsaFenLite));
                PelleTiaEventsLite event = welsaFenLite.getEvent();
                // A null event only updates the sticky state and shows no notification.
                if (event != null) {
                    // Each branch formats a localized text, then writes a title, text and big-text
                    // style into the notifier's one shared builder. It alerts through the WelsaFen
                    // object and posts with id 237. Reusing the builder and the id means each
                    // event overwrites the fields and replaces the notification shown before.
                    switch (event) {
                        case GUARD_TOUR_STARTED:
                            String welsaFenName = welsaFenLite.getWelsaFenName();
                            String string = welsaFenNotifier.context.getString(R.string.maptool_welsafen_start_notification_text);
                            // The text resource receives the tour name as its single format
                            // argument. For example, a pattern with one %s and a name "North"
                            // yields the pattern with "North" in that slot.
                            String format = String.format(string, welsaFenName);
                            NotificationCompat.Builder notificationBuilder = welsaFenNotifier.notificationBuilder;
                            notificationBuilder.setContentTitle(welsaFenNotifier.context.getString(R.string.maptool_welsafen_start_notification_title));
                            notificationBuilder.setContentText(format);
                            NotificationCompat.BigTextStyle notificationStyle = new NotificationCompat.BigTextStyle();
                            notificationStyle.bigText(format);
                            notificationBuilder.setStyle(notificationStyle);
                            welsaFenNotifier.getWelsaFen().onWarning();
                            welsaFenNotifier.notificationManager.notify(237, welsaFenNotifier.notificationBuilder.build());
                            return;
                        case GUARD_TOUR_STOPPED:
                            String welsaFenName2 = welsaFenLite.getWelsaFenName();
                            String string2 = welsaFenNotifier.context.getString(R.string.maptool_welsafen_stop_notification_text);
                            String format2 = String.format(string2, welsaFenName2);
                            NotificationCompat.Builder notificationBuilder2 = welsaFenNotifier.notificationBuilder;
                            notificationBuilder2.setContentTitle(welsaFenNotifier.context.getString(R.string.maptool_welsafen_stop_notification_title));
                            notificationBuilder2.setContentText(format2);
                            NotificationCompat.BigTextStyle notificationStyle2 = new NotificationCompat.BigTextStyle();
                            notificationStyle2.bigText(format2);
                            notificationBuilder2.setStyle(notificationStyle2);
                            // Only the stopped event plays a sound with these arguments. Every
                            // other known event calls onWarning instead.
                            welsaFenNotifier.getWelsaFen().playSound(9, false, false);
                            welsaFenNotifier.notificationManager.notify(237, welsaFenNotifier.notificationBuilder.build());
                            return;
                        case GUARD_TOUR_FINISHED:
                            String welsaFenName3 = welsaFenLite.getWelsaFenName();
                            String string3 = welsaFenNotifier.context.getString(R.string.maptool_welsafen_finish_notification_text);
                            String format3 = String.format(string3, welsaFenName3);
                            NotificationCompat.Builder notificationBuilder3 = welsaFenNotifier.notificationBuilder;
                            notificationBuilder3.setContentTitle(welsaFenNotifier.context.getString(R.string.maptool_welsafen_finish_notification_title));
                            notificationBuilder3.setContentText(format3);
                            NotificationCompat.BigTextStyle notificationStyle3 = new NotificationCompat.BigTextStyle();
                            notificationStyle3.bigText(format3);
                            notificationBuilder3.setStyle(notificationStyle3);
                            welsaFenNotifier.getWelsaFen().onWarning();
                            welsaFenNotifier.notificationManager.notify(237, welsaFenNotifier.notificationBuilder.build());
                            return;
                        case GUARD_TOUR_CHECKPOINT:
                            String welsaFenName4 = welsaFenLite.getWelsaFenName();
                            String pointName = welsaFenLite.getPointName();
                            String string4 = welsaFenNotifier.context.getString(R.string.maptool_welsafen_checkpoint_notification_text);
                            // The checkpoint text takes the point name first and the tour name
                            // second. Its format placeholders must follow that order.
                            String format4 = String.format(string4, pointName, welsaFenName4);
                            NotificationCompat.Builder notificationBuilder4 = welsaFenNotifier.notificationBuilder;
                            notificationBuilder4.setContentTitle(welsaFenNotifier.context.getString(R.string.maptool_welsafen_checkpoint_notification_title));
                            notificationBuilder4.setContentText(format4);
                            NotificationCompat.BigTextStyle notificationStyle4 = new NotificationCompat.BigTextStyle();
                            notificationStyle4.bigText(format4);
                            notificationBuilder4.setStyle(notificationStyle4);
                            welsaFenNotifier.getWelsaFen().onWarning();
                            welsaFenNotifier.notificationManager.notify(237, welsaFenNotifier.notificationBuilder.build());
                            return;
                        case GUARD_TOUR_CREATED:
                            String welsaFenName5 = welsaFenLite.getWelsaFenName();
                            String string5 = welsaFenNotifier.context.getString(R.string.maptool_welsafen_start_notification_text);
                            String format5 = String.format(string5, welsaFenName5);
                            NotificationCompat.Builder notificationBuilder5 = welsaFenNotifier.notificationBuilder;
                            notificationBuilder5.setContentTitle(welsaFenNotifier.context.getString(R.string.maptool_welsafen_start_notification_title));
                            notificationBuilder5.setContentText(format5);
                            NotificationCompat.BigTextStyle notificationStyle5 = new NotificationCompat.BigTextStyle();
                            notificationStyle5.bigText(format5);
                            notificationBuilder5.setStyle(notificationStyle5);
                            welsaFenNotifier.getWelsaFen().onWarning();
                            welsaFenNotifier.notificationManager.notify(237, welsaFenNotifier.notificationBuilder.build());
                            return;
                        case GUARD_TOUR_UPDATED:
                            String welsaFenName6 = welsaFenLite.getWelsaFenName();
                            String string6 = welsaFenNotifier.context.getString(R.string.maptool_welsafen_update_notification_text);
                            String format6 = String.format(string6, welsaFenName6);
                            NotificationCompat.Builder notificationBuilder6 = welsaFenNotifier.notificationBuilder;
                            notificationBuilder6.setContentTitle(welsaFenNotifier.context.getString(R.string.maptool_welsafen_update_notification_title));
                            notificationBuilder6.setContentText(format6);
                            NotificationCompat.BigTextStyle notificationStyle6 = new NotificationCompat.BigTextStyle();
                            notificationStyle6.bigText(format6);
                            notificationBuilder6.setStyle(notificationStyle6);
                            welsaFenNotifier.getWelsaFen().onWarning();
                            welsaFenNotifier.notificationManager.notify(237, welsaFenNotifier.notificationBuilder.build());
                            return;
                        case GUARD_TOUR_DELETED:
                            String welsaFenName7 = welsaFenLite.getWelsaFenName();
                            String string7 = welsaFenNotifier.context.getString(R.string.maptool_welsafen_delete_notification_text);
                            String format7 = String.format(string7, welsaFenName7);
                            NotificationCompat.Builder notificationBuilder7 = welsaFenNotifier.notificationBuilder;
                            notificationBuilder7.setContentTitle(welsaFenNotifier.context.getString(R.string.maptool_welsafen_delete_notification_title));
                            notificationBuilder7.setContentText(format7);
                            NotificationCompat.BigTextStyle notificationStyle7 = new NotificationCompat.BigTextStyle();
                            notificationStyle7.bigText(format7);
                            notificationBuilder7.setStyle(notificationStyle7);
                            welsaFenNotifier.getWelsaFen().onWarning();
                            welsaFenNotifier.notificationManager.notify(237, welsaFenNotifier.notificationBuilder.build());
                            return;
                        case GUARD_TOUR_PAUSED:
                            String welsaFenName8 = welsaFenLite.getWelsaFenName();
                            String string8 = welsaFenNotifier.context.getString(R.string.maptool_welsafen_pause_notification_text);
                            String format8 = String.format(string8, welsaFenName8);
                            NotificationCompat.Builder notificationBuilder8 = welsaFenNotifier.notificationBuilder;
                            notificationBuilder8.setContentTitle(welsaFenNotifier.context.getString(R.string.maptool_welsafen_pause_notification_title));
                            notificationBuilder8.setContentText(format8);
                            NotificationCompat.BigTextStyle notificationStyle8 = new NotificationCompat.BigTextStyle();
                            notificationStyle8.bigText(format8);
                            notificationBuilder8.setStyle(notificationStyle8);
                            welsaFenNotifier.getWelsaFen().onWarning();
                            welsaFenNotifier.notificationManager.notify(237, welsaFenNotifier.notificationBuilder.build());
                            return;
                        case GUARD_TOUR_RESUMED:
                            String welsaFenName9 = welsaFenLite.getWelsaFenName();
                            String string9 = welsaFenNotifier.context.getString(R.string.maptool_welsafen_resumed_notification_text);
                            String format9 = String.format(string9, welsaFenName9);
                            NotificationCompat.Builder notificationBuilder9 = welsaFenNotifier.notificationBuilder;
                            notificationBuilder9.setContentTitle(welsaFenNotifier.context.getString(R.string.maptool_welsafen_resumed_notification_title));
                            notificationBuilder9.setContentText(format9);
                            NotificationCompat.BigTextStyle notificationStyle9 = new NotificationCompat.BigTextStyle();
                            notificationStyle9.bigText(format9);
                            notificationBuilder9.setStyle(notificationStyle9);
                            welsaFenNotifier.getWelsaFen().onWarning();
                            welsaFenNotifier.notificationManager.notify(237, welsaFenNotifier.notificationBuilder.build());
                            return;
                        case GUARD_TOUR_POINT_SKIPPED:
                            String welsaFenName10 = welsaFenLite.getWelsaFenName();
                            String pointName2 = welsaFenLite.getPointName();
                            String string10 = welsaFenNotifier.context.getString(R.string.maptool_welsafen_point_skipped_notification_text);
                            // The point-skipped text takes the tour name first and the point name
                            // second, the reverse of the checkpoint branch. Its placeholders must
                            // follow this order.
                            String format10 = String.format(string10, welsaFenName10, pointName2);
                            NotificationCompat.Builder notificationBuilder10 = welsaFenNotifier.notificationBuilder;
                            notificationBuilder10.setContentTitle(welsaFenNotifier.context.getString(R.string.maptool_welsafen_point_skipped_notification_title));
                            notificationBuilder10.setContentText(format10);
                            NotificationCompat.BigTextStyle notificationStyle10 = new NotificationCompat.BigTextStyle();
                            notificationStyle10.bigText(format10);
                            notificationBuilder10.setStyle(notificationStyle10);
                            welsaFenNotifier.getWelsaFen().onWarning();
                            welsaFenNotifier.notificationManager.notify(237, welsaFenNotifier.notificationBuilder.build());
                            return;
                        default:
                            // An event constant with no branch here throws, so adding a value to
                            // PelleTiaEventsLite needs a matching case.
                            throw new RuntimeException("unexpected WelsaFen type!");
                    }
                }
                return;
            case 4:
                // When the subscription starts, the entry's playable is marked as downloading and
                // not loaded. The two getPlayable calls are null-checked separately, and a null
                // playable skips the update.
                HistoryEntry historyEntry = (HistoryEntry) this.INSTANCE;
                Disposable subscriptionHandle = (Disposable) obj;
                HistoryPlayable playable = historyEntry.getPlayable();
                if (playable != null) {
                    playable.setDownloading(true);
                }
                HistoryPlayable playable2 = historyEntry.getPlayable();
                if (playable2 != null) {
                    playable2.setLoaded(false);
                }
                return;
            case 5:
                RenraRexView renraRexView = (RenraRexView) this.INSTANCE;
                Boolean bool = (Boolean) obj;
                // The Boolean is handed over as is, so a null value reaches setButtonVisible
                // unchanged.
                renraRexView.setButtonVisible(bool);
                return;
            case 6:
                CallListener callListener = (CallListener) this.INSTANCE;
                Function1 function12 = (Function1) obj;
                int i8 = BrideVelPresenter.STATE_IDLE;
                function12.invoke(callListener);
                return;
            case 7:
                IndoorFeature indoorFeature = (IndoorFeature) this.INSTANCE;
                Event event2 = (Event) obj;
                // The generated switch map turns the enum ordinal into 1 to 5. A null event maps
                // to -1, which matches no branch and does nothing.
                int i10 = event2 == null ? -1 : IndoorFeature.EventSwitchMap.$SwitchMap$com$norvivex$connectiongateway$retrofit$sse$dto$Event[event2.ordinal()];
                // Codes 2 and 4 clear the indoor positions, then refresh the map. Code 3 only
                // refreshes. Code 5 refreshes, then shows the level removed status. Code 1 shows
                // the location removed status before refreshing. Any other code is ignored.
                if (i10 != 1) {
                    if (i10 != 2) {
                        if (i10 != 3) {
                            if (i10 != 4) {
                                if (i10 == 5) {
                                    indoorFeature.getMapDataCase().refreshMapData();
                                    indoorFeature.getNotifyUserCase().setStatus(R.string.level_was_removed);
                                    return;
                                }
                                return;
                            }
                            indoorFeature.getIndoorPositionsRepo().clear();
                            indoorFeature.getMapDataCase().refreshMapData();
                            return;
                        }
                        indoorFeature.getMapDataCase().refreshMapData();
                        return;
                    }
                    indoorFeature.getIndoorPositionsRepo().clear();
                    indoorFeature.getMapDataCase().refreshMapData();
                    return;
                }
                indoorFeature.getNotifyUserCase().setStatus(R.string.location_was_removed);
                indoorFeature.getMapDataCase().refreshMapData();
                return;
            case 8:
                // Only a false result is handled: the layout shakes, the hint switches to the
                // error text and the input is cleared for a new attempt. A true result does
                // nothing here, and a null Boolean throws on unboxing.
                YesNoEditDialogFragment passwordDialog = (PasswordDialog) this.INSTANCE;
                Boolean bool2 = (Boolean) obj;
                PasswordDialog.LogoutLauncher logoutLauncher = PasswordDialog.launcher;
                if (!bool2.booleanValue()) {
                    FragmentYesNoDialogBinding fragmentYesNoDialogBinding = passwordDialog.binding;
                    View view = fragmentYesNoDialogBinding.layout;
                    // The shake is skipped when the binding has no layout or the view has no
                    // context, but the hint and input are still reset.
                    if (view != null) {
                        Context context2 = view.getContext();
                        if (context2 != null) {
                            view.startAnimation(AnimationUtils.loadAnimation(context2, R.anim.shake_horizontal));
                        }
                    }
                    passwordDialog.setHintResId(R.string.dialog_password_hint_error);
                    FragmentYesNoDialogBinding fragmentYesNoDialogBinding2 = passwordDialog.binding;
                    fragmentYesNoDialogBinding2.inputText.setText("");
                    return;
                }
                return;
            case 9:
                // Maps a connection status code to a message resource for the controller's
                // notification. Codes 0, 1, 3, 5 and 6 pass -1. Codes 2, 4, 7, 8 and 9 pass a
                // specific string. Any other code, or a null controller, changes nothing.
                ElroLioFragment elroLioFragment = (ElroLioFragment) this.INSTANCE;
                Integer num = (Integer) obj;
                int intValue = num.intValue();
                // Logs every code before the switch, so unhandled codes still leave a trace.
                Logger2.log("c", "=onChangeConnectionStatus state=" + intValue);
                switch (intValue) {
                    case 0:
                        ValviRoAlarmNotifier valviRoAlarmNotifier = elroLioFragment.controller;
                        if (valviRoAlarmNotifier != null) {
                            valviRoAlarmNotifier.updateNotification(-1);
                            return;
                        }
                        return;
                    case 1:
                        ValviRoAlarmNotifier valviRoAlarmNotifier2 = elroLioFragment.controller;
                        if (valviRoAlarmNotifier2 != null) {
                            valviRoAlarmNotifier2.updateNotification(-1);
                            return;
                        }
                        return;
                    case 2:
                        ValviRoAlarmNotifier valviRoAlarmNotifier3 = elroLioFragment.controller;
                        if (valviRoAlarmNotifier3 != null) {
                            valviRoAlarmNotifier3.updateNotification(R.string.lwp_settings_limit_exceeded);
                            return;
                        }
                        return;
                    case 3:
                        ValviRoAlarmNotifier valviRoAlarmNotifier4 = elroLioFragment.controller;
                        if (valviRoAlarmNotifier4 != null) {
                            valviRoAlarmNotifier4.updateNotification(-1);
                            return;
                        }
                        return;
                    case 4:
                        ValviRoAlarmNotifier valviRoAlarmNotifier5 = elroLioFragment.controller;
                        if (valviRoAlarmNotifier5 != null) {
                            valviRoAlarmNotifier5.updateNotification(R.string.lwp_settings_disabled_by_charging);
                            return;
                        }
                        return;
                    case 5:
                        ValviRoAlarmNotifier valviRoAlarmNotifier6 = elroLioFragment.controller;
                        if (valviRoAlarmNotifier6 != null) {
                            valviRoAlarmNotifier6.updateNotification(-1);
                            return;
                        }
                        return;
                    case 6:
                        ValviRoAlarmNotifier valviRoAlarmNotifier7 = elroLioFragment.controller;
                        if (valviRoAlarmNotifier7 != null) {
                            valviRoAlarmNotifier7.updateNotification(-1);
                            return;
                        }
                        return;
                    case 7:
                        ValviRoAlarmNotifier valviRoAlarmNotifier8 = elroLioFragment.controller;
                        if (valviRoAlarmNotifier8 != null) {
                            valviRoAlarmNotifier8.updateNotification(R.string.lwp_settings_inactive);
                            return;
                        }
                        return;
                    case 8:
                        ValviRoAlarmNotifier valviRoAlarmNotifier9 = elroLioFragment.controller;
                        if (valviRoAlarmNotifier9 != null) {
                            valviRoAlarmNotifier9.updateNotification(R.string.lwp_settings_inactive);
                            return;
                        }
                        return;
                    case 9:
                        ValviRoAlarmNotifier valviRoAlarmNotifier10 = elroLioFragment.controller;
                        if (valviRoAlarmNotifier10 != null) {
                            valviRoAlarmNotifier10.updateNotification(R.string.lwp_settings_lost_network);
                            return;
                        }
                        return;
                    default:
                        return;
                }
            case 10:
                LwpScreen lwpScreen = (LwpScreen) this.INSTANCE;
                Boolean bool3 = (Boolean) obj;
                // The state event is posted before the handler subscribes to stateSubject. A new
                // LwpStateHandler replaces the previous one on every value.
                EventBus.post(new LwpStateEvent(bool3));
                // On the first value the field is null, so nothing is disposed. Later values
                // dispose the old handler so that only one stays subscribed to stateSubject.
                if (lwpStateDisposable != null) {
                    lwpStateDisposable.dispose();
                }
                lwpStateDisposable = lwpScreen.stateSubject.subscribe(new LwpStateHandler(lwpScreen));
                return;
            case 11:
                PositionRepository positionRepository = (PositionRepository) this.INSTANCE;
                // Positions are applied one by one in list order. An empty list does nothing, and
                // an exception from updatePosition stops the positions after it.
                List<Position> list = (List) obj;
                for (Position position : list) {
                    positionRepository.updatePosition(position);
                }
                return;
            case 12:
                // Only SOS events are handled. The event is also dropped when the user id is
                // missing, when no user manager is set or when the manager returns no profile for
                // that id.
                UserLocationPresenter userLocationPresenter = (UserLocationPresenter) this.INSTANCE;
                EmergencyEventData emergencyEventData = (EmergencyEventData) obj;
                if (emergencyEventData.getType() != EmergencyEventType.SOS) {
                    return;
                }
                UserProfile2 userProfile2 = null;
                Number userId = emergencyEventData.getUserId();
                if (userId != null) {
                    int intValue2 = userId.intValue();
                    UserManager userManager = userLocationPresenter.locationSource;
                    if (userManager != null) {
                        userProfile2 = userManager.getUserById(intValue2);
                    }
                }
                if (userProfile2 == null) {
                    return;
                }
                Boolean active = emergencyEventData.getActive();
                // A missing active flag counts as false, so the profile is then not marked
                // pending.
                userProfile2.pending = active != null ? active.booleanValue() : false;
                // Builds a fresh Location from the event: latitude and longitude come from the GPS
                // fix and the time from the event date in epoch milliseconds.
                Location location = new Location("");
                location.setLatitude(emergencyEventData.getGps().getLat());
                location.setLongitude(emergencyEventData.getGps().getLon());
                location.setTime(emergencyEventData.getDate().getTime());
                Number floor = emergencyEventData.getFloor();
                if (floor != null) {
                    int intValue3 = floor.intValue();
                    // Keeps any existing extras and adds the floor under the key "floor". For
                    // example, floor 3 yields extras with floor=3, and without a floor no extras
                    // are written.
                    Bundle extras = location.getExtras();
                    if (extras == null) {
                        extras = new Bundle();
                    }
                    extras.putInt("floor", intValue3);
                    location.setExtras(extras);
                }
                userProfile2.location = location;
                ((ConcurrentHashMap) userLocationPresenter.usersById).put(Integer.valueOf(userProfile2.userId), userProfile2);
                userLocationPresenter.mUserPresenterListener.onUserUpdated(userProfile2, userLocationPresenter.computeMarkerState(userProfile2));
                return;
            case 14:
                PtvCallPresenter ptvCallPresenter = (PtvCallPresenter) this.INSTANCE;
                UserProfile2 userProfile23 = (UserProfile2) obj;
                // The rejection message is posted before the toast. The toast text is the user's
                // name, a space, then the localized busy text, shown for a short duration.
                EventBus.post(InitIncomingCallRejectedMessage.INSTANCE);
                String name = userProfile23.getName();
                StringBuilder s7 = new StringBuilder().append(name).append(' ');
                Context context3 = ptvCallPresenter.context;
                String sb2 = s7.append(context3.getResources().getString(R.string.individual_call_target_busy)).toString();
                Context context4 = ptvCallPresenter.context;
                Toast.makeText(context4, sb2, 0).show();
                return;
            case 15:
                CallViewModel callViewModel = (CallViewModel) this.INSTANCE;
                List list2 = (List) obj;
                // Logs the list, then sets it on the users LiveData. setValue must run on the main
                // thread, so this consumer has to observe there.
                EventBus.post(new InitUsersLog(list2));
                callViewModel.users.setValue(list2);
                return;
            case 16:
                EmergencyCallPresenter emergencyCallPresenter = (EmergencyCallPresenter) this.INSTANCE;
                NotificationEntity notificationEntity = (NotificationEntity) obj;
                EventBus.post(new NotificationLog(notificationEntity));
                BaseCallController baseCallController = emergencyCallPresenter.interactor;
                baseCallController.handleCallStateChange(notificationEntity);
                return;
            case 17:
                PttCallController pttCallController = (PttCallController) this.INSTANCE;
                Long l6 = (Long) obj;
                // The Long tick value is ignored. Each emission posts the sticky log and sets
                // pttIdle to false.
                EventBus.postSticky(LogControlPanelHidden.INSTANCE);
                pttCallController.pttIdle.setValue(Boolean.FALSE);
                return;
            case 18:
                // Delegates to the activity's static helper with the emitted flag.
                TTPtvMActivity.configureCapture((TTPtvMActivity) this.INSTANCE, (Boolean) obj);
                return;
            case 19:
                RemoteCaptureViewModel remoteCaptureViewModel = (RemoteCaptureViewModel) this.INSTANCE;
                UserProfile2 userProfile24 = (UserProfile2) obj;
                // The emitted profile is not read. The sender is refreshed from the current active
                // connection, and the sender id comes from the current user's id, widened to long.
                remoteCaptureViewModel.sender = remoteCaptureViewModel.getConnection().getActiveConnection();
                remoteCaptureViewModel.senderIdSource.setValue(Long.valueOf((long) remoteCaptureViewModel.getSettings().getCurrentUser().userId));
                return;
            case 20:
                ValviRoFeature valviRoFeature = (ValviRoFeature) this.INSTANCE;
                Long l7 = (Long) obj;
                // The tracker state is re-applied on each tick only while the warning notification
                // is shown. Otherwise the tick is ignored.
                TourSensorNotification tourSensorNotification = valviRoFeature.warningTimer;
                if (tourSensorNotification.shown) {
                    tourSensorNotification.tracker.setState(tourSensorNotification.notificationCode);
                    return;
                }
                return;
            case 21:
                DefaultStatusMessageFeed defaultStatusMessageFeed = (DefaultStatusMessageFeed) this.INSTANCE;
                List list3 = (List) obj;
                List<Event> handledEvents = DefaultStatusMessageFeed.EVENTS;
                // The list is logged and stored first. The created and deleted callbacks then run
                // with it, and only afterwards does the subject emit, so subscribers see the
                // stored list already in place.
                EventBus.post(new LogInitSize(list3));
                defaultStatusMessageFeed.statusMessages = list3;
                defaultStatusMessageFeed.onStatusMessagesCreated(list3);
                defaultStatusMessageFeed.onStatusMessagesDeleted(list3);
                defaultStatusMessageFeed.statusMessagesSubject.onNext(list3);
                return;
            case 24:
                UserProfileInteractor userProfileInteractor = (UserProfileInteractor) this.INSTANCE;
                UserProfileSse userProfileSse = (UserProfileSse) obj;
                // Every server event is logged first. A null event type would throw
                // NullPointerException in the enum switch.
                EventBus.post(new UserProfileSseLogMessage(userProfileSse));
                Event eventType = userProfileSse.getEventType();
                switch (eventType) {
                    // Created and updated events write the profile into the repository cache. A
                    // payload that is missing is ignored.
                    case USER_PROFILE_CREATED:
                        UserProfile createdProfile = userProfileSse.getCreatedProfile();
                        if (createdProfile == null) {
                            return;
                        }
                        UserProfileRepositoryImpl userProfileRepositoryImpl2 = userProfileInteractor.userProfileRepo;
                        userProfileRepositoryImpl2.updateCachedProfile(createdProfile);
                        return;
                    case USER_PROFILE_UPDATED:
                        UserProfile updatedProfile = userProfileSse.getUpdatedProfile();
                        if (updatedProfile == null) {
                            return;
                        }
                        UserProfileRepositoryImpl userProfileRepositoryImpl3 = userProfileInteractor.userProfileRepo;
                        userProfileRepositoryImpl3.updateCachedProfile(updatedProfile);
                        return;
                    case USER_PROFILE_DELETED:
                        DeletedProfile deletedProfile = userProfileSse.getDeletedProfile();
                        if (deletedProfile == null) {
                            return;
                        }
                        UserProfileRepositoryImpl userProfileRepositoryImpl4 = userProfileInteractor.userProfileRepo;
                        int userId2 = deletedProfile.getUserId();
                        int serverId = deletedProfile.getServerId();
                        // Deletion is done only when the profile list subject already holds a
                        // value. A profile matches only if both userId and serverId are equal.
                        if (userProfileRepositoryImpl4.userProfilesSubject.hasValue()) {
                            Object value2 = userProfileRepositoryImpl4.userProfilesSubject.getValue();
                            Object found = null;
                            for (Object item : (Iterable) value2) {
                                UserProfile userProfile = (UserProfile) item;
                                if (userProfile.getUserId() == userId2 && userProfile.getServerId() == serverId) {
                                    found = item;
                                    break;
                                }
                            }
                            if (found != null) {
                                Object value3 = userProfileRepositoryImpl4.userProfilesSubject.getValue();
                                Iterable iterable = (Iterable) value3;
                                // Builds a new list without every matching entry instead of
                                // changing the current one, so holders of the old list keep it as
                                // it was. For example, deleting (1,10) from [(1,10),(1,20),(2,10)]
                                // emits [(1,20),(2,10)].
                                ArrayList arrayList = new ArrayList();
                                for (Object item2 : iterable) {
                                    UserProfile remainingProfile = (UserProfile) item2;
                                    if (!(remainingProfile.getUserId() == userId2 && remainingProfile.getServerId() == serverId)) {
                                        arrayList.add(item2);
                                    }
                                }
                                // The sticky log of the remaining list is posted before the
                                // subject emits it. When nothing matched, no new list is emitted
                                // at all.
                                EventBus.postSticky(new DeleteProfileLog(arrayList));
                                userProfileRepositoryImpl4.userProfilesSubject.onNext(arrayList);
                                return;
                            }
                            return;
                        }
                        return;
                    default:
                        // Any other event type is logged as unexpected, and the cache is left as
                        // it is.
                        EventBus.post(new WrongSseEventLogMessage(userProfileSse));
                        return;
                }
            case 25:
                RolesListener rolesListener = (RolesListener) this.INSTANCE;
                List list4 = (List) obj;
                // Passes the emitted role profile list straight to the listener.
                rolesListener.showProfiles(list4);
                return;
            case 27:
                VersionUpdateViewModel versionUpdateViewModel = (VersionUpdateViewModel) this.INSTANCE;
                Resource resource = (Resource) obj;
                // postValue may be called from any thread and hands the value to the main thread.
                // Several posts in quick succession may deliver only the last one.
                versionUpdateViewModel.versionResult.postValue(resource);
                return;
            case 28:
                UpdateManager updateManager = (UpdateManager) this.INSTANCE;
                Throwable th2 = (Throwable) obj;
                // The failure is logged, a localized message is spoken and a fixed text is emitted
                // on the progress subject.
                EventBus.postFailure(new DownloadFailedLog(th2));
                String string12 = updateManager.context.getString(R.string.update_failed_upload);
                updateManager.speak(string12);
                WireUtils.emitText(updateManager.progressSubject, "Download failed");
                return;
            default:
                // Reached by every selector that has no case of its own, including 13. Each state
                // is logged, and IDLE then stops.
                PlayerViewModel playerViewModel = (PlayerViewModel) this.INSTANCE;
                StreamState playbackState = (StreamState) obj;
                EventBus.post(new BindPlayerLog(playbackState));
                // For any non-IDLE state, subscribers are first told that the active users
                // changed. The player is then marked active only for STARTED, and every other
                // non-IDLE state sets it to false.
                if (playbackState != StreamState.IDLE) {
                    playerViewModel.activeUsersUpdateSubject.onNext(Boolean.TRUE);
                    playerViewModel.playerActiveState.setValue(Boolean.valueOf(playbackState == StreamState.STARTED));
                    return;
                }
                return;
        }
    }
}
