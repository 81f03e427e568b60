package presentation

import app.config.Channel2

/**
 * Text of a channel row: the channel name first, then whether the channel is a high-priority one.
 */
class ItemPresenter {
    fun present(channel: Channel2): Pair<String, Boolean> = Pair(channel.name, channel.highPriority)
}
