/*
 * Relays the service's connection, feature, channel and user events to API receivers as intents
 * sent through sendSecure. Connection and own-profile state use the action
 * com.norvivex.api.status, and per-channel and per-user entries use
 * com.norvivex.api.listcontacts.status. A RemoteStateCache mirrors channels and users: it is
 * rebuilt when the connection reaches Synchronised, and the channel and user callbacks broadcast
 * only when the cache update returns true. Reaching Dissconnected or Logout clears the static
 * instance, unregisters the observer and drops its Rx subscriptions, so getSingleton then builds a
 * fresh observer. ValviRoFeature emergency state reaches its handler through stateSubject and a
 * 300 ms debounce.
 */
package app.dispatch4;

import android.content.Context;
import android.content.Intent;
import android.util.Pair;

import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventData;
import com.norvivex.flex.service.api.NorvivexApiReceiver;

import app.call.events.UncaughtErrorHandler;
import app.callbacks4.SwitchFunction;
import app.channel.ChannelListener;
import app.channel.ChannelManager;
import app.config.Channel2;
import app.config.UserProfile2;
import app.connect.AppComponentHolder;
import app.connect.EventDispatcher;
import app.connection3.ConnectErrorMapper;
import app.connection3.ConnectionInfo;
import app.connection3.ConnectionListener;
import app.emergency4.EmergencyManager;
import app.feature3.ItemSource;
import app.features3.FeatureStateListener;
import app.bridevel.BrideVelPlugin;
import app.dispatch7.ServiceEventHandler;
import app.belvaren.ObserverForwarder;
import app.ui.BroadcastSenderKt;
import app.users2.UserListListener;
import app.users2.UserManager;
import app.solvenia.ValviRoFeature;
import logging.Logger2;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import app.callbacks4.GatewayHandler;
import unnamed.FunctionDispatcher;
import util.Disposables;
import uu.Intrinsics;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Broadcasts status changes to listening API receivers.
 *
 */
public final class ServiceStatusObserver implements ConnectionListener, FeatureStateListener, UserListListener, ChannelListener {

    private final String TAG = "ServiceStatusObserver";

    /**
     * When null, onConnectionChanged and onCurrentUserUpdate leave out the own-user extras.
     */
    public UserManager contactManager;

    public ChannelManager featureManager;

    /**
     * Holds the ValviRoFeature pipelines. It is cleared on every ValviRo state change and on
     * disconnect or logout; clearing instead of disposing lets it be refilled.
     */
    public CompositeDisposable subscriptions = new CompositeDisposable();

    /**
     * Carries mapped emergency state pairs, which subscribers see through a 300 ms debounce: e.g.
     * three values within 250 ms, followed by a 300 ms pause, yield only the last.
     */
    public io.reactivex.subjects.PublishSubject<Pair<Boolean, Boolean>> stateSubject = io.reactivex.subjects.PublishSubject.create();

    public CopyOnWriteArrayList<EmergencyEventData> emergencyEvents = new CopyOnWriteArrayList<>();

    public CopyOnWriteArrayList<EmergencyEventData> pendingEmergencyEvents = new CopyOnWriteArrayList<>();

    /**
     * Paused on each ValviRo change, and observed again for emergency events when the feature is
     * enabled.
     */
    public EmergencyManager workerMonitor = new EmergencyManager();
    /**
     * Channel and user mirror whose update results decide whether the list broadcasts are sent.
     */
    public final RemoteStateCache cache;
    public final Context context;
    /**
     * Call-state subscription of the current BrideVelPlugin; a new one is taken only after the old
     * one is disposed, so at most one is live.
     */
    public Disposable brideVelSubscription;
    public Disposable valviRoSubscription;
    public static ServiceStatusObserver instance;

    /**
     * The one observer while connected; a new one is made after instance was cleared.
     */
    public static synchronized ServiceStatusObserver getSingleton(Context context) {
        if (instance == null) {
            instance = new ServiceStatusObserver(context);
        }
        return instance;
    }

    /**
     * The context is kept for string lookups and for sending every broadcast.
     */
    public ServiceStatusObserver(Context context) {
        this.contactManager = AppComponentHolder.getComponent(UserManager.class);
        this.featureManager = AppComponentHolder.getComponent(ChannelManager.class);
        cache = new RemoteStateCache();
        this.context = context;
    }

