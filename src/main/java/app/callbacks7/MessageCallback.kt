package app.callbacks7

import features.indoor.view.StatusView
import io.reactivex.functions.Consumer

/**
 * Hands a message to its view; kind picks the view and the message type.
 */
class MessageCallback(private val target: Any, private val kind: Int) : Consumer<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun accept(value: Any?) {
        when (kind) {
            // A string id and its format argument for the training screen's header.
            3 -> (target as StatusView).setHeader(value as Pair<Int, String>)
        }
    }
}
