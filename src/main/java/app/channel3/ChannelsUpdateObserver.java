/*
 * Applies values from RxJava streams to a ChannelListFragment's adapter, with the branch chosen by
 * the constructor's kind. Kind 0 receives a sort order, stores it on the adapter and reruns the
 * channel filter so the list is re-sorted. Any other kind receives a ChannelWrapper, makes its
 * channel the adapter's selected channel and passes it to the action mode as its target.
 */
package app.channel3;

import java.util.Objects;

import app.channellist.ChannelWrapper;
import app.feature3.ActionModeController;
import beacon.presenter.AccountSettings;
import io.reactivex.functions.Consumer;
import uu.k_2;

public final class ChannelsUpdateObserver implements Consumer {

    public final int kind;

    public final ChannelListFragment owner;

    public ChannelsUpdateObserver(ChannelListFragment fragment, int kind) {

        this.kind = kind;
        this.owner = fragment;
    }

    @Override
    public final void accept(Object obj) {

        switch (kind) {
            case 0:
                ChannelListFragment fragment = owner;
                AccountSettings.SortOrder sortOrder = (AccountSettings.SortOrder) obj;
                int i = ChannelListFragment.STABLE;

                k_2.f(fragment, "this$0");
                ChannelListAdapter channelListAdapter = fragment.channelsAdapter;
                if (channelListAdapter == null) {
                    k_2.l("channelsAdapter");
                    throw null;
                }
                k_2.e(sortOrder, "it");
                // The order is stored before emitQuery reruns filtering, so the rerun already uses
                // the new order.
                channelListAdapter.sortOrder = sortOrder;
                channelListAdapter.channelFilter.emitQuery();

                return;
            default:
                ChannelListFragment fragment2 = owner;
                ChannelWrapper channelWrapper = (ChannelWrapper) obj;

                int i2 = ChannelListFragment.STABLE;

                Objects.requireNonNull(fragment2);
                // A null channel clears the selection. It is applied only while the action mode
                // has a target, so clearing when nothing is selected returns early without a
                // redraw.
                if (channelWrapper.channel == null) {
                    ActionModeController actionModeController = fragment2.actionMode;
                    if (actionModeController == null) {
                        k_2.l("actionMode");
                        throw null;
                    }
                    if (!actionModeController.hasTarget()) return;
                }

                ChannelListAdapter channelListAdapter2 = fragment2.channelsAdapter;
                if (channelListAdapter2 == null) {
                    k_2.l("channelsAdapter");
                    throw null;
                }
                // A non-null channel is always applied, even if it equals the current selection.
                // notifyDataSetChanged redraws every row, so both the old and the new selected
                // rows update.
                channelListAdapter2.selectedChannel = channelWrapper.channel;
                channelListAdapter2.notifyDataSetChanged();

                ActionModeController actionModeController2 = fragment2.actionMode;
                if (actionModeController2 != null) {
                    // The action mode is updated after the adapter, with an empty string as the
                    // second argument; the channel passed here may be null.
                    actionModeController2.updateTarget(channelWrapper.channel, "");
                } else {
                    k_2.l("actionMode");
                    throw null;
                }

                return;
        }
    }
}
