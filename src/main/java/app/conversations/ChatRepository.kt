package app.conversations

/** The chats of the user; fills in each chat item's contact name from the contact store. */
class ChatRepository(val contactStore: ContactStore)
