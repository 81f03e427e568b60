package app.channels;

import app.config.Channel2;
import app.selection2.ToggleItem;

import io.reactivex.functions.Function;

/**
 * Mappers from channels to the items of selection lists.
 */
public final class ChannelMappers {

    /**
     * A channel as a selectable item: its id and its name.
     */
    public static final Function<Channel2, ToggleItem> toChannelItem =
            channel -> new ToggleItem(channel.getChannelId(), channel.getName());

    private ChannelMappers() {
    }
}
