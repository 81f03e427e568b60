package app.channels;

import app.config.Channel2;
import app.selection2.ChoiceItem;

import io.reactivex.functions.Function;

/**
 * Mappers from channels to the items of selection lists.
 */
public final class ChannelMappers {

    /**
     * A channel as a selectable item: its id and its name.
     */
    public static final Function<Channel2, ChoiceItem> toChannelItem =
            channel -> new ChoiceItem(channel.getChannelId(), channel.getName());

    private ChannelMappers() {
    }
}
