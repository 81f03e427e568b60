/*
 * Applies server messages about users to local user, channel, voice and feature state. sendMessage
 * switches on the message type, casts the payload and routes it. ServerSync resolves and sets up
 * the current user, UserState creates or updates one user, UserRemove drops a user by session or
 * id, and TAMessageList ends a user-list resync. While the user manager is enabled, UserState only
 * collects users as extra users; TAMessageList then disables it, removes every user not collected,
 * sorts and reports a full refresh. getClients names the four types this registry handles.
 */
package app.users2;

import android.location.Location;

import com.google.protobuf.MessageLite;
import com.norvivex.flex.NorvivexProto;

import logging.Logger2;

import app.channel.ChannelManager;
import app.config.Channel2;
import app.config.UserProfile2;
import app.connect.ClientRegistry;
import app.connect.MessageType;
import app.controller.PlaybackController;
import app.features3.FeatureManager;

import settings.SettingsStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import unnamed.ValueMappers;

import kotlin.jvm.internal.Intrinsics;

public final class UserStateHandler implements ClientRegistry {
    public final ChannelManager channels;
    public final UserManager users;
    public final PlaybackController voice;
    public final SettingsStore settings;
    public final FeatureManager valviRo;

    public UserStateHandler(
            ChannelManager channelManager,
            UserManager userManager,
            PlaybackController playbackController,
            SettingsStore settings,
            FeatureManager featureManager
    ) {
        this.channels = channelManager;
        this.users = userManager;
        this.voice = playbackController;
        this.settings = settings;
        this.valviRo = featureManager;
    }

