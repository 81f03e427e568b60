package app.conversations

import app.contacts.Contact

/** Looks up the contacts that chat items refer to by id. */
interface ContactStore {
    /** The contact with this id, or null when none matches. */
    fun findContact(contactId: String): Contact?
}