    @Override
    public void onConnectionChanged(ConnectionInfo connectionInfo) {
        Intent status = new Intent();
        status.setAction("com.norvivex.api.status");
        // connected is true only in Synchronised. State and reason are sent as enum ordinals, so
        // receivers depend on the enum declaration order.
        status.putExtra("connected", connectionInfo.getState() == ConnectionInfo.ConnectionState.Synchronised);
        status.putExtra("connection_state", connectionInfo.getState().ordinal());
        status.putExtra("connection_state_reason", connectionInfo.getReason().ordinal());

        status.putExtra("usealias", UserProfile2.useDisplayName);

        // Reason text is looked up only when there is a reason; NoReason sends an empty string, so
        // the extra is always present.
        if (connectionInfo.getReason() != ConnectionInfo.ConnectionReason.NoReason) {
            status.putExtra("cs_reason_description", context.getString(ConnectErrorMapper.getConnectErrorResId(connectionInfo.getReason())));
        } else {
            status.putExtra("cs_reason_description", "");
        }
        // Own-user extras and the cache rebuild need a synchronised connection and a user manager;
        // in every other case the cache is marked disabled.
        if (connectionInfo.getState() == ConnectionInfo.ConnectionState.Synchronised && contactManager != null) {
            UserProfile2 userProfile = contactManager.getCurrentUser();
            status.putExtra("myalias", userProfile.getName());
            status.putExtra("myname", userProfile.name);
            status.putExtra("myid", userProfile.userId);
            Channel2 channel = userProfile.currentChannel;
            if (channel != null) {
                status.putExtra("mygroup", channel.getChannelId());
            }

            // Both maps are emptied first so entries gone since the last sync do not survive.
            // Entries are keyed by channel id and user id, so a repeated id keeps the last entry.
            cache.channels.clear();
            cache.users.clear();
            // Channels come from the cache's own repository and users from its settings, not from
            // featureManager or contactManager.
            Iterable<Channel2> channels = cache.getChannelRepository().getChannels();
            Intrinsics.e(channels, "channelManager.channels");

            for (Channel2 aChannel : channels) {
                cache.channels.put(aChannel.getChannelId(), cache.toChannel(aChannel));
            }

            for (UserProfile2 aUser : cache.settings.getUserList()) {
                cache.users.put(aUser.userId, cache.toUser(aUser));
            }

            cache.enabled = true;
        } else {
            cache.enabled = false;
        }

        // The broadcast goes out before any teardown, so receivers also get the final disconnected
        // or logged-out state.
        Logger2.debug(TAG, "sendBroadcast " + Disposables.intentToString(status));
        BroadcastSenderKt.sendSecure(context, status);

        if (connectionInfo.getState() == ConnectionInfo.ConnectionState.Dissconnected || connectionInfo.getState() == ConnectionInfo.ConnectionState.Logout) {
            // Clearing the static first lets a later getSingleton create a new observer while this
            // one shuts down.
            instance = null;
            AppComponentHolder.unregisterObserver(this);
            subscriptions.clear();
            valviRoSubscription = null;
            if (brideVelSubscription != null && !brideVelSubscription.isDisposed()) {
                brideVelSubscription.dispose();
            }
        }
    }

    /**
     * Only BrideVelPlugin and ValviRoFeature are handled; any other item source is ignored.
     */
    @Override
    public void onFeatureStateChanged(ItemSource itemSource, boolean enabled) {
        if (itemSource instanceof BrideVelPlugin) {
            Logger2.info(TAG, "Feature BrideVelFeature changed " + enabled);
            // The previous subscription is disposed on every change, so disabling just stops it
            // and enabling replaces it.
            if (brideVelSubscription != null && !brideVelSubscription.isDisposed()) {
                brideVelSubscription.dispose();
            }
            if (enabled) {
                brideVelSubscription = ((BrideVelPlugin) itemSource).getCallState().subscribe(new app.dispatch7.EventDispatcher(this, 1));
            }
        } else if (itemSource instanceof ValviRoFeature) {
            // The ValviRo pipeline is rebuilt on each change: old subscriptions are dropped and
            // the monitor is paused whether the feature is turning on or off.
            subscriptions.clear();
            valviRoSubscription = null;
            workerMonitor.pause();
            // The debounced stateSubject listener is subscribed even when the feature is disabled,
            // so it is in place before any state is pushed in.
            subscriptions.add(stateSubject.debounce(300, TimeUnit.MILLISECONDS)
                    .subscribe(new EventDispatcher(this, 1),
                            GatewayHandler.CRASH_REPORTER));
            Logger2.info(TAG, "feature instanceof ValviRoFeature " + enabled);
            if (enabled) {
                // Emergency state is mapped and pushed into stateSubject, so it reaches
                // EventDispatcher only through the debounce.
                subscriptions.add(((ValviRoFeature) itemSource).getEmergencyInteractor()
                        .emergencyState()
                        .map(FunctionDispatcher.dradaVoFlagMapper)
                        .subscribe(new ObserverForwarder(stateSubject, 1), SwitchFunction.ERROR_LOGGER));
                // Emergency events are retried through StreamMapper.FLAT_MAP_MAPPER on error and
                // handled on the main thread in doOnNext; the final consumer does nothing.
                subscriptions.add(workerMonitor.observeEmergencyEvents()
                        .retryWhen(StreamMapper.FLAT_MAP_MAPPER)
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .doOnNext(new ServiceEventHandler(this, 5))
                        .subscribe(ConfiguredFlowFunction.NOOP_CONSUMER,
                                GatewayHandler.REPORT_HANDLER));
            }
        }
    }