    /**
     * Messages of any other type fall through the switch and are ignored.
     */
    @Override
    public void sendMessage(MessageType messageType, MessageLite message) {
        int noSession;
        // The message must be the NorvivexProto type matching messageType, or the cast throws
        // ClassCastException.
        switch (messageType) {
            case ServerSync:
                Logger2.info("f", "handleMessage ServerSync");
                NorvivexProto.ServerSync session = (NorvivexProto.ServerSync) message;
                SettingsStore settingsStore = this.settings;
                if (settingsStore != null) {
                    // When the stored setting exists, it is handed to updateHideOfflineUsers
                    // before the current user is looked up.
                    String value = settingsStore.getString("nofu");
                    if (value != null) {
                        this.users.updateHideOfflineUsers(value);
                    }
                }
                UserManager userManager = this.users;
                // The current user is the user cached under the sync's session. UserState caches
                // users by session, so a sync whose session no UserState announced leaves no
                // current user and stops at the warning below.
                userManager.setCurrentUser(userManager.getCachedUser(session.getSession()));
                if (this.users.getCurrentUser() == null) {
                    Logger2.warn("f", "ServerSync: current user not found");
                    return;
                }
                // Sync listeners are told before the remaining setup, so they run even if a later
                // step throws.
                for (UserSyncListener userSyncListener : this.users.getCurrentUserListeners()) {
                    userSyncListener.onUserSynced(this.users.getCurrentUser());
                }
                try {
                    // guest marks the current user; the UserState branch relies on it to apply
                    // mute and listening channels and to choose onCurrentUserUpdate.
                    this.users.getCurrentUser().guest = true;
                    SettingsStore settingsStore2 = this.settings;
                    // The static sequence takes the user's position only when allow_priority is
                    // true; a missing store or a false value gives 0.
                    UserProfile2.sequence = (settingsStore2 == null || !settingsStore2.getBoolean("allow_priority").booleanValue()) ? 0 : this.users.getCurrentUser().position;
                    handleCurrentUserSync(this.users.getCurrentUser());
                    // This check runs after handleCurrentUserSync, which may have placed the user
                    // in a channel.
                    if (this.users.getCurrentUser().currentChannel != null) {
                        this.voice.release();
                    }
                    if (!(this.users.getCurrentUser() == null || this.settings == null)) {
                        this.users.getCurrentUser().putSetting("il_active", this.settings.getString("il_active"));
                    }
                    this.users.getListener().onCurrentUserUpdate();
                    Logger2.debug("f", "lonewworkerfeature serversync user state ");
                    this.valviRo.checkRestConnection(this.users.getCurrentUser(), true);
                    if (this.users.getCurrentUser() != null) {
                        UserManager userManager2 = this.users;
                        userManager2.publishCurrentUser(this.users.getCurrentUser());
                        return;
                    }
                    return;
                } catch (Exception e) {
                    Logger2.error("f", "handleMessage: Exception " + e);
                    e.printStackTrace();
                    return;
                }

            case UserState:
                Logger2.info("f", "handleMessage UserState");
                NorvivexProto.UserState userState = (NorvivexProto.UserState) message;
                Intrinsics.checkNotNullParameter(userState, "o");
                UserProfile2 user = null;
                boolean created = false;
                // A missing or zero user id makes the message a no-op.
                if (!userState.hasUserId() || userState.getUserId() == 0) {
                    return;
                }
                user = this.users.getUserById(userState.getUserId());
                // An unknown user is created only when the message carries a name; otherwise the
                // message is dropped.
                if (user == null && userState.hasName()) {
                    user = this.users.createUser(userState.getUserId(), userState.getName());
                    created = true;
                } else if (user == null) {
                    return;
                }


                boolean isNew = created;


                // A session means the user is online: it is stored in accountType, and the user is
                // cached under it for later ServerSync lookups. Without a session, the user goes
                // offline with accountType 0 and is placed in the given channel or in channel 0.
                if (userState.hasSession()) {
                    user.accountType = userState.getSession();
                    this.users.cacheUser(user);
                    user.setOnline(true);
                } else {
                    user.accountType = 0;
                    user.setOnline(false);
                    if (userState.hasChannelId()) {
                        this.channels.addUserToChannel(user, userState.getChannelId());
                    } else {
                        this.channels.addUserToChannel(user, 0);
                    }
                }
                if (userState.hasName()) {
                    user.setName(userState.getName());
                }


                if (userState.hasLastChannelId()) {
                    userState.getLastChannelId();
                    user.previousChannel = this.channels.getChannelById(userState.getLastChannelId());
                }

                // New online users, and any message with a channel id, are placed again.
                // getChannelId yields the field's default when the field is absent, so a new
                // online user with no channel id goes to that default.
                if ((isNew && user.online) || userState.hasChannelId()) {
                    this.channels.addUserToChannel(user, userState.getChannelId());
                    // The voice is released only when this is the current user and the current
                    // user already has a channel.
                    if (this.users != null && user.guest && this.users.getCurrentUser().currentChannel != null) {
                        this.voice.release();
                    }
                }

                if (userState.hasLastOnline()) {
                    user.lastSeen = new Date(userState.getLastOnline());
                }

                if (userState.hasSelfDeaf() || userState.hasSelfMute()) {
                    // selfMute ends up true only when self-mute is set and self-deaf is not; deaf
                    // and mute both true gives false, and an absent flag reads as its default.
                    user.selfMute = !userState.getSelfDeaf() && userState.getSelfMute();
                }
                if (userState.hasMute()) {
                    user.verified = userState.getMute();
                }
                if (userState.hasDeaf()) {
                    // verified becomes mute OR deaf, while hidden follows deaf alone. Mute true
                    // and deaf false give verified true and hidden false; with only deaf present,
                    // deaf is ORed into the previous verified value.
                    user.verified = userState.getDeaf() | user.verified;
                    user.hidden = userState.getDeaf();
                }
                if (userState.hasSuppress()) {
                    user.suppressed = userState.getSuppress();
                }


                // negative entries encode channel (-value - 1) with the flag cleared
                if (userState.getMuteChannelsCount() > 0 && user.guest) {
                    // Applied only for the current user; for example, 5 mutes channel 5 and -6
                    // unmutes channel 5.
                    for ( long psPosition : userState.getMuteChannelsList()) {
                        Logger2.debug("f", "UserState recv. seq= MUTED=" + psPosition);
                        if (psPosition >= 0) {
                            this.channels.setChannelMute((int) psPosition, true);
                        } else {
                            this.channels.setChannelMute((int) (-(1 + psPosition)), false);
                        }
                    }
                }
                // Listening flags use the same sign encoding: -1 clears listening on channel 0.
                if (userState.getListeningChannelsCount() > 0 && user.guest) {
                    for ( long  psPosition : userState.getListeningChannelsList()) {
                        Logger2.debug("f", "UserState recv. seq= LISTENING=" + psPosition);
                        if (psPosition >= 0) {
                            this.channels.setChannelListening((int) psPosition, true);
                        } else {
                            this.channels.setChannelListening((int) (-(1 + psPosition)), false);
                        }
                    }
                }

                // Every key seen is collected, including keys sent without a value, which are
                // removed from the user rather than applied. checkMissingFields then receives the
                // full key list.
                ArrayList<String> arrayList = new ArrayList<>();
                for (NorvivexProto.KeyValue keyValue : userState.getConfigList()) {
                    if (keyValue.hasKey()) {
                        arrayList.add(keyValue.getKey());
                        Logger2.verbose("f", String.format(Locale.US, "%s %d, %s : %s", "UserState updated for userId:", Integer.valueOf(user.userId), keyValue.getKey(), keyValue.getValue()));
                        if (keyValue.hasValue()) {
                            user.putSetting(keyValue.getKey(), keyValue.getValue());
                            this.users.applyUserConfig(user, keyValue.getKey(), keyValue.getValue());
                        } else {
                            user.removeSetting(keyValue.getKey());
                        }
                    }
                }
                this.users.checkMissingFields(user, arrayList);
                if (userState.hasShareLocation()) {
                    user.initialized = userState.getShareLocation();
                }
                if (userState.hasGeoPoint()) {
                    // The location is built with an empty provider name, and its time is set only
                    // when the point carries one.
                    Location location = new Location("");
                    location.setLatitude(userState.getGeoPoint().getLat());
                    location.setLongitude(userState.getGeoPoint().getLon());
                    if (userState.getGeoPoint().hasTime()) {
                        location.setTime(userState.getGeoPoint().getTime());
                    }
                    user.location = location;
                }
                // For the current user, il_active is copied from settings, and checkRestConnection
                // is told whether this message carried any config entries.
                if (user.guest) {
                    Logger2.debug("f", "lonewworkerfeature user state us.getConfigList().size = " + userState.getConfigList().size());
                    UserProfile2 currentUser = this.users.getCurrentUser();
                    currentUser.putSetting("il_active", this.settings.getString("il_active"));
                    FeatureManager valviRo = this.valviRo;
                    UserProfile2 currentUser2 = this.users.getCurrentUser();
                    boolean hasConfig = true;
                    if (userState.getConfigList().size() <= 0) {
                        hasConfig = false;
                    }
                    valviRo.checkRestConnection(currentUser2, hasConfig);
                    if (this.users.getCurrentUser() != null) {
                        UserManager userManager3 = this.users;
                        userManager3.publishCurrentUser(this.users.getCurrentUser());
                    }
                }
                // During a resync the user is only collected; sorting and listener calls wait for
                // TAMessageList.
                if (this.users.isEnabled()) {
                    this.users.addExtraUser(user);
                    return;
                }
                // The list is sorted before notifying: a new user gets onUserAdd, the current user
                // gets onCurrentUserUpdate and anyone else gets onUserUpdate.
                this.users.sortUsers();
                if (isNew) {
                    this.users.getListener().onUserAdd(user);
                    return;
                } else if (user.guest) {
                    this.users.getListener().onCurrentUserUpdate();
                    return;
                } else {
                    this.users.getListener().onUserUpdate(user);
                    return;
                }
            case UserRemove:
                NorvivexProto.UserRemove userRemove = (NorvivexProto.UserRemove) message;
                StringBuilder newStringBuilder = ValueMappers.newStringBuilder("handleMessage UserRemove hasSession=");
                newStringBuilder.append(userRemove.hasSession());
                newStringBuilder.append(" actor=");
                newStringBuilder.append(userRemove.hasActor());
                newStringBuilder.append(" reason=");
                newStringBuilder.append(userRemove.hasReason());
                newStringBuilder.append(" ban=");
                newStringBuilder.append(userRemove.hasBan());
                newStringBuilder.append(" uid=");
                newStringBuilder.append(userRemove.hasUserId());
                Logger2.info("f", newStringBuilder.toString());
                // An absent session or user id is passed as -1, and a false result is logged as an
                // invalid removal.
                if (this.users.removeUser(this.channels, userRemove.hasSession() ? userRemove.getSession() : -1, userRemove.hasUserId() ? userRemove.getUserId() : -1)) {
                    return;
                } else {
                    Logger2.error("f", "invalid UserRemove ur=" + userRemove);
                    return;
                }
            case TAMessageList:
                Logger2.info("f","handleMessage TAMessageList");
                // Outside a resync, this message is ignored.
                if(this.users.isEnabled()) {
                    Logger2.info("f", "TAMessageList isResyncUserList = false");
                    this.users.disable();
                    for (UserProfile2 user3 : this.users.getUserList()) {
                        // Users not collected during the resync are removed by user id, with -1
                        // standing for no session.
                        if (!this.users.getExtraUsers().contains(user3)) {
                            noSession = -1;
                            this.users.removeUser(this.channels, noSession, user3.userId);
                            continue;
                        }
                    }
                    this.users.sortUsers();
                    this.users.getListener().onListUpdated();
                    return;
                }else{
                    return;
                }
        }

    }

