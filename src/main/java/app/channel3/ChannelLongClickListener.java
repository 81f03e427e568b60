/*
 * Handles a long press on a channel row by passing the channel captured at construction to the
 * adapter's onChannelDetails callback.
 */
package app.channel3;

import android.view.View;

import app.config.Channel2;
import uu.k_2;

public final class ChannelLongClickListener implements View.OnLongClickListener {

    public final ChannelListAdapter owner;

    public final Channel2 channel;

    public ChannelLongClickListener(ChannelListAdapter channelListAdapter,
                                    Channel2 channel) {

        this.owner = channelListAdapter;
        this.channel = channel;
    }

    @Override
    public final boolean onLongClick(View view) {

        ChannelListAdapter channelListAdapter = owner;
        Channel2 channel = this.channel;

        k_2.f(channelListAdapter, "this$0");
        k_2.f(channel, "$channel");

        channelListAdapter.onChannelDetails.invoke(channel);

        // Returning true consumes the long press, so no click is delivered after it.
        return true;
    }
}
