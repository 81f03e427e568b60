/*
 * Maps a trigger value to a one-shot Observable holding a filtered list, with the branch picked by
 * kind. Kind 0 ignores its Boolean and lists the users of the current channel's dynamic call who
 * are in that same channel. Any other kind ignores its Channel2 and lists the owner's channels
 * whose resolved view mode is a player or capture mode. Both branches read live state from the
 * owner at call time.
 */
package app.channel.debug;

import com.norvivex.flex.service.model.DynamicCall;

import app.config.Channel2;
import app.config.UserProfile2;
import io.reactivex.Observable;
import kotlin.collections.ArraysKt;
import kotlin.collections.EmptyList;
import io.reactivex.functions.Function;
import uu.Intrinsics;

import java.util.ArrayList;

public final class ChannelFilterMapper implements Function {

    public final int kind;
    public final VideoStreamsController owner;

    public ChannelFilterMapper(VideoStreamsController owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object apply(Object value) {
        // Only 0 is special-cased; every other kind value takes the channel branch.
        switch (kind) {
            case 0: {
                final VideoStreamsController owner = this.owner;
                final Boolean it = (Boolean) value;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                Intrinsics.checkNotNullParameter(it, "it");
                Channel2 channel2 = owner.users.getCurrentUser().currentChannel;
                // stays null when there is no dynamic call, so an empty list is emitted
                Object filtered = null;
                if (channel2 != null) {
                    DynamicCall dynamicCall = channel2.getDynamicCall();
                    if (dynamicCall != null) {
                        Iterable users = dynamicCall.users((kotlin.jvm.functions.Function1) new UserLookupFnCopy(owner.users));
                        if (users != null) {
                            ArrayList list = new ArrayList();
                            filtered = list;
                            for (Object element : users) {
                                // The current user's channel is read again for each element rather
                                // than reusing channel2, and areEqual is null-safe, so users with
                                // no channel never match.
                                if (Intrinsics.areEqual(((UserProfile2) element).currentChannel, owner.users.getCurrentUser().currentChannel)) {
                                    list.add(element);
                                }
                            }
                        }
                    }
                }
                // A single list is emitted, never one item per user; when a dynamic call exists
                // but nobody matches, the list is empty but not null.
                Observable just = Observable.just(filtered == null ? EmptyList.INSTANCE : filtered);
                return just;
            }
            default: {
                final VideoStreamsController owner = this.owner;
                final Channel2 it = (Channel2) value;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                Intrinsics.checkNotNullParameter(it, "it");
                Iterable channels = owner.channels.getChannels();
                Intrinsics.checkNotNullExpressionValue(channels, "channelManager.channels");
                final ArrayList filtered = new ArrayList();
                for (Object element : channels) {
                    Channel2 channel22 = (Channel2) element;
                    // Rebuilt for each channel; a channel is kept only when resolveMode returns
                    // one of these two values, so a null mode drops it.
                    ViewMode[] VN_VIEW_MODE = {
                            ViewMode.VN_PLAYER,
                            ViewMode.VN_CAPTURE
                    };
                    Intrinsics.checkNotNullExpressionValue(channel22, "it");
                    ViewMode vn_view_mode = owner.resolveMode(channel22);
                    if (ArraysKt.contains(VN_VIEW_MODE, vn_view_mode)) {
                        filtered.add(element);
                    }
                }
                Observable just = Observable.just(filtered);
                return just;
            }
        }
    }
}