    /**
     * Places a synced user in a channel and brings voice and channel state in line with that user;
     * a null user is ignored.
     */
    public final void handleCurrentUserSync(UserProfile2 user2) {
        if (user2 == null) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("currentUserSync user=");
        sb.append(user2.getName());
        sb.append(" channel=");
        Channel2 channel = user2.currentChannel;

        sb.append(channel != null ? channel.getName() : "null");
        Logger2.debug("f", sb.toString());
        Channel2 channel2 = user2.currentChannel;
        // If the user has no current channel, or its isVisibleTo check passes, the current channel
        // is cleared. The user then joins and is placed in the channel that
        // getAvailableChannel(false) returns; if that call returns null, the user stays unplaced.
        if (channel2 == null || channel2.isVisibleTo(user2)) {
            this.channels.setCurrentChannel(null);
            Channel2 availableChannel = this.channels.getAvailableChannel(false);
            if (availableChannel != null) {
                this.channels.joinChannel(availableChannel.getChannelId());
                this.channels.addUserToChannel(user2, availableChannel.getChannelId());
            }
        }
        // For a loaded user, an active playback controller is switched through applyState(false,
        // -1).
        if (user2.loaded) {
            PlaybackController playbackController = this.voice;
            if (playbackController != null && playbackController.isActive()) {
                this.voice.applyState(false, -1);
            }
        }
        // Runs for every non-null user, whichever branches above were taken.
        this.channels.syncCurrentUser(user2);
    }

    @Override
    public Set<MessageType> getClients() {
        // Builds a new set on each call, listing exactly the four types that sendMessage handles.
        return new HashSet<>(Arrays.asList(MessageType.UserState, MessageType.UserRemove, MessageType.ServerSync, MessageType.TAMessageList));
    }
}
