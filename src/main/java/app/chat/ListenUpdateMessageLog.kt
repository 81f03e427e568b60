package app.chat

class ListenUpdateMessageLog(
        private val messages: List<MessageItem>,
        private val index: Int,
        private val updated: MessageItem) : () -> String {
    /**
     * messages[index] is read when invoked, so a changed list can throw or show another item.
     */
    override fun invoke() = "listenUpdateMessage \nold=${messages[index]} \nnew=$updated"
}
