/*
 * Routes callbacks from reactive streams and preference screens to many unrelated receivers
 * through one class: each instance pairs a target object with an integer kind. accept switches on
 * kind, casts target and the emitted value to the types that branch expects, then updates
 * LiveData, adapters, caches or the event bus. onPreferenceChange and test ignore kind and always
 * cast target to an E2ePreferencesFragment or an SmsHandler. The only state is the two final
 * fields set by the constructor. A kind paired with the wrong target or value type fails with
 * ClassCastException when the callback fires, not at construction.
 */
package app.callbacks4;

import android.content.Context;
import android.view.MenuItem;

import androidx.preference.Preference;

import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEvent;
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventData;
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType;
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyResult;
import com.norvivex.flex.app.Preferences;
import com.norvivex.flex.common.view.NorvivexVideoPlayerWrapper;
import com.norvivex.flex.features.channel_list.channels_view.ChannelListViewModel;
import com.norvivex.flex.features.channel_list.zones_view.ZonesDialog;
import com.norvivex.flex.features.emergency.view.EmergencyRedViewModel;
import com.norvivex.flex.ptt100.R;

import app.connect.AppComponentHolder;
import app.connect.ServiceContainer;

import app.async.ListenNewMessagesLog;
import app.async.ListenNewMessagesUseCase;

import app.actions.BeaconEditViewModel;
import app.actions.MessageResource;

import app.beacon.UpdateAllBeaconsFailedMessage;

import app.emergency7.LogSetPttTimeoutComplete;
import app.emergency7.PttTimeoutTimer;

import app.emergency11.EmergencyViewModel;
import app.emergency11.EmergencyIconMapper;
import app.emergency11.IncomingEmergencyData;
import app.emergency11.SetEventsLogMessage;

import app.drawer.MainDrawerState;
import app.drawer.MainDrawerViewModel;

import app.callbacks2.CountViewModel;

import app.feature3.ActionItem;
import app.feature3.ActionModeController;
import app.feature3.FeatureWrapper;
import app.feature3.ItemDetailsSource;

import feature.FeatureContainerOut;

import app.channel3.ChannelListAdapter;
import app.channel3.ChannelListFragment;

import app.channellist.ChannelListPresenter;

import app.channel.ChannelManager;

import app.config.Channel2;
import app.config.UserEntity;
import app.config.UserProfile2;

import app.users2.UserManager;

import app.callgroup.PtvCallPresenter;

import app.dispatch3.FdxCallFeature;

import app.dispatch2.MuteActionProvider;

import app.session4.VideoCallController;

import app.bridevel.BrideVelPlugin;

import status.StatusFeature;

import renmenix.RenmeNixFeature;

import app.remoteaudio.RemoteAudioFeature;

import location.ShareLocationInteractor;

import zones.ZonesFeature;

import app.callbacks.ChatFeature;

import app.map4.MapFeature;

import app.streaming.StreamingModule;

import app.welsafen.WelsaFenFeature;

import app.device2.MultiListenFeature;

import elrolio.ElroLioFragment;

import app.solvenia.ValviRoFeature;

import app.braderel.CalriRenFeature;

import app.drawer2.NavigationDrawerFeature;

import app.feature.FeatureHost;

import callrequest.NormalCallRequestFeature;
import callrequest.HighCallRequestFeature;
import callrequest.CallRequestPresenter;

import com.norvivex.connectiongateway.retrofit.callreq.dto.CallRequestContent;

import app.indoor5.IndoorFeature;

import app.issue.EmcFeature;

import actions2.E2eFeature;
import actions2.E2ePreferencesFragment;

import app.emergency.EmergencyJournalFeature;

import app.emergency8.EmergencyManager;
import app.emergency8.LogStartSuccess;

import app.dialog.IndoorFragment;

import app.panic.SmsHandler;
import app.panic.SmsPossibleLog;

import app.aldalix.FdxCallViewModel;
import app.aldalix.LogUserUnavailableInit;

import app.ui.ContextUtilsKt;

