package app.valviro

import app.config.Message2

/**
 * Listener for updates to the message list.
 */
interface MessageListener {
    /** Signal that data set is completely changed and must be reloaded. */
    fun reload()

    /**
     * Add a message to the UI.
     * @param message Added message (already in the list).
     */
    fun onMessageAdded(message: Message2)

    /**
     * Update a message in the UI.
     * @param message Updated message (already in the list).
     */
    fun onMessageUpdated(message: Message2)

    /**
     * Remove a message from the UI.
     * @param message Removed message (already removed from the list).
     */
    fun onMessageRemoved(message: Message2)
}
