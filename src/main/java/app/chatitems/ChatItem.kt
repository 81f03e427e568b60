package app.chatitems

/** One chat in the chat list; contactName is filled in from the contact with contactId. */
class ChatItem(val contactId: String) {
    var contactName: String? = null
}
