package app.adapter;

import android.view.View;

import app.channel3.ChannelListAdapter;
import app.config.Channel2;

/**
 * A tap on a channel row hands that channel to the adapter's selection callback.
 */
public final class ChannelClickListener implements View.OnClickListener {

    public final ChannelListAdapter owner;

    public final Channel2 channel;

    public ChannelClickListener(ChannelListAdapter owner, Channel2 channel) {
        this.owner = owner;
        this.channel = channel;
    }

    @Override
    public final void onClick(View view) {
        owner.getOnChannelSelected().invoke(channel);
    }
}