import ui.PlaybackSpeedMessage;

import app.crypto.CipherSettings;

import app.crash3.Updatable;

import app.history.tasks.BeaconRepositoryImpl;
import app.history.tasks.LevelRepositoryImpl;

import beacon.model.FixedBeacon;
import beacon.model.FixedBeaconLevelWrapper;

import message.TextMessage;

import download.EventBus;

import ptt3.CovertStateLogger;
import ptt3.UserStateViewModel;

import app.selection2.SelectionState;
import app.selection2.StateHolder;

import logging.Logger2;

import kotlin.text.StringsKt;

import io.reactivex.subjects.Subject;
import app.events.EventSubject;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.PlaybackParameters;

import kotlin.Triple;

import kotlin.jvm.functions.Function1;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

/**
 * One object serves as an RxJava Consumer, an RxJava Predicate or a Preference change listener,
 * and the interface method invoked decides how target is read.
 */
public final class DispatchingConsumer implements Consumer, Preference.OnPreferenceChangeListener, Predicate {
    /**
     * Chooses the branch in accept and is not read by the other two callbacks; a value matching no
     * case, such as 0, falls to the default MenuItem branch.
     */
    public final int kind;
    /**
     * Receiver of the callback, stored untyped; its runtime type must match whatever the chosen
     * branch casts it to.
     */
    public final Object target;

    @Override
    public final boolean onPreferenceChange(Preference preference, Object obj) {
        E2ePreferencesFragment e2ePreferencesFragment = (E2ePreferencesFragment)this.target;
        Intrinsics.checkNotNullParameter(e2ePreferencesFragment, "this$0");
        String s;
        if (obj instanceof String) {
            s = (String)obj;
        }
        else {
            s = null;
        }
        // A missing or blank value also clears the stored decryption word
        if (s == null || StringsKt.isBlank(s)) {
            // The component holder must already be set, or checkNotNull throws; a missing
            // CipherSettings component is tolerated and simply skips the clearing.
            final ServiceContainer container = AppComponentHolder.instance;
            Intrinsics.checkNotNull(container);
            final CipherSettings cipherSettings = container.getComponent(CipherSettings.class);
            if (cipherSettings != null) {
                cipherSettings.setDecWord("");
            }
        }
        // Runs for blank and non-blank values alike, so the summaries always follow the latest
        // edit.
        e2ePreferencesFragment.updateEncryptionSummaries();
        return true;
    }