    @Override
    public void onChannelAdded(Channel2 channel) {
        // For a high-priority muted channel, the user found by getDirty is refreshed first, so
        // that user's broadcast can go out before the channel's.
        if (channel != null && channel.highPriority && channel.getMuted()) {
            UserProfile2 user = contactManager.getUserById(channel.getDirty());
            if (user != null) {
                onUserUpdate(user);
            }
        }

        // Only a true result from the cache update leads to a broadcast. The second argument is
        // false for add and update, and true for removal.
        if (!cache.updateChannel(channel, false)) {
            return;
        }

        Intent status = new Intent();
        status.setAction("com.norvivex.api.listcontacts.status");
        // removed false marks an added or changed group whose fields putGroupExtras writes.
        status.putExtra("removed", false);
        NorvivexApiReceiver.extrasWriter.putGroupExtras(status, channel);
        Logger2.debug(TAG, "sendBroadcast " + Disposables.intentToString(status));
        BroadcastSenderKt.sendSecure(context, status);
    }

    @Override
    public void onChannelUpdated(Channel2 channel) {
        if (!cache.updateChannel(channel, false)) {
            return;
        }

        Intent status = new Intent();
        status.setAction("com.norvivex.api.listcontacts.status");
        status.putExtra("removed", false);
        NorvivexApiReceiver.extrasWriter.putGroupExtras(status, channel);
        Logger2.debug(TAG, "sendBroadcast " + Disposables.intentToString(status));
        BroadcastSenderKt.sendSecure(context, status);
    }

    @Override
    public void onChannelRemoved(Channel2 channel) {
        if (!cache.updateChannel(channel, true)) {
            return;
        }

        Intent status = new Intent();
        status.setAction("com.norvivex.api.listcontacts.status");
        // removed true marks this group entry as a removal.
        status.putExtra("removed", true);
        NorvivexApiReceiver.extrasWriter.putGroupExtras(status, channel);
        Logger2.debug(TAG, "sendBroadcast " + Disposables.intentToString(status));
        BroadcastSenderKt.sendSecure(context, status);
    }

    /**
     * Whole-list refreshes send nothing; broadcasts come from the per-item callbacks.
     */
    @Override
    public void onListUpdated() {

    }

    @Override
    public void onUserAdd(UserProfile2 user) {
        // Same gate as the channel callbacks: if updateUser returns false, no broadcast is sent.
        if (!cache.updateUser(user, false)) {
            return;
        }
        Intent status = new Intent();
        status.setAction("com.norvivex.api.listcontacts.status");
        status.putExtra("removed", false);
        UserProfile2 currentUser = contactManager.getCurrentUser();
        NorvivexApiReceiver.extrasWriter.putUserExtras(status, user, currentUser);
        Logger2.debug(TAG, "sendBroadcast " + Disposables.intentToString(status));
        BroadcastSenderKt.sendSecure(context, status);
    }

    @Override
    public void onUserRemove(UserProfile2 user) {
        if (!cache.updateUser(user, true)) {
            return;
        }
        Intent status = new Intent();
        status.setAction("com.norvivex.api.listcontacts.status");
        status.putExtra("removed", true);
        UserProfile2 currentUser = contactManager.getCurrentUser();
        NorvivexApiReceiver.extrasWriter.putUserExtras(status, user, currentUser);
        Logger2.debug(TAG, "sendBroadcast " + Disposables.intentToString(status));
        BroadcastSenderKt.sendSecure(context, status);
    }

    @Override
    public void onUserUpdate(UserProfile2 user) {
        // Also reached from onChannelAdded for high-priority muted channels.
        if (!cache.updateUser(user, false)) {
            return;
        }

        Intent status = new Intent();
        status.setAction("com.norvivex.api.listcontacts.status");
        status.putExtra("removed", false);
        UserProfile2 currentUser = contactManager.getCurrentUser();
        NorvivexApiReceiver.extrasWriter.putUserExtras(status, user, currentUser);
        Logger2.debug(TAG, "sendBroadcast " + Disposables.intentToString(status));
        BroadcastSenderKt.sendSecure(context, status);
    }

    @Override
    public void onPermissionUpdated() {
    }

    @Override
    public void onCurrentUserUpdate() {
        // Sends only the own-identity extras under the status action, without connected or state
        // extras, and leaves the cache untouched; nothing is sent when there is no user manager.
        if (contactManager != null) {
            UserProfile2 userProfile = contactManager.getCurrentUser();
            Intent status = new Intent();
            status.setAction("com.norvivex.api.status");
            status.putExtra("myalias", userProfile.getName());
            status.putExtra("myname", userProfile.name);
            status.putExtra("myid", userProfile.userId);
            Channel2 channel = userProfile.currentChannel;
            if (channel != null) {
                status.putExtra("mygroup", channel.getChannelId());
            }
            Logger2.debug(TAG, "sendBroadcast " + Disposables.intentToString(status));
            BroadcastSenderKt.sendSecure(context, status);
        }
    }

}
