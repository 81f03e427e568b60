/*
 * Reacts to values that RxJava streams emit into a ChannelListFragment, picking its behaviour from
 * the kind fixed at construction. Kind 0 ignores the emitted list and only refreshes the
 * fragment's action mode. Every other kind treats the value as a ChannelListItem and acts on its
 * concrete type: it removes or adds a channel in the adapter, clears or replaces the adapter's
 * channels, or shows a start prompt. Adapter changes go through the adapter's channelsById map and
 * are followed by a filter query, and each addition or removal is announced with an event bus
 * post.
 */
package app.channel3;

import com.norvivex.flex.MainScreenProvider;

import java.util.List;
import java.util.Objects;

import app.channellist.ChannelGroupItem;
import app.channellist.ChannelItem;
import app.channellist.ChannelListItem;
import app.channellist.DividerItem;
import app.channellist.LoadingItem;
import app.channellist.PinnedChannelItem;
import app.feature3.ActionModeController;
import app.config.Channel2;
import app.config.UserProfile2;
import app.users2.UserManager;
import download.EventBus;
import io.reactivex.functions.Consumer;
import app.connect.AppComponentHolder;
import app.connect.ServiceContainer;
import uu.k_2;

public final class ActionEventObserver implements Consumer {

    /**
     * Selects the branch in accept: 0 for list emissions, any other value for channel list items.
     * The emitted object must match the kind, or the cast throws ClassCastException.
     */
    public final int kind;

    public final ChannelListFragment owner;

    public ActionEventObserver(ChannelListFragment fragment, int kind) {
        this.kind = kind;
        this.owner = fragment;
    }

    @Override
    public final void accept(Object t) {

        int i = kind;
        UserProfile2 userProfile2 = null;
        switch (i) {
            case 0:
                ChannelListFragment fragment = owner;
                // The list content is never read; the emission only triggers the refresh.
                List list = (List) t;
                int i2 = ChannelListFragment.STABLE;
                k_2.f(fragment, "this$0");
                // actionMode is read when the value arrives, so it must already be set by then;
                // while it is still null the branch ends by throwing instead of refreshing.
                ActionModeController actionModeController = fragment.actionMode;
                if (actionModeController != null) {
                    actionModeController.refresh();
                    return;
                } else {
                    k_2.l("actionMode");
                    throw null;
                }
            default:
                ChannelListFragment fragment2 = owner;
                // A null item passes this cast and fails every instanceof test below, so it does
                // nothing beyond the fragment null check.
                ChannelListItem channelListItem = (ChannelListItem) t;
                int i3 = ChannelListFragment.STABLE;

                boolean z = channelListItem instanceof ChannelItem;
                // Throws NullPointerException before any branch runs when the observer was built
                // with a null fragment.
                Objects.requireNonNull(fragment2);
                if (z) {
                    ChannelListAdapter channelListAdapter = fragment2.channelsAdapter;
                    if (channelListAdapter == null) {
                        k_2.l("channelsAdapter");
                        throw null;
                    }
                    Channel2 channel = ((ChannelItem) channelListItem).getChannel();
                    k_2.f(channel, "item");
                    // The removal event is posted before the map is touched, so it goes out even
                    // when the channel id was not in the map.
                    EventBus.post(new ChannelRemovedEvent(channel));
                    ChannelListAdapter.ChannelFilter channelFilter = channelListAdapter.channelFilter;

                    // Only refilter when a channel was actually removed
                    Channel2 remove = channelListAdapter.channelsById.remove(Integer.valueOf(channel.getChannelId()));
                    // For example, removing channel id 7 twice: the first call gets the stored
                    // channel back and refilters, the second gets null, so the filter reference is
                    // dropped and no query is emitted.
                    if ((remove == null ? 0 : 1) == 0) channelFilter = null;
                    if (channelFilter != null) channelFilter.emitQuery();

                } else if (channelListItem instanceof PinnedChannelItem) {
                    Channel2 channel2 = ((PinnedChannelItem) channelListItem).getChannel();
                    // The user manager comes from the global service container; when the container
                    // has none, currentUser stays null and is passed as null to isVisibleTo.
                    ServiceContainer serviceContainer = AppComponentHolder.instance;
                    k_2.d(serviceContainer);
                    UserManager userManager = (UserManager) serviceContainer.getComponent(UserManager.class);
                    UserProfile2 currentUser = userManager == null ? null : userManager.getCurrentUser();

                    // The channel is added only when at least one holds: it is not visible to the
                    // current user, it is high priority, or it has a dynamic call config. When
                    // none holds, the pinned item is ignored.
                    if (!channel2.isVisibleTo(currentUser)|| channel2.highPriority || channel2.hasDynamicCallConfig()) {

                        ChannelListAdapter channelListAdapter2 = fragment2.channelsAdapter;
                        if (channelListAdapter2 == null) {
                            k_2.l("channelsAdapter");
                            throw null;
                        }
                        // The event's user comes from the adapter's own userRepo, not from the
                        // container lookup above, and is null when the adapter has no repo.
                        UserManager userManager2 = channelListAdapter2.userRepo;
                        if (userManager2 != null) {
                            userProfile2 = userManager2.getCurrentUser();
                        }
                        EventBus.post(new ChannelAddedEvent(channel2, userProfile2));

                        // put replaces any entry already stored under the same id, so adding a
                        // channel twice leaves one entry; unlike removal, the filter query always
                        // runs here.
                        channelListAdapter2.channelsById.put(channel2.getChannelId(), channel2);
                        channelListAdapter2.channelFilter.emitQuery();
                    }
                } else if (channelListItem instanceof DividerItem) {

                    // Selection in the action mode is cleared first, then the adapter's channels
                    // are cleared.
                    ActionModeController actionModeController2 = fragment2.actionMode;
                    if (actionModeController2 == null) {
                        k_2.l("actionMode");
                        throw null;
                    }
                    actionModeController2.clearSelection();

                    ChannelListAdapter channelListAdapter3 = fragment2.channelsAdapter;
                    if (channelListAdapter3 == null) {
                        k_2.l("channelsAdapter");
                        throw null;
                    }
                    channelListAdapter3.clearChannels();

                } else if (channelListItem instanceof ChannelGroupItem) {
                    ChannelListAdapter channelListAdapter4 = fragment2.channelsAdapter;
                    if (channelListAdapter4 == null) {
                        k_2.l("channelsAdapter");
                        throw null;
                    }
                    // The group's channel list replaces the adapter content through setChannels.
                    channelListAdapter4.setChannels(((ChannelGroupItem) channelListItem).getChannels());

                } else if (channelListItem instanceof LoadingItem) {
                    // getActivity is null while the fragment is detached, and the prompt is then
                    // skipped; the provider is only resolved through getValue when an activity
                    // exists.
                    androidx.fragment.app.FragmentActivity activity = fragment2.getActivity();
                    if (activity != null) {
                        ((MainScreenProvider) fragment2.mainScreenProvider.getValue()).showStartPrompt(activity);
                    }
                }
        }
    }
}