    @Override
    public final void accept(final Object o) {
        final Object receiver = this.target;
        switch (this.kind) {
            // Any emitted user, whatever its content, logs the event and sets activeUserCount to
            // the "target not available" string resource id.
            case 28: {
                final FdxCallViewModel fdxCallViewModel = (FdxCallViewModel)receiver;
                final UserProfile2 user = (UserProfile2)o;
                Intrinsics.checkNotNullParameter(fdxCallViewModel, "this$0");
                EventBus.post(LogUserUnavailableInit.INSTANCE);
                fdxCallViewModel.activeUserCount.setValue(R.string.individual_call_target_not_available);
                return;
            }
            // Maps the error type to a message: IllegalArgumentException shows the "users not
            // selected" text, IllegalStateException the lost-connection text, and any other
            // Throwable shows nothing.
            case 27: {
                final FdxCallFeature fdxCallFeature = (FdxCallFeature)receiver;
                final Throwable t = (Throwable)o;
                Intrinsics.checkNotNullParameter(fdxCallFeature, "this$0");
                Integer messageRes = null;
                if (t instanceof IllegalArgumentException) {
                    messageRes = R.string.fdx_call_users_not_selected;
                }
                else if (t instanceof IllegalStateException) {
                    messageRes = R.string.t_unable_start_call_lost_connection;
                }
                if (messageRes != null) {
                    messageRes.intValue();
                    final Context context = fdxCallFeature.context;
                    // With no context the message is dropped rather than shown.
                    if (context != null) {
                        ContextUtilsKt.showToastResId(context, messageRes, 0);
                    }
                }
                return;
            }
            case 26: {
                // Builds display items from server emergency events, skips events whose sender is
                // not a known local user, publishes the list and keeps a valid selection.
                final EmergencyViewModel emergencyViewModel = (EmergencyViewModel)receiver;
                final List list = (List)o;
                Objects.requireNonNull(emergencyViewModel);
                EventBus.postDebug(new SetEventsLogMessage(list));
                final ArrayList<IncomingEmergencyData> items = new ArrayList<>();
                for (final EmergencyEventData eventData : (List<EmergencyEventData>)list) {
                    final UserManager userManager = emergencyViewModel.userManager;
                    final Integer userId = eventData.getUserId();
                    // A missing user id is looked up as -1; when that lookup returns no user the
                    // event is skipped like any other unknown sender.
                    final UserProfile2 user = userManager.getUserById(userId == null ? -1 : userId.intValue());
                    IncomingEmergencyData item;
                    if (user == null) {
                        item = null;
                    }
                    else {
                        final UserProfile2 currentUser = emergencyViewModel.userManager.getCurrentUser();
                        Intrinsics.checkNotNullParameter(currentUser, "currentUser");
                        final long id = eventData.getId();
                        final Channel2 channel = user.currentChannel;
                        // For a titleOnly channel the title is just the channel name. Otherwise it
                        // is the channel name, or nothing, plus a space and the user name: channel
                        // "Alpha" with user "U1" gives "Alpha U1", and no channel gives " U1".
                        String title = "";
                        if (channel != null && channel.titleOnly) {
                            final String channelTitle = channel.getName();
                            if (channelTitle != null) {
                                title = channelTitle;
                            }
                        }
                        else {
                            final Channel2 userChannel = user.currentChannel;
                            if (userChannel != null) {
                                final String channelTitle = userChannel.getName();
                                if (channelTitle != null) {
                                    title = channelTitle;
                                }
                            }
                            title = new StringBuilder().append(title).append(' ').append((Object)user.getName()).toString();
                        }
                        final int icon = EmergencyIconMapper.INSTANCE.iconResFor(eventData.getType());
                        final EmergencyEventData.Gps gps = eventData.getGps();
                        // A position is kept only when latitude and longitude are both non-zero,
                        // so a point on the equator or on the prime meridian is treated as having
                        // no position.
                        final EmergencyEventData.Gps position = (gps.getLat() != 0.0 && gps.getLon() != 0.0) ? gps : null;
                        // Mode is 2 only when both the sender and the current user are in extended
                        // mode, and 1 otherwise.
                        final int mode = user.extendedMode && currentUser.extendedMode ? 2 : 1;
                        final int userNumber = user.userId;
                        final Channel2 userChannel = user.currentChannel;
                        final EmergencyEventType type = eventData.getType();
                        final Integer floor = eventData.getFloor();
                        item = new IncomingEmergencyData(id, title, icon, position, mode, userNumber, userChannel, type, floor);
                    }
                    if (item != null) {
                        items.add(item);
                    }
                }
                // An empty result, including one where every event was skipped, marks the view
                // model inactive and leaves the earlier list and selection as they were.
                if (!items.isEmpty()) {
                    emergencyViewModel.emergencyEvents.setValue(CollectionsKt.toList(items));
                    // With nothing selected yet, the event whose id equals selectedId is
                    // preferred, and the first item is the fallback.
                    if (emergencyViewModel.selectedEvent.getValue() == null) {
                        IncomingEmergencyData match = null;
                        for (final IncomingEmergencyData candidate : items) {
                            if (candidate.getId() == emergencyViewModel.selectedId) {
                                match = candidate;
                                break;
                            }
                        }
                        emergencyViewModel.select(match == null ? (IncomingEmergencyData)CollectionsKt.first(items) : match);
                    }
                    // This reads selectedEvent again after any select above; a selection not
                    // present in the new list, compared with equals, is replaced by the last item.
                    if (!CollectionsKt.contains(items, emergencyViewModel.selectedEvent.getValue())) {
                        emergencyViewModel.select((IncomingEmergencyData)CollectionsKt.last(items));
                    }
                }
                else {
                    emergencyViewModel.isActive.setValue(Boolean.FALSE);
                }
                return;
            }
            case 25: {
                final EmergencyRedViewModel emergencyRedViewModel = (EmergencyRedViewModel)receiver;
                final Boolean pending = (Boolean)o;
                Intrinsics.checkNotNullParameter(emergencyRedViewModel, "this$0");
                emergencyRedViewModel.pendingFlag.setValue(pending);
                return;
            }
            case 24: {
                // Only a successful result changes state: the server-assigned emergency id is
                // written into the active event's data, if there is one, and the start is logged.
                // A failed result is ignored here.
                final EmergencyManager emergencyManager = (EmergencyManager)receiver;
                final EmergencyResult result = (EmergencyResult)o;
                Intrinsics.checkNotNullParameter(emergencyManager, "this$0");
                if (result.getSuccess()) {
                    EmergencyEventData eventData = null;
                    final EmergencyEvent currentEvent = emergencyManager.activeEvent;
                    if (currentEvent != null) {
                        eventData = currentEvent.getEvent();
                    }
                    if (eventData != null) {
                        eventData.setId(result.getEmergencyId());
                    }
                    EventBus.postInfo(new LogStartSuccess(emergencyManager));
                }
                return;
            }
            case 23: {
                final PttTimeoutTimer pttTimeoutTimer = (PttTimeoutTimer)receiver;
                final Long remaining = (Long)o;
                Intrinsics.checkNotNullParameter(pttTimeoutTimer, "this$0");
                // The timer counts as expired only when the remaining value is exactly 0; null or
                // any other value sets expired back to false.
                final boolean expired = remaining != null && remaining.longValue() == 0L;
                EventBus.post(new LogSetPttTimeoutComplete(expired));
                pttTimeoutTimer.expired = expired;
                return;
            }
            case 20: {
                // Only logs that a message arrived; the message itself is not read.
                final ListenNewMessagesUseCase listenNewMessagesUseCase = (ListenNewMessagesUseCase)receiver;
                final TextMessage textMessage = (TextMessage)o;
                Intrinsics.checkNotNullParameter(listenNewMessagesUseCase, "this$0");
                EventBus.post(new ListenNewMessagesLog(listenNewMessagesUseCase));
                return;
            }
            case 19: {
                final ZonesDialog.ZonesAdapter zonesAdapter = (ZonesDialog.ZonesAdapter)receiver;
                final List list = (List)o;
                Objects.requireNonNull(zonesAdapter);
                Intrinsics.checkNotNullParameter(list, "data");
                // Clears the adapter before addAll and then refreshes, so old zones never mix with
                // the new list.
                zonesAdapter.clear();
                zonesAdapter.addAll(list);
                zonesAdapter.refresh();
                return;
            }
            case 18: {
                final ChannelListViewModel channelListViewModel = (ChannelListViewModel)receiver;
                final Boolean b2 = (Boolean)o;
                Intrinsics.checkNotNullParameter(channelListViewModel, "this$0");
                channelListViewModel.loading.setValue(b2);
                return;
            }
            case 17: {
                // The selection is cleared before the channel list is swapped, so selected
                // positions never point into the new list.
                final ChannelListFragment channelListFragment = (ChannelListFragment)receiver;
                final List list2 = (List)o;
                Intrinsics.checkNotNullParameter(channelListFragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(list2, "it");
                final ActionModeController actionModeController = channelListFragment.actionMode;
                if (actionModeController == null) {
                    // An adapter or action mode that was never initialised raises
                    // UninitializedPropertyAccessException instead of being skipped.
                    Intrinsics.throwUninitializedPropertyAccessException("actionMode");
                    throw null;
                }
                actionModeController.clearSelection();
                final ChannelListAdapter channelsAdapter = channelListFragment.channelsAdapter;
                if (channelsAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("channelsAdapter");
                    throw null;
                }
                channelsAdapter.clearChannels();
                final ChannelListAdapter channelsAdapter2 = channelListFragment.channelsAdapter;
                if (channelsAdapter2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("channelsAdapter");
                    throw null;
                }
                channelsAdapter2.setChannels(list2);
                return;
            }
            case 16: {
                // Joins the channel in the holder; a holder without a channel, or a presenter
                // without a channel manager, does nothing.
                final ChannelListPresenter channelListPresenter = (ChannelListPresenter)receiver;
                final ChannelListPresenter.ChannelHolder channelHolder = (ChannelListPresenter.ChannelHolder)o;
                Intrinsics.checkNotNullParameter(channelListPresenter, "this$0");
                final Channel2 channel = channelHolder.getChannel();
                if (channel != null) {
                    final ChannelManager channelManager = channelListPresenter.getChannelManager();
                    if (channelManager != null) {
                        channelManager.joinChannel(channel.getChannelId());
                    }
                }
                return;
            }
            case 15: {
                final CallRequestPresenter callRequestPresenter = (CallRequestPresenter)receiver;
                final CallRequestContent callRequest2 = (CallRequestContent)o;
                Intrinsics.checkNotNullParameter(callRequestPresenter, "this$0");
                Intrinsics.checkNotNullExpressionValue(callRequest2, "content");
                // Each content first updates the visible call request and is then cached by the
                // presenter.
                callRequestPresenter.updateCallRequestUi(callRequest2);
                callRequestPresenter.cacheCallRequest(callRequest2);
                return;
            }
            case 14: {
                final BeaconEditViewModel beaconEditViewModel = (BeaconEditViewModel)receiver;
                final FixedBeacon.GpsPosition gpsPosition = (FixedBeacon.GpsPosition)o;
                final BeaconEditViewModel.Companion companion = BeaconEditViewModel.Companion;
                Intrinsics.checkNotNullParameter(beaconEditViewModel, "this$0");
                // The picked GPS position is stored in the mutable LiveData that the edit screen
                // observes.
                beaconEditViewModel.positionMutable.setValue(gpsPosition);
                return;
            }
            case 13: {
                // Success path for updating all beacons: the success message is pushed first, then
                // the new list is stored and the current state is applied again through
                // updateState.
                final BeaconEditViewModel beaconEditViewModel2 = (BeaconEditViewModel)receiver;
                final List list3 = (List)o;
                Intrinsics.checkNotNullParameter(beaconEditViewModel2, "this$0");
                final EventSubject<MessageResource> messageRelay = beaconEditViewModel2.messageRelay;
                messageRelay.onNext(new MessageResource(R.string.beacon_placement_success_update_all_beacons, new String[0]));
                beaconEditViewModel2.beaconList.setValue(list3);
                beaconEditViewModel2.updateState(beaconEditViewModel2.getCurrentState());
                return;
            }
            case 12: {
                // Failure counterpart: the error message goes to eventSubject and the Throwable is
                // logged as a warning, while the stored beacon list stays unchanged.
                final app.beacon.BeaconEditViewModel beaconPlacementViewModel = (app.beacon.BeaconEditViewModel)receiver;
                final Throwable t = (Throwable)o;
                Intrinsics.checkNotNullParameter(beaconPlacementViewModel, "this$0");
                final EventSubject<MessageResource> eventSubject = beaconPlacementViewModel.eventSubject;
                eventSubject.onNext(new MessageResource(R.string.beacon_placement_error_update_all_beacons, new String[0]));
                EventBus.postWarning(new UpdateAllBeaconsFailedMessage(t));
                return;
            }
            case 11: {
                final LevelRepositoryImpl levelRepositoryImpl = (LevelRepositoryImpl)receiver;
                final FixedBeaconLevelWrapper fixedBeaconLevelWrapper = (FixedBeaconLevelWrapper)o;
                Intrinsics.checkNotNullParameter(levelRepositoryImpl, "this$0");
                // Levels build up with each emission, and nothing in this branch clears them.
                levelRepositoryImpl.levels.add(fixedBeaconLevelWrapper);
                return;
            }
            case 10: {
                final BeaconRepositoryImpl beaconRepositoryImpl = (BeaconRepositoryImpl)receiver;
                final FixedBeacon fixedBeacon = (FixedBeacon)o;
                Intrinsics.checkNotNullParameter(beaconRepositoryImpl, "this$0");
                Intrinsics.checkNotNullExpressionValue(fixedBeacon, "beacon");
                // The cache is keyed by the beacon's getId().
                beaconRepositoryImpl.beaconCache.put(fixedBeacon.getId(), fixedBeacon);
                return;
            }
            case 9: {
                final FeatureWrapper featureWrapper = (FeatureWrapper)receiver;
                final Throwable t2 = (Throwable)o;
                Intrinsics.checkNotNullParameter(featureWrapper, "this$0");
                // The error is passed on to the wrapper's errors stream, which handles it, rather
                // than handled here.
                featureWrapper.errors.onNext(t2);
                return;
            }
            case 8: {
                // The emitted container is not read; any emission just triggers update(), and a
                // null target is skipped.
                final Updatable updatable = (Updatable)receiver;
                final FeatureContainerOut featureContainerOut = (FeatureContainerOut)o;
                if (updatable != null) {
                    updatable.update();
                }
                return;
            }
            case 7: {
                // Logs the requested speed, then applies it to the player if one exists.
                // PlaybackParameters(speed) keeps normal pitch, so 1.5 plays at one and a half
                // times normal speed.
                final NorvivexVideoPlayerWrapper norvivexVideoPlayerWrapper = (NorvivexVideoPlayerWrapper)receiver;
                final Float speed = (Float)o;
                Intrinsics.checkNotNullParameter(norvivexVideoPlayerWrapper, "this$0");
                EventBus.post(new PlaybackSpeedMessage(speed));
                final SimpleExoPlayer player = norvivexVideoPlayerWrapper.player;
                if (player != null) {
                    final Object defaultSpeed = PlaybackParameters.DEFAULT;
                    Intrinsics.checkNotNullExpressionValue(speed, "it");
                    final float floatValue = speed;
                    player.setPlaybackParameters(new PlaybackParameters(floatValue));
                }
                return;
            }
            case 6: {
                // Publishes the current action's title as the count only when that action has
                // details, and -1 otherwise.
                final CountViewModel countViewModel = (CountViewModel)receiver;
                final MainDrawerState mainDrawerState = (MainDrawerState)o;
                final Integer current = countViewModel.countLiveData.getValue();
                int id = -1;
                final ActionItem action = mainDrawerState.currentAction;
                if ((action != null ? action.getDetails() : null) != null) {
                    final ActionItem currentAction = mainDrawerState.currentAction;
                    if (currentAction != null) {
                        id = currentAction.getTitle();
                    }
                }
                // Writes only on a change to skip redundant notifications: a stored 5 with a
                // detailed action titled 5 writes nothing, while an action without details writes
                // -1.
                if (current == null || current.intValue() != id) {
                    countViewModel.countLiveData.setValue(id);
                }
                return;
            }
            case 5: {
                // Lets a Kotlin function act as a Consumer by calling it with the emitted value.
                final Function1 function = (Function1)receiver;
                Intrinsics.checkNotNullParameter(function, "$tmp0");
                function.invoke(o);
                return;
            }
            case 4: {
                // Adjusts the drawer after a feature container changes: first through the
                // feature's default item, then, if that changed nothing, by re-emitting the state
                // for known feature classes.
                final MainDrawerViewModel mainDrawerViewModel = (MainDrawerViewModel)receiver;
                final FeatureContainerOut featureContainerOut2 = (FeatureContainerOut)o;
                final int defaultPosition = MainDrawerViewModel.DEFAULT_POSITION;
                Intrinsics.checkNotNullParameter(mainDrawerViewModel, "this$0");
                Intrinsics.checkNotNullExpressionValue(featureContainerOut2, "it");
                boolean handled = false;
                final Object state = mainDrawerViewModel.drawerStateSubject.getValue();
                // The drawer subject must already hold a state, or checkNotNull throws; that state
                // object is changed in place and then emitted again.
                Intrinsics.checkNotNull(state);
                final MainDrawerState mainDrawerState2 = (MainDrawerState)state;
                ActionItem defaultItem = featureContainerOut2.instance.getDefaultItem();
                if (defaultItem != null) {
                    // Only a container that is not enabled continues on the default-item path,
                    // because an enabled one sets defaultItem to null.
                    if (featureContainerOut2.enabled) {
                        defaultItem = null;
                    }
                    if (defaultItem != null) {
                        // Loops over a copy so that back stack entries for this feature can be
                        // removed during the loop.
                        for (final ActionItem next : new ArrayList<>(mainDrawerViewModel.backStack)) {
                            if (Intrinsics.areEqual(next.getTargetClass(), featureContainerOut2.featureClass)) {
                                mainDrawerViewModel.backStack.remove(next);
                            }
                        }
                        // Read once after the removals; it decides whether the current action
                        // becomes the popped entry or null.
                        final boolean empty = mainDrawerViewModel.backStack.empty();
                        // If the drawer shows the default item, or any action of this feature,
                        // that action is replaced by the top of the back stack or cleared. Any
                        // other current action is left alone and handled stays false.
                        if (!Intrinsics.areEqual(defaultItem, mainDrawerState2.currentAction)) {
                            final ActionItem currentAction2 = mainDrawerState2.currentAction;
                            if (Intrinsics.areEqual(currentAction2 == null ? null : currentAction2.getTargetClass(), featureContainerOut2.featureClass)) {
                                mainDrawerState2.currentAction = !empty ? mainDrawerViewModel.backStack.pop() : null;
                                mainDrawerViewModel.drawerStateSubject.onNext(mainDrawerState2);
                                handled = true;
                            }
                        }
                        else {
                            mainDrawerState2.currentAction = !empty ? mainDrawerViewModel.backStack.pop() : null;
                            mainDrawerViewModel.drawerStateSubject.onNext(mainDrawerState2);
                            handled = true;
                        }
                    }
                }
                boolean updated = handled;
                // Runs when the default-item path changed nothing; for the feature classes listed
                // below, the unchanged state is emitted again so observers redraw.
                if (!handled) {
                    final Class featureClass = featureContainerOut2.featureClass;
                    if (Intrinsics.areEqual(featureClass, FdxCallFeature.class)
                            || Intrinsics.areEqual(featureClass, PtvCallPresenter.class)
                            || Intrinsics.areEqual(featureClass, VideoCallController.class)
                            || Intrinsics.areEqual(featureClass, BrideVelPlugin.class)
                            || Intrinsics.areEqual(featureClass, MuteActionProvider.class)
                            || Intrinsics.areEqual(featureClass, StatusFeature.class)
                            || Intrinsics.areEqual(featureClass, RenmeNixFeature.class)
                            || Intrinsics.areEqual(featureClass, RemoteAudioFeature.class)
                            || Intrinsics.areEqual(featureClass, ShareLocationInteractor.class)
                            || Intrinsics.areEqual(featureClass, ZonesFeature.class)
                            || Intrinsics.areEqual(featureClass, ChatFeature.class)
                            || Intrinsics.areEqual(featureClass, MapFeature.class)
                            || Intrinsics.areEqual(featureClass, StreamingModule.class)
                            || Intrinsics.areEqual(featureClass, WelsaFenFeature.class)
                            || Intrinsics.areEqual(featureClass, MultiListenFeature.class)
                            || Intrinsics.areEqual(featureClass, ElroLioFragment.class)
                            || Intrinsics.areEqual(featureClass, ValviRoFeature.class)
                            || Intrinsics.areEqual(featureClass, CalriRenFeature.class)
                            || Intrinsics.areEqual(featureClass, NavigationDrawerFeature.class)
                            || Intrinsics.areEqual(featureClass, FeatureHost.class)
                            || Intrinsics.areEqual(featureClass, NormalCallRequestFeature.class)
                            || Intrinsics.areEqual(featureClass, HighCallRequestFeature.class)
                            || Intrinsics.areEqual(featureClass, IndoorFeature.class)
                            || Intrinsics.areEqual(featureClass, EmcFeature.class)
                            || Intrinsics.areEqual(featureClass, E2eFeature.class)
                            || Intrinsics.areEqual(featureClass, EmergencyJournalFeature.class)) {
                        // The current action's detail title is compared with the indoor fragment's
                        // class name to decide whether to emit.
                        Object fragmentName = null;
                        final ActionItem currentAction5 = mainDrawerState2.currentAction;
                        if (currentAction5 != null) {
                            final ItemDetailsSource details = currentAction5.getDetails();
                            if (details != null) {
                                fragmentName = details.getTitle();
                            }
                        }
                        // Re-publish the drawer state unless the indoor screen is showing
                        if (!Intrinsics.areEqual(fragmentName, IndoorFragment.class.getName())) {
                            mainDrawerViewModel.drawerStateSubject.onNext(mainDrawerState2);
                        }
                        // Set for every listed class, even when the indoor check suppresses the
                        // emission.
                        updated = true;
                    }
                }
                // The log shows whether either path dealt with the container.
                Logger2.log("f", "updateFeature " + updated + " " + featureContainerOut2);
                return;
            }
            case 3: {
                // Only the second element of the triple is read: "1" shows the user fields, "0"
                // hides them, and any other string leaves them as they are.
                final Preferences preferences = (Preferences)receiver;
                final Triple mapUpdate = (Triple)o;
                final String tag = Preferences.TAG;
                Objects.requireNonNull(preferences);
                if (((String)mapUpdate.getSecond()).equals("1")) {
                    preferences.setUserFieldsVisible(true);
                }
                if (((String)mapUpdate.getSecond()).equals("0")) {
                    preferences.setUserFieldsVisible(false);
                }
                return;
            }
            case 2: {
                // Logs the user entity, then copies its covert-emergency flag into stateLive.
                final UserStateViewModel userStateViewModel = (UserStateViewModel)receiver;
                final UserEntity userEntity = (UserEntity)o;
                Intrinsics.checkNotNullParameter(userStateViewModel, "this$0");
                EventBus.post(new CovertStateLogger(userEntity));
                userStateViewModel.stateLive.setValue(userEntity.getCovertEmergencyActive());
                return;
            }
            case 1: {
                ((StateHolder)receiver).setState((SelectionState)o);
                return;
            }
            default: {
                // Any kind without its own case treats target as a MenuItem and shows or hides it
                // using the emitted Boolean; a null Boolean fails checkNotNullExpressionValue.
                final MenuItem menuItem = (MenuItem)receiver;
                final Boolean visible = (Boolean)o;
                Intrinsics.checkNotNullExpressionValue(visible, "it");
                menuItem.setVisible(visible);
                return;
            }
        }
    }

    @Override
    public final boolean test(final Object o) {
        final SmsHandler smsHandler = (SmsHandler)this.target;
        final Boolean smsPossible = (Boolean)o;
        Intrinsics.checkNotNullParameter(smsHandler, "this$0");
        Intrinsics.checkNotNullParameter(smsPossible, "isSmsPossible");
        EventBus.post(new SmsPossibleLog(smsPossible));
        if (!smsPossible) {
            final Context context = smsHandler.context;
            // The retry text is filled in with the number 5 as its format argument.
            final String string = context.getResources().getString(R.string.panic_call_sms_retry, Long.valueOf(5L));
            Intrinsics.checkNotNullExpressionValue(string, "context.resources.getStr\u2026                        )");
            ContextUtilsKt.showToast(context, string, 0);
        }
        return smsPossible;
    }

    /**
     * Arguments come in the order target, then kind, which is the reverse of the field order.
     */
    public DispatchingConsumer(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
