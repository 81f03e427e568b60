/*
 * Handles clicks on four list actions, and kind picks which one runs: opening a user's chat,
 * starting a group call with only the online members, muting a channel, or starting remote audio
 * for a user. The owner and item are stored as Objects. onClick casts them according to kind, so
 * the types given to the constructor must match the kind.
 */
package app.callbacks;

import android.content.Context;

import kotlin.collections.EmptyList;
import app.config.Channel2;
import app.config.UserProfile2;
import app.dispatch2.MuteActionProvider;
import app.dispatch3.FdxCallFeature;
import app.dispatch3.MakeFdxCallLog;
import download.EventBus;
import app.feature3.ActionClickListener;
import app.feature3.FeatureContainer;
import app.mute.MuteController;
import app.remoteaudio.RemoteAudioFeature;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class ItemStateAction implements ActionClickListener {
    /**
     * 0 opens a user chat, 1 starts a group call and 2 mutes a channel; 3 and any other value
     * start remote audio.
     */
    public final /* synthetic */ int kind;
    public final Object item;
    public final Object owner;

    public /* synthetic */ ItemStateAction(Object obj, Object obj2, int i) {
        this.kind = i;
        this.owner = obj;
        this.item = obj2;
    }

    @Override // app.feature3.ActionClickListener
    public final void onClick(Context context) {
        switch (this.kind) {
            case 0:
                ChatFeature chatFeature = (ChatFeature) this.owner;
                Object user = this.item;
                Intrinsics.checkNotNullParameter(chatFeature, "this$0");
                // User chats use the even key 2 * userId, which keeps them apart from the odd 2 *
                // id + 1 channel keys in ItemRemoveAction; user 5 opens chat 10.
                chatFeature.openChat(((UserProfile2) user).userId * 2);
                return;
            case 1:
                Object featureItem = this.item;
                FdxCallFeature fdxCallFeature = (FdxCallFeature) this.owner;
                Intrinsics.checkNotNullParameter(featureItem, "$item");
                Intrinsics.checkNotNullParameter(fdxCallFeature, "this$0");
                MakeFdxCallLog callLog = MakeFdxCallLog.INSTANCE;
                List users = null;
                // Posted before the member list is read, so the event goes out even for an empty
                // selection.
                EventBus.post(callLog);
                Iterable items = ((FeatureContainer) featureItem).getItems();
                // Offline users are dropped. A null item list becomes an empty list, so startOutgoingCall
                // is still invoked.
                if (items != null) {
                    ArrayList onlineUsers = new ArrayList();
                    users = onlineUsers;
                    for (Object candidate : items) {
                        if (((UserProfile2) candidate).online) {
                            onlineUsers.add(candidate);
                        }
                    }
                }
                // Passes false where ItemRemoveAction's matching branch passes true.
                fdxCallFeature.startOutgoingCall(users == null ? EmptyList.INSTANCE : users, false);
                return;
            case 2:
                MuteActionProvider muteActionProvider = (MuteActionProvider) this.owner;
                Object channel = this.item;
                Intrinsics.checkNotNullParameter(muteActionProvider, "this$0");
                MuteController muteController = muteActionProvider.mediaSession;
                // With no controller present the click does nothing.
                if (muteController != null) {
                    muteController.muteChannel(((Channel2) channel).getChannelId());
                }
                return;
            default:
                RemoteAudioFeature remoteAudioFeature = (RemoteAudioFeature) this.owner;
                Object targetUser = this.item;
                Intrinsics.checkNotNullParameter(remoteAudioFeature, "this$0");
                remoteAudioFeature.startRemoteAudio(((UserProfile2) targetUser).userId, true);
                return;
        }
    }

    /**
     * Always kind 1. The arguments are item first, then the call feature.
     */
    public ItemStateAction(Object obj, FdxCallFeature fdxCallFeature) {
        this.kind = 1;
        this.item = obj;
        this.owner = fdxCallFeature;
    }
}
